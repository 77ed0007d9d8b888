// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index in each column; v is the view passed to show, here always null. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
