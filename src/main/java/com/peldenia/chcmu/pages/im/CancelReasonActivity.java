/*
 * Lets the user pick a refund reason for one order and submit it. The order id arrives through the
 * extras built by buildArgs. onCreate fetches the reason list from the server and fills a
 * single-choice ListView whose footer is a free-text box. On submit a checked reason wins, and
 * only when no reason row is checked is the typed text sent, with an empty reason id. Selecting a
 * reason row clears the typed text, so picking from the list overrides any text already typed.
 */
package com.peldenia.chcmu.pages.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.RefundReasonEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;
import com.peldenia.chcmu.entities.req.ConsultOrderRefundReqEntity;
import com.peldenia.chcmu.utils.DimenUtils;

import java.lang.reflect.Type;
import java.util.List;

public class CancelReasonActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String ARG_ORDER_ID = "arg_order_id";
    ListView reasonListView;
    private EditText otherReasonEdit;
    /**
     * Read on submit as the free-text reason; null or empty counts as no text.
     */
    CharSequence otherReasonText;
    private Button submitButton;
    ReasonAdapter reasonAdapter;
    /**
     * Stays null if the activity was started without extras.
     */
    private String orderId;

    public static Bundle buildArgs(String orderId) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        return args;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadReasons();
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle intentExtra = getIntent().getExtras();
        if(intentExtra != null) {
            orderId = intentExtra.getString(ARG_ORDER_ID);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("退单理由");
        this.reasonListView = (ListView) findViewById(R.id.reason_list_view);
        this.submitButton = (Button) findViewById(R.id.positive_btn);

        // Single choice means getCheckedItemPosition identifies at most one reason on submit.
        reasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        initFooterEditText();
        submitButton.setOnClickListener(this);
        reasonListView.setOnItemClickListener(this);

        setupAdapter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.cancel_reason_activity, null);
    }

    private void setupAdapter() {
        // The adapter starts with no data; handleReasonsResult fills it once the server answers.
        reasonAdapter = new ReasonAdapter(null, this);
        reasonListView.setAdapter(reasonAdapter);
    }

    /**
     * 初始化listview对应的footer view.
     */
    @SuppressLint("NewApi")
	private void initFooterEditText() {
        otherReasonEdit = new EditText(this);
        otherReasonEdit.setHint("其它理由");
        otherReasonEdit.setBackground(null);
        otherReasonEdit.setTextSize(15);
        int padding = DimenUtils.dp2px(this, 13);
        otherReasonEdit.setPadding(padding, padding, padding, padding);
        otherReasonEdit.setMinLines(5);
        otherReasonEdit.setGravity(Gravity.TOP | Gravity.LEFT);

        // 限制500个字符
        InputFilter[] filter = {new InputFilter.LengthFilter(500)};
        otherReasonEdit.setFilters(filter);

        otherReasonEdit.addTextChangedListener(new ReasonTextWatcher(this));

        // Only a footer is added, with no header. Reason rows therefore keep the same position in
        // the ListView and the adapter, which updateCheckedState relies on, and the footer is
        // always the last position.
        reasonListView.addFooterView(otherReasonEdit);
    }

    private void loadReasons() {
        final RefundReasonListToken getReasonToken = new RefundReasonListToken(this);
        final Type responseType = getReasonToken.getType();
    	httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool", "refunreasons", null, responseType, new RefundReasonResponseHandler(this));
    }

    private void handleReasonsResult(final BaseResponseParams<List<RefundReasonEntity>> response) {
        // Code "000" is success. A four-character code shows the server message as is, a
        // five-character code is logged and replaced by a generic error string, and any other code
        // is ignored.
        if ("000".equals(response.getCode())) {
            List<RefundReasonEntity> rows = response.getObj();
            // A null or empty list leaves the adapter as it was, so the screen shows only the
            // free-text footer.
            if (rows != null && !rows.isEmpty()) {
                reasonAdapter.setDataList(rows);
                reasonAdapter.notifyDataSetChanged();
            }

        } else if (response.getCode().length() == 4) {
            showToast(response.getMsg(), Toast.LENGTH_SHORT);
        } else if (response.getCode().length() == 5) {
            Log.e(TAG, "handleGetReasonResult server error:[" + response.getMethod() + "]," + response.getMsg());
            showToast(getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }
    }

    private void submitRefund(String reasonId, String reasonText) {
        ConsultOrderRefundReqEntity consultOrderRefundReqEntity = new ConsultOrderRefundReqEntity();
        consultOrderRefundReqEntity.setOrderid(orderId);
        consultOrderRefundReqEntity.setReasonid(reasonId);
        consultOrderRefundReqEntity.setReasondesc(reasonText);
        // No response body is used, so the response is requested as plain Object.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "serviceRefund", consultOrderRefundReqEntity, Object.class, new CancelReasonResponseHandler(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.positive_btn:
                // With nothing checked, the position is -1 and getItemAtPosition returns null. A
                // checked footer also yields null because it was added without data, so both cases
                // fall through to the typed text.
                RefundReasonEntity current = (RefundReasonEntity)reasonListView.getItemAtPosition(reasonListView.getCheckedItemPosition());
                if(current == null && TextUtils.isEmpty(otherReasonText)) {
                    showToast("请选择退单理由", Toast.LENGTH_SHORT);
                } else {
                    String id = "";
                    String reasonText;
                    // A checked reason takes priority: any typed text is ignored and the reason's
                    // own description is sent.
                    if(current != null) {
                        id = current.getRid();
                        reasonText = current.getDesc();
                    } else {
                        // Reached only when otherReasonText is non-empty, so the id stays empty
                        // for free-text refunds.
                        reasonText = otherReasonText.toString();
                    }
                    submitRefund(id, reasonText);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The footer is the last position, so tapping it keeps the typed text. Tapping any reason
        // clears the text and redraws the rows so their check marks follow the new choice.
        if (position != reasonListView.getCount() - 1) {
            otherReasonEdit.setText("");
            reasonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 退单理由列表的适配器
     */
    class ReasonAdapter extends BaseListAdapter<RefundReasonEntity> {
        /**
         * Null data is accepted; setDataList supplies the rows later.
         */
        protected ReasonAdapter(List<RefundReasonEntity> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.reason_list_item_view, parent, false);
            }

            TextView reasonTextView = obtainViewFromViewHolder(view, R.id.reason_text_view);
            TextView checkedTextView = obtainViewFromViewHolder(view, R.id.checked);

            RefundReasonEntity reason = getItem(pos);
            // A null item leaves the recycled row's previous text and mark in place.
            if(reason != null) {
                reasonTextView.setText(reason.getDesc());
                updateCheckedState(pos, checkedTextView);
            }
            return view;
        }

        /**
         * Takes the mark from the ListView's own checked state, not from the adapter, which is why
         * onItemClick calls notifyDataSetChanged after each pick.
         */
        private void updateCheckedState(int pos, TextView checkedTextView) {
            if (reasonListView.isItemChecked(pos)) {
                checkedTextView.setVisibility(View.VISIBLE);
            } else {
                checkedTextView.setVisibility(View.GONE);
            }
        }
    }
}
