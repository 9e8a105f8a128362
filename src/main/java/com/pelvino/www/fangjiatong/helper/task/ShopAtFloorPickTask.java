/*
 * Fetches the floor dictionary for params[0] through DateDictAPI.getShopAtFloor on an IO thread.
 * On the main thread it either shows the entries in a SinglePicker (type true) or passes the first
 * entry to the callback (type false). Nothing is cached, and the request starts when setCallback
 * is called.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.util.Log;

import cn.qqtheme.framework.picker.SinglePicker;

import com.pelvino.www.fangjiatong.api.DateDictAPI;
import com.pelvino.www.fangjiatong.model.DateDictModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopAtFloorPickTask {
    private Activity activity;
    /**
     * Only params[0] is read. An empty array throws inside getPicker, and the catch drops it, so
     * no request and no callback happen.
     */
    private final String[] params;
    private Callback callback;
    private SinglePicker<DateDictModel.ResultBean> picker;
    private boolean type;

    public ShopAtFloorPickTask(Activity activity, boolean type, String... params) {
        this.activity = activity;
        this.params = params;
        this.type = type;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        // The constructor alone does nothing; assigning the callback is what starts the request.
        getPicker();
    }

    public void getPicker() {
        try {
            DateDictAPI.getShopAtFloor(activity, params[0]).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DateDictModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("模板选择器", "获取商铺及附属物中所在楼层");
                        }

                        @Override
                        public void onNext(DateDictModel model) {
                            // flag is compared as text with "0"; any other flag, or a network
                            // error, ends with no callback at all.
                            if (String.valueOf(model.flag).equals("0")) {
                                if (type){
                                    setDataPicker(model.result);
                                }else {
                                    // With a null or empty result this mode stays silent, while
                                    // picker mode calls OnFail.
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
            e.printStackTrace();
        }
    }


    private void setDataPicker(List<DateDictModel.ResultBean> list) {
        if (list != null && list.size() > 0) {
            picker = new SinglePicker<>(activity, list);
            picker.setCanceledOnTouchOutside(false);
            // The first floor is preselected, and the wheel does not wrap from the last entry back
            // to the first.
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
        void OnSuccees(DateDictModel.ResultBean item);

        void OnFail();
    }
}
