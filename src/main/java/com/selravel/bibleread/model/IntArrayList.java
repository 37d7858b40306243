package com.selravel.bibleread.model;

import java.util.Arrays;

/**
 * A growing list of ints without boxing, for verse numbers and aris.
 */
public class IntArrayList {
	private int[] buf;
	private int len;

	public IntArrayList() {
		this(16);
	}

	public IntArrayList(int capacity) {
		buf = new int[Math.max(capacity, 1)];
	}

	public int size() {
		return len;
	}

	public int get(int index) {
		if (index >= len) throw new IndexOutOfBoundsException("index " + index + " size " + len);
		return buf[index];
	}

	public void add(int value) {
		if (len == buf.length) buf = Arrays.copyOf(buf, buf.length * 2);
		buf[len++] = value;
	}

	/** The values in order, as "[1, 3]". */
	@Override
	public String toString() {
		return Arrays.toString(Arrays.copyOf(buf, len));
	}
}
