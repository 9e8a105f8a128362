/*
 * Shows a grid of picked or uploaded images from a shared Media list, whose last entry is always
 * drawn as the "add picture" tile. Helpers split that list into remote items (path or file
 * containing "http") and local items. They also return a comma-joined string of remote ids.
 * getBenDiPhotoList assumes the order remote, then local, then the placeholder. A delete icon on
 * each real image reports its position through OnDeleteClickListener unless a type string has been
 * set.
 */
package com.pelvino.www.fangjiatong.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseRecyclerViewAdapter;
import com.pelvino.www.fangjiatong.helper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid; the last item is the "add picture" placeholder.
 */

public class WetTuoImageAdapter extends BaseRecyclerViewAdapter<Media> {

    private OnDeleteClickListener listener;
    /**
     * Any non-empty value hides the delete icon on every image, making the grid view-only.
     */
    private String type;
    /**
     * This is the same list reference passed to the base adapter, so the helper methods see
     * whatever the grid currently holds.
     */
    List<Media> list;

    public WetTuoImageAdapter(Context context, List<Media> list) {
        super(context, list);
        this.list=list;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Collects the id of each item whose path contains "http", with a comma after each one. For
     * example, ids 12 and 15 give "12,15,". The result is an empty string when there are none.
     */
    public String getPhotoId(){
        StringBuffer stringBuffer =new StringBuffer();
        if(null!=list&&list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).path;
                if (!TextUtils.isEmpty(path)) {
                    if (path.contains("http")) {
                        stringBuffer.append(list.get(i).id+"");
                        stringBuffer.append(",");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }


    /**
     * Unlike getPhotoId, this tests the file field, not path, to decide what counts as remote.
     */
    public List<Media> getHttpPhotoList(){
       List<Media> tempList = new ArrayList<Media>();
        if(null!=list&&list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).file;
                if (!TextUtils.isEmpty(path)) {
                    if (path.contains("http")) {
                        tempList.add(list.get(i));
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * beanList must have exactly one entry per local item, matched by index. Otherwise, or when
     * there are no local items, the result is empty. Example: 2 remote, 3 local and the
     * placeholder make size 6, giving subList(2, 5) with 3 items, so beanList needs 3 entries.
     */
    public List<Media> getBenDiPhotoList(List<Media> beanList){
        List<Media> tempList;
        List<Media> mMediaList = new ArrayList<Media>();
        if(null!=list&&list.size()>0) {
            // local photos follow the remote ones; the trailing placeholder is excluded
            tempList = list.subList(getHttpPhotoList().size(),list.size()-1);
            // subList is a view of the list, so the fileId written here changes the adapter's own
            // Media objects. Items with an empty path are skipped, but the index still pairs them
            // with beanList.
            if(tempList.size()>0&&beanList.size()==tempList.size()){
                for (int i = 0; i < tempList.size(); i++) {
                    String path = tempList.get(i).path;
                    if (!TextUtils.isEmpty(path)) {
                        tempList.get(i).fileId=beanList.get(i).fileId;
                        mMediaList.add(tempList.get(i));
                    }
                }
            }
        }
        return mMediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_update_data_poto, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Media bean = getData(position);

        // Every position except the last is a real image. It loads file first and falls back to
        // path when file is empty.
        if (position != getItemCount() - 1) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.file)) {
                GlideUtils.displayImage(mContext, bean.file, holder.ivActiveImages);
            } else if (!TextUtils.isEmpty(bean.path)) {
                GlideUtils.displayImage(mContext, bean.path, holder.ivActiveImages);

            }
            if (!TextUtils.isEmpty(type)){
                holder.ivDelete.setVisibility(View.GONE);
            }
        }else {
            // The placeholder never shows a delete icon and always shows the add-picture resource.
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivActiveImages.setImageResource(R.mipmap.ic_add_tupian);
        }
        // The whole row, placeholder included, is registered with the base class's item-click
        // handling, so callers tell an add tap from an image tap by position.
        super.setOnItemClickListener(holder.itemView, position);

        // position is fixed at bind time, so it stays accurate only until the list changes and this
        // row is rebound.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onItemClickDelete(position);
                }
            }
        });


    }

    /**
     * A null argument is ignored, so a listener that has been set cannot be cleared through this
     * method.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface OnDeleteClickListener {
        void onItemClickDelete(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivActiveImages;
        private ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivActiveImages = itemView.findViewById(R.id.iv_active_images);
            ivDelete = itemView.findViewById(R.id.iv_delete);

        }
    }
}
