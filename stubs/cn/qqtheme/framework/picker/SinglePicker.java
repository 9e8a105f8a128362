// 代替 AndroidPicker 库（cn.qqtheme.framework）的单列选择器：列出各项的 toString()，点“确定”回调选中项
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class SinglePicker<T> extends WheelDialog {
    private final List<T> items;
    private int selectedIndex;
    private boolean cycleDisable;
    private NumberPicker wheel;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    @Override
    protected View makeCenterView() {
        wheel = newWheel(null);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        fill(wheel, 0, labels, selectedIndex);
        wheel.setWrapSelectorWheel(!cycleDisable);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        int index = wheel.getValue();
        if (onItemPickListener != null && index < items.size()) {
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
