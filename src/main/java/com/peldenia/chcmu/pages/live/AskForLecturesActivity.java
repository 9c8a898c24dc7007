/*
 * Screen for applying to hold a lecture. It loads the lecture types, lets the user type a title of
 * up to MAX_TITLE_LENGTH characters and choose a start time in a date popup, then posts the title,
 * type and time to the live endpoint. Helper listener classes hold this activity and use its
 * package-private fields and methods. onDatePicked builds startTime from the picked* fields and
 * calendar, which must already be filled. submitLive sends nothing until there is both a non-blank
 * title and a startTime.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.widgets.picker.LecturesDatePicker;
import com.peldenia.chcmu.widgets.picker.LecturesTimePicker;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AskForLecturesActivity extends TitleBarActivity {

    /**
     * 最多输入的字符 60个
     */
    private static final int MAX_TITLE_LENGTH = 60;
    private static final int ONE_HOUR_MILLIS = 1000 * 60 * 60;
    EditText titleEdit;
    TextView memberText;
    RelativeLayout memberLayout;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private Button submitButton;
    /**
     * Stays empty until onDatePicked runs, and submitLive treats an empty value as no time chosen.
     */
    private String startTime = "";

    /**
     * These listeners are built during construction, before initView runs, and each keeps a
     * reference to this activity.
     */
    private View.OnClickListener memberClickListener = new TypePickClickListener(this);
    private View.OnClickListener dateClickListener = new ShowDatePopupListener(this);
    private View.OnClickListener submitListener = new SubmitClickListener(this);

    View datePopupView;
    LecturesDatePicker datePicker;
    LecturesTimePicker timePicker;
    TextView timeText;
    TextView timeLabel;
    PopupWindow popupWindow;
    InputMethodManager inputMethodManager;
    /**
     * submitLive sends whatever this holds as livetype without checking it.
     */
    String liveType;

    String dateLabelText;
    int pickedDayOfMonth;
    int pickedHour;
    int pickedMinute;
    Calendar calendar;
    String[] hourOptions;
    String[] minuteOptions;
    String selectedTime;
    int pickedYear;
    int pickedMonth;
    int pickedDay;
    int pickedMonthIndex;
    String selectedMember;
    int pickedSecond;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.ask_for_lectures_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("申请讲座");
        titleEdit = (EditText) findViewById(R.id.edit_lectures_title);
        memberText = (TextView) findViewById(R.id.lectures_member);
        memberLayout = (RelativeLayout) findViewById(R.id.member_click);
        dateLayout = (RelativeLayout) findViewById(R.id.date_click);
        dateText = (TextView) findViewById(R.id.lectures_date);
        submitButton = (Button) findViewById(R.id.submit_btn);
        memberLayout.setOnClickListener(memberClickListener);
        submitButton.setOnClickListener(submitListener);
        dateLayout.setOnClickListener(dateClickListener);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated up front with no parent; it is not attached to any window here.
        datePopupView = View.inflate(this, R.layout.lectures_date_popup_window, null);
        // The cap is enforced while typing, so the title can never be longer than MAX_TITLE_LENGTH
        // characters.
        titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TITLE_LENGTH)});
        // Requests lecture types as soon as the view is set up; MembersResponseHandler receives
        // the response.
        loadLiveTypes();
    }

    private void loadLiveTypes() {
        String url = ApiUrls.getApiUrl() + "/app/v1/dlive";
        httpPost(url, "getliveobject", null, new LecturesMemberListType(this).getType(), new MembersResponseHandler(this));
    }

    /**
     * Shows the date text, then builds startTime as the year followed by the day, hour, minute and
     * second, each padded with a leading zero to two digits. For day 5 at 9:30:00 the suffix is
     * "05093000". calendar must be non-null before this runs.
     */
    final void onDatePicked(String date) {
        dateText.setText(date);
        int theYear = calendar.get(Calendar.YEAR);

        String theDay = pickedDayOfMonth < 10 ? "0" + String.valueOf(pickedDayOfMonth) : String
                .valueOf(pickedDayOfMonth);
        String theHour = pickedHour < 10 ? "0" + String.valueOf(pickedHour) : String
                .valueOf(pickedHour);
        String theMinute = pickedMinute < 10 ? "0" + String.valueOf(pickedMinute) : String
                .valueOf(pickedMinute);
        String theSecond = pickedSecond < 10 ? "0" + String.valueOf(pickedSecond) : String
                .valueOf(pickedSecond);
        // When the month index is 12 and the day is 1, the year is raised by one. theYear + 1 is
        // integer addition because it is evaluated before any string is joined.
        if (pickedMonthIndex == 12 && pickedDayOfMonth == 1) {
            startTime = theYear + 1 + theDay + theHour + theMinute + theSecond;
        } else {
            startTime = theYear + theDay + theHour + theMinute + theSecond;
        }
    }

    final void submitLive() {
        Map<String, Object> params = new HashMap<>();
        // The emptiness test trims the title, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils.makeText(this, "直播标题不能为空");
        } else if (TextUtils.isEmpty(startTime)) {
            ToastUtils.makeText(this, "请选择直播时间");
        } else {
            params.put("livetitle", titleEdit.getText().toString());
            params.put("livetype", liveType);
            params.put("starttime", startTime);
            String url = ApiUrls.getApiUrl() + "/app/v1/dlive";
            // The response is parsed with BaseResultTypeToken and handled by
            // CreateLectureResponseHandler.
            httpPost(url, "createchannel", params, new BaseResultTypeToken(this).getType(), new CreateLectureResponseHandler(this));
        }
    }

    /**
     * Listeners for the date popup's buttons and pickers; like the others, they are created with
     * the activity and hold it.
     */
    View.OnClickListener popupConfirmListener = new PopupConfirmClickListener(this);

    View.OnClickListener popupCancelListener = new PopupDismissListener(this);

    LecturesDatePicker.OnDateSelectedListener datePickedListener = new AskDatePickListener(this);

    LecturesTimePicker.OnTimeSelectedListener timePickedListener = new TimePickListener(this);

}
