/*
 * Shows the signed-in user's site emails in a pull-to-refresh list and runs batch actions on the
 * rows selected in the adapter. Loading runs requestList → updateDate → requestUnreadEmail. The
 * response is kept in mGetReceiveEmailModel and copied into mList, and then the unread count is
 * fetched and broadcast as a ReadedCountEvent. Permanent delete, recycle and mark-read are started
 * by ZhanNeiEmailEvent posts received while the fragment is started; on success each one posts
 * ShowEmailDeleteEvent(false) and reloads the list. A long press selects a row, and a tap opens
 * EmailDetailActivity with request code 1, whose result decides whether to reload or close the
 * host activity.
 */
package com.pelvino.www.fangjiatong.fragment.mine.email;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.mine.email.EmailDetailActivity;
import com.pelvino.www.fangjiatong.adapter.mine.email.InBoxEmailAdapter;
import com.pelvino.www.fangjiatong.api.mine.email.DeleteEmailsAPI;
import com.pelvino.www.fangjiatong.api.mine.email.GetReceiveEmailAPI;
import com.pelvino.www.fangjiatong.api.mine.email.SignEmailReadedAPI;
import com.pelvino.www.fangjiatong.api.mine.email.SignEmailRecycleAPI;
import com.pelvino.www.fangjiatong.api.mine.message.GetUnreadCountAPI;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.AppConstant;
import com.pelvino.www.fangjiatong.event.ReadedCountEvent;
import com.pelvino.www.fangjiatong.event.ShowEmailDeleteEvent;
import com.pelvino.www.fangjiatong.event.ZhanNeiEmailEvent;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.model.mine.email.DeleteEmailsModel;
import com.pelvino.www.fangjiatong.model.mine.email.EmailDetailModel;
import com.pelvino.www.fangjiatong.model.mine.email.GetReceiveEmailModel;
import com.pelvino.www.fangjiatong.model.mine.email.SignEmailReadedModel;
import com.pelvino.www.fangjiatong.model.mine.email.SignEmailRecycleModel;
import com.pelvino.www.fangjiatong.model.mine.message.GetUnreadCountModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 站内邮件
 */
public class EmailFragment extends BaseFragment {
    /**
     * Pull-to-refresh container that also wraps the list; updateDate hides it entirely when a load
     * returns no rows and shows it again when rows arrive.
     */
    private PtrClassicFrameLayout mPtr;
    /**
     * Row data handed to the adapter at construction; loads clear and refill this same list in
     * place and then notify the adapter, and the click handlers index into it by adapter position.
     */
    private List<GetReceiveEmailModel.ResultBean> mList = new ArrayList<>();
    private RecyclerView mRv;
    private InBoxEmailAdapter mReceiveEmailAdapter;
    /**
     * Latest inbox response; requestList stores it before calling updateDate, which reads its
     * result from this field rather than from a parameter.
     */
    private GetReceiveEmailModel mGetReceiveEmailModel;

