package cn.syvatec.estateplat.register.common.entity.currency.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCurrencyCqxxEntity implements Serializable {

    private String head;
    private String data;

}
