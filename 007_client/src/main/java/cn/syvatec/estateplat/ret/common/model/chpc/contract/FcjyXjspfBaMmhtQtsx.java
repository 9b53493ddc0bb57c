/*
 * Holds one row of the fcjy_xjspf_ba_mmht_qtsx table as a plain bean extending FcjyXjspfBaParent;
 * any state beyond the fields here comes from that parent. Each private field is reached through a
 * getter and setter that store and return the value unchanged, with no validation, defaults or
 * links between fields. Most fields are String, several are Integer, and cmrqdsj and msrqdsj are
 * java.util.Date. The class declares no toString, equals or hashCode of its own, and no
 * serialVersionUID, so Java derives the serialization identifier from the class shape and any
 * field change breaks reading older serialized copies.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's FcjyXjspfMmhtQtsx, row of fcjy_xjspf_ba_mmht_qtsx.
 */
@Table(name = "fcjy_xjspf_ba_mmht_qtsx")
public class FcjyXjspfBaMmhtQtsx extends FcjyXjspfBaParent implements Serializable {
    /**
     * sxid and htid hold whatever the caller sets. The class generates no identifier and checks
     * nothing about either value, so null or duplicate values are kept as given.
     */
    private String sxid;

    private String htid;

    /**
     * yzgybw and yzgybwsyxz are separate fields, and setting one never changes the other.
     */
    private String yzgybw;

    private String ckyd;

    private String hsyd;

    private String qtyd;

    /**
     * sycn6, sycn7 and sycn8 are three independent String fields. The accessors for sycn8 sit at
     * the very end of the class rather than next to the others, which has no effect on behaviour.
     */
    private String sycn6;

    private String sycn7;
    private String sycn8;

    private String sdfs;

    /**
     * bgtzqx is an Integer, so null stays distinct from 0. Unboxing a null value into an int
     * throws NullPointerException.
     */
    private Integer bgtzqx;

    private String zyjjfs;

    private String zcwyhmc;

    /**
     * fjys, fjfs, cmrfs and msrfs are Integer fields with no range check. Zero and negative values
     * are stored as given, and nothing relates the four to each other.
     */
    private Integer fjys;

    private Integer fjfs;

    private Integer cmrfs;

    private Integer msrfs;

    /**
     * qtfmc shares its prefix with the Integer qtffs, as qtfmc1 does with qtffs1. The two sets are
     * stored separately, and nothing keeps a name and its number consistent.
     */
    private String qtfmc;

    private Integer qtffs;

    /**
     * cmrqdsj is a mutable java.util.Date held by reference. The setter keeps the caller's object
     * and the getter hands the same one back, so calling setTime on either side changes the value
     * inside this entity.
     */
    private Date cmrqdsj;

    private String cmrqddd;

    /**
     * msrqdsj follows the same reference rule as cmrqdsj. Copy it with new Date(d.getTime()) when
     * the caller needs a value that later changes cannot reach.
     */
    private Date msrqdsj;

    private String msrqddd;

    /**
     * From here the fields come in pairs that share a prefix and end in cl and ydnr, such as wqcl
     * and wqydnr. Each member is an independent String, so setting one never fills or clears its
     * partner.
     */
    private String wqcl;

    private String wqydnr;

    private String qjsnqcl;

    private String qjsnqydnr;

    private String qjsdpcl;

    private String qjsdpydnr;

    private String qjssndmcl;

    private String qjssndmydnr;

    private String cfdmcl;

    private String cfdmydnr;

    private String cfqmcl;

    private String cfqmydnr;

    private String cfdpcl;

    private String cfdpydnr;

    /**
     * cfcjydnr has no matching cl field, unlike the other cf-prefixed fields, so it is read and
     * written on its own.
     */
    private String cfcjydnr;

    private String wsjdmcl;

    private String wsjdmydnr;

    private String wsjqmcl;

    private String wsjqmydnr;

    private String wsjdpcl;

    private String wsjdpydnr;

    /**
     * wsqjydnr likewise stands alone without a cl partner.
     */
    private String wsqjydnr;

    private String ytcl;

    private String ytydnr;

    /**
     * dtpp and dtxh are free String fields with no length or format rule in this class.
     */
    private String dtpp;

    private String dtxh;

    private String gdydnr;

