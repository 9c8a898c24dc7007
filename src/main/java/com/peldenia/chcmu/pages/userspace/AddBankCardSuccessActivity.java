/*
 * Shows the confirmation page after a bank card is bound, with the card's last four digits
 * highlighted in red inside the message. initParam takes the card number from the launching Intent
 * and keeps its last four characters in cardTail. initView then builds the message from cardTail,
 * so cardTail must already be set when initView runs.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

/**
 * 绑定银行卡成功
 */
public class AddBankCardSuccessActivity extends TitleBarActivity {
    private TextView infoTextView;
    private Button okButton;
    private String cardTail;
    public static final String EXTRA_BANK_CARD_NUMBER = "bankCardNumber";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("设置成功");
        infoTextView = (TextView) findViewById(R.id.textView_info);
        okButton = (Button) findViewById(R.id.button_ok);

        String info = "您的尾号为";
        info += cardTail;
        info += "的银行卡已添加成功，您的咨询收入会结算至此银行卡中";
        SpannableStringBuilder s = new SpannableStringBuilder(info);
        // Indices 5 to 9 cover exactly cardTail, because the prefix "您的尾号为" is five characters
        // long and the tail is four. Changing either one means changing these bounds.
        s.setSpan(new ForegroundColorSpan(0xFFFF0000), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoTextView.setText(s);

        okButton.setOnClickListener(new AddBankCardSuccessFinishListener(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_add_bank_card_success, null);
    }

    @Override
    protected void initParam() {
        super.initParam();

        // 取出传入卡号并处理取卡尾号
        String cardNumber = getIntent().getStringExtra(EXTRA_BANK_CARD_NUMBER);
        // Spaces are removed first, so a formatted number such as "6222 0000 1234" gives "1234"
        // and not a tail that contains a space.
        cardNumber = cardNumber.replace(" ", "");
        // The extra must be present and have at least four characters after spaces are removed. A
        // shorter value makes the start index negative and substring throws.
        cardTail = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
    }
}
