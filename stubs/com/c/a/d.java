// Stand-in for the Faye client (Bayeux over WebSocket) that api/WebSocketManager uses; the library
// is not served anywhere. Handshake, subscribe (with the caller's ext), /meta/connect loop,
// disconnect; the WebSocket work is Java-WebSocket's. Listener calls come from the socket's own
// reader thread, a fresh thread for each connection (WebSocketManager.c() prepares a Looper on it),
// so the Handler is not used.
package com.c.a;

import android.os.Handler;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class d {
	private final URI uri;
	private final String channel;
	private f listener;
	private JSONObject ext;
	private volatile boolean closing;
	private volatile Connection connection;
	private int nextId;

	public d(Handler handler, URI uri, String channel) {
		this.uri = uri;
		this.channel = channel;
	}

	public void a(f listener) {
		this.listener = listener;
	}

	/** true: the connection is being closed on purpose and is not opened again when it drops. */
	public void a(boolean closing) {
		this.closing = closing;
	}

	/** Connects and subscribes to the channel, sending ext with the subscription. */
	public void a(JSONObject ext) {
		this.ext = ext;
		open();
	}

	/** Disconnects. */
	public void a() {
		Connection current = connection;
		connection = null;
		if (current == null)
			return;
		if (current.isOpen() && current.clientId != null)
			current.send(message("/meta/disconnect", current.clientId));
		current.close();
	}

	private void open() {
		Connection next = new Connection(uri);
		connection = next;
		next.connect();
	}

	private synchronized String message(String metaChannel, String clientId) {
		try {
			JSONObject message = new JSONObject();
			message.put("channel", metaChannel);
			message.put("id", Integer.toString(++nextId));
			if (clientId != null)
				message.put("clientId", clientId);
			if (metaChannel.equals("/meta/handshake")) {
				message.put("version", "1.0");
				message.put("supportedConnectionTypes", new JSONArray().put("websocket"));
			} else if (metaChannel.equals("/meta/connect")) {
				message.put("connectionType", "websocket");
			} else if (metaChannel.equals("/meta/subscribe")) {
				message.put("subscription", channel);
				if (ext != null)
					message.put("ext", ext);
			}
			return new JSONArray().put(message).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private final class Connection extends WebSocketClient {
		String clientId;

		Connection(URI uri) {
			super(uri);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			send(message("/meta/handshake", null));
		}

		@Override
		public void onMessage(String text) {
			try {
				JSONArray messages = text.trim().startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
				for (int i = 0; i < messages.length(); i++)
					handle(messages.getJSONObject(i));
			} catch (JSONException e) {
				close();
			}
		}

		private void handle(JSONObject message) throws JSONException {
			String from = message.optString("channel");
			boolean successful = message.optBoolean("successful");
			if (from.equals("/meta/handshake")) {
				if (!successful) {
					close();
					return;
				}
				clientId = message.getString("clientId");
				send(message("/meta/subscribe", clientId));
				send(message("/meta/connect", clientId));
			} else if (from.equals("/meta/subscribe")) {
				if (successful && listener != null)
					listener.c();
			} else if (from.equals("/meta/connect")) {
				// The server answers each connect when it times out; the next one keeps the loop going.
				if (!successful)
					close();
				else if (connection == this)
					send(message("/meta/connect", clientId));
			} else if (from.equals("/meta/disconnect")) {
				close();
			} else if (from.equals(channel) && message.has("data") && listener != null) {
				listener.a(message.getJSONObject("data"));
			}
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			if (listener != null)
				listener.d();
			if (!closing && connection == this) {
				Thread retry = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							return;
						}
						if (!closing && connection == Connection.this)
							open();
					}
				});
				retry.setDaemon(true);
				retry.start();
			}
		}

		@Override
		public void onError(Exception e) {
		}
	}
}
