/*
 * Walks each route from the home search to the valuation screen. One route goes through the estate
 * list, the building list and the room grid; a shop building opens its valuation directly; an
 * address suggestion opens a valuation with detail fields and a base-price trend that follows the
 * chosen months. Other tests check the empty-search and missing-date toasts, a search typed on the
 * building list that returns to the estate list, and offline pull-to-refresh. The last test checks
 * that the room grid rebinds floor rows without stale rooms and loads again after recreation.
 * Private helpers drive the search screen and find views by their text.
 */
package com.pelvino.www.fangjiatong.home;

import static com.pelvino.www.fangjiatong.home.HomeTabTest.hasData;
import static com.pelvino.www.fangjiatong.home.HomeTabTest.row;
import static com.pelvino.www.fangjiatong.home.HomeTabTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.home.RoomListActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.stream.Collectors;

/** From an address or an estate to the valuation screen. */
public class AddressToValuationTest extends ServerTestBase {

    @Test
    public void estateBuildingAndRoomOpenTheValuation() {
        // Free text "园" lists more than one estate; row 1 must be 望江家园.
        Activity xiaoqu = estates(login("zhangsan", "123456"), "园");
        RecyclerView estates = xiaoqu.findViewById(R.id.rv_home_xiaoqu);
        assertEquals("小区：望江家园", rowText(estates, 1, R.id.tv_home_xiaoqu_name));
        assertEquals("上城区望江路166号", rowText(estates, 1, R.id.tv_home_xiaoqu_address));
        Activity zhuang = openNext(xiaoqu, row(estates, 0));  // 清波花园
        RecyclerView blocks = zhuang.findViewById(R.id.rv_home_zhuang);
        // Waits for the second block row, so both blocks are laid out before row 1 is tapped.
        waitFor(() -> row(blocks, 1) != null);
        assertEquals("1幢", rowText(blocks, 0, R.id.tv_zhuang_zu1));
        Activity rooms = openNext(zhuang, row(blocks, 1));  // 2幢
        waitFor(() -> cell(rooms, "502") != null);
        assertEquals("清波花园2幢", text(rooms, R.id.tv_room_name));
        tap(cell(rooms, "502"));
        waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        // The room grid finishes itself as it starts the valuation.
        assertTrue(rooms.isFinishing());
        Activity gujia = open(shadowOf(rooms).getNextStartedActivity());
        // The valuation address joins city, district, estate, block, unit 1 and the tapped room
        // 502.
        assertEquals("杭州市上城区清波花园2幢1单元502室", text(gujia, R.id.tv_home_gujia_address));
    }

    @Test
    public void shopBuildingGoesStraightToTheValuation() {
        HomeActivity home = login("zhangsan", "123456");
        tap(home.findViewById(R.id.tv_home_wuye_type));
        pick(4);  // 沿街商铺
        Activity xiaoqu = estates(home, "河坊");
        RecyclerView estates = xiaoqu.findViewById(R.id.rv_home_xiaoqu);
        Activity zhuang = openNext(xiaoqu, row(estates, 0));
        RecyclerView blocks = zhuang.findViewById(R.id.rv_home_zhuang);
        waitFor(() -> row(blocks, 2) != null);
        // For a shop, the block row opens the valuation directly, with no room grid in between.
        Activity gujia = openNext(zhuang, row(blocks, 1));  // 16号
        assertEquals("河坊街16号", text(gujia, R.id.tv_home_gujia_address));
        // The shop section is shown, with the road segment and the number split out of the
        // address.
        assertEquals(View.VISIBLE, gujia.findViewById(R.id.lll_jiben_shop).getVisibility());
        assertEquals("河坊街", text(gujia, R.id.tv_home_gujia_shop_luduan_jiben));
        assertEquals("16号", text(gujia, R.id.tv_home_gujia_shop_louzhuang_jiben));
    }

