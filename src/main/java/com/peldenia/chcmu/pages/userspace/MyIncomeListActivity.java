/*
 * Shows the user's settled income as a pull-to-refresh list whose header holds the payout bank
 * card, the unsettled balance and a settle date. Each resume calls loadData, which shows a loading
 * view and starts three posts: the bank account list, the unsettled amount and the first page of
 * settled records. The three loaded flags gate hideProgressDialog, so the loading view stays until
 * every flag is set. Paging uses the time of the last loaded record as its cursor. Bank card
 * screens are started for a result, and that result comes back through onActivityResult into
 * showBankCard.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.req.BankCardEntity;
import com.peldenia.chcmu.entities.req.SettleInfoEntity;
import com.peldenia.chcmu.entities.req.SettleItemEntity;
import com.peldenia.chcmu.utils.BankIconUtils;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class MyIncomeListActivity extends TitleBarActivity implements View.OnClickListener {
    private String className = this.getClass().getSimpleName();
    /**
     * Both request codes are routed to onBankCardResult, so a result from either screen updates
     * the header card in the same way.
     */
    public static final int REQUEST_CHOOSE_BANK_CARD = 601;//银行卡选择请求
    public static final int REQUEST_CONFIRM_BANK_CARD = 602;//确认银行卡请求
    /**
     * Extra key under which a bank card screen returns the selected card; onBankCardResult reads
     * it as a Serializable.
     */
    public static final String EXTRA_RETURN_BANK_CARD = "returnBankCardEntity";//获取Intent携带银行卡参数

    private RelativeLayout headerView;

    private RelativeLayout addBankCardLayout;
    private RelativeLayout bankCardLayout;
    private TextView cardText, nameText, numberText;
    private List<SettleItemEntity> dataList;
    /**
     * Card currently shown in the header; it is set from a returned result and passed on to the
     * confirm screen.
     */
    BankCardEntity bankCardEntity;
    TextView settleDateText;
    TextView balanceText;
    PullToRefreshListView pullRefreshListView;
    IncomeAdapter adapter;
    ListView listView;

    /**
     * One flag per request started in loadData; hideProgressDialog hides the loading view only
     * when all three are true.
     */
    boolean listLoaded;
    boolean unsettledLoaded;
    boolean accountLoaded;
    private final int PAGE_SIZE = 20;

    /**
     * Creates the list lazily, so callers never get null and the adapter reports zero rows before
     * any data arrives.
     */
    public List<SettleItemEntity> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * A null list is ignored, and a list equal to the current one (compared element by element
     * through List.equals) is not swapped in and triggers no redraw. Otherwise the given list is
     * kept by reference and the adapter is told to redraw.
     */
    public void setDataList(List<SettleItemEntity> dataList) {
        if (dataList != null) {
            if (!getDataList().equals(dataList)) {
                this.dataList = dataList;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from a bank card screen, so the header and
        // the first page are fetched again each time.
        loadData();
    }

    @Override
    public void initParam() {
        super.initParam();
        // initView and setDataList both use this adapter, so it has to exist before either one
        // runs.
        adapter = new IncomeAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        // The header is inflated with no parent and added to the list, so it scrolls with the rows
        // and takes list position 0.
        headerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.bankcard_header_view, null);
        addBankCardLayout = (RelativeLayout) headerView.findViewById(R.id.relativlayout_bankcard_add);
        bankCardLayout = (RelativeLayout) headerView.findViewById(R.id.relativeLayout_bankcard);
        settleDateText = (TextView) headerView.findViewById(R.id.text_settleDate);
        balanceText = (TextView) headerView.findViewById(R.id.tv_balance);
        cardText = (TextView) headerView.findViewById(R.id.textview_card);
        nameText = (TextView) headerView.findViewById(R.id.textview_name);
        numberText = (TextView) headerView.findViewById(R.id.textview_number);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = pullRefreshListView.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.selector_none);
        listView.setAdapter(adapter);

        pullRefreshListView.setClickable(true);
        pullRefreshListView.setPullLoadEnabled(true);
        pullRefreshListView.setPullRefreshEnabled(true);
        pullRefreshListView.setHasMoreData(true);

        setMyActionBarTitle("我的收入");
        addBankCardLayout.setOnClickListener(this);
        cardText.setOnClickListener(this);


        pullRefreshListView.setOnRefreshListener(new MyIncomeRefreshListener(this));
        listView.setOnItemClickListener(new SettlementItemClickListener(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_my_income_list, null);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The add layout is visible only when no card is known, and it opens the chooser. The
            // institution text shows only with a card, and it opens the confirm screen.
            case R.id.relativlayout_bankcard_add:
                openBankCardChooser();
                break;
            case R.id.textview_card:
                openBankCardConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOOSE_BANK_CARD:
            case REQUEST_CONFIRM_BANK_CARD:
                onBankCardResult(resultCode, data);
                break;
            default:
                break;
        }
    }


    /**
     * Binds each SettleItemEntity to one row. Row count and items are always read straight from
     * getDataList, so a replaced list shows after notifyDataSetChanged.
     */
    public class IncomeAdapter extends BaseAdapter {

        /**
         * These fields hold only the views of the row bound last; getView looks them up again on
         * every call.
         */
        private ImageView iconView;
        private TextView bankNameView;
        private TextView settleDateView;
        private TextView amountView;
        private TextView accountView;

        @Override
        public int getCount() {
            return getDataList().size();
        }

        @Override
        public Object getItem(int position) {
            return getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.my_income_listitem, null);
            }
            iconView = (ImageView) convertView.findViewById(R.id.imageview_bankIcon);
            bankNameView = (TextView) convertView.findViewById(R.id.textview_bankname);
            settleDateView = (TextView) convertView.findViewById(R.id.textview_settleDate);
            amountView = (TextView) convertView.findViewById(R.id.textView_settleAmount);
            accountView = (TextView) convertView.findViewById(R.id.textview_accontInfo);
            SettleItemEntity entity = getDataList().get(position);
            iconView.setImageResource(BankIconUtils.getBankIconRes(entity.acctype));
            bankNameView.setText(entity.accname);
            settleDateView.setText(entity.settledate);
            amountView.setText("￥" + entity.price);
            // Spaces are stripped, and then one space is inserted after every four characters. The
            // step is 5 to skip the space just added: "1234567890123456" gets spaces at indexes 4,
            // 9 and 14, giving "1234 5678 9012 3456".
            StringBuilder builder = new StringBuilder(entity.acct.replace(" ", ""));
            for (int i = 4; i < builder.length(); i += 5) {
                builder.insert(i, " ");
            }
            accountView.setText(builder.toString());
            return convertView;
        }
    }

    private void openBankCardChooser() {
        Intent intent = new Intent(this, BankCardChooseActivity.class);
        startActivityForResult(intent, REQUEST_CHOOSE_BANK_CARD);
    }

    private void openBankCardConfirm() {
        // The current header card, which may be null, is sent as the bankCardEntity extra.
        Intent intent = new Intent(this, BankCardConfirmActivity.class).
                putExtra("bankCardEntity", bankCardEntity);
        startActivityForResult(intent, REQUEST_CHOOSE_BANK_CARD);
    }

    /**
     * Shows the loading view first, then starts all three requests without waiting between them;
     * hideProgressDialog is what removes the view.
     */
    final void loadData() {
        showLoadingView();
        loadAccountList();
        loadUnsettledAmount();
        loadFirstSettledPage();
    }

    final void hideProgressDialog() {
        if (accountLoaded && unsettledLoaded && listLoaded) {
            hideLoadingView();
        }
    }

    private void loadFirstSettledPage() {
        String params = "dsettledlistnew";
        HashMap<String, String> paramMap = new HashMap<>();
        // The first page is asked for with time -1 and target first, 20 records at a time.
        paramMap.put("time", "-1");
        paramMap.put("target", "first");
        paramMap.put("num", "20");
        // The first-page and the more-page requests use different type tokens and different
        // response handlers, so their responses are parsed and handled separately.
        Type type = new SettleItemListTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/order", params, paramMap, type, new SettleItemListResponseHandler(this));
    }

    final void loadMoreSettled() {
        // With nothing loaded there is no cursor to page from, so the call falls back to the
        // first-page request.
        if (getDataList().size() == 0) {
            loadFirstSettledPage();
            return;
        }
        // The last record's time is the cursor, and the request uses target load and asks for 20
        // more records.
        SettleItemEntity entity = getDataList().get(getDataList().size() - 1);
        String params = "dsettledlistnew";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("time", entity.time);
        paramMap.put("target", "load");
        paramMap.put("num", "20");
        Type type = new SettleItemDataListTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/order", params, paramMap, type, new SettleItemMoreResponseHandler(this));
    }

    private void loadUnsettledAmount() {
        String params = "dunsettledamt";
        // Sends no parameters; the response is parsed directly into a SettleInfoEntity.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/order", params, null, SettleInfoEntity.class, new SettleInfoResponseHandler(this));
    }

    private void loadAccountList() {
        String params = "accountlist";
        Type type = new BankCardListTypeToken(MyIncomeListActivity.this).getType();
        // The account list comes from the duser endpoint, unlike the order endpoint used by the
        // other requests.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", params, null, type, new BankCardListResponseHandler(this));
    }

    /**
     * A null card switches the header to the add-card layout. Otherwise the header shows the
     * institution, the holder name and a masked number.
     */
    final void showBankCard(BankCardEntity bankCardEntity) {
        if (bankCardEntity != null) {
            bankCardLayout.setVisibility(View.VISIBLE);
            addBankCardLayout.setVisibility(View.GONE);
            cardText.setText(bankCardEntity.getInstitution());
            nameText.setText(bankCardEntity.getName());
            numberText.setText(formatCardNo(bankCardEntity.getCardno()));
        } else {
            bankCardLayout.setVisibility(View.GONE);
            addBankCardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Masks all but the last four characters and groups them by four: "1234567890123456" becomes
     * twelve stars plus "3456", then "**** **** **** 3456". Null or empty input gives an empty
     * string.
     */
    private String formatCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        cardNo = cardNo.replace(" ", "");
        StringBuilder noBuilder = new StringBuilder();
        for (int i = 0; i < cardNo.length() - 4; i++) {
            noBuilder.append("*");
        }
        noBuilder.append(cardNo.substring(cardNo.length() - 4, cardNo.length()));
        for (int i = 4; i < noBuilder.length(); i += 5) {
            noBuilder.insert(i, " ");
        }
        return noBuilder.toString();
    }

    private void onBankCardResult(int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled screen leaves the current card and the header as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            bankCardEntity = (BankCardEntity) data.getSerializableExtra(EXTRA_RETURN_BANK_CARD);
            showBankCard(bankCardEntity);
        }
    }
}
