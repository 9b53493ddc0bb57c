package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_diyixx")
public class GxYySqxxDiyixxDO implements Serializable {

    private String sqid;

    /** the 受理编号 that its data access reads and deletes by */
    private String slbh;

}
