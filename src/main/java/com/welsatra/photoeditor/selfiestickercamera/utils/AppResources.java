/*
 * Static helpers and constant resource tables shared by the editor screens. The helpers show a
 * discard dialog that only its buttons can close, set up a toolbar with a script-font title, size
 * an image area to a display-wide square, snapshot a view into a bitmap and then replace an image
 * file with that bitmap as PNG. The snapshot and the file write are the two halves of a save: the
 * bitmap comes from the first and goes into the second. The arrays hold drawable ids, font file
 * names, labels and package names in a fixed order, so an item's position in its array is its
 * identity. Many frame and texture tables put the same default_frame drawable at index 0.
 */
package com.welsatra.photoeditor.selfiestickercamera.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatra.photoeditor.selfiestickercamera.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Every member is static, so callers use the class without creating an instance, and no state
 * passes between calls.
 */
public class AppResources {

    /**
     * Bare file names with no directory part, eight entries at indexes 0 to 7; whoever opens them
     * has to add the folder they live in.
     */
    public static final String[] fontFiles = {
            "1.ttf", "2.ttf", "3.ttf", "4.ttf",
            "5.ttf", "6.ttf", "7.ttf", "8.ttf"
    };

    /**
     * Built once when the class loads, from the external storage root plus a folder name. The
     * trailing slash lets a file name be appended directly, e.g. appDirectory + "a.png" ends in
     * "/PIPIMAGEAPP/a.png".
     */
    public static final String appDirectory = Environment.getExternalStorageDirectory() + "/PIPIMAGEAPP/";

