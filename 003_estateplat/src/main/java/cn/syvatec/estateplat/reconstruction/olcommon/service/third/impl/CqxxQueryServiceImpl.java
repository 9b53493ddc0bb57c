/*
 * Fetches house ownership, land ownership, building and land-list records, plus property and
 * pre-notice (预告) rows, for online applications, and reshapes them into application models. Data
 * comes from the local query services or from remote services whose URL, token and dictionary
 * prefix (jkzddz) jkglModelService resolves from a region code and a configuration key.
 * queryApplyCqxx picks one of the four builders (getFwxx, getTdxx, getFwscxx, getTdscxx). Each
 * builder returns a HashMap of a CqxxModel with code and msg added. Remote codes are converted
 * through zdService dictionaries whose group key is the configured prefix plus a type suffix. When
 * the property whole.test.data is "true", queryZmdxx, getFwxx, getFwscxx, getTdscxx and
 * getTdInfoByBdcdyh parse an embedded JSON literal instead of posting.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxQlr;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCxljzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistStatusEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseTdxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Zdpjfs;
import cn.syvatec.estateplat.olcommon.entity.lpb.Fwtdxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdpjfsService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.CqxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.HlwSqxxTyModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.property.CqAndYgxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwFwxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlrModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwSqxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwTdxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.CqxxQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.currency.response.ResponseCurrencyCqxxEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean. Besides the injected services and the static logger it has no fields, so
 * calls share no mutable state, and every method builds its own request and result maps.
 */
@Service
public class CqxxQueryServiceImpl implements CqxxQueryService {
    public static final Logger LOGGER = LoggerFactory.getLogger(CqxxQueryServiceImpl.class);

    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    ZdpjfsService zdpjfsService;
    /**
     * Resolves interface configuration from a region code and a configuration key: jkdz is the
     * URL, jktoken is appended directly to it, and jkzddz is the prefix of the dictionary groups
     * used for code conversion. Each method handles a null configuration in its own way: it skips
     * the call, sets an error code or throws.
     */
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Supplies region names from the XZQH dictionary and the code/name dictionary entries that
     * replace remote codes. Lookups pass a group key, a code and a name, and either of the last
     * two may be empty.
     */
    @Autowired
    ZdService zdService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    QueryService queryService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    private GxYyRzService gxYyRzService;


