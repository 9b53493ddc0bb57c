/*
 * @Data envelope pairing a RequestCurrFtpfjDataEntity body with an AcceptanceHeadEntity head from
 * the register common package.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestCurrFtpfjEntity implements Serializable {

    private RequestCurrFtpfjDataEntity data;

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity head;
}
