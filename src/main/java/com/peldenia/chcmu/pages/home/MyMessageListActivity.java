/*
 * Shows one message list of the message centre. initParam reads the title and the sqlStr filter
 * from the intent, and initView puts an empty adapter on the list. It then runs MyMessageQuery on
 * an io thread, and MyMessageListSubscriber gets the result on the main thread and hands it to
 * showMessages. Running the query also marks the listed notices read.
 */
package com.peldenia.chcmu.pages.home;

import android.view.View;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One list of the message centre: the notices whose type matches "sqlStr", newest first. Opening
 * the list marks them read.
 */
public class MyMessageListActivity extends TitleBarActivity {

    private String titleName;
    /**
     * Passed unchanged to MyMessageQuery, which uses it both to read the notices and to mark them
     * read.
     */
    String sqlStr;
    MessageListAdapter adapter;

    @Override
    protected void initParam() {
        super.initParam();
        titleName = getIntent().getStringExtra("titleName");
        sqlStr = getIntent().getStringExtra("sqlStr");
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_my_message_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(titleName);
        ListView listView = (ListView) findViewById(R.id.my_message_list);
        listView.setEmptyView(findViewById(R.id.my_message_empty));
        // Starts with an empty list, so the empty view shows until the query returns.
        adapter = new MessageListAdapter(new ArrayList<MessageEntity>(), this);
        listView.setAdapter(adapter);
        // The user id is read here on the main thread and travels with sqlStr into the Callable.
        addSubscription(Observable.fromCallable(new MyMessageQuery(IMChatManager.getInstance().getUserId(), sqlStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyMessageListSubscriber(this)));
    }

    /**
     * Reached only through onNext, so RESULT_OK is set only after a successful query, which has
     * already marked the notices read; on error the result stays at the default.
     */
    final void showMessages(List<MessageEntity> messages) {
        adapter.setDataList(messages);
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK);
    }
}
