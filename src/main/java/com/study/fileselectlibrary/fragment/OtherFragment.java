/*
 * Lists plain-text and zip files found through the MediaStore Files table on the external volume,
 * using the same fragment hooks as the audio list. queryFiles asks for path, name, size and
 * modified date, newest first. scannerFile accepts a path only if the file exists and is
 * non-empty. onFilesLoaded re-sorts the inherited list and refreshes the adapter, or shows the
 * empty view when nothing was found.
 */
package com.study.fileselectlibrary.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.study.fileselectlibrary.R;
import com.study.fileselectlibrary.bean.FileItem;
import com.study.fileselectlibrary.emnu.Type;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 其他文件: txt  和  zip
 * 从MediaStore 数据库中查询
 */

public class OtherFragment extends BaseFragment {

    @Override
    public void setContentView() {
        // 实现功能：名称    路径    大小    修改日期
        first = MediaStore.Video.Media.DISPLAY_NAME;
        // These inherited column fields are set from Video table constants, while queryFiles
        // builds its own Files projection in the order path, name, size, date.
        second = MediaStore.Video.Media.DATA;
        third = MediaStore.Video.Media.SIZE;
        forth = MediaStore.Video.Media.DATE_MODIFIED;
        setView(R.layout.fragment_video);
    }

    @Override
    protected void setupAdapter(View view) {
        lvAdapter.setAdapterType(Type.OTHER);
        listView.setAdapter(lvAdapter);
    }

    /**
     * 从MediaStore中查询其他格式的文件
     */
    @Override
    protected Cursor queryFiles() {
        ContentResolver resolver = context.getContentResolver();
        // 要查询的列
        final String columns[] = {
                MediaStore.Files.FileColumns.DATA, // 文件路径
                MediaStore.Files.FileColumns.DISPLAY_NAME, //  文件的名称
                MediaStore.Files.FileColumns.SIZE, // 文件大小
                MediaStore.Files.FileColumns.DATE_MODIFIED//文件最后修改的日期
        };
        // 查询什么样的MIME类型---带条件
        String selectionArgs[] = {"text/plain", "application/zip"};

        // The two placeholders bind to the two selectionArgs entries, so a row is kept only when
        // its MIME type is exactly text/plain or application/zip.
        String where = MediaStore.Files.FileColumns.MIME_TYPE + "= ? "
                + " or " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        // 降序排列
        String order = MediaStore.Files.FileColumns.DATE_MODIFIED
                + " desc";
        return resolver.query(MediaStore.Files.getContentUri("external"),
                columns, where, selectionArgs, order);
    }

    /**
     * 判断文件是否存在 大小 > 0
     */
    @Override
    public boolean scannerFile(String path) {
        File file = new File(path);
        // File.length returns 0 for a missing file, so both a zero-byte notes.txt and a path
        // deleted since indexing return false.
        return file.exists() && file.length() > 0;
    }

    /**
     * 查询到其他文件以后的加载数据
     */
    @Override
    protected void onFilesLoaded(List<FileItem> lists) {
        if (lists != null && lists.size() > 0) {
            // This is a stable sort on FileItem's natural ordering, so ties keep the query's
            // newest-first order.
            Collections.sort(this.lists); // 对性能是有些影响的,对大数据量的排序
            lvAdapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
