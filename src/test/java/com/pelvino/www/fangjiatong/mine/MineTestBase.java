package com.pelvino.www.fangjiatong.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.picker.WheelDialog;

/** Steps shared by the mine tab's tests: the tab's rows, the picker dialogs, results between screens. */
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

    /** Taps a view of a screen and opens the screen it starts. */
    static Activity openNext(Activity from, View view) {
        tap(view);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Taps a view that starts a screen for a result; the screen's intent (the caller's request). */
    static Intent startedBy(Activity from, View view) {
        tap(view);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Hands what a finished screen returned to the screen that started it. */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits for a picker dialog, turns its wheels to the given values (null keeps a wheel) and taps "确定". */
    static void pick(Integer... values) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelDialog && ShadowDialog.getLatestDialog().isShowing());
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
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                wheels.get(i).setValue(values[i]);
            }
        }
        tap(ok);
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
        Intent request = startedBy(screen, screen.findViewById(viewId));
        Activity range = open(request);
        tap(range.findViewById(R.id.tv_mine_start_time));
        pickDate(from);
        tap(range.findViewById(R.id.tv_mine_end_time));
        pickDate(to);
        tap(range.findViewById(R.id.tv_queding));
        returnResult(screen, request, range);
    }

    /** Data rows of a list, without the load-more footer. */
    static int rows(RecyclerView list) {
        int n = list.getAdapter().getItemCount();
        return n > 0 && list.getAdapter().getItemViewType(n - 1) != 0 ? n - 1 : n;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
