/*
 * Twenty-four text fields describing one unit, held as bdcxx inside each
 * RequestPushTzDjTsplcjSqxxData.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTsplcjBdcxxData implements Serializable {

    /**
     * Every field is a String, including bdbzzqse and dyhtqdrq, so no number or date is parsed or
     * checked here.
     */
    private String bdbzzqse;
    private String bdcjz;
    private String zwr;
    private String zwrzjlx;
    private String zwrzjhm;
    private String sfyc;
    private String fzwdm;
    private String qlbid;
    private String dyfs;
    private String dbfw;
    private String dyyy;
    private String dysx;
    private String dyhtqdrq;
    private String fwdm;
    private String bdcdyh;
    private String zl;
    private String yqllx;
    private String yywh;
    private String bdczh;
    private String sfxzzr;
    private String zfzwdm;
    private String zbdcdyh;
    private String zwlxqssj;
    private String zwlxjssj;
}
