/*
 * Lets the user pick a bank card from a pull-to-refresh list filled from the server, and passes on
 * the result of a follow-up screen to its own caller. onCreate runs initParam, then initView, then
 * loadBankCards, so the adapter exists before the list is bound and the request is sent. The
 * loaded list is kept in bankCards and reached through getDataList and setDataList.
 * BankCardAdapter draws each row from that list. The listener classes attached in initView get
 * this activity as their argument.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.req.BankCardEntity;
import com.peldenia.chcmu.utils.BankIconUtils;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择银行卡类型
 *
 */
public class BankCardChooseActivity extends TitleBarActivity {
    private List<BankCardEntity> bankCards;
    PullToRefreshListView refreshListView;
    private Button nextButton;
    private ListView listView;
    /**
     * Set to -1 in initParam before anything is chosen.
     */
    int selectedIndex;
    BankCardAdapter adapter;
    /**
     * Read from EXTRA_FROM_CONFIRM and false when the extra is absent.
     */
    boolean fromConfirmActivity;
    boolean isSelect;

    public static final String EXTRA_FROM_CONFIRM = "bankCardonfirmActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initView();
        loadBankCards();
    }

    @Override
    public void initParam() {
        super.initParam();
        fromConfirmActivity = getIntent().getBooleanExtra(EXTRA_FROM_CONFIRM, false);
        selectedIndex = -1;
        // The adapter is made here because initView hands it to the ListView, so it must exist
        // first.
        adapter = new BankCardAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("选择银行卡");


        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        nextButton = (Button) findViewById(R.id.button_next);

        refreshListView.setClickable(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(true);
        // Pull-up loading is off and pull-down refresh is on, so the refresh listener is the only
        // gesture that can reload.
        refreshListView.setHasMoreData(true);
        listView.setAdapter(adapter);

        nextButton.setOnClickListener(new BankCardChooseClickListener(this));
        refreshListView.setOnRefreshListener(new BankCardPullRefreshListener(this));
        listView.setOnItemClickListener(new BankCardItemClickListener(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_bank_card_choose, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 602 is the request code of the screen whose result is handled here.
            case 602:
                handleChooseResult(resultCode, data);
                break;
            default:
                break;
        }

    }

    /**
     * Forwards the outcome and closes this screen. On RESULT_OK the same Intent is returned
     * unchanged. Any other code becomes RESULT_CANCELED with no data.
     */
    private void handleChooseResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }


    /**
     * --------------------
     * |    数据加载      |
     * --------------------
     */
    final List<BankCardEntity> getDataList() {
        // Created lazily, so the adapter can ask for a count before any data arrives and gets 0
        // rather than a null list.
        if (bankCards == null) {
            bankCards = new ArrayList<BankCardEntity>();
        }
        return bankCards;
    }

    final void setDataList(List<BankCardEntity> data) {
        // A null list is ignored. A list equal to the current one is also ignored, which avoids a
        // redraw. Otherwise the reference is replaced and the adapter is told to redraw.
        if (data != null && !getDataList().equals(data)) {
            bankCards = data;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends the "getbankinfos" action to "app/v1/tool" with no parameters. The response is parsed
     * into the type from BankCardListTypeToken2 and passed to BankCardListHandler.
     */
    final void loadBankCards() {
        final Type type = new BankCardListTypeToken2(this).getType();
        final HashMap<String, String> parmas = new HashMap<String, String>();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool", "getbankinfos", parmas, type, new BankCardListHandler(this));
    }


    /**
     * -------------------------
     * |      内部类           |
     * -------------------------
     */
    public class BankCardAdapter extends BaseAdapter {
        /**
         * These three fields hold the views of the row being bound at the moment. getView sets
         * them just before bindItem uses them.
         */
        private ImageView bankIconView;
        private TextView bankNameView;
        private ImageView checkBoxView;

        @Override
        public int getCount() {
            return getDataList().size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getDataList().get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused and only its contents are bound again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.bank_listitem , null);
            }

            bankIconView = (ImageView) convertView.findViewById(R.id.imageview_bankIcon);
            bankNameView = (TextView) convertView.findViewById(R.id.textview_bankname);
            checkBoxView = (ImageView) convertView.findViewById(R.id.imageview_checkBox);

            bindItem(getDataList().get(position));

            return convertView;
        }

        private void bindItem(BankCardEntity bankCard) {
            // The icon comes from BankIconUtils, looked up by the card's type.
            String type = bankCard.getType();
            int iconResId = BankIconUtils.getBankIcon(type);

            bankIconView.setImageResource(iconResId);

            String bankName = bankCard.getInstitution();
            // An empty or null institution name is shown as an empty string.
            if (TextUtils.isEmpty(bankName)) {
                bankName = "";
            }
            bankNameView.setText(bankName);
            // Only the exact string "1" shows the checked circle. Any other value, null included,
            // shows the unchecked one.
            if ("1".equals(bankCard.getIsChosen())) {
                checkBoxView.setImageResource(R.drawable.circle_checked);
            } else {
                checkBoxView.setImageResource(R.drawable.circle_unchecked);
            }

        }
    }


}
