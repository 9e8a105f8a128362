/*
 * Runs as an AsyncTask. In the background it builds an index from the logged-in user's
 * areaPropertyList, mapping city code to county code to a PickerTypeModel list, and picks one
 * county's list. On the main thread it shows that list in a SinglePicker. The execute arguments
 * choose the list: one code gives that city's first county, two codes give that city and county,
 * and none gives the first city together with the first county met while scanning. A picked item
 * goes to OnSuccees, and an empty result calls OnFail.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.qqtheme.framework.picker.SinglePicker;

import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AWuYeTypePickTask extends AsyncTask<String, Void, List<PickerTypeModel>> {
    /**
     * These hold the codes taken from the execute arguments; an empty value means no selection at
     * that level.
     */
    private String selected = "";
    private String selected2 = "";
    private SinglePicker<PickerTypeModel> picker;
    private Callback callback;
    private Activity activity;

    /**
     * These fallback codes are recorded while scanning: countyCode keeps the first county seen,
     * and cityCode ends as the first city's code.
     */
    private String countyCode;
    private String cityCode;

    public AWuYeTypePickTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<PickerTypeModel> doInBackground(String... params) {
        // Three or more arguments match no case, so both selections stay empty and the fallback
        // codes are used.
        if (params != null) {
            switch (params.length) {
                case 1:
                    selected = params[0];
                    break;
                case 2:
                    selected = params[0];
                    selected2 = params[1];
                    break;
            }
        }
        List<PickerTypeModel> date = new ArrayList<>();

        Map<String, Map<String, ArrayList<PickerTypeModel>>> cityModelMap = new HashMap<>();

        Map<String, ArrayList<PickerTypeModel>> areaModelListMap;
        try {
            List<LoginModel.AreaPropertyListBean> areaPropertyList= CommonMethod.getUserModel(activity).areaPropertyList;
            for (int i = 0; i < areaPropertyList.size(); i++) {
                // 每个市一张区县表，按区县的顺序
                areaModelListMap = new LinkedHashMap<>();
                List<LoginModel.AreaPropertyListBean.CityListBeanX> cityList = areaPropertyList.get(i).cityList;
                for (int j = 0; j < cityList.size(); j++) {
                    List<LoginModel.AreaPropertyListBean.CityListBeanX.CityListBean> countyList = cityList.get(j).cityList;
                    for (int k = 0; k < countyList.size(); k++) {
                        List<PickerTypeModel> propertyList = countyList.get(k).propertyList;
                        // The "" + prefix turns the code into a String key, which must equal the
                        // String arguments exactly. The cast requires each propertyList to be an
                        // ArrayList; otherwise the catch abandons the whole build.
                        areaModelListMap.put("" + countyList.get(k).cityCode, (ArrayList<PickerTypeModel>) propertyList);
                        // 默认区县：第一个市的第一个区县，与默认的市相配
                        if (TextUtils.isEmpty(countyCode)) countyCode = countyList.get(0).cityCode;
                    }
                }
                cityModelMap.put("" + areaPropertyList.get(i).cityCode, areaModelListMap);
                // This is reassigned on every city pass, but always to the first city's code.
                cityCode = areaPropertyList.get(0).cityCode;
            }

            // With a selection, selected picks the city map and selected2 the county list (the
            // city's first county when only the city is given). Otherwise the codes recorded
            // during the loop are used.
            if (!TextUtils.isEmpty(selected)) {
                // An unknown city or county code yields null here. The resulting exception is
                // caught and the empty list is returned, which ends in OnFail.
                Map<String, ArrayList<PickerTypeModel>> stringArrayListMap = cityModelMap.get(selected);
                ArrayList<PickerTypeModel> bs = TextUtils.isEmpty(selected2)
                        ? stringArrayListMap.values().iterator().next() : stringArrayListMap.get(selected2);

                date.addAll(bs);
            } else {
                Map<String, ArrayList<PickerTypeModel>> stringArrayListMap = cityModelMap.get(cityCode);
                ArrayList<PickerTypeModel> bs = stringArrayListMap.get(countyCode);

                date.addAll(bs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is empty whenever the scan or a lookup threw, because date is only filled at
        // the very end.
        return date;
    }

    @Override
    protected void onPostExecute(List<PickerTypeModel> result) {
        if (result != null && result.size() > 0) {
            picker = new SinglePicker<>(activity, result);
            // Touching outside does not dismiss the picker; index 0 is preselected, and the wheel
            // does not wrap around.
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
                @Override
                public void onItemPicked(int index, PickerTypeModel item) {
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
        void OnSuccees(PickerTypeModel item);

        void OnFail();
    }
}
