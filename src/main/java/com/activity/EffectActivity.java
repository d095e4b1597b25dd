/*
 * Applies one of three effects to a photo and writes the result back over it. The photo path comes
 * from the "img" extra and is shown in a BlurredView inside rl_img, which setupLayout sizes as a
 * square as wide as the screen. Three tabs switch the controls: Blur drives the blur level with a
 * seek bar, and Pop Art and Paper show a horizontal list of overlay frames plus an opacity bar for
 * the overlay. The apply menu item runs SaveImageTask, which renders rl_img, saves it in the
 * background and finishes with RESULT_OK on success.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.adapter.EffectAdapter;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.qiushui.blurredview.BlurredView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class EffectActivity extends AppCompatActivity {
    BlurredView blurredView;
    DiscreteSeekBar blurSeekBar;
    String imagePath;
    EffectPagerAdapter pagerAdapter;
    DiscreteSeekBar opacitySeekBar;
    /**
     * Overlay drawn on top of the blurred photo inside rl_img; its background is the chosen frame
     * and its alpha follows opacitySeekBar.
     */
    ImageView popView;
    RelativeLayout imageLayout;
    LinearLayoutManager layoutManager;
    RecyclerView gridView;
    Bitmap bitmap;
    Toolbar toolbar;
    private TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The order of these labels fixes the positions the tab listener checks: 0 is Blur, 1 is Pop
     * Art and 2 is Paper.
     */
    private final String[] tabTitles = new String[]{"Blur", "Pop Art", "Paper"};
    AVLoadingIndicatorView loader;
    int screenWidth;


    public void hidePopView(int resId) {
        this.popView.setVisibility(View.GONE);
    }

    /**
     * Connects the pager to the tab strip and gives each tab a custom view from createTabView in
     * place of the default label.
     */
    public void setupTabs() {
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.viewPager.setOffscreenPageLimit(3);
        this.pagerAdapter = new EffectPagerAdapter(getApplicationContext(), this.tabTitles);
        if (this.viewPager != null) {
            this.viewPager.setAdapter(this.pagerAdapter);
        }
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (this.tabLayout != null) {
            this.tabLayout.setupWithViewPager(this.viewPager);
            for (int tabIndex = 0; tabIndex < this.tabLayout.getTabCount(); tabIndex++) {
                TabLayout.Tab tab = this.tabLayout.getTabAt(tabIndex);
                if (tab != null) {
                    tab.setCustomView(this.pagerAdapter.createTabView(tabIndex));
                }
            }
        }
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows only the blur bar; positions 1 and 2 hide it and show the
                // opacity bar and the frame list.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    gridView.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    blurSeekBar.setVisibility(View.VISIBLE);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    blurSeekBar.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                    // A new EffectAdapter is built on every selection, so switching between Pop
                    // Art and Paper rebuilds the list from that tab's frame array and the image
                    // path.
                    gridView.setAdapter(new EffectAdapter(EffectActivity.this, AppResources.popFrames, imagePath));
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    blurSeekBar.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new EffectAdapter(EffectActivity.this, AppResources.paperFrames, imagePath));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows the overlay with the given drawable and resets the opacity bar to 150; on the 0 to 255
     * scale the opacity listener uses, that is an alpha of about 0.59.
     */
    public void showPopView(int resId) {
        this.popView.setVisibility(View.VISIBLE);
        this.popView.setBackgroundResource(resId);
        this.opacitySeekBar.setProgress(150);
    }

    /**
     * Makes rl_img a square placed below the toolbar, with its side equal to the display width in
     * pixels and its margins taken from dimension resources. On a 1080 px wide display it is 1080
     * by 1080.
     */
    public void setupLayout() {
        this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        this.imageLayout.setLayoutParams(layoutParams);
    }

    // Writes the drawn image layout as a PNG at the source path and asks the media scanner to pick
    // it up. resultBitmap matches the on-screen size of rl_img.
    private File saveImage(Bitmap resultBitmap) {
        // Creates the app directory, with any missing parents, when it does not exist yet.
        File directory = new File(AppResources.appDirectory);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The result replaces the source file in place, so the caller reads the edited image from
        // the path it passed in. It is written beside it first: a failed write leaves the photo as
        // it was and returns null.
        File f = new File(this.imagePath);
        if (!AppResources.replaceWithPng(resultBitmap, f)) {
            return null;
        }
        // From KitKat on, a scan request for the external storage root is sent; on older versions
        // a media-mounted broadcast for the root is used instead. In both cases the saved file
        // itself is scanned afterwards, so gallery apps can list it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanner.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(scanner);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        return f;
    }

    /**
     * Reads the photo path, builds the toolbar, views and listeners, and decodes the photo once
     * into bitmap for the BlurredView. setupLayout and setupTabs run before the seek bars and the
     * list are looked up.
     */
    public void setupViews() {
        this.imagePath = getIntent().getStringExtra("img");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Finds the toolbar TextView whose text equals the activity title and applies the bundled
        // script font to it, stopping at the first match; if none matches, no font is set.
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
            View view = this.toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(myTypeface);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Effect");
        // Back navigation goes through the discard dialog instead of finishing directly.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppResources.showDiscardDialog(EffectActivity.this);
            }
        });
        this.blurredView = (BlurredView) findViewById(R.id.iv_photo);
        this.loader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        this.imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        // If the path is null or cannot be decoded, bitmap is null and the BlurredView receives
        // null.
        this.bitmap = BitmapFactory.decodeFile(this.imagePath);
        this.popView = (ImageView) findViewById(R.id.ivPop);
        this.blurredView.setBlurredImg(this.bitmap);
        setupLayout();
        setupTabs();
        this.blurSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar);
        this.opacitySeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarOpacity);
        this.gridView = (RecyclerView) findViewById(R.id.grid);
        this.layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        this.gridView.setLayoutManager(this.layoutManager);
        this.blurSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean b) {
                // The seek bar value is passed straight through as the blur level, so the bar's
                // range sets the levels that can be chosen.
                blurredView.setBlurredLevel(value);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }
        });
        this.opacitySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean b) {
                // Maps the bar value onto view alpha by dividing by 255: 0 is transparent, 255 is
                // opaque and 128 is about 0.5.
                popView.setAlpha(((float) value) / 255.0f);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
            }
        });
    }

    public void showAds() {
        new InterstitialAds(this).scheduleAd();
    }

    /**
     * The layout must be set before setupViews looks up views. The ad is scheduled afterwards and,
     * if it is shown at all, appears three seconds later.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        setupViews();
        showAds();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    /**
     * Returns true for every item, so all selections count as handled; only the apply item does
     * any work.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.iv_apply) {
            this.opacitySeekBar.setVisibility(View.GONE);
            new SaveImageTask().execute();
        }
        return true;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK re-decodes the file at imagePath into the
        // BlurredView, so the view matches what is on disk there now; other results are ignored.
        if (RESULT_OK == resultCode && 3 == requestCode) {
            this.blurredView.setBlurredImg(BitmapFactory.decodeFile(this.imagePath));
        }
    }

    /**
     * Saves the edited image off the UI thread. onPreExecute shows the loader and renders rl_img
     * on the UI thread, doInBackground writes it through saveInBackground, and onPostExecute hands
     * the outcome to onSaved. The String parameters are never read, and execute is called with
     * none.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Set in onPreExecute and read in doInBackground; AsyncTask runs these in that order, so
         * the render is complete before the write starts.
         */
        Bitmap rendered;

        protected Bitmap saveInBackground(String... paths) {
            // Returns the rendered bitmap when saveImage wrote the file, and null when saveImage
            // returned null, which onSaved treats as a failure.
            return saveImage(rendered) == null ? null : rendered;
        }

        /**
         * The bitmap argument is the saved image, or null when the write failed. The activity
         * finishes with RESULT_OK only after a successful write.
         */
        protected void onSaved(Bitmap bitmap) {
            loader.hide();
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK);
            finish();
        }

        protected Bitmap doInBackground(String[] params) {
            return saveInBackground(params);
        }

        protected void onPostExecute(Bitmap result) {
            onSaved(result);
        }

        protected void onPreExecute() {
            loader.show();
            // createBitmap throws if the layout has not been measured yet and either size is 0.
            rendered = AppResources.drawToBitmap(findViewById(R.id.rl_img));
        }
    }

    /**
     * Supplies the page count and titles that TabLayout needs for its tabs. The count is fixed at
     * 3, and getPageTitle and createTabView index tabTitles, and blurTabIcons too, by position, so
     * both arrays need at least three entries.
     */
    private class EffectPagerAdapter extends PagerAdapter {
        Context context;
        public final int pageCount = 3;
        String[] titles;

        public EffectPagerAdapter(Context context, String[] titles) {
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Inflates the custom tab layout with this position's title and icon; TabLayout shows it
         * in place of its default tab view.
         */
        public View createTabView(int position) {
            View v = LayoutInflater.from(EffectActivity.this).inflate(R.layout.custom_tab, null);
            ((TextView) v.findViewById(R.id.Title)).setText(tabTitles[position]);
            ((ImageView) v.findViewById(R.id.Icon)).setImageResource(AppResources.blurTabIcons[position]);
            return v;
        }
    }
}
