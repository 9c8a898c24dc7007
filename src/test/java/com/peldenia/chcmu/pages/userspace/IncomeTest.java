/*
 * Checks binding a bank card for income payments. The bank list refuses to go on with no bank
 * chosen, and the confirm screen shows the doctor's name and the chosen bank. A too-short card
 * number is refused, and a valid number leads to the success screen. The server's bank card table
 * must then hold exactly one card for the doctor, with the bare number, the bank's code and the
 * branch.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import localserver.LocalServers;
import localserver.areas.UserspaceHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Binding the bank card the income is paid to (the settlement screen opens the bank choice): pick the bank, give
 * the card number and branch; the server keeps the card.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    @Test
    public void bindBankCard() {
        final Doctors doctor = StartupTesting.login("收入医生");
        BankCardChooseActivity banks = StartupTesting.startScreen(BankCardChooseActivity.class);
        Screens.waitForTexts(banks, "招商银行");
        banks.findViewById(R.id.button_next).performClick();
        // The toast is checked right after the click, so the refusal is raised without waiting on
        // the server.
        assertEquals("您还没有选中任何银行", ShadowToast.getTextOfLatestToast());
        Screens.click(banks, "招商银行");
        banks.findViewById(R.id.button_next).performClick();
        final BankCardConfirmActivity confirm = (BankCardConfirmActivity) StartupTesting.next(5000);
        assertTrue(Screens.visibleTexts(confirm).containsAll(java.util.Arrays.asList("收入医生", "招商银行")));

        ((EditText) confirm.findViewById(R.id.et_open_bank_name)).setText("成都分行");
        ((EditText) confirm.findViewById(R.id.edittext_bankCardNum)).setText("62258801");
        confirm.findViewById(R.id.button_confirm).performClick();
        // Eight digits fail the length check.
        assertEquals("银行卡位数不符合，请重新检查", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.edittext_bankCardNum)).setText("6225880112345678");
        // The field regroups the digits into fours with spaces as they are set, yet the server
        // below receives them without spaces.
        assertEquals("6225 8801 1234 5678", ((EditText) confirm.findViewById(R.id.edittext_bankCardNum)).getText().toString());
        confirm.findViewById(R.id.button_confirm).performClick();
        assertTrue(StartupTesting.next(5000) instanceof AddBankCardSuccessActivity);
        List<JsonObject> cards = servers.store().table(UserspaceHandlers.BANK_CARDS)
                .where(card -> doctor.userid.equals(card.get("userid").getAsString()));
        assertEquals(1, cards.size());
        assertEquals("6225880112345678", cards.get(0).get("cardno").getAsString());
        assertEquals("CMB", cards.get(0).get("type").getAsString());
        assertEquals("成都分行", cards.get(0).get("subbank").getAsString());
    }
}
