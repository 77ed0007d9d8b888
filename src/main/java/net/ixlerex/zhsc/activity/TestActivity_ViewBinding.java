/*
 * Binds TestActivity's grid field to the RecyclerView with the rv_test id and clears it again on
 * unbind.
 */
package net.ixlerex.zhsc.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ixlerex.zhsc.R;

@SuppressWarnings("unchecked")
public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    public TestActivity_ViewBinding(TestActivity target) {
        // Searches the whole window, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        // Throws if rv_test is missing or not a RecyclerView.
        target.testListRv = Utils.findRequiredViewAsType(source, R.id.rv_test, "field 'testListRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testListRv = null;

    }
}
