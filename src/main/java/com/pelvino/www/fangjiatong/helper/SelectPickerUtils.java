/*
 * Gathers the app's selection helpers as static methods. They read or fill text views, toggle an
 * arrow icon, derive a default region or property from the stored login model or from a cached
 * city JSON, and split a room list into floor labels and per-floor rooms. Fixed-choice pickers
 * build PickerTypeModel code/label pairs, show a SinglePicker and pass the chosen item to a
 * listener; some return an entry directly without a dialog. Remote lists go through task classes
 * whose callbacks forward results to listener interfaces declared here. The arrow toggle keeps its
 * state in the static show flag, which every caller shares.
 */
package com.pelvino.www.fangjiatong.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.task.AWuYeTypePickTask;
import com.pelvino.www.fangjiatong.helper.task.AddressPickTask;
import com.pelvino.www.fangjiatong.helper.task.AllAddressPickTask;
import com.pelvino.www.fangjiatong.helper.task.DataPickTask;
import com.pelvino.www.fangjiatong.helper.task.FWuYePickTask;
import com.pelvino.www.fangjiatong.helper.task.ShopAtFloorPickTask;
import com.pelvino.www.fangjiatong.helper.task.ShopTypePickTask;
import com.pelvino.www.fangjiatong.helper.task.ZiXuanPickTask;
import com.pelvino.www.fangjiatong.model.DateDictModel;
import com.pelvino.www.fangjiatong.model.FlootModel;
import com.pelvino.www.fangjiatong.model.GetAllCitiesModel;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultModel;
import com.pelvino.www.fangjiatong.model.home.system.GetHouseTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.GetRoomsListModel;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择器类，集合了所有常用选择器
 */
public class SelectPickerUtils {

    // 下次点击箭头时是否展开
    public static boolean show = true;

    /**
     * 根据类型不同获取填写不同的值
     *
     * @param view
     * @return
     */
    public static String getTexts(View view) {
        // Starts empty, so a view of neither type yields an empty string rather than null.
        String trim = "";
        if (view instanceof TextView) {
            // The text is trimmed, so whitespace-only input reads as empty; for example, "  12 "
            // gives "12".
            trim = ((TextView) view).getText().toString().trim();
        } else if (view instanceof EditText) {
            trim = ((EditText) view).getText().toString().trim();
        }
        return trim;
    }

    /**
     * 根据类型不同获取填写不同的值
     *
     * @param view
     */
    public static void setTextSystem(View view, String value, String type) {
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the placeholder
        // branch.
        if (!TextUtils.isEmpty(value)) {
            if (view instanceof TextView) {
                ((TextView) view).setText(value);
            } else if (view instanceof EditText) {
                ((EditText) view).setText(value);
                ((EditText) view).setSelection(((EditText) view).getText().toString().length());
            }
        } else {
            // With an empty value, type chooses the placeholder: "1" clears the field, "2" shows
            // "--", and any other type leaves the view untouched. type must not be null here,
            // because equals is called on it.
            if (type.equals("1")) {
                if (view instanceof TextView) {
                    ((TextView) view).setText("");
                } else if (view instanceof EditText) {
                    ((EditText) view).setText("");
                }
            } else if (type.equals("2")) {
                if (view instanceof TextView) {
                    ((TextView) view).setText("--");
                } else if (view instanceof EditText) {
                    ((EditText) view).setText("--");
                    ((EditText) view).setSelection(((EditText) view).getText().toString().length());
                }
            }
        }
    }

