/*
 * Click listener that dismisses the input dialog it was built with, whichever view it is attached
 * to.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
   final PostOfficeInputDialog dialog;

   DialogDismissListener(PostOfficeInputDialog inputDialog) {
      this.dialog = inputDialog;
   }

   public void onClick(View v) {
      this.dialog.dismiss();
   }
}
