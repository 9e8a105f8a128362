/*
 * Shows and edits a user's sex, birth date, mobile, office phone and email, prefilled from a
 * GetUserIfoModel passed in the intent under "mine_person_user". updateGetUserInfo copies that
 * model into the views and into userSex and mUserBirth. The two pickers overwrite those two
 * fields, while the three text values are read straight from their EditTexts at save time. Saving
 * sends all six values as one JSON object through GetUserIfoAPI; when the response flag is 0 it
 * returns result code 2 and closes the screen.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.mine.GetUserIfoAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.StringHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.mine.ChangeUserInfoModel;
import com.pelvino.www.fangjiatong.model.mine.GetUserIfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonDateMoreActivity extends BaseSwipeActivity {

    private ImageView mIvBack;
    private TextView mBaoCun;
    private TextView mTvSex, mTvChushen;
    private EditText mEtPhone, mEtTel, mEtEmail;
    private LinearLayout mLvSex, mLvChuShen;

    /**
     * Keeps the last save response; only its flag is read.
     */
    private ChangeUserInfoModel mChangeUserInfoModel;
    /**
     * Holds the sex code sent on save, "0" or "1" per the code's own comments. It stays empty, and
     * is sent empty, until the prefill or the picker sets it.
     */
    private String userSex = "";
    /**
     * Birth date string sent on save; only the prefill or the date picker sets it, since the birth
     * row is a TextView and cannot be typed into.
     */
    private String mUserBirth = "";


    /**
     * Source for the prefill only; it stays null when the intent has no extras, and then every
     * field starts blank.
     */
    private GetUserIfoModel mUserInfoModel;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Both checks cover a launch without extras; a missing key also leaves the model null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mUserInfoModel = (GetUserIfoModel) getIntent().getExtras().getSerializable("mine_person_user");
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that mUserInfoModel is already set when the superclass
        // setup runs.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        // Pan mode shifts the window so the focused EditText stays visible above the keyboard
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//自动调整PAN模式
        setContentView(R.layout.activity_mine_person_detail_more);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBaoCun = (TextView) findViewById(R.id.tv_baocun);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvChushen = (TextView) findViewById(R.id.tv_chushen);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtTel = (EditText) findViewById(R.id.et_tel);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mLvSex = (LinearLayout) findViewById(R.id.lv_sex);
        mLvChuShen = (LinearLayout) findViewById(R.id.lv_chushen);
    }


    @Override
    public void setViewData() {
        // All initial content comes from the intent model; opening the screen makes no network
        // call.
        updateGetUserInfo();
    }

    @Override
    public void setClickEvent() {
        mBaoCun.setOnClickListener(noDoubleClickListener);
        mLvSex.setOnClickListener(noDoubleClickListener);
        mLvChuShen.setOnClickListener(noDoubleClickListener);
        mIvBack.setOnClickListener(noDoubleClickListener);
    }

    /**
     * One listener serves all four clickable views and dispatches by comparing the clicked view
     * with each field.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLvSex) {
                SelectPickerUtils.onSexPicker(mActivity, new SelectPickerUtils.OnCallBackListener() {
                    @Override
                    public void OnSuccees(PickerTypeModel data) {
                        // Stores the picker's code for the request and shows its label, so the
                        // value sent and the text shown stay in step.
                        userSex=data.proTypeEN;//0 男 1 女
                        mTvSex.setText(data.proTypeCH);
                    }
                });
            } else if (v == mLvChuShen) {
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String date) {
                        // The picker's date string is stored as-is and sent unchanged on save.
                        mUserBirth=date;
                        mTvChushen.setText(date);
                    }
                });
            } else if (v == mBaoCun) {
                requestBaoCun();
            } else if (v == mIvBack) {
                finish();
            }
        }
    };


    /**
     * 保存请求 改变用户信息
     */
    private void requestBaoCun()
    {
        // Without a connection nothing is sent and the screen stays open.
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog opened here is closed in onError and in onNext.
            ToastManager.showDialog(mContext,"");
            JSONObject jsonObject = new JSONObject();
            try {
                // Text fields are trimmed, so input of only spaces is sent as an empty string.
                // Birth and sex are sent as held, and are empty if they were never set.
                jsonObject.put("customerId", UserInfoHelper.getUserId(mContext));
                jsonObject.put("userBirth", mUserBirth);
                jsonObject.put("userSex", userSex);
                jsonObject.put("userPhone", mEtPhone.getText().toString().trim());
                jsonObject.put("email", mEtEmail.getText().toString().trim());
                jsonObject.put("officePhone",mEtTel.getText().toString().trim());
            } catch (JSONException e) {
            }
            // The request runs on the io scheduler and its callbacks run on the main thread, which
            // lets them update views and show toasts.
            GetUserIfoAPI.requestChangeUserInfo(mContext,jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChangeUserInfoModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToastManager.hideDialog();
                    Toast.makeText(mContext,"保存用户信息失败!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(ChangeUserInfoModel changeUserInfoModel) {
                    mChangeUserInfoModel=changeUserInfoModel;
                    ToastManager.hideDialog();
                    // Only flag 0 counts as success. Any other flag keeps the screen open with the
                    // user's edits intact, so the save can be retried.
                    if (mChangeUserInfoModel.flag ==0)
                    {
                        Toast.makeText(mContext,"保存用户信息成功!", Toast.LENGTH_SHORT).show();
                        // Result code 2 is the only result this screen sets, and only after a
                        // successful save.
                        setResult(2);
                        finish();
                    }else {
                        Toast.makeText(mContext,"保存用户信息失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void updateGetUserInfo() {
        if (mUserInfoModel != null) {
            // Accepts both encodings of sex: the codes "0"/"1" and the labels 男/女. A label is
            // converted to its code before saving, so "女" shows 女 and sets userSex to "1". Any
            // other value is kept in userSex and leaves the label untouched.
            if (StringHelper.notEmptyAndNull(mUserInfoModel.userSex)) {
                userSex=mUserInfoModel.userSex;
                if (mUserInfoModel.userSex.equals("0"))//0 男 1 女
                {
                    mTvSex.setText("男");
                }else if (mUserInfoModel.userSex.equals("1"))
                {
                    mTvSex.setText("女");
                }
                if (mUserInfoModel.userSex.equals("男"))//0 男 1 女
                {
                    mTvSex.setText("男");
                    userSex="0";
                }else if (mUserInfoModel.userSex.equals("女"))
                {
                    mTvSex.setText("女");
                    userSex="1";
                }
            }
            // A null or empty value skips its field and leaves that view as the layout defines it.
            if (StringHelper.notEmptyAndNull(mUserInfoModel.userBirth)) {
                mUserBirth=mUserInfoModel.userBirth;
                mTvChushen.setText(mUserInfoModel.userBirth);
            }

            if (StringHelper.notEmptyAndNull(mUserInfoModel.userPhone)) {
                mEtPhone.setText(mUserInfoModel.userPhone);
                // Moves the cursor past the prefilled text so that typing appends to it rather
                // than inserting at the start.
                mEtPhone.setSelection(mEtPhone.getText().toString().length());
            }

            if (StringHelper.notEmptyAndNull(mUserInfoModel.officePhone)) {
                mEtTel.setText(mUserInfoModel.officePhone);
                mEtTel.setSelection(mEtTel.getText().toString().length());
            }

            if (StringHelper.notEmptyAndNull(mUserInfoModel.email)) {
                mEtEmail.setText(mUserInfoModel.email);
                mEtEmail.setSelection(mEtEmail.getText().toString().length());
            }
        }
    }

}
