package cn.syvatec.estateplat.currency.service.jy.std;

/**
 * 交易信息Service
 */
public interface JyxxService {

    /**
     * 终止价格鉴证流程
     */
    void endJgxyAndAutoPayEvent(String proid);

}
