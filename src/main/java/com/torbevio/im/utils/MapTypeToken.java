package com.torbevio.im.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/* package */ final class MapTypeToken extends TypeToken<Map<?, ?>> {
}
