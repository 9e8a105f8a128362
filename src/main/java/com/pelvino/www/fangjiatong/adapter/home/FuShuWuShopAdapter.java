/*
 * Binds a list of attached items for shop listings, showing each item's type name with a delete
 * icon. A tap on the icon reports the row's current adapter position to the registered listener.
 * There is no type-based hiding and no total.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.FuShuWuShopDataMoel;

import java.util.List;

public class FuShuWuShopAdapter extends BaseQuickAdapter<FuShuWuShopDataMoel, BaseViewHolder> {

    private List<FuShuWuShopDataMoel> data;

    public FuShuWuShopAdapter(int layoutResId, List<FuShuWuShopDataMoel> data) {
        super(layoutResId, data);
        this.data = data;
    }

    private OnItemDeleteClickListener mListener;

    @Override
    protected void convert(final BaseViewHolder helper, FuShuWuShopDataMoel item) {
        helper.setText(R.id.tv_home_gujia_fushuwu_name, item.fv_WuYe_LeiXin);
        // The position is read at click time through getAdapterPosition, so it stays correct after
        // the list shifts.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemDeleteClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position);
    }

    /**
     * A null listener is ignored and the previous one is kept; the parameter type sets this apart
     * from the base class's item-click setter.
     */
    public void setOnItemClickListener(OnItemDeleteClickListener listener) {
        if (listener != null) {
            this.mListener = listener;
        }
    }
}