    private String chydnr;

    private String qtydnr1;

    private String qtydnr2;

    /**
     * The fields ending in bxqx are String values, not numbers, so any text is accepted and
     * arithmetic on them needs the caller to parse first. Integer.parseInt throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String djztbxqx;

    private String djztyd;

    private String fsbxqx;

    private String fsyd;

    private String grglbxqx;

    private String grglyd;

    private String gxgdbxqx;

    private String gxgdyd;

    private String zxgcbxqx;

    private String zxgcyd;

    /**
     * bxxm1, bxxm2 and bxxm3 are three separate slots. The class keeps no list or count of how
     * many are filled.
     */
    private String bxxm1;

    private String bxxm2;

    private String bxxm3;

    private String bxqtyd;

    private String qtfmc1;

    private Integer qtffs1;

    /**
     * fsgcfsl is stored as text, so no numeric check happens when it is set.
     */
    private String fsgcfsl;

    private String wmsyqyd;

    private String wqmsyqyd;

    private String lymmqyd;

    private String xqmmqyd;

    /**
     * qtydnr5 and qtydnr6 are separate from qtydnr1 and qtydnr2, and none of the four is derived
     * from another.
     */
    private String qtydnr5;

    private String qtydnr6;

    private String spfsyyt;

    private String yzgybwsyxz;

    private String djbajgmc;

    /**
     * ygdjfs, ygdjjk and ygdjqx are plain String fields, and any code value they hold is accepted
     * without checking against a fixed set.
     */
    private String ygdjfs;

    private String ygdjjk;

    private String ygdjqx;

    /**
     * sfcd is a String flag, so compare it with the literal first, as in
     * literal.equals(getSfcd()), to get false rather than a NullPointerException when it is unset.
     */
    private String sfcd;

    /**
     * Like the other bxqx fields, dtbxqx is text with no format rule.
     */
    private  String dtbxqx;

    /**
     * @return sxid
     */
    public String getSxid () {
        // The Javadoc on these accessors only names the field. Each getter returns the stored
        // reference and each setter overwrites it with no checks, so null means the field was
        // never set.
        return sxid;
    }

    /**
     * @param sxid
     */
    public void setSxid ( String sxid ) {
        this.sxid = sxid;
    }

    /**
     * @return htid
     */
    public String getHtid () {
        return htid;
    }

    /**
     * @param htid
     */
    public void setHtid ( String htid ) {
        this.htid = htid;
    }

    /**
     * @return yzgybw
     */
    public String getYzgybw () {
        return yzgybw;
    }

    /**
     * @param yzgybw
     */
    public void setYzgybw ( String yzgybw ) {
        this.yzgybw = yzgybw;
    }

    /**
     * @return ckyd
     */
    public String getCkyd () {
        return ckyd;
    }

    /**
     * @param ckyd
     */
    public void setCkyd ( String ckyd ) {
        this.ckyd = ckyd;
    }

    /**
     * @return hsyd
     */
    public String getHsyd () {
        return hsyd;
    }

    /**
     * @param hsyd
     */
    public void setHsyd ( String hsyd ) {
        this.hsyd = hsyd;
    }

    /**
     * @return qtyd
     */
    public String getQtyd () {
        return qtyd;
    }

    /**
     * @param qtyd
     */
    public void setQtyd ( String qtyd ) {
        this.qtyd = qtyd;
    }

    /**
     * @return sycn6
     */
    public String getSycn6 () {
        // Returns null until setSycn6 is called, because the class assigns no default, not even an
        // empty string.
        return sycn6;
    }

    /**
     * @param sycn6
     */
    public void setSycn6 ( String sycn6 ) {
        this.sycn6 = sycn6;
    }

    /**
     * @return sycn7
     */
    public String getSycn7 () {
        return sycn7;
    }

    /**
     * @param sycn7
     */
    public void setSycn7 ( String sycn7 ) {
        this.sycn7 = sycn7;
    }

    /**
     * @return sdfs
     */
    public String getSdfs () {
        return sdfs;
    }

    /**
     * @param sdfs
     */
    public void setSdfs ( String sdfs ) {
        this.sdfs = sdfs;
    }

    /**
     * @return bgtzqx
     */
    public Integer getBgtzqx () {
        // getBgtzqx may return null, so a caller that needs an int must test for null first.
        return bgtzqx;
    }

