/*
 * Covers two require screens. CategoryActivity opens with 营销 checked; a tapped entry sets
 * RESULT_OK with the entry's text in the string extra value, and the activity finishes.
 * ShopRequireActivity adds an image tile for each image chosen from the gallery or taken with the
 * camera, and each tile removes itself through its own 删除 button. chooseImage writes a tiny PNG
 * and answers the request the activity started, so no picker app is needed.
 */
package com.solsalin.shanwo.activity.require;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequireScreensTest {

    @Test
    public void categoryStartsOnThirdAndReturnsThePickedEntry() {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View screen = category.getWindow().getDecorView();
        assertTrue(((RadioButton) findText(screen, "营销")).isChecked());
        clickText(screen, "APP开发");
        assertEquals(Activity.RESULT_OK, shadowOf(category).getResultCode());
        assertEquals("APP开发", shadowOf(category).getResultIntent().getStringExtra("value"));
        assertTrue(category.isFinishing());
    }

    @Test
    public void pickedAndShotImagesBecomeTilesThatDeleteThemselves() throws Exception {
        ShopRequireActivity shop = Robolectric.buildActivity(ShopRequireActivity.class).setup().get();
        ViewGroup tiles = (ViewGroup) shop.findViewById(R.id.fl_images);
        chooseImage(shop, "从相册中选择");
        // The tile appears only after some delay, so the test polls for it with a 5000 ms limit.
        idleUntil(() -> tiles.getChildCount() == 1, 5000);
        View picked = tiles.getChildAt(0);
        chooseImage(shop, "打开相机");
        idleUntil(() -> tiles.getChildCount() == 2, 5000);
        // The camera tile takes index 0 and pushes the gallery tile to index 1, so new tiles go in
        // at the front.
        assertSame(picked, tiles.getChildAt(1));
        // Tiles are 70 dp wide, converted to pixels with Utils.dip2px, and their image view must
        // hold a drawable.
        assertEquals(Utils.dip2px(70), tiles.getChildAt(0).getLayoutParams().width);
        assertNotNull(((ImageView) tiles.getChildAt(0).findViewById(R.id.iv)).getDrawable());
        clickText(picked, "删除");
        assertEquals(1, tiles.getChildCount());
        // Deleting removes that exact tile, leaving only the camera tile.
        assertTrue(picked != tiles.getChildAt(0));
    }

    /** Taps 上传 and the option, then answers the chooser's request with a small PNG. */
    public static void chooseImage(Activity activity, String option) throws Exception {
        clickText(activity.getWindow().getDecorView(), "上传");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // A camera request carries EXTRA_OUTPUT, so the PNG is written to that path and no data
        // intent is returned. A gallery request has none, so a temp file is made and returned as
        // the data Uri instead.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = output != null ? new File(output.getPath()) : File.createTempFile("pick", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // A 4×4 ARGB_8888 bitmap compressed at quality 100 gives a small but valid PNG to decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent data = output != null ? null : new Intent().setData(Uri.fromFile(file));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }
}
