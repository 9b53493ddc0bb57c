package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCheckBdcxxEntity implements Serializable {

    private String head;
    private String data;

}
