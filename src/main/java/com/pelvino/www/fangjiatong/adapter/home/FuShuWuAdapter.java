/*
 * Binds a list of attached items that each show a name and a delete icon; the icon reports the
 * row's current adapter position to a registered listener. A non-empty type hides the delete
 * icons, and getJianZuPrice sums the values of items measured as "unitPrice".
 */
package com.pelvino.www.fangjiatong.adapter.home;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.FuShuWuDataMoel;

import java.util.List;

public class FuShuWuAdapter extends BaseQuickAdapter<FuShuWuDataMoel, BaseViewHolder> {
    /**
     * The same list the base adapter displays, kept so getJianZuPrice can total it.
     */
    private List<FuShuWuDataMoel> data;

    public FuShuWuAdapter(int layoutResId, List<FuShuWuDataMoel> data) {
        super(layoutResId, data);
        this.data = data;
    }

    private OnItemDeleteClickListener mListener;

    /**
     * Null or empty keeps the delete icons visible; any other value hides them.
     */
    private String type;
    /**
     * 传过来需要隐藏叉号的type
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, FuShuWuDataMoel item) {
        helper.setText(R.id.tv_home_gujia_fushuwu_name, item.fv_proper_type_ch);
        // The click handler reads getAdapterPosition when the click happens, not when the row is
        // bound, so it reports the row's position after any inserts or removals.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemDeleteClick(helper.getAdapterPosition());
                }
            }
        });
        // The icon is only ever hidden here, never shown again, so once type is non-empty every
        // bound row loses its delete icon.
        if (!TextUtils.isEmpty(type)){
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position);
    }

    /**
     * This overload takes the delete-click interface, unlike the base class's item-click one. A
     * null listener is ignored, so the previous listener stays in place.
     */
    public void setOnItemClickListener(OnItemDeleteClickListener listener) {
        if (listener != null) {
            this.mListener = listener;
        }
    }

    /**
     * 求出辅属物的总价
     */
    public int getJianZuPrice() {
        // Adds fv_value_size for each item whose fv_measments equals "unitPrice" and skips every
        // other item. For example, items "100" and "50" marked unitPrice plus one item marked
        // otherwise give 150. A null fv_measments throws NullPointerException, and a non-integer
        // value throws NumberFormatException.
        int mianji = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).fv_measments.equals("unitPrice")) {
                    mianji += Integer.parseInt(data.get(i).fv_value_size);
                }
            }
        }
        return mianji;
    }
}
