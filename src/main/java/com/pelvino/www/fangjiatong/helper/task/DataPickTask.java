/*
 * Resolves the dictionary list named by params[0], taken from the CommonMethod cache or, when that
 * entry is empty, from DateDictAPI.dictComboxInfo. With type true the list is shown in a
 * SinglePicker; with type false its first entry goes straight to the callback. Network results
 * with flag 0 are written back under the same key, so later calls skip the request. For
 * "propertySecond", status decides whether an entry "全部选择" with an empty code heads the list. Work
 * starts only from setCallback.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.text.TextUtils;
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

public class DataPickTask {
    private String[] params;
    private Activity activity;
    private Callback callback;
    private SinglePicker picker;
    /**
     * With true the user picks from a picker; with false the first entry is reported without
     * asking.
     */
    private boolean type;
    /**
     * This only affects "propertySecond", and the three-argument constructor leaves it false.
     */
    private boolean status;

    public DataPickTask(Activity activity, boolean type, String... params) {
        this.activity = activity;
        this.params = params;
        this.type = type;
    }

    public DataPickTask(Activity activity, boolean type,boolean status, String... params) {
        this.activity = activity;
        this.params = params;
        this.type = type;
        this.status=status;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        // Setting the callback is what triggers the lookup, so calling this twice runs the lookup
        // twice.
        getPicker();
    }

    public void getPicker() {
        try {
            String dateInfo = CommonMethod.getData(params[0], "", activity);
            if (!TextUtils.isEmpty(dateInfo)) {
                DateDictModel dateDictModel = new Gson().fromJson(dateInfo, DateDictModel.class);
                // The cached list may have been stored with or without the leading 全部选择 entry, so
                // it is added or removed here to match status. Checking index 0 first keeps the
                // entry from being doubled.
                if (status){
                    if (params[0].equals("propertySecond")){
                        if (!dateDictModel.result.get(0).dictname.equals("全部选择")){
                            dateDictModel.result.add(0,new DateDictModel.ResultBean("","全部选择"));
                        }
                    }
                }else {
                    if (params[0].equals("propertySecond")){
                        if (dateDictModel.result.get(0).dictname.equals("全部选择")){
                            dateDictModel.result.remove(0);
                        }
                    }
                }
                if (type) {
                    setDataPicker(dateDictModel.result);
                } else {
                    if (dateDictModel.result != null && dateDictModel.result.size() > 0) {
                        if (callback != null) {
                            callback.OnSuccees(dateDictModel.result.get(0));
                        }
                    }
                }
            } else {
                // The request runs on an IO thread and results arrive on the main thread, where
                // the picker is built.
                DateDictAPI.dictComboxInfo(activity, params[0]).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DateDictModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network failure only logs here, so neither OnSuccees nor
                                // OnFail fires.
                                Log.d("字典数据", "字典数据获取失败");
                            }

                            @Override
                            public void onNext(DateDictModel model) {
                                // Any flag other than 0 gives no callback and no caching.
                                if (model.flag == 0) {
                                    if (!status){
                                        if (params[0].equals("propertySecond")){
                                            if (model.result.get(0).dictname.equals("全部选择")){
                                                model.result.remove(0);
                                            }
                                        }
                                    }else {
                                        // When status is true, the entry is inserted here without
                                        // checking index 0.
                                        if (params[0].equals("propertySecond")){
                                            model.result.add(0,new DateDictModel.ResultBean("","全部选择"));
                                        }
                                    }
                                    if (type) {
                                        setDataPicker(model.result);
                                    } else {
                                        if (model.result != null && model.result.size() > 0) {
                                            if (callback != null) {
                                                callback.OnSuccees(model.result.get(0));
                                            }
                                        }
                                    }
                                    // The list is cached after the status adjustment, so the
                                    // stored copy carries or lacks 全部选择 according to this call's
                                    // status. The cache path realigns it on later reads.
                                    CommonMethod.saveData(params[0], new Gson().toJson(model), activity);
                                }


                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setDataPicker(List<DateDictModel.ResultBean> list) {

        // The callback is read when the list arrives, and a null or empty list goes to OnFail.
        if (list != null && list.size() > 0) {
            picker = new SinglePicker<DateDictModel.ResultBean>(activity, list);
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
        void OnSuccees(DateDictModel.ResultBean item);

        void OnFail();
    }
}
