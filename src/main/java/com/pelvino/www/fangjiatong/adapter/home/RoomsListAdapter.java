/*
 * Feeds a two-dimensional panel grid of building rooms. Row 0 is a header row and column 0 holds
 * floor labels, so cell (r, c) with r and c of at least 1 shows roomList[r-1][c-1], and column 0
 * of row r shows flootList[r-1]. The column count is one more than the longest inner room list,
 * which leaves short floors with blank cells. Tapping a cell that holds a room passes that room to
 * onItemClickListener.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.model.FlootModel;
import com.pelvino.www.fangjiatong.model.home.system.GetRoomsListModel;
import com.pelvino.www.fangjiatong.view.PanelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomsListAdapter extends PanelAdapter {

    /**
     * View type for column 0, the floor labels.
     */
    private static final int FlOOT_TYPE = 0;
    /**
     * View type for every other column, the room cells.
     */
    private static final int ROOM_TYPE = 2;
    private List<FlootModel> flootList = new ArrayList<>();
    private List<List<GetRoomsListModel.RoomsBean.RoomBean>> roomList = new ArrayList<>();


    public RoomsListAdapter(List<FlootModel> flootList, List<List<GetRoomsListModel.RoomsBean.RoomBean>> roomList) {
        this.flootList = flootList;
        this.roomList = roomList;
    }


    /**
     * Returns the largest inner-list size by copying the sizes and sorting them, then taking the
     * last one. For example, sizes [3, 5, 2] give 5. An empty outer list makes sizeNum[-1] throw,
     * a null outer list or a null inner list also throws, and in each case the exception is caught
     * and 0 is returned.
     */
    private int getSize(List<List<GetRoomsListModel.RoomsBean.RoomBean>> bean) {
        int mColumn = 0;
        try {
            int[] sizeNum = new int[bean.size()];
            if (bean != null && bean.size() > 0) {
                for (int i = 0; i < bean.size(); i++) {
                    sizeNum[i] = bean.get(i).size();
                }
            }
            Arrays.sort(sizeNum);
            mColumn = sizeNum[sizeNum.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mColumn;
    }




    @Override
    public int getRowCount() {
        // One row per floor plus the header row 0.
        return flootList.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // The extra column is column 0, which holds the floor labels.
        return getSize(roomList) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case ROOM_TYPE:
                setRoomView(row, column, (RoomViewHolder) holder);
                break;
            case FlOOT_TYPE:
                setFlootView(row, (FlootViewHolder) holder);
                break;
            default:
                // Any other type is treated as a room cell.
                setRoomView(row, column, (RoomViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int row, int column) {
        if (column == 0) {
            return FlOOT_TYPE;
        }
        return ROOM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ROOM_TYPE:
                // Both holder types inflate the same layout and read the same text view; only the
                // binding path differs.
                return new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_room_info, parent, false));
            case FlOOT_TYPE:
                return new FlootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_room_info, parent, false));
            default:
                return new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_room_info, parent, false));
        }
    }

    private void setFlootView(int pos, FlootViewHolder viewHolder) {
        // Row 0 of column 0 is the corner cell and gets no floor text.
        FlootModel flootModel = pos > 0 ? flootList.get(pos-1) : null;
        if (flootModel != null && pos > 0) {
            viewHolder.flootTextView.setText(flootModel.floot);
        }
    }

    private void setRoomView(int row, int column, RoomViewHolder viewHolder) {
        // 复用的格子先清空，没有房间的格子不留上一个房间的房号和点击
        viewHolder.nameTextView.setText("");
        viewHolder.itemView.setOnClickListener(null);
        try {
            // Indexes shift by one for row 0 and column 0. Cells with no matching room throw, are
            // caught, and stay blank.
            final GetRoomsListModel.RoomsBean.RoomBean roomBean = roomList.get(row - 1).get(column - 1);
            // A null room entry leaves the cell blank and not clickable after the reset above.
            if (roomBean != null) {
                viewHolder.nameTextView.setText(roomBean.room);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // The final roomBean captured at bind time is what the listener
                            // receives.
                            onItemClickListener.onItemClick(roomBean);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for column 0 cells, which show the floor name.
     */
    private static class FlootViewHolder extends RecyclerView.ViewHolder {
        public TextView flootTextView;

        public FlootViewHolder(View view) {
            super(view);
            flootTextView = (TextView) view.findViewById(R.id.tv_text);
        }


    }

    /**
     * Holder for room cells; the click listener is attached to itemView.
     */
    private static class RoomViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView nameTextView;

        public RoomViewHolder(View view) {
            super(view);
            this.view = view;
            nameTextView = (TextView) view.findViewById(R.id.tv_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GetRoomsListModel.RoomsBean.RoomBean bean);
    }

    /**
     * A null listener is ignored, so the current one is kept.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            this.onItemClickListener = listener;
        }
    }
}
