/*
 * Maps one row of HLW_YYJK_QQT to a JPA entity that belongs to a YyjkEntity through yyjk and
 * appears in that entity's yyjkQqts list. It holds string attributes capped at 50 or 250
 * characters and two boolean flags. The first five setters return this for chaining, and the last
 * five return void.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Cascade;

/**
 * toString prints yyjk, and this stays finite because YyjkEntity's own toString leaves out
 * yyjkQqts; the builder sets only the fields declared here.
 */
@Entity
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
@Table(name = "HLW_YYJK_QQT", indexes = {@Index(name = "HLW_YYJK_QQT_ID_IDX", columnList = "ID", unique = true)})
public class YyjkQqtEntity extends BaseEntity {
    private static final long serialVersionUID = 2264614504758841172L;
    // 名称
    private String mc;
    // 别称
    private String bc;
    // 描述
    private String ms;
    // 映射到 CZDZ 列
    private String ccdz;
    // 所属应用接口
    private YyjkEntity yyjk;
    private String jlx;
    private String cd;
    private String zt;
    private boolean sfbt;
    private boolean sfxyzdfy;

    @Column(name = "MC", length = 50)
    public String getMc() {
        return mc;
    }

    public YyjkQqtEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }

    @Column(name = "BC", length = 50)
    public String getBc() {
        return bc;
    }

    public YyjkQqtEntity setBc(String bc) {
        this.bc = bc;
        return this;
    }

    @Column(name = "MS", length = 250)
    public String getMs() {
        return ms;
    }

    public YyjkQqtEntity setMs(String ms) {
        this.ms = ms;
        return this;
    }

    @Column(name = "CZDZ", length = 250)
    public String getCcdz() {
        return ccdz;
    }

    public YyjkQqtEntity setCcdz(String ccdz) {
        this.ccdz = ccdz;
        return this;
    }

    // A many-to-one is fetched eagerly by default, so loading this row also loads its YyjkEntity.
    // Saving the row also saves a new or changed parent, while deleting it leaves the parent
    // alone. No join column is named, so the column name comes from the property name.
    @ManyToOne(targetEntity = YyjkEntity.class)
    @Cascade( {org.hibernate.annotations.CascadeType.PERSIST, org.hibernate.annotations.CascadeType.SAVE_UPDATE})
    public YyjkEntity getYyjk() {
        return yyjk;
    }

    public YyjkQqtEntity setYyjk(YyjkEntity yyjk) {
        this.yyjk = yyjk;
        return this;
    }


    @Column(name = "JLX", length = 50)
    public String getJlx() {
        return jlx;
    }

    public void setJlx(String jlx) {
        this.jlx = jlx;
    }

    @Column(name = "CD", length = 50)
    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    @Column(name = "ZT", length = 50)
    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    // The field is primitive, so it defaults to false and a NULL in SFBT cannot be loaded; the
    // same holds for sfxyzdfy below.
    @Column(name = "SFBT", length = 1)
    public boolean getSfbt() {
        return sfbt;
    }

    public void setSfbt(boolean sfbt) {
        this.sfbt = sfbt;
    }

    @Column(name = "SFXYZDFY", length = 1)
    public boolean getSfxyzdfy() {
        return sfxyzdfy;
    }

    public void setSfxyzdfy(boolean sfxyzdfy) {
        this.sfxyzdfy = sfxyzdfy;
    }
}
