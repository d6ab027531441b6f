/*
 * Pairs two image resources with two int values and tracks which pair is current, updating an
 * ImageView when a pair is chosen or flipped.
 */
package com.mobile.myeye.widget;

import android.widget.ImageView;

public class ImageToggle {
	int[] srcImages = new int[2];
	int[] values = new int[2];
	int index = 0;
	public ImageToggle(int imgRes1, int value1, int imgRes2, int value2){
		super();
		srcImages[0] = imgRes1;
		srcImages[1] = imgRes2;
		values[0] = value1;
		values[1] = value2;
	}
	public int getCurrentValue(){
		return values[index];
	}
	public int selectImage(ImageView target, int value){
		// Any value other than values[1] selects slot 0, including unknown values.
		if(value == values[1]){
			index = 1;
		}else{
			index = 0;
		}
		target.setImageResource(srcImages[index]);
		return values[index];
	}
	public int toggle(ImageView target){
		index = (index == 0) ? 1 : 0; 
		target.setImageResource(srcImages[index]);
		return values[index];
	}
}
