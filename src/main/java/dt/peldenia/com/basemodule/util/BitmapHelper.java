/*
 * Image helpers that decode, downsample, rotate, re-encode and save bitmaps. Decoding works in two
 * passes: a bounds-only pass fills outWidth and outHeight, caculateInSampleSize turns those into a
 * sample factor, and a second pass decodes the scaled pixels. The file-to-file compressBitmap
 * overloads chain that decoding with getDegress and rotateBitmap to undo EXIF rotation, then write
 * PNG to a target path. The gallery savers write through copyBitmap or copyFile and then ask the
 * media scanner to index the new file. close is the shared stream cleanup for both copy helpers.
 */
package dt.peldenia.com.basemodule.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

public class BitmapHelper {
    /**
     * 获取图片被旋转的角度
     *
     * @param path
     * @return
     */
    public static final int getDegress(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL and maps to 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Flip and transpose orientations also fall here and give 0, so only pure 90, 180
                // and 270 rotations are undone.
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file or missing EXIF data leaves degree at 0.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将Bitmap旋转一定的角度
     *
     * @param bitmap
     * @param degree
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, final int degree) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            // Filtering is on to smooth the rotated pixels, and a null bitmap is returned
            // unchanged.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * 根据控件大小计算Bitmap的缩放比例
     *
     * @param options   Options
     * @param reqWidth  Width
     * @param reqHeight Height
     * @return
     */
    public static final int caculateInSampleSize(BitmapFactory.Options options,
                                                 int reqWidth, int reqHeight) {
        int sample = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        // A zero requested width or height skips the division, so the factor stays 1.
        if (reqWidth != 0 && reqHeight != 0) {
            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round((float) height
                        / (float) reqHeight);
                final int widthRatio = Math.round((float) width
                        / (float) reqWidth);

                // The smaller ratio wins so neither side drops far below the request. Example: a
                // 4000×3000 image with a 1000×1000 request gives width ratio 4 and height ratio 3,
                // so the sample is 3.
                sample = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
        }

        return sample;
    }

