/*
 * Checks the mine tab's statistics and business log screens for zhangsan against the server's
 * business log. Each test first waits for the screen's default list, then sets the range FROM to
 * TO with pickRange, which rewrites the range text and reloads the list. The statistics test
 * checks six counted columns for the apartment row and the total row. The log tests page through
 * the entries, with an offline failure and a retry, and narrow them by address, district,
 * operation and property type.
 */
package com.pelvino.www.fangjiatong.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/**
 * Mine tab → 数据统计 and 运营流水, read from the server's business log. The range from 50 days ago to
 * yesterday holds zhangsan's seeded entries (5 to 40 days old) but not the one 70 days old, nor what
 * other tests log today.
 */
public class StatisticsAndLogTest extends MineTestBase {
    /**
     * Both dates are fixed once, when the class loads. picked() clips days past the 28th, so a TO
     * falling on the 30th shows as the 28th.
     */
    private static final LocalDate FROM = LocalDate.now().minusDays(50), TO = LocalDate.now().minusDays(1);

    @Test
    public void statisticsCountQueriesAndPrintsInTheRange() {
        Activity stats = openFromMineTab("zhangsan", "123456", R.id.rl_mine_tongji);
        RecyclerView list = stats.findViewById(R.id.rv_mine_zongliang_tongji);
        // Six rows: five property types and the total, as listed below.
        waitFor(() -> rows(list) == 6);
        pickRange(stats, R.id.tv_mine_time, FROM, TO);
        assertEquals("时间范围：" + picked(FROM) + "---" + picked(TO), text(stats, R.id.tv_mine_time));
        // 普通公寓 and 合计: 查询, 打印, 本地查询, 本地打印, 异地查询 (滨江区, 海曙区), 异地打印
        waitFor(() -> column(list, R.id.tv_search).get(5).equals("10"));
        assertEquals(List.of("普通公寓", "写字楼", "排屋别墅", "单身公寓", "沿街商铺", "合计"), column(list, R.id.tv_mine_zongliang_type));
        int[] ids = {R.id.tv_search, R.id.tv_print, R.id.tv_mine_zongliang_bendi_chaxun, R.id.tv_mine_zongliang_bendi_dayin,
                R.id.tv_mine_zongliang_yidi_chaxun, R.id.tv_mine_zongliang_yidi_dayin};
        // Local plus remote counts add up to the totals. Apartment queries: 3 + 2 = 5, prints: 1 +
        // 1 = 2. All-type queries: 8 + 2 = 10, prints: 3 + 1 = 4.
        String[] apartment = {"5", "2", "3", "1", "2", "1"}, total = {"10", "4", "8", "3", "2", "1"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(apartment[i], column(list, ids[i]).get(0));
            assertEquals(total[i], column(list, ids[i]).get(5));
        }
    }

    @Test
    public void businessLogPagesThroughTheEntriesInTheRange() {
        Activity log = openFromMineTab("zhangsan", "123456", R.id.rl_mine_liushui);
        RecyclerView list = log.findViewById(R.id.rv_mine_operater_water);
        waitFor(() -> rows(list) == 10);
        pickRange(log, R.id.tv_shijian, FROM, TO);
        // The newest entry in the range, 5 days old at 09:20:05, comes first.
        waitFor(() -> column(list, R.id.tv_mine_water_time).get(0).equals(LocalDate.now().minusDays(5) + " 09:20:05"));
        assertEquals(10, rows(list));
        assertEquals("清波花园1幢1单元101室", column(list, R.id.tv_mine_water_xiangmu_name).get(0));
        assertEquals("打印", column(list, R.id.tv_mine_water_caozuo_type).get(0));
        assertEquals("普通公寓", column(list, R.id.tv_mine_water_wuye_type).get(0));
        assertEquals("上城区", column(list, R.id.tv_mine_water_address).get(0));
        // offline, the next page fails; back online, a tap on the footer loads page 2 (not 3), then the end
        online(log, false);
        // Scrolling to the end shows the footer, which asks for the next page. Offline, that
        // request fails and the footer offers a retry.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> footer(list).equals("加载失败，点击重试"));
        online(log, true);
        // The footer is the last bound child. Tapping it loads page 2, taking the rows from 10 to
        // 14, so the failed page was not skipped.
        tap(list.getChildAt(list.getChildCount() - 1));
        waitFor(() -> rows(list) == 14);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // After page 2 there is no further page, and the footer says so.
        waitFor(() -> footer(list).equals("没有更多数据"));
        // an offline pull closes its header again
        pullOffline(log, log.findViewById(R.id.ptr_operater_water));
    }

    @Test
    public void businessLogFiltersByAddressAreaOperationAndType() {
        Activity log = openFromMineTab("zhangsan", "123456", R.id.rl_mine_liushui);
        RecyclerView list = log.findViewById(R.id.rv_mine_operater_water);
        waitFor(() -> rows(list) == 10);
        pickRange(log, R.id.tv_shijian, FROM, TO);
        EditText address = log.findViewById(R.id.et_mine_search_address);
        address.setText("江南春晓");
        tap(log.findViewById(R.id.iv_mine_search_start));
        waitFor(() -> rows(list) == 2);
        assertEquals(List.of("滨江区", "滨江区"), column(list, R.id.tv_mine_water_address));
        // The address is cleared so it does not narrow the next filters: 8 rows in 上城区, 3 of them
        // prints, 1 of those 普通公寓.
        address.setText("");

        tap(log.findViewById(R.id.tv_xian));
        pick();                     // 浙江省 杭州市 上城区
        waitFor(() -> rows(list) == 8);
        assertEquals("上城区", text(log, R.id.tv_xian));
        tap(log.findViewById(R.id.tv_caozu));
        pick(3);                    // 打印
        waitFor(() -> rows(list) == 3);
        tap(log.findViewById(R.id.tv_wuye));
        pick();                     // 普通公寓
        waitFor(() -> rows(list) == 1);
        assertEquals(List.of("清波花园1幢1单元101室"), column(list, R.id.tv_mine_water_xiangmu_name));
        assertEquals(List.of("打印"), column(list, R.id.tv_mine_water_caozuo_type));
    }

    /**
     * Only the footer is expected as a bare TextView; any other last child gives an empty string.
     */
    private static String footer(RecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }
}
