/*
 * Turns emoticon text into inline images. One instance is built on the first getInstance call with
 * a non-null context. It loads default_smiley_texts and pairs entry i with smileyIcons[i],
 * producing a lookup map, one alternation regex and a list of Smiley objects. addSmileySpans scans
 * text with that regex and covers each match with an ImageSpan of the mapped drawable. Later calls
 * only replace the static context used for new spans, and a null context returns the existing
 * instance, which may be null.
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.talretor.hb.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {
	/**
	 * Resource ids listed in the same order as default_smiley_texts; if the lengths differ,
	 * buildSmileyMap throws.
	 */
	public static final int[] smileyIcons = new int[] { 2130837929,
			2130837947, 2130837941, 2130837932, 2130837948, 2130837928,
			2130837936, 2130837922, 2130837916, 2130837944, 2130837925,
			2130837945, 2130837942, 2130837920, 2130837943, 2130837938,
			2130837914, 2130837915, 2130837946, 2130837917, 2130837949,
			2130837930, 2130837923, 2130837935, 2130837926, 2130837918,
			2130837931, 2130837950, 2130837937, 2130837939, 2130837919,
			2130837921, 2130837940, 2130837913, 2130837924, 2130837927 };

	private HashMap<String, Integer> smileyMap;

	private Pattern smileyPattern;

	private String[] smileyTexts;

	private static Context appContext;

	private List<Smiley> smileys;

	private static SmileyParser instance;

	private SmileyParser(Context context) {
		appContext = context;
		smileyTexts = appContext.getResources().getStringArray(
				R.array.default_smiley_texts);
		// The map is built before the list, so a length mismatch throws before buildSmileys
		// indexes smileyIcons[i].
		smileyMap = buildSmileyMap();
		smileyPattern = buildPattern();
		smileys = buildSmileys();
	}

	public static SmileyParser getInstance(Context context) {
		if (context != null) {
			if (instance == null) {
				instance = new SmileyParser(context);
			} else {
				appContext = context;
			}
		}
		return instance;
	}

	private List<Smiley> buildSmileys() {
		List<Smiley> list = new ArrayList<Smiley>();
		Smiley smiley = null;
		for (int i = 0; i < smileyTexts.length; i++) {
			smiley = new Smiley(this);
			smiley.setText(smileyTexts[i]);
			smiley.setResId(smileyIcons[i]);
			list.add(smiley);
		}
		return list;
	}

	private HashMap<String, Integer> buildSmileyMap() {
		if (smileyIcons.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(
				smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			smileyToRes.put(smileyTexts[i], smileyIcons[i]);
		}

		return smileyToRes;
	}

	private Pattern buildPattern() {
		// Build a regex that looks like (:-)|:-(|...)
		StringBuilder patternString = new StringBuilder(
				smileyTexts.length * 3);
		patternString.append('(');
		for (String s : smileyTexts) {
			// Quoting makes characters such as ")" literal. The alternation takes the first listed
			// text that matches at a position, so if ":)" is listed before ":))", the input ":))"
			// matches ":)".
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}
	
	/**
	 * 把文本中的表情文字替换为表情图片
	 */
	public CharSequence addSmileySpans(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// 为文本转为图片样式。
		Matcher matcher = smileyPattern.matcher(text);
		while (matcher.find()) {
			
			// The pattern is built from the map's own keys, so every match has an entry.
			int resId = smileyMap.get(matcher.group());
			
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the image
			// span.
			builder.setSpan(new ImageSpan(appContext, resId), matcher.start(),
					matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public List<Smiley> getSmileys() {
		return smileys;
	}
}
