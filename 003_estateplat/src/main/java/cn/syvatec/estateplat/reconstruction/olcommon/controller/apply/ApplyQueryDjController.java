/*
 * Serves POST query endpoints under /api for registration records: property rights, pre-notice
 * (预告) records, contracts, land, buildings, mortgages, family members and filing (备案) contracts.
 * Most handlers follow the same path. They convert the request's data object into a HashMap, add
 * the region code xzqydm taken from the request head (usually defaulting to
 * Constants.register_dwdm), call ApplyQueryDjService, and map the outcome to "0000" for results
 * found, "2001" for none and "0007" when the data cannot be converted. One handler instead
 * forwards the request to an external URL read from AppConfig, with an access token from
 * TokenModelService. Two handlers resolve a per-region interface setting through JkglModelService
 * and pass it to ApplyQueryDjHtxxService. The controller keeps no state of its own apart from the
 * injected services, but several handlers write the defaulted region code back into the request
 * head.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.RequestJtcyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.ResponseJtcyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjHtxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 申请模块接口
 */
@Controller
@RequestMapping("/api")
@Api(value = "applyQueryDjModel", description = "申请模块查询登记接口类", produces = "application/json")
public class ApplyQueryDjController {
    /**
     * Shared by every handler to log the caller's userGuid and the converted input before
     * querying.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyQueryDjController.class);
    /**
     * Main delegate: every handler except the external-forwarding one and the two filing-contract
     * handlers passes its parameter map (or DTO) here.
     */
    @Autowired
    ApplyQueryDjService applyQueryDjService;

    /**
     * Used only by the two filing-contract handlers, to look up the interface setting for a region
     * code and a configuration key.
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Receives the JkglModel resolved above together with the buyer name and certificate number,
     * in the filing-contract handlers.
     */
    @Autowired
    ApplyQueryDjHtxxService applyQueryDjHtxxService;

    /**
     * Used only by queryApplyCqxxListForXc to POST the forwarded request.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Supplies the access token that queryApplyCqxxListForXc appends to the target URL.
     */
    @Autowired
    TokenModelService tokenModelService;

