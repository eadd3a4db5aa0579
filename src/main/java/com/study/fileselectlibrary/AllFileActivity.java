package com.study.fileselectlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.study.fileselectlibrary.bean.FileItem;
import com.study.fileselectlibrary.fragment.AudioFragment;
import com.study.fileselectlibrary.fragment.BaseFragment;
import com.study.fileselectlibrary.fragment.OtherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Local file picker with two pages, audio files and other files (txt, zip). Extras: "max" (how many
 * files may be picked, default 1), "file" (ArrayList of FileItem picked before, shown checked),
 * "path" (a folder whose files are listed as well). Confirming sends the picked files to
 * {@link #han} as message {@link #MSG_FILES} with an ArrayList of FileItem, and finishes.
 */
public class AllFileActivity extends FragmentActivity {

    /** what of the message that carries the picked files. */
    public static final int MSG_FILES = 11;

    /** Receives the picked files; set by the screen that opens the picker. */
    public static Handler han;

    private final ArrayList<FileItem> selected = new ArrayList<>();
    private int max;
    private ViewPager pager;
    private TextView tabAudio, tabOther;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fs_activity_all_file);
        max = getIntent().getIntExtra("max", 1);
        ArrayList<FileItem> picked = getIntent().getParcelableArrayListExtra("file");
        if (picked != null) {
            selected.addAll(picked);
        }

        pager = findViewById(R.id.fs_pager);
        tabAudio = findViewById(R.id.fs_tab_audio);
        tabOther = findViewById(R.id.fs_tab_other);
        confirm = findViewById(R.id.fs_confirm);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AudioFragment() : new OtherFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        tabAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });
        tabOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
        findViewById(R.id.fs_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver();
            }
        });
        showTab(pager.getCurrentItem());
        showCount();
    }

    /** The picked files (the pages' adapters check their rows against it). */
    public List<FileItem> getSelected() {
        return selected;
    }

    /**
     * Picks {@code item}, or unpicks it when it was picked. With max 1 a new pick replaces the old
     * one; otherwise a pick beyond max is refused with a toast.
     */
    public void toggle(FileItem item) {
        if (!selected.remove(item)) {
            if (selected.size() >= max) {
                if (max != 1) {
                    Toast.makeText(this, getString(R.string.fs_max_reached, max), Toast.LENGTH_SHORT).show();
                    return;
                }
                selected.clear();
            }
            selected.add(item);
        }
        showCount();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).refresh();
            }
        }
    }

    private void deliver() {
        if (han != null) {
            han.obtainMessage(MSG_FILES, new ArrayList<>(selected)).sendToTarget();
        }
        setResult(RESULT_OK);
        finish();
    }

    private void showTab(int position) {
        int selectedColor = getResources().getColor(R.color.picker_accent);
        tabAudio.setTextColor(position == 0 ? selectedColor : Color.DKGRAY);
        tabOther.setTextColor(position == 1 ? selectedColor : Color.DKGRAY);
    }

    private void showCount() {
        confirm.setText(getString(R.string.fs_confirm, selected.size(), max));
    }
}
