package com.supermap.scp.base.common.storage.dto;

/**
 * Stand-in for the SuperMap SCP platform's downloaded file (not on Maven Central): its name and bytes.
 */
public class StorageInfoDTO {

    private String fileName;

    private byte[] files;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFiles() {
        return files;
    }

    public void setFiles(byte[] files) {
        this.files = files;
    }
}
