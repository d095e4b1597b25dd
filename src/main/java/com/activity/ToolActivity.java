/*
 * Lets the user change the brightness, contrast and saturation of a photo, rotate it and flip it,
 * then writes the result back over the same file. The photo's path arrives in the "img" intent
 * extra. onCreate inflates the layout, and initViews decodes the file, makes the image area
 * square, seeds the three sliders from the view's style values, and wires the tabs and listeners.
 * Slider changes only restyle the StyleImageView, while the rotate and flip buttons replace the
 * shared bitmap field with a transformed copy. The done menu item runs SaveTask, which captures
 * the image layout on the UI thread, saves it in the background, then finishes the activity with
 * RESULT_OK.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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

import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.ads.InterstitialAds;
import com.wang.avi.AVLoadingIndicatorView;

import it.chengdazhi.styleimageview.StyleImageView;

import java.io.File;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ToolActivity extends AppCompatActivity {

    Toolbar toolbar;
    StyleImageView photoView;
    RelativeLayout imageLayout;
    LinearLayout adjustLayout, rotateLayout, seekbarLayout;
    private TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The index order matters: onTabSelected acts on positions 0, 1 and 2, and createTabView pairs
     * each title with the icon at the same index in AppResources.adjustTabIcons.
     */
    private final String[] tabTitles = {"Adjust", "Tilt Shift", "Flip/Rotate"};
    String imagePath;
    int displayWidth;
    TabPagerAdapter pagerAdapter;
    DiscreteSeekBar brightnessSeekBar, contrastSeekBar, saturationSeekBar;
    TextView rangeText;
    LinearLayout brightnessLayout, contrastLayout, saturationLayout;
    LinearLayout rotateLeftLayout, rotateRightLayout, flipHorizontalLayout, flipVerticalLayout;
    /**
     * This is the working image, shown in photoView. It starts as the decoded file and is swapped
     * for a new copy on every rotate or flip. The sliders never touch it, because they only change
     * the view's style, and saving captures the drawn layout rather than this field.
     */
    Bitmap bitmap;

    int rotation = 0;

    AVLoadingIndicatorView loadingIndicator;

    /**
     * Writes b, the on-screen rl_img layout as the save task drew it, so the PNG holds what the
     * view shows rather than the decoded bitmap field. Because the layout is sized by
     * setupImageLayout, the output is square, e.g. 1080x1080 on a 1080-pixel-wide display.
     */
    private File saveEditedImage(Bitmap b) {
        // Creates the app directory, and any missing parent folders, before the PNG is written.
        File f=new File(AppResources.appDirectory);
        if(!f.exists()){
            f.mkdirs();
        }

        // The edited image overwrites the file passed in under the "img" extra. It is written
        // beside it first, so a failed write leaves the photo as it was and returns null.
        File mypath = new File(imagePath);
        if (!AppResources.replaceWithPng(b, mypath)) {
            return null;
        }

        // Asks for external storage to be rescanned. From KitKat (API 19) on, this sends the
        // scan-file action on the storage root; older versions get the media-mounted broadcast
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://"
                    + Environment.getExternalStorageDirectory()));
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
        }

        // A second broadcast names only the saved file, so the media store can pick up the changed
        // contents at that path.
        Intent in = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(mypath));
        sendBroadcast(in);

        return mypath;

    }

    public void initViews() {

        // The same path is both the decode source below and the save target in saveEditedImage.
        imagePath = getIntent().getStringExtra("img");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Finds the toolbar's title TextView by matching its text against getTitle() and gives it
        // the script font. This runs before setTitle("Tools"), so the match is made against the
        // title the activity had at that moment.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);

            if (view instanceof TextView) {
                TextView textview = (TextView) view;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (textview.getText().equals(getTitle())) {

                    textview.setTypeface(myTypeface);
                    break;
                }
            }

        }
        getSupportActionBar().setTitle("Tools");

        // The up arrow does not finish the activity directly. It opens the discard dialog, so
        // unsaved edits are confirmed first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppResources.showDiscardDialog(ToolActivity.this);
            }
        });

        photoView = (StyleImageView) findViewById(R.id.iv_photo);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        adjustLayout = (LinearLayout) findViewById(R.id.lout_adjust);
        rotateLayout = (LinearLayout) findViewById(R.id.lout_rotate);

        brightnessSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar);
        contrastSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarContrast);
        saturationSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarSaturation);
        seekbarLayout = (LinearLayout) findViewById(R.id.lout_seekbar);

        rangeText = (TextView) findViewById(R.id.tvSeekibar);


        // CENTER_CROP fills the square image area. rotateImage later switches to CENTER_INSIDE.
        bitmap = BitmapFactory.decodeFile(imagePath);
        photoView.setImageBitmap(bitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setupImageLayout();

        // Sets the opening style: brightness 25, contrast 1.5, then saturation 0 followed by 1.5,
        // which leaves saturation at 1.5.
        photoView
                .setBrightness(25)
                .updateStyle();

        photoView
                .setContrast(1.5f)
                .updateStyle();

        photoView
                .setSaturation(0)
                .updateStyle();

        photoView
                .setSaturation(1.5f)
                .updateStyle();

        // Slider progress is an integer encoding of the style values. Brightness gets 255 added,
        // so 25 becomes 280; contrast and saturation are multiplied by 100, so 1.5 becomes 150.
        // The listeners are attached only later, in setupSeekBarListeners, so these calls do not
        // feed back into the style.
        brightnessSeekBar.setProgress(photoView.getBrightness() + 255);
        contrastSeekBar.setProgress((int)(photoView.getContrast() * 100));
        saturationSeekBar.setProgress((int)(photoView.getSaturation() * 100));
        // Only the adjust and slider controls are wired here. The rotate and flip buttons get
        // their listeners when the third tab is selected.
        setupTabs();
        setupAdjustControls();
        setupSeekBarListeners();

    }

    /**
     * Replaces the bitmap field with the rotated copy, so each rotation starts from the already
     * rotated image and angles add up: two quarter turns leave the image at 180 degrees.
     * CENTER_INSIDE keeps the whole rotated image visible instead of the initial center crop.
     */
    public void rotateImage(int angle) {


        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Each listener applies the inverse of the encoding used in initViews, so the progress a
     * slider shows and the view's style value stay in step.
     */
    public void setupSeekBarListeners(){
        brightnessSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Subtracts the 255 offset, e.g. progress 300 gives brightness 45.
                photoView
                        .setBrightness(value - 255)
                        .updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        contrastSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The float cast keeps the fraction, e.g. progress 175 gives contrast 1.75 instead
                // of the integer 1.
                photoView
                        .setContrast((float)value/100)
                        .updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        saturationSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Uses the same pair of calls as initViews: saturation goes to 0 first, then to
                // the slider value divided by 100, e.g. 120 gives 1.2.
                photoView
                        .setSaturation(0)
                        .updateStyle();
                photoView
                        .setSaturation((float)value/100)
                        .updateStyle();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

    }

    /**
     * Each adjust button shows its own slider, hides the other two, and resets the progress from
     * the view's current style, so the slider starts where the image is. Taps on brightness and
     * saturation also schedule an interstitial through showPromo; the contrast tap does not.
     */
    public void setupAdjustControls(){
        brightnessLayout = (LinearLayout) findViewById(R.id.lout_brightness);
        contrastLayout = (LinearLayout) findViewById(R.id.lout_contrast);
        saturationLayout = (LinearLayout) findViewById(R.id.lout_saturation);

        rotateLeftLayout = (LinearLayout) findViewById(R.id.lout_rotate_left);
        rotateRightLayout = (LinearLayout) findViewById(R.id.lout_rotate_right);
        flipHorizontalLayout = (LinearLayout) findViewById(R.id.lout_flip_horizontal);
        flipVerticalLayout = (LinearLayout) findViewById(R.id.lout_flip_vertical);

        brightnessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromo();
                contrastSeekBar.setVisibility(View.GONE);
                saturationSeekBar.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.VISIBLE);
                // The label gives the slider's range as progress values, not as style values.
                rangeText.setText("255 - 510");
                brightnessSeekBar.setProgress(photoView.getBrightness() + 255);
            }
        });

        contrastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saturationSeekBar.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.VISIBLE);
                rangeText.setText("100 - 200");
                contrastSeekBar.setProgress((int)(photoView.getContrast() * 100));
            }
        });

        saturationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromo();
                brightnessSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.GONE);
                saturationSeekBar.setVisibility(View.VISIBLE);
                rangeText.setText("100 - 200");
                saturationSeekBar.setProgress((int)(photoView.getSaturation() * 100));
            }
        });
    }

    /**
     * This runs on every selection of the third tab. setOnClickListener replaces a button's
     * previous listener, so repeated calls still leave one listener per button.
     */
    public void setupRotateFlipControls(){
        rotateLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both rotate buttons share this counter, the clockwise turn from the photo: 0, 90,
                // 180 or 270. Each tap turns the shown bitmap one quarter, anticlockwise here.
                if (rotation != 0) {
                    rotation -= 90;
                } else rotation = 270;
                rotateImage(-90);
            }
        });

        rotateRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps the shared counter clockwise and wraps 270 back to 0, e.g. 180 → 270 → 0.
                if (rotation != 270) {
                    rotation += 90;
                } else rotation = 0;
                // A positive angle turns the image clockwise, matching the counter step above.
                rotateImage(90);
            }
        });

        flipHorizontalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flipped copy replaces the bitmap field, so a second flip undoes it and a
                // later rotation keeps it.
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                    photoView.setImageBitmap(bitmap);
            }
        });

        flipVerticalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Matrix matrix = new Matrix();
                // Works like the horizontal flip but mirrors top to bottom, and it also replaces
                // the bitmap field.
                matrix.preScale(1, -1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                photoView.setImageBitmap(bitmap);
            }
        });
    }

    public void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(11);
        // The adapter stores the application context, but createTabView inflates its views with
        // the activity.
        pagerAdapter = new TabPagerAdapter(getApplicationContext(), tabTitles);

        if (viewPager != null)
            viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            // Iterate over all tabs and set the custom view
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        // Position 0 shows the slider area and the adjust panel and hides the rotate panel.
        // Position 1 only shows a toast and leaves the panels as they were. Position 2 hides the
        // adjust controls, shows the rotate panel and wires its buttons.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tabLayout.getSelectedTabPosition() == 0) {
                    seekbarLayout.setVisibility(View.VISIBLE);
                    rotateLayout.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.VISIBLE);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    Toast.makeText(getApplicationContext(), "Currently not available!..", Toast.LENGTH_SHORT).show();
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    seekbarLayout.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.GONE);
                    rotateLayout.setVisibility(View.VISIBLE);
                    setupRotateFlipControls();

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
     * Gives the image area a width and height both equal to the display width, places it below the
     * toolbar, and takes its top and bottom margins from dimension resources.
     */
    public void setupImageLayout() {
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        params.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        imageLayout.setLayoutParams(params);
    }

    /**
     * Creates a new InterstitialAds on each call and schedules its ad.
     */
    public void showPromo(){
        new InterstitialAds(this).scheduleAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_done supplies the iv_apply item that onOptionsItemSelected checks for.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the slider area and then starts SaveTask. The method returns true for every item,
        // whether or not it saved.
        if (item.getItemId() == R.id.iv_apply) {
            seekbarLayout.setVisibility(View.GONE);
            new SaveTask().execute();

        }
        return true;
    }

    /**
     * Supplies the tab titles and custom tab headers for setupTabs. The count is fixed at 3,
     * matching tabTitles, and getPageTitle reads the outer tabTitles array, which is the same
     * array passed in as titles.
     */
    private class TabPagerAdapter extends PagerAdapter {
        Context context;
        String[] titles;
        public final int count = 3;

        public TabPagerAdapter(Context context, String[] titles) {
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return null;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            throw new UnsupportedOperationException("Required method destroyItem was not overridden");
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @SuppressWarnings("deprecation") Object object) {
            destroyItem((View) container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == ((LinearLayout) o);
        }

        /**
         * Inflates custom_tab without a parent, then sets its title and icon from the same index.
         * The position must be 0 to 2 to stay inside tabTitles.
         */
        public View createTabView(int position) {
            View tab = LayoutInflater.from(ToolActivity.this).inflate
                    (R.layout.custom_tab, null);
            TextView tv = (TextView) tab.findViewById(R.id.Title);
            tv.setText(tabTitles[position]);
            ImageView img = (ImageView) tab.findViewById(R.id.Icon);
            img.setImageResource(AppResources.adjustTabIcons[position]);
            return tab;
        }

    }

    /**
     * The result is the saved image, or null when the write failed. Completion hides the loader,
     * then sets RESULT_OK and finishes the activity, or says that the save failed.
     */
    public class SaveTask extends AsyncTask<String, Bitmap, Bitmap> {
        /**
         * Filled on the UI thread in onPreExecute and read in doInBackground. AsyncTask runs
         * onPreExecute before doInBackground, so the capture is complete by the time the file is
         * written.
         */
        Bitmap rendered;

        @Override
        protected Bitmap doInBackground(String... arg) {
            Bitmap mBitmap = null;
            // Hands back the captured bitmap only when saveEditedImage returned a file; otherwise
            // it returns null.
            if (saveEditedImage(rendered) != null) mBitmap = rendered;
            return mBitmap;
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown before the capture, and onSaveComplete hides it again on both
            // outcomes.
            loadingIndicator.show();
            // Draws the on-screen rl_img layout, so the saved image includes the view's
            // brightness, contrast and saturation styling as well as any rotation or flip.
            rendered = AppResources.drawToBitmap(findViewById(R.id.rl_img));
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Runs on the UI thread, so onSaveComplete can touch views, show a toast and finish
            // the activity.
            onSaveComplete(result);

        }

        protected void onSaveComplete(Bitmap result) {
            loadingIndicator.hide();
            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            // The result carries no data intent. The edited image sits at the path the caller
            // passed in the "img" extra.
            setResult(RESULT_OK);
            finish();
        }

    }
}
