/*
 * Binds received-email rows and tracks which ones the user has selected. convert writes the
 * sender, date, title and body text, colors the three text views by read status, and picks the
 * background from isSelect. setELL and setfalse set that flag on every record of the shared list
 * and refresh it. getFnId gathers the fn_id values of the selected records into a JSONArray, which
 * is empty when none are selected.
 */
package com.pelvino.www.fangjiatong.adapter.mine.email;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.mine.email.GetReceiveEmailModel;

import java.util.List;

import org.json.JSONArray;

public class InBoxEmailAdapter extends BaseQuickAdapter<GetReceiveEmailModel.ResultBean, BaseViewHolder> {

    List<GetReceiveEmailModel.ResultBean> data;

    public InBoxEmailAdapter(int layoutResId, List<GetReceiveEmailModel.ResultBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReceiveEmailModel.ResultBean item) {
        //名称
        helper.setText(R.id.tv_mine_email_inbox_name, item.fv_send_name);
        //时间
        helper.setText(R.id.tv_mine_email_inbox_time, item.fd_send_date);
        //标题
        helper.setText(R.id.tv_title, item.fv_title);
        //内容
        helper.setText(R.id.tv_mine_email_inbox_content, item.fv_contentStr);


        // An fv_read_status of "1" grays the sender, title and body (#A7A7A7), and "0" makes them
        // black. A null or empty status, or any other value, sets no color on this row.
        if (!TextUtils.isEmpty(item.fv_read_status)) {
            if (item.fv_read_status.equals("1")) {
                helper.setTextColor(R.id.tv_mine_email_inbox_name, Color.parseColor("#A7A7A7"));
                helper.setTextColor(R.id.tv_title, Color.parseColor("#A7A7A7"));
                helper.setTextColor(R.id.tv_mine_email_inbox_content, Color.parseColor("#A7A7A7"));
            } else if (item.fv_read_status.equals("0")) {
                helper.setTextColor(R.id.tv_mine_email_inbox_name, Color.parseColor("#000000"));
                helper.setTextColor(R.id.tv_title, Color.parseColor("#000000"));
                helper.setTextColor(R.id.tv_mine_email_inbox_content, Color.parseColor("#000000"));
            }
        }

        // The background is set in both branches, so a reused row always matches the current
        // item's selection.
        if (item.isSelect) {
            helper.getView(R.id.ll_email_content).setBackgroundResource(R.drawable.app_border_bottom_gray_bg);
        } else {
            helper.getView(R.id.ll_email_content).setBackgroundResource(R.drawable.app_border_bottom_bg);
        }

    }

    public void setELL() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void setfalse() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
        notifyDataSetChanged();

    }

    /**
     * Ids are added in list order.
     */
    public JSONArray getFnId() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect) {
                jsonArray.put(data.get(i).fn_id);
            }
        }
        return jsonArray;
    }

}
