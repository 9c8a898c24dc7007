package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ProfessionalTitle;

import java.util.List;

/**
 * Parses the dtitlelist reply, one list per title category.
 */
final class ProfessionalTitleGroupsType extends TypeToken<List<List<ProfessionalTitle>>> {
}
