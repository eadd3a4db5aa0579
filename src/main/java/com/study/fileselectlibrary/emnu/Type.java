package com.study.fileselectlibrary.emnu;

import java.util.Locale;

/**
 * The kinds of files the picker lists, each with the file name extensions it takes when a folder
 * is scanned (the same kinds as the MIME types its fragment asks MediaStore for).
 */
public enum Type {
    AUDIO("mp3", "wma", "wav", "mid", "midi"),
    OTHER("txt", "zip");

    private final String[] extensions;

    Type(String... extensions) {
        this.extensions = extensions;
    }

    /** Whether a file called {@code fileName} is of this kind. */
    public boolean accepts(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
