/*
 * Spring MVC controller, mapped under /api, that answers query requests about property
 * registration. The requests cover case progress, certificates, mortgages, seizures, filed
 * contracts, family and spouse records, restrictions and a few outside services. Most handlers
 * follow one path. They unpack the data part of a RequestMainEntity with
 * PublicUtil.getBeanByJsonObj and check the caller from the head (user guid, role, region code).
 * Where the caller is a person or an organisation, they overwrite the party name and ID fields
 * with the caller's own. They then pick an endpoint configuration (JkglModel) by region code and
 * key, delegate to QueryService or another injected service, and wrap a status code and payload in
 * ResponseMainEntity. Handlers share only the injected services and two string constants. Within a
 * handler the checks must run before the query, because the query reads the fields the checks fill
 * in.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.CountQueryOfficeStatus;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseBjztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZszmxxData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResquestPageIngo;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResquestZszmxx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResquestZszmxxData;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.CountQueryOfficeStatusService;
import cn.syvatec.estateplat.olcommon.service.core.DasqService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjHtxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.User;
import io.swagger.annotations.ApiParam;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import org.apache.commons.collections.CollectionUtils;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseClfHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponsetClfHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzhDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestJtcyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxAndHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCxljzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxAndPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import java.util.Iterator;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponeYgxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.StringUtilsTotal;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqBuyerEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqSellerEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.RequestClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.RequestSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqEntity;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import com.google.common.collect.Maps;

@Controller
@RequestMapping(value = "/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryController {

    private static final Logger logger = LoggerFactory.getLogger(QueryController.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ExchangeModelService exchangeModelService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    DasqService dasqService;

    @Autowired
    CountQueryOfficeStatusService countQueryOfficeStatusService;
    @Autowired
    QueryService queryService;

    @Autowired
    UserService userService;

    @Autowired
    SqxxWxblService wxblService;

    @Autowired
    OrganizeService organizeService;

    /**
     * Injected as the concrete implementation; its getLoginUserInfo(userGuid, role) supplies the
     * organisation, belongRole and identity fields that the permission branches below compare
     * against.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    ZdService zdService;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    @Autowired
    SqxxService sqxxService;

    /**
     * Used only by getClfinfoBynameAndPid, which passes the request map straight to it.
     */
    @Autowired
    QueryThirdSystemService haQueryThirdSystemService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    ApplyQueryDjHtxxService applyQueryDjHtxxService;

    @Autowired
    GxYyQqxxService gxYyQqxxService;

    /**
     * Key in the progress response that queryBjztV1 reads and, for finished cases, rewrites.
     */
    private final static String APPLYACTIVITY = "applyactivity";

    /**
     * Serves both as the AppConfig property name of the progress URL template and as the key
     * passed to getBankUrl; in either template the literal text "sjbh" is replaced with the case
     * key.
     */
    private final static String BJJD_URL = "BJJD_URL";

    /**
     * v1版本
     * 办件进度查询
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v1/queryModel/queryBjzt")
    @CountQueryOfficeStatus
    @ApiOperation(value = "办件进度查询v1版", notes = "办件进度查询v1版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> queryBjztV1(@RequestBody RequestMainEntity requestData) {
        // Stays "0000" whenever both keys are present and the remote call returns a non-blank
        // body, even if that body has no applyactivity entry.
        String code = "0000";
        HashMap resultMap = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // slbh is tested first, so a request missing both keys reports 20021 rather than 1006; on
        // either failure resultMap stays an empty map and no remote call is made.
        if (map.get("slbh") == null || map.get("zjh") == null) {

            if (map.get("slbh") == null) {
                code = "20021";
            } else if (map.get("zjh") == null) {
                code = "1006";

            }
        } else {
            // The case key joins the two values with an underscore, e.g. slbh "A100" and zjh "X9"
            // give "A100_X9", which then replaces every "sjbh" in the URL template.
            String slbh = map.get("slbh").toString() + "_" + map.get("zjh").toString();
            String url;
            //判断前端系统传入qydm获取对接银行的地址
            if (map.containsKey("qydm") && map.get("qydm") != null) {
                // With a qydm the template comes from the bank-address lookup for that region;
                // StringUtils.replace passes a null template through as null instead of throwing.
                url = StringUtils.replace(exchangeModelService.getBankUrl("", String.valueOf(map.get("qydm")), BJJD_URL, 1), "sjbh", slbh);
            } else {
                // Without qydm the configured template is used, and the URL built from it becomes
                // the reference that any caller-supplied url must match.
                url = AppConfig.getProperty(BJJD_URL).replace("sjbh", slbh);
                //兼容前端直接传url
                if (map.get("url") != null && isSameOrigin(map.get("url").toString(), url)) {
                    url = map.get("url").toString();
                }
            }

            // Sends a POST with no parameters or headers; a null or blank body is reported as 0011
            // with the still-empty resultMap.
            String result = publicModelService.httpClientPost(null, null, url, null);
            if (StringUtils.isNotBlank(result)) {
                // Every key of the remote JSON object is passed through to the caller; only
                // applyactivity is touched.
                resultMap = JSON.parseObject(result, HashMap.class);
                if (resultMap.containsKey(APPLYACTIVITY)) {
                    //将"发证","已办结"的申请状态转成"已发证"
                    String applyactivity = CommonUtil.formatEmptyValue(resultMap.get(APPLYACTIVITY));
                    // The value is first turned into a string by CommonUtil.formatEmptyValue; any
                    // status other than the two listed ones is left as returned.
                    if (StringUtils.equals(applyactivity, "发证") || StringUtils.equals(applyactivity, "已办结")) {
                        resultMap.put(APPLYACTIVITY, "已发证");
                    }
                }
            } else {
                code = "0011";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    private static boolean isSameOrigin(String url, String baseUrl) {
        try {
            URI target = new URI(url);
            URI base = new URI(baseUrl);
            return target.getHost() != null
                    && StringUtils.equalsIgnoreCase(target.getScheme(), base.getScheme())
                    && StringUtils.equalsIgnoreCase(target.getHost(), base.getHost())
                    && target.getPort() == base.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }


    /**
     * 办件进度查询
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryBjzt")
    @CountQueryOfficeStatus
    @ApiOperation(value = "办件进度查询v2版", notes = "办件进度查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> queryBjzt(@RequestBody RequestMainEntity requestData) {
        // The service returns its status inside the same map under "code"; it is read out and
        // removed so the payload sent back holds only the progress data.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        Map resultMap = queryService.queryBjzt(hashMap);
        //获取状态码，并从resultMap移除
        String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
        resultMap.remove("code");
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 不动产部件进度查询接口
     *
     * @param slbh
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/bdcbjjd/{slbh}")
    @ApiOperation(value = "办件进度信息本地查询", notes = "办件进度信息本地查询", response = String.class, httpMethod = "POST")
    public String bdcbjjd(@PathVariable String slbh) {
        // Returns the state map as a bare JSON string without the ResponseMainEntity envelope, and
        // an empty string when the service finds nothing.
        Map result = exchangeModelService.queryBdcDoState(slbh);
        if (result != null)
            return JSON.toJSONString(result);
        return "";
    }

    /**
     * 房产权证信息接口查询
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/cqzFwxx")
    @ApiOperation(value = "房屋产权信息接口查询", notes = "房屋产权信息接口查询", response = ResponseDaxxEntity.class, httpMethod = "POST")
    public ResponseDaxxEntity cqzFwxx(@RequestBody RequestDaEntity requestData) {
        // The list from the exchange service becomes the whole payload; unlike cfxx, no head or
        // return code is set here.
        ResponseDaxxEntity responseDaxxEntity = new ResponseDaxxEntity();
        RequestDaDataEntity requestDaDataEntity = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestDaDataEntity.class);
        List<ResponseDaDataEntity> responseDaDataEntityList = exchangeModelService.queryCqzFwxx(requestDaDataEntity);
        responseDaxxEntity.setData(responseDaDataEntityList);
        return responseDaxxEntity;
    }

    /**
     * 产权证抵押信息接口查询
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/dyaqxx")
    @ApiOperation(value = "产权抵押信息接口查询", notes = "产权抵押信息接口查询", response = ResponseDyxxEntity.class, httpMethod = "POST")
    public ResponseDyxxEntity dyaqxx(@RequestBody RequestDaEntity requestData) {
        ResponseDyxxEntity responseDyxxEntity = new ResponseDyxxEntity();
        RequestDaDataEntity requestDaDataEntity = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestDaDataEntity.class);
        List<ResponseDyDataEntity> responseDyDataEntityList = exchangeModelService.queryDyaqxx(requestDaDataEntity);
        responseDyxxEntity.setData(responseDyDataEntityList);
        return responseDyxxEntity;
    }

    /**
     * 产权证查封信息接口查询
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/cfxx")
    @ApiOperation(value = "产权查封信息接口查询", notes = "产权查封信息接口查询", response = ResponseCfEntity.class, httpMethod = "POST")
    public ResponseCfEntity cfxx(@RequestBody RequestDaEntity requestData) {
        // Unlike the two sibling handlers, this one always sets head returncode "0000", even when
        // the list is empty or null.
        ResponseCfEntity responseCfEntity = new ResponseCfEntity();
        RequestDaDataEntity requestDaDataEntity = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestDaDataEntity.class);
        List<ResponseCfDataEntity> responseCfDataEntityList = exchangeModelService.queryCfxx(requestDaDataEntity);
        responseCfEntity.setData(responseCfDataEntityList);

        ResponseDaHeadEntity responseDaHeadEntity = new ResponseDaHeadEntity();
        responseDaHeadEntity.setReturncode("0000");
        responseCfEntity.setHead(responseDaHeadEntity);
        return responseCfEntity;
    }


    /**
     * 证书信息接口查询
     *
     * @param requestCqJsonParm
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/getZs")
    @ApiOperation(value = "证书信息接口查询", notes = "证书信息接口查询", response = ResponseCfEntity.class, httpMethod = "POST")
    public Object getZs(@RequestBody Map requestCqJsonParm) {
        HashMap resultMap = new HashMap();
        // Only slbh is forwarded, renamed to the key "bh" that dasqService.getZsByBh reads; the
        // raw list is returned without the ResponseMainEntity envelope.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqJsonParm.get("slbh")))) {
            resultMap.put("bh", requestCqJsonParm.get("slbh").toString());
        }
        List<HashMap> cqxxMapList;
        // A blank or missing slbh leaves the map empty, so the database is not queried and an
        // empty list is returned.
        if (MapUtils.isNotEmpty(resultMap)) {
            cqxxMapList = dasqService.getZsByBh(resultMap);
        } else {
            cqxxMapList = new ArrayList<HashMap>();
        }
        return cqxxMapList;
    }

    /**
     * @param requestMainEntity 业务数据
     * @return ResponseMainEntity
     * @description 6.1.18分页查询证书证明信息（无为）
     */
    @ResponseBody
    @RequestMapping(value = "/v2/getZszmxx")
    @CheckParam(hasValue = {"pageSize", "pageNumber"})
    @ApiOperation(value = "6.1.18分页查询证书证明信息（无为）", notes = "6.1.18分页查询证书证明信息（无为）", response = ResponseCfEntity.class, httpMethod = "POST")
    public ResponseMainEntity getZszmxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The same data is read twice: once as the typed filter passed on as-is, and once as a raw
        // map used only for the two paging values.
        ResquestZszmxxData resquestZszmxxData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ResquestZszmxxData.class);
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        ResquestPageIngo pageIngo = new ResquestPageIngo();
        ResquestZszmxx zszmxx = new ResquestZszmxx();
        // Stays 2001, with an empty ResponseZszmxxData as payload, when the paging check fails or
        // the exchange service returns null.
        String code = "2001";
        ResponseZszmxxData zszmxxData = new ResponseZszmxxData();
        if (null != hashMap && null != hashMap.get("pageSize").toString() && null != hashMap.get("pageNumber").toString()) {
            // Paging values are copied as strings into ResquestPageIngo and sent together with the
            // filter inside one ResquestZszmxx.
            pageIngo.setPageNumber(hashMap.get("pageNumber").toString());
            pageIngo.setPageSize(hashMap.get("pageSize").toString());
            Map resoultMap = new HashMap();
            zszmxx.setPageIngo(pageIngo);
            zszmxx.setData(resquestZszmxxData);
            zszmxxData = exchangeModelService.getZszmxx(zszmxx);
            if (null != zszmxxData) {
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, zszmxxData);
    }

    /**
     * 根据过渡证号获取不动产单元号
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getBdcdyhByGdzh")
    @CheckAccessToken
    @ApiOperation(value = "根据过渡证号查找关联的不动产单元号", notes = "根据过渡证号查找关联的不动产单元号", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> getBdcdyhByGdzh(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = null;
        String code;
        // Only requests whose head origin is "1" are served; any other origin gets 0004 with null
        // data.
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")) {
            HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            map = exchangeModelService.getBdcdyhByGdzh(paramMap);
            // The service map must carry its status under "code"; it is moved into the response
            // code and removed from the payload.
            code = map.get("code").toString();
            map.remove("code");
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, map);
    }

    /**
     * 办件进度信息汇总查询
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/officeStatusManage")
    @CheckAccessToken
    public ResponseMainEntity officeStatusManage(@RequestBody RequestMainEntity requestMainEntity){
        //鉴权，role为1的角色可查看办件进度信息汇总
        if ( 1 == requestMainEntity.getHead().getRole().intValue() ) {
            String code = "0000";
            HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            // The query map is replaced by the one PublicUtil.supplementHourMinSecond returns
            // before the counting service reads it.
            hashMap = PublicUtil.supplementHourMinSecond(hashMap);

            Map result = countQueryOfficeStatusService.countQueryOfficeStatus(hashMap);
            return new ResponseMainEntity(code, result);
        } else {
            // Roles other than 1 get 0006 and an empty map, and no counting query runs.
            return new ResponseMainEntity("0006", new HashMap());
        }
    }

    /**
     * 获取不动产办结节点信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceWwsqzt")
    @Rzgl(czlx = "600004", czlxmc = "进度查询")
    @CheckAccessToken
    @ApiOperation(value = "办结节点信息查询,需要验证CheckAccessToken", notes = "办结节点信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceWwsqzt(@RequestBody RequestMainEntity requestMainEntity) {
        // Same behaviour as getWwsqzt; the only difference is the access-token check on this
        // mapping.
        return getBjjd(requestMainEntity);
    }

    /**
     * 获取办结状态信息
     *
     * @param requestMainEntity
     * @return
     */
    public ResponseMainEntity getBjjd(RequestMainEntity requestMainEntity) {
        // The "uccp.model.outline" property chooses the path: "true" queries local records through
        // queryService.getAcceptanceWwsqzt; any other value, or none, hands the same request to
        // queryBjzt.
        if(StringUtils.equals("true",AppConfig.getProperty("uccp.model.outline"))) {
            // Returned together with null data when slbh is blank, because the local query is
            // skipped.
            String code = "0007";
            HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            ResponseBjztDataEntity responseBjztDataEntity = null;
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
                // A non-blank qydm from the data takes priority over the head region code;
                // whichever is chosen is written under "xzqydm", the key the service reads.
                if(StringUtils.isNotBlank(hashMap.get("qydm"))){
                    hashMap.put("xzqydm", hashMap.get("qydm"));
                }else{
                    hashMap.put("xzqydm", requestMainEntity.getHead().getXzqydm());
                }
                responseBjztDataEntity = queryService.getAcceptanceWwsqzt(hashMap);
                if (responseBjztDataEntity != null) {
                    // The success flag is set here on the returned entity, so callers see "true"
                    // only on this path.
                    responseBjztDataEntity.setSuccess("true");
                    code = "0000";
                } else {
                    code = "2001";
                }
            }
            return new ResponseMainEntity(code, responseBjztDataEntity);
        }else{
            return queryBjzt(requestMainEntity);
        }
    }

    /**
     * 办理节点查询（进度查询）
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getWwsqBjxx")
    @Rzgl(czlx = "600004",czlxmc = "进度查询")
    @ApiOperation(value = "办件信息查询，不需要CheckAccessToken", notes = "办结节点信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getWwsqBjxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Only sqrzjh is checked here; the rest of the data map goes to the service unchanged.
        String code = "0000";
        //入参解析
        HashMap<String, String> dataMap = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        String sqrzjh = dataMap.get("sqrzjh");
        //空校验
        if(StringUtils.isNotBlank(sqrzjh)){
            resultMap = queryService.getWwsqBjxx(dataMap);
        }else{
            code="0001";
            logger.error("抚远进度查询接口入参为空！");
        }
        // Only the "data" entry of the service map is returned; when sqrzjh is blank the map is
        // empty, so the caller receives 0001 with null data.
        return new ResponseMainEntity(code, resultMap.get("data"));
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getWwsqzt")
    @Rzgl(czlx = "600004",czlxmc = "进度查询")
    @ApiOperation(value = "办结节点信息查询，不需要CheckAccessToken", notes = "办结节点信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getWwsqzt(@RequestBody RequestMainEntity requestMainEntity) {

        // No access-token check; otherwise identical to getAcceptanceWwsqzt.
        return getBjjd(requestMainEntity);
    }


    /**
     * 受理平台产权证信息查询
     *
     * @param requestMainEntity 通用入参
     * @param apiDoc            入参描述
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceWwsqCqzxx")
    @Rzgl(czlx = "700012", czlxmc = "产权查询")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询", notes = "产权证信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceWwsqCqzxx(@RequestBody RequestMainEntity requestMainEntity,
                                                     @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"gxrmc\":\"关系人名称、证书权利人之一\",\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\",\"bdcdyh\":\"不动产单元号、模糊查询、选填\",\"zl\":\"坐落、模糊查询、选填\",\"cqzh\":\"产权证号、精准查询、选填\",\"cqzhjc\":\"产权证号简称、精准查询（证号去除中文字）、选填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{\"zl\":\"坐落:示例区示例镇示例路1幢01\",\"sfcf\":\"查封状态 是否查封（0是，1否）:1\",\"fczh\":\"房产证号:皖(2018)示例市不动产权第00000001号\",\"bdcdybh\":\"不动产单元编号:13652159\",\"bdcdyh\":\"不动产单元号:000000000000GB00000F00000001\",\"mj\":\"房屋面积:63\",\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\",\"zsly\":\"证书来源（2：新证书3：老证书）\",\"xmid\":\"项目id\",\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\",\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\",\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\",\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\",\"qlr\":[{\"qlrmc\":\"权利人名称\",\"qlrzjzl\":\"权利人证件种类代码：1\",\"qlrzjmc\":\"权利人证件种类：身份证\",\"qlrzjh\":\"权利人证件号\",\"gyfs\":\"共有方式代码：0\",\"gyfsMc\":\"共有方式名称：单独所有\",\"qlbl\":\"共有比例: 100\",\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:皖(2018)示例市不动产权第00000001号\"}],\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String apiDoc) {
        // Stays 0007, with null data, when the logged-in user has no real name or ID number; no
        // query runs in that case.
        String code = "0007";
        ResponseCqzxxDataEntity responseCqzxxDataEntity = null;
        Map requestCqzxxDataEntityMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        // Fetched up front only for the belongRole check in the role-5 branch; the organisation
        // branch further down fetches the same information again.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
        //用户非空、用户名非空、用户身份证件号非空
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            //关系人校验
            //个人校验gxrmc、gxrzjh
            if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjh")))) {
                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmcmh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjhmh")))) {
                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc"))) && "320281".equals(Constants.register_dwdm)) {

                //320281只需gxrmc
                code = "0000";

            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("xmid")))) {
                //项目id
                //个人只查本人为权利人的项目
                if (2 == requestMainEntity.getHead().getRole()) {
                    requestCqzxxDataEntityMap.put("gxrmc",user.getRealName());
                    requestCqzxxDataEntityMap.put("gxrzjh",user.getUserZjid());
                }
                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("roomid"))) && "320400".equals(Constants.register_dwdm)) {
                //TODO 校验项目归属，用户是否有权限查看

                code = "0000";
            }

            //个人校验
            else if (2 == requestMainEntity.getHead().getRole()) {
                // Role 2 without any of the criteria above is limited to its own name and ID
                // number.
                requestCqzxxDataEntityMap.put("gxrmc",user.getRealName());
                requestCqzxxDataEntityMap.put("gxrzjh",user.getUserZjid());
                code = "0000";
            } else if (5 == requestMainEntity.getHead().getRole() || (userAndOrganize != null && userAndOrganize.getBelongRole() != null && 5 == userAndOrganize.getBelongRole()) ) {
                //角色5直接放行
                code = "0000";
            } else {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
                //企业校验
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                    if(requestCqzxxDataEntityMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
                        if(StringUtils.equals(userAndOrg.getOrgId(),CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
                            requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
                            requestCqzxxDataEntityMap.put("gxrzjh",userAndOrg.getOrganizeTyXyDm());
                            code = "0000";
                        }else{
                            //判断orgId是否为所属机构id的子机构
                            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")));

                            if(organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrg.getOrgId(),organize.getParentOrgId())){
                                requestCqzxxDataEntityMap.put("gxrmc",organize.getOrgName());
                                requestCqzxxDataEntityMap.put("gxrzjh",userAndOrg.getOrganizeTyXyDm());
                                code = "0000";
                            }else{
                                code = "0035";
                            }
                        }
                    }else{
                        requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
                        requestCqzxxDataEntityMap.put("gxrzjh",userAndOrg.getOrganizeTyXyDm());
                        code = "0000";
                    }
                } else {
                    code = "0044";
                }
            }

            // Every result of the checks other than 0000, including 0035 and 0044, is reported as
            // 0024; on success the code becomes 2001 until the query returns data.
            if(StringUtils.equals("0000",code)){
                code = "2001";
                String xzqydm = requestMainEntity.getHead().getXzqydm();
                // A blank head region falls back to the configured unit code, so the endpoint
                // lookup always has a region.
                if(StringUtils.isBlank(xzqydm)){
                    xzqydm = Constants.register_dwdm;
                }
                // The endpoint for the certificate query is looked up by region and the key
                // "wwsq.query.cqzxx.qlr.url".
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");

                // The typed request is built from the map only after the checks, so the party
                // fields injected above are the ones the query uses.
                RequestCqzxxDataEntity requestCqzxxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzxxDataEntityMap, RequestCqzxxDataEntity.class);
                responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                if (responseCqzxxDataEntity != null) {

                    code = "0000";
                }
            }else{
                code = "0024";
            }
        }
        return new ResponseMainEntity(code, responseCqzxxDataEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceWwsqCqzxxByBdc")
    @Rzgl(czlx = "700012", czlxmc = "产权查询")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询，只查不动产数据", notes = "产权证信息查询，只查不动产数据", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceWwsqCqzxxBdc(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"gxrmc\":\"关系人名称、证书权利人之一\",\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\",\"bdcdyh\":\"不动产单元号、模糊查询、选填\",\"zl\":\"坐落、模糊查询、选填\",\"cqzh\":\"产权证号、精准查询、选填\",\"cqzhjc\":\"产权证号简称、精准查询（证号去除中文字）、选填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{\"zl\":\"坐落:示例区示例镇示例街1幢01\",\"sfcf\":\"查封状态 是否查封（0是，1否）:1\",\"fczh\":\"房产证号:皖(2018)合肥市不动产权第40034320号\",\"bdcdybh\":\"不动产单元编号:13652159\",\"bdcdyh\":\"不动产单元号:340104000000GB00000F18150005\",\"mj\":\"房屋面积:63\",\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\",\"zsly\":\"证书来源（2：新证书3：老证书）\",\"xmid\":\"项目id\",\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\",\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\",\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\",\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\",\"qlr\":[{\"qlrmc\":\"权利人名称\",\"qlrzjzl\":\"权利人证件种类代码：1\",\"qlrzjmc\":\"权利人证件种类：身份证\",\"qlrzjh\":\"权利人证件号\",\"gyfs\":\"共有方式代码：0\",\"gyfsMc\":\"共有方式名称：单独所有\",\"qlbl\":\"共有比例: 100\",\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:皖(2018)合肥市不动产权第40034320号\"}],\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String cs) {
        // Same check sequence as getAcceptanceWwsqCqzxx, minus the fuzzy-pair, name-only, roomid
        // and role-5 branches. Here the head region code is used as given, without the fallback to
        // the configured unit code.
        String code = "0007";
        ResponseCqzxxDataEntity responseCqzxxDataEntity = null;
        // Collects only entries that carry a unit number; it replaces the certificate list of the
        // response.
        List<ResponseCqzxxDataDetailEntity> responseCqzxxDataDetailEntities = new ArrayList<ResponseCqzxxDataDetailEntity>();
        RequestCqzxxDataEntity requestCqzxxDataEntity = null;
        Map requestCqzxxDataEntityMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjh")))) {
                code = "0000";
            } else if (requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("xmid")))) {
                if (2 == requestMainEntity.getHead().getRole()) {
                    requestCqzxxDataEntityMap.put("gxrmc", user.getRealName());
                    requestCqzxxDataEntityMap.put("gxrzjh", user.getUserZjid());
                }
                code = "0000";
            } else {
                if (2 == requestMainEntity.getHead().getRole()) {
                    requestCqzxxDataEntityMap.put("gxrmc", user.getRealName());
                    requestCqzxxDataEntityMap.put("gxrzjh", user.getUserZjid());
                    code = "0000";
                } else {
                    UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
                    if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                        //请求中指定了orgId
                        if (requestCqzxxDataEntityMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))) {
                            //orgId是自己
                            if (StringUtils.equals(userAndOrg.getOrgId(), CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))) {
                                requestCqzxxDataEntityMap.put("gxrmc", userAndOrg.getOrganizeName());
                                requestCqzxxDataEntityMap.put("gxrzjh", userAndOrg.getOrganizeTyXyDm());
                                code = "0000";
                            } else {
                                GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")));
                                if (organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrg.getOrgId(), organize.getParentOrgId())) {
                                    requestCqzxxDataEntityMap.put("gxrmc", organize.getOrgName());
                                    //父级，依然用自己的
                                    requestCqzxxDataEntityMap.put("gxrzjh", userAndOrg.getOrganizeTyXyDm());
                                    code = "0000";
                                } else {
                                    code = "0035";
                                }
                            }
                        } else {
                            requestCqzxxDataEntityMap.put("gxrmc", userAndOrg.getOrganizeName());
                            requestCqzxxDataEntityMap.put("gxrzjh", userAndOrg.getOrganizeTyXyDm());
                            code = "0000";
                        }
                    } else {
                        code = "0044";
                    }
                }
            }
            if (StringUtils.equals("0000", code)) {
                code = "2001";
                requestCqzxxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzxxDataEntityMap, RequestCqzxxDataEntity.class);
                String xzqydm = requestMainEntity.getHead().getXzqydm();
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                // A non-null response with a null cqxx list is reported as 2001.
                if (responseCqzxxDataEntity != null && responseCqzxxDataEntity.getCqxx() != null) {
                    // Entries with a blank bdcdyh are dropped. For three entries where the second
                    // has no bdcdyh, the response ends with the first and third. The loop walks
                    // the list obtained before the first setCqxx, so replacing the list inside the
                    // loop does not disturb the iteration; an empty original list stays as
                    // returned.
                    for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                        if (StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getBdcdyh())) {
                            responseCqzxxDataDetailEntities.add(responseCqzxxDataDetailEntity);
                        }
                        responseCqzxxDataEntity.setCqxx(responseCqzxxDataDetailEntities);
                    }
                    code = "0000";
                }
            } else {
                code = "0024";
            }
        }
        return new ResponseMainEntity(code, responseCqzxxDataEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceBaHtxx")
    @CheckAccessToken
    @ApiOperation(value = "根据合同编号获取合同信息", notes = "根据合同编号获取合同信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceBaHtxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays 0007 when the login record lacks a real name or ID number, or when htbh is
        // missing.
        String code = "0007";
        ResponseQlrxxDataEntity responseQlrxxDataEntity = null;
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getRealName())
                && StringUtils.isNotBlank(userAndOrg.getUserZjId()) && requestQlrxxDataEntity != null && StringUtils.isNotBlank(requestQlrxxDataEntity.getHtbh())){
            // Users with belongRole 3 must send qlrmc and qlrzjh themselves, and the code stays
            // 0007 if either is blank. Every other user has name, phone and ID number overwritten
            // with their own.
            if(userAndOrg.getBelongRole()!=null&&userAndOrg.getBelongRole()==3){
                if(StringUtils.isNotBlank(requestQlrxxDataEntity.getQlrmc()) && StringUtils.isNotBlank(requestQlrxxDataEntity.getQlrzjh())){
                    code = "0000";
                }
            }else{
                requestQlrxxDataEntity.setQlrmc(userAndOrg.getRealName());
                requestQlrxxDataEntity.setLxdh(userAndOrg.getLxDh());
                requestQlrxxDataEntity.setQlrzjh(userAndOrg.getUserZjId());
                code = "0000";
            }
            if(StringUtils.equals("0000",code)){
                /**
                 * 校验抵押、查封信息
                 */
                code = queryService.validateSqxxDyAndCf(requestQlrxxDataEntity);
            }
            if(StringUtils.equals("0000",code)){

                List<ResponseQlrxxDataEntity> responseQlrxxDataEntityList = new ArrayList<>();
                /**
                 * 指定单位代码调用合同查询接口，其余使用原有服务
                 */
                if(null != AppConfig.getProperty("register.dwdm") && StringUtils.equals(AppConfig.getProperty("register.dwdm"),"321283")){
                    JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"),"wwsq.query.bahtxx.htbh.url");
                    responseQlrxxDataEntityList = queryService.getAcceptanceBaHtxxList(requestQlrxxDataEntity, jkglModel);
                    if(null!= responseQlrxxDataEntityList && CollectionUtils.isNotEmpty(responseQlrxxDataEntityList)){
                        responseQlrxxDataEntity = responseQlrxxDataEntityList.get(0);
                    }
                }else{
                    responseQlrxxDataEntity = queryService.getAcceptanceBaHtxx(requestQlrxxDataEntity);
                }
                // Success is judged only by whether a contract came back: null gives 2001.
                code = "0000";
                if (responseQlrxxDataEntity == null) {
                    code = "2001";
                }
            }
        }
        return new ResponseMainEntity(code, responseQlrxxDataEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceBaHtxxList")
    @CheckAccessToken
    @ApiOperation(value = "根据合同编号获取合同信息", notes = "根据合同编号获取合同信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceBaHtxxList(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays 0007 unless the user record is complete, htbh is present and belongRole is 5; no
        // party fields are injected, so the request's own qlr values reach the query.
        String code = "0007";
        ResponseQlrxxDataEntity responseQlrxxDataEntity = null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        List<ResponseQlrxxDataEntity> requestQlrxxDataEntityList = new ArrayList<>();
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getRealName())
                && StringUtils.isNotBlank(userAndOrg.getUserZjId()) && requestQlrxxDataEntity != null && StringUtils.isNotBlank(requestQlrxxDataEntity.getHtbh())){
            if(userAndOrg.getBelongRole()!=null&&userAndOrg.getBelongRole()==5){
                code = "0000";
            }
            if(StringUtils.equals("0000",code)){
                /**
                 * 校验抵押、查封信息
                 */
                code = queryService.validateSqxxDyAndCf(requestQlrxxDataEntity);
            }
            if(StringUtils.equals("0000",code)){
                //这些行政区域用商品房合同查询接口
                boolean jzdq = StringUtils.equals("210700", xzqydm) || StringUtils.equals("210702", xzqydm)
                        || StringUtils.equals("210703", xzqydm)|| StringUtils.equals("210711", xzqydm)
                        || StringUtils.equals("210704", xzqydm)|| StringUtils.equals("210705", xzqydm)
                        || StringUtils.equals("210782", xzqydm);
                if(jzdq){
                    String jkgjz = "wwsq.query.bahtxx.spf.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                    requestQlrxxDataEntityList = queryService.getAcceptanceJyHtxxList(requestQlrxxDataEntity,jkglModel);
                }else{
                    // Outside those regions the configured unit code, not the head region, picks
                    // the path: "340225" uses getAccepatanceEtlHtxx, and other units use the htbh
                    // endpoint configured for the unit code.
                    if(AppConfig.getProperty("register.dwdm").equals("340225")){
                        requestQlrxxDataEntityList = queryService.getAccepatanceEtlHtxx(requestQlrxxDataEntity);
                    }else {
                        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.query.bahtxx.htbh.url");
                        requestQlrxxDataEntityList = queryService.getAcceptanceBaHtxxList(requestQlrxxDataEntity, jkglModel);
                    }
                }
                code = "0000";
                // A null or empty list gives 2001; the list, possibly empty, is still returned as
                // data.
                if (CollectionUtils.isEmpty(requestQlrxxDataEntityList)) {
                    code = "2001";
                }
            }
        }
        return new ResponseMainEntity(code, requestQlrxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getClfBahtxx")
    @CheckAccessToken
    @Rzgl(czlx = "600008", czlxmc = "存量房备案合同查询")
    @ApiOperation(value = "根据合同编号获取合同信息List", notes = "根据合同编号获取合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getClfBahtxx(@RequestBody RequestMainEntity requestMainEntity,
                                           @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"htbh\":\"存量房合同编号、必填\"}}", value = "出参：{\"data\":[{\"barq\":\"备案日期，2019-03-19 这样的格式\",\"fcbahth\":\"房产备案合同号\",\"gxrxx\":[{\"gxrlx\":\"关系人类型，ywr 转让人、qlr 受让人放代码\",\"gxrlxdh\":\"关系人联系电话\",\"gxrmc\":\"关系人名称\",\"gxrsfzjzl\":\"关系人身份证件种类名称\",\"gxrtxdz\":\"通讯地址\",\"gxrzjh\":\"关系人证件号\",\"qlbl\":\"权利比例，0.5 这样的小数格式\"}],\"htfjList\":[],\"htqdrq\":\"合同签订日期，2019-03-19 这样的格式\",\"jyjg\":\"交易价格(单位元)\",\"zl\":\"坐落\"}],\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        String code = "0007";
        List<ResponseQlrxxDataEntity> responseQlrxxDataEntityList = null;
        //根据入参中的用户id获取用户信息
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        //解析出入参中Data的内容
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        // Stays 0007, with null data, unless the login record has a real name and ID number and
        // the request carries htbh.
        if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getRealName()) && StringUtils.isNotBlank(userAndOrg.getUserZjId())
                && requestQlrxxDataEntity != null && StringUtils.isNotBlank(requestQlrxxDataEntity.getHtbh())) {
            //权利人信息：单位取登录用户所属机构的，个人取登录用户的
            if (userAndOrg.getBelongRole() != null && userAndOrg.getBelongRole() == 3) {
                //单位信息取登录用户所属机构
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && StringUtils.isNotBlank(org.getOrgName()) && StringUtils.isNotBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                }
            } else {
                //个人信息在user+dataEntity中
                requestQlrxxDataEntity.setQlrmc(userAndOrg.getRealName());
                requestQlrxxDataEntity.setLxdh(userAndOrg.getLxDh());
                requestQlrxxDataEntity.setQlrzjh(userAndOrg.getUserZjId());
                code = "0000";
            }
            if (StringUtils.equals("0000", code)) {
                //正常流程，进入查询
                String xzqydm = requestMainEntity.getHead().getXzqydm();
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = AppConfig.getProperty("register.dwdm");
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bahtxx.htbh.url");
                // Region "321183" is served by the commercial-housing service with htType "1"; a
                // status other than 0000, or a missing resultList, yields an empty list.
                if (StringUtils.equals(xzqydm, "321183")) {
                    //该区划走商品房备案合同接口查询
                    requestQlrxxDataEntity.setHtType("1");
                    Map resultMap = queryService.getSpfBahtxx(requestQlrxxDataEntity, jkglModel);
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                    if (StringUtils.equals("0000", code) && resultMap.get("resultList") != null) {

                        responseQlrxxDataEntityList = PublicUtil.getBeanListByJsonArray(resultMap.get("resultList"), ResponseQlrxxDataEntity.class);
                    } else {
                        responseQlrxxDataEntityList = new ArrayList<>();
                    }
                } else {
                    // Other regions use getClfBahtxx, and a null result is turned into an empty
                    // list.
                    responseQlrxxDataEntityList = queryService.getClfBahtxx(requestQlrxxDataEntity);
                    if (responseQlrxxDataEntityList == null) {
                        responseQlrxxDataEntityList = new ArrayList<>();
                    }
                }
                // Once the query has run the code is always 0000, whatever the commercial-housing
                // service reported; an empty list is the only sign of no match.
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, responseQlrxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getBaHtxxByXmid")
    @CheckAccessToken
    @ApiOperation(value = "根据xmid获合同备案信息接口", notes = "根据xmid获合同备案信息接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getBaHtxxByXmid(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"xmid\":\"xmid、必填\"}}"
            , value = "出参{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"}," +
            "\"data\":{\"fcbahth\":\"\",\"zl\":\"\",\"jyjg\":\"\",\"gyfs\":\"\"," +
            "\"gxrxx\":[{\"gxrmc\":\"张三\",\"gxrsfzjzl\":\"身份证\",\"gxrzjh\":\"1231313324\",\"gxrlx\":\"qlr\"," +
            "\"gyfs\":\"\",\"gxrlxdh\":\"qlr\",\"gxrtxdz\":\"\",\"qlbl\":\"1\"}]}}") String cs) {
        // Stays an empty list when xmid is missing, and the response then carries 0001.
        List<ResponsetClfHtxxDataEntity> requestClfHtxx = new ArrayList<>();
        String code;
        //解析出入参中Data的内容
        ResponseClfHtxxEntity clfHtxxEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ResponseClfHtxxEntity.class);
        //按xmid查询合同备案信息
        if (clfHtxxEntity != null && !StringUtils.isBlank(clfHtxxEntity.getXmid())) {
            //正常流程，进入查询
            requestClfHtxx = queryService.getClfHtxxByXmid(clfHtxxEntity);
            code = "0000";

        } else {
            //返回参数异常
            code = "0001";
        }
        return new ResponseMainEntity(code, requestClfHtxx);
    }

    /**
     * 单位期房合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceDwBaHtxx")
    @CheckAccessToken
    @ApiOperation(value = "根据(单位)合同编号获取合同信息(以后准备废掉)", notes = "根据(单位)合同编号获取合同信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceDwBaHtxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The same identity step is repeated in getSpfBahtxx and getSpfBahtxxAll: role 2 (compared
        // as the string "2") supplies the user's own name and ID number, and other roles supply
        // the organisation's name and credit code. An incomplete user leaves 0007, an incomplete
        // organisation gives 0040, and a missing htbh gives 200219.
        String code = "0007";
        ResponseDwHtxxDataEntity responseDwHtxxDataEntity = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null && !StringUtils.isBlank(requestQlrxxDataEntity.getHtbh())) {
            if (StringUtils.equals("2", String.valueOf(requestMainEntity.getHead().getRole()))) {
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                    requestQlrxxDataEntity.setQlrmc(user.getRealName());
                    requestQlrxxDataEntity.setQlrzjh(user.getUserZjid());
                    code = "0000";
                }
            } else {
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                } else {
                    code = "0040";
                }
            }
        } else {
            code = "200219";
        }
        StringBuilder errorMsg = new StringBuilder();
        if (StringUtils.equals("0000", code)) {
            // The service map holds the contract under "result" and any text under "msg". The text
            // goes into the response message, and the code falls to 2001 when no contract could be
            // read.
            Map resultMap = queryService.getAcceptanceDwBaHtxx(requestQlrxxDataEntity);
            code = "0000";
            if (resultMap.get("result") != null) {
                responseDwHtxxDataEntity = PublicUtil.getBeanByJsonObj(resultMap.get("result"), ResponseDwHtxxDataEntity.class);
            }
            if (resultMap.get("msg") != null) {
                errorMsg.append(resultMap.get("msg"));
            }
            if (responseDwHtxxDataEntity == null) {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, errorMsg, responseDwHtxxDataEntity);
    }

    /**
     * 商品房备案合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getSpfBahtxx")
    @CheckAccessToken
    @ApiOperation(value = "获取商品房备案合同信息List", notes = "获取商品房备案合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSpfBahtxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null && !StringUtils.isBlank(requestQlrxxDataEntity.getHtbh())) {
            if (StringUtils.equals("2", String.valueOf(requestMainEntity.getHead().getRole()))) {
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                    requestQlrxxDataEntity.setQlrmc(user.getRealName());
                    requestQlrxxDataEntity.setQlrzjh(user.getUserZjid());
                    code = "0000";
                }
            } else {
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                } else {
                    code = "0040";
                }
            }
        } else {
            code = "200219";
        }
        StringBuilder errorMsg = new StringBuilder();
        if (StringUtils.equals("0000", code)) {
            Map resultMap = new HashMap<>();
            List responseQlrxxDataEntityList = new ArrayList<>();
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = AppConfig.getProperty("register.dwdm");
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.bahtxx.spf.url");
            // For region "321283" the list service is reused and its elements are converted into
            // ResponseDwHtxxDataEntity through PublicUtil.getBeanListByJsonArray; an empty result
            // gives 2001 with null data.
            if (StringUtils.equals(xzqydm, "321283")) {
                responseQlrxxDataEntityList = queryService.getAcceptanceBaHtxxList(requestQlrxxDataEntity, jkglModel);
                if (null != responseQlrxxDataEntityList && CollectionUtils.isNotEmpty(responseQlrxxDataEntityList)) {
                    responseDwHtxxDataEntityList = PublicUtil.getBeanListByJsonArray(responseQlrxxDataEntityList, ResponseDwHtxxDataEntity.class);
                } else {
                    code = "2001";
                }
            } else {
                // Other regions take both the code and the message from the service map; any code
                // other than 0000, or a missing resultList, returns that code with an empty list.
                resultMap = queryService.getSpfBahtxx(requestQlrxxDataEntity, jkglModel);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                errorMsg.append(resultMap.get("msg"));
                if (StringUtils.equals("0000", code) && resultMap.get("resultList") != null) {
                    responseDwHtxxDataEntityList = PublicUtil.getBeanListByJsonArray(resultMap.get("resultList"), ResponseDwHtxxDataEntity.class);

                } else {
                    responseDwHtxxDataEntityList = new ArrayList<>();
                }
            }
        }
        return new ResponseMainEntity(code, errorMsg, responseDwHtxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getSpfBahtxxAll")
    @CheckAccessToken
    @ApiOperation(value = "获取商品房备案合同信息List", notes = "获取商品房备案合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSpfBahtxxAll(@RequestBody RequestMainEntity requestMainEntity
            ) {
        String code = "0007";
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null && !StringUtils.isBlank(requestQlrxxDataEntity.getHtbh())) {
            if (StringUtils.equals("2", String.valueOf(requestMainEntity.getHead().getRole()))) {
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                    requestQlrxxDataEntity.setQlrmc(user.getRealName());
                    requestQlrxxDataEntity.setQlrzjh(user.getUserZjid());
                    code = "0000";
                }
            } else {
                GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                    requestQlrxxDataEntity.setQlrmc(org.getOrgName());
                    requestQlrxxDataEntity.setQlrzjh(org.getOrgTyxydm());
                    code = "0000";
                } else {
                    code = "0040";
                }
            }
        } else {
            code = "200219";
        }
        StringBuilder errorMsg = new StringBuilder();
        if (StringUtils.equals("0000", code)) {
            String jkgjz = "wwsq.query.bahtxx.spf.url";
            // Every region configured with the commercial-housing endpoint key is queried; with
            // none configured the response is 0000 with null data, and the message is always
            // empty.
            List<String> xzqydmList = jkglModelService.getXzqydmListByJkgjz(jkgjz);
            if (CollectionUtils.isNotEmpty(xzqydmList)) {
                responseDwHtxxDataEntityList = queryService.getSpfBahtxxAll(jkgjz, requestQlrxxDataEntity, xzqydmList);
            }
        }
        return new ResponseMainEntity(code, errorMsg, responseDwHtxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getSpfBahtxxByQlr")
    @CheckAccessToken
    @ApiOperation(value = "根据当前登录用户获取商品房备案合同信息List", notes = "根据当前登录用户获取商品房备案合同信息List", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSpfBahtxxByQlr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = null;
        HashMap<String, String> requestHtxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        // No htbh is needed here: the caller's own name and ID number (role 2) or organisation
        // name and credit code (other roles) are written into the raw map under qlrmc and qlrzjh,
        // and they become the search criteria.
        if(StringUtils.equals("2",String.valueOf(requestMainEntity.getHead().getRole()))){
            User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestHtxx.put("qlrmc", user.getRealName());
                requestHtxx.put("qlrzjh", user.getUserZjid());
                code = "0000";
            }
        }else{
            GxYyOrganize org = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
            if (org != null && !StringUtils.isBlank(org.getOrgName()) && !StringUtils.isBlank(org.getOrgTyxydm())) {
                requestHtxx.put("qlrmc", org.getOrgName());
                requestHtxx.put("qlrzjh", org.getOrgTyxydm());
                code = "0000";
            }
            else {
                code = "0040";
            }
        }
        if(StringUtils.equals("0000",code)){
            // The contracts come from the separate ApplyQueryDjHtxxService across every region
            // that has "wwsq.bahtxx.spf.qlr.url" configured.
            String jkgjz = "wwsq.bahtxx.spf.qlr.url";
            List<String> xzqydmList = jkglModelService.getXzqydmListByJkgjz(jkgjz);
            if (CollectionUtils.isNotEmpty(xzqydmList)) {
                responseDwHtxxDataEntityList = applyQueryDjHtxxService.getSpfBahtxxAllByQlr(requestHtxx, jkgjz, xzqydmList);
            }
        }
        return new ResponseMainEntity(code, responseDwHtxxDataEntityList);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceFcGxrxx")
    @CheckAccessToken
    @ApiOperation(value = "获取房产关系人信息", notes = "获取房产关系人信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceFcGxrxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseQlrxxDataEntity responseQlrxxDataEntity = null;
        RequestQlrxxDataEntity requestQlrxxDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestQlrxxDataEntity.class);
        if (requestQlrxxDataEntity != null) {
            // Both sqdjlx and bah are required; without them the code stays 0007 and the service
            // is not called, and no caller identity is injected.
            if(StringUtils.isNotBlank(requestQlrxxDataEntity.getSqdjlx()) && StringUtils.isNotBlank(requestQlrxxDataEntity.getBah())){
                responseQlrxxDataEntity = queryService.getAcceptanceFcGxrxx(requestQlrxxDataEntity);
                if (responseQlrxxDataEntity != null) {
                    code = "0000";
                } else {
                    code = "2001";
                }
            }

        }
        return new ResponseMainEntity(code, responseQlrxxDataEntity);
    }

    /**
     * 预测户室信息查询接口
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getYchsxx")
    @CheckAccessToken
    @ApiOperation(value = "根据预售房屋编码查询预测户室信息", notes = "根据预售房屋编码查询预测户室信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getYchsxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseYcFwxxEntity responseYcFwxxEntity = new ResponseYcFwxxEntity();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // A missing or blank ysfwbm returns 0007 with an empty ResponseYcFwxxEntity; a null from
        // the service returns 2001 with null.
        if (map != null && map.get("ysfwbm") != null && StringUtils.isNotBlank(map.get("ysfwbm").toString())) {
            responseYcFwxxEntity = queryService.ychsbyysfwbm(map);
            if (responseYcFwxxEntity != null) {
                code = "0000";
            }else{
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, responseYcFwxxEntity);
    }

    /**
     * 合肥房产接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwbm")
    @CheckAccessToken
    @ApiOperation(value = "合肥房产接口", notes = "合肥房产接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        ResponseFcxxDataEntity responseFcxxEntity = new ResponseFcxxDataEntity();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        // Unlike the neighbouring handlers, a missing badh here reports 2001 rather than 0007.
        if (map != null && map.get("badh") != null && StringUtils.isNotBlank(map.get("badh").toString())) {
            responseFcxxEntity = queryService.getFcxx(map);
            if (responseFcxxEntity != null) {
                code = "0000";
            }else{
                code = "2001";
            }
        }else{
            code = "2001";
        }
        return new ResponseMainEntity(code, responseFcxxEntity);
    }


    /**
     * 获取房产系统合同备案信息
     *
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/queryModel/getBahtxxByCqzh")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "获房产系统合同备案信息", notes = "获房产系统合同备案信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getBahtxxByCqzh(@RequestBody RequestMainEntity requestData){
        RequestCxHtxxEntity param = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestCxHtxxEntity.class);
        List<ResponseCqzxxAndHtxxDataEntity> data = null;
        String code;
        // A missing or blank cqzh gives 0052; a login record without an ID number or role gives
        // 1026.
        if (param != null && param.getCqzh() != null && !StringUtils.isBlank(String.valueOf(param.getCqzh()))) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            if (userAndOrg != null && userAndOrg.getUserZjId() != null && userAndOrg.getRole() != null) {
                // The party ID depends on the login role: role 2 uses the user's ID number, role 3
                // keeps the qlrzjh sent in the request, and any other role uses the organisation
                // credit code. A blank result gives 1006.
                if (userAndOrg.getRole() == 2) {
                    param.setQlrzjh(userAndOrg.getUserZjId());
                } else if (userAndOrg.getRole() == 3) {
                } else {
                    param.setQlrzjh(userAndOrg.getOrganizeTyXyDm());
                }
                if (StringUtils.isNotBlank(param.getQlrzjh())) {
                    // The party ID passes through TransformUtil.idCardNumOldChangeNew before it is
                    // used in validation or in the contract query.
                    param.setQlrzjh(TransformUtil.idCardNumOldChangeNew(param.getQlrzjh()));
                    RequestQlrxxDataEntity requestQlrxxDataEntity = new RequestQlrxxDataEntity();
                    requestQlrxxDataEntity.setSqlx(param.getSqlx());
                    requestQlrxxDataEntity.setZsly(param.getZsly());
                    requestQlrxxDataEntity.setCqzh(param.getCqzh());
                    requestQlrxxDataEntity.setBdcdybh(param.getBdcdybh());
                    requestQlrxxDataEntity.setQlrzjh(param.getQlrzjh());
                    // Only the fields copied above take part in the mortgage and seizure
                    // validation; a code other than 0000 is returned with null data.
                    code = queryService.validateSqxxDyAndCf(requestQlrxxDataEntity);
                    if (StringUtils.equals("0000", code)) {
                        // The configured unit code "340122" uses the subsystem query; every other
                        // unit uses getBahtxxByCqzhAndUserZjh.
                        if (StringUtils.equals("340122", Constants.register_dwdm)) {
                            data = queryService.getBahtxxByCqzhAndUserZjhSubsystem(param);
                        } else {
                            data = queryService.getBahtxxByCqzhAndUserZjh(param);
                        }
                    }
                } else {
                    code = "1006";
                }
            } else {
                code = "1026";
            }
        } else {
            code = "0052";
        }
        return new ResponseMainEntity(code, data);
    }

    /**
     * 获取产权登记系统产权证号下所有抵押信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceCqzdyxx")
    @CheckAccessToken
    @ApiOperation(value = "获取产权证号下所有抵押信息", notes = "获取产权证号下所有抵押信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceCqzdyxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseCqzDyxxDataEntity> responseCqzDyxxDataEntityList = null;
        RequestCqzhDataEntity requestCqzhDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqzhDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            // The party ID is always overwritten with the logged-in user's ID number, so callers
            // see only mortgages on their own certificates.
            requestCqzhDataEntity.setQlrzjh(user.getUserZjid());
            responseCqzDyxxDataEntityList = queryService.getAcceptanceCqzdyxx(requestCqzhDataEntity);
            if (responseCqzDyxxDataEntityList != null) {
                code = "0000";
            } else {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, responseCqzDyxxDataEntityList);
    }

    /**
     * 获取婚姻登记信息备案信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceBdcMdJhxxLhxxPoxx")
    @CheckAccessToken
    @ApiOperation(value = "配偶信息查询(不动产)", notes = "配偶信息查询(不动产)", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceBdcMdJhxxLhxxPoxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        String uuid = requestMainEntity.getHead().getUuid();
        List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList = null;
        RequestJtcyDataEntity requestJtcyDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestJtcyDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            // The user's identity replaces the party only when the request lacks a full name/ID
            // pair; a request with both values is queried as sent.
            if (requestJtcyDataEntity == null || StringUtils.isBlank(requestJtcyDataEntity.getQlrmc()) || StringUtils.isBlank(requestJtcyDataEntity.getQlrzjh())) {
                if (requestJtcyDataEntity == null) {
                    requestJtcyDataEntity = new RequestJtcyDataEntity();
                }
                requestJtcyDataEntity.setQlrmc(user.getRealName());
                requestJtcyDataEntity.setQlrzjh(user.getUserZjid());
            }
            // The extra parameters carry the region code, falling back to the configured unit
            // code, and the optional sqid read from the same data.
            HashMap hashMap = new HashMap<>(2);
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            Map<String, String> sqidMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            hashMap.put("xzqydm", xzqydm);
            hashMap.put("sqid", sqidMap != null ? sqidMap.get("sqid") : null);
            responseJtcyPoxxDataEntityList = queryService.getAcceptanceBdcMdJhxxLhxxPoxx(requestJtcyDataEntity, hashMap);
            if (responseJtcyPoxxDataEntityList != null) {
                code = "0000";
            } else {
                code = "2001";
            }
            // The query has already run at this point. If a GxYyQqxx record exists with this uuid
            // and status "1", the result is replaced by an empty list and the code is forced to
            // 0000.
            if(StringUtils.isNotBlank(uuid)) {
                Map mapGxYyQqxx = new HashMap<>(2);
                mapGxYyQqxx.put("qquuid", uuid);
                mapGxYyQqxx.put("qqzt", "1");
                List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                    code = "0000";
                    responseJtcyPoxxDataEntityList = new ArrayList<>();
                }
            }

        }
        return new ResponseMainEntity(code, responseJtcyPoxxDataEntityList);
    }


    /**
     * 获取现属于居民的所有家庭成员信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getAcceptanceCzrkxxbJtcy")
    @CheckAccessToken
    @ApiOperation(value = "家庭成员户籍信息查询", notes = "家庭成员户籍信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceCzrkxxbJtcy(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        List<ResponseJtcyxxDataEntity> responseJtcyxxDataEntityList = null;
        String uuid = requestMainEntity.getHead().getUuid();
        RequestJtcyDataEntity requestJtcyDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestJtcyDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            // Same identity fallback as the spouse query: the user's own name and ID number are
            // used only when the request does not carry both.
            if (requestJtcyDataEntity == null || StringUtils.isBlank(requestJtcyDataEntity.getQlrmc()) || StringUtils.isBlank(requestJtcyDataEntity.getQlrzjh())) {
                if (requestJtcyDataEntity == null) {
                    requestJtcyDataEntity = new RequestJtcyDataEntity();
                }
                requestJtcyDataEntity.setQlrmc(user.getRealName());
                requestJtcyDataEntity.setQlrzjh(user.getUserZjid());
            }
            HashMap hashMap = new HashMap<>(2);
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            Map<String, String> sqidMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            hashMap.put("xzqydm", xzqydm);
            hashMap.put("sqid", sqidMap != null ? sqidMap.get("sqid") : null);
            responseJtcyxxDataEntityList = queryService.getAcceptanceCzrkxxbJtcy(requestJtcyDataEntity, hashMap);
            if (responseJtcyxxDataEntityList != null) {
                code = "0000";
            } else {
                code = "2001";
            }
            // A request uuid already recorded with status "1" discards the family list just
            // fetched and returns an empty list with 0000.
            if(StringUtils.isNotBlank(uuid)) {
                Map mapGxYyQqxx = new HashMap<>(2);
                mapGxYyQqxx.put("qquuid", uuid);
                mapGxYyQqxx.put("qqzt", "1");
                List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                    code = "0000";
                    responseJtcyxxDataEntityList = new ArrayList<>();
                }
            }
        }
        return new ResponseMainEntity(code, responseJtcyxxDataEntityList);
    }

    /**
     * 查询家庭成员和配偶信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceJtcyxx")
    @CheckAccessToken
    @ApiOperation(value = "查询家庭成员和配偶信息", notes = "查询家庭成员和配偶信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceJtcyxx(@RequestBody final RequestMainEntity requestMainEntity) {
        String code = "0007";
        String uuid = requestMainEntity.getHead().getUuid();
        ResponseJtcyxxAndPoxxDataEntity responseJtcyxxAndPoxxDataEntity = new ResponseJtcyxxAndPoxxDataEntity();
        List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList = null;
        List<ResponseJtcyxxDataEntity> responseJtcyxxDataEntityList = null;
        RequestJtcyDataEntity requestJtcyDataEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestJtcyDataEntity.class);
        User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
        if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
            // The request's own name and ID pair is used when both are present; otherwise the
            // logged-in user's identity fills both fields.
            if (requestJtcyDataEntity == null || StringUtils.isBlank(requestJtcyDataEntity.getQlrmc()) || StringUtils.isBlank(requestJtcyDataEntity.getQlrzjh())) {
                if (requestJtcyDataEntity == null) {
                    requestJtcyDataEntity = new RequestJtcyDataEntity();
                }
                requestJtcyDataEntity.setQlrmc(user.getRealName());
                requestJtcyDataEntity.setQlrzjh(user.getUserZjid());
            }
            HashMap paramMap = new HashMap<>(2);

            String xzqydm = requestMainEntity.getHead().getXzqydm();
//            未传行政区域代码时使用默认单位代码
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            //获取申请ID
            Map<String, String> sqidMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
            paramMap.put("xzqydm", xzqydm);
            paramMap.put("sqid", sqidMap != null ? sqidMap.get("sqid") : null);

            //获取配偶信息
            responseJtcyPoxxDataEntityList = queryService.getAcceptanceBdcMdJhxxLhxxPoxx(requestJtcyDataEntity,paramMap);
            //获取家庭成员信息
            responseJtcyxxDataEntityList = queryService.getAcceptanceCzrkxxbJtcy(requestJtcyDataEntity,paramMap);
            if (responseJtcyPoxxDataEntityList != null) {
                // For each spouse, that spouse's household is fetched and merged into the family
                // list. Entries matching an existing member on both name and ID are dropped first.
                // With a family list of [A, B] and a spouse household of [B, C], the result is [A,
                // B, C].
                for (ResponseJtcyPoxxDataEntity poxx : responseJtcyPoxxDataEntityList) {
                    RequestJtcyDataEntity poxxJtcy = new RequestJtcyDataEntity();
                    poxxJtcy.setQlrmc(poxx.getPeioumc());
                    poxxJtcy.setQlrzjh(poxx.getPeiouzjh());
                    List<ResponseJtcyxxDataEntity> pojtcy = queryService.getAcceptanceCzrkxxbJtcy(poxxJtcy, paramMap);
                    if (pojtcy != null) {
                        if (CollectionUtils.isNotEmpty(responseJtcyxxDataEntityList)) {
                            for (ResponseJtcyxxDataEntity menuEntity : responseJtcyxxDataEntityList) {
                                for (Iterator iterator = pojtcy.iterator(); iterator.hasNext(); ) {
                                    ResponseJtcyxxDataEntity next = (ResponseJtcyxxDataEntity) iterator.next();
                                    if (StringUtils.equals(next.getQlrmc(), menuEntity.getQlrmc()) && StringUtils.equals(next.getQlrzjh(), menuEntity.getQlrzjh())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            responseJtcyxxDataEntityList.addAll(pojtcy);
                        } else {
                            // When the first lookup found no family members, the spouse's
                            // household becomes the family list as is.
                            responseJtcyxxDataEntityList = new ArrayList<>();
                            responseJtcyxxDataEntityList.addAll(pojtcy);
                        }
                    }
                }
            }
            // 2001 only when both lookups returned null; one non-null list is enough for 0000.
            if (responseJtcyPoxxDataEntityList == null && responseJtcyxxDataEntityList == null) {
                code = "2001";
            } else {
                //根据配偶姓名和证件号排除重复信息
                if (responseJtcyPoxxDataEntityList != null && responseJtcyxxDataEntityList != null && CollectionUtils.isNotEmpty(responseJtcyxxDataEntityList)) {
                    for (ResponseJtcyPoxxDataEntity poxx : responseJtcyPoxxDataEntityList) {
                        for (Iterator iterator = responseJtcyxxDataEntityList.iterator(); iterator.hasNext(); ) {
                            ResponseJtcyxxDataEntity next = (ResponseJtcyxxDataEntity) iterator.next();
                            if (StringUtils.equals(next.getQlrmc(), poxx.getPeioumc()) && StringUtils.equals(next.getQlrzjh(), poxx.getPeiouzjh())) {
                                iterator.remove();
                                // Skips the relation test after a removal, because calling
                                // Iterator.remove twice for the same element throws
                                // IllegalStateException.
                                continue;
                            }
                            //指定行政区域
                            if (StringUtils.equals("321200", xzqydm) || StringUtils.equals("321204", xzqydm)) {
                                // 夫妻关系
                                if (StringUtils.isNotBlank(next.getYhzgx()) && (StringUtils.equals(next.getYhzgx(), "妻子") || StringUtils.equals(next.getYhzgx(), "丈夫"))) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
                code = "0000";
            }
            // A request uuid already recorded with status "1" empties both lists after all the
            // queries and merging have run, and reports 0000.
            if (StringUtils.isNotBlank(uuid)) {
                Map mapGxYyQqxx = new HashMap(2);
                mapGxYyQqxx.put("qquuid", uuid);
                mapGxYyQqxx.put("qqzt", "1");
                List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                    //已有该请求记录时，清空查询后的配偶以及家庭成员信息
                    code = "0000";
                    responseJtcyxxDataEntityList = new ArrayList<>();
                    responseJtcyPoxxDataEntityList = new ArrayList<>();
                }
            }

        }
        // Either list can still be null here, for example when the user record was incomplete and
        // nothing was queried.
        responseJtcyxxAndPoxxDataEntity.setJtcy(responseJtcyxxDataEntityList);
        responseJtcyxxAndPoxxDataEntity.setPoxx(responseJtcyPoxxDataEntityList);
        return new ResponseMainEntity(code, responseJtcyxxAndPoxxDataEntity);
    }


    /**
     * 获取登陆用户有房无房信息查询
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwzmxx")
    @Rzgl(czlx ="600005",czlxmc = "有房无房查询")
    @CheckAccessToken
    @ApiOperation(value = "获取登陆用户有房无房信息查询_盐城", notes = "获取登陆用户有房无房信息查询_盐城", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwzmxx(@RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0007";
        ResponseFwzmxxEntity responseFwzmxxEntity = null;

        RequestFwzmxDataEntity requestFwzmxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestFwzmxDataEntity.class);
        // The user's identity is filled in only when both qlrmc and qlrzjh are blank; sending just
        // one of them leaves the other blank, and the query below is then skipped with 0007.
        if (requestFwzmxDataEntity != null && StringUtils.isBlank(requestFwzmxDataEntity.getQlrmc()) && StringUtils.isBlank(requestFwzmxDataEntity.getQlrzjh())) {
            User user = userService.selectByPrimaryKey(requestCqzhDataEntity.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                requestFwzmxDataEntity.setQlrzjh(user.getUserZjid());
                requestFwzmxDataEntity.setQlrmc(user.getRealName());
            }
        }
        // isNoneBlank requires both name and ID number, whether they came from the request or from
        // the user record.
        if (requestFwzmxDataEntity != null && StringUtils.isNoneBlank(requestFwzmxDataEntity.getQlrmc(), requestFwzmxDataEntity.getQlrzjh())) {
            responseFwzmxxEntity = queryService.getFwzmxx(requestFwzmxDataEntity);
            if (responseFwzmxxEntity != null)
                code = "0000";
            else
                code = "2001";
        }
        return new ResponseMainEntity(code, responseFwzmxxEntity);
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getRz")
    @Rzgl(czlx ="600005",czlxmc = "有房无房查询")
    @ApiOperation(value = "获取登陆用户有房无房信息查询日志_盐城", notes = "获取登陆用户有房无房信息查询日志_盐城", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getRz(@RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0007";
        // 查询有房无房查询日志
        RequestFwzmxDataEntity requestFwzmxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestFwzmxDataEntity.class);
        ResponseFwzmxxEntity responseFwzmxxEntity = queryService.getFwzmxxRz(requestFwzmxDataEntity);
        if (responseFwzmxxEntity != null)
            code = "0000";
        else
            code = "2001";
        return new ResponseMainEntity(code, responseFwzmxxEntity);
    }

    @ApiOperation(value = "逻辑幢分页查询服务", notes = "逻辑幢分页查询服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping("/v2/queryModel/cxljz")
    @ResponseBody
    public ResponseMainEntity cxljz(@ApiParam(name = "data里数据结构", value = "{\"pageinfo\": {\"page\": \"0\",\"size\": \"10\",\"sort\": \"lszd\"}" +
            ",\"ywcs\": {\"zldz\": \"\",\"dh\": \"电话 String\",\"lszd\": \"\",\"zdqlr\": \"\",\"ssxm\": \"\",\"chcgbh\": \"\"}}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {

        Map dataMap = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(),Map.class);

        RequestCxljzMainEntity cxljz = new RequestCxljzMainEntity();
        ResponseCxljzMainEntity responseCxljzMainEntity =null;
        if(dataMap!=null){
            RequestCxljzDataEntity ywcs = PublicUtil.getBeanByJsonObj(dataMap.get("ywcs"), RequestCxljzDataEntity.class);
            RequestCxljzHeadEntity pageinfo = PublicUtil.getBeanByJsonObj(dataMap.get("pageinfo"), RequestCxljzHeadEntity.class);

            // The client sends a page number starting at 1 and the downstream query expects one
            // starting at 0, so page 1 becomes 0.
            pageinfo.setPage(pageinfo.getPage()-1);
            // Without ywcs, neither the paging nor the filter is set, and the service receives an
            // empty request.
            if(ywcs != null){
                cxljz.setPageinfo(pageinfo);
                cxljz.setYwcs(ywcs);
            }
            String xzqydm = requestCqzhDataEntity.getHead().getXzqydm();
            //            未传行政区域代码时使用默认单位代码
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
//            根据行政区域代码获取接口配置
            String jkgjz = "wwsq.cxljz.url";

            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            responseCxljzMainEntity = queryService.cxljz(cxljz,jkglModel);
        }
        // The code is always 0000, even when the data could not be parsed and the payload is null.
        return new ResponseMainEntity("0000",responseCxljzMainEntity);
    }

    @ApiOperation(value = "根据幢主键查询户室列表服务", notes = "根据幢主键查询户室列表服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping("/v2/queryModel/hslist")
    @ResponseBody
    public ResponseMainEntity queryHslist(@ApiParam(name = "data里数据结构", value = "{\"fwDcbIndex\": \"数值集合\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {

        String code = "0007";
        Map dataMap = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
        RequestHslistMainEntity hslist = new RequestHslistMainEntity();

        List<ResponseHslistMainEntity> responseHslistMainList = null;
        Map<String,Object> responseMap = new HashMap<>();
        if(dataMap != null){
            List<String> strList = (List<String>) PublicUtil.getBeanByJsonObj(dataMap.get("fwDcbIndex"),List.class);
            if(CollectionUtils.isNotEmpty(strList)){
                // One RequestHslistMainEntity is reused for every index. Each call's list is
                // stored under that index as a string, so ["11","12"] gives
                // {"11":[...],"12":[...]}.
                for (Object str:strList){
                    hslist.setFwDcbIndex(String.valueOf(str));
                    responseHslistMainList = queryService.queryHslist(hslist);
                    responseMap.put(String.valueOf(str),responseHslistMainList);
                }
            }
        }
        // responseMap is created non-null above, so the response is always 0000, even with no
        // indexes.
        if(responseMap!=null){
            code = "0000";
        }
        logger.info("----户室列表查询controller返参----responseMap：{}", JSON.toJSONString(responseMap));
        return new ResponseMainEntity(code,responseMap);
    }

    @ApiOperation(value = "根据项目主键查询产权基本信息服务", notes = "根据项目主键查询产权基本信息服务", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping("/v2/queryModel/cqxx")
    @ResponseBody
    public ResponseMainEntity queryCqxx(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0007";
        Map dataMap = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
        RequestCqxxMainEntity cqxx = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestCqxxMainEntity.class);
        ResponseCqxxMainEntity responseCqxxMainEntity = new ResponseCqxxMainEntity();
        if(dataMap !=null){
            // A non-blank xmid from the raw map replaces whatever the typed request held; data
            // that cannot be parsed returns 0007 with an empty ResponseCqxxMainEntity.
            if(dataMap.containsKey("xmid") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dataMap.get("xmid")))){
                cqxx.setXmid(String.valueOf(dataMap.get("xmid")));
            }
            responseCqxxMainEntity = queryService.queryCqxx(cqxx);
            if(responseCqxxMainEntity != null){
                code = "0000";
            }
        }
        return new ResponseMainEntity(code,responseCqxxMainEntity);
    }

	/**
	 * 限制权利查询
	 *
	 * @param requestCqzhDataEntity 请求实体
	 */
	@RequestMapping(value = "/v2/queryModel/xzql")
	@ResponseBody
	@ApiOperation(value = "根据BDCDYH查询限制权利服务", notes = "根据BDCDYH查询限制权利服务", response = ResponseMainEntity.class, httpMethod = "POST")
	public ResponseMainEntity queryXzql(@ApiParam(name = "data里数据结构", value = "{\"bdcdyh\": \"\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {
		String code = "0007";
		Map map = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
		RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
		ResponseXzqlMainEntity responseXzqlMainEntity = new ResponseXzqlMainEntity();
		if (map != null) {
			// Only bdcdyh and sqlx are copied into the request, and each only when non-blank; the
			// service is called even when neither is present.
			if (map.containsKey("bdcdyh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("bdcdyh")))) {
				xzql.setBdcdyh(String.valueOf(map.get("bdcdyh")));
			}
			if (map.containsKey("sqlx") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqlx")))) {
				xzql.setSqlx(String.valueOf(map.get("sqlx")));
			}
			responseXzqlMainEntity = queryService.queryXzql(xzql);
			if (responseXzqlMainEntity != null) {
				code = "0000";
			}
		}

		return new ResponseMainEntity(code, responseXzqlMainEntity);
	}
	
	/**
	 * 限制权利查询
	 *
	 * @param requestCqzhDataEntity 请求实体
	 */
	@RequestMapping(value = "/v2/queryModel/queryXzqlBySlbh")
	@ResponseBody
	@ApiOperation(value = "根据slbh查询限制权利服务", notes = "根据slbh查询限制权利服务", response = ResponseMainEntity.class, httpMethod = "POST")
	public ResponseMainEntity queryXzqlBySlbh(@ApiParam(name = "data里数据结构", value = "{\"slbh\": \"\"}") String data, @RequestBody RequestMainEntity requestCqzhDataEntity) {
		String code = "0007";
		Map map = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
		RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
		Map<String, Object> responseMap = new HashMap<>();
		if (map != null) {
			if (map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
			    // slbh is read as a JSON array of case numbers, and the single sqlx applies to all
			    // of them.
			    List<String> strList = (List<String>)PublicUtil.getBeanByJsonObj(map.get("slbh"),List.class);
			    String sqlx = PublicUtil.getBeanByJsonObj(map.get("sqlx"),String.class);
			    if (CollectionUtils.isNotEmpty(strList)){
			        for (Object str : strList) {
			            List<ResponseXzqlMainEntity> xzqlResponseList = new ArrayList<>();
			            // Every record found for a case number is queried by its bdcdyh, reusing
			            // one request object whose fields are overwritten each pass. The results
			            // keep record order under the case number, and case numbers with no
			            // records are left out of the map.
			            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(str));
			            if (CollectionUtils.isNotEmpty(sqxxList)){
			                for (Sqxx sqxx : sqxxList) {
			                    xzql.setBdcdyh(sqxx.getBdcdyh());
			                    xzql.setSqlx(sqlx);
			                    ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(xzql);
	                            xzqlResponseList.add(responseXzqlMainEntity);
	                        }
			                responseMap.put(String.valueOf(str), xzqlResponseList);
			            }
			        }
			    }
			}
			
			// responseMap is never null, so any parseable data gives 0000; only data that cannot
			// be parsed leaves 0007.
			if (responseMap != null) {
			    code = "0000";
			}
		}

		return new ResponseMainEntity(code, responseMap);
	}
	
	/**
	 * 创建前规则验证
	 *
	 * @param requestCqzhDataEntity 请求实体
	 */
	@RequestMapping(value = "/v2/queryModel/bdcdycjgzyz")
    @ResponseBody
    @ApiOperation(value = "创建前规则验证服务", notes = "创建前规则验证服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryCjgzyz(@ApiParam(name = "data里数据结构", value = "{\"sqlx\": \"\",\"bdcdyhList\": \"数值集合\"}") String data,@RequestBody RequestMainEntity requestCqzhDataEntity) {
	    String code = "0007";
	    Map map = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
	    ResponseCjyzMainEntity responseCjyzMainEntity = new ResponseCjyzMainEntity();
	    String djFlag = AppConfig.getProperty("choose.system");
	    // The rule check runs only when "choose.system" is "dj3.0"; otherwise, or when the data
	    // cannot be parsed, an empty ResponseCjyzMainEntity is returned with 0000.
	    if(StringUtils.equals("dj3.0",djFlag)){
	        if(map != null){
                responseCjyzMainEntity = queryService.queryCjgzyz(map);
            }
        } else {
	       logger.info("----不是登记3.0调用，不调用创建验证接口----djFlag:{}", djFlag);
        }
	    return new ResponseMainEntity("0000", responseCjyzMainEntity);
    }
	
	/**
	 * @Title: getCqzxxFy
	 * @Description: 查询产权证信息
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/queryModel/getCqzxxFy")
	@CheckAccessToken
	@ApiOperation(value = "产权证信息分页查询", notes = "产权证信息分页查询", response = ResponseMainEntity.class, httpMethod = "POST")
	public ResponseMainEntity getCqzxxFy(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"gxrmc\":\"关系人名称、证书权利人之一\",\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\",\"bdcdyh\":\"不动产单元号、模糊查询、选填\",\"zl\":\"坐落、模糊查询、选填\",\"cqzh\":\"产权证号、精准查询、选填\",\"pageNumber\":\"页号从0开始、必填\",\"pageSize\":\"每页数量、必填\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{\"zl\":\"坐落:青石区新华镇示例路3幢08\",\"sfcf\":\"查封状态 是否查封（0是，1否）:1\",\"fczh\":\"房产证号:皖(2018)合肥市不动产权第40034320号\",\"bdcdybh\":\"不动产单元编号:13652159\",\"bdcdyh\":\"不动产单元号:340104000000GB00000F18150005\",\"mj\":\"房屋面积:63\",\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\",\"zsly\":\"证书来源（2：新证书3：老证书）\",\"xmid\":\"项目id\",\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\",\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\",\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\",\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\",\"qlr\":[{\"qlrmc\":\"权利人名称\",\"qlrzjzl\":\"权利人证件种类代码：1\",\"qlrzjmc\":\"权利人证件种类：身份证\",\"qlrzjh\":\"权利人证件号\",\"gyfs\":\"共有方式代码：0\",\"gyfsMc\":\"共有方式名称：单独所有\",\"qlbl\":\"共有比例: 100\",\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:皖(2018)合肥市不动产权第40034320号\"}],\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String cs) {
		String code = "0007";
		ResponseCqzxxFyDataEntity responseCqzxxFyDataEntity = null;
		Map requestCqzxxDataEntityMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
		User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
		//用户基本信息存在，且请求中未传入完整的关系人信息
		if(user!=null&&StringUtils.isNotBlank(user.getRealName())&&StringUtils.isNotBlank(user.getUserZjid())){
			// Identity is filled in only when the request lacks a full gxrmc/gxrzjh pair. Unlike
			// getAcceptanceWwsqCqzxx, only gxrmc is ever set here, never gxrzjh.
			if(requestCqzxxDataEntityMap==null||!(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc")))&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrzjh"))))){
				if(requestCqzxxDataEntityMap==null){
					requestCqzxxDataEntityMap = new HashMap();
				}
				//默认为个人用户默认使用个人名字，不为个人需传入orgId参数
				if(2==requestMainEntity.getHead().getRole()){
					requestCqzxxDataEntityMap.put("gxrmc",user.getRealName());
				}
				else{
					UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
					if(userAndOrg!=null&&StringUtils.isNotBlank(userAndOrg.getOrgId())){
						//默认为该用户的所属机构,不为默认机构的下级机构需传入正确机构信息
						if(requestCqzxxDataEntityMap.containsKey("orgId")&& StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
							if(StringUtils.equals(userAndOrg.getOrgId(), CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")))){
								requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
							}
							else{
								GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("orgId")));
								if(organize!=null&&StringUtils.isNotBlank(organize.getParentOrgId())&&StringUtils.equals(userAndOrg.getOrgId(), organize.getParentOrgId())){
									requestCqzxxDataEntityMap.put("gxrmc",organize.getOrgName());
								}
								else{
									code = "0035";
								}
							}
						}
						else{
							requestCqzxxDataEntityMap.put("gxrmc",userAndOrg.getOrganizeName());
						}
					}
					else{
						code = "0044";
					}
				}
			}
		}
		//关系人名称及分页参数齐全时查询产权证信息
		if(requestCqzxxDataEntityMap!=null&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc")))&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("pageNumber")))&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("pageSize")))){
			code = "2001";
			responseCqzxxFyDataEntity = queryService.getCqzxxFy(requestCqzxxDataEntityMap);
			if(responseCqzxxFyDataEntity != null){
				code = "0000";
			}
		}
		return new ResponseMainEntity(code,responseCqzxxFyDataEntity);
	}

  /**
   * @Title: getWwsqYgxx
   * @Description: 查询网络申请预告信息
   */
  @ResponseBody
  @RequestMapping(value = "/v2/queryModel/getWwsqYgxx")
  @CheckAccessToken
  @ApiOperation(value = "产权证信息分页查询", notes = "产权证信息分页查询", response = ResponseMainEntity.class, httpMethod = "POST")
  public ResponseMainEntity getWwsqYgxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据", value = "{}") String data) {
    String code = "0000";
    ResponeYgxxMainEntity responeYgxxMainEntity = null;
    List<Map> list = new ArrayList<>();
    HashMap map = new HashMap<>();
    UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
    //部门不查当前所有者的预告, 部门可以传入不动产单元号信息
    if (requestMainEntity.getHead().getRole() == 4 || requestMainEntity.getHead().getRole() == 5 || (userAndOrganize != null && userAndOrganize.getBelongRole() != null && 5 == userAndOrganize.getBelongRole())) {
      map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
      if (map == null || StringUtilsTotal.isBlank(map.get("bdcdyh"))) {
        code = "0001";
      } else {
        list.add(map);
      }
    } else {
      // Every other role is queried only by its own name and ID number; an incomplete user record
      // gives 1003.
      User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
      //用户姓名和证件号都存在时，按用户本人查询
      if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
        map.put("gxrmc", user.getRealName());
        map.put("gxrzjh", user.getUserZjid());
        list.add(map);
      } else {
        code = "1003";
      }

    }
    if (StringUtils.equals("0000", code)) {
      responeYgxxMainEntity = queryService.getWwsqYgxx(list);
      if (responeYgxxMainEntity == null) {
        code = "200213";
      }
    }
    // Only the inner data of the result entity is returned, or null when the query was skipped or
    // found nothing (200213).
    return new ResponseMainEntity(code, responeYgxxMainEntity != null ? responeYgxxMainEntity.getData() : null);
  }

    /**
     * 根据权利人、证件号去交易系统查询合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getClfinfoBynameAndPid")
    @CheckAccessToken
    @CheckParam(hasValue = {"qlrmc", "qlrzjh", "cqzh"})
    @ApiOperation(value = "根据权利人、证件号去交易系统查询合同信息", notes = "根据权利人、证件号去交易系统查询合同信息",response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getClfinfoBynameAndPid(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据", value = "{}") String data){
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        // @CheckParam names qlrmc, qlrzjh and cqzh as required; the map goes to the third-party
        // service unchanged and the response is always 0000.
        List<ResponseDwHtxxDataEntity> list = haQueryThirdSystemService.getClfinfoBynameAndPid(map);
        return new ResponseMainEntity(code, list);
    }


    /**
     * 使用配置的地址和令牌查询pdjh信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryPdxx")
    public ResponseMainEntity queryPdxx() {
        // Both the URL and the token key are property values with placeholders resolved by
        // AppConfig. The access token is appended straight after the trimmed URL, and the raw
        // response text is returned as data with 0000.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.pdjh.url"));
        String SN = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.pdjh.token.key")));
        String result = publicModelService.httpClientGet(null, url.trim() + SN, null, null);
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 按照备案合同号、买受人姓名查询备案信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getBaxxByBahth")
    @CheckAccessToken
    @ApiOperation(value = "根据备案合同号和买受人姓名去查询合同信息（江阴）", notes = "根据备案合同号和买受人姓名去查询合同信息（江阴）",response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getBaxxByBahth(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据", value = "{}") String data) {
        String code = "0000";
        StringBuffer msg=new StringBuffer();
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<ResponseSpfwqDataEntity> responseSpfwqDataEntityList = new ArrayList<>();
        RequestClfwqEntity requestClfwqEntity = PublicUtil.getBeanByJsonObj(map, RequestClfwqEntity.class);
        requestClfwqEntity.setSN("YOUR_SN");
        RequestSpfwqEntity requestSpfwqEntity = PublicUtil.getBeanByJsonObj(map, RequestSpfwqEntity.class);
        requestSpfwqEntity.setSN("YOUR_SN");
        //商品房备案
        if (StringUtils.equals("2", map.get("jyhtlx")) || StringUtils.isBlank(map.get("jyhtlx"))) {
            ResponseSpfwqEntity responseSpfwqEntity = queryService.getSpfwqByBahth(requestSpfwqEntity);
            if (null != responseSpfwqEntity && "0".equals(responseSpfwqEntity.getStatuscode()) && CollectionUtils.isNotEmpty(responseSpfwqEntity.getData())){
                Map queryMap = new HashMap();
                // Codes are turned into names through the dictionary service: BAFWYT for usage,
                // FWJG for structure and BAZJLX for buyer and seller ID types. The one query map
                // is cleared before each lookup so that no key from the previous lookup remains.
                for (ResponseSpfwqDataEntity res : responseSpfwqEntity.getData()) {
                    queryMap.put("type", "BAFWYT");
                    queryMap.put("dm", res.getHouseusage());
                    String houseUsageMc = zdService.getZdMcByDm(queryMap);
                    res.setHouseusagemc(houseUsageMc);
                    queryMap.clear();
                    queryMap.put("type", "FWJG");
                    queryMap.put("dm", res.getHousestructure());
                    String houseStructureMc = zdService.getZdMcByDm(queryMap);
                    res.setHousestructuremc(houseStructureMc);
                    for (ResponseWqBuyerEntity buyer : res.getBuyerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", buyer.getBuyerauthtype());
                        String buyerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        buyer.setBuyerauthtypemc(buyerAuthTypeMc);
                    }
                    for (ResponseWqSellerEntity seller : res.getSellerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", seller.getSellerauthtype());
                        String sellerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        seller.setSellerauthtypemc(sellerAuthTypeMc);
                    }
                    //只查商品房时仅保留权利状态为0的记录
                    if (StringUtils.equals("2", map.get("jyhtlx"))){
                        if (StringUtils.equals("0", res.getRightsstatus())) {
                            responseSpfwqDataEntityList.add(res);
                        }
                    }else{
                        responseSpfwqDataEntityList.add(res);
                    }
                }
            }else if(null != responseSpfwqEntity && StringUtils.equals("2", map.get("jyhtlx"))){
                code = responseSpfwqEntity.getStatuscode();
                msg.append(responseSpfwqEntity.getStatusmsg());
            }
        }
        //存量房备案
        if (StringUtils.equals("1", map.get("jyhtlx")) || StringUtils.isBlank(map.get("jyhtlx"))) {
            ResponseClfwqEntity responseClfwqEntity = queryService.getClfwqByBahth(requestClfwqEntity);
            if (null != responseClfwqEntity && "0".equals(responseClfwqEntity.getStatuscode()) && CollectionUtils.isNotEmpty(responseClfwqEntity.getData())) {
                List<ResponseClfwqDataEntity> responseClfwqDataEntityList = responseClfwqEntity.getData();
                Map queryMap = new HashMap();
                for (ResponseClfwqDataEntity res : responseClfwqDataEntityList) {
                    // Here the usage name is the raw usage code copied over, with no dictionary
                    // lookup.
                    res.setHouseusagemc(res.getHouseusage());
                    for (ResponseWqBuyerEntity buyer : res.getBuyerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", buyer.getBuyerauthtype());
                        String buyerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        buyer.setBuyerauthtypemc(buyerAuthTypeMc);
                    }
                    for (ResponseWqSellerEntity seller : res.getSellerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", seller.getSellerauthtype());
                        String sellerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        seller.setSellerauthtypemc(sellerAuthTypeMc);
                    }
                    // Existing-housing records are converted through JSON into the
                    // commercial-housing type so that both kinds share one list, and their null
                    // fields are set to empty values by BeanHelper.nullToEmpty.
                    ResponseSpfwqDataEntity spfwqDataEntity = PublicUtil.getBeanByJsonObj(res, ResponseSpfwqDataEntity.class);
                    BeanHelper.nullToEmpty(spfwqDataEntity);
                    responseSpfwqDataEntityList.add(spfwqDataEntity);
                }
            }else if (null != responseClfwqEntity && StringUtils.equals("1", map.get("jyhtlx"))){
                code = responseClfwqEntity.getStatuscode();
                msg.append(responseClfwqEntity.getStatusmsg());
            }
        }
        // Any record at all gives 0000. With none, the code becomes 2001, replacing any upstream
        // status recorded above, and the gathered upstream message is sent as the data.
        if (CollectionUtils.isNotEmpty(responseSpfwqDataEntityList)) {
            code = "0000";
            return new ResponseMainEntity(code, responseSpfwqDataEntityList);
        } else {
            code = "2001";
            return new ResponseMainEntity(code, msg.toString());
        }
    }

    /**
     * 根据合同备案号和买受人姓名查询备案信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getBaxxByBahthChange")
    @CheckAccessToken
    @CheckParam(hasValue = {"recordNo", "buyerName"})
    @ApiOperation(value = "根据备案合同号和买受人姓名去查询合同信息（江阴）", notes = "根据备案合同号和买受人姓名去查询合同信息（江阴）",response = ResponseMainEntity.class,httpMethod = "POST")
    public ResponseMainEntity getBaxxByBahthChange(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据", value = "{}") String data) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map rMap = new HashMap();
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList=null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz = "wwsq.query.getWwsqBdcdyxxFy.url";
        // The unit-information endpoint is chosen by region (falling back to the configured unit
        // code) and is used for both registries below.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        RequestSpfwqEntity requestSpfwqEntity = new RequestSpfwqEntity();
        requestSpfwqEntity.setSN("YOUR_SN");
        // recordNo and buyerName are read with toString and have no null guard here; @CheckParam
        // lists them as required.
        requestSpfwqEntity.setRecordNo(map.get("recordNo").toString());
        requestSpfwqEntity.setBuyerName(map.get("buyerName").toString());
        ResponseSpfwqEntity responseSpfwqEntity = queryService.getSpfwqByBahth(requestSpfwqEntity);
        // Commercial housing is tried first. The existing-housing registry is queried only when
        // that response is null or has no records.
        if (null != responseSpfwqEntity && CollectionUtils.isNotEmpty(responseSpfwqEntity.getData())) {
            // A non-"0" status with records present is returned directly as the upstream code,
            // with the upstream message as data.
            if ("0".equals(responseSpfwqEntity.getStatuscode())) {
                List<ResponseSpfwqDataEntity> responseSpfwqDataEntityList = responseSpfwqEntity.getData();
                Map queryMap = new HashMap();
                for (ResponseSpfwqDataEntity res : responseSpfwqDataEntityList) {
                    queryMap.put("type", "BAFWYT");
                    queryMap.put("dm", res.getHouseusage());
                    String houseUsageMc = zdService.getZdMcByDm(queryMap);
                    res.setHouseusagemc(houseUsageMc);
                    queryMap.clear();
                    queryMap.put("type", "FWJG");
                    queryMap.put("dm", res.getHousestructure());
                    String houseStructureMc = zdService.getZdMcByDm(queryMap);
                    res.setHousestructuremc(houseStructureMc);
                    for (ResponseWqBuyerEntity buyer : res.getBuyerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", buyer.getBuyerauthtype());
                        String buyerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        buyer.setBuyerauthtypemc(buyerAuthTypeMc);
                    }
                    for (ResponseWqSellerEntity seller : res.getSellerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", seller.getSellerauthtype());
                        String sellerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        seller.setSellerauthtypemc(sellerAuthTypeMc);
                    }
                }
                // For each record, the first page of three unit entries is fetched by its
                // housecode. rMap is reassigned on each pass, so it holds the result for the last
                // record.
                for (ResponseSpfwqDataEntity spfwqDataEntity : responseSpfwqDataEntityList){
                    HashMap params = new HashMap();
                    params.put("bdcdybh",spfwqDataEntity.getHousecode());
                    params.put("pageSize","3");
                    params.put("pageNumber","0");
                    rMap = djTwoQueryThirdSystemService.getBdcdyxxFy(PublicUtil.filterPageMapByV2(params), jkglModel);
                }
                // The records are converted to contract entities, and price, contract number,
                // location and parties are written into rMap; with several records, the values of
                // the last one remain.
                responseDwHtxxDataEntityList = queryService.changeSpfwqData(responseSpfwqDataEntityList);
                for (ResponseDwHtxxDataEntity dataEntity : responseDwHtxxDataEntityList){
                    rMap.put("jyjg",dataEntity.getJyjg());
                    rMap.put("bahth",dataEntity.getBah());
                    rMap.put("zl",dataEntity.getZl());
                    rMap.put("qlr",dataEntity.getGxrxx());
                }
                return new ResponseMainEntity(code, rMap);
            } else {
                code = responseSpfwqEntity.getStatuscode();
                return new ResponseMainEntity(code, responseSpfwqEntity.getStatusmsg());
            }
        } else {
            RequestClfwqEntity requestClfwqEntity = new RequestClfwqEntity();
            requestClfwqEntity.setSN("YOUR_SN");
            requestClfwqEntity.setRecordNo(map.get("recordNo").toString());
            requestClfwqEntity.setBuyerName(map.get("buyerName").toString());
            ResponseClfwqEntity responseClfwqEntity = queryService.getClfwqByBahth(requestClfwqEntity);
            // A null response from the existing-housing registry ends with 2001 and an empty
            // string.
            if (responseClfwqEntity == null) {
                return new ResponseMainEntity("2001", "");
            }
            if ("0".equals(responseClfwqEntity.getStatuscode())) {
                List<ResponseClfwqDataEntity> responseClfwqDataEntityList = responseClfwqEntity.getData();
                Map queryMap = new HashMap();
                for (ResponseClfwqDataEntity res : responseClfwqDataEntityList) {
                    // Unlike getBaxxByBahth, existing-housing usage is translated through the
                    // BAFWYT dictionary here, and there is no structure lookup.
                    queryMap.put("type", "BAFWYT");
                    queryMap.put("dm", res.getHouseusage());
                    String houseUsageMc = zdService.getZdMcByDm(queryMap);
                    res.setHouseusagemc(houseUsageMc);
                    queryMap.clear();
                    for (ResponseWqBuyerEntity buyer : res.getBuyerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", buyer.getBuyerauthtype());
                        String buyerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        buyer.setBuyerauthtypemc(buyerAuthTypeMc);
                    }
                    for (ResponseWqSellerEntity seller : res.getSellerlist()) {
                        queryMap.clear();
                        queryMap.put("type", "BAZJLX");
                        queryMap.put("dm", seller.getSellerauthtype());
                        String sellerAuthTypeMc = zdService.getZdMcByDm(queryMap);
                        seller.setSellerauthtypemc(sellerAuthTypeMc);
                    }
                }
                // The same unit lookup as in the commercial-housing branch: rMap ends up holding
                // the result for the last record, with the contract fields of the last converted
                // record added below.
                for (ResponseClfwqDataEntity clfwqDataEntity:responseClfwqDataEntityList){
                    HashMap params = new HashMap();
                    params.put("bdcdybh",clfwqDataEntity.getHousecode());
                    params.put("pageSize","3");
                    params.put("pageNumber","0");
                    rMap = djTwoQueryThirdSystemService.getBdcdyxxFy(PublicUtil.filterPageMapByV2(params), jkglModel);
                }
                responseDwHtxxDataEntityList = queryService.changeClfwqData(responseClfwqDataEntityList);
                    for (ResponseDwHtxxDataEntity dataEntity : responseDwHtxxDataEntityList){
                        rMap.put("jyjg",dataEntity.getJyjg());
                        rMap.put("qlr",dataEntity.getGxrxx());
                        rMap.put("bahth",dataEntity.getBah());
                        rMap.put("zl",dataEntity.getZl());
                    }
                    return new ResponseMainEntity(code,rMap);
            } else {
                code = responseClfwqEntity.getStatuscode();
                return new ResponseMainEntity(code, responseClfwqEntity.getStatusmsg());
            }
        }
    }

    /**
     * 从交换查询系统中查询产权证信息
     * @param requestMainEntity
     * @param data
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getAcceptanceWwsqCqzxxNt")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询（房屋土地）", notes = "产权证信息查询（房屋土地）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAcceptanceWwsqCqzxxNt(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：" +
                    "{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{" +
                    "\"bdclx\":\"不动产类型(必填)\"," +
                    "\"gxrmc\":\"关系人名称、证书权利人之一\"," +
                    "\"gxrzjh\":\"关系人证件号、证书权利人证件号之一\"," +
                    "\"bdcdyh\":\"不动产单元号、模糊查询、选填\"," +
                    "\"zl\":\"坐落、模糊查询、选填\"," +
                    "\"cqzh\":\"产权证号、精准查询、选填\"," +
                    "\"cqzhjc\":\"产权证号简称、精准查询（证号去除中文字）、选填\"}}",
            value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"cqxx\":[{" +
                    "\"zl\":\"坐落:示例区示例镇示例路1幢01\"," +
                    "\"sfcf\":\"查封状态 是否查封（0是，1否）:1\"," +
                    "\"fczh\":\"房产证号:某(2000)示例市不动产权第00000000号\"," +
                    "\"bdcdybh\":\"不动产单元编号:00000000\"," +
                    "\"bdcdyh\":\"不动产单元号:000000000000GB00000F00000000\"," +
                    "\"mj\":\"房屋面积:63\"," +
                    "\"sfdy\":\"抵押状态 是否抵押（0是，1否）:1\"," +
                    "\"zsly\":\"证书来源（2：新证书3：老证书）\"," +
                    "\"xmid\":\"项目id\"," +
                    "\"fwjg\":\"房屋结构代码\",\"fwjgMc\":\"房屋结构名称\"," +
                    "\"fwlx\":\"房屋类型代码\",\"fwlxMc\":\"房屋类型名称\"," +
                    "\"ghyt\":\"规划用途代码\",\"ghytMc\":\"规划用途名称\"," +
                    "\"fwxz\":\"房屋性质代码\",\"fwxzMc\":\"房屋性质名称\"," +
                    "\"zcs\":\"总层数\",\"szc\":\"所在层\",\"jgsj\":\"竣工时间\",\"jznf\":\"建筑年份\"," +
                    "\"qlr\":[{\"qlrmc\":\"权利人名称\"," +
                    "\"qlrzjzl\":\"权利人证件种类代码：1\"," +
                    "\"qlrzjmc\":\"权利人证件种类：身份证\"," +
                    "\"qlrzjh\":\"权利人证件号\"," +
                    "\"gyfs\":\"共有方式代码：0\"," +
                    "\"gyfsMc\":\"共有方式名称：单独所有\"," +
                    "\"qlbl\":\"共有比例: 100\"," +
                    "\"cqzh\":\"产权证号,分别持证权利人对应的产权证号:某(2000)示例市不动产权第00000000号\"}]," +
                    "\"proid\":\"\",\"gxr\":\"\",\"gxrzjh\":\"\"}]}}") String data) {
        String code = "0000";
        Map<String,String> requestCqzxxDataEntityMap = (Map<String,String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<ResponseCqzxxDataDetailEntity> cqxx = new ArrayList<>();
        RequestCqzxxDataEntity requestCqzxxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzxxDataEntityMap,RequestCqzxxDataEntity.class);
        // bdclx selects the source. "200" combines house certificates with advance-notice records
        // and requires gxrmc (0004 without it). "500" returns land records. Anything else, or a
        // blank value, gives 0004.
        if(StringUtils.isNotBlank(requestCqzxxDataEntityMap.get("bdclx"))){
            String bdclx = requestCqzxxDataEntityMap.get("bdclx");
            if ("200".equals(bdclx)) {
                if(requestCqzxxDataEntityMap != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestCqzxxDataEntityMap.get("gxrmc")))){
                    // 获取登记用户的所在行政区的行政区代码
                    String xzqydm = requestMainEntity.getHead().getXzqydm();

                    // 根据行政区代码获取交换接口地址
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                    // 获取房屋证书的信息
                    ResponseCqzxxDataEntity responseCqzxxFyDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                    List<ResponseCqzxxDataDetailEntity> fwcq = responseCqzxxFyDataEntity != null ? responseCqzxxFyDataEntity.getCqxx() : null;

                    // 将bdclx字段去除
                    requestCqzxxDataEntityMap.remove("bdclx");
                    // 获取预告证书的信息
                    List<ResponseCqzxxDataDetailEntity> ygcq = queryService.getWwsqYgxxNt(requestCqzxxDataEntityMap);

                    // Either part can be empty or null; whatever each returned is appended, house
                    // certificates first.
                    if(CollectionUtils.isNotEmpty(fwcq))
                        cqxx.addAll(fwcq);
                    if(CollectionUtils.isNotEmpty(ygcq))
                        cqxx.addAll(ygcq);
                }else{
                    code = "0004";
                }
            } else if("500".equals(bdclx)){
                cqxx = queryService.getWwsqTdxxNt(requestCqzxxDataEntityMap);
            } else{
                code = "0004";
            }

            // Only the land branch can leave cqxx null, which gives 2001. Otherwise every entry is
            // labelled by bdclx: "200" gives "土地、房屋" and "500" gives "土地".
            if(code .equals("0000") && cqxx == null){
                code = "2001";
            }else{
                for(ResponseCqzxxDataDetailEntity cq : cqxx){
                    if ("200".equals(bdclx)) {
                        cq.setBdclxmc("土地、房屋");
                    } else if("500".equals(bdclx)){
                        cq.setBdclxmc("土地");
                    }
                }
            }

        }else{
            code = "0004";
        }

        ResponseCqzxxDataEntity res = new ResponseCqzxxDataEntity();
        res.setCqxx(cqxx);
        return new ResponseMainEntity(code, res);
    }

    /**
     * 获取房产证信息
     */
    @RequestMapping(value = "/v2/queryModel/cqxxNt")
    @ResponseBody
    @ApiOperation(value = "根据项目主键查询产权基本信息服务", notes = "根据项目主键查询产权基本信息服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryCqxxNt(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data,@RequestBody RequestMainEntity requestCqzhDataEntity) {
        String code = "0000";
            Map map = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
            RequestCqxxMainEntity cqxx = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestCqxxMainEntity.class);
            Map rMap = new HashMap<>();
            // A non-blank xmid from the raw map replaces the typed value; the response is always
            // 0000, with an empty map when the data cannot be parsed.
            if (map != null) {
                if (map.containsKey("xmid") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xmid")))) {
                    cqxx.setXmid(String.valueOf(map.get("xmid")));
                }
                rMap = queryService.queryCqxxNt(cqxx);
            }
        return new ResponseMainEntity(code, rMap);
    }

    /**
     * 获取土地证信息
     */
    @RequestMapping(value = "/v2/queryModel/tdxx")
    @ResponseBody
    @ApiOperation(value = "根据项目主键查询产权基本信息服务(土地)", notes = "根据项目主键查询产权基本信息服务(土地)", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryTdxxNt(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The raw data map goes straight to the land-certificate query, and the response is always
        // 0000.
        Map result = queryService.queryTdcqxx(map);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 获取预告信息
     */
    @RequestMapping(value = "/v2/queryModel/queryYgxxNt")
    @ResponseBody
    @ApiOperation(value = "根据项目主键查询预告基本信息服务", notes = "根据项目主键查询预告基本信息服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryYgxxNt(@ApiParam(name = "data里数据结构", value = "{\"xmid\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> list = new ArrayList<>();
        // The single data map is wrapped in a list, the same shape getWwsqYgxx builds, before
        // calling the advance-notice query used for certificate output.
        list.add(map);
        Map rmap = queryService.getWwsqYgxxForCq(list);
        return new ResponseMainEntity(code, rmap);
    }

    /**
     * 根据不动产单元号查询限制信息
     */
    @RequestMapping(value = "/v2/queryModel/queryXzxxNt")
    @ResponseBody
    @ApiOperation(value = "根据不动产单元号查询限制信息", notes = "根据不动产单元号查询限制信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryXzxxNt(@ApiParam(name = "data里数据结构", value = "{\"bdcdyh\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        RequestXzqlMainEntity requestXzqlMainEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestXzqlMainEntity.class);
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<Map> list = new ArrayList<>();
        list.add(map);
        Map result = new HashMap<>();
        // The same request reaches the service twice: once typed and once as a one-element list of
        // the raw map.
        result = queryService.getXzxxNt(requestXzqlMainEntity, list);
        // The no-argument login lookup supplies the bank name and user name; both are added to the
        // result only when an organisation name is present, while the query date is always added.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        result.put("cxrq", DateUtils.Today());
        if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrganizeName())) {
            result.put("bankname", userAndOrganize.getOrganizeName());
            result.put("username", userAndOrganize.getRealName());
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 根据slbh查询物流信息
     */
    @RequestMapping(value = "/v2/queryModel/queryDdh")
    @ResponseBody
    @ApiOperation(value = "根据slbh查询wlxx", notes = "根据slbh查询wlxx", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryDhh(@ApiParam(name = "data里数据结构", value = "{\"slbh\": \"\"}") String data, @RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The raw data map is used directly as the logistics query criteria, and the response is
        // always 0000.
        List list = sqxxWlxxService.querySqxxWlxxByMap(map);
        return new ResponseMainEntity("0000", list);
    }

    /**
     * 根据bdcdyh查询限制权利服务
     * @param requestCqzhDataEntity
     * @param data
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryXzqlByBdcdyh")
    @CheckAccessToken
    @ApiOperation(value = "根据bdcdyh查询限制权利服务", notes = "根据bdcdyh查询限制权利服务", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryXzqlByBdcdyh(@RequestBody RequestMainEntity requestCqzhDataEntity, @ApiParam(name = "data里数据结构", value = "{\"bdcdyh\": \"\"}") String data){
        String code = "0007";
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), Map.class);
        ResponseXzqlMainEntity responseXzqlMainEntity = null;
        // Only bdcdyh is passed on; unlike queryXzql, sqlx is never set here. An empty result
        // gives 2001, and a missing bdcdyh leaves 0007.
        if (map != null && map.containsKey("bdcdyh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("bdcdyh")))) {
            RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
            xzql.setBdcdyh(map.get("bdcdyh"));
            responseXzqlMainEntity = queryService.queryXzql(xzql);
            if (responseXzqlMainEntity != null){
                code = "0000";
            }else {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, responseXzqlMainEntity);
    }

    /**
     * 根据zjh查询Lxdh
     *
     * @param requestMainEntity 请求
     * @return 响应
     */
    @RequestMapping(value = "/v2/queryModel/queryQlrLxdh")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "根据qlrzjh查询qlrlxdh", notes = "根据qlrzjh查询qlrlxdh",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryQlrLxdh(@ApiParam(name = "data里数据结构",
            value = "{\"qlrzjh\": \"\"}") String data,
                                     @RequestBody RequestMainEntity requestMainEntity) {
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String qlrzjh = MapUtils.getString(dataMap, "qlrzjh", "");
        // The lookup is given the encrypted form of the ID number: SM4 in ECB mode when
        // Constants.SECRET_KEY is set, otherwise AES with Constants.AES_KEY. The cipher chosen
        // here must match how stored ID numbers were written, or no user is found. A blank ID
        // number is looked up unencrypted as "".
        if(StringUtils.isNotBlank(qlrzjh)){
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                qlrzjh = SM4Util.encryptData_ECB(qlrzjh);
            }else{
                qlrzjh = AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY);
            }
        }
        User user = userService.getUserByZjh(qlrzjh);
        String lxdh = "";
        if(user != null){
            lxdh = user.getLxDh();
        }
        // Always 0000; an unmatched ID number, or a user without a phone, returns an empty or null
        // phone instead of an error code.
        return new ResponseMainEntity("0000", lxdh);
    }

    /**
     * 泰州用电客户信息
     *
     * @param requestMainEntity 请求
     * @return 响应
     */
    @RequestMapping(value = "/v2/queryModel/queryYdkhxx")
    @ResponseBody
    @ApiOperation(value = "泰州获取用电客户基本信息", notes = "泰州获取用电客户基本信息",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryYdkhxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        Map<String, Object> returnMap = Maps.newHashMap();
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String electricFeeNum = MapUtils.getString(dataMap, "electricFeeNum", "");
        String url = AppConfig.getProperty("tzydkhxx.url");
        String result = null;
        // When "whole.test.data" is "true", a fixed sample JSON stands in for the remote reply and
        // no request is sent.
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            // 测试模式下返回模拟数据
            result = "{\"code\":\"0000\",\"msg\":\"成功\",\"data\":{\"meter_period\":\"单月\",\"electricFeeAddr\":\"****示例新村一期1栋1号车库\",\"arrearage\":\"118\",\"electricFeeName\":\"王某**\",\"electricFeeNum\":\"1000000001\",\"this_ymd\":\"2013-01-04 08:14:35.0\",\"arrearageMessage\":\"获取欠费信息成功！\",\"contract_cap\":\"8\"}}";
        }else if(StringUtils.isNotBlank(electricFeeNum) && StringUtils.isNotBlank(url)){
            // The remote service receives the fee number together with flag "1" as a JSON POST
            // body.
            Map<String, String> sendmap = new HashMap<>();
            sendmap.put("electricFeeNum", electricFeeNum);
            sendmap.put("flag", "1");
            result = HttpUtils.sendPostJson(url, JSON.toJSONString(sendmap));
        }else {
            // Without a fee number or a configured URL the handler returns 0007 with an empty map,
            // before any parsing.
            return new ResponseMainEntity(code, returnMap);
        }
        // A null or non-JSON reply gives 0007; a JSON reply with code 0000 places its data under
        // "ydkhxx", and any other code gives 0011.
        if(result != null && PublicUtil.isJson(result)){
            HashMap resultMap = JSON.parseObject(result, HashMap.class);
            String resultCode = CommonUtil.formatEmptyValue(resultMap.get("code"));
            if(StringUtils.isNotBlank(resultCode) && "0000".equals(resultCode)){
                code = "0000";
                returnMap.put("ydkhxx", resultMap.get("data"));
            }else{
                code = "0011";
            }
        }else{
            code = "0007";
        }
        return new ResponseMainEntity(code, returnMap);
    }

}
