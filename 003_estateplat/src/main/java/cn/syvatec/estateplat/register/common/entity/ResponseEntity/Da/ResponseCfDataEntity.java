/*
 * A serializable Lombok bean of thirteen strings and one Object field, qszt.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCfDataEntity implements Serializable {

    private String cflx;
    /**
     * qszt is typed Object, so it takes any value, and readers must check its runtime type before
     * casting.
     */
    private Object qszt;
    private String bdcqzh;
    private String cfjg;
    private String cfwh;
    private String cfqssj;
    private String cfkssj;
    private String cfjssj;
    private String bdcdyh;
    private String zl;
    private String djsj;
    private String fj;
    private String cflxdm;
    private String cflxmc;

}
