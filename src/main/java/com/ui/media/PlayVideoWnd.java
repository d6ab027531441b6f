/*
 * A FrameLayout that hosts one video pane. It inflates a layout holding a play button, state and
 * loading overlays and channel name and time labels, and it puts a rendering SurfaceView into the
 * layoutPlayWnd container. The surface's class is chosen from the dewarp type of the current
 * DewarpConfig. Click, touch, tag and visibility set on the window are stored, pushed to any
 * existing surface, and applied again to each new surface, so callers may set them before or after
 * the surface exists. An integer passed to setState picks which single overlay is visible.
 */
package com.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.decoder.DecoderManaer;
import com.lib.decoder.VideoDecoder;
import com.media.lib.R;
import com.ui.media.surface.SurfaceCallbacks;
import com.vatics.dewarp.FecParams;
import com.vatics.dewarp.GL2JNIView;
import com.video.opengl.GLSurfaceView20;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.sytavel.vrsoft.VRSoftGLView;

public class PlayVideoWnd extends FrameLayout implements VideoDecoder.OnHardDecorderResultListener {
    public interface OnMyClickListener {

    }

    public interface OnPlayerErrorListener {
        void onPlayerError(PlayVideoWnd playVideoWnd, int errCode);
    }
    /**
     * Kept so that createSurface and getSurface can attach the same listener to each surface they
     * create.
     */
    protected OnClickListener onClickListener = null;
    private OnTouchListener onTouchListener = null;
    private ImageView playButton;
    private ImageView defaultBg;
    private TextView errorText;
    private CircularProgressView progressView;
    private Object tag = null;
    private Context context;
    private View stateLayout;
    private TextView stateText;
    /**
     * Stays -1 until setState is first called; getState returns the raw code.
     */
    private int state = -1;
    private boolean resume;
    private OnMyClickListener onMyClickListener;
    /**
     * Built with GENERAL_VIDEO, and init runs before any setPlayParams call, so the constructor
     * builds the first surface from this config.
     */
    private DewarpConfig videoParams = new DewarpConfig(DewarpType.GENERAL_VIDEO);
    private SurfaceView surfaceView;
    /**
     * The one overlay view currently shown; setStateView hides it before showing another.
     */
    private View currentStateView;
    private LinearLayout playLayout;
    private TextView chnNameText;
    private TextView chnTimeText;
    /**
     * Stored so that VRSoftGLView surfaces created later receive the same mount value.
     */
    private int cameraMount = 0;
    /**
     * Static, so one value is shared by every window; createSurface uses VRSoftGLView for 180/360
     * VR only when this is 1.
     */
    static int vrSoftLibId = 1;
    /**
     * Typed as Object because it may be a GLSurfaceView20.ZoomListener or a
     * VRSoftGLView.OnZoomListener; createSurface attaches it only when the type matches the new
     * surface.
     */
    private Object zoomListener;
    private OnPlayerErrorListener playerErrorListener;
    /**
     * When this is set and returns a view, that view replaces stateLayout's content, and its show
     * and hide callbacks are used instead of progressView.
     */
    private LoadingViewCallback loadingViewCallback;
    private TextView streamText;
    private LinearLayout thumbnailLayout;


    /**
     * Lets a caller supply its own loading indicator and be told when that indicator should appear
     * or disappear.
     */
    public interface LoadingViewCallback {
        public View getLoadingView();
        public void onLoadingShown();
        public void onLoadingHidden();
    }

    /**
     * Only the other two constructors call init; this one stores the context alone.
     */
    public PlayVideoWnd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PlayVideoWnd(Context context) {
        this(context, null);
        this.context = context;

        init();
    }

    public PlayVideoWnd(Context context, int playSurfaceViewId) {
        this(context, null);
        this.context = context;

        init();
    }

