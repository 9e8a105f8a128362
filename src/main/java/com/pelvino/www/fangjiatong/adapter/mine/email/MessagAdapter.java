/*
 * Binds notification messages and supports bulk selection. convert shows the content and send
 * time, colors the content by message status, and draws the background from isSelect. setELL and
 * setfalse set that flag on every record and refresh the list. getMessageId returns the
 * fn_message_id of each selected record as a JSONArray.
 */
package com.pelvino.www.fangjiatong.adapter.mine.email;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.mine.message.QueryMessagesModel;

import java.util.List;

import org.json.JSONArray;

public class MessagAdapter extends BaseQuickAdapter<QueryMessagesModel.ResultBean, BaseViewHolder> {

    List<QueryMessagesModel.ResultBean> data;

    public MessagAdapter(int layoutResId, List<QueryMessagesModel.ResultBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryMessagesModel.ResultBean item) {
        helper.setText(R.id.tv_mine_tongzhi_content, item.fv_content);
        helper.setText(R.id.tv_mine_tongzhi_time, item.fd_send_time);
        // Here status "0" grays the content (#A7A7A7) and "1" makes it black, the reverse of the
        // inbox read flag. Other values set no color.
        if (!TextUtils.isEmpty(item.fv_message_status)) {
            if (item.fv_message_status.equals("0")) {
                helper.setTextColor(R.id.tv_mine_tongzhi_content, Color.parseColor("#A7A7A7"));
            } else if (item.fv_message_status.equals("1")) {
                helper.setTextColor(R.id.tv_mine_tongzhi_content, Color.parseColor("#000000"));

            }
        }

        // Both branches set a background, so a reused row reflects only the current item's
        // selection.
        if (item.isSelect) {
            helper.getView(R.id.rl_content).setBackgroundResource(R.drawable.app_border_bottom_gray_bg);
        } else {
            helper.getView(R.id.rl_content).setBackgroundResource(R.drawable.app_border_bottom_bg);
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


    public JSONArray getMessageId() {
        JSONArray jsonArray = new JSONArray();
        // Walks the whole list in order, so the array is empty when nothing is selected and is
        // never null.
        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).isSelect) {

                jsonArray.put(data.get(i).fn_message_id);
            }

        }
        
        return jsonArray;
    }
}
