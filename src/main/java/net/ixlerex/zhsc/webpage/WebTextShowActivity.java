/*
 * Shows a local document inside a TbsReaderView under a toolbar titled for preview. start() passes
 * the file path as the "path" extra. doViewLogic reads the path, sets up the toolbar, adds the
 * reader to the frame and then opens the file. That order is needed because displayFile uses the
 * reader that initTextWeb creates. The reader is stopped in onDestroy.
 */
package net.ixlerex.zhsc.webpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.tencent.smtt.sdk.TbsReaderView;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;

public class WebTextShowActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar_left)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_right)
    TextView mTvTitleBarRight;
    @BindView(R.id.toolbar_include)
    Toolbar mToolbarInclude;
    @BindView(R.id.fl_webView)
    FrameLayout mFlWebView;
    private String mPath;
    private TbsReaderView mTbsReaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.model_text_web_activity;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // 亮色状态栏
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));

        // The path has to be present, because the log call here and displayFile both use it
        // directly.
        mPath = getIntent().getStringExtra("path");
        LogUtils.d("mPath", mPath);
        initToolbar();
        initTextWeb();
        displayFile();
    }


    /**
     * Stores the path under the same "path" key that doViewLogic reads back.
     */
    public static void start(Context pContext, String pPath) {
        Intent intent = new Intent(pContext, WebTextShowActivity.class);
        intent.putExtra("path", pPath);
        pContext.startActivity(intent);
    }

    private void initTextWeb() {
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
            }
        });
        // The reader fills the frame in both directions and takes the whole content area below the
        // toolbar.
        mFlWebView.addView(mTbsReaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void displayFile() {
        // The reader takes the file path and a scratch directory from this bundle, under the keys
        // filePath and tempPath.
        Bundle bundle = new Bundle();
        //传递文件路径
        bundle.putString("filePath", mPath);
        //加载插件保存的路径
        bundle.putString("tempPath", Constants.FILE_PATH_TEMP);
        // The type is the text after the last dot, so /sdcard/a/report.docx gives docx; with no
        // dot, lastIndexOf is -1 and the whole path is passed. The file opens only when preOpen
        // returns true, and otherwise the frame stays empty.
        boolean result = mTbsReaderView.preOpen(mPath.substring(mPath.lastIndexOf(".") + 1), false);
        LogUtils.d(mPath.substring(mPath.lastIndexOf(".") + 1));
        if (result) {
            mTbsReaderView.openFile(bundle);
            LogUtils.d("bundle", bundle);

        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setSupportActionBar(mToolbarInclude);
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is emptied and hidden, and the separate title TextView shows
        // the fixed caption instead.
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.web_title_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitleBarTitle.setVisibility(View.VISIBLE);
        mTvTitleBarTitle.setText("预览");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Stops the reader before the activity is destroyed. The reader was created in
        // doViewLogic, so it is set by this point.
        mTbsReaderView.onStop();
        super.onDestroy();
    }

}
