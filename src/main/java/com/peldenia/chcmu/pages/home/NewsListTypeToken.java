package com.peldenia.chcmu.pages.home;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.home.NewsListEntity;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<NewsListEntity>> {
    final NewHomeFragment fragment;

    NewsListTypeToken(NewHomeFragment fragment) {
        this.fragment = fragment;
    }
}
