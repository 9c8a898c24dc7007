/*
 * Drives the doctor filter screen end to end under Robolectric. It seeds two doctors in different
 * cities, then checks that searching without a city is refused with a toast. It then picks the
 * city and the hospital on their selector screens and hands each choice back to the filter screen
 * as an activity result. The result list must hold only the doctor seeded in the chosen city, and
 * tapping that row must start the doctor card with the seeded doctor's id as "rid".
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * 精准查找 (查找医生's 筛选): pick a city and a hospital, then the doctors found there open their card.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterDoctorTest {

    @Test
    public void filterByCityAndHospital() {
        Doctors me = Doctors.login("蒋医师");
        String found = TeamTesting.doctor("任医生", "台州医院", "330000", "331000");
        TeamTesting.doctor("袁医生", "协和医院", "110000", "110100");

        FilterDoctorActivity filter = Screens.start(new Intent(me.main, FilterDoctorActivity.class));
        // Searching before any city is chosen must be stopped by the toast asserted below.
        filter.getTextViewRight().performClick();
        assertEquals("城市是必选项哟!", ShadowToast.getTextOfLatestToast());

        filter.findViewById(R.id.select_city).performClick();
        Intent cityIntent = TeamTesting.nextIntent(SelectCityActivity.class);
        SelectCityActivity city = Screens.start(cityIntent);
        ListView cities = (ListView) city.findViewById(R.id.list_view);
        int taizhou = TeamTesting.awaitRowWith(cities, "台州市");
        // performItemClick needs a real row view, so the adapter builds one for the found
        // position, and the position is passed again as the row id.
        cities.performItemClick(cities.getAdapter().getView(taizhou, null, cities), taizhou, taizhou);
        // The picked city reaches the filter screen only through this returned result; the city
        // label checked next is filled from it.
        Screens.returnResult(filter, cityIntent, city);
        assertEquals("台州市", ((TextView) filter.findViewById(R.id.city)).getText().toString());

        filter.findViewById(R.id.select_hospital).performClick();
        Intent hospitalIntent = TeamTesting.nextIntent(SelectHospitalActivity.class);
        SelectHospitalActivity hospital = Screens.start(hospitalIntent);
        ListView hospitals = (ListView) hospital.findViewById(R.id.hispitalSearchLeft);
        int hosp = TeamTesting.awaitRowWith(hospitals, "台州医院");
        hospitals.performItemClick(hospitals.getAdapter().getView(hosp, null, hospitals), hosp, hosp);
        Screens.returnResult(filter, hospitalIntent, hospital);

        filter.getTextViewRight().performClick();
        SearchDoctorResultActivity result = TeamTesting.next(SearchDoctorResultActivity.class);
        ListView doctors = (ListView) result.findViewById(R.id.result_list_view);
        int row = TeamTesting.awaitRowWith(doctors, "任医生");
        // -1 means no row holds the other doctor, whose city and hospital were not chosen.
        assertEquals(-1, TeamTesting.rowWith(doctors, "袁医生"));
        doctors.getAdapter().getView(row, null, doctors).performClick();
        assertEquals(found, TeamTesting.nextIntent(DoctorInfoActivity_.class).getStringExtra("rid"));
    }
}
