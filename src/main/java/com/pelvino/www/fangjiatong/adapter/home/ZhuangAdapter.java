/*
 * Binds each block-list result into a four-text row: the name is shown as received, while the
 * alias, the land upper count and the completion date show "--" when they are missing.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.home.system.GetBlockListByPageModel;

import java.util.List;

public class ZhuangAdapter extends BaseQuickAdapter<GetBlockListByPageModel.ResultBean,BaseViewHolder> {

    public ZhuangAdapter(int layoutResId, List<GetBlockListByPageModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBlockListByPageModel.ResultBean item) {
        helper.setText(R.id.tv_zhuang_zu1,item.fv_name);
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the "--"
        // placeholder instead of a blank cell.
        if(TextUtils.isEmpty(item.fv_name_alias)){
            helper.setText(R.id.tv_zhuang_zu2,"--");
        }else{
            helper.setText(R.id.tv_zhuang_zu2,item.fv_name_alias);
        }
        // The count is held as a string, so it is shown exactly as received, with no number
        // formatting.
        if(TextUtils.isEmpty(item.fi_land_upper_count)){
            helper.setText(R.id.tv_zhuang_zu3,"--");
        }else{
            helper.setText(R.id.tv_zhuang_zu3,item.fi_land_upper_count);
        }
        if(TextUtils.isEmpty(item.fd_completion_date)){
            helper.setText(R.id.tv_zhuang_zu4,"--");
        }else{
            helper.setText(R.id.tv_zhuang_zu4,item.fd_completion_date);
        }
    }
}
