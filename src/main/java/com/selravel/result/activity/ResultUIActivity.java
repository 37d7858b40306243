/*
 * Shows the screen after an amen. It sets the title, a line with the total amen count and a done
 * button, and both close and done finish the screen. When the intent carries an AmenResult, it
 * reports it to analytics under a screen name derived from the result's source.
 */
package com.selravel.result.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selravel.base.BaseActivity;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.detail.AmenResult;
import com.selravel.detail.DetailHelper;

import app.analytics.AnalyticsHelper;
import app.ui.binding.ActivityResultUiBinding;

import kjv.bible.tik.en.R;

/**
 * The screen after an amen: a blessing and the number of prayers finished.
 */
public class ResultUIActivity extends BaseActivity {

    private ActivityResultUiBinding binding;

    public static void start(Context context, AmenResult result) {
        Intent intent = new Intent(context, ResultUIActivity.class);
        intent.putExtra("amenResult", result);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResultUiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Null when the intent carries no result. In that case the screen still shows and only the
        // analytics call is skipped.
        AmenResult result = (AmenResult) getIntent().getSerializableExtra("amenResult");
        binding.closeIv.setOnClickListener(v -> finish());
        binding.doneBtn.setOnClickListener(v -> finish());
        binding.titleTv.setText(R.string.god_be_with_you_amen);
        int count = AmenInfoBiz.getTotalAmenCount();
        // Exactly 1 uses the singular string. Any other count, including 0, uses the formatted
        // plural string.
        if (count == 1) {
            binding.tipsTv.setText(R.string.you_have_finished_1_prayer);
        } else {
            binding.tipsTv.setText(getString(R.string.you_have_finished_prayers, count));
        }
        binding.doneBtn.setText(R.string.ok);
        if (result != null) {
            AnalyticsHelper.getInstance().trackAmenResult(scrName(result), result.isNight, "amen");
        }
    }

    private static String scrName(AmenResult result) {
        // For example, a "typeDevotion" source not from the me page gives "dod_scr". Any other
        // source from the me page gives "me_vod_scr".
        boolean dod = "typeDevotion".equals(result.from) || "typeDodDetail".equals(result.from);
        String name = dod ? "dod_scr" : "vod_scr";
        return DetailHelper.isFromMe(result.from) ? "me_" + name : name;
    }
}
