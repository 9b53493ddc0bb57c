package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzJtzfFzfwDetailEntity implements Serializable {

    private String qlrmcs;
    private String qlrmc;
    private String qlrzjhms;
    private String qlrzjhm;

}
