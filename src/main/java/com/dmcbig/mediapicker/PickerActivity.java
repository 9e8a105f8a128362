/*
 * Shows the device's images in a grid of square cells and lets the user toggle a selection that is
 * handed back to the caller. onCreate reads the limits and any preselected list into selects,
 * builds the adapter, then loads every MediaStore image into images. The adapter binds images by
 * position, and each tap reads and writes selects, using indexOf to match entries by path. The
 * title counts selects against maxCount; the done button returns selects as a parcelable list,
 * while back returns nothing.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.helper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出手机里的图片，最多选"max_select_count"张，每张不超过"max_select_size"字节。
 * 传入的"default_list"原样保留在结果前面（取消勾选同一路径的图片则去掉），
 * 点"确定"以结果码19901026返回"select_result"。
 */
public class PickerActivity extends Activity {
    /**
     * Current selection in order, with preselected items first and tapped items appended after
     * them. It is the exact list returned, so removing an entry here drops it from the result.
     */
    private ArrayList<Media> selects = new ArrayList<>();
    /**
     * Every gallery image, newest first. loadImages fills it once, and the adapter reads it by
     * position.
     */
    private List<Media> images = new ArrayList<>();
    private int maxCount;
    private long maxSize;
    private TextView mTvTitle;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        // Without extras the limits are 9 images and Long.MAX_VALUE bytes, so size is effectively
        // unlimited. Preselected items count against maxCount: for example, 3 defaults with a
        // limit of 9 leave room for 6 taps.
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        maxSize = getIntent().getLongExtra("max_select_size", Long.MAX_VALUE);
        // The preselected list arrives as a Serializable extra, which Media implements. If the
        // extra is missing, selects starts empty.
        ArrayList<Media> defaults = (ArrayList<Media>) getIntent().getSerializableExtra("default_list");
        if (defaults != null) {
            selects.addAll(defaults);
        }
        mTvTitle = (TextView) findViewById(R.id.tv_media_picker_title);
        findViewById(R.id.tv_media_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller the default RESULT_CANCELED and no
                // data.
                finish();
            }
        });
        findViewById(R.id.btn_media_picker_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result travels through the Parcelable side of Media.
                setResult(19901026, new Intent().putParcelableArrayListExtra("select_result", selects));
                finish();
            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_media_picker);
        rv.setLayoutManager(new GridLayoutManager(this, PickerConfig.GridSpanCount));
        // The adapter must exist before loadImages, which calls notifyDataSetChanged on it.
        // Likewise, mTvTitle must be set before updateTitle runs.
        adapter = new ImageAdapter();
        rv.setAdapter(adapter);
        updateTitle();

        // 调用方在存储读写权限已授予后才打开本页
        loadImages();
    }

    /**
     * 从媒体库读取全部图片，新的在前
     */
    private void loadImages() {
        // The projection order fixes the column indexes read below: 0 is the file path and 1 is
        // the size in bytes. The query runs on the calling thread, which here is the main thread
        // during onCreate.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty; the grid is still refreshed and stays blank.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Media media = new Media();
                media.path = cursor.getString(0);
                media.size = cursor.getLong(1);
                images.add(media);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search of selects by path, returning -1 when absent. A preselected item whose path is
     * null never matches, so it can only be dropped through the caller's list.
     */
    private int indexOf(String path) {
        for (int i = 0; i < selects.size(); i++) {
            if (path.equals(selects.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    private void updateTitle() {
        // For example, 2 selected with a limit of 9 shows 已选2/9.
        mTvTitle.setText("已选" + selects.size() + "/" + maxCount);
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PickerActivity.this).inflate(R.layout.item_media_picker, parent, false);
            // Sets each cell's height to one column's width so the cells are square. For example,
            // a 1080 px wide screen with 4 columns gives 270 px.
            view.getLayoutParams().height = ScreenUtils.getScreenWidth(PickerActivity.this) / PickerConfig.GridSpanCount;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The checkbox state is recomputed from selects on every bind, so a recycled cell
            // never keeps the previous image's check.
            final Media media = images.get(position);
            GlideUtils.displayImage(PickerActivity.this, media.path, (ImageView) holder.itemView.findViewById(R.id.iv_media_picker));
            ((CheckBox) holder.itemView.findViewById(R.id.cb_media_picker)).setChecked(indexOf(media.path) >= 0);
            // Each bind installs a fresh listener that captures this cell's media.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branch order matters: an image already selected is always deselected, even
                    // at the limit. Otherwise the count limit is checked before the size limit.
                    int index = indexOf(media.path);
                    if (index >= 0) {
                        selects.remove(index);
                    } else if (selects.size() >= maxCount) {
                        Toast.makeText(PickerActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (media.size > maxSize) {
                        // Integer division truncates to whole MB. For example, 5242880 bytes shows
                        // 5M, and 3000000 shows 2M.
                        Toast.makeText(PickerActivity.this, "图片不能超过" + maxSize / 1024 / 1024 + "M", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        selects.add(media);
                    }
                    // Rebinds only this cell so its checkbox follows selects. It uses the holder's
                    // current adapter position rather than the position it was bound at.
                    notifyItemChanged(holder.getAdapterPosition());
                    updateTitle();
                }
            });
        }
    }
}
