/*
 * Requests a house-type list from GetHouseTypeAPI with a JSON body built from the first four
 * arguments. With type true the list is shown in a SinglePicker; with type false the first entry
 * goes straight to the callback. Nothing is cached, so every setCallback or getPicker call sends a
 * new request. The request runs on an IO thread, and results arrive on the main thread.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.util.Log;

import cn.qqtheme.framework.picker.SinglePicker;

import com.pelvino.www.fangjiatong.api.home.system.GetHouseTypeAPI;
import com.pelvino.www.fangjiatong.model.home.system.GetHouseTypeModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FWuYePickTask {
    private Activity activity;
    private Callback callback;
    /**
     * The arguments are positional: propertyType, estateCode, fv_proper_type, fv_property_third.
     * With fewer than four, the index exception escapes the inner JSONException catch and reaches
     * the outer catch, so no request is sent.
     */
    private final String[] params;
    private SinglePicker<GetHouseTypeModel.HouseTypeListBean> picker;
    private boolean type;

    public FWuYePickTask(Activity activity, boolean type, String... params) {
        this.activity = activity;
        this.params = params;
        this.type = type;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        getPicker();
    }

    public void getPicker() {
        try {
            JSONObject jsonObject = new JSONObject();

            try {
                // The "" prefix makes a null argument go out as the text "null" rather than
                // dropping the key.
                jsonObject.put("propertyType", "" + params[0]);
                jsonObject.put("estateCode", "" + params[1]);
                jsonObject.put("fv_proper_type", "" + params[2]);
                jsonObject.put("fv_property_third", "" + params[3]);
            } catch (JSONException e) {

            }

            GetHouseTypeAPI.requestGetHouseType(activity, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetHouseTypeModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("附属物物业名称", "附属物物业名称--获取失败");
                        }

                        @Override
                        public void onNext(GetHouseTypeModel model) {
                            // Any other flag ends the call with no callback, and a network error
                            // only logs.
                            if (String.valueOf(model.flag).equals("0")) {
                                if (type){
                                    setDataPicker(model.houseTypeList);
                                }else {
                                    // An empty list reports nothing in this mode, whereas picker
                                    // mode calls OnFail.
                                    if (model.houseTypeList != null && model.houseTypeList.size() > 0) {
                                        if (callback != null) {
                                            callback.OnSuccees(model.houseTypeList.get(0));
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

    private void setDataPicker(List<GetHouseTypeModel.HouseTypeListBean> list) {
        // The callback is read when the list arrives, not when the task is built.
        if (list != null && list.size() > 0) {
            picker = new SinglePicker<GetHouseTypeModel.HouseTypeListBean>(activity, list);
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GetHouseTypeModel.HouseTypeListBean>() {
                @Override
                public void onItemPicked(int index, GetHouseTypeModel.HouseTypeListBean item) {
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
        void OnSuccees(GetHouseTypeModel.HouseTypeListBean item);

        void OnFail();
    }
}
