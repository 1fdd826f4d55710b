/**
 * Stand-in for TinyPinyin's Android city lexicon: a small working replacement written from this app's callers.
 * Hands on to the Java city lexicon served with TinyPinyin.
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Set;

public final class CnCityDict implements PinyinDict {
    private static volatile CnCityDict singleton;
    private final PinyinDict dict = com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance();

    private CnCityDict() {
    }

    /**
     * The context is ignored here; TinyPinyin's Android lexicon reads its city data from the app's
     * assets through it.
     */
    public static CnCityDict getInstance(Context context) {
        if (singleton == null) {
            synchronized (CnCityDict.class) {
                if (singleton == null) {
                    singleton = new CnCityDict();
                }
            }
        }
        return singleton;
    }

    @Override
    public Set<String> words() {
        return dict.words();
    }

    @Override
    public String[] toPinyin(String word) {
        return dict.toPinyin(word);
    }
}
