package com.ixtania.lynx.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtania.lynx.MyApp;
import com.ixtania.lynx.models.darko.Colors;
import com.ixtania.lynx.utils.FontManager;
import com.ixtania.lynx.utils.UIUtils;
import com.ixtania.lynx.utils.Utils;

/**
 * Scrollable row of tabs for a ViewPager, one per page title of its adapter, with an indicator
 * line under the current page that follows the swipe. Tapping a tab opens its page. Colours and
 * font come from the master data (header menu colours, tab bar font).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private final MyApp app;

    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;
    private int textColor = Color.BLACK;
    private Typeface typeface;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (MyApp) context.getApplicationContext();
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = UIUtils.dpToPx(3, context);
        tabPadding = UIUtils.dpToPx(16, context);
        indicatorPaint.setColor(textColor);
    }

    /**
     * Binds the strip to the pager and builds one tab per page. Calling it again (new pager or new
     * adapter) rebinds it.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
    }

    /**
     * Strip background, indicator and tab text from the master header menu colours; colours that
     * are missing or invalid keep their current values.
     */
    public void setColors() {
        Colors colors = app.getMasterData().getColors();
        if (colors == null) {
            return;
        }
        if (Utils.isValidColor(colors.getHeaderMenu())) {
            setBackgroundColor(Color.parseColor(colors.getHeaderMenu()));
        }
        if (Utils.isValidColor(colors.getHeaderTabMenu())) {
            indicatorPaint.setColor(Color.parseColor(colors.getHeaderTabMenu()));
        }
        if (Utils.isValidColor(colors.getHeaderTextMenu())) {
            textColor = Color.parseColor(colors.getHeaderTextMenu());
        }
        updateTabStyles();
    }

    /**
     * Tab font of the current template.
     */
    public void resetFont() {
        typeface = FontManager.get().getTabbarFont(app.getMasterData().getTemplate());
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(textColor);
            if (typeface != null) {
                tab.setTypeface(typeface);
            }
        }
        invalidate();
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Keeps the current tab in the middle of the strip where the row allows it.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // While swiping, the line slides and stretches towards the next tab.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
