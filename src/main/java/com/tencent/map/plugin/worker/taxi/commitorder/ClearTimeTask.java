/*
 * Clears the CommitOrderView's appointment date-time text; SubmitOrderTask3 posts it to the UI
 * thread after a successful submission.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

class ClearTimeTask implements Runnable {
    
    final SubmitOrderTask3 parent;
    
    ClearTimeTask(SubmitOrderTask3 parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        parent.controller.dateTimeText.setText(null);
    }
    
}
