/*
 * Lets the user configure one verse widget: it reads the widget id from the launching intent,
 * shows the current Bible version, and on save stores transparency, alpha, text shade and font
 * size in WidgetSettings under that id. The result is set to canceled first, so leaving by close,
 * back or a missing id tells the host nothing was configured. Save replaces that with RESULT_OK
 * carrying the id. Seek bar positions pass through progressToFontSize, progressToAlpha and
 * progressToPercent, and the labels follow both live changes and the initial positions.
 */
package com.selravel.deskwidget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.selravel.base.BaseActivity;
import com.selravel.yuku.alkitab.base.model.MVersion;

import app.ui.layout.databinding.DailyVerseAppWidgetConfigurationBinding;
import app.core.bible.data.state.MarkerDbHelper;

public class DailyVerseAppWidgetConfigurationActivity extends BaseActivity {
	private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	private MVersion version;

	private DailyVerseAppWidgetConfigurationBinding binding;

	/**
	 * version is assigned in onCreate before this listener is attached. After saving, the listener
	 * redraws this widget and then refreshes every widget id registered for
	 * DailyVerseAppWidgetReceiver.
	 */
	private final View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Context context = DailyVerseAppWidgetConfigurationActivity.this;
			WidgetSettings.Values values = new WidgetSettings.Values();
			values.versionId = version.getVersionId();
			values.transparencyEnabled = binding.transparencyCheckBox.isChecked();
			// With transparency off, alpha is 255, which is fully opaque. At progress 4 the
			// percent is 20, so alpha becomes (80/100)*255 = 204.
			values.alpha = binding.transparencyCheckBox.isChecked() ? progressToAlpha(binding.alphaSeekBar.getProgress()) : 255;
			// Dark text can only be true alongside transparency, because onTransparencyToggled
			// disables and unchecks it when transparency is off.
			values.darkText = binding.darkThemeCheckBox.isChecked();
			values.fontSize = progressToFontSize(binding.fontSizeSeekBar.getProgress());
			values.style = 0;
			WidgetSettings.save(appWidgetId, values);

			// Update the widget
			DailyVerseAppWidgetReceiver.updateWidget(context, appWidgetId, 1);

			ComponentName thisWidget = new ComponentName(context, DailyVerseAppWidgetReceiver.class);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			DailyVerseAppWidgetReceiver.refreshWidgets(DailyVerseAppWidgetConfigurationActivity.this, allWidgetIds);

			Intent resultValue = new Intent();
			// The host expects the widget id in the result intent for a successful configuration.
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			setResult(RESULT_OK, resultValue);
			finish();
		}
	};

	@Override
	protected boolean isHomeAsUpEnabled() {
		return true;
	}

	private void onCloseClick(View v) {
		finish();
	}

	private void onBackClick(View v) {
		finish();
	}

	/**
	 * Turning transparency off hides the alpha controls and also clears dark text, so a saved
	 * combination of opaque background and dark text cannot come from this screen.
	 */
	private void onTransparencyToggled(CompoundButton buttonView, boolean isChecked) {
		binding.alphaContainer.setVisibility(isChecked? View.VISIBLE: View.GONE);
		binding.darkThemeCheckBox.setEnabled(isChecked);
		if (!isChecked) binding.darkThemeCheckBox.setChecked(false);
	}

	void updateFontSizeLabel(int progress) {
		float fontSize = progressToFontSize(progress);
		binding.fontSizeValue.setText(String.valueOf((int) fontSize));
	}

	@SuppressLint("SetTextI18n")
	void updateAlphaLabel(int progress) {
		// Progress 7 shows "35%".
		int percent = progressToPercent(progress);
		binding.alphaValue.setText(percent + "%");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the result to CANCELED.
		setResult(RESULT_CANCELED);

		binding = DailyVerseAppWidgetConfigurationBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.closeButton.setOnClickListener(this::onCloseClick);

		// Find the widget id from the intent.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// If the extra is absent, the id stays INVALID_APPWIDGET_ID and the check below ends
			// the activity.
			appWidgetId = extras.getInt(
			AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If they gave us an intent without the widget id, just bail.
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		this.version= MarkerDbHelper.getCurrentVersion();

		binding.saveButton.setOnClickListener(saveClickListener);
		binding.backButton.setOnClickListener(this::onBackClick);
		binding.versionText.setText(version.getVersion().getDisplayName());
		binding.transparencyCheckBox.setOnCheckedChangeListener(this::onTransparencyToggled);

		binding.fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				updateFontSizeLabel(i);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// The listener does not fire for the bar's starting position, so the label is filled once
		// here; the same holds for the alpha label below.
		updateFontSizeLabel(binding.fontSizeSeekBar.getProgress());

		binding.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				updateAlphaLabel(i);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		updateAlphaLabel(binding.alphaSeekBar.getProgress());
	}

	/**
	 * Each step adds one unit to a base of 8: progress 0 gives 8, and progress 10 gives 18.
	 */
	float progressToFontSize(int progress) {
		return 8.f + progress;
	}

	int progressToAlpha(int progress) {
		// The percent is the transparency, so alpha runs the other way: 0% gives 255 and 100%
		// gives 0. At 35%, 0.65*255 = 165.75, which truncates to 165.
		return (int) ((100 - progressToPercent(progress)) / 100.f * 255.f);
	}

	int progressToPercent(int progress) {
		// Each seek bar step is 5 percent.
		return progress * 5;
	}

}
