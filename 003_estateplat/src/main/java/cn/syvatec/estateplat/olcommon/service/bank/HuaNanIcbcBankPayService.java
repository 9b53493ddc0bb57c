package cn.syvatec.estateplat.olcommon.service.bank;

import java.util.Map;

/**
 * 获取华南抵押权人支付
 *
 */
public interface HuaNanIcbcBankPayService {
    /**
     * 华南银行二维码支付
     * @param map
     */
    public void goPay(Map map);
}