    /**
     * Asks before leaving an editor: DISCARD ends the activity with its unsaved work, CANCEL keeps
     * the user on the screen.
     */
    public static void showDiscardDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // setCancelable(false) stops the back key and touches outside the dialog from closing it,
        // so one of the two buttons must be chosen.
        builder.setMessage("Discard changes?")
                .setCancelable(false)
                .setPositiveButton("DISCARD", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // finish() closes the whole activity, not only the dialog, so nothing
                        // further is saved.
                        activity.finish();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the dialog closes; the activity and its edits stay as they were.
                        dialogInterface.cancel();
                    }
                });
        // show() has to run on the UI thread while the activity is still alive; showing on an
        // activity that has already finished fails with a window token error.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The toolbar of the screens added beside the editors: action bar with a back arrow, the
     * script font on the title TextView (matched before the title is replaced, as the editors
     * do), then the given title.
     */
    public static Toolbar setupToolbar(AppCompatActivity activity, String title) {
        // The content view must already be set and contain R.id.toolbar; otherwise findViewById
        // returns null and the child loop below throws.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar has to be installed as the action bar first, or getSupportActionBar() would
        // not return the bar these calls change.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        // The title TextView has no id to look it up by, so it is found by its text. The search
        // works only while the text still equals the activity's own title, before setTitle below
        // changes it. If no child matches, the default font stays.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View v = toolbar.getChildAt(j);
            if (v instanceof TextView && ((TextView) v).getText().equals(activity.getTitle())) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/DancingScript-Regular.otf"));
                // Stops at the first match, so only one TextView gets the font.
                break;
            }
        }
        // Applied after the font so the new text is shown in the script face.
        activity.getSupportActionBar().setTitle(title);
        return toolbar;
    }

    /** Makes the image area a square as wide as the display, below the toolbar. */
    public static void squareBelowToolbar(Activity activity, View imageLayout) {
        // Width in pixels of the default display; it is used for both sides of the square.
        int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Equal width and height make the area square, e.g. a 1080 px wide display gives 1080 x
        // 1080.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
        // A BELOW rule only takes effect when imageLayout's parent is a RelativeLayout, which is
        // why RelativeLayout params are built here.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        // getDimension returns pixels as a float, and the cast drops the fraction, e.g. 12.75
        // becomes 12.
        layoutParams.topMargin = (int) activity.getResources().getDimension(R.dimen.top_margin);
        layoutParams.bottomMargin = (int) activity.getResources().getDimension(R.dimen.bottom_margin);
        imageLayout.setLayoutParams(layoutParams);
    }

    /**
     * Draws a laid-out view into a bitmap of its size. The save tasks call it on the UI thread,
     * before their background write, since views may only be drawn there.
     */
    public static Bitmap drawToBitmap(View view) {
        // The view needs a width and a height above zero. createBitmap throws on 0, which is the
        // case before layout has run. At 4 bytes per pixel, a 1080 x 1080 view takes 4,665,600
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw() paints the view and all its children onto the canvas; areas the views leave
        // undrawn stay transparent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes bitmap as PNG beside file, then puts it in file's place, so a failed write leaves
     * file as it was. The save tasks call it in the background; false when the write failed.
     */
    public static boolean replaceWithPng(Bitmap bitmap, File file) {
        // The temporary file sits in the same folder as the target, e.g. "photo.png" is written
        // first as "photo.png.tmp", so the rename at the end stays within one folder.
        File written = new File(file.getPath() + ".tmp");
        // try-with-resources closes the stream whether compress succeeds or throws, so the data is
        // flushed before the rename.
        try (FileOutputStream out = new FileOutputStream(written)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a missing folder or full storage, ends the method here before
            // the target file is touched.
            return false;
        }
        // The old file is removed before the rename so the rename does not meet an existing file
        // of that name.
        if (file.exists()) {
            file.delete();
        }
        // The rename's result is the method's result: true only when the new PNG now stands under
        // the original name.
        return written.renameTo(file);
    }

    /**
     * 86 entries. From snap_bunny_ear_left on, the names run in left/right pairs, so any insertion
     * there shifts every index after it.
     */
    public static final int[] earStickers = {
            R.drawable.snap_057,
            R.drawable.snap_058,
            R.drawable.snap_060,
            R.drawable.snap_061,
            R.drawable.snap_063,
            R.drawable.snap_064,
            R.drawable.snap_066,
            R.drawable.snap_067,
            R.drawable.snap_bunny_ear_left,
            R.drawable.snap_bunny_ear_right,
            R.drawable.snap_cat_ear_left,
            R.drawable.snap_cat_ear_right,
            R.drawable.snap_cat_ear_left_01,
            R.drawable.snap_cat_ear_right_01,
            R.drawable.snap_cat_ear_left_02,
            R.drawable.snap_cat_ear_right_02,
            R.drawable.snap_cat_ear_left_03,
            R.drawable.snap_cat_ear_right_03,
            R.drawable.snap_cat_ear_left_04,
            R.drawable.snap_cat_ear_right_04,
            R.drawable.snap_cat_ear_left_05,
            R.drawable.snap_cat_ear_right_05,
            R.drawable.snap_cat_ear_left_06,
            R.drawable.snap_cat_ear_right_06,
            R.drawable.snap_cat_ear_left_07,
            R.drawable.snap_cat_ear_right_07,
            R.drawable.snap_cat_ear_left_08,
            R.drawable.snap_cat_ear_right_08,
            R.drawable.snap_cat_ear_left_12,
            R.drawable.snap_cat_ear_right_12,
            R.drawable.snap_cat_ear_left_13,
            R.drawable.snap_cat_ear_right_13,
            R.drawable.snap_cat_ear_left_14,
            R.drawable.snap_cat_ear_right_14,
            R.drawable.snap_dalmatian_ear_left,
            R.drawable.snap_dalmatian_ear_right,
            R.drawable.snap_dash_ear_left,
            R.drawable.snap_dash_ear_right,
            R.drawable.snap_dog_ear_left,
            R.drawable.snap_dog_ear_right,
            R.drawable.snap_dog_ear_left2,
            R.drawable.snap_dog_ear_right2,
            R.drawable.snap_dog_ear_left3,
            R.drawable.snap_dog_ear_right3,
            R.drawable.snap_dog_ear_left4,
            R.drawable.snap_dog_ear_right4,
            R.drawable.snap_dog_ear_left5,
            R.drawable.snap_dog_ear_right5,
            R.drawable.snap_dog_ear_left6,
            R.drawable.snap_dog_ear_right6,
            R.drawable.snap_elephant_ear_left,
            R.drawable.snap_elephant_ear_right,
            R.drawable.snap_fox_ear_left,
            R.drawable.snap_fox_ear_right,
            R.drawable.snap_foxy_ear_left,
            R.drawable.snap_foxy_ear_right,
            R.drawable.snap_hera_ear_left,
            R.drawable.snap_hera_ear_right,
            R.drawable.snap_husky_ear_left_01,
            R.drawable.snap_husky_ear_right_01,
            R.drawable.snap_husky_ears_left_02,
            R.drawable.snap_husky_ears_right_02,
            R.drawable.snap_koala_ear_left,
            R.drawable.snap_koala_ear_right,
            R.drawable.snap_new_dog_ear_left,
            R.drawable.snap_new_dog_ear_right,
            R.drawable.snap_pug_ear_left_01,
            R.drawable.snap_pug_ear_right_01,
            R.drawable.snap_pug_ear_left_02,
            R.drawable.snap_pug_ear_right_02,
            R.drawable.snap_rabbit_ear_left,
            R.drawable.snap_rabbit_ear_right,
            R.drawable.snap_spaniel_ear_left,
            R.drawable.snap_spaniel_ear_right,
            R.drawable.snap_yorkie_ear_left,
            R.drawable.snap_yorkie_ear_right,
            R.drawable.snap_yorkie_ear_left1,
            R.drawable.snap_yorkie_ear_right1,
            R.drawable.snap_yorkie_ear_left2,
            R.drawable.snap_yorkie_ear_right2,
            R.drawable.snap_yorkie_ear_left3,
            R.drawable.snap_yorkie_ear_right3,
            R.drawable.snap_yorkie_ear_left4,
            R.drawable.snap_yorkie_ear_right4,
            R.drawable.snap_yorkie_ear_left5,
            R.drawable.snap_yorkie_ear_right5
    };

    /**
     * 36 entries; a position here is a separate index space from earStickers, even where the names
     * share an animal.
     */
    public static final int[] muzzleStickers = {
            R.drawable.snap_059,
            R.drawable.snap_062,
            R.drawable.snap_065,
            R.drawable.snap_068,
            R.drawable.snap_cat_muzzle,
            R.drawable.snap_cat_nose_01,
            R.drawable.snap_cat_nose_02,
            R.drawable.snap_cat_nose_03,
            R.drawable.snap_cat_nose_04,
            R.drawable.snap_cat_nose_05,
            R.drawable.snap_cat_nose_06,
            R.drawable.snap_cat_nose_07,
            R.drawable.snap_cat_nose_08,
            R.drawable.snap_dash_ose,
            R.drawable.snap_dog_muzzle,
            R.drawable.snap_dog_muzzle2,
            R.drawable.snap_dog_muzzle3,
            R.drawable.snap_dog_muzzle4,
            R.drawable.snap_dog_muzzle5,
            R.drawable.snap_dog_muzzle6,
            R.drawable.snap_donkey_nose,
            R.drawable.snap_elephant_muzzle,
            R.drawable.snap_fox_nose,
            R.drawable.snap_foxy_muzzle,
            R.drawable.snap_hera_nose,
            R.drawable.snap_husky_nose,
            R.drawable.snap_new_dog_muzzle,
            R.drawable.snap_pug_nose,
            R.drawable.snap_rabbit_muzzle,
            R.drawable.snap_spaniel_nose,
            R.drawable.snap_yorkie_muzzle,
            R.drawable.snap_yorkie_muzzle1,
            R.drawable.snap_yorkie_muzzle2,
            R.drawable.snap_yorkie_muzzle3,
            R.drawable.snap_yorkie_muzzle4,
            R.drawable.snap_yorkie_muzzle5
    };

    /**
     * Four entries.
     */
    public static final int[] tongueStickers = {
            R.drawable.snap_069,
            R.drawable.snap_dog_tongue,
            R.drawable.snap_fox_tongue,
            R.drawable.snap_yorkie_tongue
    };

    /**
     * 23 entries, numbered 0 to 22 by name in the same order as their indexes.
     */
    public static final int[] flowerCrownStickers = {
            R.drawable.snap_flower_crown_0,
            R.drawable.snap_flower_crown_1,
            R.drawable.snap_flower_crown_2,
            R.drawable.snap_flower_crown_3,
            R.drawable.snap_flower_crown_4,
            R.drawable.snap_flower_crown_5,
            R.drawable.snap_flower_crown_6,
            R.drawable.snap_flower_crown_7,
            R.drawable.snap_flower_crown_8,
            R.drawable.snap_flower_crown_9,
            R.drawable.snap_flower_crown_10,
            R.drawable.snap_flower_crown_11,
            R.drawable.snap_flower_crown_12,
            R.drawable.snap_flower_crown_13,
            R.drawable.snap_flower_crown_14,
            R.drawable.snap_flower_crown_15,
            R.drawable.snap_flower_crown_16,
            R.drawable.snap_flower_crown_17,
            R.drawable.snap_flower_crown_18,
            R.drawable.snap_flower_crown_19,
            R.drawable.snap_flower_crown_20,
            R.drawable.snap_flower_crown_21,
            R.drawable.snap_flower_crown_22
    };

    /**
     * Four entries.
     */
    public static final int[] tiaraStickers = {
            R.drawable.snap_emerald_tiara,
            R.drawable.snap_flower_tiara,
            R.drawable.snap_tiara_0,
            R.drawable.snap_tiara_2
    };

    /**
     * Four entries, two left/right pairs by name.
     */
    public static final int[] eyeStickers = {
            R.drawable.snap_eye_left,
            R.drawable.snap_eye_right,
            R.drawable.snap_koala_eye_left,
            R.drawable.snap_koala_eye_right
    };

    /**
     * Four entries, two left/right pairs by name.
     */
    public static final int[] tearStickers = {
            R.drawable.snap_tears_1_left,
            R.drawable.snap_tears_1_right,
            R.drawable.snap_tears_2_left,
            R.drawable.snap_tears_2_right
    };

    /**
     * Twelve entries; the name number equals the index.
     */
    public static final int[] rainbowStickers = {
            R.drawable.snap_rainbow_0,
            R.drawable.snap_rainbow_1,
            R.drawable.snap_rainbow_2,
            R.drawable.snap_rainbow_3,
            R.drawable.snap_rainbow_4,
            R.drawable.snap_rainbow_5,
            R.drawable.snap_rainbow_6,
            R.drawable.snap_rainbow_7,
            R.drawable.snap_rainbow_8,
            R.drawable.snap_rainbow_9,
            R.drawable.snap_rainbow_10,
            R.drawable.snap_rainbow_11
    };

    /**
     * Nine entries: default_frame at index 0, then pop1 to pop8 at indexes 1 to 8.
     */
    public static final int[] popFrames = {
            R.drawable.default_frame,
            R.drawable.pop1,
            R.drawable.pop2,
            R.drawable.pop3,
            R.drawable.pop4,
            R.drawable.pop5,
            R.drawable.pop6,
            R.drawable.pop7,
            R.drawable.pop8
    };

    /**
     * Ten entries: default_frame at index 0, then paper1 to paper9 at indexes 1 to 9.
     */
    public static final int[] paperFrames = {
            R.drawable.default_frame,
            R.drawable.paper1,
            R.drawable.paper2,
            R.drawable.paper3,
            R.drawable.paper4,
            R.drawable.paper5,
            R.drawable.paper6,
            R.drawable.paper7,
            R.drawable.paper8,
            R.drawable.paper9
    };

    /**
     * 23 thumbnails that match shapeFrames one for one. Each index holds the same shape number in
     * both arrays, e.g. index 13 is shape14 in each, so an edit to one array needs the same edit
     * at the same position in the other.
     */
    public static final int[] shapeThumbs = {
            R.drawable.default_frame,
            R.drawable.shape01_thum,
            R.drawable.shape02_thum,
            R.drawable.shape03_thum,
            R.drawable.shape04_thum,
            R.drawable.shape05_thum,
            R.drawable.shape06_thum,
            R.drawable.shape07_thum,

            R.drawable.shape08_thum,
            R.drawable.shape09_thum,
            R.drawable.shape10_thum,
            R.drawable.shape11_thum,
            R.drawable.shape12_thum,
            R.drawable.shape14_thum,
            R.drawable.shape17_thum,
            R.drawable.shape18_thum,
            R.drawable.shape19_thum,
            R.drawable.shape20_thum,
            R.drawable.shape21_thum,
            R.drawable.shape22_thum,
            R.drawable.shape23_thum,
            R.drawable.shape28_thum,
            R.drawable.shape34_thum
    };

    /**
     * 23 entries, lined up index for index with shapeThumbs; numbers missing from the names are
     * missing from both arrays.
     */
    public static final int[] shapeFrames = {
            R.drawable.default_frame,

            //shape

            R.drawable.shape_01,
            R.drawable.shape_02,
            R.drawable.shape_03,
            R.drawable.shape_04,
            R.drawable.shape_05,
            R.drawable.shape_06,
            R.drawable.shape_07,

            R.drawable.shape_08,
            R.drawable.shape_09,
            R.drawable.shape_10,
            R.drawable.shape_11,
            R.drawable.shape_12,
            R.drawable.shape_14,
            R.drawable.shape_17,
            R.drawable.shape_18,
            R.drawable.shape_19,
            R.drawable.shape_20,
            R.drawable.shape_21,
            R.drawable.shape_22,
            R.drawable.shape_23,
            R.drawable.shape_28,
            R.drawable.shape_34
    };

    /**
     * Fourteen entries: default_frame, then fram1 to fram6, then fram9 to fram15.
     */
    public static final int[] frameOverlays = {

            R.drawable.default_frame,

            R.drawable.fram1,
            R.drawable.fram2,
            R.drawable.fram3,
            R.drawable.fram4,
            R.drawable.fram5,
            R.drawable.fram6,
            R.drawable.fram9,
            R.drawable.fram10,
            R.drawable.fram11,
            R.drawable.fram12,
            R.drawable.fram13,
            R.drawable.fram14,
            R.drawable.fram15
    };

    /**
     * Fourteen entries with the same numbering gaps as frameOverlays.
     */
    public static final int[] natureFrames = {
            R.drawable.default_frame,
            R.drawable.nature_frame_1,
            R.drawable.nature_frame_2,
            R.drawable.nature_frame_3,
            R.drawable.nature_frame_4,
            R.drawable.nature_frame_5,
            R.drawable.nature_frame_6,
            R.drawable.nature_frame_9,
            R.drawable.nature_frame_10,
            R.drawable.nature_frame_11,
            R.drawable.nature_frame_12,
            R.drawable.nature_frame_13,
            R.drawable.nature_frame_14,
            R.drawable.nature_frame_15
    };

    /**
     * Seven entries: default_frame, then lens1 to lens6.
     */
    public static final int[] lensFrames = {
            R.drawable.default_frame,
            R.drawable.lens1,
            R.drawable.lens2,
            R.drawable.lens3,
            R.drawable.lens4,
            R.drawable.lens5,
            R.drawable.lens6
    };

    /**
     * Boxed Integer rather than int, so the array can go to object-typed APIs such as
     * Arrays.asList, which returns a one-element list when given an int[].
     */
    public static final Integer[] shareIcons = {
            R.drawable.iv_whatsapp,
            R.drawable.iv_facebook,
            R.drawable.iv_gmail,
            R.drawable.iv_twitter,
            R.drawable.iv_instagram
    };

    /**
     * Three boxed entries.
     */
    public static final Integer[] adjustTabIcons = {
            R.drawable.tab_adjust,
            R.drawable.tab_tilt_shift,
            R.drawable.tab_rotate
    };

    /**
     * Three boxed entries.
     */
    public static final Integer[] blurTabIcons = {
            R.drawable.tab_blur,
            R.drawable.tab_popart,
            R.drawable.tab_paper
    };

    /**
     * Four entries whose last two are the same drawable, so two positions show the same icon.
     */
    public static final Integer[] toolTabIcons = {
            R.drawable.tab_adjust,
            R.drawable.tab_tilt_shift,
            R.drawable.tab_rotate,
            R.drawable.tab_rotate
    };

    /**
     * Seven boxed icons.
     */
    public static final Integer[] mainTabIcons = {
            R.drawable.tab_tool,
            R.drawable.tab_effexct_fx,
            R.drawable.tab_text,
            R.drawable.tab_frame,
            R.drawable.tab_signature,
            R.drawable.tab_glar,
            R.drawable.tab_shaped
    };

    /**
     * Eleven labels; the trailing comma adds no element. That is more than the seven icons in
     * mainTabIcons, so the two arrays do not pair up one for one by index.
     */
    public static final String[] toolNames = {
            "Tools",
            "Effects",
            "Magic",
            "Sticker",
            "Text",
            "Square Fit",
            "Frame",
            "Signature",
            "Glare",
            "Filter",
            "Shaped Out",
    };

    /**
     * Twenty entries: default_frame at index 0, pattern_01 to pattern_10 at indexes 1 to 10, then
     * nine texture drawables.
     */
    public static final int[] patternTextures = {
            R.drawable.default_frame,
            R.drawable.pattern_01,
            R.drawable.pattern_02,
            R.drawable.pattern_03,
            R.drawable.pattern_04,
            R.drawable.pattern_05,
            R.drawable.pattern_06,
            R.drawable.pattern_07,
            R.drawable.pattern_08,
            R.drawable.pattern_09,
            R.drawable.pattern_10,
            R.drawable.gr_text_texture_10,
            R.drawable.gr_text_texture_12,
            R.drawable.gr_text_texture_13,
            R.drawable.gr_text_texture_14,
            R.drawable.gr_text_texture_15,
            R.drawable.gr_text_texture_17,
            R.drawable.gr_text_texture_21,
            R.drawable.gr_text_texture_22,
            R.drawable.gr_text_texture_23
    };

    /**
     * Four entries, as long as crossPromoTitles and crossPromoPackages, so one index can pick an
     * item from each.
     */
    public static final Integer[] appIcons = {
            R.drawable.aa_appicon_1,
            R.drawable.aa_appicon_2,
            R.drawable.aa_appicon_3,
            R.drawable.aa_appicon_4,
    };

    /**
     * Four titles that line up by index with appIcons and crossPromoPackages.
     */
    public static final String[] crossPromoTitles = {
            "Photo Editor Filters",
            "Amazing Photo Edito",
            "InstaCrop Square Size",
            "Cut Paste Photo Edit"
    };

    /**
     * Four package names, one per title at the same index.
     */
    public static final String[] crossPromoPackages = {
            "com.welsatra.photofiltterandeffect",
            "com.welsatra.amazingphotoediotr",
            "com.instasquare.squaresize",
            "com.cut.paste.photoedit"
    };

    /**
     * Four entries, as long as crossPromoLabels and crossPromoPackageIds, so one index can pick an
     * item from each.
     */
    public static final int[] splashIcons = {
            R.drawable.splash_icon_1,
            R.drawable.splash_icon_2,
            R.drawable.splash_icon_3,
            R.drawable.splash_icon_4,
    };

    /**
     * Four labels that line up by index with splashIcons and crossPromoPackageIds.
     */
    public static final String[] crossPromoLabels = {
            "Amazing Photo Editor",
            "Photo Filter",
            "Cut Paste Photo Edit",
            "Photo Editor - PIP Camera"
    };

    /**
     * Four package names, one per label at the same index.
     */
    public static final String[] crossPromoPackageIds = {
            "com.welsatra.amazingphotoediotr",
            "com.welsatra.photofilter",
            "com.cut.paste.photoedit",
            "com.photoeditor.pip.photoeditorpipcamera"
    };

}