    /**
     * @param bgtzqx
     */
    public void setBgtzqx ( Integer bgtzqx ) {
        this.bgtzqx = bgtzqx;
    }

    /**
     * @return zyjjfs
     */
    public String getZyjjfs () {
        return zyjjfs;
    }

    /**
     * @param zyjjfs
     */
    public void setZyjjfs ( String zyjjfs ) {
        this.zyjjfs = zyjjfs;
    }

    /**
     * @return zcwyhmc
     */
    public String getZcwyhmc () {
        return zcwyhmc;
    }

    /**
     * @param zcwyhmc
     */
    public void setZcwyhmc ( String zcwyhmc ) {
        this.zcwyhmc = zcwyhmc;
    }

    /**
     * @return fjys
     */
    public Integer getFjys () {
        // Returned as Integer. For arithmetic such as fjys + fjfs, both values must be non-null,
        // or the unboxing throws NullPointerException.
        return fjys;
    }

    /**
     * @param fjys
     */
    public void setFjys ( Integer fjys ) {
        this.fjys = fjys;
    }

    /**
     * @return fjfs
     */
    public Integer getFjfs () {
        return fjfs;
    }

    /**
     * @param fjfs
     */
    public void setFjfs ( Integer fjfs ) {
        this.fjfs = fjfs;
    }

    /**
     * @return cmrfs
     */
    public Integer getCmrfs () {
        return cmrfs;
    }

    /**
     * @param cmrfs
     */
    public void setCmrfs ( Integer cmrfs ) {
        this.cmrfs = cmrfs;
    }

    /**
     * @return msrfs
     */
    public Integer getMsrfs () {
        return msrfs;
    }

    /**
     * @param msrfs
     */
    public void setMsrfs ( Integer msrfs ) {
        this.msrfs = msrfs;
    }

    /**
     * @return qtfmc
     */
    public String getQtfmc () {
        return qtfmc;
    }

    /**
     * @param qtfmc
     */
    public void setQtfmc ( String qtfmc ) {
        this.qtfmc = qtfmc;
    }

    /**
     * @return qtffs
     */
    public Integer getQtffs () {
        // qtffs is read independently of qtfmc, so a set qtfmc with a null qtffs is a state the
        // class allows.
        return qtffs;
    }

    /**
     * @param qtffs
     */
    public void setQtffs ( Integer qtffs ) {
        this.qtffs = qtffs;
    }

    /**
     * @return cmrqdsj
     */
    public Date getCmrqdsj () {
        return cmrqdsj;
    }

    /**
     * @param cmrqdsj
     */
    public void setCmrqdsj ( Date cmrqdsj ) {
        this.cmrqdsj = cmrqdsj;
    }

    /**
     * @return cmrqddd
     */
    public String getCmrqddd () {
        return cmrqddd;
    }

    /**
     * @param cmrqddd
     */
    public void setCmrqddd ( String cmrqddd ) {
        this.cmrqddd = cmrqddd;
    }

    /**
     * @return msrqdsj
     */
    public Date getMsrqdsj () {
        // Returns null when msrqdsj was never set, and Date methods called on that result then
        // throw NullPointerException.
        return msrqdsj;
    }

    /**
     * @param msrqdsj
     */
    public void setMsrqdsj ( Date msrqdsj ) {
        this.msrqdsj = msrqdsj;
    }

    /**
     * @return msrqddd
     */
    public String getMsrqddd () {
        return msrqddd;
    }

    /**
     * @param msrqddd
     */
    public void setMsrqddd ( String msrqddd ) {
        this.msrqddd = msrqddd;
    }

    /**
     * @return wqcl
     */
    public String getWqcl () {
        // Setters in the cl and ydnr pairs are independent, so updating wqcl alone leaves an older
        // wqydnr in place.
        return wqcl;
    }

    /**
     * @param wqcl
     */
    public void setWqcl ( String wqcl ) {
        this.wqcl = wqcl;
    }

    /**
     * @return wqydnr
     */
    public String getWqydnr () {
        return wqydnr;
    }

    /**
     * @param wqydnr
     */
    public void setWqydnr ( String wqydnr ) {
        this.wqydnr = wqydnr;
    }

