package com.qiyuesuo.sdk.v2.request;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a document's download.
 */
public class DocumentDownloadRequest implements SdkRequest {
    private Long documentId;

    public Long getDocumentId() { return documentId; }
    public void setDocumentId(Long documentId) { this.documentId = documentId; }
}
