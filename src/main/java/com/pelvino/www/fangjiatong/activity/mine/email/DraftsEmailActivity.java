/*
 * Shows the user's draft emails, lets them delete drafts in a multi-select mode, and opens a
 * tapped draft in EditEmailActivity. requestList fetches the drafts and updateDate copies them
 * into mList, the list the adapter renders. A long press marks one row and reveals the select-all,
 * cancel and delete controls while hiding the back button; showView reverses that. Delete sends
 * the ids gathered by the adapter and reloads on success. A tap first fetches the draft's
 * attachments, then starts the editor for a result with the draft, its attachments as Media and
 * its recipients as JSON.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.content.Intent;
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
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.mine.email.DraftsEmailAdapter;
import com.pelvino.www.fangjiatong.api.mine.email.DeleteDraftsEmailAPI;
import com.pelvino.www.fangjiatong.api.mine.email.GetDraftsEmailAPI;
import com.pelvino.www.fangjiatong.api.mine.email.GetEmailAttachByIdAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.email.DeleteDraftsEmailodel;
import com.pelvino.www.fangjiatong.model.mine.email.GetDraftsEmailModel;
import com.pelvino.www.fangjiatong.model.mine.email.GetEmailAttachByIdModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DraftsEmailActivity extends BaseSwipeActivity {
    private GetDraftsEmailModel mGetDraftsEmailModel;
    private DraftsEmailAdapter mDraftsAdapter;

    private TextView mTvQuanXuan; //全选
    private TextView mTvQuXiao; //取消
    private LinearLayout mLlButton;
    private TextView mTvDelete; //删除
    private RecyclerView mRv;
    private PtrClassicFrameLayout mPtr;
    private ImageView mIvBack;
    /**
     * Passed to the adapter by reference in setViewData, so updateDate refills it in place. The
     * row index given to click callbacks indexes straight into it.
     */
    private List<GetDraftsEmailModel.ResultBean> mList = new ArrayList<>();
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mIvBack) {
                finish();
            } else if (view == mTvQuanXuan) {//全选
                // Selection state is kept by the adapter. Select-all leaves the controls visible,
                // so the user can still delete or cancel.
                mDraftsAdapter.setELL();
            } else if (view == mTvQuXiao) {//取消
                // Cancel hides the selection controls and also calls the adapter's setfalse, so
                // the screen and the adapter leave selection mode together.
                showView();
                mDraftsAdapter.setfalse();
            } else if (view == mTvDelete) {
                // Deleting does not leave selection mode by itself; that happens only after the
                // server answers with flag 0.
                requestDeleteDraftsEmail();
            }
        }
    };

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_email_caogao_box);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one requestData uses for the editor. A result code of 4 closes
        // this screen too, while any other result returns here without reloading the list.
        if (requestCode == 1) {
            if (resultCode == 4) {
                finish();
            }
        }
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRv = (RecyclerView) findViewById(R.id.rv_mine_caogao);
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_mine_caogao);
        mTvQuanXuan = (TextView) findViewById(R.id.tv_quanxuan);
        mTvQuXiao = (TextView) findViewById(R.id.tv_quxiao);
        mLlButton = (LinearLayout) findViewById(R.id.ll_button);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
    }

    @Override
    public void setViewData() {
        // The screen starts outside selection mode. These are the same views showView hides, apart
        // from the back button, which showView makes visible.
        mLlButton.setVisibility(View.GONE);
        mTvQuanXuan.setVisibility(View.GONE);
        mTvQuXiao.setVisibility(View.GONE);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestList();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mDraftsAdapter = new DraftsEmailAdapter(R.layout.item_mine_zhannei_brafts_box_email, mList);
        mDraftsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping opens the draft at position i through requestData, which loads its
                // attachments first.
                if (mList != null) {
                    if (mList.size() > 0) {
                        requestData(mList.get(i));
                    }
                }

            }
        });
        mDraftsAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Marks the pressed row as the first selection and enters selection mode.
                // Returning true consumes the event, so the press is not also handled as a tap.
                mList.get(i).setSelect(true);
                mDraftsAdapter.notifyDataSetChanged();
                mLlButton.setVisibility(View.VISIBLE);
                mTvQuanXuan.setVisibility(View.VISIBLE);
                mTvQuXiao.setVisibility(View.VISIBLE);
                mIvBack.setVisibility(View.GONE);
                return true;
            }
        });
        mRv.setAdapter(mDraftsAdapter);
        requestList();
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvQuanXuan.setOnClickListener(noDoubleClickListener);
        mTvQuXiao.setOnClickListener(noDoubleClickListener);
        mTvDelete.setOnClickListener(noDoubleClickListener);
    }

    private void showView() {
        mLlButton.setVisibility(View.GONE);
        mTvQuanXuan.setVisibility(View.GONE);
        mTvQuXiao.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
    }

    private void requestList() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            mPtr.refreshComplete();
            return;
        } else {
            GetDraftsEmailAPI.requestGetEmail(mActivity, UserInfoHelper.getUserId(mActivity) + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetDraftsEmailModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mPtr.refreshComplete();
                        }

                        @Override
                        public void onNext(GetDraftsEmailModel getDraftsEmailModel) {
                            mPtr.refreshComplete();
                            mGetDraftsEmailModel = getDraftsEmailModel;
                            if (mGetDraftsEmailModel.flag == 0) {
                                updateDate();
                            }
                        }
                    });
        }
    }

    private void updateDate() {
        // An empty or null result hides the whole pull-to-refresh layout, list included, and
        // leaves mList as it was. For example, if the reload after deleting every draft comes back
        // empty, the layout disappears and pull-to-refresh can no longer be reached.
        if (mGetDraftsEmailModel.result != null && mGetDraftsEmailModel.result.size() > 0) {
            mPtr.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(mGetDraftsEmailModel.result);
            mDraftsAdapter.notifyDataSetChanged();
        } else {
            mPtr.setVisibility(View.GONE);
        }
    }

    private void requestDeleteDraftsEmail() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            // No refresh header is involved here, so, unlike requestList, nothing needs releasing
            // when offline.
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The ids come from whichever rows the adapter currently has marked.
            DeleteDraftsEmailAPI.requestDeleteDraftsEmail(mActivity, mDraftsAdapter.getFnId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DeleteDraftsEmailodel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the selection mode and the marks stay, so the user can
                            // retry.
                            Toast.makeText(mActivity, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(DeleteDraftsEmailodel deleteDraftsEmailodel) {
                            // Success leaves selection mode and reloads the drafts from the server
                            // instead of removing rows locally. Any other flag changes nothing.
                            if (deleteDraftsEmailodel.flag == 0) {
                                showView();
                                requestList();
                            }
                        }
                    });
        }
    }

    private void requestData(final GetDraftsEmailModel.ResultBean resultBean) {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The dialog opened here is hidden by onNext or onError, whichever the request ends
            // in.
            ToastManager.showDialog(mContext, "");
            GetEmailAttachByIdAPI.requestGetEmailAttachById(mActivity, resultBean.fn_emial_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetEmailAttachByIdModel>() {

                        @Override
                        public void onCompleted() {


                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(GetEmailAttachByIdModel getEmailAttachByIdModel) {
                            ToastManager.hideDialog();
                            // A non-zero flag only closes the dialog, and the editor is not
                            // opened.
                            if (getEmailAttachByIdModel.flag == 0) {
                                String s = null;
                                // If building the recipient JSON throws, s stays null and the
                                // editor is still started with a null "person_date" extra.
                                try {
                                    s = new Gson().toJson(mDraftsAdapter.getPersonData(resultBean));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Starts the editor with request code 1, which onActivityResult
                                // checks. The cast holds because getFuJian builds an ArrayList.
                                startActivityForResult(EditEmailActivity.getIntent(mActivity, EditEmailActivity.class, resultBean)
                                                .putParcelableArrayListExtra("fujian", (ArrayList) getFuJian(getEmailAttachByIdModel))
                                                .putExtra("person_date", s)
                                        , 1);
                            }

                        }
                    });
        }
    }

    /**
     * Converts each attachment into a Media built from its new file name and attachment id,
     * keeping server order, so two attachments give a two-element list. A null or empty result
     * yields an empty list, never null. The local mList shadows the field, so the drafts list is
     * untouched.
     */
    public List<Media> getFuJian(GetEmailAttachByIdModel getEmailAttachByIdModel) {
        List<Media> mList = new ArrayList<>();
        if (getEmailAttachByIdModel.result != null) {
            if (getEmailAttachByIdModel.result.size() > 0) {
                for (int i = 0; i < getEmailAttachByIdModel.result.size(); i++) {
                    mList.add(new Media(getEmailAttachByIdModel.result.get(i).fv_attach_newname, getEmailAttachByIdModel.result.get(i).fn_attach_id));
                }
            }
        }
        return mList;
    }

}
