/*
 * Twelve fields with @Data accessors. Every field is a String whatever it holds, so no parsing or
 * format check happens here.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzJtzfFzfwDetailEntity implements Serializable {

    private String qlrmcs;
    private String qlrmc;
    private String qlrzjhms;
    private String qlrzjhm;
    private String fwzl;
    private String jzmj;
    private String ghytmc;
    private String ghyt;
    private String bdcqzh;
    private String qlbl;
    private String qllxmc;
    private String djsj;
}
