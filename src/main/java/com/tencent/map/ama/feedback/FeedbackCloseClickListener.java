/*
 * Closes the feedback activity when clicked; it is set on the success dialog's button.
 */
package com.tencent.map.ama.feedback;

import android.view.View;

class FeedbackCloseClickListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackCloseClickListener(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
