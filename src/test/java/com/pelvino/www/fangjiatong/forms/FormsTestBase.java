package com.pelvino.www.fangjiatong.forms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.ServerTestBase;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** What the form tests share: the home screen after login, the pickers, the photo grid, and a look into the server's store. */
abstract class FormsTestBase extends ServerTestBase {

    /** Logs in and waits until the home tab has cached the city tree, as the forms read it. */
    static HomeActivity home() {
        HomeActivity home = login("zhangsan", "123456");
        waitFor(() -> !CommonMethod.getData("get_AllCities", "", home).isEmpty());
        return home;
    }

    /** From the home tab's search, picks the suggested unit and opens its valuation screen (checkPrice). */
    static Activity valuation(Activity home, String unit) {
        Activity search = openNext(home, home.findViewById(R.id.ll_home_search));
        type(search, R.id.et_home_search_address, unit);
        tap(tile(search, R.id.rv_home_search, 0));
        tap(search.findViewById(R.id.iv_home_search));
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        return open(shadowOf(search).getNextStartedActivity());
    }

    /** Taps a button of the valuation screen and opens the form it starts. */
    static Activity openFrom(Activity valuation, int button) {
        waitFor(() -> valuation.findViewById(button) != null);
        tap(valuation.findViewById(button));
        // the valuation screen's location permission request is answered by the system, not opened here
        waitFor(() -> shadowOf(valuation).peekNextStartedActivity() != null
                && (shadowOf(valuation).peekNextStartedActivity().getComponent() != null || shadowOf(valuation).getNextStartedActivity() == null));
        return open(shadowOf(valuation).getNextStartedActivity());
    }

    /** Taps, then waits for the toast the tap shows. */
    static void tapFor(View v, String toast) {
        tap(v);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The photo grid's tile at position, laid out. */
    static View tile(Activity a, int rv, int position) {
        RecyclerView list = a.findViewById(rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Adds photos as a person does: taps the add tile, chooses 相册 (storage access granted), and the
     * picker returns the chosen pictures, real JPEG files, as it does (result 19901026, "select_result").
     * Returns the photos the grid now holds.
     */
    static ArrayList<Media> addPhotos(Activity a, int rv, int count) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView list = a.findViewById(rv);
        tap(tile(a, rv, list.getAdapter().getItemCount() - 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sel_avatar_photo).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        @SuppressWarnings("unchecked")
        ArrayList<Media> chosen = new ArrayList<>((ArrayList<Media>) picker.getSerializableExtra("default_list"));
        for (int i = 0; i < count; i++) {
            File f = Files.createTempFile("photo", ".jpg").toFile();
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(40 * i % 255, 120, 200));
            g.fillRect(0, 0, 64, 48);
            g.dispose();
            ImageIO.write(img, "jpg", f);
            chosen.add(new Media(f.getAbsolutePath(), i));
        }
        shadowOf(a).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", chosen));
        assertEquals(chosen.size() + 1, list.getAdapter().getItemCount());
        return chosen;
    }

    /** A field of the replacement server's store (Store.assessments, entrusts, operateLog, ...). */
    @SuppressWarnings("unchecked")
    static <T> T store(String name) {
        try {
            Field f = ServerTestBase.class.getDeclaredField("server");
            f.setAccessible(true);
            Object server = f.get(null);
            Field s = server.getClass().getDeclaredField("store");
            s.setAccessible(true);
            Object store = s.get(server);
            Field field = store.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
