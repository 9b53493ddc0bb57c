package net.qiyuesuo.sdk.bean.document;

/**
 * Stand-in for a document's text field (a signing place by keyword) of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class TextFieldsDTO {
    private String id;
    private String keyword;
    private float offsetX;
    private float offsetY;
    private float height;
    private float width;

    public TextFieldsDTO(String id, String keyword, float offsetX, float offsetY, float height, float width) {
        this.id = id;
        this.keyword = keyword;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.height = height;
        this.width = width;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public float getOffsetX() { return offsetX; }
    public void setOffsetX(float offsetX) { this.offsetX = offsetX; }
    public float getOffsetY() { return offsetY; }
    public void setOffsetY(float offsetY) { this.offsetY = offsetY; }
    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
}
