/*
 * Checks whether a total exceeds the amount stored under the threshold's string form by at least
 * the threshold. For example, threshold 1.0 reads key "1.0", so a stored 2.0 and a total of 3.0
 * qualify.
 */
package ads.ltv;

import com.minovex.adsdk.common.AdSdk;

public class LtvRepeatRule {

    private double threshold;

    public boolean isRepeatEligible(double totalAmount) {
        return (totalAmount - getStoredValue()) >= threshold;
    }

    public double getStoredValue(){
        return LtvPrefs.getRepeatValue(AdSdk.getInstance().getApplication(),String.valueOf(threshold));
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }
}
