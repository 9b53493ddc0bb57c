/*
 * Maps HLW_XMXX rows to an entity with the string columns mc, ms, tpdz and cjrId, a Date stored in
 * CJSJ, and a lazily loaded list of FlxxEntity rows. That list is mapped by the xmxx property on
 * FlxxEntity, which holds the foreign key. Saves and updates of this entity cascade to the list.
 * It writes its own toString instead of using the Lombok annotation the token entities use.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.Cascade;

@Entity
@Table(name = "HLW_XMXX", indexes = @Index(name = "HLW_XMXX_ID_IDX", columnList = "ID", unique = true))
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class XmxxEntity extends BaseEntity {
    private static final long serialVersionUID = -9031604109774432690L;
    private String mc;
    /**
     * 描述
     */
    private String ms;
    /**
     * 图片地址
     */
    private String tpdz;
    private Date cjsj;
    private String cjrId;

    private List<FlxxEntity> flxxs;

    @Column(name = "CJSJ", length = 50)
    public Date getCjsj() {
        return cjsj;
    }

    /**
     * Returns void while the other setters return this, so setCjsj cannot sit inside a setter
     * chain.
     */
    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    @Column(name = "MC", length = 250)
    public String getMc() {
        return mc;
    }

    public XmxxEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }

    @Column(name = "MS", length = 250)
    public String getMs() {
        return ms;
    }

    public XmxxEntity setMs(String ms) {
        this.ms = ms;
        return this;
    }

    @Column(name = "TPDZ", length = 50)
    public String getTpdz() {
        return tpdz;
    }

    public XmxxEntity setTpdz(String tpdz) {
        this.tpdz = tpdz;
        return this;
    }

    @Column(name = "CJR_ID", length = 50)
    public String getCjrId() {
        return cjrId;
    }

    public XmxxEntity setCjrId(String cjrId) {
        this.cjrId = cjrId;
        return this;
    }

    /**
     * With LAZY, the list is fetched only on first access, which needs an open Hibernate session.
     * SAVE_UPDATE cascades saveOrUpdate to each listed child, but deletes are not cascaded, so
     * removing this row leaves its children in place.
     */
    @OneToMany(mappedBy = "xmxx", fetch = FetchType.LAZY)
    @Cascade(value = org.hibernate.annotations.CascadeType.SAVE_UPDATE)
    public List<FlxxEntity> getFlxxs() {
        return flxxs;
    }

    public XmxxEntity setFlxxs(List<FlxxEntity> flxxs) {
        this.flxxs = flxxs;
        return this;
    }

    @Override
    public String toString() {
        // flxxs is not printed, so calling toString never touches the lazy child list and cannot
        // trigger its load.
        return "XmxxEntity{" +
                "mc='" + mc + '\'' +
                ", ms='" + ms + '\'' +
                ", tpdz='" + tpdz + '\'' +
                ", cjsj=" + cjsj +
                ", cjrId='" + cjrId + '\'' +
                '}';
    }
}
