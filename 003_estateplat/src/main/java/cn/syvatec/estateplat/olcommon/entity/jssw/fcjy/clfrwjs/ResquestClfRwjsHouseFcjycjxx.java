/*
 * Holds one fcjycjxx entry, the type that both ResquestClfRwjsHouse and ResquestZlfRwjsHouse use
 * for that list. Lombok's @Data supplies most accessors. Four names appear twice, once as a String
 * ending in a capital D and once as an Object in lower case, and the setters for those eight
 * fields are written out below.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestClfRwjsHouseFcjycjxx implements Serializable {

    private String fcjyfsdm;
    private String qsqszylbdm;
    private String qsqszydxdm;
    private String tdzsskccb;
    private String dqyskje;
    private String sfptzfbs;
    private String grsdskchlfy;
    private String jyjg;
    private String wbjyjg;
    private String dj;
    private String htje;
    private String bcsbjysfsyzrfzkp;
    private String bcjydfzzsslhzsl;
    private String cezszzsbz;
    private String sbsxdm1;
    private String fwlxDm;
    private String csfgyfsDm;
    private String zrfgyfsDm;
    private String sfbzqs;
    private String qsbzsxmDm;
    /**
     * Object-typed twins of fwlxDm, csfgyfsDm, zrfgyfsDm and qsbzsxmDm; each is a field of its
     * own, so a value set in one form is never seen in the other, and a reader has to look at
     * both.
     */
    private Object fwlxdm;
    private Object csfgyfsdm;
    private Object zrfgyfsdm;
    private Object qsbzsxmdm;
    private String fwuuid;
    private String qsqszyytdm;
    private String htqdrq;
    private String htbh;
    private String fwcqzsh;
    private String kfbdcxmbh;
    private String bdcxmmc;
    private String cjjgsfhs;
    private String bz;
    private String dqysskssyf;
    private String qsdjrq;

    // Lombok makes no setter where one of the same name in another case stands: both forms are written here

    public void setFwlxdm(Object fwlxdm) {
        this.fwlxdm = fwlxdm;
    }

    public void setCsfgyfsdm(Object csfgyfsdm) {
        this.csfgyfsdm = csfgyfsdm;
    }

    public void setZrfgyfsdm(Object zrfgyfsdm) {
        this.zrfgyfsdm = zrfgyfsdm;
    }

    public void setQsbzsxmdm(Object qsbzsxmdm) {
        this.qsbzsxmdm = qsbzsxmdm;
    }

    /**
     * The String setters write only the capital-D fields, so passing null here leaves the Object
     * twin as it was.
     */
    public void setFwlxDm(String fwlxDm) {
        this.fwlxDm = fwlxDm;
    }

    public void setCsfgyfsDm(String csfgyfsDm) {
        this.csfgyfsDm = csfgyfsDm;
    }

    public void setZrfgyfsDm(String zrfgyfsDm) {
        this.zrfgyfsDm = zrfgyfsDm;
    }

    public void setQsbzsxmDm(String qsbzsxmDm) {
        this.qsbzsxmDm = qsbzsxmDm;
    }
}
