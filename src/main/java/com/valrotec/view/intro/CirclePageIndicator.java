/*
 * Custom view that paints a row of page dots for a ViewPager and registers itself as that pager's
 * page-change listener. setViewPager binds it and copies the current item. After that, the scroll,
 * selection and state callbacks update currentPage, pageOffset, snapPage and scrollState, and
 * onDraw turns them into the filled dot's x position. Each callback updates the indicator before
 * passing the event on to the optional listener. setCurrentItem throws until a pager is bound.
 */
package com.valrotec.view.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the bound pager: the current page filled, the others outlined. With snap
 * the filled circle jumps on page selection; without it, it follows the scroll.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * In dp, multiplied by screen density in the constructor; at density 2 the radius is 8 px and
     * the stroke 2 px.
     */
    private static final float RADIUS_DP = 4f;
    private static final float STROKE_DP = 1f;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * The last selected page, drawn when snap is on; currentPage plus pageOffset track the live
     * scroll instead.
     */
    private int snapPage;
    private float pageOffset;
    private int scrollState;
    private boolean snap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(STROKE_DP * density);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * No pager or no adapter counts as zero pages, so nothing is drawn and onMeasure adds only
     * padding and stroke.
     */
    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }

        // Centres are three radii apart, leaving one radius of gap between circles.
        float step = radius * 3;
        // With 3 pages and an 8 px radius, the step is 24 and the width is 2*24+16 = 64, centred
        // in the padded area.
        float contentWidth = (count - 1) * step + radius * 2;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centre of the first circle: one radius in from the left edge of the centred row.
        float firstX = getPaddingLeft() + (available - contentWidth) / 2 + radius;
        float cy = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2;

        // Outlines are inset by half the stroke so their outer edge lands on the full radius,
        // matching the filled circle.
        float outlineRadius = radius - strokePaint.getStrokeWidth() / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * step, cy, outlineRadius, strokePaint);
        }

        // Without snap, a scroll from page 1 at offset 0.5 draws the fill halfway between the
        // second and third circles.
        float position = snap ? snapPage : currentPage + pageOffset;
        canvas.drawCircle(firstX + position * step, cy, radius, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        float stroke = strokePaint.getStrokeWidth();
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + (count > 0 ? (count - 1) * radius * 3 + radius * 2 : 0) + stroke);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + radius * 2 + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager is ignored, so the listener is never added twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The old pager stops calling this view before the new one is attached.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Both positions start at the pager's item, so the first draw matches it without waiting
        // for a callback.
        currentPage = snapPage = viewPager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // Set here directly as well as through the callbacks the pager sends.
        currentPage = snapPage = item;
        invalidate();
    }

    /**
     * The page count may have changed, so the width is measured again.
     */
    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called again and again during a drag; only the non-snap mode redraws on each call.
        currentPage = position;
        pageOffset = positionOffset;
        if (!snap) {
            invalidate();
        }
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without snap a selection while idle (e.g. setCurrentItem without smooth scroll) sends no
        // scroll callback, so the position is taken here too.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
        }
        // snapPage always follows the selection, so turning snap on later draws the right page.
        snapPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored for onPageSelected, which takes the position from a selection only while idle or
        // in snap mode.
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
