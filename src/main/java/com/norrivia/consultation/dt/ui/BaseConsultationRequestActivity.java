/*
 * Shared base screen for a consultation request. It reads a service detail id from the launching
 * Intent, builds the layout with a header and footer supplied by the subclass, and loads patient
 * data through the subclass's onLoadData. The response fills a tip, a countdown, and a medical
 * record list that can be expanded or collapsed. The first response for each service detail id
 * also shows a one-time 24-hour notice. When the countdown passes its target, the data is
 * reloaded, and the new response can restart the countdown.
 */
package com.norrivia.consultation.dt.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.drawable.DrawableWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.entities.Consultation;
import com.norrivia.consulation.entities.ConsultationPatient;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.consulation.widget.Chronometer;
import com.norrivia.consultation.dt.R;

import rx.Observer;
import rx.Subscription;

/**
 * T is the patient type that onLoadData emits; onResponse receives it and also stores it as
 * consultation.
 */
public abstract class BaseConsultationRequestActivity<T extends ConsultationPatient> extends BaseActivity {

    /**
     * The same key is used as the URI query parameter name and as the Intent extra name.
     */
    public static final String SERVICEDETAIL_ID = "servicedetailid";

    /**
     * Tapping the empty or error layout retries the load.
     */
    private View.OnClickListener emptyLayoutListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            loadData();
        }
    };

    /**
     * Opens the image pager on the complaint's image URLs, starting at the tapped position. It
     * reads consultation, which is only assigned once onNext has delivered a response.
     */
    protected android.widget.AdapterView.OnItemClickListener descGridViewItemClickListener = new android.widget.AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(parent.getContext(),
                    new ImagePagerActivity.Data(consultation.getComplaint().getUrls(), position, parent.getAdapter().getCount(), false,
                            BucketType.PRIVATE));
            startActivity(intent);
        }
    };
    private View customFooterView;
    EmptyLayout emptyLayout;
    private TextView expandTextView;
    private Chronometer timeRemainTextView;
    private TextView tipsTextView;
    private RecyclerView recyclerView;
    public String serviceDetailId;
    PatientInfoAdapter adapter;
    Consultation consultation;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // A data URI takes precedence. If the URI exists but lacks the parameter, the id is null
        // and the extra is not consulted.
        android.net.Uri uri = getIntent().getData();
        if (uri != null) {
            serviceDetailId = uri.getQueryParameter(SERVICEDETAIL_ID);
        } else {
            serviceDetailId = getIntent().getStringExtra(SERVICEDETAIL_ID);
        }

        // Finishing happens before setContentView, so no views or loads are set up for an empty
        // id.
        if (TextUtils.isEmpty(serviceDetailId)) {
            Log.d(getClass().getSimpleName(), "service_id is null");
            finish();
            return;
        }

        setContentView(R.layout.activity_base_consultation_request);
        // Subclasses get the bar before any view lookup in initView.
        onBarCreated(new Bar(this));
        initView();
        loadData();
    }

    protected void onBarCreated(Bar bar) {

    }

    protected void initView() {
        tipsTextView = (TextView) findViewById(R.id.text_tips);
        timeRemainTextView = (Chronometer) findViewById(R.id.text_time_remain);
        timeRemainTextView.setOnChronometerTickListener(chronometerTickListener);

        LayoutInflater inflater = getLayoutInflater();
        // foot_content is passed only so the footer inflates with that parent's layout params.
        // onFooterViewCreated runs before the view is actually added on the next line.
        customFooterView = createFooterView(inflater, (ViewGroup) findViewById(R.id.foot_content));
        onFooterViewCreated(customFooterView);
        ((ViewGroup) findViewById(R.id.foot_content)).addView(customFooterView);

        adapter = new PatientInfoAdapter();
        View patientView = createHeaderView(inflater);
        adapter.addHeaderView(patientView);
        onHeaderViewCreated(patientView);
        // This list footer holds the expand and collapse toggle, inflated against the adapter's
        // footer container for correct layout params.
        View footerView = inflater.inflate(R.layout.layout_consultation_request_footer, adapter.getFooterLayout(), false);
        expandTextView = (TextView) footerView.findViewById(R.id.text_expand);
        expandTextView.setOnClickListener(expandListener);
        adapter.addFooterView(footerView);
        adapter.getFooterLayout().setBackgroundColor(Color.WHITE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        emptyLayout = (EmptyLayout) findViewById(R.id.lay_empty);
        emptyLayout.setOnLayoutClickListener(emptyLayoutListener);
    }

    protected abstract View createHeaderView(LayoutInflater inflater);

    protected abstract void onHeaderViewCreated(View headerView);

    protected abstract View createFooterView(LayoutInflater inflater, ViewGroup bottomContent);

    protected abstract void onFooterViewCreated(View footerView);

    /**
     * The returned Subscription is registered with addSubscription in loadData. The observer
     * passed in drives the empty layout states and onResponse.
     */
    protected abstract Subscription onLoadData(String serviceDetailId, Observer<T> observer);

    /**
     * The returned text is inserted into the 24-hour notice, naming what happens by default if the
     * order is not handled.
     */
    protected abstract String defualtAction();

    protected void onResponse(T patient) {
        tipsTextView.setText(patient.getTip());
        // Time is treated as milliseconds remaining: with time 3600000, the base is set one hour
        // ahead of elapsedRealtime. The tick listener reloads once that moment passes. A value of
        // zero or less hides both the footer and the countdown.
        if (patient.getTime() > 0) {
            timeRemainTextView.setBase(SystemClock.elapsedRealtime() + patient.getTime());
            timeRemainTextView.start();
            customFooterView.setVisibility(View.VISIBLE);
        } else {
            customFooterView.setVisibility(View.GONE);
            timeRemainTextView.setVisibility(View.GONE);
        }
        // The toggle appears only for more than two records; with two or fewer it stays hidden.
        expandTextView.setVisibility(patient.getMedicalrecords().size() > 2 ? View.VISIBLE : View.GONE);
        adapter.setNewData(new WrappedList<>(patient.getMedicalrecords(), false));
        // Resets the toggle to its expand label and down arrow after each response.
        onExpandChanged(true);

        // 提示24小时自动处理
        final SharedPreferences preferences = getSharedPreferences("consultation", Context.MODE_PRIVATE);
        // The flag defaults to true, so the notice shows the first time for a given service detail
        // id. Dismissing it stores false under that id, so it appears once per id. The dialog is
        // not cancelable, so only the button dismisses it and triggers the save.
        if (preferences.getBoolean(serviceDetailId, true)) {
            new AlertDialog.Builder(this, R.style.dialog_with_one_button_theme)
                    .setTitle("温馨提示")
                    .setMessage(String.format("该订单有效时间为24小时\n若24小时内您未处理\n系统将为您做%s", defualtAction()))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            preferences.edit().putBoolean(serviceDetailId, false).apply();
                        }
                    })
                    .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Each call subscribes anew and adds another subscription. The empty layout switches type at
     * start, completion and error, so it reflects the current load.
     */
    final void loadData() {
        addSubscription(
                onLoadData(serviceDetailId, new ObserverSubscriber<T>(ResonseObserver.<T>defaultObserver()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        emptyLayout.setType(2);
                    }

                    @Override
                    public void onCompleted() {
                        emptyLayout.setType(4);
                    }

                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                        assert consultation != null;
                        // Stored for descGridViewItemClickListener, which needs the complaint
                        // image URLs.
                        consultation = t;
                        onResponse(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        emptyLayout.setType(1);
                    }
                })
        );
    }

    private View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The old state is passed to onExpandChanged: if the list was expanded (true), it is
            // now collapsed, and the toggle shows the expand label with a down arrow.
            boolean expand = adapter.isExpand();
            adapter.setExpand(!expand);
            onExpandChanged(expand);
        }
    };

    /**
     * The argument means the list is currently collapsed. With true, the label becomes "展开"
     * (expand) with a down arrow tinted in the theme color through a DrawableWrapper. With false,
     * the label becomes "收起" (collapse) with an untinted up arrow. The arrow is placed at the end
     * side of the text.
     */
    final void onExpandChanged(boolean expand) {
        expandTextView.setText(expand ? "展开" : "收起");
        Drawable drawable;
        if (expand) {
            drawable = new DrawableWrapper(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_green_arrow_down, getTheme()));
            drawable.setTint(getResources().getColor(R.color.theme_color));
        } else {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_green_arrow_up, getTheme());
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(expandTextView, null, null, drawable, null);
    }

    private Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The countdown is stopped before reloading so it does not trigger more reloads on
            // later ticks. The reload's response restarts it with a new base if time is still
            // positive.
            if (SystemClock.elapsedRealtime() > chronometer.getBase()) {
                // if timeout, reload data again and again.
                chronometer.stop();
                loadData();
            }
        }
    };
}
