/*
 * Shows media in a grid. The last cell always gets a fixed icon and no delete button. Every other
 * cell loads its image from path and shows a delete button. Delete taps go to
 * OnDeleteClickListener with the row position, and item clicks are wired through the base adapter.
 * getPhotoId gathers the ids of items whose path contains "http".
 */
package com.pelvino.www.fangjiatong.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseRecyclerViewAdapter;
import com.pelvino.www.fangjiatong.helper.GlideUtils;

import java.util.List;

public class EmailImageAdapter extends BaseRecyclerViewAdapter<Media> {
    Context context;
    List<Media> list;

    public EmailImageAdapter(Context context, List<Media> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    /**
     * Each matching id is followed by a comma, and the comma is kept at the end, so ids 5 and 9
     * give "5,9,". An empty or null list gives "".
     */
    public String getPhotoId(){
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String path=list.get(i).path;
                if(!TextUtils.isEmpty(path)){
                    if(path.contains("http")){
                        buffer.append(list.get(i).id+"");
                        buffer.append(",");
                    }
                }

            }
        }
        return buffer.toString();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_update_poto,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Media bean = getData(position);
        // The last position never displays its own entry's path; the entry is only counted to make
        // room for the icon tile.
        if (position != getItemCount() - 1) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            GlideUtils.displayImage(mContext,bean.path,holder.ivActiveImages);

        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivActiveImages.setImageResource(R.mipmap.ic_fujian);
        }

        // Item click wiring is handed to the base adapter using the bind-time position.
        super.setOnItemClickListener(holder.itemView, position);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this row was bound.
                    listener.onItemClickDelete(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivActiveImages, ivDelete;

        ViewHolder(View view) {
            super(view);
            ivActiveImages = (ImageView) view.findViewById(R.id.iv_active_images);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            // The cell height is set to the computed width, so each cell is about as tall as one
            // grid column is wide.
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemWidth()));
        }

        int getItemWidth() {
            // Divides the screen width by the picker's span count and then subtracts the span
            // count. For example, a 1080 px screen with 4 columns gives 270 − 4 = 266.
            return (ScreenUtils.getScreenWidth(context) / PickerConfig.GridSpanCount) - PickerConfig.GridSpanCount;
        }
    }

    private OnDeleteClickListener listener;

    /**
     * 删除图片点击事件
     */
    public interface OnDeleteClickListener {
        void onItemClickDelete(int position);
    }

    /**
     * A null argument is ignored, so this setter cannot clear a listener once one is set.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        if (null != listener) {
            this.listener = listener;
        }
    }
}
