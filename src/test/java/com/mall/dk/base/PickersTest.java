/*
 * Runs the image picker, the crop screen and the file picker against a MediaRows index of real
 * files in the app's external files dir, starting each from a bare Activity. Each test captures
 * the start request, builds the picker activity from that intent, acts on it and checks the result
 * the picker sets or, for the file picker, the path written into AddAcousticPop's field. MediaRows
 * must be installed before any file is indexed, because indexing inserts through the content
 * resolver.
 */
package com.mall.dk.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.pop.AddAcousticPop;
import com.obrara.imagepicker.MultiImageSelector;
import com.obrara.imagepicker.MultiImageSelectorActivity;
import com.obrara.imagepicker.crop.CropImage;
import com.study.fileselectlibrary.AllFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image, crop and file pickers hand back what their callers read. */
public class PickersTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A plain Activity stands in for the app's screens; its shadow records the activities it
     * starts.
     */
    private Activity caller;
    private File dir;

    @Before
    public void setUp() {
        MediaRows.install();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        dir = app.getExternalFilesDir(null);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imagePickerReturnsTheTappedImageAsSelectResult() throws Exception {
        // Indexed before the picker starts, so the picker's query finds it.
        File image = MediaRows.image(dir, "photo.png", 64, 48);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // showCamera(true) puts a camera cell first, so the image sits at grid position 1; 3 is
        // the request code checked below.
        MultiImageSelector.create().showCamera(true).count(1).single().start(caller, 3); // as BaseActivity.openImagePicker
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);

        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, request.intent).setup().get();
        GridView grid = picker.findViewById(R.id.mis_grid);
        // The grid fills asynchronously, so the test waits for both cells before tapping.
        idleUntil(() -> grid.getAdapter().getCount() == 2); // the camera cell, then the image
        // In single mode a tap on the image finishes the picker at once with that one path.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(image.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void cropReturnsTheSavedImageInTheRequestedAspect() throws Exception {
        File image = MediaRows.image(dir, "wide.png", 300, 200);
        // the extras of BaseActivity.startCrop
        Intent crop = new Intent(caller, CropImage.class).putExtra("image-path", image.getAbsolutePath())
                .putExtra("scale", true).putExtra("aspectX", 2).putExtra("aspectY", 2);
        CropImage screen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        screen.findViewById(R.id.crop_confirm).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String saved = shadowOf(screen).getResultIntent().getStringExtra("image-path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the dimensions of the saved file without decoding its
        // pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, size);
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
    }

    @Test
    public void filePickerHandsThePickToTheAddSoundPopup() throws Exception {
        File sound = MediaRows.audio(dir, "bell.mp3", "audio/mpeg");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddAcousticPop pop = new AddAcousticPop(caller);
        // The popup's select button starts AllFileActivity from caller, which the shadow records
        // as the next started activity.
        pop.findView(R.id.buttonSelectFile).performClick();
        Intent request = shadowOf(caller).getNextStartedActivity();
        assertEquals(AllFileActivity.class.getName(), request.getComponent().getClassName());

        AllFileActivity picker = Robolectric.buildActivity(AllFileActivity.class, request).setup().get();
        idle();
        ListView rows = picker.findViewById(R.id.fs_list_view);
        // The list is populated after loading, so the adapter may be null at first; the one
        // indexed audio file is the only row.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        picker.findViewById(R.id.fs_confirm).performClick();
        idle();

        assertTrue(picker.isFinishing());
        // After confirm, the picked file's absolute path appears in the popup's file field.
        assertEquals(sound.getAbsolutePath(), ((EditText) pop.findView(R.id.editText_File)).getText().toString());
    }
}
