/*
 * Screen whose three rows each open a message list. The row filters are SQL fragments built from
 * IM message type constants and kept as fields for the listeners to read.
 */
package com.peldenia.chcmu.pages.home;

import android.view.View;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.torbevio.im.common.IMMessageType;

/**
 * 我的消息: the notices received over IM, in three lists.
 */
public class HomeMyMessageActivity extends TitleBarActivity {

    /**
     * Each constant is a quoted, comma-separated list; types A and B give 'A','B', ready to sit
     * inside an SQL in clause.
     */
    private static final String DOCTOR_REMIND_TYPES = "'" + IMMessageType.MSG_TYPE_20_30 + "','" + IMMessageType.MSG_TYPE_20_31
            + "','" + IMMessageType.MSG_TYPE_20_32 + "','" + IMMessageType.MSG_TYPE_20_33 + "'";
    private static final String OTHER_TYPES = "'" + IMMessageType.MSG_TYPE_20_50 + "','" + IMMessageType.MSG_TYPE_20_90 + "'";

    /**
     * Conditions put after "msg_type" in IMDBManager.queryMyMessage, one per list; the transaction
     * list holds every type the other two do not.
     */
    final String doctorRemindSort = " in (" + DOCTOR_REMIND_TYPES + ")";
    final String otherSort = " in (" + OTHER_TYPES + ")";
    /**
     * Both lists are joined with a comma, so a type added to either constant drops out of the
     * transaction list without further changes.
     */
    final String transactionSort = " not in (" + DOCTOR_REMIND_TYPES + "," + OTHER_TYPES + ")";

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_home_my_message, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("我的消息");
        findViewById(R.id.my_message_transaction).setOnClickListener(new FirstMessageListClickListener(this));
        findViewById(R.id.my_message_doctor_remind).setOnClickListener(new SecondMessageListClickListener(this));
        findViewById(R.id.my_message_settlement).setOnClickListener(new MyMessageClickListener(this));
    }
}
