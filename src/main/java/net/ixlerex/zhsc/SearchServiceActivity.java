/*
 * Runs a service search screen: the search action in the text box sends the keyword and the cached
 * user id to ApiService.searchService, and the returned list goes into a SearchServiceAdapter or
 * shows an empty-result layout. Tapping a result sends the user down one of several routes. It
 * first checks the item's login and real-name flags against stored preferences, then either
 * launches another installed app, requests signed payment parameters and opens WalletMainActivity,
 * or opens the link in WebShowViewActivity with the user id appended. Every request is added to
 * mCompositeDisposable from BaseActivity and delivers its result on the main thread.
 */
package net.ixlerex.zhsc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import renvevex.ccb.llbt.walletlibrary.WalletMainActivity;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.SearchServiceAdapter;
import net.ixlerex.zhsc.bean.JHPayParamBean;
import net.ixlerex.zhsc.response.SearchServiceResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 服务中心进入搜索
 */
public class SearchServiceActivity extends BaseActivity {
    /**
     * ButterKnife fills these four views from the layout before doViewLogic runs, so they must not
     * be used earlier.
     */
    @BindView(R.id.cet_search_service)
    ClearEditText mClearEditText;
    @BindView(R.id.tv_service_cancel)
    TextView mCancel;
    @BindView(R.id.rcv_search_service)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_search_null_layout)
    RelativeLayout mNullLayout;
    /**
     * Created once in initAdapter; each successful, non-empty search replaces its list through
     * setList.
     */
    private SearchServiceAdapter searchServiceAdapter;
    /**
     * Replaced by the latest search response, which may be null, so it never accumulates results
     * across searches.
     */
    private List<SearchServiceResponse.DataBean> data = new ArrayList<>();
    private String keyword;
    /**
     * Read once when the screen opens and used only for the search request; item clicks read
     * "userId" again so that a login made after opening is seen.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_service;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {

        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        // Focusing the box and forcing the soft keyboard visible lets the user type without
        // tapping first.
        mClearEditText.setFocusable(true);
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A stored value of -1 is what the item click handler treats as not logged in.
        userId = SPUtils.getInstance().getInt("userId");
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        searchServiceAdapter = new SearchServiceAdapter(mBaseActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(searchServiceAdapter);
        // The checks run in a fixed order: login requirement, then real-name requirement, then the
        // app-link prefix, then the link type. An item that needs both login and real-name checks
        // a logged-out user only against login.
        searchServiceAdapter.setOnServiceClick(new SearchServiceAdapter.SearchServiceOnItem() {
            @Override
            public void onItem(int position, SearchServiceResponse.DataBean dataBean) {

                String serviceLink = dataBean.getServiceLink();
                String serviceName = dataBean.getServiceName();
                int serviceUrlType = dataBean.getServiceUrlType();
                int isLogin = dataBean.getIsLogin();
                int isIdentify = dataBean.getIsIdentify();

                // Shows the login prompt only when the item needs login (isLogin == 1) and the
                // stored user id is -1.
                if (1 == isLogin && -1 == SPUtils.getInstance().getInt("userId")) {
                    //判断如果应用使用需要登录账号和没有登录的情况下,提示去登录
                    AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                    View dialogview = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    // The dialog closes only through its two buttons, not by tapping outside.
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tv_intro = dialogview.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = dialogview.findViewById(R.id.iv_alert_image);
                    TextView alert_finish_submit = dialogview.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = dialogview.findViewById(R.id.iv_alert_cancel);
                    tv_intro.setText("使用该应用需要您登录");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    alert_finish_submit.setText("立即登录");
                    alert_finish_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    // The transparent window background lets the custom layout's own shape show
                    // instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // The width (244 dp converted to pixels) and the custom content view are
                    // applied after show(), and the custom view replaces the builder's default
                    // content.
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(dialogview);
                } else if (1 == isIdentify && 0 == SPUtils.getInstance().getInt("isRealName")) {
                    //使用此应用需要实名认证并且没有实名认证的情况下
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                    View dialogview = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tv_intro = dialogview.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = dialogview.findViewById(R.id.iv_alert_image);
                    TextView alert_finish_submit = dialogview.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = dialogview.findViewById(R.id.iv_alert_cancel);
                    tv_intro.setText("使用该应用需要您实名认证");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                    alert_finish_submit.setText("立即认证");
                    alert_finish_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(dialogview);
                } else if (serviceLink.startsWith("hebeijishiban:")) {
                    //判断是否要打开其他的app
                    PackageManager packageManager = mBaseActivity.getPackageManager();
                    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.hanweb.android.hebeijishiban.activity");
                    if (launchIntent != null) {
                        // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than
                        // on top of this one.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mBaseActivity.startActivity(launchIntent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(dataBean.getServiceProfile());
                        intent.setData(content_url);
                        mBaseActivity.startActivity(intent);
                    }
                } else {
                    // Read again here, so a user id stored after the screen opened is the one
                    // sent.
                    int currentUserId = SPUtils.getInstance().getInt("userId");
                    // Type 2 links are signed by the server before the wallet screen opens; every
                    // other type goes to the else branch below.
                    if (serviceUrlType == 2) {
                        //判断是否是直接生成流水
                        String[] split = serviceLink.split("\\?");
                        if (split.length > 1) {
                            final String url = split[0];
                            String signUrl = Constants.BASE_URL + "/szhj/app/pay/sign?userId=" + currentUserId + "&" + split[1];
                            mCompositeDisposable.add(RxManager.getService(ApiService.class).getJHPayParam(signUrl)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(responseBody -> {
                                        // The raw body is parsed with Gson into JHPayParamBean.
                                        // Its Tprt_Parm and Bsn_Data values go to
                                        // WalletMainActivity together with the path before '?' and
                                        // the fixed versionflag "2" and Tprt_Mode "1".
                                        String body = responseBody.string();
                                        Gson gson = new Gson();
                                        JHPayParamBean jhPayParamBean = gson.fromJson(body, JHPayParamBean.class);
                                        Intent intent = new Intent(mBaseActivity, WalletMainActivity.class);
                                        String tprt_Parm = jhPayParamBean.getData().getTprt_Parm();
                                        String bsn_Data = jhPayParamBean.getData().getBsn_Data();
                                        intent.putExtra("versionflag", "2");
                                        intent.putExtra("url", url);
                                        intent.putExtra("Tprt_Mode", "1");
                                        intent.putExtra("Tprt_Parm", tprt_Parm);
                                        intent.putExtra("Bsn_Data", bsn_Data);
                                        mBaseActivity.startActivity(intent);
                                    }, throwable -> ToastUtils.showShort(throwable.getMessage())));
                        }
                    } else {
                        // This one service name opens a specific installed app, or a download page
                        // in the browser when that app is missing.
                        if (serviceName.equals("个人开户")) {
                            PackageManager packageManager = mBaseActivity.getPackageManager();
                            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.ccb.loongpay");
                            if (launchIntent != null) {
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mBaseActivity.startActivity(launchIntent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse("http://m2.ccb.com/cn/mobilev3/pay/pay_download.html");
                                intent.setData(content_url);
                                mBaseActivity.startActivity(intent);
                            }
                        } else {
                            // The current user id is added as a "userId" query parameter by
                            // UrlConnetUtils before the page opens in the in-app web view.
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", String.valueOf(currentUserId));
                            //处理URl
                            String url = UrlConnetUtils.connetUrlParams(serviceLink, map);
                            WebShowViewActivity.start(mBaseActivity, url);
                        }
                    }
                }
            }
        });
    }

    /**
     * Wires the cancel button, the keyboard search action and clearing of the text box.
     */
    private void initListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key from a hardware keyboard, so both that key
                // and the soft keyboard's search button trigger a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    keyword = mClearEditText.getText().toString().trim();
                    // A blank or whitespace-only keyword hides both the list and the empty layout,
                    // and returns true to consume the action without a request.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShort("请输入查询条件");
                        mRecyclerView.setVisibility(View.GONE);
                        mNullLayout.setVisibility(View.GONE);
                        return true;
                    }
                    // Uses the userId field cached at startup, not a fresh preference read.
                    mCompositeDisposable.add(RxManager.getService(ApiService.class).searchService(keyword, userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(searchResponse -> {
                                data = searchResponse.getData();
                                // A null or empty data list shows the empty-result layout;
                                // otherwise the adapter gets the new list.
                                if (data != null && data.size() > 0) {
                                    searchServiceAdapter.setList(data);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mNullLayout.setVisibility(View.GONE);
                                } else {
                                    mNullLayout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }, throwable -> ToastUtils.showShort(throwable.getMessage())));
                    // The keyboard is hidden as soon as the request is sent, without waiting for
                    // the response.
                    hideKeyboard(mClearEditText);
                }
                // A triggered search still returns false, so the action is not consumed and the
                // editor's default handling also runs.
                return false;
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides both the old results and the empty layout, so nothing
                // stale shows. The adapter's list is left as it was.
                if (s.length() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mNullLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void hideKeyboard(View view) {
        // Flags 0 hides the keyboard whether it was opened explicitly or implicitly.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

}
