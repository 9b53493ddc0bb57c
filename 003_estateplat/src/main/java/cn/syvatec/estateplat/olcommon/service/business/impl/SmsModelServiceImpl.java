/*
 * Builds and sends SMS notifications for application events: submission success and failure,
 * appointment notices, messages to configured staff, and per-qlr prompts. Each sender reads a
 * template key from AppConfig and collects phone numbers from sqxxService, qlr records, user roles
 * or config. It decrypts stored numbers where needed, fills a HashMap of template variables and
 * wraps them with getSms. It then asks smsServiceImpl for the SmsService matching the type, lets
 * that service reshape the Sms through changeParam, and calls sendSms. sendSmsMsg is the shared
 * entry that returns status codes and can switch to the currency interface; sendTsSmsMsg and
 * sendTsSmsMsgToYs go through it, while the other senders call sendSms directly and return its raw
 * result.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.SmsService;
import cn.syvatec.estateplat.olcommon.service.sms.impl.SmsServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsModelServiceImpl implements SmsModelService {
    private static final Logger logger = LoggerFactory.getLogger(SmsModelServiceImpl.class);

    /**
     * Factory that returns the SmsService for a type key, either the configured type or the
     * literal "currency".
     */
    @Autowired
    SmsServiceImpl smsServiceImpl;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    ApointDao apointDao;

    @Autowired
    UserService userService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ZdService zdService;
    /**
     * Used only by sendSmsMsg to check whether an interface address is configured for
     * Constants.register_dwdm under the key hlw.sendmsg.currency.url.
     */
    @Autowired
    JkglModelService jkglModelService;


    /**
     * Returns "0000" on success, "0001" when the template model is blank or the phone list is
     * empty, and "20082" when the provider returns anything other than "0000", including null. The
     * Sms passed in may have its type filled in. The object returned by changeParam replaces the
     * local reference.
     */
    @Override
    public String sendSmsMsg(Sms smsModel) {
        logger.info("sendSmsMsg开始发短信");
        String code = "0000";
        //若没有配置，则使用默认配置
        if (StringUtils.isBlank(smsModel.getType())) {
            // Only a blank type is replaced here, so callers that never set a type, such as
            // sendTsSmsMsg, fall back to the trimmed sms.choose property.
            smsModel.setType(AppConfig.getProperty("sms.choose").trim());
        }
        logger.info("sendSmsMsg开始发短信1" + smsModel.getModel());
        logger.info("sendSmsMsg开始发短信2" + smsModel.getPhones());
        logger.info("sendSmsMsg开始发短信21" + smsModel.getType());
        logger.info("sendSmsMsg开始发短信22" + smsModel.getMsg());

        if (StringUtils.isNotBlank(smsModel.getModel()) && CollectionUtils.isNotEmpty(smsModel.getPhones())) {
            SmsService smsService = smsServiceImpl.getSmsService(smsModel.getType());
            // changeParam always runs on the type-specific service before the branch below, so the
            // parameters are shaped for smsModel.getType() even when the currency service does the
            // sending.
            smsModel = smsService.changeParam(smsModel);
            String strData = "";
            // A configured jkdz switches the actual send to the "currency" service, but the
            // original type is still passed to sendSms; otherwise the type-specific service sends.
            JkglModel byDwAndDwdm = jkglModelService.getJkglModel(Constants.register_dwdm, "hlw.sendmsg.currency.url");
            if (byDwAndDwdm != null && StringUtils.isNotBlank(byDwAndDwdm.getJkdz())) {
                logger.info("sendSmsMsg开始发短信3" + byDwAndDwdm.getJkdz());
                //配置了通用短信接口时，短信走通用接口
                smsService = smsServiceImpl.getSmsService("currency");
                strData = smsService.sendSms(smsModel.getMsg(), smsModel.getModel(), smsModel.getPhones(), smsModel.getType());
            }else {
                strData = smsService.sendSms(smsModel.getMsg(), smsModel.getModel(), smsModel.getPhones(), smsModel.getType());
            }

            if (!"0000".equals(strData)) {
                code = "20082";
            }
        }else {
            code="0001";
        }
        return code;
    }

    /**
     * A non-empty phones list is stored as given; otherwise a new list holds phone when it is
     * non-blank. So a blank phone and an empty list give an empty phone list, which sendSmsMsg
     * rejects with "0001". The type is taken untrimmed from sms.choose.
     */
    @Override
    public Sms getSms(String phone, String model, HashMap msg, List<String> phones) {
        Sms smsModel = new Sms();
        if (CollectionUtils.isEmpty(phones)) {
            phones = new ArrayList();
            if (StringUtils.isNotBlank(phone)) {
                phones.add(phone);
            }
        }
        smsModel.setModel(model);
        smsModel.setMsg(msg);
        smsModel.setPhones(phones);
        //短信发送配置  共用 还是单独使用
        smsModel.setType(AppConfig.getProperty("sms.choose"));
        return smsModel;
    }

    /**
     * Sends the success template to the phones tied to slbh, with appointment time, appointment
     * period and registration-center details. Returns null when the sqlx filter fails, when no
     * phones are found or when no template is configured.
     */
    @Override
    public String sendSmsSqSuccess(String slbh, String sqlxdm, String sqlxmc, String reason) {
        logger.info("开始发短信");
        String strData = null;
        String fileStatus = AppConfig.getProperty("model.sq.success.sqlx");
        String model = AppConfig.getProperty("model.sq.success");
        logger.info(slbh + ",发送短信,sendSmsSqSuccess,sqTruesqlxs:" + fileStatus + ",sqlxDm:" + sqlxdm + ",model:" + model);
        boolean sqlxyz = false;
        // A blank model.sq.success.sqlx accepts every sqlxdm. Otherwise sqlxdm must equal one
        // comma-separated entry exactly, because entries are not trimmed: the config "A, B" yields
        // " B", which does not match "B".
        if (StringUtils.isBlank(fileStatus)) {
            sqlxyz = true;
        }
        if (StringUtils.isNotBlank(fileStatus)) {
            List<String> strings = Arrays.asList(fileStatus.split(","));
            for (String pro : strings) {
                if (StringUtils.equals(pro, sqlxdm)) {
                    sqlxyz = true;
                    break;
                }
            }
        }

        List<String> phones = new ArrayList<>();
        //单位代码为230100时获取权利人义务人电话
        if (Boolean.TRUE.equals(sqlxyz) && StringUtils.equals("230100", Constants.register_dwdm)) {
            phones = sqxxService.getQlrYwrPhone(slbh);
        }
        //其他获取申请人和权利人电话
        if (Boolean.TRUE.equals(sqlxyz) && !StringUtils.equals("230100", Constants.register_dwdm)) {
            phones = sqxxService.getSqrAndQlrPhone(slbh);
        }

        if (CollectionUtils.isNotEmpty(phones)) {
            HashMap map = new HashMap();
            logger.info("短信模板slbh：" + slbh);
            logger.info("短信模板sqlxDm：" + sqlxdm);
            logger.info("短信模板sqlxMc：" + sqlxmc);
            map.put("slbh", slbh);
            logger.info("短信模板sqlxmc：" + getSqlxMc(sqlxdm, sqlxmc));
            map.put("sqlxmc", getSqlxMc(sqlxdm, sqlxmc));
            map.put("reason", reason);

            // Data from getJyyysj takes precedence. The appointment records for slbh are consulted
            // only when it returns null.
            Map jjyyMap = apointModelService.getJyyysj(slbh);
            Sms sms;
            if (jjyyMap != null) {
                String yysj = CommonUtil.formatEmptyValue(jjyyMap.get("YYSJ"));
                try {
                    // The parse only checks that YYSJ reads as yyyy-MM-dd; the value stored as
                    // yysj is the map's "date" entry. A parse failure just leaves yysj out of the
                    // template variables.
                    new SimpleDateFormat("yyyy-MM-dd").parse(yysj);
                    map.put("yysj", CommonUtil.formatEmptyValue(jjyyMap.get("date")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                map.put("yysdms", CommonUtil.formatEmptyValue(jjyyMap.get("YYSDMS")));//预约时段
                map.put("remark", CommonUtil.formatEmptyValue(jjyyMap.get("REMARK")));
            } else {
                logger.info("sendSmsSqSuccess 建议预约时间为空");
                //根据slbh查询预约信息
                HashMap yyMap = new HashMap();
                yyMap.put("slbh", slbh);
                List<GxyyYyxx> gxyyYyxxList = yyxxService.getGxyyYyxxByMap(yyMap);
                // Exactly one appointment record is required. With zero or several, the time
                // fields are set empty and no registration-center fields are taken from the
                // records.
                if (CollectionUtils.isNotEmpty(gxyyYyxxList) && (gxyyYyxxList.size()) == 1) {
                    map.put("yysj", DateUtils.getDateFormat(gxyyYyxxList.get(0).getYysj(), "yyyy-MM-dd"));
                    map.put("yysdms", gxyyYyxxList.get(0).getYysdms());
                    map.put("remark", reason);
                    map.put("djzxmc", gxyyYyxxList.get(0).getDjzxmc());
                    map.put("djzxdh", gxyyYyxxList.get(0).getDjzxdh());
                    map.put("djzxdz", gxyyYyxxList.get(0).getDjzxdz());
                } else {
                    //没有唯一的预约信息时，预约时间置空
                    logger.info("sendSmsSqSuccess 预约时间为空");
                    map.put("yysj", "");
                    map.put("yysdms", "");
                    map.put("remark", reason);
                }
            }
            //没有登记中心信息时，按申请信息的区域代码查询登记中心
            if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("djzxmc"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("djzxdz")))) {
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                    HashMap map2 = Maps.newHashMap();
                    map2.put("qydm", sqxxList.get(0).getQydm());
                    List<GxyyDjzx> gxyyDjzxList = zdService.getGxyyDjzxByMap(map2);
                    if (CollectionUtils.isNotEmpty(gxyyDjzxList)) {
                        map.put("djzxmc", gxyyDjzxList.get(0).getDjzxmc());
                        map.put("djzxdh", gxyyDjzxList.get(0).getDjzxdh());
                        map.put("djzxdz", gxyyDjzxList.get(0).getDjzxdz());
                    }
                }
            }

            // Without a template nothing is sent and null is returned, even though phones were
            // found.
            if (StringUtils.isNotBlank(model)) {
                logger.info("sendSmsSqSuccess 短信模板：" + model);
                List<String> phoneDecryptList = new ArrayList<>();
                for (String str : phones) {
                    if (StringUtils.isNotBlank(str)) {
                        // Blank entries are dropped before decryption. A value whose decryption
                        // fails is passed on unchanged.
                        phoneDecryptList.add(getPhoneDecrypt(str));
                    }
                }
                logger.info("sendSmsSqSuccess phoneDecryptList：" + phoneDecryptList);
                // Sending bypasses sendSmsMsg, so the currency interface switch is not applied,
                // and the provider's raw result is returned rather than a status code.
                sms = getSms("", model, map, phoneDecryptList);
                SmsService smsService = smsServiceImpl.getSmsService(sms.getType());
                sms = smsService.changeParam(sms);
                logger.info("sendSmsSqSuccess 准备发短信了：" + sms.getMsg());
                strData = smsService.sendSms(sms.getMsg(), sms.getModel(), sms.getPhones(), sms.getType());
                logger.info("sendSmsSqSuccess 短信发完了：" + sms.getModel());
            }
        }
        return strData;
    }

    /**
     * Follows the same sqlx filter and phone selection as sendSmsSqSuccess, but reads
     * model.sq.fail.sqlx and model.sq.fail. The message carries slbh, the sqlx name, reason and
     * registration-center fields. Returns null when nothing is sent.
     */
    @Override
    public String sendSmsSqFail(String slbh, String sqlxDm, String sqlxMc, String reason) {
        String strData = null;
        String fileStatus = AppConfig.getProperty("model.sq.fail.sqlx");
        String model = AppConfig.getProperty("model.sq.fail");
        logger.info(slbh + ",发送短信,sendSmsSqFail,sqFailsqlxs:" + fileStatus + ",sqlxDm:" + sqlxDm + ",model:" + model);
        boolean sqlxyz = false;
        if (StringUtils.isBlank(fileStatus)) {
            sqlxyz = true;
        }
        if (StringUtils.isNotBlank(fileStatus)) {
            List<String> strings = Arrays.asList(fileStatus.split(","));
            for (String pro : strings) {
                if (StringUtils.equals(pro, sqlxDm)) {
                    sqlxyz = true;
                    break;
                }
            }
        }
        List<String> phones = new ArrayList<>();
        //单位代码为230100时获取权利人义务人电话
        if (Boolean.TRUE.equals(sqlxyz) && StringUtils.equals("230100", Constants.register_dwdm)) {
            phones = sqxxService.getQlrYwrPhone(slbh);
        }
        //其他获取申请人和权利人电话
        if (Boolean.TRUE.equals(sqlxyz) && !StringUtils.equals("230100", Constants.register_dwdm)) {
            phones = sqxxService.getSqrAndQlrPhone(slbh);
        }

        HashMap map = new HashMap();
        map.put("slbh", slbh);
        // This query runs even when no phones are found. Only the non-null djzx fields of the
        // first record are copied, so absent fields stay out of map1 rather than becoming empty
        // strings.
        List<GxyyYyxx> apointInfo = apointDao.getGxyyYyxxByMap(map);

        if (CollectionUtils.isNotEmpty(phones)) {
            HashMap map1 = new HashMap();
            map1.put("slbh", slbh);
            map1.put("sqlxmc", getSqlxMc(sqlxDm, sqlxMc));
            map1.put("reason", reason);
            if (CollectionUtils.isNotEmpty(apointInfo)) {
                if (null != apointInfo.get(0).getDjzxmc()) {
                    map1.put("djzxmc", apointInfo.get(0).getDjzxmc());
                }
                if (null != apointInfo.get(0).getDjzxdh()) {
                    map1.put("djzxdh", apointInfo.get(0).getDjzxdh());
                }
                if (null != apointInfo.get(0).getDjzxdz()) {
                    map1.put("djzxdz", apointInfo.get(0).getDjzxdz());
                }
            }

            // Phones are decrypted the same way as in sendSmsSqSuccess, and sending likewise skips
            // sendSmsMsg and its currency switch.
            if (StringUtils.isNotBlank(model)) {
                List<String> phoneDecryptList = new ArrayList<>();
                for (String str : phones) {
                    if (StringUtils.isNotBlank(str)) {
                        phoneDecryptList.add(getPhoneDecrypt(str));
                    }
                }
                Sms sms = getSms("", model, map1, phoneDecryptList);
                SmsService smsService = smsServiceImpl.getSmsService(sms.getType());
                sms = smsService.changeParam(sms);
                strData = smsService.sendSms(sms.getMsg(), sms.getModel(), sms.getPhones(), sms.getType());
            }
        }
        return strData;
    }

    /**
     * Prefers the passed sqlxmc, then the name looked up by sqlxdm. Returns "" when both are blank
     * or the lookup yields no name.
     */
    public String getSqlxMc(String sqlxdm, String sqlxmc) {
        String returnStr = "";
        if (StringUtils.isNotBlank(sqlxmc)) {
            returnStr = sqlxmc;
        } else if (StringUtils.isNotBlank(sqlxdm)) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                returnStr = sqlx.getMc();
            }
        }
        return returnStr;
    }

    /**
     * A value longer than 11 characters counts as encrypted and is decrypted with the AES_KEY
     * property; an 11-character value is returned unchanged. On a decryption error the error is
     * logged and the input is returned as given. Blank input also comes back unchanged.
     */
    public String getPhoneDecrypt(String lxdh) {
        //返回结果
        String lxdhFinal = lxdh;
        if (StringUtils.isNotBlank(lxdh)) {
            try {
                //超过11位的号码视为已加密
                if (lxdh.length() > 11) {
                    lxdhFinal = AESEncrypterUtil.Decrypt(lxdh, AppConfig.getProperty("AES_KEY"));
                } else {
                    lxdhFinal = lxdh;
                }
            } catch (Exception e) {
                logger.error("电话号码解码错误", e);
            }
        }
        return lxdhFinal;
    }

    @Override
    public String sendSmsYydate(HashMap apointInfo) {
        String strData = null;
        //预约通知
        String model = AppConfig.getProperty("model.yy.notice");
        List<String> phones = new ArrayList<>();
        String phone = "";
        String yyh = CommonUtil.formatEmptyValue(apointInfo.get("YYH"));//预约号
        String yywdmc = CommonUtil.formatEmptyValue(apointInfo.get("DJLXMC"));//预约事项
        String yysj = CommonUtil.formatEmptyValue(apointInfo.get("YYSJ"));//预约日期
        String djsj = CommonUtil.formatEmptyValue(apointInfo.get("YYSDMS"));//预约时间点
        String djzxmc = CommonUtil.formatEmptyValue(apointInfo.get("DJZXMC"));//业务办理地点(登记中心、分中心)
        String djzxdh = CommonUtil.formatEmptyValue(apointInfo.get("DJZXDH"));//登记中心电话
        String djzxdz = CommonUtil.formatEmptyValue(apointInfo.get("DJZXDZ"));//登记中心地址
        phone = CommonUtil.formatEmptyValue(apointInfo.get("LXDH"));
        HashMap map = new HashMap();
        map.put("yyh", yyh);
        map.put("djlxmc", yywdmc);
        map.put("yysj", yysj);
        map.put("yysdms", djsj);
        map.put("djzxmc", djzxmc);
        map.put("djzxdh", djzxdh);
        map.put("djzxdz", djzxdz);
        // The number is added even when it is blank, so unlike the other senders this phone list
        // is never empty.
        phones.add(getPhoneDecrypt(phone));
        if (StringUtils.isNotBlank(model)) {
            Sms sms = getSms("", model, map, phones);
            SmsService smsService = smsServiceImpl.getSmsService(sms.getType());
            sms = smsService.changeParam(sms);
            strData = smsService.sendSms(sms.getMsg(), sms.getModel(), sms.getPhones(), sms.getType());
        }
        return strData;
    }

    /**
     * 申请成功短信通知
     */
    @Override
    public String sendZxSqCjSuccess(String slbh, String xmlxdm, String xmlxmc, String sqrmc) {
        logger.info("开始发短信sendZxSqCjSuccess：{}", slbh);
        String strData = null;
        String sqzxlxdhs = AppConfig.getProperty("model.sq.zx.lxdh");
        String sqzxrole = AppConfig.getProperty("model.sq.zx.role");
        String sqzxsqlxs = AppConfig.getProperty("model.sq.zx.sqlx");
        boolean sqlxyz = false;
        if (StringUtils.isNotBlank(sqzxsqlxs)) {
            List<String> strings = Arrays.asList(sqzxsqlxs.split(","));
            for (String pro : strings) {
                if (StringUtils.equals(pro, xmlxdm)) {
                    sqlxyz = true;
                    break;
                }
            }
        }
        List<String> phones = new ArrayList<>();
        //优先获取配置文件
        if (StringUtils.isNotBlank(sqzxlxdhs)) {
            // Configured numbers are used as written, without decryption. Arrays.asList gives a
            // fixed-size list. The role branch below runs only when sqzxlxdhs is blank, so it
            // always appends to the ArrayList created above.
            phones = Arrays.asList(sqzxlxdhs.split(","));
        }
        //获取角色人员电话
        if (StringUtils.isBlank(sqzxlxdhs) && StringUtils.isNotBlank(sqzxrole)) {
            Map temp = new HashMap(1);
            temp.put("roleId", sqzxrole);
            List<String> lxdhs = userService.getUserLxdhByRole(temp);
            if (CollectionUtils.isNotEmpty(lxdhs)) {
                for (String lxdh : lxdhs) {
                    // Role phones are decrypted with Constants.AES_KEY through DecryptNull, not
                    // through getPhoneDecrypt, so no length check applies.
                    lxdh = AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY);
                    phones.add(lxdh);
                }
            }
        }
        //发送短信
        if (Boolean.TRUE.equals(sqlxyz) && CollectionUtils.isNotEmpty(phones)) {
            HashMap hashMap = new HashMap();
            hashMap.put("slbh", slbh);
            hashMap.put("sqlxmc", getSqlxMc(xmlxdm, xmlxmc));
            hashMap.put("sqr", sqrmc);
            String model = AppConfig.getProperty("model.sq.zx.success");
            if (StringUtils.isNotBlank(model)) {
                Sms sms = getSms("", model, hashMap, phones);
                SmsService smsService = smsServiceImpl.getSmsService(sms.getType());
                sms = smsService.changeParam(sms);
                strData = smsService.sendSms(sms.getMsg(), sms.getModel(), sms.getPhones(), sms.getType());
            }
        }
        return strData;
    }

    /**
     * Loads qlr records for slbh grouped by qlrzjh and delegates to the overload. An empty result
     * is only logged.
     */
    @Override
    public void sendTsSmsMsg(String slbh, Sqlx sqlx) {
        // 根据slbh查询权利人信息
        List<Qlr> qlrs = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
        if (CollectionUtils.isEmpty(qlrs)) {
            logger.info("未查询到权利人信息");
            return;
        }
        sendTsSmsMsg(slbh, sqlx, qlrs);
    }

    @Override
    public void sendTsSmsMsg(String slbh, Sqlx sqlx, List<Qlr> qlrs) {
        if (CollectionUtils.isEmpty(qlrs)) {
            logger.info("未查询到权利人信息");
            return;
        }
        // 发送短信
        qlrs.forEach(qlr -> {
            Sms sms = new Sms();
            List<String> phoneList = new ArrayList<>();
            HashMap smsMsgMap = new HashMap();
            smsMsgMap.put("slbh", slbh);
            smsMsgMap.put("qlrmc", qlr.getQlrmc());
            smsMsgMap.put("sqlxmc", sqlx.getMc());
            sms.setMsg(smsMsgMap);
            if (StringUtils.isNotBlank(AppConfig.getProperty("bz.sms.sqxxTs.notice"))) {
                sms.setModel(AppConfig.getProperty("bz.sms.sqxxTs.notice"));
            }
            String phone = qlr.getQlrlxdh();
            logger.info("qlrlxdh--->"+ phone);
            if (StringUtils.isNotBlank(phone)) {
                phoneList.add(phone);
                sms.setPhones(phoneList);
                logger.info("开始发送短信。。。");
                String result = sendSmsMsg(sms);
                logger.info("发送短信结果：" + result);
            }
        });
    }

    /**
     * 查询权利人数据发送消息
     * @param slbh
     * @param sqlx
     */
    @Override
    public void sendTsSmsMsgToYs(String slbh, Sqlx sqlx){

        StringBuilder qlrmcs = new StringBuilder();

        //发送提示短信消息
        List<Qlr> qlrs = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
        if (CollectionUtils.isEmpty(qlrs)) {
            logger.info("未查询到权利人信息");
            return;
        }

        //根据区域代码查询短信接受人员电话
        String xzqydm = qlrs.get(0).getQydm();
        String lxdh = "";
        if (StringUtils.isNotBlank(xzqydm)){
            lxdh = AppConfig.getProperty("ywry.lxdhs."+xzqydm);
            logger.info("ywry.lxdhsywry.lxdhs==="+lxdh);
            List<String> lxdhs = new ArrayList<>();
            if (StringUtils.isNotBlank(lxdh)){
                lxdhs = Arrays.asList(lxdh.split(","));
                logger.info("lxdhslxdhslxdhs==="+JSON.toJSONString(lxdhs));
            }

            // Only qlrs whose qlrlx is "1" are joined: names A and B give "A,B", and with none
            // qlrmc stays an empty builder. The StringBuilder itself goes into the template map.
            qlrs.forEach(qlr -> {
                if (StringUtils.equals("1",qlr.getQlrlx())){
                    if (qlrmcs.length() == 0){
                        qlrmcs.append(qlr.getQlrmc());
                    } else {
                        qlrmcs.append(",").append(qlr.getQlrmc());
                    }

                }
            });

            if (CollectionUtils.isNotEmpty(lxdhs)){
                HashMap smsMsgMap = new HashMap();
                smsMsgMap.put("slbh", slbh);
                smsMsgMap.put("sqlx",sqlx.getMc());
                smsMsgMap.put("qlrmc",qlrmcs);
                logger.info("model.tsywrymodel.tsywry==="+AppConfig.getProperty("model.tsywry"));
                // The null phone is ignored by getSms because lxdhs is non-empty here. The type
                // comes from sms.choose, and sendSmsMsg may route the send through the currency
                // interface.
                Sms smsModel = getSms(null,AppConfig.getProperty("model.tsywry"), smsMsgMap,lxdhs);
                sendSmsMsg(smsModel);
            }else {
                logger.info("没有配置接收短信人员");
            }
        }else {
            logger.info("==连云港发送短信==业务数据中没有查询到对应的区划代码，slbh："+slbh);
        }
    }
}
