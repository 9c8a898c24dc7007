/*
 * Walks through the doctor's service settings screen by screen under Robolectric and checks each
 * result twice: in what the screens show and in what the local server stored. Each test logs a
 * doctor in, opens the services list, opens one service's screen from it and switches the service
 * on. It then sets values on a child screen and hands that screen's result back with
 * Screens.returnResult. Submitting finishes the setting screen, after which product reads the
 * server's stored row for the doctor and service code. The helpers openServices, switchOnPhone,
 * openHours and backToList are chained, each taking the screen the previous one returned.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.widgets.SeekBarHint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonObject;

import localserver.LocalServers;
import localserver.areas.ServiceSettingHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's services (norrivia://serviceSetting from the workbench): each service is opened and set on its own
 * screen; the server keeps what is set and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * Waits for the text service's not-yet-open label, which shows that the list has loaded from
     * the server for a doctor who has nothing open yet.
     */
    static NewMyServiceActivity openServices() {
        NewMyServiceActivity services = Screens.openLink("norrivia://serviceSetting");
        Screens.waitForTexts(services, "图文咨询 （未开通）");
        return services;
    }

    /**
     * Reads the server's stored settings for one of the doctor's services by its code: specialty,
     * onlineclinic, rlphone, reservationCall, freeservice, phone or consultation in these tests.
     */
    private JsonObject product(Doctors doctor, String code) {
        return servers.area(ServiceSettingHandlers.class).product(doctor.userid, code);
    }

    /** The phone service's screen from the services list, switched on. */
    private static PhoneArrangementActivity1 switchOnPhone(NewMyServiceActivity services) {
        services.findViewById(R.id.phone_button).performClick();
        // The next started screen must be the phone service's, or the cast fails. The box is
        // switched on with setChecked, which fires its change listener without a click.
        PhoneArrangementActivity1 phone = (PhoneArrangementActivity1) StartupTesting.next(5000);
        ((CheckBox) phone.findViewById(R.id.phone_arrangement_switch)).setChecked(true);
        return phone;
    }

    /** The phone hours' plan, opened from the phone service's screen, once its hours show. */
    private static TimePlanSettingActivity openHours(PhoneArrangementActivity1 phone) {
        phone.findViewById(R.id.phone_arrangement_schedule).performClick();
        TimePlanSettingActivity plan = (TimePlanSettingActivity) StartupTesting.next(5000);
        // Waits for 09:00, one of the plan's hour cells, so callers can click hours straight away.
        Screens.waitForTexts(plan, "09:00");
        return plan;
    }

    /** Back on the list with the screen's result: the list reloads from the server. */
    private static void backToList(NewMyServiceActivity services, Activity setting, final String shown) {
        // Waiting for the shown text keeps later reads of the list's labels from seeing the values
        // from before the reload.
        Screens.returnResult(services, setting);
        Screens.waitForTexts(services, shown);
    }

    @Test
    public void textConsultation() {
        Doctors doctor = StartupTesting.login("图文医生");
        NewMyServiceActivity services = openServices();
        services.findViewById(R.id.specialty_button).performClick();
        SpecialtySettingActivity specialty = (SpecialtySettingActivity) StartupTesting.next(5000);
        // Switching on opens the service on the server, then the price and daily count.
        specialty.findViewById(R.id.mTogBtn).performClick();
        // The toggle's click starts the price screen, taken here with next.
        DocServiceSetting prices = (DocServiceSetting) StartupTesting.next(5000);
        assertEquals("1", product(doctor, "specialty").get("isopen").getAsString());
        ((SeekBarHint) prices.findViewById(R.id.sbh_advisory_price)).setProgress(5);
        ((SeekBarHint) prices.findViewById(R.id.sbh_order_count)).setProgress(20);
        prices.findViewById(R.id.tv_btn_finish).performClick();
        // The price screen's result goes back to the text screen, which fills its price and count
        // labels from it.
        Screens.returnResult(specialty, prices);
        // Progress 5 on the price bar is expected to read 50 yuan, ten yuan per step, while
        // progress 20 on the count bar reads as 20 a day.
        assertEquals("50元/次", ((TextView) specialty.findViewById(R.id.price_text)).getText().toString());
        assertEquals("20次/日", ((TextView) specialty.findViewById(R.id.count_text)).getText().toString());
        // Submitting saves the price and limit and closes the screen; the server is read only once
        // the screen is finishing.
        specialty.findViewById(R.id.tijiao).performClick();
        Screens.idleUntil(() -> specialty.isFinishing(), 5000);
        assertEquals("50", product(doctor, "specialty").get("price").getAsString());
        assertEquals("20", product(doctor, "specialty").get("limitnum").getAsString());
        // Once the service is open, the list shows its price and the service's button reads 设置.
        backToList(services, specialty, "图文咨询");
        assertEquals("50元", ((TextView) services.findViewById(R.id.service_image_text)).getText().toString());
        assertEquals("设置", ((TextView) services.findViewById(R.id.specialty_button)).getText().toString());
    }

    @Test
    public void onlineClinic() {
        Doctors doctor = StartupTesting.login("门诊医生");
        NewMyServiceActivity services = openServices();
        // For the clinic, isopen is checked only after submitting, together with the price.
        services.findViewById(R.id.text_onlineclinic_action).performClick();
        final OnlineClinicSettingActivity clinic = (OnlineClinicSettingActivity) StartupTesting.next(5000);
        clinic.findViewById(R.id.mTogBtn).performClick();
        OnlineClinicPriceSetting price = (OnlineClinicPriceSetting) StartupTesting.next(5000);
        ((SeekBarHint) price.findViewById(R.id.sbh_advisory_price)).setProgress(8);
        price.findViewById(R.id.tv_btn_finish).performClick();
        Screens.returnResult(clinic, price);
        // Progress 8 is expected to read as 80 yuan a visit.
        assertEquals("80元/次", ((TextView) clinic.findViewById(R.id.price_text)).getText().toString());
        clinic.findViewById(R.id.tijiao).performClick();
        Screens.idleUntil(() -> clinic.isFinishing(), 5000);
        assertEquals("1", product(doctor, "onlineclinic").get("isopen").getAsString());
        assertEquals("80", product(doctor, "onlineclinic").get("price").getAsString());
        backToList(services, clinic, "在线门诊");
        assertEquals("80元", ((TextView) services.findViewById(R.id.text_onlineclinic_price)).getText().toString());

        // Closing it again.
        services.findViewById(R.id.text_onlineclinic_action).performClick();
        OnlineClinicSettingActivity again = (OnlineClinicSettingActivity) StartupTesting.next(5000);
        // Switching off on the reopened screen closes the service on the server by itself, with no
        // submit, and the submit button is then hidden.
        again.findViewById(R.id.mTogBtn).performClick();
        Screens.idleUntil(() -> "0".equals(product(doctor, "onlineclinic").get("isopen").getAsString()), 5000);
        assertTrue(!again.findViewById(R.id.tijiao).isShown());
    }

    @Test
    public void priceKeptWhenScreenTurns() {
        StartupTesting.login("门诊医生");
        NewMyServiceActivity services = openServices();
        services.findViewById(R.id.text_onlineclinic_action).performClick();
        OnlineClinicSettingActivity clinic = (OnlineClinicSettingActivity) StartupTesting.next(5000);
        clinic.findViewById(R.id.mTogBtn).performClick();
        // Builds the price screen itself from the intent that the clinic screen started, instead
        // of taking it with next, so the test holds a controller that can recreate it.
        ActivityController<OnlineClinicPriceSetting> price =
                Robolectric.buildActivity(OnlineClinicPriceSetting.class, Screens.nextStarted(5000)).setup();
        ((SeekBarHint) price.get().findViewById(R.id.sbh_advisory_price)).setProgress(8);
        // The screen turns: it is rebuilt from its saved state.
        price.recreate();
        // After recreate, get returns the new instance; the 80 yuan label shows that progress 8
        // survived through the saved state.
        price.get().findViewById(R.id.tv_btn_finish).performClick();
        Screens.returnResult(clinic, price.get());
        assertEquals("80元/次", ((TextView) clinic.findViewById(R.id.price_text)).getText().toString());
    }

    @Test
    public void realTimePhone() {
        Doctors doctor = StartupTesting.login("实时电话医生");
        NewMyServiceActivity services = openServices();
        services.findViewById(R.id.real_time_phone_button).performClick();
        final RealTimePhoneSettingActivity phone = (RealTimePhoneSettingActivity) StartupTesting.next(5000);
        // Submit is pressed while the service is still off; the steps after it still use the same
        // screen.
        phone.findViewById(R.id.tijiao).performClick();
        ((CheckBox) phone.findViewById(R.id.mTogBtn)).setChecked(true);
        DocPhoneServiceSettingActivity price = (DocPhoneServiceSettingActivity) StartupTesting.next(5000);
        // Switching on opens rlphone on the server before any price is set.
        assertEquals("1", product(doctor, "rlphone").get("isopen").getAsString());
        ((SeekBarHint) price.findViewById(R.id.sbh_advisory_price)).setProgress(3);
        price.findViewById(R.id.tv_btn_finish).performClick();
        Screens.returnResult(phone, price);
        // Progress 3 reads as 3 yuan a minute: this bar maps one step to one yuan, unlike the text
        // service's bar, which gives ten per step.
        assertEquals("3元/分钟", ((TextView) phone.findViewById(R.id.price_text)).getText().toString());
        ((EditText) phone.findViewById(R.id.et_online_time)).setText("工作日 9:00-17:00");
        phone.findViewById(R.id.tijiao).performClick();
        Screens.idleUntil(() -> phone.isFinishing(), 5000);
        assertEquals("3", product(doctor, "rlphone").get("price").getAsString());
        // The typed online time is saved in servicedesc.
        assertEquals("工作日 9:00-17:00", product(doctor, "rlphone").get("servicedesc").getAsString());
        backToList(services, phone, "实时电话咨询");
        assertEquals("3元/分钟", ((TextView) services.findViewById(R.id.service_real_time_phone_text)).getText().toString());
    }

    @Test
    public void bookedPhone() {
        Doctors doctor = StartupTesting.login("预约电话医生");
        NewMyServiceActivity services = openServices();
        services.findViewById(R.id.phone_service_button).performClick();
        final PhoneServiceSettingActivity phone = (PhoneServiceSettingActivity) StartupTesting.next(5000);
        ((CheckBox) phone.findViewById(R.id.mTogBtn)).setChecked(true);
        DocPhoneServiceSettingActivity price = (DocPhoneServiceSettingActivity) StartupTesting.next(5000);
        // Switching on opens reservationCall on the server before the price is set.
        assertEquals("1", product(doctor, "reservationCall").get("isopen").getAsString());
        ((SeekBarHint) price.findViewById(R.id.sbh_advisory_price)).setProgress(30);
        price.findViewById(R.id.tv_btn_finish).performClick();
        Screens.returnResult(phone, price);
        // Progress 30 reads as 30元, with no per-unit suffix.
        assertEquals("30元", ((TextView) phone.findViewById(R.id.price_text)).getText().toString());
        ((RadioButton) phone.findViewById(R.id.rb_time_3)).setChecked(true);
        ((EditText) phone.findViewById(R.id.et_online_time)).setText("每周三下午");
        phone.findViewById(R.id.tijiao).performClick();
        // Polls on the saved price rather than on isFinishing. The third time option is stored in
        // servicedesc as 15 and the typed hours in onlinetime, which are different fields from the
        // real-time phone's.
        Screens.idleUntil(() -> "30".equals(product(doctor, "reservationCall").get("price").getAsString()), 5000);
        assertEquals("15", product(doctor, "reservationCall").get("servicedesc").getAsString());
        assertEquals("每周三下午", product(doctor, "reservationCall").get("onlinetime").getAsString());
    }

    @Test
    public void freeClinic() {
        Doctors doctor = StartupTesting.login("义诊医生");
        NewMyServiceActivity services = openServices();
        services.findViewById(R.id.specialty_obligation_button).performClick();
        final ObligationServiceSettingActivity clinic = (ObligationServiceSettingActivity) StartupTesting.next(5000);
        clinic.findViewById(R.id.mTogBtn).performClick();
        // The submit button showing follows the switch; isopen is already 1 by then.
        Screens.idleUntil(() -> clinic.findViewById(R.id.tijiao).isShown(), 5000);
        assertEquals("1", product(doctor, "freeservice").get("isopen").getAsString());

        // From today, with no end, 5 people a day.
        clinic.findViewById(R.id.ll_start_date).performClick();
        // Gives the main thread a turn so that the date picker's dialog fragment, which is added
        // by a fragment transaction, exists before it is looked up by its tag.
        Screens.idleUntil(StartupTesting.TRUE, 200);
        DialogFragment picker = (DialogFragment) clinic.getSupportFragmentManager()
                .findFragmentByTag(ObligationServiceSettingActivity.DATE_PICKER_TAG);
        // Confirming without moving the picker keeps its initial date, which is expected to be
        // today in yyyy-MM-dd.
        picker.getView().findViewById(R.id.btn_ok).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) clinic.findViewById(R.id.tv_start_date)).getText().toString());
        clinic.findViewById(R.id.ll_end_date).performClick();
        Screens.idleUntil(StartupTesting.TRUE, 200);
        DialogFragment end = (DialogFragment) clinic.getSupportFragmentManager()
                .findFragmentByTag(ObligationServiceSettingActivity.DATA_CHOOSE_DIALOG_TAG);
        // The no-end choice shows 不限日期 and later saves an empty enddate.
        end.getView().findViewById(R.id.ll_forever).performClick();
        assertEquals("不限日期", ((TextView) clinic.findViewById(R.id.tv_end_date)).getText().toString());
        clinic.findViewById(R.id.ll_every_people_count).performClick();
        ObligationServiceSetting people = (ObligationServiceSetting) StartupTesting.next(5000);
        ((SeekBarHint) people.findViewById(R.id.sbh_obligation_people_count)).setProgress(5);
        people.findViewById(R.id.tv_btn_finish).performClick();
        Screens.returnResult(clinic, people);
        // Progress 5 on the people bar reads as 5人.
        assertEquals("5人", ((TextView) clinic.findViewById(R.id.tv_limit_people_count)).getText().toString());

        clinic.findViewById(R.id.tijiao).performClick();
        // Polls for limitnum 5 as the sign that the submit reached the server.
        Screens.idleUntil(() -> "5".equals(product(doctor, "freeservice").get("limitnum").getAsString()), 5000);
        JsonObject saved = product(doctor, "freeservice");
        // startdate is stored as epoch milliseconds in a string, so it is parsed and formatted in
        // the default time zone before it is compared with today.
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(saved.get("startdate").getAsString()))));
        assertEquals("", saved.get("enddate").getAsString());
    }

    @Test
    public void phoneHours() {
        Doctors doctor = StartupTesting.login("排班医生");
        final PhoneArrangementActivity1 phone = switchOnPhone(openServices());
        TimePlanSettingActivity plan = openHours(phone);
        // Clicks two hour cells to select both; clickMyLeftView then leaves the plan with its
        // result.
        Screens.click(plan, "09:00");
        Screens.click(plan, "09:30");
        plan.clickMyLeftView();
        Screens.returnResult(phone, plan);
        // With hours chosen, the phone screen reads 已设置.
        assertEquals("已设置", ((TextView) phone.findViewById(R.id.phone_arrangement_status)).getText().toString());
        phone.findViewById(R.id.phone_arrangement_submit).performClick();
        Screens.idleUntil(() -> phone.isFinishing(), 5000);
        assertEquals("1", product(doctor, "phone").get("isopen").getAsString());
        // The hours are kept in a separate PHONE_PLANS table keyed by the doctor's userid, not in
        // the product row. The assertion's message prints the stored plan when the check fails.
        JsonObject hours = servers.store().table(ServiceSettingHandlers.PHONE_PLANS).get(doctor.userid);
        assertTrue(hours.toString(), hours.toString().contains("09:00") && hours.toString().contains("09:30"));
    }

    @Test
    public void phoneHoursReopenedBeforeTheWeekCame() {
        StartupTesting.login("排班医生二");
        PhoneArrangementActivity1 phone = switchOnPhone(openServices());
        TimePlanSettingActivity plan = openHours(phone);
        // To the dates and back to the week, then left before the week's hours came.
        plan.findViewById(R.id.cb_repeat_week).performClick();
        plan.findViewById(R.id.cb_repeat_week).performClick();
        plan.clickMyLeftView();
        Screens.returnResult(phone, plan);
        // The only check is that the plan opens again and shows 09:00 within openHours's wait
        // after it was left mid-load.
        openHours(phone);
    }

    @Test
    public void savedPhoneHourTakenAway() {
        StartupTesting.login("排班医生三");
        NewMyServiceActivity services = openServices();
        final PhoneArrangementActivity1 phone = switchOnPhone(services);
        TimePlanSettingActivity plan = openHours(phone);
        Screens.click(plan, "09:00");
        plan.clickMyLeftView();
        Screens.returnResult(phone, plan);
        phone.findViewById(R.id.phone_arrangement_submit).performClick();
        Screens.idleUntil(() -> phone.isFinishing(), 5000);

        // Opened again, the saved 09:00 comes from the server and is taken away: no hour is left.
        services.findViewById(R.id.phone_button).performClick();
        PhoneArrangementActivity1 again = (PhoneArrangementActivity1) StartupTesting.next(5000);
        // Waiting for 已设置 before opening the hours makes sure the plan passed on is the one loaded
        // from the server, not an empty one.
        Screens.waitForTexts(again, "已设置");
        plan = openHours(again);
        Screens.click(plan, "09:00");
        plan.clickMyLeftView();
        Screens.returnResult(again, plan);
        // Removing the only hour leaves no hours, so the status goes back to 未设置.
        assertEquals("未设置", ((TextView) again.findViewById(R.id.phone_arrangement_status)).getText().toString());
    }

    @Test
    public void consultation() {
        Doctors doctor = StartupTesting.login("会诊医生");
        NewMyServiceActivity services = openServices();
        services.findViewById(R.id.text_consultation_action).performClick();
        final ConsultationServiceSettingActivity consultation = (ConsultationServiceSettingActivity) StartupTesting.next(5000);
        // The service as the server holds it is shown first.
        Screens.idleUntil(() -> consultation.consignPrice != null, 5000);
        ((CheckBox) consultation.findViewById(R.id.action_consultation)).setChecked(true);
        // Saving without a price is refused.
        consultation.findViewById(R.id.text_right).performClick();
        // The refusal is read at once from the latest toast, with no wait for a server reply.
        assertEquals("会诊价格必填", ShadowToast.getTextOfLatestToast());

        consultation.findViewById(R.id.line_consultation_disease).performClick();
        DiseaseActivity diseases = (DiseaseActivity) StartupTesting.next(5000);
        ((EditText) diseases.findViewById(R.id.edit_disease_search)).setText("糖尿");
        Screens.waitForTexts(diseases, "糖尿病");
        Screens.click(diseases, "糖尿病");
        // text_right confirms the chosen disease and closes the list with its result.
        diseases.findViewById(R.id.text_right).performClick();
        Screens.returnResult(consultation, diseases);
        assertEquals("糖尿病", ((TextView) consultation.findViewById(R.id.text_consultation_disease)).getText().toString());

        consultation.findViewById(R.id.line_consultation_price).performClick();
        // The price is picked from a dialog list, not a seek bar; the chosen 800 shows as it is
        // here and as 800元 on the services list.
        StartupTesting.waitForDialogText("会诊价格", 5000);
        StartupTesting.chooseDialogItem("800");
        assertEquals("800", ((TextView) consultation.findViewById(R.id.text_consultation_price)).getText().toString());
        consultation.findViewById(R.id.text_right).performClick();
        Screens.idleUntil(() -> consultation.isFinishing(), 5000);
        JsonObject saved = product(doctor, "consultation");
        assertEquals("1", saved.get("isopen").getAsString());
        assertEquals("800", saved.get("price").getAsString());
        // Diseases are saved as an array of objects; the first entry's name is the one chosen.
        assertEquals("糖尿病", saved.getAsJsonArray("diseases").get(0).getAsJsonObject().get("name").getAsString());
        backToList(services, consultation, "名医会诊");
        assertEquals("800元", ((TextView) services.findViewById(R.id.text_consultation_price)).getText().toString());
    }
}
