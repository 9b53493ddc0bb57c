package cn.syvatec.estateplat.olcommon.entity.bank;

import java.io.Serializable;
import lombok.Data;

@Data
public class EpaymentProjectRequestV1 implements Serializable {

    private String serviceUrl;
    private EpaymentProjectRequestV1Biz bizContent;

    /** The request's business content: the provider's id at the bank, the payer, the region and the pay item. */
    @Data
    public static class EpaymentProjectRequestV1Biz implements Serializable {
        private String computeId;
        private String userId;
        private String areaCode;
        private String payitemCode;
    }

}
