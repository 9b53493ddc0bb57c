/*
 * Thirteen text fields held as basicSjData in RequestPushTzDjTspldycjData; it has tzrzjhm, tzrzjlx
 * and tzrzjlxmc, which the djtsckfgcj BasicSjData lacks.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTspldycjBasicSjData implements Serializable {

    private String lzdz;
    private String ywxlid;
    private String ywxl;
    private String tzrxm;
    private String tzrlxdh;
    private String lzdzmc;
    private String tzrzjhm;
    private String tzrzjlx;
    private String tzrzjlxmc;
    private String ywlx;
    private String ywlxmc;
    private String bdcdyh;
    private String zl;

}