    /**
     * Used only in queryApplyAllYgxxList to load the logged-in user whose identity may replace the
     * query's owner fields.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * 查询登记信息v2版
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyCqxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询登记产权信息v2版", notes = "查询登记产权信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyCqxxList(@RequestBody RequestMainEntity requestData) {
        //错误码
        String code = "0000";
        // Stays null unless the converted data is non-empty, so a failed conversion or an empty
        // data object yields a null list in the response.
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            // Converted into a mutable HashMap so that xzqydm can be added before the service
            // call.
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            // A conversion failure leaves params null, so the query block below is skipped and the
            // response carries "0007" with a null list.
            code = "0007";
        }
        // The null guard keeps the log call from failing when conversion did not succeed.
        LOGGER.info("查询登记产权信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), params == null ? "" : params.toString());
        // An empty data object such as {} also skips the query; the code then remains "0000" with
        // a null list, so "0000" alone does not mean records were returned.
        if (params != null && params.size() > 0) {
            if (StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                // The default is written back into the head itself, so the next line and any later
                // reader of the head see the same region.
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // Overwrites any xzqydm the client put in data: data {"xzqydm":"A"} with head region
            // "B" queries with "B".
            params.put("xzqydm", requestData.getHead().getXzqydm());
            sqxxModelNewList = applyQueryDjService.queryApplyCqxxList(params);
            // A non-null, non-empty list counts as found.
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                // Null or empty results are replaced with an empty list, so the client receives []
                // and code "2001" rather than null.
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询登记信息v2版
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyCqxxListForXc")
    @Rzgl(czlx = "800045", czlxmc = "查询登记产权信息v2版")
    @CheckAccessToken
    @ApiOperation(value = "查询登记产权信息v2版", notes = "查询登记产权信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyCqxxListForXc(@RequestBody RequestMainEntity requestData) {
        // Holds only a "data" entry copied from the upstream reply on success; on every other path
        // it is returned empty.
        Map<String, Object> responseMap = new HashMap<>();
        //错误码
        String code = "0000";
        HashMap params = null;
        try {
            // Unlike the sibling handlers, a failed conversion does not stop the call; the
            // forwarded envelope then carries a null data value.
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            // This code is not reset on the success path, so a conversion failure followed by an
            // upstream "0000" still returns "0007"; the failure paths replace it with "2001".
            code = "0007";
        }
        // Builds the envelope {"data": params, "head": acceptance head from PublicUtil} expected
        // by the upstream endpoint.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("data", params);
        requestMap.put("head", PublicUtil.putAcceptanceHead());
        // The target URL comes from configuration, with any placeholders in the property value
        // resolved.
        final String queryUrlHst = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.get.cqxx.xc.url"));
        // The token key is also configuration-driven; the token is concatenated directly onto the
        // URL on the next line, so the configured URL must end where the token belongs.
        String accessTokenHst = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.get.cqxx.xc.token.key")));
        // Only the JSON body and the URL are supplied; the remaining arguments are passed as null.
        String result = publicModelService.httpClientPost(JSON.toJSONString(requestMap), null, queryUrlHst + accessTokenHst, null, null);
        // A reply that is not JSON goes straight to the "2001" return at the end with an empty
        // map.
        if (PublicUtil.isJson(result)) {
            LOGGER.info("/applyQueryDjModel/queryApplyCqxxListForXc查询登记产权信息v2版 接口出参:{}", result);
            JSONObject jsonObject = JSONObject.parseObject(result);
            // A JSON reply without a head object also falls through to the final "2001" return.
            if (null != jsonObject.getJSONObject("head")) {
                // Only an upstream head.statusCode of exactly "0000" is treated as success; data
                // is read as a JSON object, not an array.
                if (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                    responseMap.put("data", jsonObject.getJSONObject("data"));
                    LOGGER.info("/applyQueryDjModel/queryApplyCqxxListForXc查询登记产权信息v2版 接口出参 responseMap:{}", JSON.toJSONString(responseMap));
                    return new ResponseMainEntity(code, responseMap);
                }
                // The upstream head is present but reports another status.
                code = "2001";
                return new ResponseMainEntity(code, responseMap);
            }
        }
        // Reached when the reply is not JSON or has no head.
        code = "2001";
        return new ResponseMainEntity(code, responseMap);
    }

    /**
     * 查询登记信息v2版
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyCqxxListForDsf")
    @ApiOperation(value = "查询登记产权信息v2版", notes = "查询登记产权信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyCqxxListForDsf(@RequestBody RequestMainEntity requestData) {
        //错误码
        String code = "0000";
        // Same steps and codes as queryApplyCqxxList, but this mapping carries no
        // @CheckAccessToken annotation.
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            // Failure here gives "0007" with a null list, as in queryApplyCqxxList.
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        LOGGER.info("查询登记产权信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), params == null ? "" : params.toString());
        if (params != null && params.size() > 0) {
            if (StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // The head region replaces any xzqydm sent in data, the same as in queryApplyCqxxList.
            params.put("xzqydm", requestData.getHead().getXzqydm());
            sqxxModelNewList = applyQueryDjService.queryApplyCqxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询所有产权信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyAllCqxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询登记产权信息v2版", notes = "查询登记产权信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyAllCqxxList(@RequestBody RequestMainEntity requestData) {
        //错误码
        String code = "0000";
        //开启测试数据时返回固定样例数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // Test-data branch: taken only when the property whole.test.data is the exact string
            // "true"; the request data and head are ignored.
            List<SqxxModelNew> sqxxModelNewList = null;
            sqxxModelNewList = new ArrayList<>();
            // This "2001" is overwritten to "0000" before the branch returns, because the fixed
            // sample always holds one record.
            code = "2001";
            // Fixed sample envelope with a single record under "data", holding house (fwxx),
            // rights-holder list (qlrList), application (sqxx) and land (tdxx) sections.
            String arr = "{\"data\":[{\"cfxxList\":[],\"dyxxList\":[],\"fwxx\":{\"bdcdyfwlx\":\"\",\"bdcxmmc\":\"\",\"ccsmj\":null,\"djsj\":\"\",\"dyjzmj\":\"\",\"fjh\":\"\",\"fwcxdm\":\"\",\"fwcxmc\":\"\",\"fwdyh\":\"\",\"fwfh\":\"102\",\"fwjg\":\"4\",\"fwjgmc\":\"混合结构\",\"fwlbdm\":\"\",\"fwlbmc\":\"\",\"fwlx\":\"1\",\"fwlxmc\":\"住宅\",\"fwmj\":\"\",\"fwsjc\":\"1\",\"fwszc\":\"1\",\"fwxxly\":\"\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"fwyt\":\"10\",\"fwytmc\":\"住宅\",\"fwzcs\":\"5\",\"fwzh\":\"0055\",\"ghytdm\":\"10\",\"ghytmc\":\"住宅\",\"glmj\":null,\"isdt\":\"\",\"jcnf\":\"\",\"jgsj\":\"\",\"jzmj\":\"105.7100\",\"jznf\":\"\",\"ljzxx\":[],\"qcckmj\":null,\"qdfs\":\"\",\"qdfsmc\":\"\",\"qlxzdm\":\"102\",\"qlxzmc\":\"出让\",\"qszydx\":\"\",\"qszyfs\":\"\",\"qszyyt\":\"\",\"qtqlzk\":\"\",\"qydm\":\"\",\"qymc\":\"\",\"scftmj\":\"9.5400\",\"sctnmj\":\"96.1700\",\"sfaj\":\"\",\"sfdbz\":\"\",\"sfdc\":\"\",\"sflj\":\"\",\"sfljmc\":\"\",\"slbh\":\"\",\"sqid\":\"\",\"syqr\":\"王小明\",\"szxzjd\":\"\",\"szxzjdMc\":\"\",\"xqmc\":\"\",\"xzqhdm\":\"\",\"xzqhmc\":\"\",\"ycftmj\":\"\",\"ycjzmj\":\"\",\"yctnmj\":\"\",\"ywxl\":\"\",\"ywxlmc\":\"\",\"zbdcdyh\":\"\",\"zdmj\":\"\",\"zdytdm\":\"\",\"zdytmc\":\"\",\"zfzwdm\":\"\",\"zxcckmj\":null,\"zxzk\":\"\"},\"htfjList\":[],\"htxx\":null,\"qlrList\":[{\"czfs\":\"\",\"czfsmc\":\"\",\"dljgmc\":\"\",\"dlrdh\":\"\",\"dlrdhNotTm\":\"\",\"dlrdhTm\":\"\",\"dlrid\":\"\",\"dlrmc\":\"\",\"dlrmcNotTm\":\"\",\"dlrmcTm\":\"\",\"dlrsfqz\":\"\",\"dlrsfzjzl\":\"\",\"dlrsfzjzlMc\":\"\",\"dlrzjh\":\"\",\"dlrzjhNotTm\":\"\",\"dlrzjhTm\":\"\",\"dlrzl\":\"\",\"dyqrlb\":\"\",\"dysx\":\"\",\"fczh\":\"苏（2020）示例市不动产权第0000001号\",\"fddbrhfzr\":\"\",\"fddbrhfzrTm\":\"\",\"fddbrhfzrdh\":\"\",\"fddbrhfzrdhTm\":\"\",\"fddbrhfzrid\":\"\",\"fddbrhfzrsfzjzl\":\"\",\"fddbrhfzrsfzjzlMc\":\"\",\"fddbrhfzrzjh\":\"\",\"fddbrhfzrzjhTm\":\"\",\"ffhyzt\":\"\",\"ffhyztmc\":\"\",\"fwtc\":\"\",\"fwtcMc\":\"\",\"fyzxrList\":[],\"gjdm\":\"\",\"gjmc\":\"\",\"gmfzxqsbz\":\"\",\"gmfzxqsbzmc\":\"\",\"gxrzldm\":\"\",\"gxrzlmc\":\"\",\"gyfs\":\"0\",\"gyfsMc\":\"单独所有\",\"hyzt\":\"\",\"hyztMc\":\"\",\"jhrList\":[],\"jhrsfqz\":\"\",\"jtcyList\":[],\"num\":\"\",\"parentOrgId\":\"\",\"parentOrgIdName\":\"\",\"qlbl\":\"\",\"qlrEmail\":\"\",\"qlrJtcies\":[],\"qlrRole\":[],\"qlrid\":\"\",\"qlrlx\":\"\",\"qlrlxdh\":\"\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"王小明\",\"qlrmcTm\":\"\",\"qlrorgid\":\"\",\"qlrorgmc\":\"\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlMc\":\"身份证\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlryb\":\"\",\"qlrzjh\":\"110101199001011234\",\"qlrzjhNotTm\":\"\",\"qlrzjhTm\":\"\",\"qsmln\":\"\",\"qsurl\":\"\",\"qydm\":\"\",\"qzTime\":null,\"rzTime\":null,\"sbfwtc\":\"\",\"sfbdhj\":\"\",\"sfbdhjMc\":\"\",\"sfczjtcy\":\"\",\"sfdyzzzs\":\"\",\"sfhqrz\":null,\"sfht\":\"\",\"sfjbgfzg\":\"\",\"sfjs\":\"\",\"sfkp\":\"\",\"sfqz\":\"\",\"sfqzmc\":\"\",\"sfrz\":\"\",\"sfrzmc\":\"\",\"sfws\":\"\",\"sfxwqy\":\"\",\"sfxyhy\":\"\",\"sfxyrzbd\":\"\",\"sfyj\":\"\",\"sfyjmc\":\"\",\"sfzxqs\":\"\",\"sh\":\"\",\"sjfwtc\":\"\",\"skjm\":\"\",\"skjmdjf\":\"\",\"skjmyy\":\"\",\"slbh\":\"\",\"sqid\":\"\",\"sqsnr\":\"\",\"sqsnrMap\":null,\"subOrgId\":\"\",\"sxh\":\"\",\"updateDate\":null,\"updateUserGuid\":\"\",\"wszmhqfs\":\"\",\"wtsx\":\"\",\"zcqrbz\":\"\",\"zdjlx\":\"\",\"zdjlxmc\":\"\",\"zjlx\":\"\"}],\"sqxx\":{\"bahth\":\"\",\"barq\":\"\",\"bclyy\":\"\",\"bdbzzqse\":null,\"bdbzzqseqztd\":\"\",\"bdcdybh\":\"FHID000000000\",\"bdcdyh\":\"321202000000GB00000F00000000\",\"bdcjz\":null,\"bdclx\":\"5\",\"bdclxdm\":\"\",\"bz\":\"\",\"bzxrxxcxms\":\"\",\"cffs\":\"\",\"cqly\":\"\",\"createDate\":null,\"createOrgId\":\"\",\"createUser\":\"\",\"createUserName\":\"\",\"createUserid\":\"\",\"cxjgsm\":\"\",\"dbfw\":\"\",\"dczt\":null,\"djjsrid\":\"\",\"djjsrmc\":\"\",\"djlx\":\"\",\"djlxmc\":\"\",\"djsj\":\"2020-09-11 10:48:23\",\"djsy\":\"\",\"djxtcjsj\":null,\"djyy\":\"\",\"djyyMc\":\"\",\"djzx\":\"\",\"djzxmc\":\"\",\"dkfs\":\"\",\"dkje\":null,\"dqfs\":\"\",\"dydklb\":\"\",\"dydklbmc\":\"\",\"dyfs\":\"\",\"dyfsdm\":\"\",\"dyfw\":\"\",\"dymj\":\"\",\"dymjqztd\":\"\",\"dysw\":null,\"dywjz\":\"\",\"dywjzqztd\":\"\",\"dyyhdm\":\"\",\"dyyhmc\":\"\",\"dyzmh\":\"\",\"editDate\":null,\"editUser\":\"\",\"editUserName\":\"\",\"fclx\":\"\",\"fczh\":\"苏（2020）示例市不动产权第0000001号\",\"fczhList\":\"\",\"fczhRequired\":\"\",\"fj\":\"1.本不动产于2020-09-11通过[拆迁安置房上市]换发不动产证，\\n原不动产权证[苏(2017)示例不动产权第0000002号]注销，不动产权利人变更为[王小明]。\\n\\n\",\"fkfs\":\"\",\"fkfsMc\":\"\",\"fwdymj\":\"\",\"fwuuid\":\"\",\"fybh\":\"\",\"gffpdm\":\"\",\"gffphm\":\"\",\"gyfs\":\"\",\"gyfsDy\":\"\",\"gzdjlxdm\":\"\",\"gzdjlxmc\":\"\",\"gznr\":\"\",\"gzwlx\":\"\",\"gzyj\":\"\",\"gzzt\":\"\",\"hqfs\":\"\",\"htqdrq\":\"\",\"htzt\":\"\",\"jfzt\":\"\",\"jfztMc\":\"\",\"jfztsj\":null,\"jkzt\":\"\",\"jyid\":\"\",\"jyjg\":null,\"jzjg\":\"\",\"mj\":null,\"mjdw\":\"\",\"mmhth\":\"\",\"num\":\"\",\"pgjz\":null,\"qdfsmc\":\"\",\"qdjg\":null,\"qjgldm\":\"\",\"qjglmc\":\"\",\"qllx\":\"4\",\"qllxdm\":\"\",\"qlrmc\":\"\",\"qlrzjh\":\"\",\"qlsdfs\":\"\",\"qlsdfsmc\":\"\",\"qlsx\":\"\",\"qsmln\":\"\",\"qybabh\":\"\",\"qydm\":\"\",\"qymc\":\"\",\"qzysxlh\":\"\",\"remark\":\"\",\"roomid\":\"\",\"sdqczr\":\"\",\"sdqghid\":\"\",\"sfblysgg\":\"\",\"sfcd\":\"\",\"sfcdmc\":\"\",\"sfcf\":\"1\",\"sfczyd\":\"\",\"sfczzjxx\":\"\",\"sfdy\":\"1\",\"sfdylc\":\"\",\"sffbcz\":\"\",\"sfk\":null,\"sfrz\":\"\",\"sfwqkf\":\"\",\"sfxsyy\":\"\",\"sfxyys\":\"\",\"sfyj\":\"\",\"sfylqzzdjzm\":\"\",\"sfyy\":\"\",\"sfzf\":\"\",\"sfzh\":\"\",\"sfzhdk\":\"\",\"sfzjhm\":\"\",\"sfzjjg\":\"\",\"shOrgId\":\"\",\"skjm\":\"\",\"slbh\":\"\",\"slbhReverse\":\"\",\"slxx\":\"\",\"slzt\":null,\"slztMc\":\"\",\"smr\":\"\",\"spwxyy\":\"\",\"spwxyymc\":\"\",\"spwxyyxq\":\"\",\"sqcltjfs\":\"\",\"sqdjlx\":\"\",\"sqdjlxmc\":\"\",\"sqh\":\"\",\"sqid\":\"\",\"sqlx\":\"\",\"sqlxmc\":\"\",\"sqsnr\":\"\",\"sqsnrMap\":null,\"sqsy\":\"\",\"sqsymc\":\"\",\"sqxxlx\":\"\",\"sqxxly\":null,\"ssyhlx\":\"\",\"sszsbs\":\"\",\"swOrgid\":\"\",\"swshxx\":\"\",\"swzt\":\"\",\"swztMc\":\"\",\"syqx\":\"\",\"tddymj\":\"\",\"tdzh\":\"\",\"tjyy\":\"\",\"tsszDjzxdm\":\"\",\"tsszDjzxmc\":\"\",\"updateOrgId\":\"\",\"wyzr\":\"\",\"xmid\":\"2020091100037\",\"xmzbh\":\"\",\"ybdcqzh\":\"\",\"ygdyzm\":\"\",\"ygzm\":\"\",\"yjdz\":\"\",\"ykqzt\":\"\",\"yqzt\":\"\",\"ystsxx\":\"\",\"yt\":\"10\",\"ytdm\":\"\",\"ywh\":\"\",\"ywrmc\":\"\",\"ywrzjh\":\"\",\"ywxl\":\"\",\"ywxlmc\":\"\",\"ywxtslbh\":\"\",\"yysj\":\"\",\"yysx\":\"\",\"yytgsj\":null,\"yzzt\":null,\"zdzhqlxz\":\"\",\"zdzhqlxzmc\":\"\",\"zgzqqdss\":\"\",\"zgzqqdssmc\":\"\",\"zl\":\"示例花园1幢101室\",\"zlRequired\":\"\",\"zlTm\":\"\",\"zlxdm\":\"\",\"zlxmc\":\"\",\"zsid\":\"\",\"zsly\":\"\",\"zsxmid\":\"\",\"zsxsdm\":\"\",\"zwlxqxjsrq\":null,\"zwlxqxksrq\":null,\"zwr\":\"\",\"zxzh\":\"\",\"zyjjfs\":\"\",\"zyjjfsmc\":\"\"},\"tdxx\":{\"bdcdyh\":\"321202000000GB00000F00000000\",\"cdmj\":\"\",\"dytdmj\":\"0.0000\",\"fj\":\"\",\"fttdmj\":\"21.9000\",\"gdmj\":\"\",\"jsydmj\":\"\",\"ldmj\":\"\",\"nydmj\":\"\",\"pzmj\":\"\",\"qtmj\":\"\",\"slbh\":\"\",\"sqid\":\"\",\"tdsyjssj\":\"2090-09-10 00:00:00\",\"tdsyjssj2\":\"\",\"tdsyjssj3\":\"\",\"tdsyqlx\":\"\",\"tdsyqlxMc\":\"国有建设用地使用权\",\"tdsyqmj\":\"21.9000\",\"tdsyqr\":\"\",\"tdsyqssj\":\"2020-09-11 00:00:00\",\"tdsyqssj2\":\"\",\"tdsyqssj3\":\"\",\"tdyt\":\"071\",\"tdyt2\":\"\",\"tdyt3\":\"\",\"tdytmc\":\"城镇住宅用地\",\"tdytmc2\":\"\",\"tdytmc3\":\"\",\"tdzh\":\"\",\"tdzl\":\"\",\"wlydmj\":\"\",\"xmid\":\"\",\"zdh\":\"\",\"zdmj\":\"\",\"zdszb\":\"\",\"zdszd\":\"\",\"zdszn\":\"\",\"zdszx\":\"\",\"zsly\":\"\"},\"xzqlxx\":null,\"xzqydm\":\"321200\",\"yzxx\":null}]}";
            // The array is re-serialized and bound to SqxxModelNew, so the sample must keep field
            // names matching that class.
            JSONObject object = JSONObject.parseObject(arr);
            sqxxModelNewList = JSON.parseArray(object.getJSONArray("data").toString(), SqxxModelNew.class);
            code = "0000";
            return new ResponseMainEntity(code, sqxxModelNewList);
        }

        // Logs a separate conversion of the data as a plain Object, made before the guarded
        // HashMap conversion below.
        LOGGER.info("查询登记产权信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        if (params != null && params.size() > 0) {
            // Unlike most siblings, no default is applied: a blank head region is put into the map
            // as received, replacing any xzqydm in data.
            params.put("xzqydm", requestData.getHead().getXzqydm());
            // Delegates to the all-records variant of the property-rights query.
            sqxxModelNewList = applyQueryDjService.queryApplyAllCqxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询所有预告信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyAllYgxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询登记预告信息v2版", notes = "查询登记预告信息v2版（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyAllYgxxList(@RequestBody RequestMainEntity requestData) {
        //错误码
        String code = "0000";
        // Logs the raw data before conversion, as in queryApplyAllCqxxList.
        LOGGER.info("查询登记预告信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        // Keyed on the configured register.dwdm property, not on the head region, so this branch
        // depends only on deployment configuration.
        if (params != null && StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
            //登记自然人敏感信息处理
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            // If the head role is 2 or the user's belongRole is 2, the owner name and certificate
            // number in the query are replaced with the logged-in user's own values, whatever the
            // client sent.
            if (userAndOrg != null && (Integer.valueOf(2).equals(requestData.getHead().getRole()) || 2 == userAndOrg.getBelongRole().intValue())) {
                // Example: data {} with head role 2 under register.dwdm "321200" becomes {qlrmc,
                // qlrzjh}, size 2, so the query below runs even though the client sent nothing.
                params.put("qlrmc", userAndOrg.getRealName());
                params.put("qlrzjh", userAndOrg.getUserZjId());
            }
        }
        // The check comes after the identity step, so fields injected above count toward the
        // non-empty test.
        if (params != null && params.size() > 0) {
            // The region is added only when the head carries one; otherwise any xzqydm in data is
            // kept and no default is applied.
            if (StringUtils.isNotBlank(requestData.getHead().getXzqydm())) {
                params.put("xzqydm", requestData.getHead().getXzqydm());
            }
            // Delegates to the pre-notice (预告) query with the possibly rewritten map.
            sqxxModelNewList = applyQueryDjService.queryApplyAllYgxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询个人产权信息v2
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyCqxxListByUser")
    @CheckAccessToken
    @ApiOperation(value = "查询个人和企业名下登记产权信息v2", notes = "查询个人和企业名下登记产权信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyCqxxListByUser(@RequestBody RequestMainEntity requestMainEntity) {
        // No conversion guard here, so this handler has no "0007" outcome; empty results give
        // "2001", and everything else gives "0000".
        String code = "0000";
        String userGuid = requestMainEntity.getHead().getUserGuid();
        Integer role = requestMainEntity.getHead().getRole();
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // A blank head region falls back to the configured default, held locally without changing
        // the head.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // The data map is passed as converted, even if empty; the user is identified by the
        // separate userGuid, role and region arguments.
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("查询个人和企业名下登记产权信息v2 用户userGuid:{} role：{},xzqydm:{}", userGuid, role, xzqydm);
        // The service chooses the owner from the userGuid and role, so the data map serves only as
        // extra criteria.
        List<SqxxModelNew> sqxxModelNewList = applyQueryDjService.queryApplyCqxxListByUser(params, userGuid, role, xzqydm);
        // Null or empty results become an empty list with "2001".
        if (CollectionUtils.isEmpty(sqxxModelNewList)) {
            sqxxModelNewList = new ArrayList<>();
            code = "2001";
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询登记合同信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyHtxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询登记合同信息v2版", notes = "查询登记合同信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyHtxxList(@RequestBody RequestMainEntity requestData
            , @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"htbh\":\"合同编号、必填\",\"jyhtlx\":\"交易合同类型(2:现房商品房合同 3:预告，期房商品房合同 1:存量房合同)、必填\"}}", value = "出参：") String cs) {
        //错误码
        String code = "0000";
        // The @ApiParam text documents the expected data: htbh (contract number) and jyhtlx
        // (contract type), both required.
        LOGGER.info("查询登记合同信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        // An empty or unconvertible data object skips the query and returns a null list, with
        // "0000" or "0007" respectively.
        if (params != null && params.size() > 0) {
            if (StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // Unlike most siblings, an xzqydm supplied in data is kept; the head region fills it
            // only when it is missing or blank, e.g. data {"htbh":"X","xzqydm":"321204"} still
            // queries 321204.
            if (StringUtils.isBlank(CommonUtil.formatEmptyValue(params.get("xzqydm")))) {
                params.put("xzqydm", requestData.getHead().getXzqydm());
            }
            // Delegates to the single-contract query using the contract number and type from data.
            sqxxModelNewList = applyQueryDjService.queryApplyHtxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询所有登记合同信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyHtxxAllList")
    @CheckAccessToken
    @ApiOperation(value = "查询所有登记合同信息", notes = "查询登记合同信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyHtxxAllList(@RequestBody RequestMainEntity requestData
            , @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"htbh\":\"合同编号、必填\",\"jyhtlx\":\"交易合同类型(2:现房商品房合同 3:预告，期房商品房合同 1:存量房合同)、必填\"}}", value = "出参：") String cs) {
        //错误码
        String code = "0000";
        // Same input description as queryApplyHtxxList, but the region handling differs below.
        LOGGER.info("查询登记合同信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        if (params != null && params.size() > 0) {
            if (StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // Here the head region always replaces any xzqydm in data, unlike queryApplyHtxxList.
            params.put("xzqydm", requestData.getHead().getXzqydm());
            // Delegates to the all-contracts variant.
            sqxxModelNewList = applyQueryDjService.queryApplyHtxxAllList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询个人合同信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyHtxxListByUser")
    @CheckAccessToken
    @ApiOperation(value = "查询个人和企业名下合同信息v2", notes = "查询个人和企业名下合同信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyHtxxListByUser(@RequestBody RequestMainEntity requestMainEntity) {
        // Same shape as queryApplyCqxxListByUser, but for contract records; there is no "0007"
        // outcome.
        String code = "0000";
        String userGuid = requestMainEntity.getHead().getUserGuid();
        Integer role = requestMainEntity.getHead().getRole();
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // A blank region falls back to the configured default without touching the head.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // The map is passed unchecked, together with the user identity taken from the head.
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("查询个人和企业名下合同信息v2 用户userGuid:{} role：{},xzqydm:{}", userGuid, role, xzqydm);
        // The service selects contracts in the name of the user identified by userGuid and role.
        List<SqxxModelNew> sqxxModelNewList = applyQueryDjService.queryApplyHtxxListByUser(params, userGuid, role, xzqydm);

        // Null or empty results become an empty list with "2001".
        if (CollectionUtils.isEmpty(sqxxModelNewList)) {
            sqxxModelNewList = new ArrayList<>();
            code = "2001";
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询登记土地信息v2版
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyTdxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询登记土地信息v2版", notes = "查询登记土地信息v2版（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyTdxxList(@RequestBody RequestMainEntity requestData
            , @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"bdcdyh\":\"不动产单元号、至少有一个值\",\"zddm\":\"宗地代码、至少有一个值\"}}", value = "出参：") String rc) {
        //错误码
        String code = "0000";
        // The @ApiParam text says at least one of bdcdyh (unit number) or zddm (parcel code) must
        // be present in data.
        LOGGER.info("查询登记土地信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        // No region code is added here; the map reaches the service exactly as the client sent it.
        if (params != null && params.size() > 0) {
            // Land records are looked up only by the identifiers in data.
            sqxxModelNewList = applyQueryDjService.queryApplyTdxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询所有登记楼盘信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyAllLpxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询登记楼盘信息v2版", notes = "查询登记楼盘信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyAllLpxxList(@RequestBody RequestMainEntity requestData) {
        //错误码
        String code = "0000";
        // Logs the raw data before the guarded conversion below.
        LOGGER.info("查询登记楼盘信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        if (params != null && params.size() > 0) {
            if (StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // The head region (defaulted above) replaces any xzqydm in data.
            params.put("xzqydm", requestData.getHead().getXzqydm());
            // Delegates to the all-buildings variant.
            sqxxModelNewList = applyQueryDjService.queryApplyAllLpxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询登记楼盘信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyLpxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询登记楼盘信息v2版", notes = "查询登记楼盘信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyLpxxList(@RequestBody RequestMainEntity requestData) {
        //错误码
        String code = "0000";
        // Same flow as queryApplyAllLpxxList, but calls the non-"all" building query.
        LOGGER.info("查询登记楼盘信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        if (params != null && params.size() > 0) {
            if (StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // The head region overrides data, as in the other building handler.
            params.put("xzqydm", requestData.getHead().getXzqydm());
            // Delegates to the building-information query.
            sqxxModelNewList = applyQueryDjService.queryApplyLpxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 取消申请查询
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/qxsqcx")
    @CheckAccessToken
    @ApiOperation(value = "取消申请查询", notes = "取消申请查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity qxsqcx(@RequestBody RequestMainEntity requestMainEntity) {
        // Outcome is reported only through the code; the response body is an empty map.
        String code = "0000";
        // Converted without a guard, so there is no "0007" outcome here.
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The qxUuidList entry is converted separately into a String array to test that at least
        // one id was supplied.
        String[] qxUuidList = PublicUtil.getBeanByJsonObj(params.get("qxUuidList"), String[].class);
        if (qxUuidList != null && qxUuidList.length > 0) {
            // The whole map, not just the array, goes to the service, and the service's returned
            // string becomes the response code.
            code = applyQueryDjService.qxsqcx(params);
        } else {
            // A missing or empty id list returns "0001" without calling the service.
            code = "0001";

        }
        // The body is an empty map on both paths.
        return new ResponseMainEntity(code, new HashMap<>());
    }

    /**
     * 查询登记抵押合同信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyDyHtxxList")
    @CheckAccessToken
    @ApiOperation(value = "查询申请抵押合同信息", notes = "查询申请抵押合同信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyDyHtxxList(@RequestBody RequestMainEntity requestData
            , @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\",\"xzqydm\":\"行政区域代码\"},\"data\":{\"dyhtbh\":\"抵押合同编号、必填\",\"jyhtlx\":\"交易合同类型(2:现房商品房合同 3:预告，期房商品房合同 1:存量房合同)、必填\"}}", value = "出参：") String cs) {
        //错误码
        String code = "0000";
        // The @ApiParam text expects dyhtbh (mortgage contract number) and jyhtlx in data and
        // xzqydm in the head.
        LOGGER.info("查询登记合同信息v2版 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        if (params != null && params.size() > 0) {
            // Blank head regions are defaulted and written back into the head, as elsewhere.
            if (requestData != null && requestData.getHead() != null && StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // The head region replaces any xzqydm sent in data.
            params.put("xzqydm", requestData.getHead().getXzqydm());
            // Delegates to the mortgage-contract query.
            sqxxModelNewList = applyQueryDjService.queryApplyDyHtxxList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 4.3.7 获取备案信息信息（商品房）
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/querySpfApplyHtxxList")
    @CheckAccessToken
    @ApiOperation(value = "4.3.7获取备案信息信息（商品房）", notes = "4.3.7获取备案信息信息（商品房）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<ResponseJytzSpfHtxxDataEntity>> querySpfApplyHtxxList(@RequestBody RequestMainEntity requestMainEntity) {
        //错误码
        String code = "0000";
        // Stays null when the region is not handled below, so such requests get "0000" with a null
        // body.
        List<ResponseJytzSpfHtxxDataEntity> bdcspfbacxList = null;
        // The region is resolved into a local variable; the head is not modified.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // Values are read as strings; mfmc and mfzjh are expected to be the buyer's name and
        // certificate number.
        Map<String, String> params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Only regions 321200, 321204 and 321281 are handled; for example "321283" returns
        // ("0000", null) without any lookup.
        if (StringUtils.equals("321200", xzqydm) || StringUtils.equals("321204", xzqydm) || StringUtils.equals("321281", xzqydm)) {
            //根据不同地区进行配置
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.bahtxx.spf.qlr.url");
            Map<String, String> requestHtxx = new HashMap<>(2);
            // The buyer fields are renamed to the qlrmc/qlrzjh keys that getTzHtxxListByUser
            // reads.
            requestHtxx.put("qlrmc", params.get("mfmc"));
            requestHtxx.put("qlrzjh", params.get("mfzjh"));
            // The service queries the filing contracts in that person's name through the resolved
            // interface setting.
            bdcspfbacxList = applyQueryDjHtxxService.getTzHtxxListByUser(requestHtxx, jkglModel);

            // Within the handled regions, null or empty results become an empty list with "2001".
            if (CollectionUtils.isEmpty(bdcspfbacxList)) {
                bdcspfbacxList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, bdcspfbacxList);
    }

    /**
     * 4.3.6 获取备案信息信息（存量房）
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryClfApplyHtxxList")
    @CheckAccessToken
    @ApiOperation(value = "4.3.6获取备案信息信息（存量房）", notes = "4.3.6获取备案信息信息（存量房）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<ResponseJytzSpfHtxxDataEntity>> queryClfApplyHtxxList(@RequestBody RequestMainEntity requestMainEntity) {
        //错误码
        String code = "0000";
        // Null unless the region matches one of the three handled below.
        List<ResponseJytzSpfHtxxDataEntity> bdcspfbacxList = null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // Falls back to the configured default region, held locally only.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // mfmc and mfzjh are read from this map below as the buyer's name and certificate number.
        Map<String, String> params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The same three regions as the commodity-housing handler; any other region returns "0000"
        // with a null body.
        if (StringUtils.equals("321200", xzqydm) || StringUtils.equals("321204", xzqydm) || StringUtils.equals("321281", xzqydm)) {
            //根据不同地区进行配置
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.bahtxx.clf.qlr.url");
            Map<String, String> requestHtxx = new HashMap<>(2);
            // The buyer fields are mapped to the owner keys expected by the service.
            requestHtxx.put("qlrmc", params.get("mfmc"));
            requestHtxx.put("qlrzjh", params.get("mfzjh"));
            // Uses the same service method as the commodity-housing handler; only the interface
            // setting differs.
            bdcspfbacxList = applyQueryDjHtxxService.getTzHtxxListByUser(requestHtxx, jkglModel);
            // Null or empty results become an empty list with "2001".
            if (CollectionUtils.isEmpty(bdcspfbacxList)) {
                bdcspfbacxList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, bdcspfbacxList);
    }

    /**
     * 查询所有登记抵押信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyDyAllList")
    @CheckAccessToken
    @ApiOperation(value = "查询所有登记抵押信息", notes = "查询登记抵押信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<SqxxModelNew>> queryApplyDyAllList(@RequestBody RequestMainEntity requestData
            , @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"htbh\":\"合同编号、必填\",\"jyhtlx\":\"交易合同类型(2:现房商品房合同 3:预告，期房商品房合同 1:存量房合同)、必填\"}}", value = "出参：") String cs) {
        //错误码
        String code = "0000";
        // The @ApiParam text repeats the contract fields, but the map is passed on whole, so the
        // service decides which keys matter.
        LOGGER.info("查询所有登记抵押信息 用户userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());
        List<SqxxModelNew> sqxxModelNewList = null;
        HashMap params = null;
        try {
            params = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        // An empty or unconvertible data object skips the query, as in the other list handlers.
        if (params != null && params.size() > 0) {
            if (StringUtils.isBlank(requestData.getHead().getXzqydm())) {
                requestData.getHead().setXzqydm(Constants.register_dwdm);
            }
            // The head region, defaulted above, replaces any xzqydm in data.
            params.put("xzqydm", requestData.getHead().getXzqydm());
            // Delegates to the all-mortgages query.
            sqxxModelNewList = applyQueryDjService.queryApplyDyAllList(params);
            if (CollectionUtils.isNotEmpty(sqxxModelNewList)) {
                code = "0000";
            } else {
                sqxxModelNewList = new ArrayList<>();
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, sqxxModelNewList);
    }

    /**
     * 查询登记家庭成员接口
     */
    @ResponseBody
    @RequestMapping("/v3/applyQueryDjModel/queryJtcyxxList")
    @CheckAccessToken
    @ApiOperation(value = "", notes = "查询登记家庭成员接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<List<ResponseJtcyDTO>> queryJtcyxxList(@RequestBody RequestMainEntity requestData) {
        //错误码
        String code = "0000";
        // Binds the data to a typed DTO instead of a map; there is no conversion guard and no
        // region handling.
        RequestJtcyDTO requestJtcyDTO = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestJtcyDTO.class);

        // Logs the DTO's own string form.
        LOGGER.info("查询登记家庭成员信息 入参：{}", requestJtcyDTO.toString());

        // The service result is returned as-is with "0000": unlike the list handlers, an empty or
        // null result is not turned into "2001".
        List<ResponseJtcyDTO> list = applyQueryDjService.queryJtcyxxList(requestJtcyDTO);
        return new ResponseMainEntity(code, list);
    }

    /**
     * 通过身份信息查询产权证件信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryCqxxByQlrxx")
    @CheckAccessToken
    public ResponseMainEntity queryCqxxByQlrxx(@RequestBody RequestMainEntity requestMainEntity) {
        //错误码
        String code = "0000";
        // The raw map, with no region added and no guard, goes straight to the service.
        HashMap queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<SqxxModelNew> sqxxModelNewList = applyQueryDjService.getTzCqxxDjzlList(queryMap);
        // Always answers "0000", whatever the service returns.
        return new ResponseMainEntity(code, sqxxModelNewList);
    }
}
