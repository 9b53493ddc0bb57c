package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFcjyyjklbDTO implements Serializable {

    private String fcjyyjklbList;

}
