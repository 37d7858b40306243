package lib.common.navigation.result;

import android.content.Context;

import com.selravel.detail.AmenResult;
import com.selravel.result.activity.ResultUIActivity;

/**
 * Opens the amen result screen for a finished amen.
 */
public class AmenResultTracker {

    public static void track(Context context, AmenResult result) {
        ResultUIActivity.start(context, result);
    }
}
