/*
 * Checks that tapping a photo tile in the form opened by the valuation screen's consultation
 * button starts the full-screen viewer with that photo's path, that the viewer draws the image,
 * and that its back button closes it.
 */
package com.pelvino.www.fangjiatong.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.dmcbig.mediapicker.entity.Media;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.ShowBigPotoActivity;

import org.junit.Test;

import java.util.List;

/** Job 1.18: a photo of the consultation form (from the valuation screen) shown full screen. */
public class BigPhotoTest extends FormsTestBase {

    @Test
    public void photoTappedInTheConsultationFormShowsFullScreen() throws Exception {
        Activity consult = openFrom(valuation(home(), "清波花园2幢1单元101室"), R.id.tv_btn_home_zixundan_xun);
        // The returned list and the grid share one order, with the add tile after the photos, so
        // tile 1 shows photos.get(1).
        List<Media> photos = addPhotos(consult, R.id.rv_zixundan_tupian, 2);
        tap(tile(consult, R.id.rv_zixundan_tupian, 1));
        Intent big = shadowOf(consult).getNextStartedActivity();
        assertEquals(ShowBigPotoActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(photos.get(1).path, big.getStringExtra("path"));
        Activity photo = open(big);
        ImageView view = photo.findViewById(R.id.iv_photo);
        // The image view is polled until it holds a drawable, since it may have none the moment
        // the viewer opens.
        waitFor(() -> view.getDrawable() != null);
        tap(photo.findViewById(R.id.iv_back));
        assertTrue(photo.isFinishing());
    }
}
