/*
 * @Data envelope pairing a RequestPublicHeadEntity head, which has no fields, with a
 * RequestFwslDataEntity body.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.bdcxx;

import cn.syvatec.estateplat.olcommon.entity.Public.RequestPublicHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFwslEntity implements Serializable {

    private RequestPublicHeadEntity head;
    private RequestFwslDataEntity data;

}
