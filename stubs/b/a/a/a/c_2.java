// Thin stand-in for pinyin4j's HanyuPinyinToneType under the obfuscated name TextUtil calls; hands on to the real com.belerweb:pinyin4j.
package b.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class c_2 {
	public static final c_2 b = new c_2(HanyuPinyinToneType.WITHOUT_TONE);

	final HanyuPinyinToneType type;

	private c_2(HanyuPinyinToneType type) {
		this.type = type;
	}
}
