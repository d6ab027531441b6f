/*
 * Orders SortModel objects by their sort letters: "@" first, then "自定义", then other letters by
 * String.compareTo, and "#" last. Equal letters compare as 0.
 */
package com.smarthome.module.linkcenter.module.infrared.utils;

import com.smarthome.module.linkcenter.module.infrared.entity.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		SortModel lhsSortModel=(SortModel)lhs;
		SortModel rhsSortModel=(SortModel)rhs;
		return compareSortLetters(lhsSortModel, rhsSortModel);
	}
	
	public int compareSortLetters(SortModel lhsSortModel,SortModel rhsSortModel){
		int ret=0;
		// Both models need non-null sort letters, since every branch calls equals on them.
		if(lhsSortModel.getSortLetters().equals(rhsSortModel.getSortLetters())){
			ret=0;
		}else if(lhsSortModel.getSortLetters().equals("@")||rhsSortModel.getSortLetters().equals("#")){
			ret=-1;
		}else if(lhsSortModel.getSortLetters().equals("#")||rhsSortModel.getSortLetters().equals("@")){
			ret=1;
		}else if(lhsSortModel.getSortLetters().equals("@")||rhsSortModel.getSortLetters().equals("自定义")){
			ret=1;
		}else if(lhsSortModel.getSortLetters().equals("自定义")||rhsSortModel.getSortLetters().equals("@")){
			ret=-1;
		}else{
			// For example, "B" against "K" gives a negative result.
			ret=lhsSortModel.getSortLetters().compareTo(rhsSortModel.getSortLetters());
		}
		return ret;
		
	}

}
