package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFjxxListDTO implements Serializable {

    private String fjxxList;
    private String downLoadKey;

}
