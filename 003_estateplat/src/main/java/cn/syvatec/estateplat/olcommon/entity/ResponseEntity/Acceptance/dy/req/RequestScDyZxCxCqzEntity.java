/*
 * Lombok @Data bean of String fields plus a List<String> in dyqrmcList beside the single dyqr
 * String.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req;

import java.util.List;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestScDyZxCxCqzEntity implements Serializable {

    private String xzqdm;
    private String sqlx;
    private String orgMc;
    /**
     * java.lang.String is the same type as String, so orgId behaves like its neighbours and Lombok
     * names its accessors getOrgId and setOrgId.
     */
    private java.lang.String orgId;
    private String bdcdjzmh;
    private String bdcdjzmhjc;
    private String dyrmcjq;
    private String dyrzjhjq;
    private String zl;
    private String xzqydm;
    private String dyqr;

    private String bdcdjzmhjq;
    private List<String> dyqrmcList;
}
