/*
 * Gives Gson the full generic type List<DeptTypeItemEntity>, because it is kept in this subclass's
 * superclass signature.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.DeptTypeItemEntity;

import java.util.List;

class DeptListType extends TypeToken<List<DeptTypeItemEntity>>{
	
	final AddTemplateActivity activity;
	
	DeptListType(AddTemplateActivity ac){
		activity = ac;
	}
	
}
