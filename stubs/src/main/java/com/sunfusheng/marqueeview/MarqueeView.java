// Stand-in for MarqueeView (com.sunfusheng.marqueeview.MarqueeView): the code only holds the type,
// so this is the flipper the library is built on, with nothing added.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
