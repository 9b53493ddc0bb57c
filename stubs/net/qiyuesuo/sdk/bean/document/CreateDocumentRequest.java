package net.qiyuesuo.sdk.bean.document;

import net.qiyuesuo.sdk.common.http.FileItem;

/**
 * Stand-in for a document's upload request of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class CreateDocumentRequest {
    private FileItem file;
    private String fileType;
    private String title;
    private FormDTO form;
    public FileItem getFile() { return file; }
    public void setFile(FileItem file) { this.file = file; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public FormDTO getForm() { return form; }
    public void setForm(FormDTO form) { this.form = form; }
}
