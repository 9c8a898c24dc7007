/*
 * A Gson TypeToken subclass whose generic superclass carries List<TeamAdvisoryEntity> for
 * deserialising.
 */
package com.peldenia.chcmu.pages.home;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamAdvisoryEntity;

import java.util.List;

class TeamAdvisoryListTypeToken extends TypeToken<List<TeamAdvisoryEntity>> {
  TeamAdvisoryListTypeToken(NewHomeFragment homeFragment){
    this.homeFragment = homeFragment;
  }
  final NewHomeFragment homeFragment;
}
