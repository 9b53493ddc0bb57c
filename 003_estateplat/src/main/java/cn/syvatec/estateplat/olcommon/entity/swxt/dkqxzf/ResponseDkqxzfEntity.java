package cn.syvatec.estateplat.olcommon.entity.swxt.dkqxzf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkqxzfEntity implements Serializable {

    private String result;

}
