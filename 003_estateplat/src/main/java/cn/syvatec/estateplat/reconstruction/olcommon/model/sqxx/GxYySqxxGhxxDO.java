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

}
