/*
 * Twenty-one fields held as basicSqxxData in RequestPushTzDjTspldycjData, all text except sfztfz.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTspldycjBasicSqxxData implements Serializable {

    private String fwdyzmj;
    private String zwr;
    /**
     * sfztfz is an Integer here but a String in the batch BasicSqxxData, so copying between them
     * needs a conversion; an unset value is null, not 0.
     */
    private Integer sfztfz;
    private String ywxlid;
    private String ywxl;
    private String sfczyd;
    private String lzdz;
    private String dbfw;
    private String dyfs;
    private String dyfsmc;
    private String dyhtqdrq;
    private String fwdm;
    private String bdcdyh;
    private String zl;
    private String qlbid;
    private String dybdclxmc;
    private String dybdclx;
    private String sfxzzr;
    private String bdbzqse;
    private String zwlxqssj;
    private String zwlxjssj;
}
