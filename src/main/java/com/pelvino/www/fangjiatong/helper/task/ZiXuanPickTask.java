/*
 * Requests consult entries for a property type and hands one to the caller, either through a wheel
 * picker or by taking the first entry. setCallback stores the callback and starts the request at
 * once. The JSON body is built from params[0], params[1] and the signed-in user's cusOrgId read
 * through CommonMethod. The call runs on an IO thread and its reply is handled on the main thread,
 * where flag 0 counts as success. Unlike the shop-type task, nothing is saved, and a failed
 * request is only logged without reaching the callback.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.util.Log;

import cn.qqtheme.framework.picker.SinglePicker;

import com.pelvino.www.fangjiatong.api.home.system.GetConsultAPI;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZiXuanPickTask {

    private Activity activity;
    private SinglePicker<GetConsultModel.ResultBean> picker;
    /**
     * Needs at least two entries. A shorter array throws before the request is built, the outer
     * catch takes it, and no callback runs.
     */
    private String[] params;
    private boolean type;
    private Callback callback;

    public ZiXuanPickTask(Activity activity, boolean type, String... params) {
        this.activity = activity;
        this.params = params;
        this.type = type;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        getPicker();
    }

    public void getPicker() {
         try{
             JSONObject jsonObject= new JSONObject();
             // This inner catch swallows only JSONException, so a failed put leaves that key out
             // and the request is still sent.
             try{
                 jsonObject.put("fvPropertyType",""+params[0]);
                 jsonObject.put("type",""+params[1]);
                 // Each value is joined to "", so a null cusOrgId is sent as the text "null"
                 // instead of the key being dropped.
                 jsonObject.put("cusOrgId",""+ CommonMethod.getUserModel(activity).cusOrgId);
             }catch (JSONException e){

             }

            GetConsultAPI.requestGetConsult(activity,jsonObject)
                 .subscribeOn(Schedulers.io())//请求数据的事件发生在io
                 .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                 .subscribe(new Subscriber<GetConsultModel>() {
                     @Override
                     public void onCompleted() {
                     }

                     @Override
                     public void onError(Throwable e) {
                         Log.d("模板选择器", "获取报告单下拉模板");
                     }

                     @Override
                     public void onNext(GetConsultModel model) {
                         if (String.valueOf(model.flag).equals("0")) {
                             if (type) {
                                 setDataPicker(model.result);
                             } else {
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

    /**
     * Shows the picker at index 0 with wrapping off, and outside taps are ignored. Each pick
     * reports the chosen item, while a null or empty list calls OnFail.
     */
    private void setDataPicker(List<GetConsultModel.ResultBean> result) {
        if (result != null && result.size() > 0) {
            picker = new SinglePicker<GetConsultModel.ResultBean>(activity, result);
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GetConsultModel.ResultBean>() {
                @Override
                public void onItemPicked(int index, GetConsultModel.ResultBean item) {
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

        void OnSuccees(GetConsultModel.ResultBean shopType);

        void OnFail();
    }
}
