/*
 * Task that captures a fragment and the six table settings; when doWork runs, it passes them
 * unchanged to superUpdateTable.
 */
package com.brivetro.poker.table;

final class UpdateTableTask extends org.valtelor.tasks.Task {
    final EditTableFragment_ fragment;
    final Integer playersCount;
    final Integer maxBuyIn;
    final Integer minBuyIn;
    final Integer bigBlind;
    final Integer smallBlind;
    final Integer ante;

	 UpdateTableTask(EditTableFragment_ fragment, String tag, String uniqueId, Integer playersCount, Integer maxBuyIn, Integer minBuyIn, Integer bigBlind, Integer smallBlind, Integer ante) {
        super(tag, uniqueId);
		 this.fragment = fragment;
		 this.playersCount = playersCount;
		 this.maxBuyIn = maxBuyIn;
		 this.minBuyIn = minBuyIn;
		 this.bigBlind = bigBlind;
		 this.smallBlind = smallBlind;
		 this.ante = ante;
	 }

    @Override
	public final void doWork() {
        // Any Throwable, errors included, goes to the default uncaught exception handler with the
        // current thread instead of propagating out of doWork.
        try {
	        this.fragment.superUpdateTable(playersCount, maxBuyIn, minBuyIn, bigBlind, smallBlind, ante);
        } catch (Throwable t) {
	        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
