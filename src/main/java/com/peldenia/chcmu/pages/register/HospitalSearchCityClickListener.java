/*
 * Passes the rid and name of a picked CityItemEntity to the search activity's returnResult,
 * linking the city list adapter to that activity.
 */
package com.peldenia.chcmu.pages.register;

import com.peldenia.chcmu.entities.CityItemEntity;

class HospitalSearchCityClickListener implements CityItemAdapter.OnCityItemSelectedListener {

    final HospitalSearchActivity activity;

    HospitalSearchCityClickListener(HospitalSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCityItemSelected(CityItemEntity city) {
        activity.returnResult(city.getRid(), city.getName());
    }
}
