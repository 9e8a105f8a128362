/*
 * Pages one line-chart fragment per price parameter in the list. Because getItemPosition always
 * returns POSITION_NONE, notifyDataSetChanged makes every page re-instantiate. instantiateItem
 * then pushes the current parameter into the fragment the FragmentManager returns, whether it is
 * new or reused.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.pelvino.www.fangjiatong.fragment.home.LineCharFragment;
import com.pelvino.www.fangjiatong.model.SimplePriceParam;

import java.util.List;

public class LineViewPagerAdapter extends FragmentPagerAdapter {
    private List<SimplePriceParam> simplePriceParams;

    public LineViewPagerAdapter(FragmentManager fm, List<SimplePriceParam> simplePriceParams) {
        super(fm);
        this.simplePriceParams = simplePriceParams;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
        // reused fragments get their data from instantiateItem.
        return LineCharFragment.newInstance(simplePriceParams.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so changes to the list need notifyDataSetChanged
        // on this adapter.
        return simplePriceParams.size();
    }

    /**
     * 返回 POSITION_NONE，使 notifyDataSetChanged 时每一页都重新加载。
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;  //每一个新的Item重新加载
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LineCharFragment fragment = (LineCharFragment) super.instantiateItem(container,position);

        // 配合 getItemPosition 和 notifyDataSetChanged，便于更新 Item 的内容
        fragment.updateArguments(simplePriceParams.get(position));
        return fragment;
    }
}
