/*
 * Abstract contract for a grid of cells addressed by row and column. Subclasses report row and
 * column counts, create view holders by type and bind data to each cell.
 */
package com.pelvino.www.fangjiatong.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.adapter.home.RoomsListAdapter;

public abstract class PanelAdapter {

    /**
     * @return 返回行数
     */
    public abstract int getRowCount();

    /**
     * @return 返回列数
     */
    public abstract int getColumnCount();

    /**
     * 根据行、列返回标签类型，用来进行回收复用
     */
    public int getItemViewType(int row, int column) {
        // Every cell gets type 0 unless this is overridden, so all holders share one reuse pool.
        return 0;
    }

    /**
     * 创建ViewHolder
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定ViewHolder，这里需要开发者把数据设置到相应的位置
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row, int column);

    /**
     * Public and unset by default, so code that reads it must handle null.
     */
    public RoomsListAdapter.OnItemClickListener onItemClickListener;
}
