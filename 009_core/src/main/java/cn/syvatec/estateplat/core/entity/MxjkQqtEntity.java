/*
 * Maps one row of HLW_MXJK_QQT: a name, a variable, a note and a storage address that belong to
 * one MxjkEntity. Setters return the entity so that updates can be chained.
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
import org.hibernate.annotations.CascadeType;

/**
 * toString leaves out mxjk, so printing a child does not recurse through the parent, whose own
 * toString prints its child lists.
 */
@Entity
@AllArgsConstructor
@NoArgsConstructor
@ToString(exclude = "mxjk")
@Builder
@Table(name = "HLW_MXJK_QQT", indexes = @Index(columnList = "ID", name = "HLW_MXJK_QQT_ID_IDX", unique = true))
public class MxjkQqtEntity extends BaseEntity {

    private static final long serialVersionUID = -3718575399367528296L;
    private String mc;//名称
    private String bc;//变量
    private String ms;//备注
    private String ccdz;//存储地址
    private MxjkEntity mxjk;//模型

    @Column(length = 50, name = "MC")
    public String getMc() {
        return mc;
    }

    public MxjkQqtEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }


    @Column(length = 50, name = "BC")
    public String getBc() {
        return bc;
    }

    public MxjkQqtEntity setBc(String bc) {
        this.bc = bc;
        return this;
    }

    @Column(length = 250, name = "MS")
    public String getMs() {
        return ms;
    }

    public MxjkQqtEntity setMs(String bz) {
        this.ms = bz;
        return this;
    }

    /**
     * The ccdz property is stored in column CZDZ with room for up to 250 characters.
     */
    @Column(length = 250, name = "CZDZ")
    public String getCcdz() {
        return ccdz;
    }

    public MxjkQqtEntity setCcdz(String ccdz) {
        this.ccdz = ccdz;
        return this;
    }

    /**
     * No join column is named here, so Hibernate derives one from the property name. Saving a
     * child also persists or updates its MxjkEntity, while deleting a child leaves the parent in
     * place.
     */
    @ManyToOne (targetEntity = MxjkEntity.class)
    @Cascade ({CascadeType.PERSIST, CascadeType.SAVE_UPDATE})
    public MxjkEntity getMxjk() {
        return mxjk;
    }

    public MxjkQqtEntity setMxjk(MxjkEntity mxjk) {
        this.mxjk = mxjk;
        return this;
    }

}
