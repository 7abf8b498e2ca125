// Thin stand-in for pinyin4j's PinyinHelper under the obfuscated name TextUtil calls; hands on to the real com.belerweb:pinyin4j.
package b.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class e {
	/** toHanyuPinyinStringArray: the readings of a Chinese character, null for other characters. */
	public static String[] a(char ch, b.a.a.a.b_2 format) throws BadHanyuPinyinOutputFormatCombination {
		return PinyinHelper.toHanyuPinyinStringArray(ch, format.format);
	}
}
