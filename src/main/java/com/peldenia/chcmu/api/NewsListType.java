/*
 * Gson type token capturing List<NewsListEntity>, used by ServiceApi.getNewsList to parse the
 * list.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.home.NewsListEntity;

import java.util.List;

final class NewsListType extends TypeToken<List<NewsListEntity>> {
    NewsListType(){}
}
