/*
 * Finds the record for one slbh, maps it into a JSON body and posts it to a configured endpoint.
 * It looks first in GxYySdq rows and otherwise asks GxYySqxxGhxxService. The body is a data object
 * plus an empty head. The endpoint is the JkglModel found for the register.dwdm unit under the
 * jkgjz key. The reply must be JSON whose head carries statusCode "0000"; any other outcome raises
 * WwException with code 9999. When neither source has a row, nothing is sent and the call returns
 * quietly.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYySdq;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.PushSdqGhxxService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushSdqGhxxDbdj2ServiceImpl implements PushSdqGhxxService {

    private static final Logger logger = LoggerFactory.getLogger(PushSdqGhxxDbdj2ServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    EntityMapper entityMapper;

    @Resource
    private GxYySqxxGhxxService gxYySqxxGhxxService;

    /**
     * Only the first row from whichever source matches is used; further rows for the same slbh are
     * ignored.
     */
    @Override
    public void pushSdqGhxx(String slbh, boolean isTsSuccess) {
        Example example = new Example(GxYySdq.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        List<GxYySdq> gxYySdqList = entityMapper.selectByExample(example);
        Map params = null;
        // GxYySdq takes priority, so the second query runs only when no GxYySdq row exists for
        // this slbh.
        if (CollectionUtils.isNotEmpty(gxYySdqList)) {
            params = assemblePushParams(gxYySdqList.get(0));
        }else {
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(queryMap);
            if (CollectionUtils.isNotEmpty(gxYySqxxGhxxList)){
                params = assemblePushParamsFromGhxx(gxYySqxxGhxxList.get(0));
            }
        }
        // params stays null when both lookups are empty, which skips the endpoint lookup and the
        // HTTP call entirely.
        if (MapUtils.isNotEmpty(params)){
            JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), jkgjz);
            // A blank jkdz stops the push with WwException before any request is made, and the
            // whole model is logged for diagnosis.
            if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
                logger.error("获取水电气推送地址失败:"+ JSON.toJSONString(jkglModel));
                throw new WwException("9999", "获取水电气推送地址失败");
            }
            // The request URL is the trimmed jkdz with jktoken appended directly, with no
            // separator added.
            String result = publicModelService.httpClientPost(JSON.toJSONString(params), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), null, null);
            // The reply is checked in three steps, each of which throws: it must parse as JSON,
            // contain a head entry, and that head must report statusCode "0000".
            if (!PublicUtil.isJson(result)) {
                logger.error("推送水电气过户信息失败,响应信息={}", result);
                throw new WwException("9999", "推送水电气过户信息失败");
            }
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            if (resultMap == null || !resultMap.containsKey("head")) {
                logger.error("推送水电气过户信息失败,响应信息={}", result);
                throw new WwException("9999", "推送水电气过户信息失败");
            }
            Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
            // statusCode is compared as text after formatEmptyValue, so a head of
            // {"statusCode":"0000"} passes while {"statusCode":"1001","msg":"x"} throws with
            // message x.
            if (head == null || !StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
                logger.error("推送水电气过户信息失败,响应信息={}", result);
                String msg = "";
                if(head != null) {
                    msg = CommonUtil.formatEmptyValue(head.get("msg"));
                }
                // The generic failure text is used when head is missing or its msg is blank.
                throw new WwException("9999", StringUtils.isBlank(msg) ? "推送水电气过户信息失败" : msg);
            }
        }
    }

    /**
     * 组装过户信息推送数据
     * @param gxYySqxxGhxx
     * @return
     */
    private Map assemblePushParamsFromGhxx(GxYySqxxGhxx gxYySqxxGhxx) {
        // Builds the same eleven data keys as assemblePushParams, taking each value from the
        // matching GxYySqxxGhxx getter, e.g. getSfhh goes to ysid and getSgh to sfghs.
        Map params = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("slbh",gxYySqxxGhxx.getSlbh());
        data.put("ysid",gxYySqxxGhxx.getSfhh());
        data.put("sfghs",gxYySqxxGhxx.getSgh());
        data.put("ydid",gxYySqxxGhxx.getDfhh());
        data.put("sfghd",gxYySqxxGhxx.getDgh());
        data.put("rqid",gxYySqxxGhxx.getQfhh());
        data.put("sfghrq",gxYySqxxGhxx.getQgh());
        data.put("rid",gxYySqxxGhxx.getNqhh());
        data.put("sfghr",gxYySqxxGhxx.getNqgh());
        data.put("dsznkh",gxYySqxxGhxx.getGdhh());
        data.put("sfghdsznk",gxYySqxxGhxx.getGdgh());
        params.put("data",data);
        // An empty head map is still sent, so the receiver always gets both head and data.
        params.put("head", Maps.newHashMap());
        return params;
    }

    /**
     * Builds the request body from a GxYySdq row: each id and its transfer flag go into data under
     * fixed keys, e.g. getWaterid to ysid and getSfgs to sfghs.
     */
    private Map assemblePushParams(GxYySdq gxYySdq) {
        Map params = Maps.newHashMap();
        Map data = Maps.newHashMap();
        data.put("slbh",gxYySdq.getSlbh());
        data.put("ysid",gxYySdq.getWaterid());
        data.put("sfghs",gxYySdq.getSfgs());
        data.put("ydid",gxYySdq.getCableid());
        data.put("sfghd",gxYySdq.getSfgd());
        data.put("rqid",gxYySdq.getGasid());
        data.put("sfghrq",gxYySdq.getSfrq());
        data.put("rid",gxYySdq.getNqid());
        data.put("sfghr",gxYySdq.getSfnq());
        data.put("dsznkh",gxYySdq.getInterid());
        data.put("sfghdsznk",gxYySdq.getSfds());
        params.put("data",data);
        params.put("head", Maps.newHashMap());
        return params;
    }
}
