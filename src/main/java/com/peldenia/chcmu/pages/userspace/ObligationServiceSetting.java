/*
 * Screen where the number of people for a scheduled service is set with two seek bars. onCreate
 * binds the views, reads the service item and a preset count from the intent, sets both bars'
 * ranges from the item's lower and upper limits, and then moves the hint bar to the preset count.
 * When the intent has no count, a stored preference is used. A delayed runnable is posted on each
 * resume, and the hint is hidden on pause.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;
import com.peldenia.chcmu.widgets.SeekBarHint;
import com.peldenia.chcmu.widgets.discreteseekbar.DiscreteSeekBar;

import dt.peldenia.com.basemodule.base.BaseActivity;
import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * 预约服务人数设置
 */

public class ObligationServiceSetting extends BaseActivity {
    /**
     * Intent extra keys: the count arrives as a String and the item as a Serializable
     * DoctorPreServiceProductEntity.
     */
    public static final String ARG_PEOPLE_COUNT = "arg_obligation_people_count";
    public static final String ARG_ITEM = "arg_obligation_item";

    public static final String PREF_PEOPLE_COUNT = "com.peldenia.dt.obligation.people.count";

    private DiscreteSeekBar peopleSeekBar;
    SeekBarHint hintSeekBar;
    private TextView peopleDescText;
    private TextView finishButton;
    private DoctorPreServiceProductEntity serviceItem;
    private String peopleCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userspace_myservice_obligation_setting);
        bindViews();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            peopleCount = bundle.getString(ARG_PEOPLE_COUNT);
            this.serviceItem = (DoctorPreServiceProductEntity) bundle.getSerializable(ARG_ITEM);
        }

        // Runs before the count below is applied, so the hint bar already has its range when its
        // progress is set.
        configureSeekBars();

        // 获得默认值
        if (TextUtils.isEmpty(peopleCount)) {
            peopleCount = PrefUtils.getString(this, PREF_PEOPLE_COUNT);
        }

        // A count that is not a number is caught and printed, which leaves the hint bar at its
        // current position.
        if (!TextUtils.isEmpty(peopleCount)) {
            try {
                int pc = Integer.parseInt(peopleCount);
                hintSeekBar.setProgress(pc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Handler created here is bound to the main thread, so the runnable runs on the UI
        // thread 200 ms after each resume.
        new Handler().postDelayed(new ObligationServiceLoadRunnable(this), 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hintSeekBar != null && hintSeekBar.isShown()) {
            hintSeekBar.hideHint();//隐藏动画
        }
    }

    private void configureSeekBars() {
        // Without a service item, both bars keep their layout defaults and the description stays
        // unformatted.
        if (this.serviceItem != null) {
            String peopleCountLower = serviceItem.getSlimitnum();
            String peopleCountUpper = serviceItem.getElimitnum();
            // A null or non-numeric limit throws and is caught, leaving the bars and the
            // description unchanged.
            try {
                int lower = Integer.parseInt(peopleCountLower);
                int upper = Integer.parseInt(peopleCountUpper);
                // An upper limit of 0 is replaced by 10, so limits "1" and "0" give a range of 1
                // to 10.
                if (upper == 0) {
                    upper = 10;
                }

                peopleSeekBar.setMin(lower);
                peopleSeekBar.setMax(upper);
                hintSeekBar.setRange(lower, upper);
                hintSeekBar.setStep(1);
                peopleSeekBar.setProgress(1);//初始值
                // The description's layout text serves as the format string and is filled with the
                // two raw limit strings.
                String format = peopleDescText.getText().toString();
                String result = String.format(
                        format, serviceItem.getSlimitnum(), serviceItem.getElimitnum());
                peopleDescText.setText(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        peopleSeekBar = (DiscreteSeekBar) findViewById(R.id.ds_obligation_people_count);
        hintSeekBar = (SeekBarHint) findViewById(R.id.sbh_obligation_people_count);
        finishButton = (TextView) findViewById(R.id.tv_btn_finish);
        peopleDescText = (TextView) findViewById(R.id.tv_setting_obligation_people_desc);
        finishButton.setOnClickListener(new ObligationServiceConfirmClickListener(this));
    }
}
