/*
 * Queries objection-certificate records from an external HTTP interface, one page at a time, and
 * adds readable names for the coded fields. yyzmcx wraps the caller's data with an empty head and
 * a zero-based pageInfo. It reads the URL, token and dictionary-table prefix from the JkglModel
 * configured for the register.dwdm unit, then posts the request, or uses a fixed sample reply when
 * whole.test.data is "true". A reply with statusCode "0000" has its data map returned after every
 * record's codes are translated through cached dictionary lookups. Any other reply ends in a
 * WwException with code "9999".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.YyxxQueryService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxQueryServiceImpl implements YyxxQueryService {
    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxQueryServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    ZdService zdService;

    /**
     * Returns the reply's data map, with totalNum copied from records and each yyxx record
     * enriched. It throws WwException when the configuration is missing, when the reply is not
     * JSON, or when the reply lacks head, data or statusCode or reports a non-success status.
     */
    @Override
    public Map yyzmcx(Map data) {
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());
        Map pageInfo = Maps.newHashMap();
        // Callers give 1-based pages, but the remote interface takes a zero-based pageNumber
        // string: page 1 with the default size gives pageNumber "0" and pageSize "10".
        int page = MapUtils.getInteger(data, "page", 1);
        String size = MapUtils.getString(data, "size", "10");
        pageInfo.put("pageSize", size);
        pageInfo.put("pageNumber", String.valueOf((page - 1)));
        params.put("pageInfo", pageInfo);
        // The caller's whole map, page and size keys included, is sent as the request body's data.
        params.put("data", data);
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.query.yyxxcx.url");
        // Only the query address is checked; a null dictionary prefix or token is still used as it
        // stands below.
        if (jkglModel == null || StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            LOGGER.error("获取wwsq.query.yyxxcx.url地址失败");
            throw new WwException("9999", "异议证明查询失败");
        }
        // Prefix that is joined to a suffix such as "ZDYT" to form each dictionary table name used
        // in the lookups below.
        String table_dz = jkglModel.getJkzddz();//表和地址
        String queryUrl = jkglModel.getJkdz();//查询地址
        String accessToken = jkglModel.getJktoken();
        String result;
        // Test mode skips the HTTP call and feeds a fixed success reply with one record through
        // the same parsing below.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\"," +
                    "\"msg\":\"响应信息\"}," +
                    "\"data\":{\"page\":\"0\",\" itemSize \":\"1\",\" total \":\"1\",\" pageSize\":\"10\",\" records\":\"1\"," +
                    "\"yyxx\":[{\"cqzh\":\"房权证测字第0000000001号\",\"bdcdyh\":\"000000000000GB00000F00000000 \",\"zl\":\"测试区测试路1号测试小区1幢101 \"," +
                    "\"mj\":\"78.5\",\"sfdy\":\"\",\"sfcf\":\"\",\"bdcdybh\":\"\",\"xmid\":\"\",\"fwjg\":\"\",\"zdzhmj\":\"100\"," +
                    "\"zdyt\":\"\",\"zdytmc\":\"\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"fwjgmc\":\"\",\"zcs\":\"\",\"szc\":\"\"," +
                    "\"fwxz\":\"\",\"fwxzmc\":\"\",\"fwlx\":\"\",\"fwlxmc\":\"\",\"ghyt\":\"\",\"ghytmc\":\"\",\"bdclx\":\"\"," +
                    "\"bdclxmc\":\"\",\"yysx\":\"测试\",\"sfyy\":\"\",\"sfsd\":\"\",\"sfyg\":\"\",\"yyzmh\":\"11111\"," +
                    "\"qlrlist\":[{\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\"," +
                    "\"qlrfddbrzjh\":\"\",\"qlrmc\":\"测试用户\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"\",\"qlrlxdh\":\"13800000000\"," +
                    "\"gyfs\":\"0\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrlx\":\"qlr\",\"qlrzjh\":\"000000000000000000\"" +
                    "}]}]}}";
        } else {
            // The token is added straight onto the end of the configured URL, so the configured
            // address must already end with whatever comes before the token.
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl + accessToken, null, null);
        }
        if (!(PublicUtil.isJson(result))) {
            throw new WwException("9999", "异议证明查询失败");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        // A reply must carry both head and data; otherwise it falls through to the generic failure
        // at the end.
        if (resultMap.containsKey("head") && resultMap.containsKey("data")) {
            Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
            if (head != null && head.containsKey("statusCode")) {
                // Only "0000" counts as success; any other status is thrown with the remote msg as
                // the error text.
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
                    Map resultData = PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                    // An empty data map skips the enrichment but is still returned as the result.
                    if (MapUtils.isNotEmpty(resultData)) {
                        // totalNum is a copy of records, the reply's record count; in the test
                        // reply that key is written as " records" with a leading space, so
                        // totalNum is null there.
                        resultData.put("totalNum", resultData.get("records"));
                        // A missing yyxx key gives an empty list, so the loop is skipped without
                        // any null checks.
                        List<Map> yyxxList = (List<Map>) MapUtils.getObject(resultData, "yyxx", new ArrayList<Map>());
                        if (CollectionUtils.isNotEmpty(yyxxList)) {
                            for (Map yyxx : yyxxList) {
                                //查询数据字典信息，将代码转换为代码和名称
                                //土地用途
                                String zdyt = MapUtils.getString(yyxx, "zdyt", "");//宗地用途
                                // Absent codes become "", and that empty code is still passed to
                                // the dictionary lookup.
                                String zdqlxz = MapUtils.getString(yyxx, "zdqlxz", "");//宗地权利性质
                                String fwjg = MapUtils.getString(yyxx, "fwjg", "");//房屋结构
                                String fwxz = MapUtils.getString(yyxx, "fwxz", "");//房屋性质
                                String fwlx = MapUtils.getString(yyxx, "fwlx", "");//房屋类型
                                String ghyt = MapUtils.getString(yyxx, "ghyt", "");//规划用途
                                String bdclx = MapUtils.getString(yyxx, "bdclx", "");//不动产类型

                                // Each lookup takes a table name, the code and an empty name, and
                                // returns the matching dictionary entry or null.
                                GxYyZdDz zdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDYT", zdyt, "");
                                GxYyZdDz zdqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDQLXZ", zdqlxz, "");
                                GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWJG", fwjg, "");
                                GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWXZ", fwxz, "");
                                GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWLX", fwlx, "");
                                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", ghyt, "");
                                GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", bdclx, "");

                                // Fields are rewritten only when a dictionary entry is found; an
                                // unmatched code keeps its original value and its name field is
                                // left as the reply sent it.
                                if (zdytGxYyZdDz != null) {
                                    yyxx.put("zdyt", zdytGxYyZdDz.getDm());
                                    yyxx.put("zdytmc", zdytGxYyZdDz.getMc());

                                }
                                if (zdqlxzGxYyZdDz != null) {
                                    yyxx.put("zdqlxz", zdqlxzGxYyZdDz.getDm());
                                    yyxx.put("zdqlxzmc", zdqlxzGxYyZdDz.getMc());
                                }
                                if (fwjgGxYyZdDz != null) {
                                    yyxx.put("fwjg", fwjgGxYyZdDz.getDm());
                                    yyxx.put("fwjgmc", fwjgGxYyZdDz.getMc());
                                }
                                if (fwxzGxYyZdDz != null) {
                                    yyxx.put("fwxz", fwxzGxYyZdDz.getDm());
                                    yyxx.put("fwxzmc", fwxzGxYyZdDz.getMc());
                                }
                                if (fwlxGxYyZdDz != null) {
                                    yyxx.put("fwlx", fwlxGxYyZdDz.getDm());
                                    yyxx.put("fwlxmc", fwlxGxYyZdDz.getMc());
                                }
                                if (ghytGxYyZdDz != null) {
                                    yyxx.put("ghyt", ghytGxYyZdDz.getDm());
                                    yyxx.put("ghytmc", ghytGxYyZdDz.getMc());
                                }
                                if (bdclxGxYyZdDz != null) {
                                    yyxx.put("bdclx", bdclxGxYyZdDz.getDm());
                                    yyxx.put("bdclxmc", bdclxGxYyZdDz.getMc());
                                }
                            }
                            // The same list object was changed in place, so putting it back only
                            // confirms the key; the records are already updated.
                            resultData.put("yyxx", yyxxList);
                        }
                    }
                    return resultData;
                } else {
                    // A non-success reply passes the remote message through; formatEmptyValue is
                    // used to read it into a string.
                    throw new WwException("9999", CommonUtil.formatEmptyValue(head.get("msg")));
                }
            } else {
                throw new WwException("9999", "异议证明查询失败");
            }
        }
        // Reached when the reply JSON has no head key or no data key.
        throw new WwException("9999", "异议证明查询失败");
    }
}
