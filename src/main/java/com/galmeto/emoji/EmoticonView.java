/*
 * Lays out a list of faces as swipeable grid pages with a row of indicator dots, and turns a
 * tapped cell into either a face image inserted into an EditText or a delete key press. Each page
 * shows up to 20 faces, and the grid adapter adds one more cell at the end of each page for
 * delete, so the click listener maps the page and the cell back to a face index. The constructor
 * works out the page count, wires the page-change listener to the dots and installs the pager
 * adapter. setEditText must be called before any cell is tapped, because the click listener uses
 * editText directly. refresh recomputes the page count, rebuilds every page and goes back to page
 * 0.
 */
package com.galmeto.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.ut.ViewUtil;
import com.galmeto.emoji.bean.FaceModel;

import java.util.List;

class EmoticonView {

    private Context context;
    private EditText editText;
    private EmoticonViewPaperAdapter pagerAdapter = null;
    private ViewPager viewPager;
    private List<FaceModel> faces = null;
    private int pageCount;
    /**
     * Size in pixels given to a face drawable before it is inserted into the EditText as a span.
     */
    private int emojiWidth = ViewUtil.dp2px(30);
    private int emojiHeight = ViewUtil.dp2px(30);
    private LinearLayout indicatorLayout;
    /**
     * A 3 by 7 grid gives 21 cells; the last one is kept for delete, so a page holds 20 faces, and
     * that is why the code divides by itemsPerPage - 1 everywhere.
     */
    private static int rowCount = 3;
    private static int columnCount = 7;
    public final static int itemsPerPage = rowCount * columnCount; // 21

    public EmoticonView(Context context, List<FaceModel> faces, ViewPager viewPager, LinearLayout indicatorLayout) {
        this.context = context;
        this.faces = faces;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        // Rounds up, so 45 faces give ceil(45 / 20.0) = 3 pages; an empty list gives 0, which the
        // adapter shows as a single page.
        pageCount = (int)Math.ceil( faces.size() / (float)(itemsPerPage - 1));
        // Only selection matters here: it moves the highlighted indicator dot to the new page.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                updateIndicator(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new EmoticonViewPaperAdapter();
        this.viewPager.setAdapter(pagerAdapter);
        // Keeps one built page on each side of the current one.
        this.viewPager.setOffscreenPageLimit(1);
    }

    private int getFaceCount() {
        return faces.size();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(v, position, this);
            // Faces are numbered across pages in steps of 20, so page 2, cell 3 gives 2 * 20 + 3 =
            // 43.
            int index = viewPager.getCurrentItem() * (itemsPerPage -1) + position;
            final int count = getFaceCount();
            // position 20 is the delete cell on a full page; on a short last page the delete cell
            // comes right after the last face, so its index runs past the list. For example, with
            // 45 faces, page 2 has 5 faces, and its cell 5 gives index 45, which is 45 or more.
            if(position == itemsPerPage - 1|| index >= count){// delete
                // Sends a DEL key-down event, so the EditText deletes as the backspace key would.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {// not delete button
                FaceModel face = faces.get(index);
                // The face is inserted at the start of the current selection.
                int curPos = editText.getSelectionStart();
                int rid = EmotionHelper.getInstance().getResourceId(face.getName());
                try {
                    Drawable drawable = context.getResources().getDrawable(rid);

                    drawable.setBounds( 0,  0, emojiWidth, emojiHeight);

                    // The inserted text is the face name itself, with the image span covering all
                    // of it, so the EditText's content keeps the name while the drawable is shown
                    // in its place.
                    SpannableString spannableString = new SpannableString(face.getName());
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableString.setSpan(imageSpan, 0, face.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    editText.getText().insert(curPos, spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            NBSActionInstrumentation.onItemClickExit();
        }

    };

    /**
     * Builds one GridView per page. Pages are thrown away and rebuilt rather than kept between
     * data changes.
     */
    private class EmoticonViewPaperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no faces the pager still shows one page, holding only the delete cell.
            if(pageCount == 0){
                return 1;
            }
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page,
            // which refreshPages relies on after the page count changes.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int start = position * (itemsPerPage - 1);// 20
            // Takes 20 faces, or fewer on the last page: with 45 faces, page 2 gives start 40 and
            // size min(5, 20) = 5, so the sublist covers indexes 40 to 44.
            int gridViewSize = Math.min( getFaceCount() - start, itemsPerPage - 1);

            indicatorLayout.setVisibility(View.VISIBLE);

            GridView gridView = new GridView(context);
            gridView.setOnItemClickListener(itemClickListener);
            // EmotionAdapter appends the delete cell after this sublist.
            gridView.setAdapter(new EmotionAdapter(context, faces.subList(start, start + gridViewSize)));
            // Seven columns matches columnCount.
            gridView.setNumColumns(7);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(5);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(R.drawable.emoji_item_selector);

            container.addView(gridView);

            return gridView;
        }


    }


    /**
     * The indicator is updated directly because setCurrentItem may not report a selection when the
     * pager is already on page 0.
     */
    private void resetToFirstPage() {
        updateIndicator(0);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Reuses the existing dot views and casts them to ImageView. Extra dots beyond pageCount are
     * hidden, and missing ones are created at 8dp with 5dp margins on each side. For example, 3
     * dots and 2 pages hide dot 2. With 0 pages, all dots are hidden.
     */
    private void updateIndicator(int selectId){
        int childCount = indicatorLayout.getChildCount();
        int limit = Math.max(childCount, pageCount);
        ImageView imageView;
        for (int i = 0; i < limit; i++) {
            if (pageCount <= childCount) {
                if (i >= pageCount) {
                    indicatorLayout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                }
                imageView = (ImageView) indicatorLayout.getChildAt(i);
            } else {
                if(i < childCount){
                    imageView = (ImageView) indicatorLayout.getChildAt(i);
                } else {
                    imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.emoji_view_pager_indicator_selector);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.dp2px(8), ViewUtil.dp2px(8));
                    layoutParams.leftMargin = ViewUtil.dp2px(5);
                    layoutParams.rightMargin = ViewUtil.dp2px(5);
                    indicatorLayout.addView(imageView, layoutParams);
                }
            }
            imageView.setId(i);
            imageView.setSelected(i == selectId);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the size of the same faces list again, so changes made to that list since construction
     * show up in the page count.
     */
    private void refreshPages(){
        pageCount = (int)Math.ceil( faces.size() / (float)(itemsPerPage - 1));
        pagerAdapter.notifyDataSetChanged();
        resetToFirstPage();
    }

    public void setEditText(EditText editText){
        this.editText = editText;
    }


    /**
     * Package-level entry point, called by the fragment after it hands over an EditText.
     */
    void refresh(){
        refreshPages();
    }



}
