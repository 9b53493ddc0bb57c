/*
 * Lombok @Data bean of nineteen String fields with generated accessors, equals, hashCode and
 * toString. Each field stays null until set, and none is typed as a number or a date, so every
 * value passes through as text.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHcpcshqData implements Serializable {

    private String bjbh;
    private String bjmc;
    private String sxmc;
    private String sxbm;
    private String slbmmc;
    private String slbmbm;
    private String sqrmc;
    private String sqrzjh;
    private String sqrdh;
    private String bjzt;
    private String bjztmc;
    private String ssqyqhdm;
    private String ssqyqhmc;
    private String bjlxbm;
    private String bjlxmc;
    private String bjsqrlx;
    private String bjsqrzjlxdm;
    private String slryhm;
    private String slrxm;

}