    /**
     * Inflates the layout into this view, creates the surface, then caches the child views. The
     * surface must come right after inflation because createSurface looks up layoutPlayWnd in the
     * inflated layout.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.media_play_video_wnd, this, true);
        createSurfaceFromParams();

        playLayout = (LinearLayout) findViewById(R.id.llPlay0);
        playButton = (ImageView) findViewById(R.id.btnPlay0);
        errorText = (TextView) findViewById(R.id.tvPlay0);
        stateText = (TextView) findViewById(R.id.tvChnState);
        defaultBg = (ImageView) findViewById(R.id.default_bg);
        progressView = (CircularProgressView) findViewById(R.id.pb);
        stateLayout = findViewById(R.id.layoutState);

        streamText = (TextView) findViewById(R.id.playStream);

        chnNameText = (TextView) findViewById(R.id.wnd_chn_name_tv);
        chnTimeText = (TextView) findViewById(R.id.wnd_chn_time_tv);

        thumbnailLayout = (LinearLayout) findViewById(R.id.wnd_media_file_thumbnail_ll);

        currentStateView = null;
    }

    public void setLoadingViewCompactCallBack(LoadingViewCallback callback) {
        loadingViewCallback = callback;
        addLoadingView();
    }

    /**
     * Clears stateLayout and adds the callback's view centred in it, which requires stateLayout to
     * be a RelativeLayout. onLoadingShown fires at once, so the indicator counts as shown as soon
     * as it is installed.
     */
    private void addLoadingView() {
        View view = loadingViewCallback != null ? loadingViewCallback.getLoadingView() : null;

        if (stateLayout != null && loadingViewCallback != null && view != null) {

            ((RelativeLayout)stateLayout).removeAllViews();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            ((RelativeLayout)stateLayout).addView(view, params);

            loadingViewCallback.onLoadingShown();
        }

    }

    /**
     * The tag goes to the play button, the surface and the frame itself; it is also kept so
     * surfaces created later get it.
     */
    @Override
    public void setTag(Object tag) {
        playButton.setTag(tag);

        this.tag = tag;
        if(surfaceView != null){
			surfaceView.setTag(tag);
        }
        super.setTag(tag);
    }

