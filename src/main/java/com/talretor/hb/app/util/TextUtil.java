/*
 * String helpers for contact search and display: removing punctuation and spaces, turning words
 * into T9 digit strings, splitting a string into per-character entries, and testing for all-digit
 * strings. All methods are static and keep no state.
 */
package com.talretor.hb.app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理工具类
 */

public class TextUtil {

	/**
	 * 去掉多余的标点符号
	 * 
	 * @param src
	 * @return
	 */
	public static String stripPunctuation(String src) {
		// Each character is removed everywhere. Parentheses are escaped because replaceAll takes a
		// regex. For example, "《你好》，世界！" becomes "你好世界". A null input throws NullPointerException.
		return src.replaceAll("《", "").replaceAll("》", "").replaceAll("！", "")
				.replaceAll("￥", "").replaceAll("【", "").replaceAll("】", "")
				.replaceAll("（", "").replaceAll("）", "").replaceAll("－", "")
				.replaceAll("；", "").replaceAll("：", "").replaceAll("”", "")
				.replaceAll("“", "").replaceAll("。", "").replaceAll("，", "")
				.replaceAll("、", "").replaceAll("？", "").replaceAll(" ", "")
				.replaceAll("-", "").replaceAll(",", "").replaceAll("\\(", "")
				.replaceAll("\\)", "").replaceAll(";", "").replaceAll("#", "");
	}

	/**
	 * 拼音单词相应的的每个字符转换成T9键盘上键值 比如zh 转成94 无法转化的字符被跳过
	 * 
	 * @param words
	 * @return
	 */
	public static String[] toT9Keys(String[] words) {
		String[] result = null;

		if (words != null) {
			result = new String[words.length];

			for (int i = 0; i < words.length; i++) {
				// Lower-cases each letter and looks up its key: "Zhang" gives "94264". Digits and
				// symbols are dropped, so "a1" gives "2". A null array returns null.
				char[] chars = words[i].toLowerCase().toCharArray();
				StringBuffer sb = new StringBuffer();

				for (int j = 0; j < chars.length; j++) {
					String cstr = chars[j] + "";
					if ("abc".contains(cstr + "")) {
						sb.append("2");
					} else if ("def".contains(cstr + "")) {
						sb.append("3");
					} else if ("ghi".contains(cstr + "")) {
						sb.append("4");
					} else if ("jkl".contains(cstr + "")) {
						sb.append("5");
					} else if ("mno".contains(cstr + "")) {
						sb.append("6");
					} else if ("pqrs".contains(cstr + "")) {
						sb.append("7");
					} else if ("tuv".contains(cstr + "")) {
						sb.append("8");
					} else if ("wxyz".contains(cstr + "")) {
						sb.append("9");
					}
				}
				result[i] = sb.toString();
			}
		}
		return result;
	}

	/**
	 * 将一个串分解成每个汉字的拼音和每个英文字母组成的数组，用于搜索
	 * 
	 * @param src
	 * @return 分解后的数组，src为空时返回null
	 */
	public static String[] toPinyinInitials(String src) {
		String[] result = null;
		StringBuffer initials = new StringBuffer();
		if (src != null && !"".equals(src)) {
			char[] chars = src.toCharArray();

			// 创建拼音格式，便于拼音转型
			b.a.a.a.b_2 pinyinFormat = new b.a.a.a.b_2();
			pinyinFormat.a(b.a.a.a.a_2.b);
			pinyinFormat.a(b.a.a.a.c_2.b);

			// 分割单个字符，依次处理
			for (int i = 0; i < chars.length; i++) {
				// 仅对汉字做切分。
				if (chars[i] > 128) {
					try {
						String[] tempInitials = b.a.a.e.a(chars[i],
								pinyinFormat);
						String initStr = null;
						if (tempInitials == null) {
							initStr = chars[i] + "";
						} else {
							initStr = tempInitials[0];
						}
						// 1.首字母大写2.u:替换为v
						initials.append(("" + initStr.charAt(0)).toUpperCase()
								+ initStr.substring(1, initStr.length())
										.replaceAll("u:", "v") + "-");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// 判断是否是英文字母
					if ((chars[i] >= 'a' && chars[i] <= 'z')
							|| (chars[i] >= 'A' && chars[i] <= 'Z')) {
						// Each ASCII letter becomes its own entry, but only the letter that starts
						// the buffer is upper-cased. Digits and other ASCII characters are
						// dropped.
						if (initials.length() == 0) {
							initials.append(("" + chars[i]).toUpperCase()
									+ "-");
						} else {
							initials.append(chars[i] + "-");
						}
					}
				}
			}
			// "ab" builds "A-b-", which splits to ["A","b"] because split drops trailing empty
			// strings. Input with no kept characters, such as "123", gives [""].
			result = initials.toString().split("-");
		}
		return result;
	}

	/**
	 * 去掉字符串里的空格
	 * 
	 * @return
	 */
	public static String removeSpaces(String src) {
		String desc = null;
		if (src == null) {
			desc = "";
		} else {
			desc = src;
		}

		// A null input becomes "" rather than null.
		if (desc.length() > 0) {
			desc = desc.replaceAll(" ", "");
		}
		return desc;
	}
	
	/**
	 * 判断字符串是否为数字
	 *
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		if (str == null || "".equals(str))
			return false;
		else {
			// Same check as ChatOpener.isDigits: the empty string is rejected first, and matches()
			// needs every character to be a digit.
			Pattern p = Pattern.compile("[0-9]*");
			Matcher m = p.matcher(str);
			return m.matches();
		}
	}
}
