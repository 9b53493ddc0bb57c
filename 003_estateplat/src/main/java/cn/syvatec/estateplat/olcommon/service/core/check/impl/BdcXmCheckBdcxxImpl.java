/*
 * Validates requested units against a remote check service and collects the service's per-unit
 * results. The request type code is mapped to its djsqlx through sqlxService. That value and the
 * init parameter's map list are posted as JSON to an endpoint looked up by region code. From a
 * successful reply, each check item that has a prompt type is copied into data.bdcdyhList with a
 * prefixed error message, and the distinct messages are joined into "msg".
 */
package cn.syvatec.estateplat.olcommon.service.core.check.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseCheckBdcxxDataInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseCheckBdcxxEntity;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmExcludeCheck;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.check.BdcXmCheck;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登记2.0验证
 */
@Service
public class BdcXmCheckBdcxxImpl<T> implements BdcXmCheck<T> {
    private static final Logger logger = LoggerFactory.getLogger(BdcXmCheckBdcxxImpl.class);
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Override
    public String getCode() {
        return "200302";
    }

    @Override
    public String getDescription() {
        return "不满足登记2.0的创建规则验证！";
    }

    @Override
    public Map<String, Object> validate(BdcXmCheckInitParam bdcXmCheckInitParam, BdcXmExcludeCheck bdcXmExcludeCheck) {
        Map<String, Object> resultMap = new HashMap<>();
        ResponseCheckBdcxxEntity responseCheckBdcxxEntity;
        // The check passes with "0000" unless a flagged item or a missing type mapping changes it.
        String code = "0000";
        // Every message starts with this prefix, which is also the text that the duplicate test
        // searches.
        String yzmsg = "2.0验证：";
        List YzbdcdyhList = new ArrayList();
        if(null != bdcXmCheckInitParam && StringUtils.isNotBlank(bdcXmCheckInitParam.getSqlxdm())
                && CollectionUtils.isNotEmpty(bdcXmCheckInitParam.getMapList())){
            Sqlx sqlx = sqlxService.getSqlxByDm(bdcXmCheckInitParam.getSqlxdm());
            // An unknown type code, or one without a djsqlx, ends the check with code 200227 and
            // no remote call.
            if(sqlx != null && StringUtils.isNotBlank(sqlx.getDjsqlx())){
                Map<String,Object> map = new HashMap<>();
                map.put("sqlxdm",sqlx.getDjsqlx());
                map.put("checkBdcxxList",bdcXmCheckInitParam.getMapList());
                // The URL and token come from the interface configuration for this region and key.
                // Both stay empty strings when no configuration is found.
                JkglModel jkglModel = jkglModelService.getJkglModel(
                        bdcXmCheckInitParam.getXzqydm(),"wwsq.query.check.wwsqxx.url");
                String queryUrl = "";
                String accessToken = "";
                if(jkglModel != null){
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                }
                String result = publicModelService.getPostData(JSON.toJSONString(map),queryUrl.trim()+accessToken,String.class,null,null);
                // A reply that is not JSON is ignored, so the result keeps code "0000" and the
                // bare prefix.
                if (PublicUtil.isJson(result)) {
                    responseCheckBdcxxEntity = JSON.parseObject(result, ResponseCheckBdcxxEntity.class);
                    // The reply is used only if it has a head, data and a non-empty checkInfoList,
                    // and either returncode or statusCode equals "0000".
                    boolean flag = (responseCheckBdcxxEntity != null && responseCheckBdcxxEntity.getHead() != null
                            && responseCheckBdcxxEntity.getData() != null
                            && CollectionUtils.isNotEmpty(responseCheckBdcxxEntity.getData().getCheckInfoList()))
                            && (StringUtils.equals("0000",responseCheckBdcxxEntity.getHead().getReturncode())
                            || StringUtils.equals("0000",responseCheckBdcxxEntity.getHead().getStatusCode()));
                    if(flag){
                            List<ResponseCheckBdcxxDataInfoEntity> checkInfoList = responseCheckBdcxxEntity.getData().getCheckInfoList();
                            YzbdcdyhList = new ArrayList();
                            for (ResponseCheckBdcxxDataInfoEntity checkInfo : checkInfoList) {
                                // Only items that carry a prompt type count as failures. Items
                                // without one are dropped from the list.
                                if(StringUtils.isNotBlank(checkInfo.getPromptType())){
                                    code = getCode();
                                    //单条验证信息
                                    String msg = checkInfo.getErrorMsg();
                                    // The original error text is kept in msg before errorMsg is
                                    // rewritten below.
                                    checkInfo.setMsg(msg);
                                    if(StringUtils.isBlank(checkInfo.getPromptType())){
                                        checkInfo.setPromptType(bdcXmExcludeCheck.getModel());
                                    }
                                    // These three tests run in order and the last one that applies
                                    // wins. With cqzh "C", bdcdyh "U" and msg "M", errorMsg
                                    // becomes "CUM". With only "U" present it becomes "UM".
                                    if(StringUtils.isNotBlank(checkInfo.getCqzh())){
                                        checkInfo.setErrorMsg(checkInfo.getCqzh() + msg);
                                    }
                                    if(StringUtils.isNotBlank(checkInfo.getBdcdyh())){
                                        checkInfo.setErrorMsg(checkInfo.getBdcdyh() + msg);
                                    }
                                    if(StringUtils.isNoneBlank(checkInfo.getCqzh(),checkInfo.getBdcdyh())){
                                        checkInfo.setErrorMsg(checkInfo.getCqzh() + checkInfo.getBdcdyh() + msg);
                                    }
                                    YzbdcdyhList.add(checkInfo);
                                    //拼装验证信息返回前端,对验证结果进行重复去重
                                    if (yzmsg.contains(msg)) {
                                        logger.debug("接口：{} 已包含返回值：{}", "", msg);
                                    } else {
                                        yzmsg = yzmsg + msg;
                                    }
                                }
                            }
                    }
                }
            }else{
                code = "200227";
            }
        }else{
            // A missing type code or an empty map list is not an error. Code stays "0000" and this
            // note is added to the message.
            yzmsg = yzmsg + "验证2.0为空";
        }
        Map bdcdyhList = new HashMap<>();
        bdcdyhList.put("bdcdyhList",YzbdcdyhList);
        resultMap.put("code", code);
        resultMap.put("msg", yzmsg);
        resultMap.put("data",bdcdyhList);
        return resultMap;
    }
}
