/*
 * Holds a record keyed by jfxxid that carries sfxxid, the @Id of WctJyDjxx; sfje, ysje, hsje and
 * jmje are boxed Doubles, and every other member is a String.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

@Data
public class WctJyJfxx implements Serializable {

    private String jfzt;
    private Double sfje;
    private String sfxmmc;
    /**
     * A String here, while WctJyHsxxmx keeps its sl as a primitive double; converting between them
     * is left to callers.
     */
    private String sl;
    @Id
    private String jfxxid;
    private String slbh;
    private Double ysje;
    private String tszt;
    private String ywh;
    private String sfxmdm;
    private String sfxmbz;
    private String jedw;
    private String jedwmc;
    private String sfxxid;
    private String sldwdm;
    private String sfbl;
    private String sflxdm;
    private String sflxmc;
    private String sfsmdm;
    private String sfsmmc;
    private Double hsje;
    private Double jmje;
    private String yjdh;
    private String yjfr;
    private String jfrdh;
    private String ywxtslbh;

    private String sfjzjf;
    private String jffs;

    private String jsff;
    private String jfzd;
}
