/*
 * Declares SMS operations. One assembles an Sms from a phone, a template key, a message map and a
 * phone list, and one sends an Sms. The rest take an application number (slbh) with its type code
 * and name.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import java.util.HashMap;
import java.util.List;

/**
 * 由实现类的方法整理出的接口
 */
public interface SmsModelService {

    String sendSmsMsg(Sms smsModel);

    Sms getSms(String phone, String model, HashMap msg, List<String> phones);

    String sendSmsSqSuccess(String slbh, String sqlxdm, String sqlxmc, String reason);

    String sendSmsSqFail(String slbh, String sqlxDm, String sqlxMc, String reason);

    String sendSmsYydate(HashMap apointInfo);

    String sendZxSqCjSuccess(String slbh, String xmlxdm, String xmlxmc, String sqrmc);

    void sendTsSmsMsg(String slbh, Sqlx sqlx);

    /**
     * Overload of the line above that also takes a list of Qlr.
     */
    void sendTsSmsMsg(String slbh, Sqlx sqlx, List<Qlr> qlrs);

    void sendTsSmsMsgToYs(String slbh, Sqlx sqlx);
}
