/*
 * Shows an image the user can drag with one finger and zoom with two, by editing displayMatrix and
 * passing it to setImageMatrix after every touch event. Each new drawable is first centred and
 * scaled to fit by fitToView. Gestures work on a snapshot: a press or a second finger copies
 * displayMatrix into savedMatrix, and each move rebuilds displayMatrix from that snapshot plus the
 * total translation or scale since then. A ScaleGestureDetector also scales displayMatrix in place
 * before the manual handling runs.
 */
package com.quadato.costcontroll.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {
    // 记录当前操作的状态（未进行任何操作、移动图像、缩放图像）
    public int mode = 0; // 0：未进行任何操作，1：移动图像，2：缩放图像
    /**
     * The live transform applied to the image; getDisplayMatrix returns this same object, so
     * changes made through it land here.
     */
    public Matrix displayMatrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts; moves rebuild from it, so each move applies the total
     * change since the snapshot instead of adding a step.
     */
    public Matrix savedMatrix = new Matrix();
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger spacing when the second finger went down, used as the base of the zoom ratio.
     */
    public float oldDist = 1f;
    public ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            Matrix matrix = getDisplayMatrix(ZoomableImageView.this);
            // Scales about the gesture's focus point, compounding with earlier scales; in mode 2,
            // a move that passes the 10 px check then rebuilds displayMatrix from savedMatrix and
            // replaces this change.
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(getDisplayMatrix(ZoomableImageView.this));
            return true;
        }
    }

    public static Matrix getDisplayMatrix(ZoomableImageView zoomableImageView) {
        return zoomableImageView.displayMatrix;
    }

    /**
     * Midpoint of the first two pointers, so the event must carry at least two.
     */
    public final void setMidPoint(PointF p, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        p.set(x / 2, y / 2);
    }

    public final void fitToView() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // The smaller ratio keeps the whole image inside the padded area: a 1000 by 800 area and a
        // 500 by 500 drawable give min(2, 1.6) = 1.6, an 800 by 800 image.
        float scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);

        displayMatrix.reset();
        // Moving the drawable's centre to the origin first means the scale and the final shift to
        // the area's centre leave the image centred.
        displayMatrix.postTranslate(-drawable.getIntrinsicWidth() / 2.f,
                -drawable.getIntrinsicHeight() / 2.f);
        displayMatrix.postScale(scale, scale);
        displayMatrix.postTranslate(viewWidth / 2.f, viewHeight / 2.f);

        setImageMatrix(displayMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // Posted rather than run now, so fitToView reads the view size later instead of inside
            // the setter.
            post(this::fitToView);
        }
    }

    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Pointers at (0, 0) and (30, 40) give 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 调用setMeasuredDimension来设置View的测量后的尺寸
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        scaleDetector.onTouchEvent(rawEvent);
        // 当只有一个点触碰屏幕时，该事件为MotionEvent.ACTION_DOWN
        // 当有另一个点按下屏幕时，该事件为MotionEvent.ACTION_POINTER_DOWN
        // 当有点抬起屏幕时，该事件为MotionEvent.ACTION_POINTER_UP
        // 当最后一个点抬起屏幕时，该事件为MotionEvent.ACTION_UP
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
            // 一个手指按到屏幕的情况下
            case MotionEvent.ACTION_DOWN: {
                savedMatrix.set(displayMatrix);
                startPoint.set(rawEvent.getX(), rawEvent.getY());
                mode = 1;
                break;
            }
            // 处理非第一个元素按下的事件
            case MotionEvent.ACTION_POINTER_DOWN: {
                oldDist = spacing(rawEvent);
                // Fingers closer than 10 px leave the mode unchanged, so a near-zero base distance
                // never becomes the divisor of the zoom ratio.
                if (oldDist > 10f) {
                    savedMatrix.set(displayMatrix);
                    setMidPoint(midPoint, rawEvent);
                    mode = 2;
                }
                break;
            }
            // 处理最后一个元素松开的事件
            case MotionEvent.ACTION_UP: {
                mode = 0;
                break;
            }
            // 处理非最后一个元素松开的事件
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one of two fingers ends the gesture; the remaining finger does not pan
                // until a new press resets startPoint.
                mode = 0;
                break;
            }
            // 手指在屏幕上移动
            case MotionEvent.ACTION_MOVE: {
                if (mode == 1) { //移动操作
                    float dx = rawEvent.getX() - startPoint.x;
                    float dy = rawEvent.getY() - startPoint.y;
                    displayMatrix.set(savedMatrix);
                    // The offset is the total since the press, applied to the snapshot.
                    displayMatrix.postTranslate(dx, dy); // 记住此处是Matrix.postTranslate
                } else if (mode == 2) { // 缩放操作
                    float newDist = spacing(rawEvent);
                    if (newDist > 10f) {
                        displayMatrix.set(savedMatrix);
                        // Ratio of current to starting spacing: 100 px growing to 150 px scales
                        // the snapshot by 1.5 about the midpoint.
                        float scale = newDist / oldDist;
                        displayMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            }
        }
        setImageMatrix(displayMatrix);
        // Consuming the press is what makes the following move and up events arrive here.
        return true; // indicate event was handled
    }

}
