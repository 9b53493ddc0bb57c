/*
 * Bridges property-registration applications (Sqxx records) and a tax-side housing-transaction
 * service through Spring MVC endpoints under /api. The three token-checked query endpoints resolve
 * an application from slbh or from request ids. They derive the ythywid business id from either
 * xmid or sqid, as the config property ntbtsw.fcjy.savebdcjysqxx.ythywid selects, and then
 * delegate to QueryNtbtswFcjyService for tax-check PDFs, payment info and e-tax receipts. Two
 * callback endpoints take JSON pushed by the tax side and answer with a small JSON string whose
 * code is "1" on success and "0" otherwise. A further endpoint streams a receipt PDF straight into
 * the servlet response.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx.ResponseZlfHsxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * @className: QueryNtbtswFcjyController
 * @description: 南通百通税务房产交易查询
 **/
@Controller
@RequestMapping("/api")
@Api(value = "queryNtbtswFcjyModel", description = "南通百通税务房产交易查询模块")
public class QueryNtbtswFcjyController {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyController.class);

    /**
     * Performs every tax-side exchange: PDFs, payment info, e-tax receipts and the two callback
     * hand-offs.
     */
    @Autowired
    QueryNtbtswFcjyService queryNtbtswFcjyService;

    @Autowired
    SqxxService sqxxService;


    /**
     * Used only by getJkxxEwm, for the three per-application checks that run before payment info
     * is fetched.
     */
    @Autowired
    ApplyTsDjService applyTsDjService;

    @Autowired
    SqlxService sqlxService;


    @ResponseBody
    @RequestMapping(value = "/v2/queryNtbtswFcjyModel/getHsxxPdf")
    @CheckAccessToken
    @ApiOperation(value = "获取核税信息pdf", notes = "税务事项证明pdf、申报确认单pdf", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getHsxxPdf(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：", value = "出参：") String cs) {
        // Stays "0055" with an empty resultMap when neither xmid nor slbh is given, or when no
        // ythywid can be resolved.
        String code = "0055";
        Map resultMap = new HashMap();
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        // A request that carries only sqid, with no xmid and no slbh, skips this block even when
        // the config selects sqid.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("xmid"))) || StringUtils.isNotBlank(slbh)) {
            // The region code falls back from the request head, to the data map, to the configured
            // default.
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
            }
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            String wjlx = CommonUtil.formatEmptyValue(data.get("wjlx"));
            String ythywid = "";
            if (StringUtils.isNoneBlank(slbh)) {
                // With slbh, the stored application wins over request ids. Its qydm replaces
                // xzqydm only when the record exists and has a non-blank xmid, even if the config
                // selects sqid.
                Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
                if (sqxx != null && StringUtils.isNoneBlank(sqxx.getXmid())) {
                    String ythywidYz = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
                    // Only these two config values produce an id. Any other value leaves ythywid
                    // blank, so the service is not called and code stays "0055".
                    if (StringUtils.equals("gx_yy_sqxx.qydm,xmid", ythywidYz)) {
                        ythywid = sqxx.getXmid();
                    } else if (StringUtils.equals("gx_yy_sqxx.qydm,sqid", ythywidYz)) {
                        ythywid = sqxx.getSqid();
                    }
                    xzqydm = sqxx.getQydm();
                }
            } else {
                // Without slbh, xmid or sqid is read from the request data instead of from a
                // stored record.
                String ythywidYz = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
                if (StringUtils.equals("gx_yy_sqxx.qydm,xmid", ythywidYz)) {
                    ythywid = CommonUtil.formatEmptyValue(data.get("xmid"));
                } else if (StringUtils.equals("gx_yy_sqxx.qydm,sqid", ythywidYz)) {
                    ythywid = CommonUtil.formatEmptyValue(data.get("sqid"));
                }
            }
            if (StringUtils.isNotBlank(ythywid)) {
                // The service reports its status inside the map. The code key is removed so the
                // response body carries only the payload.
                resultMap = queryNtbtswFcjyService.sendZlfHsxxNtbtswFcjy(ythywid, xzqydm, wjlx);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                resultMap.remove("code");
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }


    @ResponseBody
    @RequestMapping(value = "/v2/queryNtbtswFcjyModel/getJkxxEwm")
    @CheckAccessToken
    @ApiOperation(value = "获取缴款信息二维码", notes = "获取缴款信息二维码", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJkxxEwm(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：", value = "出参：") String cs) {
        // Replaced at once: a blank slbh gives "20021" and a present one gives "2001". It becomes
        // "0000" after a check passes or when payment info comes back non-empty.
        String code = "0055";
        ResponseZlfHsxxDataEntity jkxx = null;
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        if (StringUtils.isBlank(slbh)) {
            code = "20021";
        }
        if (StringUtils.isNotBlank(slbh)) {
            code = "2001";
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
            }
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            String ythywid = "";
            String sqlxdm ="";
            int slzt = 0;
            // Unlike getHsxxPdf, qydm and sqlx are taken whenever the record exists, even if its
            // xmid is blank.
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxx != null) {
                if (StringUtils.isNoneBlank(sqxx.getXmid())) {
                    String ythywidYz = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
                    if (StringUtils.equals("gx_yy_sqxx.qydm,xmid", ythywidYz)) {
                        ythywid = sqxx.getXmid();
                    } else if (StringUtils.equals("gx_yy_sqxx.qydm,sqid", ythywidYz)) {
                        ythywid = sqxx.getSqid();
                    }
                }
                xzqydm = sqxx.getQydm();
                sqlxdm = sqxx.getSqlx();
                slzt = sqxx.getSlzt();
            }
            if (StringUtils.isNotBlank(ythywid)) {
                // 区划 320600 下的这些申请类型需先做校验
                boolean yzSfyz = StringUtils.equals(Constants.register_dwdm, "320600")
                                 && (StringUtils.equals(sqlxdm, "20004034") || StringUtils.equals(sqlxdm, "20004035")
                                 || StringUtils.equals(sqlxdm, "99904039") || StringUtils.equals(sqlxdm, "15")
                                 || StringUtils.equals(sqlxdm, "99904079") || StringUtils.equals(sqlxdm, "20004011")
                                 || StringUtils.equals(sqlxdm, "99904080") || StringUtils.equals(sqlxdm, "99904071"));
                LOGGER.info("queryNtbtswFcjyModel/getJkxxEwm,yzSfyz:{}",yzSfyz);
                if (Boolean.TRUE.equals(yzSfyz)) {
                    // The type's sfzh field picks the scope. "0" checks every application under
                    // slbh, "1" checks only this record, and any other value leaves the list
                    // empty, so no checks run.
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
                    List<Sqxx>sqxxList =new ArrayList<>();
                    if (StringUtils.equals(sqlx.getSfzh(),"0")) {
                        sqxxList = sqxxService.getSqidsBySlbh(slbh);
                    }
                    if (StringUtils.equals(sqlx.getSfzh(),"1")) {
                        sqxxList.add(sqxx);
                    }
                    // Each application runs three checks in a fixed order. The first result whose
                    // code is not "0000" ends the request, and the later checks and the payment
                    // call are skipped.
                    for (Sqxx sqxx1: sqxxList) {
                        // The type passed to the checks comes from each record's sqdjlx, not from
                        // the sqlx used above.
                        Sqlx XlSqlx = sqlxService.getSqlxByDm(sqxx1.getSqdjlx());
                        LOGGER.info("yzTransSqxxSqxxYq,:{}",slbh);
                        Map result = applyTsDjService.yzTransSqxxSqxxYq(slbh,sqxx1,XlSqlx);
                        // The check result's msg becomes the error text. After code and msg are
                        // removed, what remains of the map is returned as data.
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                        if (!StringUtils.equals("0000", code)) {
                            StringBuilder errorMsg = new StringBuilder();
                            String msg = CommonUtil.formatEmptyValue(result.get("msg"));
                            if (StringUtils.isNotBlank(msg)) {
                                errorMsg.append(msg);
                            }
                            result.remove("code");
                            result.remove("msg");
                            return new ResponseMainEntity(code, errorMsg, result);
                        }

                        LOGGER.info("yzTransSqxxQlrsfxyyq,:{}",slbh);
                        // Runs only after the first check returned "0000", and gets the same slbh,
                        // record and type.
                        result = applyTsDjService.yzTransSqxxQlrsfxyyq(slbh,sqxx1,XlSqlx);
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                        if (!StringUtils.equals("0000", code)) {
                            StringBuilder errorMsg = new StringBuilder();
                            String msg = CommonUtil.formatEmptyValue(result.get("msg"));
                            if (StringUtils.isNotBlank(msg)) {
                                errorMsg.append(msg);
                            }
                            result.remove("code");
                            result.remove("msg");
                            return new ResponseMainEntity(code, errorMsg, result);
                        }

                        LOGGER.info("yzTransSqxxYwrsfxyyq,:{}",slbh);
                        // Last of the three checks. Once it passes, the loop moves to the next
                        // application.
                        result= applyTsDjService.yzTransSqxxYwrsfxyyq(slbh,sqxx1,XlSqlx);
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                        if (!StringUtils.equals("0000", code)) {
                            StringBuilder errorMsg = new StringBuilder();
                            String msg = CommonUtil.formatEmptyValue(result.get("msg"));
                            if (StringUtils.isNotBlank(msg)) {
                                errorMsg.append(msg);
                            }
                            result.remove("code");
                            result.remove("msg");
                            return new ResponseMainEntity(code, errorMsg, result);
                        }
                    }
                }
                // Reached when checks are off or all of them passed. slbh, the resolved ythywid
                // and the record's region code are sent.
                jkxx = queryNtbtswFcjyService.sendZlfJkxxNtbtswFcjy(slbh, ythywid, xzqydm);
            }
            // A returned entity with an empty jkxx list does not raise code to "0000".
            if (jkxx != null && CollectionUtils.isNotEmpty(jkxx.getJkxx())) {
                code = "0000";
            }
        }

        return new ResponseMainEntity(code, jkxx);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/fcjy/sendFcjyShztxx")
    public String sendFcjyShztxx(@RequestBody JSONObject requestMainEntity) {
        // A random 32-character hex id ties the request log line to the response log line.
        String uuid = PublicUtil.hex32();
        LOGGER.info(uuid + "税务端推送房产交易审核状态信息,/fcjy/sendFcjyShztxx:" + requestMainEntity);
        Map<String, Object> data = new HashMap<>(2);
        // The defaults "0" with 审核中 are returned whenever the service answers with anything other
        // than "0000".
        data.put("code", "0");
        data.put("msg", "审核中");
        // Both ythywid and shzt must be non-blank. Otherwise msg becomes 参数为空 and the service is
        // not called.
        if (requestMainEntity != null && StringUtils.isNoneBlank(requestMainEntity.getString("ythywid"),requestMainEntity.getString("shzt"))) {
            // The body is re-parsed into a plain Map before it is handed to the service.
            Map requestMap = JSON.parseObject(requestMainEntity.toJSONString(), Map.class);
            String code = queryNtbtswFcjyService.sendFcjyShztxxNtbtswFcjy(requestMap);
            if (StringUtils.equals("0000", code)) {
                data.put("code", "1");
                data.put("msg", "接收成功");
            }
        } else {
            data.put("msg", "参数为空");
        }

        LOGGER.info(uuid + "税务端推送房产交易审核状态信息,/fcjy/sendFcjyShztxx，返回参数:" + JSONObject.toJSONString(data));

        return JSONObject.toJSONString(data);
    }



    @ResponseBody
    @RequestMapping(value = "/v2/fcjy/tsSwdkkzt")
    public String tsSwdkkztNtbtswFcjy(@RequestBody JSONObject requestMainEntity) {
        String uuid = PublicUtil.hex32();
        LOGGER.info("{}税务端推送税务端扣款状态,tsSwdkkztNtbtswFcjy:{}",uuid,requestMainEntity);
        Map<String, Object> data = new HashMap<>(2);
        // No default msg is set. When a deduction entry fails or the service does not return
        // "0000", the reply holds only code "0".
        data.put("code", "0");

        if (requestMainEntity != null && StringUtils.isNoneBlank(requestMainEntity.getString("ythywid")) && requestMainEntity.get("kkxx") !=null && CollectionUtils.isNotEmpty(requestMainEntity.getJSONArray("kkxx"))) {
            List<JSONObject> kkxxList = JSON.parseArray(requestMainEntity.getJSONArray("kkxx").toJSONString(),JSONObject.class);
            Boolean kkfhYz =false;
            List<String> jyid = new ArrayList<>();
            // kkfhYz ends true only if every entry has kkfhdm "000". The first other value stops
            // the loop. jyid collects pzxh values in order but is used only when all entries pass.
            for (JSONObject kkxx: kkxxList) {
                jyid.add(kkxx.getString("pzxh"));
                if (StringUtils.equals("000",kkxx.getString("kkfhdm"))) {
                    kkfhYz = true;
                } else {
                    kkfhYz =false;
                    break;
                }
            }
            if (Boolean.TRUE.equals(kkfhYz)) {
                Map requestMap = JSON.parseObject(requestMainEntity.toJSONString(), Map.class);
                // The pzxh values joined by commas go to the service under jyid. For example,
                // entries with pzxh A and B, both "000", give "A,B".
                requestMap.put("jyid",StringUtils.join(jyid,","));
                String code = queryNtbtswFcjyService.tsSwdkkztNtbtswFcjy(requestMap);
                if (StringUtils.equals("0000", code)) {
                    data.put("code", "1");
                    data.put("msg","调用成功");
                }
            }
        } else {
            data.put("msg", "参数为空");
        }

        LOGGER.info(uuid + "税务端推送税务端扣款状态,/tsSwdkkztNtbtswFcjy，返回参数:" + JSONObject.toJSONString(data));

        return JSONObject.toJSONString(data);
    }



    @ResponseBody
    @RequestMapping(value = "/v2/queryNtbtswFcjyModel/kjDzspxx")
    @CheckAccessToken
    @ApiOperation(value = "开具电子税票接口", notes = "开具电子税票接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity kjDzspxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：", value = "出参：") String cs) {
        // Outcomes: "0055" for missing data or slbh, "2002" when no application is found, "0001"
        // when the first record's jyid is blank, "2001" when the receipt has no wsxx entries, and
        // "0000" otherwise.
        String code = "0055";
        ResponseKjDzspxxDataEntity kjDzspxxDataEntity = null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (data != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("slbh")))) {
            code = "2001";
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
            }
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            // The toString call cannot meet null here, because the condition above required a
            // non-blank slbh.
            List<Sqxx> sqxxes = sqxxService.querySqxxBySlbh(data.get("slbh").toString());
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                // Only the first returned record is used, and its jyid is sent to the tax side as
                // pzxh.
                String pzxh = sqxxes.get(0).getJyid();
                if (StringUtils.isNotBlank(pzxh)) {
                    kjDzspxxDataEntity = queryNtbtswFcjyService.kjDzspxxNtbtswFcjy(pzxh, xzqydm);
                    if (kjDzspxxDataEntity != null && CollectionUtils.isNotEmpty(kjDzspxxDataEntity.getWsxx())) {
                        code = "0000";
                    }
                } else {
                    code = "0001";
                }
            } else {
                code = "2002";
            }
        }
        return new ResponseMainEntity(code, kjDzspxxDataEntity);
    }


    @ApiIgnore()
    @RequestMapping(value = "/v2/queryNtbtswFcjyModel/kjDzspxxPdf")
    public void printBankBdcdjZmfb(String slbh, String xzqydm, HttpServletResponse httpServletResponse) {
        // Only the configured default is used as the fallback, since this endpoint has no request
        // head or data map.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // The service writes the PDF directly to the servlet response, so this method returns
        // nothing.
        queryNtbtswFcjyService.downloadKjDzspxxPdf(slbh, xzqydm, httpServletResponse);
    }



}
