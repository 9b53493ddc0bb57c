package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.service.sms.SmsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Picks the SMS service of a type (the setting sms.choose, or "currency"): the bean named type + "SmsServiceImpl"
 * (currencySmsServiceImpl, lingkaiSmsServiceImpl, ...); an unknown type fails with NoSuchBeanDefinitionException.
 */
@Service
public class SmsServiceImpl {

    @Autowired
    ApplicationContext applicationContext;

    public SmsService getSmsService(String type) {
        return applicationContext.getBean(type + "SmsServiceImpl", SmsService.class);
    }
}
