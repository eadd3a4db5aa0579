/*
 * Lists audio files from the external MediaStore volume whose MIME type is one of four values.
 * setContentView fills the inherited column fields and picks the layout. setupAdapter marks the
 * shared adapter as audio and attaches it. queryFiles returns a cursor over those columns, newest
 * first. onFilesLoaded then either re-sorts the inherited list and refreshes the adapter, or swaps
 * the list for the empty view.
 */
package com.study.fileselectlibrary.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.study.fileselectlibrary.R;
import com.study.fileselectlibrary.bean.FileItem;
import com.study.fileselectlibrary.emnu.Type;

import java.util.Collections;
import java.util.List;

/**
 * 录音文件  名称    路径    大小    修改日期
 * 获取到外部SD卡的音频文件
 * 获取当前手机已装载的外部SD卡里的音频文件
 */

public class AudioFragment extends BaseFragment {
    @Override
    public void setContentView() {
        // The four fields name the projection that queryFiles requests, in this order: name, path,
        // size, modified date.
        first = MediaStore.Audio.Media.DISPLAY_NAME;
        second = MediaStore.Audio.Media.DATA;
        third = MediaStore.Audio.Media.SIZE;
        forth = MediaStore.Audio.Media.DATE_MODIFIED;
        setView(R.layout.fragment_video);
    }

    @Override
    protected void setupAdapter(View view) {
        lvAdapter.setAdapterType(Type.AUDIO);
        listView.setAdapter(lvAdapter);
    }

    /**
     * 从MediaStore中查询音频文件
     */
    @Override
    protected Cursor queryFiles() {
        ContentResolver resolver = context.getContentResolver();
        String[] columns = {first, second, third, forth};
        // Each value binds to one ? in the where clause, in order, so adding a type needs both a
        // value here and another placeholder.
        String[] selectionArgs = {"audio/mpeg", "audio/x-ms-wma", "audio/x-wav", "audio/midi"};
        String where = MediaStore.Audio.Media.MIME_TYPE + "= ? "
                + " or " + MediaStore.Audio.Media.MIME_TYPE + " = ? "
                + " or " + MediaStore.Audio.Media.MIME_TYPE + " = ? "
                + " or " + MediaStore.Audio.Media.MIME_TYPE + " = ? ";
        String order = MediaStore.Audio.Media.DATE_MODIFIED + " desc "; // 降序 时间最近的排在最前面
        return resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, where, selectionArgs, order);
    }

    /**
     * 查询到音频文件以后的加载数据
     */
    @Override
    protected void onFilesLoaded(List<FileItem> lists) {
        // The empty branch covers both a null list and zero matches, hiding the list and showing
        // emptyView instead.
        if (lists != null && lists.size() > 0) {
            // Collections.sort is stable and uses FileItem's natural ordering, so items that
            // compare equal keep the newest-first order of the query.
            Collections.sort(this.lists); // 对性能是有些影响的,对大数据量的排序
            lvAdapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
