package com.selravel.bibleread.model;

import com.selravel.base.LanguageUtils;
import com.selravel.bean.ReadBook;

import app.study.stats.BibleBooks;

/**
 * The chapter whose recording is played, and the language and version that name the recording
 * files ("en-KJV-0-1.mp3").
 */
public class BibleAudioInfo {
	public static String mAudioVersion = "KJV";

	public int mAudioBookId;
	public int mAudioChapterId;
	public String mBookName;

	public static String getAudioLocal() {
		if (LanguageUtils.isPortugueseEnabled()) return "pt";
		if (LanguageUtils.isSpanish()) return "es";
		return "en";
	}

	public void setBibleInfo(ReadBook book) {
		mAudioBookId = book.bookId;
		mAudioChapterId = book.chapter;
		mBookName = BibleBooks.getInstance().getBookName(book.bookId);
	}
}
