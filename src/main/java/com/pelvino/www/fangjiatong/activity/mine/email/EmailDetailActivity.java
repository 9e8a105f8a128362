/*
 * Shows one mail message, passed in as a serialized EmailDetailModel, and loads its attachments
 * into a list. It offers reply, forward, move to recycle, and permanent delete. The extras are
 * read in onCreate before the base class setup. setViewData then fills the header views, binds the
 * attachment adapter to the shared mList, starts the attachment request and, when no type extra
 * was given, marks the message read. Each server call runs on the io scheduler and reports back on
 * the main thread, where flag 0 counts as success. The opener learns the outcome through result
 * codes: 2 after either kind of delete, 3 after marking read, and 4 passed on from the editor.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.ShowBigPotoActivity;
import com.pelvino.www.fangjiatong.adapter.mine.email.EmailFuJianAdapter;
import com.pelvino.www.fangjiatong.api.mine.email.DeleteEmailsAPI;
import com.pelvino.www.fangjiatong.api.mine.email.GetEmailAttachByIdAPI;
import com.pelvino.www.fangjiatong.api.mine.email.SignEmailReadedAPI;
import com.pelvino.www.fangjiatong.api.mine.email.SignEmailRecycleAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.StringHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.email.DeleteEmailsModel;
import com.pelvino.www.fangjiatong.model.mine.email.EmailDetailModel;
import com.pelvino.www.fangjiatong.model.mine.email.GetEmailAttachByIdModel;
import com.pelvino.www.fangjiatong.model.mine.email.SignEmailReadedModel;
import com.pelvino.www.fangjiatong.model.mine.email.SignEmailRecycleModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmailDetailActivity extends BaseSwipeActivity {


    /**
     * Extra key under which the static getIntent stores the model and handleExtra reads it back.
     */
    public static final String EMAIL_MODEL = "email_model";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvOutboxPerson;
    private TextView mTvTime;
    private TextView mTvInboxPerson;
    private TextView mTvContent;
    private RecyclerView mRv;
    private EmailDetailModel mEmailModel;
    private EmailFuJianAdapter mEmailFuJianAdapter;
    /**
     * Backing list handed to the adapter by reference. requestData refills it in place with clear
     * then addAll, so the adapter sees the new rows; assigning a new list to the field would leave
     * the adapter showing the old one.
     */
    private List<GetEmailAttachByIdModel.ResultBean> mList = new ArrayList<>();
    private TextView mTvHuiFu;
    private TextView mTvCheDiShanChu;
    private TextView mTvShanChu;
    private TextView mTvZhuanFa;
    private LinearLayout mLiContent;
    /**
     * Opening mode from the type extra. Any non-empty value skips the mark-read request, and "1"
     * also hides mLiContent.
     */
    String type = "";

    /**
     * One listener for all action views, matched by identity. Reply and forward both use request
     * code 1, so onActivityResult handles the editor's outcome the same way for both.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            }
            if (v == mTvHuiFu) {
                //回复
                startActivityForResult(new Intent(mActivity, EditEmailActivity.class).putExtra("data", mEmailModel).putExtra("type", "1"), 1);
            }
            if (v == mTvCheDiShanChu) {
                //彻底删除邮件
                requestDeleteEmail();
            }
            if (v == mTvShanChu) {
                //删除邮件
                requestRecycleEmails();
            }
            if (v == mTvZhuanFa) {
                //转发
                startActivityForResult(new Intent(mActivity, EditEmailActivity.class).putExtra("data", mEmailModel).putExtra("type", "2").putParcelableArrayListExtra("fujian", (ArrayList<? extends Parcelable>) mEmailFuJianAdapter.getFuJian()), 1);

            }
        }
    };

    @Override
    public boolean handleExtra(Bundle bundle) {
        // getStringExtra gives null when the extra is absent, and the TextUtils.isEmpty checks in
        // setViewData treat that null as empty.
        mEmailModel = (EmailDetailModel) getIntent().getSerializableExtra(EMAIL_MODEL);
        type = getIntent().getStringExtra("type");
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so mEmailModel and type are already set for any setup the
        // base class performs during its own onCreate.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_email_detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4 from the editor (request 1) is passed up unchanged and this screen finishes
        // too. That way the editor's outcome reaches this screen's caller and the detail view does
        // not stay open behind it.
        if (requestCode == 1 && resultCode == 4) {
            setResult(4);
            finish();
        }

    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_mine_email_title);
        mTvOutboxPerson = (TextView) findViewById(R.id.tv_mine_email_outbox_person);
        mTvTime = (TextView) findViewById(R.id.tv_mine_email_time);
        mTvInboxPerson = (TextView) findViewById(R.id.tv_mine_email_inbox_person);
        mTvContent = (TextView) findViewById(R.id.tv_mine_email_content);
        mRv = (RecyclerView) findViewById(R.id.rv_email_dtail_fujian);
        mLiContent = findViewById(R.id.ll_content);
        mTvHuiFu = (TextView) findViewById(R.id.tv_huifu);
        mTvCheDiShanChu = (TextView) findViewById(R.id.tv_chedi_shanchu);
        mTvShanChu = (TextView) findViewById(R.id.tv_shanchu);
        mTvZhuanFa = (TextView) findViewById(R.id.tv_zhuanfa);
    }

    @Override
    public void setViewData() {
        // isEmpty is tested first so a null type is never dereferenced by equals.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            mLiContent.setVisibility(View.GONE);
        }
        if (mEmailModel != null) {
            // Each header view is set only when its field passes StringHelper.notEmptyAndNull;
            // otherwise it keeps whatever text the layout gives it.
            if (StringHelper.notEmptyAndNull(mEmailModel.fv_title)) {
                mTvTitle.setText(mEmailModel.fv_title + "");
            }
            if (StringHelper.notEmptyAndNull(mEmailModel.fv_send_name)) {
                mTvOutboxPerson.setText(mEmailModel.fv_send_name + "");
            }
            if (StringHelper.notEmptyAndNull(mEmailModel.fv_inbox_name)) {
                mTvInboxPerson.setText(mEmailModel.fv_inbox_name + "");
            }
            if (StringHelper.notEmptyAndNull(mEmailModel.fv_send_time)) {
                mTvTime.setText(mEmailModel.fv_send_time + "");
            }
            if (StringHelper.notEmptyAndNull(mEmailModel.fv_contentStr)) {
                mTvContent.setText(mEmailModel.fv_contentStr + "");
            }
        }
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mEmailFuJianAdapter = new EmailFuJianAdapter(R.layout.item_mine_email_fujian, mList);

        // Tapping an attachment opens ShowBigPotoActivity with fv_attach_newname as the "path"
        // extra. Entries whose name is empty are ignored.
        mEmailFuJianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly, so nothing is read while the list is empty.
                if (mList != null && mList.size() > 0) {
                    if (!TextUtils.isEmpty(mList.get(position).fv_attach_newname)) {
                        mContext.startActivity(new Intent(mActivity, ShowBigPotoActivity.class).putExtra("path", "" + mList.get(position).fv_attach_newname));
                    }
                }
            }
        });
        mRv.setAdapter(mEmailFuJianAdapter);
        // Attachments are fetched each time the view data is set. The mark-read call fires only
        // when no type extra was supplied; for example, a screen opened through the static
        // getIntent has a null type and marks the message read.
        requestData();
        if (TextUtils.isEmpty(type)) {
            requestEmailReaded();
        }


    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvHuiFu.setOnClickListener(noDoubleClickListener);
        mTvCheDiShanChu.setOnClickListener(noDoubleClickListener);
        mTvShanChu.setOnClickListener(noDoubleClickListener);
        mTvZhuanFa.setOnClickListener(noDoubleClickListener);
    }

    //根据id获取邮件附件
    private void requestData() {
        // With no network the attachment request is skipped and only a toast appears, so the list
        // keeps its current contents.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            //发布一个被观察者
            Observable<GetEmailAttachByIdModel> observable =
                    GetEmailAttachByIdAPI.requestGetEmailAttachById(mActivity, mEmailModel.fn_emial_id);
            //订阅这个被观察者
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetEmailAttachByIdModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(mContext, "附件加载失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(GetEmailAttachByIdModel getEmailAttachByIdModel) {
                            // flag 0 means success. A null or empty result leaves the current list
                            // untouched.
                            if (getEmailAttachByIdModel.flag == 0) {
                                if (getEmailAttachByIdModel.result != null && getEmailAttachByIdModel.result.size() > 0) {
                                    mList.clear();
                                    mList.addAll(getEmailAttachByIdModel.result);
                                    mEmailFuJianAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }

    }

    //彻底删除信息
    private void requestDeleteEmail() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            // The server call takes an array of ids; this screen always sends a one-element array
            // holding fn_id.
            JSONArray array = new JSONArray();
            array.put(mEmailModel.fn_id);
            //发布一个被观察者
            Observable<DeleteEmailsModel> observable = DeleteEmailsAPI.requestDeleteEmails(mActivity, array);
            //订阅这个被观察者
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DeleteEmailsModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(DeleteEmailsModel deleteEmailsModel) {
                            // Only flag 0 closes the screen, with result 2. Any other flag leaves
                            // it open without a message.
                            if (deleteEmailsModel.flag == 0) {
                                setResult(2);
                                finish();
                            }
                        }
                    });
        }

    }

    //删除邮件
    private void requestRecycleEmails() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            // A progress dialog covers the recycle call, and onError and onNext each hide it.
            ToastManager.showDialog(mActivity, "");
            JSONArray array = new JSONArray();
            array.put(mEmailModel.fn_id);
            //发布一个被观察者
            Observable<SignEmailRecycleModel> observable = SignEmailRecycleAPI.requestSignEmailRecycle(mActivity, array);
            //订阅这个被观察者
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SignEmailRecycleModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure only dismisses the dialog; no toast is shown and the
                            // screen stays open.
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(SignEmailRecycleModel signEmailRecycleModel) {
                            ToastManager.hideDialog();
                            if (signEmailRecycleModel.flag == 0) {
                                // This is the same result code as permanent delete, so the caller
                                // cannot tell the two apart by code alone.
                                setResult(2);
                                finish();
                            }
                        }
                    });
        }

    }

    //信箱邮件已读
    private void requestEmailReaded() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONArray array = new JSONArray();
            array.put(mEmailModel.fn_id);
            //发布一个被观察者
            Observable<SignEmailReadedModel> observable = SignEmailReadedAPI.requestSignEmailReaded(mActivity, array);
            //订阅这个被观察者
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SignEmailReadedModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(SignEmailReadedModel signEmailReadedModel) {
                            if (signEmailReadedModel.flag == 0) {
                                // Sets result 3 without finishing. A later setResult(2) or
                                // setResult(4) replaces it, so the caller sees 3 only when the
                                // user leaves through the back icon or system back.
                                setResult(3);
                            }
                        }
                    });
        }

    }


    /**
     * Builds a launch intent that carries only the model under EMAIL_MODEL. No type extra is
     * added, so the opened screen reads type as null and sends the mark-read request. tClass lets
     * the caller choose the target activity.
     */
    public static Intent getIntent(Context context, Class<?> tClass, EmailDetailModel emailDetailModel) {
        Intent intent = new Intent();
        intent.setClass(context, tClass);
        intent.putExtra(EMAIL_MODEL, emailDetailModel);
        return intent;
    }
}
