/*
 * Maps one row of HLW_YYJK_XYT to a JPA entity that belongs to a YyjkEntity through yyjk and
 * appears in that entity's yyjkXyts list. It holds string attributes and one boolean flag, and
 * every setter returns this so calls chain.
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
 * toString includes yyjk; YyjkEntity leaves yyjkXyts out of its own toString, which keeps printing
 * from looping.
 */
@Entity
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
@Table(name = "HLW_YYJK_XYT", indexes = {@Index(name = "HLW_YYJK_XYT_ID_IDX", columnList = "ID", unique = true)})
public class YyjkXytEntity extends BaseEntity {
    private static final long serialVersionUID = -898587529659023217L;
    //名称
    private String mc;
    // 别称
    private String bc;
    // 描述
    private String ms;
    private String jlx;
    // The field is primitive, so it starts at false and a NULL in KWK cannot be loaded into it.
    private boolean kwk;
    // 所属应用接口
    private YyjkEntity yyjk;

    @Column(name = "MC", length = 50)
    public String getMc() {
        return mc;
    }

    public YyjkXytEntity setMc(String mc) {
        this.mc = mc;
        return this;
    }

    @Column(name = "BC", length = 50)
    public String getBc() {
        return bc;
    }

    public YyjkXytEntity setBc(String bc) {
        this.bc = bc;
        return this;
    }

    @Column(name = "JLX", length = 50)
    public String getJlx() {
        return jlx;
    }

    public YyjkXytEntity setJlx(String jlx) {
        this.jlx = jlx;
        return this;
    }

    @Column(name = "KWK")
    public boolean isKwk() {
        return kwk;
    }

    public YyjkXytEntity setKwk(boolean kwk) {
        this.kwk = kwk;
        return this;
    }

    @Column(name = "MS", length = 250)
    public String getMs() {
        return ms;
    }

    public YyjkXytEntity setMs(String ms) {
        this.ms=ms;
        return this;
    }

    // Same rules as YyjkQqtEntity.yyjk: it is fetched eagerly by default, saving this row also
    // saves a new or changed parent, deletes do not cascade, and the join column name comes from
    // the property name.
    @ManyToOne(targetEntity = YyjkEntity.class)
    @Cascade( {org.hibernate.annotations.CascadeType.PERSIST, org.hibernate.annotations.CascadeType.SAVE_UPDATE})
    public YyjkEntity getYyjk() {
        return yyjk;
    }

    public YyjkXytEntity setYyjk(YyjkEntity yyjk) {
        this.yyjk = yyjk;
        return this;
    }
}
