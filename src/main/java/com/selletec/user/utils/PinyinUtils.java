/*
 * Converts text to toneless uppercase pinyin using one shared static output format, which the
 * static block sets up once. Each character above code 128 is looked up and replaced by its first
 * reading, and all other characters are copied unchanged.
 */
package com.selletec.user.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转变为拼音助手类
 */

public class PinyinUtils {
    public static final String TAG = PinyinUtils.class.getSimpleName();
    public static HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();

    // 输出拼音全部大写
    static {
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // 不带声调
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü输出为v
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String toPinyin(String str) {
        StringBuilder builder = new StringBuilder();
        // str must not be null, and a format exception skips only the current character.
        for (int i = 0; i < str.length(); i++) {
            try {
                char c = str.charAt(i);
                // 非ASCII字符按汉字转拼音
                if (c > 128) {
                    String[] array = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
                    // A null lookup result drops the character, and for a character with several
                    // readings only the first is kept, so "北京A" becomes "BEIJINGA".
                    if (array != null) {
                        builder.append(array[0]);
                    }
                } else {
                    builder.append(c);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        }
        return builder.toString();
    }
}