    /**
     * 按给定宽度和高度等比例压住图片
     *
     * @param pathName
     * @param requestWidth
     * @param requestHeight
     * @return
     */
    public static final Bitmap compressBitmap(String pathName,
                                              int requestWidth, int requestHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: no pixels are allocated, only options.outWidth and options.outHeight
        // are set.
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = caculateInSampleSize(options, requestWidth,
                requestHeight);

        // Must be reset, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 压缩文件
     *
     * @param pathName
     * @return
     */
    public static final Bitmap compressBitmap(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // The image's own size is passed as the target, so neither side exceeds it and the sample
        // works out to 1, a full-size decode.
        options.inSampleSize = caculateInSampleSize(options, options.outWidth, options.outHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 按给定宽度和高度等比例压住图片
     *
     * @param context
     * @param pathName
     * @param targetPath
     * @param requestWidth
     * @param requestHeight
     * @return
     */
    public static final String compressBitmap(Context context, String pathName, String targetPath,
                                              int requestWidth, int requestHeight, boolean isDeleteOriginImage) {

        // targetPath is returned only when the write succeeded; any exception in the try makes
        // this return null.
        String resultPath = targetPath;
        // A null decode makes result.compress below throw, and the catch turns that into a null
        // return.
        Bitmap bitmap = compressBitmap(pathName, requestWidth, requestHeight);
        File srcF = new File(pathName);

        //获取图片旋转角度
        int degree = BitmapHelper.getDegress(pathName);
        try {
            Bitmap result = bitmap;
            //旋转图片到正常的状态
            if (degree != 0) {
                result = rotateBitmap(bitmap, degree);
            }
            //存储新图片
            File destF = new File(targetPath);
            FileOutputStream destOtuSt = new FileOutputStream(destF);
            // PNG is lossless, so Android ignores the quality value 70 here.
            result.compress(Bitmap.CompressFormat.PNG, 70, destOtuSt);
            destOtuSt.close();

            //删除源图片
            if (isDeleteOriginImage) {
                // The source is removed here once the new image has been written.
                srcF.delete();
            }
        } catch (Exception e) {
            resultPath = null;
        }

        return resultPath;
    }

    /**
     * 压缩文件
     *
     * @param sourcePath
     * @param targetPath
     * @param isDeleteOriginImage 是否删除源文件
     * @return
     */
    public static final String compressBitmap(String sourcePath, String targetPath, boolean isDeleteOriginImage) {
        Bitmap result;
        String resultPath = targetPath;
        // Decodes at full size, as the single-argument overload always samples at 1.
        Bitmap bitmap = compressBitmap(sourcePath);
        File srcF = new File(sourcePath);

        //获取图片旋转角度
        int degree = BitmapHelper.getDegress(sourcePath);
        try {
            result = bitmap;
            //旋转图片到正常的状态
            if (degree != 0) {
                result = rotateBitmap(bitmap, degree);
            }
            //存储新图片
            File destF = new File(targetPath);

            FileOutputStream destOtuSt = new FileOutputStream(destF);
            // Written as PNG, so the quality value 70 has no effect.
            result.compress(Bitmap.CompressFormat.PNG, 70, destOtuSt);
            destOtuSt.close();

            //删除源图片
            if (isDeleteOriginImage) {
                // Reached only after the target file has been written and closed.
                srcF.delete();
            }
        } catch (Exception e) {
            Log.e("BitmapHelper",""+e.getMessage());
            // Any failure, including a null decode, makes the method return null instead of
            // targetPath.
            resultPath = null;
        }

        return resultPath;
    }

    /**
     * 根据输入流压缩图片
     *
     * @param inputStream
     * @param requestWidth  压缩到的宽度
     * @param requestHeight 压缩到的高度
     * @return
     */
    public static final Bitmap compressBitmap(InputStream inputStream,
                                              int requestWidth, int requestHeight) {
        Bitmap bitmap = null;

        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            ReadableByteChannel ichannel = Channels.newChannel(inputStream);
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            byte[] buf;
            // The channel fills the 1024-byte buffer. flip exposes the bytes just read, and clear
            // readies the buffer for the next read.
            while (ichannel.read(buffer) != -1) {
                buffer.flip();
                while (buffer.hasRemaining()) {
                    outStream.write(buffer.get());
                }
                buffer.clear();
            }

            buf = outStream.toByteArray();

            // The whole stream is held in memory so the byte-array overload can decode it twice,
            // once for bounds and once sampled.
            bitmap = compressBitmap(buf, requestWidth, requestHeight);

            // The input stream is closed only on the success path, and any exception leaves bitmap
            // null.
            inputStream.close();
            ichannel.close();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 根据输入流压缩图片
     *
     * @param buf           buffer数组
     * @param requestWidth  压缩到的宽度
     * @param requestHeight 压缩到的高度
     * @return
     */
    public static final Bitmap compressBitmap(byte[] buf,
                                              int requestWidth, int requestHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // A bounds-only pass over the byte array, mirroring the file overload.
        BitmapFactory.decodeByteArray(buf, 0, buf.length, options);

        options.inSampleSize = caculateInSampleSize(options, requestWidth,
                requestHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(buf, 0, buf.length, options);
    }

    /**
     * 按给定宽度和高度等比例压住图片
     *
     * @param bitmap
     * @param requestWidth
     * @param requestHeight
     * @return
     */
    public static final Bitmap compressBitmap(Bitmap bitmap,
                                              int requestWidth, int requestHeight) {
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // Re-encodes as lossless PNG so the byte-array overload can sample it down.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            bitmap = compressBitmap(outStream.toByteArray(), requestWidth, requestHeight);
            outStream.close();
        } catch (IOException e) {
            // On IOException the original, unscaled bitmap is returned.
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 按给定宽度和高度等比例压住图片
     *
     * @param res
     * @param resId
     * @param requestWidth
     * @param requestHeight
     * @return
     */
    public static final Bitmap compressBitmap(Resources res, int resId,
                                              int requestWidth, int requestHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = caculateInSampleSize(options, requestWidth,
                requestHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 按给定宽度和高度等比例压住图片
     *
     * @param bitmap
     * @param maxSize 最大size
     * @return compress image bitmap
     */
    public static final Bitmap compressBitmap(Bitmap bitmap,
                                              long maxSize) {
        try {
            Bitmap result;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            // The size is measured on the encoded bytes, not on bitmap memory. JPEG quality steps
            // down from 90 in tens while that size exceeds maxSize, stopping at 0.
            int i = 90;
            while (outStream.toByteArray().length > maxSize && i >= 0) {
                outStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, i, outStream);
                i -= 10;
            }
            // The loop can end with the size still above maxSize after the quality-0 try. The
            // decoded result is a new bitmap, not the input.
            byte[] buf = outStream.toByteArray();
            result = BitmapFactory.decodeByteArray(buf, 0, buf.length);
            outStream.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null only on IOException from closing the stream.
            return null;
        }
    }

    /**
     * @param path
     * @return
     */
    public static final BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds fields are filled, and no bitmap is kept.
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * 压缩图片
     *
     * @param path    file full path
     * @param maxSize bitmap max size
     * @return compress image bitmap
     */
    public static final Bitmap compressImageFile(String path, int maxSize) {
        Bitmap bitmap = null;
        try {
            File imageFile = new File(path);
            // A missing path, a directory or a non-positive maxSize skips the work and returns
            // null.
            if (imageFile != null && imageFile.isFile() && maxSize > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(imageFile);
                BitmapFactory.decodeStream(fis, null, options);
                fis.close();
                int scale = 1;
                // Doubles the scale while both halved sides stay at least maxSize. Example:
                // 4000×3000 with maxSize 1000 stops at scale 2, because 3000/2/2 = 750, so the
                // image decodes at 2000×1500.
                while (options.outWidth / scale / 2 >= maxSize
                        && options.outHeight / scale / 2 >= maxSize) {
                    scale *= 2;
                }
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = scale;
                // A fresh stream is needed because the bounds pass consumed the first one.
                fis = new FileInputStream(imageFile);
                bitmap = BitmapFactory.decodeStream(fis, null, options2);
                fis.close();
                if (bitmap != null) {
                    // The source file itself is overwritten with JPEG at quality 90.
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存图片到系统相册
     *
     * @param context
     * @param image
     * @return
     */
    public static boolean saveImageToGallery(Context context, Bitmap image) {
        boolean ishas = false;
        if (context != null && image != null) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
            // The third exists() accepts a directory that mkdirs reports as not created but that
            // exists by then.
            if (appDir.exists() || appDir.mkdirs() || appDir.exists()) {
                // The name is a fixed prefix plus the current time in milliseconds.
                String fileName = String.format("NORRIVIA%s.jpg", System.currentTimeMillis());
                File file = new File(appDir, fileName);

                if (copyBitmap(image, file)) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    // The scan broadcast makes the media store index the new file so galleries
                    // show it.
                    context.sendBroadcast(intent);
                    ishas = true;
                }
            }
        }
        return ishas;
    }

    /**
     * 保存图片到系统相册
     *
     * @param context
     * @param newFile
     * @return
     */
    public static boolean saveImageToGallery(Context context, File newFile) {
        boolean ishas = false;
        // Unlike the Bitmap overload, the context is not null-checked and is used for the
        // broadcast.
        if (newFile != null && newFile.exists()) {
            File appDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
            if (appDir.exists() || appDir.mkdirs() || appDir.exists()) {
                String fileName = String.format("NORRIVIA%s.jpg", System.currentTimeMillis());
                File file = new File(appDir, fileName);

                if (copyFile(newFile, file)) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    ishas = true;
                }
            }
        }
        return ishas;
    }

    /**
     * 复制文件
     *
     * @param source 源文件
     * @param target 目标文件
     * @return 复制成功与否
     */
    public static boolean copyFile(File source, File target) {
        File tf = target.getParentFile();
        // The parent directory is created when missing, and failure to create it returns false.
        if (tf.exists() || tf.mkdirs()) {
            BufferedInputStream inBuff = null;
            BufferedOutputStream outBuff = null;
            try {
                // 新建文件输入流并对它进行缓冲
                inBuff = new BufferedInputStream(new FileInputStream(source));
                // 新建文件输出流并对它进行缓冲
                outBuff = new BufferedOutputStream(new FileOutputStream(target));
                // 缓冲数组
                byte[] b = new byte[4096];
                int len;
                while ((len = inBuff.read(b)) != -1) {
                    outBuff.write(b, 0, len);
                }
                // 刷新此缓冲的输出流
                outBuff.flush();
                // The finally block still runs on this return and closes both streams.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                // Closes both streams and tolerates nulls when opening failed partway.
                close(inBuff, outBuff);
            }
        }

        return false;
    }

    /**
     * 复制图片
     *
     * @param image the image to be copies
     * @param file  the file be copy to
     * @return
     */
    public static boolean copyBitmap(Bitmap image, File file) {
        if (file.exists()) {
            // Any existing file at the target is removed before writing.
            file.delete();
        }
        File tf = file.getParentFile();
        if (tf.exists() || tf.mkdirs()) {
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(file);
                // Lossless PNG is used regardless of the .jpg name chosen by saveImageToGallery.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(out);
            }
        }

        return false;
    }

    /**
     * 关闭流
     *
     * @param closeables
     */
    public static void close(Closeable... closeables) {
        // A null or empty argument list is a no-op.
        if (closeables == null || closeables.length == 0) {
            return;
        }

        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Each stream is closed in its own try, so one failure does not stop the rest.
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
