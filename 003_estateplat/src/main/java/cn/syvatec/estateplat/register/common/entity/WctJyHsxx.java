/*
 * Groups one hsxxid record's strings, four Double values and its WctJyHsxxmx detail list; each
 * detail repeats hsxxid, and nothing here checks they match.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;
import java.util.List;

@Data
public class WctJyHsxx implements Serializable {

    private String hsxxid;
    private String qlrlb;
    private String wszt;
    private String ywxtslbh;
    private String sqid;
    private String nsrsbh;
    private String sphm;
    private String wsztmc;
    private String swjgdm;
    private java.lang.Double ynsehj;
    private Double jmsehj;
    private java.lang.Double sjyzhj;
    private Double hdjsjg;
    private String sfssxxid;
    private String zsdwdm;

    private String zsdwmc;
    private List<WctJyHsxxmx> hsxxmxList;
}
