/*
 * Hands a Drawable to Glide for display, so the load follows the lifecycle of the context passed
 * to Glide.with.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载工具。
 */
public class GlideUtils {

    public static void loadNativeImg(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }
}
