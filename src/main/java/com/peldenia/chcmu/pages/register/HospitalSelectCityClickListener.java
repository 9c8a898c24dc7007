/*
 * Passes the rid and name of a picked CityItemEntity to HospitalSelectActivity.returnHospital,
 * linking the city list adapter to the selection activity.
 */
package com.peldenia.chcmu.pages.register;

import com.peldenia.chcmu.entities.CityItemEntity;

class HospitalSelectCityClickListener implements CityItemAdapter.OnCityItemSelectedListener {

    final HospitalSelectActivity activity;

    HospitalSelectCityClickListener(HospitalSelectActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCityItemSelected(CityItemEntity city) {
        activity.returnHospital(city.getRid(), city.getName());
    }
}
