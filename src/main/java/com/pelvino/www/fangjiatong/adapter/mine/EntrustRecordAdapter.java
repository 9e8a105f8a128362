/*
 * Binds each entrust record into a card showing image, address, area, region, property type,
 * status text, contact, total, time and unit price. It then picks which of three action buttons to
 * show from the code in fv_sub_status: "0" and "4" show tijiao, "1" shows chexiao, "3" shows
 * chakan_jieguo, and "2" shows none. Button taps go to OnItemChildsClickListener as (adapter
 * position, type), with type 1, 2 or 3 for those buttons. If no listener is set, taps do nothing.
 */
package com.pelvino.www.fangjiatong.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.helper.GlideUtils;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.GetInfoListModel;

import java.util.List;

public class EntrustRecordAdapter extends BaseQuickAdapter<GetInfoListModel.ResultBean, BaseViewHolder> {
    private OnItemChildsClickListener mListener;

    public EntrustRecordAdapter(int layoutResId, List<GetInfoListModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GetInfoListModel.ResultBean item) {
        GlideUtils.displayImage(mContext, item.fv_img_url, (ImageView) helper.getView(R.id.iv_mine_weituo));
        helper.setText(R.id.tv_mine_weituo_name, item.fv_pro_addr);
        // When the area is present it is wrapped in brackets with the unit, so "89.5" shows
        // "(89.5㎡)". When it is missing, "--" takes its place inside the same brackets.
        if (TextUtils.isEmpty(item.fn_pro_area)) {
            helper.setText(R.id.tv_mine_weituo_mianji, "(--㎡)");
        } else {
            helper.setText(R.id.tv_mine_weituo_mianji, "(" + item.fn_pro_area + "㎡)");
        }
        helper.setText(R.id.tv_mine_weituo_address, item.fv_reg_code_ch);
        helper.setText(R.id.tv_mine_weituo_wuye_type, item.fv_pro_type_ch);
        // Only codes "0" to "4" set a status text; any other code leaves the text the recycled
        // view last had. fv_sub_status must be non-null because equals is called on it.
        if(item.fv_sub_status.equals("0")){
            helper.setText(R.id.tv_mine_weituo_zhaungtai, "待提交");
        }else if(item.fv_sub_status.equals("1")){
            helper.setText(R.id.tv_mine_weituo_zhaungtai, "待受理");
        }else if(item.fv_sub_status.equals("2")){
            helper.setText(R.id.tv_mine_weituo_zhaungtai, "受理中");
        }else if(item.fv_sub_status.equals("3")){
            helper.setText(R.id.tv_mine_weituo_zhaungtai, "已完成");
        }else if(item.fv_sub_status.equals("4")){
            helper.setText(R.id.tv_mine_weituo_zhaungtai, "已撤销");
        }
        helper.setText(R.id.tv_mine_weituo_weituo_gujiaren, item.fv_dep_con);
        // The total falls back to "--" but still keeps the unit suffix, so the layout stays the
        // same width either way.
        if (TextUtils.isEmpty(item.fn_final_total)) {
            helper.setText(R.id.tv_mine_weituo_zongjia, "--万元");
        } else {
            helper.setText(R.id.tv_mine_weituo_zongjia, item.fn_final_total + "万元");
        }
        helper.setText(R.id.tv_mine_weituo_time, item.fdAssTime);
        helper.setText(R.id.tv_mine_weituo_price, item.fn_final_price + "元/㎡");
        // Button visibility is only updated when the status text is non-empty and the code is one
        // of "0" to "4". Otherwise the three buttons keep whatever visibility the recycled holder
        // had from its last bind.
        if (!TextUtils.isEmpty(item.fv_sub_status_ch)) {
            if (item.fv_sub_status.equals("0")) {//0:待提交（继续提交）,1:待受理（撤销提交）,2:受理中,3:已完成（查看结果）,4:已撤销（继续提交）
                helper.getView(R.id.tv_btn_mine_weituo_tijiao_weituo).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_btn_mine_weituo_chexiao_weituo).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn_mine_weituo_chakan_jieguo).setVisibility(View.GONE);
            } else if (item.fv_sub_status.equals("1")) {
                helper.getView(R.id.tv_btn_mine_weituo_tijiao_weituo).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn_mine_weituo_chexiao_weituo).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_btn_mine_weituo_chakan_jieguo).setVisibility(View.GONE);
            } else if (item.fv_sub_status.equals("2")) {
                // Code "2" hides all three buttons, so a record in this state offers no action.
                helper.getView(R.id.tv_btn_mine_weituo_tijiao_weituo).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn_mine_weituo_chexiao_weituo).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn_mine_weituo_chakan_jieguo).setVisibility(View.GONE);
            } else if (item.fv_sub_status.equals("3")) {
                helper.getView(R.id.tv_btn_mine_weituo_tijiao_weituo).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn_mine_weituo_chexiao_weituo).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn_mine_weituo_chakan_jieguo).setVisibility(View.VISIBLE);
            } else if (item.fv_sub_status.equals("4")) {
                helper.getView(R.id.tv_btn_mine_weituo_tijiao_weituo).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_btn_mine_weituo_chexiao_weituo).setVisibility(View.GONE);
                helper.getView(R.id.tv_btn_mine_weituo_chakan_jieguo).setVisibility(View.GONE);
            }
        }
        // Listeners are attached again on every bind and read getAdapterPosition at click time, so
        // the reported position matches where the item sits when it is tapped. Type 1 stands for
        // the tijiao button.
        helper.getView(R.id.tv_btn_mine_weituo_tijiao_weituo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 1);
                }
            }
        });

        // Type 2 stands for the chexiao button.
        helper.getView(R.id.tv_btn_mine_weituo_chexiao_weituo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 2);
                }
            }
        });

        // Type 3 stands for the chakan_jieguo button.
        helper.getView(R.id.tv_btn_mine_weituo_chakan_jieguo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 3);
                }
            }
        });
    }

    public void setOnItemChildsClickListener(OnItemChildsClickListener listener) {
        // Passing null removes the listener; each click handler checks for null before calling it.
        this.mListener = listener;
    }

    public interface OnItemChildsClickListener {
        /**
         * type is 1, 2 or 3, as sent by the three button handlers in convert.
         */
        void onItemChildClick(int position, int type);
    }
}
