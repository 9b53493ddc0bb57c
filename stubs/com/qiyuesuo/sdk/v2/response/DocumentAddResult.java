package com.qiyuesuo.sdk.v2.response;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: the id of a document added.
 */
public class DocumentAddResult {
    private Long documentId;

    public Long getDocumentId() { return documentId; }
    public void setDocumentId(Long documentId) { this.documentId = documentId; }
}
