/*
 * Draws one rounded bar under a tab navigator's titles, filled with a gradient between two fixed
 * colors. The navigator passes per-title PositionData through a(...). Each onPageScrolled call
 * turns the current and next titles' bounds into the bar's rect by interpolating with the scroll
 * offset, and onDraw only paints that rect. mode decides which title bounds set the bar's edges.
 */
package com.quararen.moment.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 直线指示器，位置、宽度、高度跟随式变化
 * 用于CommonNavigator的指示器
 * 可通过{@link #setMode} 切换工作模式
 */
@NBSInstrumented
public class QiliaoIndicator extends View implements IPagerIndicator {

    // 直线模式，扩展指示器的宽度为title的宽度
    public static final int MODE_EXACTLY = 0;
    // 直线模式，扩展指示器宽度为title内容的宽度
    public static final int MODE_MATCH_EDGE = 1;
    // 固定宽度模式，指示器宽度为lineWidth，居中于title
    public static final int MODE_WRAP_CONTENT = 2;

    /**
     * The left edge follows startInterpolator and the right edge follows endInterpolator, so
     * different curves make the bar stretch and shrink during a swipe.
     */
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    private float yOffset; // 中心线Y轴偏移量
    private float xOffset; // 中心线X轴偏移量
    private float lineHeight;
    /**
     * Used only in MODE_WRAP_CONTENT; the other modes take the bar's width from the title bounds.
     */
    private float lineWidth;
    private float roundRadius;

    private int mode = MODE_MATCH_EDGE;

    private Paint paint;
    /**
     * Rewritten by every onPageScrolled and read only by onDraw; it stays all zeros until the
     * first scroll callback, so nothing shows before then.
     */
    private RectF rect;
    private List<PositionData> dataList;
    private List<Integer> colors;

    public QiliaoIndicator(Context context) {
        super(context);
        roundRadius = 16f;
        rect = new RectF();
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.a(context, 8);
        lineWidth = UIUtil.a(context, 10);
        yOffset = UIUtil.a(context, 7);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    @Override
    public void a(List<PositionData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no position data there is no title to follow, so the previous rect is kept.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // 计算锚点位置
        PositionData current = FragmentContainerHelper.a(dataList, position);
        PositionData next = FragmentContainerHelper.a(dataList, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;

        // MODE_MATCH_EDGE spans the title's content bounds and MODE_EXACTLY its full bounds, each
        // pulled in by xOffset per side; MODE_WRAP_CONTENT centers a bar of lineWidth and ignores
        // xOffset, e.g. mLeft 100, width 80, lineWidth 30 gives left 125 and right 155.
        if (mode == MODE_MATCH_EDGE) {
            leftX = current.mContentLeft + xOffset;
            nextLeftX = next.mContentLeft + xOffset;
            rightX = current.mContentRight - xOffset;
            nextRightX = next.mContentRight - xOffset;
        } else if (mode == MODE_EXACTLY) {
            leftX = current.mLeft + xOffset;
            nextLeftX = next.mLeft + xOffset;
            rightX = current.mRight - xOffset;
            nextRightX = next.mRight - xOffset;
        } else { // MODE_WRAP_CONTENT;
            leftX = current.mLeft + (current.width() - lineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - lineWidth) / 2;
            rightX = current.mLeft + (current.width() + lineWidth) / 2;
            nextRightX = next.mLeft + (next.width() + lineWidth) / 2;
        }

        // Each edge moves from the current title toward the next by the interpolated offset and is
        // then widened by UIUtil.a(getContext(), 3) per side; with a linear curve, offset 0.5 and
        // a next left of 225, the left edge goes from 125 to 175 before widening.
        rect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset) - UIUtil.a(getContext(), 3);
        rect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset) + UIUtil.a(getContext(), 3);
        // The bar sits yOffset above the view's bottom and is lineHeight tall.
        rect.top = getHeight() - lineHeight - yOffset;
        rect.bottom = getHeight() - yOffset;
        // A new gradient is built on each callback because its endpoints follow the rect's
        // diagonal; CLAMP extends the end colors past them.
        LinearGradient linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, Color.parseColor("#F3455B"), Color.parseColor("#00000000"), Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        invalidate();
    }

    /**
     * Only instrumentation hooks run here; the bar moves with scroll callbacks, not with
     * selection.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A null falls back to a linear interpolator, so onPageScrolled can always call
     * getInterpolation.
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getMode() {
        return mode;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * Rejects anything but the three constants, so onPageScrolled's final else only ever handles
     * MODE_WRAP_CONTENT.
     */
    public void setMode(int mode) {
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        if (this.endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

}
