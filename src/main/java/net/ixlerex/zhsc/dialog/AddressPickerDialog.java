/*
 * Shows a bottom-anchored dialog that walks through five nested address levels, province to
 * village, each level a RecyclerView page in a ViewPager with a TabLayout strip. initData must
 * supply the province list and the four full child lists before the dialog is first shown. Each
 * click puts the chosen name in its tab title, refills the next level's list by parent id and
 * moves to that tab; changing a level clears every level below it. A village click reports
 * positions, names and ids to the AreaPickerViewCallback and closes the dialog.
 */
package net.ixlerex.zhsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.CityAdapter;
import net.ixlerex.zhsc.adapter.CountyAdapter;
import net.ixlerex.zhsc.adapter.ProvinceAdapter;
import net.ixlerex.zhsc.adapter.TownAdapter;
import net.ixlerex.zhsc.adapter.ViewPagersAdapter;
import net.ixlerex.zhsc.adapter.VillageAdapter;
import net.ixlerex.zhsc.bean.CityEntity;
import net.ixlerex.zhsc.bean.CountyEntity;
import net.ixlerex.zhsc.bean.ProvinceEntity;
import net.ixlerex.zhsc.bean.TownEntity;
import net.ixlerex.zhsc.bean.VillageEntity;

public class AddressPickerDialog extends Dialog {

    private Context mContext;
    private TabLayout mTabLayout;
    private ViewPager mVp;
    private ViewPagersAdapter mViewPagersAdapter;
    /**
     * Tab titles: one chosen name per level reached, followed by a single placeholder for the next
     * level. The list is handed to ViewPagersAdapter and edited in place by the click handlers.
     */
    private List<String> titles;
    private RecyclerView provinceRv, cityRv, areaRv, townRv, villageRv;
    /**
     * Lists behind the five adapters. initData replaces the province list. The other four are
     * cleared and refilled in place, so each adapter keeps the list object it received in
     * onCreate.
     */
    private List<ProvinceEntity> mProvinceEntityList = new ArrayList<>();
    private List<CityEntity> mCityEntityList = new ArrayList<>();
    private List<CountyEntity> mCountyEntityList = new ArrayList<>();
    private List<TownEntity> mTownEntityList = new ArrayList<>();
    private List<VillageEntity> mVillageEntityList = new ArrayList<>();
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private CountyAdapter mCountyAdapter;
    private TownAdapter mTownAdapter;
    private VillageAdapter mVillageAdapter;
    /**
     * Full, unfiltered child lists from initData, which the get*List filters scan by parent id.
     */
    private List<CityEntity> cities;
    private List<CountyEntity> areas;
    private List<TownEntity> towns;
    private List<VillageEntity> villages;

    /**
     * Position of the latest click at each level, as an index into the filtered list on that page,
     * not into the full list.
     */
    private int provinceSelected = -1;
    private int citySelected = -1;
    private int areaSelected = -1;
    private int townSelected = -1;
    private int villageSelected = -1;
    /**
     * Position of the previous click at each level, or -1 when that level has no choice yet. The
     * handlers compare it with the new position to tell a first pick from a change. When a parent
     * changes they reset the lower levels to -1, so the next click there counts as a first pick.
     */
    private int oldProvinceSelected = -1;
    private int oldCitySelected = -1;
    private int oldAreaSelected = -1;
    private int oldTownSelected = -1;
    private int oldVillageSelected = -1;

    private AreaPickerViewCallback areaPickerViewCallback;

