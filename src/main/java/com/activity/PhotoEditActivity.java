/*
 * Shows the photo at imagePath in a square area and offers seven editing tools as tabs. Choosing
 * or re-tapping a tab starts the matching editor activity with the same path under request code 3,
 * and an OK result decodes the file into the view again. The menu action opens a rating dialog
 * whose Cancel button starts PhotoSaveTask. That task draws rl_img to a bitmap on the UI thread,
 * writes it over imagePath in the background, then opens the share screen under request code 4,
 * whose OK result ends this screen with OK. imagePath, read from the "img" extra in initViews, is
 * the one file that every step reads and writes.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.widget.Toolbar;
import android.view.Display;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

public class PhotoEditActivity extends AppCompatActivity {

    ImageView photoView;
    RelativeLayout imageLayout;
    /**
     * Path from the "img" intent extra. Editors and the save task all write to this same file, so
     * the view decodes it again after each OK result.
     */
    String imagePath;

    private TabLayout tabLayout;
    Toolbar toolbar;
    AVLoadingIndicatorView loader;

    /**
     * Order fixes both the tab-to-activity mapping in setupTabs and the index into
     * AppResources.mainTabIcons.
     */
    private final String[] tabTitles = {
            "Tools",
            "Effects",
            "Text",
            "Frame",
            "Signature",
            "Glare",
            "Shaped Out"
    };

    /**
     * Set by adjustImageLayout and used as both sides of the square image area.
     */
    int displayWidth;
    TabPagerAdapter tabAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because its findViewById calls need the
        // inflated layout.
        setContentView(R.layout.activity_photoedit);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Saving goes through the rating dialog, and only that dialog's Cancel button starts
        // PhotoSaveTask.
        if (id == R.id.iv_apply) {
            showRateDialog();
        }
        return true;
    }

    /**
     * The result is the saved image, or null when the write failed, cast to Bitmap to pass it
     * through onImageSaved. The loader is shown before the save and hidden after it.
     */
    public class PhotoSaveTask extends AsyncTask {
        /**
         * Drawn in onPreExecute on the UI thread, before doInBackground runs, so the background
         * step only writes pixels and touches no view.
         */
        Bitmap rendered;

        @Override
        protected void onPreExecute() {
            loader.show();
            rendered = AppResources.drawToBitmap(findViewById(R.id.rl_img));
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new String[0]) passes that String[] itself as params, so this cast holds;
            // the arguments are not read.
            return saveImage((String[]) params);
        }

        protected Bitmap saveImage(String... args) {
            return saveEditedImage(rendered) == null ? null : rendered;
        }

        @Override
        protected void onPostExecute(Object result) {
            onImageSaved((Bitmap) result);
        }


        protected void onImageSaved(Bitmap result) {
            loader.hide();
            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the path goes to the share screen, and the bitmap serves just as a success
            // signal. Request code 4 lets onActivityResult close this screen once sharing returns
            // OK.
            Intent in = new Intent(PhotoEditActivity.this, ShareActivity.class);
            in.putExtra("img", imagePath);
            startActivityForResult(in, 4);
        }

    }


    public void showRateDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.lout_rate, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);

        TextView header = (TextView) customView.findViewById(R.id.title1);
        header.setText("Love " + getResources().getString(R.string.app_name) + "?");

        // Add the buttons
        builder.setCancelable(false);
        // The dialog cannot be dismissed by back or an outside tap, so one of the two buttons
        // decides. This one opens the store page for the app's own package name and closes the
        // dialog without saving.
        builder.setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The negative button is the path that saves: it starts the save task, and the
                // dialog closes as the button is pressed.
                new PhotoSaveTask().execute(new String[0]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the dialog's buttons only after show(), so the coloring has to follow
        // it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialogue_text));
    }



    /**
     * Writes bitmap, rl_img as the save task drew it at the layout's size, as PNG over imagePath,
     * replacing the earlier file once it is written beside it: a failed write leaves the file as
     * it was and returns null. With the square layout on a 1080 px wide screen, that is
     * 1080 x 1080 x 4 bytes, about 4.7 MB of pixels.
     */
    private File saveEditedImage(Bitmap bitmap) {
        // Makes sure the app folder exists before the write. mkdirs also creates any missing
        // parent folders, and its result is not checked.
        File createFolder = new File(AppResources.appDirectory);
        if (!createFolder.exists()) {
            createFolder.mkdirs();
        }

        File file = new File(imagePath);
        if (!AppResources.replaceWithPng(bitmap, file)) {
            return null;
        }

        // From KitKat on, a scan of the storage root is requested, while older versions get a
        // media-mounted broadcast for the same root. Either way, the single-file scan below
        // follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

        Intent mMediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mMediaScanIntent.setData(contentUri);
        sendBroadcast(mMediaScanIntent);

        return file;
    }


    public void initViews() {
        // Null if the starting activity set no "img" extra. Every later decode, editor launch and
        // save uses this path.
        imagePath = getIntent().getStringExtra("img");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Finds the toolbar's title TextView by matching its text to the activity title, gives it
        // the script font, and stops at the first match. The loop runs before setTitle below
        // changes the text, so it matches the title at that moment.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View testView = toolbar.getChildAt(j);
            if (testView instanceof TextView) {
                TextView textView = (TextView) testView;
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(font);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Edit Photo");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the discard dialog instead of finishing the activity
                // directly.
                AppResources.showDiscardDialog(PhotoEditActivity.this);
            }
        });

        photoView = (ImageView) findViewById(R.id.iv_photo);
        loader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_img);
        // The file is decoded at full size, and CENTER_CROP fills the square while trimming the
        // longer side. For example, a 1200 x 1600 photo in a 1080 x 1080 area scales by 0.9 to
        // 1080 x 1440, losing 180 px at the top and 180 px at the bottom.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        photoView.setImageBitmap(bitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adjustImageLayout();
        setupTabs();
    }

    public void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(7);
        tabAdapter = new TabPagerAdapter(getApplicationContext(), tabTitles);
        if (viewPager != null) {
            viewPager.setAdapter(tabAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            // Replaces each tab's default label with the adapter's custom view, icon plus title,
            // built for the same index.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(tabAdapter.getTabView(i));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 6 follow tabTitles: Tools, Effects, Text, Frame, Signature,
                // Glare, Shaped Out. Each editor receives the same path and request code 3, so its
                // OK result reloads the photo here.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Intent in = new Intent(PhotoEditActivity.this, ToolActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 1) {
                    Intent in = new Intent(PhotoEditActivity.this, EffectActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 2) {
                    Intent in = new Intent(PhotoEditActivity.this, TextActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 3) {
                    Intent in = new Intent(PhotoEditActivity.this, FrameActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 4) {
                    Intent in = new Intent(PhotoEditActivity.this, SignatureActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 5) {
                    Intent in = new Intent(PhotoEditActivity.this, GlareActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 6) {
                    Intent in = new Intent(PhotoEditActivity.this, ShapedActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected fires only this callback, not
                // onTabSelected. The same mapping is repeated here so that an editor can be
                // reopened after returning from it.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Intent in = new Intent(PhotoEditActivity.this, ToolActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 1) {
                    Intent in = new Intent(PhotoEditActivity.this, EffectActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 2) {
                    Intent in = new Intent(PhotoEditActivity.this, TextActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 3) {
                    Intent in = new Intent(PhotoEditActivity.this, FrameActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 4) {
                    Intent in = new Intent(PhotoEditActivity.this, SignatureActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 5) {
                    Intent in = new Intent(PhotoEditActivity.this, GlareActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
                else if (tabLayout.getSelectedTabPosition() == 6) {
                    Intent in = new Intent(PhotoEditActivity.this, ShapedActivity.class);
                    in.putExtra("img", imagePath);
                    startActivityForResult(in, 3);
                }
            }
        });
    }

    private class TabPagerAdapter extends PagerAdapter {
        Context context;
        String[] titles;
        /**
         * Fixed at seven, independent of titles.length. getPageTitle and getTabView index
         * tabTitles and mainTabIcons by position, so both arrays need at least seven entries.
         */
        public final int tabCount = 7;

        public TabPagerAdapter(Context context, String[] titles) {
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == ((LinearLayout) o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer tabTitles rather than the titles field; setupTabs fills both from
            // the same array.
            return tabTitles[position];
        }

        public View getTabView(int position) {
            // Inflated with the activity, so it uses the activity's theme. Each call builds a new
            // view.
            View v = LayoutInflater.from(PhotoEditActivity.this).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.Title);
            tv.setText(tabTitles[position]);
            ImageView img = (ImageView) v.findViewById(R.id.Icon);
            img.setImageResource(AppResources.mainTabIcons[position]);
            return v;
        }
    }

    public void adjustImageLayout() {
        // Square image area, as wide as the screen, below the toolbar
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        // Width and height both equal the display width; on a 720 px wide screen the area is 720 x
        // 720, with the top and bottom margins taken from dimens.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        params.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        imageLayout.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than OK changes nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                // Request 3 comes from an editor tab. Decoding imagePath again shows whatever that
                // editor saved to the file.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                photoView.setImageBitmap(bitmap);
            }
            else if (requestCode == 4) {
                // Request 4 is the share screen. Its OK result passes OK up to this screen's
                // caller and closes this screen.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
