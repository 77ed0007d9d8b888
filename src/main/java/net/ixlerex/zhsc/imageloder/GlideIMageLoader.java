/*
 * The banner calls displayImage once per entry. Glide.with(context) ties each request to that
 * context's lifecycle, and the path is handed over unchanged.
 */
package net.ixlerex.zhsc.imageloder;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner image (a full URL) with Glide.
 */
public class GlideIMageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
