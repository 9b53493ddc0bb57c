/*
 * Serves as the element type of yyDatas in ResponseRestDaxxEntity. It carries bdcdybh and bdcdyh
 * as separate Strings, and no code here relates one to the other.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.daxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestDaxxYyData implements Serializable {

    private String bdcdybh;
    private String bdcdyh;
    private String yysx;
    private String djsj;
    private String qszt;
    private String fj;
    private String yysqr;
    private String yysqrzjhm;

}
