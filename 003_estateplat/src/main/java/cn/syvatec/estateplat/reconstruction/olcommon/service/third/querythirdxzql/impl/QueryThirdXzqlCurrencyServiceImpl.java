/*
 * Default lookup bean that posts a unit's two identifiers to the configured interface, or uses a
 * fixed sample reply in test mode. It turns the "xzxx" object of the reply into a
 * ResponseXzqlMainEntity. queryXzqlModel checks that the request carries enough to query and
 * delegates to getXzqlByBdcdyh. That method stamps the request identifiers onto the result,
 * derives five indicator fields from whether each record list is non-empty, and rewrites the
 * amount on each dyxx and ydyxx entry through TransformUtil.jeTransYuan.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYdyxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdxzql.QueryThirdXzqlService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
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

// named as QueryThirdXzqlServiceImpl looks it up (the part's beans are named by full class name)
@Service("queryThirdXzqlCurrencyServiceImpl")
public class QueryThirdXzqlCurrencyServiceImpl implements QueryThirdXzqlService {
    public static final Logger LOGGER = LoggerFactory.getLogger(QueryThirdXzqlCurrencyServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;


    @Override
    public ResponseXzqlMainEntity queryXzqlModel(Map<String,Object> requestXzql,JkglModel jkglModel) {
        String bdcdyh =  CommonUtil.formatEmptyValue(requestXzql.get("bdcdyh"));
        String bdcdybh =  CommonUtil.formatEmptyValue(requestXzql.get("bdcdybh"));
        String requestSqlx = CommonUtil.formatEmptyValue(requestXzql.get("sqlx"));
        String requestXmid = CommonUtil.formatEmptyValue(requestXzql.get("xmid"));
        // A query needs at least one of bdcdyh or bdcdybh, plus a non-blank xmid and an interface
        // model; bdcdybh alone with an xmid is enough, while both identifiers without an xmid
        // return null with no call.
        boolean flag = (StringUtils.isNotBlank(bdcdyh)||StringUtils.isNotBlank(bdcdybh))
                           &&StringUtils.isNotBlank(requestXmid)&&jkglModel!=null;
        if (flag){
            return   getXzqlByBdcdyh(bdcdyh,bdcdybh,requestXmid,requestSqlx,jkglModel);
        }
        return  null;
    }

    /**
     * Returns null when the address or jkzddz is blank, since result then stays empty and the
     * parsing block is skipped.
     */
    public ResponseXzqlMainEntity getXzqlByBdcdyh(String bdcdyh,String bdcdybh ,String requestXmid,String requestSqlx,JkglModel jkglModel) {
        ResponseXzqlMainEntity responseXzqlMainEntity = null;
        String result ="";
        String jkzddz="";
        String queryUrl ="";
        String accessToken="";
        if (jkglModel!=null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken=jkglModel.getJktoken();
        }
        // Both identifiers are always put in the body, even when one is blank, so the remote side
        // receives whichever the caller supplied.
        Map requestmap = new HashMap(2);
        requestmap.put("bdcdyh",bdcdyh);
        requestmap.put("bdcdybh",bdcdybh);
        // As in the house lookup, jkzddz must be non-blank, but only the trimmed address plus the
        // appended token forms the URL.
        if(StringUtils.isNoneBlank(queryUrl,jkzddz)){
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // A single call with no repeat.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestmap),null,queryUrl.trim()+accessToken,"wwsq.query.bdcdyh.xzql.url",null);
            }
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                result="{\"xzxx\":{\"sdxx\":[],\"ydyxx\":[{\"dyqrzjzl\":\"统一社会信用代码\",\"fj\":\"\",\"dyfsmc\":\"一般抵押\",\"qszt\":\"1\",\"dyjssj\":\"2021-05-31\",\"bdcdjzmh\":\"皖(2021)合肥市不动产证明第11000067号\",\"dyfs\":\"1\",\"djsj\":\"2021-05-27\",\"qsztmc\":\"现势\",\"dykssj\":\"2021-05-27\",\"bdcdybh\":\"13643567\",\"dyqrzjh\":\"91340100343930525N\",\"bdcdyh\":\"340102272007GB00006F00090048\",\"dyqr\":\"中国建设银行股份有限公司安徽省分行\",\"dyr\":\"李四\",\"dyje\":\"45\",\"dyqrzjzlmc\":\"统一社会信用代码\"}],\"xmid\":\"55RH47342KBN307E\",\"yyxx\":[],\"dyxx\":[],\"cfxx\":[]}}";
                result = "{\"xzxx\":{\"xmid\":\"979087\",\"dyxx\":[{\"bdcdybh\":\"979087\",\"bdcdyh\":\"320684101203GB00019F00030001\",\"bdcdjzmh\":null,\"dyqr\":null,\"dyje\":\"1.0\",\"dykssj\":\"2019-03-26\",\"dyjssj\":\"2019-03-28\",\"djsj\":null,\"qszt\":\"1\",\"dyfs\":null,\"dbfw\":\"1\",\"fj\":null,\"cqly\":\"bdcdj_3\",\"cqzh\":null,\"bdcjz\":null,\"dyr\":null,\"zgzqe\":\"\"},{\"bdcdybh\":\"979087\",\"bdcdyh\":\"320684101203GB00019F00030001\",\"bdcdjzmh\":null,\"dyqr\":null,\"dyje\":\"\",\"dykssj\":\"2019-03-26\",\"dyjssj\":\"2019-03-28\",\"djsj\":null,\"qszt\":\"1\",\"dyfs\":null,\"dbfw\":\"1\",\"fj\":null,\"cqly\":\"bdcdj_3\",\"cqzh\":null,\"bdcjz\":null,\"dyr\":null,\"zgzqe\":\"20.0\"}],\"cfxx\":[{\"bdcdybh\":\"979087\",\"bdcdyh\":\"320684101203GB00019F00030001\",\"cfjg\":\"人民法院\",\"cflx\":\"1\",\"cfwh\":\"苏执字第2343号\",\"cfkssj\":\"2019-03-21\",\"cfjssj\":\"2024-03-20\",\"djsj\":null,\"qszt\":\"1\",\"fj\":null,\"cqly\":\"bdcdj_3\",\"cqzh\":\"苏(2019)海门市不动产证明第0000061号\",\"cfwj\":\"协助执行通知书\"}],\"yyxx\":[{\"bdcdybh\":\"979087\",\"bdcdyh\":\"320684101203GB00019F00030001\",\"yysx\":\"测试异议事项\",\"djsj\":\"2019-01-16\",\"qszt\":\"0\",\"fj\":null,\"cqly\":\"bdcdj_3\",\"yysqr\":null,\"yyzmh\":null,\"yysqrzjhm\":null}],\"sdxx\":[{\"bdcdybh\":\"979087\",\"bdcdyh\":\"320684101203GB00019F00030001\",\"sdr\":\"测试异议事项\",\"sdsj\":\"2019-01-16\",\"sdyy\":\"测试锁定\"}],\"ydyxx\":[]}}";
            }
        }
        // Only emptiness is checked here; a non-empty reply that is not JSON is logged and yields
        // a null return. A reply without "xzxx" yields a null entity and therefore a null return.
        if (StringUtils.isNotEmpty(result) ) {
            try {
                // The nested "xzxx" object is read back out as a string and parsed a second time
                // into the entity.
                JSONObject jsStr = JSONObject.parseObject(result);
                responseXzqlMainEntity =JSON.parseObject(jsStr.getString("xzxx"), ResponseXzqlMainEntity.class);
            } catch (JSONException e) {
                LOGGER.error("xzql reply could not be parsed as JSON", e);
                return null;
            }
            if(responseXzqlMainEntity!=null) {
                // The request's identifiers and xmid overwrite whatever the reply carried, so the
                // result always reflects what was asked for.
                responseXzqlMainEntity.setBdcdybh(bdcdybh);
                responseXzqlMainEntity.setBdcdyh(bdcdyh);
                responseXzqlMainEntity.setYxmid(requestXmid);
                //初始化综合情形 0是有 1是没有
                responseXzqlMainEntity.setSfdy("1");
                responseXzqlMainEntity.setSfcf("1");
                responseXzqlMainEntity.setSfsd("1");
                responseXzqlMainEntity.setSfyy("1");
                responseXzqlMainEntity.setSfyg("1");

                if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDyxx())) {
                    responseXzqlMainEntity.setSfdy("0");
                }
                if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getCfxx())) {
                    responseXzqlMainEntity.setSfcf("0");
                }
                if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getSdxx())) {
                    responseXzqlMainEntity.setSfsd("0");
                }
                if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYyxx())) {
                    responseXzqlMainEntity.setSfyy("0");
                }
                if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYgxx())) {
                    responseXzqlMainEntity.setSfyg("0");
                }
                // The dyxx list is rebuilt into a new list, as is ydyxx below, so both are
                // non-null afterwards even when the reply omitted them; ygxx and the other lists
                // stay as parsed.
                List<ResponseDyxxEntity> dyxxList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDyxx())) {
                    for (ResponseDyxxEntity dyxx : responseXzqlMainEntity.getDyxx()) {
                        // Blank amounts are kept unchanged and never passed to
                        // TransformUtil.jeTransYuan; non-blank ones are replaced by its result on
                        // the same entity.
                        if (StringUtils.isNotBlank(dyxx.getDyje())){
                            dyxx.setDyje(TransformUtil.jeTransYuan(dyxx.getDyje()));
                        }
                        dyxxList.add(dyxx);
                    }
                }
                responseXzqlMainEntity.setDyxx(dyxxList);

                List<ResponseYdyxxEntity> yDyxxList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYdyxx())) {
                    for (ResponseYdyxxEntity ydyxxEntity : responseXzqlMainEntity.getYdyxx()) {
                        if (StringUtils.isNotBlank(ydyxxEntity.getDyje())){
                            ydyxxEntity.setDyje(TransformUtil.jeTransYuan(ydyxxEntity.getDyje()));
                        }
                        yDyxxList.add(ydyxxEntity);
                    }
                }
                responseXzqlMainEntity.setYdyxx(yDyxxList);
            }
        }
        return responseXzqlMainEntity;
    }
}
