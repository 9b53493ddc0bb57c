package cn.syvatec.estateplat.olcommon.service.bank;

/**
 * Builds the payment page markup for the given user id.
 */
public interface IcbcBankPayService {


    /**
     * 长春微信扫描支付页面
     * @param userId
     * @return
     */
    public String getICBCPayHtml(String userId);
}
