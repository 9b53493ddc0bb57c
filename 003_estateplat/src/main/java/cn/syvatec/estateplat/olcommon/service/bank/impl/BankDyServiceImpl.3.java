package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.CurrencyRequestHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.Pushinfo.RequestPushInfoPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeBdczmcxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeBdczmcxFyMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService {
    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    QueryService queryService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;

    @Override
    public Map bdczmcxFy(RequestScDyZxCxCqzEntity requestScDyZxCxCqzEntity, Map pageMap, JkglModel jkglModel){
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String queryUrl = "";
        String access_token = "";
        // With no interface model, the address and token stay blank and the post goes to an empty
        // URL.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            access_token = jkglModel.getJktoken();
        }
        ResponeBdczmcxFyDataEntity responeBdczmcxFyDataEntity = null;
        int page = MapUtils.getInteger(pageMap, "page", 1);
        String size = CommonUtil.formatEmptyValue(MapUtils.getString(pageMap, "size", "10")) ;
        //入参
        Map params_head = Maps.newHashMap();
        Map headtmap=new HashMap();
        headtmap.put("regionCode","");
        headtmap.put("orgid", "" );
        params_head.put("head",headtmap);
        RequestPushInfoPageInfoEntity requestPushInfoPageInfoEntity = new RequestPushInfoPageInfoEntity();
        // The caller's page is 1-based and the remote service expects a 0-based page number, so
        // page 1 is sent as "0" and page 3 as "2". If the map has no page, it defaults to 1; if it
        // has no size, it defaults to "10".
        requestPushInfoPageInfoEntity.setPageNumber(String.valueOf(page-1));
        requestPushInfoPageInfoEntity.setPageSize(size);
        params_head.put("pageInfo",requestPushInfoPageInfoEntity);
        params_head.put("data",requestScDyZxCxCqzEntity);
        //返回结果
        String  responeResult = "";
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            if(page == 1){
                responeResult = "";
            }else{
                responeResult = "";
            }
        }else{
            // The token is appended directly to the trimmed interface address to form the request
            // URL.
            responeResult =  publicModelService.httpClientPost(JSON.toJSONString(params_head), null,queryUrl.trim()+access_token, "dzzz.fy.url",null);
        }
        if(PublicUtil.isJson(responeResult)){
            ResponeBdczmcxFyMainEntity responeBdczmcxFyMainEntity = JSON.parseObject(responeResult,ResponeBdczmcxFyMainEntity.class);
            if(responeBdczmcxFyMainEntity != null && responeBdczmcxFyMainEntity.getHead() != null){
                // A query counts as successful if either returncode or statusCode is "0000". Only
                // then is data taken from the response. In every other case the returned code
                // stays "0000" and data stays null, so callers must check data, not just code.
                if(StringUtils.equals("0000",responeBdczmcxFyMainEntity.getHead().getReturncode())
                        || StringUtils.equals("0000",responeBdczmcxFyMainEntity.getHead().getStatusCode())){
                    responeBdczmcxFyDataEntity = responeBdczmcxFyMainEntity.getData();
                }else if(StringUtils.equals("2010",responeBdczmcxFyMainEntity.getHead().getReturncode())){
                    responeBdczmcxFyMainEntity.getHead().setReturncode("200214");
                }else{
                    responeBdczmcxFyMainEntity.getHead().setReturncode("200213");
                }
            }
        }else{
            // Any response that is not JSON, including a failed or empty post, is reported as
            // "0007" with null data.
            code = "0007";
        }
        returnMap.put("code", code);
        returnMap.put("data", responeBdczmcxFyDataEntity);
        return returnMap;
    }


    /**
     * @param responeDyZxCqxxEntity
     * @param xzqydm                行政区域代码，为空时取登记单位代码
     * @desc 从接口获取不动产权证信息
     */
    private ResponeDyZxCqxxEntity getBdcCqzxxFromInterface(ResponeDyZxCqxxEntity responeDyZxCqxxEntity, String xzqydm) {
        String code = "0000";
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        if (responeDyZxCqxxEntity != null) {
            // The lookup key depends on the configured register unit. 320400 uses roomid when
            // present. 340100 uses bdcdyh plus the first qlr. Any other unit uses fczh as cqzh
            // plus the first qlr. Only the first qlr is ever sent. If no branch matches, the
            // request goes out with no key fields set.
            if (StringUtils.equals("320400", Constants.register_dwdm) && StringUtils.isNotBlank(responeDyZxCqxxEntity.getRoomid())) {
                requestCqzxxDataEntity.setRoomid(responeDyZxCqxxEntity.getRoomid());
            } else if (StringUtils.equals("340100", Constants.register_dwdm) && CollectionUtils.isNotEmpty(responeDyZxCqxxEntity.getQlr())) {
                requestCqzxxDataEntity.setBdcdyh(responeDyZxCqxxEntity.getBdcdyh());
                requestCqzxxDataEntity.setGxrmc(((DyYwrEntity) responeDyZxCqxxEntity.getQlr().get(0)).getQlrmc());
                requestCqzxxDataEntity.setGxrzjh(((DyYwrEntity) responeDyZxCqxxEntity.getQlr().get(0)).getQlrzjh());
            } else if (CollectionUtils.isNotEmpty(responeDyZxCqxxEntity.getQlr())) {
                requestCqzxxDataEntity.setCqzh(responeDyZxCqxxEntity.getFczh());
                requestCqzxxDataEntity.setGxrmc(((DyYwrEntity) responeDyZxCqxxEntity.getQlr().get(0)).getQlrmc());
                requestCqzxxDataEntity.setGxrzjh(((DyYwrEntity) responeDyZxCqxxEntity.getQlr().get(0)).getQlrzjh());
            }
            // The default only applies inside this branch. With a null entity, the fallback lookup
            // below receives xzqydm exactly as passed.
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }

            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
            ResponseCqzxxDataEntity responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity,jkglModel);
            logger.info("查询接口 5.1.1【wwsq.query.cqzxx.qlr.url】返回值：{}",JSON.toJSONString(responseCqzxxDataEntity));
            if (responseCqzxxDataEntity != null && CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                // Only the first cqxx record is copied. Keep "zdmj" here and "zdzhmj" in the
                // fallback paired with their own source.
                ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = (ResponseCqzxxDataDetailEntity) responseCqzxxDataEntity.getCqxx().get(0);
                responeDyZxCqxxEntity = copyBdcCqzxx(responeDyZxCqxxEntity,responseCqzxxDataDetailEntity,"zdmj");
            } else {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        // The fallback runs when the entity was null ("0001") or when the first query returned no
        // cqxx ("2001").
        if (!StringUtils.equals(code, "0000")) {
            //通过不动产单元编号或不动产单元号查询权籍信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.getWwsqBdcdyxx.url");
            String queryUrl = "";
            String access_token ="";

            if (jkglModel != null) {
                queryUrl= jkglModel.getJkdz();
                access_token=jkglModel.getJktoken();
            }
            // With no address configured, the entity is returned unchanged.
            if(StringUtils.isNoneBlank(queryUrl)){
                Map<String,Object> requestMap = new HashMap<>();
                Map headMap = (Map) PublicUtil.getBeanByJsonObj(new CurrencyRequestHeadEntity(),Map.class);
                Map<String,String> params = new HashMap<String,String>() ;
                // bdcdybh takes precedence over bdcdyh. If both are blank, the error is logged and
                // the request is still sent with an empty data map.
                if(StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdcdybh())){
                    params.put("bdcdybh",responeDyZxCqxxEntity.getBdcdybh());
                }else if(StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdcdyh())){
                    params.put("bdcdyh",responeDyZxCqxxEntity.getBdcdyh());
                }else{
                    logger.error("接口6.1.12查询参数为空！");
                }
                requestMap.put("head",headMap);
                requestMap.put("data",params);
                String response = publicModelService.httpClientPost(JSON.toJSONString(requestMap),null,queryUrl.trim()+access_token,null,null);
                logger.info("接口6.1.12查询结果：{}",response);

                if(response != null && PublicUtil.isJson(response)){
                    JSONObject jsonObject = JSON.parseObject(response);
                    // A response is used only when it carries both data and head.
                    if(jsonObject.get("data") != null && jsonObject.get("head") != null){
                        ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = (ResponseCqzxxDataDetailEntity) PublicUtil.getBeanByJsonObj(jsonObject.get("data"),ResponseCqzxxDataDetailEntity.class);
                        // Each coded field is normalised the same way. A Chinese value is treated
                        // as a name: its code is looked up, the name moves to the Mc field, and
                        // the code replaces the value. Any other value is treated as a code and
                        // only its name is looked up. A blank lookup leaves both fields untouched.
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwjg())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getFwjg())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWJG",responseCqzxxDataDetailEntity.getFwjg());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setFwjgMc(responseCqzxxDataDetailEntity.getFwjg());
                                    responseCqzxxDataDetailEntity.setFwjg(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWJG",responseCqzxxDataDetailEntity.getFwjg());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setFwjgMc(mc);
                                }
                            }
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwlx())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getFwlx())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWLX",responseCqzxxDataDetailEntity.getFwlx());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setFwlxMc(responseCqzxxDataDetailEntity.getFwlx());
                                    responseCqzxxDataDetailEntity.setFwlx(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWLX",responseCqzxxDataDetailEntity.getFwlx());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setFwlxMc(mc);
                                }
                            }
                        }
                        // ghyt is looked up in the FWYT dictionary, not a GHYT one.
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhyt())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getGhyt())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWYT",responseCqzxxDataDetailEntity.getGhyt());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setGhytMc(responseCqzxxDataDetailEntity.getGhyt());
                                    responseCqzxxDataDetailEntity.setGhyt(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWYT",responseCqzxxDataDetailEntity.getGhyt());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setGhytMc(mc);
                                }
                            }
                        }
                        // The order of these three steps sets yt's precedence. ghytMc is written
                        // first, zdytmc then overwrites it, and when both are present yt becomes
                        // "ghytMc/zdytmc". For example, "A" and "B" give "A/B".
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhytMc())){
                            responseCqzxxDataDetailEntity.setYt(responseCqzxxDataDetailEntity.getGhytMc());
                        }
                        // zdyt is looked up in the TDYT dictionary.
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdyt())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getZdyt())){
                                String dm = zdService.getRedisUtilsDictDmByMc("TDYT",responseCqzxxDataDetailEntity.getZdyt());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setZdytmc(responseCqzxxDataDetailEntity.getZdyt());
                                    responseCqzxxDataDetailEntity.setZdyt(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("TDYT",responseCqzxxDataDetailEntity.getZdyt());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setZdytmc(mc);
                                }
                            }
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdytmc())){
                            responseCqzxxDataDetailEntity.setYt(responseCqzxxDataDetailEntity.getZdytmc());
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhytMc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdytmc())){
                            responseCqzxxDataDetailEntity.setYt(responseCqzxxDataDetailEntity.getGhytMc() +"/"+responseCqzxxDataDetailEntity.getZdytmc());
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwxz())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getFwxz())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWXZ",responseCqzxxDataDetailEntity.getFwxz());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setFwxzMc(responseCqzxxDataDetailEntity.getFwxz());
                                    responseCqzxxDataDetailEntity.setFwxz(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWXZ",responseCqzxxDataDetailEntity.getFwxz());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setFwxzMc(mc);
                                }
                            }
                        }
                        // The fallback copies with "zdzhmj", whereas the first source copies with
                        // "zdmj".
                        responeDyZxCqxxEntity = copyBdcCqzxx(responeDyZxCqxxEntity,responseCqzxxDataDetailEntity,"zdzhmj");
                    }
                }
            }
        }
        return responeDyZxCqxxEntity;
    }

}
