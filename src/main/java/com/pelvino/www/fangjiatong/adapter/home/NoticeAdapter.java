/*
 * Binds each notice's title and publish date into a list row.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.home.system.GueryNoticesListModel;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<GueryNoticesListModel, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, List<GueryNoticesListModel> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GueryNoticesListModel item) {
        // Both texts are set exactly as the model returns them, with no placeholder for empty
        // values.
        helper.setText(R.id.noticeTitle,item.getFv_title());
        helper.setText(R.id.textViewData,item.getFd_pubdate());
    }
}
