/*
 * Binds recycle-bin mail rows through BaseQuickAdapter and keeps the selection as an isSelect flag
 * on each model. It holds the same list it passes to the superclass, so select-all, clear-all and
 * getFnId work on exactly the rows shown. notifyDataSetChanged makes selection changes visible by
 * rebinding each row's background.
 */
package com.pelvino.www.fangjiatong.adapter.mine.email;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.mine.email.GetRecycleEmailModel;

import java.util.List;

import org.json.JSONArray;

/**
 * 回收站邮件列表，选中状态保存在每条邮件的isSelect里。
 */
public class RecycleEmailAdapter extends BaseQuickAdapter<GetRecycleEmailModel.ResultBean, BaseViewHolder> {

    List<GetRecycleEmailModel.ResultBean> data;

    public RecycleEmailAdapter(int layoutResId, List<GetRecycleEmailModel.ResultBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRecycleEmailModel.ResultBean item) {
        //名称
        helper.setText(R.id.tv_mine_email_inbox_name, item.fv_send_name);
        //时间
        helper.setText(R.id.tv_mine_email_inbox_time, item.fd_send_date);
        //标题
        helper.setText(R.id.tv_title, item.fv_title);
        //内容
        helper.setText(R.id.tv_mine_email_inbox_content, item.fv_contentStr);

        // 已读灰色，未读黑色
        if (!TextUtils.isEmpty(item.fv_read_status)) {
            // Read status "1" turns name, title and content gray; any other non-empty value makes
            // them black. A null or empty status skips this block and leaves whatever colors the
            // row already has.
            int color = Color.parseColor(item.fv_read_status.equals("1") ? "#A7A7A7" : "#000000");
            helper.setTextColor(R.id.tv_mine_email_inbox_name, color);
            helper.setTextColor(R.id.tv_title, color);
            helper.setTextColor(R.id.tv_mine_email_inbox_content, color);
        }

        if (item.isSelect) {
            // The background is set in both branches so a recycled row never keeps the selection
            // look of the item it showed before.
            helper.getView(R.id.ll_email_content).setBackgroundResource(R.drawable.app_border_bottom_gray_bg);
        } else {
            helper.getView(R.id.ll_email_content).setBackgroundResource(R.drawable.app_border_bottom_bg);
        }
    }

    /**
     * 全选
     */
    public void setELL() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIsSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void setfalse() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIsSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 选中邮件的fn_id，按列表顺序
     */
    public JSONArray getFnId() {
        // With nothing selected this returns an empty JSONArray.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect) {
                jsonArray.put(data.get(i).fn_id);
            }
        }
        return jsonArray;
    }
}
