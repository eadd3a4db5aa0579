package com.study.fileselectlibrary.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.study.fileselectlibrary.AllFileActivity;
import com.study.fileselectlibrary.R;
import com.study.fileselectlibrary.adapter.FileListAdapter;
import com.study.fileselectlibrary.bean.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of AllFileActivity listing one kind of file. A subclass names its layout and the four
 * MediaStore columns (name, path, size, modified date in seconds) in setContentView, sets up the
 * adapter, and makes the query. The rows are read off the main thread, together with the files of
 * that kind under the activity's "path" extra (when given), and handed to onFilesLoaded on the main
 * thread after they have been put into {@link #lists}. A tap on a row picks or unpicks the file.
 */
public abstract class BaseFragment extends Fragment {

    /** Column names of the file name, path, size and modified date. */
    protected String first, second, third, forth;
    protected Context context;
    protected FileListAdapter lvAdapter;
    protected ListView listView;
    protected View emptyView;
    /** The rows that the list shows. */
    protected List<FileItem> lists = new ArrayList<>();

    private int layoutId;

    /** Sets the columns and calls setView with the layout, which holds fs_list_view and fs_empty_view. */
    public abstract void setContentView();

    /** Gives the adapter its type and puts it on the list. */
    protected abstract void setupAdapter(View view);

    /** The MediaStore rows to list, or null. */
    protected abstract Cursor queryFiles();

    /** Called on the main thread once {@link #lists} holds the files found (also passed here). */
    protected abstract void onFilesLoaded(List<FileItem> lists);

    protected void setView(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Whether the file at {@code path} should be listed: here, when it exists. */
    public boolean scannerFile(String path) {
        return new File(path).exists();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView();
        View view = inflater.inflate(layoutId, container, false);
        listView = view.findViewById(R.id.fs_list_view);
        emptyView = view.findViewById(R.id.fs_empty_view);
        final AllFileActivity activity = (AllFileActivity) getActivity();
        lvAdapter = new FileListAdapter(context, lists, activity.getSelected());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                activity.toggle(lvAdapter.getItem(position));
            }
        });
        setupAdapter(view);
        loadFiles(activity.getIntent().getStringExtra("path"));
        return view;
    }

    /** Redraws the rows' checks after the picked files changed. */
    public void refresh() {
        if (lvAdapter != null) {
            lvAdapter.notifyDataSetChanged();
        }
    }

    private void loadFiles(final String folder) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<FileItem> found = readFiles(folder);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        lists.clear();
                        lists.addAll(found);
                        onFilesLoaded(found);
                    }
                });
            }
        }).start();
    }

    private List<FileItem> readFiles(String folder) {
        List<FileItem> found = new ArrayList<>();
        Cursor cursor = queryFiles();
        if (cursor != null) {
            try {
                int name = cursor.getColumnIndexOrThrow(first);
                int path = cursor.getColumnIndexOrThrow(second);
                int size = cursor.getColumnIndexOrThrow(third);
                int date = cursor.getColumnIndexOrThrow(forth);
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(path);
                    if (filePath != null && scannerFile(filePath)) {
                        String fileName = cursor.getString(name);
                        found.add(new FileItem(fileName != null ? fileName : new File(filePath).getName(),
                                filePath, cursor.getLong(size), cursor.getLong(date) * 1000));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (folder != null) {
            scanFolder(new File(folder), found);
        }
        return found;
    }

    /** Adds the files of this page's kind under {@code dir} that are not listed yet. */
    private void scanFolder(File dir, List<FileItem> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file, found);
            } else if (lvAdapter.getAdapterType().accepts(file.getName()) && scannerFile(file.getPath())) {
                FileItem item = new FileItem(file.getName(), file.getPath(), file.length(), file.lastModified());
                if (!found.contains(item)) {
                    found.add(item);
                }
            }
        }
    }
}
