package app.study.stats;

import android.content.Context;

import java.util.Random;

import kjv.bible.tik.en.R;

/**
 * Words of encouragement for a chapter read in the middle of a book, one of them at random.
 */
public class ReadTips {
	public static class Provider {
		public static String getTip(Context context) {
			String[] tips = context.getResources().getStringArray(R.array.read_tips);
			return tips[new Random().nextInt(tips.length)];
		}
	}
}
