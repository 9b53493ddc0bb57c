/*
 * Maps one row of HLW_YYJK to a JPA entity. The entity links three shared references (FlxxEntity,
 * YyxxEntity, QydmEntity), one owned JktEntity, two child lists of YyjkQqtEntity and
 * YyjkXytEntity, and the inverse side of a many-to-many link to MxjkEntity. Persist, merge and
 * delete on this entity carry on to jkt and to both child lists, while the three references follow
 * only detach. Mapping annotations sit on the getters, and most setters return this so that calls
 * can be chained.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.EnableEntity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Lombok's builder fills only the fields declared in this class. toString skips the four listed
 * associations, so printing an entity does not walk into those lazy links or loop back through
 * each child's yyjk field.
 */
@Entity
@NoArgsConstructor
@AllArgsConstructor
@ToString(exclude = {"flxx", "yyjkQqts", "yyjkXyts", "jkmxs"})
@Builder
@Table(name = "HLW_YYJK", indexes = {@Index(name = "HLW_YYJK_ID_IDX", columnList = "ID", unique = true)})
public class YyjkEntity extends EnableEntity {
    private static final long serialVersionUID = -3718576399367528297L;
    // 名称
    private String mc;
    // 描述
    private String ms;
    // 关键字
    private String gjz;
    // 创建人
    private String cjrId;
    // 映射到 SFYZ 列
    private boolean sftz;
    private FlxxEntity flxx;
    private YyxxEntity yyxx;
    private QydmEntity qydm;
    private JktEntity jkt;
    private String qqdz;
    private String qqz;
    private String xyz;
    private List<YyjkQqtEntity> yyjkQqts;
    private List<YyjkXytEntity> yyjkXyts;
    private List<MxjkEntity> jkmxs;

    @Column(name = "MC", length = 50)
    public String getMc() {
        return mc;
    }

    public YyjkEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }

    @Column(name = "MS", nullable = true, length = 250)
    public String getMs() {
        return ms;
    }

    public YyjkEntity setMs(String ms) {
        this.ms = ms;
        return this;
    }

    // No column name is given, so the name comes from the property through the naming strategy;
    // the column is declared non-nullable, so the schema rejects a null keyword.
    @Column(nullable = false, length = 50)
    public String getGjz() {
        return gjz;
    }

    public YyjkEntity setGjz(String gjz) {
        this.gjz = gjz;
        return this;
    }

    @Column(name = "CJR_ID", length = 50)
    public String getCjrId() {
        return cjrId;
    }

    public YyjkEntity setCjrId(String cjrId) {
        this.cjrId = cjrId;
        return this;
    }

    @Column(name = "SFYZ")
    public boolean isSftz() {
        return sftz;
    }

    public YyjkEntity setSftz(boolean sftz) {
        this.sftz = sftz;
        return this;
    }

    @Column(name = "QQDZ")
    public String getQqdz() {
        return qqdz;
    }

    // Unlike the setters above, this one and the two below return void, so they cannot be chained.
    public void setQqdz(String qqdz) {
        this.qqdz = qqdz;
    }

    @Column(name = "QQZ")
    public String getQqz() {
        return qqz;
    }

    public void setQqz(String qqz) {
        this.qqz = qqz;
    }

    @Column(name = "XYZ")
    public String getXyz() {
        return xyz;
    }

    public void setXyz(String xyz) {
        this.xyz = xyz;
    }


    // Only DETACH cascades here, so the referenced FlxxEntity must already be persistent when this
    // entity is saved; being lazy, it loads on first access and needs an open session at that
    // point.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FLXX_ID")
    @Cascade(CascadeType.DETACH)
    public FlxxEntity getFlxx() {
        return flxx;
    }

    public YyjkEntity setFlxx(FlxxEntity flxx) {
        this.flxx = flxx;
        return this;
    }

    // Same rules as flxx: lazy, must already be persistent, and only detach cascades.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "YYXX_ID")
    @Cascade(CascadeType.DETACH)
    public YyxxEntity getYyxx() {
        return yyxx;
    }

    public YyjkEntity setYyxx(YyxxEntity yyxx) {
        this.yyxx = yyxx;
        return this;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "QYDM_ID")
    @Cascade(CascadeType.DETACH)
    public QydmEntity getQydm() {
        return qydm;
    }

    public YyjkEntity setQydm(QydmEntity qydm) {
        this.qydm = qydm;
        return this;
    }

    // Loaded together with every YyjkEntity through the JKT_ID key in HLW_YYJK, and saved, merged
    // and deleted together with it, so deleting this row also deletes its JktEntity.
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "JKT_ID")
    @Cascade(CascadeType.ALL)
    public JktEntity getJkt() {
        return jkt;
    }

    public YyjkEntity setJkt(JktEntity jkt) {
        this.jkt = jkt;
        return this;
    }

    // The YYJK_ID key lives in HLW_YYJK_QQT, and YyjkQqtEntity.yyjk points back from the child
    // side. Children are saved and deleted with this entity, but orphan removal is not set, so an
    // element dropped from the list keeps its row.
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "YYJK_ID")
    @org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.ALL)
    public List<YyjkQqtEntity> getYyjkQqts() {
        return yyjkQqts;
    }

    public YyjkEntity setYyjkQqts(List<YyjkQqtEntity> yyjkQqts) {
        this.yyjkQqts = yyjkQqts;
        return this;
    }

    // Same mapping as yyjkQqts, with the YYJK_ID key in HLW_YYJK_XYT.
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "YYJK_ID")
    @org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.ALL)
    public List<YyjkXytEntity> getYyjkXyts() {
        return yyjkXyts;
    }

    public YyjkEntity setYyjkXyts(List<YyjkXytEntity> yyjkXyts) {
        this.yyjkXyts = yyjkXyts;
        return this;
    }

    // The join table is owned by MxjkEntity.yyjks, so changes made only to this list are not
    // stored. Removal is not cascaded, so deleting an interface keeps the linked MxjkEntity rows.
    // JsonIgnore keeps the cycle out of JSON output.
    @JsonIgnore
    @ManyToMany(mappedBy = "yyjks", fetch = FetchType.LAZY, cascade = {javax.persistence.CascadeType.PERSIST,
            javax.persistence.CascadeType.MERGE, javax.persistence.CascadeType.REFRESH,
            javax.persistence.CascadeType.DETACH})
    public List<MxjkEntity> getJkmxs() {
        return jkmxs;
    }

    public YyjkEntity setJkmxs(List<MxjkEntity> jkmxs) {
        this.jkmxs = jkmxs;
        return this;
    }

}
