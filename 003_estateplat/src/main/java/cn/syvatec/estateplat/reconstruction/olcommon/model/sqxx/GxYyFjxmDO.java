/*
 * Maps table gx_yy_fjxm keyed by xmid. sqid is a plain column here, and @Data's equals compares
 * all six fields, not just the key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_fjxm")
public class GxYyFjxmDO implements Serializable {

    @Id
    private String xmid;
    private String sqid;
    private String fjlx;
    private String fjlxmc;
    private String clfs;
    private String clys;

}
