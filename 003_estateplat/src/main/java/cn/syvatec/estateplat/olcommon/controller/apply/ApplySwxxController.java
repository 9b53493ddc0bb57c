/*
 * Spring MVC controller under /api for tax and fee data on applications keyed by slbh: it saves
 * and updates tax fields, saves and lists fee records, texts a tax notice to applicants, and takes
 * the tax system's status push. The token-checked endpoints parse the data of a RequestMainEntity
 * with PublicUtil, hand it to an injected service and reply with a ResponseMainEntity whose code
 * starts at "0007" and becomes "0000" once the service call is reached. The tsskbw callback
 * instead reads a raw JSON body. It maps the pushed status through a dictionary and may save tax
 * details, start automatic review and query order data. It answers with a small JSON message.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxcxlbGridData;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class ApplySwxxController {
    /**
     * Log4j logger that every handler here writes its request traces and errors to.
     */
    Logger logger = Logger.getLogger(ApplySwxxController.class);

    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplySwxxController.class);

    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    YkqService ykqService;

    @Autowired
    GxYySqxxFwxxService gxYySqxxFwxxService;

    @Autowired
    QlrService  qlrService;

    @Autowired
    ApplySmsService  applySmsService;
    @Autowired
    SqlxService  sqlxService;

    /**
     * @param requestData
     * @return
     * @description 申请税务信息保存接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveSwApplyData")
    @CheckAccessToken()
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "申请信息保存接口v2版", notes = "申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveSwApplyData(@RequestBody RequestMainEntity requestData) {
        // Stays "0007", with an empty result map, when the payload has no usable slbh.
        String code = "0007";

        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);

        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Looks up the login user from the header's user guid and role before the save runs.
        loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        logger.info("申请税务信息保存接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
        // Only a model with a non-blank slbh reaches the service; for example, slbh "" or "  "
        // returns "0007" with no save.
        if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {

            code = "0000";
            if (StringUtils.equals("0000", code)) {
                // The service's map replaces the empty one and becomes the response data.
                resultMap = applyModelService.saveSwSqxx(sqxxModel);
                code = "0000";
            }

        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param requestData
     * @return
     * @description 申请信息保存接口v2版，批量更新保存
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/upSwApplyData")
    @CheckAccessToken()
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "申请信息保存接口v2版", notes = "申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity upSwApplyData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";

        // Read as a plain map, so every key the client sends is passed on to updateSwxxBatch.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);

        Map<String, Object> resultMap = new HashMap<String, Object>();
        logger.info("更新税务信息:" + PublicUtil.getBeanByJsonObj(hashMap, Object.class).toString());
        // Only checks that slbh is present, not that it is non-blank, so an empty slbh still
        // reaches the batch update.
        if (hashMap != null && null != hashMap.get("slbh")) {

            code = "0000";
            if (StringUtils.equals("0000", code)) {
                taxationService.updateSwxxBatch(hashMap);
                code = "0000";
            }

        }
        // resultMap is never filled here, so only the code tells the caller whether the update
        // ran.
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param requestData
     * @return
     * @description 核税页面发送短信
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/sendSwMsg")
    @CheckAccessToken()
    @ApiOperation(value = "核税页面发送短信", notes = "核税页面发送短信", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity sendSwMsg(@RequestBody RequestMainEntity requestData) {
        String code = "0007";

        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);

        Map<String, Object> resultMap = new HashMap<String, Object>();
        logger.info("核税页面发送短信:" + PublicUtil.getBeanByJsonObj(hashMap, Object.class).toString());
        HashMap msg = new HashMap();
        List phones = new ArrayList();
        // The SMS template comes from configuration; when that is blank, the built-in text with
        // ${zl}, ${total}, ${qs}, ${grsds} and ${zzs} placeholders is used.
        String yjnr = AppConfig.getProperty("sms.sw.tj.js");
        if (StringUtils.isBlank(yjnr)) {
            yjnr = "您位于${zl}的房屋，因办理登记业务，需缴纳税款${total}元，其中契税${qs}元，个人所得税${grsds}元，增值税${zzs}元。请于3天内扫描二维码缴纳";
        }
        if (StringUtils.isNotBlank(yjnr)) {
            // Each request entry fills its own ${key} placeholder after
            // CommonUtil.formatEmptyValue. For example, {"total":1200,"qs":900} turns
            // "税款${total}元，其中契税${qs}元" into "税款1200元，其中契税900元". Placeholders with no matching key
            // stay in the text literally.
            for (Iterator i = hashMap.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry) i.next();
                String key = "${" + entry.getKey() + "}";
                yjnr = yjnr.replace(key, CommonUtil.formatEmptyValue(entry.getValue()));
            }
            //去重处理
            if (null != hashMap.get("phones")) {
                // The request's own phone list is deduplicated in place through a HashSet, so
                // ["a","b","a"] becomes two numbers, possibly in a different order.
                phones = (List) hashMap.get("phones");
                HashSet hs = new HashSet(phones);
                phones.clear();
                phones.addAll(hs);
            }

            try {
                // Builds the message with a null first argument and an empty map; the recipients
                // are the deduplicated phone list.
                Sms sms = smsModelService.getSms(null, yjnr, msg, phones);
                smsModelService.sendSmsMsg(sms);
                // The send status is written back only when Constants.register_dwdm equals
                // "321283" and slbh is non-blank. dxfszt "1" marks a successful send.
                if (StringUtils.equals(Constants.register_dwdm, "321283")) {
                    // 发送完成后回填短信发送状态
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
                        Map<String, Object> sqxxMap = new HashMap<>(4);
                        sqxxMap.put("slbh", hashMap.get("slbh").toString());
                        sqxxMap.put("dxfszt", "1");
                        taxationService.updateSwxxBatch(sqxxMap);
                        resultMap.put("dxfszt", "1");
                    }
                }
            } catch (Exception e) {
                // On any exception from building, sending or the write-back, the same unit check
                // applies and dxfszt "2" records the failure. The method then returns "0007"
                // early, with dxfszt in the data only if it was written.
                if (StringUtils.equals(Constants.register_dwdm, "321283")
                        && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
                    Map<String, Object> sqxxMap = new HashMap<>(4);
                    sqxxMap.put("slbh", hashMap.get("slbh").toString());
                    sqxxMap.put("dxfszt", "2");
                    taxationService.updateSwxxBatch(sqxxMap);
                    resultMap.put("dxfszt", "2");
                }
                logger.error("发送短信异常", e);
                return new ResponseMainEntity(code, resultMap);
            }
            // Reached only when the send and any write-back finished without an exception.
            code = "0000";
        }

        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param requestData
     * @return
     * @description 税务信息保存接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/updateSwApplyData")
    @CheckAccessToken()
    @ApiOperation(value = "税务信息保存接口v2版", notes = "税务信息保存接口v2版-泰州", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateSwApplyData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";

        // Parsed into a map of strings; slbh must be a non-blank string for the update to run.
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);

        Map<String, Object> resultMap = new HashMap<String, Object>();
        logger.info("税务信息保存接口v2版:" + PublicUtil.getBeanByJsonObj(hashMap, Object.class));
        if (hashMap != null && StringUtils.isNotBlank(hashMap.get("slbh"))) {

            code = "0000";
            if (StringUtils.equals("0000", code)) {
                // Goes through updateSqxxSwxx with the whole map, not the batch update that
                // upSwApplyData uses.
                taxationService.updateSqxxSwxx(hashMap);
                code = "0000";
            }

        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param requestData
     * @return
     * @description 收费信息保存接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveSqxxSfxx")
    @CheckAccessToken()
    @ApiOperation(value = "收费信息保存接口v2版", notes = "收费信息保存接口v2版-泰州", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveSqxxSfxx(@RequestBody RequestMainEntity requestData) {
        logger.info("/v2/applyModel/saveSqxxSfxx");
        String code = "0007";

        // The data is read as a JSON array of fee records, not as an object.
        List<GxYySqxxSfxx> sqxxSfxxs = PublicUtil.getBeanListByJsonArray(requestData.getData(), GxYySqxxSfxx.class);
        // The header's user guid is passed to the batch save as the creating user.
        String createUserGuid = requestData.getHead().getUserGuid();

        Map<String, Object> resultMap = new HashMap<String, Object>();
        logger.info("收费信息保存接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxSfxxs, Object.class));
        // A null or empty list skips the save and returns "0007".
        if (sqxxSfxxs != null && CollectionUtils.isNotEmpty(sqxxSfxxs)) {

            gxYySqxxSfxxService.saveGxYySqxxSfxxBatch(sqxxSfxxs, createUserGuid);
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * @param requestData
     * @return
     * @description 收费信息查询接口v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/selectSqxxSfxx")
    @CheckAccessToken()
    @CheckParam(hasValue = "slbh", keyName = "受理编号")
    @ApiOperation(value = "收费信息查询接口v2版", notes = "收费信息查询接口v2版-泰州", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity selectSqxxSfxx(@RequestBody RequestMainEntity requestData) {
        String code = "0007";

        List<GxYySqxxSfxx> sqxxSfxxs = new ArrayList<>();
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        logger.info("收费信息查询接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxSfxxs, Object.class));
        // The whole request map serves as the query criteria; @CheckParam declares slbh as the
        // required key.
        sqxxSfxxs = gxYySqxxSfxxService.selectGxYySqxxSfxxList(hashMap);
        code = "0000";
        // Always answers "0000", with the list itself as data, even when nothing matches.
        return new ResponseMainEntity(code, sqxxSfxxs);
    }

    /**
     * @return
     * @menu 接口推送税款报文, /v2/applyModel/tsskbw
     */
    @ResponseBody
    @PostMapping(value = "/v2/applyModel/tsskbw")
    public String tsskbw(@RequestBody String requestString) {
        // 本次请求的唯一编码，用于日志
        String uuid = PublicUtil.hex32();
        // Becomes the reply body, with message_code and message_content as its keys.
        Map<String, Object> data = new HashMap<>(1);
        logger.info(uuid + "推送税款报文回调通知接口,/v2/applyModel/tsskbw:" + requestString);
        // The tax system posts a plain JSON body; it is not wrapped in RequestMainEntity and
        // carries no @CheckAccessToken check.
        JSONObject requestMainEntity = JSON.parseObject(requestString);

        // Stays "0001" unless a matching application is found, and then maps to message_code
        // "100".
        String code = "0001";
        // accept_code in the push is the application's slbh.
        String slbh = requestMainEntity.getString("accept_code");
        if (StringUtils.isNotBlank(slbh)) {
            Map<String, Object> sqxxMap = new HashMap<>(1);
            sqxxMap.put("slbh", slbh);
            // Every later step works on this list. When it is empty, the reply is "100" "该笔交易未查询到"
            // and nothing is updated.
            List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(sqxxMap);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                String shyj = requestMainEntity.getString("shyj");
                String jyztdm = requestMainEntity.getString("jyzt_dm");
                String jyztmc = requestMainEntity.getString("jyzt_mc");

                // Turns the pushed jyzt_dm and jyzt_mc into a local status code through the
                // DKSWXT:SWZT dictionary. If no mapping is found, the status update is skipped but
                // the rest still runs.
                GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("DKSWXT:SWZT", jyztdm, jyztmc);
                if(swztGxYyZdDz!=null&&StringUtils.isNotBlank(swztGxYyZdDz.getDm())){
                    Sqxx sqxx = new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSwzt(swztGxYyZdDz.getDm());
                    sqxx.setSwshxx(shyj);
                    logger.info(slbh + ":tsskbw更新税务状态:" + swztGxYyZdDz.getDm());
                    // Stores the mapped status as swzt and the pushed shyj text as swshxx.
                    sqxxService.updatSqxxSwzt(sqxx);
                }else {
                    logger.error(slbh + ":tsskbw未配置对照:DKSWXT:" + "SWZT");
                }
                // Tax details are saved only when jyzt_dm is "400" and skmxcxlb holds at least one
                // item.
                if (StringUtils.equals("400", jyztdm)&&requestMainEntity.getJSONArray("skmxcxlb") != null&&CollectionUtils.isNotEmpty(requestMainEntity.getJSONArray("skmxcxlb"))) {
                    // 保存推送的完税明细
                    List<ResponseDkskmxcxlbGridData> skmxcxlb = PublicUtil.getBeanListByJsonArray(requestMainEntity.getJSONArray("skmxcxlb"), ResponseDkskmxcxlbGridData.class);
                    // Uses the qydm of the first application found for this slbh.
                    applyModelService.saveWsxxFromBbDk(slbh, sqxxList.get(0).getQydm(), skmxcxlb);
                    // 申请类型在配置中时自动审核
                    String sqlxdm = sqxxList.get(0).getSqlx();
                    sqxxList.get(0).getSqid();
                    // A blank configuration value for znsh.sqlxdm turns automatic review off.
                    String sqlxdmzd = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("znsh.sqlxdm");
                    logger.info("获取hlw_pz_pzx表znsh.sqlxdm:{}" + sqlxdmzd);
                    if (StringUtils.isNotBlank(sqlxdmzd)) {
                        // applyTsService.yzSqlx checks the first application's type against the
                        // configured value. Boolean.TRUE.equals treats a null result as false.
                        Boolean sqlxdmYz = applyTsService.yzSqlx(sqlxdmzd, sqlxdm);
                        if (Boolean.TRUE.equals(sqlxdmYz)) {
                            // Review uses the application returned by getSqxxZyBySlbh, with its
                            // own sqid and sqlx, not the first list entry.
                            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
                            if (zySqxx == null) {
                                logger.error("{}：自动审核失败,申请信息不能为空" + slbh);
                            } else {
                                applyTsService.saveSfxxZdsh(slbh, zySqxx.getSqid(), zySqxx.getSqlx());
                            }
                        }
                    }
                }

                logger.info("tsskbw jyztmc:"+jyztmc+"sqlxdm:"+sqxxList.get(0).getSqlx());
                // 已完税且申请类型需要预约受理时，查询订单信息
                if(StringUtils.equals("已完税",jyztmc) && StringUtils.isNotBlank(sqxxList.get(0).getSqlx())){
                    Sqlx sqlx =   sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    if(sqlx!=null && StringUtils.equals(sqlx.getSfxyysl(),"1")){
                        Map<String, Object> cxddxxMap = new HashMap<>(16);
                        cxddxxMap.put("slbh",slbh);
                        cxddxxMap.put("sqlxdm",sqxxList.get(0).getSqlx());
                        ykqService.cxddxx(cxddxxMap);
                    }

                }

                // Set whenever the application exists, even if the status mapping was missing or
                // no details were saved.
                code = "0000";
            }
        }
        // "0000" becomes message_code "200"; any other code becomes "100".
        if (StringUtils.equals(code, "0000")) {
            data.put("message_code", "200");
            data.put("message_content", "消息接受成功");
        } else {
            data.put("message_code", "100");
            data.put("message_content", "该笔交易未查询到");
        }
        logger.info(uuid + "推送税款报文回调通知接口,/v2/applyModel/tsskbw:返回参数:" + JSONObject.toJSONString(data));
        // The reply is the fastjson string of the data map, the same string logged just above.
        return JSONObject.toJSONString(data);
    }
}
