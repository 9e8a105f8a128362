/*
 * Logs in against the test server and drives the home tab through Robolectric. It covers the
 * dashboard's banner, county, property type and two newest notices. It reads the trend charts from
 * whichever LineCharFragment page is attached for a property type, and it exercises the county and
 * type pickers on the home and search screens. It also walks the notice list through paging, a
 * failed page that is retried, pull-to-refresh and the detail page. Expected dates come from
 * day(), so they move with the current date, and lists, charts and notices fill in asynchronously,
 * so each check waits through waitFor.
 */
package com.pelvino.www.fangjiatong.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.home.NoticeActivity;
import com.pelvino.www.fangjiatong.fragment.home.LineCharFragment;
import com.pelvino.www.fangjiatong.model.SimplePriceParam;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The home tab: dashboard, district trend, county and type pickers, notices. */
public class HomeTabTest extends ServerTestBase {

    @Test
    public void dashboardShowsBannerUsersCountyAndTypeAndTwoLatestNotices() {
        HomeActivity home = login("zhangsan", "123456");
        View data = home.findViewById(R.id.linearLayoutData);
        // Waits for the data block before reading any field, since it turns visible only once the
        // notices have arrived; textViewNoData must then be gone.
        waitFor(() -> data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.textViewNoData).getVisibility());
        // The banner's ViewPager is the first child of view_home_banner, and its adapter must hold
        // three pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) home.findViewById(R.id.view_home_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("杭州市 上城区", text(home, R.id.tv_home_dizhi));
        assertEquals("普通公寓", text(home, R.id.tv_home_wuye_type));
        assertEquals("关于启用2026年度住宅基准价的通知", text(home, R.id.textViewTitle));
        // day(2) yields the ISO yyyy-MM-dd string for two days before today, so the notice time
        // must be shown in exactly that form.
        assertEquals(day(2), text(home, R.id.textViewTime));
        assertEquals("估价一部十二月业务例会安排", text(home, R.id.textViewTitleTwo));
        assertEquals(day(3), text(home, R.id.textViewTimeTwo));
    }

    @Test
    public void districtTrendFollowsTheTabAndThePickedCountyAndTypePickerSetsTheType() {
        HomeActivity home = login("zhangsan", "123456");
        // yMax returns -1 until the commApartment page is attached and has data, so this wait ends
        // only on the exact maximum.
        waitFor(() -> yMax(home, "commApartment") == 54060f);  // seed: 330102
        tap(home.findViewById(R.id.tv_home_dizhi));
        pick(null, null, 1);  // 浙江省 杭州市 拱墅区
        assertEquals("杭州市 拱墅区", text(home, R.id.tv_home_dizhi));
        // Changing the county keeps the property type that was picked before.
        assertEquals("普通公寓", text(home, R.id.tv_home_wuye_type));
        // the chart on screen follows the county at once
        waitFor(() -> yMax(home, "commApartment") == 44530f);
        // tab() picks the second tab of the strip; the attached page then becomes the office
        // chart, whose maximum is awaited.
        tap(tab(home.findViewById(R.id.tab_activity_master), 1));
        waitFor(() -> yMax(home, "office") == 22090f);  // seed: 330105 office
        tap(home.findViewById(R.id.tv_home_wuye_type));
        pick(1);  // 拱墅区: 普通公寓 写字楼 沿街商铺
        assertEquals("写字楼", text(home, R.id.tv_home_wuye_type));
    }

    @Test
    public void homeViewRebuiltShowsItsFiveChartPagesAgain() {
        HomeActivity home = login("zhangsan", "123456");
        waitFor(() -> yMax(home, "commApartment") == 54060f);
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment tab = fm.findFragmentById(R.id.layout_home_container);
        // Detaching and then attaching with commitNow tears down and rebuilds the tab fragment's
        // view at once, without waiting on the main looper.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        // The rebuilt ViewPager must again offer five chart pages, and the commApartment page must
        // reload the same data.
        assertEquals(5, ((ViewPager) home.findViewById(R.id.vp_home_zhexian)).getAdapter().getCount());
        waitFor(() -> yMax(home, "commApartment") == 54060f);
    }

    @Test
    public void countyWithoutPropertyTypesEmptiesTheTypeOnHomeAndSearch() {
        HomeActivity home = login("qianjiu", "123456");
        tap(home.findViewById(R.id.tv_home_dizhi));
        pick(null, null, 1);  // 浙江省 杭州市 余杭区: no types for this user
        assertEquals("杭州市 余杭区", text(home, R.id.tv_home_dizhi));
        // With no property types for the county, the type field becomes the empty string rather
        // than keeping 普通公寓.
        assertEquals("", text(home, R.id.tv_home_wuye_type));
        tap(home.findViewById(R.id.tv_home_dizhi));
        pick(null, null, 0);  // 滨江区
        // Picking 滨江区 first gives the search screen a county that has types, so it opens with 普通公寓
        // before its own picker, at the same index as on home, empties the type.
        Activity search = openNext(home, home.findViewById(R.id.ll_home_search));
        assertEquals("普通公寓", text(search, R.id.tv_home_search_wuye_type));
        tap(search.findViewById(R.id.tv_home_search_dizhi));
        pick(null, null, 1);
        assertEquals("", text(search, R.id.tv_home_search_wuye_type));
    }

    @Test
    public void noticesPageRefreshAndOpen() {
        HomeActivity home = login("zhangsan", "123456");
        tap(home.findViewById(R.id.relativeLayoutOnclick));
        NoticeActivity notices = (NoticeActivity) open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // rows + the load-more footer
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // page 2 fails: the footer tells it, and a tap fetches page 2 again
        serverUnreachable();
        // Scrolling to position 10, the footer after ten rows, binds it, and that requests page 2
        // while the server is unreachable.
        list.scrollToPosition(10);
        // row() is null until a holder is bound for that position, so the null check comes before
        // the cast.
        waitFor(() -> row(list, 10) != null && "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString()));
        // The server is restored before the tap, so the retry that the footer triggers succeeds.
        pointAppAtServer();
        tap(row(list, 10));
        waitFor(() -> list.getAdapter().getItemCount() == 14);  // page 2 holds the last 3 of 13
        list.scrollToPosition(12);
        waitFor(() -> row(list, 12) != null);
        // Position 12 is the last of the 13 notices, since positions count from 0.
        assertEquals("新员工系统操作培训", ((TextView) row(list, 12).findViewById(R.id.noticeTitle)).getText().toString());
        // the short page leaves pull-to-refresh working: pulling down reloads page 1 only
        list.scrollToPosition(0);
        waitFor(() -> row(list, 0) != null);
        PtrFrameLayout ptr = notices.findViewById(R.id.ptrClassicFrameLayout);
        pullDown(ptr);
        // Back to 11 items means page 1's ten rows plus the footer, so the refresh drops the page
        // 2 rows; the wait also needs the header to stop refreshing.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && !ptr.isRefreshing());
        // the header closes in 2 s; while it moves, Robolectric's idle() would not end
        int[] rounds = {0};
        // The one-element array lets the lambda count its calls; the condition turns true only on
        // the 201st check, so waitFor keeps running while the header closes.
        waitFor(() -> ++rounds[0] > 200);
        // Row 1 is the second notice, the same meeting notice that the dashboard shows second.
        tap(row(list, 1));
        waitFor(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Activity page = open(shadowOf(notices).getNextStartedActivity());
        assertEquals("估价一部十二月业务例会安排", text(page, R.id.tv_h5_title));
        assertEquals(day(3), text(page, R.id.tv_h5_date));
        assertEquals("估价一部", text(page, R.id.tv_h5_author));
        // The body is read from the WebView shadow's last loadDataWithBaseURL call; assertTrue
        // prints the html when the text is missing.
        String html = shadowOf((WebView) page.findViewById(R.id.web_h5_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("本月业务例会定于周五下午"));
    }

    @Test
    public void orgWithoutNoticesShowsNoDataOnHomeAndNoticePage() {
        HomeActivity home = login("qianjiu", "123456");
        View none = home.findViewById(R.id.textViewNoData);
        // For qianjiu the home shows textViewNoData in place of the data block.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.linearLayoutData).getVisibility());
        tap(home.findViewById(R.id.relativeLayoutOnclick));
        NoticeActivity notices = (NoticeActivity) open(shadowOf(home).getNextStartedActivity());
        View empty = notices.findViewById(R.id.textViewNoData);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty).getText().toString());
        assertEquals(View.GONE, notices.findViewById(R.id.ptrClassicFrameLayout).getVisibility());
    }

    /**
     * Counts back from today and formats with LocalDate.toString, so day(0) is today's date in
     * yyyy-MM-dd form.
     */
    static String day(int daysBack) {
        return LocalDate.now().minusDays(daysBack).toString();
    }

    /**
     * Child 0 of the tab layout is the strip holding the tab views, so i counts tabs from 0, and
     * tab(layout, 1) is the second tab.
     */
    static View tab(View tabLayout, int i) {
        return ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(i);
    }

    /** The top of the trend the home tab's page for the property type shows, or -1 while it shows none. */
    private static float yMax(HomeActivity home, String type) {
        Fragment page = page(home, type);
        // page() only returns fragments whose view exists, so getView() is non-null here.
        LineChart chart = page == null ? null : page.getView().findViewById(R.id.line_chart);
        // -1 stands for no page, no chart or no data; every expected maximum is positive, so a
        // wait cannot end early on it.
        return chart != null && hasData(chart) ? chart.getYMax() : -1;
    }

    private static Fragment page(HomeActivity home, String type) {
        // Gathers the top-level fragments and one level of their children, so a chart page held in
        // a child fragment manager is found too.
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        for (Fragment f : all) {
            // Only pages whose view is attached to the window count, so a page with a detached
            // view is skipped; the first match in list order wins.
            if (f instanceof LineCharFragment && f.getView() != null && f.getView().isAttachedToWindow()
                    && type.equals(((SimplePriceParam) f.getArguments().getSerializable("data")).proTypeEN)) {
                return f;
            }
        }
        return null;
    }

    /**
     * A NullPointerException from getYMax is taken to mean the chart has no data yet; any other
     * exception still propagates.
     */
    static boolean hasData(LineChart chart) {
        try {
            chart.getYMax();
            return true;
        } catch (NullPointerException noData) {
            return false;
        }
    }

    /**
     * Returns null when no holder is bound for the position, for example a row that is not laid
     * out yet.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** A finger drags down the frame's content and lets go. */
    static void pullDown(View frame) {
        // All events share the down time t, and each later event's time is t plus its offset.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        // Ten moves of 40 px, 16 ms apart, carry the finger from y 20 to y 420, a 400 px pull,
        // before the up at t + 200.
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 20 + i * 40, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 420, 0));
    }
}
