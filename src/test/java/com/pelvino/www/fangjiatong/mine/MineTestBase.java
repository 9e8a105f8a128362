package com.pelvino.www.fangjiatong.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the mine tab's tests: the tab's rows, the date range, the lists. */
abstract class MineTestBase extends ServerTestBase {

    /** Logs in and switches to the mine tab. */
    static HomeActivity mineTab(String user, String password) {
        HomeActivity home = login(user, password);
        tap(home.findViewById(R.id.layout_tab_bar_mine));
        waitFor(() -> home.findViewById(R.id.lv_person) != null && home.findViewById(R.id.lv_person).isShown());
        return home;
    }

    /** Logs in, switches to the mine tab and taps its row (or the name row) with the given id. */
    static Activity openFromMineTab(String user, String password, int rowId) {
        HomeActivity home = mineTab(user, password);
        return openNext(home, home.findViewById(rowId));
    }

    /** Picks a date in the date picker; days past the 28th become the 28th (the day wheel is sized for this month). */
    static void pickDate(LocalDate date) {
        pick(date.getYear(), date.getMonthValue(), Math.min(28, date.getDayOfMonth()));
    }

    /** The date the picker gives for pickDate(date). */
    static String picked(LocalDate date) {
        return date.withDayOfMonth(Math.min(28, date.getDayOfMonth())).toString();
    }

    /** Opens the time-range screen with the view, picks both dates, confirms and returns the range to the screen. */
    static void pickRange(Activity screen, int viewId, LocalDate from, LocalDate to) {
        Activity range = openNext(screen, screen.findViewById(viewId));
        tap(range.findViewById(R.id.tv_mine_start_time));
        pickDate(from);
        tap(range.findViewById(R.id.tv_mine_end_time));
        pickDate(to);
        tap(range.findViewById(R.id.tv_queding));
        returnResult(screen, range);
    }

    /** Data rows of a list, without the load-more footer. */
    static int rows(RecyclerView list) {
        int n = list.getAdapter().getItemCount();
        return n > 0 && list.getAdapter().getItemViewType(n - 1) != 0 ? n - 1 : n;
    }

    /** The texts of the views with the given id in each bound row of a list. */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i).findViewById(id);
            if (cell != null) {
                out.add(((TextView) cell).getText().toString());
            }
        }
        return out;
    }
}
