package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_ghxx")
public class GxYySqxxGhxxDO implements Serializable {

    @Id
    private String id;

    /** the 受理编号 and the application that SqxxGhxxV3Dao reads and deletes the plans by */
    private String slbh;

    private String sqid;

}
