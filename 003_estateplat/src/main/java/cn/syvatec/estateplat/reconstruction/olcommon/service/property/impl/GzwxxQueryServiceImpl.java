/*
 * Runs two paged queries against an external interface for structure records: gzwxxcx returns unit
 * details under bdcdyxx and gzwsyqcx returns ownership details under gzwsyqxx. Each method builds
 * a request with an empty head, a pageInfo block and the caller's map, then gets the address,
 * token and code-table prefix from JkglModelService for the configured register.dwdm. It either
 * posts the JSON or, in test-data mode, uses a fixed sample reply. A reply must be JSON with head,
 * data and statusCode "0000", or the method throws WwException "9999". Type and use codes in each
 * record are then replaced with dictionary entries from ZdService.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.property.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.GzwxxQueryService;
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

/**
 * @Description 网上申请构筑物查询----查询居民已办理的构筑物所有权和网上申请信息查询
 */
@Service
public class GzwxxQueryServiceImpl implements GzwxxQueryService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GzwxxQueryServiceImpl.class);

    /**
     * Sends the HTTP POST that carries the JSON request.
     */
    @Autowired
    PublicModelService publicModelService;
    /**
     * Supplies the per-region interface settings: address (jkdz), token (jktoken) and dictionary
     * table prefix (jkzddz).
     */
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Resolves dictionary entries by table name and code when records are enriched.
     */
    @Autowired
    ZdService zdService;

    /**
     * @description 构筑物信息查询
     */
    @Override
    public Map gzwxxcx(Map data) {
        // The head goes out as an empty map. Paging and the caller's filters travel separately in
        // pageInfo and data.
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());

        // 分页信息
        Map pageInfo = Maps.newHashMap();
        // The caller's page is 1-based and the remote side's is 0-based. For example, page 3 is
        // sent as pageNumber "2", and a missing page defaults to 1, which is sent as "0". Size
        // defaults to "10" and is sent as a string.
        int page = MapUtils.getInteger(data,"page", 1);
        String size = MapUtils.getString(data, "size", "10");
        pageInfo.put("pageSize", size);
        pageInfo.put("pageNumber", String.valueOf(page-1));
        params.put("pageInfo", pageInfo);
        // The caller's map is forwarded whole, so its page and size keys are sent inside data as
        // well.
        params.put("data", data);

        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"),"wwsq.query.gzwxxcx.url");
        // With a single argument, isAnyBlank behaves like isBlank. A missing address is logged
        // with the full model and stops the call before any request.
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            LOGGER.error("获取wwsq.query.gzwxxcx.url地址失败:"+ JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取构筑物信息失败");
        }
        // Jkzddz is a prefix for dictionary table names. For example, a prefix "X_" gives the
        // tables "X_GZWLX" and "X_GHYT".
        String table_dz = jkglModel.getJkzddz();
        String queryUrl = jkglModel.getJkdz();
        String accessToken = jkglModel.getJktoken();
        String result;
        // Only the exact string "true" in whole.test.data turns on the built-in sample reply; in
        // that mode no HTTP call is made.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result ="{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":{\"page\":\"0\"," +
                    "\" itemSize \":\"1\"," +
                    "\" total \":\"1\"," +
                    "\" pageSize\":\"10\"," +
                    "\" records\":\"1\"," +
                    "\"bdcdyxx\":[{\"bdcdyh\":\"000000000000GB00000F00000000 \",\"zl\":\"示例区示例路1号示例小区1幢101 \"," +
                    "\"sfdy\":\"1\"," +
                    "\"sfcf\":\"1\"," +
                    "\"gzwlxdm\":\"100\"," +
                    "\"gzwlxmc\":\"\"," +
                    "\"gzwghytdm\":\"1\"," +
                    "\"gzwghytmc\":\"\"," +
                    "\"gzwmj\":\"100.23\"," +
                    "\"qlrlist\":[{" +
                    "\"qlrfddbr\":\"张三\"," +
                    "\"qlrfddbrlxdh\":\"13800000000\"," +
                    "\"qlrfddbrzjzl\":\"1\"," +
                    "\"qlrfddbrzjzlmc\":\"身份证\"," +
                    "\"qlrfddbrzjh\":\"110101199001010011\"," +
                    "\"qlrmc\":\"示例公司\"," +
                    "\"qlrsfzjzl\":\"7\"," +
                    "\"qlrsfzjzlmc\":\"营业执照\"," +
                    "\"qlrlxdh\":\"\"," +
                    "\"gyfs\":\"\"," +
                    "\"gyfsmc\":\"\"," +
                    "\"gybl\":\"\"," +
                    "\"qlrlx\":\"qlr\"," +
                    "\"qlrzjh\":\"910000000000000000\"}]}]}}";
        }else {
            // The request URL is the address and the token joined with no separator, so the
            // configured address must be ready to take the token on its end.
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl + accessToken, null, null);
        }
        // Any reply that PublicUtil.isJson rejects ends in the generic failure message, not the
        // remote text.
        if (!PublicUtil.isJson(result)) {
            throw new WwException("9999", "获取构筑物信息失败");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        // A reply missing either head or data is treated as a failure, as is a head without
        // statusCode.
        if (resultMap.containsKey("head") && resultMap.containsKey("data")) {
            Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"),Map.class);
            if (head != null && head.containsKey("statusCode")) {
                // statusCode is normalised through CommonUtil.formatEmptyValue and then compared
                // with "0000". On any other code, the remote msg becomes the exception message.
                if (!StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
                    throw new WwException("9999", CommonUtil.formatEmptyValue(head.get("msg")));
                }
                Map resultData = PublicUtil.getBeanByJsonObj(resultMap.get("data"),Map.class);
                // If data is empty, it is returned unchanged and gets no totalNum.
                if(MapUtils.isNotEmpty(resultData)){
                    // The remote records count is copied to totalNum, the total key that callers
                    // of this service read.
                    resultData.put("totalNum",resultData.get("records"));
                    // A missing bdcdyxx key defaults to an empty list, which skips enrichment.
                    List<Map> bdcdyList = (List)MapUtils.getObject(resultData,"bdcdyxx", new ArrayList<Map>());
                    if(CollectionUtils.isNotEmpty(bdcdyList)){
                        for(Map bdcdyxx : bdcdyList){
                            String gzwlxdm = MapUtils.getString(bdcdyxx, "gzwlxdm", "");
                            String gzwghytdm = MapUtils.getString(bdcdyxx, "gzwghytdm", "");
                            // A blank code is still looked up, with "" as the code.
                            GxYyZdDz gzwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GZWLX", gzwlxdm, "");
                            GxYyZdDz gzwghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", gzwghytdm, "");
                            // Code and name are overwritten only when a dictionary entry is found;
                            // otherwise the remote values stay as they are.
                            if(gzwlxGxYyZdDz != null){
                                bdcdyxx.put("gzwlxdm",gzwlxGxYyZdDz.getDm());
                                bdcdyxx.put("gzwlxmc",gzwlxGxYyZdDz.getMc());
                            }
                            if(gzwghytGxYyZdDz != null){
                                bdcdyxx.put("gzwghytdm",gzwghytGxYyZdDz.getDm());
                                bdcdyxx.put("gzwghytmc",gzwghytGxYyZdDz.getMc());
                            }
                        }
                        // The records were edited in place, so this puts the same list object back
                        // under its key.
                        resultData.put("bdcdyxx",bdcdyList);
                    }
                }
                return resultData;
            } else {
                throw new WwException("9999", "获取构筑物信息失败");
            }
        } else {
            throw new WwException("9999", "获取构筑物信息失败");
        }
    }

    /**
     * @description 查询居民已办理的构筑物所有权和网上申请信息查询
     */
    @Override
    public Map gzwsyqcx(Map data) {
        // Builds the same envelope as gzwxxcx: an empty head, pageInfo with 1-based to 0-based
        // conversion (page 1 becomes "0"), and the caller's map as data.
        Map params = Maps.newHashMap();
        params.put("head", Maps.newHashMap());

        // 分页信息
        Map pageInfo = Maps.newHashMap();
        int page = MapUtils.getInteger(data,"page", 1);
        String size = MapUtils.getString(data, "size", "10");
        pageInfo.put("pageSize", size);
        pageInfo.put("pageNumber", String.valueOf(page-1));
        params.put("pageInfo", pageInfo);
        params.put("data", data);

        // Reads the interface settings stored under wwsq.query.gzwsyqcx.url for the same region
        // code as gzwxxcx.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"),"wwsq.query.gzwsyqcx.url");
        // A blank address is logged with the model and fails with the ownership-query message
        // before any request.
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            LOGGER.error("获取wwsq.query.gzwsyqcx.url地址失败:"+ JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取构（建）筑物所有权失败");
        }
        // The same prefix is used here for three dictionary tables: GZWLX, GHYT and BDCLX.
        String table_dz = jkglModel.getJkzddz();
        String queryUrl = jkglModel.getJkdz();
        String accessToken = jkglModel.getJktoken();
        String result;
        // In test-data mode, this fixed sample reply stands in for the remote call.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result ="{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":{\"page\":\"0\"," +
                    "\" itemSize \":\"1\"," +
                    "\" total \":\"1\"," +
                    "\" pageSize\":\"10\"," +
                    "\" records\":\"1\"," +
                    "\"gzwsyqxx\":[{\"cqzh\":\"房权证示例字第0000000000号\",\"bdcdyh\":\"000000000000GB00000F00000000 \",\"zl\":\"示例区示例路1号示例小区1幢101 \"," +
                    "\"gzwmj\":\"78.5\"," +
                    "\"sfdy\":\"1\"," +
                    "\"sfyy\":\"1\"," +
                    "\"sfsd\":\"1\"," +
                    "\"sfyg\":\"1\"," +
                    "\"gzwlxdm\":\"\"," +
                    "\"sfcf\":\"1\"," +
                    "\"xmid\":\"\"," +
                    "\"gzwlxmc\":\"\"," +
                    "\"gzwghytdm\":\"\"," +
                    "\"gzwghytmc\":\"\"," +
                    "\"bdclx\":\"\"," +
                    "\"bdclxmc\":\"\"," +
                    "\"zdzhmj\":\"\"," +
                    "\"zdyt\":\"\"," +
                    "\"zdytmc\":\"\"," +
                    "\"zdqlxz\":\"\"," +
                    "\"zdqlxzmc\":\"\",\"qlrlist\":[{" +
                    "\"qlrfddbr\":\"\"," +
                    "\"qlrfddbrlxdh\":\"\"," +
                    "\"qlrfddbrzjzl\":\"\"," +
                    "\"qlrfddbrzjzlmc\":\"\"," +
                    "\"qlrfddbrzjh\":\"\"," +
                    "\"qlrmc\":\"\"," +
                    "\"qlrsfzjzl\":\"\"," +
                    "\"qlrsfzjzlmc\":\"\"," +
                    "\"qlrlxdh\":\"\"," +
                    "\"gyfs\":\"\"," +
                    "\"gyfsmc\":\"\"," +
                    "\"gybl\":\"\"," +
                    "\"qlrlx\":\"\"," +
                    "\"qlrzjh\":\"\"}]}]}}";
        }else {
            // The address and token are concatenated directly, the same way as in gzwxxcx.
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl + accessToken, null, null);
        }
        // A reply that is not JSON fails with the generic ownership-query message.
        if (!PublicUtil.isJson(result)) {
            throw new WwException("9999", "获取构（建）筑物所有权失败");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        // Both head and data are required; if either is absent, the outer else throws.
        if (resultMap.containsKey("head") && resultMap.containsKey("data")) {
            Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"),Map.class);
            if (head != null && head.containsKey("statusCode")) {
                // Any statusCode other than "0000" surfaces the remote msg as the WwException
                // message.
                if (!StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
                    throw new WwException("9999", CommonUtil.formatEmptyValue(head.get("msg")));
                }
                Map resultData = PublicUtil.getBeanByJsonObj(resultMap.get("data"),Map.class);
                // An empty data map is returned as is, with no totalNum and no enrichment.
                if(MapUtils.isNotEmpty(resultData)){
                    resultData.put("totalNum",resultData.get("records"));
                    // Records sit under gzwsyqxx here, not bdcdyxx. A missing key gives an empty
                    // list.
                    List<Map> gzwsyqxxList = (List)MapUtils.getObject(resultData,"gzwsyqxx", new ArrayList<Map>());
                    if(CollectionUtils.isNotEmpty(gzwsyqxxList)){
                        for(Map gzwsyqxx : gzwsyqxxList){
                            String gzwlxdm = MapUtils.getString(gzwsyqxx, "gzwlxdm", "");
                            String gzwghytdm = MapUtils.getString(gzwsyqxx, "gzwghytdm", "");
                            // The property type code bdclx is translated as well as the structure
                            // type and use codes. Unmatched codes keep their remote values.
                            String bdclx = MapUtils.getString(gzwsyqxx, "bdclx", "");
                            GxYyZdDz gzwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GZWLX", gzwlxdm, "");
                            GxYyZdDz gzwghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", gzwghytdm, "");
                            // For example, with the prefix "X_", bdclx is looked up in the table
                            // "X_BDCLX".
                            GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", bdclx, "");
                            if(gzwlxGxYyZdDz != null){
                                gzwsyqxx.put("gzwlxdm",gzwlxGxYyZdDz.getDm());
                                gzwsyqxx.put("gzwlxmc",gzwlxGxYyZdDz.getMc());
                            }
                            if(gzwghytGxYyZdDz != null){
                                gzwsyqxx.put("gzwghytdm",gzwghytGxYyZdDz.getDm());
                                gzwsyqxx.put("gzwghytmc",gzwghytGxYyZdDz.getMc());
                            }
                            // When a match is found, both bdclx and bdclxmc are replaced, so the
                            // code comes from the dictionary entry too.
                            if(bdclxGxYyZdDz != null){
                                gzwsyqxx.put("bdclx",bdclxGxYyZdDz.getDm());
                                gzwsyqxx.put("bdclxmc",bdclxGxYyZdDz.getMc());
                            }
                        }
                        // The enriched list is the same object that was read, now put back under
                        // gzwsyqxx.
                        resultData.put("gzwsyqxx",gzwsyqxxList);
                    }
                }
                return resultData;
            } else {
                // A head that cannot be read or has no statusCode ends in the generic
                // ownership-query failure.
                throw new WwException("9999", "获取构（建）筑物所有权失败");
            }
        } else {
            throw new WwException("9999", "获取构（建）筑物所有权失败");
        }
    }
}
