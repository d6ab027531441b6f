/*
 * Holds hard-coded integer resource ids, grouped into nested classes by the resource kind their
 * comments name, so other code can reference values such as ResourceIds.ColorRes.theme_color
 * directly.
 */
package com.garmetix.resource;

public final class ResourceIds {
	//id
	public static final class ViewIdRes{
		/**
		 * These are literals rather than references to generated ids, so nothing keeps them in
		 * step with the resource table; a changed resource id needs a matching edit here.
		 */
		public static final int playStream = 0x7f0703b0;
		public static final int btnPlay0 = 0x7f07008f;
		public static final int ll_play = 0x7f0702de;
		public static final int tvPlay0 = 0x7f070578;
		public static final int layoutPlayWnd = 0x7f070297;
		public static final int layoutState = 0x7f070299;
		public static final int tvChnState = 0x7f070577;
		public static final int wnd_chn_name_tv = 0x7f07066e;
		public static final int wnd_chn_time_tv = 0x7f07066f;
		public static final int wnd_media_file_thumbnail_iv = 0x7f070672;
		public static final int wnd_media_file_thumbnail_tv = 0x7f070674;
		public static final int llPlay0 = 0x7f0702d2;
		public static final int wnd_media_file_thumbnail_ll = 0x7f070673;
		public static final int pb = 0x7f07039f;
		public static final int default_bg = 0x7f070138;
	}
	
	
	public static final class IdRes{
		/**
		 * Kept in its own group apart from ViewIdRes, although both hold plain int ids.
		 */
		public static final int media_play_video_wnd = 0x7f090149;
	}
		
	//color
	public static final class ColorRes{
		/**
		 * Color ids, not color values; they still have to be resolved through the resources before
		 * drawing.
		 */
		public static final int theme_color = 0x7f0400a5;
		public static final int line_color = 0x7f040064;		
		public static final int cpv_default_color = 0x7f040032;
		public static final int wnd_cover_gray = 0x7f0400b5;
	}	
	
	//dimen
	public static final class DimenRes{
		public static final int default_stroke_width = 0x7f050049;
		public static final int default_background_stroke_width = 0x7f050048;	
		public static final int cpv_default_thickness = 0x7f050047;
			
	}	
	//string
	public static final class StringRes{
		/**
		 * String ids for the status and error texts; resolve them through the resources to get the
		 * text.
		 */
		public static final int app_name = 0x7f0c00b0;
		
		public static final int Video_Hint = 0x7f0c0095;
		public static final int No_Video = 0x7f0c0083;
		public static final int Play_Completed = 0x7f0c0087;
		public static final int Play_Failed_Reconnet = 0x7f0c0088;
		public static final int Play_Opening = 0x7f0c0089;
		public static final int State_Cannot_Play = 0x7f0c008e;
		
		public static final int Connecting = 0x7f0c000b;
		public static final int Connect_Failed = 0x7f0c000a;
		public static final int Device_Busy = 0x7f0c000f;
	}
		
	//integer
	public static final class IntegerRes{	
		
		/**
		 * Integer ids whose values have to be read through the resources; they are not the numbers
		 * themselves.
		 */
		public static final int cpv_default_anim_duration = 0x7f080004;
		public static final int cpv_default_anim_steps = 0x7f080005;
		public static final int cpv_default_anim_swoop_duration = 0x7f080006;
		public static final int cpv_default_anim_sync_duration = 0x7f080007;
		public static final int cpv_default_max_progress = 0x7f080008;
		public static final int cpv_default_progress = 0x7f080009;
	}
	//bool
	public static final class BoolRes{
		/**
		 * Boolean resource ids, read through the resources like the other groups.
		 */
		public static final int cpv_default_anim_autostart = 0x7f030007;
		public static final int cpv_default_is_indeterminate = 0x7f030008;
	}
	public static final class Styleable  { //自定义控件
		  	//属性名称
		    public static final int CircularProgressView_cpv_animAutostart = 0;
		    /**
		     * Each index is the position of its attribute in the CircularProgressView array below,
		     * e.g. cpv_color = 5 selects the sixth entry. A TypedArray obtained with that array
		     * uses the same positions.
		     */
		    public static final int CircularProgressView_cpv_animDuration = 1;
		    public static final int CircularProgressView_cpv_animSteps = 2;
		    public static final int CircularProgressView_cpv_animSwoopDuration = 3;
		    public static final int CircularProgressView_cpv_animSyncDuration = 4;
		    public static final int CircularProgressView_cpv_color = 5;
		    public static final int CircularProgressView_cpv_indeterminate = 6;
		    public static final int CircularProgressView_cpv_maxProgress = 7;
		    public static final int CircularProgressView_cpv_progress = 8;
		    public static final int CircularProgressView_cpv_thickness = 9;
		    //属性ID
		    public static final int[] CircularProgressView = {
		            0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0,
		            0x7f0100c1, 0x7f0100c2, 0x7f0100c3, 0x7f0100c4,
		            0x7f0100c5, 0x7f0100c6
		    };
		}
}
