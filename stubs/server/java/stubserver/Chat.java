// Stand-in backend server for tests and runs: the order chat (connect REST API and chat socket).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Order chats: one session an order, between the user who ordered and the order's peer (rider,
 * restaurant ...). {@link #openOrderChat} starts one; the app reads it through
 * {@code GET v1/connect/status/{order}} (session, peer, history newest first) and talks on the
 * socket {@code v1/connect/ws/{session}}: a message the user sends is stored (it comes back in the
 * history and in {@link #messages}), one the peer sends ({@link #peerSays}) is stored and pushed to
 * the user's open sockets. A ride's chat answers its ride type ({@link #setRideType}), every chat the
 * quick replies of {@link #setSuggestions}. Each user keeps quick-reply presets
 * ({@code v1/connect/preset}) and uploads voice messages into a session ({@code v1/connect/{session}/file}),
 * read back through {@code GET v1/connect/{session}/file/{id}}.
 */
public final class Chat {

    /** The app reads the chat API's base URL and the socket's base URL from these settings. */
    public static final String API_URL_PROPERTY = "ixdenix.chat.api.url";
    public static final String SOCKET_URL_PROPERTY = "ixdenix.chat.socket.url";

    /** Seconds between the app's pings, and how long it waits for a pong. */
    private static final int PING_INTERVAL = 3;
    private static final int PONG_WAIT = 300;
    private static final int PEER_ID_BASE = 9000;

    /** One message of a session; user is the sender's id; a voice message has its file's id and length. */
    public static final class Message {
        public final long user;
        public final String text;
        public final long timestamp;
        String voiceId;
        long voiceSeconds;
        byte[] voice;

        Message(long user, String text, long timestamp) {
            this.user = user;
            this.text = text;
            this.timestamp = timestamp;
        }
    }

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final String orderId;
        final String serviceType;
        final String phone;
        final int peerId;
        final String peerName;
        final String peerPhone;
        String status = "active";
        Integer rideType;
        final List<String> suggestions = new ArrayList<>();
        long lastRead;
        final List<Message> messages = new ArrayList<>();
        final List<WebSocket> sockets = new ArrayList<>();
        volatile CountDownLatch uploadHold;

        Session(String orderId, String serviceType, String phone, int peerId, String peerName, String peerPhone) {
            this.orderId = orderId;
            this.serviceType = serviceType;
            this.phone = phone;
            this.peerId = peerId;
            this.peerName = peerName;
            this.peerPhone = peerPhone;
        }
    }

    private final Users users;
    private final Map<String, Session> byOrder = new HashMap<>();
    private final Map<String, Session> byId = new HashMap<>();
    /** Each user's presets by national phone number: {id, message, user_id}. */
    private final Map<String, List<JsonObject>> presets = new HashMap<>();
    private long nextPresetId = 1;

    Chat(Users users) {
        this.users = users;
    }

    /** Opens the chat of an order of the user with this phone number; the peer is the other side. */
    public synchronized Chat openOrderChat(String phone, String orderId, String serviceType, String peerName,
                                           String peerPhone) {
        Session session = new Session(orderId, serviceType, Users.normalize(phone), PEER_ID_BASE + byOrder.size(),
                peerName, peerPhone);
        byOrder.put(orderId, session);
        byId.put(session.id, session);
        return this;
    }

    /** The ride type of a ride's chat (1 bike, 2 car, 6 CNG ...). */
    public synchronized Chat setRideType(String orderId, int rideType) {
        byOrder.get(orderId).rideType = rideType;
        return this;
    }

    /** The quick replies the chat offers the user. */
    public synchronized Chat setSuggestions(String orderId, String... tags) {
        byOrder.get(orderId).suggestions.addAll(List.of(tags));
        return this;
    }

    /** The user's presets' texts, oldest first. */
    public synchronized List<String> presets(String phone) {
        List<String> texts = new ArrayList<>();
        for (JsonObject preset : presets.getOrDefault(Users.normalize(phone), new ArrayList<>())) {
            texts.add(preset.get("message").getAsString());
        }
        return texts;
    }

    /** A preset of the user, as if saved from the app. */
    public synchronized Chat addPreset(String phone, String text) {
        JsonObject preset = new JsonObject();
        preset.addProperty("id", nextPresetId++);
        preset.addProperty("message", text);
        preset.addProperty("user_id", users.get(Users.normalize(phone)) == null ? 0 : users.get(Users.normalize(phone)).id);
        presets.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(preset);
        return this;
    }

    /**
     * v1/connect/preset: GET the caller's presets (a plain list), POST {"message"} saves one and
     * answers it, PATCH ?id= {"message"} edits one, DELETE ?id= removes one; 404 for another's id.
     */
    synchronized MockResponse preset(String bearer, String method, okhttp3.HttpUrl url, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<JsonObject> own = presets.computeIfAbsent(Users.normalize(user.phone), k -> new ArrayList<>());
        if (method.equals("GET")) {
            JsonArray list = new JsonArray();
            own.forEach(list::add);
            return StubServer.json(200, list);
        }
        String text = body == null ? null : StubServer.string(body, "message");
        if (method.equals("POST")) {
            if (text == null || text.isBlank()) return StubServer.error(422, 1103, "invalid_message", "Write the message.");
            addPreset(user.phone, text);
            return StubServer.json(200, own.get(own.size() - 1));
        }
        JsonObject found = null;
        for (JsonObject preset : own) {
            if (preset.get("id").getAsString().equals(url.queryParameter("id"))) found = preset;
        }
        if (found == null) return StubServer.error(404, 6001, "not_found", "No such preset.");
        if (method.equals("DELETE")) {
            own.remove(found);
        } else {
            if (text == null || text.isBlank()) return StubServer.error(422, 1103, "invalid_message", "Write the message.");
            found.addProperty("message", text);
        }
        return StubServer.json(200, new JsonObject());
    }

    /** Each voice upload of an order's chat is stored, and answered once the latch is counted down (10 s at most). */
    public synchronized Chat holdUploads(String orderId, CountDownLatch release) {
        byOrder.get(orderId).uploadHold = release;
        return this;
    }

    /** An upload's answer, given once its session's hold (if any) is released; the wait holds no lock. */
    MockResponse heldUpload(String bearer, String sessionId, okhttp3.mockwebserver.RecordedRequest request) {
        MockResponse answer = upload(bearer, sessionId, request);
        Session session;
        synchronized (this) {
            session = byId.get(sessionId);
        }
        try {
            if (session != null && session.uploadHold != null) session.uploadHold.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer;
    }

    /**
     * POST v1/connect/{session}/file?device= (multipart: "duration" in seconds, "file"): the caller's
     * voice message, stored in the open session; {"url": its file id}.
     */
    synchronized MockResponse upload(String bearer, String sessionId, okhttp3.mockwebserver.RecordedRequest request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Session session = byId.get(sessionId);
        if (session == null || !"active".equals(session.status) || !session.phone.equals(Users.normalize(user.phone))) {
            return StubServer.error(404, 4040, "not_found", "No open chat session.");
        }
        long seconds = 0;
        byte[] voice = null;
        String type = request.getHeader("Content-Type");
        try (okhttp3.MultipartReader reader = new okhttp3.MultipartReader(request.getBody(),
                type.substring(type.indexOf("boundary=") + 9))) {
            for (okhttp3.MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                String disposition = part.headers().get("Content-Disposition");
                byte[] content = part.body().readByteArray();
                if (disposition.contains("name=\"duration\"")) seconds = Long.parseLong(new String(content).trim());
                if (disposition.contains("name=\"file\"")) voice = content;
            }
        } catch (java.io.IOException | RuntimeException e) {
            return StubServer.error(422, 4220, "invalid_file", "The voice message could not be read.");
        }
        if (voice == null) return StubServer.error(422, 4220, "invalid_file", "The voice message is missing.");
        Message message = new Message(user.id, null, System.currentTimeMillis());
        message.voiceId = "voice-" + session.messages.size() + "-" + message.timestamp;
        message.voiceSeconds = seconds;
        message.voice = voice;
        session.messages.add(message);
        JsonObject body = new JsonObject();
        body.addProperty("url", message.voiceId);
        return StubServer.json(200, body);
    }

    /**
     * GET v1/connect/{session}/file/{id}: where a voice message of the caller's session plays from,
     * {"url"}; that URL (the same path and "/audio", no token) answers the uploaded bytes.
     */
    synchronized MockResponse file(String bearer, String sessionId, String voiceId, boolean audio, String baseUrl) {
        Users.User user = users.userForAccessToken(bearer);
        if (!audio && user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Session session = byId.get(sessionId);
        Message found = null;
        if (session != null && (audio || session.phone.equals(Users.normalize(user.phone)))) {
            for (Message message : session.messages) {
                if (voiceId.equals(message.voiceId)) found = message;
            }
        }
        if (found == null) return StubServer.error(404, 4040, "not_found", "No such voice message.");
        if (audio) return new MockResponse().setHeader("Content-Type", "audio/aac").setBody(new okio.Buffer().write(found.voice));
        JsonObject body = new JsonObject();
        body.addProperty("url", baseUrl + "v1/connect/" + sessionId + "/file/" + voiceId + "/audio");
        return StubServer.json(200, body);
    }

    /** Ends an order's chat: the app shows it closed and the socket takes no more messages. */
    public synchronized Chat close(String orderId) {
        Session session = byOrder.get(orderId);
        if (session != null) session.status = "close";
        return this;
    }

    /** The peer writes in an order's chat: stored, and pushed to the user's open sockets. */
    public synchronized Chat peerSays(String orderId, String text) {
        Session session = byOrder.get(orderId);
        Message message = new Message(session.peerId, text, System.currentTimeMillis());
        session.messages.add(message);
        JsonObject chat = new JsonObject();
        chat.addProperty("message", text);
        JsonObject event = new JsonObject();
        event.addProperty("category", "chat");
        event.addProperty("type", "message");
        event.addProperty("user_id", String.valueOf(session.peerId));
        event.addProperty("server_time", message.timestamp);
        event.add("chat", chat);
        for (WebSocket socket : session.sockets) {
            socket.send(StubServer.GSON.toJson(event));
        }
        return this;
    }

    /** The texts of an order's chat, oldest first, each as "user: text" or "peer: text". */
    public synchronized List<String> messages(String orderId) {
        List<String> texts = new ArrayList<>();
        Session session = byOrder.get(orderId);
        if (session == null) return texts;
        for (Message message : session.messages) {
            texts.add((message.user == session.peerId ? "peer: " : "user: ")
                    + (message.voiceId == null ? message.text : "voice " + message.voiceId));
        }
        return texts;
    }

    /** How many sockets of an order's chat are open. */
    public synchronized int openSockets(String orderId) {
        Session session = byOrder.get(orderId);
        return session == null ? 0 : session.sockets.size();
    }

    /** GET v1/connect/status/{order}: the session, its peer and its history (newest first). */
    synchronized MockResponse status(String bearer, String orderId) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Session session = byOrder.get(orderId);
        if (session == null || !session.phone.equals(Users.normalize(user.phone))) {
            return StubServer.error(404, 4040, "not_found", "No chat for this order.");
        }
        JsonArray history = new JsonArray();
        for (int i = session.messages.size() - 1; i >= 0; i--) {
            Message message = session.messages.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("message", message.text);
            item.addProperty("timestamp", message.timestamp);
            item.addProperty("user", message.user);
            item.addProperty("type", message.voiceId == null ? "message" : "audio");
            if (message.voiceId != null) {
                JsonObject audio = new JsonObject();
                audio.addProperty("id", message.voiceId);
                audio.addProperty("duration", message.voiceSeconds);
                item.add("audio", audio);
            }
            history.add(item);
        }
        JsonObject peer = new JsonObject();
        peer.addProperty("id", session.peerId);
        peer.addProperty("name", session.peerName);
        peer.addProperty("type", "food".equals(session.serviceType) ? "foodman" : "driver");
        peer.addProperty("number", session.peerPhone);
        peer.addProperty("profile_pic", "/riders/" + session.peerId + ".png");
        JsonObject suggestion = new JsonObject();
        JsonArray tags = new JsonArray();
        session.suggestions.forEach(tags::add);
        suggestion.add("message", tags);
        JsonArray empty = new JsonArray();
        empty.add("Say hello");
        empty.add("Messages you send appear here");
        suggestion.add("empty", empty);
        JsonObject body = new JsonObject();
        body.addProperty("status", session.status);
        body.addProperty("service_type", session.serviceType);
        if (session.rideType != null) body.addProperty("ride_type", session.rideType);
        body.addProperty("session_id", session.id);
        body.addProperty("user_id", user.id);
        body.add("chat_history", history);
        body.addProperty("last_seen", session.lastRead);
        body.add("peer_user", peer);
        body.addProperty("ping_interval", PING_INTERVAL);
        body.addProperty("pong_wait", PONG_WAIT);
        body.add("suggestion", suggestion);
        if ("food".equals(session.serviceType)) body.addProperty("food_order_id", session.orderId);
        body.addProperty("voice_message_enabled", true);
        return StubServer.json(200, body);
    }

    /** GET v1/connect/ws/{session}: the chat socket of an open session of the caller. */
    synchronized MockResponse socket(String bearer, String sessionId) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Session session = byId.get(sessionId);
        if (session == null || !"active".equals(session.status)) {
            return StubServer.error(404, 4040, "not_found", "No open chat session.");
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (Chat.this) {
                    session.sockets.add(webSocket);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received(session, user.id, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (Chat.this) {
                    session.sockets.remove(webSocket);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (Chat.this) {
                    session.sockets.remove(webSocket);
                }
            }
        });
    }

    /** A frame from the user's socket: a chat message is stored; last_read marks the peer's messages read. */
    private synchronized void received(Session session, long userId, String text) {
        JsonObject event;
        try {
            event = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!"chat".equals(StubServer.string(event, "category")) || !"active".equals(session.status)) return;
        String type = StubServer.string(event, "type");
        if ("message".equals(type) && event.has("chat")) {
            String message = StubServer.string(event.getAsJsonObject("chat"), "message");
            if (message != null) session.messages.add(new Message(userId, message, System.currentTimeMillis()));
        } else if ("last_read".equals(type)) {
            session.lastRead = System.currentTimeMillis();
        }
    }
}
