// Stand-in for Luban 1.x (top.zibin:Luban, image compression; not served on Maven Central).
// Working code: each loaded image larger than the ignoreBy size is decoded with BitmapFactory,
// downscaled so its longer side is at most MAX_SIDE pixels, and written as a JPEG into the target
// directory (smaller files are copied there as they are). Each file is compressed in a task posted
// to the main looper after launch() returns, which calls the listener there.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 75;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private final List<File> mFiles = new ArrayList<>();
        private int mIgnoreSizeKb = 100;
        private String mTargetDir;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            mContext = context;
        }

        /**
         * Images of at most this many kilobytes are copied to the target unchanged.
         */
        public Builder ignoreBy(int sizeKb) {
            mIgnoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener renameListener) {
            mRenameListener = renameListener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            mCompressListener = compressListener;
            return this;
        }

        /**
         * Queues a file for the next launch().
         */
        public Builder load(File file) {
            mFiles.add(file);
            return this;
        }

        /**
         * Compresses the files queued since the last launch. The target names are taken from the
         * rename listener now, on the calling thread.
         */
        public void launch() {
            final OnCompressListener listener = mCompressListener;
            // An empty queue reports nothing here, unlike Luban 1.x, which calls onError with a
            // NullPointerException. Each target name is fixed in this loop before any compression
            // starts, while Luban asks the rename listener only as it compresses each file.
            for (final File source : mFiles) {
                final File target = targetFile(source);
                // The compression itself runs in this task on the main thread, together with the
                // listener calls, so a large image blocks that thread. Luban 1.x compresses on a
                // background executor and posts only the listener calls to the main thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStart();
                        }
                        File result;
                        try {
                            result = compress(source, target);
                        } catch (IOException | RuntimeException e) {
                            if (listener != null) {
                                listener.onError(e);
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
            }
            mFiles.clear();
        }

        private File targetFile(File source) {
            File dir = TextUtils.isEmpty(mTargetDir)
                    ? new File(mContext.getCacheDir(), "luban") : new File(mTargetDir);
            String name = null;
            if (mRenameListener != null && source != null) {
                name = mRenameListener.rename(source.getAbsolutePath());
            }
            if (TextUtils.isEmpty(name)) {
                name = System.currentTimeMillis() + ".jpg";
            }
            return new File(dir, name);
        }

        private File compress(File source, File target) throws IOException {
            if (source == null || !source.isFile()) {
                throw new IOException("No image file: " + source);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            // Luban 1.x returns the source file itself when it is at or under the ignore size,
            // rather than a copy in the target directory.
            if (source.length() <= mIgnoreSizeKb * 1024L) {
                // Small files are copied as they are, so the result is always a file of its own.
                copy(source, target);
                return target;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Not a decodable image: " + source);
            }
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                throw new IOException("Not a decodable image: " + source);
            }
            OutputStream out = new FileOutputStream(target);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("JPEG encoding failed for " + source);
                }
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
            InputStream in = new FileInputStream(source);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }

        private static void copy(File source, File target) throws IOException {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
