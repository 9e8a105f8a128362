/*
 * Shows one message, fetched by the id in the message_id extra, and separately sends that id
 * through SignMessageReadedAPI to mark it read. setViewData starts both requests without either
 * waiting for the other. The content request fills the four text views when it returns flag 0 with
 * a result. The read request sets result code 3 on flag 0, so the opener receives 3 once this
 * activity finishes. Both requests are skipped when there is no network, but only the content
 * request shows a toast about it.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.mine.message.GetMessageByIdAPI;
import com.pelvino.www.fangjiatong.api.mine.message.SignMessageReadedAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.message.GetMessageByIdModel;
import com.pelvino.www.fangjiatong.model.mine.message.SignMessageReadedModel;

import org.json.JSONArray;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 站内消息详情：打开时标记为已读，并返回 3 让消息列表刷新
 */
public class MessageDetailActivity extends BaseSwipeActivity {

    /**
     * Extra key shared by getIntent and handleExtra.
     */
    public static final String MESSAGE_ID = "message_id";
    private ImageView mIvBack;
    // 标题
    private TextView mTvTitle;
    // 发送人
    private TextView mTvSender;
    // 发送时间
    private TextView mTvTime;
    // 内容
    private TextView mTvContent;
    private String messageId;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        messageId = getIntent().getStringExtra(MESSAGE_ID);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // messageId is read before the base onCreate, so it is already set if creation reaches
        // setViewData and the two requests.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_message_detail);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_message_title);
        mTvSender = (TextView) findViewById(R.id.tv_message_sender);
        mTvTime = (TextView) findViewById(R.id.tv_message_time);
        mTvContent = (TextView) findViewById(R.id.tv_message_content);
    }

    @Override
    public void setViewData() {
        // The two requests are independent: a failed content load does not stop the read mark, and
        // a failed read mark does not stop the content load.
        requestData();
        requestMessageReaded();
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            }
        }
    };

    //根据id获取消息内容
    private void requestData() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is hidden in both onError and onNext so a failed load never leaves it
        // showing. On failure the views stay empty and no message is shown.
        ToastManager.showDialog(mActivity, "");
        GetMessageByIdAPI.requestGetMessageById(mActivity, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetMessageByIdModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(GetMessageByIdModel model) {
                        ToastManager.hideDialog();
                        // A non-zero flag or a missing result leaves the views as laid out, with
                        // no error shown.
                        if (model.flag == 0 && model.result != null) {
                            mTvTitle.setText(model.result.fv_title);
                            mTvSender.setText(model.result.fv_sender_name);
                            mTvTime.setText(model.result.fd_send_time);
                            mTvContent.setText(model.result.fv_content);
                        }
                    }
                });
    }

    //消息已读
    private void requestMessageReaded() {
        // Returns silently without a network, so the id is not sent and no result code is set.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            return;
        }
        // The API takes a JSON array of ids; here the array holds only this message's id.
        JSONArray array = new JSONArray();
        array.put(messageId);
        SignMessageReadedAPI.requestSignMessageReaded(mActivity, array)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignMessageReadedModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failure sets no result code.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SignMessageReadedModel signMessageReadedModel) {
                        if (signMessageReadedModel.flag == 0) {
                            // setResult only stores the code; it reaches the opener when this
                            // activity finishes, however it is closed.
                            setResult(3);
                        }
                    }
                });
    }

    /**
     * Builds the launch intent with the id under MESSAGE_ID; tClass is the activity class to
     * start.
     */
    public static Intent getIntent(Context context, Class<?> tClass, String messageId) {
        Intent intent = new Intent();
        intent.setClass(context, tClass);
        intent.putExtra(MESSAGE_ID, messageId);
        return intent;
    }
}
