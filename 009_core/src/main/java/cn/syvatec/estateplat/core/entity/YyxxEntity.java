/*
 * Maps an application record to table HLW_YYXX and declares a unique index on the ID column it
 * inherits through BaseEntity. Each record holds a name, description, code, channel host and port,
 * creator id, a validity flag and three token verification strings. It also links to a project
 * (XmxxEntity), an enterprise (QydmEntity) and one TokenEntity. Lombok supplies the constructors,
 * the builder and toString, while the accessors are hand-written with the mapping annotations on
 * the getters.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/*
 * @description  应用信息
 */

@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Entity
@Table(name = "HLW_YYXX",
        indexes = {@Index(name = "HLW_YYXX_ID_IDX", columnList = "ID", unique = true)}
)
public class YyxxEntity extends BaseEntity {

    /**
     * 应用名称
     */
    private String mc;
    /**
     * 应用描述
     */
    private String ms;
    /**
     * 应用编码
     */
    private String bm;
    /**
     * 通道IP
     */
    private String host;
    /**
     * 通道端口
     */
    private String port;
    /**
     * 用户id
     */
    private String cjrId;
    /**
     * 是否有效
     */
    private boolean sfyz;
    /**
     * 所属项目
     */

    private XmxxEntity xmxx;
    /**
     * token验证要素1
     */
    private String tokenYzys1;
    /**
     * token验证要素2
     */
    private String tokenYzys2;
    /**
     * token验证要素3
     */
    private String tokenYzys3;
    /**
     * 应用所属企业
     */

    private QydmEntity qydm;
    /**
     * 应用绑定的token信息
     */

    private TokenEntity token;


    // None of the three token verification getters carries @Column, so no explicit column name or
    // length is declared for them here, unlike the other scalar getters.
    public String getTokenYzys1() {
        return tokenYzys1;
    }

    // Setters that return this can be chained, e.g. new
    // YyxxEntity().setTokenYzys1(a).setHost(h).setPort(p). setCjrId, setSfyz, setXmxx and setToken
    // return void, so any chain must end with them.
    public YyxxEntity setTokenYzys1(String tokenYzys1) {
        this.tokenYzys1 = tokenYzys1;
        return this;
    }

    public String getTokenYzys2() {
        return tokenYzys2;
    }

    public YyxxEntity setTokenYzys2(String tokenYzys2) {
        this.tokenYzys2 = tokenYzys2;
        return this;
    }

    public String getTokenYzys3() {
        return tokenYzys3;
    }

    public YyxxEntity setTokenYzys3(String tokenYzys3) {
        this.tokenYzys3 = tokenYzys3;
        return this;
    }

    @Column(name = "HOST", length = 50)
    public String getHost() {
        return host;
    }

    public YyxxEntity setHost(String host) {
        this.host = host;
        return this;
    }

    // Port is kept as a string of at most 50 characters, like HOST, so no numeric range is
    // enforced at this layer.
    @Column(name = "PORT", length = 50)
    public String getPort() {
        return port;
    }

    public YyxxEntity setPort(String port) {
        this.port = port;
        return this;
    }

    @Column(name = "MC", length = 50)
    public String getMc() {
        return mc;
    }

    public YyxxEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }

    // The description allows 250 characters, the only column here wider than 50.
    @Column(name = "MS", length = 250)
    public String getMs() {
        return ms;
    }

    public YyxxEntity setMs(String ms) {
        this.ms = ms;
        return this;
    }

    @Column(name = "BM", length = 50)
    public String getBm() {
        return bm;
    }

    public YyxxEntity setBm(String bm) {
        this.bm = bm;
        return this;
    }

    @Column(name = "CJR_ID", length = 50)
    public String getCjrId() {
        return cjrId;
    }

    public void setCjrId(String cjrId) {
        this.cjrId = cjrId;
    }

    // Because the flag is a primitive boolean, an entity built without setting it, including one
    // built through the builder, holds false.
    @Column(name = "SFYZ")
    public boolean isSfyz() {
        return sfyz;
    }

    public void setSfyz(boolean sfyz) {
        this.sfyz = sfyz;
    }


    // Lazy many-to-one on QYDM_ID: the enterprise is loaded only when first accessed. Only DETACH
    // cascades, so saving or deleting the application leaves the enterprise row untouched.
    @ManyToOne(targetEntity = QydmEntity.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "QYDM_ID")
    @Cascade(CascadeType.DETACH)
    public QydmEntity getQydm() {
        return qydm;
    }

    public YyxxEntity setQydm(QydmEntity qydm) {
        this.qydm = qydm;
        return this;
    }

    // The project link through XMXX_ID uses the same lazy, detach-only mapping as the enterprise
    // link.
    @ManyToOne(targetEntity = XmxxEntity.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "XMXX_ID")
    @Cascade(CascadeType.DETACH)
    public XmxxEntity getXmxx() {
        return xmxx;
    }

    public void setXmxx(XmxxEntity xmxx) {
        this.xmxx = xmxx;
    }


    // Eager one-to-one on TOKEN_ID with full cascade: loading an application also fetches its
    // token, and persisting, merging or removing the application applies the same operation to
    // that token.
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "TOKEN_ID")
    @Cascade(CascadeType.ALL)
    public TokenEntity getToken() {
        return token;
    }

    public void setToken(TokenEntity tokenId) {
        this.token = tokenId;
    }

}
