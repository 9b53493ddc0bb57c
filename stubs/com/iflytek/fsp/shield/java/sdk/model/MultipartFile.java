package com.iflytek.fsp.shield.java.sdk.model;

import java.io.File;
import lombok.Getter;

/** Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: a file sent as a multipart part. */
@Getter
public class MultipartFile {
    private final File file;
    private final String fileName;
    private final String contentType;

    public MultipartFile(File file, String fileName, String contentType) {
        this.file = file;
        this.fileName = fileName;
        this.contentType = contentType;
    }
}
