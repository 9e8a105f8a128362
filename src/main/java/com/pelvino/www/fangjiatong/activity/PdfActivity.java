/*
 * Downloads one PDF from the URL in the pdf_path extra into app storage. The user can then open it
 * in a viewer or send it through a popup of share targets. Open and share stay disabled until the
 * download succeeds and sets mPdfFile, from which every later Uri is built through a FileProvider.
 * requestPdf fetches with OkHttp on an IO thread and reports back on the main thread. start wraps
 * every launch so that a missing receiver shows a toast instead of throwing.
 */
package com.pelvino.www.fangjiatong.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.view.PdfSharePopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报告 PDF：下载到本地后用 PDF 阅读器打开，或通过 QQ、微信、邮件分享
 */
public class PdfActivity extends BaseSwipeActivity {

    /**
     * Extra key shared by getIntent and handleExtra.
     */
    public static final String PDF_PATH = "pdf_path";
    private ImageView mIvBack;
    // 下载状态
    private TextView mTvStatus;
    // 打开
    private Button mBtnOpen;
    // 分享
    private Button mBtnShare;
    private PdfSharePopupWindow mSharePopupWindow;
    // 服务器上的 PDF 地址
    private String pdfPath;
    // 下载后的本地文件
    private File mPdfFile;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        pdfPath = getIntent().getStringExtra(PDF_PATH);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads pdf_path before the base onCreate, so the field is already set if anything the
        // base runs during creation reaches requestPdf.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pdf);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvStatus = (TextView) findViewById(R.id.tv_pdf_status);
        mBtnOpen = (Button) findViewById(R.id.btn_pdf_open);
        mBtnShare = (Button) findViewById(R.id.btn_pdf_share);
    }

    @Override
    public void setViewData() {
        // Both buttons stay disabled until onNext stores mPdfFile, because getPdfUri cannot build
        // a Uri without a file.
        mBtnOpen.setEnabled(false);
        mBtnShare.setEnabled(false);
        mSharePopupWindow = new PdfSharePopupWindow(mActivity);
        // Each target builds a fresh send intent carrying the PDF stream. The first two pin the
        // intent to one app package, so a phone without that app falls into the toast in start.
        // Email goes through a chooser instead.
        mSharePopupWindow.setOnclick(new PdfSharePopupWindow.ButtonOnclick() {
            @Override
            public void qqOnclick() {
                share(getShareIntent("application/pdf").setPackage("com.tencent.mobileqq"));
            }

            @Override
            public void weChatOnclick() {
                share(getShareIntent("application/pdf").setPackage("com.tencent.mm"));
            }

            @Override
            public void emailOnclick() {
                share(Intent.createChooser(getShareIntent("message/rfc822"), "发送邮件"));
            }
        });
        requestPdf();
    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mBtnOpen.setOnClickListener(noDoubleClickListener);
        mBtnShare.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            } else if (v == mBtnOpen) {
                //打开
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The content Uri plus the read-grant flag lets the viewer app read a file that
                // lives in this app's own storage.
                intent.setDataAndType(getPdfUri(), "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                start(intent);
            } else if (v == mBtnShare) {
                //分享
                mSharePopupWindow.showAtLocation(mBtnShare, Gravity.BOTTOM, 0, 0);
            }
        }
    };

    //下载 PDF 到应用的外部文件目录（没有时用缓存目录）
    private void requestPdf() {
        mTvStatus.setText("正在下载...");
        // Uses the internal cache directory when getExternalFilesDir returns null because external
        // storage is unavailable.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getCacheDir();
        // Prefixing "" keeps Uri.parse from receiving null. The file name is the URL's last path
        // segment, so ".../r/123.pdf" gives 123.pdf. A URL with no path gives null, and report.pdf
        // is used instead. Downloading the same name again overwrites the earlier file.
        String name = Uri.parse("" + pdfPath).getLastPathSegment();
        final File file = new File(dir, TextUtils.isEmpty(name) ? "report.pdf" : name);
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // Runs on the IO scheduler. Try-with-resources closes the response and the stream
                // even when an exception is thrown. The whole body is read into memory and written
                // in a single call.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(pdfPath).build()).execute();
                     FileOutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status becomes an exception, so onError reports the failure and
                    // onNext never enables the buttons.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    out.write(response.body().bytes());
                }
                return file;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Leaves both buttons disabled, so there is nothing to open or share.
                        mTvStatus.setText("下载失败");
                    }

                    @Override
                    public void onNext(File pdfFile) {
                        mPdfFile = pdfFile;
                        mTvStatus.setText("下载完成：" + pdfFile.getName());
                        mBtnOpen.setEnabled(true);
                        mBtnShare.setEnabled(true);
                    }
                });
    }

    private Uri getPdfUri() {
        // The authority must match a FileProvider declared by this app whose paths cover the
        // download directory; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, getPackageName() + ".pdfprovider", mPdfFile);
    }

    private Intent getShareIntent(String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, getPdfUri());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void share(Intent intent) {
        // Closes the popup before launching so it is not still showing when the user comes back.
        mSharePopupWindow.dismiss();
        start(intent);
    }

    //手机上没有能接收的应用时提示，而不是崩溃
    private void start(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent getIntent(Context context, Class<?> tClass, String pdfPath) {
        Intent intent = new Intent();
        intent.setClass(context, tClass);
        intent.putExtra(PDF_PATH, pdfPath);
        return intent;
    }
}