    /**
     * Clicks on the play button, the surface and the frame all reach the same listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        playButton.setOnClickListener(onClickListener);
        this.onClickListener = onClickListener;
        if(surfaceView != null){
            surfaceView.setOnClickListener(onClickListener);
        }

        super.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;

        if(surfaceView != null) {
            surfaceView.setOnTouchListener(onTouchListener);
        }
        super.setOnTouchListener(onTouchListener);
    }

    /**
     * Last value given to setVisibility; createSurface copies it onto new surfaces. It starts at
     * 0, which is View.VISIBLE.
     */
    int visibility;
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.visibility = visibility;
        if(surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    /**
     * Global decoder switch passed to DecoderManaer, so it affects all windows, not just this one.
     */
    public static void setEnableGPU(boolean enable) {
        DecoderManaer.SetEnableHDec(enable);
    }

    public static void setVRSoftLib(int libId) {
        vrSoftLibId = libId;
    }
    
    public static int getVRSoftLibId() {
        return vrSoftLibId;
    }

    /**
     * Builds the surface by type. GENERAL_VIDEO gives a GLSurfaceView20. For 180 or 360 VR,
     * library 1 gives a VRSoftGLView (setType 0 for 360, 1 for 180); any other library id gives a
     * GL2JNIView. GENERAL_DISTORTION gives a VRSoftGLView with type 3, and any other type gives a
     * GL2JNIView. Each caller invokes it only while surfaceView is null, and it always returns
     * true.
     */
    private synchronized boolean createSurface(DewarpType type) {
    	LinearLayout layoutPlayWnd = (LinearLayout) findViewById(R.id.layoutPlayWnd);
        if (type == DewarpType.GENERAL_VIDEO) {
            surfaceView = new GLSurfaceView20(context);
            if (surfaceView instanceof GLSurfaceView20) {
                if (zoomListener != null && zoomListener instanceof GLSurfaceView20.ZoomListener) {
                    ((GLSurfaceView20) surfaceView).setOnZoomListener((GLSurfaceView20.ZoomListener) zoomListener);
                }
            } else if (surfaceView instanceof VideoDecoder) {
                ((VideoDecoder) surfaceView).setOnHardDecorderResultListener(this);
            }
        } else if (type == DewarpType.GENERAL_180VR || type == DewarpType.GENERAL_360VR) {
        	// library 1 renders VR through VRSoftGLView, others through GL2JNIView
        	if (getVRSoftLibId() == 1) {
                surfaceView = new VRSoftGLView(context);
                ((VRSoftGLView) surfaceView).setCameraMount(cameraMount);
                if (zoomListener != null && zoomListener instanceof VRSoftGLView.OnZoomListener) {
                    ((VRSoftGLView) surfaceView).setOnZoomListener((VRSoftGLView.OnZoomListener) zoomListener);
                }
                ((VRSoftGLView) surfaceView).setType((type == DewarpType.GENERAL_360VR ? 0 : 1));
        	}
        	else {
                surfaceView = new GL2JNIView(context);
        	}
        	// applyDewarpParams reads the fields of videoParams, not the type argument, and must
        	// run after surfaceView is assigned.
        	applyDewarpParams(videoParams);
		}
		else if(type == DewarpType.GENERAL_DISTORTION) {
			surfaceView = new VRSoftGLView(context);
			if (zoomListener != null && zoomListener instanceof VRSoftGLView.OnZoomListener) {
                ((VRSoftGLView) surfaceView).setOnZoomListener((VRSoftGLView.OnZoomListener) zoomListener);
            }
			((VRSoftGLView) surfaceView).setType(3);
		}
        else {
            surfaceView = new GL2JNIView(context);
            applyDewarpParams(videoParams);
        }

        // Every surface registers the shared callback returned by SurfaceCallbacks.getCallback().
        surfaceView.getHolder().addCallback(SurfaceCallbacks.getCallback());
        surfaceView.setVisibility(visibility);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Fills layoutPlayWnd and is centred; the listeners and tag below are copied so that a
        // replaced surface behaves like the old one.
        layoutPlayWnd.addView(surfaceView, params);
        if (onTouchListener != null) {
            surfaceView.setOnTouchListener(onTouchListener);
        }

        if (onClickListener != null) {
            surfaceView.setOnClickListener(onClickListener);
        }

        if (tag != null) {
            surfaceView.setTag(tag);
        }
        
        return true;
    }

    /**
     * Returns false and creates nothing when there is no config or its type is UNSTEED; getSurface
     * then returns null.
     */
    private boolean createSurfaceFromParams() {
        if (videoParams == null || videoParams.dewarpType == DewarpType.UNSTEED) {
            return false;
        }

        createSurface(videoParams.dewarpType);
        
        return true;
    }

    /**
     * If the new config equals the current one, nothing changes and the method returns true.
     * Otherwise a missing surface is created, while an existing one is only reconfigured and its
     * class is kept. For example, a new 360VR config on an existing GLSurfaceView20 returns false
     * from applyDewarpParams, and the view stays a GLSurfaceView20.
     */
    public boolean setPlayParams(DewarpConfig params) {
        if (!videoParams.equals(params)) {
            videoParams = params;
            if (surfaceView == null) {
                return createSurfaceFromParams();
            }
            else {
                return applyDewarpParams(params);
            }
        }

        return true;
    }

    /**
     * Returns false with no surface, or when the surface is neither a GL2JNIView nor a
     * VRSoftGLView.
     */
    private boolean applyDewarpParams(DewarpConfig params) {

        if (surfaceView == null) {
            return false;
        }

        if (surfaceView instanceof GL2JNIView) {
            
            FecParams fecparam = null;
            // When the config is not valid, fecparam stays null and null is passed to
            // setFecParams.
            if (params.isValid()) {
                fecparam = new FecParams(params.imageWidth, params.imageHeight, params.centerX, params.centerY, 
                        params.radius);
            }
            if (params.dewarpType == DewarpType.GENERAL_180VR) {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.DewarpMode.GENERAL_180VR, fecparam);
            }
            else if (params.dewarpType == DewarpType.GENERAL_360VR) {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.DewarpMode.GENERAL_360VR, fecparam);
            }
            else if (params.dewarpType == DewarpType.FISHEYE_360VR || params.dewarpType == DewarpType.FISHEYE_180VR) {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.DewarpMode.FISHEYE_360VR, fecparam);
            }
            else {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.DewarpMode.NO_DEWARP, fecparam);
            }
            
            return true;
        }
        else if (surfaceView instanceof VRSoftGLView) {
            FecParams fecparam = null;
            if (params.isValid()) {
                fecparam = new FecParams(params.imageWidth, params.imageHeight, params.centerX, params.centerY, 
                        params.radius);
            }
            // Uses the same VRSoftGLView type codes as createSurface: 1 for 180, 0 for 360 and 3
            // for distortion. Any other dewarp type leaves the view untouched but still returns
            // true.
            if (params.dewarpType == DewarpType.GENERAL_180VR) {
                ((VRSoftGLView) surfaceView).setType(1);
                ((VRSoftGLView) surfaceView).setFecParams(GL2JNIView.DewarpMode.GENERAL_180VR, fecparam);
            }
            else if (params.dewarpType == DewarpType.GENERAL_360VR) {
                ((VRSoftGLView) surfaceView).setType(0);
                ((VRSoftGLView) surfaceView).setFecParams(GL2JNIView.DewarpMode.GENERAL_360VR, fecparam);
            }
            else if (params.dewarpType == DewarpType.GENERAL_DISTORTION) {
                ((VRSoftGLView) surfaceView).setType(3);
            }
            return true;
        }
        return false;
    }

    /**
     * Creates the surface on first use from videoParams. Once a surface exists, it is returned
     * unchanged on later calls.
     */
    public SurfaceView getSurface() {
        if (surfaceView == null) {
            if (!createSurfaceFromParams()) {
                return null;
            }

            if (onTouchListener != null) {
                surfaceView.setOnTouchListener(onTouchListener);
            }

            if (onClickListener != null) {
                surfaceView.setOnClickListener(onClickListener);
            }

            if (tag != null) {
                surfaceView.setTag(tag);
            }
        }
        
        return surfaceView;
    }

    /**
     * The type argument is used only when no surface exists; an existing surface is returned
     * whatever type is asked for.
     */
    public SurfaceView obtainSurfaceView(DewarpType type) {
    	if (surfaceView == null) {
	    	if (!createSurface(type)) {
	    		return null;
	    	}
	    	
			if (onTouchListener != null) {
			    surfaceView.setOnTouchListener(onTouchListener);
			}
			
			if (onClickListener != null) {
			    surfaceView.setOnClickListener(onClickListener);
			}
			
			if (tag != null) {
			    surfaceView.setTag(tag);
			}
    	}
    	
        return surfaceView;
    }
    
    /**
     * Detaches the surface and forgets it, so the next getSurface or obtainSurfaceView builds a
     * new one. videoParams is kept.
     */
    public void releaseSurface() {
    	if (surfaceView != null) {
    		LinearLayout layoutPlayWnd = (LinearLayout) findViewById(R.id.layoutPlayWnd);
    		if (layoutPlayWnd != null) {
    			layoutPlayWnd.removeView(surfaceView);
    		}
            surfaceView = null;
    	}
    }
    
    /**
     * Only GL2JNIView and VRSoftGLView surfaces are paused; a GLSurfaceView20 keeps running.
     */
    public void pauseRendering() {
		if(surfaceView != null){
			if(surfaceView instanceof GL2JNIView){
				((GL2JNIView) surfaceView).pauseRendering();
			}
			else if (surfaceView instanceof VRSoftGLView) {
                ((VRSoftGLView) surfaceView).pauseRendering();
            }
		}
    }

    public ImageView getPlaybtn() {
        return playButton;
    }

    public void setStreamText(String streamText) {
        this.streamText.setText(streamText);
    }

    /**
     * Maps a state code to overlays. The error text is hidden first, so only codes 13 to 16 show
     * it. Codes 6, 7 and 11 show stateLayout with a message. Codes not listed, such as 3 or 12,
     * only update the stored state.
     */
    public void setState(int state) {
        errorText.setVisibility(View.INVISIBLE);
        this.state = state;
        switch (state) {
            case 0:
                // setState(String) sets the text and shows stateLayout, and setStateView(null)
                // then hides it again. The result is no visible overlay, with the opening text
                // left in place.
                setState(context.getString(R.string.Play_Opening));
                setStateView(null);
                break;
            case 1:
                setStateView(playLayout);
                break;
            case 2:
                setStateView(stateLayout);
                break;
            case 4:
                setStateView(playButton);
                // Code 4 shows the play button and pauses rendering on GL surfaces.
                pauseRendering();
                break;
            case 5:
                setStateView(stateLayout);
                // Code 5 shows stateLayout without the progress indicator.
                setProgressHide(true);
                break;
            case 6:
                setProgressHide(true);
                setState(context.getString(R.string.State_Cannot_Play));
                break;
            case 7:
                setState(context.getString(R.string.Connecting));
                break;
            case 11:
                setState(context.getString(R.string.Play_Failed_Reconnet));
                break;
            case 13:
                setStateView(playLayout);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.Connect_Failed));
                break;
            case 14:
                setStateView(playLayout);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.No_Video));
                break;
            case 15:
                setStateView(playLayout);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.Device_Busy));
                break;
            // Code 16 shows the completion text but leaves the current overlay as it is.
            case 16:
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(context.getString(R.string.Play_Completed));
                break;
            default:
                break;

        }
    }

    public int getState() {
        return state;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    /**
     * Passing the view already shown does nothing; passing null hides the current overlay and
     * leaves none shown.
     */
    public void setStateView(View stateView) {
        if (stateView != null && stateView.equals(currentStateView)) {
            return;
        }

        if (currentStateView != null) {
            currentStateView.setVisibility(View.GONE);
        }

        currentStateView = stateView;
        if (currentStateView != null) {
            currentStateView.setVisibility(View.VISIBLE);
        }
    }

    public void setState(String error) {
        stateText.setText(error);
        setStateView(stateLayout);
    }

    /**
     * true hides the indicator and false shows it. The callback is used only while it returns a
     * view; otherwise the built-in progressView is toggled.
     */
    public void setProgressHide(boolean b) {
        if (loadingViewCallback != null) {
            if (loadingViewCallback.getLoadingView() != null) {
                if (b) {
                    loadingViewCallback.onLoadingHidden();
                }
                else {
                    loadingViewCallback.onLoadingShown();
                }
            }
            else {
                progressView.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        }
        else {
            progressView.setVisibility(b ? View.GONE : View.VISIBLE);
        }
    }

    public final void setOnMyClickListener(OnMyClickListener onClickListener) {
        this.onMyClickListener = onClickListener;
    }

    /**
     * Passes the raw picture size to whichever renderer class the surface is, then asks for a
     * relayout.
     */
    public void setRawPictureSize(int w, int h) {

        if(surfaceView instanceof GLSurfaceView20){
            ((GLSurfaceView20)surfaceView).Change_RawPicture_Size(surfaceView,w,h);
        }
        else if (surfaceView instanceof VideoDecoder) {
            ((VideoDecoder) surfaceView).change_RawPicture_Size(surfaceView,w,h);
        }
        else if(surfaceView instanceof VRSoftGLView){
            ((VRSoftGLView)surfaceView).change_RawPicture_Size(surfaceView,w,h);
        }
        else if(surfaceView instanceof GL2JNIView){
            ((GL2JNIView)surfaceView).change_RawPicture_Size(surfaceView,w,h);
        }
        surfaceView.requestLayout();
    }


    /**
     * null hides the label. A CharSequence is shown as text; anything else is cast to Integer and
     * used as a string resource id, so other types throw ClassCastException.
     */
    public void setChnName(Object chnName) {
        if (chnName == null) {
            chnNameText.setVisibility(View.GONE);
            return;
        }
        else {
            if (chnNameText.getVisibility() != View.VISIBLE) {
                chnNameText.setVisibility(View.VISIBLE);
            }
        }

        if (chnName instanceof CharSequence) {
            chnNameText.setText((CharSequence) chnName);
        }
        else {
            chnNameText.setText(((Integer) chnName).intValue());
        }
    }

    /**
     * Follows the same rules as setChnName: null hides the label, text is shown as is, and an
     * Integer is read as a string resource id.
     */
    public void setChnTime(Object chnTime) {
        if (chnTime == null) {
            chnTimeText.setVisibility(View.GONE);
            return;
        }
        else {
            if (chnTimeText.getVisibility() != View.VISIBLE) {
                chnTimeText.setVisibility(View.VISIBLE);
            }
        }

        if (chnTime instanceof CharSequence) {
            chnTimeText.setText((CharSequence) chnTime);
        }
        else {
            chnTimeText.setText(((Integer) chnTime).intValue());
        }
    }

    /**
     * Only a VRSoftGLView takes a shape; getShape returns 0 for any other surface or when there is
     * none.
     */
    public void setShape(int shape){
    	if (surfaceView instanceof VRSoftGLView) {
    		((VRSoftGLView)surfaceView).setShape(shape);
    	}
    }
    
    public int getShape(){
    	if (surfaceView == null) {
    		return 0;
    	}

    	if (surfaceView instanceof VRSoftGLView) {
    		return ((VRSoftGLView)surfaceView).getShape();
    	}
    	
    	return 0;
    }
    
    public void setSupportFastPlayBack(boolean fastPlayBack)
    {
    }
    
    /**
     * The value is stored even with no surface, so a VRSoftGLView created later still receives it.
     */
    public void setCameraMount(int mount) {
        cameraMount = mount;
        
        if (surfaceView == null) {
            return;
        }
        
        if (surfaceView instanceof VRSoftGLView) {
            ((VRSoftGLView) surfaceView).setCameraMount(cameraMount);
           
        }
    }
    
    /**
     * Reads from the surface, not the stored field, so it returns 0 before a VRSoftGLView exists
     * even after setCameraMount.
     */
    public int getCameraMount() {
        if (surfaceView == null) {
            return 0;
        }
        
        if (surfaceView instanceof VRSoftGLView) {
            return ((VRSoftGLView) surfaceView).getCameraMount();
           
        }
        
        return 0;
    }

    public void setOnPlayerErrorListener(OnPlayerErrorListener listener) {
        playerErrorListener = listener;
    }

    /**
     * Forwards the decoder error code together with this window, so one listener can serve several
     * windows.
     */
    @Override
    public void onError(int errorCode) {
        if (playerErrorListener != null) {
            playerErrorListener.onPlayerError(this, errorCode);
        }
    }
    /**
     * Stored for later surfaces. For the current surface the listener is cast without a check, so
     * passing the wrong listener type for the surface throws ClassCastException.
     */
    public void setOnZoomListener(Object listener) {
        zoomListener = listener;
        if (surfaceView != null) {
            if (surfaceView instanceof GLSurfaceView20) {
                ((GLSurfaceView20) surfaceView).setOnZoomListener((GLSurfaceView20.ZoomListener) listener);
            } else if (surfaceView instanceof VRSoftGLView) {
                ((VRSoftGLView) surfaceView).setOnZoomListener((VRSoftGLView.OnZoomListener) listener);
            }
        }
    }

    /**
     * Only a GLSurfaceView20 reports zoom, using an exact comparison of bitmapScale with 1.0f; any
     * other surface reads as not zoomed.
     */
    public boolean isZoomed() {
        if (surfaceView == null) {
            return false;
        }

        if (surfaceView instanceof GLSurfaceView20) {
            return ((GLSurfaceView20) surfaceView).bitmapScale != 1.0f;
        }

        return false;
    }
    
}
