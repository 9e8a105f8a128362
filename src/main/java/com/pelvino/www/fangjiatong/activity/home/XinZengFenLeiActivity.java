/*
 * Edits one classification item for a property valuation and returns it to the caller, which picks
 * the mode through the "type" extra: "1" passes a FuShuWuDataMoel and "2" passes a
 * FuShuWuShopDataMoel, each under "data". setViewData reads the stored CheckPriceModel and fills
 * the labels and the shared string fields from the passed model. The pickers in the click listener
 * later overwrite those same fields (fv_proper_type, fvPropertyOne, fvRight, fvWay, fiId, louceng,
 * loucengName). The confirm button checks the required labels, builds a new model of the same kind
 * from the fields, sets the result code for the mode and finishes.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.KeyboardUtils;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.DateDictModel;
import com.pelvino.www.fangjiatong.model.FuShuWuDataMoel;
import com.pelvino.www.fangjiatong.model.FuShuWuShopDataMoel;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.GetHouseTypeModel;

/**
 * @Description: 添加分类
 */
public class XinZengFenLeiActivity extends BaseSwipeActivity {
    private EditText mEtMianJi;
    private Button mBtn;
    private ImageView mIvBack;
    private TextView mTvWuYeLeiXin, mTvWuYeName, mTvChanQuan, mTvDanWei, mTvShopLouCeng;
    private LinearLayout mLlLouCeng;
    private FuShuWuDataMoel mFuShuWuDataMoel;
    private FuShuWuShopDataMoel mFuShuWuShopDataMoel;
    private CheckPriceModel mCheckPriceModel;
    private String countyCode = "";
    /**
     * Replaced in setContentView by the "type" extra. It decides which model is read and built,
     * whether a floor is required, and the result code: 2 for "1", 4 for "2".
     */
    private String type = "1";//1、附属物页面跳转、2商业底商跳转
    /**
     * Sent to the name picker as a filter and stored in the returned model. It becomes
     * "encloseHousing" when the restored type label reads "附属物", and takes the picker's proTypeEN
     * after a type pick.
     */
    private String fv_proper_type = "housing";
    /**
     * Floor id; louceng and its label loucengName go only into the type "2" result.
     */
    private String louceng = "";
    private String loucengName = "";
    private String fvPropertyOne = "";
    private String fvRight = "";
    private String fvWay = "";
    private String propertyType;
    private String fiId;
    private String wuYeName = "";
    private String wuYeLeiXin = "";
    /**
     * Comes from an intent extra. The floor picker needs it to be non-empty, and in type "2" it
     * can force the mezzanine or attic floor.
     */
    private String fv_shop_type_name;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens for the area
        // field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home_gujia_addfenlei_biao);
        // Read here because setViewData and the confirm button branch on it later.
        type = this.getIntent().getStringExtra("type");
        if (type.equals("1") == true) {
            mFuShuWuDataMoel = (FuShuWuDataMoel) this.getIntent().getSerializableExtra("data");
        } else if (type.equals("2") == true) {
            mFuShuWuShopDataMoel = (FuShuWuShopDataMoel) this.getIntent().getSerializableExtra("data");
        }
    }

    @Override
    public void findViewById() {
        mIvBack = findViewById(R.id.iv_back);
        mTvWuYeLeiXin = findViewById(R.id.tv_home_add_wuye_leixin);
        mTvWuYeName = findViewById(R.id.tv_home_add_wuye_name);
        mTvChanQuan = findViewById(R.id.tv_home_add_wuye_chanquan);
        mEtMianJi = findViewById(R.id.tv_home_add_wuye_mianji);
        mTvDanWei = findViewById(R.id.tv_home_gujia_add_danwei);
        mBtn = findViewById(R.id.btn_home_add_next);
        mLlLouCeng = findViewById(R.id.ll_shop_louceng);
        mTvShopLouCeng = findViewById(R.id.tv_home_add_wuye_shop_louceng);
    }

    @Override
    public void setViewData() {
        // The stored CheckPriceModel supplies the property type, region code, estate code,
        // third-level property and task id that the pickers and the type "1" result use.
        mCheckPriceModel = (CheckPriceModel) CommonMethod.getObject(mActivity, CheckPriceModel.class, "check_price");
        propertyType = mCheckPriceModel.fv_property_type;
        countyCode = mCheckPriceModel.fv_reg_code;
        // For shopStreet the floor row is made visible; otherwise it keeps its layout visibility.
        if (propertyType.equals("shopStreet") == true) {//商铺类
            mLlLouCeng.setVisibility(View.VISIBLE);
        }
        fv_shop_type_name = this.getIntent().getStringExtra("fv_shop_type_name");
        if (type.equals("1")) {
            if (mFuShuWuDataMoel != null) {
                fvPropertyOne = mFuShuWuDataMoel.fv_proper_name;
                fvRight = mFuShuWuDataMoel.fv_if_hasright;
                fvWay = mFuShuWuDataMoel.fv_measments;
                fiId = mFuShuWuDataMoel.fn_annex_house_id;
                loucengName = mFuShuWuDataMoel.fv_at_floor_ch;
                wuYeLeiXin = mFuShuWuDataMoel.fv_proper_type_ch;
                wuYeName = mFuShuWuDataMoel.fv_proper_name_ch;

                // Any value other than "y", including empty, shows "无".
                if (fvRight.equals("y") == true) {
                    mTvChanQuan.setText("有");
                } else {
                    mTvChanQuan.setText("无");
                }

                mTvWuYeLeiXin.setText(wuYeLeiXin);
                mTvWuYeName.setText(wuYeName);
                mTvShopLouCeng.setText(loucengName);

                mEtMianJi.setText(mFuShuWuDataMoel.fv_value_size);
                // Moves the cursor to the end of the prefilled area so typing appends.
                mEtMianJi.setSelection(mEtMianJi.getText().length());
                // Runs after the label is set, so fv_proper_type follows the restored type label
                // rather than the model.
                if (SelectPickerUtils.getTexts(mTvWuYeLeiXin).equals("附属物")) {
                    fv_proper_type = "encloseHousing";
                }
            }
        } else if (type.equals("2")) {
            if (mFuShuWuShopDataMoel != null) {
                // The floor id comes from the model first and may be overridden just below.
                louceng = mFuShuWuShopDataMoel.fvAtFloor;
                fvPropertyOne = mFuShuWuShopDataMoel.fvProperName;
                wuYeLeiXin = mFuShuWuShopDataMoel.fv_WuYe_LeiXin;
                wuYeName = mFuShuWuShopDataMoel.fv_WuYe_Name;
                fvRight = mFuShuWuShopDataMoel.fvIfHasright;
                fvWay = mFuShuWuShopDataMoel.fvMeasments;
                fiId = mFuShuWuShopDataMoel.fnAnnexHouseId;
                loucengName = mFuShuWuShopDataMoel.loucengName;
                // A mezzanine or attic shop type replaces the model's floor with the fixed ids
                // from the trailing comments. For example, "阁楼" gives louceng "5" and label "阁楼"
                // whatever the model held.
                if (fv_shop_type_name.equals("夹层") == true) {//4夹层
                    louceng = "4";
                    loucengName = "夹层";
                } else if (fv_shop_type_name.equals("阁楼") == true) {//5阁楼
                    louceng = "5";
                    loucengName = "阁楼";
                }
                mTvWuYeLeiXin.setText(mFuShuWuShopDataMoel.fv_WuYe_LeiXin);
                mTvWuYeName.setText(mFuShuWuShopDataMoel.fv_WuYe_Name);

                if (mFuShuWuShopDataMoel.fvIfHasright.equals("y") == true) {
                    mTvChanQuan.setText("有");
                } else {
                    mTvChanQuan.setText("无");

                }
                mEtMianJi.setText(mFuShuWuShopDataMoel.fvValueSize);
                mEtMianJi.setSelection(mEtMianJi.getText().length());
                mTvShopLouCeng.setText(loucengName);
                if (SelectPickerUtils.getTexts(mTvWuYeLeiXin).equals("附属物")) {
                    fv_proper_type = "encloseHousing";
                }
            }
        }
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(this.noDoubleClickListener);
        mTvWuYeName.setOnClickListener(this.noDoubleClickListener);
        mTvWuYeLeiXin.setOnClickListener(this.noDoubleClickListener);
        mTvChanQuan.setOnClickListener(this.noDoubleClickListener);
        mTvShopLouCeng.setOnClickListener(this.noDoubleClickListener);
        mBtn.setOnClickListener(this.noDoubleClickListener);
    }

    /**
     * Picks the action by comparing the clicked view with the stored view references.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mIvBack) {
                finish();
            } else if (view == mTvWuYeLeiXin) {
                // Both branches open the same type picker and differ only in the third flag, true
                // for shopStreet. Each callback clears the name, rights and floor labels, because
                // those choices depend on the type.
                if (propertyType.equals("shopStreet") == true) {//商铺类
                    SelectPickerUtils.onFuShuWuFuWuYePicker(mActivity, true, true, new SelectPickerUtils.OnCallBackListener() {
                        @Override
                        public void OnSuccees(PickerTypeModel value) {
                            mTvWuYeLeiXin.setText(value.proTypeCH);
                            fv_proper_type = value.proTypeEN;
                            wuYeLeiXin = value.proTypeCH;
                            mTvWuYeName.setText("");
                            mTvChanQuan.setText("");
                            mTvShopLouCeng.setText("");
                        }
                    });
                } else {
                    SelectPickerUtils.onFuShuWuFuWuYePicker(mActivity, true, false, new SelectPickerUtils.OnCallBackListener() {
                        @Override
                        public void OnSuccees(PickerTypeModel value) {
                            mTvWuYeLeiXin.setText(value.proTypeCH);
                            fv_proper_type = value.proTypeEN;
                            wuYeLeiXin = value.proTypeCH;
                            mTvWuYeName.setText("");
                            mTvChanQuan.setText("");
                            mTvShopLouCeng.setText("");
                        }
                    });
                }
            } else if (view == mTvWuYeName) {
                // A name can only be picked once a type label is present, since fv_proper_type
                // filters the name list.
                if (TextUtils.isEmpty(mTvWuYeLeiXin.getText().toString()) == true) {
                    showToast("请选择类型");
                    return;
                }
                // The picked item fills fvPropertyOne, fvRight, fvWay and fiId. fiId is
                // concatenated with "" to make it a String, and the rights and unit labels show
                // the item's display names.
                SelectPickerUtils.onFWuYeDataPicker(mActivity, true, propertyType, mCheckPriceModel.fv_estate_code, fv_proper_type, mCheckPriceModel.fv_property_third, new SelectPickerUtils.OnFWuYeDataDictListener() {
                    @Override
                    public void OnSuccees(GetHouseTypeModel.HouseTypeListBean value) {
                        fvPropertyOne = value.fvPropertyOne;
                        fvRight = value.fvRight;
                        fvWay = value.fvWay;
                        fiId = value.fiId + "";

                        wuYeName = value.fvPropertyOneName;
                        mTvWuYeName.setText(value.fvPropertyOneName);
                        mTvChanQuan.setText(value.fvRightName);
                        mTvDanWei.setText(value.fvWayName);
                    }
                });
            } else if (view == mTvShopLouCeng) {
                // The floor list is keyed by fv_shop_type_name, so without it the picker cannot
                // open.
                if (TextUtils.isEmpty(fv_shop_type_name) == true) {
                    showToast("请在商品情况中选择楼层");
                    return;
                }
                // Names "夹层" and "阁楼" use a dedicated picker that returns a PickerTypeModel; any
                // other name uses the dictionary picker. Either way louceng gets the id and
                // loucengName the label.
                if (wuYeName.equals("夹层") == true || wuYeName.equals("阁楼") == true){
                    SelectPickerUtils.onShopJiaCengPicker(mActivity, true, wuYeName, new SelectPickerUtils.OnCallBackListener() {
                        @Override
                        public void OnSuccees(PickerTypeModel value) {
                            louceng = value.proTypeEN;
                            loucengName = value.proTypeCH;
                            mTvShopLouCeng.setText(value.proTypeCH);
                        }
                    });
                }else {
                    SelectPickerUtils.onShopAtFlootPicker(mActivity, true, fv_shop_type_name, new SelectPickerUtils.OnDataDictListener() {
                        @Override
                        public void OnSuccees(DateDictModel.ResultBean value) {
                            louceng = value.dictid;
                            loucengName = value.dictname;
                            mTvShopLouCeng.setText(value.dictname);
                        }
                    });
                }


            } else if (view == mTvChanQuan) {
                // Rights can only be changed after both type and name are chosen; the pick
                // overwrites fvRight and its label.
                if (TextUtils.isEmpty(mTvWuYeLeiXin.getText().toString()) == true) {
                    showToast("请选择物业类型");
                    return;
                }
                if (TextUtils.isEmpty(mTvWuYeName.getText().toString()) == true) {
                    showToast("请选择物业名称");
                    return;
                }
                SelectPickerUtils.onChanQuanPicker(mActivity, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel pickerTypeModel) {
                        fvRight = pickerTypeModel.proTypeEN;
                        mTvChanQuan.setText(pickerTypeModel.proTypeCH);
                    }
                });
            } else if (view == mBtn) {
                // Checks run in order (type, name, area); the first empty one shows a toast and
                // stops. Text is trimmed, so spaces alone count as empty.
                if (TextUtils.isEmpty(mTvWuYeLeiXin.getText().toString().trim()) == true) {
                    showToast("选择附属物物业类型");
                    return;
                }
                if (TextUtils.isEmpty(mTvWuYeName.getText().toString().trim()) == true) {
                    showToast("选择附属物物业名称");
                    return;
                }
                if (TextUtils.isEmpty(mEtMianJi.getText().toString().trim()) == true) {
                    showToast("请输入面积");
                    return;
                }
                // The keyboard is hidden before the type "2" floor check, so a missing floor
                // leaves the screen open with the keyboard closed.
                KeyboardUtils.hideKeyboard(mActivity);
                Intent intent = new Intent();
                if (type.equals("2") == true) {
                    if (TextUtils.isEmpty(mTvShopLouCeng.getText().toString().trim()) == true) {
                        showToast("请选择楼层");
                        return;
                    }
                    // Each + "" turns the field into a String; a null field becomes the text
                    // "null". The area is taken trimmed from the edit text, not from a field.
                    intent.putExtra("data", new FuShuWuShopDataMoel(fv_proper_type + "", fvPropertyOne + "", fvRight + "", fvWay + "", mEtMianJi.getText().toString().trim(), fiId + "", louceng + "", wuYeLeiXin + "", wuYeName + "", loucengName + ""));
                    setResult(4, intent);
                } else if (type.equals("1") == true) {
                    // Unlike type "2", this model carries the assessment task id from
                    // CheckPriceModel and no floor.
                    intent.putExtra("data", new FuShuWuDataMoel(fv_proper_type + "", fvPropertyOne + "", fvRight + "", fvWay + "", mEtMianJi.getText().toString().trim(), mCheckPriceModel.fn_rps_assess_task_id + "", fiId + "", wuYeLeiXin + "", wuYeName));
                    setResult(2, intent);
                }
                // Runs for every type. If type is neither "1" nor "2", no result is set before
                // finishing.
                finish();
            }
        }
    };

}
