/*
 * Drives the login screen and the home screen against the server that ServerTestBase points the
 * app at. The tests check that a rejected login stays on the login screen, that the credentials
 * travel in a POST body, that a successful login opens a home screen whose tab views and a
 * mine_tab broadcast switch the visible fragment, and that a home screen restarted after its
 * stamped time is three minutes old starts the login screen.
 */
package com.pelvino.www.fangjiatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.activity.mine.LoginActivity;
import com.pelvino.www.fangjiatong.fragment.home.HomeFragment;
import com.pelvino.www.fangjiatong.fragment.mine.MineFragment;
import com.pelvino.www.fangjiatong.fragment.second.SecondFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Jobs of the start: log in, switch the three tabs, and the forced login after three minutes away. */
public class LoginAndTabsTest extends ServerTestBase {

    @Test
    public void wrongPasswordStaysOnLoginWithItsMessage() {
        // Only the expected toast text and the absence of any started activity are checked.
        LoginActivity login = submitLogin("zhangsan", "654321");
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void thePasswordTravelsInThePostedFormNotInTheAddress() throws Exception {
        // Index 0 receives the method and path, index 1 the form body, both filled on the server's
        // thread.
        String[] seen = new String[2];
        HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        capture.createContext("/wsService/", ex -> {
            seen[1] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen[0] = ex.getRequestMethod() + " " + ex.getRequestURI();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        capture.start();
        try {
            // RestHelper reads this property on every call, so the login goes to the capturing
            // server; pointAppAtServer() resets it before the next test.
            System.setProperty("fangjiatong.baseUrl", "http://127.0.0.1:" + capture.getAddress().getPort() + "/wsService/");
            submitLogin("zhangsan", "654321");
            // seen[0] is written after the body has been read, so its arrival marks that the whole
            // request was handled.
            waitFor(() -> seen[0] != null);
        } finally {
            capture.stop(0);
        }
        assertEquals("POST /wsService/SystemInquiryService/loginApp", seen[0]);
        // Only the prefix is compared; the password value after passWord= is not checked.
        assertTrue(seen[1].startsWith("userName=zhangsan&passWord="));
    }

    @Test
    public void loginOpensHomeTabAndTheBottomTabsAndMineBroadcastSwitchFragments() {
        HomeActivity home = login("zhangsan", "123456");
        assertTrue(visible(home, HomeFragment.class));
        tap(home.findViewById(R.id.layout_tab_second));
        // Idling runs the fragment change that the tap posted before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, SecondFragment.class));
        assertFalse(visible(home, HomeFragment.class));
        tap(home.findViewById(R.id.layout_tab_bar_home));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, HomeFragment.class));
        home.sendBroadcast(new Intent("mine_tab"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, MineFragment.class));
        assertFalse(visible(home, HomeFragment.class));
    }

    @Test
    public void threeMinutesInBackgroundReturnsToLogin() throws Exception {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = submitLogin(loginScreen, "zhangsan", "123456");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<?> controller = openController(shadowOf(login).getNextStartedActivity());
        // The login screen is destroyed and the home screen is only stopped, so the home screen
        // can be started again below.
        loginScreen.pause().stop().destroy();
        controller.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        // the app stamps the time it went to the background; three minutes pass
        Field time = FangJiaTongApplication.class.getDeclaredField("time");
        time.setAccessible(true);
        // Moves the stamped time 180000 ms into the past instead of waiting.
        time.setLong(app, time.getLong(app) - 3 * 60 * 1000);
        controller.start();
        // The login screen is expected in the application's queue of started activities.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean visible(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A fragment counts only when it is added and not hidden; any matching instance is
            // enough.
            if (cls.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
