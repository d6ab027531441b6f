package com.smarthome.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * This class encapsulates scrolling. Once the scroll or fling is over,
 * computeScrollOffset() returns false to indicate that scrolling is over.
 */
public class FlingScroller
{
    private int mMode;

    private int mStartX;
    private int mStartY;
    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int currX;
    private int currY;
    private long mStartTime;
    private int mDuration;
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private boolean finished;
    private Interpolator mInterpolator;
    private boolean flywheel;

    private float flingFriction;
    /**
     * Pixels per inch, derived from the density at 160 dpi per unit. A density of 2 gives 320.
     */
    private final float ppi;

    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;

    private static final float MAX_VELOCITY = 800.0f;
    private static final float INFLEXION = 0.4f;
    private static final float P1 = INFLEXION;
    private static final float P2 = 1.0f - P1;
    private static final int NB_SAMPLES = 100;
    /**
     * Fling distance fraction at 101 evenly spaced time points, filled once in the static block.
     */
    private static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];
    /**
     * ln 0.75 / ln 0.9, about 2.7305. It sets how duration and distance grow with velocity.
     */
    private static final float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));
    private static final float VISCOUS_FLUID_SCALE = 8.0f;

    private float initialVelocity;

    /**
     * Create a Scroller with the given interpolator and flywheel enabled.
     */
    public FlingScroller(Context context, Interpolator interpolator)
    {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel)
    {
        finished = true;
        mInterpolator = interpolator;
        ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // Deceleration in px/s², using 386.0878 (gravity in inches/s²) times ppi times friction.
        // With ppi 320 and friction 0.015 this is about 1853.
        flingFriction = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;

    }

    private float computeDeceleration(float friction)
    {
        return ppi * 386.0878f * friction;
    }

    /**
     * Returns whether the scroller has finished scrolling.
     * 
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished()
    {
        return finished;
    }

    /**
     * Force the finished field to a particular value.
     * 
     * @param finished The new finished value.
     */
    public final void forceFinished(boolean finished)
    {
        this.finished = finished;
    }

    /**
     * Returns how far the scroll offset should be at the current time.
     * 
     * @return The new offset.
     */
    public final int getCurrY()
    {
        return currY;
    }

    public float getCurrVelocity()
    {
        // This is the fling's starting speed minus a linear decay. It is not clamped and goes
        // negative after 2000 * v / friction ms.
        return initialVelocity - flingFriction * timePassed() / 2000.0f;
    }

    public final int getStartY()
    {
        return mStartY;
    }

    public final int getFinalY()
    {
        return finalY;
    }

    public boolean computeScrollOffset()
    {
        // Returns false only after the finishing call. The call that reaches the end still returns
        // true with the final position, so callers draw one last frame.
        if (finished) { return false; }

        int systemClock = (int)(AnimationUtils.currentAnimationTimeMillis() - mStartTime);

        if (systemClock < mDuration)
        {
            switch (mMode)
            {
                case SCROLL_MODE:
                    // sc is the elapsed fraction in 0..1. Without an interpolator, viscousFluid
                    // shapes it.
                    float sc = systemClock * durationReciprocal;

                    if (mInterpolator == null)
                        sc = viscousFluid(sc);
                    else sc = mInterpolator.getInterpolation(sc);

                    currX = mStartX + Math.round(sc * deltaX);
                    currY = mStartY + Math.round(sc * deltaY);
                    break;

                case FLING_MODE:
                    // t stays below 1 here, so index is at most 99 and index + 1 stays within
                    // SPLINE_POSITION. At t = 0.537 it interpolates 70% of the way from sample 53
                    // to sample 54.
                    final float t = (float)systemClock / mDuration;
                    final int index = (int)(NB_SAMPLES * t);
                    final float t_inf = (float)index / NB_SAMPLES;
                    final float t_sup = (float)(index + 1) / NB_SAMPLES;
                    final float d_inf = SPLINE_POSITION[index];
                    final float d_sup = SPLINE_POSITION[index + 1];
                    final float distanceCoef = d_inf + (t - t_inf) / (t_sup - t_inf) * (d_sup - d_inf);

                    currX = mStartX + Math.round(distanceCoef * (finalX - mStartX));
                    // Pin to minX <= currX <= maxX
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = mStartY + Math.round(distanceCoef * (finalY - mStartY));
                    // Pin to minY <= currY <= maxY
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // The fling can end before its duration once both coordinates reach their
                    // pinned targets.
                    if (currX == finalX && currY == finalY) finished = true;

                    break;
            }
        }
        else
        {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Start scrolling by providing a starting point, the distance to travel
     * and the duration of the scroll.
     * 
     * @param startX Starting horizontal scroll offset in pixels. Positive
     *            numbers will scroll the content to the left.
     * @param startY Starting vertical scroll offset in pixels. Positive numbers
     *            will scroll the content up.
     * @param dx Horizontal distance to travel. Positive numbers will scroll the
     *            content to the left.
     * @param dy Vertical distance to travel. Positive numbers will scroll the
     *            content up.
     * @param duration Duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        mMode = SCROLL_MODE;
        finished = false;
        // A duration of 0 or less ends the scroll on the first computeScrollOffset call, which
        // goes straight to the final position.
        mDuration = duration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        durationReciprocal = 1.0f / mDuration;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     * 
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *            second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *            second
     * @param minX Minimum X value. The scroller will not scroll past this
     *            point.
     * @param maxX Maximum X value. The scroller will not scroll past this
     *            point.
     * @param minY Minimum Y value. The scroller will not scroll past this
     *            point.
     * @param maxY Maximum Y value. The scroller will not scroll past this
     *            point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
    {
        // Continue a scroll or fling in progress
        if (flywheel && !finished)
        {
            // If the previous motion covered no distance, hyp is 0 and the ratios are NaN. The
            // signum checks then fail and no velocity is added.
            float oldVel = getCurrVelocity();

            float dx = (finalX - mStartX);
            float dy = (finalY - mStartY);
            float hyp = (float)Math.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            // The old velocity is added only when both axes keep their sign. The += truncates the
            // sum back to int.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                    && Math.signum(velocityY) == Math.signum(oldVelocityY))
            {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mMode = FLING_MODE;
        finished = false;

        // These are int products, so they overflow once a component exceeds 46340 px/s.
        float velocity = (float)Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        
        initialVelocity = velocity;

        // At velocity 2000, l is 0, giving a 1000 ms duration and 800 px of travel. At 4000 it
        // gives about 1492 ms and 2388 px. Zero velocity makes l negative infinity, so both
        // duration and distance are 0.
        final double l = Math.log(INFLEXION * velocity / MAX_VELOCITY);
        mDuration = (int)(1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0)));
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartY = startY;
        mStartX = startX;

        final float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        final float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        final int totalDistance = (int)(MAX_VELOCITY * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        // The target is clamped to the bounds, which is also what lets the fling stop early.
        finalX = startX + Math.round(totalDistance * coeffX);
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    /**
     * Eases 0..1 into 0..1. The constants 1/e and 1 - 1/e make both branches meet at 1/e when the
     * scaled x is 1.
     */
    static float viscousFluid(float x)
    {
        x *= VISCOUS_FLUID_SCALE;
        if (x < 1.0f)
        {
            x -= (1.0f - (float)Math.exp(-x));
        }
        else
        {
            float start = 0.36787945f;// 1/Math.exp(1);
            x = 1.0f - (float)Math.exp(1.0f - x);
            x = start + x * 0.63212055f;
        }
        x *= VISCOUS_FLUID_NORMALIZE;
        return x;
    }

    public int timePassed()
    {
        return (int)(AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }

    private static float VISCOUS_FLUID_NORMALIZE;

    static
    {
    	// Must be 1 while viscousFluid(1) is measured below, so that the reciprocal normalises its
    	// output at 1 to exactly 1.
    	VISCOUS_FLUID_NORMALIZE = 1.0f;

        // Sample the fling spline by bisection
        float x_min = 0.0f;
        for (int i = 0; i <= NB_SAMPLES; i++)
        {
            final float alpha = (float)i / NB_SAMPLES;

            float x_max = 1.0f;
            float x, tx, coef;
            while (true)
            {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                // Bisects for the x whose time curve equals alpha within 1e-5, then stores the
                // position 3x(1 - x) + x³.
                tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) x_max = x;
                else x_min = x;
            }
            SPLINE_POSITION[i] = coef + x * x * x;
        }
        // Forces the last sample to exactly 1 so a fling ends on its full distance.
        SPLINE_POSITION[NB_SAMPLES] = 1.0f;
        VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
        
    }

}
