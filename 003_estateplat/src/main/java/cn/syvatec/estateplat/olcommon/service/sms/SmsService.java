package cn.syvatec.estateplat.olcommon.service.sms;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import java.util.HashMap;
import java.util.List;

/**
 * The service that SmgwSmsServiceImpl, LingkaiSmsServiceImpl, CurrencySmsServiceImpl, ksblSmsServiceImpl, RhyxSmsServiceImpl implement (its methods as they have them).
 */
public interface SmsService {

    Sms changeParam(Sms sms);

    String sendSms(HashMap smsMap, String duanxinMode, List<String> params, String sign);
}
