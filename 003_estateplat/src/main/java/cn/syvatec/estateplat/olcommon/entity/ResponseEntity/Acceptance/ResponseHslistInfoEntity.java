/*
 * The info part of ResponseHslistMainEntity. Most fields are String identifiers and names; wlcs
 * and sxh are Integers, scjzmj and ycjzmj are Doubles, and there are nested Fwhsxx and Fwtdxx
 * objects. The boxed fields may be null, but hbhs is a primitive int and reads as 0 when absent.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.olcommon.entity.lpb.Fwhsxx;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwtdxx;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHslistInfoEntity implements Serializable {

    private String fwhsindex;
    private String bdcdyh;
    private String fwbm;
    private Integer wlcs;
    private String dycs;
    private String fjh;
    private Integer sxh;
    private String zl;
    private String dyh;
    private Double scjzmj;
    private Double ycjzmj;
    private String ghyt;
    private String fwlx;
    private String houseId;
    private String zdytmc;
    private String zdytdm;
    private String tdsyjssj;
    private Fwhsxx fwhsxx;
    private Fwtdxx fwtdxx;
    private String ghytmc;
    private String fwlxmc;
    private String fwxz;
    private String fwxzmc;
    private String hbfx;
    private int hbhs;

}
