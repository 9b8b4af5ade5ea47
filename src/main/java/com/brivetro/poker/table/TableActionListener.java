package com.brivetro.poker.table;

/**
 * Interface definition for a callbacks to be invoked by a table.
 */
public interface TableActionListener {
    void onLeave();

    void onSendMessage(String token);

    /**
     * confirmBet sends the chosen bet amount here as a decimal string.
     */
    void onChat(String data);

    void onFold();

    void onHandEnd(String chipsToBank);

    void onShowCards();

    void onSeatToggle(boolean sitOut);

    void onBetRange(int minBuyIn, int maxBuyIn);

    void onSitOut();
}
