package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponeDzzzCxFyEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    QueryService queryService;
    @Autowired
    UserService userService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ApplyModelService applyModelService;

    private final static String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");


    /**
     * 个人预告查询v3
     * 根据请求中的权利人名称、证件号查询预售预告和抵押预告信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v3/query/getAdvanceNotice")
    @CheckAccessToken
    @ApiOperation(value = "个人预告查询", notes = "个人预告查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAdvanceNoticev3(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String result = "";
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<ResponseYgxxDataEntity> data = new ArrayList<>();
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"data\":[{\"bdcdybh\":\"64PE3511EUOTJ7TG\",\"bdcdyh\":\"341802800002GB00308F00010031\",\"mj\":\"116.98\",\"sfcf\":\"1\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"sfyy\":\"1\",\"ygxx\":[{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005225号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\"},{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrmc\":\"宣城市贝林房地产有限公司\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"913418006758540637\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3510LDOTJ5N1\",\"ygdjzl\":\"1\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\"},{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005226号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"dyfs\":\"1\",\"dyfsmc\":\"一般抵押权\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qdjg\":50,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\"},{\"qlrlx\":\"qlr\",\"qlrmc\":\"徽商银行股份有限公司宣城鳌峰路支行\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"91341800055762993U\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3511N3OTJ7TM\",\"ygdjzl\":\"3\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\",\"zwlxjsqx\":\"2051-04-21 00:00:00\",\"zwlxksqx\":\"2022-04-21 00:00:00\"}],\"zl\":\"示例市示例区示例路1号1幢101室\"}],\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}\n";
        } else {
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();

            if(Constants.WHOLE_TM_DATA){
                //解密
                requestYgxxHeadEntity.setGxrmc(EncrypterUtils.decryptData(hashMap.get("qlrmc").toString()));
                requestYgxxHeadEntity.setGxrzjh(EncrypterUtils.decryptData(hashMap.get("qlrzjh").toString()));
            }else {
                requestYgxxHeadEntity.setGxrmc(hashMap.get("qlrmc").toString());
                requestYgxxHeadEntity.setGxrzjh(hashMap.get("qlrzjh").toString());
            }
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);
            JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.getWwsqYgxx.url");
            String queryUrl = jkglModel.getJkdz();
            String accessToken = jkglModel.getJktoken();
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, null, null);
            }
        }

        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            data = responseYgxxEntity.getData();
            if (data != null) {
                for (ResponseYgxxDataEntity ygxxData : data) {
                    if (ygxxData.getYgxx() != null) {
                        for (ResponseYgxxDetailEntity ygxxDetail : ygxxData.getYgxx()){
                            //取得价格转换成元
                            ygxxDetail.setQdjg(TransformUtil.jeTransYuan(ygxxDetail.getQdjg()));
                            if(Constants.WHOLE_TM_DATA){
                                List<ResponseYgxxQlrEntity> qlrList = ygxxDetail.getQlr();
                                for(ResponseYgxxQlrEntity qlr : qlrList){
                                    //脱敏
                                    qlr.setQlrmcTm(DesensitizedUtils.chineseName(qlr.getQlrmc()));
                                    qlr.setQlrlxdhTm(DesensitizedUtils.mobilePhone(qlr.getQlrlxdh()));
                                    qlr.setQlrzjhTm(DesensitizedUtils.idCardNum(qlr.getQlrzjh()));
                                    qlr.setQlrtxdzTm(DesensitizedUtils.address(qlr.getQlrtxdz()));
                                    //加密
                                    qlr.setQlrmc(EncrypterUtils.encryptData(qlr.getQlrmc()));
                                    qlr.setQlrlxdh(EncrypterUtils.encryptData(qlr.getQlrlxdh()));
                                    qlr.setQlrzjh(EncrypterUtils.encryptData(qlr.getQlrzjh()));
                                    qlr.setQlrtxdz(EncrypterUtils.encryptData(qlr.getQlrtxdz()));
                                }
                                ygxxDetail.setQlr(qlrList);
                            }
                        }
                    }
                }
            }
        }
        return new ResponseMainEntity(code, data);
    }


    /**
     * 不动产登记根据查询房产信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/queryModel/queryNmgCqxx")
    @Rzgl(czlx = "7100003", czlxmc = "内蒙古有房无房查询")
    @ApiOperation(value = "不动产登记根据查询房产信息", notes = "不动产登记根据查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryNmgCqxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map<String, Object> resultMap = new HashMap<>();
        RequestCqzxxDataEntity requestCqzxxDataEntity = (RequestCqzxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqzxxDataEntity.class);
        String jkgjz = "wwsq.query.cqzxx.qlr.url";
        String xzqydm = Constants.register_dwdm;
        ResponseCqzxxDataEntity responseCqzxxDataEntity = null;
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        // 调用接口
        responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
        List<ResponseCqzxxDataDetailEntity> responseCqzxxDataDetailEntityList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
            for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                // 过滤用途为住宅
                if (StringUtils.equalsAny(responseCqzxxDataDetailEntity.getGhyt(), "10", "11")) {
                    responseCqzxxDataDetailEntityList.add(responseCqzxxDataDetailEntity);
                }
            }
        }
        //重新设置权证信息
        responseCqzxxDataEntity.setCqxx(responseCqzxxDataDetailEntityList);
        return new ResponseMainEntity(code,responseCqzxxDataEntity);
    }

    /**
     * 长春打证信息查询
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryCczsxx")
    @ApiOperation(value = "长春打证信息查询", notes = "长春打证信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryCczsxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = MapUtils.getString(map, "slbh");
        String qlrmc = MapUtils.getString(map, "qlrmc");
        String zslx = MapUtils.getString(map, "zslx");
        String sqid = "";
        if (StringUtils.isBlank(slbh) || StringUtils.isBlank(qlrmc)) {//非空校验
            code = "0004";
        }
        String qzysxlh = MapUtils.getString(map, "qzysxlh");

        HashMap hashMap = new HashMap<>();
        SqxxModel sqxxModel =  new SqxxModel();
        hashMap.put("slbh", slbh);
        hashMap.put("sqid", sqid);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("zslx", zslx);
        ResponeDzzzCxFyEntity responeDzzzCxFyEntity = new ResponeDzzzCxFyEntity();
        if (StringUtils.equals(code, "0000")) {
            responeDzzzCxFyEntity = queryGnService.getCcZsZmQuery(hashMap);
            code = responeDzzzCxFyEntity.getHead().getStatusCode();
        }
        return new ResponseMainEntity(code,responeDzzzCxFyEntity.getData());
    }

    /**
     * 长春打证信息保存
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/saveCczsxx")
    @ApiOperation(value = "长春打证信息保存", notes = "长春打证信息保存", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveCczsxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("长春打证信息保存:"+JSON.toJSONString(map));
        String slbh = MapUtils.getString(map, "slbh");
        String qzysxlh = MapUtils.getString(map, "qzysxlh");
        HashMap hashMap = new HashMap<>();
        SqxxModel sqxxModel =  new SqxxModel();
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            sqxxModel = sqxxModelList.get(0);
            String ywxtslbh = sqxxModel.getSqxx().getYwxtslbh();
            hashMap.put("slbh", slbh);
            hashMap.put("sqid", sqxxModel.getSqxx().getSqid());
            hashMap.put("qzysxlh", qzysxlh);
            queryGnService.saveCcZsZm(hashMap);
        }
        return new ResponseMainEntity(code,null);
    }

    /**
     * 通用申请相关用户非网申房产信息查询
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getOtherFwxx")
    @CheckAccessToken
    @ApiOperation(value = "不动产登记根据坐落查询房产信息", notes = "不动产登记根据坐落查询房产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getOtherFwxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        String userGuid = "";
        Map resultMap = new HashMap();
        if (requestMainEntity != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())) {
            userGuid = requestMainEntity.getHead().getUserGuid();
            code = queryGnService.validateCxFwxxCs(requestMainEntity.getHead().getUserGuid());
            RequestCqxxEntity requestCqxxEntity = (RequestCqxxEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqxxEntity.class);
            if(StringUtils.equals(code,"0000")){
                resultMap = queryGnService.cqxxQuery(requestCqxxEntity, null);
                List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = (List) resultMap.get("cqxx");
                if(MapUtils.isNotEmpty(resultMap) && CollectionUtils.isNotEmpty(cqxxes)){
                    code = queryGnService.jlCxFwxxCs(requestMainEntity.getHead().getUserGuid());
                }
            }
        }
        User user = null;
        if(StringUtils.isNotBlank(userGuid)){
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        resultMap.put("user",user);
        return new ResponseMainEntity(code, resultMap);
    }
    
    /**
     * 平利县查询办件进度
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryPprocess")
    @ApiOperation(value = "平利县查询办件进度", notes = "平利县查询办件进度", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryPprocess(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = queryGnService.queryPprocess(map);
        return new ResponseMainEntity(code,result);
    }

}
