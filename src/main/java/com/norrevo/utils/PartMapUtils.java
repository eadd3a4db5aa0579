package com.norrevo.utils;

import com.norrevo.Api.Fields;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the parts of multipart requests.
 */
public class PartMapUtils {

    /**
     * A plain text part value (text/plain), for a @PartMap entry.
     */
    public static RequestBody toRequestBodyOfText(String value) {
        return RequestBody.create(MediaType.parse(Fields.MediaText), value);
    }

    /**
     * The whole file as one image part named "file" (Fields.file), with the file's name as the
     * part's filename.
     */
    public static MultipartBody.Part toMultipartBodyOfImage(File file) {
        RequestBody body = RequestBody.create(MediaType.parse(Fields.MediaImage), file);
        return MultipartBody.Part.createFormData(Fields.file, file.getName(), body);
    }
}
