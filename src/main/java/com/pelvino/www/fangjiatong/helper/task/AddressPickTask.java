/*
 * In the background, builds a province, city and county tree from the logged-in user's area data,
 * then on the UI thread either shows an address picker or reports failure through the callback.
 * Counties are gathered first. A city is kept only when it has at least one county, and a province
 * only when it has at least one city, through static helpers that the subclass shares. An
 * exception while reading is printed, and whatever was built up to that point is returned.
 */
package com.pelvino.www.fangjiatong.helper.task;

import android.app.Activity;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区：用登录用户可操作的区域(areaPropertyList)组成三级地址，弹出地址选择器。
 * 没有数据时回调onAddressInitFailed。
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    /**
     * Protected so that subclasses can read their own data through the same activity.
     */
    protected Activity activity;
    private Callback callback;
    /**
     * Both hide flags default to false, so all three wheels show unless they are set before the
     * picker opens.
     */
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        ArrayList<Province> data = new ArrayList<>();
        try {
            // A null user model or list throws here and is caught below, which yields an empty or
            // partial result.
            for (LoginModel.AreaPropertyListBean p : CommonMethod.getUserModel(activity).areaPropertyList) {
                List<City> cities = new ArrayList<>();
                for (LoginModel.AreaPropertyListBean.CityListBeanX c : p.cityList) {
                    List<County> counties = new ArrayList<>();
                    for (LoginModel.AreaPropertyListBean.CityListBeanX.CityListBean co : c.cityList) {
                        counties.add(county(co.cityCode, co.cityName));
                    }
                    addCity(cities, c.cityCode, c.cityName, counties);
                }
                addProvince(data, p.cityCode, p.cityName, cities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // An empty result, including one cut short before any province was added, goes to
        // onAddressInitFailed. That call has no null check, so the callback must be set before
        // execute().
        if (result != null && result.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, result);
            picker.setHideProvince(hideProvince);
            picker.setHideCounty(hideCounty);
            // The Callback doubles as the pick listener, so one object receives both the chosen
            // address and the failure.
            picker.setOnAddressPickListener(callback);
            picker.show();
        } else {
            callback.onAddressInitFailed();
        }
    }

    protected static County county(String id, String name) {
        County county = new County();
        county.setAreaId(id);
        county.setAreaName(name);
        return county;
    }

    /**
     * 没有区县的市不加入（调用方总要用到区县）
     */
    protected static void addCity(List<City> cities, String id, String name, List<County> counties) {
        if (counties.size() > 0) {
            City city = new City();
            city.setAreaId(id);
            city.setAreaName(name);
            city.setCounties(counties);
            cities.add(city);
        }
    }

    /**
     * 没有市的省不加入
     */
    protected static void addProvince(List<Province> provinces, String id, String name, List<City> cities) {
        if (cities.size() > 0) {
            Province province = new Province();
            province.setAreaId(id);
            province.setAreaName(name);
            province.setCities(cities);
            provinces.add(province);
        }
    }

    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }
}
