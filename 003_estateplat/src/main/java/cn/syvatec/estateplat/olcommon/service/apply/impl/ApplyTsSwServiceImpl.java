/*
 * Checks whether tax is still owed for the application identified by slbh and returns a map
 * holding a code and a msg. It first loads the qlr rows for that slbh with sfjs "1". If there are
 * none, it reports the already-paid message. If there are some, it asks
 * QueryJsswFcjyClfrwjsService for the task status and parses the JSON reply into a RwjsHouse bean.
 * The bean's fhm and fhxx then set the result.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsSwService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsSwServiceImpl implements ApplyTsSwService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyTsSwServiceImpl.class);
    @Autowired
    QlrService qlrService;
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;

    @Override
    public Map yzSfjsTsSw(String slbh) {
        // Defaults to "0000", so a blank task reply and an empty qlr list both report success.
        String code = "0000";
        String msg = "";
        Map<String,Object> result = new HashMap(2);
        Map qlrMap = new HashMap(2);
        qlrMap.put("slbh",slbh);
        // Only qlr rows flagged sfjs "1" are fetched, and an empty result is taken to mean nothing
        // is left to pay.
        qlrMap.put("sfjs","1");

        List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
        LOGGER.info("{}：yzSfjsTsSw，qlrMap:{},qlrList:{}",slbh,JSON.toJSONString(qlrMap),JSON.toJSONString(qlrList));
        if(CollectionUtils.isNotEmpty(qlrList)){
            //验证是否缴纳税费
            String rwzt = queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
            // A blank reply skips the check, so the result stays code "0000" with an empty msg.
            if(StringUtils.isNotBlank(rwzt)){
                ResponseClfRwjsEntity.RwjsHouse rwjsEntity = PublicUtil.getBeanByJsonObj(rwzt, ResponseClfRwjsEntity.RwjsHouse.class);
                // Only fhm "0" passes. Any other fhm, or a null bean, gives "200742".
                if(rwjsEntity!=null&&StringUtils.equals(rwjsEntity.getFhm(),"0")){
                    code= "0000";
                }else{
                    code= "200742";
                }
                // msg copies fhxx whenever the bean exists, so success and failure both carry the
                // service's text.
                if(rwjsEntity!=null){
                    msg = rwjsEntity.getFhxx();
                }
            }
        }else{
            msg = "已缴税";
        }
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }
}
