/*
 * Supplies the item count and positional access from a caller-owned list, plus an optional
 * item-click callback that subclasses hook up row by row from onBindViewHolder.
 */
package com.pelvino.www.fangjiatong.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类。保存调用方传入的列表引用，调用方修改列表后 notifyDataSetChanged 即可。
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<T> list;
    private OnItemClickListener<T> listener;

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getData(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    //子类在 onBindViewHolder 中调用，为条目设置点击事件
    protected void setOnItemClickListener(View itemView, final int position) {
        // The position is captured at bind time, while the listener field is read at click time. A
        // listener set after binding therefore still receives clicks, and with no listener a click
        // does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, getData(position));
                }
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
