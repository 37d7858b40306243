package ads.sdk.support;

import android.annotation.SuppressLint;

import com.minovex.adsdk.common.util.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Counts whole UTC calendar days, not 24-hour spans. First open at 23:00 UTC and now at 01:00
     * UTC the next day gives 1. A first-open time in the future gives a negative result.
     */
    public static int getLivingDays( long firstAppOpenTime ){
        long current_time =  System.currentTimeMillis();
        long day2 = current_time/(24*60*60*1000);
        long day1 = firstAppOpenTime/(24*60*60*1000);


        if (Logger.isDebug()) {
            Logger.d("ADSDK.DateUtils", "UTC  first_open_time = " + formatUtc(firstAppOpenTime));
            Logger.d("ADSDK.DateUtils", "UTC  current_time = " + formatUtc(current_time));
            Logger.d("ADSDK.DateUtils", "calculateTime()  livingdays = " + (int) (day2 - day1));
        }

        return (int) (day2 - day1);
    }

    static SimpleDateFormat utcFormat;

    private static String formatUtc(long l) {
        if(utcFormat ==null){
            utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return utcFormat.format(new Date(l));
    }

    /**
     * Each thread gets its own formatter, so getUtcDate needs no locking.
     */
    private static final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @SuppressLint("SimpleDateFormat")
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd");
        }
    };

    public static String getUtcDate() {
        Date date = new Date();

        SimpleDateFormat dateFormat = (SimpleDateFormat) DateUtils.dateFormat.get();
        // The zone is set on every call because the thread-local formatter is created without one.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }
}
