package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj;

import java.io.Serializable;
import lombok.Data;

/** The property rights asked of the registration system: by holder's name, project, 受理编号 or certificate number. */
@Data
public class RequestBdcdjCqzxxBO implements Serializable {

    private String gxrmc;
    private String xmid;
    private String djslbh;
    private String cqzhmh;
}
