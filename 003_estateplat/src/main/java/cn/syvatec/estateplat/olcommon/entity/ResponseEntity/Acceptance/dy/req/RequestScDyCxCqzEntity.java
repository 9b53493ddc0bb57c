/*
 * Lombok @Data bean of eight String fields; it carries xzqydm and xzqdm as separate values, and
 * nothing here links or checks them.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestScDyCxCqzEntity implements Serializable {

    private String cqzh;
    private String cqzhjc;
    private String dyr;
    private String xmid;
    private String dyrzjh;
    private String xzqydm;
    private String xzqdm;
    private String zl;
}
