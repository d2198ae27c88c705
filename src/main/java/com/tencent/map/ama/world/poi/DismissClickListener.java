/*
 * Click handler for the progress dialog's negative button; it only dismisses the owner's progress
 * dialog.
 */
package com.tencent.map.ama.world.poi;

import android.view.View;

class DismissClickListener
implements View.OnClickListener
{

    DismissClickListener(PoiSearchHandler owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        owner.progressDialog.dismiss();
    }

    final PoiSearchHandler owner;
}
