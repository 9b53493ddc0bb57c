/*
 * Carries eleven String members under Lombok @Data; nothing parses or checks them, and djsj and fj
 * reappear by name on ResponseYyDataEntity.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJzqDataEntity implements Serializable {

    private String jzqrmc;
    private String jzfw;
    private String jzhtbh;
    private String jzqksqx;
    private String jzqjsqx;
    private String bdczmh;
    private String djsj;
    private String fj;
    private String jzqrzjh;
    private String jzqrzjzlmc;
    private String jzqrzjzldm;

}
