/*
 * Exercises the five-level address picker dialog: province, city, county, town, village. A fixed
 * tree is built in which each level's entries point to their parent's id. The test taps rows by
 * their text and reads the tab titles to check two things. Re-picking at one level keeps the tabs
 * above it. Jumping back to a higher tab and changing it drops every tab below. A final pick down
 * to a village closes the dialog and reports the names, then the ids, through the callback.
 */
package net.ixlerex.zhsc.dialog;

import com.google.android.material.tabs.TabLayout;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.CityEntity;
import net.ixlerex.zhsc.bean.CountyEntity;
import net.ixlerex.zhsc.bean.ProvinceEntity;
import net.ixlerex.zhsc.bean.TownEntity;
import net.ixlerex.zhsc.bean.VillageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static net.ixlerex.zhsc.AccountLoginTest.idle;
import static net.ixlerex.zhsc.AccountLoginTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AddressPickerDialogTest {
    private AddressPickerDialog dialog;

    /**
     * Taps the rows whose text matches each name, in the order given, inside the dialog's own
     * window.
     */
    private void tap(String... names) {
        for (String name : names) tapRow(dialog.getWindow().getDecorView(), name);
    }

    /** The tab titles shown; then taps tab tapTab (-1: none). */
    private String tabs(int tapTab) {
        TabLayout tabs = dialog.findViewById(R.id.tl_address_tab);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) s.append(tabs.getTabAt(i).getText()).append('/');
        if (tapTab >= 0) tabs.getTabAt(tapTab).view.performClick();
        idle();
        return s.toString();
    }

    @Test
    public void changingAHigherLevelDropsTheTabsBelowIt() {
        // Provinces P1 (cities C1, C2) and P2 (C3); counties C1: A1, A2, C2: A3, C3: A4; one town and village each.
        List<ProvinceEntity> p = Arrays.asList(new ProvinceEntity("1", "P1", "0", false), new ProvinceEntity("2", "P2", "0", false));
        List<CityEntity> c = Arrays.asList(new CityEntity("11", "C1", "1", false), new CityEntity("12", "C2", "1", false),
                new CityEntity("21", "C3", "2", false));
        List<CountyEntity> a = new ArrayList<>();
        List<TownEntity> t = new ArrayList<>();
        List<VillageEntity> v = new ArrayList<>();
        // Each pair is a county id and its city id; a town's id is its county's plus "1" and a
        // village's is its county's plus "11", so A1 is 111, T1 1111 and V1 11111.
        String[][] counties = {{"111", "11"}, {"112", "11"}, {"121", "12"}, {"211", "21"}};
        for (int i = 0; i < counties.length; i++) {
            a.add(new CountyEntity(counties[i][0], "A" + (i + 1), counties[i][1], false));
            t.add(new TownEntity(counties[i][0] + "1", "T" + (i + 1), counties[i][0], false));
            v.add(new VillageEntity(counties[i][0] + "11", "V" + (i + 1), counties[i][0] + "1", false));
        }
        List<String> picked = new ArrayList<>();
        // The dialog needs an Activity context, so a LoginActivity is built only to host it.
        dialog = new AddressPickerDialog(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.style.Dialog);
        dialog.setAreaPickerViewCallback(new AddressPickerDialog.AreaPickerViewCallback() {
            public void callback(int... positions) {
            }

            // Both callbacks append to one list, so the final check also fixes their order: names
            // first, then ids.
            public void addressCallBack(String... address) {
                picked.addAll(Arrays.asList(address));
            }

            public void addressIdCallBack(String... ids) {
                picked.addAll(Arrays.asList(ids));
            }
        });
        dialog.initData(new ArrayList<>(p), c, a, t, v);
        dialog.show();
        idle();

        tap("P1", "C1", "A1");
        // Tapping tab 2 shows the counties again, so A2 can be chosen in place of A1.
        assertEquals("P1/C1/A1/请选择/", tabs(2));
        tap("A2");
        // Replacing the county keeps the tabs above it and leaves a fresh placeholder for the
        // town.
        assertEquals("P1/C1/A2/请选择/", tabs(-1));
        tap("T2");
        assertEquals("P1/C1/A2/T2/请选择/", tabs(1));
        tap("C2");
        // Changing the city from tab 1 drops the county and town tabs picked under C1.
        assertEquals("P1/C2/请选择/", tabs(-1));
        tap("A3", "T3");
        // Tab 0 goes back to the provinces, after A3 and T3 were picked under C2.
        tabs(0);
        tap("P2");
        // Choosing P2 drops everything picked under P1.
        assertEquals("P2/请选择/", tabs(-1));
        tap("C3", "A4", "T4", "V4");
        // Ids follow the tree built above: P2 is 2, C3 21, A4 211, T4 2111 and V4 21111.
        assertEquals(Arrays.asList("P2", "C3", "A4", "T4", "V4", "2", "21", "211", "2111", "21111"), picked);
        // Picking a village completes the address, and the dialog closes itself.
        assertFalse(dialog.isShowing());
    }
}
