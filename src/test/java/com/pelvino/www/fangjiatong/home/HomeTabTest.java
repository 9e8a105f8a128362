package com.pelvino.www.fangjiatong.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.home.NoticeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.fragment.home.LineCharFragment;
import com.pelvino.www.fangjiatong.model.GetAllCitiesModel;
import com.pelvino.www.fangjiatong.model.SimplePriceParam;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Issue 4, the home tab: dashboard, district trend per type, county and type pickers, notices, the city tree. */
public class HomeTabTest extends ServerTestBase {
    private static final String[] TYPES = {"commApartment", "office", "villa", "singleApartment", "shopStreet"};

    @Test
    public void dashboardShowsBannerUsersCountyAndTypeAndTwoLatestNotices() {
        HomeActivity home = login("zhangsan", "123456");
        View data = home.findViewById(R.id.linearLayoutData);
        waitFor(() -> data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.textViewNoData).getVisibility());
        assertEquals(3, ((ViewPager) ((ViewGroup) home.findViewById(R.id.view_home_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("杭州市 上城区", text(home, R.id.tv_home_dizhi));
        assertEquals("普通公寓", text(home, R.id.tv_home_wuye_type));
        assertEquals("关于启用2026年度住宅基准价的通知", text(home, R.id.textViewTitle));
        assertEquals(day(2), text(home, R.id.textViewTime));
        assertEquals("估价一部十二月业务例会安排", text(home, R.id.textViewTitleTwo));
        assertEquals(day(3), text(home, R.id.textViewTimeTwo));
    }

    @Test
    public void districtTrendDrawsEachTypeOfTheCounty() {
        HomeActivity home = login("zhangsan", "123456");
        int[][] ranges = {{52650, 54060}, {26100, 26850}, {66420, 69100}, {29840, 30720}, {58240, 58980}};  // seed: 330102
        for (int i = 0; i < TYPES.length; i++) {
            if (i > 0) {
                tap(tab(home.findViewById(R.id.tab_activity_master), i));
            }
            LineChart chart = chart(home, TYPES[i]);
            waitFor(() -> hasData(chart));
            assertEquals(ranges[i][0], chart.getYMin(), 0.1);
            assertEquals(ranges[i][1], chart.getYMax(), 0.1);
        }
    }

    @Test
    public void pickingCountyAndTypeChangesLabelsAndTrend() {
        HomeActivity home = login("zhangsan", "123456");
        waitFor(() -> hasData(chart(home, "commApartment")));
        tap(home.findViewById(R.id.tv_home_dizhi));
        pick(2, 1);  // 浙江省 杭州市 拱墅区
        assertEquals("杭州市 拱墅区", text(home, R.id.tv_home_dizhi));
        assertEquals("普通公寓", text(home, R.id.tv_home_wuye_type));
        tap(home.findViewById(R.id.tv_home_wuye_type));
        pick(0, 1);  // 拱墅区: 普通公寓 写字楼 沿街商铺
        assertEquals("写字楼", text(home, R.id.tv_home_wuye_type));
        tap(tab(home.findViewById(R.id.tab_activity_master), 1));
        LineChart office = chart(home, "office");
        waitFor(() -> hasData(office) && office.getYMax() == 22090f);  // seed: 330105 office
        tap(tab(home.findViewById(R.id.tab_activity_master), 0));
        LineChart flats = chart(home, "commApartment");
        waitFor(() -> hasData(flats) && flats.getYMax() == 44530f);
    }

    @Test
    public void noticesPageRefreshAndOpen() {
        HomeActivity home = login("zhangsan", "123456");
        tap(home.findViewById(R.id.relativeLayoutOnclick));
        NoticeActivity notices = (NoticeActivity) open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // rows + the load-more footer
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 14);  // page 2 holds the last 3 of 13
        list.scrollToPosition(12);
        waitFor(() -> row(list, 12) != null);
        assertEquals("新员工系统操作培训", ((TextView) row(list, 12).findViewById(R.id.noticeTitle)).getText().toString());
        // the short page leaves pull-to-refresh working: pulling down reloads page 1 only
        list.scrollToPosition(0);
        waitFor(() -> row(list, 0) != null);
        PtrFrameLayout ptr = notices.findViewById(R.id.ptrClassicFrameLayout);
        pullDown(ptr);
        settle(() -> list.getAdapter().getItemCount() == 11 && !ptr.isRefreshing());
        tap(row(list, 1));
        waitFor(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Activity page = open(shadowOf(notices).getNextStartedActivity());
        assertEquals("估价一部十二月业务例会安排", text(page, R.id.tv_h5_title));
        assertEquals(day(3), text(page, R.id.tv_h5_date));
        assertEquals("估价一部", text(page, R.id.tv_h5_author));
        String html = shadowOf((WebView) page.findViewById(R.id.web_h5_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("本月业务例会定于周五下午"));
    }

    @Test
    public void homeTabCachesTheWholeCityTree() {
        HomeActivity home = login("zhangsan", "123456");
        waitFor(() -> !CommonMethod.getData("get_AllCities", "", home).isEmpty());
        GetAllCitiesModel tree = new Gson().fromJson(CommonMethod.getData("get_AllCities", "", home), GetAllCitiesModel.class);
        List<String> names = new ArrayList<>();
        for (GetAllCitiesModel.ResultBean p : tree.result) {
            for (GetAllCitiesModel.ResultBean.CityListBeanX c : p.cityList) {
                for (GetAllCitiesModel.ResultBean.CityListBeanX.CityListBean d : c.cityList) {
                    names.add(p.cityName + c.cityName + d.cityName);
                }
            }
        }
        // all counties, not only the ones the user may query
        assertEquals(12, names.size());
        assertEquals("浙江省杭州市上城区", names.get(0));
        assertTrue(names.contains("浙江省杭州市余杭区") && names.contains("江苏省南京市鼓楼区"));
    }

    @Test
    public void orgWithoutNoticesShowsNoDataOnHomeAndNoticePage() {
        HomeActivity home = login("qianjiu", "123456");
        View none = home.findViewById(R.id.textViewNoData);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.linearLayoutData).getVisibility());
        tap(home.findViewById(R.id.relativeLayoutOnclick));
        NoticeActivity notices = (NoticeActivity) open(shadowOf(home).getNextStartedActivity());
        View empty = notices.findViewById(R.id.textViewNoData);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty).getText().toString());
        assertEquals(View.GONE, notices.findViewById(R.id.ptrClassicFrameLayout).getVisibility());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String day(int daysBack) {
        return LocalDate.now().minusDays(daysBack).toString();
    }

    static View tab(View tabLayout, int i) {
        return ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(i);
    }

    /** The chart of the home tab page built for the property type. */
    private static LineChart chart(HomeActivity home, String type) {
        waitFor(() -> page(home, type) != null);
        return page(home, type).getView().findViewById(R.id.line_chart);
    }

    private static Fragment page(HomeActivity home, String type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LineCharFragment && f.getView() != null
                    && type.equals(((SimplePriceParam) f.getArguments().getSerializable("data")).proTypeEN)) {
                return f;
            }
        }
        return null;
    }

    static boolean hasData(LineChart chart) {
        try {
            chart.getYMax();
            return true;
        } catch (NullPointerException noData) {
            return false;
        }
    }

    /** Turns wheel number `wheel` of the latest picker dialog to `value` and taps 确定. */
    static void pick(int wheel, int value) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        Button ok = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                ok = (Button) v;
            }
        }
        wheels.get(wheel).setValue(wheels.get(wheel).getMinValue() + value);
        tap(ok);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /**
     * Like waitFor, while the pull-to-refresh frame animates: it re-posts its scroller at once, so the clock
     * moves on a frame at a time and the main looper runs a few tasks per frame.
     */
    static void settle(BooleanSupplier done) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0, quiet = 0; i < 500; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            int n = 0;
            for (; n < 20 && !main.isIdle(); n++) {
                main.runOneTask();
            }
            // done once the screen shows it and the animation has stopped posting
            quiet = n == 0 ? quiet + 1 : 0;
            if (quiet >= 5 && done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /** A finger drags down the frame's content and lets go. */
    static void pullDown(View frame) {
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 20 + i * 40, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 420, 0));
    }
}
