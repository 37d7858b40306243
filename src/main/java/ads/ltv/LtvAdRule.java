/*
 * Holds one daily LTV rule, filled through setters: a day, a minimum threshold, a state flag and a
 * storage key.
 */
package ads.ltv;

import android.app.Application;

import com.minovex.adsdk.common.AdSdk;

//针对每日的配置规则，做一个分类
public class LtvAdRule {
    private String day; //用于每日本地存储文件名的天数
    private double threshold;//最小的阈值
    private int state;

    private String key;

    /**
     * Passes only when the given value reaches the rule's threshold, the state is not 1, and that
     * day's prefs file holds "0" or nothing under the key. For example, threshold 0.5 with value
     * 0.6 passes the first check. A null application fails the check, and a non-integer day makes
     * parseInt throw.
     */
    public boolean isEligible(double threshold) {
        Application application = AdSdk.getInstance().getApplication();
        return threshold >= getThreshold() && getState() != 1 && LtvPrefs.isDailyZero(application,Integer.parseInt(getDay()), getKey());
    }

    public String getDay() {
        return day;
    }

    public double getThreshold() {
        return threshold;
    }

    public int getState() {
        return state;
    }

    public String getKey() {
        return key;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
