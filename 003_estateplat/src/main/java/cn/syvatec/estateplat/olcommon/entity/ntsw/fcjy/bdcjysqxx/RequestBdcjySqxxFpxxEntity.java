/*
 * Two text fields of one fpxxModelGrid entry in RequestBdcjySqxxEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxFpxxEntity implements Serializable {

    private java.lang.String fpdm;
    private java.lang.String fphm;
}
