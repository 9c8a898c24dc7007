/*
 * Lets the user pick call time slots, either for each of the next seven dates or as a weekly
 * repeating plan, and returns the edited plan to the caller. Intent extras supply the mode, the
 * candidate times and any plan already being edited. onResume lays out the matching mode and
 * either shows that plan or requests one through ServiceProductApi. The fill methods rebuild
 * timePlans, the list behind the time grid, from one plan entry and the candidate times. A grid
 * click flips a slot and writes the change both into the plan entity and into a static map of
 * selections per radio index, and on back the activity finishes with RESULT_OK and extras built
 * from that state.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceProductApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.ProductPlanTimeEntity;
import com.peldenia.chcmu.entities.ProductPlanTimeRepeatEntity;
import com.peldenia.chcmu.entities.ProductTimePlan;
import com.peldenia.chcmu.entities.ServicProductPhonePlanEntity;
import com.peldenia.chcmu.entities.ServicProductScheduleEntity;
import com.peldenia.chcmu.utils.DateUtils2;
import com.peldenia.chcmu.widgets.ScrollViewAndGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimePlanSettingActivity extends TitleBarActivity {
    /**
     * Request extras read by initParam; the candidate times come under the separate key
     * "phoneArray".
     */
    public static final String EXTRA_RID = "rid";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_IS_LOOP = "isLoop";
    public static final String EXTRA_PLAN_ENTITY = "planEntity";
    public static final String EXTRA_PLAN_REPEAT_ENTITY = "planRepeatEntity";

    /**
     * Result extras written by finishWithResult. EXTRA_SELECT_DATE_OR_WEEK is used both to receive
     * the radio index to show and to return the one checked on exit.
     */
    public static final String EXTRA_DATA_TIME_REPEAT = "data_time_repeat";
    public static final String EXTRA_DATA_SELECT_STATUS = "dataSelectStatus";
    public static final String EXTRA_DATA_SETTED = "dataSetted";
    public static final String EXTRA_DATA_IS_LOOP = "dataIsLoop";
    public static final String EXTRA_DATA_IS_CHANGED = "dataIsChanged";
    public static final String EXTRA_SELECT_DATE_OR_WEEK = "selectDateOrWeek";

    /**
     * Values of isLoop: LOOP_REPEAT is the weekly plan and LOOP_DATE the per-date plan. LOOP_NONE
     * is handled like the weekly plan, and refreshPlanView also shows any other value, null
     * included, as weekly.
     */
    public static final String LOOP_REPEAT = "1";
    public static final String LOOP_DATE = "0";
    public static final String LOOP_NONE = "-1";
    /**
     * Status values of a RepeatTime: on, or canceled for a time that already carries an id.
     */
    public static final String STATUS_ON = "1";
    public static final String STATUS_CANCELED = "2";

    private static final int REQUEST_CODE = 100;
    /**
     * Selected times per radio index, keyed by the index as a string ("0" to "6"); dateSelectMap
     * serves date mode and weekSelectMap weekly mode. Being static, they outlive the activity and
     * are shared by every instance until refreshPlanView or RepeatWeekClickListener replaces them
     * with empty maps.
     */
    private static Map<String, List<String>> dateSelectMap = new HashMap<String, List<String>>();
    private static Map<String, List<String>> weekSelectMap = new HashMap<String, List<String>>();
    private String isLoop;
    ScrollView scrollContent;
    private CheckBox repeatCheckBox;
    private RadioGroup modeRadioGroup;
    private TextView dateText;
    private ScrollViewAndGridView timeGridView;
    ArrangementGridAdapter timeAdapter;
    /**
     * Plans being edited in date mode and in weekly mode. Each may arrive in the extras, be built
     * by convertScheduleEntity or convertPhonePlans, or be replaced with an empty entity when the
     * repeat box is clicked.
     */
    ProductPlanTimeEntity planEntity;
    ProductPlanTimeRepeatEntity repeatPlanEntity;
    ServicProductScheduleEntity scheduleEntity;
    ServicProductPhonePlanEntity.ServicProductPhonePlan[] phonePlans;
    private String rid;
    private String sid;
    private String price;
    /**
     * Candidate times for the grid, in display order; while null, every fill method returns before
     * touching timePlans.
     */
    private String[] phoneTimes;

    /**
     * Date radios for today and the next six days, then the seven weekday radios. The RadioButton
     * arrays below hold nulls until initDateViews and initWeekViews fill them.
     */
    private int[] dateViewIds = {R.id.phone_ask_day1,
            R.id.phone_ask_day2, R.id.phone_ask_day3, R.id.phone_ask_day4,
            R.id.phone_ask_day5, R.id.phone_ask_day6, R.id.phone_ask_day7};
    private int[] weekViewIds = {R.id.rb_week_1,
            R.id.rb_week_2, R.id.rb_week_3, R.id.rb_week_4, R.id.rb_week_5,
            R.id.rb_week_6, R.id.rb_week_7};

    private RadioButton[] dateRadios = new RadioButton[dateViewIds.length];
    private RadioButton[] weekRadios = new RadioButton[weekViewIds.length];

    /**
     * Weekday radio that was checked when setWeekLabels ran, restored by bindWeekClicks on a
     * switch back to weekly mode.
     */
    private int initialWeekIndex = 0;
    /**
     * Rows of the time grid: one ProductTimePlan per candidate time still shown, whose status
     * marks a selected slot. The fill methods clear and refill this same list object and never
     * reassign it.
     */
    private List<ProductTimePlan> timePlans = new ArrayList<ProductTimePlan>();
    /**
     * Set by every grid click, even one refused with a toast, and returned as
     * EXTRA_DATA_IS_CHANGED.
     */
    private boolean dataChanged = false;
    /**
     * Used both as the radio to check and as the index into the plan's schedule list, so it must
     * lie in 0..6 and within that list.
     */
    private int selectedDateOrWeek = 0;
    /**
     * Becomes true in back() when a row shown on exit is selected; nothing sets it back to false.
     */
    boolean dataSetted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View setMyContentView() {
        View inflate = getLayoutInflater().inflate(
                R.layout.userspace_item_time_plan_activity, null);
        return inflate;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // With no extras every field stays null, isLoop included, so refreshPlanView falls through
        // to weekly mode and loads from the server.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            rid = extras.getString(EXTRA_RID);
            sid = extras.getString(EXTRA_SID);
            isLoop = extras.getString(EXTRA_IS_LOOP);
            price = extras.getString(EXTRA_PRICE);
            phoneTimes = extras.getStringArray("phoneArray");
            // Bundle.getInt gives 0 when the key is missing, so the first radio is shown by
            // default.
            selectedDateOrWeek =
                    extras.getInt(EXTRA_SELECT_DATE_OR_WEEK);
            planEntity = (ProductPlanTimeEntity) extras
                    .getSerializable(EXTRA_PLAN_ENTITY);
            repeatPlanEntity = (ProductPlanTimeRepeatEntity) extras
                    .getSerializable(EXTRA_PLAN_REPEAT_ENTITY);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("排程");
        scrollContent = (ScrollView) findViewById(R.id.sv_content);
        modeRadioGroup = (RadioGroup) findViewById(R.id.rg_phone_time_setting);
        dateText = (TextView) findViewById(R.id.tv_phone_ask_mmdd);
        repeatCheckBox = (CheckBox) findViewById(R.id.cb_repeat_week);
        timeGridView = (ScrollViewAndGridView) findViewById(R.id.phone_ask_gridView);
        repeatCheckBox.setOnClickListener(new RepeatWeekClickListener());
        // The adapter is built over timePlans; the fill methods update that list and are followed
        // by notifyDataSetChanged.
        timeAdapter = new ArrangementGridAdapter(timePlans, this);
        timeGridView.setAdapter(timeAdapter);
        timeGridView.setOnItemClickListener(new PlanItemClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen rebuilds the grid from the entities
        // held now, or loads them when absent.
        refreshPlanView();
        scrollToContent();
    }

    /**
     * Chooses the mode from isLoop, then either shows the entry at selectedDateOrWeek of the
     * entity already held or clears that mode's selection map and loads from the server. In date
     * mode the same index picks the date radio and the schedule entry, so entry i must belong to
     * the date i days from today.
     */
    private void refreshPlanView() {
        if (!TextUtils.isEmpty(isLoop) && LOOP_REPEAT.equals(isLoop)) {
            // repeat mode
            showRepeatMode();
            // Only a null schedule starts a load here; the branch for no mode below also loads on
            // an empty one.
            if (null == repeatPlanEntity || null == repeatPlanEntity.getSchedule()) {
                weekSelectMap = new HashMap<String, List<String>>();
                loadScheduleFromServer();
            } else {
                ProductPlanTimeRepeatEntity.RepeatArray value = repeatPlanEntity
                        .getSchedule().get(selectedDateOrWeek);
                // Unchecking every radio before checking the saved one leaves exactly one checked,
                // which getRepeatWeekIndex then reports.
                for (RadioButton rb : weekRadios) {
                    rb.setChecked(false);
                }
                weekRadios[selectedDateOrWeek].setChecked(true);
                fillPlansFromRepeat(value);
                timeAdapter.notifyDataSetChanged();
            }
        } else if (!TextUtils.isEmpty(isLoop) && LOOP_DATE.equals(isLoop)) {
            // date mode
            showDateMode();
            // showDateMode must come first: it runs initDateViews, which creates the date radios
            // and the Date tags read in the else branch.
            if (null == planEntity || null == planEntity.getSchedule()
                    || planEntity.getSchedule().size() == 0) {
                dateSelectMap = new HashMap<String, List<String>>();
                loadPhonePlan(DateUtils2
                        .formatNow("yyyy-MM-dd"));
            } else {
                Date date = (Date) dateRadios[selectedDateOrWeek].getTag();
                dateText.setText(DateUtils2.formatDisplayDate(date));
                ProductPlanTimeEntity.ScheduleArray value = planEntity
                        .getSchedule().get(selectedDateOrWeek);
                for (RadioButton rb : dateRadios) {
                    rb.setChecked(false);
                }
                dateRadios[selectedDateOrWeek].setChecked(true);
                // Passing this date lets the fill step tell whether the entry is today and drop
                // times that have already passed.
                String dateToCompare = DateUtils2.formatDate(date);
                fillPlansFromArray(value, dateToCompare);
                timeAdapter.notifyDataSetChanged();
            }
        } else {
            // none
            showRepeatMode();
            if (null == repeatPlanEntity
                    || null == repeatPlanEntity.getSchedule()
                    || repeatPlanEntity.getSchedule().size() == 0) {
                weekSelectMap = new HashMap<String, List<String>>();
                loadScheduleFromServer();
            } else {
                ProductPlanTimeRepeatEntity.RepeatArray repeatArray = repeatPlanEntity
                        .getSchedule().get(selectedDateOrWeek);
                for (RadioButton rb : weekRadios) {
                    rb.setChecked(false);
                }
                weekRadios[selectedDateOrWeek].setChecked(true);
                fillPlansFromRepeat(repeatArray);
                timeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posting queues TimePlanScrollRunnable on the main thread behind the current work, so it runs
     * after onResume returns.
     */
    private void scrollToContent() {
        scrollContent.post(new TimePlanScrollRunnable(this));
    }

    @Override
    public void clickMyLeftView() {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same back() as the title bar's left view, so both return a
        // result, and super.onKeyDown is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds the result from live state: dataSetted from the rows now in timePlans, selectStatus
     * from the current mode's selection map, and the index of the radio checked now.
     */
    private void back() {
        boolean selectStatus;
        List<ProductTimePlan> list = timePlans;
        // Only rows of the date or weekday shown on exit are checked; a slot picked on another day
        // does not set dataSetted.
        if (null != list && list.size() != 0) {
            for (ProductTimePlan p : list) {
                if (p.isStatus()) {
                    dataSetted = true;
                }
            }
        }
        // LOOP_NONE returns the weekly plan, like LOOP_REPEAT; any other value returns the date
        // plan.
        if (isLoop.equals(LOOP_REPEAT) || isLoop.equals(LOOP_NONE)) {
            selectStatus = hasSelectedTimes(weekSelectMap);
            int index = getRepeatWeekIndex();
            finishWithResult(selectStatus, repeatPlanEntity, index);
        } else {
            selectStatus = hasSelectedTimes(dateSelectMap);
            int index = getDateIndex();
            finishWithResult(selectStatus, planEntity, index);
        }
    }

    private void finishWithResult(boolean selectStatus, Serializable entity,
                                  int selectedRadio) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        // The plan goes under the same key in both modes, with EXTRA_DATA_IS_LOOP telling the
        // receiver which entity type it holds.
        b.putSerializable(EXTRA_DATA_TIME_REPEAT, entity);
        b.putString(EXTRA_DATA_IS_LOOP, isLoop);
        b.putBoolean(EXTRA_DATA_SELECT_STATUS, selectStatus);
        b.putBoolean(EXTRA_DATA_SETTED, dataSetted);
        b.putBoolean(EXTRA_DATA_IS_CHANGED, dataChanged);
        b.putInt(EXTRA_SELECT_DATE_OR_WEEK, selectedRadio);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Mirrors a date-mode click in two places: the selection map under the checked date's index,
     * and the times of the planEntity entry at that index. The entity list is flipped by presence,
     * not by selected: a time already there is removed, any other is added. With no schedule in
     * planEntity only the map changes.
     */
    private void toggleDateTime(String time, boolean selected) {
        // date
        int index = getDateIndex();
        String key = String.valueOf(index);
        toggleTimeInMap(key, time, dateSelectMap, selected);
        List<ProductPlanTimeEntity.ScheduleArray> scheduleArrays = planEntity.getSchedule();
        if (scheduleArrays == null || scheduleArrays.size() == 0) {
            return;
        }
        ProductPlanTimeEntity.ScheduleArray scheduleArray = scheduleArrays.get(index);
        List<String> times = scheduleArray.getTimes();
        boolean contains = times.contains(time);
        if (contains) {
            times.remove(time);
        } else {
            times.add(time);
        }
    }

    /**
     * A key seen for the first time gets a new list. A selected time is added to the key's list
     * once, and a deselected time is removed from it.
     */
    private void toggleTimeInMap(String key, String selectedTime,
                                 Map<String, List<String>> selectMap, boolean selected) {
        if (selectMap.containsKey(key)) {
            List<String> list = selectMap.get(key);
            // A key mapped to null is handled like a new key.
            if (null == list) {
                list = new ArrayList<String>();
                if (selected) {
                    list.add(selectedTime);
                }
                selectMap.put(key, list);
            } else if (!selected) {
                list.remove(selectedTime);
            } else if (!list.contains(selectedTime)) {
                list.add(selectedTime);
            }
        } else {
            List<String> list = new ArrayList<String>();
            if (selected) {
                list.add(selectedTime);
            }
            selectMap.put(key, list);
        }
    }

    /**
     * True once any key holds a non-empty list; an empty map, or one holding only empty lists,
     * gives false. Example: {"0": [], "3": ["10:00"]} gives true.
     */
    private boolean hasSelectedTimes(Map<String, List<String>> map) {
        boolean hasSelected = false;
        Set<String> keySet = map.keySet();
        if (keySet.size() == 0) {
            return hasSelected;
        }
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            List<String> list2 = map.get(key);
            if (list2.size() > 0) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * Index of the first checked weekday radio, or 0 when none is checked, so nothing checked
     * reads as the first weekday.
     */
    final int getRepeatWeekIndex() {
        for (int i = 0; i < weekRadios.length; i++) {
            if (weekRadios[i].isChecked()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same scan over the date radios; 0, today, when none is checked.
     */
    private int getDateIndex() {
        for (int i = 0; i < dateRadios.length; i++) {
            if (dateRadios[i].isChecked()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Weekly layout: hides the date label and the mode radio group, ticks the repeat box and makes
     * the weekday radios selectable.
     */
    private void showRepeatMode() {
        dateText.setVisibility(View.GONE);
        modeRadioGroup.setVisibility(View.GONE);
        repeatCheckBox.setChecked(true);
        initWeekViews();
        bindWeekClicks();
    }

    /**
     * Date layout: initWeekViews must run before setWeekLabels, which turns the weekday radios
     * into disabled labels; then the date radios are rebuilt from today onward.
     */
    private void showDateMode() {
        dateText.setVisibility(View.VISIBLE);
        modeRadioGroup.setVisibility(View.VISIBLE);
        initWeekViews();
        setWeekLabels();
        repeatCheckBox.setChecked(false);
        initDateViews();
    }

    /**
     * Radio i stands for the date i days from today. Each radio carries three tags: the Date
     * itself, its index as a string under R.id.date_check, and its formatted date under
     * R.id.date_for_rb_check, which buildWeekSchedule matches against server dates. Example: on
     * the 30th of a 30-day month the radios read 30, 1, 2, 3, 4, 5, 6.
     */
    private void initDateViews() {
        for (int i = 0; i < dateViewIds.length; i++) {
            dateRadios[i] = (RadioButton) findViewById(dateViewIds[i]);
            // A new Calendar on each pass keeps every offset relative to now rather than to the
            // previous radio.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            Date date = calendar.getTime();
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            dateRadios[i].setText(String.valueOf(dayOfMonth));
            dateRadios[i].setTag(date);
            dateRadios[i].setTag(R.id.date_check, String.valueOf(i));
            dateRadios[i].setTag(R.id.date_for_rb_check, DateUtils2.formatDate(date));
            if (i == 0) {
                dateText.setText(DateUtils2.formatDisplayDate(date));
                dateText.setTag(DateUtils2.formatDate(date));
            }
            dateRadios[i].setOnClickListener(new TimePlanClickListener(this));
        }
    }

    /**
     * Checks only the clicked date radio, shows its date, then redraws the grid from the
     * planEntity entry at the newly checked index. Any failure in that step, such as a null
     * schedule or an index past its end, is caught and printed, and the notify is skipped.
     */
    final void onDateClick(View view) {
        checkDateRadio(view.getId());
        Date tag2 = (Date) view.getTag();
        dateText.setText(DateUtils2.formatDisplayDate(tag2));
        dateText.setTag(DateUtils2.formatDate(tag2));
        // "yyyy-MM-dd" format
        String dateForRadio = (String) view
                .getTag(R.id.date_for_rb_check);
        ProductPlanTimeEntity.ScheduleArray scheduleArray = null;
        int dateIndex = getDateIndex();
        try {
            scheduleArray = planEntity.getSchedule().get(dateIndex);
            fillPlansFromArray(scheduleArray, dateForRadio);
            timeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the weekday radios; both mode layouts call it before touching weekRadios.
     */
    private void initWeekViews() {
        for (int i = 0; i < weekViewIds.length; i++) {
            weekRadios[i] = (RadioButton) findViewById(weekViewIds[i]);
        }
    }

    /**
     * Checks the radio with the given view id and unchecks the other six by hand.
     */
    private void checkDateRadio(int id) {
        for (int i = 0; i < dateViewIds.length; i++) {
            if (id == dateViewIds[i]) {
                dateRadios[i].setChecked(true);
            } else {
                dateRadios[i].setChecked(false);
            }
        }
    }

    /**
     * Weekday counterpart of checkDateRadio.
     */
    final void checkWeekRadio(int id) {
        for (int i = 0; i < weekViewIds.length; i++) {
            if (id == weekViewIds[i]) {
                weekRadios[i].setChecked(true);
            } else {
                weekRadios[i].setChecked(false);
            }
        }
    }

    /**
     * Saves the checked weekday index, then disables and unchecks every weekday radio and labels
     * them as a run of weekdays starting at DateUtils2.getDayOfWeek(), wrapping past 7 back to 1.
     * Example: a start of 5 gives labels for 5, 6, 7, 1, 2, 3, 4 through getChineseWeekDay.
     */
    public void setWeekLabels() {
        int day = DateUtils2.getDayOfWeek();
        initialWeekIndex = getRepeatWeekIndex();
        for (int i = 0, number = 1; i < weekViewIds.length; i++) {
            weekRadios[i].setEnabled(false);
            weekRadios[i].setChecked(false);
            if (day > 7) {
                weekRadios[i].setText(getChineseWeekDay(number));
                number++;
            } else {
                weekRadios[i].setText(getChineseWeekDay(day));
                day++;
            }
        }
    }

    /**
     * Restores the weekday saved by setWeekLabels, labels the radios Monday first and Sunday last,
     * and enables each with a listener given its index. At i = 6, i + 2 is 8, which
     * getChineseWeekDay maps to its default, so the next line overwrites it with day 1.
     */
    private void bindWeekClicks() {
        weekRadios[initialWeekIndex].setChecked(true);
        for (int i = 0; i < weekViewIds.length; i++) {
            weekRadios[i].setText(getChineseWeekDay(i + 2));
            if (i == 6) {
                weekRadios[i].setText(getChineseWeekDay(1));
            }
            weekRadios[i].setEnabled(true);
            weekRadios[i].setOnClickListener(new TimePlanItemClickListener(this, i));
        }
    }

    /**
     * Maps 1..7 to the Chinese weekday characters from Sunday (日) to Saturday (六); any other
     * number, 8 included, gives Monday's (一).
     */
    private String getChineseWeekDay(int day) {
        String result;
        switch (day) {
            case 1:
                result = "日";
                break;
            case 2:
                result = "一";
                break;
            case 3:
                result = "二";
                break;
            case 4:
                result = "三";
                break;
            case 5:
                result = "四";
                break;
            case 6:
                result = "五";
                break;
            case 7:
                result = "六";
                break;
            default:
                result = "一";
                break;
        }
        return result;
    }

    /**
     * Shows the loading view and requests the phone schedule list on an io thread, delivering the
     * result on the main thread to a ProductScheduleSubscriber given this activity and the date;
     * addSubscription registers it with the base activity.
     */
    private void loadPhonePlan(String currentDate) {
        showLoadingView();
        addSubscription(
                ServiceProductApi
                        .getScheduleList("phone")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new ProductScheduleSubscriber(this,
                                        currentDate)));
    }

    /**
     * Returns a new ScheduleArray with the first entry whose date equals selectedDate, its times
     * copied into a new list so edits to the result leave planEntity's list unchanged. With no
     * schedule or no match the array is returned as constructed, without setDate or setTimes.
     */
    ProductPlanTimeEntity.ScheduleArray copyScheduleForDate(
            ProductPlanTimeEntity planEntity, String selectedDate) {
        ProductPlanTimeEntity.ScheduleArray array = new ProductPlanTimeEntity.ScheduleArray();
        if (null == planEntity || null == planEntity.getSchedule()
                || planEntity.getSchedule().size() == 0) {
            return array;
        }
        for (ProductPlanTimeEntity.ScheduleArray planArray : planEntity
                .getSchedule()) {
            if (planArray.getDate() != null
                    && selectedDate.equals(planArray.getDate())) {
                array.setDate(planArray.getDate());
                List<String> list = new ArrayList<String>();
                list.addAll(planArray.getTimes());
                array.setTimes(list);
                break;
            }
        }
        return array;
    }

    /**
     * Requests the phone plans for sid the same way, with the result going to a
     * PhonePlanSubscriber2 given this activity.
     */
    private void loadScheduleFromServer() {
        showLoadingView();
        addSubscription(
                ServiceProductApi.getPhonePlanList(sid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PhonePlanSubscriber2(this)));
    }

    /**
     * Called after the matching show*Mode. For dates it resets the selection to radio 0, today,
     * and loads the schedule for that date, relying on the tags initDateViews has just set.
     */
    private void loadDataForMode(String loopType) {
        if (loopType.equals(LOOP_REPEAT)) {
            loadScheduleFromServer();
        } else {
            Date date = (Date) dateRadios[0].getTag();
            dateText.setText(DateUtils2.formatDisplayDate(date));
            for (RadioButton rb : dateRadios) {
                rb.setChecked(false);
            }
            dateRadios[0].setChecked(true);
            String tag3 = DateUtils2.formatDate(date);
            loadPhonePlan(tag3);
        }
    }

    /**
     * Compares the strings, so it is true when time equals or follows curentTime. That orders
     * times only when both are zero-padded in the same form: "09:05" against "10:00" gives false,
     * while "9:05" would sort after "10:00".
     */
    private boolean isTimeAfter(String curentTime, String time) {
        if (time.compareTo(curentTime) < 0) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds timePlans from the candidate times, marking a row selected when some Value in array
     * has an equal time. When dateString is today, times before now are left out and a time equal
     * to now stays. Example: at 14:30 today with candidates 09:00, 14:30 and 16:00, two rows are
     * built, 14:30 and 16:00.
     */
    private void fillPlansFromSchedule(List<ServicProductScheduleEntity.Value> array,
                                       String dateString) {
        if (null == phoneTimes) {
            return;
        }
        timePlans.clear();
        String zone = "HH:mm";
        String currentTime = DateUtils2.formatNow(zone);
        String dateFormate = "yyyy-MM-dd";
        String currentDate = DateUtils2.formatNow(dateFormate);
        for (int i = 0; i < phoneTimes.length; i++) {
            String time = phoneTimes[i];
            if (currentDate.trim().equals(dateString.trim())) {
                if (!isTimeAfter(currentTime.trim(), time.trim())) {
                    continue;
                }
            }
            ProductTimePlan plan = new ProductTimePlan();
            if (array == null || array.size() == 0) {
                plan.setStatus(false);
            } else {
                // Each miss sets false and the first match sets true and stops, so the row ends up
                // true only when a match exists.
                for (ServicProductScheduleEntity.Value value : array) {
                    if (value.getTime().equals(time)) {
                        plan.setStatus(true);
                        break;
                    } else {
                        plan.setStatus(false);
                    }
                }
            }
            plan.setTime(time);
            timePlans.add(plan);
        }
    }

    /**
     * Same rebuild as fillPlansFromSchedule, with the selected times read as plain strings from
     * scheduleArray; a null scheduleArray leaves every row that is built unselected.
     */
    void fillPlansFromArray(ProductPlanTimeEntity.ScheduleArray scheduleArray, String arrangeDate) {
        if (null == phoneTimes) {
            return;
        }
        timePlans.clear();
        String zone = "HH:mm";
        String currentTime = DateUtils2.formatNow(zone);
        String dateFormate = "yyyy-MM-dd";
        String currentDate = DateUtils2.formatNow(dateFormate);
        List<String> array = null;
        if (null != scheduleArray) {
            array = scheduleArray.getTimes();
        }
        for (int i = 0; i < phoneTimes.length; i++) {
            String time = phoneTimes[i];
            if (currentDate.trim().equals(arrangeDate.trim())) {
                if (!isTimeAfter(currentTime.trim(), time.trim())) {
                    continue;
                }
            }
            ProductTimePlan plan = new ProductTimePlan();
            if (array == null || array.size() == 0) {
                plan.setStatus(false);
            } else {
                for (String time2 : array) {
                    if (time2.equals(time)) {
                        plan.setStatus(true);
                        break;
                    } else {
                        plan.setStatus(false);
                    }
                }
            }
            plan.setTime(time);
            timePlans.add(plan);
        }
    }

    /**
     * Weekly counterpart: no time of day is dropped, since a weekly entry has no date. A row is
     * selected only when a RepeatTime has the same time and status STATUS_ON, so canceled times
     * show as free.
     */
    final void fillPlansFromRepeat(ProductPlanTimeRepeatEntity.RepeatArray array) {
        if (null == phoneTimes) {
            return;
        }
        timePlans.clear();
        List<ProductPlanTimeRepeatEntity.RepeatTime> times = null;
        if (null != array) {
            times = array.getTimes();
        }
        for (int i = 0; i < phoneTimes.length; i++) {
            String time = phoneTimes[i];
            ProductTimePlan plan = new ProductTimePlan();
            if (times == null || times.size() == 0) {
                plan.setStatus(false);
            } else {
                for (ProductPlanTimeRepeatEntity.RepeatTime repeatTime : times) {
                    // A null entry or an empty time ends the scan with the row unselected, without
                    // looking at later entries.
                    if (null == repeatTime) {
                        plan.setStatus(false);
                        break;
                    }
                    String time2 = repeatTime.getTime();
                    if (TextUtils.isEmpty(time2)) {
                        plan.setStatus(false);
                        break;
                    } else if (time2.equals(time) && repeatTime.getStatus().equals(STATUS_ON)) {
                        plan.setStatus(true);
                        break;
                    } else {
                        plan.setStatus(false);
                    }
                }
            }
            plan.setTime(time);
            timePlans.add(plan);
        }
    }

    /**
     * Replaces planEntity with one built from a server schedule response, carrying over price and
     * sid and turning each day's Values into a plain list of times. Entries keep the response's
     * order, and refreshPlanView and onDateClick look them up by date radio index, so that order
     * must follow the date radios, as the output of buildWeekSchedule does.
     */
    void convertScheduleEntity(ServicProductScheduleEntity data) {
        planEntity = new ProductPlanTimeEntity();
        planEntity.setPrice(price);
        planEntity.setSid(sid);
        List<ProductPlanTimeEntity.ScheduleArray> olds = new ArrayList<ProductPlanTimeEntity.ScheduleArray>();
        List<ServicProductScheduleEntity.ProductSchedule> articles = data.getData();
        for (ServicProductScheduleEntity.ProductSchedule product : articles) {
            ProductPlanTimeEntity.ScheduleArray array = new ProductPlanTimeEntity.ScheduleArray();
            array.setDate(product.getDate());
            List<String> list = new ArrayList<String>();
            List<ServicProductScheduleEntity.Value> values = product.getValue();
            for (ServicProductScheduleEntity.Value v : values) {
                String time2 = v.getTime();
                list.add(time2);
            }
            array.setTimes(list);
            olds.add(array);
        }
        planEntity.setSchedule(olds);
    }

    /**
     * Reshapes a response into exactly one entry per date radio, in radio order: the first entry
     * whose trimmed date equals the radio's formatted date tag, or a new empty one. Entries for
     * other dates are dropped, and a matched entry with a null value list gets an empty one, which
     * changes the passed object. Needs initDateViews to have run. Example: data for days 0 and 3
     * only yields seven entries, five of them empty.
     */
    final ServicProductScheduleEntity buildWeekSchedule(ServicProductScheduleEntity data) {
        ServicProductScheduleEntity news = new ServicProductScheduleEntity();
        List<ServicProductScheduleEntity.ProductSchedule> list = new ArrayList<ServicProductScheduleEntity.ProductSchedule>();
        for (int i = 0; i < dateRadios.length; i++) {
            String dateIndex = (String) dateRadios[i]
                    .getTag(R.id.date_for_rb_check);
            boolean match = false;
            if (data != null && data.getData() != null
                    && data.getData().size() > 0) {
                for (ServicProductScheduleEntity.ProductSchedule schedule : data.getData()) {
                    if (schedule.getDate().trim()
                            .equals(dateIndex.trim())) {
                        if (schedule.getValue() == null) {
                            schedule.setValue(new ArrayList<ServicProductScheduleEntity.Value>());
                        }
                        list.add(schedule);
                        match = true;
                        break;
                    }
                }
            }
            if (!match) {
                ServicProductScheduleEntity.ProductSchedule newSchedule = new ServicProductScheduleEntity.ProductSchedule();
                newSchedule.setDate(dateIndex);
                newSchedule.setValue(new ArrayList<ServicProductScheduleEntity.Value>());
                list.add(newSchedule);
            }
        }
        news.setData(list);
        return news;
    }

    /**
     * Replaces repeatPlanEntity with a weekly plan for sid and price, with isloop "1", the same
     * value as LOOP_REPEAT. Each phone plan becomes one RepeatArray with its day and, for every
     * time, a RepeatTime with the server id and STATUS_ON. A null array leaves setSchedule
     * uncalled. Entries are later read by weekday radio index, so the response's order decides
     * which radio shows which day.
     */
    void convertPhonePlans(ServicProductPhonePlanEntity.ServicProductPhonePlan[] array) {
        repeatPlanEntity = new ProductPlanTimeRepeatEntity();
        repeatPlanEntity.setSid(sid);
        repeatPlanEntity.setIsloop("1");
        repeatPlanEntity.setPrice(price);
        if (null != array) {
            List<ProductPlanTimeRepeatEntity.RepeatArray> schedule = new ArrayList<ProductPlanTimeRepeatEntity.RepeatArray>();
            for (ServicProductPhonePlanEntity.ServicProductPhonePlan entity : array) {
                ProductPlanTimeRepeatEntity.RepeatArray ra = repeatPlanEntity.new RepeatArray();
                ra.setDay(entity.getDay());
                List<ProductPlanTimeRepeatEntity.RepeatTime> list = new ArrayList<ProductPlanTimeRepeatEntity.RepeatTime>();
                for (ServicProductPhonePlanEntity.Times planTimesEntity : entity.getTimes()) {
                    ProductPlanTimeRepeatEntity.RepeatTime rt = repeatPlanEntity.new RepeatTime();
                    rt.setId(planTimesEntity.getId());
                    rt.setTime(planTimesEntity.getTime());
                    rt.setStatus("1");
                    list.add(rt);
                }
                ra.setTimes(list);
                schedule.add(ra);
            }
            repeatPlanEntity.setSchedule(schedule);
        }
    }

    /**
     * Toggling the repeat box discards both plans and both selection maps for empty ones, then
     * lays out the chosen mode, sets isLoop and loads that mode's data. Layout comes before the
     * load because the date load reads the radio tags that showDateMode creates.
     */
    class RepeatWeekClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View paramView) {
            VdsAgent.onClick(this, paramView);
            repeatPlanEntity = new ProductPlanTimeRepeatEntity();
            planEntity = new ProductPlanTimeEntity();
            weekSelectMap = new HashMap<String, List<String>>();
            dateSelectMap = new HashMap<String, List<String>>();
            boolean repeat = ((CheckBox) paramView).isChecked();
            if (repeat) {
                showRepeatMode();
                isLoop = LOOP_REPEAT;
                loadDataForMode(LOOP_REPEAT);
            } else {
                showDateMode();
                isLoop = LOOP_DATE;
                loadDataForMode(LOOP_DATE);
            }
        }

    }

    /**
     * Flips one grid cell. The row's icon is shown or hidden directly on the clicked view, and the
     * change is written to the current mode's selection map and plan entity.
     */
    class PlanItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> paramAdapterView,
                                View paramView, int paramInt, long paramLong) {
            VdsAgent.onItemClick(this, paramAdapterView, paramView, paramInt, paramLong);
            dataChanged = true;
            ProductTimePlan plan = timePlans.get(paramInt);
            ImageView icon = (ImageView) paramView
                    .findViewById(R.id.item_arrangement_phone);
            String time = plan.getTime().trim();
            if (plan.isStatus()) {
                // already selected
                if (plan.getTime()
                        .compareTo(
                                DateUtils2
                                        .formatNow("HH:mm")) < 0
                        && dateText
                        .getText()
                        .toString()
                        .equals(DateUtils2
                                .formatNow("yyyy-MM-dd"))) {
                    showToast("不能取消比当前时间早的排程", Toast.LENGTH_SHORT);
                } else {
                    plan.setStatus(false);
                    icon.setVisibility(View.GONE);
                    if (isLoop.equals(LOOP_REPEAT) || isLoop.equals(LOOP_NONE)) {
                        int index = getRepeatWeekIndex();
                        toggleTimeInMap(String.valueOf(index), time,
                                weekSelectMap, false);
                        // Needs repeatPlanEntity to hold an entry at the checked weekday index.
                        List<ProductPlanTimeRepeatEntity.RepeatTime> times2 = repeatPlanEntity
                                .getSchedule().get(index).getTimes();
                        // A time with an id is kept and marked STATUS_CANCELED, so the cancel goes
                        // back with the plan; a time added here without an id is simply removed.
                        // The break right after remove ends the for-each before its iterator
                        // advances again.
                        for (ProductPlanTimeRepeatEntity.RepeatTime o : times2) {
                            if (o.getTime().equals(time)) {
                                if (!TextUtils.isEmpty(o.getId())) {
                                    o.setStatus(STATUS_CANCELED);
                                } else {
                                    times2.remove(o);
                                }
                                break;
                            }
                        }
                    } else {
                        // Date mode: toggleDateTime updates the map and flips the time in the
                        // planEntity entry.
                        toggleDateTime(time, false);
                    }
                }
            } else {
                plan.setStatus(true);
                icon.setImageResource(R.drawable.phone_ask_phone_solid);
                icon.setVisibility(View.VISIBLE);
                if (isLoop.equals(LOOP_REPEAT) || isLoop.equals(LOOP_NONE)) {
                    int index = getRepeatWeekIndex();
                    toggleTimeInMap(String.valueOf(index), time,
                            weekSelectMap, true);
                    List<ProductPlanTimeRepeatEntity.RepeatTime> times2 = repeatPlanEntity
                            .getSchedule().get(index).getTimes();
                    boolean add = true;
                    // An existing entry, canceled or not, is switched back to STATUS_ON instead of
                    // being added twice; otherwise a new RepeatTime without an id is appended.
                    for (ProductPlanTimeRepeatEntity.RepeatTime t : times2) {
                        if (t.getTime().equals(time)) {
                            t.setStatus(STATUS_ON);
                            t.setTime(time);
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        ProductPlanTimeRepeatEntity.RepeatTime rtime = repeatPlanEntity.new RepeatTime();
                        rtime.setTime(time);
                        rtime.setStatus(STATUS_ON);
                        times2.add(rtime);
                    }
                } else {
                    toggleDateTime(time, true);
                }
            }

        }

    }

}
