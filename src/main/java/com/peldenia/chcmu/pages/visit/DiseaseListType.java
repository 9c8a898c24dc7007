/*
 * Gives Gson the full generic type List<DiseaseItemEntity>, because it is kept in this subclass's
 * superclass signature.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.DiseaseItemEntity;

import java.util.List;

class DiseaseListType extends TypeToken<List<DiseaseItemEntity>>{
	
	final AddTemplateActivity activity;
	
	DiseaseListType(AddTemplateActivity ac){
		activity = ac;
	}
	
}
