package cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkClfxxcjEntity implements Serializable {

    private String result;

}
