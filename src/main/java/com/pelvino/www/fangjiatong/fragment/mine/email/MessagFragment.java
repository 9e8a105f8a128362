/*
 * Shows the signed-in user's site messages in a pull-to-refresh list and runs batch delete and
 * mark-read on the rows selected in MessagAdapter. requestList loads the messages, replaces mList
 * in place and then calls requestUnreadMessage, which broadcasts the message unread count as a
 * ReadedCountEvent. ZhanNeiEmailEvent posts received between onStart and onStop drive selection
 * and the batch calls; each successful batch call posts ShowEmailDeleteEvent(false) and reloads. A
 * tap opens MessageDetailActivity with request code 1, and only result code 3 triggers a reload.
 */
package com.pelvino.www.fangjiatong.fragment.mine.email;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.mine.email.MessageDetailActivity;
import com.pelvino.www.fangjiatong.adapter.mine.email.MessagAdapter;
import com.pelvino.www.fangjiatong.api.mine.message.DeleteMessagesAPI;
import com.pelvino.www.fangjiatong.api.mine.message.GetUnreadCountAPI;
import com.pelvino.www.fangjiatong.api.mine.message.QueryMessagesAPI;
import com.pelvino.www.fangjiatong.api.mine.message.SignMessageReadedAPI;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.AppConstant;
import com.pelvino.www.fangjiatong.event.ReadedCountEvent;
import com.pelvino.www.fangjiatong.event.ShowEmailDeleteEvent;
import com.pelvino.www.fangjiatong.event.ZhanNeiEmailEvent;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.model.mine.message.DeleteMessagesModel;
import com.pelvino.www.fangjiatong.model.mine.message.GetUnreadCountModel;
import com.pelvino.www.fangjiatong.model.mine.message.QueryMessagesModel;
import com.pelvino.www.fangjiatong.model.mine.message.SignMessageReadedModel;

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
 * 站内消息
 */
public class MessagFragment extends BaseFragment {
    /**
     * Pull-to-refresh container around the list; it is hidden when a load returns no rows and made
     * visible again when rows arrive.
     */
    private PtrClassicFrameLayout mPtr;
    /**
     * Handed to the adapter at construction; each load clears and refills this list in place and
     * then notifies the adapter, and the click handlers index into it by position.
     */
    private List<QueryMessagesModel.ResultBean> mList = new ArrayList<>();
    private RecyclerView mRv;
    private MessagAdapter mMessagAdapter;


