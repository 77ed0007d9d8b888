/*
 * Assigns the three views that MainNewMessageFragment uses from their layout ids, and sets those
 * fields back to null on unbind.
 */
package net.ixlerex.zhsc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.ixlerex.zhsc.R;

    /**
     * @desc   : 新闻消息fragment自动创建的ViewBinding
     */
    public class MainNewMessageFragment_ViewBinding implements Unbinder {
        private MainNewMessageFragment target;

        public MainNewMessageFragment_ViewBinding(MainNewMessageFragment target, View source) {
            this.target = target;

            // Each lookup throws if the id is missing from source or the view has another type, so
            // a layout that lacks any of these ids fails at binding time.
            target.mMessageSearchLl = Utils.findRequiredViewAsType(source, R.id.ll_new_message_search, "field 'mMessageSearchLl'", LinearLayout.class);
            target.mMessageTl = Utils.findRequiredViewAsType(source, R.id.tl_message, "field 'mMessageTl'", TabLayout.class);
            target.mMessageVp = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'mMessageVp'", ViewPager.class);
        }

        @Override
        public void unbind() {
            MainNewMessageFragment target = this.target;
            // Clearing target first makes a second unbind call throw instead of nulling the fields
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mMessageSearchLl = null;
            target.mMessageTl = null;
            target.mMessageVp = null;
        }
    }
