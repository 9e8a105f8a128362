/*
 * Shows an email's attachments as rows of name and size. getFuJian converts the same list into
 * Media objects for the media picker's type, building each one from an attachment's
 * fv_attach_newname and fn_attach_id and keeping the list order.
 */
package com.pelvino.www.fangjiatong.adapter.mine.email;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dmcbig.mediapicker.entity.Media;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.mine.email.GetEmailAttachByIdModel;

import java.util.ArrayList;
import java.util.List;

public class EmailFuJianAdapter extends BaseQuickAdapter<GetEmailAttachByIdModel.ResultBean, BaseViewHolder> {

    List<GetEmailAttachByIdModel.ResultBean> data;

    public EmailFuJianAdapter(int layoutResId, List<GetEmailAttachByIdModel.ResultBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetEmailAttachByIdModel.ResultBean item) {
        helper.setText(R.id.tv_inmage_name, item.fv_attach_name);
        helper.setText(R.id.tv_inmage_size, item.fv_attach_size);
    }

    public List<Media> getFuJian() {
        List<Media> media = new ArrayList<>();
        // A null or empty list yields an empty result rather than null.
        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                media.add(new Media(data.get(i).fv_attach_newname, data.get(i).fn_attach_id));
            }
        }
        return media;
    }


}
