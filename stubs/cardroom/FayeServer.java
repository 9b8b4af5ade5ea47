// The game server stand-in's Faye endpoint (ws://play.cardroom.example:1234/faye): Bayeux over
// WebSocket with handshake, subscribe (to /table/<id>/<token>, allowed for the holder of that seat or
// watcher token, sent as ext.authToken), connect (answered when it times out), disconnect, and the
// messages GameServer publishes.
package cardroom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class FayeServer extends WebSocketServer {
	private static final long CONNECT_TIMEOUT = 30000;

	private final Map<String, Set<WebSocket>> subscribers = new ConcurrentHashMap<>();
	private final Map<WebSocket, ScheduledFuture<?>> heldConnects = new ConcurrentHashMap<>();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "faye-connect-timer");
		thread.setDaemon(true);
		return thread;
	});
	private final AtomicLong lastId = new AtomicLong();
	private final CountDownLatch started = new CountDownLatch(1);
	private volatile Exception failure;

	FayeServer(InetSocketAddress address) {
		super(address);
		setReuseAddr(true);
		setDaemon(true);
	}

	/** Starts listening and waits until the port is bound. */
	void open() {
		start();
		try {
			started.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure != null)
			throw new UncheckedIOException(new IOException("Faye endpoint did not start", failure));
	}

	void close() {
		timer.shutdownNow();
		try {
			stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		if (!handshake.getResourceDescriptor().startsWith("/faye"))
			conn.close(CloseFrame.POLICY_VALIDATION, "Faye is served at /faye");
	}

	@Override
	public void onMessage(WebSocket conn, String text) {
		JsonElement parsed;
		try {
			parsed = JsonParser.parseString(text);
		} catch (RuntimeException e) {
			conn.close(CloseFrame.REFUSE, "Not JSON");
			return;
		}
		JsonArray messages = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
		if (parsed.isJsonObject())
			messages.add(parsed);
		for (JsonElement element : messages)
			if (element.isJsonObject())
				handle(conn, element.getAsJsonObject());
	}

	private void handle(WebSocket conn, JsonObject message) {
		String channel = message.has("channel") ? message.get("channel").getAsString() : "";
		JsonObject reply = new JsonObject();
		reply.addProperty("channel", channel);
		if (message.has("id"))
			reply.add("id", message.get("id"));
		String clientId = conn.getAttachment();
		if (channel.equals("/meta/handshake")) {
			clientId = Long.toString(lastId.incrementAndGet(), 36) + Long.toHexString(System.nanoTime());
			conn.setAttachment(clientId);
			reply.addProperty("version", "1.0");
			reply.add("supportedConnectionTypes", GameServer.GSON.toJsonTree(Collections.singletonList("websocket")));
			reply.addProperty("clientId", clientId);
			reply.addProperty("successful", true);
			send(conn, reply);
			return;
		}
		boolean known = clientId != null && message.has("clientId") && clientId.equals(message.get("clientId").getAsString());
		reply.addProperty("clientId", known ? clientId : null);
		if (!known) {
			reply.addProperty("successful", false);
			reply.addProperty("error", "401::Unknown client");
			reply.add("advice", GameServer.GSON.toJsonTree(GameServer.map("reconnect", "handshake", "interval", 0)));
			send(conn, reply);
		} else if (channel.equals("/meta/connect")) {
			// Held until it times out: the long-poll of Bayeux, over the socket.
			reply.addProperty("successful", true);
			reply.add("advice", GameServer.GSON.toJsonTree(GameServer.map("reconnect", "retry", "interval", 0, "timeout", CONNECT_TIMEOUT)));
			ScheduledFuture<?> previous = heldConnects.put(conn, timer.schedule(() -> send(conn, reply), CONNECT_TIMEOUT, TimeUnit.MILLISECONDS));
			if (previous != null)
				previous.cancel(false);
		} else if (channel.equals("/meta/subscribe")) {
			String subscription = message.has("subscription") ? message.get("subscription").getAsString() : "";
			JsonObject ext = message.has("ext") && message.get("ext").isJsonObject() ? message.getAsJsonObject("ext") : new JsonObject();
			String authToken = ext.has("authToken") ? ext.get("authToken").getAsString() : null;
			boolean allowed = GameServer.maySubscribe(subscription, authToken);
			if (allowed)
				subscribers.computeIfAbsent(subscription, key -> ConcurrentHashMap.newKeySet()).add(conn);
			reply.addProperty("subscription", subscription);
			reply.addProperty("successful", allowed);
			if (!allowed)
				reply.addProperty("error", "403:" + subscription + ":Forbidden channel");
			send(conn, reply);
		} else if (channel.equals("/meta/disconnect")) {
			reply.addProperty("successful", true);
			send(conn, reply);
			conn.close();
		} else {
			// /meta/unsubscribe also lands here in this stub and is refused as a publish, whereas
			// Bayeux defines it as a meta channel that the server answers and that removes the
			// subscription.
			reply.addProperty("successful", false);
			reply.addProperty("error", "403:" + channel + ":Publishing is not allowed");
			send(conn, reply);
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		ScheduledFuture<?> held = heldConnects.remove(conn);
		if (held != null)
			held.cancel(false);
		for (Set<WebSocket> connections : subscribers.values())
			connections.remove(conn);
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		if (conn == null) {
			failure = e;
			started.countDown();
		}
	}

	/** Sends data on channel to every subscriber of it. */
	void publish(String channel, Object data) {
		JsonObject message = new JsonObject();
		message.addProperty("channel", channel);
		message.addProperty("id", Long.toString(lastId.incrementAndGet(), 36));
		message.add("data", GameServer.GSON.toJsonTree(data));
		for (WebSocket conn : subscribers.getOrDefault(channel, Collections.emptySet()))
			send(conn, message);
	}

	private void send(WebSocket conn, JsonObject message) {
		JsonArray batch = new JsonArray();
		batch.add(message);
		try {
			conn.send(batch.toString());
			flushLater(conn);
		} catch (WebsocketNotConnectedException e) {
			// Gone meanwhile: onClose drops it.
		}
	}

	/**
	 * Java-WebSocket's selector thread, when it has just emptied a connection's queue, sets the
	 * connection back to read-only and can so drop the write that another thread queued meanwhile:
	 * the message would wait for the client's next frame. Asks again until the queue is empty.
	 */
	private void flushLater(WebSocket conn) {
		timer.schedule(() -> {
			if (conn.isOpen() && conn.hasBufferedData()) {
				onWriteDemand(conn);
				flushLater(conn);
			}
		}, 20, TimeUnit.MILLISECONDS);
	}
}