    /**
     * @return qjsnqcl
     */
    public String getQjsnqcl () {
        return qjsnqcl;
    }

    /**
     * @param qjsnqcl
     */
    public void setQjsnqcl ( String qjsnqcl ) {
        this.qjsnqcl = qjsnqcl;
    }

    /**
     * @return qjsnqydnr
     */
    public String getQjsnqydnr () {
        return qjsnqydnr;
    }

    /**
     * @param qjsnqydnr
     */
    public void setQjsnqydnr ( String qjsnqydnr ) {
        this.qjsnqydnr = qjsnqydnr;
    }

    /**
     * @return qjsdpcl
     */
    public String getQjsdpcl () {
        return qjsdpcl;
    }

    /**
     * @param qjsdpcl
     */
    public void setQjsdpcl ( String qjsdpcl ) {
        this.qjsdpcl = qjsdpcl;
    }

    /**
     * @return qjsdpydnr
     */
    public String getQjsdpydnr () {
        return qjsdpydnr;
    }

    /**
     * @param qjsdpydnr
     */
    public void setQjsdpydnr ( String qjsdpydnr ) {
        this.qjsdpydnr = qjsdpydnr;
    }

    /**
     * @return qjssndmcl
     */
    public String getQjssndmcl () {
        return qjssndmcl;
    }

    /**
     * @param qjssndmcl
     */
    public void setQjssndmcl ( String qjssndmcl ) {
        this.qjssndmcl = qjssndmcl;
    }

    /**
     * @return qjssndmydnr
     */
    public String getQjssndmydnr () {
        return qjssndmydnr;
    }

    /**
     * @param qjssndmydnr
     */
    public void setQjssndmydnr ( String qjssndmydnr ) {
        this.qjssndmydnr = qjssndmydnr;
    }

    /**
     * @return cfdmcl
     */
    public String getCfdmcl () {
        // The cf-prefixed accessors from here through cfcjydnr each read and write only their own
        // field.
        return cfdmcl;
    }

    /**
     * @param cfdmcl
     */
    public void setCfdmcl ( String cfdmcl ) {
        this.cfdmcl = cfdmcl;
    }

    /**
     * @return cfdmydnr
     */
    public String getCfdmydnr () {
        return cfdmydnr;
    }

    /**
     * @param cfdmydnr
     */
    public void setCfdmydnr ( String cfdmydnr ) {
        this.cfdmydnr = cfdmydnr;
    }

    /**
     * @return cfqmcl
     */
    public String getCfqmcl () {
        return cfqmcl;
    }

    /**
     * @param cfqmcl
     */
    public void setCfqmcl ( String cfqmcl ) {
        this.cfqmcl = cfqmcl;
    }

    /**
     * @return cfqmydnr
     */
    public String getCfqmydnr () {
        return cfqmydnr;
    }

    /**
     * @param cfqmydnr
     */
    public void setCfqmydnr ( String cfqmydnr ) {
        this.cfqmydnr = cfqmydnr;
    }

    /**
     * @return cfdpcl
     */
    public String getCfdpcl () {
        return cfdpcl;
    }

    /**
     * @param cfdpcl
     */
    public void setCfdpcl ( String cfdpcl ) {
        this.cfdpcl = cfdpcl;
    }

    /**
     * @return cfdpydnr
     */
    public String getCfdpydnr () {
        return cfdpydnr;
    }

    /**
     * @param cfdpydnr
     */
    public void setCfdpydnr ( String cfdpydnr ) {
        this.cfdpydnr = cfdpydnr;
    }

    /**
     * @return cfcjydnr
     */
    public String getCfcjydnr () {
        return cfcjydnr;
    }

    /**
     * @param cfcjydnr
     */
    public void setCfcjydnr ( String cfcjydnr ) {
        this.cfcjydnr = cfcjydnr;
    }

    /**
     * @return wsjdmcl
     */
    public String getWsjdmcl () {
        // As in the cf group, the wsj-prefixed pairs keep no link between their cl and ydnr
        // members.
        return wsjdmcl;
    }

    /**
     * @param wsjdmcl
     */
    public void setWsjdmcl ( String wsjdmcl ) {
        this.wsjdmcl = wsjdmcl;
    }

    /**
     * @return wsjdmydnr
     */
    public String getWsjdmydnr () {
        return wsjdmydnr;
    }

