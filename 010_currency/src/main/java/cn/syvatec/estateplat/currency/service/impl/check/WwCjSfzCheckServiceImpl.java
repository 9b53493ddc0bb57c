/*
 * Rule 102 compares the parties registered for the proid, taken from BdcQlrService, with the
 * parties in the parameter's data, parsed as HtBaxx JSON. It sets isTips to "1" when a name from
 * the data is missing from the registered parties or has a different certificate number. Only
 * entries from the data whose qlrlx is "qlr" take part in the comparison.
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.service.check.WwCjCheckService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 校验政府共享数据与申报录入的权利人及其证件号是否一致，不一致时提示
 */
@Service
public class WwCjSfzCheckServiceImpl implements WwCjCheckService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BdcQlrService bdcQlrService;
    @Override
    public CheckInfo check(CheckInfo checkInfo, WwxxParameter wwxxParameter) {

        boolean sfyz = false;
        // Without data or a proid no comparison runs, so no tip is raised.
        if (wwxxParameter != null && wwxxParameter.getData() != null && StringUtils.isNotBlank(wwxxParameter.getProid())) {
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(wwxxParameter.getProid());
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                // Both maps are keyed by qlrmc, so when two parties share a name, only the last
                // certificate number for that name is kept.
                Map<String, String> bdcQlrMap = Maps.newHashMap();
                Map<String, String> jyQlrMap = Maps.newHashMap();
                for (BdcQlr bdcQlr : bdcQlrList) {
                    bdcQlrMap.put(bdcQlr.getQlrmc(), bdcQlr.getQlrzjh());
                }
                // The data is turned into a String with toString and parsed as HtBaxx; a parse
                // failure is not caught here and propagates to the caller.
                HtBaxx htBaxx = JSON.parseObject(wwxxParameter.getData().toString(), HtBaxx.class);
                if (htBaxx != null) {
                    List<BdcQlr> jyQlrList = htBaxx.getBdcQlrList();
                    if (CollectionUtils.isNotEmpty(jyQlrList)) {
                        for (BdcQlr jyQlr : jyQlrList) {
                            if(StringUtils.equals(jyQlr.getQlrlx(),"qlr")){
                                jyQlrMap.put(jyQlr.getQlrmc(), jyQlr.getQlrzjh());
                            }
                        }
                    }
                }
                // Logs both maps at error level on every run where registered parties exist.
                logger.error("bdcQlrMap:" + JSON.toJSONString(bdcQlrMap) + "jyQlrMap:" + JSON.toJSONString(jyQlrMap));
                // If either map is empty, nothing is compared, so data with no "qlr" entries never
                // raises a tip.
                if(MapUtils.isNotEmpty(bdcQlrMap)&&MapUtils.isNotEmpty(jyQlrMap)) {
                    // Names are checked in one direction only. With registered parties {A:1, B:2},
                    // data {A:1} passes, while {A:3} or {C:1} raises a tip.
                    for (String qlrmc : jyQlrMap.keySet()) {
                        if(!bdcQlrMap.containsKey(qlrmc)){
                            sfyz = true;
                            break;
                        }else{
                            if(!StringUtils.equals(bdcQlrMap.get(qlrmc),jyQlrMap.get(qlrmc))){
                                sfyz = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (sfyz) {
            checkInfo.setIsTips("1");
        }

        return checkInfo;
    }

    @Override
    public String getIntetfacaCode() {
        return "102";
    }
}
