/*
 * Maps a scene icon name to the drawable of the same name: eight numbered default scenes plus on
 * and off icons. A null name makes the String switch throw NullPointerException, so callers must
 * pass a name.
 */
package com.smarthome.module.linkcenter.util;

import com.xm.xmsmarthome.vota.R;

public class SceneIconHelper
{
	public static int getSceneDrawableRes(String iconType)
	{
		switch (iconType)
		{
			case "linkcenter_default_scene_1":
				return R.drawable.linkcenter_default_scene_1;
			case "linkcenter_default_scene_2":
				return R.drawable.linkcenter_default_scene_2;
			case "linkcenter_default_scene_3":
				return R.drawable.linkcenter_default_scene_3;
			case "linkcenter_default_scene_4":
				return R.drawable.linkcenter_default_scene_4;
			case "linkcenter_default_scene_5":
				return R.drawable.linkcenter_default_scene_5;
			case "linkcenter_default_scene_6":
				return R.drawable.linkcenter_default_scene_6;
			case "linkcenter_default_scene_7":
				return R.drawable.linkcenter_default_scene_7;
			case "linkcenter_default_scene_8":
				return R.drawable.linkcenter_default_scene_8;
			case "linkcenter_default_scene_on":
				return R.drawable.linkcenter_default_scene_on;
			case "linkcenter_default_scene_off":
				return R.drawable.linkcenter_default_scene_off;
			// Android never assigns resource id 0, so callers can check for it and skip setting an
			// icon.
			default:
				return 0;
		}
	}
}
