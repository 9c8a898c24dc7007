/*
 * Gson TypeToken giving the AssociationInfo type used by getCircleInfo's parser.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.association.AssociationInfo;

final class AssociationInfoType extends TypeToken<AssociationInfo> {
}
