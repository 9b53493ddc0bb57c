/*
 * Holds a record keyed by sfxxid whose WctJyJfxx entries sit in a transient list. Apart from
 * Doubles hj and hsje, Dates createTime, sfsj and sfztczsj, and that list, every member is a
 * String. Lombok @Data includes jfxxList in equals, hashCode and toString, since @Transient
 * affects only persistence.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class WctJyDjxx implements Serializable {

    /**
     * Nothing here computes hj from the entries in jfxxList; it holds only what a caller or mapper
     * sets, and may be null.
     */
    private Double hj;
    private String qlrmc;
    private String qlrlb;
    @javax.persistence.Id // the key by which it is saved (entityMapper.saveOrUpdate by sfxxid)
    private String sfxxid;
    private String jkfs;
    @javax.persistence.Transient // its fee entries, no column of wct_jy_djxx
    private List<WctJyJfxx> jfxxList;
    /**
     * jfzt also exists on each WctJyJfxx in jfxxList; the values are stored separately and nothing
     * here keeps them in step.
     */
    private String jfzt;
    private String ywh;
    private String sfssxxid;
    private String slbh;
    private String qlrlbmc;
    private String jkfsmc;
    private Date createTime;
    private String sfjzjf;
    private String sqid;
    private String jfsewmurl;
    private String czjkm;
    private String pjdz;
    private String ywxtslbh;
    private String qlrmcTm;
    private String ywrmc;
    private String ywrmcTm;
    private String sqlxmc;
    private String zl;
    private String kpr;
    private String kpdbm;
    private String pjzlbm;
    private String jedwmc;

    private String zsdwdm;

    private String zsdwmc;

    private String sffbcz;
    private String jfsbm;

    private String jfrxm;

    private Date sfsj;
    private String jedw;
    private String bz;
    private String sfdcsr;
    private String sfdfsr;
    /**
     * Named like WctJyJfxx.hsje but set separately, not summed from the entries here.
     */
    private Double hsje;
    private String sfdwmc;
    private String sfrxm;
    private String sfrzh;
    private String sfrkhyh;
    private String sfdwdm;
    private String sfztmc;
    private String sfztczrxm;
    private Date sfztczsj;
    private String fph;
    private String cztxmbh;
    private String fff;
    private String sfrkhyhwddm;
    private String kpfs;
    private String kpfsmc;
}
