package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzCqzsDataEntity implements Serializable {

    private String iD;

}
