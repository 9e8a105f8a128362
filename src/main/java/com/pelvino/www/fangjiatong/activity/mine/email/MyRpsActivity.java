/*
 * Shows the signed-in user's sent mail as rows in a plain LinearLayout, plus entry rows that open
 * the compose, drafts and recycle-bin screens. The base class runs the layout, view lookup, data
 * and click hooks in order, so the views exist before setViewData calls requestList. requestList
 * fetches on the io scheduler and passes the model to updateList on the main thread, which
 * rebuilds the rows from scratch. Compose and drafts are started with request codes 1 and 2, and
 * onActivityResult uses these codes to decide when to fetch again.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.api.mine.email.GetSendEmailAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.email.GetSendEmailodel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的邮件：写邮件、草稿箱、回收站，以及已发送邮件列表
 */
public class MyRpsActivity extends BaseSwipeActivity {

    private ImageView mIvBack;
    // 写邮件
    private RelativeLayout mRlWrite;
    // 草稿箱
    private RelativeLayout mRlDrafts;
    // 回收站
    private RelativeLayout mRlRecycle;
    // 已发送列表
    private LinearLayout mLlSend;
    // 暂无数据
    private TextView mTvNoData;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        // ADJUST_PAN shifts the window to keep a focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_my_rps);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRlWrite = (RelativeLayout) findViewById(R.id.rl_rps_write);
        mRlDrafts = (RelativeLayout) findViewById(R.id.rl_rps_drafts);
        mRlRecycle = (RelativeLayout) findViewById(R.id.rl_rps_recycle);
        mLlSend = (LinearLayout) findViewById(R.id.ll_rps_send);
        mTvNoData = (TextView) findViewById(R.id.tv_rps_send_no_data);
    }

    @Override
    public void setViewData() {
        requestList();
    }

    @Override
    public void setClickEvent() {
        // Only the back button and the three entry rows get the listener; the sent-mail rows built
        // in updateList have no click handling.
        mIvBack.setOnClickListener(noDoubleClickListener);
        mRlWrite.setOnClickListener(noDoubleClickListener);
        mRlDrafts.setOnClickListener(noDoubleClickListener);
        mRlRecycle.setOnClickListener(noDoubleClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 写邮件发送或保存后、从草稿箱回来后刷新已发送列表
        if (requestCode == 1 && resultCode == 4 || requestCode == 2) {
            requestList();
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            } else if (v == mRlWrite) {
                //写邮件
                startActivityForResult(new Intent(mActivity, EditEmailActivity.class), 1);
            } else if (v == mRlDrafts) {
                //草稿箱
                startActivityForResult(new Intent(mActivity, DraftsEmailActivity.class), 2);
            } else if (v == mRlRecycle) {
                //回收站
                startActivity(new Intent(mActivity, RecycleEmailActivity.class));
            }
        }
    };

    //已发送邮件
    private void requestList() {
        // Without a connection the method returns after the toast, so the rows from the previous
        // load stay on screen.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The numeric user id becomes a string by concatenating an empty string; delivery on the
        // main thread matters because updateList touches views.
        GetSendEmailAPI.requestGetEmail(mActivity, UserInfoHelper.getUserId(mActivity) + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetSendEmailodel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GetSendEmailodel model) {
                        // Only flag 0 updates the rows; any other flag leaves the previous list
                        // and the no-data text as they were.
                        if (model.flag == 0) {
                            updateList(model);
                        }
                    }
                });
    }

    private void updateList(GetSendEmailodel model) {
        // Clearing first makes each refresh replace the rows instead of appending a second copy.
        mLlSend.removeAllViews();
        // A null or empty result shows the no-data text and leaves the container empty; otherwise
        // the text is hidden.
        boolean empty = model.result == null || model.result.size() == 0;
        mTvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        // 每行沿用草稿箱的条目布局：收件人、时间、内容、主题
        for (GetSendEmailodel.ResultBean item : model.result) {
            // Passing the parent with attachToRoot false gives the row the container's layout
            // params, and addView below attaches it.
            View row = getLayoutInflater().inflate(R.layout.item_mine_zhannei_brafts_box_email, mLlSend, false);
            ((TextView) row.findViewById(R.id.tv_mine_email_drafts_name)).setText(item.fv_receives);
            ((TextView) row.findViewById(R.id.tv_mine_email_drafts_time)).setText(item.fd_send_date);
            ((TextView) row.findViewById(R.id.tv_mine_email_drafts_content)).setText(item.fv_contentStr);
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.fv_title);
            mLlSend.addView(row);
        }
    }
}
