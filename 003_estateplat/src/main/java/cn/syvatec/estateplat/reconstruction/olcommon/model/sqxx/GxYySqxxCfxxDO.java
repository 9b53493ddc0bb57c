package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_cfxx")
public class GxYySqxxCfxxDO implements Serializable {

    private String sqid;
    private String slbh;

}
