/*
 * Shows a two-page swipeable intro with a row of page-indicator dots and Skip/Next buttons, then
 * opens PreLoginActivity. The layouts array drives everything: the adapter's page count, the
 * number of dots and the last-page check all read its length. Page changes, whether from swiping
 * or from Next, go through the page-change listener. It redraws the dots, and on the last page it
 * relabels Next with the start text and hides Skip. Skip, or Next on the last page, starts
 * PreLoginActivity and finishes this activity.
 */
package com.dalvetix.emSigner.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;

public class IntroScreen extends Activity {
    /**
     * Inflates each page on demand from layouts and removes it when the pager drops it.
     * isViewFromObject compares by identity because instantiateItem returns the view itself as the
     * page key.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public static final int INITIAL_POSITION = 0;
    private Button btnNext;
    private Button btnSkip;
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private int[] layouts;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ViewPager viewPager;
    /**
     * Keeps the dots and button labels in step with the visible page, whatever caused the change.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // With two layouts, position 1 is the last page. Moving back off it restores the Next
            // label and shows Skip again.
            if (position == layouts.length - 1) {
                btnNext.setText(getString(R.string.start));
                btnSkip.setVisibility(View.GONE);
                return;
            }
            btnNext.setText(getString(R.string.next));
            btnSkip.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * This can equal layouts.length while the last page is shown; the Next handler uses that value
     * to leave the intro.
     */
    public int getNextPage() {
        return viewPager.getCurrentItem() + 1;
    }

    /**
     * Rebuilds every dot from scratch on each call. Both colour arrays are indexed by the current
     * page, so each needs at least as many entries as there are pages. For example, on page 1
     * every dot first takes colorsInactive[1], and then dot 1 is set to colorsActive[1].
     */
    public void updateDots(int currentPage) {
        dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35.0f);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // With an empty layouts array no dot exists, so the array is not indexed.
        if (dots.length > 0) {
            dots[currentPage].setTextColor(colorsActive[currentPage]);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        Typeface typeface = UiUtils.getDefaultTypeface(this);
        btnNext.setTypeface(typeface, Typeface.NORMAL);
        btnSkip.setTypeface(typeface, Typeface.NORMAL);
        layouts = new int[]{
                R.layout.app_intro1,
                R.layout.app_intro2

        };

        // The dots are drawn here because onPageSelected is not reported for the page shown first.
        updateDots(INITIAL_POSITION);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent status bar colour takes effect only because
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added just before.
        window.setStatusBarColor(Color.TRANSPARENT);
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroScreen.this, PreLoginActivity.class));
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 1 of 2, next is 2, which is not below 2, so the intro ends instead of
                // paging.
                int next = getNextPage();
                if (next < layouts.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    startActivity(new Intent(IntroScreen.this, PreLoginActivity.class));
                    finish();
                }
            }
        });
    }
}
