/*
 * Fetches the full city list once and caches it. The constructor immediately checks the
 * "get_AllCities" entry through CommonMethod.getData. Only when that entry is empty does it
 * request GetAllCitiesAPI on an IO thread. On the main thread it stores the response as Gson JSON
 * under the same key. The caller gets nothing back and reads the data from the cache.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.api.GetAllCitiesAPI;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.model.GetAllCitiesModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllAddress {
    private Activity activity;

    public AllAddress(Activity activity) {
        this.activity = activity;
        getAddressData();
    }


    public void getAddressData() {
        try {
            String info = CommonMethod.getData("get_AllCities", "", activity);
            if (TextUtils.isEmpty(info)) {
                GetAllCitiesAPI.getAllCities(activity).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GetAllCitiesModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(GetAllCitiesModel citiesModel) {
                                // String.valueOf lets the check work whatever type flag has. Any
                                // value other than 0 leaves the cache empty, so the next
                                // construction requests again.
                                if(String.valueOf(citiesModel.flag).equals("0")){
                                    CommonMethod.saveData("get_AllCities",new Gson().toJson(citiesModel),activity);
                                }
                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        void OnSuccees(GetAllCitiesModel item);
        void OnFail();
    }
}
