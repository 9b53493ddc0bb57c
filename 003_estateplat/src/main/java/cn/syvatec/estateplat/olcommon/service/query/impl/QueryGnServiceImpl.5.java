package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds query requests for the external interfaces and flattens each returned record's owner list
 * into comma-joined "qlrmc"/"qlrzjh" values, plus an "xzzt" text built from its "sfdy"/"sfcf"
 * flags.
 */
@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Queries "lqzx" records. When whole.test.data is exactly "true", a fixed sample response is
     * parsed instead of calling the remote interface. Either way, the returned map is the
     * response's "data" object, not the whole response, so "head" is not included. If nothing
     * parses, an empty map is returned.
     */
    @Override
    public Map getLqzxQuery(HashMap hashMap) {
        String result = "";
        String queryUrl = "";
        Map resultMap = new HashMap();
        /**
         * 地区代码
         */
        String xzqydm = "";

        // Only the exact string "true" selects the sample data. Any other value, or none, calls
        // the configured interface.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"1\",\"itemSize\":\"10\",\"total\":\"10\",\"pageSize\":\"10\",\"records\":\"100\",\"lqxx\":[{\"cqzh\":\"房权证合产字第0000000000号\",\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"mj\":\"78.5\",\"sfdy\":\"1\",\"sfcf\":\"1\",\"djh\":\"1\",\"lz\":\"1\",\"qllx\":\"1\",\"qllxmc\":\"1\",\"ldsyksqx\":\"1\",\"ldsyjsqx\":\"1\",\"lb\":\"1\",\"xb\":\"1\",\"zlnd\":\"1\",\"zs\":\"1\",\"zysz\":\"1\",\"qszt\":\"1\",\"fj\":\"1\",\"sfyy\":\"1\",\"sfsd\":\"1\",\"sfyg\":\"1\",\"xmid\":\"1\",\"ldsyqxsfyj\":\"1\",\"sllbdm\":\"公益林\",\"sllbmc\":\"公益林\",\"sqdj\":\"1\",\"xdm\":\"1\",\"qy\":\"1\",\"qlrlist\":[{\"qlrfddbr\":\"testuser\",\"qlrfddbrlxdh\":\"13800000000\",\"qlrfddbrzjzl\":\"1\",\"qlrfddbrzjzlmc\":\"身份证\",\"qlrfddbrzjh\":\"110101199001010000\",\"qlrmc\":\"testuser2\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证 \",\"qlrlxdh\":\"13800000000 \",\"gyfs\":\"1\",\"gyfsmc\":\"单独所有\",\"gybl\":\"\",\"qlrlx\":\"1\",\"qlrzjh\":\"110101199001010000\"}]}]}}\n";
            // This block must stay in step with the processing of the remote reply below, since
            // both build the same output shape.
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // Joined with "," in qlrlist order. A blank first value means the next one
                        // is added without a leading comma.
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    // The status code becomes a label in place. Unlisted codes pass through
                    // unchanged.
                    switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))) {
                        case "0":
                            obj0.put("qszt", "临时");
                            break;
                        case "1":
                            obj0.put("qszt", "现势");
                            break;
                        case "2":
                            obj0.put("qszt", "注销");
                            break;
                        default:
                            break;
                    }
                    // "0" means mortgaged. Seizure is appended after it with "、", so the order
                    // stays mortgage first.
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                resultMap.put("lqxx", lqxx);
            }
        } else {
            String jkgjz = "wwsq.query.lqzx.url";
            Map headMap = new HashMap(2);
            // The region code picks which interface address is looked up. Without one, the default
            // unit code is used.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xzqydm")))) {
                xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
            } else {
                xzqydm = Constants.register_dwdm;
            }
            // regionCode and orgid are always sent as empty strings. The region only selects the
            // address via getJkglModel.
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map pageInfoMap = new HashMap(2);
            // size, page, qlrmc, cqzh, bdcdyh and lb must be present in hashMap. Calling toString
            // on a missing key throws NullPointerException before any request is sent.
            pageInfoMap.put("pageSize", hashMap.get("size").toString());
            pageInfoMap.put("pageNumber", hashMap.get("page").toString()); // 分页获取 哪一页
            Map dataMap = new HashMap();
            dataMap.put("qlrmc", hashMap.get("qlrmc").toString()); // 权利人名称
            dataMap.put("cqzh", hashMap.get("cqzh").toString()); // 不动产权证号
            dataMap.put("bdcdyh", hashMap.get("bdcdyh").toString()); // 不动产单元号
            dataMap.put("lb", hashMap.get("lb").toString()); // 类别
            // Optional filters are only sent when non-blank, so the remote query doesn't filter on
            // empty values.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("zl")))) { // 坐落
                dataMap.put("zl", hashMap.get("zl").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")))) { // 证件号
                dataMap.put("qlrzjh", hashMap.get("qlrzjh").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("fbfmc")))) { // 发包方名称
                dataMap.put("fbfmc", hashMap.get("fbfmc").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("djh")))) { // 地籍号
                dataMap.put("djh", hashMap.get("djh").toString());
            }
            Map param = Maps.newHashMap();
            param.put("head", headMap);
            param.put("pageInfo", pageInfoMap);
            param.put("data", dataMap);

            // The address is configured per region under the key "wwsq.query.lqzx.url".
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            queryUrl = jkglModel.getJkdz();
            // Without a configured address no request is made, so result stays an empty string and
            // the empty map is returned unless that parses.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(
                        JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
            }
            // Assumes a JSON reply carries "head", "data", "data.lqxx" and a "qlrlist" on every
            // record. A missing key throws NullPointerException from toString.
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                // From here on resultMap holds the "data" object, so paging fields such as total
                // and records reach the caller directly.
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // The separator depends on whether the buffer is blank, not on the loop
                        // index. Example: names "A" and "B" give "A,B", but "" and "B" give "B". A
                        // missing name is appended by StringBuffer as the text "null".
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    // These overwrite the response's own "qlrmc"/"qlrzjh" on the record with the
                    // joined values of all owners, in qlrlist order.
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    // Only "0", "1" and "2" are replaced with their labels. Any other status code
                    // stays as the remote system sent it.
                    switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))) {
                        case "0":
                            obj0.put("qszt", "临时");
                            break;
                        case "1":
                            obj0.put("qszt", "现势");
                            break;
                        case "2":
                            obj0.put("qszt", "注销");
                            break;
                        default:
                            break;
                    }
                    // A flag of "0" marks the record as mortgaged or seized, and any other value
                    // adds nothing. Example: sfdy "0" and sfcf "0" give "抵押、查封", while sfcf "0"
                    // alone gives "查封". If neither is "0", xzzt is an empty string.
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                resultMap.put("lqxx", lqxx);
            }
        }
        return resultMap;
    }

    /**
     * Queries "ldcx" records. It follows getLqzxQuery, but reads the "ldxx" array and makes every
     * data filter optional. Unlike getLqzxQuery, it leaves "qszt" unconverted.
     */
    @Override
    public Map getLdcxQuery(HashMap hashMap) {
        String result = "";
        String queryUrl = "";
        Map resultMap = new HashMap();
        /**
         * 地区代码
         */
        String xzqydm = "";

        // The sample data goes through the same steps as the remote reply, so the output matches
        // what a real call would produce.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"1\",\"itemSize\":\"10\",\"total\":\"10\",\"pageSize\":\"10\",\"records\":\"100\",\"ldxx\":[{\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"zdmj\":\"78.5\",\"sfdy\":\"1\",\"sfcf\":\"1\",\"lz\":\"1\",\"qllx\":\"\",\"qllxmc\":\"\",\"ldsyksqx\":\"\",\"ldsyjsqx\":\"\",\"lb\":\"\",\"xb\":\"\",\"zlnd\":\"\",\"zs\":\"\",\"zysz\":\"\",\"fj\":\"\",\"ldsyqxsfyj\":\"\",\"sllbdm\":\"\",\"sllbmc\":\"\",\"sqdj\":\"\",\"xdm\":\"\",\"qy\":\"\",\"zdytdm\":\"\",\"zdytmc\":\"\",\"zdqlxzdm\":\"\",\"zdqlxzmc\":\"\",\"dzwmj\":\"\",\"fbfmc\":\"\",\"syqmj\":\"\",\"sllmshiyqr\":\"\",\"sllmsyqr\":\"\",\"qlrlist\":[{\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrfddbrzjh\":\"\",\"qlrmc\":\"\",\"qlrsfzjzl\":\"\",\"qlrsfzjzlmc\":\"\",\"qlrlxdh\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrlx\":\"\",\"qlrzjh\":\"\"}]}]}}\n";
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("ldxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // Same joining rule as in getLqzxQuery: the separator is added only once
                        // the buffer is non-blank.
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                // Stored under "lqxx", not "ldxx", to match the remote branch and getLqzxQuery.
                resultMap.put("lqxx", lqxx);
            }
        } else {
            String jkgjz = "wwsq.query.ldcx.url";
            Map headMap = new HashMap(2);
            // Same region fallback as getLqzxQuery. The address comes from "wwsq.query.ldcx.url".
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xzqydm")))) {
                xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
            } else {
                xzqydm = Constants.register_dwdm;
            }
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map pageInfoMap = new HashMap(2);
            // size and page are still required here. A missing key throws NullPointerException.
            pageInfoMap.put("pageSize", hashMap.get("size").toString());
            pageInfoMap.put("pageNumber", hashMap.get("page").toString());
            Map dataMap = new HashMap();
            // All four filters are optional. With none set, the request carries an empty data
            // object.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrmc")))) {// 权利人名称
                dataMap.put("qlrmc", hashMap.get("qlrmc").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")))) { // 权利人证件号
                dataMap.put("qlrzjh", hashMap.get("qlrzjh").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh")))) { // 不动产单元号
                dataMap.put("bdcdyh", hashMap.get("bdcdyh").toString());
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("zl")))) { // 坐落
                dataMap.put("zl", hashMap.get("zl").toString());
            }
            Map param = Maps.newHashMap();
            param.put("head", headMap);
            param.put("pageInfo", pageInfoMap);
            param.put("data", dataMap);
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            queryUrl = jkglModel.getJkdz();
            // With no configured address, no request is made and result stays empty.
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(
                        JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
            }
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
                Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                // Reads "ldxx". The record loop below assumes each entry has a "qlrlist" array.
                List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("ldxx").toString()).toJavaList(JSONObject.class);
                for (JSONObject obj0 : lqxx) {
                    JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                    List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrzjh = new StringBuffer();
                    StringBuffer xzzt = new StringBuffer();
                    /**
                     * qlrmc 权利人名称(拼接)
                     * qlrzjh 权利人证件号(拼接)
                     * sfdy 是否抵押
                     * sfcf 是否查封
                     */
                    for (JSONObject obj : list) {
                        // Owner names and ID numbers are joined separately with ",". The two
                        // strings line up only when every entry yields a non-blank first value.
                        if (StringUtils.isBlank(qlrmc)) {
                            qlrmc.append(obj.getString("qlrmc"));
                        } else {
                            qlrmc.append(",").append(obj.getString("qlrmc"));
                        }
                        if (StringUtils.isBlank(qlrzjh)) {
                            qlrzjh.append(obj.getString("qlrzjh"));
                        } else {
                            qlrzjh.append(",").append(obj.getString("qlrzjh"));
                        }
                    }
                    obj0.put("qlrmc", qlrmc);
                    obj0.put("qlrzjh", qlrzjh);
                    if ("0".equals(obj0.getString("sfdy"))) {
                        xzzt.append("抵押");
                    }
                    if ("0".equals(obj0.getString("sfcf"))) {
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt.append("查封");
                        } else {
                            xzzt.append("、").append("查封");
                        }
                    }
                    obj0.put("xzzt", xzzt);
                }
                // The converted list goes under "lqxx", the key getLqzxQuery uses, so callers can
                // read both queries the same way. The "ldxx" entry from the response stays in the
                // map as well.
                resultMap.put("lqxx", lqxx);
            }
        }
        return resultMap;
    }

}
