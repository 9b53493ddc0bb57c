/*
 * Holds eight String members under Lombok @Data; bdcdyh and bdcdybh are separate values that
 * nothing here keeps consistent.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYyDataEntity implements Serializable {

    private String bdcdybh;
    private String bdcdyh;
    private String yysx;
    private String djsj;
    private String qszt;
    private String fj;
    private String yysqr;
    private String yysqrzjhm;

}
