/*
 * Singleton player state that connects to the shared WebSocketManager as PLAYER with the seat
 * token. It turns queued server messages into table, deal, hand, activation and email updates. As
 * in the spectator state, each "messages" event handles one queued message when a type is
 * expected, and otherwise marks messages pending for processPendingMessages. Observers receive
 * string keys: "deal", "hands", "playing", "seats", "email" and "connected". The expected type
 * shifts as messages arrive: hole cards and a successful activation switch it to state messages.
 */
package com.brivetro.poker.gameplay;

import com.brivetro.poker.api.BaseMessage;
import com.brivetro.poker.api.CancellationMessage;
import com.brivetro.poker.api.ChangeEvent;
import com.brivetro.poker.api.DataType;
import com.brivetro.poker.api.HandsMessage;
import com.brivetro.poker.api.MessageType;
import com.brivetro.poker.api.PlayerRole;
import com.brivetro.poker.api.StateMessage;
import com.brivetro.poker.api.TableMessage;
import com.brivetro.poker.api.WebSocketManager;
import com.brivetro.poker.gameplay.jsonobjects.Deal;
import com.brivetro.poker.gameplay.jsonobjects.Hand;
import com.brivetro.poker.gameplay.jsonobjects.Table;

import java.util.Observable;
import java.util.Observer;

public final class TableState extends Observable implements Observer {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static TableState instance = null;

    private WebSocketManager apiClient;
    private Table table;
    private Deal deal;
    private Hand hand;
    private String userName;
    private String userId;
    private String seatToken;
    private String authToken;
    private String email;

    /**
     * Set when messages arrive while nothing is expected; processPendingMessages consumes it, and
     * handled messages clear it.
     */
    private boolean messagesPending;
    private boolean activated = false;
    private boolean ready = false;
    /**
     * Decides which ordinary message types handleMessage applies; UNDEFINED_MESSAGE makes update
     * mark work as pending instead of polling.
     */
    private MessageType expectedMessage = MessageType.UNDEFINED_MESSAGE;

    private TableState() { }

    public static TableState getInstance() {
        if (instance == null) {
            instance = new TableState();
        }
        return instance;
    }

    public String getAuthToken() {
        return authToken;
    }
    public void setAuthToken(final String token) {
        authToken = token;
    }

    public String getSeatToken() {
        return seatToken;
    }

    public void setSeatToken(final String seatToken) {
        this.seatToken = seatToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public Hand getHand() {
        return hand;
    }

    public Deal getDeal() {
        return deal;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public void markReady() {
        this.ready = true;
    }

    public void clearExpectedMessage() {
        expectedMessage = MessageType.UNDEFINED_MESSAGE;
    }

    public void expectTableMessage() {
        expectedMessage = MessageType.TABLE_MESSAGE;
    }

    public void expectStateMessage() {
        expectedMessage = MessageType.STATE_MESSAGE;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Needs table and seatToken set. Old observers and queued messages are cleared, then it connects
     * as PLAYER using seatToken.
     */
    public void subscribe() {
        apiClient = WebSocketManager.getInstance();
        apiClient.deleteObservers();
        apiClient.getMessageQueue().deleteObservers();
        apiClient.getMessageQueue().clear();
        apiClient.addObserver(this);
        apiClient.getMessageQueue().addObserver(this);
        apiClient.connect(table.getId(), seatToken, PlayerRole.PLAYER);
    }

    /**
     * Drains only the messages queued at the start, so later arrivals wait for the next
     * notification. Returns true only when a drain ran.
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

    /**
     * A STATE_MESSAGE always updates the deal and notifies, and HANDS, ACTIVATION and CANCELLATION
     * messages are handled whatever is expected. Other types, and a state message that was not
     * expected, return early without clearing messagesPending. For example, a TABLE_MESSAGE that
     * arrives while STATE_MESSAGE is expected is dropped.
     */
    private void handleMessage(final BaseMessage gameMessage) {
        if (gameMessage != null) {
            if (gameMessage.getMessageType() == MessageType.STATE_MESSAGE) {
                deal = ((StateMessage) gameMessage).getDeal();
                setChanged();
                notifyObservers("deal");
            }

            if (gameMessage.getMessageType() == MessageType.HANDS_MESSAGE) {
                if (gameMessage.getMessageType() == MessageType.HANDS_MESSAGE) {
                    // Stores both hole cards and switches the expectation to state messages;
                    // control then falls through to the end, which clears messagesPending.
                    hand = new Hand(((HandsMessage) gameMessage).getFirstCard(),
                            ((HandsMessage) gameMessage).getSecondCard());
                    expectedMessage = MessageType.STATE_MESSAGE;
                    setChanged();
                    notifyObservers("hands");
                }
            }
            else if (gameMessage.getMessageType() != expectedMessage &&
                    gameMessage.getMessageType() != MessageType.ACTIVATION_MESSAGE &&
                    gameMessage.getMessageType() != MessageType.CANCELLATION_MESSAGE) { return; }

            if (gameMessage.getMessageType() == MessageType.ACTIVATION_MESSAGE) {
                // userId must hold a decimal integer, or Integer.valueOf throws
                // NumberFormatException. Activation counts only if the table reports this user
                // ready.
                if (table.isUserReady(Integer.valueOf(userId))) {
                    activated = true;
                    expectedMessage = MessageType.STATE_MESSAGE;
                    setChanged();
                    notifyObservers("playing");
                }
            }
            else if (gameMessage.getMessageType() == MessageType.TABLE_MESSAGE) {
                // Requires table to be set; the seats and player count from the message overwrite
                // those on the existing table object.
                table.setSeats(((TableMessage) gameMessage).getSeats());
                table.setPlayers_count(((TableMessage) gameMessage).getPlayersCount());
                expectedMessage = MessageType.TABLE_MESSAGE;
                setChanged();
                notifyObservers("seats");
            }
            else if (gameMessage.getMessageType() == MessageType.CANCELLATION_MESSAGE) {
                // A cancellation only records the email and notifies observers.
                email = ((CancellationMessage) gameMessage).getEmail();
                setChanged();
                notifyObservers("email");
            }

            messagesPending = false;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ChangeEvent) {
            ChangeEvent event = (ChangeEvent) data;
            switch (event.getType()) {
                case DataType.STRING:
                    final String dataString = event.getData().toString();
                    // Events that arrive before subscribe assigns apiClient are ignored.
                    if (apiClient != null) {
                        if (dataString.equalsIgnoreCase("messages")) {
                            if (expectedMessage != MessageType.UNDEFINED_MESSAGE) {
                                // Polls one message per notification; an ordinary message of an
                                // unexpected type is removed and lost.
                                handleMessage(apiClient.getMessageQueue().poll());
                            } else {
                                messagesPending = true;
                            }
                        }
                        else if (dataString.equalsIgnoreCase("connected")) {
                            // Only the manager observer is removed after connecting; the queue
                            // observer stays attached for messages.
                            apiClient.deleteObserver(this);
                            setChanged();
                            notifyObservers("connected");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only valid after subscribe has assigned apiClient; it removes all observers before
     * disconnecting.
     */
    public void unsubscribe() {
        apiClient.getMessageQueue().deleteObservers();
        apiClient.deleteObservers();
        apiClient.disconnect();
    }
}
