/*
 * One shared converter: the private constructor sets the output format once (lower case, no tone
 * marks, ü written as v), and toPinyin walks the text one character at a time, appending either
 * the first reading pinyin4j gives or the lower-cased character.
 */
package com.talmevio.wishsms2x.common.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns names into pinyin sort keys through pinyin4j. The shared instance holds no mutable state,
 * so it can be used from worker threads.
 */
public class PinyinHelper {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final PinyinHelper instance = new PinyinHelper();

	private final HanyuPinyinOutputFormat format;

	private PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static PinyinHelper getInstance() {
		return instance;
	}

	/**
	 * Each Chinese character becomes its first pinyin reading without tone, e.g. "张三" gives
	 * "zhangsan". Other characters are lower-cased, so "Mike" gives "mike". Null or "" gives "#", so
	 * the result is never empty.
	 */
	public String toPinyin(String text) {
		if (text == null || text.length() == 0) {
			return "#"; //$NON-NLS-1$
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			try {
				// pinyin4j returns null for a character that isn't Chinese, which sends it to the
				// lower-case branch.
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The format above is a valid combination, so this does not happen.
			}
			if (readings != null && readings.length > 0) {
				// Only the first reading is taken, so a character with several readings still
				// gives a single key.
				sb.append(readings[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		// The parts are joined with no separator, so a mixed name such as "Mary张" gives
		// "maryzhang" and sorts among the m entries.
		return sb.toString();
	}
}
