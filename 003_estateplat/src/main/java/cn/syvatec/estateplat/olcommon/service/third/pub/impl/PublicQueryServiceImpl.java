/*
 * Serves bank-facing detail queries on registered property: certificate, mortgage, seizure,
 * advance-notice, objection and lock records. Each public detail method moves bankname and
 * username out of the request map into a new result map, adds today's date, calls one private
 * fetcher, and attaches an exportId of the form prefix + ":" + proid. Each fetcher either parses a
 * fixed sample (when the whole.test.data property is "true") or posts JSON to an endpoint looked
 * up by region code through jkglModelService. Returned rows are re-keyed by mapKeyUpToLow and
 * tagged with the region code and its dictionary name. Only the certificate query stores its
 * result in Redis; getCqProidByDyProid instead tries three configured URLs in turn.
 */
package cn.syvatec.estateplat.olcommon.service.third.pub.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.third.pub.PublicQueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DataTypeConversionUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 *  银行网查询服务
 */
@Service
public class PublicQueryServiceImpl implements PublicQueryService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PublicQueryServiceImpl.class);
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    /**
     * Used only by queryCqxxDetailForBank, which stores its whole result map under the exportId.
     */
    @Autowired
    RedisUtils redisUtils;
    /**
     * Resolves the region name for each row from the XZQH dictionary, keyed by xzqydm.
     */
    @Autowired
    ZdService zdService;
    /**
     * Supplies the endpoint record for a region code and property key; its getJkdz() value is the
     * URL each fetcher posts to.
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Builds the certificate detail result: bankname, username, query date cqxx, the certificate
     * rows as cqxxList, and an exportId, all cached in Redis before the map is returned.
     */
    @Override
    public Map queryCqxxDetailForBank(Map map) {
        Map rMap = new HashMap();

        rMap.put("bankname", map.get("bankname"));
        // Removal changes the caller's map, so bankname is gone there after the call; the fetcher
        // reads only cqzh, proid, bdcdyh, bdcdybh and xzqydm.
        map.remove("bankname");

        rMap.put("username", map.get("username"));
        map.remove("username");

        rMap.put("cxrq", DateUtils.Today());

        //查询权证信息，按照不动产证号->proid->不动产单元号  进行查询
        List<Map> cqxx = bdcqzsByCqzh(map);
        // bdcqzsByCqzh never returns null, so cqxxList is at worst an empty list.
        rMap.put("cqxxList", cqxx);

        // exportId has the form "bank_cqcx:" followed by the request's proid. Each detail query
        // uses its own prefix for the same pattern; this one is kept there for pdfCqxxExport.
        String exportId = "bank_cqcx" + ":" + CommonUtil.formatEmptyValue(map.get("proid"));
        rMap.put("exportId", exportId);
        // Expiry is Constants.session_expire times 60, in the unit redisUtils.set takes; a value
        // of 30 gives 1800. For proid "P1" the key is "bank_cqcx:P1".
        redisUtils.set(exportId, rMap, Constants.session_expire * 60L);
        return rMap;
    }

    /**
     * Builds the mortgage detail result the same way, listing rows under dyxxList; no Redis write
     * is made here.
     */
    @Override
    public Map queryDyaxxDetailForBank(Map map) {
        Map rMap = new HashMap();

        rMap.put("bankname", map.get("bankname"));
        map.remove("bankname");

        rMap.put("username", map.get("username"));
        map.remove("username");

        rMap.put("cxrq", DateUtils.Today());

        //查询抵押信息
        List<Map> dyxxList = getDyaqxxsByCqzh(map);
        // Only when register_dwdm is 320281: rows whose dyfs is 最高额抵押 have bdbzzqse replaced by
        // their zgzqe value. All other rows and units keep bdbzzqse as returned.
        if (StringUtils.equals(Constants.register_dwdm, "320281") && CollectionUtils.isNotEmpty(dyxxList)) {
            for (Map mapDyxx : dyxxList) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapDyxx.get("dyfs"))) && StringUtils.equals(CommonUtil.formatEmptyValue(mapDyxx.get("dyfs")), "最高额抵押")) {
                    mapDyxx.put("bdbzzqse", CommonUtil.formatEmptyValue(mapDyxx.get("zgzqe")));
                }
            }
        }
        // Guarantees a non-null list, so callers can iterate dyxxList without a null check.
        rMap.put("dyxxList", CollectionUtils.isNotEmpty(dyxxList) ? dyxxList : new ArrayList<>());

        // This exportId is returned to the caller but is not written to Redis in this method.
        String exportId = "bank_dycx" + ":" + CommonUtil.formatEmptyValue(map.get("proid"));
        rMap.put("exportId", exportId);
        return rMap;
    }

    /**
     * Builds the seizure detail result with rows under cfxxList, and an exportId using the
     * bank_cfcx prefix.
     */
    @Override
    public Map queryCfxxDetailForBank(Map map) {
        Map rMap = new HashMap();

        rMap.put("bankname", map.get("bankname"));
        map.remove("bankname");

        rMap.put("username", map.get("username"));
        map.remove("username");

        rMap.put("cxrq", DateUtils.Today());

        //查询查封信息
        List<Map> cfxxList = getCfxxsByCqzh(map);
        rMap.put("cfxxList", CollectionUtils.isNotEmpty(cfxxList) ? cfxxList : new ArrayList<>());

        String exportId = "bank_cfcx" + ":" + CommonUtil.formatEmptyValue(map.get("proid"));
        rMap.put("exportId", exportId);
        return rMap;
    }

    /**
     * Builds the advance-notice detail result with rows under ygxxList; ydyje may already be
     * converted to 万元 by the fetcher.
     */
    @Override
    public Map queryYgxxDetailForBank(Map map) {
        Map rMap = new HashMap();

        rMap.put("bankname", map.get("bankname"));
        map.remove("bankname");

        rMap.put("username", map.get("username"));
        map.remove("username");

        rMap.put("cxrq", DateUtils.Today());

        //查询预告信息
        List<Map> ygxxList = queryBdcYgxxByBdcdyh(map);
        rMap.put("ygxxList", CollectionUtils.isNotEmpty(ygxxList) ? ygxxList : new ArrayList<>());

        String exportId = "bank_ygcx" + ":" + CommonUtil.formatEmptyValue(map.get("proid"));
        rMap.put("exportId", exportId);
        return rMap;
    }

    /**
     * Builds the objection detail result with rows under yyxxList, and an exportId using the
     * bank_yycx prefix.
     */
    @Override
    public Map queryYyxxDetailForBank(Map map) {
        Map rMap = new HashMap();

        rMap.put("bankname", map.get("bankname"));
        map.remove("bankname");

        rMap.put("username", map.get("username"));
        map.remove("username");

        rMap.put("cxrq", DateUtils.Today());

        //查询异议信息
        List<Map> yyxxList = queryBdcYyxxByBdcdyh(map);
        rMap.put("yyxxList", CollectionUtils.isNotEmpty(yyxxList) ? yyxxList : new ArrayList<>());

        String exportId = "bank_yycx" + ":" + CommonUtil.formatEmptyValue(map.get("proid"));
        rMap.put("exportId", exportId);
        return rMap;
    }

    /**
     * Builds the lock detail result with rows under sdxxList; the fetcher may throw WwException
     * when the request carries isLygJw=true.
     */
    @Override
    public Map querySdxxDetailForBank(Map map) {
        Map rMap = new HashMap();

        rMap.put("bankname", map.get("bankname"));
        map.remove("bankname");

        rMap.put("username", map.get("username"));
        map.remove("username");

        rMap.put("cxrq", DateUtils.Today());

        //查询锁定信息
        List<Map> sdxxList = queryBdcSdByBdcqzhOrBdcdyh(map);
        rMap.put("sdxxList", CollectionUtils.isNotEmpty(sdxxList) ? sdxxList : new ArrayList<>());

        String exportId = "bank_sdcx" + ":" + CommonUtil.formatEmptyValue(map.get("proid"));
        rMap.put("exportId", exportId);
        return rMap;
    }

    /**
     * 根据不动产权证号查询权证信息
     * @param map
     * @return
     */
    private List<Map> bdcqzsByCqzh(Map map){
        // Unlike the other fetchers, this one expects an envelope object whose data field holds
        // the row array, and it never throws on a bad response.
        String result = null;
        //权证信息
        List<Map> mapList = new ArrayList<>();
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        // AppConfig must return exactly "true"; any other value, including null, takes the live
        // HTTP path.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            // Sample response in the same head/data envelope the parsing below expects.
            result = "{\"head\":{\"returncode\":\"0000\",\"msg\":\"\",\"total\":1,\"records\":1,\"page\":1,\"pageSize\":10},\"data\":[{\"ZDZHMJ\":87967,\"ZDZHQLXZ\":\"102\",\"JZND\":\"\",\"LY\":\"不动产\",\"DJZXMC\":\"一手商品房买卖\",\"ZDZHYTMC\":\"城镇住宅用地\",\"SZC\":\"\",\"SQLX\":\"211\",\"FTJZMJ\":11.74,\"ZL\":\"示例街道示例社区示例小区1幢101室\",\"MJ\":43.68,\"FZRQ\":\"2016-04-28\",\"CQZH\":\"苏(2016)盐城市不动产权第1002269号\",\"SYQMJ\":\"\",\"JYJG\":276456,\"DYTDMJ\":\"\",\"DJLXMC\":\"转移登记\",\"FWJG\":\"3\",\"FWBM\":\"\",\"CQLY\":\"商品房\",\"DJLX\":\"200\",\"JGSJ\":\"\",\"FWXZMC\":\"商品房\",\"QXDM\":\"3209\",\"ROWNUM_\":1,\"BDCLX\":\"TDFW\",\"GYQKMC\":\"\",\"FTTDMJ\":4,\"YT\":\"60\",\"FSSS\":\"\",\"PROID\":\"04PA20582FYGR352\",\"QLRZJH\":\"110101199001010011,110101199001010022\",\"QLRSFZJZL\":\"1\",\"SQLXMC\":\"新建商品房转移登记\",\"BDCLXMC\":\"土地房屋\",\"SYQX\":\"国有建设用地使用权/房屋所有权 2005年05月18日起2050年05月18日止\",\"QLBL\":\"\",\"ZCS\":11,\"BH\":\"20160425102058087\",\"DJZX\":\"602\",\"FWXZ\":\"0\",\"FWJGMC\":\"钢筋混凝土结构\",\"FJ\":\"因地籍子区变更，不动产单元号发生变化。\",\"CXRMC\":\"王小明,赵小红\",\"QLRMC\":\"王小明,赵小红\",\"ZDZHYT\":\"071\",\"GHYTMC\":\"办公\",\"ZDZHQLXZMC\":\"出让\",\"DZWMJ\":43.68,\"GYQK\":\"\",\"JCND\":\"\",\"DJSJ\":\"2016-04-28\",\"YWLB\":1}]}";
        }else{
            Map params = new HashMap();
            HashMap head = new HashMap();
            head.put("size", "10");
            // The head asks for page 0 with size 10, so only the rows the endpoint returns for
            // that page reach the result.
            head.put("page", "0");
            params.put("head", head);
            HashMap data = new HashMap();
            data.put("bdcqzh", CommonUtil.formatEmptyValue(map.get("cqzh")));
            // bdcqzh is always sent; proid is added only when cqzh is blank, so a certificate
            // number takes precedence over the project id.
            if(StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("cqzh")))){
                data.put("proid", CommonUtil.formatEmptyValue(map.get("proid")));
            }
            data.put("bdcdyh", CommonUtil.formatEmptyValue(map.get("bdcdyh")));
            data.put("bdcdybh", CommonUtil.formatEmptyValue(map.get("bdcdybh")));
            params.put("data", data);
            // Endpoint is chosen per region code; with no record, queryUrl stays "" and the post
            // is made with that empty URL.
            JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, "public.query.bdcqzsByCqzh.url");
            String queryUrl = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }

            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl, null, null);
        }

        // A non-JSON result, or data that is missing or not an array, yields an empty list.
        if(PublicUtil.isJson(result)){
            Map rMap = JSON.parseObject(result, Map.class);
            if (rMap.containsKey("data") && rMap.get("data") != null && PublicUtil.isJsonArray(String.valueOf(rMap.get("data")))) {
                List<Map> list = JSON.parseObject(String.valueOf(rMap.get("data")), List.class);
                if(CollectionUtils.isNotEmpty(list)){
                    for(Map m:list){
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        // A jyjg of 276456 becomes 27.6456 before double6ToStr formats it, except
                        // for units 320800, 321283, 320700 and 340221, which keep the value as
                        // returned. A non-numeric jyjg makes parseDouble throw
                        // NumberFormatException.
                        if(lowMap.containsKey("jyjg") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(lowMap.get("jyjg")))){
                            if(StringUtils.equals("320800",Constants.register_dwdm) || StringUtils.equals("321283",Constants.register_dwdm) ||
                                    StringUtils.equals("320700",Constants.register_dwdm) || StringUtils.equals("340221",Constants.register_dwdm) ){
                                lowMap.put("jyjg", CommonUtil.formatEmptyValue(lowMap.get("jyjg")));
                            }else{
                                lowMap.put("jyjg", TransformUtil.double6ToStr(Double.parseDouble(CommonUtil.formatEmptyValue(lowMap.get("jyjg"))) / 10000.0));
                            }
                        }
                        // Overwrites any bdcdyh from the response with the one from the request
                        // map.
                        lowMap.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                        lowMap.put("xzqydm",xzqydm);
                        lowMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                        mapList.add(lowMap);
                    }
                }
            }
        }
        return mapList;
    }

    /**
     * 根据不动产权证号获取锁定信息
     * @param map
     * @return
     */
    private List<Map> queryBdcSdByBdcqzhOrBdcdyh(Map map){
        // Posts bdcqzh, bdcdyh and bdcdybh, and expects a bare JSON array in reply.
        List<Map> mapList = new ArrayList<>();
        String result = null;
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "[{\"PROID\":\"\",\"SDR\":\"孙小华\",\"XZYY\":\"过户给钱小军，（2019）苏0706执35号之一\",\"SDSJ\":\"2019-06-10\",\"XH\":1}]";
        }else{
            HashMap<String,String> params = new HashMap<>();
            params.put("bdcqzh", CommonUtil.formatEmptyValue(map.get("cqzh")));
            params.put("bdcdyh", CommonUtil.formatEmptyValue(map.get("bdcdyh")));
            params.put("bdcdybh", CommonUtil.formatEmptyValue(map.get("bdcdybh")));

            JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, "public.query.queryBdcSdByBdcqzhOrBdcdyh.url");
            String queryUrl = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }

            result = publicModelService.httpClientPost(JSON.toJSONString(params),null,queryUrl, null, null);
        }

        // Any reply that is not a JSON array, including a blank one, goes to the else branch.
        if(PublicUtil.isJsonArray(result)){
            List<Map> list = JSON.parseObject(result, List.class);
            if(CollectionUtils.isNotEmpty(list)){
                for(Map m:list){
                    Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                    lowMap.put("xzqydm",xzqydm);
                    lowMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    mapList.add(lowMap);
                }
            }
        }else{
            // Reads the current servlet request through RequestContextHolder, so this path needs a
            // request-bound thread; elsewhere getRequestAttributes() returns null and the cast
            // call fails.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            LOGGER.info("request:" + request.getParameterMap());
            LOGGER.info("request:" + request.getParameter("isLygJw"));
            // An error is raised only when the isLygJw request parameter is exactly "true"; every
            // other caller gets an empty list.
            if(StringUtils.isNoneBlank(request.getParameter("isLygJw")) && StringUtils.equals("true",request.getParameter("isLygJw"))) {
                throw new WwException("0024", "获取详细锁定信息异常，请联系管理员");
            }
        }
        return mapList;
    }

    /**
     * 根据不动产单元号获取异议信息
     * @param map
     * @return
     */
    private List<Map> queryBdcYyxxByBdcdyh(Map map){
        // Same flow as the lock fetcher, using the objection endpoint key and the same rule for
        // raising an error.
        List<Map> mapList = new ArrayList<>();
        String result = null;
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "[{\"JSQX\":\"\",\"PROID\":\"0ARB29001HR693BD\",\"KSQX\":\"2016-11-02\",\"YYSX\":\"\",\"FJ\":\"\",\"XH\":1,\"DJSJ\":\"2016-11-02\",\"QLR\":\"陈**\",\"YYDJZMH\":\"苏(2016)连云港市不动产证明第0032639号\"},{\"JSQX\":\"\",\"PROID\":\"0ARB29001HR693BD\",\"KSQX\":\"2016-11-02\",\"YYSX\":\"\",\"FJ\":\"\",\"XH\":2,\"DJSJ\":\"2016-11-02\",\"QLR\":\"张**\",\"YYDJZMH\":\"\"}]";
        }else{
            HashMap<String,String> params = new HashMap<>();
            params.put("bdcqzh",CommonUtil.formatEmptyValue(map.get("cqzh")));
            params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
            params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));

            JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, "public.query.queryBdcYyxxByBdcdyh.url");
            String queryUrl = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }

            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl, null, null);
        }

        if(PublicUtil.isJsonArray(result)){
            List<Map> list = JSON.parseObject(result, List.class);
            if(CollectionUtils.isNotEmpty(list)){
                for(Map m:list){
                    Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                    lowMap.put("xzqydm",xzqydm);
                    lowMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    mapList.add(lowMap);
                }
            }
        }else{
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            LOGGER.info("request:" + request.getParameterMap());
            LOGGER.info("request:" + request.getParameter("isLygJw"));
            // WwException code 0024 is thrown only for isLygJw=true; otherwise a bad reply yields
            // an empty list.
            if(StringUtils.isNoneBlank(request.getParameter("isLygJw")) && StringUtils.equals("true",request.getParameter("isLygJw"))) {
                throw new WwException("0024", "获取预告信息详细异常，请联系管理员");
            }
        }
        return mapList;
    }

    /**
     * 根据不动产单元号获取预告信息
     * @param map
     * @return
     */
    private List<Map>  queryBdcYgxxByBdcdyh(Map map){
        // Unlike the other fetchers, this one sends no bdcqzh; only bdcdyh and bdcdybh are posted.
        List<Map> mapList = new ArrayList<>();
        String result = null;
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "[{\"YDYJE\":\"112.096\",\"PROID\":\"782326\",\"JSQX\":\"\",\"QLRSFZJZL\":\"\",\"QLRZJH\":\"3207********4149514\",\"XH\":1,\"YGDJZL\":\"预售商品房买卖预告登记\",\"BDCDYH\":\"320706023014GB00211F00040012\",\"QLR\":\"周**\",\"KSQX\":\"\",\"QLRLXDH\":\"\",\"FJ\":\"\",\"YGDJZMH\":\"LYGSPF2016861181\",\"DJSJ\":\"2016-10-20\"},{\"YDYJE\":\"\",\"PROID\":\"0C8918297BR69298\",\"JSQX\":\"\",\"QLRSFZJZL\":\"1\",\"QLRZJH\":\"3207*********4149514/3207*********223154x\",\"XH\":2,\"YGDJZL\":\"预售商品房买卖预告登记\",\"BDCDYH\":\"320706023014GB00211F00040012\",\"QLR\":\"周**/汪**\",\"KSQX\":\"\",\"QLRLXDH\":\"13800000000\",\"FJ\":\"房屋面积:209.65㎡\\n土地面积:37580.6㎡\\n\",\"YGDJZMH\":\"苏(2016)连云港市不动产证明第0043778号\",\"DJSJ\":\"2016-12-20\"},{\"YDYJE\":\"78\",\"PROID\":\"0C891916FTR6906D\",\"JSQX\":\"2041-12-02\",\"QLRSFZJZL\":\"7\",\"QLRZJH\":\"9132*********0037257\",\"XH\":3,\"YGDJZL\":\"预售商品房抵押权预告登记\",\"BDCDYH\":\"320706023014GB00211F00040012\",\"QLR\":\"中国银行股份有限公司连云港新浦支行\",\"KSQX\":\"2016-12-02\",\"QLRLXDH\":\"\",\"FJ\":\"房屋面积:209.65㎡\\n土地面积:37580.6㎡\\n\",\"YGDJZMH\":\"苏(2016)连云港市不动产证明第0043779号\",\"DJSJ\":\"2016-12-20\"}]";
        }else{
            HashMap<String,String> params = new HashMap<>();
            params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
            params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));

            JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, "public.query.queryBdcYgxxByBdcdyh.url");
            String queryUrl = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }

            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl, null, null);
        }

        if(PublicUtil.isJsonArray(result)){
            List<Map> list = JSON.parseObject(result, List.class);
            if(CollectionUtils.isNotEmpty(list)){
                for(Map m:list){
                    Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                    //金额单位由配置决定，单位为万元时换算预抵押金额
                    String dw = AppConfig.getProperty("je.sz.dw");
                    if(StringUtils.isNotBlank(dw)){
                        dw = dw.trim();
                    }
                    // With "万元", a ydyje of "780000" becomes 78 before double2ToStr formats it,
                    // and a blank ydyje becomes "". With any other unit the value is left as
                    // returned.
                    if(StringUtils.equals("万元", dw)){
                        String ydyje = "";
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(lowMap.get("ydyje")))) {
                            ydyje = TransformUtil.double2ToStr(Double.parseDouble(CommonUtil.formatEmptyValue(lowMap.get("ydyje"))) / 10000.0);
                        }
                        lowMap.put("ydyje", ydyje);
                    }
                    lowMap.put("xzqydm",xzqydm);
                    lowMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    mapList.add(lowMap);
                }
            }
        }else{
            // Same failure handling as the other array fetchers: the exception is raised only when
            // isLygJw is "true".
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            LOGGER.info("request:" + request.getParameterMap());
            LOGGER.info("request:" + request.getParameter("isLygJw"));
            if(StringUtils.isNoneBlank(request.getParameter("isLygJw")) && StringUtils.equals("true",request.getParameter("isLygJw"))) {
                throw new WwException("0024", "获取预告信息详细异常，请联系管理员");
            }
        }
        return mapList;
    }

    /**
     * 根据权证号获取查封信息
     * @param map
     * @return
     */
    private List<Map> getCfxxsByCqzh(Map map){
        // Posts bdcqzh, bdcdyh and bdcdybh to the seizure endpoint for the region, and parses a
        // bare JSON array.
        List<Map> mapList = new ArrayList<>();
        String result = null;
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "[{\"CFJG\":\"连云港市海州区人民法院\",\"BDCQZH\":\"苏(2016)连云港市不动产权第0000405号\",\"CFKSQX\":\"2018-12-19\",\"QSZT\":\"查封\",\"CFWH\":\"（2018）苏0706执2751号\",\"JFSJ\":\"\",\"CFJSQX\":\"2021-12-18\"}]";
        }else{
            HashMap<String,String> params = new HashMap<>();
            params.put("bdcqzh",CommonUtil.formatEmptyValue(map.get("cqzh")));
            params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
            params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));

            JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, "public.query.getCfxxsByCqzh.url");
            String queryUrl = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }

            result = publicModelService.httpClientPost(JSON.toJSONString(params),null, queryUrl, null, null);
        }

        if(PublicUtil.isJsonArray(result)){
            List<Map> list = JSON.parseObject(result, List.class);
            if(CollectionUtils.isNotEmpty(list)){
                for(Map m:list){
                    Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                    lowMap.put("xzqydm",xzqydm);
                    lowMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    mapList.add(lowMap);
                }
            }
        }else{
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            LOGGER.info("request:" + request.getParameterMap());
            LOGGER.info("request:" + request.getParameter("isLygJw"));
            // Throws code 0024 with a seizure-specific message, but only for requests that carry
            // isLygJw=true.
            if(StringUtils.isNoneBlank(request.getParameter("isLygJw")) && StringUtils.equals("true",request.getParameter("isLygJw"))) {
                throw new WwException("0024", "获取产权查封信息异常，请联系管理员");
            }
        }
        return mapList;
    }

    /**
     * 根据不动产权证号查询抵押信息
     * @param map
     * @return
     */
    private List<Map> getDyaqxxsByCqzh(Map map){
        // Same request and parsing as the seizure fetcher, using the mortgage endpoint key.
        List<Map> mapList = new ArrayList<>();
        String result = null;
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "[{\"DYZT\":\"在押\",\"DYJSRQ\":\"2045-05-22\",\"DYFS\":\"一般抵押\",\"PROID\":\"05NF2357HOR69734\",\"DYSW\":\"\",\"ZXSJ\":\"\",\"BDBZZQSE\":35,\"BIZ\":\"人民币\",\"BDCDJZMH\":\"苏(2016)连云港市不动产证明第0000343号\",\"ZSID\":\"05Q95333JRR694NS\",\"BDCQZH\":\"苏(2016)连云港市不动产权第0000405号\",\"DJSJ\":\"2016-05-26\",\"QLRMC\":\"中国银行股份有限公司连云港新浦支行\",\"ZGZQQDSE\":\"\",\"DYKSRQ\":\"2016-05-23\"},{\"DYZT\":\"注销\",\"DYJSRQ\":\"2025-05-12\",\"DYFS\":\"抵押权\",\"PROID\":\"DY201210170084\",\"DYSW\":\"\",\"ZXSJ\":\"\",\"BDBZZQSE\":16.7,\"BIZ\":\"人民币\",\"BDCDJZMH\":\"L00033328\",\"ZSID\":\"\",\"BDCQZH\":\"苏(2016)连云港市不动产权第0000405号\",\"DJSJ\":\"\",\"QLRMC\":\"江**\",\"ZGZQQDSE\":167000,\"DYKSRQ\":\"2010-05-13\"},{\"DYZT\":\"注销\",\"DYJSRQ\":\"2025-05-12\",\"DYFS\":\"抵押预告\",\"PROID\":\"DY201105280459\",\"DYSW\":\"\",\"ZXSJ\":\"\",\"BDBZZQSE\":16.7,\"BIZ\":\"人民币\",\"BDCDJZMH\":\"期00002121\",\"ZSID\":\"\",\"BDCQZH\":\"苏(2016)连云港市不动产权第0000405号\",\"DJSJ\":\"\",\"QLRMC\":\"江**\",\"ZGZQQDSE\":167000,\"DYKSRQ\":\"2010-05-13\"}]";
        }else{
            HashMap<String,String> params = new HashMap<>();
            params.put("bdcqzh",CommonUtil.formatEmptyValue(map.get("cqzh")));
            params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
            params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));

            JkglModel jkglModel = this.jkglModelService.getJkglModel(xzqydm, "public.query.getDyaqxxsByCqzh.url");
            String queryUrl = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }

            result = publicModelService.httpClientPost(JSON.toJSONString(params),null, queryUrl, null, null);
        }

        // There is no else branch here, so a reply that is not an array always yields an empty
        // list without logging or throwing.
        if(PublicUtil.isJsonArray(result)){
            List<Map> list = JSON.parseObject(result, List.class);
            if(CollectionUtils.isNotEmpty(list)){
                for(Map m:list){
                    Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                    lowMap.put("xzqydm",xzqydm);
                    lowMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    mapList.add(lowMap);
                }
            }
        }
        return mapList;
    }

    /**
     * 根据抵押项目proid依次查询房屋、土地、预告的产权信息
     * @param map
     * @return
     */
    @Override
    public String getCqProidByDyProid(Map map){
        // Returns the raw reply string from the first of three lookups that gives a non-blank
        // result other than "[]": house, then land, then advance notice.
        String result = null;
        // These URLs come from plain properties resolved by getPlaceholderValue, not from the
        // per-region jkglModelService lookup used by the fetchers.
        String queryFwUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.getBdcFwCqxxByBdcDy"));
        String queryTdUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.getBdcTdCqxxByBdcDy"));
        String queryYgUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.queryBdcYgxxByYgdy"));
        HashMap<String,String> params = new HashMap<>();
        // The caller's dyProid value is sent under the key proid, and the same body is reused for
        // all three posts.
        params.put("proid",CommonUtil.formatEmptyValue(map.get("dyProid")));
        result = publicModelService.httpClientPost(JSON.toJSONString(params),null, queryFwUrl, null, null);
        // Only a blank reply or the exact text "[]" counts as empty; "[ ]" or an error object
        // stops the fallback.
        if(StringUtils.isBlank(result) ||StringUtils.equals(result,"[]")){
            result = publicModelService.httpClientPost(JSON.toJSONString(params),null, queryTdUrl, null, null);
        }
        if(StringUtils.isBlank(result) ||StringUtils.equals(result,"[]")){
            result = publicModelService.httpClientPost(JSON.toJSONString(params),null, queryYgUrl, null, null);
        }

        // May still be blank or "[]" when all three lookups come back empty.
        return result;
    }
}
