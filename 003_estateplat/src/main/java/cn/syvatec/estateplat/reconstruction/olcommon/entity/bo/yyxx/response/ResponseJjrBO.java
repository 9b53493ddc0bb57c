package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJjrBO implements Serializable {

    private String code;
    private String data;

}
