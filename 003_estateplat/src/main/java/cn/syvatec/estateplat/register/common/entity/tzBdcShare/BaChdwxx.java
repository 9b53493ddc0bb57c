/*
 * Holds one record as String values with Lombok @Data accessors, except barq, a java.util.Date,
 * and cjxm and zgcx, Integer values that may be null, unlike int.
 */
package cn.syvatec.estateplat.register.common.entity.tzBdcShare;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class BaChdwxx implements Serializable {

    private String bgdz;
    private String dwmc;
    private String fddbr;
    private String rxr;
    private String dh;
    private String zzdj;
    private String zzzsh;
    private String zzfw;
    private String dqbazt;
    private String bz;
    private Date barq;
    private String tzdz;
    private Integer cjxm;
    private Integer zgcx;
    private String dwId;
    private String baqk;
    private String dlMm;

}
