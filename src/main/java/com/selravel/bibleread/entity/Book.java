package com.selravel.bibleread.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A book in the audio download lists, read with its chapters from the audio list asset; the rows
 * under it are its chapters (addSubItem).
 */
public class Book implements MultiItemEntity {
	public static final int TYPE = 1;

	public int bookId;
	public ArrayList<Chapter> chapters;
	public int testMentId;
	public long size;
	public String sizeStr;
	public String lastChapterNotDownload;
	/** 0 none, 1 chosen, 2 downloaded (as its chapters). */
	public int state;

	private transient List<Chapter> subItems;

	public void addSubItem(Chapter chapter) {
		getSubItems().add(chapter);
	}

	public List<Chapter> getSubItems() {
		if (subItems == null) subItems = new ArrayList<>();
		return subItems;
	}

	public Chapter getSubItem(int position) {
		return getSubItems().get(position);
	}

	@Override
	public int getItemType() {
		return TYPE;
	}
}
