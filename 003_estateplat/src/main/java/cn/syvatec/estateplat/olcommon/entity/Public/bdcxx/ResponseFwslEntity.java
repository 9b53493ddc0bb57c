package cn.syvatec.estateplat.olcommon.entity.Public.bdcxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFwslEntity implements Serializable {

    private String head;
    private String data;

}
