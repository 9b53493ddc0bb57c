package com.qiyuesuo.sdk.v2.bean;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: the place of a signatory's seal in a document (page and offsets, or a keyword).
 */
public class Stamper {
    private Long signatoryId;
    private Long documentId;
    private String type;
    private Integer page;
    private Double offsetX;
    private Double offsetY;
    private String keyword;

    public Long getSignatoryId() { return signatoryId; }
    public void setSignatoryId(Long signatoryId) { this.signatoryId = signatoryId; }
    public Long getDocumentId() { return documentId; }
    public void setDocumentId(Long documentId) { this.documentId = documentId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Integer getPage() { return page; }
    public void setPage(Integer page) { this.page = page; }
    public Double getOffsetX() { return offsetX; }
    public void setOffsetX(Double offsetX) { this.offsetX = offsetX; }
    public Double getOffsetY() { return offsetY; }
    public void setOffsetY(Double offsetY) { this.offsetY = offsetY; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