    /**
     * Forms a certificate number (bdcqzh) from the request data and posts it to the region's
     * fwqlxx service. Each returned house record is converted in place, and a buyer list split
     * from the request is attached. code is always in the result. The record list and the echoed
     * request fields appear only when the remote call was attempted.
     */
    @Override
    public Map queryZmdxx(RequestMainEntity requestData) {
        // Stays "0000" even when a rule lookup leaves bdcqzh null. Only the last else branch below
        // sets "0001".
        String code = "0000";
        Map resultMap = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
        String bdcqzh = null;
        List<Map> fwqlxxList = null;
        //获取行政区划
        String xzqydm = requestData.getHead().getXzqydm();
        // The region code comes first from the request head, then from data.xzqydm, and finally
        // from Constants.register_dwdm. The region chosen here selects the interface configuration
        // and the dictionary groups used further down.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        if(StringUtils.isBlank(xzqydm))
            xzqydm= Constants.register_dwdm;
        //判断是否存在zdpjfs，则重新计算bdcqzh
        String zdpjfs = CommonUtil.formatEmptyValue(map.get("zdpjfs"));
        String zdpjnf = CommonUtil.formatEmptyValue(map.get("nf"));
        String zdpjxzmh = CommonUtil.formatEmptyValue(map.get("xzmh"));
        // zdpjfs, nf and xzmh must all be non-blank. zdpjfs then replaces the region code for
        // everything that follows. Exactly one rule of zdpjlx "2" must exist for that region. With
        // zero or several rules the error is only logged, bdcqzh stays null, code stays "0000" and
        // no remote call is made.
        if(StringUtils.isNoneBlank(zdpjfs,zdpjnf,zdpjxzmh)){
            xzqydm = zdpjfs;
            HashMap hashMap = new HashMap(2);
            hashMap.put("qydm",xzqydm);
            hashMap.put("zdpjlx","2");
            List<Zdpjfs> zdpjfsList = zdpjfsService.getZdpjfs(hashMap);
            if(CollectionUtils.isNotEmpty(zdpjfsList) && zdpjfsList.size() == 1){
                // The number is built as head + nf + middle + xzmh + tail, with the three rule
                // parts trimmed. For example, head "X(", nf "2021", middle ")Y第", xzmh "88" and
                // tail "号" give "X(2021)Y第88号".
                bdcqzh = zdpjfsList.get(0).getZdpjt().trim()+ zdpjnf + zdpjfsList.get(0).getZdpjz().trim() + zdpjxzmh + zdpjfsList.get(0).getZdpjw().trim();
            }
            if(CollectionUtils.isEmpty(zdpjfsList) || zdpjfsList.size() != 1){
                LOGGER.error("gx_yy_zd_zdpjfs表配置错误zdpjlx=2,qydm:{}",zdpjfs);
            }
        }else if (map.containsKey("nf") && map.containsKey("xzmh") && map.get("nf") != null && map.get("xzmh") != null) {
            String nf = map.get("nf").toString().trim();
            String xzmh = map.get("xzmh").toString().trim();
            bdcqzh = "苏(" + nf + ")南通市不动产权证明单第" + xzmh + "号";
        } else if (map.containsKey("lzmh") && map.get("lzmh") != null) {
            bdcqzh = map.get("lzmh").toString().trim();
        } else if (map.containsKey("bdcqzh") && null !=  map.get("bdcqzh")) {
            bdcqzh = CommonUtil.formatEmptyValue(map.get("bdcqzh"));
        } else {
            // No number can be formed, so bdcqzh stays null and the remote call below is skipped.
            // The result then holds only code "0001".
            code = "0001";
        }
        String jkgjz = "realestate.exchange.fwqlxx.url";
        /** 获取接口配置信息 */
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        /** 调用接口地址 */
        String queryUrl = "";
        String accessToken = "";
        //不为空情况下
        if(jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(bdcqzh)){
            Map<String, String> param = new HashMap<String, String>();
            param.put("bdcqzh",bdcqzh);
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            String result = "";
            // With whole.test.data set to "true", an embedded JSON array literal is parsed instead
            // of posting. The rest of the method treats it like a real reply.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "[{\"bdcdyh\":\"320684100007GB00214F00030007\",\"bdcqzh\":\"苏(2019)海门市不动产权第0000065号\",\"djsj\":\"2019-03-21 03:28:41\",\"dytdmj\":\"\",\"fttdmj\":\"\",\"fwxz\":\"0\",\"fwyt\":\"100101\",\"fwzl\":\"示例镇示例新村1幢101室\",\"iscf\":\"0\",\"isdy\":\"0\",\"isyg\":\"0\",\"isyy\":\"0\",\"jzmj\":\"98.0\",\"qlr\":[{\"bdcqzh\":\"苏(2019)海门市不动产权第0000065号\",\"qlr\":\"王五\",\"qlrzjh\":\"12212121\",\"qlrzjzl\":\"2\"}],\"szc\":\"12\",\"tdxz\":\"102\",\"tdyt\":\"7\",\"zcs\":\"23\"}]";
               }else {
                // The body is {"bdcqzh": ...}. The URL is the trimmed jkdz followed directly by
                // the token.
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken, null, null);
            }
            if(StringUtils.isNotBlank(result)){
                // The reply is read as a JSON array of objects, one map per house record. A blank
                // reply leaves fwqlxxList null, and null is what is put under fwqlxxList.
                fwqlxxList = JSONArray.parseObject(result,ArrayList.class);
            }
            ArrayList gmfxxList = new ArrayList();
            //组装购买方信息，多购买方以顿号隔开
            List<String> gmfmcs = new ArrayList<>();
            List<String> gmfzjhs = new ArrayList<>();
            List<String> gmfzjzls = new ArrayList<>();
            // Buyer fields hold several values separated by "、". Names and ID numbers must both be
            // non-null for any buyer to be listed, while ID types are optional.
            if(map.get("gmfmc") != null && map.get("gmfzjh") != null){
                gmfmcs = Arrays.asList(map.get("gmfmc").toString().split("、"));
                gmfzjhs = Arrays.asList(map.get("gmfzjh").toString().split("、"));
                if(map.get("gmfzjzl") != null){
                    gmfzjzls = Arrays.asList(map.get("gmfzjzl").toString().split("、"));
                }
            }
            if(CollectionUtils.isNotEmpty(gmfmcs)){
                // Buyers are paired by position, and a missing partner value becomes an empty
                // string. For example, gmfmc "A、B" with gmfzjh "1" gives {A,"1",""} and {B,"",""}.
                for(int i=0;i<gmfmcs.size();i++){
                    String gmfmc = gmfmcs.get(i);
                    String gmfzjh = "";
                    String gmfzjzl = "";
                    if(gmfzjhs.size() > i){
                        gmfzjh = gmfzjhs.get(i);
                    }
                    if(gmfzjzls.size() > i){
                        gmfzjzl = gmfzjzls.get(i);
                    }
                    Map<String, String> gmfMap = new HashMap();
                    gmfMap.put("gmfmc", gmfmc);
                    gmfMap.put("gmfzjh",gmfzjh);
                    gmfMap.put("gmfzjzl",gmfzjzl);
                    gmfxxList.add(gmfMap);
                }
            }
            //代码转码
            if(CollectionUtils.isNotEmpty(fwqlxxList)){
                // jkzddz is the dictionary prefix from the same configuration, and each group key
                // here also ends with "_" plus the region code. For example, prefix P gives the
                // group P + "FWYT_" + xzqydm.
                String jkzddz = jkglModel.getJkzddz();
                for(Map fwqlxxMap:fwqlxxList){
                    /**房屋用途*/
                    String fwyt = CommonUtil.formatEmptyValue(fwqlxxMap.get("fwyt"));
                    if(StringUtils.isNotBlank(fwyt)){
                        // The lookup uses the returned code only. On a hit the code is replaced by
                        // the dictionary code and a name key (fwytmc here) is added. On a miss the
                        // original code stays and no name key is added.
                        GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWYT"+"_"+xzqydm, fwyt, "");
                        if(fwytGxYyZdDz!=null){
                            fwqlxxMap.put("fwyt",fwytGxYyZdDz.getDm());
                            fwqlxxMap.put("fwytmc",fwytGxYyZdDz.getMc());
                        }
                    }
                    /**房屋性质*/
                    String fwxz = CommonUtil.formatEmptyValue(fwqlxxMap.get("fwxz"));
                    if(StringUtils.isNotBlank(fwxz)){
                        GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWXZ"+"_"+xzqydm, fwxz, "");
                        if(fwxzGxYyZdDz!=null){
                            fwqlxxMap.put("fwxz",fwxzGxYyZdDz.getDm());
                            fwqlxxMap.put("fwxzmc",fwxzGxYyZdDz.getMc());
                        }
                    }
                    /**土地性质*/
                    String tdxz = CommonUtil.formatEmptyValue(fwqlxxMap.get("tdxz"));
                    if(StringUtils.isNotBlank(tdxz)){
                        // Land nature (tdxz) is converted through the QLXZ group, not a group
                        // named after tdxz. The name goes under tdxzmc.
                        GxYyZdDz tdxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"QLXZ"+"_"+xzqydm, tdxz, "");
                        if(tdxzGxYyZdDz!=null){
                            fwqlxxMap.put("tdxz",tdxzGxYyZdDz.getDm());
                            fwqlxxMap.put("tdxzmc",tdxzGxYyZdDz.getMc());
                        }
                    }
                    String tdyt = CommonUtil.formatEmptyValue(fwqlxxMap.get("tdyt"));
                    if(StringUtils.isNotBlank(tdyt)){
                        // Land use goes through the TDYT group with the same hit and miss
                        // behaviour, adding tdytmc on a hit.
                        GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"TDYT"+"_"+xzqydm, tdyt, "");
                        if(tdytGxYyZdDz!=null){
                            fwqlxxMap.put("tdyt",tdytGxYyZdDz.getDm());
                            fwqlxxMap.put("tdytmc",tdytGxYyZdDz.getMc());
                        }
                    }
                }
            }
            resultMap.put("fwqlxxList",fwqlxxList);
            // Developer, licence and project fields are echoed from the request, with a null
            // turned into an empty string.
            resultMap.put("kfsmc",map.get("kfsmc") == null ? "" :  map.get("kfsmc").toString());
            resultMap.put("yyzzzch",map.get("yyzzzch") == null ? "" :  map.get("yyzzzch").toString());
            resultMap.put("xmmc",map.get("xmmc") == null ? "" :  map.get("xmmc").toString());
            resultMap.put("gmfxxList",gmfxxList);
        }
        resultMap.put("code",code);
        return resultMap;
    }

    /**
     * Wraps the caller's map as data under PublicUtil.putAcceptanceHead() and posts it to the URL
     * in the property wwsq.query.currency.cqxx.url. On success it returns the reply's cqxx list
     * under data.
     */
    @Override
    public Map getCurrencyCqxx(Map map) {
        Map recall = new HashMap();
        // The failure code "0011" is kept for a non-JSON reply, a missing head or data, or a
        // statusCode other than "0000". In those cases the result has no data key.
        String code = "0011";
        Map queryMap = new HashMap();
        queryMap.put("head", PublicUtil.putAcceptanceHead());
        queryMap.put("data", map);
        String responseContent = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, AppConfig.getProperty("wwsq.query.currency.cqxx.url"), null, null);
        LOGGER.info("获取c包产权信息返回结果：{}",responseContent);
        if (PublicUtil.isJson(responseContent)) {
            ResponseCurrencyCqxxEntity responseCurrencyCqxxEntity = JSON.parseObject(responseContent, ResponseCurrencyCqxxEntity.class);
            if(responseCurrencyCqxxEntity != null && responseCurrencyCqxxEntity.getHead() != null && StringUtils.equals("0000",responseCurrencyCqxxEntity.getHead().getStatusCode())
              &&  null != responseCurrencyCqxxEntity.getData()){
                code = "0000";
                recall.put("data",responseCurrencyCqxxEntity.getData().getCqxx());
            }
        }
        recall.put("code", code);
        return recall;
    }


    /**
     * Dispatches on the application type's tyymsxfs value. "1" means house ownership (getFwxx),
     * "2" land ownership (getTdxx), "3" buildings (getFwscxx) and "4" land list (getTdscxx). Any
     * other value falls back to four configured lists of type codes, tried in that same order.
     */
    @Override
    public Map queryApplyCqxx(Map queryMap) {

        String sqlxdm = CommonUtil.formatEmptyValue(queryMap.get("sqlxdm"));
        Map recall = new ConcurrentHashMap();
        //sqlx不存在
        Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
        // An unknown sqlxdm returns an empty model with code "200227" before any query runs.
        if (sqlx == null) {
            CqxxModel cqxxModel = new CqxxModel();
            recall.put("cqxxModel", cqxxModel);
            recall.put("code", "200227");
            return recall;
        }

        LOGGER.info("queryApplyCqxx,tyymsxfs:{}",sqlx.getTyymsxfs());
        if(StringUtils.equals("1",sqlx.getTyymsxfs())){
            //使用房屋权属信息
            recall = getFwxx(queryMap);
        }else if(StringUtils.equals("2",sqlx.getTyymsxfs())){
            //使用土地权属信息
            recall = getTdxx(queryMap);
        }else if(StringUtils.equals("3",sqlx.getTyymsxfs())){
            //使用房屋楼幢信息
            recall = getFwscxx(queryMap);
        }else if(StringUtils.equals("4",sqlx.getTyymsxfs())) {
            //使用土地列表信息
            recall = getTdscxx(queryMap);
        }else {
            //房屋权属信息
            String fwxxSqlx = AppConfig.getProperty("cqxx.cx.fwxx.sqlxdm");
            LOGGER.info("cqxx.cx.fwxx.sqlxdm:{}",fwxxSqlx);
            // applyTsService.yzSqlx checks whether sqlxdm belongs to the configured list. Each
            // later list is consulted only when the previous check returned false, so the first
            // list that matches decides the builder.
            boolean fwxxSqlxYz = applyTsService.yzSqlx(fwxxSqlx, sqlxdm);
            if (Boolean.TRUE.equals(fwxxSqlxYz)) {
                recall = getFwxx(queryMap);
            }
            //土地权属信息
            if (Boolean.FALSE.equals(fwxxSqlxYz)) {
                String tdxxSqlx = AppConfig.getProperty("cqxx.cx.tdxx.sqlxdm");
                LOGGER.info("cqxx.cx.tdxx.sqlxdm:{}",tdxxSqlx);
                boolean tdxxSqlxYz = applyTsService.yzSqlx(tdxxSqlx, sqlxdm);
                if (Boolean.TRUE.equals(tdxxSqlxYz)) {
                    recall = getTdxx(queryMap);
                }
                //房屋楼幢信息
               if (Boolean.FALSE.equals(tdxxSqlxYz)) {
                   String fwscSqlx = AppConfig.getProperty("cqxx.cx.fwsc.sqlxdm");
                   LOGGER.info("cqxx.cx.fwsc.sqlxdm:{}",fwscSqlx);
                    boolean fwscSqlxYz = applyTsService.yzSqlx(fwscSqlx, sqlxdm);
                   if (Boolean.TRUE.equals(fwscSqlxYz)) {
                       recall = getFwscxx(queryMap);
                   }
                   //土地列表信息
                   if (Boolean.FALSE.equals(fwscSqlxYz)) {
                       String tdscSqlx = AppConfig.getProperty("cqxx.cx.tdsc.sqlxdm");
                       boolean tdscSqlxYz = applyTsService.yzSqlx(tdscSqlx, sqlxdm);
                       LOGGER.info("cqxx.cx.tdsc.sqlxdm:{}",tdscSqlx);
                       if (Boolean.TRUE.equals(tdscSqlxYz)) {
                           recall = getTdscxx(queryMap);
                       }
                       //不适用任何事项
                       if (Boolean.FALSE.equals(tdscSqlxYz)) {
                           // No list matched, so an empty model and code "0024" go into the
                           // initial map, which is returned. On every other path the builder's own
                           // map replaces recall.
                           CqxxModel cqxxModel = new CqxxModel();
                           recall.put("cqxxModel", cqxxModel);
                           recall.put("code", "0024");
                           return recall;
                       }
                   }

                }
            }
        }
        return recall;
    }

    /**
     * Reads land ownership records from the local queryService.getWwsqTdsyqxx, which receives the
     * whole query map. It attaches xzql data for each record and returns an unpaged model: sffy
     * "0", total equal to the record count, and size and page null.
     */
    private Map getTdxx(Map queryMap) {
        String code = "0000";
        String msg = "";
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        String slbh = CommonUtil.formatEmptyValue(queryMap.get("slbh"));

        CqxxModel cqxxModel = new CqxxModel();
        List<ResponseTdxxEntity> tdxxList = queryService.getWwsqTdsyqxx(queryMap);
        // With no records the model stays empty, but code remains "0000" and msg stays empty, so
        // callers see success with no sqxxModel.
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            List<HlwSqxxTyModel> hlwSqxxTyModelList = new ArrayList<>();
            List<String> xzqydmList = new ArrayList<>();
            xzqydmList.add(xzqydm);
            String jkgjzXzql = "wwsq.query.bdcdyh.xzql.url";
            List<Map> xzqlList = new ArrayList<>();
            for (ResponseTdxxEntity tdxxDj : tdxxList) {
                // Only records with a non-blank bdcdyh or bdcdybh are sent for xzql data. xmid
                // goes with each entry so that the answers can be matched back.
                if (StringUtils.isNotBlank(tdxxDj.getBdcdybh()) || StringUtils.isNotBlank(tdxxDj.getBdcdyh())) {
                    Map xzqlCs = new ConcurrentHashMap(3);
                    xzqlCs.put("bdcdyh", tdxxDj.getBdcdyh());
                    xzqlCs.put("bdcdybh", tdxxDj.getBdcdybh());
                    xzqlCs.put("xmid", tdxxDj.getXmid());
                    xzqlList.add(xzqlCs);
                }
            }
            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(xzqlList)) {
                Map requestXzql = new ConcurrentHashMap(1);
                requestXzql.put("xzqlList", xzqlList);
                // queryThirdService.getResultListMultithread sends the batch under "xzqlList",
                // using configuration key wwsq.query.bdcdyh.xzql.url for this single region. It
                // returns ResponseXzqlMainEntity items.
                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjzXzql, xzqydmList, ResponseXzqlMainEntity.class);
            }
            Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
            if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                    // Answers are indexed by yxmid, and each record takes the entry whose yxmid
                    // equals its xmid. With duplicate yxmid values the last one wins, and a record
                    // without a match gets null xzqlxx.
                    childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                }
            }

            for (ResponseTdxxEntity tdxxDj : tdxxList) {
                ResponseXzqlMainEntity xzqlMainEntity = childs.get(tdxxDj.getXmid());

                HlwSqxxTyModel hlwSqxxTyModel = new HlwSqxxTyModel();

                // Each record yields four parts, built by the changeXxxByDJTdxx helpers below,
                // plus the region code.
                HlwSqxxModel sqxx = changeSqxxByDJTdxx(tdxxDj);


                List<HlwQlrModel> qlrList = changeQlrxxByDJTdxxQlrxx(tdxxDj.getQlr());

                HlwFwxxModel gxYyFwXx = changeFwxxByDJTdxx(tdxxDj);

                HlwTdxxModel gxYyTdxx = changeTdxxByDJTdxx(tdxxDj);


                hlwSqxxTyModel.setXzqlxx(xzqlMainEntity);
                hlwSqxxTyModel.setSqxx(sqxx);
                hlwSqxxTyModel.setFwxx(gxYyFwXx);
                hlwSqxxTyModel.setTdxx(gxYyTdxx);
                hlwSqxxTyModel.setQlrList(qlrList);
                hlwSqxxTyModel.setXzqydm(xzqydm);
                hlwSqxxTyModelList.add(hlwSqxxTyModel);
            }
            cqxxModel.setSqxxModel(hlwSqxxTyModelList);
            cqxxModel.setSlbh(slbh);
            cqxxModel.setXzqydm(xzqydm);
            // The region name comes from the XZQH dictionary through zdService.
            cqxxModel.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));

            cqxxModel.setSffy("0");
            //分页信息
            cqxxModel.setSize(null);
            cqxxModel.setPage(null);
            cqxxModel.setTotal(tdxxList.size());
            code = "0000";

        }

        // PublicUtil.getBeanByJsonObj turns the model into a HashMap, and code and msg are added
        // beside its fields. The builders all return this same shape.
        Map recall = PublicUtil.getBeanByJsonObj(cqxxModel, HashMap.class);
        recall.put("code", code);
        recall.put("msg", msg);
        return recall;
    }

    /**
     * Copies each local qlr entry into an HlwQlrModel. A null or empty input gives an empty list.
     * Field names differ between the types: qlrzjzldm feeds qlrsfzjzl, gyfsdm feeds gyfs and cqzh
     * feeds fczh.
     */
    private List<HlwQlrModel> changeQlrxxByDJTdxxQlrxx(List<ResponseQlrEntity> qlrDjList) {
        List<HlwQlrModel> qlrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrDjList)) {
            for (ResponseQlrEntity qlrDj : qlrDjList) {
                HlwQlrModel qlr = new HlwQlrModel();
                qlr.setQlrmc(qlrDj.getQlrmc());
                qlr.setQlrzjh(qlrDj.getQlrzjh());
                qlr.setQlrsfzjzl(qlrDj.getQlrzjzldm());
                qlr.setQlrsfzjzlmc(qlrDj.getQlrzjzlmc());
                qlr.setGyfs(qlrDj.getGyfsdm());
                qlr.setGyfsmc(qlrDj.getGyfsmc());
                qlr.setQlbl(qlrDj.getQlbl());
                qlr.setFczh(qlrDj.getCqzh());
                qlrList.add(qlr);
            }
        }
        return qlrList;
    }

    /**
     * Maps a local land record to the land model, renaming fields on the way: zl becomes tdzl,
     * zdyt becomes tdyt and cqzh becomes tdzh. Both use-term dates are formatted as yyyy-MM-dd.
     */
    private HlwTdxxModel changeTdxxByDJTdxx(ResponseTdxxEntity tdxxDj) {
        HlwTdxxModel gxYyTdxx = new HlwTdxxModel();
        gxYyTdxx.setTdzl(tdxxDj.getZl());
        gxYyTdxx.setTdsyqlxmc(tdxxDj.getTdsyqlxmc());
        gxYyTdxx.setXmid(tdxxDj.getXmid());
        gxYyTdxx.setTdsyqlx(tdxxDj.getTdsyqlx());
        gxYyTdxx.setZdmj(tdxxDj.getZdmj());
        gxYyTdxx.setTdyt(tdxxDj.getZdyt());
        gxYyTdxx.setTdytmc(tdxxDj.getZdytmc());
        gxYyTdxx.setTdzh(tdxxDj.getCqzh());
        gxYyTdxx.setDytdmj(tdxxDj.getDytdmj());
        gxYyTdxx.setFttdmj(tdxxDj.getFttdmj());
        gxYyTdxx.setBdcdyh(tdxxDj.getBdcdyh());
        gxYyTdxx.setFj(tdxxDj.getFj());
        if (tdxxDj.getTdsyqssj() != null) {
            try {
                // A new SimpleDateFormat is made per call. If formatting fails, the error is
                // logged and the field is left unset instead of failing the record.
                String djsj = new SimpleDateFormat("yyyy-MM-dd").format(tdxxDj.getTdsyqssj());
                gxYyTdxx.setTdsyqssj(djsj);
            } catch (Exception e) {
                LOGGER.error("changeTdxxByDJTdxx,时间转换失败,{}", tdxxDj.getTdsyqssj());
            }
        }
        if (tdxxDj.getTdsyjssj() != null) {
            try {
                String djsj = new SimpleDateFormat("yyyy-MM-dd").format(tdxxDj.getTdsyjssj());
                gxYyTdxx.setTdsyjssj(djsj);
            } catch (Exception e) {
                LOGGER.error("changeTdxxByDJTdxx,时间转换失败,{}", tdxxDj.getTdsyjssj());
            }
        }
        return gxYyTdxx;
    }

    /**
     * For land-based records the house part carries only the registration date, formatted as
     * yyyy-MM-dd, and the parcel area and use name.
     */
    private HlwFwxxModel changeFwxxByDJTdxx(ResponseTdxxEntity tdxxDj) {
        HlwFwxxModel gxYyFwXx = new HlwFwxxModel();
        if (tdxxDj.getDjsj() != null) {
            try {
                String djsj = new SimpleDateFormat("yyyy-MM-dd").format(tdxxDj.getDjsj());
                gxYyFwXx.setDjsj(djsj);
            } catch (Exception e) {
                LOGGER.error("changeFwxxByDJTdxx,时间转换失败,{}", tdxxDj.getDjsj());
            }
        }

        gxYyFwXx.setZdmj(tdxxDj.getZdmj());
        gxYyFwXx.setZdytmc(tdxxDj.getZdytmc());

        return gxYyFwXx;
    }

    /**
     * Builds the application part from a local land record. The registration date is formatted as
     * yyyy-MM-dd, and the sfyy, sfcf and sfdy flags are copied unchanged.
     */
    private HlwSqxxModel changeSqxxByDJTdxx(ResponseTdxxEntity tdxxDj) {
        HlwSqxxModel sqxx = new HlwSqxxModel();
        sqxx.setZdzhqlxzmc(tdxxDj.getZdqlxzmc());
        sqxx.setFj(tdxxDj.getFj());
        if (tdxxDj.getDjsj() != null) {
            try {
                String djsj = new SimpleDateFormat("yyyy-MM-dd").format(tdxxDj.getDjsj());
                sqxx.setDjsj(djsj);
            } catch (Exception e) {
                LOGGER.error("changeSqxxByDJTdxx,时间转换失败,{}", tdxxDj.getDjsj());
            }
        }
        sqxx.setBdcdyh(tdxxDj.getBdcdyh());
        sqxx.setZl(tdxxDj.getZl());
        sqxx.setZdzhqlxz(tdxxDj.getZdqlxz());
        sqxx.setBdcdybh(tdxxDj.getBdcdybh());
        sqxx.setSfyy(tdxxDj.getSfyy());
        sqxx.setSfcf(tdxxDj.getSfcf());
        sqxx.setSfdy(tdxxDj.getSfdy());
        sqxx.setXmid(tdxxDj.getXmid());
        return sqxx;
    }

    /**
     * Queries house ownership records page by page from the service under
     * wwsq.query.getWwsqcfCqzxxFy.url. It converts their codes, attaches xzql data and returns a
     * paged model (sffy "1") with code and msg.
     */
    private Map getFwxx(Map queryMap) {
        String code = "0000";
        String msg = "";
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        String slbh = CommonUtil.formatEmptyValue(queryMap.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(queryMap.get("sqlxdm"));
        CqxxModel cqxxModel = new CqxxModel();

        String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
        /** 获取接口配置信息 */
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        // filterPageMap changes queryMap itself and turns the 1-based page into a record offset.
        // For example, page 3 with size 10 sends pageNumber 20 and pageSize 10. Missing values
        // send page "0" and size "999".
        queryMap = filterPageMap(queryMap);
        Map requestFwxx = new ConcurrentHashMap();
        Map requestFwxxHead = new ConcurrentHashMap();
        // Head values are sent empty. Only pageInfo and data carry the query.
        requestFwxxHead.put("regionCode", "");
        requestFwxxHead.put("orgid", "");

        Map requestFwxxPageInfo = new ConcurrentHashMap();
        requestFwxxPageInfo.put("pageSize", queryMap.get("size"));
        requestFwxxPageInfo.put("pageNumber", queryMap.get("page"));

        Map requestFwxxData = new ConcurrentHashMap();
        // Every filter key is sent even when it is absent from queryMap, with its value normalised
        // by CommonUtil.formatEmptyValue.
        requestFwxxData.put("qlrmc", CommonUtil.formatEmptyValue(queryMap.get("qlrmc")));
        requestFwxxData.put("cqzh", CommonUtil.formatEmptyValue(queryMap.get("cqzh")));
        requestFwxxData.put("zl", CommonUtil.formatEmptyValue(queryMap.get("zl")));
        requestFwxxData.put("bdcdyh", CommonUtil.formatEmptyValue(queryMap.get("bdcdyh")));
        requestFwxxData.put("qszt", CommonUtil.formatEmptyValue(queryMap.get("qszt")));
        requestFwxxData.put("zlmh", CommonUtil.formatEmptyValue(queryMap.get("zlmh")));
        requestFwxxData.put("qlrzjh", CommonUtil.formatEmptyValue(queryMap.get("qlrzjh")));
        requestFwxxData.put("cqzhjc", CommonUtil.formatEmptyValue(queryMap.get("cqzhjc")));
        requestFwxxData.put("bdclx", CommonUtil.formatEmptyValue(queryMap.get("bdclx")));
        requestFwxxData.put("xmid", CommonUtil.formatEmptyValue(queryMap.get("xmid")));
        requestFwxxData.put("fwbm", CommonUtil.formatEmptyValue(queryMap.get("fwbm")));
        requestFwxxData.put("qlrmcmh", CommonUtil.formatEmptyValue(queryMap.get("qlrmcmh")));
        requestFwxxData.put("qlrzjhmh", CommonUtil.formatEmptyValue(queryMap.get("qlrzjhmh")));
        requestFwxxData.put("cqzhmh", CommonUtil.formatEmptyValue(queryMap.get("cqzhmh")));

        requestFwxx.put("head", requestFwxxHead);
        requestFwxx.put("pageInfo", requestFwxxPageInfo);
        requestFwxx.put("data", requestFwxxData);
        String jkzddz = "";
        //调用接口地址
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            // jkzddz is the dictionary prefix that changeZddzDJFwxx puts in front of each type
            // suffix. With no configuration it stays empty and the groups are just the suffixes.
            jkzddz = jkglModel.getJkzddz();
        }

        String result = "";
        if (StringUtils.isNotEmpty(queryUrl)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                LOGGER.info("接口：{},入参:{}", queryUrl.trim(), JSON.toJSONString(requestFwxx));
                result = "{\"head\":{\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"cqxx\":[{\"sfcf\":\"1\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"sfyy\":\"1\",\"ghyt\":\"10\",\"zsdycs\":0,\"sfsd\":\"1\",\"qllx\":\"4\",\"bdcdybh\":\"\",\"bdcdyh\":\"152201010012GB00088F00100020\",\"zdzhmj\":\"25682.74\",\"tdsyqssj\":\"\",\"sfdy\":\"1\",\"szc\":3,\"mj\":\"46.46\",\"tdsyqr\":\"乌兰浩特市保障性住房建设管理办公室\",\"zdqlxzmc\":\"划拨\",\"zdqlxz\":\"101\",\"fwxz\":\"2\",\"ghytmc\":\"住宅\",\"fwjgmc\":\"混合结构\",\"xmid\":\"65HA2816FNGQM3RY\",\"zcs\":6,\"fwlx\":1,\"bdclxmc\":\"土地、房屋\",\"qlrlist\":[{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000000\",\"qlrfddbr\":\"\",\"qlrmc\":\"张三\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"gybl\":\"\",\"gyfs\":\"1\",\"qlrfddbrzjh\":\"\",\"qlrfddbrlxdh\":\"13800000000\",\"qlrzjh\":\"110101199001010011\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"\",\"qlrfddbr\":\"\",\"qlrmc\":\"李四\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"gybl\":\"\",\"gyfs\":\"1\",\"qlrfddbrzjh\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrzjh\":\"110101199001010022\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\"}],\"zdytmc\":\"城镇住宅用地\",\"zl\":\"示例市示例小区1号1单元101室\",\"cqzh\":\"蒙(2022)乌兰浩特市不动产权第0006260号\",\"djsj\":\"\",\"tdsyjssj\":\"\",\"fwxzmc\":\"配套商品房\",\"fwlxmc\":\"住宅\",\"zdyt\":\"071\",\"bdclx\":\"TDFW\",\"fwjg\":\"4\",\"zsly\":\"2\"}],\"total\":1,\"records\":1,\"pageSize\":9999,\"itemSize\":1,\"page\":0}}\n";

            } else {
                // The token is appended to the trimmed URL, and the configuration key and a fresh
                // PublicUtil.hex32() value are passed to the HTTP helper.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestFwxx), null, queryUrl.trim() + accessToken, jkgjz, PublicUtil.hex32());
            }
        } else {
            // With no URL nothing is sent and result stays empty. The empty-result branch below
            // then sets code "9999" again, and its message replaces this one.
            code = "9999";
            msg = "接口配置不存在，接口关键字：" + jkgjz;
        }

        if (StringUtils.isNotEmpty(result)) {
            // Parsing twice accepts either a JSON object or a JSON string whose content is an
            // object. JSON.parse unwraps the string, and parseObject reads its text.
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // Success needs head and data objects, a statusCode or a returncode equal to "0000",
            // and a cqxx array inside data. An empty array still counts and yields an empty model
            // list with code "0000".
            boolean existed = jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))
                    || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")))
                    && jsonObject.getJSONObject("data").getJSONArray("cqxx") != null;
            if (existed) {
                ResponseBdcdyxxFyEntity responseBdcdyxxFyEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseBdcdyxxFyEntity.class);
                List<ResponseBdcdyxxFyDataEntity> fwxxList = responseBdcdyxxFyEntity.getCqxx();
                List<HlwSqxxTyModel> hlwSqxxTyModelList = new ArrayList<>();
                List<String> xzqydmList = new ArrayList<>();
                xzqydmList.add(xzqydm);
                String jkgjzXzql = "wwsq.query.bdcdyh.xzql.url";
                List<Map> xzqlList = new ArrayList<>();
                for (ResponseBdcdyxxFyDataEntity fwxx : fwxxList) {
                    if (StringUtils.isNotBlank(fwxx.getBdcdybh()) || StringUtils.isNotBlank(fwxx.getBdcdyh())) {
                        Map xzqlCs = new ConcurrentHashMap(3);
                        xzqlCs.put("bdcdyh", fwxx.getBdcdyh());
                        xzqlCs.put("bdcdybh", fwxx.getBdcdybh());
                        xzqlCs.put("xmid", fwxx.getXmid());
                        xzqlList.add(xzqlCs);
                    }
                }
                List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(xzqlList)) {
                    Map requestXzql = new ConcurrentHashMap(1);
                    requestXzql.put("xzqlList", xzqlList);
                    xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjzXzql, xzqydmList, ResponseXzqlMainEntity.class);
                }
                Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
                if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                    for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                        childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                    }
                }

                for (ResponseBdcdyxxFyDataEntity cqxxDj : fwxxList) {
                    // Code conversion changes cqxxDj in place before the mapping calls, so the
                    // models receive dictionary codes and names. Running it after them would leave
                    // the remote codes in the models.
                    changeZddzDJFwxx(sqlxdm, jkzddz, cqxxDj);

                    ResponseXzqlMainEntity xzqlMainEntity = childs.get(cqxxDj.getXmid());

                    HlwSqxxTyModel hlwSqxxTyModel = new HlwSqxxTyModel();

                    HlwSqxxModel sqxx = changeSqxxByDJCqxx(cqxxDj);


                    List<HlwQlrModel> qlrList = changeQlrxxByDJFwxxQlrxx(cqxxDj.getQlrlist());

                    HlwFwxxModel gxYyFwXx = changeFwxxByDJCqxx(cqxxDj);

                    HlwTdxxModel gxYyTdxx = changeTdxxByDJCqxx(cqxxDj);


                    hlwSqxxTyModel.setXzqlxx(xzqlMainEntity);
                    hlwSqxxTyModel.setSqxx(sqxx);
                    hlwSqxxTyModel.setFwxx(gxYyFwXx);
                    hlwSqxxTyModel.setTdxx(gxYyTdxx);
                    hlwSqxxTyModel.setQlrList(qlrList);
                    hlwSqxxTyModel.setXzqydm(xzqydm);
                    hlwSqxxTyModelList.add(hlwSqxxTyModel);
                }
                cqxxModel.setSqxxModel(hlwSqxxTyModelList);
                cqxxModel.setSlbh(slbh);
                cqxxModel.setXzqydm(xzqydm);
                cqxxModel.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));

                cqxxModel.setSffy("1");
                //分页信息
                if (StringUtils.isNotBlank(responseBdcdyxxFyEntity.getPageSize())) {
                    // Paging values arrive as strings and are parsed with Integer.parseInt, so a
                    // non-numeric value throws NumberFormatException out of this method. A blank
                    // value leaves the model's default.
                    cqxxModel.setSize(Integer.parseInt(responseBdcdyxxFyEntity.getPageSize()));
                }
                if (StringUtils.isNotBlank(responseBdcdyxxFyEntity.getPage())) {
                    cqxxModel.setPage(Integer.parseInt(responseBdcdyxxFyEntity.getPage()));
                }
                if (StringUtils.isNotBlank(responseBdcdyxxFyEntity.getTotal())) {
                    cqxxModel.setTotal(Integer.parseInt(responseBdcdyxxFyEntity.getTotal()));
                }

                code = "0000";
            } else {
                // A reply without a successful head or a cqxx array gives code "9999", but the
                // model fields set earlier are still returned.
                code = "9999";
                msg = "获取产权信息异常，请您检查入参再试";
            }
        } else {
            code = "9999";
            msg = "获取产权信息异常，请您稍后再试";
        }
        Map recall = PublicUtil.getBeanByJsonObj(cqxxModel, HashMap.class);
        recall.put("code", code);
        recall.put("msg", msg);
        return recall;
    }

    /**
     * Copies a remote ownership record into the application part. mj is parsed with Double.valueOf
     * only when non-blank, so a non-numeric value throws. qllx fills both qllx and qllxdm, and
     * cqzh fills fczh.
     */
    private HlwSqxxModel changeSqxxByDJCqxx(ResponseBdcdyxxFyDataEntity cqxxDj) {
        HlwSqxxModel sqxx = new HlwSqxxModel();
        sqxx.setBdclx(cqxxDj.getBdclx());
        sqxx.setZdzhqlxzmc(cqxxDj.getZdqlxzmc());
        sqxx.setFj(cqxxDj.getFj());
        sqxx.setDjsj(cqxxDj.getDjsj());
        sqxx.setQllx(cqxxDj.getQllx());
        sqxx.setBdcdyh(cqxxDj.getBdcdyh());
        sqxx.setZl(cqxxDj.getZl());
        sqxx.setBdclxmc(cqxxDj.getBdclxmc());
        if (StringUtils.isNotBlank(cqxxDj.getMj())) {
            sqxx.setMj(Double.valueOf(cqxxDj.getMj()));
        }
        sqxx.setZdzhqlxz(cqxxDj.getZdqlxz());
        sqxx.setFczh(cqxxDj.getCqzh());
        sqxx.setZsly(cqxxDj.getZsly());
        sqxx.setBdcdybh(cqxxDj.getBdcdybh());
        sqxx.setSfcf(cqxxDj.getSfcf());
        sqxx.setSfdy(cqxxDj.getSfdy());
        sqxx.setXmid(cqxxDj.getXmid());
        sqxx.setQllxdm(cqxxDj.getQllx());
        return sqxx;
    }

    /**
     * For house records the land part carries only use, parcel area (from zdzhmj), zsly and the
     * unit number.
     */
    private HlwTdxxModel changeTdxxByDJCqxx(ResponseBdcdyxxFyDataEntity cqxxDj) {
        HlwTdxxModel gxYyTdxx = new HlwTdxxModel();
        gxYyTdxx.setTdytmc(cqxxDj.getZdytmc());
        gxYyTdxx.setXmid(cqxxDj.getXmid());
        gxYyTdxx.setZsly(cqxxDj.getZsly());
        gxYyTdxx.setZdmj(cqxxDj.getZdzhmj());
        gxYyTdxx.setTdyt(cqxxDj.getZdyt());
        gxYyTdxx.setBdcdyh(cqxxDj.getBdcdyh());
        return gxYyTdxx;
    }

    /**
     * mj fills both fwmj and jzmj, xzqdm is copied into xzqhdm, and zcs and szc become fwzcs and
     * fwszc.
     */
    private HlwFwxxModel changeFwxxByDJCqxx(ResponseBdcdyxxFyDataEntity cqxxDj) {
        HlwFwxxModel gxYyFwXx = new HlwFwxxModel();
        gxYyFwXx.setDjsj(cqxxDj.getDjsj());
        gxYyFwXx.setFwlxmc(cqxxDj.getFwlxmc());
        gxYyFwXx.setFwjgmc(cqxxDj.getFwjgmc());
        gxYyFwXx.setXzqhdm(cqxxDj.getXzqdm());
        gxYyFwXx.setGhytdm(cqxxDj.getGhyt());
        gxYyFwXx.setGhytmc(cqxxDj.getGhytmc());
        gxYyFwXx.setFwmj(cqxxDj.getMj());
        gxYyFwXx.setFwjg(cqxxDj.getFwjg());
        gxYyFwXx.setFwlx(cqxxDj.getFwlx());
        gxYyFwXx.setFwzcs(cqxxDj.getZcs());
        gxYyFwXx.setFwszc(cqxxDj.getSzc());
        gxYyFwXx.setJzmj(cqxxDj.getMj());
        gxYyFwXx.setFwxz(cqxxDj.getFwxz());
        gxYyFwXx.setFwxzmc(cqxxDj.getFwxzmc());
        gxYyFwXx.setZdytmc(cqxxDj.getZdytmc());
        return gxYyFwXx;
    }


    /**
     * Copies remote qlr entries, including the qlrfddbr* fields, into the fddbrhfzr* fields. gybl
     * is mapped to qlbl. A null or empty input gives an empty list.
     */
    private List<HlwQlrModel> changeQlrxxByDJFwxxQlrxx(List<ResponseBdcdyxxQlr> qlrDjList) {
        List<HlwQlrModel> qlrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrDjList)) {
            for (ResponseBdcdyxxQlr qlrDj : qlrDjList) {
                HlwQlrModel qlr = new HlwQlrModel();
                qlr.setFddbrhfzr(qlrDj.getQlrfddbr());
                qlr.setFddbrhfzrdh(qlrDj.getQlrfddbrlxdh());
                qlr.setFddbrhfzrsfzjzl(qlrDj.getQlrfddbrzjzl());
                qlr.setFddbrhfzrsfzjzlmc(qlrDj.getQlrfddbrzjzlmc());
                qlr.setFddbrhfzrzjh(qlrDj.getQlrfddbrzjh());


                qlr.setQlrmc(qlrDj.getQlrmc());
                qlr.setQlrsfzjzl(qlrDj.getQlrsfzjzl());
                qlr.setQlrsfzjzlmc(qlrDj.getQlrsfzjzlmc());
                qlr.setQlrlxdh(qlrDj.getQlrlxdh());
                qlr.setGyfs(qlrDj.getGyfs());
                qlr.setGyfsmc(qlrDj.getGyfsmc());
                qlr.setQlbl(qlrDj.getGybl());
                qlr.setQlrzjh(qlrDj.getQlrzjh());
                qlr.setQlrlx(qlrDj.getQlrlx());

                qlrList.add(qlr);
            }
        }
        return qlrList;
    }

    /**
     * Rewrites code/name pairs on the remote record in place. Each lookup uses jkzddz plus a
     * suffix (QLLX, TDYT, ZDZHQLXZ, FWJG, FWXZ, FWLX, GHYT, BDCLX) and passes both the current
     * code and name. A miss leaves the pair as it was. Unlike queryZmdxx, these group keys carry
     * no region suffix.
     */
    private void changeZddzDJFwxx(String sqlxdm, String jkzddz, ResponseBdcdyxxFyDataEntity fwxx) {
        GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLLX", fwxx.getQllx(), fwxx.getQllxmc());
        if (qllxGxYyZdDz != null) {
            fwxx.setQllx(qllxGxYyZdDz.getDm());
            fwxx.setQllxmc(qllxGxYyZdDz.getMc());
        }

        GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", fwxx.getZdyt(), fwxx.getZdytmc());
        if (tdytGxYyZdDz != null) {
            fwxx.setZdyt(tdytGxYyZdDz.getDm());
            fwxx.setZdytmc(tdytGxYyZdDz.getMc());
        }

        GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZDZHQLXZ", fwxx.getZdqlxz(), fwxx.getZdqlxzmc());
        if (zdzhqlxzGxYyZdDz != null) {
            fwxx.setZdqlxz(zdzhqlxzGxYyZdDz.getDm());
            fwxx.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
        }

        GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG", fwxx.getFwjg(), fwxx.getFwjgmc());
        if (fwjgGxYyZdDz != null) {
            fwxx.setFwjg(fwjgGxYyZdDz.getDm());
            fwxx.setFwjgmc(fwjgGxYyZdDz.getMc());
        }

        GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWXZ", fwxx.getFwxz(), fwxx.getFwxzmc());
        if (fwxzGxYyZdDz != null) {
            fwxx.setFwxz(fwxzGxYyZdDz.getDm());
            fwxx.setFwxzmc(fwxzGxYyZdDz.getMc());
        }
        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWLX", fwxx.getFwlx(), fwxx.getFwlxmc());
        if (fwlxGxYyZdDz != null) {
            fwxx.setFwlx(fwlxGxYyZdDz.getDm());
            fwxx.setFwlxmc(fwlxGxYyZdDz.getMc());
        }

        GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GHYT", fwxx.getGhyt(), fwxx.getGhytmc());
        if (ghytGxYyZdDz != null) {
            fwxx.setGhyt(ghytGxYyZdDz.getDm());
            fwxx.setGhytmc(ghytGxYyZdDz.getMc());
        }

        GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "BDCLX", fwxx.getBdclx(), fwxx.getBdclxmc());

        if (bdclxGxYyZdDz != null) {

            fwxx.setBdclx(bdclxGxYyZdDz.getDm());
            fwxx.setBdclxmc(bdclxGxYyZdDz.getMc());
        }

        // The holders on the record are converted the same way, each one in place.
        if (CollectionUtils.isNotEmpty(fwxx.getQlrlist())) {
            for (ResponseBdcdyxxQlr fwQlr : fwxx.getQlrlist()) {
                changeZddzDJFwxxQlrxx(sqlxdm, jkzddz, fwQlr);
            }
        }

    }

    /**
     * Converts one holder's codes in place. The legal representative's and the holder's own ID
     * types both use the ZJLX group, and GYFS converts the sharing mode with its name.
     */
    private void changeZddzDJFwxxQlrxx(String sqlxdm, String jkzddz, ResponseBdcdyxxQlr fwQlr) {

        GxYyZdDz zjlxFrGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", fwQlr.getQlrfddbrzjzl(), fwQlr.getQlrfddbrzjzlmc());
        if (zjlxFrGxYyZdDz != null) {
            fwQlr.setQlrfddbrzjzl(zjlxFrGxYyZdDz.getDm());
            fwQlr.setQlrfddbrzjzlmc(zjlxFrGxYyZdDz.getMc());
        }
        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", fwQlr.getQlrsfzjzl(), fwQlr.getQlrsfzjzlmc());
        if (zjlxGxYyZdDz != null) {
            fwQlr.setQlrsfzjzl(zjlxGxYyZdDz.getDm());
            fwQlr.setQlrsfzjzlmc(zjlxGxYyZdDz.getMc());
        }

        GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GYFS", fwQlr.getGyfs(), fwQlr.getGyfsmc());
        if (gyfsGxYyZdDz != null) {
            fwQlr.setGyfs(gyfsGxYyZdDz.getDm());
            fwQlr.setGyfsmc(gyfsGxYyZdDz.getMc());
        }

        // qlrlx is looked up first in a group specific to the application type (suffix "_" +
        // sqlxdm), then in the general QLRLX group. Only the code is replaced, and a miss in both
        // keeps the remote value.
        GxYyZdDz qlrlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLRLX" + "_" + sqlxdm, fwQlr.getQlrlx(), "");
        if (qlrlxGxYyZdDz != null) {
            fwQlr.setQlrlx(qlrlxGxYyZdDz.getDm());
        } else {
            qlrlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLRLX", fwQlr.getQlrlx(), "");
            if (qlrlxGxYyZdDz != null) {
                fwQlr.setQlrlx(qlrlxGxYyZdDz.getDm());
            }
        }

    }

    /**
     * Normalises page and size in the given map and returns that same map. page "0" with size "0"
     * means unpaged and becomes page "0", size "999". When only one of the two is given, it is
     * left as it was and the missing one defaults. Non-numeric values make Integer.parseInt throw.
     */
    private static Map filterPageMap(Map hashMap) {
        String page = CommonUtil.formatEmptyValue(hashMap.get("page"));
        String size = CommonUtil.formatEmptyValue(hashMap.get("size"));

        if (StringUtils.equals(page, "0") && StringUtils.equals(size, "0")) {
            page = "";
            size = "";
        } else if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(size)) {
            //传入的page从1开始，这里转换为起始记录数
            page = String.valueOf((Integer.parseInt(page) - 1) * Integer.parseInt(size));
            // Both values are stored back as Integers, for example page 2 with size 15 becomes 15
            // and 15. The defaults below are stored as Strings.
            hashMap.put("page", Integer.valueOf(page));
            hashMap.put("size", Integer.valueOf(size));
        }
        if (StringUtils.isBlank(size)) {
            hashMap.put("size", "999");
        }
        if (StringUtils.isBlank(page)) {
            hashMap.put("page", "0");
        }
        return hashMap;
    }

    /**
     * Looks up buildings (楼幢) by address, building number and parcel filters through
     * wwsq.cxljz.url. Each building becomes a model with an application part and a house part, an
     * empty land part and no holders. Codes are converted with the configured prefix.
     */
    private Map getFwscxx(Map queryMap) {
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        String slbh = CommonUtil.formatEmptyValue(queryMap.get("slbh"));

        CqxxModel cqxxModel = new CqxxModel();
        //验证结果代码
        String code = "0000";
        //验证结果消息
        String msg = "";

        queryMap = filterPageMap(queryMap);
        Map requestCxljz = new ConcurrentHashMap();
        Map pageinfoCxljz = new ConcurrentHashMap();
        Map ywcsCxljz = new ConcurrentHashMap();
        pageinfoCxljz.put("page", queryMap.get("page"));
        pageinfoCxljz.put("size", queryMap.get("size"));
        // Results are requested sorted by lszd, and page is the offset produced by filterPageMap.
        pageinfoCxljz.put("sort", "lszd");

        // The service key zldz is filled from the query key zl. The other keys keep their names.
        ywcsCxljz.put("zldz", CommonUtil.formatEmptyValue(queryMap.get("zl")));
        ywcsCxljz.put("dh", CommonUtil.formatEmptyValue(queryMap.get("dh")));
        ywcsCxljz.put("lszd", CommonUtil.formatEmptyValue(queryMap.get("lszd")));
        ywcsCxljz.put("zlmh", CommonUtil.formatEmptyValue(queryMap.get("zlmh")));
        ywcsCxljz.put("dhmh", CommonUtil.formatEmptyValue(queryMap.get("dhmh")));
        ywcsCxljz.put("lszdmh", CommonUtil.formatEmptyValue(queryMap.get("lszdmh")));
        ywcsCxljz.put("zdqlrmh", CommonUtil.formatEmptyValue(queryMap.get("zdqlrmh")));
        ywcsCxljz.put("fwmc", CommonUtil.formatEmptyValue(queryMap.get("fwmc")));


        requestCxljz.put("pageinfo", pageinfoCxljz);
        requestCxljz.put("ywcs", ywcsCxljz);
        //调用接口地址
        String queryUrl = "";
        String accessToken = "";
        String jkzddz = "";

        String jkgjz = "wwsq.cxljz.url";
        /** 获取接口配置信息 */
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            //代码转码后台地址
            jkzddz = jkglModel.getJkzddz();
        }

        String result = "";
        // Here the test switch is checked before the URL, so that mode needs no configuration.
        // With neither, result stays empty and an empty list comes back with code "0000".
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"size\":10,\"totalPages\":5,\"page\":0,\"content\":[{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"27\",\"bdczt\":\"\",\"fw_dcb_index\":\"155188\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"住宅\",\"fwmc\":\"城北小区27幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"住宅\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"2474.2\",\"zrzh\":\"1\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"混合结构\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"混合\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区27幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"4\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"16\",\"bdczt\":\"\",\"fw_dcb_index\":\"155190\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"住宅\",\"fwmc\":\"城北小区16幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"住宅\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"1650.99\",\"zrzh\":\"2\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"混合结构\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"混合\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区16幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"4\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"26\",\"bdczt\":\"\",\"fw_dcb_index\":\"172168\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"住宅\",\"fwmc\":\"城北小区26幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"住宅\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"2474.2\",\"zrzh\":\"5\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"混合结构\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"混合\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区26幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"4\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"28\",\"bdczt\":\"\",\"fw_dcb_index\":\"193722\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"\",\"fwmc\":\"城北小区28幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"2474.2\",\"zrzh\":\"21\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区28幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"7\",\"bdczt\":\"\",\"fw_dcb_index\":\"192991\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"\",\"fwmc\":\"城北小区7幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"2535.61\",\"zrzh\":\"11\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区7幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"17\",\"bdczt\":\"\",\"fw_dcb_index\":\"155448\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"住宅\",\"fwmc\":\"城北小区17幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"住宅\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"1651\",\"zrzh\":\"4\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"混合结构\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"混合\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区17幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"4\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"8\",\"bdczt\":\"\",\"fw_dcb_index\":\"193018\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"\",\"fwmc\":\"城北小区8幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"2474.2\",\"zrzh\":\"12\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区8幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"6\",\"bdczt\":\"\",\"fw_dcb_index\":\"192949\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"\",\"fwmc\":\"城北小区6幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"2384.8\",\"zrzh\":\"10\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区6幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"4\",\"bdczt\":\"\",\"fw_dcb_index\":\"192868\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"\",\"fwmc\":\"城北小区4幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"2411.19\",\"zrzh\":\"9\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区4幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"\"},{\"ztrq\":\"\",\"gxrq\":\"\",\"lszd\":\"320902019004GB00003\",\"dh\":\"19\",\"bdczt\":\"\",\"fw_dcb_index\":\"193394\",\"jgrq\":\"\",\"zydmj\":\"\",\"dscs\":\"\",\"fwyt3\":\"\",\"fwyt2\":\"\",\"fwmc\":\"城北小区19幢\",\"bz\":\"\",\"bdcdyh\":\"\",\"ysdm\":\"\",\"fwyt\":\"\",\"ljzh\":\"\",\"scdxmj\":\"\",\"scjzmj\":\"1651\",\"zrzh\":\"16\",\"mph\":\"\",\"ycdxmj\":\"\",\"ycjzmj\":\"\",\"fwjgmc\":\"\",\"ycqtmj\":\"\",\"dxcs\":\"\",\"jzwzt\":\"\",\"fwjg3\":\"\",\"zzdmj\":\"\",\"fwjg2\":\"\",\"fwcs\":\"5\",\"fw_xmxx_index\":\"\",\"zldz\":\"城北小区19幢\",\"xmmc\":\"万科房地产项目\",\"scqtmj\":\"\",\"zts\":\"\",\"fwzt\":\"\",\"bdcdyfwlx\":\"4\",\"fwjg\":\"\"}],\"totalElements\":50}";
        } else if (StringUtils.isNotEmpty(queryUrl)) {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestCxljz), null, queryUrl.trim() + accessToken, jkgjz, null);
        }

        List<HlwSqxxTyModel> hlwSqxxTyModelList = new ArrayList<>();

        if (StringUtils.isNotEmpty(result)) {
            JSONObject parseJson = JSON.parseObject(result);
            // Records are read from the top-level content array. This reply has no head, so no
            // status is checked.
            List<ResponseCxljzDataEntity> contextList = JSON.parseArray(parseJson.getString("content"), ResponseCxljzDataEntity.class);
            if (CollectionUtils.isNotEmpty(contextList)) {
                for (ResponseCxljzDataEntity cxljzDataEntity : contextList) {
                    // Each record is stamped with qjgldm from the request and with the region code
                    // and name before mapping.
                    cxljzDataEntity.setQjgldm(CommonUtil.formatEmptyValue(queryMap.get("qjgldm")));
                    cxljzDataEntity.setXzqydm(xzqydm);
                    cxljzDataEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));

                    HlwSqxxTyModel hlwSqxxTyModel = new HlwSqxxTyModel();

                    HlwSqxxModel sqxx = new HlwSqxxModel();
                    sqxx.setQydm(cxljzDataEntity.getXzqydm());
                    sqxx.setQymc(cxljzDataEntity.getXzqymc());
                    sqxx.setZl(cxljzDataEntity.getZldz());
                    sqxx.setBz(cxljzDataEntity.getBz());


                    HlwFwxxModel gxYyFwXx = new HlwFwxxModel();
                    gxYyFwXx.setZfzwdm(cxljzDataEntity.getFw_dcb_index());
                    gxYyFwXx.setZbdcdyh(cxljzDataEntity.getBdcdyh());
                    gxYyFwXx.setFwzcs(cxljzDataEntity.getFwcs());
                    gxYyFwXx.setFwjg(cxljzDataEntity.getFwjg());
                    gxYyFwXx.setFwjgmc(cxljzDataEntity.getFwjgmc());
                    // Structure is converted by code and name through the FWJG group. On a miss
                    // the remote fwjg and fwjgmc stay.
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG", cxljzDataEntity.getFwjg(), cxljzDataEntity.getFwjgmc());
                    if (fwjgGxYyZdDz != null) {
                        gxYyFwXx.setFwjg(fwjgGxYyZdDz.getDm());
                        gxYyFwXx.setFwjgmc(fwjgGxYyZdDz.getMc());
                    }
                    if (cxljzDataEntity.getZzdmj() != null) {
                        gxYyFwXx.setZdmj(String.valueOf(cxljzDataEntity.getZzdmj()));
                    }
                    gxYyFwXx.setBdcxmmc(cxljzDataEntity.getXmmc());
                    // bdcdyfwlx fills both fwlx and fwlxmc, and fwyt fills both fwyt and fwytmc,
                    // until a dictionary hit replaces the use pair.
                    gxYyFwXx.setFwlx(cxljzDataEntity.getBdcdyfwlx());
                    gxYyFwXx.setFwlxmc(cxljzDataEntity.getBdcdyfwlx());
                    gxYyFwXx.setFwzh(cxljzDataEntity.getDh());
                    gxYyFwXx.setFwyt(cxljzDataEntity.getFwyt());
                    gxYyFwXx.setFwytmc(cxljzDataEntity.getFwyt());
                    // FWYT is matched by name only, with an empty code.
                    GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWYT", "", cxljzDataEntity.getFwyt());
                    if (fwytGxYyZdDz != null) {
                        gxYyFwXx.setFwyt(fwytGxYyZdDz.getDm());
                        gxYyFwXx.setFwytmc(fwytGxYyZdDz.getMc());
                    }


                    HlwTdxxModel gxYyTdxx = new HlwTdxxModel();


                    hlwSqxxTyModel.setSqxx(sqxx);
                    hlwSqxxTyModel.setFwxx(gxYyFwXx);
                    hlwSqxxTyModel.setTdxx(gxYyTdxx);
                    hlwSqxxTyModel.setQlrList(new ArrayList<>());
                    hlwSqxxTyModel.setXzqydm(xzqydm);
                    hlwSqxxTyModelList.add(hlwSqxxTyModel);
                }
                cqxxModel.setSlbh(slbh);
                cqxxModel.setXzqydm(xzqydm);
                cqxxModel.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                cqxxModel.setSffy("1");
                //分页信息
                if (StringUtils.isNotBlank(parseJson.getString("size"))) {
                    cqxxModel.setSize(Integer.parseInt(parseJson.getString("size")));
                }
                if (StringUtils.isNotBlank(parseJson.getString("page"))) {
                    cqxxModel.setPage(Integer.parseInt(parseJson.getString("page")));
                }
                // total is taken from totalElements, the record count, not from totalPages.
                if (StringUtils.isNotBlank(parseJson.getString("totalElements"))) {
                    cqxxModel.setTotal(Integer.parseInt(parseJson.getString("totalElements")));
                }


            } else {
                LOGGER.info("----获取到的context为空----");
            }

        }
        // The list is set even when empty, so sqxxModel is always present in the returned map.
        cqxxModel.setSqxxModel(hlwSqxxTyModelList);
        Map recall = PublicUtil.getBeanByJsonObj(cqxxModel, HashMap.class);
        recall.put("code", code);
        recall.put("msg", msg);
        return recall;
    }

    /**
     * Queries a land list through wwsq.query.tdxxList.url and builds one model per parcel. Entries
     * with a bdcdyh are replaced by the detailed record from getTdInfoByBdcdyh and get their xzql
     * data. Unlike the other builders, configuration and reply problems throw WwException with
     * code "9999" instead of returning a code.
     */
    private Map getTdscxx(Map queryMap) {
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        String slbh = CommonUtil.formatEmptyValue(queryMap.get("slbh"));

        CqxxModel cqxxModel = new CqxxModel();
        //验证结果代码
        String code = "0000";
        //验证结果消息
        String msg = "";

        String jkgjz = "wwsq.query.tdxxList.url";
        // The configuration is required even in test mode. A null model throws below before any
        // request.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);

        queryMap = filterPageMap(queryMap);
        Map requestTdxx = new ConcurrentHashMap();
        Map pageinfoTdxx = new ConcurrentHashMap();
        Map dataTdxxz = new ConcurrentHashMap();
        // pageInfo carries the offset and size produced by filterPageMap, and head is sent as an
        // empty object.
        pageinfoTdxx.put("page", queryMap.get("page"));
        pageinfoTdxx.put("size", queryMap.get("size"));

        dataTdxxz.put("zl", CommonUtil.formatEmptyValue(queryMap.get("zl")));
        dataTdxxz.put("bdcdyh", CommonUtil.formatEmptyValue(queryMap.get("bdcdyh")));
        dataTdxxz.put("bdcqzh", CommonUtil.formatEmptyValue(queryMap.get("bdcqzh")));
        dataTdxxz.put("djh", CommonUtil.formatEmptyValue(queryMap.get("djh")));

        requestTdxx.put("data", dataTdxxz);
        requestTdxx.put("pageInfo", pageinfoTdxx);
        requestTdxx.put("head", Maps.newHashMap());

        String queryUrl = "";
        String accessToken = "";
        String jkzddz = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            jkzddz = jkglModel.getJkzddz();
        } else {
            LOGGER.error("获取" + jkgjz + "地址失败:" + JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取土地信息");

        }
        //测试数据
        String result = "";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"1\",\" itemSize \":\"10\",\" total \":\"20\",\" pageSize\":\"10\",\" records\":\"29\",\"tdxxList\":[{\"zddm\":\"\",\"zl\":\"\",\"bdcdyh\":\"bdcdyh\",\"zdmj\":11,\"qlrmc\":\"\",\"qllxdm\":\"\",\"qllxmc\":11,\"djh\":\"\"}]}}";
        } else if (StringUtils.isNotEmpty(queryUrl)) {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestTdxx), null, queryUrl.trim() + accessToken, jkgjz, null);
        }

        // The reply must be JSON with head and data, and head.statusCode must be "0000". Otherwise
        // WwException is thrown, with head.msg as the message in the status case.
        if (!PublicUtil.isJson(result)) {
            throw new WwException("9999", "获取土地信息失败");
        }
        Map resultMap = PublicUtil.getBeanByJsonObj(result,Map.class);
        if (!resultMap.containsKey("head")|| !resultMap.containsKey("data")) {
            throw new WwException("9999", "获取土地信息失败");
        }
        Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"),Map.class);
        if (head == null || !head.containsKey("statusCode")) {
            throw new WwException("9999", "获取土地信息失败");
        }
        if (!StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))) {
            throw new WwException("9999", CommonUtil.formatEmptyValue(head.get("msg")));
        }

        List<HlwSqxxTyModel> hlwSqxxTyModelList = new ArrayList<>();

        if (StringUtils.isNotEmpty(result)) {
            JSONObject parseJson = JSON.parseObject(result);
            // tdxxList is read from inside data, not from the top level as in getFwscxx.
            List<Fwtdxx> fwtdxxes = JSON.parseArray(parseJson.getJSONObject("data").getString("tdxxList"), Fwtdxx.class);

            if (CollectionUtils.isNotEmpty(fwtdxxes)) {
                for (Fwtdxx fwtdxx : fwtdxxes) {
                    HlwSqxxTyModel hlwSqxxTyModel = new HlwSqxxTyModel();

                    HlwSqxxModel sqxx = new HlwSqxxModel();
                    sqxx.setQydm(xzqydm);
                    sqxx.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    sqxx.setZl(fwtdxx.getZl());
                    sqxx.setQllx(fwtdxx.getQllxdm());
                    sqxx.setQllxmc(fwtdxx.getQllxmc());

                    // The right type from the list entry is converted through the QLXZ group by
                    // code and name, and a detail record may override it further down.
                    GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLXZ", fwtdxx.getQllxdm(), fwtdxx.getQllxmc());
                    if (qlxzGxYyZdDz != null) {
                        sqxx.setQllx(qlxzGxYyZdDz.getDm());
                        sqxx.setQllxmc(qlxzGxYyZdDz.getMc());
                    }

                    HlwTdxxModel gxYyTdxx = new HlwTdxxModel();
                    //基于不动产单元号查询的土地信息，要通过查询关联单元下的信息
                    if (StringUtils.isNotBlank(fwtdxx.getBdcdyh())) {

                        // The detail query applies the tdsyqr filter from the request. A parcel
                        // whose land user differs is dropped, as is one with no reply. From here
                        // on fwtdxx is the detailed record, including the bdcdyh used for xzql.
                        Map bdcdyhMap = new ConcurrentHashMap();
                        bdcdyhMap.put("qjgldm", CommonUtil.formatEmptyValue(queryMap.get("qjgldm")));
                        bdcdyhMap.put("tdsyqr", CommonUtil.formatEmptyValue(queryMap.get("tdsyqr")));
                        bdcdyhMap.put("xzqydm", xzqydm);
                        bdcdyhMap.put("bdcdyh", fwtdxx.getBdcdyh());
                        //调用不动产单元获取宗地信息
                        fwtdxx = getTdInfoByBdcdyh(bdcdyhMap);
                        //未查到或被使用权人过滤的记录跳过
                        if (fwtdxx == null) {
                            continue;
                        }
                        // The detailed record is mapped with the Fwtdxx overload, and any of zdh,
                        // tdzl, bdcdyh or zdmj still blank is then filled from that same record.
                        gxYyTdxx = changeTdxxByDJTdxx(fwtdxx);
                        if (StringUtils.isBlank(gxYyTdxx.getZdh())) {
                            gxYyTdxx.setZdh(fwtdxx.getZddm());
                        }
                        if (StringUtils.isBlank(gxYyTdxx.getTdzl())) {
                            gxYyTdxx.setTdzl(fwtdxx.getZl());
                        }
                        if (StringUtils.isBlank(gxYyTdxx.getBdcdyh())) {
                            gxYyTdxx.setBdcdyh(fwtdxx.getBdcdyh());
                        }
                        if (StringUtils.isBlank(gxYyTdxx.getZdmj())) {
                            gxYyTdxx.setZdmj(fwtdxx.getZdmj());
                        }

                        // qlxz and qlsdfs values from the detail record override the list values
                        // only when their codes are non-blank.
                        if (StringUtils.isNotBlank(fwtdxx.getQlxzdm())) {
                            sqxx.setQllx(fwtdxx.getQlxzdm());
                            sqxx.setQllxmc(fwtdxx.getQlxzmc());
                        }
                        if (StringUtils.isNotBlank(fwtdxx.getQlsdfsdm())) {
                            sqxx.setQlsdfs(fwtdxx.getQlsdfsdm());
                            sqxx.setQlsdfsmc(fwtdxx.getQlsdfsmc());
                        }

                    } else {
                        // Without a bdcdyh, only zddm, zl, bdcdyh and zdmj from the list entry are
                        // used, and no detail query or xzql call is made.
                        gxYyTdxx.setZdh(fwtdxx.getZddm());
                        gxYyTdxx.setTdzl(fwtdxx.getZl());
                        gxYyTdxx.setBdcdyh(fwtdxx.getBdcdyh());
                        gxYyTdxx.setZdmj(fwtdxx.getZdmj());


                    }


                    // Land-list records get no house part.
                    hlwSqxxTyModel.setSqxx(sqxx);

                    hlwSqxxTyModel.setTdxx(gxYyTdxx);
                    hlwSqxxTyModel.setQlrList(new ArrayList<>());
                    hlwSqxxTyModel.setXzqydm(xzqydm);

                    // xzql data is fetched one unit at a time through queryService.queryXzql,
                    // unlike the batched calls in getFwxx and getTdxx.
                    if (StringUtils.isNotBlank(fwtdxx.getBdcdyh())) {
                        RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                        xzql.setBdcdyh(fwtdxx.getBdcdyh());
                        ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(xzql);
                        hlwSqxxTyModel.setXzqlxx(responseXzqlMainEntity);
                    }

                    hlwSqxxTyModelList.add(hlwSqxxTyModel);
                }
                // These fields and the paging below are set only when tdxxList has entries.
                // Otherwise the model keeps its defaults with an empty list.
                cqxxModel.setSlbh(slbh);
                cqxxModel.setXzqydm(xzqydm);
                cqxxModel.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                cqxxModel.setSffy("1");
                // Paging fields are read from the data object of the response and parsed with
                // Integer.parseInt. When a field is absent, the model keeps its default.
                JSONObject tdxxData = parseJson.getJSONObject("data");
                if (StringUtils.isNotBlank(tdxxData.getString("itemSize"))) {
                    cqxxModel.setSize(Integer.parseInt(tdxxData.getString("itemSize")));
                }
                if (StringUtils.isNotBlank(tdxxData.getString("page"))) {
                    cqxxModel.setPage(Integer.parseInt(tdxxData.getString("page")));
                }
                if (StringUtils.isNotBlank(tdxxData.getString("total"))) {
                    cqxxModel.setTotal(Integer.parseInt(tdxxData.getString("total")));
                }
            } else {
                LOGGER.info("----获取到的context为空----");
            }
        }
        cqxxModel.setSqxxModel(hlwSqxxTyModelList);
        Map recall = PublicUtil.getBeanByJsonObj(cqxxModel, HashMap.class);
        recall.put("code", code);
        recall.put("msg", msg);
        return recall;
    }


    /**
     * Overload for Fwtdxx records. syqlx and syqlxmc feed tdsyqlx and tdsyqlxmc, and zddm feeds
     * zdh. The use-term dates are copied as they are, without formatting.
     */
    private HlwTdxxModel changeTdxxByDJTdxx(Fwtdxx fwtdxx) {
        HlwTdxxModel hlwTdxxModel = new HlwTdxxModel();
        hlwTdxxModel.setTdsyqlxmc(fwtdxx.getSyqlxmc());
        hlwTdxxModel.setTdytmc(fwtdxx.getTdytmc());
        hlwTdxxModel.setZdh(fwtdxx.getZddm());
        hlwTdxxModel.setZdmj(fwtdxx.getZdmj());
        hlwTdxxModel.setTdsyqlx(fwtdxx.getSyqlx());
        hlwTdxxModel.setTdyt(fwtdxx.getTdyt());
        hlwTdxxModel.setTdsyqr(fwtdxx.getTdsyqr());
        hlwTdxxModel.setTdsyqmj(fwtdxx.getTdsyqmj());
        hlwTdxxModel.setDytdmj(fwtdxx.getDytdmj());
        hlwTdxxModel.setFttdmj(fwtdxx.getFttdmj());
        hlwTdxxModel.setBdcdyh(fwtdxx.getBdcdyh());
        hlwTdxxModel.setFj(fwtdxx.getFj());
        hlwTdxxModel.setTdsyqssj(fwtdxx.getTdsyqssj());
        hlwTdxxModel.setTdsyjssj(fwtdxx.getTdsyjssj());
        hlwTdxxModel.setTdzl(fwtdxx.getZl());
        return hlwTdxxModel;
    }

    /**
     * Fetches one parcel record for a unit number from wwsq.bdcdyh.tdxx.url, applies the optional
     * land-user filter and converts its codes. It returns null for an empty reply or a
     * filtered-out record, which getTdscxx treats as "skip".
     */
    private Fwtdxx getTdInfoByBdcdyh(Map map) {
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        String qjgldm = CommonUtil.formatEmptyValue(map.get("qjgldm"));
        String tdsyqr = CommonUtil.formatEmptyValue(map.get("tdsyqr"));
        String result = null;

        String jkgjz = "wwsq.bdcdyh.tdxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);

        String querytdxxUrl = "";
        String accessToken = "";
        String jkzddz = "";

        if (jkglModel != null) {
            querytdxxUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            jkzddz = jkglModel.getJkzddz();
        }
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"djh\":\"320684101203GB00019\",\"bdcdyh\":\"320684101203GB00019W00000000\",\"tdsyqr\":\"有限公司\",\"zdmj\":123,\"tdsyqssj\":\"2019-03-26\",\"tdsyjssj\":\"2019-03-28\",\"syqlx\":\"2\",\"zdyt\":\"1\",\"zl\":\"1\",\"fttdmj\":123,\"dytdmj\":123,\"tdsyqmj\":123,\"fj\":\"\"}";
        } else {
            // Only bdcdyh and qjgldm are sent. tdsyqr is applied locally after the reply.
            Map bdcdyhMap = new ConcurrentHashMap();
            bdcdyhMap.put("bdcdyh", CommonUtil.formatEmptyValue(map.get("bdcdyh")));
            bdcdyhMap.put("qjgldm", qjgldm);
            result = publicModelService.httpClientPost(JSON.toJSONString(bdcdyhMap), null, querytdxxUrl.trim() + accessToken, jkgjz, null);
        }

        if (StringUtils.isNotEmpty(result)) {

            // The reply is parsed as a single object with no head/data envelope. A request tdsyqr
            // of "A" against a reply tdsyqr of "B" returns null, and a blank tdsyqr keeps every
            // record.
            Fwtdxx fwtdxx = JSON.parseObject(result, Fwtdxx.class);
            //判断是否要用传来的使用权人过滤
            if (StringUtils.isNotBlank(tdsyqr) && !StringUtils.equals(tdsyqr, fwtdxx.getTdsyqr())) {
                return null;
            }
            //设置权籍管理代码
            fwtdxx.setQjgldm(qjgldm);
            //因接口可能返回xzqdm不返回xzqhszdm字段，这里做兼容处理
            if (StringUtils.isNotBlank(fwtdxx.getXzqdm()) && StringUtils.isBlank(fwtdxx.getXzqhszdm())) {
                fwtdxx.setXzqhszdm(fwtdxx.getXzqdm());
            }
            //转码
            if (StringUtils.isNotBlank(fwtdxx.getSyqlx())) {
                // PublicUtil.isChinese decides whether syqlx holds a name or a code, so the value
                // is passed as the name or as the code. A hit sets both code and name. tdyt is
                // handled the same way through the TDYT group.
                if (PublicUtil.isChinese(fwtdxx.getSyqlx())) {
                    GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "SYQLX", "", fwtdxx.getSyqlx());
                    if (syqlxGxYyZdDz != null) {
                        fwtdxx.setSyqlxmc(syqlxGxYyZdDz.getMc());
                        fwtdxx.setSyqlx(syqlxGxYyZdDz.getDm());
                    }
                } else {
                    GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "SYQLX", fwtdxx.getSyqlx(), "");
                    if (syqlxGxYyZdDz != null) {
                        fwtdxx.setSyqlxmc(syqlxGxYyZdDz.getMc());
                        fwtdxx.setSyqlx(syqlxGxYyZdDz.getDm());
                    }
                }
            }
            if (StringUtils.isNotBlank(fwtdxx.getTdyt())) {
                if (PublicUtil.isChinese(fwtdxx.getTdyt())) {
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", "", fwtdxx.getTdyt());
                    if (tdytGxYyZdDz != null) {
                        fwtdxx.setTdytmc(tdytGxYyZdDz.getMc());
                        fwtdxx.setTdyt(tdytGxYyZdDz.getDm());
                    }
                } else {
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", fwtdxx.getTdyt(), "");
                    if (tdytGxYyZdDz != null) {
                        fwtdxx.setTdytmc(tdytGxYyZdDz.getMc());
                        fwtdxx.setTdyt(tdytGxYyZdDz.getDm());
                    }
                }
            }

            // QLXZ and QLSDFS are looked up by both the code and the name as returned, even when
            // those are blank. A hit overwrites both.
            GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLXZ", fwtdxx.getQlxzdm(), fwtdxx.getQlxzmc());
            if (qlxzGxYyZdDz != null) {
                fwtdxx.setQlxzmc(qlxzGxYyZdDz.getMc());
                fwtdxx.setQlxzdm(qlxzGxYyZdDz.getDm());
            }

            GxYyZdDz qlsdfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLSDFS", fwtdxx.getQlsdfsdm(), fwtdxx.getQlsdfsmc());
            if (qlsdfsGxYyZdDz != null) {
                fwtdxx.setQlsdfsmc(qlsdfsGxYyZdDz.getMc());
                fwtdxx.setQlsdfsdm(qlsdfsGxYyZdDz.getDm());
            }

            return fwtdxx;
        }
        return null;
    }

    /**
     * @param queryMap
     * @return java.util.Map
     * @description 查询房屋权属信息
     */
    @Override
    public Map queryApplyCqxxLyg(Map queryMap) {
        Map recall = new HashMap();
        CqxxModel cqxxModel = new CqxxModel();
        recall.put("cqxxModel", cqxxModel);
        recall.put("code", "200227");
        // The result is exactly the map returned by getFwxx, so paging, code and msg follow that
        // method.
        recall = getFwxx(queryMap);
        return recall;
    }

    /**
     * @param xzqydm,requestEntity
     * @return java.util.List<cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.property.CqAndYgxxDTO>
     * @description 查询产权和预告信息
     */
    @Override
    public List<CqAndYgxxDTO> queryApplyCqxxAndYgdjxx(String xzqydm, RequestCqxxEntity requestCqxxEntity) {
        List<CqAndYgxxDTO> resultList = Lists.newArrayList();

        // Property records come from queryService.getAcceptanceWwsqCqzxx using the configuration
        // under wwsq.query.cqzxx.qlr.url. qlrmc and qlrzjh are sent as gxrmc and gxrzjh.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setCqzh(requestCqxxEntity.getCqzh());
        requestCqzxxDataEntity.setBdcdyh(requestCqxxEntity.getBdcdyh());
        requestCqzxxDataEntity.setGxrmc(requestCqxxEntity.getQlrmc());
        requestCqzxxDataEntity.setGxrzjh(requestCqxxEntity.getQlrzjh());
        //查询接口
        ResponseCqzxxDataEntity responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
        if (responseCqzxxDataEntity != null) {
            if (CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                for (ResponseCqzxxDataDetailEntity cqxx : responseCqzxxDataEntity.getCqxx()) {
                    // Holder names are joined with commas into qlrTm, so holders A and B give
                    // "A,B". The sharing mode comes from the first holder only.
                    StringJoiner joiner = new StringJoiner(",");
                    CqAndYgxxDTO cqAndYgxxDTO = new CqAndYgxxDTO();
                    if (CollectionUtils.isNotEmpty(cqxx.getQlr())) {
                        cqAndYgxxDTO.setGyqk(cqxx.getQlr().get(0).getGyfsMc());
                        for (DyYwrEntity dyYwrEntity : cqxx.getQlr()) {
                            joiner.add(dyYwrEntity.getQlrmc());
                        }
                    }
                    cqAndYgxxDTO.setGhytmc(cqxx.getGhytMc());
                    cqAndYgxxDTO.setQlqtzk(cqxx.getQlqtzk());
                    cqAndYgxxDTO.setQlrTm(joiner.toString());
                    cqAndYgxxDTO.setQlxzmc(cqxx.getQlxzmc());
                    cqAndYgxxDTO.setBdcdyh(cqxx.getBdcdyh());
                    cqAndYgxxDTO.setJzmj(cqxx.getJzmj());
                    cqAndYgxxDTO.setQllxmc(cqxx.getQllxmc());
                    cqAndYgxxDTO.setZdzhmj(cqxx.getZdzhmj());
                    cqAndYgxxDTO.setZdzhytmc(cqxx.getZdytmc());
                    cqAndYgxxDTO.setZl(cqxx.getZl());
                    cqAndYgxxDTO.setSfcf(cqxx.getSfcf());
                    cqAndYgxxDTO.setSfyg(cqxx.getSfyg());
                    cqAndYgxxDTO.setSfyy(cqxx.getSfyy());
                    cqAndYgxxDTO.setSfdy(cqxx.getSfdy());
                    resultList.add(cqAndYgxxDTO);
                }
            }
        }
        //产权信息为空或传入权利人信息时，查询预告信息
        if (CollectionUtils.isEmpty(resultList) || StringUtils.isNoneBlank(requestCqxxEntity.getQlrmc(), requestCqxxEntity.getQlrzjh())) {
            // Pre-notice records are also queried when both qlrmc and qlrzjh are given, so the
            // list can hold property rows and pre-notice rows together. cqzh is sent as ygzmh.
            Map ygxxParam = Maps.newHashMap();
            ygxxParam.put("ygzmh", requestCqxxEntity.getCqzh());
            ygxxParam.put("bdcdyh", requestCqxxEntity.getBdcdyh());
            ygxxParam.put("gxrzjh", requestCqxxEntity.getQlrzjh());
            ygxxParam.put("gxrmc", requestCqxxEntity.getQlrmc());
            List<ResponseYgxxDataEntity> responseYgxxDataEntityList = applyQueryService.getYgxxByygzmh(ygxxParam);
            if (CollectionUtils.isNotEmpty(responseYgxxDataEntityList)) {
                for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxDataEntityList) {
                    if (CollectionUtils.isNotEmpty(responseYgxxDataEntity.getYgxx())) {
                        for (ResponseYgxxDetailEntity ygxx : responseYgxxDataEntity.getYgxx()) {
                            // Pre-notice details whose ygdjzlmc contains "抵押" are left out of the
                            // list.
                            if (StringUtils.contains(ygxx.getYgdjzlmc(), "抵押")) {
                                continue;
                            }
                            StringJoiner joiner = new StringJoiner(",");
                            CqAndYgxxDTO cqAndYgxxDTO = new CqAndYgxxDTO();
                            // getXzztByBdcdyh makes one remote call for every kept detail, even
                            // when several details belong to the same unit.
                            ResponseHslistStatusEntity responseHslistStatusEntity = getXzztByBdcdyh(responseYgxxDataEntity.getBdcdyh(), xzqydm);
                            if (CollectionUtils.isNotEmpty(ygxx.getQlr())) {
                                for (ResponseYgxxQlrEntity responseYgxxQlrEntity : ygxx.getQlr()) {
                                    // Only entries with qlrlx "qlr" count. Their names are joined,
                                    // and gyqk ends up as the sharing mode of the last such entry.
                                    if (!StringUtils.equals(responseYgxxQlrEntity.getQlrlx(), "qlr")) {
                                        continue;
                                    }
                                    cqAndYgxxDTO.setGyqk(responseYgxxQlrEntity.getGyfsmc());
                                    joiner.add(responseYgxxQlrEntity.getQlrmc());
                                }
                            }
                            cqAndYgxxDTO.setGhytmc(ygxx.getGhytmc());
                            cqAndYgxxDTO.setQlqtzk(ygxx.getQlqtzk());
                            cqAndYgxxDTO.setQlrTm(joiner.toString());
                            cqAndYgxxDTO.setQlxzmc(ygxx.getZdqlxzmc());
                            cqAndYgxxDTO.setBdcdyh(responseYgxxDataEntity.getBdcdyh());
                            cqAndYgxxDTO.setJzmj(ygxx.getJzmj());
                            cqAndYgxxDTO.setQllxmc(ygxx.getQllxmc());
                            cqAndYgxxDTO.setZdzhmj(ygxx.getZdmj());
                            cqAndYgxxDTO.setZdzhytmc(ygxx.getZdytmc());
                            cqAndYgxxDTO.setZl(responseYgxxDataEntity.getZl());
                            // Rows from this branch are always marked sfyg "1". sfyy comes from
                            // the unit's status and is "0" when there is no status or no value.
                            cqAndYgxxDTO.setSfyg("1");
                            if (responseHslistStatusEntity != null) {
                                cqAndYgxxDTO.setSfyy(responseHslistStatusEntity.getSfyy() != null ? responseHslistStatusEntity.getSfyy().toString() : "0");
                            } else {
                                cqAndYgxxDTO.setSfyy("0");
                            }
                            cqAndYgxxDTO.setSfcf(responseYgxxDataEntity.getSfcf());
                            cqAndYgxxDTO.setSfdy(responseYgxxDataEntity.getSfdy());
                            resultList.add(cqAndYgxxDTO);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * @param czlx,userGuid
     * @return boolean
     * @description 判断本月查询次数是否未超过限制
     */
    @Override
    public boolean validateCxcs(String czlx, String userGuid) {
        Calendar cal = Calendar.getInstance();
        // The calendar is moved to day 1 of the current month at 00:00:00 in the default time
        // zone. That instant is passed as beginTime.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        Map param = Maps.newHashMap();
        param.put("czlx", czlx);
        param.put("czrid", userGuid);
        param.put("beginTime", cal.getTime());
        List<AuditLogDto> list = gxYyRzService.queryLogList(param);
        if (CollectionUtils.isNotEmpty(list) && CollectionUtils.size(list) < 3)
            return true;
        else return CollectionUtils.isEmpty(list) ? true : false;
    }

    /**
     * Posts the unit number to the service under wwsq.hslist.url and returns the status of the
     * first data entry that has info. It returns null when there is no configuration or URL, the
     * reply is empty, data is missing, or no entry has info.
     */
    @Override
    public ResponseHslistStatusEntity getXzztByBdcdyh(String bdcdyh, String xzqydm) {
        //查询不动产单元行政状态
        ResponseHslistStatusEntity responseHslistStatusEntity = null;

        String jkgjz = "wwsq.hslist.url";
        //获取接口配置信息
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        //调用接口地址
        String queryUrl = null;
        String accessToken = null;
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        RequestHslistMainEntity hslist = new RequestHslistMainEntity();
        hslist.setBdcdyh(bdcdyh);
        LOGGER.debug("----getXzztByBdcdyh---- hslistUrl:{}", queryUrl);
        if (StringUtils.isBlank(queryUrl)) {
            return responseHslistStatusEntity;
        }
        // The token is appended to the trimmed URL. The body carries only bdcdyh.
        String result = publicModelService.httpClientPost(JSON.toJSONString(hslist), null, queryUrl.trim() + accessToken, jkgjz, null);
        if (StringUtils.isNotEmpty(result)) {
            JSONObject parseJson = JSON.parseObject(result);
            List<ResponseHslistMainEntity> hslistMainEntityList = JSON.parseArray(parseJson.getString("data"), ResponseHslistMainEntity.class);
            if (hslistMainEntityList == null) {
                return responseHslistStatusEntity;
            }
            // Entries without info are skipped, and the loop stops at the first one that has info,
            // so later entries are never read.
            for (ResponseHslistMainEntity hslistMainEntity : hslistMainEntityList) {
                if (hslistMainEntity.getInfo() != null) {
                    responseHslistStatusEntity = hslistMainEntity.getStatus();
                    break;
                }
            }
        }
        return responseHslistStatusEntity;
    }
}
