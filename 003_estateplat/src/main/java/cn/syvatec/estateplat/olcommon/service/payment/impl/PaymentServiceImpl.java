package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.service.payment.PaymentService;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Picks the way of payment of an order by its 交易方式 (jytype): the PaymentService bean whose code it is.
 */
@Service
public class PaymentServiceImpl {

    @Autowired(required = false)
    List<PaymentService> paymentServiceList;

    public PaymentService getPaymentService(String jytype) {
        PaymentService paymentService = InterfaceCodeBeanFactory.getBean(paymentServiceList, jytype);
        if (paymentService == null) {
            throw new IllegalArgumentException("no payment service for jytype " + jytype);
        }
        return paymentService;
    }
}
