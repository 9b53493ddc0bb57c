/*
 * Fills an SMS template in place: for each entry of the Sms message map, the ${key} placeholder in
 * the model text is replaced by the entry's value, and the same Sms object is returned.
 */
package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.sms.SmsService;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class ksblSmsServiceImpl implements SmsService {
    @Override
    public Sms changeParam(Sms sms) {
        if (sms.getMsg() != null && sms.getMsg().size() > 0) {
            Iterator entries = sms.getMsg().entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                // For example, key code with value 1234 turns "Code: ${code}" into "Code: 1234".
                // Every occurrence is replaced, and a null or empty map leaves the model as it
                // was.
                String key = "${" + entry.getKey() + "}";
                String msg = sms.getModel().replace(key, CommonUtil.formatEmptyValue(entry.getValue()));
                sms.setModel(msg);
            }
        }
        return sms;
    }

    @Override
    public String sendSms(HashMap paramHashMap,String model,List<String> numbers,String messageSource) {
        return null;
    }
}
