// Stands in for the ad SDK's ad-config server (AdConfigApi), which can't be had; StandInServer serves these answers.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

/**
 * The ad-config server's answers (AdConfigApi: adconfig/v5/{adconfig, adprice, uac-info}/production/{id}),
 * the same for every production: one Google network and the placements the app names, the native
 * "contentNative" (daily verse and devotion pages) and the interstitial "result" (result screens,
 * Me → Devotion), each with one ad unit.
 */
final class AdConfigAnswers {

    private static final String CONFIG = "{\"configId\":\"standin-1\",\"adAbTestTag\":\"\","
            + "\"networkConfig\":[{\"requestNetwork\":\"admob\",\"appId\":\"standin-app\",\"appKey\":\"\"}],"
            + "\"placements\":["
            + "{\"placementName\":\"contentNative\",\"placementType\":\"native\",\"autoLoadSeconds\":60,\"optionAdUnits\":["
            + "{\"adUnitId\":\"standin-native\",\"requestNetwork\":\"admob\",\"adType\":\"native\",\"price\":0.1,\"priority\":1}]},"
            + "{\"placementName\":\"result\",\"placementType\":\"interstitial\",\"autoLoadSeconds\":60,\"optionAdUnits\":["
            + "{\"adUnitId\":\"standin-interstitial\",\"requestNetwork\":\"admob\",\"adType\":\"interstitial\",\"price\":0.1,\"priority\":1}]}]}";

    private static final String PRICE = "[{\"adUnitId\":\"standin-native\",\"requestNetwork\":\"admob\",\"ecpm\":0.1},"
            + "{\"adUnitId\":\"standin-interstitial\",\"requestNetwork\":\"admob\",\"ecpm\":0.1}]";

    private static final String UAC = "{\"uacVersionId\":\"standin-1\"}";

    private AdConfigAnswers() {
    }

    /** The data of the answer to path (/adconfig/v5/...); JSON null for another kind. */
    static JsonElement answer(String path) {
        if (path.startsWith("/adconfig/v5/adconfig/")) {
            return JsonParser.parseString(CONFIG);
        } else if (path.startsWith("/adconfig/v5/adprice/")) {
            return JsonParser.parseString(PRICE);
        } else if (path.startsWith("/adconfig/v5/uac-info/")) {
            return JsonParser.parseString(UAC);
        }
        return JsonNull.INSTANCE;
    }
}
