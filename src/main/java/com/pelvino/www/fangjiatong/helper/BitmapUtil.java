/*
 * Shrinks images to a bounded size and renders views to bitmaps, writing every output as JPEG into
 * the cache directory, which getDir creates on demand.
 */
package com.pelvino.www.fangjiatong.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dmcbig.mediapicker.FileConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：压缩图片、截取控件图片。文件都保存在 FileConfig.DIR_CACHE 中。
 */
public class BitmapUtil {

    //压缩后图片的最长边
    private static final int MAX_SIZE = 1280;

    private static File getDir() {
        File dir = new File(FileConfig.DIR_CACHE);
        dir.mkdirs();
        return dir;
    }

    //按比例缩小并压缩为 JPEG，返回缓存目录中的新文件
    public static File compressImage(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the dimensions, so the sample size is chosen without
        // loading the full image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longest side divided by it fits within MAX_SIZE. For
        // 4000x3000, 4000/1 and 4000/2 exceed 1280 but 4000/4 is 1000, so the image decodes at
        // about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Compressing the same file again overwrites the earlier result, and the content is JPEG
        // whatever the extension says.
        File file = new File(getDir(), "compress_" + new File(path).getName());
        writeJpeg(bitmap, file, 80);
        return file;
    }

    //把控件绘制到图片中（白色背景）
    public static Bitmap getBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling white first makes transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    //保存图片到缓存目录
    public static void saveImage(Bitmap bitmap, String fileName) throws IOException {
        writeJpeg(bitmap, new File(getDir(), fileName), 100);
    }

    //saveImage 保存的文件路径
    public static String getFilepath(String fileName) {
        // Only builds the path; it neither creates the directory nor checks that the file exists.
        return new File(FileConfig.DIR_CACHE, fileName).getAbsolutePath();
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}
