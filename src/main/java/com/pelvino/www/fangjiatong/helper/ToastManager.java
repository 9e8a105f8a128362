package com.pelvino.www.fangjiatong.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.FangJiaTongApplication;

/**
 * 提示信息工具
 *
 */
public class ToastManager {
    /**
     * Holds only the last dialog shown. A second showDialog replaces the reference, so hideDialog
     * dismisses only the newest one.
     */
    private static ProgressDialog dialog;

    /**
     * 显示提示信息Toast
     * <p>
     * Context context 上下文
     * String 提示的信息
     */
    public static void showToast(Context context, String str) {
        // Empty text or a null context shows nothing.
        if (!TextUtils.isEmpty(str) && context != null) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示提示信息Toast
     * <p>
     * Context context 上下文
     * ResId id 资源ID
     */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示提示信息Toast
     * <p>
     * ResId id 资源ID
     */
    public static void showToastOnApplication(int resId) {
        // Uses the application context, so no activity is needed.
        showToast(FangJiaTongApplication.getInstance(), resId);
    }

    /**
     * 显示提示信息Toast
     * <p>
     * String str 提示的信息
     */
    public static void showToastOnApplication(String str) {
        showToast(FangJiaTongApplication.getInstance(), str);
    }

    /**
     * 显示Dialog
     * <p>
     * String str 提示的信息
     */
    public static void showDialog(Context context, String str) {
        // An empty message falls back to "加载中..." and a null str throws. The user can cancel the
        // dialog.
        dialog = ProgressDialog.show(context, null, str.equals("") ? "加载中..." : str, false, true);
    }

    /**
     * 隐藏Dialog
     */
    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
