/*
 * Single shared manager that opens a socket for one table channel, parses incoming JSON into
 * messages on a MessageQueue and notifies its own observers of connection events. The overridden
 * a, c and d methods do the socket-side work, and c also starts an HTTP state fetch whose
 * StateMessage joins the same queue.
 */
package com.brivetro.poker.api;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebSocketManager extends Observable implements com.c.a.f, StateMessageListener {
    private static WebSocketManager instance = null;
    private String authToken;
    /**
     * Set by disconnect and cleared by connect, so d can tell a requested close from a drop.
     */
    private boolean closing;
    private StateRequestTask httpTask;
    private MessageQueue messageQueue;
    /**
     * Starts true, so the very first c call also emits reconnected and fetches state.
     */
    private boolean reconnecting;
    private com.c.a.d socket;
    private String tableId;
    private int userType;
    private boolean hasConnected = false;

    private WebSocketManager() {
        this.reconnecting = true;
        this.messageQueue = new MessageQueue();
    }

    /**
     * Created on first call and reused, so the queue and flags persist across connect and
     * disconnect cycles.
     */
    public static WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * Stores the table, token and user type for later state fetches, and builds the channel
     * /table/<tableId>/<token> for the new socket.
     */
    public final void connect(String tableId, String token, int userType) {
        this.tableId = tableId;
        this.authToken = token;
        this.userType = userType;
        this.closing = false;
        URI endpointUri = URI.create("ws://play.cardroom.example:1234/faye");
        String channel = String.format("/table/%s/%s", this.tableId, token);
        JSONObject subscription = new JSONObject();
        try {
            subscription.put("authToken", this.authToken);
        } catch (JSONException ignored) {
        }
        this.socket = new com.c.a.d(new Handler(), endpointUri, channel);
        this.socket.a(this);
        this.socket.a(false);
        this.socket.a(subscription);
    }

    /**
     * Sets closing first so that a later d clears the socket reference instead of marking a
     * reconnect.
     */
    public final void disconnect() {
        this.closing = true;
        if (this.socket != null) {
            this.socket.a(true);
            this.socket.a();
        }
    }

    // On every connection after the first, the current game state is fetched again over HTTP.
    @Override
    public final void c() {
        setChanged();
        notifyObservers(new ChangeEvent(DataType.STRING, "connected"));
        // On the first call reconnecting is still true from the constructor, and later calls set
        // it here, so every call with a token fetches state.
        if (this.hasConnected) {
            this.reconnecting = true;
        }
        if (this.reconnecting) {
            this.reconnecting = false;
            setChanged();
            notifyObservers(new ChangeEvent(DataType.STRING, "reconnected"));
            if (this.authToken != null) {
                Looper.prepare();
                this.httpTask = new StateRequestTask();
                this.httpTask.setListener(this);
                // SPECTATOR selects one endpoint and any other user type the other. The token is
                // the second parameter.
                this.httpTask.execute(
                        this.userType == PlayerRole.SPECTATOR ? "http://play.cardroom.example/api/game/v1/watchers"
                                : "http://play.cardroom.example/api/game/v1",
                        this.authToken
                );
            }
        }
        if (!this.hasConnected) {
            this.hasConnected = true;
        }
    }

    @Override
    public final void d() {
        // A drop outside disconnect marks reconnecting, so the next c call emits reconnected.
        if (!this.closing) {
            this.reconnecting = true;
        } else {
            this.socket = null;
        }
    }

    @Override
    public final void a(JSONObject data) {
        try {
            // An unknown action yields null from the parser, and that null is queued. A
            // JSONException is only printed.
            BaseMessage message = MessageParser.parse(this.getClass().getPackage().getName(), data);
            this.messageQueue.enqueue(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStateMessage(StateMessage message) {
        message.setMessageType(MessageType.STATE_MESSAGE);
        this.messageQueue.enqueue(message);
    }

    public final MessageQueue getMessageQueue() {
        return this.messageQueue;
    }
}
