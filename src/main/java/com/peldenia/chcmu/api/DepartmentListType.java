package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.Department;

import java.util.List;

/**
 * Parses the dhospitaldepartmentlist reply in UserApi.
 */
final class DepartmentListType extends TypeToken<List<Department>> {
}
