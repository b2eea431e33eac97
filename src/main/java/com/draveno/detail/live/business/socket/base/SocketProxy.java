/*
 * Owns the room's connection and routes what it receives. connect starts a reader thread, and
 * every received line is posted to the main thread, parsed, passed to the chat or system manager
 * when its method matches, then always to the subclass's handle. Sending goes through the
 * ILiveSocket shared with the managers, which queues writes on one sender thread. release closes
 * the socket, drops the managers and clears the listener; managers are created lazily, so none
 * exists until first needed.
 */
package com.draveno.detail.live.business.socket.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.LiveInfo;
import com.draveno.common.bean.UserBean;
import com.draveno.detail.live.bean.SocketSendBean;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;
import com.draveno.detail.live.business.socket.base.mannger.SystemMessageMannger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The room's long connection: one JSON message a line over a socket to the chat server. The first
 * line joins the room of the live (teacher, stream and room number); every line that comes back
 * is a message of the room, dispatched on the main thread: chat and system messages here, the rest
 * by method to the subclass.
 */
public abstract class SocketProxy<T extends BaseSocketMessageLisnerImpl> {

    protected T mSocketMessageListner;
    protected ILiveSocket mILiveSocket;
    protected ChatMannger mChatMannger;
    private SystemMessageMannger mSystemMessageMannger;
    /**
     * Bound to the main looper, so every listener callback and message dispatch runs on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SocketProxy(String socketUrl, T socketMessageListner, LiveInfo liveInfo) {
        mSocketMessageListner = socketMessageListner;
        // The socket is created but not opened; a send made before the connection is up is written
        // nowhere, since write finds no socket.
        mILiveSocket = new LineSocket(socketUrl, liveInfo);
    }

    public void connect() {
        if (mILiveSocket != null) {
            mILiveSocket.connect();
        }
    }

    protected abstract void handle(String method, JSONObject jsonObject);

    public ChatMannger getChatMannger() {
        if (mChatMannger == null) {
            mChatMannger = new ChatMannger(mILiveSocket, mSocketMessageListner);
        }
        return mChatMannger;
    }

    private SystemMessageMannger getSystemMessageMannger() {
        if (mSystemMessageMannger == null) {
            mSystemMessageMannger = new SystemMessageMannger(mILiveSocket, mSocketMessageListner);
        }
        return mSystemMessageMannger;
    }

    /**
     * Runs on the main thread. Lines that are not JSON objects or lack a non-empty _method_ are
     * dropped silently.
     */
    private void onMessage(String line) {
        if (mSocketMessageListner == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(line);
        } catch (Exception e) {
            return;
        }
        String method = jsonObject == null ? null : jsonObject.getString("_method_");
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // e.g. a line with _method_ "SendMsg" goes to the chat manager and then to handle with
        // "SendMsg"; an unknown method reaches only handle.
        switch (method) {
            case "SendMsg":
            case "SystemNot":
                getChatMannger().handle(jsonObject);
                break;
            case "enter":
            case "StartEndLive":
                getSystemMessageMannger().handle(jsonObject);
                break;
        }
        handle(method, jsonObject);
    }

    public void release() {
        if (mILiveSocket != null) {
            // The close is queued on the sender thread, so it completes after release returns.
            mILiveSocket.disConnect();
        }
        if (mChatMannger != null) {
            mChatMannger.release();
            mChatMannger = null;
        }
        if (mSystemMessageMannger != null) {
            mSystemMessageMannger.release();
            mSystemMessageMannger = null;
        }
        if (mSocketMessageListner != null) {
            mSocketMessageListner.clear();
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * The connection itself: reads on its own thread, writes on a single sender thread.
     */
    private class LineSocket implements ILiveSocket {
        private final String mUrl;
        private final LiveInfo mLiveInfo;
        /**
         * One thread for all sends, so messages leave in the order send was called.
         */
        private final ExecutorService mSender = Executors.newSingleThreadExecutor();
        /**
         * Volatile: set by the reader thread, read by the sender thread and by disConnect.
         */
        private volatile Socket mSocket;
        /**
         * Once true it stays true; send refuses new messages, and the end-of-stream and failure
         * callbacks are suppressed.
         */
        private volatile boolean mClosed;

        LineSocket(String url, LiveInfo liveInfo) {
            mUrl = url;
            mLiveInfo = liveInfo;
        }

        @Override
        public void connect() {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    read();
                }
            }, "live-socket");
            thread.setDaemon(true);
            thread.start();
        }

        private void read() {
            try {
                URI uri = URI.create(mUrl.contains("://") ? mUrl : "tcp://" + mUrl);
                Socket socket = new Socket();
                // Gives up after ten seconds of connecting, which also lands in the catch.
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 10000);
                mSocket = socket;
                // disConnect may have run while connecting, when mSocket was still null; this
                // closes the socket it could not reach.
                if (mClosed) {
                    socket.close();
                    return;
                }
                // Written from this reader thread, ahead of the onConnect(true) callback.
                write(joinMessage());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocketMessageListner != null) {
                            mSocketMessageListner.onConnect(true);
                        }
                    }
                });
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                // Blocks until a line arrives; null means the server closed the stream.
                while ((line = reader.readLine()) != null) {
                    final String message = line;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onMessage(message);
                        }
                    });
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Not reported after disConnect.
                        if (mSocketMessageListner != null && !mClosed) {
                            mSocketMessageListner.onDisConnect();
                        }
                    }
                });
            } catch (Exception e) {
                // Covers a failed connect, a bad URL and a socket closed while reading; after
                // disConnect the last case stays silent.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocketMessageListner != null && !mClosed) {
                            mSocketMessageListner.onConnect(false);
                        }
                    }
                });
            }
        }

        private String joinMessage() {
            // With no LiveInfo, liveuid and stream are null and roomid is 0.
            SocketSendBean join = new SocketSendBean()
                    .param("_method_", "join")
                    .param("liveuid", mLiveInfo == null ? null : mLiveInfo.getLiveUid())
                    .param("stream", mLiveInfo == null ? null : mLiveInfo.getSteam())
                    .param("roomid", mLiveInfo == null ? 0 : mLiveInfo.getRoomId())
                    .param("token", CommonAppConfig.getToken());
            UserBean user = CommonAppConfig.getUserBean();
            if (user != null) {
                // Without a UserBean only the uid is added.
                join.param(user);
            } else {
                join.param("uid", CommonAppConfig.getUid());
            }
            return join.toString();
        }

        private void write(String line) throws IOException {
            // Reads the volatile once, so the check and the write use the same socket.
            Socket socket = mSocket;
            if (socket == null) {
                return;
            }
            OutputStream out = socket.getOutputStream();
            // Locks the LineSocket so the join line and a queued send never interleave bytes.
            synchronized (this) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }

        @Override
        public void disConnect() {
            // Set before queuing the close, so send rejects new messages at once.
            mClosed = true;
            mSender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mSocket != null) {
                            mSocket.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            });
            // Lets the queued close and earlier sends finish, then the thread ends; the executor
            // accepts no more work.
            mSender.shutdown();
        }

        @Override
        public void send(SocketSendBean bean) {
            // Dropped once closed; the string is built here, on the caller's thread.
            if (mClosed || bean == null) {
                return;
            }
            final String line = bean.toString();
            mSender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failed write is dropped without any callback.
                        write(line);
                    } catch (IOException ignored) {
                    }
                }
            });
        }
    }
}
