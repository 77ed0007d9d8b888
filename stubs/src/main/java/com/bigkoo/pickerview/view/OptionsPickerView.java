// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): a one-column wheel
// (NumberPicker) in a dialog with 取消 / 确定; 确定 reports the chosen index to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final int mCancelColor;
    private final int mSubmitColor;
    private List<T> mItems = new ArrayList<>();
    private int mSelected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColor, int submitColor) {
        mContext = context;
        mListener = listener;
        mCancelColor = cancelColor;
        mSubmitColor = submitColor;
    }

    public void setPicker(List<T> items) {
        mItems = items;
        mSelected = 0;
    }

    public void show() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (!mItems.isEmpty()) {
            String[] names = new String[mItems.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(mItems.get(i));
            }
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(Math.min(mSelected, names.length - 1));
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    mSelected = wheel.getValue();
                    // options2 and options3 are always 0 here, while the library reports the index
                    // chosen in each of up to three linked columns.
                    mListener.onOptionsSelect(mSelected, 0, 0, null);
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
    }
}
