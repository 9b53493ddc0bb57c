/*
 * Detail row of wct_jy_hsxxmx keyed by hsxxmxid, with an hsxxid column named like the key of
 * WctJyHsxxDO. ynse, jmse, sjnse, jsje and sl are boxed Double and may be null; skssqq and skssqz
 * are strings, while hswcsj is a Date.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.*;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "wct_jy_hsxxmx")
public class WctJyHsxxmxDO implements Serializable {

    private String hsxxid;
    private String dzsphm;
    private String pzxh;
    private Double ynse;
    @Id
    private String hsxxmxid;
    private String jkzt;
    private String djxh;
    private String yzpzmxxh;
    private String yzpzzldm;
    private String skssqq;
    private String skssqz;
    private String mxzl;
    private String mxzlmc;
    private Double jmse;
    private Double sjnse;
    private Double jsje;
    private Double sl;
    private Date hswcsj;
    private String jkfhxx;

}
