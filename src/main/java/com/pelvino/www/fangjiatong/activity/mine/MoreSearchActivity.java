/*
 * Collects a date range and a price range and returns them as strings to the activity that started
 * this one. The date views are filled by a year-month-day picker and the price fields are typed.
 * Reset clears all four fields, and confirm packs them under result code 4 before finishing. The
 * values go back as entered, except for the empty-end-date rule below.
 */
package com.pelvino.www.fangjiatong.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.helper.AppSafeHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;

/**
 * 更多搜索：时间范围和评估价格范围，确定后以 result 4 返回 startTime、endTime、startPrice、endPrice
 */
public class MoreSearchActivity extends BaseSwipeActivity {

    private ImageView mIvBack;
    // 开始时间
    private TextView mTvStrtTime;
    // 结束时间
    private TextView mTvEndTime;
    // 最低价格
    private EditText mEtStartPrice;
    // 最高价格
    private EditText mEtEndPrice;
    // 重置
    private TextView mTvChongZhi;
    // 确定
    private TextView mTvQueDing;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        // Panning instead of resizing keeps the price fields visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_more_search);
    }

    @Override
    public void findViewById() {
        mIvBack = findViewById(R.id.iv_back);
        mTvStrtTime = findViewById(R.id.tv_mine_start_time);
        mTvEndTime = findViewById(R.id.tv_mine_end_time);
        mEtStartPrice = findViewById(R.id.et_mine_start_price);
        mEtEndPrice = findViewById(R.id.et_mine_end_price);
        mTvChongZhi = findViewById(R.id.tv_chongzhi);
        mTvQueDing = findViewById(R.id.tv_queding);
    }

    @Override
    public void setViewData() {

    }

    @Override
    public void setClickEvent() {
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
                // Back sets no result, so the caller gets the default RESULT_CANCELED and no
                // extras.
                finish();
            } else if (mView == mTvStrtTime) {
                // The picker callback writes the chosen date straight into the view, and confirm
                // later reads it back from the view's text. The TextViews are therefore the only
                // place the dates are stored.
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
                //重置
                mTvStrtTime.setText("");
                // Clears the fields without leaving the screen. A confirm right after this returns
                // empty dates, and price text taken from the emptied fields.
                mTvEndTime.setText("");
                mEtStartPrice.setText("");
                mEtEndPrice.setText("");
            } else if (mView == mTvQueDing) {
                // Both dates are the text as displayed. An end date with no start goes back with
                // an empty start, and if neither is set, both are returned empty.
                String startTime = mTvStrtTime.getText().toString();
                String endTime = mTvEndTime.getText().toString();
                // 只选了开始时间时，结束时间为今天（同 MoreTimeActivity）
                if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    endTime = AppSafeHelper.getDangQianSTime();
                }
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                // Prices stay as strings; no number parsing or range check happens here.
                intent.putExtra("startPrice", SelectPickerUtils.getTexts(mEtStartPrice));
                intent.putExtra("endPrice", SelectPickerUtils.getTexts(mEtEndPrice));
                // Code 4 carries the four extras startTime, endTime, startPrice and endPrice.
                setResult(4, intent);
                finish();
            }
        }
    };

}
