/*
 * Callback pair for a tap and a long press on a list item.
 */
package com.pelvino.www.fangjiatong.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
