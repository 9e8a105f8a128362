/*
 * Shows the recipients chosen for an email as a row of name chips that ends in an add button. The
 * last position is always drawn as the add button. Every earlier position is drawn as a chip with
 * the recipient's name and a delete icon, and clicks on that icon go to the registered
 * OnDeleteClickListener with the row's position. getFnAddresseeId reads the same list to build the
 * recipients' id string.
 */
package com.pelvino.www.fangjiatong.adapter.mine.email;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseRecyclerViewAdapter;
import com.pelvino.www.fangjiatong.model.mine.email.GetOrgTreelodel;

import java.util.List;

public class InboxPersonAdapter extends BaseRecyclerViewAdapter<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> {

    /**
     * This is the same reference passed to the base constructor, so getFnAddresseeId reads the
     * entries the adapter was built with.
     */
    List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> list;
    private InboxPersonAdapter.OnDeleteClickListener listener;//自定义删除监听

    public InboxPersonAdapter(Context context, List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> list) {
        super(context, list);
        this.list = list;
    }

    /**
     * Joins the non-empty ids, putting a comma after each one. Example: ids "3", "" and "7" give
     * "3,7,". A null or empty list gives an empty string.
     */
    public String getFnAddresseeId() {
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).id;
                if (!TextUtils.isEmpty(id)) {
                    stringBuffer.append(id).append(",");
                }
            }

        }
        return stringBuffer.toString();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_email_input_person, parent, false);
        return new InboxPersonAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        InboxPersonAdapter.ViewHolder holder = (InboxPersonAdapter.ViewHolder) viewHolder;
        GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean data = getData(position);
        // Only the final position shows ivAdd and hides the name chip, so the record at that index
        // is not shown as a recipient.
        if (position != getItemCount() - 1) {
            holder.ivAdd.setVisibility(View.GONE);
            holder.mRl.setVisibility(View.VISIBLE);
            if (data != null) {
                // A null record or a null name sets no text, so the view keeps whatever text it
                // already held.
                if (data.name != null) {
                    holder.mTvAddName.setText(data.name);
                }
            }
        } else {
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.mRl.setVisibility(View.GONE);

        }
        super.setOnItemClickListener(holder.itemView, position);

        //删除按钮的点击
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound. The click is ignored
                // until a listener has been set.
                if (listener != null) {
                    listener.onItemClickDelete(position);
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvAddName;
        private ImageView ivDelete, ivAdd;
        private RelativeLayout mRl;

        ViewHolder(View itemView) {
            super(itemView);
            mTvAddName = itemView.findViewById(R.id.tv_mine_email_add_name);
            ivDelete = itemView.findViewById(R.id.iv_mine_delete);
            ivAdd = itemView.findViewById(R.id.iv_mine_add);
            mRl = itemView.findViewById(R.id.rl_con);
        }
    }

    //自定义监听删除按钮的方法
    public void setOnDeleteClickListener(InboxPersonAdapter.OnDeleteClickListener listener) {
        // A null argument is ignored, so once a listener is set it stays in place.
        if (listener != null) {
            this.listener = listener;

        }

    }

    //自定义监听删除按钮的接口
    public interface OnDeleteClickListener {
        void onItemClickDelete(int position);
    }
}
