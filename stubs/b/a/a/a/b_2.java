// Thin stand-in for pinyin4j's HanyuPinyinOutputFormat under the obfuscated name TextUtil calls; hands on to the real com.belerweb:pinyin4j.
package b.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public class b_2 {
	public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	/** setCaseType */
	public void a(a_2 caseType) {
		format.setCaseType(caseType.type);
	}

	/** setToneType */
	public void a(c_2 toneType) {
		format.setToneType(toneType.type);
	}
}
