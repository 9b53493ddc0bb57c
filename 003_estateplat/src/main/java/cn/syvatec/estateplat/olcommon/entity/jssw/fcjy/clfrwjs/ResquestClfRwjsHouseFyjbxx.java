/*
 * Holds one fyjbxx entry of ResquestClfRwjsHouse: 29 fields with Lombok accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestClfRwjsHouseFyjbxx implements Serializable {

    private String xzqhszdm;
    private String tdfwdz;
    private String tdsyzbh;
    private String tdsybh;
    private String cxdm;
    /**
     * glmj, ccsmj, ckmj, mj, zxcckmj, tnmj and fwtdzjg are boxed Double and lc2 is a boxed
     * Integer, so an absent value stays null rather than zero, and unboxing a null throws
     * NullPointerException.
     */
    private java.lang.Double glmj;
    private java.lang.Double ccsmj;
    private java.lang.Double ckmj;
    private Double mj;
    private java.lang.Double zxcckmj;
    private String dlmc;
    private String fyxxly;
    private String clfwylx;
    private String bz;
    private String fyjbxxuuid;
    private String wbid;
    private String bdcdyh;
    private String jdxzdm;
    private String fwzh;
    private String dyh;
    private Integer lc2;
    private String fjh;
    private String jzjglxdm;
    private Double tnmj;
    private String jznf;
    private String xqmc;
    private String lczs;
    private Double fwtdzjg;
    private String sjgsdq;

}
