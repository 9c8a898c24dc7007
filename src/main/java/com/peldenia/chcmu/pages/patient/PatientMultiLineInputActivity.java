/*
 * Edits one block of text whose title, initial text and label arrive as intent extras. Saving
 * finishes the screen and returns the text with RESULT_OK, but only when textChanged is true. Back
 * or the left title-bar view with changes open a save/discard dialog, which is built on first use
 * and then reused. With no changes, those actions just finish.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class PatientMultiLineInputActivity extends TitleBarActivity {
  /**
   * Intent keys: all three are read on start, and EXTRA_TEXT also carries the result back.
   */
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_TEXT = "text";
  public static final String EXTRA_TEXT_LABEL = "text_label";

  /**
   * While false, back and the left view finish without asking and save returns no result.
   */
  boolean textChanged = false;
  private TextView labelView;
  private EditText inputView;
  private AlertDialog saveDialog;

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.activity_patient_multi_line_input, null);
  }

  @Override
  protected void initView() {
    super.initView();
    Intent intent = getIntent();
    String title = intent.getStringExtra(EXTRA_TITLE);
    if (!TextUtils.isEmpty(title)) {
      setMyActionBarTitle(title);
    }
    setMyTextViewRight(getString(R.string.save));
    labelView = (TextView) findViewById(R.id.input_label);
    String labelText = intent.getStringExtra(EXTRA_TEXT_LABEL);
    if (!TextUtils.isEmpty(labelText)) {
      labelView.setText(labelText);
    }
    inputView = (EditText) findViewById(R.id.input_value);
    String text = intent.getStringExtra(EXTRA_TEXT);
    if (!TextUtils.isEmpty(text)) {
      inputView.setText(text);
      // Moves the cursor to the end of the prefilled text.
      inputView.setSelection(text.length());
    }
    // The watcher is added after setText, so the prefilled text does not reach it.
    inputView.addTextChangedListener(textWatcher);
  }

  @Override
  public void onBackPressed() {
    if (!textChanged) {
      super.onBackPressed();
    } else {
      ensureSaveDialog();
      saveDialog.show();
    }
  }

  private TextWatcher textWatcher = new SaveTextWatcher(this);

  @Override
  public void clickMyTextViewRight() {
    save();
  }

  @Override
  public void clickMyLeftView() {
    if (!textChanged) {
      super.clickMyLeftView();
    } else {
      ensureSaveDialog();
      saveDialog.show();
    }
  }

  /**
   * Without changes no result is set, so the caller gets the default RESULT_CANCELED.
   */
  final void save() {
    if (textChanged) {
      String text = String.valueOf(inputView.getText());
      Intent intent = new Intent();
      intent.putExtra(EXTRA_TEXT, text);
      setResult(RESULT_OK, intent);
    }
    finish();
  }

  /**
   * The dialog is created only once and shown again on each later back press.
   */
  private void ensureSaveDialog() {
    if (saveDialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
      View view = LayoutInflater.from(this).inflate(R.layout.layout_save_dialog, null);
      builder.setView(view);
      saveDialog = builder.create();
      View discardButton = view.findViewById(R.id.negative_button);
      discardButton.setOnClickListener(discardClickListener);
      view.findViewById(R.id.positive_button).setOnClickListener(saveClickListener);
    }
  }

  private View.OnClickListener saveClickListener = new MultiLineSaveClickListener(this);
  private View.OnClickListener discardClickListener = new MultiLineFinishClickListener(this);
}
