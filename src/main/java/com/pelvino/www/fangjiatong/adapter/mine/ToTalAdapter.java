/*
 * Shows one statistics row per record, as a striped table. Odd-positioned rows get a light grey
 * background and even ones a transparent one. Seven counts fill the row's columns: the operating
 * total, search and print counts, and local and remote search and print counts.
 */
package com.pelvino.www.fangjiatong.adapter.mine;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.home.system.GetTotalStatisticsModel;

import java.util.List;

/**
 * 数据统计
 */

public class ToTalAdapter extends BaseQuickAdapter<GetTotalStatisticsModel.ResultBean, BaseViewHolder> {


    public ToTalAdapter(int layoutResId, List<GetTotalStatisticsModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTotalStatisticsModel.ResultBean item) {
        // Odd positions (1, 3, 5, ...) get the #f7f7f7 background to stripe the table. Even
        // positions are cleared, as a recycled row may have been odd.
        if (helper.getAdapterPosition() % 2 != 0) {
            helper.getView(R.id.ll_mine_zong_content).setBackgroundColor(Color.parseColor("#f7f7f7"));
        } else {
            helper.getView(R.id.ll_mine_zong_content).setBackgroundColor(Color.TRANSPARENT);
        }
        // The values are strings, set as they are with no formatting or fallback, so any
        // formatting has to happen before they reach the adapter.
        helper.setText(R.id.tv_mine_zongliang_type, (item.operatingB));
        helper.setText(R.id.tv_search, (item.operatingSearch));
        helper.setText(R.id.tv_print, (item.operatingPrint));
        helper.setText(R.id.tv_mine_zongliang_bendi_chaxun, (item.localSearch));
        helper.setText(R.id.tv_mine_zongliang_bendi_dayin, (item.localPrint));
        helper.setText(R.id.tv_mine_zongliang_yidi_chaxun, (item.remoteSearch));
        helper.setText(R.id.tv_mine_zongliang_yidi_dayin, (item.remotePrint));
    }
}
