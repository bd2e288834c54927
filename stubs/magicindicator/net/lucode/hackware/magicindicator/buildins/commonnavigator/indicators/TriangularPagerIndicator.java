/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served.
 * A thin line along the bottom of the tabs with a small triangle rising from it under the
 * current tab, sliding with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Draws a full-width line along the bottom with a triangle rising from it, centred between tab
 * centres by the swipe offset; line height and triangle size are fixed in dp here, whereas
 * MagicIndicator's class lets callers set them.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int lineHeight;
    private final int triangleWidth;
    private final int triangleHeight;
    private float anchorX = -1;
    private List<PositionData> positions;

    public TriangularPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        lineHeight = UIUtil.a(context, 1);
        triangleWidth = UIUtil.a(context, 14);
        triangleHeight = UIUtil.a(context, 8);
    }

    public void setLineColor(int lineColor) {
        paint.setColor(lineColor);
        invalidate();
    }

    @Override
    public void a(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = FragmentContainerHelper.a(positions, position);
        PositionData next = FragmentContainerHelper.a(positions, position + 1);
        float from = current.mLeft + current.width() / 2f;
        float to = next.mLeft + next.width() / 2f;
        anchorX = from + (to - from) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getHeight();
        canvas.drawRect(0, bottom - lineHeight, getWidth(), bottom, paint);
        if (anchorX < 0) {
            return;
        }
        path.reset();
        path.moveTo(anchorX - triangleWidth / 2f, bottom - lineHeight);
        path.lineTo(anchorX + triangleWidth / 2f, bottom - lineHeight);
        path.lineTo(anchorX, bottom - lineHeight - triangleHeight);
        path.close();
        canvas.drawPath(path, paint);
    }
}
