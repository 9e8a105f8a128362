package com.pelvino.www.fangjiatong.records;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;

import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The records screens after a login as zhangsan; list rows are found by what they show. */
public abstract class RecordsTestBase extends ServerTestBase {

    /** Logs in, opens the mine tab and taps one of its rows; returns the screen the row starts. */
    protected static Activity openFromMineTab(int rowId) {
        HomeActivity home = login("zhangsan", "123456");
        tap(home.findViewById(R.id.layout_tab_bar_mine));
        waitFor(() -> home.findViewById(rowId) != null && home.findViewById(rowId).isShown());
        tap(home.findViewById(rowId));
        return open(started(home, null));
    }

    /**
     * Waits for the app to start an activity, given by its class name or action (null: any activity), passing over
     * what else was started meanwhile (such as permission requests).
     */
    protected static Intent started(Activity from, String what) {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                String cls = i.getComponent() == null ? null : i.getComponent().getClassName();
                if (what == null ? cls != null : what.equals(cls) || what.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The texts (textId) of every row a list shows (rows are the items holding rowTextId), read while scrolling it
     * from top to bottom as a person would; reaching the end makes the list load its next page.
     */
    protected static List<String> texts(RecyclerView rv, int rowTextId, int textId) {
        List<String> out = new ArrayList<>();
        for (int p = 0; rv.isShown() && p < rv.getAdapter().getItemCount(); p++) {
            View row = rowAt(rv, p);
            if (row != null && row.findViewById(rowTextId) != null) {
                out.add(text(row, textId));
            }
        }
        return out;
    }

    /**
     * Waits until the list has come to rest (scrolled to its end, its last page came back empty: "没有更多数据"; or the
     * list is hidden because nothing matched) and then shows what ok expects.
     */
    protected static void waitForList(RecyclerView rv, BooleanSupplier ok) {
        String[] last = {""};
        try {
            waitFor(() -> {
                int n = rv.getAdapter().getItemCount();
                View end = !rv.isShown() || n == 0 ? null : rowAt(rv, n - 1);
                last[0] = end instanceof TextView ? ((TextView) end).getText().toString() : "";
                return (!rv.isShown() || last[0].equals("没有更多数据")) && ok.getAsBoolean();
            });
        } catch (AssertionError e) {
            throw new AssertionError("list " + (rv.isShown() ? "shown" : "hidden") + ", " + rv.getAdapter().getItemCount() + " items, last \""
                    + last[0] + "\", toast " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Scrolls the list to the item at position p and returns its laid-out view (null if there is none). */
    protected static View rowAt(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(p);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Types the address into the list's search box and taps search; returns the first row once every row shows it
     * (in rowTextId). search(rv) finds that row again after the list reloads.
     */
    protected static View search(Activity list, int listId, int rowTextId, String address) {
        ((EditText) list.findViewById(R.id.et_search_address)).setText(address);
        tap(list.findViewById(R.id.iv_search_start));
        RecyclerView rv = list.findViewById(listId);
        searched = new Object[]{rowTextId, address};
        waitForList(rv, () -> {
            List<String> shown = texts(rv, rowTextId, rowTextId);
            return !shown.isEmpty() && shown.stream().allMatch(a -> a.contains(address));
        });
        return search(rv);
    }

    private static Object[] searched;

    /** The first row of the last search, as the list shows it now (null when none). */
    protected static View search(RecyclerView rv) {
        int id = (Integer) searched[0];
        for (int p = 0; rv.isShown() && p < rv.getAdapter().getItemCount(); p++) {
            View row = rowAt(rv, p);
            if (row != null && row.findViewById(id) != null && text(row, id).contains((String) searched[1])) {
                return row;
            }
        }
        return null;
    }

    /**
     * Pulls a list down to refresh it and waits until refreshed holds and the header has closed again (2 s; while
     * it moves, Robolectric's idle() would not end).
     */
    protected static void pull(PtrFrameLayout ptr, RecyclerView rv, BooleanSupplier refreshed) {
        ptr.autoRefresh(true);
        waitForList(rv, refreshed);
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 200);
    }

    /** What the server now holds: GET wsService/<path>?param=<json>, as JSON. */
    protected static JsonObject server(String path, String param) {
        String url = System.getProperty("fangjiatong.baseUrl") + path + "?param=" + URLEncoder.encode(param, StandardCharsets.UTF_8);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
