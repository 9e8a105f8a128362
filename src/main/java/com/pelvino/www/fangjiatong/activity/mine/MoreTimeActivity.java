/*
 * Lets the user pick a start and an end date and hands them back to the activity that opened it.
 * Each date field opens the year-month-day picker and shows the chosen text, and the reset button
 * blanks both fields. Confirm reads the two fields, requires at least one, and returns them as the
 * extras "startTime" and "endTime" with result code 2, which OperateWaterActivity checks for
 * before reloading its list.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.mine.ToTalAdapter;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.AppSafeHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.home.system.GetTotalStatisticsModel;

import java.util.ArrayList;
import java.util.List;

public class MoreTimeActivity extends BaseSwipeActivity {

    private List<GetTotalStatisticsModel.ResultBean> mList = new ArrayList<>();
    private RecyclerView mRv;
    private ToTalAdapter mToTalAdapter;
    private String startTime = "";
    private ImageView mIvBack;
    private TextView mTvStrtTime;
    private TextView mTvEndTime;
    private TextView mTvChongZhi;
    private TextView mTvQueDing;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_more_time);
    }

    @Override
    public void findViewById() {
        mIvBack = findViewById(R.id.iv_back);
        mTvStrtTime = findViewById(R.id.tv_mine_start_time);
        mTvEndTime = findViewById(R.id.tv_mine_end_time);
        mTvChongZhi = findViewById(R.id.tv_chongzhi);
        mTvQueDing = findViewById(R.id.tv_queding);
    }

    @Override
    public void setViewData() {

    }

    @Override
    public void setClickEvent() {
        // All five views share one NoDoubleClickListener, which tells them apart by identity in
        // onNoDoubleClick.
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvStrtTime.setOnClickListener(noDoubleClickListener);
        mTvEndTime.setOnClickListener(noDoubleClickListener);
        mTvChongZhi.setOnClickListener(noDoubleClickListener);
        mTvQueDing.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View mView) {
            if (mView == mIvBack) {
                finish();
            } else if (mView == mTvStrtTime) {
                // The picked text goes straight into the field, and confirm later reads it back
                // from the view, so the field text is the only place the date is kept.
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String time) {
                        mTvStrtTime.setText(time);
                    }
                });
            } else if (mView == mTvEndTime) {
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String time) {
                        mTvEndTime.setText(time);
                    }
                });
            } else if (mView == mTvChongZhi) {
                mTvStrtTime.setText("");
                mTvEndTime.setText("");
            } else if (mView == mTvQueDing) {
                String startTime = mTvStrtTime.getText().toString();
                String endTime = mTvEndTime.getText().toString();
                // Confirm is blocked only when both fields are empty. A start with no end is
                // allowed, and so is an end with no start, in which case startTime is returned as
                // an empty string.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    showToast("请选择起始时间");
                    return;
                }
                // A missing end is filled from AppSafeHelper.getDangQianSTime(), so the caller
                // always receives an endTime even when only a start was picked.
                if (TextUtils.isEmpty(endTime)) {
                    endTime = AppSafeHelper.getDangQianSTime();
                }
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                // Result code 2 is the value the caller tests for. The back button finishes
                // without setting a result, so the caller keeps its previous times.
                setResult(2, intent);
                finish();
            }
        }
    };

}
