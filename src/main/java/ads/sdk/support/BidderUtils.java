package ads.sdk.support;

import android.text.TextUtils;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.Placement;
import com.minovex.adsdk.core.DataRepository;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidderUtils {

    /**
     * Appends the new entry to arr and also returns it. The platform config for the unit's
     * platform must exist, because its appId is read without a null check.
     */
    private static JSONObject addBidder(JSONArray arr,AdUnit adUnit) throws JSONException {
        JSONObject bidder = new JSONObject();

        bidder.put("appid",DataRepository.getInstance().getPlatformConfig(adUnit.getPlatform().getName()).appId);
        bidder.put("adunitid",adUnit.getAdUnitId());
        bidder.put("placementid",adUnit.getGroupId());
        bidder.put("adtype",adUnit.getAdType().name);
        bidder.put("platfrom",adUnit.getPlatform().name);
        bidder.put("ecpm",adUnit.getEcpm());
        arr.put(bidder);

        return bidder;
    }

    /**
     * Builds {"no_bidder": [...]} with one entry per session ad unit, in session order. A session
     * with no units gives an empty array.
     */
    public static JSONObject buildBidderJson(Placement session) throws JSONException {
        JSONObject bidder = new JSONObject();
        JSONArray arr = new JSONArray();

        // every ad unit of the session goes under "no_bidder"
        List<AdUnit> list = session.getAdUnits();
        int len = list.size();
        for (int i = 0; i < len; i++){
            addBidder(arr,list.get(i));
        }
        bidder.put("no_bidder",arr);

        return bidder;
    }

    /**
     * True when the unit is tagged "bidding" or its platform is one of the four listed in
     * isBiddingPlatform.
     */
    public static boolean isBidderSupported(AdUnit adUnit) {
        return isBiddingType(adUnit) || isBiddingPlatform(adUnit);
    }

    public static boolean isFacebook(AdUnit adUnit){
        return adUnit.getPlatform() == Platform.FACEBOOK;
    }

    private static boolean isBiddingPlatform(AdUnit adUnit) {
        Platform platform = adUnit.getPlatform();
        return isFacebook(adUnit) || platform == Platform.APS || platform == Platform.BIDMACHINE || platform == Platform.LEARNINGS;
    }

    /**
     * Narrower than isBidderSupported: APS, BidMachine and Learnings units count only when tagged
     * "bidding".
     */
    public static boolean isFacebookOrBidding(AdUnit adUnit) {
        return isFacebook(adUnit) || isBiddingType(adUnit);
    }

    public static boolean isBiddingType(AdUnit adUnit) {
        return TextUtils.equals("bidding", adUnit.getSourceTag());
    }

    /**
     * Facebook units always qualify. Mintegral units qualify only when also tagged "bidding".
     */
    public static boolean isBidFallback(AdUnit adUnit) {
        Platform platform = adUnit.getPlatform();
        return isFacebook(adUnit) || (isMintegral(platform, adUnit.getAdType())&&
                                                      isBiddingType(adUnit));
    }

    private static boolean isMintegral(Platform platform, AdType adType) {
        return platform == Platform.MINTEGRAL;
    }
}
