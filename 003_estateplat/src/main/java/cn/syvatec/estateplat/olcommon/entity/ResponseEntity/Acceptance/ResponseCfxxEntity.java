package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCfxxEntity implements Serializable {

    private String bdcdybh;
    private String bdcdyh;
    private String cfjg;
    private String cfwh;
    private String cfkssj;
    private String cfjssj;
    private String djsj;
    private String qszt;
    private String fj;
    private String cqzh;
    private String cfwj;
    private String cflx;
}