    /**
     * @param wsjdmydnr
     */
    public void setWsjdmydnr ( String wsjdmydnr ) {
        this.wsjdmydnr = wsjdmydnr;
    }

    /**
     * @return wsjqmcl
     */
    public String getWsjqmcl () {
        return wsjqmcl;
    }

    /**
     * @param wsjqmcl
     */
    public void setWsjqmcl ( String wsjqmcl ) {
        this.wsjqmcl = wsjqmcl;
    }

    /**
     * @return wsjqmydnr
     */
    public String getWsjqmydnr () {
        return wsjqmydnr;
    }

    /**
     * @param wsjqmydnr
     */
    public void setWsjqmydnr ( String wsjqmydnr ) {
        this.wsjqmydnr = wsjqmydnr;
    }

    /**
     * @return wsjdpcl
     */
    public String getWsjdpcl () {
        return wsjdpcl;
    }

    /**
     * @param wsjdpcl
     */
    public void setWsjdpcl ( String wsjdpcl ) {
        this.wsjdpcl = wsjdpcl;
    }

    /**
     * @return wsjdpydnr
     */
    public String getWsjdpydnr () {
        return wsjdpydnr;
    }

    /**
     * @param wsjdpydnr
     */
    public void setWsjdpydnr ( String wsjdpydnr ) {
        this.wsjdpydnr = wsjdpydnr;
    }

    /**
     * @return wsqjydnr
     */
    public String getWsqjydnr () {
        return wsqjydnr;
    }

    /**
     * @param wsqjydnr
     */
    public void setWsqjydnr ( String wsqjydnr ) {
        this.wsqjydnr = wsqjydnr;
    }

    /**
     * @return ytcl
     */
    public String getYtcl () {
        return ytcl;
    }

    /**
     * @param ytcl
     */
    public void setYtcl ( String ytcl ) {
        this.ytcl = ytcl;
    }

    /**
     * @return ytydnr
     */
    public String getYtydnr () {
        return ytydnr;
    }

    /**
     * @param ytydnr
     */
    public void setYtydnr ( String ytydnr ) {
        this.ytydnr = ytydnr;
    }

    /**
     * @return dtpp
     */
    public String getDtpp () {
        return dtpp;
    }

    /**
     * @param dtpp
     */
    public void setDtpp ( String dtpp ) {
        this.dtpp = dtpp;
    }

    /**
     * @return dtxh
     */
    public String getDtxh () {
        return dtxh;
    }

    /**
     * @param dtxh
     */
    public void setDtxh ( String dtxh ) {
        this.dtxh = dtxh;
    }

    /**
     * @return gdydnr
     */
    public String getGdydnr () {
        return gdydnr;
    }

    /**
     * @param gdydnr
     */
    public void setGdydnr ( String gdydnr ) {
        this.gdydnr = gdydnr;
    }

    /**
     * @return chydnr
     */
    public String getChydnr () {
        return chydnr;
    }

    /**
     * @param chydnr
     */
    public void setChydnr ( String chydnr ) {
        this.chydnr = chydnr;
    }

    /**
     * @return qtydnr1
     */
    public String getQtydnr1 () {
        // qtydnr1 and qtydnr2 are two separate text slots, and filling qtydnr2 does not require
        // qtydnr1.
        return qtydnr1;
    }

    /**
     * @param qtydnr1
     */
    public void setQtydnr1 ( String qtydnr1 ) {
        this.qtydnr1 = qtydnr1;
    }

    /**
     * @return qtydnr2
     */
    public String getQtydnr2 () {
        return qtydnr2;
    }

    /**
     * @param qtydnr2
     */
    public void setQtydnr2 ( String qtydnr2 ) {
        this.qtydnr2 = qtydnr2;
    }

    /**
     * @return djztyd
     */
    public String getDjztyd () {
        // The djztyd, fsyd, grglyd, gxgdyd and zxgcyd accessors come here, apart from the bxqx
        // accessors further down. Method order has no effect on behaviour.
        return djztyd;
    }

    /**
     * @param djztyd
     */
    public void setDjztyd ( String djztyd ) {
        this.djztyd = djztyd;
    }

    /**
     * @return fsyd
     */
    public String getFsyd () {
        return fsyd;
    }

