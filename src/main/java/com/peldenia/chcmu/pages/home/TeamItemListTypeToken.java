/*
 * A Gson TypeToken subclass whose generic superclass carries List<TeamItem> for deserialising.
 */
package com.peldenia.chcmu.pages.home;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamItem;

import java.util.List;

class TeamItemListTypeToken extends TypeToken<List<TeamItem>> {
  TeamItemListTypeToken(NewHomeFragment newHomeFragment){
      this.homeFragment = newHomeFragment;
  }
  final NewHomeFragment homeFragment;
}
