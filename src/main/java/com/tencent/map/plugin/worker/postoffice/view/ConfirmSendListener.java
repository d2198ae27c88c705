/*
 * Handles the confirm dialog for a card's audio. Sure stops recording or playback, deletes the
 * card's audio through the post manager and redraws the audio buttons, in that order; Cancel does
 * nothing.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import com.tencent.map.common.view.ConfirmDialog;

class ConfirmSendListener implements ConfirmDialog.IDialogListener {
    final PostOfficeSendState.PostCardView owner;

    ConfirmSendListener(PostOfficeSendState.PostCardView postCardView) {
        this.owner = postCardView;
    }

    @Override
    public void onSure() {
        this.owner.stopRecordingAndPlay();
        this.owner.outer.postManager.deleteAudio(this.owner.cardId);
        this.owner.refreshAudioButtons();
    }

    @Override
    public void onCancel() {
    }
}
