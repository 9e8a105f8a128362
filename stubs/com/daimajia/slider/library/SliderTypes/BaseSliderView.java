// Stand-in for AndroidImageSlider's BaseSliderView: one slide's image source (drawable or remote URL
// loaded with Glide), empty/error drawables, scale type and click listener.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

public abstract class BaseSliderView {

    // Glide.with(...) cannot be compiled without the support library (its overloads name support
    // Fragment classes), so one application-wide RequestManager is built directly instead.
    private static RequestManager sGlide;

    protected Context mContext;
    private String mUrl;
    private int mRes;
    private int mErrorRes;
    private int mEmptyRes;
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        mRes = 0;
        return this;
    }

    public BaseSliderView image(int res) {
        mRes = res;
        mUrl = null;
        return this;
    }

    public BaseSliderView error(int resId) {
        mErrorRes = resId;
        return this;
    }

    public BaseSliderView empty(int resId) {
        mEmptyRes = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        mOnSliderClickListener = l;
        return this;
    }

    /** 创建这一页的 View，由 SliderLayout 放进 ViewPager */
    public abstract View getView();

    /** 把图片装进 ImageView：本地资源直接显示，网络地址用 Glide 异步加载 */
    protected void bindImage(ImageView target) {
        target.setScaleType(mScaleType.mType);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (mRes != 0) {
            target.setImageResource(mRes);
        } else {
            glide(mContext).load(mUrl).placeholder(mEmptyRes).error(mErrorRes).into(target);
        }
    }

    private static RequestManager glide(Context context) {
        if (sGlide == null) {
            sGlide = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return sGlide;
    }

    public enum ScaleType {
        Fit(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType mType;

        ScaleType(ImageView.ScaleType type) {
            mType = type;
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
