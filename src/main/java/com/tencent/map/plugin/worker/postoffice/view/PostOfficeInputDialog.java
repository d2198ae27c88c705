/*
 * Text input dialog with a title, a send-labelled positive button and a negative button that
 * closes it. The text field is created in initContentView, and setupViews relies on it already
 * being set when it registers the dialog as the field's text watcher, which caps the text at
 * maxLength. On attach, the cursor moves to the end of any preset text.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.AutoCompleteTextViewPlus;
import com.tencent.map.plugin.comm.view.CustomerDialog;
import com.tencent.qrom.map.R;

public class PostOfficeInputDialog
  extends CustomerDialog
  implements TextWatcher
{
  private AutoCompleteTextViewPlus inputText;
  private int maxLength = 20;
  
  public PostOfficeInputDialog(Context context)
  {
    super(context);
    setupViews();
  }
  
  private void setupViews()
  {
    setTitle(R.string.postoffice_setting_nick_name_title);
    getPositiveButton().setText(PluginRes.getIns().getString(5, R.string.postoffice_send));
    getNegativeButton().setOnClickListener(new DialogDismissListener(this));
    this.inputText.addTextChangedListener(this);
  }
  
  public void afterTextChanged(Editable s)
  {
    // Only one character is removed per call, always from the end. The deletion edits the Editable
    // and fires this watcher again, so pasting to 23 characters trims back to 20 through three
    // nested calls.
    if (s.length() > this.maxLength) {
      s.delete(s.length() - 1, s.length());
    }
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  protected View initContentView()
  {
    View contentView = PluginRes.getIns().getInflater(5, R.layout.postoffice_input_dialog_content, null);
    this.inputText = ((AutoCompleteTextViewPlus)contentView.findViewById(R.id.input_text));
    this.inputText.clearDefaultBackground();
    return contentView;
  }
  
  public void moveCursorToEnd()
  {
    this.inputText.setSelection(getInputText().length());
  }
  
  public void onAttachedToWindow()
  {
    moveCursorToEnd();
    super.onAttachedToWindow();
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
  
  public String getInputText()
  {
    return this.inputText.getText().toString();
  }
  
  public void setInputText(String text)
  {
    this.inputText.setText(text);
  }
}
