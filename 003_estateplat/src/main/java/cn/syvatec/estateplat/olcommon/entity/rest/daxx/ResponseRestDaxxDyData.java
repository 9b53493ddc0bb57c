/*
 * Serves as the element type of the dyDatas list in ResponseRestDaxxEntity. Its fourteen String
 * fields include bdcqzh, bdcdyh, zl, djsj and qszt, which ResponseRestDaxxCfData also has. dyje is
 * plain text with no numeric handling.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.daxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestDaxxDyData implements Serializable {

    private String dyrzjh;
    private String bdcqzh;
    private String dyzmh;
    private String dyqr;
    private String dyr;
    private String dyje;
    private String dyfs;
    private String kssj;
    private String jssj;
    private String bdcdyh;
    private String zl;
    private String djsj;
    private String dbfw;
    private String qszt;

}
