/*
 * Shows the logged-in user's profile and offers a details screen and logout. setViewData fetches
 * the profile only when a stored user id exists. requestGeUserInfo sends that id through
 * GetUserIfoAPI, keeps the reply in mGetUserIfoModel, and fills the labels through
 * updateGetUserInfo when the reply's flag is 0. The details row passes the kept model to
 * PersonDateMoreActivity and fetches the profile again when that screen returns result code 2.
 * Logout clears the stored id and user model, opens LoginActivity and removes the open activities
 * through ActivityManager.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.mine.GetUserIfoAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.ActivityManager;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.StringHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.GetUserIfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonDateActivity extends BaseSwipeActivity {

    /**
     * Holds the last profile reply received, filled by requestGeUserInfo. It is read by
     * updateGetUserInfo and passed on to the details screen.
     */
    private GetUserIfoModel mGetUserIfoModel;//userModel
    private ImageView mIvBack;
    private LinearLayout mMore;
    private LinearLayout mOut;
    private TextView mTvMineName;
    private TextView mTvName;
    private TextView mTvLeiBie;
    private TextView mTvDanWei;
    private TextView mTvZhiWei;
    private TextView mTvStatus;
    private TextView mTvYouXiaoQi;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_person_detail);
    }

    @Override
    public void findViewById() {
        mIvBack = findViewById(R.id.iv_back);
        mTvMineName = findViewById(R.id.tv_mine_name);
        mTvName = findViewById(R.id.tv_name);
        mTvLeiBie = findViewById(R.id.tv_leibie);
        mTvDanWei = findViewById(R.id.tv_danwei);
        mTvZhiWei = findViewById(R.id.tv_zhiwei);
        mTvStatus = findViewById(R.id.tv_status);
        mTvYouXiaoQi = findViewById(R.id.tv_youxiaoqi);
        mMore = findViewById(R.id.ll_mine_more);
        mOut = findViewById(R.id.ll_mine_out);
    }

    @Override
    public void setViewData() {
        //已登录时获取信息
        if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(mContext))) {
            requestGeUserInfo();
        }
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mMore.setOnClickListener(noDoubleClickListener);
        mOut.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View mView) {
            if (mView == mIvBack) {
                finish();
            } else if (mView == mMore) {
                // Request code 1 pairs with onActivityResult. The extra carries whatever reply was
                // last received, which is null before the first fetch returns.
                startActivityForResult(new Intent(mActivity, PersonDateMoreActivity.class).putExtra("mine_person_user", mGetUserIfoModel), 1);
            } else if (mView == mOut) {
                // Logout empties the stored user id, so setViewData's check skips the fetch until
                // a new id is saved. It also saves a null user model in place of the old one.
                UserInfoHelper.saveUserId(mContext, "");
                CommonMethod.saveUserModel(mActivity, null);
                startActivity(new Intent(mActivity, LoginActivity.class));
                //删除所有的activity
                ActivityManager.getInstance().removeAllActivity();
                ActivityManager.getInstance().removeHomeActivity();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the details screen triggers a new fetch. Any other return keeps
        // the profile already shown.
        if (requestCode == 1 && resultCode == 2) {
            //请求个人信息
            requestGeUserInfo();
        }
    }


    private void requestGeUserInfo() {
        // When offline, only a toast is shown and the labels keep their old text.
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            //显示提示
            ToastManager.showDialog(mActivity, "");
            JSONObject jsonObject = new JSONObject();
            try {
                //用户编号
                jsonObject.put("customerId", UserInfoHelper.getUserId(mContext));
            } catch (JSONException e) {
            }
            GetUserIfoAPI.requestGetUserIfo(mContext, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetUserIfoModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastManager.hideDialog();
                }

                @Override
                public void onNext(GetUserIfoModel getUserIfoModel) {
                    // The reply is kept before the flag check. A reply with a non-zero flag
                    // therefore still replaces the model handed to the details screen, while the
                    // labels stay unchanged.
                    mGetUserIfoModel = getUserIfoModel;
                    ToastManager.hideDialog();
                    //正常逻辑
                    if (mGetUserIfoModel.flag == 0) {
                        updateGetUserInfo();
                    }
                }
            });
        }
    }

    /**
     * Copies the kept reply's fields onto the labels. It must run only after mGetUserIfoModel is
     * set, which requestGeUserInfo ensures.
     */
    private void updateGetUserInfo() {

        mTvMineName.setText(mGetUserIfoModel.customerName);
        mTvName.setText(mGetUserIfoModel.userName);
        mTvLeiBie.setText(mGetUserIfoModel.userType);
        mTvDanWei.setText(mGetUserIfoModel.companyName);
        mTvZhiWei.setText(mGetUserIfoModel.userPost);
        // The status label is always set to the same fixed text and does not come from the reply.
        mTvStatus.setText("正常");
        mTvYouXiaoQi.setText(mGetUserIfoModel.endTime);
    }
}
