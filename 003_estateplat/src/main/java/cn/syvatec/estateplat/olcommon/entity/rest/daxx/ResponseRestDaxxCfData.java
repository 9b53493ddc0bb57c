/*
 * Serves as the element type of the cfDatas list in ResponseRestDaxxEntity. All eleven fields are
 * Strings, including cfqssj, cfjssj and djsj, so no date parsing or ordering check happens here.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.daxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestDaxxCfData implements Serializable {

    private String qlrmc;
    private String bdcqzh;
    private String cfjg;
    private String cfwh;
    private String cfqssj;
    private String cfjssj;
    private String cflx;
    private String bdcdyh;
    private String zl;
    private String djsj;
    private String qszt;

}
