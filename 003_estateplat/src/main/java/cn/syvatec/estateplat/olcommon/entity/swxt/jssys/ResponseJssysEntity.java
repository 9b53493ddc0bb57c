package cn.syvatec.estateplat.olcommon.entity.swxt.jssys;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJssysEntity implements Serializable {

    private String head;
    private String body;

}
