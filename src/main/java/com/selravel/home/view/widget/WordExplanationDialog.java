/*
 * Dialog that shows a long-pressed word with its local phonetic spelling and definitions looked up
 * online. The constructor binds the header and buttons, then requests the word. The reply is
 * turned into a list of part-of-speech explanations that fill the adapter as each meaning is
 * parsed. The search, save and dismiss actions, a touch or a back press all close the dialog.
 */
package com.selravel.home.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minovex.library.base.CollectionUtils;
import com.selravel.activity.widget.BaseDialog;
import com.selravel.base.SimpleSubscriber;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.firebase.FireBaseReportCrashException;
import com.selravel.home.model.Explanation;
import com.selravel.network.bean.Word;
import com.minovex.library.base.KeyboardUtils;
import com.selravel.utils.LogUtils;
import com.selravel.yuku.alkitab.base.activity.SearchBibleActivity;

import app.analytics.AnalyticsHelper;
import app.common.net.core.rx.support.RxSchedulers;
import app.core.api.WordApi;
import app.core.home.helper.WordHelper;
import app.home.adapter.ExplanationAdapter;
import app.prefs.Prefs;
import app.core.bible.data.state.MarkerDbHelper;
import ui.layout.app.binding.DialogWordBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kjv.bible.tik.en.R;

public class WordExplanationDialog extends BaseDialog {
	private final DialogWordBinding binding;
	private final String keyword;
	/**
	 * Cleared by the first touch so that dismiss runs only once however many touch events arrive.
	 */
	private boolean touchDismissable = true;

	public WordExplanationDialog(final Context context, String keyword) {
		super(context, 0, -1, -1);
		binding = DialogWordBinding.inflate(LayoutInflater.from(context));
		setContentView(binding.getRoot());
		this.keyword = keyword;
		// Reset on every opening, before the keyword is checked.
		Prefs.putBoolean("key_use_trans", false);
		// An empty keyword dismisses at once and returns before any listener, adapter or lookup is
		// set up.
		if (TextUtils.isEmpty(keyword)) {
			dismiss();
			return;
		}
		binding.keywordText.setText(keyword);
		String phonetic = WordHelper.getPhonetic(keyword);
		// The local phonetic row is hidden entirely when WordHelper has no spelling for the word.
		if (TextUtils.isEmpty(phonetic)) {
			binding.phoneticTitle.setVisibility(View.GONE);
			binding.phoneticText.setVisibility(View.GONE);
		} else {
			binding.phoneticTitle.setVisibility(View.VISIBLE);
			binding.phoneticText.setVisibility(View.VISIBLE);
			binding.phoneticText.setText(phonetic);
		}

		binding.dismissButton.setOnClickListener(this::onDismissClick);
		binding.searchButton.setOnClickListener(this::onSearchClick);
		binding.saveButton.setOnClickListener(this::onSaveClick);

		binding.explanationList.setLayoutManager(new LinearLayoutManager(context));

		ThemeHelper.getInstance().setBackgroundColor(binding.containerView, ThemeHelper.getInstance().getColor(R.attr.bibleAlertBackground));
		ThemeHelper.getInstance().setBackgroundColor(binding.searchButton, ThemeHelper.getInstance().getColor(R.attr.bibleAlertBackground));
		ThemeHelper.getInstance().setBackgroundColor(binding.phoneticText, ThemeHelper.getInstance().getColor(R.attr.bibleContentBg));

		AnalyticsHelper.getInstance().trackPlayEvent("word_longpress_dlg", "click", "bible_scr");

		final List<Explanation> explanations = new ArrayList<>();
		final ExplanationAdapter adapter = new ExplanationAdapter(explanations);
		binding.explanationList.setAdapter(adapter);
		binding.loadingView.setVisibility(View.VISIBLE);
		WordApi.getInstance().getApi().lookupWord("en", keyword)
				.compose(RxSchedulers.applySchedulers())
				.subscribe(new SimpleSubscriber<List<Word>>() {
					@Override
					public void onNext(List<Word> wordList) {
						super.onNext(wordList);
						binding.loadingView.setVisibility(View.GONE);
						try {
							if (CollectionUtils.isEmpty(wordList)) {
								return;
							}
							// Only the first returned word is used, and only its first phonetic
							// text fills the API phonetic field.
							Word word = wordList.get(0);
							explanations.clear();
							if (!word.phonetics.isEmpty()) {
								binding.apiPhoneticText.setText(word.phonetics.get(0).text);
							}
							JsonArray meanings = word.meanings;
							if (meanings != null) {
								for (JsonElement meaning : meanings) {
									JsonObject meaningObj = (JsonObject) meaning;
									// Each key of a meaning object becomes an explanation type.
									// For {"noun": [{"definition": "a loaf"}]} this gives one
									// explanation of type "noun" with definition "a loaf".
									for (Map.Entry<String, JsonElement> set : meaningObj.entrySet()) {
										Explanation explanation = new Explanation();
										explanation.type = set.getKey();
										JsonElement jsonElement = meaningObj.get(set.getKey());
										if (jsonElement instanceof JsonArray) {
											JsonArray arrays = jsonElement.getAsJsonArray();
											// An explanation is added only when the value is a
											// non-empty array whose first element is an object. It
											// is added even when that object lacks a usable
											// definition, and later definitions under the same key
											// are dropped.
											if (arrays != null && arrays.size() > 0 && arrays.get(0).isJsonObject()) {
												JsonObject object = arrays.get(0).getAsJsonObject();
												if (object != null) {
													JsonElement eDefinition = object.get("definition");
													if ((eDefinition != null)) {
														String definition = eDefinition.getAsString();
														if (!TextUtils.isEmpty(definition)) {
															explanation.definition = eDefinition.getAsString();
														}
													}
												}
												explanations.add(explanation);
											}
										}
									}
									// The adapter is refreshed after each meaning, so entries
									// appear while the remaining meanings are still being parsed.
									adapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							// Any parse error, such as a meaning that is not an object, is
							// reported with the keyword, and the list keeps whatever was added
							// before the error.
							LogUtils.report(new FireBaseReportCrashException("search keyword: " + keyword, e));
							binding.loadingView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						binding.loadingView.setVisibility(View.GONE);
					}
				});
	}

	private void onDismissClick(View v) {
		dismiss();
	}

	private void onSearchClick(View v) {
		searchWord();
	}

	private void onSaveClick(View v) {
		saveWord();
	}

	/**
	 * Searches within the book open in the reader, and dismisses whether or not a search
	 * started.
	 */
	public void searchWord() {
		// A search starts in the current book only for a non-empty keyword.
		if (!TextUtils.isEmpty(keyword)) {
			SearchBibleActivity.start(context, MarkerDbHelper.currentBook.bookId, keyword);
		}
		dismiss();
	}

	public void saveWord() {
		KeyboardUtils.hideSoftInput(context);
		dismiss();
	}

	// Only the first touch dismisses the dialog
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event is consumed.
		if (touchDismissable) {
			touchDismissable = false;
			dismiss();
		}
		return true;
	}

	@Override
	public boolean cancelableByBack() {
		return true;
	}

	@Override
	public boolean cancelableOnTouchOutside() {
		return true;
	}
}
