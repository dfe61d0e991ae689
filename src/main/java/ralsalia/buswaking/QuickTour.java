/*
 * Runs the first-run walkthrough: the user picks English or Thai, taps continue, then swipes
 * through six tour images drawn in that language. The language picker and continue button are
 * shown first. The pager is built only when continue is tapped, so the language chosen by then
 * selects the images. The confirm button appears only when the pager settles on the last page.
 * Tapping it stores a quick-tour flag and finishes with RESULT_OK. Back presses are swallowed, so
 * confirm is the only way out of the tour.
 */
package ralsalia.buswaking;

import CustomViewPager.QuickTourViewPager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import util.UtilSharedPreferences;

public class QuickTour extends BusWakingActivity implements View.OnClickListener
{
    RelativeLayout language_relativeroot;
    TextView language_english,language_thai,language_continue;
    String language = "en";

    TextView quicktour_confirmbtn;
    ViewPager viewpager;
    PagerAdapter adapter;

    /**
     * One drawable id per tour page; its length also decides which page counts as last.
     */
    int[] res = new int[6];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quicktour);

        quicktour_confirmbtn = (TextView) findViewById(R.id.quicktour_confirmbtn);

        language_english = (TextView) findViewById(R.id.language_english);
        language_thai = (TextView) findViewById(R.id.language_thai);
        language_relativeroot = (RelativeLayout) findViewById(R.id.language_relativeroot);
        language_continue = (TextView) findViewById(R.id.language_continue);

        language_english.setOnClickListener(this);
        language_thai.setOnClickListener(this);

        // setStatusBarColor needs API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.material_splashscreen));
        }

        // Only reveals the continue button; the pager stays hidden until continue is tapped.
        manageEvent();
    }

    protected void createViewPager()
    {
        viewpager = (ViewPager) findViewById(R.id.quicktour_viewpager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.quicktour_indicator);

        viewpager.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);

        // getLanguage comes from BusWakingActivity; "th" selects the Thai images, and any other
        // value, "en" included, falls back to the English set.
        if(getLanguage().equals("th"))
        {
            res[0] = R.drawable.quicktour1_th;
            res[1] = R.drawable.quicktour2_th;
            res[2] = R.drawable.quicktour3_th;
            res[3] = R.drawable.quicktour4_th;
            res[4] = R.drawable.quicktour5_th;
            res[5] = R.drawable.quicktour6_th;
        }
        else if(getLanguage().equals("en"))
        {
            res[0] = R.drawable.quicktour1_en;
            res[1] = R.drawable.quicktour2_en;
            res[2] = R.drawable.quicktour3_en;
            res[3] = R.drawable.quicktour4_en;
            res[4] = R.drawable.quicktour5_en;
            res[5] = R.drawable.quicktour6_en;
        }
        else
        {
            res[0] = R.drawable.quicktour1_en;
            res[1] = R.drawable.quicktour2_en;
            res[2] = R.drawable.quicktour3_en;
            res[3] = R.drawable.quicktour4_en;
            res[4] = R.drawable.quicktour5_en;
            res[5] = R.drawable.quicktour6_en;
        }

        // The adapter is given the filled id array, so the array must be complete before this
        // line.
        adapter = new QuickTourViewPager(QuickTour.this,res);

        viewpager.setAdapter(adapter);
        indicator.setViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // The check runs as the page settles, so the confirm button shows only on the last
                // page.
                if(state == ViewPager.SCROLL_STATE_SETTLING)
                {
                    // With six pages the last index is 5: settling on 5 shows the button, and
                    // settling on 0 to 4 hides it again.
                    if(viewpager.getCurrentItem() == res.length-1)
                    {
                        quicktour_confirmbtn.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        quicktour_confirmbtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        quicktour_confirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Stores 1 under the "firsttime"/"quicktour" key so the tour can be recorded as
                // seen.
                UtilSharedPreferences.setSharedPreferencesInt(QuickTour.this,"firsttime",0,"quicktour",1);

                Intent i = new Intent();
                // An empty Intent; the caller only gets the RESULT_OK code.
                setResult(Activity.RESULT_OK,i);

                finish();
            }
        });
    }

    /**
     * No call to super, so back does nothing and the activity can only be left through the confirm
     * button.
     */
    @Override
    public void onBackPressed()
    {

    }

    protected void manageEvent()
    {
            // Continue is shown at once, so the user can go on without tapping a language; the
            // pager then uses whatever getLanguage already returns.
            language_continue.setVisibility(View.VISIBLE);
            language_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the picker and the continue button are hidden before the pager is made
                    // visible, so they do not overlap.
                    language_relativeroot.setVisibility(View.GONE);
                    language_continue.setVisibility(View.GONE);
                    createViewPager();
                }
            });
    }

    @Override
    public void onClick(View v)
    {
        // Matches the clicked view by identity. English stores code 2 and Thai stores code 1 under
        // "Language"/"lang", and each also updates the activity language; nothing on screen is
        // redrawn here.
        if(v == language_english)
        {
            UtilSharedPreferences.setSharedPreferencesInt(this, "Language", 0, "lang", 2);
            setLanguage("en");
        }
        else  if(v == language_thai)
        {
            UtilSharedPreferences.setSharedPreferencesInt(this, "Language", 0, "lang", 1);
            setLanguage("th");
        }
    }

}
