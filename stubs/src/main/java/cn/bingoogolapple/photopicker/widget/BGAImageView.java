// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker.widget.BGAImageView): used as a plain
// image view in a layout (no circle/corner/border attributes).
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BGAImageView extends AppCompatImageView {

    /**
     * This stub has only this constructor, while the library view can also be built from a Context
     * alone.
     */
    public BGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
