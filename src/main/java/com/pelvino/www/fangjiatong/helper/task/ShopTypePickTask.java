/*
 * Fetches shop-type dictionary entries and hands one to the caller, either through a wheel picker
 * the user scrolls or by taking the first entry directly. setCallback stores the callback and
 * starts the request at once, so the callback is always in place before any reply is handled. The
 * request runs on an IO thread and its reply is handled on the main thread. A reply with flag 0 is
 * first saved as JSON under the key params[1], and then the type flag chooses the path: true shows
 * the picker, false returns the first entry.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.util.Log;

import cn.qqtheme.framework.picker.SinglePicker;

import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.api.DateDictAPI;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.model.DateDictModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopTypePickTask {

    private Activity activity;
    private SinglePicker<DateDictModel.ResultBean> picker;
    /**
     * The request arguments. getPicker reads entries 0, 1 and 2, and entry 1 also serves as the
     * key under which the reply is saved.
     */
    private final String[] params;
    private Callback callback;
    private boolean type;

    public ShopTypePickTask(Activity activity, boolean type, String... params) {
        this.activity = activity;
        this.params = params;
        this.type = type;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        getPicker();
    }

    /**
     * Each call sends a new request. In picker mode it also builds a new picker, so calling it
     * again refetches the list and shows a fresh dialog.
     */
    public void getPicker() {
        try {

            DateDictAPI.getShopType(activity, params[0], params[1], params[2])
                    .subscribeOn(Schedulers.io())//请求数据的事件发生在io
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .subscribe(new Subscriber<DateDictModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("模板选择器", "获");
                            if (callback != null) {
                                callback.OnFail();
                            }
                        }

                        @Override
                        public void onNext(DateDictModel model) {
                            // String.valueOf on the int flag turns this into a plain check for 0.
                            // A reply with any other flag is dropped without calling the callback.
                            if (String.valueOf(model.flag).equals("0")) {
                                CommonMethod.saveData(params[1], new Gson()
                                        .toJson(model), activity);
                                if (type) {
                                    setDataPicker(model.result);
                                } else {
                                    // On this path, a null or empty list calls neither OnSuccees
                                    // nor OnFail.
                                    if (model.result != null && model.result.size() > 0) {
                                        if (callback != null) {
                                            callback.OnSuccees(model.result.get(0));
                                        }
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building the request land here, for example params with
            // fewer than three entries. Request failures go to onError, which tells OnFail.
            e.printStackTrace();
        }

    }

    /**
     * Opens the picker at index 0 with wrapping off, and a tap outside does not close it. Each
     * pick reports the chosen entry, while a null or empty list goes straight to OnFail.
     */
    private void setDataPicker(List<DateDictModel.ResultBean> result) {
        if (result != null && result.size() > 0) {
            picker = new SinglePicker<DateDictModel.ResultBean>(activity, result);
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DateDictModel.ResultBean>() {
                @Override
                public void onItemPicked(int index, DateDictModel.ResultBean item) {
                    if (callback != null) {
                        callback.OnSuccees(item);
                    }
                }
            });
            picker.show();
        } else {
            callback.OnFail();
        }
    }

    public interface Callback {

        void OnSuccees(DateDictModel.ResultBean shopType);

        void OnFail();
    }
}
