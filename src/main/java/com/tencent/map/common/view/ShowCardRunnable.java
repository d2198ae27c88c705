/*
 * Delayed task from FlipCardView.setItemAt that passes the captured type and data to whichever
 * back card the owner holds when it runs.
 */
package com.tencent.map.common.view;

class ShowCardRunnable implements Runnable {
    final int cardType;
    final Object cardData;
    final FlipCardView owner;
    ShowCardRunnable(FlipCardView owner, int cardType, Object cardData) {
        this.owner = owner;
        this.cardType = cardType;
        this.cardData = cardData;
    }

    public void run() {
        owner.backCard.updateData(cardType, cardData);
    }
}
