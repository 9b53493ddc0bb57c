package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqBuyerEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqSellerEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.RequestClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq.ResponseClfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.RequestSpfwqEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.impl.HaQueryThirdSystemServiceImpl;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel",description = "查询模块")
public class QueryController {

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    ZdService zdService;

    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    @Autowired
    HaQueryThirdSystemServiceImpl haQueryThirdSystemService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    JkglModelService jkglModelService;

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
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        List<ResponseDwHtxxDataEntity> list = haQueryThirdSystemService.getClfinfoBynameAndPid(map);
        return new ResponseMainEntity(code, list);
    }


    /**
     * 使用配置的地址和令牌查询pdjh信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryPdxx")
    public ResponseMainEntity queryPdxx() {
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
        Map<String, String> map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        List<ResponseSpfwqDataEntity> responseSpfwqDataEntityList = new ArrayList<>();
        RequestClfwqEntity requestClfwqEntity = (RequestClfwqEntity) PublicUtil.getBeanByJsonObj(map, RequestClfwqEntity.class);
        requestClfwqEntity.setSN("YOUR_SN");
        RequestSpfwqEntity requestSpfwqEntity = (RequestSpfwqEntity) PublicUtil.getBeanByJsonObj(map, RequestSpfwqEntity.class);
        requestSpfwqEntity.setSN("YOUR_SN");
        //商品房备案
        if (StringUtils.equals("2", map.get("jyhtlx")) || StringUtils.isBlank(map.get("jyhtlx"))) {
            ResponseSpfwqEntity responseSpfwqEntity = queryService.getSpfwqByBahth(requestSpfwqEntity);
            if (null != responseSpfwqEntity && "0".equals(responseSpfwqEntity.getStatuscode()) && CollectionUtils.isNotEmpty(responseSpfwqEntity.getData())){
                Map queryMap = new HashMap();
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
                    ResponseSpfwqDataEntity spfwqDataEntity = (ResponseSpfwqDataEntity) PublicUtil.getBeanByJsonObj(res, ResponseSpfwqDataEntity.class);
                    BeanHelper.nullToEmpty(spfwqDataEntity);
                    responseSpfwqDataEntityList.add(spfwqDataEntity);
                }
            }else if (null != responseClfwqEntity && StringUtils.equals("1", map.get("jyhtlx"))){
                code = responseClfwqEntity.getStatuscode();
                msg.append(responseClfwqEntity.getStatusmsg());
            }
        }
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
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map rMap = new HashMap();
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList=null;
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        String jkgjz = "wwsq.query.getWwsqBdcdyxxFy.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        RequestSpfwqEntity requestSpfwqEntity = new RequestSpfwqEntity();
        requestSpfwqEntity.setSN("YOUR_SN");
        requestSpfwqEntity.setRecordNo(map.get("recordNo").toString());
        requestSpfwqEntity.setBuyerName(map.get("buyerName").toString());
        ResponseSpfwqEntity responseSpfwqEntity = queryService.getSpfwqByBahth(requestSpfwqEntity);
        if (null != responseSpfwqEntity && CollectionUtils.isNotEmpty(responseSpfwqEntity.getData())) {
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
                for (ResponseSpfwqDataEntity spfwqDataEntity : responseSpfwqDataEntityList){
                    HashMap params = new HashMap();
                    params.put("bdcdybh",spfwqDataEntity.getHousecode());
                    params.put("pageSize","3");
                    params.put("pageNumber","0");
                    rMap = djTwoQueryThirdSystemService.getBdcdyxxFy(PublicUtil.filterPageMapByV2(params), jkglModel);
                }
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
            if ("0".equals(responseClfwqEntity.getStatuscode())) {
                List<ResponseClfwqDataEntity> responseClfwqDataEntityList = responseClfwqEntity.getData();
                Map queryMap = new HashMap();
                for (ResponseClfwqDataEntity res : responseClfwqDataEntityList) {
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


}
