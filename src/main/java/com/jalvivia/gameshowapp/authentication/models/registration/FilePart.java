package com.jalvivia.gameshowapp.authentication.models.registration;

import java.io.File;

/**
 * A file to upload as one part of a multipart request, with its content type.
 */
public class FilePart {
    private final File file;
    private final String mimeType;

    public FilePart(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    public File getFile() {
        return file;
    }

    public String getMimeType() {
        return mimeType;
    }
}
