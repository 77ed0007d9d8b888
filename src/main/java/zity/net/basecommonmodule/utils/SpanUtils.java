/*
 * Colours every occurrence of a keyword inside a text and returns the result as a SpannableString.
 */
package zity.net.basecommonmodule.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本工具。
 */
public class SpanUtils {

    /**
     * 把 text 中每处 keyword 标为 color；keyword 为空时原样返回。
     */
    public static SpannableString getKeyWordSpan(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        // The search resumes after each whole match, so matches never overlap: "aaaa" with keyword
        // "aa" gets spans at 0 and 2. Each match needs its own span object, because setting an
        // existing span again moves it.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
