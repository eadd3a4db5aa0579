/*
 * Binds a list of FileItem rows to recycled row views. Both lists are kept by reference, and each
 * row's check is looked up in the selected list every time the row is bound. So after the rows or
 * the picks change, notifyDataSetChanged is all that is needed to redraw. The type set by the page
 * picks one icon for every row.
 */
package com.study.fileselectlibrary.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.fileselectlibrary.R;
import com.study.fileselectlibrary.bean.FileItem;
import com.study.fileselectlibrary.emnu.Type;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the file picker: icon for the kind, name, size and date, and a check for the picked ones.
 */
public class FileListAdapter extends BaseAdapter {

    private final Context context;
    private final List<FileItem> items;
    private final List<FileItem> selected;
    /**
     * Each adapter has its own formatter, which shows times to the minute in the device's default
     * locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Stays OTHER until setAdapterType is called, so rows show the generic icon by default.
     */
    private Type type = Type.OTHER;

    /**
     * @param items    the rows (the list is shown as it is, changes need notifyDataSetChanged)
     * @param selected the picked files; their rows are checked
     */
    public FileListAdapter(Context context, List<FileItem> items, List<FileItem> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    public Type getAdapterType() {
        return type;
    }

    public void setAdapterType(Type type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FileItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the file.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches the four child views in the row's tag, so findViewById runs only once
        // per inflated row.
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fs_item_file, parent, false);
            holder = new Holder();
            holder.icon = convertView.findViewById(R.id.fs_item_icon);
            holder.name = convertView.findViewById(R.id.fs_item_name);
            holder.info = convertView.findViewById(R.id.fs_item_info);
            holder.check = convertView.findViewById(R.id.fs_item_check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        FileItem item = items.get(position);
        // The icon comes from the adapter's type, not from the item, so every row on a page gets
        // the same one.
        holder.icon.setImageResource(type == Type.AUDIO
                ? android.R.drawable.ic_media_play : android.R.drawable.ic_menu_agenda);
        holder.name.setText(item.getName());
        // FileItem keeps the date in milliseconds, which is what Date expects.
        holder.info.setText(Formatter.formatFileSize(context, item.getSize()) + "  "
                + dateFormat.format(new Date(item.getDate())));
        // This must be set on every bind, because a recycled row keeps the previous row's check.
        // contains uses FileItem.equals, so an item matches the picked one by path alone.
        holder.check.setChecked(selected.contains(item));
        return convertView;
    }

    private static class Holder {
        ImageView icon;
        TextView name;
        TextView info;
        CheckBox check;
    }
}
