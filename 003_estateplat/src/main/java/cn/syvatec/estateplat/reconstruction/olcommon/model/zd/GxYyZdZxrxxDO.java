package cn.syvatec.estateplat.reconstruction.olcommon.model.zd;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_zd_zxrxx")
public class GxYyZdZxrxxDO implements Serializable {

    private String zxrzjh;

}
