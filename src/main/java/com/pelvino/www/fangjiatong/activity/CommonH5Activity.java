/*
 * Shows one notice from intent extras: the title, publish date and author as text, and the content
 * as HTML in a WebView. The overridden hooks split setup into layout, view lookup, data filling
 * and click wiring. setViewData reads the extras directly from the intent, and the static
 * getIntent writes the same keys for the caller.
 */
package com.pelvino.www.fangjiatong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;

/**
 * 公告详情：标题、发布时间、作者和 HTML 内容
 */
public class CommonH5Activity extends BaseSwipeActivity {

    private ImageView mIvBack;
    // 标题
    private TextView mTvTitle;
    // 发布时间
    private TextView mTvDate;
    // 作者
    private TextView mTvAuthor;
    // 内容
    private WebView mWebView;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Reads nothing and returns false; the extras are read in setViewData instead.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_common_h5);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_h5_title);
        mTvDate = (TextView) findViewById(R.id.tv_h5_date);
        mTvAuthor = (TextView) findViewById(R.id.tv_h5_author);
        mWebView = (WebView) findViewById(R.id.web_h5_content);
    }

    @Override
    public void setViewData() {
        // 任何一项为 null 时显示空白
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mTvDate.setText(getIntent().getStringExtra("pubDate"));
        mTvAuthor.setText(getIntent().getStringExtra("author"));
        String content = getIntent().getStringExtra("content");
        // Null content becomes an empty page. With a null base URL, relative links and images in
        // the HTML resolve against about:blank.
        mWebView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only the back view is wired to this listener, so no other view reaches it.
            if (v == mIvBack) {
                finish();
            }
        }
    };

    /**
     * tClass is the activity class to start. The keys must match the ones read in setViewData.
     */
    public static Intent getIntent(Context context, Class<?> tClass, String content, String title, String pubDate, String author) {
        Intent intent = new Intent();
        intent.setClass(context, tClass);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("pubDate", pubDate);
        intent.putExtra("author", author);
        return intent;
    }
}
