/*
 * Screen for changing the signed-in user's password: it collects the old password, a new one and
 * its confirmation, checks them locally, hashes them and posts them to the server. A single
 * NoDoubleClickListener handles every tap and picks the action from the tapped view: clearing the
 * old-password field, toggling visibility of either new-password field, submitting, or closing.
 * Submitting runs requestPwd, which checks connectivity and the inputs in order, shows a loading
 * dialog, builds a JSON body and subscribes to ChangPwdAPI on an IO thread, with results handled
 * on the main thread. The reply's flag decides the outcome. setClickEvent needs findViewById to
 * have run first, because it attaches listeners to the fields that method fills.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.mine.ChangPwdAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.ChangPwdModel;
import com.pelvino.www.fangjiatong.safe.Coder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangPwdActivity extends BaseSwipeActivity {
    // 原密码删除图标
    private RelativeLayout mRlOldPwdDelete;
    // 原密码
    private EditText mEditOldPwd;
    // 新密码
    private EditText mEditNewPassword;
    // 新密码显示按钮
    private RelativeLayout mRlNewPasswordDisplay;
    private ImageView mIvNewPasswordDisplay;
    /**
     * True means the next tap reveals the new password as plain text; each tap flips it.
     */
    private boolean showPassword = true;
    // 确认密码
    private EditText mEditAffirmPassword;
    // 确认密码显示按钮
    private RelativeLayout mRlAffirmPasswordDisplay;
    private ImageView mIvAffirmPasswordDisplay;
    /**
     * Same toggle state as showPassword, but for the confirmation field.
     */
    private boolean showPassword2 = true;
    // 下一步
    private Button mBtnPwd;

    private ImageView mIvBack;

    /**
     * Holds the last server reply so onNext can read its flag.
     */
    private ChangPwdModel mModelChangPwd;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        // Pans the window rather than resizing it when the keyboard opens, so the layout keeps its
        // size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_changpwd);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEditOldPwd = (EditText) findViewById(R.id.edit_old_pwd);
        mRlOldPwdDelete = (RelativeLayout) findViewById(R.id.rl_pwd_account_delete);
        mEditNewPassword= (EditText) findViewById(R.id.edit_new_password);
        mRlNewPasswordDisplay = (RelativeLayout) findViewById(R.id.rl_new_password_display);
        mIvNewPasswordDisplay = (ImageView) findViewById(R.id.iv_new_password_display);
        mEditAffirmPassword= (EditText) findViewById(R.id.edit_affirm_password);
        mRlAffirmPasswordDisplay = (RelativeLayout) findViewById(R.id.rl_affirm_password_display);
        mIvAffirmPasswordDisplay = (ImageView) findViewById(R.id.iv_affirm_password_display);
        mBtnPwd = (Button) findViewById(R.id.btn_pwd_next);



    }

    @Override
    public void setViewData() {

    }

    @Override
    public void setClickEvent() {
        // Every clickable view shares one listener, which tells them apart by reference in
        // onNoDoubleClick.
        mRlOldPwdDelete.setOnClickListener(noDoubleClickListener);
        mRlNewPasswordDisplay.setOnClickListener(noDoubleClickListener);
        mRlAffirmPasswordDisplay.setOnClickListener(noDoubleClickListener);
        mBtnPwd.setOnClickListener(noDoubleClickListener);
        mIvBack.setOnClickListener(noDoubleClickListener);

    }


    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {

            // Views are compared by identity, so each branch matches exactly one of the fields
            // bound in findViewById.
            if(view==mRlOldPwdDelete){
                mEditOldPwd.setText("");
            }else if(view==mRlNewPasswordDisplay){
                //显示隐藏新密码
                if (showPassword) {
                    // First tap with showPassword true: show the display icon and switch to plain
                    // text, then the flag becomes false so the next tap hides it again.
                    mIvNewPasswordDisplay.setImageResource(R.mipmap.ic_login_display);
                    mEditNewPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // Moves the caret to the end of the text after the transformation changes,
                    // e.g. to position 6 for a six-character password.
                    mEditNewPassword.setSelection(mEditNewPassword.getText().toString().length());
                    showPassword = !showPassword;
                } else {
                    mIvNewPasswordDisplay.setImageResource(R.mipmap.ic_login_hide);
                    mEditNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditNewPassword.setSelection(mEditNewPassword.getText().toString().length());
                    showPassword = !showPassword;
                }
            }else if(view == mRlAffirmPasswordDisplay){
                //显示隐藏确认密码
                if (showPassword2) {
                    mIvAffirmPasswordDisplay.setImageResource(R.mipmap.ic_login_display);
                    mEditAffirmPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mEditAffirmPassword.setSelection(mEditAffirmPassword.getText().toString().length());
                    showPassword2 = !showPassword2;
                } else {
                    mIvAffirmPasswordDisplay.setImageResource(R.mipmap.ic_login_hide);
                    mEditAffirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditAffirmPassword.setSelection(mEditAffirmPassword.getText().toString().length());
                    showPassword2 = !showPassword2;
                }

            }else if(view == mBtnPwd){
              requestPwd();

            }else if (view == mIvBack){
                finish();
            }

        }
    };

    /**
     * Sends the change request only after every local check passes; the first failing check shows
     * its own toast and returns, so only one message appears per tap.
     */
    private void requestPwd(){

        if(!NetWorkHelper.isNetworkAvailable(mContext)){
            Toast.makeText(mContext,"网络不给力!",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(SelectPickerUtils.getTexts(mEditOldPwd))){
            Toast.makeText(mContext,"请输入原密码!",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(SelectPickerUtils.getTexts(mEditNewPassword))){
            Toast.makeText(mContext,"请输入新密码!",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(SelectPickerUtils.getTexts(mEditAffirmPassword))){
            Toast.makeText(mContext,"请输入确认密码!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Plain string equality, so values that differ only in case or trailing spaces are treated
        // as different.
        if(!mEditNewPassword.getText().toString().equals(mEditAffirmPassword.getText().toString())){
            Toast.makeText(mContext,"两次密码不一致，请重新输入!",Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog opened here is closed in onError or onNext, whichever the request reaches.
        ToastManager.showDialog(mContext, "");

        String oldPwd = "";   //原密码
        String newPwd = "";//确认密码
        try {
            // Each password is MD5-hashed and the digest Base64-encoded; if either step throws,
            // the variable keeps its empty initial value and is still sent.
            oldPwd = Coder.encryptBASE64(Coder.encryptMD5(mEditOldPwd.getText().toString().getBytes()));
            // Hashes the confirmation field rather than the new-password field; the equality check
            // above makes them the same text.
            newPwd = Coder.encryptBASE64(Coder.encryptMD5(mEditAffirmPassword.getText().toString().getBytes()));
        } catch (Exception e) {
        }

        //传递的内容包括：用户ID、原密码、新密码（MD5+BASE64加密）
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries three keys: customerId, oldPwd and newPwd.
            jsonObject.put("customerId", UserInfoHelper.getUserId(mContext));
            jsonObject.put("oldPwd",oldPwd);
            jsonObject.put("newPwd",newPwd);

        } catch (JSONException e) {
        }

        // The request runs on an IO thread and the callbacks run on the main thread, where the
        // toasts and finish() can touch the UI.
        ChangPwdAPI.requestChangPwd(mContext,jsonObject).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChangPwdModel>() {
            // Nothing to do here, since onNext already hides the dialog and reacts to the reply.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastManager.hideDialog();
                Toast.makeText(mContext,"密码修改失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ChangPwdModel changPwdModel) {
                             ToastManager.hideDialog();
                mModelChangPwd = changPwdModel;
                    // Flag 0 means success, 1 means the old password was rejected, and any other
                    // value is shown as a general failure.
                    if (mModelChangPwd.flag == 0) {
                        updateChangPwd();
                    }else if(mModelChangPwd.flag ==1){
                        Toast.makeText(mContext,"密码错误",Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(mContext, "密码修改失败", Toast.LENGTH_SHORT).show();
                    }

            }
        });




    }

    /**
     * Runs only when the server reports flag 0; it confirms the change and closes the screen.
     */
    private void updateChangPwd(){
        Toast.makeText(mContext,"修改密码成功",Toast.LENGTH_SHORT).show();
        finish();
    }


}
