/*
 * Binds one inquiry record per row: a thumbnail, address, area, status texts, total and unit
 * price, plus five action buttons whose visibility depends on fv_assess_status, business_status_ch
 * and, in one case, fv_print_status. Each button reports its click through the single
 * OnItemChildsClickListener, using the row's position and a fixed code from 1 to 5. The listener
 * is read when a button is clicked, not when the row is bound, so it can be set before or after
 * the list is shown.
 */
package com.pelvino.www.fangjiatong.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.helper.GlideUtils;
import com.pelvino.www.fangjiatong.model.iunquiry.GetInquiryRecordListBypageModel;

import java.util.List;

/**
 * 我的项目询价
 */

public class InquiryRecordAdapter extends BaseQuickAdapter<GetInquiryRecordListBypageModel.ResultBean, BaseViewHolder> {
    /**
     * Null until setOnItemChildsClickListener is called; while it is null, button clicks do
     * nothing.
     */
    private OnItemChildsClickListener mListener;

    public InquiryRecordAdapter(int layoutResId, List<GetInquiryRecordListBypageModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInquiryRecordListBypageModel.ResultBean item) {
        GlideUtils.displayImage(mContext, item.fv_img_url, ((ImageView) helper.getView(R.id.iv_mine_xunjia)));
        helper.setText(R.id.tv_mine_xunjia_name, item.fv_pro_addr);
        // fv_assess_status must be non-null, because equals is called on it directly. Only "1" and
        // "0" pick a button layout.
        if (item.fv_assess_status.equals("1")) {
            if (!TextUtils.isEmpty(item.business_status_ch)) {
                // With assess status "1", "询价中" shows only the weituo and xunjia buttons. "已询价"
                // also shows zixundan and xunjia_gujia.
                if (item.business_status_ch.equals("询价中")){
                    helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_weituo).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setVisibility(View.GONE);
                }else if (item.business_status_ch.equals("已询价")){
                    helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn_mine_xunjia_weituo).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setVisibility(View.GONE);
                }
            }
        } else if (item.fv_assess_status.equals("0")) {
            if (!TextUtils.isEmpty(item.business_status_ch)) {
                // Either of the two not-yet-submitted labels shows only the xunjia button.
                if (item.business_status_ch.equals("未提交") || item.business_status_ch.equals("待提交")) {
                    helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_weituo).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setVisibility(View.GONE);
                } else if (item.business_status_ch.equals("待受理")) {
                    helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_weituo).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setVisibility(View.VISIBLE);
                } else if (item.business_status_ch.equals("询价中")) {
                    helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_weituo).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setVisibility(View.GONE);
                    helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setVisibility(View.GONE);
                } else if (item.business_status_ch.equals("已询价")) {
                    // In the "已询价" branch, a print status of "1" adds the zixundan button to what
                    // "0" shows. An empty or other print status leaves the buttons untouched.
                    if (!TextUtils.isEmpty(item.fv_print_status)) {
                        if (item.fv_print_status.equals("0")) {
                            helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setVisibility(View.GONE);
                            helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_btn_mine_xunjia_weituo).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setVisibility(View.GONE);
                            helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setVisibility(View.GONE);
                        }
                        if (item.fv_print_status.equals("1")) {
                            helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_btn_mine_xunjia_weituo).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setVisibility(View.GONE);
                            helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // The area goes in parentheses with a square-metre unit, so 89.5 shows as "(89.5㎡)".
        helper.setText(R.id.tv_mine_xunjia_mianji, ("(" + item.fn_pro_area + "㎡)"));
        helper.setText(R.id.tv_mine_xunjia_type_name, (item.fv_assess_status_ch + ": "));
        helper.setText(R.id.tv_mine_xunjia_address, (item.fv_reg_code_ch));
        helper.setText(R.id.tv_mine_xunjia_wuye_type, (item.fv_pro_type_ch));
        helper.setText(R.id.tv_mine_xunjia_zhaungtai, (item.business_status_ch));
        helper.setText(R.id.tv_mine_xunjia_xunjia_xiazai_zhaungtai, (item.fv_print_status_ch));
        // An empty or null total shows as "--万元" instead of a number.
        if (TextUtils.isEmpty(item.fn_final_total)){
            helper.setText(R.id.tv_mine_xunjia_zongjia, ("--" + "万元"));
        }else {
            helper.setText(R.id.tv_mine_xunjia_zongjia, (item.fn_final_total + "万元"));
        }
        helper.setText(R.id.tv_mine_xunjia_time, (item.assess_time));
        helper.setText(R.id.tv_mine_xunjia_price, (item.fn_final_price + "元/㎡"));
        // Clicks report type codes 1 to 5 for zixundan, xunjia_gujia, weituo, xunjia and chexiao.
        // getAdapterPosition is read at click time, so the position follows any later moves.
        helper.getView(R.id.tv_btn_mine_xunjia_zixundan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 1);
                }
            }
        });

        helper.getView(R.id.tv_btn_mine_xunjia_xunjia_gujia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 2);
                }
            }
        });

        helper.getView(R.id.tv_btn_mine_xunjia_weituo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 3);
                }
            }
        });

        helper.getView(R.id.tv_btn_mine_xunjia_xunjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 4);
                }
            }
        });

        helper.getView(R.id.tv_btn_mine_chexiao_xunjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemChildClick(helper.getAdapterPosition(), 5);
                }
            }
        });
    }

    public void setOnItemChildsClickListener(OnItemChildsClickListener mListener) {
        this.mListener = mListener;
    }


    /**
     * position is the adapter position when the button was clicked. type is the button code 1 to 5
     * that convert assigns.
     */
    public interface OnItemChildsClickListener {
        void onItemChildClick(int position, int type);
    }
}