    /**
     * @param fsyd
     */
    public void setFsyd ( String fsyd ) {
        this.fsyd = fsyd;
    }

    /**
     * @return grglyd
     */
    public String getGrglyd () {
        return grglyd;
    }

    /**
     * @param grglyd
     */
    public void setGrglyd ( String grglyd ) {
        this.grglyd = grglyd;
    }

    /**
     * @return gxgdyd
     */
    public String getGxgdyd () {
        return gxgdyd;
    }

    /**
     * @param gxgdyd
     */
    public void setGxgdyd ( String gxgdyd ) {
        this.gxgdyd = gxgdyd;
    }

    /**
     * @return zxgcyd
     */
    public String getZxgcyd () {
        return zxgcyd;
    }

    /**
     * @param zxgcyd
     */
    public void setZxgcyd ( String zxgcyd ) {
        this.zxgcyd = zxgcyd;
    }

    /**
     * @return bxxm1
     */
    public String getBxxm1 () {
        return bxxm1;
    }

    /**
     * @param bxxm1
     */
    public void setBxxm1 ( String bxxm1 ) {
        this.bxxm1 = bxxm1;
    }

    /**
     * @return bxxm2
     */
    public String getBxxm2 () {
        return bxxm2;
    }

    /**
     * @param bxxm2
     */
    public void setBxxm2 ( String bxxm2 ) {
        this.bxxm2 = bxxm2;
    }

    /**
     * @return bxxm3
     */
    public String getBxxm3 () {
        return bxxm3;
    }

    /**
     * @param bxxm3
     */
    public void setBxxm3 ( String bxxm3 ) {
        this.bxxm3 = bxxm3;
    }

    /**
     * @return bxqtyd
     */
    public String getBxqtyd () {
        return bxqtyd;
    }

    /**
     * @param bxqtyd
     */
    public void setBxqtyd ( String bxqtyd ) {
        this.bxqtyd = bxqtyd;
    }

    /**
     * @return qtfmc1
     */
    public String getQtfmc1 () {
        return qtfmc1;
    }

    /**
     * @param qtfmc1
     */
    public void setQtfmc1 ( String qtfmc1 ) {
        this.qtfmc1 = qtfmc1;
    }

    /**
     * @return qtffs1
     */
    public Integer getQtffs1 () {
        // getQtffs1 may return null, as with the other Integer getters.
        return qtffs1;
    }

    /**
     * @param qtffs1
     */
    public void setQtffs1 ( Integer qtffs1 ) {
        this.qtffs1 = qtffs1;
    }

    /**
     * @return djztbxqx
     */
    public String getDjztbxqx () {
        return djztbxqx;
    }

    /**
     * @param djztbxqx
     */
    public void setDjztbxqx ( String djztbxqx ) {
        this.djztbxqx = djztbxqx;
    }

    /**
     * @return fsbxqx
     */
    public String getFsbxqx () {
        // Returns the bxqx text unparsed, so the caller sees whatever format it was stored in.
        return fsbxqx;
    }

    /**
     * @param fsbxqx
     */
    public void setFsbxqx ( String fsbxqx ) {
        this.fsbxqx = fsbxqx;
    }

    /**
     * @return grglbxqx
     */
    public String getGrglbxqx () {
        return grglbxqx;
    }

    /**
     * @param grglbxqx
     */
    public void setGrglbxqx ( String grglbxqx ) {
        this.grglbxqx = grglbxqx;
    }

    /**
     * @return gxgdbxqx
     */
    public String getGxgdbxqx () {
        return gxgdbxqx;
    }

    /**
     * @param gxgdbxqx
     */
    public void setGxgdbxqx ( String gxgdbxqx ) {
        this.gxgdbxqx = gxgdbxqx;
    }

    /**
     * @return zxgcbxqx
     */
    public String getZxgcbxqx () {
        return zxgcbxqx;
    }

    /**
     * @param zxgcbxqx
     */
    public void setZxgcbxqx ( String zxgcbxqx ) {
        this.zxgcbxqx = zxgcbxqx;
    }

    /**
     * @return fsgcfsl
     */
    public String getFsgcfsl () {
        return fsgcfsl;
    }

    /**
     * @param fsgcfsl
     */
    public void setFsgcfsl ( String fsgcfsl ) {
        this.fsgcfsl = fsgcfsl;
    }

