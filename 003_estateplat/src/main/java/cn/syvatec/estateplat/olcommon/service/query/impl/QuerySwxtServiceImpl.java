/*
 * Connects the registration platform to tax-side services. Each public method wraps a head and a
 * body in the nested JSON envelope an endpoint expects, sends it with a token from AppConfig,
 * parses the reply with fastjson and accepts it only when the head's rtn_code is "200". Accepted
 * results are written back: tax elements through wctJyHsxxService, the ystzZt progress status and
 * the swzt tax status through sqxxService, and approval trail rows through applyApprovalService.
 * RWZTTS and gxSqxxSwzt receive status pushes; RWZTTS compares a zlfclfbz_shzt key with hlw_pz_pzx
 * settings to choose follow-up fetches, which run through swxtService.getSwxtService. When
 * whole.test.data is "true", most outbound calls parse fixed JSON replies instead.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestClfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQslxdhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwztts;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjsxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwztts;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.RequestHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.ResponseHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq.ResponseQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkFjsc.ResponseDkFjscEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkqxzf.ResponseDkqxzfEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxEntityResult;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.RequestDkwsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.ResponseDksysEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.ResponseDkwsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.ResponseDkwsyzEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb.RequestFcjysbDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb.RequestFcjysbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb.ResponseFcjysbEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.RequestJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.RequestJssysEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.ResponseJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.ResponseJssysEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.RequestJswsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.RequestJswsyzEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.ResponseJswsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.ResponseJswsyzDatafjswsxqEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.ResponseJswsyzEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.PaymentQueryByIntegrated;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.Request;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestBody;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestEntity;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestExpand;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestHead;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.ResponseXcwsztEntity;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh.PaymentQueryFromGt3;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh.RequestFybh;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh.RequestFybhBody;
import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh.RequestFybhEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridlbModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryAhDkXxcjService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.YkqSwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyQuerySwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.task.TaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class QuerySwxtServiceImpl implements QuerySwxtService {

    @Autowired
    RedisUtils redisUtils;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    QueryAhDkXxcjService queryAhDkXxcjService;
    @Autowired
    FjService fjService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    ApplyTsService applyTsService;
    @Resource
    private SmsModelService smsModelService;
    @Autowired
    ApplySmsService applySmsService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    YkqService ykqService;
    /**
     * Spring injects every SfxxTjCommonService bean into this list; getFcjydjkxxhq later picks one
     * of them by region code through InterfaceCodeBeanFactory.
     */
    @Autowired
    List<SfxxTjCommonService> sfxxTjCommonServiceList;
    @Autowired
    ApplyModelService applyModelService;
    /**
     * Used as a lookup: getSwxtService(jksxlmc) returns the SwxtService implementation named by a
     * JkglModel, and each private follow-up fetch below sends its request through that returned
     * implementation.
     */
    @Autowired
    SwxtServiceImpl swxtService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    ApplyQuerySwxxService applyQuerySwxxService;
    /**
     * Supplies getSwxtDataMap, which RWZTTS reads for the zlfclfbz, zsswjgDm and sqidZy values of
     * each pushed entry.
     */
    @Autowired
    YkqSwxtServiceImpl ykqSwxtService;
    /**
     * Pool for the per-file upload tasks that uploadDkfj submits; those tasks keep running after
     * uploadDkfj has returned.
     */
    @Autowired
    @Qualifier("uploadFileExecutor")
    private ThreadPoolTaskExecutor uploadFileExecutor;
    /**
     * Runs the fcjysbxxhq download that gxSqxxSwzt starts, so the push reply does not wait for
     * that download.
     */
    @Autowired
    TaskExecutor taskExecutor;
    public static final Logger LOGGER = LoggerFactory.getLogger(QuerySwxtServiceImpl.class);

    /**
     * Checks payment with the swxt endpoint using transaction id ahsw.fcjy.yth.jswsyz. The body is
     * returned only when head and body are both present and rtn_code is "200"; in every other case
     * the result is null. The remote wsqkjyjg is rewritten onto the local scale: "1" becomes "3",
     * "0" becomes "1", and any other non-blank value such as "2" is passed through unchanged.
     */
    @Override
    public ResponseJswsyzDataEntity getJswsyz(RequestJswsyzDataEntity requestJswsyzDataEntity) {
        ResponseJswsyzDataEntity responseJswsyzDataEntity = null;
        RequestJswsyzEntity requestJswsyzEntity = new RequestJswsyzEntity();
        SwxtHeadEntity swxtHeadEntity = getSwxtHeadEntity("ahsw.fcjy.yth.jswsyz");
        // Compares the register.dwdm property, not Constants.register_dwdm. For 340122 the zl
        // field is cleared on the caller's own request object before it is serialized, so the
        // caller also sees the blank zl after the call returns.
        if (StringUtils.equals("340122", AppConfig.getProperty("register.dwdm"))) {
            requestJswsyzDataEntity.setZl("");
        }
        requestJswsyzEntity.setBody(requestJswsyzDataEntity);
        requestJswsyzEntity.setHead(swxtHeadEntity);
        String queryUrl = AppConfig.getProperty("swxt.url");
        String result = null;
        // When whole.test.data is "true", a fixed reply with wsqkjyjg "1" is parsed in place of a
        // remote call. Otherwise the call is made only if swxt.url is set, and result stays null
        // when it is not.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"body\":{\"crfjswsxq\":[{\"djxh\":\"20123400100006283750\",\"jyfe\":\"50.0\",\"nsrmc\":\"李X\",\"nsrsbh\":\"320324xxxxxxxx1192\",\"se\":\"5400.0\",\"zspmDm\":\"101191211\",\"zsxmDm\":\"10119\",\"zszmDm\":\"\"}],\"message\":\"验证通过\",\"srfjswsxq\":[{\"djxh\":\"20113400100019904709\",\"jyfe\":\"50.0\",\"nsrmc\":\"徐X平\",\"nsrsbh\":\"341024xxxxxxxx0015\",\"se\":\"0.0\",\"zspmDm\":\"101017724\",\"zsxmDm\":\"10101\",\"zszmDm\":\"\"}],\"wsqkjyjg\":\"1\"},\"head\":{\"channel_id\":\"AHxxBDC\",\"rtn_code\":\"200\",\"rtn_msg\":\"成功\",\"token\":\"xxxxxxxx\",\"tran_date\":\"20181119\",\"tran_id\":\"ahsw.fcjy.yth.jswsyz\",\"tran_seq\":\"4bc12232e7907b56a6006ad3dba4\"}}";
        } else if (StringUtils.isNotBlank(queryUrl)) {
            // The whole envelope goes out as the JSON request body of a POST to the trimmed
            // swxt.url.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestJswsyzEntity), null, queryUrl.trim(), null, null);
        }
        if (PublicUtil.isJson(result)) {
            ResponseJswsyzEntity responseJswsyzEntity = JSON.parseObject(result, ResponseJswsyzEntity.class);
            if (responseJswsyzEntity != null && responseJswsyzEntity.getHead() != null && responseJswsyzEntity.getBody() != null && StringUtils.equals("200", responseJswsyzEntity.getHead().getRtn_code())) {
                responseJswsyzDataEntity = responseJswsyzEntity.getBody();
                // Remapping happens in place on the returned body. Example: a reply carrying
                // wsqkjyjg "1" reaches the caller as "3".
                if (StringUtils.isNotBlank(responseJswsyzDataEntity.getWsqkjyjg())) {
                    if (StringUtils.equals("1", responseJswsyzDataEntity.getWsqkjyjg())) {
                        responseJswsyzDataEntity.setWsqkjyjg("3");
                        // For Constants.register_dwdm 340300 the message is rebuilt from the nsrmc
                        // values of the crf list followed by those of the srf list, joined by
                        // commas. Example: crf ["A"] and srf ["B"] give "纳税人：A,B。坐落：" followed by
                        // fwdz. Both lists are streamed, so both must be present in this branch.
                        if (StringUtils.equals(Constants.register_dwdm, "340300")) {
                            List<String> crfNsrMc = responseJswsyzDataEntity.getCrfjswsxq().stream().map(ResponseJswsyzDatafjswsxqEntity::getNsrmc).collect(Collectors.toList());
                            List<String> srfNsrMc = responseJswsyzDataEntity.getSrfjswsxq().stream().map(ResponseJswsyzDatafjswsxqEntity::getNsrmc).collect(Collectors.toList());
                            crfNsrMc.addAll(srfNsrMc);
                            String nsrmc = StringUtils.join(crfNsrMc, ",");
                            responseJswsyzDataEntity.setMessage("纳税人：" + nsrmc + "。坐落：" + responseJswsyzDataEntity.getFwdz());
                        }
                    } else if (StringUtils.equals("0", responseJswsyzDataEntity.getWsqkjyjg())) {
                        responseJswsyzDataEntity.setWsqkjyjg("1");
                    }
                }
            }
        }
        return responseJswsyzDataEntity;
    }

    /**
     * 获取完税信息
     *
     * @param requestDkwsyzDataEntity
     * @return
     */
    @Override
    public ResponseDkwsyzDataEntity getDkwsyz(RequestDkwsyzDataEntity requestDkwsyzDataEntity) {
        // Queries TAX.COMMON.CX.GT3PAYMENT. The request is nested as paymentQueryFromGt3 → request
        // → {head, body} and sent over HTTPS GET with the X-PLAT-TOKEN header. The body is
        // returned only for rtn_code "200", with the head's rtn_msg copied into rtnMsg; otherwise
        // the result is null.
        ResponseDkwsyzDataEntity responseDkwsyzDataEntity = null;
        // The head comes from queryAhDkXxcjService with a null second argument. The token always
        // comes from swxt.token, with no per-area override as in dkCancels.
        RequestHead head = queryAhDkXxcjService.getAhsswjbdcssglxtHeadEntity("TAX.COMMON.CX.GT3PAYMENT", null);
        String token = AppConfig.getProperty("swxt.token");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-PLAT-TOKEN", token);
        String result = null;
        Map requestDkwsyzMap = new HashMap();
        Map paymentQueryFromGt3Map = new HashMap();
        Map requestMap = new HashMap();
        requestMap.put("head", head);
        requestMap.put("body", requestDkwsyzDataEntity);
        paymentQueryFromGt3Map.put("request", requestMap);
        requestDkwsyzMap.put("paymentQueryFromGt3", paymentQueryFromGt3Map);
        String jsonStr = JSON.toJSONString(requestDkwsyzMap);
        String queryUrl = AppConfig.getProperty("swxt.url");
        // A non-blank swxt.payment.url replaces swxt.url, so swxt.url is used only when the
        // payment-specific address is not configured.
        String swxtPaymentUrl = AppConfig.getProperty("swxt.payment.url");
        if (StringUtils.isNotBlank(swxtPaymentUrl)) {
            queryUrl = swxtPaymentUrl;
        }
        // The names and values are handed in parallel to getParams, which turns them into the
        // NameValuePair list sent with the GET. The serialized envelope travels under the single
        // parameter name "params".
        Object[] params = new Object[]{"params"};
        Object[] values = new Object[]{jsonStr};
        if (StringUtils.isNoneBlank(queryUrl)) {
            // The random id prefixes both the request and the result log lines, so the two can be
            // matched in the logs.
            String uuid = PublicUtil.hex32();
            List<NameValuePair> paramsList = queryAhDkXxcjService.getParams(params, values);
            LOGGER.info("{}:getDkwsyz.url:{},jsonStr:{},paramsList:{}", uuid, jsonStr, queryUrl, JSON.toJSONString(paramsList));
            String wholeTestData = AppConfig.getProperty("whole.test.data");
            // The two whole.test.data checks are complementary. "true" parses the fixed reply
            // below, and any other value, including an unset property, makes the real HTTPS GET.
            if (StringUtils.equals("true", wholeTestData)) {
                result = "{\"result\":{\"head\":{\"tran_id\":\"TAX.COMMON.CX.GT3PAYMENT\",\"channel_id\":\"AH.TAXHALL.BDCJY.HF\","
                        + "\"tran_seq\":\"a7a0c8f6b94e4478b396a95a5ab4ee30\",\"tran_date\":\"20210209\",\"rtn_code\":\"200\",\"rtn_msg\":\"已完税\","
                        + "\"expand\":[{\"name\":\"expandName\",\"value\":\"1340HFBDCJY\"},{\"name\":\"expandPwd\","
                        + "\"value\":\"1340HFBDCJY\"}]},\"body\":{\"csfskxxGrid\":{\"nsrsbh\":\"340000199001010011\",\"nsrmc\":\"张三\",\"fwdz\":\"示例区示例小区1幢101室 \",\"fybh\":\"F34011120210059340\",\"djxh\":\"20123400000009007947\",\"zse\":5111,\"csfskxxGridlb\":[{\"se\":5111,\"zspm_dm\":\"101191211\",\"zsxm_dm\":\"10119\",\"zspm\":\"存量房（商品住房买卖）\",\"zsxm\":\"契税\"},{\"se\":0,\"zspm_dm\":\"101110200\",\"zsxm_dm\":\"10111\",\"zspm\":\"产权转移书据\",\"zsxm\":\"印花税\"}]},\"zrfskxxGrid\":{\"nsrsbh\":\"340000199001010022\",\"nsrmc\":\"李四\",\"fwdz\":\"示例区示例小区1幢101室 \",\"fybh\":\"F34011120210059340\",\"djxh\":\"20113400100003815071\",\"zse\":5111,\"zrfskxxGridlb\":[{\"se\":0,\"zspm_dm\":\"101017724\",\"zspm\":\"构筑物（11%、10%、9%、5%）-二手房\",\"zsxm\":\"增值税\",\"zsxm_dm\":\"10101\"},{\"se\":5111,\"zspm_dm\":\"101060902\",\"zspm\":\"个人房屋转让所得\",\"zsxm\":\"个人所得税\",\"zsxm_dm\":\"10106\"},{\"se\":0,\"zspm_dm\":\"101090101\",\"zspm\":\"市区（增值税附征）\",\"zsxm\":\"城市维护建设税\",\"zsxm_dm\":\"10109\"},{\"se\":0,\"zspm_dm\":\"302030100\",\"zspm\":\"增值税教育费附加\",\"zsxm\":\"教育费附加\",\"zsxm_dm\":\"30203\"},{\"se\":0,\"zspm_dm\":\"302160100\",\"zspm\":\"增值税地方教育附加\",\"zsxm\":\"地方教育附加\",\"zsxm_dm\":\"30216\"},{\"se\":0,\"zspm_dm\":\"101110200\",\"zspm\":\"产权转移书据\",\"zsxm\":\"印花税\",\"zsxm_dm\":\"10111\"}]},\"wsbj\":\"Y\",\"fwwzdz\":\"示例区示例小区1幢101室 \"}}}";
            }
            if (!StringUtils.equals("true", wholeTestData)) {
                result = HttpUtils.httpsGet(queryUrl, headers, paramsList);
            }
            LOGGER.info("{}:getDkwsyz.result:{}", uuid, result);
        }
        // The blank check comes first, so a skipped call with a null result goes straight to
        // returning null.
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            ResponseDkwsyzEntity responseDkwsyzEntity = JSON.parseObject(result, ResponseDkwsyzEntity.class);
            if (responseDkwsyzEntity != null && responseDkwsyzEntity.getResult() != null && responseDkwsyzEntity.getResult().getHead() != null) {
                if ("200".equals(responseDkwsyzEntity.getResult().getHead().getRtn_code())) {
                    responseDkwsyzDataEntity = responseDkwsyzEntity.getResult().getBody();
                    if (responseDkwsyzDataEntity != null) {
                        responseDkwsyzDataEntity.setRtnMsg(responseDkwsyzEntity.getResult().getHead().getRtn_msg());
                    }
                    // wsbj decides the local status. "Y" gives wsqkjyjg "3", and anything else,
                    // including a missing wsbj, gives "1". These are the same local codes that
                    // getJswsyz produces.
                    if (responseDkwsyzDataEntity != null && StringUtils.equals(responseDkwsyzDataEntity.getWsbj(), "Y")) {
                        responseDkwsyzDataEntity.setWsqkjyjg("3");
                    }
                    // 完税标记不为Y,则未完税
                    if (responseDkwsyzDataEntity != null && !StringUtils.equals(responseDkwsyzDataEntity.getWsbj(), "Y")) {
                        responseDkwsyzDataEntity.setWsqkjyjg("1");
                    }
                }
            }
        }
        return responseDkwsyzDataEntity;
    }

    /**
     * 获取完税状态接口
     *
     * @param map
     * @return
     */
    @Override
    public String getXcWsZt(HashMap map) {
        // Returns "1" when the reply's wsbj is "Y" and "0" for any other wsbj in a "200" reply.
        // The result is "" when host or path is unset, the reply is not JSON, or the head is
        // missing or not "200".
        String sfws = "";
        // This head is built by hand rather than with getSwxtHeadEntity. Its expand list carries
        // two entries, expandName and expandPwd, whose values come from the xcwszt.expand.*
        // properties, and channel_id comes from xcwszt.chanelID.
        RequestHead head = new RequestHead();
        List<RequestExpand> expandList = new ArrayList<>();
        RequestExpand expand = new RequestExpand();
        String value = AppConfig.getProperty("xcwszt.expand.name");
        expand.setName("expandName");
        expand.setValue(value);
        expandList.add(expand);
        RequestExpand expand1 = new RequestExpand();
        value = AppConfig.getProperty("xcwszt.expand.password");
        expand1.setName("expandPwd");
        expand1.setValue(value);
        expandList.add(expand1);
        head.setExpand(expandList);
        head.setChannel_id(AppConfig.getProperty("xcwszt.chanelID"));
        // The date is formatted with DateUtils.DATE_FORMAT and every "-" is then removed. For
        // example, a formatted value of 2021-02-09 would be sent as 20210209.
        head.setTran_date(DateUtils.formatTime(new Date(), DateUtils.DATE_FORMAT).replaceAll("-", ""));
        head.setTran_seq(PublicUtil.hex32());
        String token = AppConfig.getProperty("xcwszt.token");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-PLAT-TOKEN", token);
        String result = null;
        String host = AppConfig.getProperty("xcswzt.query.host");
        String path = null;
        String jsonStr;
        // The length of the trimmed fybh decides which API is called. A 32-character value is sent
        // as fwuuid to TAX.COMMON.CX.PAYMENT on xcswzt.query.path. Any other length, for example
        // an 18-character value, is sent as fybh to TAX.COMMON.CX.GT3PAYMENT on
        // xcswzt.queryByFybh.path. In both branches the body gets the untrimmed toString value.
        if (CommonUtil.formatEmptyValue(map.get("fybh")).trim().length() == 32) {
            RequestEntity requestEntity = new RequestEntity();
            PaymentQueryByIntegrated paymentQueryByIntegrated = new PaymentQueryByIntegrated();
            RequestBody body = new RequestBody();
            Request request = new Request();
            head.setTran_id("TAX.COMMON.CX.PAYMENT");
            request.setHead(head);
            body.setFwuuid(map.get("fybh").toString());
            request.setBody(body);
            paymentQueryByIntegrated.setRequest(request);
            requestEntity.setPaymentQueryByIntegrated(paymentQueryByIntegrated);
            jsonStr = JSON.toJSONString(requestEntity);
            path = AppConfig.getProperty("xcswzt.query.path");
        } else {
            RequestFybhEntity requestEntity = new RequestFybhEntity();
            PaymentQueryFromGt3 paymentQueryFromGt3 = new PaymentQueryFromGt3();
            RequestFybhBody body = new RequestFybhBody();
            RequestFybh request = new RequestFybh();
            head.setTran_id("TAX.COMMON.CX.GT3PAYMENT");
            request.setHead(head);
            body.setFybh(map.get("fybh").toString());
            request.setBody(body);
            paymentQueryFromGt3.setRequest(request);
            requestEntity.setPaymentQueryFromGt3(paymentQueryFromGt3);
            jsonStr = JSON.toJSONString(requestEntity);
            path = AppConfig.getProperty("xcswzt.queryByFybh.path");
        }
        Object[] params = {"params"};
        Object[] values = {jsonStr};
        // Both host and path must be non-blank. The URL is plain string concatenation, so the
        // slash between host and path has to be present in one of the two properties.
        if (StringUtils.isNoneBlank(host, path)) {
            List<NameValuePair> paramsList = queryAhDkXxcjService.getParams(params, values);
            LOGGER.info("url:" + host + path);
            LOGGER.info("paramsList:" + JSON.toJSONString(paramsList));
            result = HttpUtils.httpsGet(host + path, headers, paramsList);
            LOGGER.info("result" + result);
        }
        if (PublicUtil.isJson(result)) {
            ResponseXcwsztEntity responseXcwsztEntity = JSON.parseObject(result, ResponseXcwsztEntity.class);
            if (responseXcwsztEntity != null && responseXcwsztEntity.getResult() != null && responseXcwsztEntity.getResult().getHead() != null && "200".equals(responseXcwsztEntity.getResult().getHead().getRtn_code())) {
                if ("Y".equals(responseXcwsztEntity.getResult().getBody().getWsbj())) {
                    sfws = "1";
                } else {
                    sfws = "0";
                }
            }
        }
        return sfws;
    }

    /**
     * Sends the declaration with transaction id ahsw.fcjy.yth.fcjysb to swxt.url. Whatever the
     * rtn_code, it returns the parsed reply so the caller can inspect it, and it returns null only
     * when nothing parseable came back.
     */
    @Override
    public ResponseFcjysbEntity getFcjysb(RequestFcjysbDataEntity requestFcjysbDataEntity) {
        ResponseFcjysbEntity fcjysbEntity = null;
        RequestFcjysbEntity requestFcjysbEntity = new RequestFcjysbEntity();
        SwxtHeadEntity swxtHeadEntity = getSwxtHeadEntity("ahsw.fcjy.yth.fcjysb");
        requestFcjysbEntity.setBody(requestFcjysbDataEntity);
        requestFcjysbEntity.setHead(swxtHeadEntity);
        String queryUrl = AppConfig.getProperty("swxt.url");
        String result = null;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"tran_date\":\"交易日期\",\"rtn_code\":\"返回码\",\"rtn_msg\":\"返回消息\",\"sbuuid\":\"申报uuid\",\"yzpzxh\":\"应征凭证序号\"}";
        } else if (StringUtils.isNotBlank(queryUrl)) {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestFcjysbEntity), null, queryUrl.trim(), null, null);
        }
        if (PublicUtil.isJson(result)) {
            fcjysbEntity = JSON.parseObject(result, ResponseFcjysbEntity.class);
            sqxxService.getYstzZt(requestFcjysbDataEntity.getYwsldh(), null);
        }
        return fcjysbEntity;
    }

    /**
     * Builds the shared head for the ahsw.fcjy.yth.* calls. Channel id and token are read from
     * AppConfig on every call, so property changes apply to the next request. tran_id is the given
     * transaction name, tran_date is today without dashes, and tran_seq is a new PublicUtil.hex32
     * value for each request.
     */
    private static SwxtHeadEntity getSwxtHeadEntity(String jkfsmc) {
        SwxtHeadEntity swxtHeadEntity = new SwxtHeadEntity();
        swxtHeadEntity.setChannel_id(AppConfig.getProperty("swxt.channel.id"));
        swxtHeadEntity.setToken(AppConfig.getProperty("swxt.token"));
        swxtHeadEntity.setTran_date(DateUtils.formatTime(new Date(), DateUtils.DATE_FORMAT).replaceAll("-", ""));
        swxtHeadEntity.setTran_id(jkfsmc);
        swxtHeadEntity.setTran_seq(PublicUtil.hex32());
        return swxtHeadEntity;
    }

    /**
     * 获取 电子税票号码
     *
     * @param requestJssysDataEntity
     * @return
     */
    @Override
    public ResponseJssysDataEntity getJysys(RequestJssysDataEntity requestJssysDataEntity) {
        // Fetches the tax elements for ahsw.fcjy.yth.jssys. For each syslb entry it stores the
        // ticket number, authority code and taxpayer id against the business number, and then
        // moves ystzZt forward. It returns the body for a "200" reply and null otherwise.
        ResponseJssysDataEntity jssysDataEntity = null;
        RequestJssysEntity requestJssysEntity = new RequestJssysEntity();
        SwxtHeadEntity swxtHeadEntity = getSwxtHeadEntity("ahsw.fcjy.yth.jssys");
        requestJssysEntity.setBody(requestJssysDataEntity);
        requestJssysEntity.setHead(swxtHeadEntity);
        String queryUrl = AppConfig.getProperty("swxt.url");
        String result = null;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"body\":{\"syslb\":[{\"dzsphm\":\"320180918000000039\",\"fcxx_id\":\"房产信息id\",\"nsrsbh\":\"纳税人识别号\",\"swjgDm\":\"税务机关代码\",\"szxxLb\":{\"szxxGridlb\":[{\"czlxDm\":\"24\",\"djxh\":\"20123400100010697653\",\"djzclxDm\":\"431\",\"dzsphm\":\"320180918000000039\",\"dzspmxxh\":0,\"gldzspmxxh\":0,\"hyDm\":\"7040\",\"jdxzDm\":\"340207007\",\"jkqx\":\"2018-10-18\",\"jsyj\":997007.62,\"kjrq\":\"2018-09-18 16:33:20\",\"kssl\":135.04,\"pzzlDm\":\"000006010\",\"sbfsDm\":\"32\",\"sjje\":14955.11,\"skgkDm\":\"2340207001\",\"skjnfsDm\":\"73\",\"skssqq\":\"2018-09-18\",\"skssqz\":\"2018-09-18\",\"skssswjgDm\":\"23402070000\",\"sksxDm\":\"0101\",\"skzlDm\":\"10\",\"sl1\":0.04,\"spuuid\":\"BDB93957EC58891E2D28AFAA1C91C0F9\",\"ssglyDm\":\"23402220080\",\"sybh1\":\"F34020220180000136\",\"tzlxDm\":\"1\",\"yjkqx\":\"2018-10-18\",\"yjse\":0,\"ysfpblDm\":\"23440001\",\"yskmDm\":\"1011901\",\"zgswskfjDm\":\"23402071200\",\"zsdlfsDm\":\"0\",\"zsfsDm\":\"900\",\"zspmDm\":\"101191111\",\"zsswjgDm\":\"23402960000\",\"zsuuid\":\"ADA7C7DE8968345540ACB39FD5E36312\",\"zsxmDm\":\"10119\"}]},\"yjse\":14955.11}]},\"head\":{\"channel_id\":\" AHxxBDC\",\"rtn_code\":\"200\",\"rtn_msg\":\"成功\",\"tran_date\":\"20180919\",\"tran_seq\":\"9d012e134185473daced37c1090df6d2\"}}";
        } else if (StringUtils.isNotBlank(queryUrl)) {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestJssysEntity), null, queryUrl.trim(), null, null);
        }
        if (PublicUtil.isJson(result)) {
            ResponseJssysEntity responseJssysEntity = JSON.parseObject(result, ResponseJssysEntity.class);
            boolean yzFhsj = responseJssysEntity != null && responseJssysEntity.getHead() != null && responseJssysEntity.getBody() != null && StringUtils.equals("200", responseJssysEntity.getHead().getRtn_code());
            if (yzFhsj) {
                jssysDataEntity = responseJssysEntity.getBody();
                if (jssysDataEntity != null && CollectionUtils.isNotEmpty(jssysDataEntity.getSyslb())) {
                    // Each entry is read field by field. A key that is missing or blank leaves
                    // that value as "", so a partial entry can still be written with empty parts.
                    for (JSONObject object : jssysDataEntity.getSyslb()) {
                        String sphm = "";
                        String swjgdm = "";
                        String nsrsbh = "";
                        String fcxxId = "";
                        if (object.containsKey("dzsphm") && StringUtils.isNotBlank(object.getString("dzsphm"))) {
                            sphm = object.getString("dzsphm");
                        }
                        if (object.containsKey("fcxx_id") && StringUtils.isNotBlank(object.getString("fcxx_id"))) {
                            fcxxId = object.getString("fcxx_id");
                        }
                        if (object.containsKey("nsrsbh") && StringUtils.isNotBlank(object.getString("nsrsbh"))) {
                            nsrsbh = object.getString("nsrsbh");
                        }
                        if (object.containsKey("swjgDm") && StringUtils.isNotBlank(object.getString("swjgDm"))) {
                            swjgdm = object.getString("swjgDm");
                        }
                        // A row is written only when both ywsldh and nsrsbh are present, because
                        // updateSfsys is keyed by ywxtslbh together with nsrsbh. Entries without a
                        // taxpayer id are only logged.
                        if (requestJssysDataEntity != null && StringUtils.isNotBlank(requestJssysDataEntity.getYwsldh()) && StringUtils.isNotBlank(nsrsbh)) {
                            Map updateMap = new HashMap();
                            updateMap.put("swjgdm", swjgdm);
                            updateMap.put("nsrsbh", nsrsbh);
                            updateMap.put("sphm", sphm);
                            updateMap.put("ywxtslbh", requestJssysDataEntity.getYwsldh());
                            wctJyHsxxService.updateSfsys(updateMap);
                        } else {
                            LOGGER.info("更新税费三要素,nsrsbh为空:{}", object);
                        }
                    }
                    // The status moves from GET_WSXX_COMPLETION_STATUS to
                    // GET_SYS_COMPLETION_STATUS only when that is the current status, so a
                    // repeated call, or a record in any other state, is left unchanged. getYstzZt
                    // must return a non-null value here because equals is called on it.
                    Integer ystzZt = sqxxService.getYstzZt(requestJssysDataEntity.getYwsldh(), null);
                    if (ystzZt.equals(Constants.GET_WSXX_COMPLETION_STATUS)) {
                        sqxxService.updateYstzZt(requestJssysDataEntity.getYwsldh(), null, Constants.GET_SYS_COMPLETION_STATUS);
                    }
                }
            }
        }
        return jssysDataEntity;
    }

    @Override
    public ResponseJssysDataEntity getDksys(RequestJssysDataEntity requestJssysDataEntity) {
        // Works like getJysys but goes through TAX.INTEGRATE.HX.UNIONPAY. The request carries only
        // the jyuuid, as fwuuid, and is sent over HTTPS GET to swxt.unionpay.url with no fallback
        // address. The reply is read from under result.
        ResponseJssysDataEntity jssysDataEntity = null;
        RequestHead head = queryAhDkXxcjService.getAhsswjbdcssglxtHeadEntity("TAX.INTEGRATE.HX.UNIONPAY", null);
        String token = AppConfig.getProperty("swxt.token");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-PLAT-TOKEN", token);
        String result = null;
        Map requestDksysMap = new HashMap();
        Map unionPayByIntegratedMap = new HashMap();
        Map requestMap = new HashMap();
        Map bodyMap = new HashMap();
        bodyMap.put("fwuuid", requestJssysDataEntity.getJyuuid());
        requestMap.put("head", head);
        requestMap.put("body", bodyMap);
        unionPayByIntegratedMap.put("request", requestMap);
        requestDksysMap.put("unionPayByIntegrated", unionPayByIntegratedMap);
        String jsonStr = JSON.toJSONString(requestDksysMap);
        String queryUrl = AppConfig.getProperty("swxt.unionpay.url");
        Object[] params = {"params"};
        Object[] values = {jsonStr};
        if (StringUtils.isNoneBlank(queryUrl)) {
            String uuid = PublicUtil.hex32();
            List<NameValuePair> paramsList = queryAhDkXxcjService.getParams(params, values);
            LOGGER.info("{}:getDksys.url:{},jsonStr:{},paramsList:{}", uuid, queryUrl, jsonStr, JSON.toJSONString(paramsList));
            String wholeTestData = AppConfig.getProperty("whole.test.data");
            if (StringUtils.equals("true", wholeTestData)) {
                result = "{\"result\":{\"head\":{\"tran_id\":\"TAX.INTEGRATE.HX.UNIONPAY\",\"channel_id\":\"AH.TAX.BDCJY.XX\",\"tran_seq\":\"e570d386-8f05-4af3-894e-167646dda582\",\"tran_date\":\"20200117\",\"rtn_code\":\"200\",\"rtn_msg\":\"查询成功\"},\"body\":{\"syslb\":[{\"swjgDm\":\"13416010000\",\"nsrsbh\":\"340000199001010055\",\"dzsphm\":\"334166200100000006\",\"yjse\":1345.03},{\"swjgDm\":\"13416010000\",\"nsrsbh\":\"340000199001010066\",\"dzsphm\":\"334166200100000007\",\"yjse\":1345.03}],\"bz\":200}}}";
            }
            if (!StringUtils.equals("true", wholeTestData)) {
                result = HttpUtils.httpsGet(queryUrl, headers, paramsList);
            }
            LOGGER.info("{}:getDksys.result:{}", uuid, result);
        }
        if (PublicUtil.isJson(result)) {
            ResponseDksysEntity responseDksysEntity = JSON.parseObject(result, ResponseDksysEntity.class);
            // Success needs result, head and body all present together with rtn_code "200". Only
            // then are the syslb entries written and ystzZt advanced from GET_WSXX to GET_SYS,
            // exactly as in getJysys.
            boolean yzFhsj = responseDksysEntity != null && responseDksysEntity.getResult() != null && responseDksysEntity.getResult().getHead() != null && responseDksysEntity.getResult().getBody() != null && StringUtils.equals("200", responseDksysEntity.getResult().getHead().getRtn_code());
            if (yzFhsj) {
                jssysDataEntity = responseDksysEntity.getResult().getBody();
                if (jssysDataEntity != null && CollectionUtils.isNotEmpty(jssysDataEntity.getSyslb())) {
                    for (JSONObject object : jssysDataEntity.getSyslb()) {
                        String sphm = "";
                        String swjgdm = "";
                        String nsrsbh = "";
                        if (object.containsKey("dzsphm") && StringUtils.isNotBlank(object.getString("dzsphm"))) {
                            sphm = object.getString("dzsphm");
                        }
                        if (object.containsKey("nsrsbh") && StringUtils.isNotBlank(object.getString("nsrsbh"))) {
                            nsrsbh = object.getString("nsrsbh");
                        }
                        if (object.containsKey("swjgDm") && StringUtils.isNotBlank(object.getString("swjgDm"))) {
                            swjgdm = object.getString("swjgDm");
                        }
                        if (requestJssysDataEntity != null && StringUtils.isNotBlank(requestJssysDataEntity.getYwsldh()) && StringUtils.isNotBlank(nsrsbh)) {
                            Map updateMap = new HashMap();
                            updateMap.put("swjgdm", swjgdm);
                            updateMap.put("nsrsbh", nsrsbh);
                            updateMap.put("sphm", sphm);
                            updateMap.put("ywxtslbh", requestJssysDataEntity.getYwsldh());
                            wctJyHsxxService.updateSfsys(updateMap);
                        } else {
                            LOGGER.info("getDksys更新税费三要素,nsrsbh为空:{}", object);
                        }
                    }
                    Integer ystzZt = sqxxService.getYstzZt(requestJssysDataEntity.getYwsldh(), null);
                    if (ystzZt.equals(Constants.GET_WSXX_COMPLETION_STATUS)) {
                        sqxxService.updateYstzZt(requestJssysDataEntity.getYwsldh(), null, Constants.GET_SYS_COMPLETION_STATUS);
                    }
                }
            }
        }
        return jssysDataEntity;
    }

    @Override
    public Map dkCancels(Map<String, String> paramsMap) {
        // Cancels a declared tax case and returns a map holding code and, on success, resultBody.
        // Codes: "0000" success, "200211" when the status row or the application is missing,
        // "0059" when the status does not allow cancelling, and "0060" when the remote reply is
        // not a success.
        Map resultMap = new HashMap();
        String code = "0000";
        String jyuuid = paramsMap.get("jyuuid");
        String slbh = paramsMap.get("slbh");
        String sqid = paramsMap.get("sqid");
        String qydm = "";
        GxYyYstzzt ystzzt = sqxxService.getYstzByMap(paramsMap);
        if (null == ystzzt) {
            LOGGER.error("GxYyYstzzt数据不存在,slbh:{},jyuuid:{},sqid:{}", slbh, jyuuid, sqid);
            code = "200211";
        } else if (!Constants.PUSH_COMPLETION_STATUS.equals(ystzzt.getZt()) && !Constants
                .GET_WSXX_COMPLETION_STATUS
                .equals(ystzzt.getZt()) && !StringUtils.equals("341802", Constants.register_dwdm)) {
            LOGGER.error("该税款不能作废,slbh:{},jyuuid:{},sqid:{}", slbh, jyuuid, sqid);
            code = "0059";
        }
        if (StringUtils.equals("0000", code)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
            if (CollectionUtils.isEmpty(sqxxList)) {
                LOGGER.error("申请信息不存在====>,slbh:{},jyuuid:{},sqid:{}", slbh, jyuuid, sqid);
                code = "200211";
            }
            // jyuuid is derived only when the caller left it blank. It is taken from the first
            // application that has a non-blank mmhth, and qydm comes from that same application.
            // When jyuuid is supplied, qydm stays "" and the default head and token are used.
            if (StringUtils.equals("0000", code) && StringUtils.isBlank(jyuuid)) {
                LOGGER.info("sqxxList:" + JSON.toJSONString(sqxxList));
                sqxxList = sqxxList.stream()
                        .filter(sqxx1 -> StringUtils.isNotBlank(sqxx1.getMmhth()))
                        .collect(Collectors.toList());
                if (CollectionUtils.isEmpty(sqxxList)) {
                    LOGGER.error("申请信息不存在====>,slbh:{},jyuuid:{},sqid:{}", slbh, jyuuid, sqid);
                    code = "200211";
                } else {
                    Sqxx sqxx = sqxxList.get(0);
                    jyuuid = sqxx.getJyid();
                    qydm = sqxx.getQydm();
                }
            }
        }
        String resultStr = null;
        if (StringUtils.equals("0000", code)) {
            // The qydm chosen above selects both the head and the token. For example, with qydm
            // "A" and a non-blank swxt.token.A, that token replaces swxt.token.
            RequestHead head = queryAhDkXxcjService.getAhsswjbdcssglxtHeadEntity("TAX.COMMON.HX.CANCELS", qydm);
            String token = AppConfig.getProperty("swxt.token");
            if (StringUtils.isNotBlank(qydm) && StringUtils.isNotBlank(AppConfig.getProperty("swxt.token." + qydm))) {
                token = AppConfig.getProperty("swxt.token." + qydm);
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("X-PLAT-TOKEN", token);
            Map requestDksysMap = new HashMap();
            Map cancelsByIntegratedMap = new HashMap();
            Map requestMap = new HashMap();
            Map bodyMap = new HashMap();
            bodyMap.put("fwuuid", jyuuid);
            requestMap.put("head", head);
            requestMap.put("body", bodyMap);
            cancelsByIntegratedMap.put("request", requestMap);
            // The envelope key is cancelsByIntegrated, and the single fwuuid in the body is the
            // jyuuid resolved above.
            requestDksysMap.put("cancelsByIntegrated", cancelsByIntegratedMap);
            String jsonStr = JSON.toJSONString(requestDksysMap);
            String queryUrl = AppConfig.getProperty("swxt.cancels.url");
            Object[] params = {"params"};
            Object[] values = {jsonStr};
            if (StringUtils.isNoneBlank(queryUrl)) {
                String uuid = PublicUtil.hex32();
                List<NameValuePair> paramsList = queryAhDkXxcjService.getParams(params, values);
                LOGGER.info("{}:getDksys.url:{},jsonStr:{},paramsList:{}", uuid, queryUrl, jsonStr, JSON.toJSONString(paramsList));
                String wholeTestData = AppConfig.getProperty("whole.test.data");
                if (StringUtils.equals("true", wholeTestData)) {
                    resultStr = "{\"result\":{\"head\":{\"tran_id\":\"TAX.COMMON.HX.CANCLES\",\"channel_id\":\"AH.TAX.BDCJY.XX\",\"tran_seq\":\"9A5A1B5B44n4544fr45Fbv51654B358\",\"tran_date\":\"20191226\",\"rtn_code\":\"200\",\"rtn_msg\":\"该办理件取消作废成功\"},\"body\":{\"jyzt_dm\":\"900\",\"jyzt_mc\":\"审核不通过，已退回\",\"shyj\":\"\"}}}";
                }
                if (!StringUtils.equals("true", wholeTestData)) {
                    resultStr = HttpUtils.httpsGet(queryUrl, headers, paramsList);
                }
                LOGGER.info("{}:getDksys.result:{}", uuid, resultStr);
            }
        }
        // When validation failed, no request was sent. The validation code is then returned unless
        // a parseable reply is present.
        if (PublicUtil.isJson(resultStr)) {
            ResponseDkqxzfEntity responseDkqxzfEntity = PublicUtil.getBeanByJsonObj(resultStr, ResponseDkqxzfEntity.class);
            boolean yzFhsj = responseDkqxzfEntity != null && responseDkqxzfEntity.getResult() != null && responseDkqxzfEntity.getResult().getHead() != null && responseDkqxzfEntity.getResult().getBody() != null && StringUtils.equals("200", responseDkqxzfEntity.getResult().getHead().getRtn_code());
            // On a "200" reply local data is reset in this order: status back to
            // SAVE_COMPLETION_STATUS, detail rows removed, then head rows removed, then the
            // application marked by updateGxYySqxxZfBySlbh. Details go first because each one is
            // found through the hsxxid of a head row, and those ids would be gone if the head rows
            // were deleted before them.
            if (Boolean.TRUE.equals(yzFhsj)) {
                code = "0000";
                sqxxService.updateYstzZt(slbh, sqid, Constants.SAVE_COMPLETION_STATUS);
                Map deleteMap = new HashMap();
                deleteMap.put("ywxtslbh", slbh);
                // 获取税费信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(deleteMap);
                // 删除核税信息明细
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                        if (wctJyHsxx != null && StringUtils.isNotBlank(wctJyHsxx.getHsxxid())) {
                            // The same map is reused for every detail delete: hsxxid is
                            // overwritten on each pass and removed afterwards, so deleteHsxx
                            // filters on ywxtslbh alone.
                            deleteMap.put("hsxxid", wctJyHsxx.getHsxxid());
                            wctJyHsxxmxService.deleteHsxxmx(deleteMap);
                        }
                    }
                }
                deleteMap.remove("hsxxid");
                wctJyHsxxService.deleteHsxx(deleteMap);
                LOGGER.info("***updateYstzZt slbh:{},sqid:{}", slbh, sqid);
                sqxxService.updateYstzZt(slbh, sqid, Constants.SAVE_COMPLETION_STATUS);
                // 更新状态 GX_YY_SQXX
                sqxxService.updateGxYySqxxZfBySlbh(slbh);
                // The remote body is passed back to the caller together with code "0000".
                resultMap.put("resultBody", responseDkqxzfEntity.getResult().getBody());
                LOGGER.info("取消税务申报成功,paramsMap:{},resultStr:{}", JSON.toJSONString(paramsMap), resultStr);
            } else {
                LOGGER.error("取消税务申报是失败,paramsMap:{},resultStr:{}", JSON.toJSONString(paramsMap), resultStr);
                code = "0060";
            }
        } else {
            LOGGER.error("取消税务申报是失败");
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * 获取完税明细信息
     *
     * @param fwuuid
     * @return
     */
    @Override
    public ResponseDkskmxEntityResult getDkswmx(String fwuuid, String qydm) {
        // Fetches tax detail with TAX.COMMON.CX.TAXDETAIL inside a taxDetailsQuery envelope. The
        // token can be overridden per qydm as in dkCancels, and swxt.taxDetails.url takes
        // precedence over swxt.url. It returns the whole result, head and body, whenever a head is
        // present, without checking rtn_code, so callers must check rtn_code themselves.
        ResponseDkskmxEntityResult responseDkskmxEntityResult = null;
        RequestHead head = queryAhDkXxcjService.getAhsswjbdcssglxtHeadEntity("TAX.COMMON.CX.TAXDETAIL", qydm);
        String token = AppConfig.getProperty("swxt.token");
        if (StringUtils.isNotBlank(qydm) && StringUtils.isNotBlank(AppConfig.getProperty("swxt.token." + qydm))) {
            token = AppConfig.getProperty("swxt.token." + qydm);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("X-PLAT-TOKEN", token);
        String result = null;
        Map bodyMap = new HashMap();
        bodyMap.put("fwuuid", fwuuid);
        Map requestDkwsyzMap = new HashMap();
        Map paymentQueryFromGt3Map = new HashMap();
        Map requestMap = new HashMap();
        requestMap.put("head", head);
        requestMap.put("body", bodyMap);
        paymentQueryFromGt3Map.put("request", requestMap);
        requestDkwsyzMap.put("taxDetailsQuery", paymentQueryFromGt3Map);
        String jsonStr = JSON.toJSONString(requestDkwsyzMap);
        String queryUrl = AppConfig.getProperty("swxt.url");
        String swxtPaymentUrl = AppConfig.getProperty("swxt.taxDetails.url");
        if (StringUtils.isNotBlank(swxtPaymentUrl)) {
            queryUrl = swxtPaymentUrl;
        }
        Object[] params = {"params"};
        Object[] values = {jsonStr};
        if (StringUtils.isNoneBlank(queryUrl)) {
            String uuid = PublicUtil.hex32();
            List<NameValuePair> paramsList = queryAhDkXxcjService.getParams(params, values);
            LOGGER.info("{}:getDkwsyz.url:{},jsonStr:{},paramsList:{}", uuid, jsonStr, queryUrl, JSON.toJSONString(paramsList));
            String wholeTestData = AppConfig.getProperty("whole.test.data");
            if (StringUtils.equals("true", wholeTestData)) {
                result = "{\"result\":{\"head\":{\"tran_id\":\"TAX.COMMON.CX.TAXDETAIL\",\"channel_id\":\"AH.TAX.BDCJY.HS\",\"tran_seq\":\"ec5cc69b612d486f9553a92254da7007\",\"tran_date\":\"20200420\",\"rtn_code\":\"200\",\"rtn_msg\":\"查询成功\","
                        + "\"expand\":[{\"name\":\"expandName\",\"value\":\"1340HSBDCJY\"},{\"name\":\"expandPwd\",\"value\":\"1340HSBDCJY\"}]},"
                        + "\"body\":{\"skmxcxlb\":[{\"nsrsbh\":\"340000199001010033\",\"jyskblb\":[{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"a0acf8d3d45c4ff5b63e9fc451b25e7b\",\"zsxm_dm\":\"10101\",\"zrfcsfbz\":\"0\",\"jsje\":\"550000\",\"sl\":0,\"jyfe\":1,\"zsxmmc\":\"增值税\"},{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"a0acf8d3d45c4ff5b63e9fc451b25e7b\",\"zsxm_dm\":\"10106\",\"zrfcsfbz\":\"0\",\"jsje\":\"550000\",\"sl\":0,\"jyfe\":1,\"zsxmmc\":\"个人所得税\"}],\"nsrmc\":\"王五\",\"dz\":\"示例省示例市示例区示例路1号1幢101室\",\"jyjg\":\"550000\",\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"zrfcsfbz\":\"0\",\"jzmj\":\"67.29\",\"ynse\":\"0.00\",\"jsje\":\"550000\"},{\"nsrsbh\":\"340000199001010044\",\"jyskblb\":[{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"c97025b62a504cb3b811dc4180505cbc\",\"zsxm_dm\":\"10119\",\"zrfcsfbz\":\"1\",\"ynse\":\"2750\",\"jsje\":\"275000\",\"sl\":0.01,\"jyfe\":0.5,\"zsxmmc\":\"契税\"},{\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"nsr_id\":\"6c0d472bde6049498749845cb7f5626f\",\"zsxm_dm\":\"10119\",\"zrfcsfbz\":\"1\",\"ynse\":\"2750\",\"jsje\":\"275000\",\"sl\":0.01,\"jyfe\":0.5,\"zsxmmc\":\"契税\"}],\"nsrmc\":\"赵六\",\"dz\":\"示例省示例县示例乡示例村2组\",\"jyjg\":\"550000\",\"fwuuid\":\"12a8ae0127f6419d8aeadac1eca23513\",\"zrfcsfbz\":\"1\",\"jzmj\":\"67.29\",\"ynse\":\"5500.00\",\"jsje\":\"550000\"}],\"jyzt_mc\":\"复审通过待申报\",\"jyzt_dm\":\"300\",\"wsbj\":\"N\",\"xgr\":\"孙七\",\"jsje\":\"550000\"}}}";
            }
            if (!StringUtils.equals("true", wholeTestData)) {
                result = HttpUtils.httpsGet(queryUrl, headers, paramsList);
            }
            LOGGER.info("{}:getDkwsyz.result:{}", uuid, result);
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            ResponseDkskmxEntity responseDkskmxEntity = JSON.parseObject(result, ResponseDkskmxEntity.class);
            // Unlike the other queries, a non-"200" head is still returned here, so an error
            // message in rtn_msg reaches the caller.
            if (responseDkskmxEntity != null && responseDkskmxEntity.getResult() != null && responseDkskmxEntity.getResult().getHead() != null) {
                responseDkskmxEntityResult = responseDkskmxEntity.getResult();
            }
        }
        return responseDkskmxEntityResult;
    }

    @Override
    public void uploadDkfj(String slbh, String fwuuid) {
        // Sends every attachment of the slbh to the tax side. Attachment items are loaded by slbh,
        // their files by xmid, and each file becomes one task on uploadFileExecutor. The method
        // returns before any upload finishes, and failures are only logged, so the caller never
        // learns whether a file was accepted.
        LOGGER.info("上传税务附件" + slbh);
        String code = "0000";
        List<Fjxm> fjxmList = new ArrayList<>();
        List<Sqxx> sqxxList = new ArrayList<>();
        if (StringUtils.isNotBlank(slbh)) {
            fjxmList = fjService.getFjxmBySlbh(slbh);
            sqxxList = sqxxService.getSqidsBySlbh(slbh);
        }
        LOGGER.info("上传税务附件fwuuid:{}", fwuuid);
        String tableDz = "AHSSW:";
        // A blank slbh leaves the item list empty, so nothing is submitted.
        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            boolean flag = true;
            for (Fjxm fjxm : fjxmList) {
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    LOGGER.info("上传税务附件slbh:{},fjxxList:{}", slbh, JSON.toJSONString(fjxxList));
                    for (Fjxx fjxx : fjxxList) {
                        // Each task reads the file from the path resolved for its fjid,
                        // base64-encodes it, and posts it as pictureMaterialsCollect under
                        // TAX.COMMON.JY.PICMATER to swxt.pictureUpload.url. The task captures fjxm
                        // and fjxx from the enclosing loops.
                        uploadFileExecutor.submit(() -> {
                            byte[] bytes = null;
                            try {
                                String fjPath = fjModelService.getFjPathByFjid(fjxx.getFjid());
                                File file = new File(fjPath);
                                if (file != null && file.exists()) {
                                    bytes = fjModelService.image2byte(fjPath);
                                    RequestHead head = queryAhDkXxcjService.getAhsswjbdcssglxtHeadEntity("TAX.COMMON.JY.PICMATER", null);
                                    String token = AppConfig.getProperty("swxt.token");
                                    Map<String, String> headers = new HashMap<>();
                                    headers.put("X-PLAT-TOKEN", token);
                                    String result = null;
                                    // The image type comes from getTplx(fjxm.getDm()) by default.
                                    // If the AHSSW:FJLX dictionary entry for that code has a
                                    // non-blank sjdm, its sjmc is used instead; the check is on
                                    // sjdm, the value taken is sjmc.
                                    GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("AHSSW:FJLX", fjxm.getDm(), "");
                                    LOGGER.info("getDkwsyz.fwytGxYyZdDz:{}", JSONObject.toJSONString(fwytGxYyZdDz));
                                    String tplx = getTplx(fjxm.getDm());
                                    if (fwytGxYyZdDz != null && StringUtils.isNotBlank(fwytGxYyZdDz.getSjdm())) {
                                        tplx = fwytGxYyZdDz.getSjmc();
                                    }
                                    LOGGER.info("getDkwsyz.tplx:{}", tplx);
                                    // The suffix is the text after the last dot and is compared
                                    // case-sensitively. "a.b.pdf" gives "pdf" and the PDF header;
                                    // "scan.PDF" gives "PDF" and therefore the JPEG header. A name
                                    // with no dot becomes its own suffix.
                                    String suffixStr = "";
                                    if (StringUtils.isNotBlank(fjxx.getFjmc())) {
                                        String[] split = fjxx.getFjmc().split("\\.");
                                        suffixStr = split[split.length - 1];
                                    }
                                    LOGGER.info("getDkwsyz.suffixStr:{}", suffixStr);
                                    // The data URI prefix is JPEG for every suffix except exact
                                    // "pdf", which gets application/pdf.
                                    String base64Head = "data:image/jpeg;base64,";
                                    if (StringUtils.equals("pdf", suffixStr)) {
                                        base64Head = "data:application/pdf;base64,";
                                    }
                                    String base64 = Base64Util.encode(bytes);
                                    Map bodyMap = new HashMap();
                                    bodyMap.put("fwuuid", fwuuid);
                                    bodyMap.put("tplx", tplx);
                                    bodyMap.put("fctp", base64Head + base64);
                                    Map requestDkwsyzMap = new HashMap();
                                    Map paymentQueryFromGt3Map = new HashMap();
                                    Map requestMap = new HashMap();
                                    requestMap.put("head", head);
                                    requestMap.put("body", bodyMap);
                                    paymentQueryFromGt3Map.put("request", requestMap);
                                    requestDkwsyzMap.put("pictureMaterialsCollect", paymentQueryFromGt3Map);
                                    String jsonStr = JSON.toJSONString(requestDkwsyzMap);
                                    String swxtPaymentUrl = AppConfig.getProperty("swxt.pictureUpload.url");
                                    Object[] params = {"params"};
                                    Object[] values = {jsonStr};
                                    if (StringUtils.isNoneBlank(swxtPaymentUrl)) {
                                        String uuid = PublicUtil.hex32();
                                        List<NameValuePair> paramsList = queryAhDkXxcjService.getParams(params, values);
                                        LOGGER.info("{}:getDkwsyz.url:{},jsonStr:{},paramsList:{}", uuid, jsonStr, swxtPaymentUrl, JSON.toJSONString(paramsList));
                                        String wholeTestData = AppConfig.getProperty("whole.test.data");
                                        if (StringUtils.equals("true", wholeTestData)) {
                                            result = "{\"result\": {\"head\": {\"tran_id\": \"TAX.INTEGRATE.JY.SECONDHOUSEINFO\",\"channel_id\": \"AH" +
                                                    ".TAX.BDCJY.XX\",\"tran_seq\": \"9A5A1B5E45n6544fvcFbB51654B358\",\"tran_date\": \"20191226\",\"rtn_code\": \"200\",\"rtn_msg\": \"上传图片附件成功。" +
                                                    " \"},\"body\": {\"fwuuid\": \"34561B5B65994egA9wA94Dgb2459B358\",\"tplx \": \"CQZ\",\"fj_id\": \"9A5A1B5B65994egA9wA94Dgb2459B358\"}}}";
                                        }
                                        if (!StringUtils.equals("true", wholeTestData)) {
                                            result = HttpUtils.httpsPost(swxtPaymentUrl, headers, paramsList);
                                        }
                                        LOGGER.info("{}:getDkwsyz.result:{}", uuid, result);
                                    }
                                    // A non-"200" rtn_code is only logged with the file name; the
                                    // file is not resent.
                                    if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
                                        ResponseDkFjscEntity responseDkFjscEntity = JSON.parseObject(result, ResponseDkFjscEntity.class);
                                        if (responseDkFjscEntity != null && responseDkFjscEntity.getResult() != null && responseDkFjscEntity.getResult().getHead() != null) {
                                            if (!"200".equals(responseDkFjscEntity.getResult().getHead().getRtn_code())) {
                                                LOGGER.error("uploadDkfj文件上传失败！FJMC{}", fjxx.getFjmc());
                                            }
                                        }
                                    }
                                } else {
                                    LOGGER.error("uploadDkfj文件不存在FJID:{},FJPATH：{}", fjxx.getFjid(), fjPath);
                                }
                            } catch (Exception e) {
                                LOGGER.info("线程执行异常" + e.getMessage());
                            } finally {
                                if (bytes != null) {
                                    bytes.clone();
                                }
                            }
                            return true;
                        });
                    }
                }
            }
        }
    }

    /**
     * Maps an attachment type code to an image type: "22" gives CQZ, "112" or "2020122701" gives
     * HT, "2020122702" gives GFCB, and "26" gives JHZ. Every other value, including null, gives
     * QT.
     */
    public String getTplx(String fjlx) {
        String tplx = "";
        if (StringUtils.equals("22", fjlx)) {
            tplx = "CQZ";
        } else if (StringUtils.equals("112", fjlx) || StringUtils.equals("2020122701", fjlx)) {
            tplx = "HT";
        } else if (StringUtils.equals("2020122702", fjlx)) {
            tplx = "GFCB";
        } else if (StringUtils.equals("26", fjlx)) {
            tplx = "JHZ";
        } else {
            tplx = "QT";
        }
        return tplx;
    }

    /*
     * 功能描述: 接受税局任务状态通知
     */
    @Override
    public ResponseRwzttsEntity RWZTTS(RequestRwzttsEntity parseFromXml) {
        // Handles the tax side's task-status push. Entries are processed in order and share one
        // response: fhm starts as 1, turns 0 when a status dictionary match updates the sqxx and
        // back to 1 for an unknown sjbh, and fhxx holds the last message written.
        LOGGER.info("***ykq RWZTTS parseFromXml:{}", JSONObject.toJSONString(parseFromXml));
        String code = "0000";
        ResponseRwzttsEntity responseRwzttsEntity = new ResponseRwzttsEntity();
        ResponseRwztts responseRwztts = new ResponseRwztts();
        responseRwztts.setFhm("1");
        responseRwztts.setFhxx("推送失败");
        // With whole.test.data set to "true", the push is answered with fhm "0" and nothing is
        // read or written.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseRwztts.setFhm("0");
            responseRwztts.setFhxx("推送成功");
            responseRwzttsEntity.setSbzttsxxList(responseRwztts);
            return responseRwzttsEntity;
        }
        if (parseFromXml != null && CollectionUtils.isNotEmpty(parseFromXml.getSbzttsxxList())) {
            for (RequestRwztts requestRwztts : parseFromXml.getSbzttsxxList()) {
                String slbh = requestRwztts.getSjbh();
                // 收件编号去除配置的前缀
                String pzxKey = "jssw.fcjy.sjbh.zdpjt";
                String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, sjbhZdpjt);
                // The configured prefix is removed with replaceFirst, which reads it as a regular
                // expression. For example, a prefix "JS" turns sjbh "JS2021001" into "2021001".
                // The stripped value is also written back into the entry, so every later fetch
                // sends it.
                if (StringUtils.isNotBlank(sjbhZdpjt)) {
                    slbh = requestRwztts.getSjbh().replaceFirst(sjbhZdpjt, "");
                    requestRwztts.setSjbh(slbh);
                }
                // code is reset for each entry, so an unknown sjbh does not stop the entries after
                // it. fhm and fhxx are not reset, so the reply reflects the entries processed
                // last.
                code = "0000";
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if (CollectionUtils.isEmpty(sqxxList)) {
                    code = "200211";
                    responseRwztts.setFhm("1");
                    responseRwztts.setFhxx("SJBH收件编号不存在");
                }
                Map swtDataMap = new HashMap<>(2);
                swtDataMap.put("sjbh", slbh);
                // swxxMap provides local overrides. formatEmptyValue turns any missing key into
                // "", so an empty override leaves the pushed value in place further down.
                Map swxxMap = ykqSwxtService.getSwxtDataMap(swtDataMap);
                String zlfclfbz = CommonUtil.formatEmptyValue(swxxMap.get("zlfclfbz"));
                String zsswjgDm = CommonUtil.formatEmptyValue(swxxMap.get("zsswjgDm"));
                String sqidZy = CommonUtil.formatEmptyValue(swxxMap.get("sqidZy"));
                // Configuration is matched against a key built from the pushed zlfclfbz and shzt.
                // For example, zlfclfbz "1" and shzt "90" give "1_90". The qswsxxhq and jkxxhq
                // settings are tested with contains, so they can list several keys; the others
                // must equal the key exactly.
                String zlfclfbzShzt = requestRwztts.getZlfclfbz() + "_" + requestRwztts.getShzt();
                // The follow-up fetches run only for a known sjbh whose pushed shzt is "90". In
                // this block the qswsxxhq fetch comes before the voucher fetch, so the voucher
                // fetch can use the payment information already saved.
                if (StringUtils.equals("0000", code) && StringUtils.equals("90", requestRwztts.getShzt())) {
                    String yzQswsxxhq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.rwztts.shzt.qswsxxhq.qlrlist");
                    LOGGER.info("jssw.fcjy.rwztts.shzt.qswsxxhq.qlrlist:{}", yzQswsxxhq);
                    if (StringUtils.isNotBlank(yzQswsxxhq) && yzQswsxxhq.contains(zlfclfbzShzt)) {
                        String tdfwzl = "";
                        // The address sent to qswsxxhq is the zl of the first application for this
                        // slbh; with no applications it stays "".
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            tdfwzl = sqxxList.get(0).getZl();
                        }
                        getQswsxxhq(sqidZy, zlfclfbz, zsswjgDm, tdfwzl, requestRwztts);
                    }
                    //完税信息获取后再进行完税凭证信息获取
                    if (StringUtils.equals(Constants.register_dwdm, "321000")) {
                        getQswspzhqAndQslxdhq(sqidZy, zlfclfbz, zsswjgDm, requestRwztts);
                    }
                    String pzxKeyclfjkxxhq = "jssw.fcjy.rwztts.shzt.clfjkxxhq";
                    String yzClfjkxxhq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyclfjkxxhq);
                    LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzClfjkxxhq);
                    if (StringUtils.equals(yzClfjkxxhq, zlfclfbzShzt)) {
                        getClfjkxxhq(sqidZy, zlfclfbz, zsswjgDm, requestRwztts);
                    }
                    String qslxdhqYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.rwztts.shzt.qslxdhq");
                    LOGGER.info("jssw.fcjy.rwztts.shzt.qslxdhq:{}", qslxdhqYz);
                    if (StringUtils.equals(qslxdhqYz, zlfclfbzShzt)) {
                        getQslxdhq(sqidZy, zlfclfbz, zsswjgDm, requestRwztts);
                    }
                    String pzxKeyzlfjkxxhq = "jssw.fcjy.rwztts.shzt.zlfjkxxhq";
                    String yzZlfjkxxhq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyzlfjkxxhq);
                    LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKeyzlfjkxxhq, yzZlfjkxxhq);
                    if (StringUtils.equals(yzZlfjkxxhq, zlfclfbzShzt)) {
                        getZlfjkxxhq(sqidZy, zlfclfbz, zsswjgDm, requestRwztts);
                    }
                }
                String sjly = "JSSWXT:";
                String rwzttsTokenKey = AppConfig.getProperty("wwsq.query.rwztts.token.key");
                if (StringUtils.isNotBlank(rwzttsTokenKey) && StringUtils.equals("jssw", rwzttsTokenKey.trim())) {
                    sjly = "JSSW:";
                }
                // The status dictionary is chosen by wwsq.query.rwztts.token.key. The value "jssw"
                // selects JSSW:SWZT, and any other value, or none, selects JSSWXT:SWZT. The pushed
                // shzt is looked up as sjdm, and the matching dm becomes the local swzt.
                GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(sjly + "SWZT", requestRwztts.getShzt(), "");
                if (StringUtils.equals("0000", code) && swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())) {
                    // 更新受理编号对应所有申请的税务状态
                    LOGGER.info("更新税务状态{}：{}", swztGxYyZdDz.getDm(), slbh);
                    Sqxx sqxx = new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSwzt(swztGxYyZdDz.getDm());
                    sqxx.setSwshxx(requestRwztts.getBz());
                    // updatSqxxSwzt receives only slbh, swzt and swshxx, and per the note above it
                    // updates the status of every application under that slbh.
                    sqxxService.updatSqxxSwzt(sqxx);
                    responseRwztts.setFhm("0");
                    responseRwztts.setFhxx("推送成功");
                } else if (StringUtils.equals("0000", code)) {
                    responseRwztts.setFhxx("JSSWXT:SWZT:税务状态字典项未对照");
                }
                // 税务状态更新
                Map updateSwztMap = new HashMap(5);
                updateSwztMap.put("slbh", slbh);
                updateSwztMap.put("shzt", requestRwztts.getShzt());
                updateSwztMap.put("ztsm", requestRwztts.getZtsm());
                updateSwztMap.put("bz", requestRwztts.getBz());
                updateSwztMap.put("clr", requestRwztts.getClr());
                if (swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())) {
                    updateSwztMap.put("swzt", swztGxYyZdDz.getDm());
                    updateSwztMap.put("swztmc", swztGxYyZdDz.getMc());
                }
                saveGxYySqxxSpxx(updateSwztMap);
                String pzxKeyzlfskxxhq = "jssw.fcjy.rwztts.shzt.zlfskxxhq";
                String yzZlfskxxhq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyzlfskxxhq);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, yzZlfskxxhq);
                // The zlfskxxhq call goes directly through queryJsswFcjyService with the pushed
                // fields. zlfclfbz and sjgsdq are replaced by the local values whenever those are
                // non-blank.
                if (StringUtils.equals("0000", code)
                        && StringUtils.equals(zlfclfbzShzt, yzZlfskxxhq)) {
                    RequestZlfjsxxEntity requestZlfjsxxEntity = new RequestZlfjsxxEntity();
                    List<RequestZlfjsxx> requestZlfjsxxList = new ArrayList<>();
                    RequestZlfjsxx requestZlfjsxx = new RequestZlfjsxx();
                    requestZlfjsxx.setSjbh(requestRwztts.getSjbh());
                    requestZlfjsxx.setSjrq(requestRwztts.getSjrq());
                    requestZlfjsxx.setZlfclfbz(requestRwztts.getZlfclfbz());
                    requestZlfjsxx.setSjgsdq(requestRwztts.getSjgsdq());
                    requestZlfjsxx.setHtbh(requestRwztts.getHtbh());
                    requestZlfjsxx.setJyuuid(requestRwztts.getJyuuid());
                    requestZlfjsxx.setFwuuid(requestRwztts.getFwuuid());
                    if (StringUtils.isNotBlank(zlfclfbz)) {
                        requestZlfjsxx.setZlfclfbz(zlfclfbz);
                    }
                    if (StringUtils.isNotBlank(zsswjgDm)) {
                        requestZlfjsxx.setSjgsdq(zsswjgDm);
                    }
                    requestZlfjsxxList.add(requestZlfjsxx);
                    requestZlfjsxxEntity.setZlfskxxhqlist(requestZlfjsxxList);
                    queryJsswFcjyService.zlfjsxxhq(requestZlfjsxxEntity);
                }
                String pzxKeyjkxxhq = "jssw.fcjy.rwztts.shzt.jkxxhq";
                String fcjyJkxxhq = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyjkxxhq);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, pzxKeyjkxxhq);
                LOGGER.info("税费同缴缴款信息获取 zlfclfbzShzt:{} fcjyJkxxhq:{} dwdm:{}", zlfclfbzShzt, fcjyJkxxhq, Constants.register_dwdm);
                // The joint tax and fee payment fetch needs a non-blank setting that contains the
                // key, for example a setting of "1_90,2_90" with key "1_90".
                if (StringUtils.equals("0000", code)
                        && StringUtils.isNotBlank(fcjyJkxxhq)
                        && fcjyJkxxhq.contains(zlfclfbzShzt)) {
                    getFcjydjkxxhq(requestRwztts);
                }
                // 按配置的短信模板发送通知
                String smsHscgNotice = AppConfig.getProperty("sms.hscg.Notice");
                String yzSmsMfjsNotice = AppConfig.getProperty("yz.sms.mfjs.notice");
                String smsHssbNotice = AppConfig.getProperty("sms.hssb.Notice");
                // Sending is attempted only for a known sjbh and when at least one of the three
                // template properties is set. Because code "0000" here means sqxxList is not
                // empty, the get(0) calls in this block always have an element.
                boolean flag = StringUtils.equals("0000", code) && (StringUtils.isNotBlank(smsHscgNotice) || StringUtils.isNotBlank(yzSmsMfjsNotice) || StringUtils.isNotBlank(smsHssbNotice));
                if (flag) {
                    // 发送短信
                    String sqlxmc = "";
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    if (sqlx != null) {
                        sqlxmc = sqlx.getMc();
                    }
                    List<String> phones = new ArrayList<>();
                    String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
                    List<Qlr> zyQlrList = qlrService.selectQlrBySqid(zySqid);
                    if (CollectionUtils.isNotEmpty(zyQlrList)) {
                        // Recipients are the contact numbers of qlrlx "1" parties, plus qlrlx "2"
                        // parties when the application type is listed in sms.sw.qlr.ywr. With no
                        // parties at all the list stays empty and no message is sent.
                        boolean yzQlrYwr = applyTsService.yzSqlx(AppConfig.getProperty("sms.sw.qlr.ywr"), sqxxList.get(0).getSqlx());
                        if (Boolean.TRUE.equals(yzQlrYwr)) {
                            phones = zyQlrList.stream()
                                    .filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("2", qlr.getQlrlx()))
                                    .map(qlr -> qlr.getQlrlxdh())
                                    .collect(Collectors.toList());
                        } else {
                            phones = zyQlrList.stream()
                                    .filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()))
                                    .map(qlr -> qlr.getQlrlxdh())
                                    .collect(Collectors.toList());
                        }
                    }
                    if (CollectionUtils.isNotEmpty(phones)) {
                        HashMap<String, String> msg = new HashMap<>();
                        msg.put("slbh", sqxxList.get(0).getSlbh());
                        msg.put("sqlxmc", sqlxmc);
                        msg.put("zl", sqxxList.get(0).getZl());
                        String smsType = AppConfig.getProperty("sms.choose");
                        Sms sms = smsModelService.getSms(null, smsType, msg, phones);
                        // The template is chosen by the pushed shzt: "60" selects sms.hscg.Notice,
                        // "70" selects the yz.sms.mfjs.notice path, and otherwise shzt is looked
                        // for as a substring of sms.shsb.ckbl.sbzt. That last property must be set
                        // whenever this branch is reached, because contains is called on it. code
                        // takes the send result.
                        if (StringUtils.equals("60", requestRwztts.getShzt()) && StringUtils.isNotBlank(smsHscgNotice)) {
                            sms.setModel(AppConfig.getProperty("sms.hscg.Notice"));
                            code = smsModelService.sendSmsMsg(sms);
                        } else if (StringUtils.equals("70", requestRwztts.getShzt()) && StringUtils.isNotBlank(yzSmsMfjsNotice)) {
                            // For shzt "70", a configured sms.sqxx.jftz.swzt.model sends the
                            // payment notice through applySmsService. Otherwise a fresh Sms is
                            // built for the first phone number only.
                            String yzJftzSwzt = AppConfig.getProperty("sms.sqxx.jftz.swzt.model");
                            if (StringUtils.isNotBlank(yzJftzSwzt)) {
                                Map data = new HashMap<>(1);
                                data.put("slbh", sqxxList.get(0).getSlbh());
                                code = applySmsService.sendJftzMsg(data);
                            } else {
                                sms = smsModelService.getSms(phones.get(0), smsType, msg, new ArrayList<>());
                                sms.setModel(AppConfig.getProperty("yz.sms.mfjs.notice"));
                                code = smsModelService.sendSmsMsg(sms);
                            }
                        } else if (AppConfig.getProperty("sms.shsb.ckbl.sbzt").contains(requestRwztts.getShzt()) && StringUtils.isNotBlank(smsHssbNotice)) {
                            sms.setModel(AppConfig.getProperty("sms.hssb.Notice"));
                            code = smsModelService.sendSmsMsg(sms);
                        }
                    }
                    // The write-back depends on flag and not on the send result, so jyuuid is
                    // stored on every application of this slbh even when sending failed. Both the
                    // write-back and the sending require at least one SMS template to be
                    // configured.
                    if (StringUtils.equals(Constants.register_dwdm, "321000")) {
                        // 回写交易uuid
                        sqxxList.forEach(sqxx1 -> {
                            Sqxx mySqxx = new Sqxx();
                            mySqxx.setSqid(sqxx1.getSqid());
                            mySqxx.setJyid(requestRwztts.getJyuuid());
                            sqxxService.updateSqxx(mySqxx);
                        });
                    }
                }
            }
        }
        responseRwzttsEntity.setSbzttsxxList(responseRwztts);
        return responseRwzttsEntity;
    }

    /**
     * Builds the zlfskxxhq request from the pushed entry. Non-blank local zlfclfbz and zsswjgDm
     * replace the pushed zlfclfbz and sjgsdq. The JkglModel for the current region must have both
     * jkdz and jksxlmc set, or nothing is sent.
     */
    private void getZlfskxxhq(String sqidZy, String zlfclfbz, String zsswjgDm, RequestRwztts requestRwztts) {
        RequestZlfjsxxEntity requestZlfjsxxEntity = new RequestZlfjsxxEntity();
        List<RequestZlfjsxx> requestZlfjsxxList = new ArrayList<>();
        RequestZlfjsxx requestZlfjsxx = new RequestZlfjsxx();
        requestZlfjsxx.setSjbh(requestRwztts.getSjbh());
        requestZlfjsxx.setSjrq(requestRwztts.getSjrq());
        requestZlfjsxx.setZlfclfbz(requestRwztts.getZlfclfbz());
        requestZlfjsxx.setSjgsdq(requestRwztts.getSjgsdq());
        requestZlfjsxx.setHtbh(requestRwztts.getHtbh());
        requestZlfjsxx.setJyuuid(requestRwztts.getJyuuid());
        requestZlfjsxx.setFwuuid(requestRwztts.getFwuuid());
        if (StringUtils.isNotBlank(zlfclfbz)) {
            requestZlfjsxx.setZlfclfbz(zlfclfbz);
        }
        if (StringUtils.isNotBlank(zsswjgDm)) {
            requestZlfjsxx.setSjgsdq(zsswjgDm);
        }
        requestZlfjsxxList.add(requestZlfjsxx);
        requestZlfjsxxEntity.setZlfskxxhqlist(requestZlfjsxxList);
        // 获取接口信息
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.zlfskxxhq.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
            // The bean goes through JSON into a map so that sqid, which the request type does not
            // carry, can be added before the implementation named by jksxlmc is called.
            Map queryMap = PublicUtil.getBeanByJsonObj(requestZlfjsxx, HashMap.class);
            queryMap.put("sqid", sqidZy);
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
            swxtServiceMap.zlfskxxhq(queryMap, jkglModel);
        }
    }

    /**
     * Same pattern for zlfjkxxhq, read from swxt.zlfjkxxhq.url. This request also carries the
     * pushed nsrsbh, in a field named nsrsbh.
     */
    private void getZlfjkxxhq(String sqidZy, String zlfclfbz, String zsswjgDm, RequestRwztts requestRwztts) {
        RequestZlfwsxxhq requestZlfwsxxhq = new RequestZlfwsxxhq();
        requestZlfwsxxhq.setSjbh(requestRwztts.getSjbh());
        requestZlfwsxxhq.setSjrq(requestRwztts.getSjrq());
        requestZlfwsxxhq.setZlfclfbz(requestRwztts.getZlfclfbz());
        requestZlfwsxxhq.setSjgsdq(requestRwztts.getSjgsdq());
        requestZlfwsxxhq.setHtbh(requestRwztts.getHtbh());
        requestZlfwsxxhq.setJyuuid(requestRwztts.getJyuuid());
        requestZlfwsxxhq.setFwuuid(requestRwztts.getFwuuid());
        requestZlfwsxxhq.setNsrsbh(requestRwztts.getNsrsbh());
        if (StringUtils.isNotBlank(zlfclfbz)) {
            requestZlfwsxxhq.setZlfclfbz(zlfclfbz);
        }
        if (StringUtils.isNotBlank(zsswjgDm)) {
            requestZlfwsxxhq.setSjgsdq(zsswjgDm);
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.zlfjkxxhq.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
            Map queryMap = PublicUtil.getBeanByJsonObj(requestZlfwsxxhq, HashMap.class);
            queryMap.put("sqid", sqidZy);
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
            swxtServiceMap.zlfjkxxhq(queryMap, jkglModel);
        }
    }

    /**
     * Same pattern for clfjkxxhq, read from swxt.clfjkxxhq.url. Here the pushed nsrsbh is stored
     * in the field nsrsbm.
     */
    private void getClfjkxxhq(String sqidZy, String zlfclfbz, String zsswjgDm, RequestRwztts requestRwztts) {
        RequestClfjkxxhq requestClfjkxxhq = new RequestClfjkxxhq();
        requestClfjkxxhq.setSjbh(requestRwztts.getSjbh());
        requestClfjkxxhq.setSjrq(requestRwztts.getSjrq());
        requestClfjkxxhq.setZlfclfbz(requestRwztts.getZlfclfbz());
        requestClfjkxxhq.setSjgsdq(requestRwztts.getSjgsdq());
        requestClfjkxxhq.setHtbh(requestRwztts.getHtbh());
        requestClfjkxxhq.setJyuuid(requestRwztts.getJyuuid());
        requestClfjkxxhq.setFwuuid(requestRwztts.getFwuuid());
        requestClfjkxxhq.setNsrsbm(requestRwztts.getNsrsbh());
        if (StringUtils.isNotBlank(zlfclfbz)) {
            requestClfjkxxhq.setZlfclfbz(zlfclfbz);
        }
        if (StringUtils.isNotBlank(zsswjgDm)) {
            requestClfjkxxhq.setSjgsdq(zsswjgDm);
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.clfjkxxhq.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
            Map queryMap = PublicUtil.getBeanByJsonObj(requestClfjkxxhq, HashMap.class);
            queryMap.put("sqid", sqidZy);
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
            swxtServiceMap.clfjkxxhq(queryMap, jkglModel);
        }
    }

    /**
     * 获取 完税凭证 完税凭证号
     */
    private void getQswspzhqAndQslxdhq(String sqidZy, String zlfclfbz, String zsswjgDm, RequestRwztts requestRwztts) {
        RequestQswspzhq requestQswspzhq = new RequestQswspzhq();
        requestQswspzhq.setSjbh(requestRwztts.getSjbh());
        requestQswspzhq.setSjrq(requestRwztts.getSjrq());
        requestQswspzhq.setZlfclfbz(requestRwztts.getZlfclfbz());
        requestQswspzhq.setSjgsdq(requestRwztts.getSjgsdq());
        requestQswspzhq.setHtbh(requestRwztts.getHtbh());
        requestQswspzhq.setNsrsbm(requestRwztts.getNsrsbh());
        if (StringUtils.isNotBlank(zlfclfbz)) {
            requestQswspzhq.setZlfclfbz(zlfclfbz);
        }
        if (StringUtils.isNotBlank(zsswjgDm)) {
            requestQswspzhq.setSjgsdq(zsswjgDm);
        }
        // qslxdhq is tried only when qswspzhq is configured and returned null or an empty
        // fjxxList. If qswspzhq itself is not configured, the flag stays false and neither
        // interface is called.
        boolean qslxdhqYz = false;
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qswspzhq.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
            Map queryMap = PublicUtil.getBeanByJsonObj(requestQswspzhq, HashMap.class);
            queryMap.put("sqid", sqidZy);
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
            ResponseQswspzhq responseQswspzhq = swxtServiceMap.qswspzhq(queryMap, jkglModel);
            // 接口无数据时，需使用第二个接口
            if (responseQswspzhq == null || CollectionUtils.isEmpty(responseQswspzhq.getFjxxList())) {
                qslxdhqYz = true;
            }
        }
        // 组合接口处理逻辑
        if (Boolean.TRUE.equals(qslxdhqYz)) {
            RequestQslxdhq requestQslxdhq = new RequestQslxdhq();
            requestQslxdhq.setSjbh(requestRwztts.getSjbh());
            requestQslxdhq.setSjrq(requestRwztts.getSjrq());
            requestQslxdhq.setZlfclfbz(requestRwztts.getZlfclfbz());
            requestQslxdhq.setSjgsdq(requestRwztts.getSjgsdq());
            requestQslxdhq.setHtbh(requestRwztts.getHtbh());
            requestQslxdhq.setNsrsbh(requestRwztts.getNsrsbh());
            if (StringUtils.isNotBlank(zlfclfbz)) {
                requestQslxdhq.setZlfclfbz(zlfclfbz);
            }
            if (StringUtils.isNotBlank(zsswjgDm)) {
                requestQslxdhq.setSjgsdq(zsswjgDm);
            }
            // The fallback request is built from the same pushed fields and overrides, and is sent
            // through the interface configured under swxt.qslxdhq.url.
            JkglModel jkglModelQslxdhq = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qslxdhq.url");
            if (jkglModelQslxdhq != null && StringUtils.isNotBlank(jkglModelQslxdhq.getJkdz()) && StringUtils.isNotBlank(jkglModelQslxdhq.getJksxlmc())) {
                SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModelQslxdhq.getJksxlmc());
                Map queryMap = PublicUtil.getBeanByJsonObj(requestQslxdhq, HashMap.class);
                queryMap.put("sqid", sqidZy);
                swxtServiceMap.qslxdhq(queryMap, jkglModelQslxdhq);
            }
        }
    }

    /**
     * Sends the payment information fetch through swxt.qswsxxhq.url. The pushed nsrsbh fills both
     * nsrsbm and nsrsbh, and a non-blank tdfwdz is added. The returned code is only logged, and
     * the caller continues whatever it is.
     */
    private void getQswsxxhq(String sqidZy, String zlfclfbz, String zsswjgDm, String tdfwdz, RequestRwztts requestRwztts) {
        RequestQswsxxhq requestQswsxxhq = new RequestQswsxxhq();
        requestQswsxxhq.setSjbh(requestRwztts.getSjbh());
        requestQswsxxhq.setSjrq(requestRwztts.getSjrq());
        requestQswsxxhq.setZlfclfbz(requestRwztts.getZlfclfbz());
        requestQswsxxhq.setSjgsdq(requestRwztts.getSjgsdq());
        requestQswsxxhq.setHtbh(requestRwztts.getHtbh());
        requestQswsxxhq.setJyuuid(requestRwztts.getJyuuid());
        requestQswsxxhq.setFwuuid(requestRwztts.getFwuuid());
        requestQswsxxhq.setNsrsbm(requestRwztts.getNsrsbh());
        requestQswsxxhq.setNsrsbh(requestRwztts.getNsrsbh());
        if (StringUtils.isNotBlank(zlfclfbz)) {
            requestQswsxxhq.setZlfclfbz(zlfclfbz);
        }
        if (StringUtils.isNotBlank(zsswjgDm)) {
            requestQswsxxhq.setSjgsdq(zsswjgDm);
        }
        if (StringUtils.isNotBlank(tdfwdz)) {
            requestQswsxxhq.setTdfwdz(tdfwdz);
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qswsxxhq.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
            Map queryMap = PublicUtil.getBeanByJsonObj(requestQswsxxhq, HashMap.class);
            queryMap.put("sqid", sqidZy);
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
            Map resultMap = swxtServiceMap.qswsxxhq(queryMap, jkglModel);
            String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            LOGGER.info("契税完税信息获取【A009】,sqid:{},code:{},queryMap:{}", sqidZy, code, JSON.toJSONString(queryMap));
        }
    }

    /**
     * 获取税费同缴缴款信息并保存
     *
     * @param requestRwztts
     */
    private void getFcjydjkxxhq(RequestRwztts requestRwztts) {
        // Fetches the joint tax and fee payment data for each party of the main application, then
        // saves it through the region's SfxxTjCommonService. Data is replaced only when at least
        // one taxpayer returned a usable grid.
        String slbh = requestRwztts.getSjbh();
        String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
        //1.查询权利人名称及证件号
        Map qlrParams = Maps.newHashMap();
        qlrParams.put("slbh", slbh);
        qlrParams.put("sqid", zySqid);
        // For zlfclfbz "1" only parties with qlrlx "1" are queried; for any other value every
        // party of the slbh and sqid is queried.
        if (StringUtils.equals("1", requestRwztts.getZlfclfbz())) {
            qlrParams.put("qlrlx", "1");
        }
        List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrParams);
        LOGGER.info("---- 税费同缴缴款信息获取 A022 qlrList:{}", JSON.toJSONString(qlrList));
        if (CollectionUtils.isNotEmpty(qlrList)) {
            List<YkqJkxxgridModel> ykqJkxxgridModelList = new ArrayList<>();
            for (Qlr qlr : qlrList) {
                Map data = new HashMap<>();
                data.put("slbh", slbh);
                data.put("nsrsbh", qlr.getQlrzjh());
                // Each party is queried with its certificate number as nsrsbh. Only replies with
                // code "0000" add their fcjyyjsksj grid to the list.
                Map result = ykqService.hqsftjjkxx(data);
                String returnCode = MapUtils.getString(result, "code", "");
                if (StringUtils.equals("0000", returnCode)) {
                    YkqJkxxgridModel ykqJkxxgridModel = (YkqJkxxgridModel) MapUtils.getObject(result, "fcjyyjsksj", "");
                    ykqJkxxgridModelList.add(ykqJkxxgridModel);
                }

            }
            if (CollectionUtils.isNotEmpty(ykqJkxxgridModelList)) {
                // 根据区划获取保存缴款信息的实现
                String regionCode = Constants.register_dwdm;
                // The regions 321200, 321000 and 320800 use the 320700 implementation; every other
                // region looks up its own code.
                if (StringUtils.equals(Constants.register_dwdm, "321200") || StringUtils.equals(Constants.register_dwdm, "321000") || StringUtils.equals(Constants.register_dwdm, "320800")) {
                    regionCode = "320700";
                }
                SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, regionCode);
                if (sfxxTjCommonService != null) {
                    // The bean's interface code string is split on commas, and saving happens only
                    // when one of its entries equals regionCode exactly. For example,
                    // "320700,320800" matches regionCode "320700".
                    String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                    for (String returnCode : returnCodeArray) {
                        if (StringUtils.equals(returnCode, regionCode)) {
                            // 保存缴款信息
                            boolean saveJkxxYz = false;
                            Map result = new HashMap(1);
                            result.put("ykqJkxxgridModelList", ykqJkxxgridModelList);
                            LOGGER.info("v2/queryJsswFcjyModel/fcjydjkxxhq,result:{}", JSON.toJSONString(result));
                            if (CollectionUtils.isNotEmpty(ykqJkxxgridModelList)) {
                                for (YkqJkxxgridModel jkxxgrid : ykqJkxxgridModelList) {
                                    // Saving requires at least one grid with fhm "0" and a
                                    // non-null jkxxgridlb. The full list, including grids that
                                    // failed that test, is still handed to saveJkxxResult.
                                    if (jkxxgrid != null && StringUtils.equals("0", jkxxgrid.getFhm())) {
                                        YkqJkxxgridlbModel jkxxgridlb = jkxxgrid.getJkxxgridlb();
                                        if (jkxxgridlb != null) {
                                            saveJkxxYz = true;
                                        }
                                    }
                                }
                            }
                            if (Boolean.FALSE.equals(saveJkxxYz)) {
                                LOGGER.error("v2/queryJsswFcjyModel/fcjydjkxxhq,slbh:{}", slbh);
                            }
                            if (Boolean.TRUE.equals(saveJkxxYz)) {
                                // Existing payment results for the slbh are deleted first, so the
                                // save replaces the previous data instead of adding to it.
                                applyModelService.deleteJkxxResult(slbh);
                                sfxxTjCommonService.saveJkxxResult(slbh, result);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取契税联系单
     *
     * @param sqidZy
     * @param zlfclfbz
     * @param zsswjgDm
     * @param requestRwztts
     */
    private void getQslxdhq(String sqidZy, String zlfclfbz, String zsswjgDm, RequestRwztts requestRwztts) {
        // Fetches the contact sheet only when swxt.qslxdhq.url is configured for the region with
        // both jkdz and jksxlmc. A null reply or an empty fcjyqslxdList is logged as an error and
        // nothing else is done.
        JkglModel jkglNewModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.qslxdhq.url");
        if (jkglNewModel != null && StringUtils.isNotBlank(jkglNewModel.getJkdz()) && StringUtils.isNotBlank(jkglNewModel.getJksxlmc())) {
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglNewModel.getJksxlmc());
            RequestQslxdhq requestQslxdhq = new RequestQslxdhq();
            requestQslxdhq.setSjbh(requestRwztts.getSjbh());
            requestQslxdhq.setSjrq(requestRwztts.getSjrq());
            requestQslxdhq.setZlfclfbz(requestRwztts.getZlfclfbz());
            requestQslxdhq.setSjgsdq(requestRwztts.getSjgsdq());
            requestQslxdhq.setHtbh(requestRwztts.getHtbh());
            requestQslxdhq.setNsrsbh(requestRwztts.getNsrsbh());
            if (StringUtils.isNotBlank(zlfclfbz)) {
                requestQslxdhq.setZlfclfbz(zlfclfbz);
            }
            if (StringUtils.isNotBlank(zsswjgDm)) {
                requestQslxdhq.setSjgsdq(zsswjgDm);
            }
            Map queryMap = PublicUtil.getBeanByJsonObj(requestQslxdhq, HashMap.class);
            queryMap.put("sqid", sqidZy);
            QslxdhqEntity qslxdhq = swxtServiceMap.qslxdhq(queryMap, jkglNewModel);
            if (qslxdhq == null || CollectionUtils.isEmpty(qslxdhq.getFcjyqslxdList())) {
                LOGGER.error("【A021】契税联系单获取失败：{}", PublicUtil.getBeanByJsonObj(requestQslxdhq, Object.class));
            }
        }
    }

    /**
     * Derives sqidZy, zlfclfbz and zsswjgDm for an slbh. zlfclfbz is the sjdm of the JSSW:JYHTLX
     * dictionary entry for the application type's jyhtlx, and zsswjgDm comes from the first
     * taxation row. A blank slbh or a missing main application gives an empty map.
     */
    private Map getSwxxMap(String slbh) {
        Map resultMap = new HashMap(2);
        if (StringUtils.isNotBlank(slbh)) {
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
                String zlfclfbz = "";
                String zsswjgDm = "";
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                    GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX", sqlx.getJyhtlx(), null);
                    if (jyhtlxGxYyZdDz != null) {
                        zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                    }
                }
                HashMap<Object, Object> map = new HashMap<>();
                map.put("slbh", sqxxZy.getSlbh());
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
                    TaxationEntity taxationEntity = taxationEntityList.get(0);
                    if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                        zsswjgDm = taxationEntity.getZsswjgDm();
                    }
                }
                resultMap.put("sqidZy", sqxxZy.getSqid());
                resultMap.put("zlfclfbz", zlfclfbz);
                resultMap.put("zsswjgDm", zsswjgDm);
            }
        }
        return resultMap;
    }


    /**
     * Records one approval row with source "4". Missing map keys become "", and the returned code
     * is always "0000".
     */
    private String saveGxYySqxxSpxx(Map updateSwztMap) {
        String code = "0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(updateSwztMap.get("slbh"));
        String swzt = CommonUtil.formatEmptyValue(updateSwztMap.get("swzt"));
        String swztmc = CommonUtil.formatEmptyValue(updateSwztMap.get("swztmc"));
        String shzt = CommonUtil.formatEmptyValue(updateSwztMap.get("shzt"));
        String ztsm = CommonUtil.formatEmptyValue(updateSwztMap.get("ztsm"));
        String bz = CommonUtil.formatEmptyValue(updateSwztMap.get("bz"));
        String clr = CommonUtil.formatEmptyValue(updateSwztMap.get("clr"));
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        gxYySqxxSpxx.setSpxx(bz);
        gxYySqxxSpxx.setSpry("");
        gxYySqxxSpxx.setSprymc(clr);
        gxYySqxxSpxx.setDjslzt(shzt);
        gxYySqxxSpxx.setSpsj(new Date());
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(ztsm);
        gxYySqxxSpxx.setSpzt(swzt);
        gxYySqxxSpxx.setSpztmc(swztmc);
        gxYySqxxSpxx.setSjly("4");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }

    /**
     * 获取申报状态
     *
     * @param slbh
     * @return
     */
    @Override
    public String hqsbzt(String slbh) {
        // Asks the tax side for the declaration state and updates the local swzt. Returns "80100"
        // when the interface is not configured or the reply lacks sjbh or shzt, "0013" when the
        // shzt has no dictionary match, and "0000" after a successful update.
        String code = "80100";
        //1.获取接口信息
        JkglModel jkglModel = jkglModelService.getJkglModel("", "swxt.hqsbzt.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())) {
            SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
            //2.请求参数
            RequestHqsbzt requestHqsbzt = new RequestHqsbzt();
            // The main application must exist for this slbh, because its sqdjlx, createDate and
            // the other fields below are read without a null check.
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            String zlfclfbz = "";
            Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX", sqlx.getJyhtlx(), null);
                if (jyhtlxGxYyZdDz != null) {
                    zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                }
            }
            requestHqsbzt.setSjbh(slbh);
            requestHqsbzt.setSjrq(cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(zySqxx.getCreateDate(), "yyyy-MM-dd"));
            requestHqsbzt.setZlfclfbz(zlfclfbz);
            String sjgsdq = "";
            HashMap<Object, Object> queryMapSw = new HashMap<>(1);
            queryMapSw.put("slbh", slbh);
            List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(queryMapSw);
            if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
                TaxationEntity taxationEntity = taxationEntityList.get(0);
                if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                    sjgsdq = taxationEntity.getZsswjgDm();
                }
            }
            requestHqsbzt.setSjgsdq(sjgsdq);
            requestHqsbzt.setHtbh(zySqxx.getMmhth());
            // htbh falls back to the slbh only when mmhth is blank and the application type is
            // listed in jssw.fcjy.mmhth.mr.slbh.sqlxdm.
            boolean sqlxdmYz = applyTsService.yzSqlx(AppConfig.getProperty("jssw.fcjy.mmhth.mr.slbh.sqlxdm"), zySqxx.getSqlx());
            if (StringUtils.isBlank(zySqxx.getMmhth()) && Boolean.TRUE.equals(sqlxdmYz)) {
                requestHqsbzt.setHtbh(zySqxx.getSlbh());
            }
            requestHqsbzt.setJyuuid(zySqxx.getJyid());
            requestHqsbzt.setFwuuid(zySqxx.getFwuuid());
            Map map = new HashMap<>();
            map.put("slbh", zySqxx.getSlbh());
            map.put("sqid", zySqxx.getSqid());
            List<GxYySwxx> hsxxList = applyQuerySwxxService.getSwxx(map);
            // nsrsbh comes from the first saved tax record. When that is missing or blank, it
            // comes from the certificate number of the first party with qlrlx "1", and it stays
            // unset when neither exists.
            if (CollectionUtils.isNotEmpty(hsxxList) && null != hsxxList.get(0)) {
                requestHqsbzt.setNsrsbh(hsxxList.get(0).getNsrsbh());
            }
            if (StringUtils.isBlank(requestHqsbzt.getNsrsbh())) {
                List<ResponseQlr> qlrList = qlrService.queryQlrBySqid(zySqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    List<ResponseQlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                        requestHqsbzt.setNsrsbh(qlrQlrlxList.get(0).getQlrzjh());
                    }
                }
            }
            ResponseHqsbzt responseHqsbzt = swxtServiceMap.hqsbzt(requestHqsbzt, jkglModel);
            // 处理获取申报状态
            if (responseHqsbzt != null && StringUtils.isNotBlank(responseHqsbzt.getSjbh())
                    && StringUtils.isNotBlank(responseHqsbzt.getShzt())) {
                code = "0000";
                // 税务状态更新
                String sjly = "JSSWXT:";
                String rwzttsTokenKey = AppConfig.getProperty("wwsq.query.rwztts.token.key");
                if (StringUtils.isNotBlank(rwzttsTokenKey) && StringUtils.equals("jssw", rwzttsTokenKey.trim())) {
                    sjly = "JSSW:";
                }
                // The same dictionary choice as in RWZTTS: the prefix JSSW: or JSSWXT: depends on
                // wwsq.query.rwztts.token.key, and the returned shzt is looked up as sjdm.
                GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(sjly + "SWZT", responseHqsbzt.getShzt(), "");
                if (StringUtils.equals("0000", code) && swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())) {
                    LOGGER.info("更新税务状态{}：{}", swztGxYyZdDz.getDm(), slbh);
                    sqxxService.updatSqxxSwzt(slbh, swztGxYyZdDz.getDm());
                    code = "0000";
                } else if (StringUtils.equals("0000", code)) {
                    code = "0013";
                    LOGGER.info("QuerySwxtServiceImpl.hqsbzt() == JSSWXT:SWZT:税务状态字典项未对照");
                }
            }
        }
        return code;
    }

    @Override
    public Map<String, Object> gxSqxxSwzt(JSONObject swtszt) {
        // Handles a status push keyed by fcjycjxxuuid, which is matched against the jyid of
        // applications. The reply map holds suc, "1" or "0", and a msg. A blank fcjycjxxuuid or
        // shjg is rejected before any lookup.
        Map<String, Object> data = new HashMap<String, Object>(1);
        String code = "";
        String fcjycjxxuuid = swtszt.getString("fcjycjxxuuid");
        String shjg = swtszt.getString("shjg");
        String shxx = swtszt.getString("shxx");
        String shrmc = swtszt.getString("shrmc");
        String shsj = swtszt.getString("shsj");
        swtszt.getString("htbh");
        if (StringUtils.isBlank(fcjycjxxuuid) || StringUtils.isBlank(shjg)) {
            data.put("suc", "0");
            data.put("msg", "fcjycjxxuuid或者shjg参数为空");
            return data;
        }
        Map slbhMap = new HashMap<String, Object>(2);
        slbhMap.put("jyid", fcjycjxxuuid);
        List<Sqxx> sqxxes = sqxxService.getGxYySqxxByMap(slbhMap);
        if (CollectionUtils.isNotEmpty(sqxxes)) {
            String sjly = "SZSW:";
            String swzt = "";
            // The status is looked up in the SZSW:SWZT dictionary by sjdm. When there is no match,
            // the raw shjg is stored as swzt.
            GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(sjly + "SWZT", shjg, "");
            if (swztGxYyZdDz != null && StringUtils.isNotBlank(swztGxYyZdDz.getDm())) {
                swzt = swztGxYyZdDz.getDm();
            } else {
                LOGGER.error("税务状态未对照" + swtszt);
                // 字典未对照时直接使用审核结果
                swzt = shjg;
            }
            // Only the slbh of the first matching application is used, and the status update
            // applies to that slbh.
            String slbh = sqxxes.get(0).getSlbh();
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt(swzt);
            sqxx.setSwshxx(shxx);
            LOGGER.info(slbh + ":更新税务状态:" + swzt);
            sqxxService.updatSqxxSwzt(sqxx);
            GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
            gxYySqxxSpxx.setSpid(PublicUtil.hex32());
            gxYySqxxSpxx.setSlbh(slbh);
            gxYySqxxSpxx.setSpxx(shxx);
            gxYySqxxSpxx.setSpry(shrmc);
            gxYySqxxSpxx.setSprymc(shrmc);
            gxYySqxxSpxx.setDjslzt(shjg);
            // spsj is parsed from shsj in yyyy-MM-dd HH:mm:ss format, for example "2021-02-09
            // 10:30:00"; a blank shsj uses the current time.
            if (StringUtils.isBlank(shsj)) {
                gxYySqxxSpxx.setSpsj(new Date());
            }
            if (StringUtils.isNotBlank(shsj)) {
                gxYySqxxSpxx.setSpsj(cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(shsj, "yyyy-MM-dd HH:mm:ss"));
            }
            gxYySqxxSpxx.setUpdateTime(new Date());
            gxYySqxxSpxx.setJdmc("");
            // The status name is looked up in the SWZT dictionary with the resolved swzt, which
            // may be the raw shjg value when the lookup above found nothing.
            String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", swzt);
            gxYySqxxSpxx.setSpzt(swzt);
            gxYySqxxSpxx.setSpztmc(swztmc);
            gxYySqxxSpxx.setSjly("9");
            applyApprovalService.insertSpxx(gxYySqxxSpxx);
            // For swzt "2" the declaration download is started on taskExecutor. The reply is sent
            // without waiting for it, and an exception in the download is only logged.
            if (StringUtils.equals(swzt, "2")) {
                Map<String, Object> params = new HashMap<>(1);
                params.put("slbh", slbh);
                LOGGER.info("gxSqxxSwzt,房产交易申报信息获取下载，入参，slbh：{}", slbh);
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            queryJsswFcjyService.fcjysbxxhq(params);
                        } catch (Exception e) {
                            LOGGER.info("gxSqxxSwzt,房产交易申报信息获取下载，线程执行异常" + e);
                        }
                    }
                });

            }
            data.put("suc", "1");
            data.put("msg", "保存成功");
        } else {
            // With no matching application, shjg "3", "4" or "5" is still answered with suc "1".
            // Any other result is reported as a cancelled declaration with suc "0".
            boolean yzFhsw = StringUtils.equals(shjg, "3") || StringUtils.equals(shjg, "4") || StringUtils
                    .equals(shjg, "5");
            if (Boolean.TRUE.equals(yzFhsw)) {
                data.put("suc", "1");
                data.put("msg", "税务不通过或者转线下");
            } else {
                data.put("suc", "0");
                data.put("msg", "已经作废申报，请联系技术运维" + fcjycjxxuuid);
            }
        }
        return data;
    }
}
