/*
 * Two strings, zxrlxdh and zxrzjh, forming one fyzxrList entry of ResponseSqxxQlrxxDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxQlrxxFyzxrxxDTO implements Serializable {

    private String zxrlxdh;
    private String zxrzjh;

}
