/*
 * Shows service entries from the home endpoint in a four-column grid, lets the user reorder them
 * by long-press dragging and removes an entry on an item child click. doViewLogic builds the
 * adapter and drag helper first, then starts the request, so testAdapter exists when the response
 * arrives. The response body is parsed with Gson, and services from groups whose style is "1001"
 * are copied into serviceList. That one list instance is shared by the adapter, the drag
 * callback's move call and removeData, so every change made through any of them is seen by the
 * others.
 */
package net.ixlerex.zhsc.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.TestAdapter;
import net.ixlerex.zhsc.imageloder.GridItemDecoration;
import net.ixlerex.zhsc.response.HomeResponse;
import net.ixlerex.zhsc.service.ApiService;

import okhttp3.ResponseBody;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class TestActivity extends BaseActivity {
    /**
     * Filled by TestActivity_ViewBinding, which looks the view up by the rv_test id.
     */
    @BindView(R.id.rv_test)
    RecyclerView testListRv;
    private ItemTouchHelper.Callback mItemTouchCallback;
    private ItemTouchHelper mItemTouchHelper;
    private Vibrator vibrator;
    /**
     * Copy of every group from the latest response that carried data; cleared before each refill.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();
    private TestAdapter testAdapter;
    /**
     * The list instance handed to the adapter and to the drag and remove code; only services from
     * style "1001" groups are added.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        vibrator = (Vibrator) mBaseActivity.getSystemService(VIBRATOR_SERVICE);


        // Must run before initData so the adapter the response handler updates is already built.
        initAdapter();
        initData();
    }

    private void initAdapter() {
        // Drag starts on long press; swiping is turned off, so items can only be reordered, never
        // swiped away.
        mItemTouchCallback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            /**
             * 网格中可向 UP 、DOWN、 LEFT 、RIGHT 四个方向拖拽，不可滑动
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // All four directions are allowed because a grid cell can need to move sideways as
                // well as between rows; swipe flags are zero.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // The adapter gets both holders' current positions and the shared list; returning
                // true tells ItemTouchHelper the move happened so dragging continues from the new
                // slot.
                testAdapter.move(source.getAdapterPosition(), target.getAdapterPosition(), serviceList);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }

            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            }
        };
        // The adapter receives serviceList itself, so later changes to that list are what it
        // shows.
        testAdapter = new TestAdapter(R.layout.item_main_tab_list, serviceList);
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        // Four columns, filled row by row from the top.
        GridLayoutManager manager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);

        testListRv.setLayoutManager(manager);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(mBaseActivity)
                .setHorizontalSpan(2f)
                .setVerticalSpan(2f)
                .setColorResource(R.color.color_white)
                .setShowLastLine(false)
                .build();
        testListRv.addItemDecoration(itemDecoration);
        mItemTouchHelper.attachToRecyclerView(testListRv);
        testListRv.setAdapter(testAdapter);

        testListRv.setItemAnimator(new DefaultItemAnimator());
        testAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });
        testAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's position is used directly as the index into serviceList.
                removeData(position);

            }
        });

    }

    public void removeData(int position) {
        // Position must lie inside the list or remove throws; removing from the shared list is
        // what the adapter then shows.
        serviceList.remove(position);
        testAdapter.notifyItemRemoved(position);
        // The full refresh after the removal notice rebinds every remaining row, so rows below the
        // removed one get their new positions.
        testAdapter.notifyDataSetChanged();
    }

    private void initData() {

        int userId = SPUtils.getInstance().getInt("userId");
        showLoadDialog("加载中...");
        // The subscription is added to mCompositeDisposable, which is kept by the base activity.
        mCompositeDisposable.add(
                RxManager.getService(ApiService.class)
                        .homeResponse(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((ResponseBody responseBody) -> {
                            hideLoadDialog();
                            // Reads the whole body into memory; an exception thrown in this
                            // handler is routed to the error handler below.
                            String body = responseBody.string();
                            ToastUtils.showShort("" + body);
                            showServices(body);
                        }, (Throwable throwable) -> {
                            // On error the dialog is closed and the message is shown.
                            hideLoadDialog();
                            ToastUtils.showShort(throwable.getMessage());
                        }));
    }

    /**
     * 处理数据
     */
    private void showServices(String body) {
        HomeResponse homeResponse = new Gson().fromJson(body, HomeResponse.class);
        LogUtils.d("home", homeResponse);
        HomeResponse.DataBean data = homeResponse.getData();
        // When data is missing, both lists keep what they held before.
        if (data != null) {
            appGroups.clear();
            // When groups are missing or empty, appGroups stays empty but serviceList keeps its
            // earlier entries.
            if (data.getAppGroups() != null && data.getAppGroups().size() > 0) {
                appGroups.addAll(data.getAppGroups());
                ToastUtils.showShort("" + appGroups.size());
                serviceList.clear();
                for (int i = 0; i < appGroups.size(); i++) {
                    // For groups styled "1002", "1001", "1001", services of the second and third
                    // are appended in that order, and setNewData runs once per match with the same
                    // list.
                    if (appGroups.get(i).getStyle().equals("1001")) {
                        // Index i points to the same group as appGroups.get(i), since appGroups
                        // was just filled from this list in order.
                        serviceList.addAll(data.getAppGroups().get(i).getServiceList());
                        testAdapter.setNewData(serviceList);
                    }
                }
            }
        }
    }
}
