/*
 * Maps one row of table HLW_MXJK along with its links. It has eager many-to-one references to an
 * XmxxEntity and a QydmEntity, an owned JktEntity, and two lazy child lists of MxjkQqtEntity and
 * MxjkXytEntity keyed by MXJK_ID. It also has a many-to-many list of YyjkEntity rows held through
 * HLW_REF_MXJK_YYJK. Mapping annotations sit on the getters, and setters return the entity.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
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
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * The ID index is unique. Lombok's toString prints every property, child lists included, so
 * printing a loaded entity also reads those lazy collections.
 */
@Entity
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Builder
@Table(name = "HLW_MXJK",
        indexes = @Index(columnList = "ID", name = "HLW_MXJK_ID_IDX", unique = true)
)
public class MxjkEntity extends BaseEntity {

    private static final long serialVersionUID = -3718576399367528296L;
    private String mc;//名称
    private String ms;//描述
    private String fwdm;//方案方法唯一代码
    private String mxjsf;//模型接受-传参
    private String gjz; //关联字
    private String cjrId;

    @JoinColumn(name = "xmxx_id", referencedColumnName = "id", foreignKey = @ForeignKey(name = "none", value = ConstraintMode.NO_CONSTRAINT))
    private XmxxEntity xmxx;
    private QydmEntity qydm;
    private JktEntity jkt;
    private List<MxjkQqtEntity> mxjkQqts;
    private List<MxjkXytEntity> mxjkXyts;
    private List<YyjkEntity> yyjks;


    @Column(length = 50)
    public String getMc() {
        return mc;
    }

    /**
     * Returning this lets calls chain: new MxjkEntity().setMc("a").setMs("b") yields one entity
     * with both values set.
     */
    public MxjkEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }


    @Column(length = 250)
    public String getMs() {
        return ms;
    }

    public MxjkEntity setMs(String ms) {
        this.ms = ms;
        return this;
    }


    @Column(length = 50)
    public String getFwdm() {
        return fwdm;
    }

    public MxjkEntity setFwdm(String fwdm) {
        this.fwdm = fwdm;
        return this;
    }

    /**
     * The parameter text is stored as a large object. Its lazy fetch takes effect only when
     * Hibernate bytecode enhancement is on; otherwise it loads with the row.
     */
    @Lob
    @Basic( fetch = FetchType.LAZY )// 使用懒加载
    @Column
    public String getMxjsf() {
        return mxjsf;
    }

    public MxjkEntity setMxjsf(String mxjsf) {
        this.mxjsf = mxjsf;
        return this;
    }

    @Column(length = 50)
    public String getGjz() {
        return gjz;
    }

    public MxjkEntity setGjz(String gjz) {
        this.gjz = gjz;
        return this;
    }

    @Column(length = 50)
    public String getCjrId() {
        return cjrId;
    }

    public MxjkEntity setCjrId(String cjrId) {
        this.cjrId = cjrId;
        return this;
    }

    /**
     * Only detach cascades here, so the XmxxEntity must already be persisted when this entity is
     * saved. It is read together with this row.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "XM_ID")
    @Cascade(CascadeType.DETACH)
    public XmxxEntity getXmxx() {
        return xmxx;
    }

    public MxjkEntity setXmxx(XmxxEntity xm) {
        this.xmxx = xm;
        return this;
    }


    /**
     * As with the project link, the QydmEntity loads eagerly and must be saved on its own before
     * it is referenced here.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "QYDM_ID")
    @Cascade(CascadeType.DETACH)
    public QydmEntity getQydm() {
        return qydm;
    }

    public MxjkEntity setQydm(QydmEntity qydm) {
        this.qydm = qydm;
        return this;
    }


    /**
     * Full cascade means saving, merging or deleting this entity does the same to its JktEntity,
     * whose key sits in JKT_ID.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "JKT_ID")
    @Cascade(CascadeType.ALL)
    public JktEntity getJkt() {
        return jkt;
    }

    public MxjkEntity setJkt(JktEntity jkt) {
        this.jkt = jkt;
        return this;
    }

    /**
     * Child rows hold the foreign key MXJK_ID and load by a separate select on first access.
     * Jackson skips this getter, so serializing outside a session leaves the collection untouched.
     * Children are saved and deleted with the parent.
     */
    @JsonIgnore
    @Fetch(FetchMode.SELECT)
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "MXJK_ID")
    @Cascade(CascadeType.ALL)
    public List<MxjkQqtEntity> getMxjkQqts() {
        return mxjkQqts;
    }

    public MxjkEntity setMxjkQqts(List<MxjkQqtEntity> mxjkQqts) {
        this.mxjkQqts = mxjkQqts;
        return this;
    }

    @JsonIgnore
    @Fetch(FetchMode.SELECT)
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "MXJK_ID")
    @Cascade(CascadeType.ALL)
    public List<MxjkXytEntity> getMxjkXyts() {
        return mxjkXyts;
    }

    public MxjkEntity setMxjkXyts(List<MxjkXytEntity> mxjkXyts) {
        this.mxjkXyts = mxjkXyts;
        return this;
    }
    /**
     * Links live in HLW_REF_MXJK_YYJK as MXJK_ID and YYJK_ID pairs, loaded eagerly by their own
     * select. Only persist and save-update cascade, so deleting this entity does not delete
     * YyjkEntity rows.
     */
    @JsonIgnore
    @Fetch(value = FetchMode.SELECT)
    @ManyToMany(fetch = FetchType.EAGER)
    @Cascade({CascadeType.PERSIST, CascadeType.SAVE_UPDATE})
    @JoinTable(name = "HLW_REF_MXJK_YYJK", joinColumns = {@JoinColumn(name = "MXJK_ID", referencedColumnName = "ID")}, inverseJoinColumns = {@JoinColumn(name = "YYJK_ID", referencedColumnName = "ID")})
    public List<YyjkEntity> getYyjks() {
        return yyjks;
    }

    public MxjkEntity setYyjks(List<YyjkEntity> jkxxlist) {
        this.yyjks = jkxxlist;
        return this;
    }

}
