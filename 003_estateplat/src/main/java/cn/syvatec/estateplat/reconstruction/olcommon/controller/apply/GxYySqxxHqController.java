/*
 * Serves lookups of application-information fetch status and of cached face-recognition results.
 * Status queries pass the whole request envelope to GxYySqxxHqService. The two result queries read
 * Redis through RedisUtils directly. They build the key string rlsbjg:<id>:, list the keys
 * returned by getKeys for it, and fetch all their values with one multiGet. escapeKeyPattern keeps
 * the caller's id from acting as Redis glob syntax inside that key. Each endpoint answers 0001
 * with an empty list when data is missing.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxHqService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 申请信息获取状态及人脸识别结果查询controller
 *
 */
@RequestMapping(value = "/api")
@Controller
public class GxYySqxxHqController {
    @Autowired
    GxYySqxxHqService sqxxHqService;
    @Autowired
    RedisUtils redisUtils;

    /**
     * 根据权利人id查询申请信息获取状态
     */
    @RequestMapping(value = "/v2/hqQueryModel/querySqxxHqztByQlrIds")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity querySqxxPjztBySlbhs(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Only a null data part is rejected here; an empty object still reaches the service.
        if (requestData.getData() == null) {
            return new ResponseMainEntity("0001", new ArrayList<List<Map>>());
        }
        // The service receives the whole envelope, not parsed data, so it reads the head and the
        // data itself.
        List<Map> result = sqxxHqService.querySqxxHqztByQlrIds(requestData);
        return new ResponseMainEntity(code, result);
    }

    /**
     * 根据受理编号从缓存中读取人脸识别结果列表
     *
     * @param requestData json String
     * @return ResponseMainEntity
     */
    @RequestMapping(value = "/v2/hqQueryModel/querySqxxRlsbListBySlbh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity querySqxxRlsbListBySlbh(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        if (requestData.getData() == null) {
            return new ResponseMainEntity("0001", new ArrayList<List<Map>>());
        }
        // From here a data part that is present is parsed as a Map; only slbh is read from it.
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // The value is normalised to a string by CommonUtil.formatEmptyValue before the blank
        // check.
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        List<Object> result = Lists.newArrayList();
        // A blank slbh answers 0001 with the empty result list, and Redis is not touched.
        if (StringUtils.isBlank(slbh)) {
            code = "0001";
        } else {
            StringBuilder key = new StringBuilder();
            // The id is escaped, and the trailing colon ends the id segment, so for example slbh
            // 12 gives rlsbjg:12: and cannot reach keys of id 123.
            key.append("rlsbjg:").append(escapeKeyPattern(slbh)).append(":");
            Set<String> rlsb = redisUtils.getKeys(key.toString());
            // A null key set leaves the empty list in place, so callers always get a list.
            if (rlsb != null) {
                result = redisUtils.multiGet(rlsb);
            }
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 根据业务号从缓存中读取人脸识别结果列表
     */
    @RequestMapping(value = "/v2/hqQueryModel/queryRlsbjgListByYwh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryRlsbjgListByYwh(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        if (requestData.getData() == null) {
            return new ResponseMainEntity("0001", new ArrayList<List<Map>>());
        }
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String ywh = CommonUtil.formatEmptyValue(params.get("ywh"));
        List<Object> result = Lists.newArrayList();
        if (StringUtils.isBlank(ywh)) {
            code = "0001";
        } else {
            StringBuilder key = new StringBuilder();
            // The same rlsbjg prefix is used as for slbh, so an ywh and an slbh with the same text
            // read the same keys.
            key.append("rlsbjg:").append(escapeKeyPattern(ywh)).append(":");
            Set<String> rlsb = redisUtils.getKeys(key.toString());
            if (rlsb != null) {
                result = redisUtils.multiGet(rlsb);
            }
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Places a backslash before \, *, ?, [ and ], the Redis glob metacharacters, so the value
     * matches literally; for example a[1] becomes a\[1\]. Callers pass only non-blank strings.
     */
    private static String escapeKeyPattern(String value) {
        // Starts at the input length; the builder grows when escapes are added.
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '*' || c == '?' || c == '[' || c == ']') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
