/*
 * One yyxx entry of ResponseXzqlMainEntity. Here djsj is a java.util.Date, while
 * ResponseDjbxxYyxxDataEntity keeps it as a String.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseYyxxEntity implements Serializable {

    private String bdcdybh;
    private String bdcdyh;
    private String yysx;
    private Date djsj;
    private String qszt;
    private String fj;
    private String yysqr;
    private String yysqrzjhm;

}