    @Test
    public void addressSuggestionOpensTheValuationWithDetailAndEstateTrend() {
        Activity gujia = open(valuation(login("zhangsan", "123456"), "清波花园1幢2单元5", "清波花园1幢2单元504室"));
        assertEquals("杭州市上城区清波花园1幢2单元504室", text(gujia, R.id.tv_home_gujia_address));
        // The banner's first child is a ViewPager whose adapter holds two pages.
        assertEquals(2, ((ViewPager) ((ViewGroup) gujia.findViewById(R.id.view_home_gujia_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("清波街18号1幢2单元504室", text(gujia, R.id.tv_chanquan_dizhi));
        // Eight detail fields, joined by spaces, are checked as one string.
        assertEquals("砖混 出让 南北 2002年 一级 边套 5 6", text(gujia, R.id.tv_jianzu_jiegou) + " " + text(gujia, R.id.tv_shiyongleixin) + " "
                + text(gujia, R.id.tv_jianzu_caoxiang) + " " + text(gujia, R.id.tv_jianzu_lianfen) + " " + text(gujia, R.id.tv_tudi_jibie) + " "
                + text(gujia, R.id.tv_suzai_buwei) + " " + text(gujia, R.id.tv_suozai_louceng) + " " + text(gujia, R.id.tv_suozai_zongceng));
        // Tab 1 holds the base price and the trend chart.
        tap(tab(gujia.findViewById(R.id.tab_activity_gujia), 1));
        waitFor(() -> text(gujia, R.id.tv_gujia_jizhunjia).equals("49400元/米"));
        // YearMonth.toString joins year and month with a hyphen, so the title carries the current
        // month in that form.
        assertEquals("清波花园小区" + YearMonth.now() + "月基准价", text(gujia, R.id.tv_home_gujia_name));
        LineChart chart = gujia.findViewById(R.id.line_chart);
        waitFor(() -> hasData(chart));
        assertEquals(49230, chart.getYMin(), 0.1);  // the last 12 months of the seed series
        assertEquals(51230, chart.getYMax(), 0.1);
        tap(gujia.findViewById(R.id.tv_home_gujia_start_time));
        // Start is day 1 of the month 17 back and end is day 28 of the month 12 back; the chart
        // changes only after both are set.
        pickDate(YearMonth.now().minusMonths(17), 1);
        tap(gujia.findViewById(R.id.tv_home_gujai_end_time));
        pickDate(YearMonth.now().minusMonths(12), 28);
        waitFor(() -> chart.getYMax() == 52580f);  // months 17 to 12 back
        assertEquals(51610, chart.getYMin(), 0.1);
    }

    @Test
    public void emptyAddressAndMissingTrendDatesShowTheirMessages() {
        HomeActivity home = login("zhangsan", "123456");
        tap(home.findViewById(R.id.ll_home_search));
        Activity search = open(shadowOf(home).getNextStartedActivity());
        tap(search.findViewById(R.id.iv_home_search));
        assertEquals("请输入住宅小区物业名或地址", ShadowToast.getTextOfLatestToast());
        // The empty search starts nothing.
        assertNull(shadowOf(search).getNextStartedActivity());

        Intent valuation = valuation(home, "望江家园3幢1单元8", "望江家园3幢1单元801室");
        Activity gujia = open(valuation);
        tap(tab(gujia.findViewById(R.id.tab_activity_gujia), 1));
        tap(gujia.findViewById(R.id.tv_home_gujai_end_time));
        pickDate(YearMonth.now(), 1);
        // An end date alone gives this toast; a start date alone, on the fresh screen below, gives
        // the next one.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // The same intent opens a fresh screen, so this check starts with neither date set.
        Activity again = open(valuation);
        tap(tab(again.findViewById(R.id.tab_activity_gujia), 1));
        tap(again.findViewById(R.id.tv_home_gujia_start_time));
        pickDate(YearMonth.now().minusMonths(6), 1);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchTypedOnTheBuildingListReachesTheEstateList() {
        Activity xiaoqu = estates(login("zhangsan", "123456"), "清波");
        RecyclerView estates = xiaoqu.findViewById(R.id.rv_home_xiaoqu);
        assertEquals("小区：清波花园", rowText(estates, 0, R.id.tv_home_xiaoqu_name));
        tap(row(estates, 0));
        Intent started = shadowOf(xiaoqu).getNextStartedActivity();
        Activity zhuang = open(started);
        ((EditText) zhuang.findViewById(R.id.et_search_address)).setText("望江");
        tap(zhuang.findViewById(R.id.iv_search_start));
        // The building list finishes instead of opening a new screen; its result carries the
        // search back.
        assertTrue(zhuang.isFinishing());
        // The result is delivered by hand to the estate list, which then reloads for "望江".
        shadowOf(xiaoqu).receiveResult(started, shadowOf(zhuang).getResultCode(), shadowOf(zhuang).getResultIntent());
        waitFor(() -> "小区：望江家园".equals(rowText(estates, 0, R.id.tv_home_xiaoqu_name)));
    }

    @Test
    public void pullToRefreshOfflineEndsOnTheEstateAndBlockLists() {
        Activity xiaoqu = estates(login("zhangsan", "123456"), "清波");
        Activity zhuang = openNext(xiaoqu, row(xiaoqu.findViewById(R.id.rv_home_xiaoqu), 0));
        waitFor(() -> row(zhuang.findViewById(R.id.rv_home_zhuang), 0) != null);
        pullOffline(xiaoqu, xiaoqu.findViewById(R.id.ptr_home_xiaoqu));
        pullOffline(zhuang, zhuang.findViewById(R.id.ptr_home_zhuang));
    }

    @Test
    @Config(qualifiers = "w640dp-h260dp")
    public void roomGridShowsTheWidestFloorsLastRoomAndOnlyEachFloorsRooms() {
        HomeActivity home = login("zhangsan", "123456");
        // 2幢 of 清波花园: two units of two rooms a floor, one on the 6th
        ActivityController<? extends Activity> screen = openController(
                RoomListActivity.getIntent(home, RoomListActivity.class, "commApartment", "330102", "330102001-02"));
        Activity rooms = screen.get();
        waitFor(() -> cell(rooms, "603") != null);
        // Rooms from the 6th and 5th floors are both laid out before any scrolling.
        assertNotNull(cell(rooms, "504"));
        // the 6th floor's row, bound again after scrolling, shows its own two rooms only (rows that
        // leave the screen are reused at once, as in a building with more floors)
        RecyclerView floors = (RecyclerView) ((ViewGroup) rooms.findViewById(R.id.scrollable_panel)).getChildAt(1);
        // With no view cache, a row that scrolls off goes straight to the recycled pool, and the
        // next row bound reuses its view.
        floors.setItemViewCacheSize(0);
        for (int floor : new int[]{5, 1, 0}) {  // the 1st floor, back to the 5th, the 6th
            floors.scrollToPosition(floor);
            // At position 5 the 6th-floor row must be off screen, and at positions 1 and 0 the
            // 1st-floor row must be. The 6th-floor row is therefore bound again on a reused view.
            waitFor(() -> row(floors, floor) != null && (floor == 5 ? row(floors, 0) == null : row(floors, 5) == null));
        }
        // The rebound row must hold only the floor label, 601, 603 and two empty cells, with no
        // rooms left from the floor that used the view before.
        assertEquals("[6层, 601, 603, , ]", find(row(floors, 0), TextView.class, null).stream().map(TextView::getText).collect(Collectors.toList()).toString());
        // turned, the screen shows the same building again
        screen.recreate();
        waitFor(() -> cell(screen.get(), "502") != null);
    }

    /** Home search row, type the text, pick the suggestion, go on: the valuation screen the search starts. */
    private static Intent valuation(HomeActivity home, String typed, String suggestion) {
        tap(home.findViewById(R.id.ll_home_search));
        Activity search = open(shadowOf(home).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_home_search_address)).setText(typed);
        RecyclerView list = search.findViewById(R.id.rv_home_search);
        // Waits for at least two suggestions before scanning them.
        waitFor(() -> row(list, 1) != null);
        // Taps each laid-out suggestion whose text matches; the loop stops at the first position
        // without a row.
        for (int i = 0; row(list, i) != null; i++) {
            if (suggestion.equals(rowText(list, i, R.id.tv_spinner_name))) {
                tap(row(list, i));
            }
        }
        // The tap must have copied the suggestion into the search field.
        assertEquals(suggestion, ((EditText) search.findViewById(R.id.et_home_search_address)).getText().toString());
        tap(search.findViewById(R.id.iv_home_search));
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        // Returns the intent rather than an opened screen, so a caller can open the same valuation
        // more than once.
        return shadowOf(search).getNextStartedActivity();
    }

    /** Home search row with free text: the estate list it opens, once it shows. */
    private static Activity estates(HomeActivity home, String typed) {
        tap(home.findViewById(R.id.ll_home_search));
        Activity search = open(shadowOf(home).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_home_search_address)).setText(typed);
        tap(search.findViewById(R.id.iv_home_search));
        Activity xiaoqu = open(shadowOf(search).getNextStartedActivity());
        waitFor(() -> row(xiaoqu.findViewById(R.id.rv_home_xiaoqu), 0) != null);
        return xiaoqu;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // Returns null when the row is not laid out, so waitFor conditions can call it before the
        // list fills.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The room grid's cell showing this room number, if laid out. */
    private static View cell(Activity rooms, String room) {
        return find(rooms.findViewById(R.id.scrollable_panel), room);
    }

    private static View find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as long as its
        // characters do.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Searches depth-first, so the first match in layout order wins; for a view that is not a
        // ViewGroup the loop ends at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the day of that month in the date picker. */
    private static void pickDate(YearMonth month, int day) {
        // YearMonth.getMonthValue runs from 1 to 12 and is passed to the picker with the year and
        // the day.
        pick(month.getYear(), month.getMonthValue(), day);
    }
}
