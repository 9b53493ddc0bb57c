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
import cn.syvatec.estateplat.olcommon.service.query.impl.HaQueryThirdSystemServiceImpl;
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

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    ZdService zdService;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    HaQueryThirdSystemServiceImpl haQueryThirdSystemService;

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

    private final static String APPLYACTIVITY = "applyactivity";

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
        String code = "0000";
        HashMap resultMap = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        if (map.get("slbh") == null || map.get("zjh") == null) {

            if (map.get("slbh") == null) {
                code = "20021";
            } else if (map.get("zjh") == null) {
                code = "1006";

            }
        } else {
            String slbh = map.get("slbh").toString() + "_" + map.get("zjh").toString();
            String url;
            //判断前端系统传入qydm获取对接银行的地址
            if (map.containsKey("qydm") && map.get("qydm") != null) {
                url = exchangeModelService.getBankUrl("", String.valueOf(map.get("qydm")), BJJD_URL, 1);
            } else {
                url = AppConfig.getProperty(BJJD_URL).replace("sjbh", slbh);
                //兼容前端直接传url
                if (map.get("url") != null && isSameOrigin(map.get("url").toString(), url)) {
                    url = map.get("url").toString();
                }
            }

            String result = publicModelService.httpClientPost(null, null, url, null);
            if (StringUtils.isNotBlank(result)) {
                resultMap = JSON.parseObject(result, HashMap.class);
                if (resultMap.containsKey(APPLYACTIVITY)) {
                    //将"发证","已办结"的申请状态转成"已发证"
                    String applyactivity = CommonUtil.formatEmptyValue(resultMap.get(APPLYACTIVITY));
                    if (StringUtils.equals(applyactivity, "发证")) {
                        if (StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get(APPLYACTIVITY)), "已办结")) {
                            resultMap.put(APPLYACTIVITY, "已发证");
                        }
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
        if (StringUtils.isNotBlank(requestCqJsonParm.get("slbh").toString())) {
            resultMap.put("bh", requestCqJsonParm.get("slbh").toString());
        }
        List<HashMap> cqxxMapList;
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
        ResquestZszmxxData resquestZszmxxData = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ResquestZszmxxData.class);
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        ResquestPageIngo pageIngo = new ResquestPageIngo();
        ResquestZszmxx zszmxx = new ResquestZszmxx();
        String code = "2001";
        ResponseZszmxxData zszmxxData = new ResponseZszmxxData();
        if (null != hashMap && null != hashMap.get("pageSize").toString() && null != hashMap.get("pageNumber").toString()) {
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
        if (StringUtils.equals(requestMainEntity.getHead().getOrigin(), "1")) {
            HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            map = exchangeModelService.getBdcdyhByGdzh(paramMap);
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
            hashMap = PublicUtil.supplementHourMinSecond(hashMap);

            Map result = countQueryOfficeStatusService.countQueryOfficeStatus(hashMap);
            return new ResponseMainEntity(code, result);
        } else {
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
        return getBjjd(requestMainEntity);
    }

    /**
     * 获取办结状态信息
     *
     * @param requestMainEntity
     * @return
     */
    public ResponseMainEntity getBjjd(RequestMainEntity requestMainEntity) {
        if(StringUtils.equals("true",AppConfig.getProperty("uccp.model.outline"))) {
            String code = "0007";
            HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            ResponseBjztDataEntity responseBjztDataEntity = null;
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))) {
                if(StringUtils.isNotBlank(hashMap.get("qydm"))){
                    hashMap.put("xzqydm", hashMap.get("qydm"));
                }else{
                    hashMap.put("xzqydm", requestMainEntity.getHead().getXzqydm());
                }
                responseBjztDataEntity = queryService.getAcceptanceWwsqzt(hashMap);
                if (responseBjztDataEntity != null) {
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

}
