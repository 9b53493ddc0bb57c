/*
 * JPA entity for the HLW_FLXX table, with its column mappings on the getters. Setters return this,
 * so calls can be chained. Nodes form a tree through parentId within a project (xmxx), and px
 * orders siblings. Each node holds the YyjkEntity rows that point back to it through their flxx
 * property.
 */
package cn.syvatec.estateplat.core.entity;

import cn.syvatec.estateplat.core.model.core.superclass.BaseEntity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * 功能：用于操作"交易流程"信息的类
 */
@Entity
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "HLW_FLXX", indexes = @Index(name = "HLW_FLXX_ID_IDX", columnList = "ID", unique = true))
public class FlxxEntity  extends BaseEntity {
    private static final long serialVersionUID = -3718576399367528295L;

    /**
     * Id of the parent node; FlxxRepo looks up children by this value.
     */
    private String parentId;

    private String mc;

    private String bz;

    /**
     * Sibling sort key. It is a primitive int, so an unset value is saved as 0.
     */
    private int px;

    /**
     * Loaded eagerly together with this node. PERSIST and SAVE_UPDATE cascade to the children, so
     * saving this node also saves new or changed ones. YyjkEntity.flxx owns the link, so a child's
     * foreign key is written only when that child's flxx is set.
     */
    private List<YyjkEntity> yyjkEntities;

    private XmxxEntity xmxx;


    /**
     * @return the mc
     */
    @Column(name = "MC", length = 50)
    public String getMc() {
        return mc;
    }

    /**
     * @param mc the mc to set
     */
    public FlxxEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }

    /**
     * @return the bz
     */
    @Column(name = "BZ", length = 250)
    public String getBz() {
        return bz;
    }

    /**
     * @param bz the bz to set
     */
    public FlxxEntity setBz(String bz) {
        this.bz = bz;
        return this;
    }

    /**
     * @return the parentId
     */
    @Column(name = "PARENT_ID", length = 50)
    public String getParentId() {
        return parentId;
    }

    /**
     * @param parentId the parentId to set
     */
    public FlxxEntity setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    /**
     * @return the px
     */
    @Column(name = "PX")
    public int getPx() {
        return px;
    }

    /**
     * @param px the px to set
     */
    public FlxxEntity setPx(int px) {
        this.px = px;
        return this;
    }

    /**
     * @return the yyjkEntities
     */
    @OneToMany(mappedBy = "flxx", fetch = FetchType.EAGER)
    @Cascade({CascadeType.PERSIST, CascadeType.SAVE_UPDATE})
    public List<YyjkEntity> getYyjkEntities() {
        return yyjkEntities;
    }

    /**
     * @param yyjkEntities the yyjkEntities to set
     */
    public FlxxEntity setYyjkEntities(List<YyjkEntity> yyjkEntities) {
        this.yyjkEntities = yyjkEntities;
        return this;
    }

    /**
     * Left out of JSON and loaded lazily from XMXX_ID. Only DETACH cascades, so saving this node
     * does not save its project.
     */
    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "XMXX_ID", referencedColumnName = "ID")
    @Cascade(CascadeType.DETACH)
    public XmxxEntity getXmxx() {
        return xmxx;
    }

    public FlxxEntity setXmxx(XmxxEntity xmxx) {
        this.xmxx = xmxx;
        return this;
    }
}
