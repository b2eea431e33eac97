// Stand-in for the app's live room server (not part of this project): keeps rooms on a loopback
// port and relays each message, one JSON object a line, back to its sender first and then to every
// other member of the sender's room. The first line of a connection joins a room
// ({"_method_":"join","liveuid","stream","uid","uname"}); joining and leaving are told to the
// others as "enter" (action 0) and "disconnect".
package standin.room;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomServer {

    private static RoomServer sInstance;

    private final ServerSocket mServer;
    private final Map<String, List<Member>> mRooms = new ConcurrentHashMap<>();

    private RoomServer(ServerSocket server) {
        mServer = server;
    }

    /**
     * The server of this process, started on first use on a free loopback port.
     */
    public static synchronized RoomServer get() {
        if (sInstance == null || sInstance.mServer.isClosed()) {
            try {
                ServerSocket server = new ServerSocket();
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                sInstance = new RoomServer(server);
                sInstance.startAccepting();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    /** host:port the app's socket connects to */
    public String address() {
        return mServer.getInetAddress().getHostAddress() + ":" + mServer.getLocalPort();
    }

    public static String roomKey(String liveUid, String stream) {
        return liveUid + "_" + stream;
    }

    /** the number of connections in the room */
    public int size(String room) {
        List<Member> members = mRooms.get(room);
        return members == null ? 0 : members.size();
    }

    /** sends a message from the room's server to every member */
    public void broadcast(String room, JSONObject message) {
        relay(room, null, message.toJSONString());
    }

    private void startAccepting() {
        Thread t = new Thread(() -> {
            while (!mServer.isClosed()) {
                try {
                    Socket socket = mServer.accept();
                    Thread reader = new Thread(() -> serve(socket), "room member");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "room server");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket) {
        Member member = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (member == null) {
                    JSONObject join = JSON.parseObject(line);
                    if (join == null || !"join".equals(join.getString("_method_"))) {
                        break;
                    }
                    member = new Member(socket, roomKey(join.getString("liveuid"), join.getString("stream")), join.getString("uid"));
                    mRooms.computeIfAbsent(member.room, k -> new CopyOnWriteArrayList<>()).add(member);
                    JSONObject enter = new JSONObject();
                    enter.put("_method_", "enter");
                    enter.put("action", 0);
                    enter.put("uid", member.uid);
                    enter.put("uname", join.getString("uname"));
                    relay(member.room, member, enter.toJSONString());
                } else {
                    // the sender shows its own message when it comes back, before the others have it
                    member.send(line);
                    relay(member.room, member, line);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (member != null) {
                mRooms.get(member.room).remove(member);
                JSONObject leave = new JSONObject();
                leave.put("_method_", "disconnect");
                leave.put("uid", member.uid);
                relay(member.room, member, leave.toJSONString());
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void relay(String room, Member from, String line) {
        List<Member> members = mRooms.get(room);
        if (members == null) {
            return;
        }
        for (Member m : new ArrayList<>(members)) {
            if (m != from) {
                m.send(line);
            }
        }
    }

    private static final class Member {
        final Socket socket;
        final String room;
        final String uid;

        Member(Socket socket, String room, String uid) {
            this.socket = socket;
            this.room = room;
            this.uid = uid;
        }

        synchronized void send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }
}
