package cn.syvatec.estateplat.ret.common.core.support.sms;

import java.util.Map;

/**
 * Sends a templated message; the map keys must match the template variables.
 */
public interface AliyunSmsService {
    /**
     * 发送短信
     *
     * @param billDetailMap 短信模板变量
     * @param field         用途
     */
    void sendSms(Map<String, String> billDetailMap, String field);
}
