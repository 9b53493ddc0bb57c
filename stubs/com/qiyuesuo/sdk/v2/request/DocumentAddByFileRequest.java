package com.qiyuesuo.sdk.v2.request;

import com.qiyuesuo.sdk.v2.http.StreamFile;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a document added to a contract from a file.
 */
public class DocumentAddByFileRequest implements SdkRequest {
    private StreamFile file;
    private String fileSuffix;
    private Long contractId;
    private String title;

    public StreamFile getFile() { return file; }
    public void setFile(StreamFile file) { this.file = file; }
    public String getFileSuffix() { return fileSuffix; }
    public void setFileSuffix(String fileSuffix) { this.fileSuffix = fileSuffix; }
    public Long getContractId() { return contractId; }
    public void setContractId(Long contractId) { this.contractId = contractId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
