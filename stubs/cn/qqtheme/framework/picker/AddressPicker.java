// 代替 AndroidPicker 库（cn.qqtheme.framework）的省市区三级联动选择器：换省时城市、区县回到第一项，
// 隐藏省或区县列时回调仍给出三级（隐藏列取当前项）
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelDialog {
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener onAddressPickListener) {
        this.onAddressPickListener = onAddressPickListener;
    }

    @Override
    protected View makeCenterView() {
        provinceWheel = newWheel((w, o, n) -> {
            provinceIndex = n;
            cityIndex = 0;
            countyIndex = 0;
            refresh();
        });
        cityWheel = newWheel((w, o, n) -> {
            cityIndex = n;
            countyIndex = 0;
            refresh();
        });
        countyWheel = newWheel((w, o, n) -> countyIndex = n);
        provinceWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        LinearLayout layout = new LinearLayout(activity);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, countyWheel}) {
            layout.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        refresh();
        return layout;
    }

    private void refresh() {
        fill(provinceWheel, 0, names(provinces), provinceIndex);
        fill(cityWheel, 0, names(cities()), cityIndex);
        fill(countyWheel, 0, names(counties()), countyIndex);
    }

    private List<City> cities() {
        Province province = get(provinces, provinceIndex);
        return province == null ? null : province.getCities();
    }

    private List<County> counties() {
        City city = get(cities(), cityIndex);
        return city == null ? null : city.getCounties();
    }

    private static <T> T get(List<T> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static String[] names(List<? extends Area> list) {
        String[] names = new String[list == null ? 0 : list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getAreaName();
        }
        return names;
    }

    @Override
    protected void onSubmit() {
        provinceIndex = provinceWheel.getValue();
        cityIndex = cityWheel.getValue();
        countyIndex = countyWheel.getValue();
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(get(provinces, provinceIndex), get(cities(), cityIndex), get(counties(), countyIndex));
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
