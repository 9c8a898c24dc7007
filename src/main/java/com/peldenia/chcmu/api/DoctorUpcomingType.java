/*
 * Gson TypeToken giving the DoctorUpcomingEntiry type for originateService's reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;

final class DoctorUpcomingType extends TypeToken<DoctorUpcomingEntiry>{
}
