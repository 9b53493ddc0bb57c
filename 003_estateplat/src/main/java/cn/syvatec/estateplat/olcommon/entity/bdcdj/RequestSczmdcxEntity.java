/*
 * Lombok @Data pair of a RequestSczmdcxDataEntity and the shared RequestPageInfoEntity paging
 * bean.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestSczmdcxEntity implements Serializable {
    private RequestSczmdcxDataEntity data;
    private RequestPageInfoEntity pageInfo;
}
