package com.brivetro.poker.table;

/**
 * Interface definition for a callbacks to be invoked by a table.
 */
public interface TableActionListener {
    void onCall();

    void onShowInfo(String watchToken);

    /**
     * confirmBet sends the chosen bet amount here as a decimal string.
     */
    void onRaise(String amount);

    void onFold();

    void onExit(String chips);

    void onEditTable();

    void onPlayerActive(boolean isActive);

    void onBuyChips(int minBuyIn, int maxBuyIn);

    void onNextHand();
}
