/*
 * Holds one file as an immutable value that can travel in Intent extras as a Parcelable. Equality
 * and hash use only the path, while sorting uses the name. Two files with the same name in
 * different folders therefore compare as 0 but are not equal. The parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package com.study.fileselectlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file in the picker: name, path, size in bytes and last change (milliseconds). Two items are
 * the same file when their paths are equal; lists sort by name.
 */
public class FileItem implements Parcelable, Comparable<FileItem> {

    private final String name;
    private final String path;
    private final long size;
    private final long date;

    public FileItem(String name, String path, long size, long date) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
    }

    protected FileItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        date = in.readLong();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int compareTo(FileItem other) {
        // The order ignores case, so "a.txt" and "B.txt" sort as a, B.
        return String.CASE_INSENSITIVE_ORDER.compare(name, other.name);
    }

    @Override
    public boolean equals(Object o) {
        // Name, size and date are ignored, so a rescanned file with a new size still matches its
        // earlier pick.
        return o instanceof FileItem && path.equals(((FileItem) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, which keeps HashSet and HashMap lookups
        // working.
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: name, path, size, date. It must match the reads at 420–423.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(date);
    }

    /**
     * Rebuilds items from a parcel, for example when getParcelableArrayListExtra reads the "file"
     * extra.
     */
    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };
}