    /**
     * @return wmsyqyd
     */
    public String getWmsyqyd () {
        return wmsyqyd;
    }

    /**
     * @param wmsyqyd
     */
    public void setWmsyqyd ( String wmsyqyd ) {
        this.wmsyqyd = wmsyqyd;
    }

    /**
     * @return wqmsyqyd
     */
    public String getWqmsyqyd () {
        return wqmsyqyd;
    }

    /**
     * @param wqmsyqyd
     */
    public void setWqmsyqyd ( String wqmsyqyd ) {
        this.wqmsyqyd = wqmsyqyd;
    }

    /**
     * @return lymmqyd
     */
    public String getLymmqyd () {
        return lymmqyd;
    }

    /**
     * @param lymmqyd
     */
    public void setLymmqyd ( String lymmqyd ) {
        this.lymmqyd = lymmqyd;
    }

    /**
     * @return xqmmqyd
     */
    public String getXqmmqyd () {
        return xqmmqyd;
    }

    /**
     * @param xqmmqyd
     */
    public void setXqmmqyd ( String xqmmqyd ) {
        this.xqmmqyd = xqmmqyd;
    }

    /**
     * @return qtydnr5
     */
    public String getQtydnr5 () {
        return qtydnr5;
    }

    /**
     * @param qtydnr5
     */
    public void setQtydnr5 ( String qtydnr5 ) {
        this.qtydnr5 = qtydnr5;
    }

    /**
     * @return qtydnr6
     */
    public String getQtydnr6 () {
        return qtydnr6;
    }

    /**
     * @param qtydnr6
     */
    public void setQtydnr6 ( String qtydnr6 ) {
        this.qtydnr6 = qtydnr6;
    }

    /**
     * @return spfsyyt
     */
    public String getSpfsyyt () {
        // spfsyyt is plain text, and nothing here restricts it to a code list.
        return spfsyyt;
    }

    /**
     * @param spfsyyt
     */
    public void setSpfsyyt ( String spfsyyt ) {
        this.spfsyyt = spfsyyt;
    }

    /**
     * @return yzgybwsyxz
     */
    public String getYzgybwsyxz () {
        return yzgybwsyxz;
    }

    /**
     * @param yzgybwsyxz
     */
    public void setYzgybwsyxz ( String yzgybwsyxz ) {
        this.yzgybwsyxz = yzgybwsyxz;
    }

    /**
     * @return djbajgmc
     */
    public String getDjbajgmc () {
        return djbajgmc;
    }

    /**
     * @param djbajgmc
     */
    public void setDjbajgmc ( String djbajgmc ) {
        this.djbajgmc = djbajgmc;
    }

    /**
     * @return ygdjfs
     */
    public String getYgdjfs () {
        return ygdjfs;
    }

    /**
     * @param ygdjfs
     */
    public void setYgdjfs ( String ygdjfs ) {
        this.ygdjfs = ygdjfs;
    }

    /**
     * @return ygdjjk
     */
    public String getYgdjjk () {
        return ygdjjk;
    }

    /**
     * @param ygdjjk
     */
    public void setYgdjjk ( String ygdjjk ) {
        this.ygdjjk = ygdjjk;
    }

    /**
     * @return ygdjqx
     */
    public String getYgdjqx () {
        return ygdjqx;
    }

    /**
     * @param ygdjqx
     */
    public void setYgdjqx ( String ygdjqx ) {
        this.ygdjqx = ygdjqx;
    }

    /**
     * @return sfcd
     */
    public String getSfcd () {
        return sfcd;
    }

    /**
     * @param sfcd
     */
    public void setSfcd ( String sfcd ) {
        this.sfcd = sfcd;
    }

    /**
     * @return dtbxqx
     */
    public String getDtbxqx () {
        return dtbxqx;
    }

    /**
     * @param dtbxqx
     */
    public void setDtbxqx ( String dtbxqx ) {
        this.dtbxqx = dtbxqx;
    }

    /**
     * This is the last accessor pair, for sycn8. A field added later needs its own pair, since
     * nothing here maps fields generically.
     */
    public String getSycn8() {
        return sycn8;
    }

    public void setSycn8(String sycn8) {
        this.sycn8 = sycn8;
    }
}
