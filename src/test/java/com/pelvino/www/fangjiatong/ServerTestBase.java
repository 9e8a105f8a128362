package com.pelvino.www.fangjiatong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.mine.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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

    /** Idles the main looper until done holds; fails after about half a minute. */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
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
