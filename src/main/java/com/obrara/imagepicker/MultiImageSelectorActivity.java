/*
 * Runs the picker flow. onCreate reads the mode, the limit and the camera flag from the intent,
 * and restores a pending camera Uri and the picks after recreation. It then wires the grid and
 * buttons and loads images once read permission is held, asking for it if not. loadImages fills
 * images on a background thread and hands the list to the UI thread. onCellClick turns taps into a
 * camera start, a single-mode result or a toggle of the picks, and onActivityResult completes the
 * camera path. Every result with data leaves through finishWith; the back button finishes without
 * setting a result.
 */
package com.obrara.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mall.dk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The image picker screen: the device's images (MediaStore, newest first) in a grid, with a camera
 * cell first when asked. In single mode a tap returns that image; in multi mode taps pick up to the
 * count and the commit button returns them. A photo taken with the camera is copied into the app's
 * pictures folder and returned (with any picked images). The result is RESULT_OK with
 * {@link #EXTRA_RESULT}, an ArrayList of file paths.
 */
public class MultiImageSelectorActivity extends Activity {

    /**
     * MultiImageSelector writes these extras. If a key is renamed on one side only, the defaults
     * read in onCreate apply instead.
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * These request codes belong to this activity's own camera start and permission request; the
     * caller never sees them.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE = 110;
    private static final String STATE_CAMERA_URI = "camera_uri";
    private static final String STATE_SELECTED = "selected_paths";

    private int mode;
    private int maxCount;
    private boolean showCamera;
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * These are the picked paths in tap order. In multi mode, taps and the camera cell both check
     * the limit first, so the picks never grow past maxCount that way.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /** Where the camera writes the photo being taken. */
    private Uri cameraUri;
    private ImageAdapter adapter;
    private Button commit;
    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_selector);
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // After the activity is recreated, for example while the camera app is in front, the
        // pending output Uri and the picks come back. onActivityResult can then still finish the
        // photo.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            ArrayList<String> saved = savedInstanceState.getStringArrayList(STATE_SELECTED);
            if (saved != null) {
                selected.addAll(saved);
            }
        }

        commit = findViewById(R.id.mis_commit);
        empty = findViewById(R.id.mis_empty);
        GridView grid = findViewById(R.id.mis_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        findViewById(R.id.mis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        // Single mode returns on the first tap, so it has no commit button.
        commit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        showCount();

        // Images load at once when the permission is held; otherwise loading waits for
        // onRequestPermissionsResult.
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_STORAGE);
        }
    }

    /**
     * Devices on API 33 and later use READ_MEDIA_IMAGES for reading images; older ones use
     * READ_EXTERNAL_STORAGE.
     */
    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial and shows
        // the empty view.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, R.string.mis_no_permission, Toast.LENGTH_SHORT).show();
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
        // A copy is saved, so the bundle holds the picks as they are at this moment.
        outState.putStringArrayList(STATE_SELECTED, new ArrayList<>(selected));
    }

    /** Reads the image paths off the main thread, then shows them. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> found = new ArrayList<>();
                // Only the file path column is read. Rows of size 0 are excluded, and the rest
                // come newest first by DATE_ADDED.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        MediaStore.Images.Media.SIZE + " > 0", null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            // Rows with a null path, or whose file no longer exists, are dropped.
                            // Every path kept pointed at an existing file at load time.
                            if (path != null && new File(path).exists()) {
                                found.add(path);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // The list is swapped on the UI thread because getView reads images there, so the
                // grid never sees it half filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private void onCellClick(int position) {
        // When the camera cell is shown, position 0 is the camera and image k sits at position
        // k+1. ImageAdapter.getItem undoes that shift.
        if (showCamera && position == 0) {
            // In multi mode the new photo would be added to the picks, so the limit is checked
            // before the camera opens. For example, with maxCount 3 and 3 picked, the toast shows
            // instead. Single mode always allows the camera.
            if (mode == MODE_MULTI && selected.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.mis_max_reached, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            openCamera();
            return;
        }
        String path = adapter.getItem(position);
        if (mode == MODE_SINGLE) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWith(result);
            return;
        }
        // remove doubles as the toggle test. True means the path was picked and is now unpicked;
        // false means it is new and is added only under the limit. With maxCount 2 and two picks,
        // a third new path is refused, while tapping a picked one still unpicks it.
        if (!selected.remove(path)) {
            if (selected.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.mis_max_reached, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        showCount();
        // The redraw makes every check box match selected again.
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        commit.setEnabled(!selected.isEmpty());
        commit.setText(selected.isEmpty() ? getString(R.string.mis_commit)
                : getString(R.string.mis_commit_count, selected.size(), maxCount));
    }

    /** Takes a photo into a new MediaStore image. */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The app checks that a camera app exists before creating a MediaStore row for it to fill.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.mis_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The output Uri is created before the camera starts, and the camera writes into it. It
        // stays in cameraUri, and in saved state, until onActivityResult copies or deletes it.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing cameraUri means no photo is pending, so the result is ignored.
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // On cancel, the MediaStore row created in openCamera is deleted and the pending Uri
            // is forgotten.
            getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable; the photo then
        // goes into internal files.
        File photo = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            copy(cameraUri, photo);
        } catch (IOException e) {
            // When the copy fails, the activity stays open and cameraUri keeps its value.
            Toast.makeText(this, R.string.mis_camera_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        cameraUri = null;
        // In single mode the photo alone is returned. In multi mode it joins the picks and
        // everything returns at once, without pressing commit.
        if (mode == MODE_SINGLE) {
            selected.clear();
        }
        selected.add(photo.getAbsolutePath());
        finishWith(selected);
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot open " + from);
        }
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // A read into a non-empty buffer gives at least one byte or -1 at the end of the
                // stream, so > 0 stops the loop only at the end.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally blocks close the output and then the input, even when a read
                // or write throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        // The intent gets a copy, so later changes to selected do not alter the result.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    /** The grid: the camera cell (when shown), then one square cell per image. */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The camera cell adds one cell: 5 images give 6 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Subtracts the camera cell, so with the camera shown, position 3 gives images[2].
            // Position 0 is then never passed here, because onCellClick and getView handle it
            // first.
            return images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                        .inflate(R.layout.mis_item_image, parent, false);
            }
            // The cell height is set to the grid's column width, so each cell is square.
            int size = ((GridView) parent).getColumnWidth();
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            ImageView image = convertView.findViewById(R.id.mis_image);
            View camera = convertView.findViewById(R.id.mis_camera);
            CheckBox check = convertView.findViewById(R.id.mis_check);
            if (showCamera && position == 0) {
                // Clearing the view cancels any Glide load still aimed at a recycled cell, so the
                // camera cell shows no photo.
                Glide.with(MultiImageSelectorActivity.this).clear(image);
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                camera.setVisibility(View.GONE);
                check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
                check.setChecked(selected.contains(path));
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
            }
            return convertView;
        }
    }
}
