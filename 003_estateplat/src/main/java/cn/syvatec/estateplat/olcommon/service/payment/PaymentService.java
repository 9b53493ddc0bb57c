package cn.syvatec.estateplat.olcommon.service.payment;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A way of payment (its code, getIntetfacaCode, is the order's 交易方式 jffs/jytype): reads an order's state from the
 * payment platform and takes the platform's notice of a payment. PaymentServiceImpl picks one by its code.
 */
public interface PaymentService extends InterfaceCode {

    Map queryDdInfo(Map map);

    Map getConfirm(HttpServletRequest request, HttpServletResponse response);
}
