package ads.sdk.support;

import android.content.Context;

import com.minovex.adsdk.common.PrefUtils;

public class AdConfigPrefs {

    private static final String KEY_AD_CONFIG_ID = "minovex_ad_config_id";

    private static final String KEY_UAC_VERSION_ID = "minovex_uac_version_id";

    /**
     * LTV is kept as text; callers must parse it back to a number.
     */
    private static final String TOTAL_LTV_KEY = "minovex_total_ltv";

    public static String getAdConfigId(Context context){
        return PrefUtils.getString(context, KEY_AD_CONFIG_ID, "");
    }

    public static void setAdConfigId(Context context, String configId){
        PrefUtils.putString(context, KEY_AD_CONFIG_ID, configId);
    }

    public static String getUacVersionId(Context context){
        return PrefUtils.getString(context, KEY_UAC_VERSION_ID, "");
    }

    public static void setUacVersionId(Context context, String uacVersionId){
        PrefUtils.putString(context, KEY_UAC_VERSION_ID, uacVersionId);
    }

    /**
     * Returns "0" when nothing has been saved yet. Both id getters above return "" instead.
     */
    public static String getTotalLtv(Context context){
        return  PrefUtils.getString(context,TOTAL_LTV_KEY,"0") ;
    }

    public static void setTotalLtv(Context context, double totalLtv ){
        // String.valueOf keeps the double's usual form, e.g. 1.5 is stored as "1.5".
        PrefUtils.putString(context,TOTAL_LTV_KEY,String.valueOf(totalLtv)) ;
    }
}
