/*
 * A search screen for messages that sends the typed keyword and the stored user id to the search
 * API and shows the results in a list. Pressing search or Enter runs the request on an io thread,
 * and the result is handled on the main thread. A non-empty result fills the adapter and passes it
 * the keyword. An empty or null result shows the no-data layout. Tapping a row opens its url,
 * prefixed with Constants.BASE_URL, in the web page screen. The data field is shared between the
 * search callback and the click handler, and doViewLogic builds the adapter before it attaches the
 * listeners.
 */
package net.ixlerex.zhsc.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.MessageSearchAdapter;
import net.ixlerex.zhsc.response.MessageSearchResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 描述 :我的-搜索
 */
public class MessageSearchActivity extends BaseActivity {
    @BindView(R.id.iv_message_back)
    ImageView messageSearchBackIv;//返回
    @BindView(R.id.et_message_search_text)
    ClearEditText messageSearchContentEt;//搜索内容
    @BindView(R.id.rv_message_search_recycler)
    RecyclerView messageSearchListRv;//列表
    @BindView(R.id.rl_not_data_layout)
    RelativeLayout messageNotContentRl;//无消息布局
    /**
     * Starts as the empty list handed to the adapter. Each search response replaces it, and the
     * item click handler reads rows from whatever list it currently holds.
     */
    private List<MessageSearchResponse.DataBean> data = new ArrayList<>();
    private MessageSearchAdapter messageSearchAdapter;
    /**
     * The last trimmed search text. It is also passed to the adapter after a non-empty result.
     */
    private String keyword;
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_search;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        // Colours the status bar, then gives the search field focus and forces the soft keyboard
        // open so the user can type straight away.
        StatusBarUtils.setColor(MessageSearchActivity.this, getResources().getColor(R.color.search_color));
        messageSearchContentEt.setFocusable(true);
        messageSearchContentEt.setFocusableInTouchMode(true);
        messageSearchContentEt.requestFocus();
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Read once when the screen opens, so every search sends this same id.
        userId = SPUtils.getInstance().getInt("userId");
        // Must run before initListener, because the search callback calls setNewData and
        // setKeyword on the adapter created here.
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        messageSearchAdapter = new MessageSearchAdapter(R.layout.recycle_item_message_search, data);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        messageSearchListRv.setLayoutManager(manager);
        messageSearchListRv.setAdapter(messageSearchAdapter);
        messageSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Indexes the data field, not the adapter, so it relies on the field holding the
                // list the adapter was last given by setNewData.
                String url = data.get(position).getUrl();
                WebShowViewActivity.start(MessageSearchActivity.this.mBaseActivity, Constants.BASE_URL + url);
            }
        });


    }


    private void initListener() {
        messageSearchBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageSearchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL (0) is the action an Enter key sends.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {//IME_ACTION_SEARCH搜索的类型,EditorInfo.IME_NULL点击软键盘的回车键
                    // Leading and trailing spaces are trimmed, so input made only of spaces counts
                    // as empty.
                    keyword = messageSearchContentEt.getText().toString().trim();
                    // An empty keyword sends no request. It hides both the list and the no-data
                    // layout, and returns true to consume the action.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showShort("请输入查询条件");
                        messageSearchListRv.setVisibility(View.GONE);
                        messageNotContentRl.setVisibility(View.GONE);
                        return true;
                    }
                    // The subscription is added to the base class's mCompositeDisposable. The
                    // network call runs on Schedulers.io(), and the view updates run on the main
                    // thread.
                    mCompositeDisposable.add(RxManager.getService(ApiService.class).
                            getMessageSearch(keyword, userId).subscribeOn(
                            Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        data = response.getData();
                        // A null list and a zero-size list both take the else branch, which shows
                        // the no-data layout instead of the list.
                        if (data != null && data.size() > 0) {
                            messageSearchAdapter.setNewData(data);
                            messageSearchAdapter.setKeyword(keyword);
                            messageSearchListRv.setVisibility(View.VISIBLE);
                            messageNotContentRl.setVisibility(View.GONE);
                        } else {
                            messageNotContentRl.setVisibility(View.VISIBLE);
                            messageSearchListRv.setVisibility(View.GONE);
                        }
                    }, throwable -> ToastUtils.showShort(throwable.getMessage())));
                    // Runs right after subscribing, so the keyboard hides before the response
                    // arrives.
                    hideKeyboard(messageSearchContentEt);
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs. Only the empty-keyword branch returns true.
                return false;
            }
        });
        messageSearchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field, by deleting text or with ClearEditText's clear control, puts
                // the screen back to its blank state with neither the list nor the no-data layout
                // visible.
                if (s.length() == 0) {
                    messageSearchListRv.setVisibility(View.GONE);
                    messageNotContentRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        // Gets the input method service from the view's context and hides the keyboard attached to
        // that view's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
