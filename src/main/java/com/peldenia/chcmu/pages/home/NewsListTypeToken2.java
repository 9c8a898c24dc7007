/*
 * A Gson TypeToken subclass whose generic superclass carries List<NewsListEntity> for
 * deserialising.
 */
package com.peldenia.chcmu.pages.home;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.home.NewsListEntity;

import java.util.List;

class NewsListTypeToken2 extends TypeToken<List<NewsListEntity>> {



  NewsListTypeToken2(NewHomeFragment   homeFragment ){
      this.homeFragment = homeFragment;
  }


  final NewHomeFragment homeFragment;
}
