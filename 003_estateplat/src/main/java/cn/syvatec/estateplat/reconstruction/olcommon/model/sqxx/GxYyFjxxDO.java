package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_fjxx")
public class GxYyFjxxDO implements Serializable {

    private String fjid;
    private String sqid;
    private String xmid;

}
