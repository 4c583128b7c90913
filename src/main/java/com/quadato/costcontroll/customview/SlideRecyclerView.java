/*
 * Lets the user swipe a list row sideways to show a menu view that sits to the right of the row's
 * content. onInterceptTouchEvent records each press, picks the row under it into slidingView and
 * decides from speed or distance whether the gesture is a horizontal slide. Once isSliding is set,
 * onTouchEvent scrolls that row with the finger, and on release starts the Scroller toward fully
 * open or closed, which computeScroll plays out frame by frame. Both paths cast the layout manager
 * to LinearLayoutManager, and a row only slides when it is a ViewGroup with exactly two children.
 */
package com.quadato.costcontroll.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class SlideRecyclerView extends RecyclerView {

    /**
     * Scaled touch slop from ViewConfiguration; a horizontal drift of at least this many pixels,
     * larger than the vertical drift, counts as a slide.
     */
    public int touchSlop;
    /**
     * Adapter position of the pressed row from pointToPosition; NO_POSITION when the press missed
     * every row, and again after a slide ends.
     */
    public int slidingPosition;
    /**
     * Set by onInterceptTouchEvent when it claims the gesture; onTouchEvent only scrolls rows
     * while it is true, and clears it on release.
     */
    public boolean isSliding;
    public float downX, downY;

    /**
     * Width of the pressed row's menu child, the farthest the row may scroll; -1 when the row
     * lacks exactly two children, which turns off both dragging and settling.
     */
    public int menuWidth;

    /**
     * X of the previous move event, so each move scrolls by the step since then rather than the
     * total since the press.
     */
    public float lastX;
    /**
     * 滑动速率追踪
     */
    public VelocityTracker velocityTracker;
    /**
     * 滚动类
     */
    public Scroller scroller;

    /**
     * 当前滑动的item
     */
    public ViewGroup slidingView;

    /**
     * Reused by pointToPosition so a press does not allocate a new Rect.
     */
    public Rect hitRect;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.scroller = new Scroller(context);
    }

    /**
     * Snaps the current row closed without animation; onTouchEvent calls it for every gesture that
     * is not a slide, so such a gesture shuts an open menu.
     */
    public void resetSlidingView() {
        if (slidingView != null && slidingView.getScrollX() != 0) {
            slidingView.scrollTo(0, 0);
        }
    }

    /**
     * Creates the tracker lazily, so the first event after a release starts a fresh velocity
     * history.
     */
    public final void trackVelocity(MotionEvent event) {
        if(velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
    }

    /**
     * 判断当前的点击Position
     */
    public int pointToPosition(int x, int y) {
        // itemView的位置可能不从position 0 开始, 所以获取child的position需要加上偏移
        final int childrenOffset = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        // 核心思想是判断触碰事件是否发生在itemView 内部, 这里根据各自的需求调整
        Rect frame = hitRect;
        if(frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }
        View child;
        // 倒序判断
        for(int i= getChildCount()-1;i>=0;i--) {
            child = getChildAt(i);
            if(child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if(frame.contains(x, y)) {
                    // Children are counted from the first visible row, so adding its adapter
                    // position converts the child index; first visible position 5 and a hit on
                    // child 2 give 7. Scanning from the last child lets the child drawn on top win
                    // where hit rects overlap.
                    return childrenOffset + i;
                }
            }
        }
        // -1 is the value of RecyclerView.NO_POSITION, which callers test for.
        return -1;
    }

    @Override
    public void computeScroll() {
        // 判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            // slidingView is assigned on the press, before any startScroll, so it is set whenever
            // the Scroller is still running.
            this.slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 通知View重绘-invalidate()->onDraw()->computeScroll()
            invalidate();
        }
    }

    /**
     * 释放velocityTracker
     */
    public final void releaseVelocityTracker() {
        // Returning the tracker to its pool and nulling the field lets trackVelocity obtain a new
        // one for the next gesture.
        if(null != velocityTracker) {
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Presses over no child, or over a child that is not a ViewGroup, skip all slide handling
        // and get the default interception.
        if(!(findChildViewUnder(event.getX(), event.getY()) instanceof ViewGroup)) return super.onInterceptTouchEvent(event);
        int x = (int)event.getX();
        int y = (int)event.getY();

        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!scroller.isFinished()) { //如果上一次滑动还没有结束 则停止滑动
                    this.scroller.abortAnimation();
                }
                this.downX = x;
                this.lastX = x;
                this.downY = y;
                this.slidingPosition = pointToPosition(x, y);

                if (this.slidingPosition == NO_POSITION) { //如果点击的不是item不做处理
                    break;
                }
                // The previous row is kept so that pressing a different row closes the one left
                // open.
                ViewGroup lastSlidingView = this.slidingView;
                // 由于ItemView存在回收和复用, 这里的position 要减去第一个itemView 的偏移量以重新得到以0 为开始的下标
                this.slidingView = (ViewGroup) this.getChildAt(this.slidingPosition - ((LinearLayoutManager)Objects.requireNonNull(getLayoutManager())).findFirstVisibleItemPosition());
                if (lastSlidingView != null && this.slidingView != lastSlidingView && lastSlidingView.getScrollX() != 0) {
                    lastSlidingView.scrollTo(0, 0);
                }

                // 滑动阙值计算，one item两个view，一个内容一个menuView，其实就是menuView得宽度
                if(this.slidingView.getChildCount() == 2) {
                    // Child 1 is taken as the menu; its width bounds how far the row can scroll.
                    this.menuWidth = this.slidingView.getChildAt(1).getWidth();
                } else {
                    // 说明子子view结构有问题，child个数不对
                    this.menuWidth = -1;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                this.velocityTracker.computeCurrentVelocity(1000); //设置当前px/s
                float xVelocity = this.velocityTracker.getXVelocity();
                float yVelocity = this.velocityTracker.getYVelocity();
                // 如果水平速度>600px/s并且水平速度大于对应的垂直速度就认为是侧滑
                if(Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    this.isSliding = true;
                    // Returning true takes the rest of the gesture from the row, so later events
                    // reach onTouchEvent with isSliding set.
                    return true;
                }

                // 当水平的值大于了阙值，就认为是侧滑
                if(Math.abs(x - this.downX) >= touchSlop && Math.abs(x - this.downX) > Math.abs(y - this.downY)) {
                    this.isSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 释放velocityTracker
                releaseVelocityTracker();
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Anything but an intercepted slide on a row closes the open row and goes to normal
        // RecyclerView handling.
        if(!isSliding || this.slidingPosition == NO_POSITION) {
            // 点击不是侧滑部分
            resetSlidingView();
            releaseVelocityTracker();
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 整条的滑动，实现就是View#scrollBy()，移动多少个像素就是@return
                // 调用view#getScrollX()就是布局上开始从左边开始到当前所划过的距离
                if(this.menuWidth == -1) {
                    break;
                }
                // Positive when the finger moves left, which raises scrollX and shows more of the
                // menu.
                float move = this.lastX - x;
                // A step that would leave the range (0, menuWidth] is dropped, not clamped: with
                // menuWidth 200 and scrollX 150, a step of 30 scrolls to 180, but a step of 60 is
                // ignored.
                if(this.slidingView.getScrollX() + move <= this.menuWidth && this.slidingView.getScrollX() + move > 0) {
                    this.slidingView.scrollBy((int)move, 0);
                }
                // Updated even when the step was dropped, so the next step is measured from here.
                this.lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 这里的逻辑是处理滑动超过menu宽度的一半就打开，否则就回弹
                if(this.menuWidth != -1) {
                    int scrollX = this.slidingView.getScrollX();
                    // 判断速度的阙值
                    this.velocityTracker.computeCurrentVelocity(1000); //设置当前px/s
                    // Negative x velocity is a leftward fling, which opens the menu however far it
                    // was dragged.
                    if(this.velocityTracker.getXVelocity() < -600) {
                        // 水平向左的速度够大
                        this.scroller.startScroll(scrollX, 0, this.menuWidth - scrollX, 0, Math.abs(this.menuWidth - scrollX));
                    } else if (this.velocityTracker.getXVelocity() >= 600) {
                        // 水平向右的速度够大
                        this.scroller.startScroll(scrollX, 0, 0 - scrollX, 0, Math.abs(scrollX));
                    } else {
                        // Slow releases settle by position, over a duration in milliseconds equal
                        // to the distance left: with menuWidth 200 and scrollX 120, 120 >= 100, so
                        // the row opens the remaining 80 px in 80 ms.
                        if(scrollX >= this.menuWidth / 2) {
                            // 滑动得距离大于或等于menu宽度的一半就回弹 认为是打开操作
                            this.scroller.startScroll(scrollX, 0, this.menuWidth - scrollX, 0, Math.abs(this.menuWidth - scrollX));
                        } else {
                            // 否则就回弹 认为是关闭操作
                            this.scroller.startScroll(scrollX, 0, 0 - scrollX, 0, Math.abs(scrollX));
                        }
                    }
                    // Invalidating starts the redraw loop in which computeScroll applies each
                    // Scroller step.
                    invalidate();
                }

                // Clearing the gesture state means the next press must be intercepted again before
                // onTouchEvent scrolls anything.
                this.menuWidth = -1;
                this.isSliding = false;
                this.slidingPosition = NO_POSITION;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Every event of a slide is consumed, so the list itself does not scroll during it.
        return true;
    }
}
