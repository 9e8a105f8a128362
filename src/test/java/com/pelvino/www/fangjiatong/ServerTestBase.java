package com.pelvino.www.fangjiatong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.mine.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.qqtheme.framework.picker.WheelDialog;
import in.srain.cube.views.ptr.PtrFrameLayout;
import server.ReplacementServer;

/**
 * Starts the replacement server from stubs/ once per JVM on a free port, points the app at it, and
 * drives screens as a person would: the app's requests run on Rx threads, so the main looper is
 * idled until what the screen shows arrives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    private static ReplacementServer server;
    private static long lastTap;

    /**
     * The sandbox keeps statics between tests, so the screens of earlier tests would still be subscribed to
     * EventBus.getDefault() and answer this test's events: each test starts with a new bus.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = ReplacementServer.start(0);
        }
        System.setProperty("fangjiatong.baseUrl", "http://127.0.0.1:" + server.port() + "/wsService/");
        System.setProperty("fangjiatong.imageUrl", "http://127.0.0.1:" + server.port() + "/appFile/");
    }

    /** From now on the app's requests and uploads find no server, as when it is down; pointAppAtServer() brings it back. */
    protected static void serverUnreachable() {
        System.setProperty("fangjiatong.baseUrl", "http://127.0.0.1:1/wsService/");
        System.setProperty("fangjiatong.imageUrl", "http://127.0.0.1:1/appFile/");
    }

    private static NetworkInfo network;

    /** Cuts the device's network (on false) or gives it back (on true). */
    protected static void online(Activity screen, boolean on) {
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    /** Pulls a list down while the device is offline; returns once the header has closed again. */
    protected static void pullOffline(Activity screen, PtrFrameLayout ptr) {
        online(screen, false);
        ptr.autoRefresh(true);
        waitFor(() -> "网络不给力!".equals(ShadowToast.getTextOfLatestToast())
                && (byte) ReflectionHelpers.getField(ptr, "mStatus") == PtrFrameLayout.PTR_STATUS_INIT
                && !(boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(ptr, "mScrollChecker"), "mIsRunning"));
        online(screen, true);
    }

    /**
     * Runs the main looper until done holds (fails after about half a minute): the tasks due now, at most 50 at a
     * time, then 10 ms pass. Unlike idle() this ends when a view's animation posts itself again and again (the
     * pull-to-refresh header does), and it runs what the app posts with a delay.
     */
    protected static void waitFor(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 3000; i++) {
            for (int k = 0; k < 50 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
            if (done.getAsBoolean()) {
                return;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the screen");
    }

    /**
     * When a picker dialog shows, turns its wheels from the first on to the given values (null keeps a wheel) and taps
     * 确定. The picker hears each turn, as from a finger, so a later wheel offers what the earlier ones allow.
     */
    protected static void pick(Integer... values) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelDialog && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                NumberPicker wheel = find(dialog, NumberPicker.class, null).get(i);
                int old = wheel.getValue();
                wheel.setValue(values[i]);
                NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
                if (listener != null) {
                    listener.onValueChange(wheel, old, wheel.getValue());
                }
            }
        }
        find(dialog, Button.class, "确定").get(0).performClick();
    }

    /** Views of a class under root, with the given text when text is not null. */
    protected static <T extends View> List<T> find(View root, Class<T> cls, String text) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), cls, text));
            }
        }
        return out;
    }

    /** The text a screen shows in the view with this id. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of a view in parent ("" when there is no parent, as while a list reloads). */
    protected static String text(View parent, int id) {
        return parent == null ? "" : ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the user and password into the login screen and taps login. */
    protected static LoginActivity submitLogin(String user, String password) {
        return submitLogin(Robolectric.buildActivity(LoginActivity.class).setup(), user, password);
    }

    protected static LoginActivity submitLogin(ActivityController<LoginActivity> controller, String user, String password) {
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edit_login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Logs in through the login screen and opens the home screen it starts. */
    protected static HomeActivity login(String user, String password) {
        LoginActivity login = submitLogin(user, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return (HomeActivity) open(shadowOf(login).getNextStartedActivity());
    }

    /** Opens the activity an intent names, as Android would. */
    protected static Activity open(Intent intent) {
        return openController(intent).get();
    }

    /** Taps a view of a screen and opens the screen it starts. */
    protected static Activity openNext(Activity from, View view) {
        tap(view);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Once a screen finishes, hands its result to the screen that started it, as Android does. */
    protected static void returnResult(Activity caller, Activity done) {
        waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    protected static ActivityController<? extends Activity> openController(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view at least a second after the last tap, as a person would (the app ignores double taps by wall time). */
    protected static void tap(View view) {
        long wait = lastTap + 1100 - System.nanoTime() / 1000000;
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.nanoTime() / 1000000;
        view.performClick();
    }
}
