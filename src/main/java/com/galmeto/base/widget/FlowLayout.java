/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would pass the inner width (the width minus left and right padding). onMeasure uses this rule to
 * find the widest row and the sum of the row heights, where each row is as tall as its tallest
 * child. onLayout groups the children into rows again, in mAllViews with matching heights in
 * mLineHeight, and then places each row below the one before it. Children need MarginLayoutParams,
 * which generateLayoutParams supplies for children inflated from XML.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on each layout pass. Row i of mAllViews holds its children in order, and
     * mLineHeight.get(i) holds that row's height.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    private Context mContext;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * @param widthMeasureSpec 父视图给的高宽
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽度尺寸大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        //获取宽度得模式
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        //获取高度尺寸大小
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        //获取高度得模式
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //如果父控件要的是固定值，自己声明的数值会被忽略

        //当前行已占用的宽度
        int lineWidth = 0;
        //声明所有行的高度总和，最大宽度
        int width = 0;
        // width tracks the widest finished row, and height is the sum of the finished rows'
        // heights.
        int height = 0;
        //所有的子view多少个
        int cCount = getChildCount();
        //最后一行的参数，因为这一行的高度需要最后一次填充之后才能确定
        int cHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            // Every child must carry MarginLayoutParams, or this cast throws ClassCastException.
            MarginLayoutParams margin = (MarginLayoutParams) childView.getLayoutParams();
            //测量每一个子view的宽高
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            //获取子view的宽高，加上它的外边距
            int cw = childView.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            int ch = childView.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            //增加宽度尺寸
            if (lineWidth + cw > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                //统计道目前为止最大的宽度(因为每行的宽度不同)
                width = Math.max(width, lineWidth);
                //每完成一行累积总高度叠加
                height += cHeight;
                //重置状态
                cHeight = ch;
                // The child that overflows starts the new row. For example, with an inner width of
                // 300 and children 120, 120 and 100 wide, the third child gives 340 > 300, so the
                // first row ends at 240 and the new row starts at 100.
                lineWidth = cw;
            } else {
                //累加高度，因为不确定自己所在的第几行，所以就用最大高度
                cHeight = Math.max(cHeight, ch);
                //累加宽度用于和父控件宽度进行比较
                lineWidth += cw;
            }
            // The last row never triggers a wrap, so it is added here. With no children the loop
            // never runs, and the result is padding only.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += cHeight;
            }
        }
        // EXACTLY keeps the parent's size. Any other mode uses the content size plus padding.
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight();
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared so that repeated layout passes do not append the rows a second time.
        mAllViews.clear();
        mLineHeight.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // This is the same wrap test as in onMeasure, but against the laid-out width. If the
            // very first child is wider than the inner width, an empty row of height 0 is added
            // first.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingRight() - getPaddingLeft()) {
                //换行啦
                //保存这一行中view的最大高度
                mLineHeight.add(lineHeight);
                //保存这一行上的所有view信息
                mAllViews.add(lineViews);
                //重置行宽度
                lineWidth = 0;
                //另起一行
                lineViews = new ArrayList<>();
                //叠加新进行的view高度，也就是当前子view的高度
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        //最后一行
        mLineHeight.add(lineHeight);
        // The last row is added after the loop. With no children, this is a single empty row of
        // height 0.
        mAllViews.add(lineViews);
        //所有的行数
        int lineNums = mAllViews.size();
        //统计一下所有子view最后的高度，用于第二遍布局的top坐标使用
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < lineNums; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children still counted toward row width when the rows were grouped above.
                // Here they are skipped without moving left forward.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            // The next row starts below this row's tallest child, margins included.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children inflated from XML get MarginLayoutParams, which read their layout_margin
        // attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
