// Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity): only its
// IntentBuilder is used; the built Intent opens the current photo's address in the device's own viewer
// (ACTION_VIEW), which also offers saving, so the save directory is not used.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public final class BGAPhotoPreviewActivity {

    public static class IntentBuilder {

        private ArrayList<String> photos = new ArrayList<>();
        private int currentPosition;

        /**
         * Unlike the library builder, which aims its Intent at its own preview activity through
         * this context, this stub ignores the context.
         */
        public IntentBuilder(Context context) {
        }

        public IntentBuilder saveImgDir(File saveImgDir) {
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public Intent build() {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(photos.get(currentPosition)));
        }
    }
}