    /**
     * Registration is limited to the started state, so events posted before onStart or after
     * onStop do not reach this fragment.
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
     * Runs on the main thread and reacts only to the four MESSAGE_ constants; it uses
     * mMessagAdapter, so setViewData must have run before the first matching event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(ZhanNeiEmailEvent messageEvent) {
        // 这里是处理和展示数据
        if (messageEvent.mType.equals(AppConstant.MESSAGE_QUANXUAN_TYPE)) {
            mMessagAdapter.setELL();
        } else if(messageEvent.mType.equals(AppConstant.MESSAGE_QUXIAO_TYPEE)) {
            mMessagAdapter.setfalse();
        }else if(messageEvent.mType.equals(AppConstant.MESSAGE_DELETE)) {
            requestDeleteMessages();
        }else if(messageEvent.mType.equals(AppConstant.MESSAGE_BIAOJI)) {
            requestMessageReaded();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine_duanxi_tongzhil;
    }

    @Override
    public void initViews(View rootView) {
    }

    @Override
    public void findViewById(View rootView) {
        // setViewData uses both views found here, so this lookup has to run first.
        mPtr = rootView.findViewById(R.id.ptr_mine_tongzhi);
        mRv = rootView.findViewById(R.id.rv_mine_tongzhi);
    }

    @Override
    public void setViewData() {
        // A pull starts only when the list is already at its top; each exit of requestList calls
        // refreshComplete to release the header.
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
        // Unlike the email screen, the item click below has no empty-list check and passes only
        // the row's fn_message_id, as text, to the detail screen.
        mMessagAdapter = new MessagAdapter(R.layout.item_mine_zhannei_tongzhi_duanxin, mList);

        mMessagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(MessageDetailActivity.getIntent(mActivity, MessageDetailActivity.class,mList.get(position).fn_message_id+""), 1);
            }
        });
        // Selects just the pressed row and keeps earlier selections, so the set that getMessageId
        // sends can grow over several long presses.
        mMessagAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 长按
                mList.get(position).setSelect(true);
                mMessagAdapter.notifyDataSetChanged();
                // Lets ShowEmailDeleteEvent subscribers show the selection state; a successful
                // batch call posts false to end it.
                EventBus.getDefault().post(new ShowEmailDeleteEvent(true));
                return true;
            }
        });

        mRv.setAdapter(mMessagAdapter);

        // First load as soon as the adapter is attached.
        requestList();
    }

    @Override
    public void setClickEvent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the request-code-1 launch reloads; every other result is
        // ignored.
        if(requestCode == 1 && resultCode == 3){
            requestList();
        }
    }

    /**
     * Loads the messages for UserInfoHelper.getUserId on the IO scheduler and handles the response
     * on the main thread.
     */
    private void requestList() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            // Ends any pull in progress even though no request is sent.
            mPtr.refreshComplete();
            return;
        }
        QueryMessagesAPI.requestQueryMessages(mActivity,""+ UserInfoHelper.getUserId(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QueryMessagesModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves the rows, visibility and unread count unchanged.
                        mPtr.refreshComplete();
                    }

                    @Override
                    public void onNext(QueryMessagesModel queryMessagesModel) {
                        // Released before the flag check so a non-zero flag still ends the
                        // refresh; that flag leaves the list and unread count untouched.
                        mPtr.refreshComplete();
                        if (queryMessagesModel.flag == 0) {
                            // A null or empty result hides the container and keeps the old rows in
                            // mList; otherwise mList is replaced wholesale, e.g. 4 old rows and 2
                            // returned leave 2.
                            if(queryMessagesModel.result != null && queryMessagesModel.result.size() > 0){
                                mPtr.setVisibility(View.VISIBLE);
                                mList.clear();
                                mList.addAll(queryMessagesModel.result);
                                mMessagAdapter.notifyDataSetChanged();
                            }else {
                                mPtr.setVisibility(View.GONE);
                            }
                            // Called on either branch, so the unread count is refreshed even for
                            // an empty list.
                            requestUnreadMessage();
                        }
                    }
                });
    }
    /**
     * 消息变已读
     */
    private void requestMessageReaded() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mActivity,"");
        SignMessageReadedAPI.requestSignMessageReaded(mActivity,mMessagAdapter.getMessageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignMessageReadedModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the dialog only; the selection stays and nothing
                        // reloads.
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(SignMessageReadedModel signMessageReadedModel) {
                        ToastManager.hideDialog();
                        // On success the selection display is closed and the reload also refreshes
                        // the unread count through requestUnreadMessage.
                        if (signMessageReadedModel.flag == 0) {
                            EventBus.getDefault().post(new ShowEmailDeleteEvent(false));
                            requestList();
                        }
                    }
                });
    }
    /**
     * 获取未读数量
     */
    private void requestUnreadMessage() {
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

                    // Errors post nothing, so subscribers keep their last count.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GetUnreadCountModel countModel) {
                        if (countModel.flag == 0) {
                            // Compares text: null or exactly "0" posts the hide code, and any
                            // other text, such as "3", posts the show code with that text.
                            if (countModel.message != null && !countModel.message.equals("0") ) {
                                EventBus.getDefault().post(new ReadedCountEvent(AppConstant.MESSAGE_SHOW_READED_CODE, "" + countModel.message));
                            } else {
                                EventBus.getDefault().post(new ReadedCountEvent(AppConstant.MESSAGE_HIDE_READED_CODE));
                            }
                        }
                    }
                });
    }
    /**
     * 批量删除
     */
    private void requestDeleteMessages() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {//判断网络是否可用
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            // Returns before the dialog appears, so nothing needs hiding here.
            return;
        }
        ToastManager.showDialog(mActivity, "");
        DeleteMessagesAPI.requestDeleteMessages(mActivity,mMessagAdapter.getMessageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteMessagesModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure closes the dialog and leaves the selection and rows as they
                        // were.
                        ToastManager.hideDialog();
                    }

                    @Override
                    public void onNext(DeleteMessagesModel deleteMessagesModel) {
                        ToastManager.hideDialog();
                        // A non-zero flag keeps the selection open and skips the reload, just as a
                        // failure does.
                        if (deleteMessagesModel.flag == 0) {
                            EventBus.getDefault().post(new ShowEmailDeleteEvent(false));
                            requestList();
                        }
                    }
                });
    }
}
