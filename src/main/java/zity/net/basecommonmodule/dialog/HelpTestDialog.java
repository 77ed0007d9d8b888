/*
 * Shows a non-cancelable dialog for changing the server base URL, listing earlier entries read
 * line by line from ip.txt in the temp directory. Tapping an entry copies it into the input field,
 * and its delete icon removes it from both the list and the file. Confirming a valid http(s) IP
 * URL with a port clears RxManager's cached Retrofit instances, updates Constants.BASE_URL, saves
 * the URL to the history and to preferences, and then calls the listener. Cancel closes the dialog
 * and finishes the activity.
 */
package zity.net.basecommonmodule.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.R;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.SizeUtils;
import zity.net.basecommonmodule.utils.TextCacheUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class HelpTestDialog {

    /**
     * ip更换输入
     */
    public static void showIpSelectDialog(Activity activity, DialogClicListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.model_dialog_ip_change, null, false);
        EditText editText = view.findViewById(R.id.et_input_ip);
        TextView cancel = view.findViewById(R.id.tv_cancel_ip);
        TextView ok = view.findViewById(R.id.tv_positive_ip);
        TextView clear = view.findViewById(R.id.tv_clear_ip);
        LinearLayout llIpContainer = view.findViewById(R.id.ll_ip_container);
        // This history file is shared by the clear, delete and confirm handlers.
        File file = new File(Constants.FILE_PATH_TEMP + "ip.txt");
        clear.setOnClickListener(v -> {
            // Clearing deletes the whole history file and every row at once.
            FileUtils.deleteFile(file);
            ToastUtils.showShort("输入历史已经清除");
            llIpContainer.removeAllViews();
        });
        // The in-memory list and the container rows hold the same order; each handler changes both
        // together so that a row's position matches its list index.
        List<String> history = TextCacheUtils.readStringBySingleLineToStrings(file.getPath());
        int size = history.size();
        for (int i = 0; i < size; i++) {
            @SuppressLint("InflateParams") View viewChild = LayoutInflater.from(activity).inflate(R.layout.model_ip_item_view, null, false);
            viewChild.setPadding(0, SizeUtils.dp2px(4f), 0, 0);
            TextView tvIp = viewChild.findViewById(R.id.tv_ip);
            ImageView ivDelete = viewChild.findViewById(R.id.iv_ip_delete);
            tvIp.setText(history.get(i));
            // Tags hold each row's original index and never change, so after a deletion a tag no
            // longer equals the row's position. For example, with rows tagged 0,1,2, deleting tag
            // 0 leaves tags 1,2 at positions 0,1. Tapping tag 2 then searches the rows, finds
            // position 1 and reads history.get(1).
            viewChild.setTag(i);
            // The tapped view's tag is compared with the row tags in the container, so the child
            // views carry the same index as their row.
            tvIp.setTag(i);
            ivDelete.setTag(i);
            ivDelete.setOnClickListener(v -> {
                int childPosition = -1;
                int childCount = llIpContainer.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    if ((int) llIpContainer.getChildAt(j).getTag() == (int) v.getTag()) {
                        childPosition = j;
                    }
                }
                // Removing at the same position from the list and the container keeps them
                // aligned, and the remaining list is then written back to the file.
                history.remove(childPosition);
                llIpContainer.removeViewAt(childPosition);
                TextCacheUtils.storeStringListBySingleLineOverrideAppendToTxt(file.getPath(), history);
            });
            tvIp.setOnClickListener(v -> {
                int childPosition = -1;
                int childCount = llIpContainer.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    if ((int) llIpContainer.getChildAt(j).getTag() == (int) v.getTag()) {
                        childPosition = j;
                    }
                }
                editText.setText(history.get(childPosition));
            });
            llIpContainer.addView(viewChild);
        }
        String savedUrl = SPUtils.getInstance().getString("base_url_key");
        // Fills in the saved URL, or Constants.BASE_URL when nothing is saved.
        editText.setText(TextUtils.isEmpty(savedUrl) ? Constants.BASE_URL : savedUrl);
        builder.setView(view);
        //false  防止 返回消失
        AlertDialog dialog = builder.setCancelable(false).create();
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        ok.setOnClickListener(v -> {
            String url = editText.getText().toString().trim();
            int colonIndex = url.lastIndexOf(":");
            String withoutPort = colonIndex < 0 ? url : url.substring(0, colonIndex);
            boolean isIp = withoutPort.contains("http://") ? RegexUtils.isIP(withoutPort.replace("http://", "")) : RegexUtils.isIP(withoutPort.replace("https://", ""));
            if (isIp && (url.contains("http://") || url.contains("https://"))) {
                // Emptying the cache makes the next RxManager.getService build a Retrofit that
                // reads the new BASE_URL.
                RxManager.getInstance().clearCache();
                Constants.BASE_URL = url;
                dialog.dismiss();
                TextCacheUtils.storeStringsBySingleLineToTxt(file.getPath(), url);
                // savedUrl was read when the dialog opened, so the login flag is reset only when
                // the confirmed URL differs from that earlier value.
                if (!url.equals(savedUrl)) {
                    SPUtils.getInstance().put("isLogin", false);
                }
                SPUtils.getInstance().put("base_url_key", Constants.BASE_URL);
                // The listener runs only after a valid URL has been applied and saved.
                listener.positive();
            } else {
                // On invalid input the dialog stays open and shows the expected format on the
                // field.
                editText.setError("格式 http(s)://*.*.*.*:*");
            }
        });
        dialog.show();
    }

    /**
     * Callback run after a valid base URL is confirmed.
     */
    public interface DialogClicListener {
        void positive();
    }


}
