package ads.sdk.support;

import android.app.Application;
import android.text.TextUtils;

import com.minovex.adsdk.common.AdSdk;
import com.minovex.adsdk.common.PrefUtils;

import java.util.Random;

public class SampleUtils {
    private static Integer sampleNumber = null;

    /**
     * Gives a number in 0..9999 that stays the same for one UTC day. It is persisted as "<utc
     * date>_<number>" and redrawn on the first call of a new day.
     */
    public static int getSampleNumber(){
        // Once set, the value is kept for the rest of the process, even across midnight UTC.
        if (sampleNumber != null) {
            return sampleNumber;
        }

        Application context = AdSdk.getInstance().getApplication();
        String s = PrefUtils.getString(context, "adsdk_sample_random_number", "");

        int number = new Random().nextInt(10000);
        String utcDate = DateUtils.getUtcDate();

        if (TextUtils.isEmpty(s)) {
            sampleNumber = number;
            PrefUtils.putString(context, "adsdk_sample_random_number", utcDate + "_" + number);
            return sampleNumber;
        }

        // stored as "<utc date>_<number>"
        String[] split = s.split("_");
        String day = split[0];
        int n = Integer.parseInt(split[1]);

        if (TextUtils.equals(day, utcDate)) {
            sampleNumber = n;
            return sampleNumber;
        } else {
            sampleNumber = number;
            PrefUtils.putString(context, "adsdk_sample_random_number", utcDate + "_" + number);
            return sampleNumber;
        }
    }

}
