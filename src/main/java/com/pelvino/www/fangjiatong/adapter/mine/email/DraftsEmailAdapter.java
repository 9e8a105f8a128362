/*
 * Binds draft email rows in a list and manages which ones are selected. convert fills each row
 * from a draft record and picks its background from the record's isSelect flag. setELL and
 * setfalse set that flag on every record and redraw the list, and getFnId collects the fn_emial_id
 * of the selected records into a JSONArray. getPersonData turns a draft's stored recipient strings
 * back into recipient objects. The data field is the same list given to the base adapter, so the
 * flag changes made here are what convert reads on the next redraw.
 */
package com.pelvino.www.fangjiatong.adapter.mine.email;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.mine.email.GetDraftsEmailModel;
import com.pelvino.www.fangjiatong.model.mine.email.GetOrgTreelodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DraftsEmailAdapter extends BaseQuickAdapter<GetDraftsEmailModel.ResultBean, BaseViewHolder> {

    List<GetDraftsEmailModel.ResultBean> data;

    public DraftsEmailAdapter(int layoutResId, List<GetDraftsEmailModel.ResultBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDraftsEmailModel.ResultBean item) {
        helper.setText(R.id.tv_mine_email_drafts_name, item.fv_receives);
        helper.setText(R.id.tv_mine_email_drafts_time, item.fd_send_date);
        helper.setText(R.id.tv_mine_email_drafts_content, item.fv_contentStr);
        helper.setText(R.id.tv_title, item.fv_title);
        // Selected rows get the gray bottom-border background. Both branches set a background, so
        // a recycled row does not keep the previous item's look.
        if (item.isSelect) {
            helper.getView(R.id.ll_email_content).setBackgroundResource(R.drawable.app_border_bottom_gray_bg);



        } else {
            helper.getView(R.id.ll_email_content).setBackgroundResource(R.drawable.app_border_bottom_bg);


        }
    }

    /**
     * 获取收件人列表
     */
    public List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> getPersonData(GetDraftsEmailModel.ResultBean item) {

        List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> childsBeans = new ArrayList<>();
        String fv_receives = item.fv_receives;
        String fv_receives_email = item.fv_receives_email;
        // Pairs comma-separated names and emails by index. Example: fv_receives "A,B" and
        // fv_receives_email "a@x,b@y" give two recipients, (a@x, A) and (b@y, B). If either string
        // is empty, the list comes back empty.
        if (!TextUtils.isEmpty(fv_receives) && !TextUtils.isEmpty(fv_receives_email)) {
            if (fv_receives.contains(",") && fv_receives_email.contains(",")) {
                String[] emails = fv_receives_email.split(",");
                String[] names = fv_receives.split(",");
                // When the name count and the email count differ, no recipients are added and the
                // result is empty.
                if (emails.length == names.length) {


                    for (int j = 0; j < emails.length; j++) {
                        childsBeans.add(new GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean(emails[j], names[j]));
                    }
                }
            } else {
                // Reached when at most one of the two strings has a comma. Both strings are kept
                // whole as a single recipient, with the email passed first and the name second.
                childsBeans.add(new GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean(fv_receives_email, fv_receives));

            }
        }

        return childsBeans;
    }

    public void setELL() {
        for (int i = 0; i <data.size() ; i++) {
            data.get(i).setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void setfalse() {
        for (int i = 0; i <data.size() ; i++) {
            data.get(i).setSelect(false);
        }
        notifyDataSetChanged();

    }

    public JSONArray getFnId() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i <data.size() ; i++) {
            if (data.get(i).isSelect) {
                jsonArray.put(data.get(i).fn_emial_id);
            }
        }
        return jsonArray;
    }

}