    /**
     * Registering here and unregistering in onStop means ZhanNeiEmailEvent posts reach this
     * fragment only between the two calls; anything posted while it is stopped is not delivered to
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread, so the adapter calls and the dialogs started below may touch views.
     * Types matching none of the five EMAIL_ constants are ignored, and the adapter calls rely on
     * setViewData having created mReceiveEmailAdapter before the first event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(ZhanNeiEmailEvent messageEvent) {
        // 这里是处理和展示数据
        if (messageEvent.mType.equals(AppConstant.EMAIL_QUANXUAN_TYPE)) {
            mReceiveEmailAdapter.setELL();
        } else if(messageEvent.mType.equals(AppConstant.EMAIL_QUXIAO_TYPE)){
            mReceiveEmailAdapter.setfalse();
        }else if(messageEvent.mType.equals(AppConstant.EMAIL_CHEDI_DELETE)){
            requestDeleteEmail();
        }else if(messageEvent.mType.equals(AppConstant.EMAIL_DELETE)){
            requestRecycleEmails();
        }else if(messageEvent.mType.equals(AppConstant.EMAIL_BIAOJI)){
            requestEmailReaded();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine_zhannei_email;
    }

    @Override
    public void initViews(View rootView) {
    }

    @Override
    public void findViewById(View rootView) {
        // setViewData dereferences both views fetched here, so this lookup must have run before
        // it.
        mPtr = rootView.findViewById(R.id.ptr_mine_zhannei_email);
        mRv = rootView.findViewById(R.id.rv_zhannei_email);
    }

    @Override
    public void setViewData() {
        // checkCanDoRefresh lets a pull start only when the content cannot scroll further up, so
        // dragging in the middle of the list scrolls instead of refreshing.
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                requestList();
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mReceiveEmailAdapter = new InBoxEmailAdapter(R.layout.item_mine_zhannei_inbox_email, mList);

        mReceiveEmailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mList != null && mList.size() > 0) {
                    // Builds a snapshot of the tapped row for the detail screen; each field is
                    // joined with an empty string to make it text, so a null field arrives as the
                    // text null.
                    EmailDetailModel emailDetailModel = new EmailDetailModel("" + mList.get(position).fv_title, "" + mList.get(position).fv_send_name, "" + mList.get(position).fd_send_date, "" + mList.get(position).fv_receive_name, "" + mList.get(position).fv_contentStr, mList.get(position).fn_emial_id + "", mList.get(position).fv_send_id + "", mList.get(position).fn_id + "");
                    // Request code 1 is the only code onActivityResult reacts to.
                    startActivityForResult(EmailDetailActivity.getIntent(mActivity, EmailDetailActivity.class, emailDetailModel), 1);
                }
            }
        });
        // Selects only the pressed row and leaves earlier selections as they are, so repeated long
        // presses add to the set that getFnId later sends.
        mReceiveEmailAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 长按
                mList.get(position).setSelect(true);
                mReceiveEmailAdapter.notifyDataSetChanged();
                // Tells ShowEmailDeleteEvent subscribers that a selection now exists; the batch
                // actions post false once a call succeeds.
                EventBus.getDefault().post(new ShowEmailDeleteEvent(true));
                // Returning true reports the long press as handled.
                return true;
            }
        });

        mRv.setAdapter(mReceiveEmailAdapter);

        // First load happens as soon as the list and adapter are wired, with no pull needed.
        requestList();
    }

    @Override
    public void setClickEvent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: result codes 2 and 3 both reload the inbox, 4 finishes
        // the host activity, and any other code leaves the screen as it is.
        if (requestCode == 1 && resultCode == 2) {
            requestList();
        }
        if (requestCode == 1 && resultCode == 3) {
            requestList();
        }
        if(requestCode == 1 && resultCode == 4){
            mActivity.finish();
        }
    }

    /**
     * Fetches the inbox for UserInfoHelper.getUserId, joined with an empty string to make it text;
     * the call runs on the IO scheduler and its callbacks on the main thread, where the views are
     * updated.
     */
    private void requestList() {
        // Without a network no request is made, but refreshComplete still runs so a pull that
        // triggered this call does not keep the header open.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            mPtr.refreshComplete();
            return;
        }
        GetReceiveEmailAPI.requestGetReceiveEmail(mActivity, "" + UserInfoHelper.getUserId(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetReceiveEmailModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load leaves the list, its visibility and the unread count as
                        // they were.
                        mPtr.refreshComplete();
                    }

                    @Override
                    public void onNext(GetReceiveEmailModel getReceiveEmailModel) {
                        // The header is released before the flag check, so a non-zero flag also
                        // ends the refresh; in that case the list and unread count stay untouched.
                        mPtr.refreshComplete();
                        mGetReceiveEmailModel = getReceiveEmailModel;
                        if (mGetReceiveEmailModel.flag == 0) {
                            updateDate();
                        }
                    }
                });
    }

    /**
     * 更新数据
     */
    private void updateDate() {
        // A null or empty result only hides the container and the old rows stay in mList; a
        // non-empty result replaces mList wholesale, so 3 old rows and 5 returned leave exactly 5.
        if(mGetReceiveEmailModel.result != null && mGetReceiveEmailModel.result.size() > 0){
            mPtr.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(mGetReceiveEmailModel.result);
            mReceiveEmailAdapter.notifyDataSetChanged();
        }else {
            mPtr.setVisibility(View.GONE);
        }
        // Runs after both branches, so the unread count is refreshed even when the inbox comes
        // back empty.
        requestUnreadEmail();
    }

    /**
     * 批量删除
     */
    private void requestDeleteEmail() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            // Returns before the dialog is shown, so this path has no dialog to hide.
            return;
        }
        ToastManager.showDialog(mActivity, "");
        DeleteEmailsAPI.requestDeleteEmails(mActivity, mReceiveEmailAdapter.getFnId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteEmailsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides the dialog; the selection and the rows stay as they
                        // were, and no reload happens.
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(DeleteEmailsModel deleteEmailsModel) {
                        ToastManager.hideDialog();
                        // On success, ShowEmailDeleteEvent(false) ends the selection display, and
                        // the reload refreshes both the rows and, through updateDate, the unread
                        // count.
                        if (deleteEmailsModel.flag == 0) {
                            EventBus.getDefault().post(new ShowEmailDeleteEvent(false));
                            requestList();
                        }
                    }
                });
    }

    /**
     * 邮件变已读
     */
    private void requestEmailReaded() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mActivity, "");
        SignEmailReadedAPI.requestSignEmailReaded(mActivity, mReceiveEmailAdapter.getFnId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignEmailReadedModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(SignEmailReadedModel signEmailReadedModel) {
                        ToastManager.hideDialog();
                        if (signEmailReadedModel.flag == 0) {
                            EventBus.getDefault().post(new ShowEmailDeleteEvent(false));
                            requestList();
                        }
                    }
                });
    }

    /**
     * 获取未读数量
     */
    private void requestUnreadEmail() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        GetUnreadCountAPI.requestGetUnreadMessageCount(mActivity, "" + UserInfoHelper.getUserId(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUnreadCountModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors post nothing, so subscribers keep whatever count they last received.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GetUnreadCountModel model) {
                        if (model.flag == 0) {
                            // The check compares text: null or exactly "0" posts the hide code
                            // with no count, and anything else posts the show code with that text,
                            // so "5" shows 5 while "00" would also be shown.
                            if (model.email != null && !model.email.equals("0")) {
                                EventBus.getDefault().post(new ReadedCountEvent(AppConstant.EMAIL_SHOW_READED_CODE, "" + model.email));
                            } else {
                                EventBus.getDefault().post(new ReadedCountEvent(AppConstant.EMAIL_HIDE_READED_CODE));
                            }
                        }
                    }
                });
    }
    /**
     * 邮件回收
     */
    private void requestRecycleEmails() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mActivity, "");
        SignEmailRecycleAPI.requestSignEmailRecycle(mActivity, mReceiveEmailAdapter.getFnId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignEmailRecycleModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(SignEmailRecycleModel signEmailRecycleModel) {
                        ToastManager.hideDialog();
                        // A non-zero flag leaves the selection open and skips the reload, the same
                        // as a failure.
                        if (signEmailRecycleModel.flag == 0) {
                            EventBus.getDefault().post(new ShowEmailDeleteEvent(false));
                            requestList();
                        }
                    }
                });
    }
}
