/*
 * Fifteen string fields in alphabetical order, with @Data accessors. Every field is a String, so
 * no number or date formatting happens here.
 */
package cn.syvatec.estateplat.olcommon.entity.excel;

import lombok.Data;
import java.io.Serializable;

@Data
public class TjDydjxxcxCz implements Serializable {

    private String csrmc;
    private String djf;
    private String djlxmc;
    private String dyfsmc;
    private String dyqrmc;
    private String dyrmc;
    private String jfzt;
    private String nwslbh;
    private String qszt;
    private String qxmc;
    private String slrmc;
    private String sqsj;
    private String wwslbh;
    private String zl;
    private String zqse;
}
