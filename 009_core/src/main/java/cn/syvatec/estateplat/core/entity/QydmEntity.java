/*
 * Maps one row of HLW_QYDM with five string columns, DM, MC, JB, SSDM and CJR_ID, each given an
 * explicit name and length. MxjkEntity refers to it through QYDM_ID and only cascades detach, so a
 * row must be saved here first. Setters return the entity for chaining.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Only the ID index is declared unique; nothing in this mapping stops two rows from sharing a DM
 * value.
 */
@Entity
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Builder
@Table(name = "HLW_QYDM", indexes = @Index(columnList = "ID", name = "HLW_QYDM_ID_IDX", unique = true))
public class QydmEntity extends BaseEntity{

    private static final long serialVersionUID = -3519340128640556107L;
    private String dm;
    private String mc;
    private String jb;
    private String ssdm;
    private String cjrId;

    @Column(name="DM" ,length = 50)
    public String getDm() {
        return dm;
    }

    public QydmEntity setDm(String dm) {
        this.dm = dm;
        return this;
    }

    /**
     * MC allows 250 characters while every other text column here allows 50, so only the name can
     * hold longer values.
     */
    @Column(name="MC" ,length = 250)
    public String getMc() {
        return mc;
    }

    public QydmEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }
    @Column(name="JB" ,length = 50)
    public String getJb() {
        return jb;
    }

    public QydmEntity setJb(String jb) {
        this.jb = jb;
        return this;
    }
    @Column(name="SSDM" ,length = 50)
    public String getSsdm() {
        return ssdm;
    }

    public QydmEntity setSsdm(String ssdm) {
        this.ssdm = ssdm;
        return this;
    }
    @Column(name="CJR_ID" ,length = 50)
    public String getCjrId() {
        return cjrId;
    }

    public QydmEntity setCjrId(String cjrId) {
        this.cjrId = cjrId;
        return this;
    }

}
