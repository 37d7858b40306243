package ads.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.iabtcf.encoder.PublisherRestrictionEntry;
import com.iabtcf.encoder.TCStringEncoder;
import com.iabtcf.utils.BitSetIntIterable;
import com.iabtcf.v2.RestrictionType;
import com.minovex.adsdk.common.util.RegionUtils;
import com.minovex.adsdk.core.config.AdConfigManager;

import java.time.Instant;

public class ConsentUtils {

    private static final int[] vendorIds = {76, 82, 755, 793};

    private static String getLanguageCode(Context context) {
        String code;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            code = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        }else {
            code = context.getResources().getConfiguration().locale.getCountry();
        }
        return code;
    }


    // 更新用户协议
    public static void updateConsentData(Context context){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // java.time.Instant is only available from API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 欧盟国家
            if (!RegionUtils.isEu(AdConfigManager.getInstance().getConfig().getCountryCode())) {
                // 不在欧盟国家范围内,删除掉对应的内容
                edit.remove("IABTCF_gdprApplies");
                edit.remove("IABTCF_TCString");
                edit.apply();
                return;
            }

            // 要求用户同意
            PublisherRestrictionEntry.Builder restrictionBuilder = new PublisherRestrictionEntry.Builder();
            restrictionBuilder.purposeId(1).restrictionType(RestrictionType.REQUIRE_CONSENT).addVendor(vendorIds);
            // Holds exactly ten entries. Index i - 1 receives the entry for i, for i = 1..10.
            PublisherRestrictionEntry[] arr = new PublisherRestrictionEntry[10];
            for(int i = 1; i <= 10; i++){
                arr[i - 1] = restrictionBuilder.purposeId(i).build();
            }

            String value = TCStringEncoder.newBuilder()
                               .version(2)
                               .created(Instant.now())
                               .lastUpdated(Instant.now())
                               .cmpId(387)
                               .cmpVersion(1)
                               .consentScreen(1)
                               .consentLanguage(getLanguageCode(context))
                               .vendorListVersion(146)
                               .tcfPolicyVersion(2)
                               .isServiceSpecific(true)
                               .useNonStandardStacks(false)
                               .addSpecialFeatureOptIns(BitSetIntIterable.from(1,2))
                               .addPurposesConsent(BitSetIntIterable.from(1,2,3,4,5,6,7,8,9,10))
                               .addPurposesLITransparency(BitSetIntIterable.from(1,2,3,4,5,6,7,8,9,10))
                               .addPubPurposesConsent(BitSetIntIterable.from(1,2,3,4,5,6,7,8,9,10))
                               .addPubPurposesLITransparency(BitSetIntIterable.from(1,2,3,4,5,6,7,8,9,10))
                               .addVendorConsent(BitSetIntIterable.from(vendorIds))
                               .addVendorLegitimateInterest(BitSetIntIterable.from(vendorIds))
                               .purposeOneTreatment(false)
                               .addPublisherRestrictionEntry(arr)
                               .publisherCC("cn")
                               .encode();

            // The flag and the encoded string are written in one apply, so both are saved
            // together.
            edit.putInt("IABTCF_gdprApplies", 1);
            edit.putString("IABTCF_TCString", value);
            edit.apply();
        }
    }
}
