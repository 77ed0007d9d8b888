/*
 * Shows the home news-messages screen: a search bar that opens MessageSearchActivity, and tabs
 * over swipeable pages, one page per news category. The view logic wires the search click, then
 * requests the categories for the inherited userId on an IO thread and handles the reply on the
 * main thread. A non-empty reply fills mFragmentList with one MessageChildFragment per category
 * before the inner adapter is installed. The adapter reads both lists by position, so their sizes
 * must match.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.MessageSearchActivity;
import net.ixlerex.zhsc.response.MessageNavigationResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

    /**
     *    desc   : 首页新闻消息fragment
     */
    public class MainNewMessageFragment extends BaseFragment {


        @BindView(R.id.ll_new_message_search)
        LinearLayout mMessageSearchLl;
        @BindView(R.id.tl_message)
        TabLayout mMessageTl;
        @BindView(R.id.vp_message)
        ViewPager mMessageVp;

        //定义一个标签集合，用于存放标签LIST
        private List<MessageNavigationResponse.DataBean.NewsCatalogListBean> newsCatalogList = new ArrayList<>();
        /**
         * Holds one MessageChildFragment per category, in the same order as newsCatalogList; the
         * adapter hands out these instances instead of creating new ones.
         */
        private List<Fragment> mFragmentList = new ArrayList<>();
        private MessageAdapter mMessageAdapter;

        @Override
        protected View initView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.fragment_new_message, container, false);
        }

        public static MainNewMessageFragment newInstance() {
            return new MainNewMessageFragment();
        }

        @Override
        protected void doViewLogic(Bundle savedInstanceState) {
            // The click listener is attached before the request starts, so search works while the
            // categories load or if the request fails.
            initListener();
            initData();
        }

        private void initListener() {
            this.mMessageSearchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转 消息搜索activity
                    startActivity(new Intent(mBaseActivity, MessageSearchActivity.class));
                }
            });
        }

        /**
         * 获取 消息 标签
         */
        private void initData() {
            // The subscription is added to mCompositeDisposable, which is not declared here. A
            // failure shows the throwable's message as a long toast and leaves the pager without
            // an adapter.
            mCompositeDisposable.add(RxManager.getService(ApiService.class).getNavigationData(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(navigationResponse -> {
                        // The list reference is replaced with the response's list; when that list
                        // is null or empty, no pages or tabs are set up.
                        this.newsCatalogList = navigationResponse.getData().getNewsCatalogList();
                        if (this.newsCatalogList != null && this.newsCatalogList.size() > 0) {
                            //设置fragment
                            for (int i = 0; i < this.newsCatalogList.size(); i++) {
                                mFragmentList.add(new MessageChildFragment());
                            }

                            // The child fragment manager makes the pages belong to this fragment.
                            // For three categories this gives three pages, and an off-screen limit
                            // of three keeps every page alive once it is created.
                            mMessageAdapter = new MessageAdapter(getChildFragmentManager());
                            mMessageVp.setAdapter(mMessageAdapter);
                            /** 将TabLayout和ViewPager关联起来 */
                            mMessageTl.setupWithViewPager(mMessageVp);
                            /** 使ViewPager的缓存数为标签数量 */
                            mMessageVp.setOffscreenPageLimit(this.newsCatalogList.size());

                            // 点击效果颜色
                            mMessageTl.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.lucency_white)));
                        }
                    }, throwable -> ToastUtilsCustom.showLong(throwable.getMessage())));
        }

        /**
         * getCount and the tab titles come from newsCatalogList, and the pages come from
         * mFragmentList at the same index.
         */
        class MessageAdapter extends FragmentPagerAdapter {

            public MessageAdapter(FragmentManager fm) {
                super(fm);
            }


            /**
             * 设置标签选项名称
             */
            @Override
            public CharSequence getPageTitle(int position) {
                return newsCatalogList.get(position).getCategoryName();
            }


            /**
             * 定位fragment
             */
            @Override
            public Fragment getItem(int i) {
                Fragment fragment = null;
                // Returns null when no fragments were built; otherwise it returns the stored
                // instance for position i.
                if (!mFragmentList.isEmpty()) {
                    fragment = mFragmentList.get(i);

                    //Bundle对象
                    Bundle bundle = new Bundle();
                    // Each page learns its category through the categoryId argument; the page at
                    // position 1 receives the id of the second category in the response.
                    bundle.putInt("categoryId", newsCatalogList.get(i).getCategoryId());
                    fragment.setArguments(bundle);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return newsCatalogList.size();
            }
        }

    }
