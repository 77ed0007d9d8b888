/*
 * A plain NestedScrollView subclass; with only the XML-inflation constructor, it cannot be built
 * from a Context alone.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 首页使用的 NestedScrollView。
 */
public class ANestedScrollView extends NestedScrollView {

    public ANestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
