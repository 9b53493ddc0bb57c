/*
 * Maps one row of HLW_MXJK_XYT: a name, a variable and a note belonging to one MxjkEntity, plus a
 * string in JLX and a flag in KWK. It follows the same mapping pattern as MxjkQqtEntity, with
 * these two columns in place of the storage address.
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
 * mxjk is excluded from toString so that printing a child does not loop back through the parent,
 * whose toString prints this list again.
 */
@Entity
@AllArgsConstructor
@NoArgsConstructor
@ToString(exclude = "mxjk")
@Builder
@Table(name = "HLW_MXJK_XYT", indexes = @Index(columnList = "ID", name = "HLW_MXJK_XYT_ID_IDX", unique = true))
public class MxjkXytEntity extends BaseEntity {
    private static final long serialVersionUID = -898587529659033217L;
    private String mc;//名称
    private String bc;//变量
    private String ms;//备注
    private String jlx;
    /**
     * As a primitive, the flag starts false on a new or built entity and can never hold null.
     */
    private boolean kwk;
    private MxjkEntity mxjk;//模型


    @Column(length = 50, name = "MC")
    public String getMc() {
        return mc;
    }

    public MxjkXytEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }

    @Column(length = 50, name = "BC")
    public String getBc() {
        return bc;
    }

    public MxjkXytEntity setBc(String bc) {
        this.bc = bc;
        return this;
    }

    @Column(length = 250, name = "MS")
    public String getMs() {
        return ms;
    }

    public MxjkXytEntity setMs(String ms) {
        this.ms = ms;
        return this;
    }

    @Column(length = 50, name = "JLX")
    public String getJlx() {
        return jlx;
    }

    public MxjkXytEntity setJlx(String jlx) {
        this.jlx = jlx;
        return this;
    }

    @Column(name = "KWK")
    public boolean isKwk() {
        return kwk;
    }

    public MxjkXytEntity setKwk(boolean kwk) {
        this.kwk = kwk;
        return this;
    }

    /**
     * Saving this child cascades persist and save-update to its MxjkEntity. Deleting it does not
     * cascade, so the parent row stays.
     */
    @ManyToOne (targetEntity = MxjkEntity.class)
    @Cascade ({CascadeType.PERSIST, CascadeType.SAVE_UPDATE})
    public MxjkEntity getMxjk() {
        return mxjk;
    }

    public MxjkXytEntity setMxjk(MxjkEntity mxjk) {
        this.mxjk = mxjk;
        return this;
    }

}
