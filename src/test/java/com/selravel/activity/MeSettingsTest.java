/*
 * Exercises the Me tab's items, the reader's text settings and the prompts MainActivity shows when
 * it starts. startMain() builds the activity and idles it; tab() waits 600 ms of real time for the
 * bar's throttle, taps an item and returns the first visible fragment. firstVerse() polls in real
 * time until the reader's pager has pages and the current chapter's list has rows. The prompt
 * tests call remoteConfig(), which writes remote_config.properties into the Firebase app's files
 * dir and fetches again, then start MainActivity and read ShadowDialog.getLatestDialog().
 */
package com.selravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.selravel.base.App;
import com.selravel.base.init.LuidManager;
import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.home.view.fragment.BibleReadFragment;
import com.selravel.home.view.fragment.ReadFragment;
import com.selravel.privacy.activity.PrivacyActivity;
import com.selravel.survery.SurveyDialog;
import com.selravel.widget.Day30UsSurveyDialog;
import com.selravel.widget.UpgradeAppDialog;
import com.selravel.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import app.bible.adapter.BibleReadPagerAdapter;
import app.prefs.Prefs;
import app.study.stats.NightModeHelper;
import kjv.bible.tik.en.R;

/**
 * The Me tab's own items (dark mode, clear cache), the settings it opens (privacy policy), the
 * reader's text settings, and the prompts MainActivity shows at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

	/**
	 * Advances the looper clock 600 ms and runs what falls due; no real time passes.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	private static Fragment tab(MainActivity activity, int index) throws InterruptedException {
		// The bottom bar's clicks are throttled in real time.
		Thread.sleep(600);
		ViewGroup bar = activity.findViewById(R.id.rl_bottom);
		Touch.tap(bar.getChildAt(index));
		idle();
		// The first visible fragment in getFragments order is returned, or null if none shows.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) return fragment;
		}
		return null;
	}

	private static int backgroundColor(View view) {
		// Only a ColorDrawable background can be read this way; any other kind throws
		// ClassCastException.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** The text view of the first verse row the reader shows. */
	private static TextView firstVerse(BibleReadFragment reader) throws InterruptedException {
		// The pager's adapter arrives later, so this waits up to 200 rounds of 50 ms (10 s) of
		// real time, idling each round, until it has pages.
		ViewPager pager = reader.getView().findViewById(R.id.viewPager);
		for (int i = 0; i < 200 && (pager.getAdapter() == null || pager.getAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			idle();
		}
		// The adapter is asked for the item at the current page and cast to ReadFragment to reach
		// its versesView.
		ReadFragment chapter = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		RecyclerView verses = chapter.versesView;
		// Waits up to 100 rounds of 50 ms (5 s) for verse rows; if none come, the wait ends
		// without failing and getChildAt(0) below is null.
		for (int i = 0; i < 100 && verses.getChildCount() == 0; i++) {
			Thread.sleep(50);
			idle();
		}
		return verses.getChildAt(0).findViewById(R.id.lText);
	}

	/**
	 * Looks only at direct children of content, where the tools and font panels are found; the
	 * first child of the type wins.
	 */
	private static View child(ViewGroup content, Class<?> type) {
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) return content.getChildAt(i);
		}
		return null;
	}

	/**
	 * A depth-first search in child order; contentEquals compares characters, so a styled text
	 * matches its plain string.
	 */
	private static TextView withText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void theDarkSwitchRecoloursMeAndTheReaderAndIsKept() throws InterruptedException {
		MainActivity activity = startMain();
		BibleReadFragment reader = (BibleReadFragment) tab(activity, 1);
		ViewPager pages = reader.getView().findViewById(R.id.viewPager);
		// The day colours are taken before the switch, to compare against after it and again after
		// switching back.
		int dayPage = backgroundColor(pages);
		int dayText = firstVerse(reader).getCurrentTextColor();
		View meRoot = tab(activity, 3).getView();
		int dayMe = backgroundColor(meRoot);

		// Taps the dark switch on the Me tab, the tab last shown.
		Touch.tap(activity.findViewById(R.id.darkMfiv));
		idle();
		assertNotEquals(dayMe, backgroundColor(meRoot));
		assertNotEquals(dayPage, backgroundColor(pages));
		// firstVerse is read again because the verse rows may be rebuilt after the switch.
		assertNotEquals(dayText, firstVerse(reader).getCurrentTextColor());
		int nightMe = backgroundColor(meRoot);

		// Started again, the app reads the dark choice back and the Me tab opens dark.
		NightModeHelper.getInstance().refresh();
		MainActivity again = startMain();
		View meAgain = tab(again, 3).getView();
		assertEquals(nightMe, backgroundColor(meAgain));

		// Switched off, the day colours come back.
		Thread.sleep(600);
		// The sleep above lets the bar's real-time throttle pass after the tap in tab().
		Touch.tap(again.findViewById(R.id.darkMfiv));
		idle();
		// Only the Me background is compared, on the view from the second activity.
		assertEquals(dayMe, backgroundColor(meAgain));
	}

	@Test
	public void theFontAndSizeChosenChangeTheReadersText() throws InterruptedException {
		MainActivity activity = startMain();
		BibleReadFragment reader = (BibleReadFragment) tab(activity, 1);
		// The size before any change, for the strict greater-than check below.
		float size = firstVerse(reader).getTextSize();

		// moreButton adds the ToolsView to the activity's content view, where child() finds it.
		Touch.tap(reader.getView().findViewById(R.id.moreButton));
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		View tools = child(content, com.selravel.activity.widget.ToolsView.class);
		// "A+" must make the verse text strictly larger than before.
		Touch.tap(withText(tools, "A+"));
		idle();
		assertTrue(firstVerse(reader).getTextSize() > size);

		// The font entry is found by its resource label, so the match follows the current locale's
		// string.
		Touch.tap(withText(tools, activity.getString(R.string.reader_font)));
		idle();
		View fonts = child(content, com.selravel.activity.widget.SelectFontView.class);
		Touch.tap(withText(fonts, "MONOSPACE"));
		idle();
		// The chosen MONOSPACE entry must give the verse view the Typeface.MONOSPACE instance.
		assertEquals(Typeface.MONOSPACE, firstVerse(reader).getTypeface());
	}

	@Test
	public void settingsOpenThePrivacyPolicyAndClearCacheEmptiesTheCache() throws Exception {
		// Glide is set up once for the app; an earlier test of this class set it up with its own.
		Glide.tearDown();
		MainActivity activity = startMain();
		tab(activity, 3);

		// Glide's disk cache, with an image in it.
		File cache = new File(App.instance.getCacheDir(), "image_manager_disk_cache");
		cache.mkdirs();
		File picture = new File(cache, "image.0");
		// The file holds a few bytes, so it exists before the clear is tapped.
		new FileWriter(picture).append("picture").close();
		Touch.tap(activity.findViewById(R.id.clearCacheMfiv));
		// Images the open screens still load may be written again after the clear: the picture
		// put there before it is what must be gone.
		for (int i = 0; i < 100 && picture.exists(); i++) {
			// Waits up to 100 rounds of 50 ms (5 s) of real time for the clear to remove it.
			Thread.sleep(50);
		}
		idle();
		assertTrue(!picture.exists());
		assertEquals(activity.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());

		// Real time past the click throttle before the next tap on this screen.
		Thread.sleep(600);
		Touch.tap(activity.findViewById(R.id.settingMfiv));
		idle();
		Intent settingsIntent = shadowOf(App.instance).getNextStartedActivity();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
		Touch.tap(settings.findViewById(R.id.privacyButton));
		// The privacy screen is started from the settings activity, so its shadow, not the app's,
		// holds the intent.
		Intent privacyIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(PrivacyActivity.class.getName(), privacyIntent.getComponent().getClassName());
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, privacyIntent).setup().get();
		WebView page = privacy.findViewById(R.id.webView);
		// The web view's last loaded URL must contain "privacy", and the page's title text must
		// match the pp string.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("privacy"));
		assertTrue(withText(privacy.getWindow().getDecorView(), settings.getString(R.string.pp)) != null);
	}

	/**
	 * Overwrites the remote config settings file and fetches again, so the next MainActivity start
	 * reads the new values.
	 */
	private static void remoteConfig(String settings) throws IOException {
		// The values remote config brings, as its settings file, fetched again as at start.
		File files = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
		try (FileWriter writer = new FileWriter(new File(files, "remote_config.properties"))) {
			writer.write(settings);
		}
		RemoteConfigHelper.fetchRemoteConfig();
	}

	@Test
	public void theUpgradePromptShowsOnlyForTheVersionsRemoteConfigNames() throws IOException {
		// Names only the next version code, e.g. 11 when the app's code is 10, so the running
		// version is not in the list.
		remoteConfig("android_upgrade_version_list=[\"" + (App.versionCode() + 1) + "\"]\n");
		startMain();
		Dialog shown = ShadowDialog.getLatestDialog();
		// The latest dialog may be another kind or null; only a showing UpgradeAppDialog would
		// fail.
		assertFalse(shown instanceof UpgradeAppDialog && shown.isShowing());

		// Now the list holds both 11 and 10, so the running version is named and the upgrade
		// prompt must show.
		remoteConfig("android_upgrade_version_list=[\"" + (App.versionCode() + 1) + "\",\"" + App.versionCode() + "\"]\n");
		startMain();
		shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof UpgradeAppDialog && shown.isShowing());
	}

	@Test
	public void theSurveyRemoteConfigGivesIsShownAndOpensItsForm() throws IOException {
		// An empty upgrade list keeps the upgrade prompt away, so the survey dialog is the latest
		// shown.
		remoteConfig("android_upgrade_version_list=[]\n"
				+ "user_survey_content_android_v2={\"survey_version\":1,\"survey_url\":\"https://forms.example/survey\"}\n");
		MainActivity activity = startMain();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof SurveyDialog && shown.isShowing());

		Touch.tap(shown.findViewById(R.id.btnSurvey));
		// btnSurvey must start BaseWebViewActivity with the survey_url from the config as its
		// "url" extra.
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("https://forms.example/survey", form.getStringExtra("url"));
	}

	@Test
	public void theThirtyDaySurveyShowsFromTheThirtiethDayOfUse() throws Exception {
		// Both the upgrade list and the survey content are empty, so neither prompt can be the
		// latest dialog.
		remoteConfig("android_upgrade_version_list=[]\nuser_survey_content_android_v2=\n");
		// The id the form is filled with comes from the LUID service, in the background.
		for (int i = 0; i < 100 && LuidManager.getLuid().isEmpty(); i++) {
			// Waits up to 100 rounds of 50 ms (5 s) of real time for a non-empty LUID.
			Thread.sleep(50);
		}
		// At 29 launch days the thirty-day survey must not be the latest dialog; at 30 it must be
		// showing.
		Prefs.putInt("launch_day_count", 29);
		startMain();
		assertFalse(ShadowDialog.getLatestDialog() instanceof Day30UsSurveyDialog);

		Prefs.putInt("launch_day_count", 30);
		MainActivity activity = startMain();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof Day30UsSurveyDialog && shown.isShowing());
		Touch.tap(shown.findViewById(R.id.survey_confirm));
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), form.getComponent().getClassName());
		// The form's URL must carry the LUID read above.
		assertTrue(form.getStringExtra("url").contains(LuidManager.getLuid()));
	}
}
