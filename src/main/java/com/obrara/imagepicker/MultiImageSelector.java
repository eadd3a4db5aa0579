package com.obrara.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the image picker: {@code MultiImageSelector.create().showCamera(true).count(1).single()
 * .start(activity, requestCode)}. The activity gets RESULT_OK with the extra
 * {@link MultiImageSelectorActivity#EXTRA_RESULT} ("select_result"), an ArrayList of image paths.
 * Without single() up to count images may be picked.
 */
public class MultiImageSelector {

    private boolean showCamera = true;
    private int count = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Whether the grid starts with a cell that takes a photo. */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** How many images may be picked. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** A tap on an image picks it and closes the picker. */
    public MultiImageSelector single() {
        mode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }
}
