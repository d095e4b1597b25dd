/*
 * Editing screen that overlays text stickers on the image whose path arrives in the "img" extra,
 * then writes the result back over that same path. On creation it shows the photo in a square
 * container and at once opens AddTextActivity; when that returns text, a TextSticker is built from
 * the current font, color, pattern and size and becomes selectedSticker. The bottom tabs fill one
 * RecyclerView with font, color or pattern adapters, or show a size slider, and setFont,
 * setTextColor, setPattern and setTextSize restyle only selectedSticker, doing nothing while it is
 * null. The done item locks the stickers and runs SaveTask, which draws the container to a bitmap,
 * saves it off the UI thread and finishes with RESULT_OK on success.
 */
package com.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;
import com.welsatra.photoeditor.selfiestickercamera.adapter.FontAdapter;
import com.welsatra.photoeditor.selfiestickercamera.adapter.TextColorAdapter;
import com.welsatra.photoeditor.selfiestickercamera.adapter.TextStyleAdapter;
import com.welsatra.photoeditor.selfiestickercamera.utils.AppResources;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.TextStickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextActivity extends AppCompatActivity {


    private TextStickerView stickerView;
    Toolbar toolbar;
    /**
     * currentColor, currentFont, currentPattern and textSize hold the last chosen style;
     * addTextSticker uses them for each new sticker.
     */
    int currentColor;
    LinearLayout layoutTextStyle, layoutColor, layoutPattern, layoutTextSize;
    int[] colors;
    LinearLayoutManager layoutManager;
    ImageView photoView;
    RelativeLayout layoutContainer;
    /**
     * -1 means no pattern; otherwise a drawable id taken from AppResources.patternTextures.
     */
    int currentPattern = -1;
    Bitmap photoBitmap;
    String imagePath, currentFont;
    String[] fontNames;
    RecyclerView recyclerView;
    /**
     * textSize starts at 28 and follows the size slider.
     */
    int screenWidth, textSize = 28;
    DiscreteSeekBar sizeSeekBar;
    /**
     * The sticker the style methods change; set when a sticker is added or a text sticker is
     * tapped, and null until then.
     */
    public TextSticker selectedSticker;
    AVLoadingIndicatorView loadingIndicator;

    /**
     * Lists the file names in the given assets folder and makes the first one the default font;
     * the order is whatever AssetManager returns, and each name is logged.
     */
    private void loadFontNames(String path) {

        AssetManager mg = getResources().getAssets();

        fontNames = new String[]{};

        try {
            fontNames = mg.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (fontNames != null) {
            for (int i = 0; i < fontNames.length; i++) {
                Log.e("file", fontNames[i]);
            }

            currentFont = fontNames[0];
        }
    }

    /**
     * Writes b, the rl_img view tree as the save task drew it, so the output has the view's size,
     * not the photo's. On a 1080 px wide screen that gives a 1080x1080 PNG. Quality 100 has no
     * effect because PNG is lossless.
     */
    private File saveImage(Bitmap b) {
        // The app directory is created if needed, though the write itself goes to imagePath below.
        File file = new File(AppResources.appDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The input image path is overwritten, so the caller finds the edited image at the same
        // path it sent. It is written beside it first, so a failed write leaves the photo as it
        // was and returns null.
        File mypath = new File(imagePath);
        if (!AppResources.replaceWithPng(b, mypath)) {
            return null;
        }

        // From KitKat a scan of the external storage root is requested; older releases get a
        // MEDIA_MOUNTED broadcast for the same root. The broadcast after the if asks for the saved
        // file alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mypath)));
        return mypath;
    }

    public void initViews() {

        // imagePath is both the photo shown here and the file that saveImage overwrites.
        imagePath = getIntent().getStringExtra("img");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // apply custom font to toolbar text
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(font);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Text");

        // Up navigation goes through a discard dialog rather than leaving at once.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppResources.showDiscardDialog(TextActivity.this);
            }
        });

        photoView = (ImageView) findViewById(R.id.iv_photo);

        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        layoutContainer = (RelativeLayout) findViewById(R.id.rl_img);
        // The photo is decoded at full size from imagePath and center-cropped into the square
        // container that layoutPhoto sizes.
        photoBitmap = BitmapFactory.decodeFile(imagePath);
        photoView.setImageBitmap(photoBitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutPhoto();
        layoutTextStyle = (LinearLayout) findViewById(R.id.lout_textstyle);
        layoutColor = (LinearLayout) findViewById(R.id.lout_color);
        layoutPattern = (LinearLayout) findViewById(R.id.lout_pattern);
        layoutTextSize = (LinearLayout) findViewById(R.id.lout_textsize);
        stickerView = (TextStickerView) findViewById(R.id.sticker_view);
        recyclerView = (RecyclerView) findViewById(R.id.grid);
        sizeSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarBlur);

        // Colors come from the rainbow_text array resource, where an entry that is not a color
        // reads as 0; the TypedArray is recycled once copied, and the first color becomes the
        // default.
        TypedArray ta = getResources().obtainTypedArray(R.array.rainbow_text);
        colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            colors[i] = ta.getColor(i, 0);
        }
        ta.recycle();

        currentColor = colors[0];
        loadFontNames("textfonts");
        setTabListeners();

        // AddTextActivity opens as soon as the views are set up, so the user types the text first;
        // its result under request code 6 adds the sticker in onActivityResult.
        Intent intent = new Intent(TextActivity.this, AddTextActivity.class);
        intent.putExtra("img", imagePath);
        startActivityForResult(intent, 6);
    }


    /**
     * Sets both the text size and the maximum text size to the same value, then swaps the sticker
     * in place and redraws; nothing happens while no sticker is selected.
     */
    public void setTextSize(int textSize) {
        if (selectedSticker != null) {
            selectedSticker.setTextSize(textSize);
            selectedSticker.setMaxTextSize(textSize);
            stickerView.replace(selectedSticker);
            stickerView.invalidate();
        }
    }

    public void addTextSticker(String text, int color, String font, int textPatternId, int size) {

        // Each new sticker replaces selectedSticker, so later style changes apply to it and not to
        // earlier stickers.
        selectedSticker = new TextSticker(this);
        selectedSticker.setText(text);

        selectedSticker.setTextColor(color);
        selectedSticker.setTextSize(size);

        selectedSticker.setMaxTextSize(size);


        // -1 means no pattern, so the sticker keeps its plain color.
        if (textPatternId != -1) {
            selectedSticker.setPattern(getApplicationContext(), textPatternId);
        }

        selectedSticker.setTypeface(getApplicationContext(), font);

        // resizeText runs after text, size and typeface are set, since each of them changes the
        // measured text.
        selectedSticker.resizeText();
        stickerView.addSticker(selectedSticker);
    }

    public void setTabListeners() {
        layoutTextStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The font and pattern tabs schedule an interstitial ad on each tap; the color and
                // size tabs do not.
                initAds();
                sizeSeekBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new horizontal LayoutManager and adapter are created on every tab tap,
                // replacing whatever list was shown.
                layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(new FontAdapter(TextActivity.this, fontNames));
            }
        });

        layoutColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                sizeSeekBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(new TextColorAdapter(TextActivity.this, colors));
            }
        });

        layoutPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                initAds();
                sizeSeekBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(new TextStyleAdapter(TextActivity.this, AppResources.patternTextures));
            }
        });

        layoutTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                showSizeSlider();
            }
        });
    }

    /**
     * i indexes fontNames and must be below its length; the chosen name is kept as currentFont, so
     * later stickers get it too.
     */
    public void setFont(int i) {
        if (selectedSticker != null) {
            currentFont = fontNames[i];
            selectedSticker.setTypeface(getApplicationContext(), currentFont);
            stickerView.replace(selectedSticker);
            stickerView.invalidate();
        }
    }

    /**
     * A new listener replaces the old one each time the size tab is tapped. Every progress change
     * stores the value in textSize, so the next added sticker also uses it, and resizes the
     * selected one.
     */
    public void showSizeSlider() {
        recyclerView.setVisibility(View.GONE);
        sizeSeekBar.setVisibility(View.VISIBLE);
        sizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                textSize = value;
                setTextSize(textSize);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
    }

    /**
     * i indexes colors; the chosen color also becomes the default for the next sticker.
     */
    public void setTextColor(int i) {
        if (selectedSticker != null) {
            currentColor = colors[i];

            selectedSticker.setTextColor(currentColor);
            stickerView.replace(selectedSticker);
            stickerView.invalidate();
        }
    }

    /**
     * Runs each time AddTextActivity returns text, so the icons and the listener are set again
     * before every added sticker; the transparent background lets the photo under the view show.
     */
    public void initStickerView() {
        stickerView.setVisibility(View.VISIBLE);

        BitmapStickerIcon close = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_close_white_18dp), 0);
        close.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon rotate = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_scale_white_18dp), 3);
        rotate.setIconEvent(new ZoomIconEvent());

        // init flip icons
        BitmapStickerIcon flip = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_flip_white_18dp), 1);
        flip.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon fav = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.ic_favorite_white_24dp), 2);

        stickerView.setIcons(Arrays.asList(close, rotate, flip, fav));

        stickerView.setBackgroundColor(0);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setBackgroundColor(0);


        stickerView.setOnStickerOperationListener(new TextStickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {


                // Only text stickers become selectedSticker. Other types leave the selection
                // unchanged.
                if (sticker instanceof TextSticker) {
                    selectedSticker = (TextSticker) sticker;
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }


            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerAdded(Sticker sticker) {

            }
        });
    }


    public void setPattern(int i) {

        if (selectedSticker != null) {

            // Position 0 of the pattern list clears the pattern, and any other position i uses
            // patternTextures[i]: i = 2 stores patternTextures[2] as currentPattern. So
            // patternTextures[0] is never applied as a texture.
            if (i == 0) {
                currentPattern = -1;
                selectedSticker.clearPattern(getApplicationContext());
                stickerView.replace(selectedSticker);
                stickerView.invalidate();
            } else {
                currentPattern = AppResources.patternTextures[i];
                selectedSticker.setPattern(getApplicationContext(), currentPattern);
                stickerView.replace(selectedSticker);
                stickerView.invalidate();
            }
        }
    }

    public void layoutPhoto() {
        // The container is a square as wide as the screen, placed below the toolbar with the top
        // and bottom margins from dimens.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                screenWidth, screenWidth);
        relativeParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        relativeParams.topMargin = (int) getResources().getDimension(R.dimen.top_margin);
        relativeParams.bottomMargin = (int) getResources().getDimension(R.dimen.bottom_margin);
        layoutContainer.setLayoutParams(relativeParams);
    }

    public void initAds() {
        // A new InterstitialAds object is made on every call.
        new InterstitialAds(this).scheduleAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result for request 6 acts here; the photo is decoded again from
            // imagePath, and a sticker is added only when the result carries data, using its
            // "text" extra.
            if (requestCode == 6) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                photoView.setImageBitmap(myBitmap);
                if (data != null) {

                    final String text = data.getStringExtra("text");
                    initStickerView();
                    addTextSticker(text, currentColor, currentFont, currentPattern, textSize);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        initViews();

        // initViews has already started AddTextActivity by this point.
        initAds();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.iv_apply) {
            // Locking the sticker view before saving stops further edits while SaveTask runs.
            stickerView.setLocked(true);
            new SaveTask().execute();
        }

        return true;
    }

    /**
     * Shows the loader and draws rl_img on the UI thread, writes it in doInBackground, then hides
     * the loader. The returned Bitmap is the saved image, or null when the write failed: then the
     * failure is shown, else RESULT_OK is set and the screen finishes.
     */
    public class SaveTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Drawn on the UI thread in onPreExecute, where views must be drawn, and read later by the
         * background step.
         */
        Bitmap rendered;

        @Override
        protected void onPreExecute() {
            loadingIndicator.show();
            rendered = AppResources.drawToBitmap(findViewById(R.id.rl_img));
        }

        /**
         * Shares the outer saveImage name but takes varargs, so the outer method is reached
         * through TextActivity.this.
         */
        protected Bitmap saveImage(String... imagesUrls) {

            return TextActivity.this.saveImage(rendered) == null ? null : rendered;
        }

        protected void onSaveFinished(Bitmap result) {

            loadingIndicator.hide();
            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK);
            finish();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the UI thread; only the file write and the media broadcasts happen here.
            return saveImage(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the UI thread, so hiding the loader, the toast and finish all
            // happen there.
            onSaveFinished(result);
        }
    }

}
