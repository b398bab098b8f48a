/*
 * Part of the backend stand-in (see LiveBackend.java): the live room's WebSocket server. A client
 * joins the room named by the last segment of its path (/websocket/<courseId>).
 */
package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class LiveRoom extends WebSocketServer {
    private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();

    public LiveRoom(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    private static String roomOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String room = roomOf(handshake.getResourceDescriptor());
        conn.setAttachment(room);
        rooms.computeIfAbsent(room, k -> new CopyOnWriteArraySet<>()).add(conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Set<WebSocket> members = rooms.get((String) conn.getAttachment());
        if (members != null) members.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    /** How many clients are in the room. */
    public int members(String room) {
        Set<WebSocket> members = rooms.get(room);
        return members == null ? 0 : members.size();
    }

    public void broadcast(String room, String message) {
        Set<WebSocket> members = rooms.get(room);
        if (members == null) return;
        for (WebSocket conn : members) {
            if (conn.isOpen()) conn.send(message);
        }
    }
}
