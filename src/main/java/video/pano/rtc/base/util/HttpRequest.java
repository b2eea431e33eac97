/*
 * Sends one HTTP GET or POST on an AsyncTask and reports the outcome through Callback. Headers
 * collected by addHeader sit in a map that is applied to every request. Each get or post call
 * stores the callback and starts a new ReqTask. doInBackground returns the status code and body as
 * a Pair, where code -1 means no status was obtained. onPostExecute turns -1 into onError(-1) and
 * any other code into onResponse. close cancels the latest task and clears the headers.
 */
package video.pano.rtc.base.util;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private static final String TAG = "HttpRequest";

    /**
     * Headers persist across get and post calls until close clears them.
     */
    private final Map<String, String> mHeaders = new HashMap<>();
    private ReqTask mReqTask;
    /**
     * The inner task reads this field when it finishes. If get or post is called again first, both
     * tasks report to the newest callback.
     */
    Callback mCallback;

    public interface Callback {
        /**
         * 收到服务端回复
         * @param respCode      回复码
         * @param respText      回复内容
         */
        void onResponse(int respCode, String respText);

        /**
         * 发生错误
         * @param errCode       错误码
         */
        void onError(int errCode);
    }

    /**
     * 添加Header
     */
    public HttpRequest addHeader(String field, String value) {
        mHeaders.put(field, value);
        return this;
    }

    public boolean get(String url, Callback callback) {
        mCallback = callback;
        mReqTask = new ReqTask();
        mReqTask.execute("GET", url);
        // Always true: the real outcome arrives later through the callback.
        return true;
    }

    public boolean post(String url, String postBody, Callback callback) {
        mCallback = callback;
        mReqTask = new ReqTask();
        mReqTask.execute("POST", url, postBody);
        return true;
    }

    private class ReqTask extends AsyncTask<String, Integer, Pair<Integer, String>> {
        @Override
        protected Pair<Integer, String> doInBackground(String... args) {
            // -1 is the "no status received" marker that onPostExecute tests for.
            int respCode = -1;
            String respText = "";

            HttpURLConnection connection = null;

            try {
                URL url = new URL(args[1]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(20 * 1000);
                connection.setReadTimeout(20 * 1000);

                String postBody = "";
                // Only post passes a third argument. An empty body skips both setDoOutput and the
                // write below, so the request sends no body.
                if (args.length > 2) {
                    postBody = args[2];
                    if (!postBody.isEmpty()) {
                        connection.setDoOutput(true);
                    }
                }
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod(args[0]);
                connection.setInstanceFollowRedirects(true);

                // Request properties must be set before connect(), because HttpURLConnection
                // rejects them once connected.
                for (Map.Entry<String, String> h : mHeaders.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }

                connection.connect();

                if (!postBody.isEmpty()) {
                    DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
                    writer.write(postBody.getBytes());
                    writer.flush();
                    writer.close();
                }

                respCode = connection.getResponseCode();
                // For a status of 400 or above, getInputStream throws after respCode is already
                // set, so the caller still gets onResponse with that code and an empty text.
                respText = streamToString(connection.getInputStream());
            } catch (Exception e) {
                // Only failures before a status code arrives are logged. Failures after that only
                // leave respText as it was.
                if (respCode == -1) {
                    Log.e(TAG, "HttpRequest error: " + e.toString());
                }
            } finally {
                if (connection != null) {
                    // Runs on every path, so the connection is released even after an exception.
                    connection.disconnect();
                }
            }

            return new Pair<>(respCode, respText);
        }

        @Override
        protected void onPostExecute(Pair<Integer, String> result) {
            // onPostExecute runs on the main thread, so the callback methods run there too.
            int respCode = result.first;
            String respObj = result.second;
            if (respCode == -1) {
                mCallback.onError(-1);
            } else {
                mCallback.onResponse(respCode, respObj);
            }
        }

        /**
         * Returns null if reading fails, so onResponse can receive a null text. The bytes are
         * decoded with the platform default charset.
         */
        private String streamToString(InputStream is) {
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    bo.write(buffer, 0, bytesRead);
                }
                bo.close();
                is.close();

                byte[] bookbytes = bo.toByteArray();
                return new String(bookbytes);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return null;
        }
    }

    /**
     * 关闭连接
     */
    public void close() {
        // cancel(true) interrupts the background thread, and a cancelled AsyncTask skips
        // onPostExecute, so no callback fires afterwards.
        mReqTask.cancel(true);
        mHeaders.clear();
    }
}
