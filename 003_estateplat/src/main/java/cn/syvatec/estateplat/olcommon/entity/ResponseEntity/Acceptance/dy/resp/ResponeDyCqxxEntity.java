/*
 * Lombok @Data bean of one answer's String fields, a qlr list of DyYwrEntity, a gltdzxx list of
 * ResponseDyGltdzxxEntity and one ResponseXzqlMainEntity in xzxx.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponeDyCqxxEntity implements Serializable {

    private String tdsyjsqx;
    private String tdsyksqx;
    private String xzqdm;
    private String xzqydm;
    private java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity> qlr;
    private String fwjg;
    private String fwjgmc;
    private String fwxz;
    private String fwxzmc;
    private String fwlx;
    private String fwlxmc;
    private String ghyt;
    private String ghytmc;
    private String bdcdybh;
    private String sqsy;
    private String sqsymc;
    private String bdclxdm;
    private String bdclxmc;
    private String mj;
    private String zdzhmj;
    private String zdytdm;
    private String zdytmc;
    private String zdqlxzdm;
    private String zdqlxzmc;
    /**
     * ResponseDyGltdzxxEntity keeps Object's equals and hashCode, so Lombok's equals here compares
     * gltdzxx elements by identity, and two beans built from the same data compare unequal unless
     * they share those element objects.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponseDyGltdzxxEntity> gltdzxx;
    private String bdcdyh;
    private String zsxmid;
    private ResponseXzqlMainEntity xzxx;
    private String xzqymc;
    // the right's certificate, location and mortgage/seizure states, which the registration's answer carries
    // for the bank to choose from (the keys of queryBdcqzDy's own sample answer)
    private String cqzh;
    private String zl;
    private String dyzt;
    private String cfzt;
}
