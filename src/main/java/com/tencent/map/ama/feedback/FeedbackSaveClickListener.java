/*
 * Back-button handler: finishToBackActivity saves the draft, and then finish is called on the
 * activity.
 */
package com.tencent.map.ama.feedback;

import android.view.View;

class FeedbackSaveClickListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackSaveClickListener(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finishToBackActivity();
    this.activity.finish();
  }
}
