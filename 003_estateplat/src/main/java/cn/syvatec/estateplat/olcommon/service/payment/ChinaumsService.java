package cn.syvatec.estateplat.olcommon.service.payment;

import java.util.Map;

/**
 * The UnionPay (银联商务) payments: the service its callers use (its methods as they call them).
 */
public interface ChinaumsService {

    Map getPayResult(Map map);
}
