/*
 * Signs a user in. It pre-fills the user name from the last login, checks the input and the
 * network, then sends the name, the encoded password and the device id through LoginAPI. On flag 0
 * it stores the returned user data, the id and the name, starts HomeActivity and finishes. A
 * loading dialog covers the request and is hidden on both success and error, and every failure
 * shows the same toast.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.HomeActivity;
import com.pelvino.www.fangjiatong.api.mine.LoginAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.DeviceHelper;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.LoginModel;
import com.pelvino.www.fangjiatong.safe.Coder;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录：启动页。登录成功后保存用户信息并打开首页
 */
public class LoginActivity extends BaseSwipeActivity {
    // 用户名
    private EditText mEditUserName;
    // 密码
    private EditText mEditPassword;
    // 登录
    private Button mBtnLogin;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        // Adjust-pan keeps the window from resizing when the keyboard opens; instead, the content
        // is shifted so the focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void findViewById() {
        mEditUserName = (EditText) findViewById(R.id.edit_login_user_name);
        mEditPassword = (EditText) findViewById(R.id.edit_login_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void setViewData() {
        // 上次登录的用户名
        mEditUserName.setText(UserInfoHelper.getUserLoginName(mContext));
    }

    @Override
    public void setClickEvent() {
        mBtnLogin.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mBtnLogin) {
                requestLogin();
            }
        }
    };

    private void requestLogin() {
        // The user name is read through SelectPickerUtils.getTexts, while the password text is
        // used exactly as typed.
        final String userName = SelectPickerUtils.getTexts(mEditUserName);
        String password = mEditPassword.getText().toString();
        // Checks run in the order name, password, network. The first failure shows a toast and
        // returns before any dialog or request.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 密码加密方式同修改密码（MD5+BASE64）
        String passWord = "";
        try {
            // getBytes() uses the platform default charset, so the bytes passed to encryptMD5 for
            // a non-ASCII password depend on that charset.
            passWord = Coder.encryptBASE64(Coder.encryptMD5(password.getBytes()));
        } catch (Exception e) {
        }
        // Shown only after every check has passed; each callback path below hides it.
        ToastManager.showDialog(mContext, "");
        // The call runs on the IO scheduler and its callbacks run on the main thread, so they can
        // touch views and show toasts directly.
        LoginAPI.requestLogin(mContext, userName, passWord, DeviceHelper.getDeviceId(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                        Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(LoginModel loginModel) {
                        ToastManager.hideDialog();
                        // flag 0 is the only success. Any other flag keeps the user on this screen
                        // with the same toast as a network error.
                        if (loginModel.flag == 0) {
                            // 保存用户信息、用户ID（customerId）和登录名
                            CommonMethod.saveUserModel(mContext, loginModel);
                            UserInfoHelper.saveUserId(mContext, loginModel.customerId);
                            UserInfoHelper.saveUserLoginName(mContext, userName);
                            // Finishing after starting the home screen removes login from the back
                            // stack, so pressing back on the home screen does not return here.
                            startActivity(new Intent(mActivity, HomeActivity.class));
                            finish();
                        } else {
                            Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
