/*
 * Lays out a PanelAdapter table as a header row above a vertical RecyclerView of rows. Each row is
 * a fixed frame for column 0 beside a horizontal RecyclerView holding the other cells. All
 * horizontal lists share one cell pool and one scroll listener, which copies each horizontal
 * scroll onto every other attached row. Rows that come on screen are lined up with the header.
 * Indexes passed to the adapter always count the fixed row 0 and column 0, so the inner lists are
 * offset by one.
 */
package com.pelvino.www.fangjiatong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * PanelAdapter的表格视图：第0行和第0列固定，其余各行一起横向滚动，第1行起纵向滚动。
 * 行数、列数都包含固定的第0行/第0列，列数为0时什么都不显示。
 */
public class ScrollablePanel extends LinearLayout {
    private PanelAdapter panelAdapter;
    private RowHolder header;
    private RecyclerView contentRv;
    private RowAdapter rowAdapter = new RowAdapter();
    /**
     * Lets a cell view scrolled out of one row be reused in another, which relies on each view
     * type meaning the same in every row.
     */
    private RecyclerView.RecycledViewPool cellPool = new RecyclerView.RecycledViewPool();
    /**
     * Set while onScrolled replays a scroll onto other rows, so that the scrollBy calls it makes
     * do not start another round.
     */
    private boolean syncing;

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header is a RowHolder built directly rather than through rowAdapter, so row 0 stays
        // put while the rows below scroll vertically.
        header = new RowHolder(context);
        addView(header.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentRv = new RecyclerView(context);
        contentRv.setLayoutManager(new LinearLayoutManager(context));
        contentRv.setAdapter(rowAdapter);
        addView(contentRv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    /**
     * 数据变化后重新读取行数、列数并刷新
     */
    public void notifyDataSetChanged() {
        // The header shows only with at least one row and one column; rowAdapter works out its own
        // count separately.
        boolean show = panelAdapter != null && panelAdapter.getRowCount() > 0 && panelAdapter.getColumnCount() > 0;
        header.itemView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            header.bind(0);
        }
        rowAdapter.notifyDataSetChanged();
    }

    /**
     * 一行横向滚动时，表头和当前显示的其它行滚动同样的距离
     */
    private RecyclerView.OnScrollListener syncListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When the user starts dragging one row, flings still running in the other rows are
            // stopped so they do not fight the new drag.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                for (RecyclerView rv : rows()) {
                    if (rv != recyclerView) {
                        rv.stopScroll();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: dragging one row by dx 15 scrolls the header and each other attached row by
            // 15; vertical-only reports (dx 0) are ignored.
            if (syncing || dx == 0) {
                return;
            }
            syncing = true;
            for (RecyclerView rv : rows()) {
                if (rv != recyclerView) {
                    rv.scrollBy(dx, 0);
                }
            }
            syncing = false;
        }
    };

    private RecyclerView[] rows() {
        // Only rows currently attached to contentRv are listed; rows that were off screen get
        // lined up by align() when they reattach.
        RecyclerView[] rows = new RecyclerView[contentRv.getChildCount() + 1];
        rows[0] = header.cells;
        for (int i = 0; i < contentRv.getChildCount(); i++) {
            rows[i + 1] = ((RowHolder) contentRv.getChildViewHolder(contentRv.getChildAt(i))).cells;
        }
        return rows;
    }

    /**
     * 让一行的横向位置与表头一致
     */
    private void align(RecyclerView cells) {
        LinearLayoutManager lm = (LinearLayoutManager) header.cells.getLayoutManager();
        // Example: if header cell 4 is first visible with left -12, the row scrolls so its cell 4
        // also sits at offset -12.
        int position = lm.findFirstVisibleItemPosition();
        View first = lm.findViewByPosition(position);
        // With no visible header cell, for example when there are no cells at all, the row keeps
        // its own position.
        if (first != null) {
            ((LinearLayoutManager) cells.getLayoutManager()).scrollToPositionWithOffset(position, first.getLeft());
        }
    }

    /**
     * 一行：固定的第0列 + 横向滚动的其余各列
     */
    private class RowHolder extends RecyclerView.ViewHolder {
        FrameLayout first;
        RecyclerView cells;
        CellAdapter cellAdapter = new CellAdapter();
        RecyclerView.ViewHolder firstHolder;
        int firstType;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            first = new FrameLayout(context);
            cells = new RecyclerView(context);
            cells.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            cells.setRecycledViewPool(cellPool);
            cells.setAdapter(cellAdapter);
            cells.addOnScrollListener(syncListener);
            ((LinearLayout) itemView).addView(first, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout) itemView).addView(cells, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        void bind(int row) {
            int type = panelAdapter.getItemViewType(row, 0);
            // A new column-0 holder is created only when the view type changes; otherwise the
            // existing holder is rebound.
            if (firstHolder == null || type != firstType) {
                firstHolder = panelAdapter.onCreateViewHolder(first, type);
                firstType = type;
                first.removeAllViews();
                first.addView(firstHolder.itemView);
            }
            panelAdapter.onBindViewHolder(firstHolder, row, 0);
            // The row is set before notifying, so the cell adapter binds the new row's cells.
            cellAdapter.row = row;
            cellAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 第1行起的各行
     */
    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public int getItemCount() {
            if (panelAdapter == null || panelAdapter.getColumnCount() == 0) {
                return 0;
            }
            // Row 0 is the header, so for example 5 rows give 4 list items; zero columns give
            // none, matching the hidden header.
            return Math.max(panelAdapter.getRowCount() - 1, 0);
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.bind(position + 1);
        }

        @Override
        public void onViewAttachedToWindow(RowHolder holder) {
            // A holder reused from elsewhere keeps its old horizontal scroll, so it is lined up
            // with the header when it reattaches.
            align(holder.cells);
        }
    }

    /**
     * 一行里第1列起的单元格，交给PanelAdapter创建和绑定
     */
    private class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int row;

        @Override
        public int getItemCount() {
            // Column 0 sits in the fixed frame, so for example 4 columns give 3 scrolling cells.
            return panelAdapter == null ? 0 : Math.max(panelAdapter.getColumnCount() - 1, 0);
        }

        @Override
        public int getItemViewType(int position) {
            return panelAdapter.getItemViewType(row, position + 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return panelAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            panelAdapter.onBindViewHolder(holder, row, position + 1);
        }
    }
}
