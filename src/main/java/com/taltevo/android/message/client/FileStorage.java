package com.taltevo.android.message.client;

import com.taltevo.android.tools.FileUtils;

/** A stored file of the message client. */
public class FileStorage {
    private final String path;

    public FileStorage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The image format a page names it by ("jpeg", "png", "gif", ...), from the file's extension. */
    public String getJsFormat() {
        String extension = FileUtils.getExtension(path);
        if (extension == null || extension.isEmpty()) {
            return "jpeg";
        }
        extension = extension.toLowerCase();
        return extension.equals("jpg") ? "jpeg" : extension;
    }
}
