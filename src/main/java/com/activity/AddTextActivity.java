/*
 * Lets the user type a caption over a blurred copy of a photo and returns the text to the caller.
 * The image path comes from the "img" intent extra. setupViews decodes and blurs it with
 * blurBitmap, shows it, focuses the text field and forces the soft keyboard open. The close button
 * finishes without a result, while the done button schedules a possible ad, hides the keyboard and
 * returns the text in a "text" extra.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ads.InterstitialAds;
import com.welsatra.photoeditor.selfiestickercamera.R;

public class AddTextActivity extends AppCompatActivity {
    ImageView closeButton;
    ImageView doneButton;
    String imagePath;
    ImageView photoView;
    EditText textInput;

    /**
     * Returns a blurred copy and leaves the input untouched: the source bitmap feeds one
     * allocation, a mutable copy feeds the other, and the intrinsic writes its output into that
     * copy. Null input, as from a failed decode, yields null. All RenderScript objects are
     * destroyed before returning, so each call builds and tears down its own context.
     */
    public Bitmap blurBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap outputBitmap = bitmap.copy(bitmap.getConfig(), true);
        RenderScript renderScript = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // The blur intrinsic accepts radii above 0 and up to 25, so 18 gives a strong blur near
        // the top of that range.
        blurScript.setRadius(18.0f);
        blurScript.setInput(input);
        blurScript.forEach(output);
        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    public void setupViews() {
        this.imagePath = getIntent().getStringExtra("img");
        this.photoView = (ImageView) findViewById(R.id.iv_photo);
        // decodeFile returns null for a missing or undecodable path; blurBitmap then returns null
        // and the view shows no image.
        this.photoView.setImageBitmap(blurBitmap(BitmapFactory.decodeFile(this.imagePath)));
        this.textInput = (EditText) findViewById(R.id.etEdittext);
        this.textInput.requestFocus();
        this.textInput.setEnabled(true);
        this.textInput.setVisibility(View.VISIBLE);
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        this.closeButton = (ImageView) findViewById(R.id.ivClose);
        this.doneButton = (ImageView) findViewById(R.id.ivDone);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No setResult call precedes finish here, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                ((InputMethodManager) textInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                // Empty input falls back to the app name, so the caller always gets a non-empty
                // "text" extra with RESULT_OK.
                if (textInput.getText().length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("text", textInput.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("text", getResources().getString(R.string.app_name));
                    setResult(RESULT_OK, intent2);
                    finish();
                }
            }
        });
    }

    public void showAds() {
        new InterstitialAds(this).scheduleAd();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        setupViews();
    }
}
