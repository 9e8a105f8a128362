/*
 * Loads a URL or a file path into an ImageView through one RequestManager, created on the first
 * call and reused afterward.
 */
package com.pelvino.www.fangjiatong.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * 图片加载：网络地址或本地文件路径。
 * Glide.with() 要用到本应用没有的 support-v4 库，所以这里自己创建一个应用级的 RequestManager。
 */
public class GlideUtils {

    private static RequestManager requestManager;

    public static void displayImage(Context context, String path, ImageView imageView) {
        if (requestManager == null) {
            // The application context keeps the manager from holding an activity. The custom
            // Lifecycle calls onStart on each listener at once, so requests start immediately and
            // no screen lifecycle ever stops them.
            requestManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        requestManager.load(path).into(imageView);
    }
}
