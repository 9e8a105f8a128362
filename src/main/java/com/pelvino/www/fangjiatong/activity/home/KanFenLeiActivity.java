/*
 * Shows the category summary of the property under estimate and, for shops, lets the user edit the
 * shop area and floor and send them back. The area, floor id, floor name and a change flag come
 * from the launching intent, and the estimate model is read from stored data under "check_price".
 * setViewData picks the layout: shops get an editable area, a floor row and a next button, and
 * every other type shows its area read-only. The floor id lives in fv_at_floor and its label in
 * mTvLouCeng, and each floor picker callback updates both. The next button checks both values and
 * returns them with result code 5.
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
import com.pelvino.www.fangjiatong.helper.StringHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.DateDictModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;

public class KanFenLeiActivity extends BaseSwipeActivity{

    private TextView mTvWuYeType;
    private TextView mTvWuYeName;
    private TextView mTvWuYeQuanQuan;
    private TextView mTvWuYeMianJi;

    private CheckPriceModel mCheckPriceModel;
    private ImageView mIvBack;
    private LinearLayout mLlJiShuan;
    private LinearLayout mLlJiShopShuan;
    private EditText mEtShopMianJi;
    private TextView mTvLouCeng;
    private LinearLayout mLlLouCeng;
    private Button mBtn;
    /**
     * Area passed in by the caller; may be null if the extra is absent, since getStringExtra
     * replaces the default.
     */
    private String mianji="";
    private String fv_shop_type_name = "";
    /**
     * Floor label passed in by the caller; a non-empty value lets the shop screen skip opening the
     * picker.
     */
    private String fv_at_floor_name = "";
    /**
     * Floor id returned to the caller; the next button requires it to be non-empty.
     */
    private String fv_at_floor = "";
    private boolean changeState;//是否改变商铺


    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        // ADJUST_PAN keeps the layout size fixed and pans the window so the focused area field
        // stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home_gujia_kanfenlei_biao);
        // Extras are read here, before findViewById and setViewData use them.
        mianji = getIntent().getStringExtra("mianji");
        fv_at_floor = getIntent().getStringExtra("fv_at_floor");
        fv_at_floor_name = getIntent().getStringExtra("fv_at_floor_name");
        changeState = getIntent().getBooleanExtra("change_state",false);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvWuYeType = (TextView) findViewById(R.id.tv_home_wuye_type);
        mTvWuYeName = (TextView) findViewById(R.id.tv_home_wuye_name);
        mTvWuYeQuanQuan = (TextView) findViewById(R.id.tv_home_chanquan);
        mTvWuYeMianJi = (TextView) findViewById(R.id.tv_home_mianji);
        mTvLouCeng = (TextView) findViewById(R.id.tv_home_chakan_louceng);
        mEtShopMianJi = (EditText) findViewById(R.id.tv_home_kan_shop_mianji);
        mLlJiShuan = (LinearLayout) findViewById(R.id.ll_jishu);
        mLlJiShopShuan = (LinearLayout) findViewById(R.id.ll_shop_jishu);
        mLlLouCeng = (LinearLayout) findViewById(R.id.ll_home_chakan_louceng);
        mBtn = (Button) findViewById(R.id.btn_home_shop_add_next);
    }

    @Override
    public void setViewData() {
        mCheckPriceModel = (CheckPriceModel) CommonMethod.getObject(mActivity, CheckPriceModel.class, "check_price");
        mTvWuYeQuanQuan.setText("有");
        // Shop type name is read only for shops; for other types it stays "", and the floor row
        // click then stops with a toast.
        if (mCheckPriceModel.fv_property_type.equals("shopStreet")){//商铺
            fv_shop_type_name = getIntent().getStringExtra("fv_shop_type_name");
            // These two shop type names fix the floor id to "4" or "5" and replace whatever id
            // came in the intent.
            if (fv_shop_type_name.equals("夹层")){
                fv_at_floor = "4";
            }else if (fv_shop_type_name.equals("阁楼")){
                fv_at_floor = "5";
            }

            mTvWuYeType.setText("商铺");
            mTvWuYeName.setText("商铺");

            if (changeState){//手动改变商铺性质
                // A changed shop type always opens the floor picker on entry, even if a floor
                // label was passed in.
                SelectPickerUtils.onShopAtFlootPicker(mActivity, false, fv_shop_type_name, new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        // Each picker callback sets the returned id and its display name together,
                        // so the label and fv_at_floor stay matched.
                        fv_at_floor = value.dictid;
                        mTvLouCeng.setText(value.dictname);
                    }
                });
            }else {
                if (StringHelper.notEmptyAndNull(fv_at_floor_name)){//之前已选择过楼层，直接显示
                    mTvLouCeng.setText(""+fv_at_floor_name);
                }else {//如果之前没做过选择，创建楼层选择器
                    SelectPickerUtils.onShopAtFlootPicker(mActivity, false, fv_shop_type_name, new SelectPickerUtils.OnDataDictListener() {
                        @Override
                        public void OnSuccees(DateDictModel.ResultBean value) {
                            fv_at_floor = value.dictid;
                            mTvLouCeng.setText(value.dictname);
                        }
                    });
                }

            }
            mLlJiShuan.setVisibility(View.GONE);
            mLlLouCeng.setVisibility(View.VISIBLE);
            mLlJiShopShuan.setVisibility(View.VISIBLE);
            mBtn.setVisibility(View.VISIBLE);
            mEtShopMianJi.setText("" + mianji);
            // Moves the cursor to the end of the filled-in area.
            mEtShopMianJi.setSelection(mEtShopMianJi.length());
            if (!TextUtils.isEmpty(mCheckPriceModel.fv_price_flag)) {
                // With price flag "1" or "2", the model's floor and room size replace the label
                // and area; fv_at_floor itself keeps its earlier id.
                if (mCheckPriceModel.fv_price_flag.equals("1") || mCheckPriceModel.fv_price_flag.equals("2")) {
                    mTvLouCeng.setText(mCheckPriceModel.fv_at_floor);
                    mEtShopMianJi.setText("" +mCheckPriceModel.fv_room_size);
                    mEtShopMianJi.setSelection(mEtShopMianJi.length());

                }
            }
        }else {
            mTvWuYeType.setText("主房");
            mTvWuYeName.setText("主房");
            // Non-shop types show the area read-only and hide the floor row, the shop area field
            // and the next button.
            mTvWuYeMianJi.setText(mianji+"㎡");
            mLlJiShuan.setVisibility(View.VISIBLE);
            mLlJiShopShuan.setVisibility(View.GONE);
            mLlLouCeng.setVisibility(View.GONE);
            mBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mCheckPriceModel.fv_price_flag)){
                if (mCheckPriceModel.fv_price_flag.equals("1") || mCheckPriceModel.fv_price_flag.equals("2")){
                    mTvWuYeMianJi.setText(mCheckPriceModel.fv_room_size+"㎡");
                }
            }
        }
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mLlLouCeng.setOnClickListener(noDoubleClickListener);
        mBtn.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack){
                finish();
            }else if (v == mLlLouCeng){
                // No shop type name means no list to pick from, so the picker is not opened.
                if (TextUtils.isEmpty(fv_shop_type_name)){
                    showToast("请在商品情况中选择楼层");
                    return;
                }
                SelectPickerUtils.onShopAtFlootPicker(mActivity, true, fv_shop_type_name, new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        fv_at_floor = value.dictid;
                        mTvLouCeng.setText(value.dictname);
                    }
                });
            }
            // A separate if rather than else-if; the first two branches never match mBtn, so only
            // one branch runs per click.
            if (v == mBtn){//下一步
                if (TextUtils.isEmpty(mEtShopMianJi.getText().toString().trim())){
                    showToast("请输入商铺面积");
                    return;
                }
                if (TextUtils.isEmpty(fv_at_floor)){
                    showToast("请选择商铺楼层");
                    return;
                }
                // Hides the keyboard before the activity finishes.
                KeyboardUtils.hideKeyboard(mActivity);//关闭软键盘
                Intent intent = new Intent();
                intent.putExtra("mianji",mEtShopMianJi.getText().toString().trim());
                intent.putExtra("fv_at_floor",fv_at_floor);
                // The floor name is read from the label, so it is whatever the picker or the
                // price-flag override last showed.
                String fv_at_floor_name = mTvLouCeng.getText().toString().trim();
                intent.putExtra("fv_at_floor_name",fv_at_floor_name);
                // Result code 5 with the three extras mianji, fv_at_floor and fv_at_floor_name
                // hands the edited values back to the caller.
                setResult(5,intent);
                finish();
            }
        }
    };
}
