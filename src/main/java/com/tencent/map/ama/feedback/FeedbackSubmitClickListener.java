/*
 * Handler for the nav bar's submit button. It calls the activity's submit, which checks the input
 * before uploading.
 */
package com.tencent.map.ama.feedback;

import android.view.View;

class FeedbackSubmitClickListener
  implements View.OnClickListener
{
  final FeedbackActivity activity;

  FeedbackSubmitClickListener(FeedbackActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.submit();
  }
}
