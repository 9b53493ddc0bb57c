/*
 * Maps one row of table gx_yy_ldxx to a Serializable bean keyed by sqid, with Lombok generating
 * accessors, toString, equals and hashCode; every column is a String except two Date fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With no arguments, equals and hashCode compare every field, so two objects sharing sqid are
 * still unequal if any other column differs.
 */
@EqualsAndHashCode
@ToString
@Table(name = "gx_yy_ldxx")
@Data
public class GxYyLdxxDO implements Serializable {
    /**
     * 用于序列化
     */
    private static final long serialVersionUID = 6763542360449051163L;

    /**
     * 申请标识
     */
    @Id
    private String sqid;

    /**
     * 受理编号
     */
    private String slbh;

    /**
     * 产权证号
     */
    private String cqzh;

    private String lz;

    private Date ldsyksqx;

    private Date ldsyjsqx;

    private String ldsyqxsfyj;

    private String zysz;

    private String sllbmc;

    private String sllbdm;

    private String sqdj;

    private String xdm;

    private String qy;

    private String zs;

    private String lb;

    private String xb;

    /**
     * 权利类型
     */
    private String qllx;

    private String zlnd;

    private String fj;

    /**
     * 面积
     */
    private String mj;

    /**
     * 项目id
     */
    private String xmid;

    private String fbfmc;

    private String sllmsyr;

    private String sllmsyqr;

    /**
     * Held as a String, like mj, so any arithmetic on it must parse it first.
     */
    private String dzwmj;
}
