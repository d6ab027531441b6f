/*
 * Hosts a native OpenGL ES 2.0 video renderer in an Android GLSurfaceView and lets one finger pan
 * and two fingers pinch-zoom the picture by moving and enlarging the GL viewport. The view is its
 * own renderer in render-when-dirty mode: a caller registers a native handle, onSurfaceChanged
 * records the size and tries native setup, and each ReDraw makes onDrawFrame set the viewport
 * through onDrawByVideoMode and then call the native draw. A ReentrantLock keeps registration and
 * the native calls apart between the caller's thread and the GL thread. The touch listener only
 * updates shared fields such as bitmapScale, mStartX/Y and mScaleBitmapW/H, which take effect at
 * the next requested frame in mode 4.
 */
package com.video.opengl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as its own GLSurfaceView.Renderer, so the surface and frame callbacks run on the GL thread,
 * while registration, setters and touch handling run on other threads and share the fields below.
 */
public class GLSurfaceView20 extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static String TAG = "GLSurfaceView20";

    /**
     * 缩放监听器
     */
    public interface ZoomListener {
        /**
         * Called by the touch listener on finger down, on finger up and on every move, and again
         * after each pinch step, always with the current bitmapScale.
         */
        void onTouchScale(float scale, View view, MotionEvent event);

        /**
         * Reported after every one-finger drag step while zoomed in; the flags tell whether
         * panning has hit the left or right limit.
         */
        void onEdgeReached(boolean isLeft, boolean isRight);

        void onOffsetChanged(float offsetX, float offsetY);
    }
    /**
     * Read from the hosting Activity's default display; only the two-argument constructor sets it,
     * so it stays 0 after the four-argument one.
     */
    public float density;
    private ZoomListener listener;
    private GL10 gl;
    private boolean surfaceReady = false;
    private boolean glInitialized = false;
    private boolean nativeRegistered = false;
    /**
     * Guards nativeObject, nativeRegistered and glInitialized; onDrawFrame holds it across the
     * native draw, so a register or deregister call waits until the frame in progress finishes.
     */
    private ReentrantLock nativeFunctionLock = new ReentrantLock();
    /**
     * Opaque handle passed back to every native call; reset to 0 on deregistration.
     */
    private long nativeObject = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private boolean enabled = true;
    /**
     * Scale before the latest scale-gesture step, used to rescale base sizes in
     * Change_RawPicture_Size.
     */
    private float previousScale = 1.0f;
    private float scale = 1.0f;
    private float translationX = 0.0f;
    private float translationY = 0.0f;
    private float scaleOffsetX = 0.0f;
    private float scaleOffsetY = 0.0f;
    /**
     * 图片在SurfaceView中的缩放比例
     */
    public float bitmapScale = 1.0f;
    /**
     * 图片放大本身的缩放的参数
     */
    public int mScaleBitmapH;
    /**
     * 图片放大本身的缩放的参数
     */
    public int mScaleBitmapW;
    /**
     * Content size last passed into mode 4 drawing; the pinch code uses it to shift the origin by
     * half the growth so zooming stays centered.
     */
    public int mSrcBitmapW;
    public int mSrcBitmapH;
    /**
     * 图片在SurfaceView中的缩放起始X
     */
    public int mStartX;
    /**
     * 图片在SurfaceView中的缩放起始Y
     */
    public int mStartY;
    /**
     * 图片在SurfaceView中的缩放位置
     */
    public float mTargetX;
    /**
     * 图片在SurfaceView中的缩放位置
     */
    public float mTargetY;
    /**
     * Size of the fitted content rectangle from mode 4; mTargetX/Y hold its offset, and the drag
     * clamps measure pan limits from that offset.
     */
    public float mTargetW;
    public float mTargetH;
    private float baseBitmapWidth;
    private float baseBitmapHeight;
    private int LIMIT_MODE = -1;
    /**
     * Edge flags set by drag and pinch clamping; during a pinch, IS_TOP and IS_RIGHT pin the
     * zoomed viewport to the view's top or right edge instead of centering it.
     */
    public boolean IS_TOP = false;
    public boolean IS_BOTTOM = false;
    public boolean IS_RIGHT = true;
    public boolean IS_LEFT = true;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Scaling mode read by onDrawFrame; the default 4 selects the zoomable, pannable viewport.
     */
    private int videoMode = 4;
    /**
     * View whose bounds limit the translations in the scale and scroll callbacks; the two-argument
     * constructor sets it to this view.
     */
    private View zoomChild;
    /**
     * Multiplies scale by the gesture factor, clamped to 1..4, and moves the translation by the
     * growth times the focus point; for example, scale 1, factor 1.5 and focus x 400 give
     * translationX -= 0.5 * 400, which is -200.
     */
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    previousScale = scale;
                    scale = between(scale * detector.getScaleFactor(), 1, 4);
                    translationX -= (scale - previousScale) * detector.getFocusX();
                    translationY -= (scale - previousScale) * detector.getFocusY();

                    // Distance the child's center moves when scaled about the origin, e.g. scale
                    // 2, left 0, width 1080 gives 1 * 540 = 540.
                    scaleOffsetX = (scale - 1) * (zoomChild.getLeft() + zoomChild.getWidth() / 2);
                    scaleOffsetY = (scale - 1) * (zoomChild.getTop() + zoomChild.getHeight() / 2);

                    adjustPosition();

                    // Resizes the view's layout to the surface size times the new scale.
                    Change_RawPicture_Size(GLSurfaceView20.this, (int) (viewWidth * scale), (int) (viewHeight * scale));

                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                }
            });
    /**
     * Pans by the scroll distance, clamped between zero and minus half of the extra size; at scale
     * 2 on a 1080-wide child, translationX stays in [-540, 0].
     */
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            translationX -= distanceX;
            translationY -= distanceY;
            translationX = between(translationX,
                    -(zoomChild.getWidth() / 2 * (scale - 1)), 0);
            translationY = between(translationY,
                    -(zoomChild.getHeight() / 2 * (scale - 1)), 0);
            // Returning false leaves the scroll unconsumed.
            return false;
        }
    };
    private GestureDetector mDetector = new GestureDetector(getContext(), this.onGestureListener);

    public GLSurfaceView20(Context context) {
        this(context, false);
    }

    /**
     * Casts the context to Activity to read display metrics, so any other Context makes the cast
     * throw ClassCastException.
     */
    private GLSurfaceView20(Context context, boolean translucent) {
        super(context);
        init(translucent, 0, 0);
        zoomChild = this;
        surfaceHolder = GLSurfaceView20.this.getHolder();
        // The listener mutates pan and zoom fields that the next mode 4 frame reads.
        GLSurfaceView20.this.setOnTouchListener(new ZoomTouchListener());
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        System.out.println("Video show GLSurfaceView20(软解码显示)1");
    }

    /**
     * Skips the zoom wiring: no touch listener, no zoomChild and no density are set here.
     */
    public GLSurfaceView20(Context context, boolean translucent, int depth, int stencil) {
        super(context);

        init(translucent, depth, stencil);
        System.out.println("Video show GLSurfaceView20(软解码显示)2");
    }

    /**
     * Returns null unless a transparent surface is requested and the device reports ES 2.0, so
     * callers must check for null.
     */
    public static SurfaceView CreateRenderer(Context context, boolean transparent) {
        if (transparent && IsSupported(context)) {
            return new GLSurfaceView20(context, true);
        } else {
            return null;
        }
    }

    /**
     * 设置缩放拖动监听
     */
    public void setOnZoomListener(ZoomListener listener) {
        this.listener = listener;
    }


    private boolean isLandscape;
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Rotation invalidates the pan offsets, so the pinch factor returns to 1 and the origin to
        // zero before onSurfaceChanged delivers the new size.
        resetScaleInfo();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            isLandscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            isLandscape = false;
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs every action, then defers to the default handling.
        System.out.println("OnTouchEvent--->" + event.getAction());
        return super.onTouchEvent(event);
    }

    /**
     * Clamps value into [min, max], e.g. between(5, 1, 4) gives 4; if min exceeds max, min wins.
     */
    private float between(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Allows the full extra size rather than half of it, e.g. scale 2 on a 1080-wide child keeps
     * translationX in [-1080, 0].
     */
    private void adjustPosition() {
        translationX = between(translationX,
                -zoomChild.getWidth() * (scale - 1), 0);
        translationY = between(translationY,
                -zoomChild.getHeight() * (scale - 1), 0);
    }

    /**
     * Check if the given object is a GLSurfaceView20
     */
    public static boolean UseOpenGL2(Object renderer) {
        // True for this class and any subclass instance; false for null.
        return GLSurfaceView20.class.isInstance(renderer);
    }

    private void init(boolean translucent, int depth, int stencil) {
        /* A translucent surface needs a 32-bit format with alpha */
        if (translucent) {
            // An alpha-capable surface lets translucent rendering blend with what lies behind the
            // view.
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        /* Setup the context factory for 2.0 rendering */
        setEGLContextFactory(new EglContextFactory());
        // 8/8/8/8 colour with alpha when translucent, otherwise 5/6/5 without alpha; depth and
        // stencil act as minimums.
        setEGLConfigChooser(translucent ? new EglConfigChooser(8, 8, 8, 8, depth, stencil) : new EglConfigChooser(5, 6, 5, 0, depth, stencil));
        /* Set the renderer responsible for frame rendering */
        this.setRenderer(this);
        // Frames are drawn only when requestRender (ReDraw) is called or the surface needs
        // redrawing, so setter and touch updates appear only then.
        this.setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Set the video scaling mode to use when the video
     * is being rendered.
     *
     * @param mode The scaling mode
     */
    public void setVideoMode(int mode) {
        // Takes effect on the next drawn frame; no render is requested here.
        videoMode = mode;
    }

    public void setVideoSize(int width, int height) {
        // A zero width or height makes onDrawFrame fall back to the view size as content size.
        videoWidth = width;
        videoHeight = height;
    }

    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        // eglGetError returns and clears one error per call, so looping drains every pending
        // error, each logged in hex.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    private static class EglContextFactory implements GLSurfaceView.EGLContextFactory {
        /**
         * Attribute key for the client API version, paired with 2 below to ask for an ES 2.0
         * context.
         */
        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            Log.w(TAG, "creating OpenGL ES 2.0 context");
            checkEglError("Before eglCreateContext", egl);
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            // Shares no objects with another context; a failed creation is only logged, and EGL
            // returns EGL_NO_CONTEXT.
            EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("After eglCreateContext", egl);
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private static class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

        private static int EGL_OPENGL_ES2_BIT = 4;
        /**
         * Minimal query: at least 4 bits each of red, green and blue and ES 2.0 renderable; exact
         * sizes are filtered in findMatchingConfig.
         */
        private static int[] configSpec = {EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};

        /**
         * One-element output array reused by every attribute query of this chooser.
         */
        private int[] valueBuffer = new int[1];
        protected int redSize;
        protected int greenSize;
        protected int blueSize;
        protected int alphaSize;
        protected int depthSize;
        protected int stencilSize;

        public EglConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
            redSize = red;
            greenSize = green;
            blueSize = blue;
            alphaSize = alpha;
            depthSize = depth;
            stencilSize = stencil;
        }

        /* This EGL config specification is used to specify 2.0 rendering.
         * We use a minimum size of 4 bits for red/green/blue, but will
         * perform actual matching in chooseConfig() below.
         */
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            /* Get the number of minimally matching EGL configurations
             */
            int[] num_config = new int[1];
            // First call passes no array, only to learn how many configs match.
            egl.eglChooseConfig(display, configSpec, null, 0, num_config);

            int numConfigs = num_config[0];

            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            /* Allocate then read the array of minimally matching EGL configs
             */
            EGLConfig[] configs = new EGLConfig[numConfigs];
            // Second call fills an array sized from the count.
            egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);

            /* Now return the "best" one
             */
            return findMatchingConfig(egl, display, configs);
        }

        /**
         * Returns the first config, in EGL's order, whose depth and stencil meet the minimums and
         * whose RGBA sizes match exactly, or null; e.g. a 5/6/5/0 request skips an 8/8/8/8 config
         * although it is larger.
         */
        public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            /* Go through the list of returned configurations, and return
             * the first that matches in size
             */
            for (EGLConfig config : configs) {
                int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

                if ((d >= depthSize) && (s >= stencilSize)) {
                    int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                    int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                    int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

                    if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                        return config;
                    }
                }
            }

            return null;
        }

        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

            // Falls back to defaultValue when the query fails; callers pass 0, so an unreadable
            // depth passes only a zero minimum.
            if (egl.eglGetConfigAttrib(display, config, attribute, valueBuffer)) {
                return valueBuffer[0];
            }

            return defaultValue;
        }
    }

    public static boolean IsSupported(Context context) {

        //checking if ES 2.0 is supported
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so ES 2.0 and every later
        // version pass.
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    /**
     * A zero result means success; anything else leaves glInitialized false so the next frame
     * retries.
     */
    private native int CreateOpenGLNative(long nativeObject, int width, int height);

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Held for the whole frame, native setup and draw included.
        nativeFunctionLock.lock();

        // Until a handle is registered and onSurfaceChanged has run, the frame is skipped and
        // nothing is cleared.
        if (!nativeRegistered || !surfaceReady) {
            nativeFunctionLock.unlock();
            return;
        }

        // Lazy setup covers a handle registered after the surface size arrived; on failure the
        // frame is skipped and the next requested frame tries again.
        if (!glInitialized) {
            if (CreateOpenGLNative(nativeObject, viewWidth, viewHeight) != 0) {
                nativeFunctionLock.unlock();
                return;
            }
            glInitialized = true;
        }


        if (glInitialized) {
            gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
            // In mode 4, or while the video size is unknown, the view size doubles as content
            // size; in mode 4 that gives fit ratio 1 and a viewport sized by mScaleBitmapW/H.
            if (videoMode != 4 && videoWidth > 0 && videoHeight > 0) {
                onDrawByVideoMode(viewWidth, viewHeight, videoWidth, videoHeight, videoMode, this.gl);
            } else {
                onDrawByVideoMode(viewWidth, viewHeight, viewWidth, viewHeight, videoMode, this.gl);
            }

            // The native code draws into the viewport just set.
            DrawNative(nativeObject);
        }
        nativeFunctionLock.unlock();
    }


    public void onDrawVideo(int w, int h, int videoWidth, int videoHeight) {

    }

    /**
     * 根据比例系数 手动计算图片所在宽高
     */
    public void Change_RawPicture_Size(SurfaceView imageView, int mScaleW, int mScaleH) {
        // Layout params of a LinearLayout parent, sized to the scaled surface.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mScaleW, mScaleH);
        // With scale at least 1, rounding to 1 means scale below 1.5 (e.g. 1.4), so the view sits
        // at the origin at the scaled size.
        if (Math.round(scale) == 1) {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            imageView.setLayoutParams(layoutParams);
        } else if (Math.round(scale) > 4) {
            scale = 4;
            return;
        } else if (baseBitmapWidth > 0 && baseBitmapHeight > 0) {
            // Rescales the base size from the previous to the current scale to get the margin
            // size.
            int mTailorW = (int) (baseBitmapWidth / previousScale * scale);
            int mTailorH = (int) (baseBitmapHeight / previousScale * scale);
            // When the margin would exceed two thirds of the view, it is replaced by one third,
            // e.g. width 1080 and margin 800 give 280 < 360, so the margin becomes 360.
            if (viewWidth - mTailorW < viewWidth / 3) {
                mTailorW = viewWidth / 3;
            }
            if (viewHeight - mTailorH < viewHeight / 3) {
                mTailorH = viewHeight / 3;
            }
            // Negative margins shift the enlarged view up and left.
            layoutParams.leftMargin = (mTailorW * -1);
            layoutParams.topMargin = (mTailorH * -1);
            imageView.setLayoutParams(layoutParams);
        }
    }

    private SurfaceHolder surfaceHolder;

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // At no zoom the zoomed viewport size follows the surface; while zoomed the current zoomed
        // size is kept.
        if (bitmapScale == 1.0f) {
            mScaleBitmapH = viewHeight;
            mScaleBitmapW = viewWidth;
        }
        // Uses the GL object stored in onSurfaceCreated, which GLSurfaceView calls first;
        // onDrawFrame resets the viewport for each frame anyway.
        gl.glViewport(mStartX, mStartY, viewWidth, viewHeight);
        // Marked ready before native setup so onDrawFrame can retry if setup fails here.
        surfaceReady = true;

        nativeFunctionLock.lock();
        if (nativeRegistered) {
            // Native setup with the new size; with no handle registered yet it is deferred to
            // onDrawFrame.
            if (CreateOpenGLNative(nativeObject, width, height) == 0) {
                glInitialized = true;
            }
        }
        nativeFunctionLock.unlock();
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // Kept for onSurfaceChanged and onDrawByVideoMode; replaced whenever the surface or
        // context is recreated.
        gl = glUnused;
    }


    /**
     * Sets glViewport to place the content according to the mode; does nothing before
     * onSurfaceCreated stored the GL object, and unknown modes leave the viewport as it is.
     */
    public void onDrawByVideoMode(int viewW, int viewH, int videoWidth, int videoHeight, int videoMode, GL10 gl10) {
        if (gl == null) {
            return;
        }
        float posX = 0;
        float posY = 0;
        switch (videoMode) {
            case 0:
            // Centers content at its own size without scaling, e.g. view 1080x1920 and video
            // 640x480 give a viewport at (220, 720) of 640x480.
            case 2: {
                // The gap is halved in integer arithmetic before conversion to float, so an odd
                // gap such as 441 gives 220.
                float videoX = (viewW > videoWidth ? Math.abs(viewW - videoWidth) : 0) / 2;
                float videoY = (viewH > videoHeight ? Math.abs(viewH - videoHeight) : 0) / 2;
                // Content larger than the view is capped at the view size.
                float width = videoX + videoWidth > viewW ? viewW : videoWidth;
                float height = videoY + videoHeight > viewH ? viewH : videoHeight;
                gl10.glViewport((int) videoX, (int) videoY, (int) width, (int) height);
                break;
            }
            // Aspect fit: view 1080x1920 with video 1280x720 gives ratio 0.84375 and 1080x607.5,
            // so posY is 656.25 and the viewport is (1, 657, 1078, 605).
            case 1: {
                float ratioW = (float) viewW / videoWidth;
                float ratioH = (float) viewH / videoHeight;
                float ratio = ratioW < ratioH ? ratioW : ratioH;
                float w = videoWidth * ratio;
                float h = videoHeight * ratio;
                if ((viewW / w) > (viewH / h)) {
                    posX = (viewW - w) / 2.0f;
                } else {
                    posY = (viewH - h) / 2.0f;
                }
                // Insets the fitted rectangle by one pixel on each side.
                gl10.glViewport((int) (posX + 1), (int) (posY + 1), (int) (w - 2), (int) (h - 2));
                break;
            }
            case 3:
                // Stretches content over the whole view.
                gl10.glViewport(0, 0, viewW, viewH);
                break;
            case 4: {
                // integer division, as in the original ratio computation
                float ratioW = viewW / videoWidth;
                float ratioH = viewH / videoHeight;
                // With view-sized content the ratio is 1, so w and h equal the view and posX and
                // posY stay 0.
                float ratio = ratioW < ratioH ? ratioW : ratioH;
                float w = videoWidth * ratio;
                float h = videoHeight * ratio;
                if ((viewW / w) > (viewH / h)) {
                    posX = (viewW - w) / 2.0f;
                } else {
                    posY = (viewH - h) / 2.0f;
                }

                // Stored for the drag clamps in the touch listener.
                mTargetX = posX;
                mTargetY = posY;
                mTargetW = w;
                mTargetH = h;

                mSrcBitmapW = videoWidth;
                mSrcBitmapH = videoHeight;
                // Origin is the fitted offset plus one pixel plus the pan offset, while the size
                // comes from the zoom, not from w and h.
                int top = (int) (posY + 1 + mStartY);
                int left = (int) (posX + 1 + mStartX);
                gl10.glViewport(left, top, mScaleBitmapW, mScaleBitmapH);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Resets only the pinch factor and pan; mScaleBitmapW/H keep their values until the next pinch
     * step or surface change.
     */
    public void resetScaleInfo() {
        bitmapScale = 1;
        mStartY = 0;
        mStartX = 0;
    }

    private native void DrawNative(long nativeObject);

    /**
     * Stores the handle; native setup happens at the next surface change or drawn frame, and no
     * render is requested here.
     */
    public void RegisterNativeObject(long nativeObject) {
        nativeFunctionLock.lock();

        this.nativeObject = nativeObject;
        nativeRegistered = true;

        nativeFunctionLock.unlock();
    }

    /**
     * Clearing glInitialized makes a later registration run native setup again.
     */
    public void DeRegisterNativeObject() {
        nativeFunctionLock.lock();

        nativeRegistered = false;
        glInitialized = false;
        nativeObject = 0;

        nativeFunctionLock.unlock();
    }

    /**
     * Request rendering loop to render new frame
     */
    public void ReDraw() {
        // Schedules one onDrawFrame call on the GL thread.
        requestRender();
    }

    class ZoomTouchListener implements View.OnTouchListener {
        // 缩放手势类
        private PointF scratchPoint = new PointF();
        private Matrix matrix = new Matrix();
        private Matrix savedMatrix = new Matrix();
        /**
         * 0 means no gesture, 1 one-finger drag, 2 pinch.
         */
        private int mode = 0;// 动作标志：无
        private int minDistance = 10;
        /**
         * Finger spacing when the second finger landed; it is the denominator of the pinch ratio.
         */
        private float oldDist = 1f;
        /**
         * Last drag position, replaced on every move so each step's delta is incremental.
         */
        private PointF start = new PointF();
        private PointF mid = new PointF();
        /**
         * Pan offset at finger down; pinch offsets are computed from it.
         */
        PointF startOffset = new PointF();
        /**
         * bitmapScale at first finger down, so pinch values are relative to the zoom the gesture
         * started from.
         */
        private float preScale;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking separates the second finger's down and up from the first finger's.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    System.out.println(TAG + "--->ACTION_DOWN");
                    mode = 1;
                    preScale = bitmapScale;
                    // At no zoom, clearing these flags keeps the next pinch from pinning the
                    // viewport to an edge.
                    if (bitmapScale == 1) {
                        IS_TOP = false;
                        IS_RIGHT = false;
                    }
                    start.set(event.getX(), event.getY());
                    startOffset.set(mStartX, mStartY);
                    if (listener != null) {
                        listener.onTouchScale(bitmapScale, v, event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onTouchScale(bitmapScale, v, event);
                    }
                    mode = 0;
                    // Lifting the finger at 1x zeroes the pan offsets.
                    if (bitmapScale <= 1) {
                        //不放大，属于缩小则重置缩放信息
                        resetScaleInfo();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // 两跟手指之间的距离
                    if (oldDist > 10f) {
                        midPoint(mid, event);
                        mode = 2;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The remaining finger does not pan until a new finger-down starts a drag.
                    mode = 0;
                    if (bitmapScale <= 1) {
                        resetScaleInfo();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.onTouchScale(bitmapScale, v, event);
                    }
                    if (mode == 1) {
                        System.out.println(TAG + "--->ACTION_DRAG-->" + bitmapScale);
                        // Dragging moves anything only while zoomed in.
                        if (bitmapScale > 1) {
                            float dtX = event.getX() - start.x;
                            float dtY = event.getY() - start.y;
                            start.set(event.getX(), event.getY());

                            mStartX += dtX;
                            // Y is subtracted because the GL viewport's y axis points up while
                            // touch y points down.
                            mStartY -= dtY;

                            if (dtX > 0) {
                                // Content narrower than the view: the right edge may not leave the
                                // view.
                                if (mScaleBitmapW < viewWidth) {
                                    //缩小
                                    if (((viewWidth - (mTargetX + mStartX + mScaleBitmapW)) < 0)) {
                                        //放大会满屏的坐标
                                        mStartX = viewWidth - (int) (mTargetX + mScaleBitmapW) - 0;
                                    }
                                } else {//放大
                                    // Since viewWidth + scaleViewW equals mScaleBitmapW, the test
                                    // reduces to mTargetX + mStartX > 0, so the zoomed left edge
                                    // can't move right past the view's left edge.
                                    int scaleViewW = mScaleBitmapW - viewWidth + 0;
                                    if (viewWidth + scaleViewW - (mTargetX + mStartX + mScaleBitmapW) < 0) {
                                        mStartX = viewWidth + scaleViewW - (int) (mTargetX + mScaleBitmapW);
                                        IS_LEFT = true;
                                    } else {
                                        IS_LEFT = false;
                                    }
                                }

                            } else {
                                // Content narrower than the view: the left edge may not pass the
                                // view's left edge.
                                if (mScaleBitmapW < viewWidth) {
                                    //缩小
                                    if (mTargetX - Math.abs(mStartX) < 0) {
                                        //放大会满屏的坐标
                                        mStartX = -(int) ((mTargetX) - 0);
                                    }

                                } else {//放大
                                    // E.g. a 1620-wide zoom on a 1080 view with mTargetX 0 gives
                                    // 540, so mStartX can't go below -540 and the right edge stays
                                    // at 1080.
                                    int scaleViewW = mScaleBitmapW - viewWidth;

                                    if (mTargetX + scaleViewW - Math.abs(mStartX) < 0) {
                                        IS_RIGHT = true;
                                        mStartX = -(int) (mTargetX + scaleViewW);
                                    } else {
                                        IS_RIGHT = false;
                                    }
                                    System.out.println(TAG + "--->ACTION_LEFT-->mStartX==" + mStartX + "mTargetX-->" + mTargetX + "viewWidth-->" + viewWidth + "mScaleBitmapW - viewWidth->" + (scaleViewW));
                                }
                            }

                            // A downward finger move lowers mStartY, moving the viewport down in
                            // GL coordinates.
                            if (dtY > 0) {
                                System.out.println(TAG + "--->ACTION_DRAG-->dtY" + dtY);

                                if (mScaleBitmapH < viewHeight) {
                                    //缩小
                                    if (mTargetY - Math.abs(mStartY) < 0) {
                                        //放大会满屏的坐标
                                        mStartY = -(int) (mTargetY - 0);
                                    }
                                } else {//放大
                                    // Clamps mStartY to at least -(mTargetY + scaleViewH), so the
                                    // zoomed top edge stays at or above the view's top.
                                    int scaleViewH = mScaleBitmapH - viewHeight + 0;

                                    if (mTargetY + scaleViewH - Math.abs(mStartY) < 0) {
                                        IS_TOP = true;
                                        mStartY = -(int) (mTargetY + scaleViewH);
                                        System.out.println(TAG + "--->ACTION_DRAG-->mStartY==" + mStartY);
                                    } else {
                                        IS_TOP = false;
                                    }
                                }

                            } else {
                                if (mScaleBitmapH < viewHeight) {
                                    // Content shorter than the view: the top edge may not leave
                                    // the view.
                                    if (viewHeight - ((mTargetY + mStartY) + mScaleBitmapH) < 0) {
                                        mStartY = viewHeight - ((int) (mTargetY + (mScaleBitmapH))) - 0;
                                    }

                                } else {
                                    int scaleViewH = mScaleBitmapH - viewHeight + 0;
                                    Log.i("Drag-->Up", "mTargetY=" + mTargetY);
                                    // Reduces to mTargetY + mStartY > 0, so the zoomed bottom edge
                                    // can't rise above the view's bottom.
                                    if ((viewHeight + scaleViewH) - ((mTargetY + mStartY) + (mScaleBitmapH)) < 0) {
                                        mStartY = (viewHeight + scaleViewH) - (int) ((mTargetY) + (mScaleBitmapH));
                                        IS_BOTTOM = true;
                                    } else {
                                        IS_BOTTOM = false;
                                    }
                                }
                            }
                            if (listener != null) {
                                // Only the horizontal flags are reported.
                                listener.onEdgeReached(IS_LEFT, IS_RIGHT);
                            }
                        }
                    } else if (mode == 2) {
                        float newDist = spacing(event);
                        if (newDist > 10f) { // 两手指滑动
                            // E.g. spacing from 200 to 300 at preScale 1 gives 1.5; results are
                            // clamped to [1, 3].
                            float value = newDist / oldDist * preScale;
                            if (value >= 3.0f) {
                                value = 3.0f;
                            }
                            if (value <= 1.0f) {
                                value = 1.0f;
                            }
                            bitmapScale = value;// 得到多点触碰的缩放比
                            if (listener != null) {
                                listener.onTouchScale(bitmapScale, v, event);
                            }
                            // New zoomed viewport size, e.g. 1080 * 1.5 = 1620.
                            mScaleBitmapW = (int) (viewWidth * bitmapScale);
                            mScaleBitmapH = (int) (viewHeight * bitmapScale);
                            // Half the content's growth; shifting the origin back by it keeps the
                            // zoom centered, e.g. 1080 * 0.5 / 2 = 270.
                            float disW = (mSrcBitmapW * (value - preScale) / 2);
                            float disH = (mSrcBitmapH * (value - preScale) / 2);
                            if (bitmapScale == 1) {
                                IS_RIGHT = true;
                                IS_LEFT = true;
                            } else {
                                IS_RIGHT = false;
                                IS_LEFT = false;
                            }
                            if (bitmapScale != 1) {
                                // Pins to the top when the offset would exceed the vertical
                                // overflow, e.g. overflow 960 with an offset of magnitude 1000.
                                if (mScaleBitmapH - viewHeight - Math.abs(startOffset.y - disH) < 0) {
                                    IS_TOP = true;
                                }
                            }
                            if (bitmapScale != 1) {
                                if (mScaleBitmapW - viewWidth - Math.abs(startOffset.x - disW) < 0) {
                                    IS_RIGHT = true;
                                }
                            }
                            // Pinning puts the zoomed top edge at the view's top; otherwise the
                            // offset is recomputed only while mStartY is not positive.
                            if (IS_TOP) {
                                mStartY = -(mScaleBitmapH - viewHeight);
                            } else if (mStartY <= 0) {
                                mStartY = (int) (startOffset.y - disH);
                            }
                            if (IS_RIGHT) {
                                // Pinning puts the zoomed right edge at the view's right.
                                mStartX = -(mScaleBitmapW - viewWidth);

                            } else if (mStartX <= 0) {
                                mStartX = (int) (startOffset.x - disW);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the view's own onTouchEvent also receive each dispatched event.
            return false;
        }

        // 计算两个手指间的距离
        public float spacing(MotionEvent event) {
            // Reads pointers 0 and 1, so it needs two fingers down; it is reached only after a
            // second-finger down.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        // 计算两个手指间的中间点
        public void midPoint(PointF point, MotionEvent event) {
            // Averages the two pointer positions.
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    }
}
