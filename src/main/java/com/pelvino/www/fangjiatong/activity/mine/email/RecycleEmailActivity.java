/*
 * Shows the signed-in user's recycle-bin emails in a pull-to-refresh list, opens an email's detail
 * page on tap, and lets a long press switch into a multi-select mode whose delete button removes
 * the chosen emails on the server. Loading runs through requestList: the API call runs on the io
 * scheduler, and its result comes back on the main thread into mGetRecycleEmailModel. From there
 * updateDate copies the rows into mList, which the adapter also holds. The selection state lives
 * in the adapter, so deleting reads the chosen ids back from it. setViewData and setClickEvent use
 * the views looked up in findViewById, so that lookup has to run first.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.os.Bundle;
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
import com.pelvino.www.fangjiatong.adapter.mine.email.RecycleEmailAdapter;
import com.pelvino.www.fangjiatong.api.mine.email.DeleteEmailsAPI;
import com.pelvino.www.fangjiatong.api.mine.email.GetRecycleEmailAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.email.DeleteEmailsModel;
import com.pelvino.www.fangjiatong.model.mine.email.EmailDetailModel;
import com.pelvino.www.fangjiatong.model.mine.email.GetRecycleEmailModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecycleEmailActivity extends BaseSwipeActivity {

    private PtrClassicFrameLayout mPtr;
    private RecyclerView mRv;
    /**
     * Latest list response; updateDate reads its flag-checked result from here rather than from a
     * parameter.
     */
    private GetRecycleEmailModel mGetRecycleEmailModel;
    /**
     * The adapter is built on this exact list, so it is refilled in place (clear plus addAll)
     * instead of being reassigned.
     */
    private List<GetRecycleEmailModel.ResultBean> mList = new ArrayList<>();
    private RecycleEmailAdapter mRecycleAdapter;
    private ImageView mIvBack;
    private TextView mTvQuanXuan, mTvQuXiao;
    private LinearLayout mLlButton;
    private TextView mTvDelete;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // No extras are read from the launching intent.
        return false;
    }

    @Override
    public void setContentView() {
        //设置布局之前设置，使页面永远不会因为键盘弹起而改变布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_mine_email_huisou);
    }

    @Override
    public void findViewById() {
        // 返回
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // 列表数据
        mRv = (RecyclerView) findViewById(R.id.rv_mine_huisou);
        // 下拉刷新
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_mine_huisou);
        // 全选
        mTvQuanXuan = (TextView) findViewById(R.id.tv_quanxuan);
        // 取消
        mTvQuXiao = (TextView) findViewById(R.id.tv_quxiao);
        // 全选按钮和删除按钮
        mLlButton = (LinearLayout) findViewById(R.id.ll_button);
        // 删除按钮
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
    }

    @Override
    public void setViewData() {
        //隐藏“全选，取消按钮”
        mLlButton.setVisibility(View.GONE);
        mTvQuanXuan.setVisibility(View.GONE);
        mTvQuXiao.setVisibility(View.GONE);

        // 下拉刷新
        mPtr.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list is already scrolled to its top, so normal
                // upward scrolling is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // requestList ends the refresh animation itself on the offline, error and success
                // paths.
                requestList();
            }
        });

        // 设置RecycleView的资源
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter shares mList, so notifyDataSetChanged after updateDate is enough to show new
        // rows.
        mRecycleAdapter = new RecycleEmailAdapter(R.layout.item_mine_zhannei_recycle_box_email, mList);

        // 条目点击事件跳转到邮件详情页面
        mRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the list is empty.
                if (mList != null && mList.size() > 0) {
                    try {
                        // Each field gets + "" so the detail model always receives strings, and a
                        // null field arrives as "null". Any exception here, such as a stale
                        // position, is caught and printed, and the tap then does nothing.
                        RecycleEmailActivity.this.startActivity(EmailDetailActivity.getIntent(mActivity,
                                EmailDetailActivity.class, new EmailDetailModel(mList.get(position).fv_title + "",
                                        mList.get(position).fv_send_name + "", mList.get(position).fd_send_date + "",
                                        mList.get(position).fv_receive_name + "", mList.get(position).fv_contentStr + "",
                                        mList.get(position).fn_emial_id + "")).putExtra("type", "1"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //长按条目显示多选框，并且隐藏返回按钮
        mRecycleAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the pressed row as selected and shows the bar. Returning true consumes
                // the long-press, so the release does not also open the detail page.
                mList.get(position).setIsSelect(true);
                mRecycleAdapter.notifyDataSetChanged();
                mLlButton.setVisibility(View.VISIBLE);
                mTvQuanXuan.setVisibility(View.VISIBLE);
                mTvQuXiao.setVisibility(View.VISIBLE);
                mIvBack.setVisibility(View.GONE);
                return true;
            }
        });

        mRv.setAdapter(mRecycleAdapter);

        // First load when the screen opens; later loads come from pull-to-refresh or after a
        // delete.
        requestList();
    }

    @Override
    public void setClickEvent() {
        // All four views share one listener, which tells them apart by identity in
        // onNoDoubleClick.
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvQuanXuan.setOnClickListener(noDoubleClickListener);
        mTvQuXiao.setOnClickListener(noDoubleClickListener);
        mTvDelete.setOnClickListener(noDoubleClickListener);
    }


    /**
     * 防止重复点击
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            } else if (v == mTvQuanXuan) {
                // The select-all button hands the work to the adapter and leaves the bar showing.
                mRecycleAdapter.setELL();
            } else if (v == mTvQuXiao) {
                // Cancel first restores the normal header (bar hidden, back shown) and then resets
                // the adapter's selection.
                showView();
                mRecycleAdapter.setfalse();
            } else if (v == mTvDelete) {
                // Delete sends the adapter's current selection. The bar is only closed once the
                // server reports success.
                requestDeleteEmail();
            }
        }
    };

    /**
     * 显示返回键隐藏 “全选”和“取消”按钮
     */
    private void showView() {
        mLlButton.setVisibility(View.GONE);
        mTvQuanXuan.setVisibility(View.GONE);
        mTvQuXiao.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
    }

    private void requestList() {
        // When offline, the spinner must still be stopped here, or a pull-to-refresh would stay
        // stuck in its loading state.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            mPtr.refreshComplete();
            return;
        }
        // The user id is turned into a string with + "" before being sent.
        GetRecycleEmailAPI.requestGetRecycleEmail(mActivity, UserInfoHelper.getUserId(mActivity)+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRecycleEmailModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner stops, and the rows already shown stay as
                        // they were.
                        mPtr.refreshComplete();

                    }

                    @Override
                    public void onNext(GetRecycleEmailModel getRecycleEmailModel) {
                        mPtr.refreshComplete();
                        mGetRecycleEmailModel = getRecycleEmailModel;
                        // Only a flag of 0 updates the screen. Any other flag leaves both the list
                        // and its visibility unchanged.
                        if (mGetRecycleEmailModel.flag == 0) {
                            updateDate();
                        }
                    }
                });
    }

    // 刷新数据
    private void updateDate() {
        // A null or empty result hides the whole pull container without clearing mList. The next
        // non-empty response makes it visible again before refilling.
        if (mGetRecycleEmailModel.result != null && mGetRecycleEmailModel.result.size() > 0) {
            mPtr.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(mGetRecycleEmailModel.result);
            mRecycleAdapter.notifyDataSetChanged();
        } else {
            mPtr.setVisibility(View.GONE);
        }
    }

    //删除回收站邮件
    private void requestDeleteEmail() {
        //判断网络状态
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            // Unlike requestList there is no spinner to stop here, so the toast is the only
            // feedback.
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The ids to delete come from the adapter's selection state, not from mList.
        DeleteEmailsAPI.requestDeleteEmails(mActivity, mRecycleAdapter.getFnId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteEmailsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DeleteEmailsModel deleteEmailsModel) {
                        // On success the screen leaves multi-select and reloads, so the deleted
                        // emails disappear from the list.
                        if (deleteEmailsModel.flag == 0){
                            showView();
                            requestList();
                        }
                    }
                });
    }
}
