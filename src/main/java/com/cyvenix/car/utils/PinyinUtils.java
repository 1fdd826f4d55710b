/*
 * Maps strings to index headings and converts Chinese text to pinyin with the pinyinhelper
 * library, using one shared static buffer for the conversion.
 */
package com.cyvenix.car.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static StringBuffer sb = new StringBuffer();

    /**
     * 获取大写的第一个字符
     * @param pinyin
     * @return
     */
    public static String getFirstLetter(String pinyin) {
        // Only an ASCII first letter is uppercased. "1" gives "热门", while empty input or any other
        // first character, including "0", gives "定位".
        if(TextUtils.isEmpty(pinyin)){
            return "定位";
        }
        String c = pinyin.substring(0, 1);
        Pattern p = Pattern.compile("^[A-Za-z]+$");
        if (p.matcher(c).matches()) {
            return c.toUpperCase();
        } else {
            if ("0".equals(c)) {
                return "定位";
            } else if ("1".equals(c)) {
                return "热门";
            } else {
                return "定位";
            }
        }
    }

    public static String getPinYin(String hanzi){
        // Clearing the shared buffer keeps earlier results out; the empty separator joins
        // syllables with no spaces.
        sb.setLength(0);
        String pinyin = Pinyin.toPinyin(hanzi, "");
        sb.append(pinyin);
        return sb.toString();
    }
}
