/*
 * WebView chrome client that copies page-load progress into the questionnaire screen's progress
 * bar, skipping the update while that bar is unbound, and then calls the default handler.
 */
package com.tencent.map.ama.statistics;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QuestionnaireChromeClient
  extends WebChromeClient
{
  final QuestionnaireActivity activity;

  QuestionnaireChromeClient(QuestionnaireActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int progress)
  {
    if (this.activity.progressBar != null) {
      this.activity.progressBar.setProgress(progress);
    }
    super.onProgressChanged(view, progress);
  }
}
