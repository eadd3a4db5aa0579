package com.mall.dk.utils;

import com.mall.dk.mvp.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Text files in the app's folder, {@link Constant#path}.
 */
public class FileUtil {

    /**
     * Writes {@code text} (UTF-8) to the file {@code name} in Constant.path, replacing it, and
     * creates the folder when missing. Returns false when the file cannot be written.
     */
    public static boolean saveFile(String name, String text) {
        File dir = new File(Constant.path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8");
            writer.write(text);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
