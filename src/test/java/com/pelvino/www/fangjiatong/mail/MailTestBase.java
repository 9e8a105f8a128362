package com.pelvino.www.fangjiatong.mail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mail screens start from the mine tab; screens they open are opened as Android would and closed at
 * the end of each test, so their EventBus subscribers do not hear later tests.
 */
abstract class MailTestBase extends ServerTestBase {
    private static final Map<String, String> PASSWORDS = Map.of("zhangsan", "123456", "lisi", "888888", "wangwu", "666666");
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = screens.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Logs in and taps the mine tab. */
    protected HomeActivity mine(String user) {
        HomeActivity home = login(user, PASSWORDS.get(user));
        tap(home.findViewById(R.id.layout_tab_bar_mine));
        waitFor(() -> home.findViewById(R.id.iv_mine_email) != null);
        return home;
    }

    /** Taps a view of a screen and returns the screen it starts. */
    protected Activity from(Activity screen, int viewId) {
        tap(screen.findViewById(viewId));
        return next(screen);
    }

    /** Logs in, taps the mine tab and then the given view on it; returns the screen that view starts. */
    protected Activity fromMine(String user, int viewId) {
        return from(mine(user), viewId);
    }

    /** Opens the screen that from started last. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> c = openController(intent);
        screens.add(c);
        return c.get();
    }

    /** The row views a list shows now, laid out as on screen. */
    protected static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** The row of a list that shows text (in any of its text views), or null. */
    protected static View row(RecyclerView rv, String text) {
        for (View row : rows(rv)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Asks the replacement server directly, e.g. get("getReceiveEmail", "461"): what it now holds. */
    protected static String server(String method, String param) {
        String base = System.getProperty("fangjiatong.baseUrl");
        try (InputStream in = new URL(base + "MessageService/" + method + "?param=" + URLEncoder.encode(param, "UTF-8")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
