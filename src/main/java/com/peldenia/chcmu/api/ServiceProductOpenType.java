package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;

/**
 * Parses the serviceproductopen reply in ServiceProductApi.
 */
final class ServiceProductOpenType extends TypeToken<UserServiceProDuctOpen> {
}
