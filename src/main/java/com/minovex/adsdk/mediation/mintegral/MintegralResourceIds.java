/*
 * Gathers view ids as public static final int fields so other classes can read them from one
 * place. Each mbridge_* field copies the R.id entry of exactly the same name from the R class of
 * this package, since R is used unqualified and not imported. The last six fields differ: they are
 * plain integer literals. NativeAdViewHolder.bind passes them to findViewById to reach the title,
 * description, media, call-to-action, ad-choices and icon views of an inflated native ad layout.
 */
package com.minovex.adsdk.mediation.mintegral;

public final class MintegralResourceIds {

    /**
     * Every field in this block is assigned R.id with the field's own name, so adding an id means
     * adding one line of the form name = R.id.name. The block is kept in character-code order of
     * the names. Keep to that order so a name can be found by scanning and duplicates show up side
     * by side.
     */
    public static final int mbridge_animation_click_view = R.id.mbridge_animation_click_view;
    public static final int mbridge_bottom_finger_bg = R.id.mbridge_bottom_finger_bg;
    public static final int mbridge_bottom_icon_iv = R.id.mbridge_bottom_icon_iv;
    public static final int mbridge_bottom_item_rl = R.id.mbridge_bottom_item_rl;
    public static final int mbridge_bottom_iv = R.id.mbridge_bottom_iv;
    public static final int mbridge_bottom_play_bg = R.id.mbridge_bottom_play_bg;
    public static final int mbridge_bottom_ration = R.id.mbridge_bottom_ration;
    public static final int mbridge_bottom_title_tv = R.id.mbridge_bottom_title_tv;
    public static final int mbridge_bt_container = R.id.mbridge_bt_container;
    /**
     * A name that extends another, such as mbridge_bt_container_root after mbridge_bt_container,
     * sorts directly after its shorter base because the shorter string is a prefix of the longer.
     */
    public static final int mbridge_bt_container_root = R.id.mbridge_bt_container_root;
    public static final int mbridge_center_view = R.id.mbridge_center_view;
    public static final int mbridge_choice_frl = R.id.mbridge_choice_frl;
    public static final int mbridge_choice_one_countdown_tv = R.id.mbridge_choice_one_countdown_tv;
    public static final int mbridge_cta_layout = R.id.mbridge_cta_layout;
    public static final int mbridge_ec_layout_center = R.id.mbridge_ec_layout_center;
    public static final int mbridge_ec_layout_top = R.id.mbridge_ec_layout_top;
    public static final int mbridge_full_animation_content = R.id.mbridge_full_animation_content;
    public static final int mbridge_full_animation_player = R.id.mbridge_full_animation_player;
    public static final int mbridge_full_iv_close = R.id.mbridge_full_iv_close;
    public static final int mbridge_full_pb_loading = R.id.mbridge_full_pb_loading;
    public static final int mbridge_full_player_parent = R.id.mbridge_full_player_parent;
    public static final int mbridge_full_rl_close = R.id.mbridge_full_rl_close;
    public static final int mbridge_full_rl_playcontainer = R.id.mbridge_full_rl_playcontainer;
    public static final int mbridge_full_tv_display_content = R.id.mbridge_full_tv_display_content;
    public static final int mbridge_full_tv_display_description = R.id.mbridge_full_tv_display_description;
    public static final int mbridge_full_tv_display_icon = R.id.mbridge_full_tv_display_icon;
    public static final int mbridge_full_tv_display_title = R.id.mbridge_full_tv_display_title;
    public static final int mbridge_full_tv_feeds_star = R.id.mbridge_full_tv_feeds_star;
    public static final int mbridge_full_tv_install = R.id.mbridge_full_tv_install;
    public static final int mbridge_interstitial_pb = R.id.mbridge_interstitial_pb;
    public static final int mbridge_iv_adbanner = R.id.mbridge_iv_adbanner;
    public static final int mbridge_iv_adbanner_bg = R.id.mbridge_iv_adbanner_bg;
    public static final int mbridge_iv_appicon = R.id.mbridge_iv_appicon;
    public static final int mbridge_iv_close = R.id.mbridge_iv_close;
    public static final int mbridge_iv_flag = R.id.mbridge_iv_flag;
    public static final int mbridge_iv_icon = R.id.mbridge_iv_icon;
    public static final int mbridge_iv_iconbg = R.id.mbridge_iv_iconbg;
    public static final int mbridge_iv_link = R.id.mbridge_iv_link;
    public static final int mbridge_iv_logo = R.id.mbridge_iv_logo;
    public static final int mbridge_iv_pause = R.id.mbridge_iv_pause;
    public static final int mbridge_iv_play = R.id.mbridge_iv_play;
    public static final int mbridge_iv_playend_pic = R.id.mbridge_iv_playend_pic;
    public static final int mbridge_iv_sound = R.id.mbridge_iv_sound;
    public static final int mbridge_iv_sound_animation = R.id.mbridge_iv_sound_animation;
    public static final int mbridge_iv_vastclose = R.id.mbridge_iv_vastclose;
    public static final int mbridge_iv_vastok = R.id.mbridge_iv_vastok;
    public static final int mbridge_layout_bottomLayout = R.id.mbridge_layout_bottomLayout;
    public static final int mbridge_ll_loading = R.id.mbridge_ll_loading;
    public static final int mbridge_ll_playerview_container = R.id.mbridge_ll_playerview_container;
    public static final int mbridge_lv_desc_tv = R.id.mbridge_lv_desc_tv;
    public static final int mbridge_lv_icon_iv = R.id.mbridge_lv_icon_iv;
    public static final int mbridge_lv_item_rl = R.id.mbridge_lv_item_rl;
    public static final int mbridge_lv_iv = R.id.mbridge_lv_iv;
    public static final int mbridge_lv_iv_bg = R.id.mbridge_lv_iv_bg;
    public static final int mbridge_lv_iv_burl = R.id.mbridge_lv_iv_burl;
    public static final int mbridge_lv_iv_cover = R.id.mbridge_lv_iv_cover;
    public static final int mbridge_lv_sv_starlevel = R.id.mbridge_lv_sv_starlevel;
    public static final int mbridge_lv_title_tv = R.id.mbridge_lv_title_tv;
    public static final int mbridge_lv_tv_install = R.id.mbridge_lv_tv_install;
    /**
     * mbridge_more_offer_ll_item sorts before mbridge_moreoffer_hls because '_' (95) is lower than
     * 'o' (111). The two spellings are separate R.id names and must be copied exactly as written.
     */
    public static final int mbridge_more_offer_ll_item = R.id.mbridge_more_offer_ll_item;
    public static final int mbridge_moreoffer_hls = R.id.mbridge_moreoffer_hls;
    public static final int mbridge_my_big_img = R.id.mbridge_my_big_img;
    public static final int mbridge_native_ec_controller = R.id.mbridge_native_ec_controller;
    public static final int mbridge_native_ec_layer_layout = R.id.mbridge_native_ec_layer_layout;
    public static final int mbridge_native_ec_layout = R.id.mbridge_native_ec_layout;
    public static final int mbridge_native_endcard_feed_btn = R.id.mbridge_native_endcard_feed_btn;
    public static final int mbridge_native_order_camp_controller = R.id.mbridge_native_order_camp_controller;
    public static final int mbridge_native_order_camp_feed_btn = R.id.mbridge_native_order_camp_feed_btn;
    public static final int mbridge_native_pb = R.id.mbridge_native_pb;
    public static final int mbridge_native_rl_root = R.id.mbridge_native_rl_root;
    public static final int mbridge_nativex_webview_layout = R.id.mbridge_nativex_webview_layout;
    public static final int mbridge_nativex_webview_layout_webview = R.id.mbridge_nativex_webview_layout_webview;
    public static final int mbridge_order_view_h_lv = R.id.mbridge_order_view_h_lv;
    public static final int mbridge_order_view_iv_close = R.id.mbridge_order_view_iv_close;
    public static final int mbridge_order_view_lv = R.id.mbridge_order_view_lv;
    public static final int mbridge_order_viewed_tv = R.id.mbridge_order_viewed_tv;
    public static final int mbridge_playercommon_ll_loading = R.id.mbridge_playercommon_ll_loading;
    public static final int mbridge_playercommon_ll_sur_container = R.id.mbridge_playercommon_ll_sur_container;
    public static final int mbridge_playercommon_rl_root = R.id.mbridge_playercommon_rl_root;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are three distinct R.id
     * entries. Each field must name its exact entry, since resource ids with different names carry
     * different values.
     */
    public static final int mbridge_progress = R.id.mbridge_progress;
    public static final int mbridge_progressBar = R.id.mbridge_progressBar;
    public static final int mbridge_progressBar1 = R.id.mbridge_progressBar1;
    public static final int mbridge_reward_bottom_widget = R.id.mbridge_reward_bottom_widget;
    public static final int mbridge_reward_choice_one_like_iv = R.id.mbridge_reward_choice_one_like_iv;
    public static final int mbridge_reward_click_tv = R.id.mbridge_reward_click_tv;
    public static final int mbridge_reward_cta_layout = R.id.mbridge_reward_cta_layout;
    public static final int mbridge_reward_desc_tv = R.id.mbridge_reward_desc_tv;
    public static final int mbridge_reward_end_card_item_iv = R.id.mbridge_reward_end_card_item_iv;
    public static final int mbridge_reward_end_card_item_title_tv = R.id.mbridge_reward_end_card_item_title_tv;
    public static final int mbridge_reward_end_card_like_tv = R.id.mbridge_reward_end_card_like_tv;
    public static final int mbridge_reward_end_card_more_offer_rl = R.id.mbridge_reward_end_card_more_offer_rl;
    public static final int mbridge_reward_end_card_offer_title_rl = R.id.mbridge_reward_end_card_offer_title_rl;
    public static final int mbridge_reward_icon_riv = R.id.mbridge_reward_icon_riv;
    public static final int mbridge_reward_logo_iv = R.id.mbridge_reward_logo_iv;
    public static final int mbridge_reward_popview = R.id.mbridge_reward_popview;
    public static final int mbridge_reward_root_container = R.id.mbridge_reward_root_container;
    public static final int mbridge_reward_segment_progressbar = R.id.mbridge_reward_segment_progressbar;
    public static final int mbridge_reward_stars_mllv = R.id.mbridge_reward_stars_mllv;
    public static final int mbridge_reward_title_tv = R.id.mbridge_reward_title_tv;
    public static final int mbridge_rl_content = R.id.mbridge_rl_content;
    public static final int mbridge_rl_mediaview_root = R.id.mbridge_rl_mediaview_root;
    public static final int mbridge_rl_playing_close = R.id.mbridge_rl_playing_close;
    public static final int mbridge_sound_switch = R.id.mbridge_sound_switch;
    public static final int mbridge_sv_starlevel = R.id.mbridge_sv_starlevel;
    public static final int mbridge_tag_icon = R.id.mbridge_tag_icon;
    public static final int mbridge_tag_title = R.id.mbridge_tag_title;
    public static final int mbridge_temp_container = R.id.mbridge_temp_container;
    /**
     * The order here shows the character-code rule at work. mbridge_textView comes first because
     * 'V' (86) is below '_' (95) in mbridge_text_layout, and '_' is below 'u' (117) in
     * mbridge_textureview.
     */
    public static final int mbridge_textView = R.id.mbridge_textView;
    public static final int mbridge_text_layout = R.id.mbridge_text_layout;
    public static final int mbridge_textureview = R.id.mbridge_textureview;
    public static final int mbridge_title_layout = R.id.mbridge_title_layout;
    public static final int mbridge_top_control = R.id.mbridge_top_control;
    public static final int mbridge_top_finger_bg = R.id.mbridge_top_finger_bg;
    public static final int mbridge_top_icon_iv = R.id.mbridge_top_icon_iv;
    public static final int mbridge_top_item_rl = R.id.mbridge_top_item_rl;
    public static final int mbridge_top_iv = R.id.mbridge_top_iv;
    public static final int mbridge_top_play_bg = R.id.mbridge_top_play_bg;
    public static final int mbridge_top_ration = R.id.mbridge_top_ration;
    public static final int mbridge_top_title_tv = R.id.mbridge_top_title_tv;
    public static final int mbridge_tv_appdesc = R.id.mbridge_tv_appdesc;
    public static final int mbridge_tv_apptitle = R.id.mbridge_tv_apptitle;
    public static final int mbridge_tv_count = R.id.mbridge_tv_count;
    public static final int mbridge_tv_cta = R.id.mbridge_tv_cta;
    public static final int mbridge_tv_desc = R.id.mbridge_tv_desc;
    public static final int mbridge_tv_install = R.id.mbridge_tv_install;
    public static final int mbridge_tv_number = R.id.mbridge_tv_number;
    public static final int mbridge_tv_number_layout = R.id.mbridge_tv_number_layout;
    public static final int mbridge_tv_reward_status = R.id.mbridge_tv_reward_status;
    public static final int mbridge_tv_title = R.id.mbridge_tv_title;
    public static final int mbridge_tv_vasttag = R.id.mbridge_tv_vasttag;
    public static final int mbridge_tv_vasttitle = R.id.mbridge_tv_vasttitle;
    public static final int mbridge_vec_btn = R.id.mbridge_vec_btn;
    public static final int mbridge_vec_iv_close = R.id.mbridge_vec_iv_close;
    public static final int mbridge_vec_iv_icon = R.id.mbridge_vec_iv_icon;
    public static final int mbridge_vec_tv_desc = R.id.mbridge_vec_tv_desc;
    public static final int mbridge_vec_tv_title = R.id.mbridge_vec_tv_title;
    public static final int mbridge_vfpv = R.id.mbridge_vfpv;
    public static final int mbridge_vfpv_fl = R.id.mbridge_vfpv_fl;
    /**
     * The six alertview names share one prefix and differ only in their suffixes.
     * contentview_scrollview follows contentview because it extends it.
     */
    public static final int mbridge_video_common_alertview_cancel_button = R.id.mbridge_video_common_alertview_cancel_button;
    public static final int mbridge_video_common_alertview_confirm_button = R.id.mbridge_video_common_alertview_confirm_button;
    public static final int mbridge_video_common_alertview_contentview = R.id.mbridge_video_common_alertview_contentview;
    public static final int mbridge_video_common_alertview_contentview_scrollview = R.id.mbridge_video_common_alertview_contentview_scrollview;
    public static final int mbridge_video_common_alertview_line = R.id.mbridge_video_common_alertview_line;
    public static final int mbridge_video_common_alertview_titleview = R.id.mbridge_video_common_alertview_titleview;
    public static final int mbridge_video_progress_bar = R.id.mbridge_video_progress_bar;
    public static final int mbridge_video_templete_container = R.id.mbridge_video_templete_container;
    public static final int mbridge_video_templete_progressbar = R.id.mbridge_video_templete_progressbar;
    public static final int mbridge_video_templete_videoview = R.id.mbridge_video_templete_videoview;
    public static final int mbridge_video_templete_webview_parent = R.id.mbridge_video_templete_webview_parent;
    /**
     * mbridge_videoview_bg sorts after every mbridge_video_* name because 'v' (118) in "videov" is
     * higher than '_' (95) in "video_".
     */
    public static final int mbridge_videoview_bg = R.id.mbridge_videoview_bg;
    public static final int mbridge_view_cover = R.id.mbridge_view_cover;
    public static final int mbridge_viewgroup_ctaroot = R.id.mbridge_viewgroup_ctaroot;
    public static final int mbridge_windwv_close = R.id.mbridge_windwv_close;
    public static final int mbridge_windwv_content_rl = R.id.mbridge_windwv_content_rl;

    // View ids of the native ad layout bound by NativeAdViewHolder
    public static final int adChoicesContainerId = 2131361899;
    /**
     * These are literal numbers, not R.id references. findViewById in NativeAdViewHolder.bind
     * therefore finds a view only when the inflated layout's ids equal these exact values. All six
     * values differ from each other, so no two holder fields look up the same view.
     */
    public static final int iconId = 2131361904;
    public static final int mediaId = 2131361903;
    public static final int ctaId = 2131361897;
    public static final int titleId = 2131361908;
    public static final int descId = 2131361902;
}