    /**
     * Must be set before a village is tapped, because the village handler calls this callback
     * unconditionally.
     */
    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    public AddressPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_pickerview);
        // Anchors the window to the bottom edge, stretches it to full width and applies the
        // PickerAnim window animation.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PickerAnim);

        titles = new ArrayList<>();
        titles.add("请选择");

        findViewById(R.id.iv_address_close).setOnClickListener(v -> dismiss());

        mTabLayout = findViewById(R.id.tl_address_tab);
        mVp = findViewById(R.id.vp_address_pager);
        // Every page inflates the same layout, so each page has its own RecyclerView under the
        // shared rv_address_list id.
        View provinceView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View cityView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View areaView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View townView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View villageView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);

        provinceRv = provinceView.findViewById(R.id.rv_address_list);
        cityRv = cityView.findViewById(R.id.rv_address_list);
        areaRv = areaView.findViewById(R.id.rv_address_list);
        townRv = townView.findViewById(R.id.rv_address_list);
        villageRv = villageView.findViewById(R.id.rv_address_list);

        // Page order is province, city, county, town, village; the tab indexes 0 to 4 used by the
        // handlers and by onPageSelected depend on it.
        List<View> views = new ArrayList<>();
        views.add(provinceView);
        views.add(cityView);
        views.add(areaView);
        views.add(townView);
        views.add(villageView);


        mViewPagersAdapter = new ViewPagersAdapter(views, titles);
        mVp.setAdapter(mViewPagersAdapter);

        mTabLayout.setupWithViewPager(mVp);

        // Each adapter wraps the list that this field holds at this moment. For the province list,
        // that means initData has to run before onCreate.
        mProvinceAdapter = new ProvinceAdapter(R.layout.item_address, mProvinceEntityList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        provinceRv.setLayoutManager(layoutManager);
        provinceRv.setAdapter(mProvinceAdapter);

        mCityAdapter = new CityAdapter(R.layout.item_address, mCityEntityList);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        cityRv.setLayoutManager(layoutManager2);
        cityRv.setAdapter(mCityAdapter);

        mCountyAdapter = new CountyAdapter(R.layout.item_address, mCountyEntityList);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        areaRv.setLayoutManager(layoutManager3);
        areaRv.setAdapter(mCountyAdapter);

        mTownAdapter = new TownAdapter(R.layout.item_address, mTownEntityList);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mContext);
        townRv.setLayoutManager(layoutManager4);
        townRv.setAdapter(mTownAdapter);

        mVillageAdapter = new VillageAdapter(R.layout.item_address, mVillageEntityList);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(mContext);
        villageRv.setLayoutManager(layoutManager5);
        villageRv.setAdapter(mVillageAdapter);

        // Handlers are attached only after all adapters exist, because each handler notifies the
        // adapters of the levels below it.
        setProvinceListener();
        setCityListener();
        setAreaListener();
        setTownListener();
        setVillageListener();
        addViewPagerListener();
    }

    /**
     * The first pick puts the placeholder at slot 1 and fills the city list. A different province
     * trims the titles back to its name plus the placeholder, empties all four lower lists,
     * refills the cities, resets the lower old positions and unmarks the previous row. Tapping the
     * same province again changes no list or title but still moves to the city tab.
     */
    private void setProvinceListener() {
        mProvinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            mProvinceEntityList.get(position).setStatus(true);
            titles.set(0, mProvinceEntityList.get(position).getProvinceName());
            provinceSelected=position;
            if (oldProvinceSelected == -1) {
                titles.add(1, "请选择");
                // The filter appends to this same list and returns it, so it has to be emptied
                // first.
                mCityEntityList.clear();
                mCityEntityList = getCityList(mProvinceEntityList.get(position).getProvinceId());
            }
            if (oldProvinceSelected != -1 && oldProvinceSelected != provinceSelected) {
                // The title count shows how deep the old chain went, and each case trims it to two
                // entries. Example: province, city, county, placeholder (size 4) becomes province,
                // placeholder after set(1), remove(3) and remove(2).
                switch (titles.size()) {
                    case 1:
                        titles.add("请选择");
                        break;
                    case 2:
                        titles.set(1, "请选择");
                        break;
                    case 3:
                        titles.set(1, "请选择");
                        titles.remove(2);
                        break;
                    case 4:
                        titles.set(1, "请选择");
                        titles.remove(3);
                        titles.remove(2);
                        break;
                    case 5:
                        titles.set(1, "请选择");
                        // Index 4 is removed before 3 and 2; the other order would shrink the list
                        // and make remove(4) throw.
                        titles.remove(4);
                        titles.remove(3);
                        titles.remove(2);
                        break;
                }
                mCityEntityList.clear();
                mCountyEntityList.clear();
                mTownEntityList.clear();
                mVillageEntityList.clear();
                mCityEntityList = getCityList(mProvinceEntityList.get(position).getProvinceId());
                oldVillageSelected = -1;
                oldTownSelected = -1;
                oldAreaSelected = -1;
                oldCitySelected = -1;
                // oldProvinceSelected still holds the previous position here; it is updated only
                // after this block.
                mProvinceEntityList.get(oldProvinceSelected).setStatus(false);
            }

            oldProvinceSelected = provinceSelected;

            mProvinceAdapter.notifyDataSetChanged();
            mCityAdapter.notifyDataSetChanged();
            mCountyAdapter.notifyDataSetChanged();
            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            // Rebuilds the tabs from the pager adapter after the title edits, then selects the
            // city tab. requireNonNull throws NullPointerException if there is no tab at that
            // index.
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            Objects.requireNonNull(mTabLayout.getTabAt(1)).select();
        });

    }

    /**
     * Same pattern one level down: slot 1 takes the city name and slot 2 the placeholder. A change
     * of city trims the titles to three entries, refills the counties and empties towns and
     * villages.
     */
    private void setCityListener() {
        mCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCityEntityList.get(position).setStatus(true);
            citySelected=position;
            titles.set(1, mCityEntityList.get(position).getCityName());
            if (oldCitySelected == -1) {
                titles.add(2, "请选择");
                mCountyEntityList.clear();
                mCountyEntityList = getAreaList(mCityEntityList.get(position).getCityId());
            }
            if (oldCitySelected != -1 && oldCitySelected != citySelected) {
                // Example: province, city, county, town, placeholder (size 5) becomes province,
                // new city, placeholder after set(2), remove(4) and remove(3).
                switch (titles.size()) {
                    case 2:
                        titles.add("请选择");
                        break;
                    case 3:
                        titles.set(2, "请选择");
                        break;
                    case 4:
                        titles.set(2, "请选择");
                        titles.remove(3);
                        break;
                    case 5:
                        titles.set(2, "请选择");
                        titles.remove(4);
                        titles.remove(3);
                        break;
                }
                mCountyEntityList.clear();
                mTownEntityList.clear();
                mVillageEntityList.clear();

                mCountyEntityList = getAreaList(mCityEntityList.get(position).getCityId());
                oldVillageSelected = -1;
                oldTownSelected = -1;
                oldAreaSelected = -1;
                mCityEntityList.get(oldCitySelected).setStatus(false);
            }
            oldCitySelected = citySelected;

            mCityAdapter.notifyDataSetChanged();
            mCountyAdapter.notifyDataSetChanged();
            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            Objects.requireNonNull(mTabLayout.getTabAt(2)).select();
        });
    }

    /**
     * County level: slot 2 takes the name and slot 3 the placeholder. A change keeps four titles,
     * refills the towns, empties the villages and then selects tab 3.
     */
    private void setAreaListener() {
        mCountyAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCountyEntityList.get(position).setStatus(true);
            areaSelected = position;
            titles.set(2, mCountyEntityList.get(position).getCountyName());
            if (oldAreaSelected == -1) {
                titles.add(3, "请选择");
                mTownEntityList.clear();
                mTownEntityList = getTownList(mCountyEntityList.get(position).getCountyId());
            }
            if (oldAreaSelected != -1 && oldAreaSelected != areaSelected) {
                switch (titles.size()) {
                    case 3:
                        titles.add("请选择");
                        break;
                    case 4:
                        titles.set(3, "请选择");
                        break;
                    case 5:
                        titles.set(3, "请选择");
                        titles.remove(4);
                        break;

                }
                mTownEntityList.clear();
                mVillageEntityList.clear();

                mTownEntityList = getTownList(mCountyEntityList.get(position).getCountyId());
                oldVillageSelected = -1;
                oldTownSelected = -1;
                mCountyEntityList.get(oldAreaSelected).setStatus(false);
            }
            oldAreaSelected = areaSelected;

            mCountyAdapter.notifyDataSetChanged();
            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            Objects.requireNonNull(mTabLayout.getTabAt(3)).select();
        });
    }

    /**
     * Town level: slot 3 takes the name and slot 4 the placeholder. A change refills the villages
     * and resets the village position. There is nothing below village, so no titles past slot 4
     * need removing.
     */
    private void setTownListener() {
        mTownAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTownEntityList.get(position).setStatus(true);
            townSelected = position;
            titles.set(3, mTownEntityList.get(position).getTownName());
            if (oldTownSelected == -1) {
                titles.add(4, "请选择");
                mVillageEntityList.clear();
                mVillageEntityList = getVillagesList(mTownEntityList.get(position).getTownId());
            }
            if (oldTownSelected != -1 && oldTownSelected != townSelected) {
                switch (titles.size()) {
                    case 4:
                        titles.add("请选择");
                        break;
                    case 5:
                        titles.set(4, "请选择");
                        break;
                }
                mVillageEntityList.clear();
                mVillageEntityList = getVillagesList(mTownEntityList.get(position).getTownId());
                oldVillageSelected = -1;
                mTownEntityList.get(oldTownSelected).setStatus(false);
            }
            oldTownSelected = townSelected;

            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            oldTownSelected = townSelected;
            Objects.requireNonNull(mTabLayout.getTabAt(4)).select();
        });
    }

    /**
     * Last level: no placeholder is added and nothing below is cleared. The village name fills
     * slot 4, the previous village row is unmarked, and the five selections go to the callback
     * before the dialog closes.
     */
    private void setVillageListener() {
        mVillageAdapter.setOnItemClickListener((adapter, view, position) -> {
            mVillageEntityList.get(position).setStatus(true);
            villageSelected = position;
            titles.set(4, mVillageEntityList.get(position).getVillageName());
            // oldVillageSelected is -1 after any upper-level change, so an index from a former
            // village list is never used to unmark a row here.
            if (oldVillageSelected != -1 && oldVillageSelected != villageSelected) {
                mVillageEntityList.get(oldVillageSelected).setStatus(false);
            }

            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            oldVillageSelected = villageSelected;
            // The positions index the filtered lists. For example, the third city under the chosen
            // province is 2, wherever it sits in the full city list.
            areaPickerViewCallback.callback(provinceSelected, citySelected, areaSelected, townSelected, villageSelected);
            areaPickerViewCallback.addressCallBack(mProvinceEntityList.get(provinceSelected).getProvinceName(),
                    mCityEntityList.get(citySelected).getCityName(),
                    mCountyEntityList.get(areaSelected).getCountyName(),
                    mTownEntityList.get(townSelected).getTownName(),
                    mVillageEntityList.get(villageSelected).getVillageName());

            areaPickerViewCallback.addressIdCallBack(mProvinceEntityList.get(provinceSelected).getProvinceId(),
                    mCityEntityList.get(citySelected).getCityId(),
                    mCountyEntityList.get(areaSelected).getCountyId(),
                    mTownEntityList.get(townSelected).getTownId(),
                    mVillageEntityList.get(villageSelected).getVillageId());
            dismiss();
        });
    }


    private void addViewPagerListener() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        provinceRv.scrollToPosition(oldProvinceSelected != -1 ? oldProvinceSelected : 0);
                        break;
                    case 1:
                        cityRv.scrollToPosition(oldCitySelected != -1 ? oldCitySelected : 0);
                        break;
                    case 2:
                        areaRv.scrollToPosition(oldAreaSelected != -1 ? oldAreaSelected : 0);
                        break;
                    case 3:
                        townRv.scrollToPosition(oldTownSelected != -1 ? oldTownSelected : 0);
                        break;
                    case 4:
                        villageRv.scrollToPosition(oldVillageSelected != -1 ? oldVillageSelected : 0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Receives the final choice three ways; each varargs call passes five values in province,
     * city, county, town, village order.
     */
    public interface AreaPickerViewCallback {
        void callback(int... positions);

        void addressCallBack(String... address);

        void addressIdCallBack(String... addressIds);
    }


    /**
     * Must run before the first show: p becomes the province adapter's list in onCreate, and the
     * other four lists are scanned on every click. The filters below write status flags into the
     * elements of these lists.
     */
    public void initData(List<ProvinceEntity> p, List<CityEntity> c, List<CountyEntity> a, List<TownEntity> t, List<VillageEntity> v) {
        mProvinceEntityList = p;
        cities = c;
        areas = a;
        towns = t;
        villages = v;
    }

    /**
     * Clears the status flag of every city in the full list, so no mark survives an earlier pass.
     * It appends each city whose parent id equals parentId; TextUtils.equals also counts two nulls
     * as equal. It returns mCityEntityList itself, so callers clear that list first or earlier
     * rows would remain.
     */
    private List<CityEntity> getCityList(String parentId) {
        for (CityEntity city : cities) {
            city.setStatus(false);
            if (TextUtils.equals(city.getCityParentId(), parentId)) {
                mCityEntityList.add(city);
            }
        }
        return mCityEntityList;
    }

    /**
     * Same filter as getCityList, over counties, into mCountyEntityList.
     */
    private List<CountyEntity> getAreaList(String parentId) {
        for (CountyEntity area : areas) {
            area.setStatus(false);
            if (TextUtils.equals(area.getCountyParentId(), parentId)) {
                mCountyEntityList.add(area);
            }
        }
        return mCountyEntityList;
    }

    /**
     * Same filter as getCityList, over towns, into mTownEntityList.
     */
    private List<TownEntity> getTownList(String parentId) {
        for (TownEntity town : towns) {
            town.setStatus(false);
            if (TextUtils.equals(town.getTownParentId(), parentId)) {
                mTownEntityList.add(town);
            }
        }
        return mTownEntityList;
    }

    /**
     * Same filter as getCityList, over villages, into mVillageEntityList.
     */
    private List<VillageEntity> getVillagesList(String parentId) {
        for (VillageEntity village : villages) {
            village.setStatus(false);
            if (TextUtils.equals(village.getVillageParentId(), parentId)) {
                mVillageEntityList.add(village);
            }
        }
        return mVillageEntityList;
    }

 
}
