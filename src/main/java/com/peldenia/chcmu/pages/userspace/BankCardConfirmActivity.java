/*
 * Lets the user review and edit a bank card's holder, bank, card number and opening branch, then
 * submits it. initView reads the card from the launching Intent, fills the form and attaches the
 * listeners. openBankCardChoose opens BankCardChooseActivity with request code 601, and a
 * successful result refills the form through fillForm. formatCardNumber keeps the number in groups
 * of four digits. submitBankCard checks the fields and posts the card to the server. The shared
 * bankCard field is the object that each step fills or updates.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import java.util.HashMap;
import java.util.Map;

/**
 *设置银行卡号
 */
public class BankCardConfirmActivity extends TitleBarActivity {
    private TextView userNameView;
    private TextView bankNameView;
    EditText cardNumberEdit;
    private EditText openBankEdit;
    private Button confirmButton;
    BankCardEntity bankCard;

    public static final String EXTRA_BANK_CARD = "bankCardEntity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    private void loadBankCardFromIntent() {
        bankCard = (BankCardEntity) getIntent().getSerializableExtra(EXTRA_BANK_CARD);
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("设置");

        userNameView = (TextView) findViewById(R.id.textview_userName);
        bankNameView = (TextView) findViewById(R.id.textview_bankCard);
        cardNumberEdit = (EditText) findViewById(R.id.edittext_bankCardNum);
        openBankEdit = (EditText) findViewById(R.id.et_open_bank_name);
        confirmButton = (Button) findViewById(R.id.button_confirm);

        loadBankCardFromIntent();
        fillForm(bankCard);
        // fillForm has just replaced the text, so the cursor is moved to the end.
        cardNumberEdit.setSelection(cardNumberEdit.getText().toString().length());//光标移到尾部

        confirmButton.setOnClickListener(new BankCardConfirmClickListener(this));
        bankNameView.setOnClickListener(new BankCardActionClickListener(this));
        cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));
    }



    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_bank_card_confirm, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 601:
                handleChooseResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 银行卡号格式化，四个数字一组
     */
    final void formatCardNumber() {
        // The cursor position is read before setText, because setText resets the selection.
        final int selectedStart = cardNumberEdit.getSelectionStart();
        final boolean isEnd = selectedStart == cardNumberEdit.getText().toString().length();
        StringBuilder sb = new StringBuilder(cardNumberEdit.getText().toString().replace(" ", ""));
        // After each insert the string grows by one, so the step of 5 lands after the next four
        // digits. For "1234567890": a space goes in at index 4, giving "1234 567890", then at
        // index 9, giving "1234 5678 90", and the loop stops at 14.
        for (int i = 4; i < sb.length(); i += 5) {
            sb.insert(i, " ");
        }
        cardNumberEdit.setText(sb.toString());
        // A cursor that was at the end stays at the new end. Otherwise the old index is restored
        // as it was, without counting spaces added before it.
        if (isEnd) {
            cardNumberEdit.setSelection(sb.length());
        } else {
            cardNumberEdit.setSelection(selectedStart);
        }
    }

    final void openBankCardChoose() {
        Intent intent = new Intent(this, BankCardChooseActivity.class);
        intent.putExtra(BankCardChooseActivity.EXTRA_FROM_CONFIRM, true);
        startActivityForResult(intent, 601);
    }

    private void fillForm(BankCardEntity bankCard) {
        // A null card clears the name, bank and number. The opening-branch field is left as it is.
        if (bankCard != null) {
            if (!TextUtils.isEmpty(bankCard.getName())) {
                userNameView.setText(bankCard.getName());
            } else {
                // When the card has no holder name, the logged-in user's name is shown instead.
                userNameView.setText(UserManager.getInstance().getUser().getName());
            }
            bankNameView.setText(bankCard.getInstitution());
            cardNumberEdit.setText(bankCard.getCardno());
            openBankEdit.setText(bankCard.getSubbank());
        } else {
            userNameView.setText("");
            bankNameView.setText("");
            cardNumberEdit.setText("");
        }
        formatCardNumber();
    }

    private void handleChooseResult(int resultCode, Intent data) {
        // A cancelled or failed choice keeps the current card and form.
        if (resultCode == Activity.RESULT_OK) {
            bankCard = (BankCardEntity) data.getSerializableExtra(EXTRA_BANK_CARD);
            fillForm(bankCard);
        }
    }

    final void submitBankCard() {
        String openBankType = openBankEdit.getText().toString();
        // Checks run in order and only the first failure is shown: opening branch, card present,
        // then card length.
        if (TextUtils.isEmpty(openBankType)) {
            showToast("开户行不能为空!",0);
        } else if (TextUtils.isEmpty(cardNumberEdit.getText().toString().replace(" ", ""))) {
            showToast("请输入银行卡卡号",0);
        } else if (cardNumberEdit.getText().toString().replace(" ", "").length() < 16 || cardNumberEdit.getText().toString().replace(" ", "").length() > 25) {
            showToast("银行卡位数不符合，请重新检查",0);
        } else {
            // bankCard must be non-null here, because it is updated in place before the request is
            // built.
            bankCard.setName(userNameView.getText().toString());
            bankCard.setCardno(cardNumberEdit.getText().toString().replace(" ", ""));
            bankCard.setIsdefault("1");
            final Map<String, String> params = new HashMap<String, String>();
            params.put("type", bankCard.getType());
            params.put("name", bankCard.getName());
            params.put("cardno", bankCard.getCardno());
            params.put("institution", bankCard.getInstitution());
            params.put("isdefault", bankCard.getIsdefault());
            // The branch is sent from the text field and is not stored on bankCard.
            params.put("subbank", openBankType);
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "accountadd", params, Object.class, new BankCardBindHandler(this));

        }
    }

}
