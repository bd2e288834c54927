/*
 * Draws a circular progress ring: a full track circle in one color, then an arc in a second color
 * whose sweep is progress divided by max times 360 degrees. The colors come from resources, and
 * the track width comes from a layout attribute read at construction. Of the setters, only
 * setProgress requests a redraw, so changes to max, direction, start angle or colors appear on the
 * next draw.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galmeto.base.R;

public class CircleProgressBarView extends View {

  /**
   * Only sets the inset of the ring's top-left corner (10 / 2 = 5 pixels); the drawn line width
   * comes from strokeWidth instead.
   */
  private final int mCircleLineStrokeWidth = 10;
  private int max;
  private int progress;

  float startAngle = -90;
  boolean reverse = false;
  int strokeWidth;//画笔宽度
  int interColor;
  int outColor;
  private Paint paint = new Paint();//实例化画笔
  private RectF oval = new RectF();//实例化椭圆对象
  public CircleProgressBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    interColor = getResources().getColor(R.color.transparent_8a);
    outColor = getResources().getColor(R.color.color_ffb549);

    TypedArray typedArray =
      context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarView);
    // Defaults to 5 when the layout sets no stroke_width_bar.
    strokeWidth = typedArray.getInt(R.styleable.CircleProgressBarView_stroke_width_bar, 5);
    typedArray.recycle();
  }

  public int getMax() {
    return max;
  }

  public int getProgress() {
    return progress;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int centre = getWidth()>getHeight()?getHeight():getWidth(); //获取view较短边
    int radius = 0;
    if (getWidth() != getHeight()){
      radius = Math.min(getWidth(), getHeight());
    }else {
      radius = centre;
    }
    // Either branch yields the shorter side, and the box runs from 5 to that side minus 5: a
    // 100x80 view gives a box from (5,5) to (75,75), anchored at the top-left rather than
    // centered.
    radius = radius - 5;
    paint.setAntiAlias(true);//设置画笔抗锯齿
    paint.setColor(interColor);//设置画笔颜色
    canvas.drawColor(Color.TRANSPARENT);//背景颜色
    paint.setStrokeWidth(strokeWidth);//设置画笔宽度
    paint.setStyle(Paint.Style.STROKE);//设置空心
    RectF oval2 = oval;
    oval2.left = mCircleLineStrokeWidth / 2;//左上角x
    oval2.top = mCircleLineStrokeWidth / 2;     //左上角y
    oval2.right = radius;//右下角x
    oval2.bottom = radius;   //右下角y
    canvas.drawArc(oval, startAngle, 360, false, paint);//绘制内圆
    paint.setColor(outColor);
    // Angles start at 3 o'clock and positive sweeps go clockwise, so from -90 (12 o'clock) a
    // progress of 25 out of a max of 100 sweeps 90 degrees to 3 o'clock, or to 9 o'clock when
    // reversed; the sweep divides by max, so setMax needs a positive value before drawing.
    if (reverse){
      canvas.drawArc(oval, startAngle, -(float)progress/max * 360, false, paint);//绘制进度圆环
    }else {
      canvas.drawArc(oval, startAngle, (float)progress/max * 360, false, paint);//绘制进度圆环
    }

  }

  public void setColor(int interColorRes, int outColorRes){
    interColor = getResources().getColor(interColorRes);
    outColor = getResources().getColor(outColorRes);
  }

  public void setMax(int max) {
    this.max = max;
  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  public void setReverse(boolean reverse) {
    this.reverse = reverse;
  }

  public void setStartAngle(float startAngle) {
    this.startAngle = startAngle;
  }
}
