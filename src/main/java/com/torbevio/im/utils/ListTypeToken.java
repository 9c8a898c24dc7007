package com.torbevio.im.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/* package */ final class ListTypeToken extends TypeToken<List<?>> {
}
