package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_fjxm")
public class GxYyFjxmDO implements Serializable {

    private String xmid;
    private String sqid;

}
