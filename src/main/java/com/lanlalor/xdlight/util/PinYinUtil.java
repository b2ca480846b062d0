/*
 * Turns Chinese text into pinyin with pinyin4j and orders strings by the pinyin of their first
 * character. The two static converters walk the text one character at a time: each character above
 * 128 becomes lowercase toneless pinyin, and every other character is copied as is. compare, used
 * when the class serves as a Comparator, builds its keys with concatPinyinStringArray, which joins
 * all readings of a character into one string.
 */
package com.lanlalor.xdlight.util;

import com.teltetra.utils.LogUtil;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinYinUtil implements Comparator<String> {

    public PinYinUtil(){

    }

    //取首字母
    public static String converterToFirstSpell(String chines){
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Only the first letter of the first reading is kept, so "中a" gives "za". A character
            // with no reading (a null array) or any other error appends "#" and logs the whole
            // input.
            if (nameChar[i] > 128) {
                try {
                    pinyinName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("PinYin","特殊字符："+chines);
                    pinyinName += "#";
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }

    //取拼音
    public static String converterToSpell(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    // Keeps the whole first reading instead, so "中a" gives "zhonga".
                    pinyinName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("PinYin","特殊字符："+chines);
                    pinyinName += "#";
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }

    @Override
    public int compare(String o1, String o2) {
        // Strings must be non-empty, because only their first characters are compared, and two
        // strings sharing a first character compare equal. A first character with no reading
        // yields an empty key, so "A…" and "B…" compare equal and both sort before any Chinese
        // first character.
        char char1 = o1.charAt(0); // 取出第一个字符串的首字符
        char char2 = o2.charAt(0); // 取出第二个字符串的首字符
        // 通过首字符的拼音比较两个字符串

        return concatPinyinStringArray(
                PinyinHelper.toHanyuPinyinStringArray(char1))
                .compareTo(
                        concatPinyinStringArray(PinyinHelper
                                .toHanyuPinyinStringArray(char2)));

    }

    private String concatPinyinStringArray(String[] pinyinArray) {
        StringBuffer pinyinSbf = new StringBuffer();
        // A null or empty array gives an empty string.
        if ((pinyinArray != null) && (pinyinArray.length > 0)) {
            for (int i = 0; i < pinyinArray.length; i++) {
                pinyinSbf.append(pinyinArray[i]);
            }
        }
        return pinyinSbf.toString();
    }
}
