// Stand-in for Tencent COS (com.tencent.qcloud:cosxml; not served): one upload started by
// TransferManager. It copies the local file into the local object store and reports the outcome
// to its result listener on the main looper (see TransferManager for why it is a local copy).
package com.tencent.cos.xml.transfer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {

    private final File mTarget;
    private final String mSrcPath;
    private final CosXmlRequest mRequest = new CosXmlRequest();
    private volatile CosXmlResultListener mListener;

    COSXMLUploadTask(File storeDir, String bucket, String cosPath, String srcPath) {
        mTarget = new File(new File(storeDir, bucket), cosPath);
        mSrcPath = srcPath;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        mListener = listener;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CosXmlClientException error = null;
                try {
                    copy(new File(mSrcPath), mTarget);
                } catch (IOException e) {
                    error = new CosXmlClientException("Upload of " + mSrcPath + " failed: " + e.getMessage(), e);
                }
                CosXmlResultListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onFail(mRequest, error, null);
                } else {
                    CosXmlResult result = new CosXmlResult();
                    result.accessUrl = Uri.fromFile(mTarget).toString();
                    listener.onSuccess(mRequest, result);
                }
            }
        });
    }

    private static void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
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
