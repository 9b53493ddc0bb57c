/*
 * Builds and sends SMS notices for an application identified by slbh: a payment notice, a
 * payment-cancellation notice, and a cancellation message. The two payment notices get their
 * recipients from getJfrPhoneList. That method skips any application that already has a payment
 * order with the requested jfzt. For applications whose type has sfdy "0", it also skips
 * organisations marked for centralised payment through checkSfjzjf. Template names come from
 * AppConfig properties. A blank template, an empty phone list or a missing lookup ends the call
 * early with a status code. Otherwise the code returned by smsModelService.sendSmsMsg is passed
 * back to the caller.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplySmsServiceImpl implements ApplySmsService {
    private static final Logger logger = Logger.getLogger(ApplySmsServiceImpl.class);
    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    GxYyZdSqlxService gxYyZdSqlxService;

    /**
     * Returns early with a different code for each failure: blank slbh, no applications, no
     * phones, tax status not met, blank template, or unknown sqlx. Otherwise it returns the result
     * of the send.
     */
    @Override
    public String sendJftzMsg(Map data) {
        String code = "0000";
        Sms sms = new Sms();
        // A set is used so that a number appearing on several applications under the same slbh
        // gets one SMS.
        Set<String> phoneSet = new HashSet<>();
        String model = "";
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        if (StringUtils.isBlank(slbh)) {
            logger.info("sendJftzMsg -->slbh为空,data=" + JSON.toJSONString(data));
            return "0001";
        }

        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            logger.info("sendJftzMsg -->未获取到申请信息,slbh=" + slbh);
            return "200211";
        }

        for (Sqxx sqxx : sqxxList) {
            // Passes qlrlx "1" and jfzt "1" to getJfrPhoneList. A WwException thrown there leaves
            // this method uncaught.
            List<String> jfrList = getJfrPhoneList(sqxx, "1", "1");
            if (CollectionUtils.isNotEmpty(jfrList)) {
                phoneSet.addAll(jfrList);
            }
        }
        if (CollectionUtils.isEmpty(phoneSet)) {
            logger.info("sendJftzMsg -->短信发送号码为空,slbh=" + slbh);
            return "2001";
        }

        List<String> phoneList = Lists.newArrayList();
        phoneList.addAll(phoneSet);

        // 配置了税务状态模板时，需纳税的申请只有税务状态为2或3才发送该模板
        model = AppConfig.getProperty("sms.sqxx.jftz.model");
        String yzJftzSwzt=AppConfig.getProperty("sms.sqxx.jftz.swzt.model");
        if(StringUtils.isNotBlank(yzJftzSwzt)){
            // The main application from getSqxxZyBySlbh is preferred. The first listed application
            // is used instead when there is none, or when its sqid or swzt is blank.
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if(zySqxx == null || StringUtils.isAnyBlank(zySqxx.getSqid(),zySqxx.getSwzt())){
                zySqxx = sqxxList.get(0);
            }
            Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqlx());
            // Tax gating applies when the application type is unknown or its sfxyns is "1". In
            // that case swzt "2" or "3" switches to the tax-status template, and any other swzt
            // returns "200733" without sending. For other types the default template is kept.
            if(sqlx==null|| StringUtils.equals("1",sqlx.getSfxyns())){
                if(StringUtils.equals(zySqxx.getSwzt(),"2") || StringUtils.equals(zySqxx.getSwzt(),"3")){
                    model =yzJftzSwzt;
                }else{
                    logger.info( sqxxList.get(0).getSwzt()+"sendJftzMsg -->税务状态不满足,slbh=" + slbh);
                    return "200733";
                }
            }
        }
        if (StringUtils.isBlank(model)) {
            logger.info("sendJftzMsg -->短信发送号码为空,slbh=" + slbh);
            return "20082";
        }

        // The template parameters use the type name and zl of the first application only.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx == null) {
            logger.info("sendJftzMsg -->短信发送号码为空,slbh=" + slbh + "    ,sqlx=" + sqxxList.get(0).getSqlx());
            return "200227";
        }

        HashMap<String, String> msgParams = Maps.newHashMap();
        msgParams.put("slbh", slbh);
        msgParams.put("sqlxmc", sqlx.getMc());
        msgParams.put("zl", sqxxList.get(0).getZl());

        sms.setPhones(phoneList);
        sms.setModel(model);
        sms.setMsg(msgParams);
        code = smsModelService.sendSmsMsg(sms);

        return code;
    }

    /**
     * Returns an empty list when qlrlx or jfzt is blank, when sqxx is null, or when no parties
     * match. The type is looked up by sqdjlx, falling back to sqlx when sqdjlx is blank. An
     * unknown type throws WwException("200227") instead of returning.
     */
    private List<String> getJfrPhoneList(Sqxx sqxx, String qlrlx, String jfzt) {
        List<String> phoneList = Lists.newArrayList();
        if (StringUtils.isAnyBlank(qlrlx, jfzt) || sqxx == null) {
            return phoneList;
        }
        HashMap qlrMap = Maps.newHashMap();
        qlrMap.put("slbh", sqxx.getSlbh());
        qlrMap.put("sqid", sqxx.getSqid());
        qlrMap.put("qlrlx", qlrlx);
        List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
        if (CollectionUtils.isEmpty(qlrList)) {
            return Lists.newArrayList();
        }

        Sqlx sqlx = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
        if (sqlx == null) {
            throw new WwException("200227");
        }

        HashMap ddxxParams = Maps.newHashMap();
        ddxxParams.put("sqid",sqxx.getSqid());
        ddxxParams.put("jfzt",jfzt);
        // 获取缴费订单信息
        List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxParams);
        // If any order already exists for this sqid with the requested jfzt, this application
        // contributes no numbers.
        if(CollectionUtils.isNotEmpty(ddxxList)){
            return phoneList;
        }
        // With sfdy "0", each party not marked for centralised payment contributes one number. The
        // decrypted dlrdh is used when present, otherwise qlrlxdh, and blank results are dropped.
        // With any other sfdy, every party's qlrlxdh is added as stored.
        if (StringUtils.equals("0", sqlx.getSfdy())) {
            qlrList.forEach(qlr -> {
                // 集中缴费的单位不发送缴费通知
                boolean sfjzjf = checkSfjzjf(qlr.getQlrmc());
                if (!sfjzjf) {
                    String lxdh = StringUtils.isNotBlank(qlr.getDlrdh()) ? AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY) : qlr.getQlrlxdh();
                    if (StringUtils.isNotBlank(lxdh)) {
                        phoneList.add(lxdh);
                    }
                }
            });
        } else {
            qlrList.forEach(qlr -> {
                phoneList.add(qlr.getQlrlxdh());
            });
        }

        return phoneList;
    }

    /**
     * Looks up organisations by name through orgNameDz. It returns true only when the first match
     * has sfjzjf "1", and false when no organisation matches.
     */
    private boolean checkSfjzjf(String qlrmc) {
        Map params = Maps.newHashMap();
        params.put("orgNameDz", qlrmc);
        List<GxYyOrganize> orgList = organizeService.queryOrganizeByOrgNameDz(params);
        if (CollectionUtils.isEmpty(orgList)) {
            return false;
        }
        if (StringUtils.equals("1", orgList.get(0).getSfjzjf())) {
            return true;
        }
        return false;
    }

    /**
     * Follows the same steps as sendJftzMsg, with these differences: applications are queried with
     * the whole data map, the parties use jfzt "4", phones are kept in a list so duplicates stay,
     * the template is "sms.sqxx.jfqxtz.model", and there is no tax-status gating.
     */
    @Override
    public String sendJfQxtzMsg(Map data) {
        String code = "0000";
        Sms sms = new Sms();
        List<String> phoneList = Lists.newArrayList();
        String model = "";
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        CommonUtil.formatEmptyValue(data.get("sqid"));
        if (StringUtils.isBlank(slbh)) {
            logger.info("sendJfQxtzMsg -->slbh为空,data=" + JSON.toJSONString(data));
            return "0001";
        }

        // The data map is cast to HashMap, so any other Map type throws ClassCastException here.
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap((HashMap) data);
        if (CollectionUtils.isEmpty(sqxxList)) {
            logger.info("sendJfQxtzMsg -->未获取到申请信息,slbh=" + slbh);
            return "200211";
        }


        for (Sqxx sqxx : sqxxList) {
            List<String> jfrList = getJfrPhoneList(sqxx, "1", "4");
            if (CollectionUtils.isNotEmpty(jfrList)) {
                phoneList.addAll(jfrList);
            }
        }

        if (CollectionUtils.isEmpty(phoneList)) {
            logger.info("sendJfQxtzMsg -->短信发送号码为空,slbh=" + slbh);
            return "2001";
        }
        model = AppConfig.getProperty("sms.sqxx.jfqxtz.model");
        if (StringUtils.isBlank(model)) {
            logger.info("sendJfQxtzMsg -->短信发送号码为空,slbh=" + slbh);
            return "20082";
        }

        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx == null) {
            logger.info("sendJfQxtzMsg -->短信发送号码为空,slbh=" + slbh + "    ,sqlx=" + sqxxList.get(0).getSqlx());
            return "200227";
        }

        HashMap<String, String> msgParams = Maps.newHashMap();
        msgParams.put("slbh", slbh);
        msgParams.put("sqlxmc", sqlx.getMc());
        msgParams.put("zl", sqxxList.get(0).getZl());

        sms.setPhones(phoneList);
        sms.setModel(model);
        sms.setMsg(msgParams);
        code = smsModelService.sendSmsMsg(sms);

        return code;
    }

    /**
     * There are three cases. If both template and phones are missing, the messages are built from
     * slbh. If both are present, the Sms is sent as given. If only one is present, the result is
     * "0007". The response data is always an empty map.
     */
    @Override
    public ResponseMainEntity<Map> cancelSendMsg(RequestMainEntity requestData) {
        String code = "0000";
        Sms sms = PublicUtil.getBeanByJsonObj(requestData.getData(), Sms.class);
        if (StringUtils.isBlank(sms.getModel()) && CollectionUtils.isEmpty(sms.getPhones())) {
            Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
            if (map.containsKey("slbh")) {
                List<HashMap> mapList = organizeCancelMapList(String.valueOf(map.get("slbh")));
                if (CollectionUtils.isNotEmpty(mapList)) {
                    // Every entry is sent, but only the first non-"0000" result is kept. For
                    // example, results "0000", "2001" and "0000" give "2001". With no entries, the
                    // code stays "0000".
                    for (HashMap smsMap : mapList) {
                        String phone = String.valueOf(smsMap.get("phone"));
                        String model = String.valueOf(smsMap.get("model"));
                        // The Sms is built from the phone, the "sms.choose" property and the whole
                        // entry map as parameters. Its template is then replaced by the entry's
                        // template.
                        sms = smsModelService.getSms(phone, AppConfig.getProperty("sms.choose"), smsMap, new ArrayList<>());
                        sms.setModel(model);
                        String sendCode = smsModelService.sendSmsMsg(sms);
                        if (StringUtils.equals("0000", code)) {
                            code = sendCode;
                        }
                    }
                }
            } else {
                code = "0007";
            }

        } else if (StringUtils.isNotBlank(sms.getModel()) && CollectionUtils.isNotEmpty(sms.getPhones())) {
            code = smsModelService.sendSmsMsg(sms);
        } else {
            code = "0007";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Collects one map per qualifying party across all applications for the slbh. A party
     * qualifies when the "hlw.cansel.model" template is set and the party has a non-blank ID
     * number and phone. It must also match one of two rules: qlrlx "1" with sqdjlx in the
     * comma-separated "hlw.cansel.qlr.sqlx", or qlrlx "2" with sqdjlx in "hlw.cansel.ywr.sqlx".
     * For example, with the property set to "A,B", a party with qlrlx "1" on sqdjlx "B" is
     * included.
     */
    private List<HashMap> organizeCancelMapList(String slbh) {
        List<HashMap> mapList = new ArrayList();
        //获取所有的申请信息
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        String model = AppConfig.getProperty("hlw.cansel.model");
                        String djzxmc = "";
                        String sqlxmc = "";
                        // The timestamp is taken per party, down to milliseconds, in the form
                        // yyyyMMddHHmmssSSS.
                        String time = DateUtils.dateToString(new Date(), "yyyyMMddHHmmssSSS");
                        Map requestData  = new HashMap();
                        requestData .put("slbh",slbh);
                        // The appointment lookup runs again for each party with the same slbh. The
                        // first record's DJZXMC is used, and it stays empty when that value is
                        // missing or blank.
                        List<HashMap> yyxxList = apointModelService.queryYyxxByslbh(requestData);
                        if(CollectionUtils.isNotEmpty(yyxxList)){
                            HashMap yyxx = yyxxList.get(0);
                            if(yyxx.containsKey("DJZXMC") && StringUtils.isNotBlank((CharSequence)yyxx.get("DJZXMC"))) {
                                djzxmc = String.valueOf(yyxx.get("DJZXMC"));
                            }
                        }

                        // The type name stays empty when gxYyZdSqlxService finds no type for the
                        // code.
                        Sqlx sqlx = gxYyZdSqlxService.querySqlxByDm(sqxx.getSqlx());
                        if(sqlx!=null){
                            sqlxmc = sqlx.getMc();
                        }

                        boolean flag = (StringUtils.isNotBlank(qlr.getQlrzjh()) && (
                                (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.cansel.qlr.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.cansel.qlr.sqlx"),",")).contains(sqxx.getSqdjlx()) && (StringUtils.isNotBlank(qlr.getQlrlxdh())))  ||
                                        (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.cansel.ywr.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.cansel.ywr.sqlx"),",")).contains(sqxx.getSqdjlx()) && (StringUtils.isNotBlank(qlr.getQlrlxdh())))
                        ));
                        if(flag && StringUtils.isNotBlank(model)) {
                            HashMap map = new HashMap();
                            map.put("qlrmc", qlr.getQlrmc());
                            map.put("qlrzjh", qlr.getQlrzjh());
                            map.put("phone",qlr.getQlrlxdh());
                            map.put("model",model);
                            map.put("djzxmc", djzxmc);
                            map.put("sqlxmc", sqlxmc);
                            map.put("slbh",sqxx.getSlbh());
                            map.put("time", time);
                            map.put("slxx", sqxx.getSlxx());
                            mapList.add(map);
                        }
                    }
                }
            }
        }
        // An empty list, from no applications or no qualifying parties, makes cancelSendMsg send
        // nothing and return "0000".
        return mapList;
    }


}
