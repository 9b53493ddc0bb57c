/*
 * Describes where and how one signature or seal is placed on a document: by coordinates, by
 * keyword, or as a cross-page seal, chosen by posType. It also carries seal and certificate ids,
 * QR code settings, a time flag and a scale. Every field is a boxed type, so each may be null when
 * unset.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.ahswszwfwpt;

public class SignTaskDocPos {
    //是否含签署时间
    private Boolean addSignTime;
    //证书（数安时代）
    private String certId;
    //二维码位置
    private Integer edgePosition;
    //二维码范围
    private Integer edgeScope;
    //关键字
    private String key;
    //关键字索引
    private String keyIndex;
    //二维码内容
    private String qrcodeContent;
    //二维码加签
    private String qrcodeSign;
    //印章ID、盖章方式（数安时代）
    private String sealId;
    /**
     * Seal type and signer identity are free-form strings with no codes defined in this class.
     */
    private String sealType;
    private String signIdentity;
    //签署类型
    private Integer signType;
    //1.指定坐标位置、2.关键字、3.骑缝章
    private Integer posType;
    //(数安时代)使用page + posX + posY
    private String posPage;
    /**
     * Per the posType comment, these coordinates go with posPage for type 1, while type 2 uses key
     * and keyIndex; nothing here enforces that pairing.
     */
    private Float posX;
    private Float posY;
    //缩放比例（合版数安等效）
    private Float scale;
    public Boolean getAddSignTime() {
        return addSignTime;
    }

    /**
     * Being a Boolean, the flag can be true, false or null, so readers that unbox it must handle
     * null.
     */
    public void setAddSignTime(Boolean addSignTime) {
        this.addSignTime = addSignTime;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public Integer getEdgePosition() {
        return edgePosition;
    }

    public void setEdgePosition(Integer edgePosition) {
        this.edgePosition = edgePosition;
    }

    public Integer getEdgeScope() {
        return edgeScope;
    }

    public void setEdgeScope(Integer edgeScope) {
        this.edgeScope = edgeScope;
    }

    /**
     * The key index is held as text, not as a number.
     */
    public String getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }

    public void setQrcodeContent(String qrcodeContent) {
        this.qrcodeContent = qrcodeContent;
    }

    public String getQrcodeSign() {
        return qrcodeSign;
    }

    public void setQrcodeSign(String qrcodeSign) {
        this.qrcodeSign = qrcodeSign;
    }

    public String getSignIdentity() {
        return signIdentity;
    }

    public void setSignIdentity(String signIdentity) {
        this.signIdentity = signIdentity;
    }

    public Integer getSignType() {
        return signType;
    }

    public void setSignType(Integer signType) {
        this.signType = signType;
    }

    public String getSealType() {
        return sealType;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public Integer getPosType() {
        return posType;
    }

    /**
     * Any Integer is accepted; values outside 1 to 3 are not rejected here.
     */
    public void setPosType(Integer posType) {
        this.posType = posType;
    }

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public String getPosPage() {
        return posPage;
    }

    public void setPosPage(String posPage) {
        this.posPage = posPage;
    }

    public Float getPosX() {
        return posX;
    }

    public void setPosX(Float posX) {
        this.posX = posX;
    }

    public Float getPosY() {
        return posY;
    }

    public void setPosY(Float posY) {
        this.posY = posY;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Float getScale() {
        return scale;
    }

    /**
     * Scale is stored as given, with no range check.
     */
    public void setScale(Float scale) {
        this.scale = scale;
    }
}
