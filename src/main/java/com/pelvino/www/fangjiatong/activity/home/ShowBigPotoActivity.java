/*
 * Shows one image full-screen from the path extra, loaded through GlideUtils; the back arrow
 * closes the screen.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.GlideUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;

public class ShowBigPotoActivity extends BaseSwipeActivity {
    private ImageView mIvBack, mIvPhoto;

    private String path;

    /**
     * Only the back arrow is wired to this listener, and a tap on it just finishes the activity.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            }
        }
    };

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_show_big_photo);
        // The image location comes only from the path extra; handleExtra reads nothing from the
        // intent.
        path = getIntent().getStringExtra("path");
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
    }

    @Override
    public void setViewData() {
        // path is passed on as given, so a launch without the extra hands GlideUtils a null
        // location.
        GlideUtils.displayImage(mContext, path, mIvPhoto);
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
    }
}
