/*
 * Singleton spectator state that listens to the shared WebSocketManager and its message queue, and
 * keeps the latest Deal of a watched table. subscribe connects as SPECTATOR. Each "messages" event
 * either handles one queued message at once or, when nothing is expected, marks messages pending
 * for processPendingMessages. Only a message of the expected type is consumed, and a STATE_MESSAGE
 * replaces the deal and notifies observers with "deal". A "connected" event is passed on to its
 * own observers as "connected".
 */
package com.brivetro.poker.gameplay;

import com.brivetro.poker.api.BaseMessage;
import com.brivetro.poker.api.ChangeEvent;
import com.brivetro.poker.api.DataType;
import com.brivetro.poker.api.MessageType;
import com.brivetro.poker.api.PlayerRole;
import com.brivetro.poker.api.StateMessage;
import com.brivetro.poker.api.WebSocketManager;
import com.brivetro.poker.gameplay.jsonobjects.Deal;
import com.brivetro.poker.gameplay.jsonobjects.Table;

import java.util.Observable;
import java.util.Observer;

public final class LobbyState extends Observable implements Observer {

    /**
     * Created lazily on the first getInstance call and then shared, so every caller sees the same
     * table, deal and queue bookkeeping.
     */
    private static LobbyState instance = null;

    private WebSocketManager apiClient;
    private Deal deal;
    private Table table;
    private String authToken;
    private boolean ready;

    private boolean messagesPending;
    /**
     * UNDEFINED_MESSAGE means nothing is awaited, so update only flags messages as pending instead
     * of polling the queue.
     */
    private MessageType expectedMessage = MessageType.UNDEFINED_MESSAGE;

    private LobbyState() { }

    public static LobbyState getInstance() {
        if (instance == null) {
            instance = new LobbyState();
        }
        return instance;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public Deal getDeal() {
        return deal;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setReady(final Boolean isReady) {
        this.ready = isReady;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Needs table and authToken set. Old observers and queued messages are removed before
     * connecting, so earlier traffic never reaches this state.
     */
    public void subscribe() {
        apiClient = WebSocketManager.getInstance();
        apiClient.deleteObservers();
        apiClient.getMessageQueue().deleteObservers();
        apiClient.getMessageQueue().clear();
        apiClient.addObserver(this);
        apiClient.getMessageQueue().addObserver(this);
        apiClient.connect(table.getId(), authToken, PlayerRole.SPECTATOR);
    }

    /**
     * Only valid after subscribe, which is where apiClient is assigned; it detaches every observer
     * of the manager and the queue before disconnecting.
     */
    public void unsubscribe() {
        apiClient.getMessageQueue().deleteObservers();
        apiClient.deleteObservers();
        apiClient.disconnect();
    }

    /**
     * Drains only as many messages as were queued at the start, so later arrivals wait for another
     * notification. Messages that do not match expectedMessage are polled and dropped. Returns
     * true only when a drain ran.
     */
    public boolean processPendingMessages() {
        boolean messagesProcessed = false;
        if (messagesPending) {
            messagesPending = false;
            int messagesCount = apiClient.getMessageQueue().size();
            for (int i = 0; i < messagesCount; i++) {
                handleMessage(apiClient.getMessageQueue().poll());
            }
            messagesProcessed = true;
        }
        return messagesProcessed;
    }

    private void handleMessage(final BaseMessage gameMessage) {
        if (gameMessage != null && gameMessage.getMessageType() == expectedMessage) {
            if (gameMessage.getMessageType() == MessageType.STATE_MESSAGE) {
                deal = ((StateMessage) gameMessage).getDeal();
                setChanged();
                notifyObservers("deal");
            }
            // The pending flag is cleared only after a matching message, so a dropped message
            // leaves it unchanged.
            messagesPending = false;
        }
    }

    public void clearExpectedMessage() {
        expectedMessage = MessageType.UNDEFINED_MESSAGE;
    }

    public void expectStateMessage() {
        expectedMessage = MessageType.STATE_MESSAGE;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ChangeEvent) {
            ChangeEvent event = (ChangeEvent) data;
            switch (event.getType()) {
                case DataType.STRING:
                    final String dataString = event.getData().toString();
                    if (dataString.equalsIgnoreCase("messages")) {
                        if (expectedMessage != MessageType.UNDEFINED_MESSAGE) {
                            // Polls one message per notification; a message that does not match is
                            // removed and lost.
                            handleMessage(apiClient.getMessageQueue().poll());
                        }
                        else {
                            messagesPending = true;
                        }
                    }
                    else if (dataString.equalsIgnoreCase("connected")) {
                        // Only the manager observer is removed; the queue observer stays attached
                        // so later messages still arrive.
                        apiClient.deleteObserver(this);
                        setChanged();
                        notifyObservers("connected");
                    }
                    break;
            }
        }
    }
}
