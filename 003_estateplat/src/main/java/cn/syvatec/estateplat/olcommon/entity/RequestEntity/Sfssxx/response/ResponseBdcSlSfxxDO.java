package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcSlSfxxDO implements Serializable {

    private String hj;
    private String jfsewmurl;
    private String jfrxm;
    private String qlrlb;
    private String qlrlbmc;

}
