/*
 * Fourteen String fields with Lombok accessors and value equality. fcjycjxxuuid shares its name
 * with a field of ResponseFcjyxxCjksBO.DataBean, and htbh with one in RequestFcjyxxcjWjxxBO, but
 * nothing in these classes links the values.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxcjksSbCxsFcjycjxxBean implements Serializable {
    private String zlfclfbz;
    private String fcjyfsDm;
    private String qsqszylbDm;
    private String qsqszydxDm;
    private String qsqszyytDm;
    private String htqdsj;
    private String htbh;
    private String fwcqzsh;
    private String bdcxmmc;
    private String htje;
    private String fcjycjxxuuid;
    private String qsdjrq1;
    private String csfgyfsDm;
    private String zrfgyfsDm;
}
