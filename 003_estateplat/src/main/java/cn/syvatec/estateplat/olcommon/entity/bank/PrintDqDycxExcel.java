/*
 * Holds one row of string columns, from fczh and dyzmh through zwlxqxjsrq and zwlxqxksrq. Every
 * value is a String, with no numeric or date types, and Lombok @Data generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.bank;

import java.io.Serializable;
import lombok.Data;

@Data
public class PrintDqDycxExcel implements Serializable {

    private String fczh;
    private String dyzmh;
    private String slzt;
    private String slztmc;
    private String cqzhStr;
    private String bdbzzqse;
    private String dlrmc;
    private String dyfsmc;
    private String mj;
    private String pgjz;
    private String qlrmc;
    private String slbh;
    private String sqlxmc;
    private String ywrmc;
    private String zl;
    private String zwlxqxjsrq;
    private String zwlxqxksrq;
}
