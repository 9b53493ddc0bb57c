package cn.syvatec.estateplat.olcommon.entity.bank;

import java.io.Serializable;
import lombok.Data;

@Data
public class EpaymentProjectRequestV1 implements Serializable {

    private String serviceUrl;

}
