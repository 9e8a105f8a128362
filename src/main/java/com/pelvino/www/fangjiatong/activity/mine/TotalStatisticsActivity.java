/*
 * Lists total statistics for the current user and organisation, optionally limited to a date
 * range. setViewData binds ToTalAdapter to mList and makes a first request with empty start and
 * end times. Picking a range in MoreTimeActivity updates the label and repeats the request. Each
 * successful response replaces mList's contents in place and refreshes the adapter.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.mine.ToTalAdapter;
import com.pelvino.www.fangjiatong.api.home.system.GetTotalStatisticsAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.home.system.GetTotalStatisticsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TotalStatisticsActivity extends BaseSwipeActivity {
    private ImageView mIvBack;
    private RecyclerView mRv;
    private ToTalAdapter mToTalAdapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never reassigned;
     * a new list object would leave the adapter showing the old rows.
     */
    private List<GetTotalStatisticsModel.ResultBean> mList = new ArrayList<>();
    private TextView mTvTime;
    /**
     * Empty until a range is chosen, and sent empty on the first request.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//自动调整PAN模式
        setContentView(R.layout.activity_mine_total_statistics);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRv = (RecyclerView) findViewById(R.id.rv_mine_zongliang_tongji);
        mTvTime = (TextView) findViewById(R.id.tv_mine_time);
    }

    @Override
    public void setViewData() {
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mToTalAdapter = new ToTalAdapter(R.layout.item_mine_total_tongji, mList);
        mRv.setAdapter(mToTalAdapter);
        // The adapter is attached before the first request so that the response has an adapter to
        // notify.
        requestList();

    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvTime.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            } else if (v == mTvTime) {
                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(new Intent(mActivity, MoreTimeActivity.class), 1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request code 1 applies a new range. Any other return, such as
        // backing out with a cancelled result, keeps the current range and list.
        if (requestCode == 1 && resultCode == 2) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // The label shows both bounds joined by "---", and the list then reloads for the new
            // range.
            mTvTime.setText("时间范围：" + startTime + "---" + endTime);
            requestList();
        }
    }

    private void requestList() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // Each value is prefixed with "" so that it is sent as a JSON string whatever its
                // type.
                jsonObject.put("customerId", "" + UserInfoHelper.getUserId(mActivity));
                jsonObject.put("orgId", "" + (CommonMethod.getUserModel(mActivity)).orgId);
                jsonObject.put("startTime", "" + startTime);
                jsonObject.put("endTime", "" + endTime);
            } catch (JSONException e) {
            }

            GetTotalStatisticsAPI.requestGetTotalStatistics(mActivity, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetTotalStatisticsModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request leaves the previous rows on screen.
                    Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(GetTotalStatisticsModel getTotalStatisticsModel) {
                    // A non-zero flag is ignored silently: no toast appears, and the list keeps
                    // its old rows.
                    if (getTotalStatisticsModel.flag == 0) {
                        // A null or empty result clears the previous range's rows.
                        mList.clear();
                        if (getTotalStatisticsModel.result != null && getTotalStatisticsModel.result.size() > 0) {
                            mList.addAll(getTotalStatisticsModel.result);
                        }
                        mToTalAdapter.notifyDataSetChanged();

                    }
                }
            });

        }
    }


}
