// Stand-in for Tencent COS (com.tencent.qcloud:cosxml; not served): one upload started by
// TransferManager. It sends the local file to the stand-in backend's file service and reports the
// outcome, with the address the file is served at, to its result listener on the main looper.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class COSXMLUploadTask {

    private final String mEndpoint;
    private final String mBucket;
    private final String mKey;
    private final String mSrcPath;
    private final CosXmlRequest mRequest = new CosXmlRequest();
    private volatile CosXmlResultListener mListener;

    COSXMLUploadTask(String endpoint, String bucket, String cosPath, String srcPath) {
        mEndpoint = endpoint;
        mBucket = bucket;
        mKey = cosPath;
        mSrcPath = srcPath;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        mListener = listener;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                CosXmlClientException error = null;
                try {
                    url = send();
                } catch (IOException e) {
                    error = new CosXmlClientException("Upload of " + mSrcPath + " failed: " + e.getMessage(), e);
                }
                report(url, error);
            }
        }, "cos upload").start();
    }

    /**
     * Posts bucket, key and the bytes (Base64) as a form; answers the stored file's address.
     */
    private String send() throws IOException {
        // The whole file is read into memory and sent, Base64-encoded, in one form POST to the
        // local endpoint, whereas the real COS SDK uploads to a cloud bucket and splits large
        // files into parts.
        String form = "bucket=" + enc(mBucket) + "&key=" + enc(mKey) + "&data="
                + enc(Base64.encodeToString(read(new File(mSrcPath)), Base64.NO_WRAP));
        HttpURLConnection conn = (HttpURLConnection) new URL(mEndpoint).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = conn.getInputStream()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        if (data == null || data.getIntValue("code") != 0) {
            throw new IOException(data == null ? body : data.getString("msg"));
        }
        JSONArray info = data.getJSONArray("info");
        return info.getJSONObject(0).getString("url");
    }

    private void report(final String url, final CosXmlClientException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CosXmlResultListener listener = mListener;
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    // Only client-side failures occur here, so the service exception is always
                    // null; the real SDK passes a CosXmlServiceException when the server rejects
                    // the request.
                    listener.onFail(mRequest, error, null);
                } else {
                    CosXmlResult result = new CosXmlResult();
                    result.accessUrl = url;
                    listener.onSuccess(mRequest, result);
                }
            }
        });
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
