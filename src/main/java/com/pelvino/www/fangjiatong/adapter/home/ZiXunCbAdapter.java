/*
 * Renders consult options as checkboxes and keeps each option's checked flag on its bean, so the
 * state survives view recycling and can be read back later. Tapping a row's container toggles that
 * flag. Options whose text contains "2", "4" or "6" form one group, and checking one of them
 * unchecks the others. Callers then read the selection through the getters, which scan the same
 * shared list.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultBoxsModel;

import java.util.List;

public class ZiXunCbAdapter extends BaseQuickAdapter<GetConsultBoxsModel.ResultBean, BaseViewHolder> {
    /**
     * This is the same list reference passed to super, so the getters and the group reset work on
     * the adapter's live items.
     */
    List<GetConsultBoxsModel.ResultBean> data;

    public ZiXunCbAdapter(int layoutResId, List<GetConsultBoxsModel.ResultBean> data) {
        super(layoutResId, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetConsultBoxsModel.ResultBean item) {
        helper.setText(R.id.tv_zixun_text, item.text);
        CheckBox cb = helper.getView(R.id.cb_zixun);
        // The box is set from the bean on every bind because a recycled holder still shows the
        // previous row's state.
        cb.setChecked(item.checked);
        LinearLayout ll_cb= helper.getView(R.id.ll_cb);
        ll_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = helper.getView(R.id.cb_zixun);
                boolean isCheckd=cb.isChecked();
                if(isCheckd){
                    isCheckd=false;
                }else{
                    isCheckd=true;
                }
                // The bean is updated before the view so that a later redraw shows the same state.
                item.checked = isCheckd;
                cb.setChecked(isCheckd);

                if(item.text.contains("2")||item.text.contains("4")||item.text.contains("6")){
                    // Only checking a group option triggers the reset; unchecking one leaves the
                    // rest of the group alone.
                    if(isCheckd){
                        //选完摄影服务项，同组的其他复选框要去掉。
                        setPhotoEnabled(helper.getAdapterPosition());
                    }
                }
            }
        });
    }

    /**
     * Unchecks every item whose text contains "2", "4" or "6", re-checks the item at position, and
     * then redraws all rows. For example, if "2…" is checked and "4…" at position 1 is tapped,
     * only position 1 stays checked. A null or empty list does nothing.
     */
    public void setPhotoEnabled(int position) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String text = data.get(i).text;
                if (text.contains("2")||text.contains("4")||text.contains("6")) {
                    data.get(i).checked = false;
                    data.get(position).checked = true;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Joins the ids of checked items with commas and drops the last comma, so checked ids 3 and 7
     * give "3,7". No checked items gives "".
     */
    public String getIsCheckedId(){
        StringBuffer buffer = new StringBuffer();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                boolean isCheckd =data.get(i).checked;
                if(isCheckd){
                    buffer.append(data.get(i).id);
                    buffer.append(",");
                }
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        }
        return buffer.toString();
    }

    /**
     * The tag is matched with both full-width and ASCII parentheses. The loop does not break, so
     * when several items match, the last one's flag wins.
     */
    public boolean getQuXianCheckedStatus(){
        boolean isCheck = false;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String text = data.get(i).text;
                if(text.contains("（区县）")||text.contains("(区县)")){
                    isCheck = data.get(i).checked;
                }
            }
        }
        return isCheck;
    }

    public boolean getXiaoQuCheckedStatus(){
        boolean isCheck = false;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String text = data.get(i).text;
                if(text.contains("（小区）")||text.contains("(小区)")){
                    isCheck = data.get(i).checked;
                }
            }
        }
        return isCheck;
    }

    /**
     * Returns the flag of the first item whose text contains the given digit and stops there. Any
     * type other than "2", "4" or "6" yields false, and type must not be null because equals is
     * called on it.
     */
    public boolean getPhotoCheckedStatus(String type){
        boolean isCheck=false;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String text = data.get(i).text;
                if (type.equals("2")) {
                    if (text.contains("2")) {
                        isCheck=data.get(i).checked;
                        break;
                    }
                }else if (type.equals("4")) {
                    if (text.contains("4")) {
                        isCheck=data.get(i).checked;
                        break;
                    }
                }else if (type.equals("6")) {
                    if (text.contains("6")) {
                        isCheck=data.get(i).checked;
                        break;
                    }
                }
            }
        }
        return isCheck;
    }

}
