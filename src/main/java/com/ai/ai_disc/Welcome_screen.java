/*
 * Shows a first-launch introduction as four slide layouts in a ViewPager, with a row of dots
 * marking the current page and Skip and Next/Start buttons. WelcomePrefs decides whether the
 * introduction appears at all. goToLogin marks the launch as done, opens Login and finishes, so
 * every way out records the flag. pageListener keeps the dots and button labels in step with the
 * page, and SlidePagerAdapter inflates each page from slideLayouts.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class Welcome_screen extends androidx.appcompat.app.AppCompatActivity {
    private WelcomePrefs session;
    private Button skipButton;
    private Button nextButton;
    private ViewPager viewPager;
    private SlidePagerAdapter adapter;
    private LinearLayout dotsLayout;
    private int[] slideLayouts;
    private TextView[] dots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.session = new WelcomePrefs(this);
        // After the first launch the introduction is skipped and Login opens straight away.
        if (!this.session.isFirstTimeLaunch()) {
            this.goToLogin();
            this.finish();
        }

        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            // Lets the layout extend behind the status bar, which is made transparent further
            // down.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        this.setContentView(R.layout.content_welcome_screen);
        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        this.dotsLayout = (LinearLayout) this.findViewById(R.id.layoutDots);
        this.skipButton = (Button) this.findViewById(R.id.btn_skip);
        this.nextButton = (Button) this.findViewById(R.id.btn_next);
        // The order of this array is the page order, and its length sets the page count, the
        // number of dots and the last-page test.
        this.slideLayouts = new int[]{R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3, R.layout.welcome_slide4};
        // This must run after slideLayouts is set, because updateDots reads its length; page 0
        // starts active.
        this.updateDots(0);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        this.adapter = new SlidePagerAdapter();
        this.viewPager.setAdapter(adapter);
        // register the page listener with the pager
        this.viewPager.addOnPageChangeListener(this.pageListener);
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Welcome_screen.this.goToLogin();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four slides, Next on index 3 gives 4, which is not less than 4, so it goes
                // to Login instead of paging.
                int current = Welcome_screen.this.viewPager.getCurrentItem() + 1;
                if (current < Welcome_screen.this.slideLayouts.length) {
                    Welcome_screen.this.viewPager.setCurrentItem(current);
                } else {
                    Welcome_screen.this.goToLogin();
                }

            }
        });
    }


    private void updateDots(int currentPage) {
        // The dots are rebuilt from scratch on every call: the old views are removed and new
        // TextViews are made.
        this.dots = new TextView[this.slideLayouts.length];
        this.dotsLayout.removeAllViews();

        for (int i = 0; i < this.dots.length; ++i) {
            this.dots[i] = new TextView(this);
            Drawable dotDrawable = this.getResources().getDrawable(R.drawable.circle);
            this.dots[i].setBackground(dotDrawable);
            // Sizes and margins are given in raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(5, 5, 0, 0);
            TextView dot = this.dots[i];
            dot.setLayoutParams(params);
            this.dotsLayout.addView(dot);
        }

        // currentPage must lie in 0 to length - 1, or the array access throws.
        if (this.dots.length > 0) {
            TextView currentDot = this.dots[currentPage];
            Drawable activeDrawable = this.getResources().getDrawable(R.drawable.circle_active);
            currentDot.setBackground(activeDrawable);
        }

    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            updateDots(position);
            // The last page relabels Next as Start and hides Skip; any other page restores both.
            if (position == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private void goToLogin() {
        this.session.markLaunched();
        this.startActivity(new Intent(this, Login.class));
        this.finish();
    }

    public final class SlidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public final int getCount() {
            return Welcome_screen.this.slideLayouts.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) Welcome_screen.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = this.inflater.inflate(Welcome_screen.this.slideLayouts[position], container, false);
            // The view must be added to the container and returned itself, because
            // isViewFromObject matches pages by identity.
            container.addView(view);
            return view;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}
