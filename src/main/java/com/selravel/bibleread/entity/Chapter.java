package com.selravel.bibleread.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A chapter's audio in the download lists; size is its file size in bytes.
 */
public class Chapter implements MultiItemEntity {
	public static final int TYPE = 2;

	public int bookId;
	public String bookName;
	public String chapterId;
	public String chapterName;
	public int testMentId;
	public long size;
	/** 0 not downloaded, 1 chosen, 2 downloaded. */
	public int state;

	@Override
	public int getItemType() {
		return TYPE;
	}
}
