/*
 * Shows the current user's name and turns eight views into entries that each open one activity.
 * findViewById stores the views, and setViewData fills in the name. setClickEvent attaches one
 * shared listener, which picks the screen by comparing the clicked view against those stored
 * fields, so findViewById must have run before any click arrives.
 */
package com.pelvino.www.fangjiatong.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.mine.ChangPwdActivity;
import com.pelvino.www.fangjiatong.activity.mine.EntrustActivity;
import com.pelvino.www.fangjiatong.activity.mine.InquiryRecordListActivity;
import com.pelvino.www.fangjiatong.activity.mine.OperateWaterActivity;
import com.pelvino.www.fangjiatong.activity.mine.PersonDateActivity;
import com.pelvino.www.fangjiatong.activity.mine.TotalStatisticsActivity;
import com.pelvino.www.fangjiatong.activity.mine.email.InboxEmailActivity;
import com.pelvino.www.fangjiatong.activity.mine.email.MyRpsActivity;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;

/**
 * 描述：个人信息
 */

public class MineFragment extends BaseFragment {

    private LinearLayout mLvPerson;
    private ImageView mIvEmail;
    private TextView mTvName;
    /**
     * Six rows, each mapped to exactly one activity in the listener below.
     */
    private RelativeLayout mRlEecord,mRlEntrust,mRlRps,mRlTongji,mRlLiushui,mRlChangPwd;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void findViewById(View view) {
        mLvPerson = ((LinearLayout) view.findViewById(R.id.lv_person));
        mIvEmail = ((ImageView) view.findViewById(R.id.iv_mine_email));

        mTvName = ((TextView) view.findViewById(R.id.tv_mine_name));
        mRlEecord = ((RelativeLayout) view.findViewById(R.id.rl_mine_inquiry_record));
        mRlEntrust = ((RelativeLayout) view.findViewById(R.id.rl_mine_entrust_inquiry));
        mRlRps = ((RelativeLayout) view.findViewById(R.id.rl_mine_rps));
        mRlTongji = ((RelativeLayout) view.findViewById(R.id.rl_mine_tongji));
        mRlLiushui = ((RelativeLayout) view.findViewById(R.id.rl_mine_liushui));
        mRlChangPwd = ((RelativeLayout) view.findViewById(R.id.rl_mine_changPwd));
    }

    @Override
    public void setViewData() {
        //姓名
        if (CommonMethod.getUserModel(mActivity) != null) {
            // The user model is fetched twice. When it is null, the name text is never set and
            // keeps whatever the layout defines.
            mTvName.setText(CommonMethod.getUserModel(mActivity).customerName);
        }
    }

    @Override
    public void setClickEvent() {
        // All eight views share a single listener instance. The field is initialized when the
        // fragment is constructed, so it is already non-null here.
        mLvPerson.setOnClickListener(noDoubleClickListener);
        mIvEmail.setOnClickListener(noDoubleClickListener);
        mRlEecord.setOnClickListener(noDoubleClickListener);
        mRlEntrust.setOnClickListener(noDoubleClickListener);
        mRlRps.setOnClickListener(noDoubleClickListener);
        mRlTongji.setOnClickListener(noDoubleClickListener);
        mRlLiushui.setOnClickListener(noDoubleClickListener);
        mRlChangPwd.setOnClickListener(noDoubleClickListener);

    }


    /**
     * The listener compares views by reference, so it responds only to the exact instances stored
     * in findViewById. A click from any other view falls through every branch and does nothing.
     */
    private NoDoubleClickListener noDoubleClickListener =new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Six targets build their intent through the activity's static getIntent with the
            // context and class; the inbox and report screens use a plain explicit Intent instead.
            if (v == mLvPerson) {
                //个人资料
                startActivity(PersonDateActivity.getIntent(mActivity,PersonDateActivity.class));
            }else if (v == mIvEmail) {
                //邮箱
                startActivity(new Intent(mActivity,InboxEmailActivity.class));
            }else if (v == mRlEecord) {
                //询价记录
                startActivity(InquiryRecordListActivity.getIntent(mActivity,InquiryRecordListActivity.class));
            }else if (v == mRlEntrust) {
                //委托询价
                startActivity(EntrustActivity.getIntent(mActivity,EntrustActivity.class));
            }else if (v == mRlRps) {
                //报告
                startActivity(new Intent(mActivity,MyRpsActivity.class));
            }else if (v == mRlTongji) {
                //统计
                startActivity(TotalStatisticsActivity.getIntent(mActivity,TotalStatisticsActivity.class));
            }else if (v == mRlLiushui) {
                //流水
                startActivity(OperateWaterActivity.getIntent(mActivity,OperateWaterActivity.class));
            }else if (v == mRlChangPwd) {
                //换密
                startActivity(ChangPwdActivity.getIntent(mActivity,ChangPwdActivity.class));
            }

        }
    };
}