    /**
     * 值为空时隐藏布局，否则显示值加单位
     *
     * @param view
     */
    public static void setLiVisibility(View view, View views, String value, String price) {
        // The value goes into views with the unit appended, so value "120" and price "元" give
        // "120元". view is the container that is hidden when the value is null or empty.
        if (!TextUtils.isEmpty(value)) {
            if (views instanceof TextView) {
                ((TextView) views).setText(value + price);
            } else if (views instanceof EditText) {
                ((EditText) views).setText(value + price);
                ((EditText) view).setSelection(((EditText) view).getText().length());
            }
        } else {
            // Only LinearLayout or RelativeLayout containers are hidden; any other container type
            // stays visible, and views is left unchanged.
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setVisibility(View.GONE);
            } else if (view instanceof RelativeLayout) {
                ((RelativeLayout) view).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换箭头方向并回调展开/收起
     */
    public static void jianTouStatus(View view, OnClickListener listener) {
        // show is static, so one flag is shared by every arrow on every screen; tapping one arrow
        // flips the state that the next call on any other arrow will see.
        if (show) {
            view.setBackgroundResource(R.mipmap.icon_arrow_up);
            // When the flag is true the arrow is set to point up and the expand callback fires;
            // the flag then flips so the next call collapses.
            listener.OnConfirmClick();
            show = !show;
        } else {
            view.setBackgroundResource(R.mipmap.icon_arrow_down);
            listener.OnCancelClick();
            show = !show;
        }
    }

    /**
     * 地址
     *
     * @return
     */
    public static PickerTypeModel defaultAddress(Activity activity, int type) {
        // This model is returned even when nothing is found, so callers get an empty model rather
        // than null.
        PickerTypeModel pickerTypeModel = new PickerTypeModel();
        try {
            // getUserModel is called again on the next line; this null check covers only this
            // first read.
            if (CommonMethod.getUserModel(activity) != null) {
                List<LoginModel.AreaPropertyListBean> result = CommonMethod.getUserModel(activity).areaPropertyList;

                // The counters i, j and n are never used as indexes; each pass reads element 0.
                // The outcome is therefore the first province, its first city and that city's
                // first district, rewritten once per pass. An empty list at any level skips the
                // inner writes and leaves the fields unset.
                for (int i = 0; i < result.size(); i++) {
                    List<LoginModel.AreaPropertyListBean.CityListBeanX> areaPropertyList = result.get(0).cityList;
                    for (int j = 0; j < areaPropertyList.size(); j++) {
                        List<LoginModel.AreaPropertyListBean.CityListBeanX.CityListBean> cityList = areaPropertyList.get(0).cityList;
                        for (int n = 0; n < cityList.size(); n++) {
                            // type 1 builds the label as "city district", with the district code
                            // as the value plus the province and city codes; for example, city "A"
                            // and district "B" give "A B".
                            if (type == 1) {
                                pickerTypeModel.setProTypeCH(areaPropertyList.get(0).cityName + " " + cityList.get(0).cityName);
                                pickerTypeModel.setProTypeEN(cityList.get(0).cityCode);
                                pickerTypeModel.setFv_pro_code(result.get(0).cityCode);
                                pickerTypeModel.setFv_city_code(areaPropertyList.get(0).cityCode);
                            } else if (type == 2) {
                                // type 2 replaces the model with the first property entry of the
                                // first district, so propertyList must hold PickerTypeModel items.
                                // Any other type returns the empty model. An empty propertyList
                                // throws, and the exception is caught below.
                                pickerTypeModel = cityList.get(0).propertyList.get(0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing nested list, is only printed; whatever model was
            // built before it is still returned.
            e.printStackTrace();
        }
        return pickerTypeModel;
    }

    /**
     * 地址
     *
     * @return
     */
    public static PickerTypeModel defaultAddress(Activity activity) {
        PickerTypeModel pickerTypeModel = new PickerTypeModel();
        try {
            // Reads the all-cities JSON cached under "get_AllCities"; the empty default means no
            // cache, and an empty model is returned.
            String allCities_item = CommonMethod.getData("get_AllCities", "", activity);
            if (!TextUtils.isEmpty(allCities_item)) {
                // Gson maps the JSON into GetAllCitiesModel; malformed JSON or a null result list
                // throws and is caught below.
                GetAllCitiesModel getAllCitiesModel = new Gson().fromJson(allCities_item, GetAllCitiesModel.class);
                List<GetAllCitiesModel.ResultBean> result = getAllCitiesModel.result;

                // As in the overload above, the counters are not used as indexes, so the codes and
                // label always come from the first province, first city and first district. The
                // province code is set even when that province's city list is empty.
                for (int i = 0; i < result.size(); i++) {
                    pickerTypeModel.setFv_pro_code(result.get(0).cityCode);
                    List<GetAllCitiesModel.ResultBean.CityListBeanX> areaPropertyList = result.get(0).cityList;

                    for (int j = 0; j < areaPropertyList.size(); j++) {
                        pickerTypeModel.setFv_city_code(areaPropertyList.get(0).cityCode);
                        List<GetAllCitiesModel.ResultBean.CityListBeanX.CityListBean> cityList = areaPropertyList.get(0).cityList;
                        for (int n = 0; n < cityList.size(); n++) {
                            // The label joins three names with spaces, so province "P", city "C"
                            // and district "D" give "P C D". ProTypeEN holds the district code.
                            pickerTypeModel.setProTypeCH(result.get(0).cityName + " " + areaPropertyList.get(0).cityName + " " + cityList.get(0).cityName);
                            pickerTypeModel.setProTypeEN(cityList.get(0).cityCode);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pickerTypeModel;
    }


    /**
     * 获取楼层
     *
     * @return
     */
    public static List<FlootModel> getFloorList(List<GetRoomsListModel.RoomsBean> mList) {
        // Null or empty input yields an empty list, never null.
        List<FlootModel> roomBeanList = new ArrayList<>();
        try {
            if (mList != null) {
                if (mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        // Each floor gets the 层 suffix, so floor 3 becomes "3层". Order follows
                        // mList, so entry i here matches entry i of getRoomList for the same
                        // input.
                        roomBeanList.add(new FlootModel(mList.get(i).floor + "层"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roomBeanList;
    }

    /**
     * 获取房间号
     *
     * @return
     */
    public static List<List<GetRoomsListModel.RoomsBean.RoomBean>> getRoomList(List<GetRoomsListModel.RoomsBean> beanList) {
        // Keeps the same order as getFloorList, so the two lists can back a linked floor/room
        // picker. A floor whose room list is null adds a null entry.
        List<List<GetRoomsListModel.RoomsBean.RoomBean>> roomBeanList = new ArrayList<>();
        try {
            if (beanList != null) {
                if (beanList.size() > 0) {
                    for (int i = 0; i < beanList.size(); i++) {
                        List<GetRoomsListModel.RoomsBean.RoomBean> room = beanList.get(i).room;
                        roomBeanList.add(room);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roomBeanList;
    }


    /**
     * 选择省市区
     */
    public interface OnAddressListener {
        /**
         * Receives the three levels chosen in the region picker.
         */
        void OnSuccees(Province province, City city, County county);
    }

    /**
     * 选择省市区
     *
     * @param listener
     */
    public static void onAddressPicker(Activity activity, final OnAddressListener listener) {
        // The province and county columns are both shown, giving a three-level pick. A load
        // failure shows a toast instead of calling the listener.
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastManager.showToastOnApplication("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (listener != null) {
                    listener.OnSuccees(province, city, county);
                }
            }
        });
        // execute starts the task and the pick arrives later through the callback, so this method
        // returns before any selection is made.
        task.execute();
    }

    /**
     * 选择省市区(非选厂区)
     *
     * @param listener
     */
    public static void onAllAddressPicker(Activity activity, final OnAddressListener listener) {
        // Wired the same way as onAddressPicker, but AllAddressPickTask supplies the region data.
        AllAddressPickTask task = new AllAddressPickTask(activity);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AllAddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastManager.showToastOnApplication("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (listener != null) {
                    listener.OnSuccees(province, city, county);
                }
            }
        });
        task.execute();
    }

    /**
     * Shared callback for every picker here that yields a PickerTypeModel code/label pair.
     */
    public interface OnCallBackListener {
        void OnSuccees(PickerTypeModel pickerTypeModel);
    }


    /**
     * 物业类型选择
     *
     * @param listener
     */
    public static void onWuYePicker(Activity activity, String provinceCode, String countyCode, final OnCallBackListener listener) {
        // Loads property types for the given province and county codes, which are passed to
        // execute in that order. A load failure shows a toast and the listener is not called.
        AWuYeTypePickTask task = new AWuYeTypePickTask(activity);
        task.setCallback(new AWuYeTypePickTask.Callback() {
            @Override
            public void OnSuccees(PickerTypeModel pickerTypeModel) {
                if (listener != null) {
                    listener.OnSuccees(pickerTypeModel);
                }
            }

            @Override
            public void OnFail() {
                ToastManager.showToastOnApplication("数据初始化失败");
            }
        });
        task.execute(provinceCode, countyCode);
    }

    /**
     * 操作类型
     *
     * @param listener
     */
    public static void onCaoZuoLeiXinPicker(Activity activity, boolean show, final OnCallBackListener listener) {
        // Each entry pairs a code with a label. The first entry has an empty code, so choosing it
        // sends "" to the listener.
        List<PickerTypeModel> result = new ArrayList<>();
        result.add(new PickerTypeModel("", "全部选择"));
        result.add(new PickerTypeModel("0", "人工询价"));
        result.add(new PickerTypeModel("1", "系统询价"));
        // The show parameter shadows the static show flag, so this method neither reads nor
        // changes the arrow state. When true it adds a fourth entry with code "2".
        if (show) {
            result.add(new PickerTypeModel("2", "打印"));
        }
        SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
        picker.setCanceledOnTouchOutside(false);
        // The wheel opens on the first entry. Cycling is off, so the wheel stops at both ends, and
        // touching outside does not dismiss it.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
            @Override
            public void onItemPicked(int index, PickerTypeModel item) {
                if (listener != null) {
                    listener.OnSuccees(item);
                }
            }
        });
        picker.show();
    }

    /**
     * Receives the picked date as one string joined with hyphens.
     */
    public interface OnDateListener {
        void OnSuccees(String date);
    }

    /**
     * 年月日
     *
     * @param listener
     */
    public static void onYearMonthDayPicker(Activity activity, final OnDateListener listener) {
        Calendar mCalendar = Calendar.getInstance();
        // The picker opens on the current day.
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        DatePicker picker = new DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(10);
        // The range limits are passed as year, month and day.
        picker.setRangeStart(1950, 8, 29);
        picker.setRangeEnd(2100, 1, 11);
        // Calendar.MONTH counts from zero while the picker counts months from one, hence the plus
        // one.
        picker.setSelectedItem(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if (listener != null) {
                    // The three strings are joined exactly as the picker supplies them, in
                    // year-month-day order.
                    listener.OnSuccees(year + "-" + month + "-" + day);
                }
            }
        });
        picker.show();
    }


    /**
     * 性别选择
     *
     * @param listener
     */
    public static void onSexPicker(Activity activity, final OnCallBackListener listener) {
        // Callers receive code "0" or "1" for the two options; the wheel opens on "0".
        List<PickerTypeModel> result = new ArrayList<>();
        result.add(new PickerTypeModel("0", "男"));
        result.add(new PickerTypeModel("1", "女"));
        SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
            @Override
            public void onItemPicked(int index, PickerTypeModel item) {
                if (listener != null) {
                    listener.OnSuccees(item);
                }
            }
        });
        picker.show();
    }


    /**
     * 询价列表类型选择
     *
     * @param listener
     */
    public static void onInquiryRecordPicker(Activity activity, String yeWuType, final OnCallBackListener listener) {
        List<PickerTypeModel> result = new ArrayList<>();
        // yeWuType "0" or "" gives five status entries, "1" gives the all entry plus codes "2" and
        // "3", and any other value leaves the list empty. A null yeWuType throws here.
        if (yeWuType.equals("0") || yeWuType.equals("")) {
            result.add(new PickerTypeModel("", "全部选择"));
            result.add(new PickerTypeModel("0", "待提交"));
            result.add(new PickerTypeModel("1", "待受理"));
            result.add(new PickerTypeModel("2", "询价中"));
            result.add(new PickerTypeModel("3", "已询价"));
        } else if (yeWuType.equals("1")) {
            result.add(new PickerTypeModel("", "全部选择"));
            result.add(new PickerTypeModel("2", "询价中"));
            result.add(new PickerTypeModel("3", "已询价"));
        }
        SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
            @Override
            public void onItemPicked(int index, PickerTypeModel item) {
                if (listener != null) {
                    listener.OnSuccees(item);
                }
            }
        });
        picker.show();
    }

    /**
     * 委托询价列表类型选择
     *
     * @param listener
     */
    public static void onEntrustInquiryPicker(Activity activity, final OnCallBackListener listener) {
        // Fixed list: an all entry with an empty code, followed by status codes 0 to 4.
        List<PickerTypeModel> result = new ArrayList<>();
        result.add(new PickerTypeModel("", "全部选择"));
        result.add(new PickerTypeModel("0", "待提交"));
        result.add(new PickerTypeModel("1", "待受理"));
        result.add(new PickerTypeModel("2", "受理中"));
        result.add(new PickerTypeModel("3", "已完成"));
        result.add(new PickerTypeModel("4", "已撤销"));
        SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
            @Override
            public void onItemPicked(int index, PickerTypeModel item) {
                if (listener != null) {
                    listener.OnSuccees(item);
                }
            }
        });
        picker.show();
    }

    /**
     * 物业类型（商铺，附属物）
     *
     * @param listener
     */
    public static void onFuShuWuFuWuYePicker(Activity activity, boolean status, boolean type, final OnCallBackListener listener) {
        List<PickerTypeModel> result = new ArrayList<>();
        // type chooses the label shown for the "housing" code. The second entry always has code
        // "encloseHousing".
        if (type) {
            result.add(new PickerTypeModel("housing", "商铺"));
        } else {
            result.add(new PickerTypeModel("housing", "辅房"));
        }
        result.add(new PickerTypeModel("encloseHousing", "附属物"));
        // When status is false, no dialog is shown; the first entry goes to the listener at once,
        // before this method returns.
        if (status) {
            SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
                @Override
                public void onItemPicked(int index, PickerTypeModel item) {
                    if (listener != null) {
                        listener.OnSuccees(item);
                    }
                }
            });
            picker.show();
        } else {
            if (listener != null) {
                listener.OnSuccees(result.get(0));
            }
        }
    }

    /**
     * 税费承担方选择（单位、个人）
     *
     * @param listener
     */
    public static void onSuiFeiPicker(Activity activity, final OnCallBackListener listener) {
        // Codes here start at 2. The wheel opens on index 1, which is the "3" entry.
        List<PickerTypeModel> result = new ArrayList<>();
        result.add(new PickerTypeModel("2", "单位"));
        result.add(new PickerTypeModel("3", "个人"));
        SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(1);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
            @Override
            public void onItemPicked(int index, PickerTypeModel item) {
                if (listener != null) {
                    listener.OnSuccees(item);
                }
            }
        });
        picker.show();
    }


    /**
     * 商铺夹阁
     *
     * @param listener
     */
    public static void onShopJiaCengPicker(Activity activity, boolean status, String type, final OnCallBackListener listener) {
        List<PickerTypeModel> result = new ArrayList<>();
        // At most one entry is added, coded "4" or "5" depending on an exact string match; any
        // other type leaves the list empty.
        if (type.equals("夹层")) {
            result.add(new PickerTypeModel("4", "夹层"));
        } else if (type.equals("阁楼")) {
            result.add(new PickerTypeModel("5", "阁楼"));
        }
        // As in onFuShuWuFuWuYePicker, status false delivers the single entry directly without a
        // dialog.
        if (status) {
            SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
                @Override
                public void onItemPicked(int index, PickerTypeModel item) {
                    if (listener != null) {
                        listener.OnSuccees(item);
                    }
                }
            });
            picker.show();
        } else {
            if (listener != null) {
                listener.OnSuccees(result.get(0));
            }
        }
    }

