/*
 * Binds each house search result's address into a single text row.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.home.system.SearchHouseModel;

import java.util.List;

public class SinnperAdapter extends BaseQuickAdapter<SearchHouseModel.ResultBean, BaseViewHolder> {

    public SinnperAdapter(int layoutResId, List<SearchHouseModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHouseModel.ResultBean item) {
        helper.setText(R.id.tv_spinner_name, item.houseAddress);
    }
}
