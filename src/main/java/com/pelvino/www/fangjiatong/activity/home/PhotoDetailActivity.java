/*
 * Lets the user choose a category and enter an ordering value for one photo, then returns both to
 * the calling screen along with the photo's list position. Intent extras are read in
 * setContentView, before setViewData uses them to prefill the category and the order field. The
 * category picker writes its English code into mType and its Chinese label into the text view. The
 * next button sends mType, the trimmed order text and position back with result code 2.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;

/**
 * 资料上传 采集 房屋基础信息图
 */

public class PhotoDetailActivity extends BaseSwipeActivity {
    private ImageView mIvBack;
    private TextView mTvFeiLei;
    private EditText mEtPaiXu;
    private Button mBtn;
    /**
     * Photo group passed in by the caller; only "1" and "2" open the picker on tap.
     */
    private String type;
    private String fvType;
    private String fvOrder;
    /**
     * Category code sent back; it stays empty if nothing is prefilled or picked.
     */
    private String mType = "";
    /**
     * Row index from the caller, 0 if absent, echoed back unchanged with the result.
     */
    private int position;
    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_photo_detail);
        type = getIntent().getStringExtra("type");
        fvType = getIntent().getStringExtra("fvType");
        fvOrder = getIntent().getStringExtra("fvOrder");
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvFeiLei = (TextView) findViewById(R.id.tv_tupian_fenglei);
        mEtPaiXu = (EditText) findViewById(R.id.et_tupian_paixu);
        mBtn = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void setViewData() {
        // An existing category code is passed to the picker as a number; a non-numeric fvType
        // makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(fvType)){
            SelectPickerUtils.onRenPhotoPicker(mActivity,type,Integer.parseInt(fvType),false, new SelectPickerUtils.OnCallBackListener() {
                @Override
                public void OnSuccees(PickerTypeModel pickerTypeModel) {
                    mType = pickerTypeModel.proTypeEN;
                    mTvFeiLei.setText(pickerTypeModel.proTypeCH);
                }
            });

        }

        if (!TextUtils.isEmpty(fvOrder)){
            mEtPaiXu.setText(fvOrder);
            // Puts the cursor after the prefilled text.
            mEtPaiXu.setSelection(mEtPaiXu.getText().length());
        }


    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvFeiLei.setOnClickListener(noDoubleClickListener);
        mBtn.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mIvBack){
                finish();
            } else if (view == mTvFeiLei){
                if (!TextUtils.isEmpty(type)){
                    // Both groups make the same picker call with 0 and true, unlike the prefill,
                    // which passes the stored code and false; any other type leaves the tap
                    // without effect.
                    if (type.equals("1")){// 楼栋照片
                        SelectPickerUtils.onRenPhotoPicker(mActivity, type, 0,true, new SelectPickerUtils.OnCallBackListener() {
                            @Override
                            public void OnSuccees(PickerTypeModel pickerTypeModel) {
                                mType = pickerTypeModel.proTypeEN;
                                mTvFeiLei.setText(pickerTypeModel.proTypeCH);
                            }
                        });
                    }
                    if (type.equals("2")){//房屋基础信息图
                        SelectPickerUtils.onRenPhotoPicker(mActivity, type, 0, true,new SelectPickerUtils.OnCallBackListener() {
                            @Override
                            public void OnSuccees(PickerTypeModel pickerTypeModel) {
                                mType = pickerTypeModel.proTypeEN;
                                mTvFeiLei.setText(pickerTypeModel.proTypeCH);
                            }
                        });
                    }
                }
            } else if (view == mBtn){
                Intent intent = new Intent();
                intent.putExtra("photoType",mType);
                intent.putExtra("photoPaiXu",mEtPaiXu.getText().toString().trim());
                intent.putExtra("position",position);
                // The caller receives result code 2 with these three extras; an empty order field
                // is sent as an empty string.
                setResult(2,intent);
                finish();
            }
        }
    };
}
