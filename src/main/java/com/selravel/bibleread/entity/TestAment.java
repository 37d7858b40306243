package com.selravel.bibleread.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A testament in the audio download lists: the top row, holding its books.
 */
public class TestAment implements MultiItemEntity {
	public static final int TYPE = 0;

	public int testAmentId;
	public String testAmentType;
	public String totalSize;
	public String lastBookNotDownload;
	/** 0 none, 1 chosen, 2 downloaded (as its books and chapters). */
	public int state;

	private final List<Book> subItems = new ArrayList<>();

	public void addSubItem(Book book) {
		subItems.add(book);
	}

	public List<Book> getSubItems() {
		return subItems;
	}

	@Override
	public int getItemType() {
		return TYPE;
	}
}
