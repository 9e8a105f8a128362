/*
 * Fills one operating-log row per record: the time, operation status, property type, region and
 * project address, each copied into its own text view.
 */
package com.pelvino.www.fangjiatong.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.home.system.GetOperateWaterModel;

import java.util.List;

/**
 * 我的运营流水
 */

public class OperateWaterAdapter extends BaseQuickAdapter<GetOperateWaterModel.ResultBean, BaseViewHolder> {


    public OperateWaterAdapter(int layoutResId, List<GetOperateWaterModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOperateWaterModel.ResultBean item) {
        helper.setText(R.id.tv_mine_water_time, (item.createTime));
        helper.setText(R.id.tv_mine_water_caozuo_type, (item.assStutas));
        helper.setText(R.id.tv_mine_water_wuye_type, (item.protype));
        helper.setText(R.id.tv_mine_water_address, (item.regcode));
        helper.setText(R.id.tv_mine_water_xiangmu_name, (item.proaddr));
    }
}