    /**
     * 产权类型（有，无产证）
     *
     * @param listener
     */
    public static void onChanQuanPicker(Activity activity, final OnCallBackListener listener) {
        List<PickerTypeModel> result = new ArrayList<>();
        // Codes are "y" and "n". The wheel opens on index 1, which is the "n" entry.
        result.add(new PickerTypeModel("y", "有"));
        result.add(new PickerTypeModel("n", "无"));
        SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(1);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
            @Override
            public void onItemPicked(int index, PickerTypeModel item) {
                if (listener != null) {
                    listener.OnSuccees(item);
                }
            }
        });
        picker.show();
    }


    /**
     * 证件照类型（type为1：0-房产证，1-土地证，2-物业清单，3-现场照片，4-现场视频，5-其他；
     * type为2：0-户型 … 11-其他）
     *
     * @param listener
     */
    public static void onRenPhotoPicker(Activity activity, String type, int position, boolean mtype, final OnCallBackListener listener) {
        List<PickerTypeModel> result = new ArrayList<>();
        // type "1" gives six entries coded 0 to 5 and type "2" gives twelve coded 0 to 11. Each
        // code equals its list index, so position picks the entry with the same code.
        if (type.equals("1")) {
            result.add(new PickerTypeModel("0", "房产证"));
            result.add(new PickerTypeModel("1", "土地证"));
            result.add(new PickerTypeModel("2", "物业清单"));
            result.add(new PickerTypeModel("3", "现场照片"));
            result.add(new PickerTypeModel("4", "现场视频"));
            result.add(new PickerTypeModel("5", "其他"));
        } else if (type.equals("2")) {
            result.add(new PickerTypeModel("0", "户型"));
            result.add(new PickerTypeModel("1", "客厅"));
            result.add(new PickerTypeModel("2", "餐厅"));
            result.add(new PickerTypeModel("3", "厨房"));
            result.add(new PickerTypeModel("4", "阳台"));
            result.add(new PickerTypeModel("5", "阁楼"));
            result.add(new PickerTypeModel("6", "设备"));
            result.add(new PickerTypeModel("7", "室外景观"));
            result.add(new PickerTypeModel("8", "房产证全本"));
            result.add(new PickerTypeModel("9", "土地证全本"));
            result.add(new PickerTypeModel("10", "契证全本"));
            result.add(new PickerTypeModel("11", "其他"));
        }
        // mtype true shows the wheel; false takes the entry at position and passes it on without a
        // dialog.
        if (mtype) {
            SinglePicker<PickerTypeModel> picker = new SinglePicker<>(activity, result);
            picker.setCanceledOnTouchOutside(false);
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<PickerTypeModel>() {
                @Override
                public void onItemPicked(int index, PickerTypeModel item) {
                    if (listener != null) {
                        listener.OnSuccees(item);
                    }
                }
            });
            picker.show();
        } else {
            try {
                // An out-of-range position, or the empty list from an unknown type, throws here.
                // The exception is caught and printed, and the listener is not called.
                PickerTypeModel pickerTypeModel = result.get(position);
                if (listener != null) {
                    listener.OnSuccees(pickerTypeModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives one chosen entry of a data dictionary.
     */
    public interface OnDataDictListener {
        void OnSuccees(DateDictModel.ResultBean resultBean);
    }

    /**
     * 获取数据字典
     *
     * @param listener
     */
    public static void onDataPicker(Activity activity, boolean type, String dictTypeCode, final OnDataDictListener listener) {
        // DataPickTask takes an array of type codes, so the single dictTypeCode is wrapped in a
        // one-element array; type is passed through unchanged.
        new DataPickTask(activity, type, new String[]{dictTypeCode}).setCallback(new DataPickTask.Callback() {
            @Override
            public void OnSuccees(DateDictModel.ResultBean resultBean) {
                if (listener != null) {
                    listener.OnSuccees(resultBean);
                }
            }

            @Override
            public void OnFail() {

            }
        });
    }


    /**
     * 查询物业具体类目数据字典
     *
     * @param listener
     */
    public static void onWuYeDataPicker(Activity activity, boolean type, boolean status, String dictTypeCode, final OnDataDictListener listener) {
        // Same as onDataPicker, but uses the DataPickTask constructor that also takes status.
        new DataPickTask(activity, type, status, new String[]{dictTypeCode}).setCallback(new DataPickTask.Callback() {
            @Override
            public void OnSuccees(DateDictModel.ResultBean resultBean) {
                if (listener != null) {
                    listener.OnSuccees(resultBean);
                }
            }

            @Override
            public void OnFail() {

            }
        });
    }


    /**
     * Receives one chosen house-type entry.
     */
    public interface OnFWuYeDataDictListener {
        void OnSuccees(GetHouseTypeModel.HouseTypeListBean resultBean);
    }

    /**
     * 查询户型
     *
     * @param listener
     */
    public static void onFWuYeDataPicker(Activity activity, boolean type, String propertyType, String estateCode, String fv_proper_type, String fv_property_third, final OnFWuYeDataDictListener listener) {
        // All five query values go to FWuYePickTask in the order they were received, and the
        // chosen house type is forwarded to the listener.
        new FWuYePickTask(activity, type, propertyType, estateCode, fv_proper_type, fv_property_third).setCallback(new FWuYePickTask.Callback() {
            @Override
            public void OnSuccees(GetHouseTypeModel.HouseTypeListBean resultBean) {
                if (listener != null) {
                    listener.OnSuccees(resultBean);
                }
            }

            @Override
            public void OnFail() {

            }
        });
    }


    /**
     * Receives one chosen entry of consult module data.
     */
    public interface OnZiXunMoKuaiDictListener {
        void OnSuccees(GetConsultModel.ResultBean resultBean);
    }

    /**
     * 获取资讯模块数据
     *
     * @param listener
     */
    public static void onZiXunMoKuaiPicker(Activity activity, String propertyType, String mType, boolean type, final OnZiXunMoKuaiDictListener listener) {
        // The argument order differs from this method's signature: type goes first, then
        // propertyType and mType.
        new ZiXuanPickTask(activity, type, propertyType, mType).setCallback(new ZiXuanPickTask.Callback() {
            @Override
            public void OnSuccees(GetConsultModel.ResultBean resultBean) {
                if (listener != null) {
                    listener.OnSuccees(resultBean);
                }
            }

            @Override
            public void OnFail() {

            }
        });
    }


    /**
     * 商铺业务查询楼层
     *
     * @param listener
     */
    public static void onShopFlootPicker(Activity activity, boolean type, String propertyType, String regCode, String estateCode, final OnDataDictListener listener) {
        // Region and estate codes narrow the floor query. Results arrive as dictionary entries, so
        // OnDataDictListener is reused.
        new ShopTypePickTask(activity, type, propertyType, regCode, estateCode).setCallback(new ShopTypePickTask.Callback() {
            @Override
            public void OnSuccees(DateDictModel.ResultBean resultBean) {
                if (listener != null) {
                    listener.OnSuccees(resultBean);
                }
            }

            @Override
            public void OnFail() {

            }
        });
    }

    /**
     * 楼层
     *
     * @param listener
     */
    public static void onShopAtFlootPicker(Activity activity, boolean type, String dictname, final OnDataDictListener listener) {
        // Queries floors by dictname and forwards the chosen dictionary entry.
        new ShopAtFloorPickTask(activity, type, dictname).setCallback(new ShopAtFloorPickTask.Callback() {
            @Override
            public void OnSuccees(DateDictModel.ResultBean resultBean) {
                if (listener != null) {
                    listener.OnSuccees(resultBean);
                }
            }

            @Override
            public void OnFail() {

            }
        });
    }

    // 箭头展开/收起的回调
    public interface OnClickListener {
        /**
         * Called by jianTouStatus when the arrow is set to point up.
         */
        void OnConfirmClick();

        /**
         * Called by jianTouStatus when the arrow is set to point down.
         */
        void OnCancelClick();
    }


}
