/*
 * Presents a bottom-anchored, full-width dialog with camera, photo and cancel entries, and
 * forwards the tapped entry to an optional listener. All three taps go through one onClick, which
 * tells them apart by view id.
 */
package com.pelvino.www.fangjiatong.dailog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelvino.www.fangjiatong.R;

/**
 * 底部弹出的图片来源选择：拍照 / 相册 / 取消，点击任一项后自动关闭。
 */
public class SelAvatarDialog extends Dialog implements View.OnClickListener {
    private OnItemClickListener listener;

    public SelAvatarDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sel_avatar);
        Window window = getWindow();
        // A transparent window background lets the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_sel_avatar_camera).setOnClickListener(this);
        findViewById(R.id.tv_sel_avatar_photo).setOnClickListener(this);
        findViewById(R.id.tv_sel_avatar_cancel).setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs, so the listener can open a camera or picker
        // screen; without a listener a tap only closes it.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_sel_avatar_camera) {
            listener.OnClickCamera();
        } else if (v.getId() == R.id.tv_sel_avatar_photo) {
            listener.OnClickPhoto();
        } else {
            // The cancel entry is the only other view with this listener, so it lands here.
            listener.OnClickCancel();
        }
    }

    public interface OnItemClickListener {
        void OnClickCamera();

        void OnClickPhoto();

        void OnClickCancel();
    }
}
