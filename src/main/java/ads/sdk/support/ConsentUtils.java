package ads.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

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
            d.g.a.f_2.b_2 restrictionBuilder = new d.g.a.f_2.b_2();
            restrictionBuilder.d(1).e(RestrictionType.REQUIRE_CONSENT).b(vendorIds);
            // Holds exactly ten entries. Index i - 1 receives the entry for i, for i = 1..10.
            d.g.a.f_2[] arr = new d.g.a.f_2[10];
            for(int i = 1; i <= 10; i++){
                arr[i - 1] = restrictionBuilder.d(i).c();
            }

            String value = d.g.a.g_2.a()
                               .Y(2)
                               .N(Instant.now())
                               .Q(Instant.now())
                               .J(387)
                               .K(1)
                               .M(1)
                               .L(getLanguageCode(context))
                               .X(146)
                               .T(2)
                               .P(true)
                               .U(false)
                               .G(com.iabtcf.utils.b_2.k(1,2))
                               .E(com.iabtcf.utils.b_2.k(1,2,3,4,5,6,7,8,9,10))
                               .F(com.iabtcf.utils.b_2.k(1,2,3,4,5,6,7,8,9,10))
                               .A(com.iabtcf.utils.b_2.k(1,2,3,4,5,6,7,8,9,10))
                               .B(com.iabtcf.utils.b_2.k(1,2,3,4,5,6,7,8,9,10))
                               .H(com.iabtcf.utils.b_2.k(vendorIds))
                               .I(com.iabtcf.utils.b_2.k(vendorIds))
                               .S(false)
                               .D(arr)
                               .R("cn")
                               .O();

            // The flag and the encoded string are written in one apply, so both are saved
            // together.
            edit.putInt("IABTCF_gdprApplies", 1);
            edit.putString("IABTCF_TCString", value);
            edit.apply();
        }
    }
}
