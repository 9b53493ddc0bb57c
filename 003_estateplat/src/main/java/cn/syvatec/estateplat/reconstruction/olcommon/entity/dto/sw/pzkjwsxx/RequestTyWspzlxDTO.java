package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestTyWspzlxDTO implements Serializable {

    private String qlrzjh;
    private String mmhth;
    private String tdfwdzKey;
    private String userGuid;

}
