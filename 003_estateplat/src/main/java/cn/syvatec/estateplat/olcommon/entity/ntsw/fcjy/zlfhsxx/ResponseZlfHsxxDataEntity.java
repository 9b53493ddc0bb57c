/*
 * A response holding pzxh and a jkxx list of ResponseZlfHsxxJkxxDataEntity entries.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseZlfHsxxDataEntity implements Serializable {

    private String pzxh;
    private List<ResponseZlfHsxxJkxxDataEntity> jkxx;

}
