/*
 * Loads an organization tree for the current user and lets them pick people from it to hand back
 * to the calling screen. setViewData wires pull-to-refresh and the expandable list to one shared
 * list, then requestList fetches the tree off the main thread. On flag 0, updateDate swaps the
 * single root bean into that list. When the add button is tapped, the people the adapter reports
 * as chosen are serialized with Gson and returned with result code 2 under the "data" extra.
 * findViewById must run before setViewData and setClickEvent, because both dereference the views
 * it looks up.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.mine.email.AddPersonAdapter;
import com.pelvino.www.fangjiatong.api.mine.email.GetOrgTreeAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.mine.email.GetOrgTreelodel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddEmailPersomActivity extends BaseSwipeActivity {
    private GetOrgTreelodel mGetOrgTreelodel;
    /**
     * Shared by reference with mAdapter, so it is changed in place and never reassigned. Only
     * updateDate adds to it, and it holds at most one element, the tree's root.
     */
    private List<GetOrgTreelodel.ResultBean> mList = new ArrayList<>();
    private AddPersonAdapter mAdapter;
    private ExpandableListView mLv;
    private PtrClassicFrameLayout mPr;
    private TextView mTvAdd;

    private ImageView mIvBack;
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mIvBack) {
                finish();
            } else if (view == mTvAdd) {
                if (mList == null) {
                    showToast("添加失败");
                    return;
                }
                // The selection lives in the adapter. An empty or null list keeps the screen open
                // with a prompt instead of returning an empty result.
                List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> personList = mAdapter.getPersonList();
                if (personList != null && personList.size() > 0) {
                    String s = new Gson().toJson(personList);
                    Intent intent = new Intent();
                    intent.putExtra("data",s);
                    // The caller receives result code 2 and reads the chosen entries back from the
                    // JSON array in "data".
                    setResult(2, intent);
                    finish();
                } else {
                    showToast("请选择要添加的联系人");
                }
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
        setContentView(R.layout.activity_mine_email_person_list);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvAdd = (TextView) findViewById(R.id.tv_tianjia);
        mLv = (ExpandableListView) findViewById(R.id.mine_add_person_list);
        mPr = (PtrClassicFrameLayout) findViewById(R.id.ptr_mine_add);
    }

    @Override
    public void setViewData() {
        // Pulling down reruns the same request. Every path through requestList calls
        // refreshComplete, so the header is released.
        mPr.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {


                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestList();
            }
        });
        mAdapter = new AddPersonAdapter(mList, this);
        // A null indicator removes the built-in expand arrow from group rows.
        mLv.setGroupIndicator(null);
        mLv.setAdapter(mAdapter);
        // The initial load happens without any pull gesture.
        requestList();
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvAdd.setOnClickListener(noDoubleClickListener);
    }

    private void requestList() {
        // When offline, no request is sent: a toast is shown and the refresh header is released.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            mPr.refreshComplete();
            return;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // If put throws, the exception is dropped and the request is still sent with
                // whatever the object holds.
                jsonObject.put("register_id", UserInfoHelper.getUserId(mActivity));
            } catch (JSONException e) {
            }
            GetOrgTreeAPI.requeGetOrgTree(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetOrgTreelodel>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                          // A failed request only releases the header, and the list keeps what it
                          // showed before.
                          mPr.refreshComplete();
                        }

                        @Override
                        public void onNext(GetOrgTreelodel orgTreelodel) {
                            mGetOrgTreelodel = orgTreelodel;
                            mPr.refreshComplete();
                            // Any flag other than 0 is treated as a failed load and leaves the
                            // list unchanged.
                            if (mGetOrgTreelodel.flag == 0) {
                                updateDate();
                            }
                        }
                    });
        }
    }

    private void updateDate() {
        // A null result also leaves the previous tree on screen. Otherwise the list is replaced
        // rather than appended, so a refresh never duplicates the root.
        if (mGetOrgTreelodel.result != null) {
            mList.clear();
            mList.add(mGetOrgTreelodel.result);
            mAdapter.notifyDataSetChanged();
        }
    }
}
