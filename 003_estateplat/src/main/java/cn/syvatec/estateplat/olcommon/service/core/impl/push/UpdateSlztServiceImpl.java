/*
 * Records the outcome of a registration push on the matching application (Sqxx), found by the
 * push's slbh. doWork sets the status to 1 when the result code is exactly "0000" and to 3
 * otherwise. It stores the message, or a fixed failure text when none exists. It then takes the
 * handler id and name from the JSON "data" in djfhxx, which may be an array or an object, and
 * passes the assembled Sqxx to SqxxService.examineSqxx.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push;

import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj.ResponseTzDjTycjPlData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.ResponseTzDjTycjData;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateSlztServiceImpl implements PushCoreService {

    private static final Logger logger = LoggerFactory.getLogger(UpdateSlztServiceImpl.class);
    @Autowired
    SqxxService sqxxService;

    @Override
    public Map<String, Object> doWork(Push push) {
        Sqxx sqxx = new Sqxx();
        // The null check lets a missing result be logged as null instead of throwing here.
        logger.info("登记返回转换后code"+(push.getResult()!=null ? push.getResult().getCode() : null));
        // A blank code counts as failure just like a missing result. ywxtslbh is only filled in on
        // this branch.
        if(push.getResult()!=null && StringUtils.isNotBlank(push.getResult().getCode())){
            // Only the exact string counts as success, so "0001" or "0000 " with a trailing space
            // both give status 3.
            if (StringUtils.equals("0000", push.getResult().getCode())) {
                //处理状态 =1成功 =3失败
                sqxx.setSlzt(Integer.parseInt("1"));
            } else {
                sqxx.setSlzt(Integer.parseInt("3"));
            }
            // On this branch the message is copied as is, even when it is blank.
            sqxx.setSlxx(push.getResult().getMsg());
            sqxx.setYwxtslbh(push.getResult().getYwslbh());
        }else{
            sqxx.setSlzt(Integer.parseInt("3"));
            if (push.getResult() != null && StringUtils.isNotBlank(push.getResult().getMsg())) {
                sqxx.setSlxx(push.getResult().getMsg());
            }else{
                sqxx.setSlxx("推送失败");
            }
        }
        // Empty defaults mean the handler fields are written as empty strings when djfhxx is
        // absent or its data has an unexpected shape.
        String djjsrmc = StringUtils.EMPTY;
        String djjsrid = StringUtils.EMPTY;
        if (push.getResult() != null && StringUtils.isNotBlank(push.getResult().getDjfhxx())) {
            JSONObject jsonObject = JSON.parseObject(push.getResult().getDjfhxx());
            if (jsonObject.get("data") != null) {
                Object listArray = jsonObject.get("data");
                // For an array, only the first element's jsrid and jsrmc are used. For example,
                // data [{jsrid:a},{jsrid:b}] yields a.
                if (listArray instanceof JSONArray) {
                    List<ResponseTzDjTycjData> tzDjTycjData = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ResponseTzDjTycjData.class);
                    if (CollectionUtils.isNotEmpty(tzDjTycjData)) {
                        djjsrid = tzDjTycjData.get(0).getJsrid();
                        djjsrmc = tzDjTycjData.get(0).getJsrmc();
                    }
                } else if (listArray instanceof JSONObject) {
                    // For an object, the handler comes from the batch fields cjr and cjrmc
                    // instead.
                    ResponseTzDjTycjPlData tzDjTycjPlData = JSON.parseObject(listArray.toString(), ResponseTzDjTycjPlData.class);
                    if (tzDjTycjPlData != null) {
                        djjsrid = tzDjTycjPlData.getCjr();
                        djjsrmc = tzDjTycjPlData.getCjrmc();
                    }
                } else {
                    // Other JSON types, such as a string or number, are only logged, and the empty
                    // defaults are kept.
                    logger.error("返回参数非法，不满足JSONArray和JSONObject:{}", jsonObject);
                }
            }
        }
        sqxx.setDjjsrid(djjsrid);
        sqxx.setDjjsrmc(djjsrmc);
        // slbh is the only key copied from the push itself, and it links the update to the
        // application.
        sqxx.setSlbh(push.getSlbh());
        sqxxService.examineSqxx(sqxx);
        // No result map is ever built, so callers always receive null.
        return null;
    }
}
