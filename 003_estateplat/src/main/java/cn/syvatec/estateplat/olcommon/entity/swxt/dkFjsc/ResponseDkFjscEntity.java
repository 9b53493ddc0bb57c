package cn.syvatec.estateplat.olcommon.entity.swxt.dkFjsc;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkFjscEntity implements Serializable {

    private String result;

}
