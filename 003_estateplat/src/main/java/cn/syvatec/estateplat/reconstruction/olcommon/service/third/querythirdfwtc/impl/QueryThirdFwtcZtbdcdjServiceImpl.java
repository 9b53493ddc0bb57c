/*
 * Queries an external interface for the houses held by each listed person, found by name and ID
 * number, and returns the parsed data block. queryFwtcModelList pulls the member list out of the
 * request and hands it, with the interface settings, to getFwtcByQlr. getFwtcByQlr builds the
 * request body and posts it, optionally repeating until a JSON reply arrives, or uses a fixed
 * sample reply in test mode. It then parses the reply and fills blank aggregate owner fields on
 * each house from the single-owner fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDetailEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc.QueryThirdFwtcService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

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

@Service
public class QueryThirdFwtcZtbdcdjServiceImpl implements QueryThirdFwtcService {
    public static final Logger LOGGER = LoggerFactory.getLogger(QueryThirdFwtcZtbdcdjServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;

    @Override
    public ResponseTzJtzfDataEntity queryFwtcModelList(Map<String,Object> requestFwtc,JkglModel jkglModel) {
        // The "jtcyxx" entry is converted to a list of maps; a missing or empty list, or a null
        // interface model, makes the whole query return null without any HTTP call.
        List<Map> requestJtcyxx = PublicUtil.getBeanListByJsonArray(requestFwtc.get("jtcyxx"),Map.class);
        if (CollectionUtils.isNotEmpty(requestJtcyxx)&& jkglModel!=null ){
            return   getFwtcByQlr(requestJtcyxx,jkglModel);
        }
        return  null;
    }

    public ResponseTzJtzfDataEntity getFwtcByQlr(List<Map> requestFwtc,JkglModel jkglModel) {
        ResponseTzJtzfDataEntity responseTzJtzfDataEntity = null;
        // result stays empty when no call is made, and an empty result fails the JSON check below,
        // so a blank address or jkzddz leads to a null return.
        String result ="";
        String jkzddz="";
        String queryUrl ="";
        String accessToken="";
        if (jkglModel!=null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken=jkglModel.getJktoken();
        }
        List<Map> requestJtcyFwxx = new ArrayList<>();
        for (Map<String,String> map : requestFwtc){
            Map<String,String> jtcyFwxx = new HashMap<>();
            // Each member becomes one entry with QLRMC and QLRZJH copied from the lowercase qlrmc
            // and qlrzjh fields and ZJLX fixed to "1"; a member lacking a field is still sent,
            // with a null value under that key.
            jtcyFwxx.put("QLRMC",map.get("qlrmc"));
            jtcyFwxx.put("ZJLX","1");
            jtcyFwxx.put("QLRZJH",map.get("qlrzjh"));

            requestJtcyFwxx.add(jtcyFwxx);
        }
        // Both the address and jkzddz must be non-blank, but only the trimmed address with the
        // token appended directly after it forms the target URL; jkzddz itself is not sent.
        if(StringUtils.isNoneBlank(queryUrl,jkzddz)){
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // The configured count caps the attempts: with "3", if the first reply is not JSON
                // and the second is, two calls are made and the third pass does nothing; with "0"
                // no call is made at all.
                String xucs=AppConfig.getProperty("wwsq.query.fwtc.url.xhcs");
                if (StringUtils.isNotBlank(xucs)){
                    for (int i = 0; i<Integer.parseInt(xucs); i++) {
                        if(!PublicUtil.isJson(result)){
                            result = publicModelService.httpClientPost(JSON.toJSONString(requestJtcyFwxx),null,queryUrl.trim()+accessToken,"wwsq.query.fwtc.url",null);
                        }
                    }
                }else{
                    // Without a configured count the request is posted once, whatever comes back.
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestJtcyFwxx),null,queryUrl.trim()+accessToken,"wwsq.query.fwtc.url",null);
                }

            }
            // Test mode replaces the network call with a fixed sample reply, and only when the
            // address and jkzddz are set.
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                result = "{\"code\":\"0\",\"msg\":\"查询成功\",\"data\":{\"FZTS\":1,\"FZFWLIST\":[{\"QLRMC\":\"张三\",\"ZJLX\":\"身份证\",\"QLRZJH\":\"110101199001010011\",\"HOUSELIST\":[{\"QLBL\":null,\"FWZL\":\"示例镇示例村示例巷6\",\"BDCQZH\":\"20170209472\",\"QDFS\":\"划拨\",\"FZWDM\":\"32020500200944411005100002\",\"QLRMCS\":\"张三\",\"YWLXMC\":null,\"JZMJ\":240.55,\"SFDZ\":null,\"DJLX\":\"首次登记/\",\"QDJG\":0,\"TDXZ\":\"划拨\",\"QLLXMC\":\"集体建设用地使用权/房屋（构筑物）所有权\",\"GHYTMC\":\"成套住宅\",\"QLRZJHMS\":\"110101199001010011\",\"FWDM\":\"00944411005100002\",\"GHYT\":\"11\",\"DJSJ\":\"2017年11月14日\"}]}]}}";
            }
        }

        // Only a reply that parses as JSON and carries code "0" yields data; any other code leaves
        // the return value null.
        if(PublicUtil.isJson(result)){
            ResponseTzJtzfEntity tzJtzfEntity  =JSON.parseObject(result, ResponseTzJtzfEntity.class);
            //主数据
            if (tzJtzfEntity!=null
                    &&StringUtils.isNotBlank(tzJtzfEntity.getCode())
                    &&StringUtils.equals("0",tzJtzfEntity.getCode())) {
                responseTzJtzfDataEntity = tzJtzfEntity.getData();
                if (responseTzJtzfDataEntity!=null&&CollectionUtils.isNotEmpty(responseTzJtzfDataEntity.getFzfwlist())) {
                    //处理主体信息为空 的情况
                    for (ResponseTzJtzfFzfwDataEntity tzJtzfFzfwDataEntity : responseTzJtzfDataEntity.getFzfwlist()) {
                        if (CollectionUtils.isNotEmpty(tzJtzfFzfwDataEntity.getHouselist())) {
                            for (ResponseTzJtzfFzfwDetailEntity tzJtzfFzfwDetailEntity : tzJtzfFzfwDataEntity.getHouselist()) {
                                // Each house with a blank aggregate name or ID field takes the
                                // single-owner value instead, changing the parsed entities in
                                // place before they are returned.
                                if (StringUtils.isBlank(tzJtzfFzfwDetailEntity.getQlrmcs())) {
                                    tzJtzfFzfwDetailEntity.setQlrmcs(tzJtzfFzfwDetailEntity.getQlrmc());
                                }
                                if (StringUtils.isBlank(tzJtzfFzfwDetailEntity.getQlrzjhms())) {
                                    tzJtzfFzfwDetailEntity.setQlrzjhms(tzJtzfFzfwDetailEntity.getQlrzjhm());
                                }
                            }
                        }
                    }
                }
            }
        }
        return responseTzJtzfDataEntity;
    }
}
