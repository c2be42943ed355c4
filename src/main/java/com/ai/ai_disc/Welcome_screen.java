package com.ai.ai_disc;

import android.content.Intent;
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

/**
 * Onboarding slides shown only on first launch. Every way out goes through goToLogin, so the
 * first-launch flag is cleared exactly where the login screen opens.
 */
public class Welcome_screen extends androidx.appcompat.app.AppCompatActivity {
    private WelcomePrefs session;
    private Button skipButton;
    private Button nextButton;
    private ViewPager viewPager;
    private Welcome_screen.SlidePagerAdapter adapter;
    private LinearLayout dotsLayout;
    private int[] slideLayouts;
    private TextView[] dots;

    public Welcome_screen() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.session = new WelcomePrefs(this);
        // Returning users skip the slides and go straight to login.
        if (!this.session.isFirstTimeLaunch()) {
            this.goToLogin();
            this.finish();
        }

        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = 1280;
            decorView.setSystemUiVisibility(uiOptions);
        }

        this.setContentView(R.layout.content_welcome_screen);
        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        this.dotsLayout = (LinearLayout) this.findViewById(R.id.layoutDots);
        this.skipButton = (Button) this.findViewById(R.id.btn_skip);
        this.nextButton = (Button) this.findViewById(R.id.btn_next);
        // This array sets the order and number of slides. The dots, the next button's end check,
        // the page listener and the adapter all read slideLayouts.length, so adding a layout here
        // needs no other change.
        this.slideLayouts = new int[]{R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3, R.layout.welcome_slide4};
        // Must come after slideLayouts is assigned, because updateDots sizes the dot row from it.
        this.updateDots(0);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            int flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.addFlags(flags);
            Window window1 = this.getWindow();
            int color = 0;
            window1.setStatusBarColor(color);
        }

        this.adapter = new Welcome_screen.SlidePagerAdapter();
        this.viewPager.setAdapter(adapter);
        ViewPager.OnPageChangeListener listener = this.pageListener;
        // register the page listener with the pager
        this.viewPager.addOnPageChangeListener(listener);
        View.OnClickListener skipClickListner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Welcome_screen.this.goToLogin();
            }
        };
        this.skipButton.setOnClickListener(skipClickListner);
        View.OnClickListener nextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with four slides: on index 3, current becomes 4, which is not less than
                // 4, so the button opens login instead of paging.
                int current = Welcome_screen.this.viewPager.getCurrentItem() + 1;
                if (current < Welcome_screen.this.slideLayouts.length) {
                    Welcome_screen.this.viewPager.setCurrentItem(current);
                } else {
                    Welcome_screen.this.goToLogin();
                }

            }
        };
        this.nextButton.setOnClickListener(nextClickListener);
    }


    /**
     * Rebuilds the whole dot row on every call. It adds one 20x20 dot per slide with a margin of 5
     * on the left and top, gives each the plain circle, then switches the current one to the
     * active circle. currentPage must be a valid slide index.
     */
    private void updateDots(int currentPage) {
        this.dots = new TextView[this.slideLayouts.length];
        this.dotsLayout.removeAllViews();

        for (int android_icon = 0; android_icon < this.dots.length; ++android_icon) {
            this.dots[android_icon] = new TextView(this);
            int android_icon1 = R.drawable.circle;
            Drawable active_dot = this.getResources().getDrawable(android_icon1);
            this.dots[android_icon].setBackground(active_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            int top = 5;
            byte right = 0;
            byte bot = 0;
            byte left = 5;
            params.setMargins(left, top, right, bot);
            TextView[] dotViews = this.dots;
            int index = android_icon;
            TextView dot = dotViews[index];
            LinearLayout.LayoutParams dotParams = params;
            dot.setLayoutParams(dotParams);
            dotViews = this.dots;
            index = android_icon;
            dot = dotViews[index];
            LinearLayout layout = this.dotsLayout;
            layout.addView(dot);
        }

        // Guards the index lookup when there are no slides.
        if (this.dots.length > 0) {
            TextView currentDot = this.dots[currentPage];
            int activeIcon = R.drawable.circle_active;
            Drawable activeDrawable = this.getResources().getDrawable(activeIcon);
            currentDot.setBackground(activeDrawable);
        }

    }

    /**
     * On each page selection, refreshes the dots and labels the next button "start" on the last
     * slide. The skip button's visibility differs between the last slide and the others.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public final void onPageSelected(int position) {
            updateDots(position);
            if (position == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(8);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(0);
            }
        }
    };

    /**
     * Marks the welcome as seen before leaving, so later launches skip this screen. finish() keeps
     * it off the back stack.
     */
    private void goToLogin() {
        this.session.markLaunched();
        Intent go_to_mainactivity = new Intent(this, Login.class);
        this.startActivity(go_to_mainactivity);
        this.finish();
    }

    /**
     * Serves one inflated view per slide. The view itself is the page object, which the identity
     * comparison and removeView below rely on.
     */
    public final class SlidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private LayoutInflater inflater;

        public SlidePagerAdapter() {
        }

        @Override
        public final int getCount() {
            int count = Welcome_screen.this.slideLayouts.length;
            return count;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) Welcome_screen.this.getSystemService("layout_inflater");
            Object inflaterObject = this.inflater;
            int layoutId = Welcome_screen.this.slideLayouts[position];
            ViewGroup parent = container;
            boolean attach = false;
            // Inflated without attaching so that addView below adds it exactly once.
            View view = ((LayoutInflater) inflaterObject).inflate(layoutId, parent, attach);
            container.addView(view);
            return view;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
