/*
 * Income-settlement screen that loads the user's bank card and one month's settlement data through
 * ServiceApi. Both requests run on the io scheduler, and their results go on the main thread to
 * SettlementSubscriber and BankCardSubscriber. The activity's flags and month fields are shared by
 * refreshBankViews, the title-bar popup menu and the month picker. refreshBankViews picks one of
 * three layouts from hasBankCard and settled. initView binds every view and then calls initData,
 * which fixes the current month, disables the add-card row and starts both requests. Adding or
 * changing a card returns through onActivityResult, which reloads the card and the current month's
 * income.
 */
package com.peldenia.chcmu.pages.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.req.BankCardEntity;
import com.peldenia.chcmu.pages.userspace.BankCardChooseActivity;
import com.peldenia.chcmu.pages.userspace.BankCardConfirmActivity;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettlementActivity extends TitleBarActivity implements View.OnClickListener {
    String TAG = this.getClass().getSimpleName();


    // data
    boolean loadingIncome;
    /**
     * loadingIncome and loadingBank are set when their requests start. onLoadFinished hides the
     * loading view only once both are false.
     */
    boolean loadingBank;
    /**
     * Chooses whether the popup's change-card item opens the confirm screen (true) or the card
     * chooser (false).
     */
    boolean hasBankCard;
    /**
     * Until this is true, the popup's change-card item only shows a failure toast.
     */
    boolean bankCardLoaded;
    /**
     * Passed to refreshBankViews to choose between the settled and unsettled layouts when a card
     * exists.
     */
    boolean settled;

    /**
     * startYear/startMonth give the oldest month the picker lists, and currentYear/currentMonth
     * the newest. initData sets both pairs to today's month, so the picker then holds a single
     * row.
     */
    int startYear = 0;
    int startMonth = 0;
    private int currentYear = 0;
    private int currentMonth = 0;

    /**
     * The month whose income is shown. The picker highlights the row that matches it.
     */
    int selectedYear = 0;
    int selectedMonth = 0;

    /**
     * True until the picker is first opened, and set to true again after a card change. While it
     * is true, opening the picker resets the selection to the current month and scrolls to the top
     * row.
     */
    private boolean firstPick = true;

    // views
    ScrollView rootScroll;

    private RelativeLayout addCardLayout;
    private RelativeLayout showMoneyLayout;

    //银行卡
    private RelativeLayout payBankLayout;
    private RelativeLayout bankDetailLayout;
    private View bankDivider;

    private RelativeLayout payMoneyLayout; //打款到银行卡

    private TextView bankPayDate;
    TextView bankPayState;
    private TextView bankTitle;

    // 银行卡信息
    ImageView bankIcon;
    TextView bankName;
    TextView bankCardNum;

    //本月收入情况
    TextView headBalance;
    private TextView monthLabel; //月份:和结算月份

    //月份选择
    TextView monthText;
    TextView balance;
    TextView expectIncomeNum;
    TextView expectPayNum;

    //grids
    private NestGridView incomeGrid;
    private NestGridView payGrid;
    IncomeGridAdapter incomeAdapter;
    PayGridAdapter payAdapter;

    //选择器
    int selectedIndex;
    private RelativeLayout monthPickerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.settlement_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("收入结算");
        setMyImageViewRight(R.drawable.ic_common_more);
        showMyRightView();

        // 根布局
        rootScroll = (ScrollView) findViewById(R.id.settle_root);

        // 添加银行卡
        addCardLayout = (RelativeLayout) findViewById(R.id.settle_rl_add_card);
        // 资金信息
        showMoneyLayout = (RelativeLayout) findViewById(R.id.settle_rl_show_money);

        // 银行流水：到账明细
        payBankLayout = (RelativeLayout) findViewById(R.id.settle_rl_pay_bank);
        bankDetailLayout = (RelativeLayout) findViewById(R.id.settle_rl_bank_detail);
        bankDivider = findViewById(R.id.divider_bank);

        //打款到银行卡
        payMoneyLayout = (RelativeLayout) findViewById(R.id.settle_rl_pay_money);

        //查看银行流水
        bankPayDate = (TextView) findViewById(R.id.tv_bank_pay_date);
        bankPayState = (TextView) findViewById(R.id.tv_bank_pay_state);
        bankTitle = (TextView) findViewById(R.id.tv_bank_title);

        // 银行卡信息
        bankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        bankName = (TextView) findViewById(R.id.tv_bank_name);
        bankCardNum = (TextView) findViewById(R.id.tv_bank_card_num);

        // 账户信息
        headBalance = (TextView) findViewById(R.id.head_tv_balance);
        monthLabel = (TextView) findViewById(R.id.tv_month_label);//月份:和结算月份
        monthText = (TextView) findViewById(R.id.tv_month);
        balance = (TextView) findViewById(R.id.tv_balance);
        expectIncomeNum = (TextView) findViewById(R.id.tv_expect_income_num);
        expectPayNum = (TextView) findViewById(R.id.tv_expect_pay_num);

        // 网格视图
        incomeGrid = (NestGridView) findViewById(R.id.settle_grid_income);
        payGrid = (NestGridView) findViewById(R.id.settle_grid_pay);

        //adapters
        incomeAdapter = new IncomeGridAdapter(this, new ArrayList<>());
        payAdapter = new PayGridAdapter(this, new ArrayList<>());
        // Both grids start with adapters over empty lists.
        incomeGrid.setAdapter(incomeAdapter);
        payGrid.setAdapter(payAdapter);

        //加载初始数据
        Date date = new Date(System.currentTimeMillis());
        // Same year年month月 shape as the picker's row labels.
        SimpleDateFormat parseFormatter = new SimpleDateFormat("yyyy年MM月");
        monthText.setText(parseFormatter.format(date));
        // initData runs before the picker and add-card click listeners are attached below, and it
        // starts both network requests.
        initData();

        //选择器
        monthPickerLayout = (RelativeLayout) findViewById(R.id.rl_pick_month);
        monthPickerLayout.setOnClickListener(this);

        addCardLayout.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //设置初始的银行卡信息
        refreshBankViews(hasBankCard, settled, false);

        // 设置本地当前月份
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat parseFormatter = new SimpleDateFormat("yyyy");
        currentYear = Integer.valueOf(parseFormatter.format(date));
        parseFormatter = new SimpleDateFormat("MM");
        currentMonth = Integer.valueOf(parseFormatter.format(date));

        // 起始月份和选中月份
        startYear = currentYear;
        startMonth = currentMonth;
        selectedYear = currentYear;
        selectedMonth = currentMonth;

        setAddCardClickable(false); //before loading bank card, disable add card button

        // 请求银行卡信息
        loadBankCard();

        // 请求收入情况
        String month = getCurrentMonth();
        // getCurrentMonth returns the yyyy-MM string handed to loadIncome and refreshes
        // currentYear/currentMonth on the way.
        loadIncome(month);

    }


    /**
     * Null-checked so that it does nothing if addCardLayout has not been bound yet.
     */
    final void setAddCardClickable(boolean clickable) {
        if (addCardLayout != null) {
            if (clickable) {
                addCardLayout.setClickable(true);
            } else {
                addCardLayout.setClickable(false);
            }
        }
    }

    /**
     * 获取本地时间，月份信息
     */
    private String getCurrentMonth() {
        // Formats a single timestamp three ways, so the returned string and
        // currentYear/currentMonth always describe the same month. For example, in month 3 the
        // string ends in -03 and currentMonth becomes 3.
        String month = null;
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        month = formatter.format(date);
        SimpleDateFormat parseFormatter = new SimpleDateFormat("yyyy");
        currentYear = Integer.valueOf(parseFormatter.format(date));
        parseFormatter = new SimpleDateFormat("MM");
        currentMonth = Integer.valueOf(parseFormatter.format(date));
        return month;
    }

    //加载收入数据
    final void loadIncome(String month) {
        // The flag is set before the request starts, so onLoadFinished keeps the loading view up
        // while it stays true.
        loadingIncome = true;
        showLoadingView();
        // The subscription is registered through addSubscription. The request runs on the io
        // scheduler, and SettlementSubscriber receives its result on the main thread.
        addSubscription(ServiceApi.getSettlementByMonth(month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettlementSubscriber(this)));
    }

    //加载银行卡信息
    private void loadBankCard() {
        // Same pattern as loadIncome, with BankCardSubscriber receiving the card on the main
        // thread.
        loadingBank = true;
        showLoadingView();
        addSubscription(ServiceApi.getBankCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BankCardSubscriber(this)));
    }

    //设置银行卡信息
    final void setBankCard(BankCardEntity bankCardList) {
        // This only records whether a card object is present. The views change only when
        // refreshBankViews is called.
        bankCard = bankCardList;
        if (bankCard == null) {
            hasBankCard = false;
        } else {
            hasBankCard = true;
        }
    }

    private BankCardEntity bankCard;

    //刷新银行卡信息(hasCard:是否有银行卡, settled:是否已经结算, showSettleDetail:是否显示结算到账情况)
    final void refreshBankViews(boolean hasCard, boolean settled, boolean showSettleDetail) {
        // The nested conditional maps the two flags to one state. Without a card the result is
        // STATE_NO_CARD whatever settled is. With a card, settled picks STATE_CARD_SETTLED (3)
        // over STATE_CARD_UNSETTLED (2). For example, (true, false) gives 2.
        switch (hasCard ? settled ? STATE_CARD_SETTLED : STATE_CARD_UNSETTLED : STATE_NO_CARD) {
            case STATE_NO_CARD:
                addCardLayout.setVisibility(View.VISIBLE);
                showMoneyLayout.setVisibility(View.GONE);
                payBankLayout.setVisibility(View.GONE);
                bankDetailLayout.setVisibility(View.GONE);
                bankDivider.setVisibility(View.GONE);

                // Clears the card's icon, name and number so no details remain from an earlier
                // card.
                bankIcon.setBackgroundColor(0);
                bankName.setText("");
                bankCardNum.setText("");

                // 打款到银行卡：回款信息
                payMoneyLayout.setVisibility(View.VISIBLE);
                bankPayDate.setVisibility(View.INVISIBLE);
                break;
            case STATE_CARD_UNSETTLED:
                addCardLayout.setVisibility(View.GONE);
                showMoneyLayout.setVisibility(View.VISIBLE);
                payMoneyLayout.setVisibility(View.GONE);
                bankPayDate.setVisibility(View.INVISIBLE);
                // showSettleDetail only toggles the payment-detail rows. When those rows are
                // hidden, the card details are cleared as well.
                if (showSettleDetail) {
                    payBankLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.VISIBLE);
                    bankDivider.setVisibility(View.VISIBLE);
                } else {
                    payBankLayout.setVisibility(View.GONE);
                    bankDetailLayout.setVisibility(View.GONE);
                    bankDivider.setVisibility(View.GONE);

                    bankIcon.setBackgroundColor(0);
                    bankName.setText("");
                    bankCardNum.setText("");
                }

                bankTitle.setText("银行卡");
                // The pay-state badge shows only when some text has already been put into it; this
                // method never sets that text.
                if(!TextUtils.isEmpty(bankPayState.getText())){
                    bankPayState.setVisibility(View.VISIBLE);
                }else{
                    bankPayState.setVisibility(View.GONE);
                }
                bankPayState.setBackgroundResource(R.drawable.settle_bank_pay_bg_blue);

                monthLabel.setText("月份");

                break;
            // Compared with the unsettled case, the settled case shows the pay date, uses the
            // green badge and the 結算银行 title, and labels the month 结算月份 instead of 月份.
            case STATE_CARD_SETTLED:
                addCardLayout.setVisibility(View.GONE);
                showMoneyLayout.setVisibility(View.VISIBLE);
                payMoneyLayout.setVisibility(View.GONE);
                bankPayDate.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(bankPayState.getText())){
                    bankPayState.setVisibility(View.VISIBLE);
                }else{
                    bankPayState.setVisibility(View.GONE);
                }
                bankTitle.setText("结算银行");
                bankPayState.setBackgroundResource(R.drawable.settle_bank_pay_bg_green);

                if (showSettleDetail) {
                    payBankLayout.setVisibility(View.VISIBLE);
                    bankDetailLayout.setVisibility(View.VISIBLE);
                    bankDivider.setVisibility(View.VISIBLE);
                } else {
                    payBankLayout.setVisibility(View.GONE);
                    bankDetailLayout.setVisibility(View.GONE);
                    bankDivider.setVisibility(View.GONE);

                    bankIcon.setBackgroundColor(0);
                    bankName.setText("");
                    bankCardNum.setText("");
                }

                monthLabel.setText("结算月份");

                break;
            default:
                break;
        }
    }

    /**
     * These are the only three values the conditional in refreshBankViews produces.
     */
    public static final int STATE_NO_CARD = 1; //未添加银行卡
    public static final int STATE_CARD_UNSETTLED = 2; // 已添加但未结算
    public static final int STATE_CARD_SETTLED = 3; //已结算

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // A new popup is built on every tap of the title bar's right icon.
        SettlementPopupWindow settlementPopupWindow = new SettlementPopupWindow(this);
        settlementPopupWindow.update();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;//拿到当前屏幕的密度
        float actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        // Horizontal offset that moves the popup left of the icon: the popup width (150dp from
        // initOptions) plus 16dp, minus the action-bar height. For example, at density 2 with a
        // 96px action bar: 300 + 32 - 96 = 236, so the popup is shown at x = -236.
        int xPos = (int) ((settlementPopupWindow.getWidth() + 16 * density - actionBarHeight));
        VdsAgent.showAsDropDown(settlementPopupWindow, getImageViewRight(), -xPos, 0);
    }


    public class SettlementPopupWindow extends PopupWindow implements View.OnClickListener {
        private FragmentActivity context;

        public SettlementPopupWindow(FragmentActivity context) {
            super(context);
            this.context = context;
            // Window options are set before the content view is attached.
            initOptions(context);
            initView(context);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.settle_pop_help:
                    WebViewConfig config = new WebViewConfig().setUrl(ApiUrls.getPaymentHelpUrl()).setTitle("收入结算帮助").setNeedShare(false);
                    ShareWebViewActivity.startWeb(SettlementActivity.this, config);
                    break;

                case R.id.settle_pop_change_bank_card:
                    // Changing the card needs the card request to have finished. With a card, the
                    // confirm screen receives the current card; without one, the chooser opens. If
                    // the card has not loaded, only a toast reports that the card info could not
                    // be fetched.
                    if (bankCardLoaded) {
                        if (hasBankCard) {
                            openBankCardConfirm();
                        } else {
                            openBankCardChooser();
                        }
                    } else {
                        ToastUtils.makeTextOnceShow(SettlementActivity.this, "获取银行卡信息失败");
                    }
                    break;
            }
            // A click on either item closes the menu.
            dismiss();
        }

        private void initOptions(FragmentActivity context) {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);

            float density = dm.density;//拿到当前屏幕的密度

            // 150dp wide, converted to pixels with the screen density.
            setWidth((int) (density * 150));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 设置弹出窗体可点击
            setFocusable(true);
            // Together with setFocusable, this lets a touch outside the window close it.
            setOutsideTouchable(true);
            //刷新状态
            update();

            //实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00000000);
            //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
            setBackgroundDrawable(dw);
        }

        private void initView(Activity context) {
            View view = LayoutInflater.from(context).inflate(R.layout.settle_pop_window, null);
            view.findViewById(R.id.settle_pop_help).setOnClickListener(this);
            view.findViewById(R.id.settle_pop_change_bank_card).setOnClickListener(this);
            setContentView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.settle_rl_add_card:
                openBankCardChooser();
                break;
            case R.id.rl_pick_month:
                showMonthPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the shared loading view only when both loadingIncome and loadingBank are false. Each
     * flag must be cleared before this is called; while one request is still marked as loading,
     * the view stays.
     */
    final void onLoadFinished() {
        if (!loadingIncome && !loadingBank) {
            hideLoadingView();
        }
    }

    private void showMonthPicker() {
        // 240dp tall, converted to pixels.
        int height = (int) (getResources().getDisplayMetrics().density * 240);
        View datePickerView = getLayoutInflater().inflate(R.layout.settle_popup_date_picker, null);
        PopupWindow popupWindow = new PopupWindow(datePickerView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setTouchable(true);
        // A background drawable is set so touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        VdsAgent.showAtLocation(popupWindow, rootScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the picker is open. A PopupDismissListener
        // for this activity is attached just below.
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        ListView listView = (ListView) datePickerView.findViewById(R.id.settle_date_picker_list);
        // The adapter is built before firstPick is cleared below. On the first opening, its
        // constructor therefore resets the selected month to the current month.
        DatePickerAdapter datePickerAdapter = new DatePickerAdapter();
        listView.setAdapter(datePickerAdapter);
        listView.setOnItemClickListener(new MonthItemClickListener(this, datePickerAdapter, popupWindow));
        // The first opening scrolls to row 0, which is the current month. Later openings scroll to
        // selectedIndex, which getView sets whenever it binds the selected row.
        if (datePickerAdapter.dateItems.size() > 0) {
            if (firstPick) {
                firstPick = false;
                selectedIndex = 0;
                listView.setSelection(selectedIndex);
            } else {
                listView.setSelection(selectedIndex);
            }
        }
    }

    /**
     * onActivityResult handles both request codes the same way. The confirm screen is also started
     * with REQUEST_ADD_CARD.
     */
    public static final int REQUEST_ADD_CARD = 601;
    public static final int REQUEST_CHANGE_CARD = 602;
    public static final String EXTRA_RETURN_BANK_CARD = "returnBankCardEntity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_CARD:
            case REQUEST_CHANGE_CARD:
                // Only a successful result reloads anything; any other result leaves the screen as
                // it was.
                if (resultCode == Activity.RESULT_OK) {
                    // The old card is dropped and a fresh request is started. hasBankCard is set
                    // to true right away, so the card layout appears before that request returns.
                    setBankCard(null);
                    loadBankCard();

                    hasBankCard = true;
                    refreshBankViews(hasBankCard, settled, false);

                    // reset months data
                    Date date = new Date(System.currentTimeMillis());
                    // The month state goes back to today and firstPick back to true, so the picker
                    // again opens on the current month. Income is then reloaded for that month.
                    SimpleDateFormat parseFormatter = new SimpleDateFormat("yyyy");
                    currentYear = Integer.valueOf(parseFormatter.format(date));
                    parseFormatter = new SimpleDateFormat("MM");
                    currentMonth = Integer.valueOf(parseFormatter.format(date));
                    selectedYear = currentYear;
                    selectedMonth = currentMonth;
                    parseFormatter = new SimpleDateFormat("yyyy年MM月");
                    monthText.setText(parseFormatter.format(date));
                    firstPick = true; // reset first pick
                    loadIncome(getCurrentMonth());
                }
                break;
            default:
                break;
        }
    }

    // 打开银行卡选择页面
    private void openBankCardChooser() {
        Intent intent = new Intent(this, BankCardChooseActivity.class);
        startActivityForResult(intent, REQUEST_ADD_CARD);
    }

    //打开银行卡确定页面
    private void openBankCardConfirm() {
        Intent intent = new Intent(this, BankCardConfirmActivity.class);
        // Hands the currently loaded card to the confirm screen under the key bankCardEntity.
        intent.putExtra("bankCardEntity", bankCard);
        startActivityForResult(intent, REQUEST_ADD_CARD);
    }


    //格式化银行卡号
    final String formatCardNum(String cardNum) {
        // Masks all but the last four characters and groups the result in fours. Spaces are
        // removed, stars replace the leading characters, then a space goes in at every fifth
        // position. For example, "1234 5678 9012 3456" gives 16 digits, then 12 stars plus "3456",
        // then spaces at indexes 4, 9 and 14: "**** **** **** 3456". Null or empty input returns
        // "".
        String cardNo = "";
        if (TextUtils.isEmpty(cardNum)) {

        } else {
            String tempCardNo = cardNum.replace(" ", "");
            StringBuilder stringBuilder = new StringBuilder();
            String real4Str = tempCardNo.substring(tempCardNo.length() - 4, tempCardNo.length());
            for (int i = 0; i < tempCardNo.length() - 4; i++) {
                stringBuilder.append("*");
            }
            stringBuilder.append(real4Str);
            // The step is 5 because each inserted space lengthens the builder by one, so the next
            // gap falls five characters later.
            for (int i = 4; i < stringBuilder.length(); i = i + 5) {
                stringBuilder.insert(i, " ");
            }
            cardNo = stringBuilder.toString();
        }
        return cardNo;
    }

    public class DatePickerAdapter extends BaseAdapter {

        /**
         * Row label pattern with a zero-padded month. For example, year Y, month 3 gives Y年03月.
         */
        private String datePattern = "%d年%02d月";
        private List<DateItem> dateItems;


        public DatePickerAdapter() {
            // Runs before the rows are built, so the row for the selected month can be
            // highlighted.
            if (firstPick) {
                selectedYear = currentYear;
                selectedMonth = currentMonth;
            }

            dateItems = new ArrayList<DateItem>();

            // If any of the four month fields is 0, the list stays empty.
            if (startYear == 0 || startMonth == 0 || currentYear == 0 || currentMonth == 0) {
                return;
            }

            int yearTemp = currentYear;
            int monthTemp = currentMonth;
            // Walks back from the current month to the start month, newest first, wrapping from
            // month 0 to December of the year before. For example, current Y/2 and start (Y-1)/11
            // give Y/02, Y/01, (Y-1)/12, (Y-1)/11. The loop stops when monthTemp drops to 10 in
            // the start year.
            while (!(yearTemp == startYear && monthTemp < startMonth) && yearTemp >= startYear) {
                if (monthTemp < 1) {
                    monthTemp = 12;
                    --yearTemp;
                }
                String formatDate = String.format(datePattern, yearTemp, monthTemp);

                DateItem dateItem = new DateItem(formatDate, yearTemp, monthTemp);
                dateItems.add(dateItem);
                --monthTemp;
            }
        }

        public String getSelectedDateText() {
            // Same yyyy-MM shape as the string getCurrentMonth hands to loadIncome. For example,
            // year Y, month 3 gives Y-03.
            return String.format("%d-%02d", selectedYear, selectedMonth);
        }


        @Override
        public int getCount() {
            return dateItems.size();
        }

        @Override
        public Object getItem(int position) {
            return dateItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DateItemHolder itemHolder = null;
            // A new row is inflated only when there is none to recycle, and its two views are
            // cached in the row's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.settle_popup_date_picker_item, null);
                itemHolder = new DateItemHolder();
                itemHolder.dateText = (TextView) convertView.findViewById(R.id.item_tv_date);
                itemHolder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.item_rl_date);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (DateItemHolder) convertView.getTag();
            }

            DateItem dateItem = dateItems.get(position);
            itemHolder.dateText.setText(dateItem.label);
            // Besides colouring the selected row, binding it stores its position in selectedIndex,
            // which showMonthPicker uses to scroll on later openings.
            if (dateItem.year == selectedYear && dateItem.month == selectedMonth) {
                itemHolder.dateText.setTextColor(getResources().getColor(R.color.settle_time_picker_txt_selected));
                itemHolder.dateLayout.setBackgroundColor(getResources().getColor(R.color.settle_time_picker_item_selected));
                selectedIndex = position;
            } else {
                itemHolder.dateText.setTextColor(getResources().getColor(R.color.settle_time_picker_txt_def));
                itemHolder.dateLayout.setBackgroundColor(Color.WHITE);
            }

            return convertView;
        }


        class DateItemHolder {
            TextView dateText;
            RelativeLayout dateLayout;
        }

        class DateItem {
            String label;
            int year;
            int month;

            public DateItem(String label, int year, int month) {
                this.label = label;
                this.year = year;
                this.month = month;
            }
        }
    }
}
