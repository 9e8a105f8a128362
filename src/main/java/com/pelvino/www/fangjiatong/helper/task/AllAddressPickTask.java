/*
 * Feeds the same picker as its parent, but reads the provinces from a JSON string cached under
 * get_AllCities instead of the user model. Gson parses that string into the same three-level tree,
 * which passes through the shared addCity and addProvince filters.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.text.TextUtils;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.model.GetAllCitiesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区(非选厂区)：用AllAddress缓存在"get_AllCities"下的全部开通城市组成三级地址。
 * 缓存为空时回调onAddressInitFailed。
 */
public class AllAddressPickTask extends AddressPickTask {

    public AllAddressPickTask(Activity activity) {
        super(activity);
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        ArrayList<Province> data = new ArrayList<>();
        try {
            String info = CommonMethod.getData("get_AllCities", "", activity);
            // An empty or missing cache skips parsing and returns an empty list, which
            // onPostExecute reports as a failure.
            if (!TextUtils.isEmpty(info)) {
                // Malformed JSON, or a null result or city list, throws and is caught below,
                // keeping only what was built so far.
                for (GetAllCitiesModel.ResultBean p : new Gson().fromJson(info, GetAllCitiesModel.class).result) {
                    List<City> cities = new ArrayList<>();
                    for (GetAllCitiesModel.ResultBean.CityListBeanX c : p.cityList) {
                        List<County> counties = new ArrayList<>();
                        for (GetAllCitiesModel.ResultBean.CityListBeanX.CityListBean co : c.cityList) {
                            counties.add(county(co.cityCode, co.cityName));
                        }
                        addCity(cities, c.cityCode, c.cityName, counties);
                    }
                    addProvince(data, p.cityCode, p.cityName, cities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
