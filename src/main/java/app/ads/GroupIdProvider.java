package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

/**
 * Provides a stable group identifier persisted in SharedPreferences.
 * Generates a random number on first access and caches it.
 */
public class GroupIdProvider {

    private static SharedPreferences preferences;

    /**
     * Returns the persisted group ID, creating one if none exists yet.
     */
    public static String getGroupId(Context context) {
        try {
            // The preferences handle is cached in the static field after the first successful
            // call.
            if (preferences == null) {
                preferences = context.getSharedPreferences("minovex_adconfig",
                        Context.MODE_PRIVATE);
            }
            String groupId = preferences.getString("adsdk_groupid", "");
            // The id is generated once and persisted. Later calls return the stored value.
            if (TextUtils.isEmpty(groupId)) {
                groupId = generateRandomId();
                preferences.edit()
                        .putString("adsdk_groupid", groupId)
                        .apply();
            }
            return groupId;
        } catch (Exception e) {
            e.printStackTrace();
            return generateRandomId();
        }
    }

    private static String generateRandomId() {
        // The value is 0 to 999,999,999 inclusive, written as a decimal string of up to nine
        // digits.
        return String.valueOf(new Random().nextInt(1_000_000_000));
    }
}
