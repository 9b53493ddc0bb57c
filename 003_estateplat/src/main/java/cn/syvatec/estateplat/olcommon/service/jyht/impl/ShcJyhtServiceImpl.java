/*
 * Looks up a second-hand housing sale contract by contract number from an external trading service
 * and turns it into contract records that are cached in Redis. getJyht builds the request, posts
 * it, or parses a fixed JSON response when the whole.test.data property is "true". It then passes
 * the reply to changeJyht, which checks the reply head and maps the contract, house and payment
 * sections into ResponsehtxxEntity objects. When the register unit code is 320900, ycJyhtxx does
 * the mapping instead and builds one record per house entry. changeJyhtQlr turns the party list
 * into buyer and seller entries, and dictionary lookups through ZdService fill in code and name
 * pairs.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.Public.gxjy.ResponseQlrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.gxjy.ResponsehtxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton with no mutable fields of its own, so calls share only the injected services
 * and the Redis cache.
 */
@Service
public class ShcJyhtServiceImpl implements JyhtService {


    /**
     * Dictionary service used to convert between codes and display names, for example SQSY, FWYT,
     * SYQLX, FKFS and ZJLX.
     */
    @Autowired
    ZdService zdService;
    /**
     * Holds the converted contract list between requests under keys that start with JYHTXX_.
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * Posts the JSON request to the contract service and parses the reply into a Map.
     */
    @Autowired
    PublicModelService publicModelService;

    private static final Logger LOGGER = Logger.getLogger(ShcJyhtServiceImpl.class);

    /**
     * Reads "hth" (and "USER_GUID" outside 320700) from hashMap; jkglModel is not read here.
     * Result codes: "0001" means no URL was set or hth was blank, and "0005" means the call threw
     * or the reply had no head. "2001" comes from changeJyht when the reply's returncode is not
     * "0000" or holds no contract. On success the map from changeJyht is returned, holding "code"
     * and "htxxList".
     */
    @Override
    public Map getJyht(Map hashMap, JkglModel jkglModel) {
        Map resultMap = new HashMap();
        // Starts as success and is only lowered by the checks below; the later branch tests for
        // "0000" to decide whether a reply exists to convert.
        String code = "0000";
        // Starts as an empty map so the null and head checks after the try still work if the call
        // throws before assigning it.
        Map resultShc = new HashMap();
        // Both the configured URL and a non-blank contract number are needed. formatEmptyValue
        // turns a missing hth into a blank string, so a null entry takes the "0001" path instead
        // of throwing.
        if(StringUtils.isNotBlank(UrlUtils.CLFJYHT_URL)
                &&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("hth")))){
            JSONObject reqData = new JSONObject();
            JSONObject reqDatahead = new JSONObject();
            reqData.put("head", reqDatahead);
            JSONObject reqDatadata = new JSONObject();
            // The request body is {"head":{},"data":{"htbh":<trimmed hth>}}. Only the request
            // value is trimmed; the Redis key below uses hth as passed in.
            reqDatadata.put("htbh", hashMap.get("hth").toString().trim());
            reqData.put("data", reqDatadata);
            try{
                // With whole.test.data set to "true", the embedded reply is parsed instead of
                // making any network call, so the conversion code can run without the external
                // service.
                if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                    String temp = "{\"head\":{\"returncode\":\"0000\"},\"data\":{\"fcjyClfMmhtFwgkList\":[{\"SYQR\":\"张三\",\"FTTDMJ\":8.1,\"SYQZH\":\"苏(2020)示例市不动产权第0000001号\",\"CQZH\":\"苏(2020)示例市不动产权第0000001号\",\"TDSYQR\":\"示例房地产开发有限公司\",\"ZCS\":\"20\",\"TDSYQXZ\":\"出让\",\"ZDMJ\":102713.08,\"FWJG\":\"3\",\"BDCDYH\":\"320706000000GB00000F00000001\",\"JZMJ\":124.93,\"JCNF\":\"2019-10-30 00:00:00\",\"DZ\":\"示例区示例路1号1幢1单元101室\",\"TDSYQLX\":\"出让\",\"FWLX\":\"1\",\"GHYT\":\"住宅\"}],\"fcjyClfMmht\":{\"cxshr\":\"系统管理员\",\"mbid\":\"109\",\"qlid\":\"447G5354H2R697NO\",\"zwtszt\":\"1\",\"cxlsh\":0,\"errormsg\":\"接口连接失败\",\"tszt\":\"0\",\"barq\":1625738075000,\"htdyzt\":\"0\",\"htid\":\"578H54357VR69406\",\"tscs\":\"{\\\"orgid\\\":\\\"88888\\\",\\\"data\\\":{\\\"BUYER_NAME\\\":\\\"李四\\\",\\\"CXYY\\\":\\\"11\\\",\\\"CXSJ\\\":\\\"2021-07-08 18:30:58\\\",\\\"BUYER_CODE\\\":\\\"110101199001010011\\\",\\\"SELLER_CODE\\\":\\\"110101199001010022\\\",\\\"SELLER_NAME\\\":\\\"张三\\\",\\\"COMPACT_STATUS\\\":\\\"8000\\\",\\\"COMPACT_CODE\\\":\\\"CL202107080104\\\"},\\\"areacode\\\":\\\"320706\\\"}\",\"cmrxm\":\"张三\",\"jzmj\":124.93,\"sbbh\":0,\"tssj\":1625740259000,\"zwtssj\":1625738076000,\"cxsj\":1625740258000,\"jgmc\":\"自助网签机器\",\"htbh\":202107080104,\"qdrq\":1625738075000,\"ythywbh\":\"-1\",\"qy\":\"0\",\"fwlx\":\"1\",\"hbh\":\"02412016-0064\",\"zwerrormsg\":\"接口连接失败\",\"cqzh\":\"苏(2020)示例市不动产权第0000001号\",\"fwzl\":\"示例区示例路1号1幢1单元101室\",\"msrxm\":\"李四\",\"zt\":\"401\",\"jg\":300.0,\"fklx\":\"1\",\"fwjg\":\"3\"},\"urlList\":[],\"fcjyClfMmhtztList\":[{\"lxdh\":\"13800000001\",\"htbh\":202107080104,\"htid\":\"578H54357VR69406\",\"ztxm\":\"李四\",\"ztlb\":\"0\",\"zjhm\":\"110101199001010011\",\"ztid\":\"578H5435EDR6940D\",\"zjlb\":\"1\"},{\"lxdh\":\"13800000002\",\"htbh\":202107080104,\"htid\":\"578H54357VR69406\",\"ztxm\":\"张三\",\"ztlb\":\"1\",\"zjhm\":\"110101199001010022\",\"ztid\":\"578H5435DIR6940C\",\"zjlb\":\"1\"}],\"fcjyClfMmhtCjjgfkfs\":{\"sfzjjg\":\"0\",\"mmfjk\":300.0}}}";
                    Object succesResponse = JSON.parse(temp);
                    resultShc = (Map)succesResponse;
                }else {
                    // The two trailing arguments after the URL are passed through unchanged to the
                    // shared post helper; "clfjyht.url" names the property the URL comes from.
                    resultShc = publicModelService.getPostData(reqData.toJSONString(), UrlUtils.CLFJYHT_URL, Map.class,"clfjyht.url","");
                }
            }catch (Exception e){
                LOGGER.error("clfjyht.url获取合同号失败",e);
                // Any failure, including a parse or cast error, is reported as "0005" and leaves
                // resultShc as the empty map.
                code = "0005";
            }
        }else {
            LOGGER.info("clfjyht.url未设置或者hth为空");
            // Logged at info level only, since a missing hth or URL is a setting or input case,
            // not a failure.
            code = "0001";
        }
        resultMap.put("code",code);
        // The head check comes before changeJyht, which reads "head" without a null check.
        if("0000".equals(code)&&resultShc!=null&&resultShc.get("head")!=null){
            // Replaces the map that held only "code"; from here on the caller gets whatever
            // changeJyht returns, including "2001". In the 320900 path, a reply with no contract
            // gives an empty map with no "code" key.
            resultMap = changeJyht(resultShc);
            // This branch reads the unit code from AppConfig, while changeJyht reads
            // Constants.register_dwdm.
            if("320700".equals(AppConfig.getProperty("register.dwdm"))){
                // For unit 320700 the key is per contract only, e.g. hth "X" gives "JYHTXX_X", so
                // all users share it. The expiry is session_expire times 60L, computed as a long.
                // The list is stored even when changeJyht did not produce one.
                redisUtils.set("JYHTXX_"+hashMap.get("hth"), PublicUtil.getBeanByJsonObj(resultMap.get("htxxList"),Object.class), Constants.session_expire * 60L);
            }else {
                // Other units add the user, e.g. USER_GUID "U" and hth "X" give "JYHTXX_U_X", so
                // each user gets a separate cached copy.
                redisUtils.set("JYHTXX_"+hashMap.get("USER_GUID")+"_"+hashMap.get("hth"), PublicUtil.getBeanByJsonObj(resultMap.get("htxxList"),Object.class), Constants.session_expire * 60L);
            }
        }else if("0000".equals(code)){
            // A reply with no head is treated like a failed call.
            resultMap.put("code","0005");
        }
        return resultMap;
    }

    /**
     * Expects resultShc to hold a "head" map; a missing head throws here, which is why getJyht
     * checks it first. Returns "0000" with a one-item htxxList only when a non-empty "fcjyClfMmht"
     * map is present, otherwise "2001" alone.
     */
    public Map changeJyht(Map resultShc){
        Map resultMap = new HashMap();
        String code="2001";
        Map resulShcHead = (Map) resultShc.get("head");
        // Only a returncode of "0000" from the remote head is taken as success; any other value
        // skips all mapping.
        if("0000".equals(resulShcHead.get("returncode"))){
            Map resultShcData =(Map) resultShc.get("data");
            // Unit 320900 returns the ycJyhtxx map directly, so that path never gets the "2001"
            // default added here.
            if(StringUtils.equals(Constants.register_dwdm,"320900")){
                return ycJyhtxx(resultShcData);
            }else {
                if(resultShcData!=null&&resultShcData.containsKey("fcjyClfMmht")&&resultShcData.get("fcjyClfMmht")!=null){
                    Map fcjyClfMmhtMap = (Map) resultShcData.get("fcjyClfMmht");
                    // An empty contract map is treated like no contract, so "2001" is kept.
                    if(!fcjyClfMmhtMap.isEmpty()){
                        List<ResponsehtxxEntity> htxxList = new ArrayList<>();
                        ResponsehtxxEntity responsehtxxEntity = new ResponsehtxxEntity();
                        if(resultShcData.containsKey("fcjyClfMmhtFwgkList")&&resultShcData.get("fcjyClfMmhtFwgkList")!=null){
                            // The value is printed to JSON text and parsed again, so any JSON
                            // array form comes back as a list of HashMaps.
                            List<HashMap> fcjyClfMmhtFwgkList = JSON.parseArray(resultShcData.get("fcjyClfMmhtFwgkList").toString(), HashMap.class);
                            if(CollectionUtils.isNotEmpty(fcjyClfMmhtFwgkList)){
                                // Only the first house entry is used; any others are ignored in
                                // this path.
                                Map fcjyClfMmhtFwgkMap = fcjyClfMmhtFwgkList.get(0);
                                String bdcdyh = CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("BDCDYH"));
                                responsehtxxEntity.setBdcdyh(bdcdyh);
                                // The permission type is derived from the unit number; sqsy and
                                // sqsymc are set only when that gives a non-blank code.
                                String qllx = TransformUtil.bdcdyhTransQllx(bdcdyh);
                                if(StringUtils.isNotBlank(qllx)){
                                    String qllxmc = zdService.getRedisUtilsDictMcByDm("SQSY", qllx);
                                    responsehtxxEntity.setSqsy(qllx);
                                    responsehtxxEntity.setSqsymc(qllxmc);
                                }
                                responsehtxxEntity.setFwytMc(CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("GHYT")));//用途
                                responsehtxxEntity.setCqzh(CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("CQZH")));//产权证号
                                responsehtxxEntity.setTdsyqlxMc(CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("TDSYQXZ")));//土地使用权类型（中文）

                            }
                        }
                        // These lookups run after the house block, so with no house entry the
                        // names stay blank and the codes are never looked up.
                        if(StringUtils.isNotBlank(responsehtxxEntity.getFwytMc())){
                            responsehtxxEntity.setFwyt(zdService.getRedisUtilsDictDmByMc("FWYT",responsehtxxEntity.getFwytMc()));//用途
                        }
                        if(StringUtils.isNotBlank(responsehtxxEntity.getTdsyqlxMc())){
                            // The land use type code is found by reverse lookup from the name in
                            // TDSYQXZ, while ycJyhtxx reads the code from TDSYQLX and looks up the
                            // name.
                            responsehtxxEntity.setTdsyqlx(zdService.getRedisUtilsDictDmByMc("SYQLX",responsehtxxEntity.getTdsyqlxMc()));//土地使用权类型
                        }
                        if(resultShcData.containsKey("fcjyClfMmhtCjjgfkfs")&&resultShcData.get("fcjyClfMmhtCjjgfkfs")!=null){
                            // Parsed from its JSON text the same way as the house list; only the
                            // loan flag, loan amount and fund supervision flag are read from it.
                            Map fcjyClfMmhtCjjgfkfs = JSON.parseObject(resultShcData.get("fcjyClfMmhtCjjgfkfs").toString(), HashMap.class);
                            if(fcjyClfMmhtCjjgfkfs!=null){
                                responsehtxxEntity.setSfk(CommonUtil.formatEmptyValue(fcjyClfMmhtCjjgfkfs.get("yhdksf")));  //是否使用贷款
                                responsehtxxEntity.setDkje(CommonUtil.formatEmptyValue(fcjyClfMmhtCjjgfkfs.get("dk")));     //贷款金额
                                responsehtxxEntity.setSfzjjg(CommonUtil.formatEmptyValue(fcjyClfMmhtCjjgfkfs.get("sfzjjg")));//是否资金监管
                            }
                        }
                        // Area, contract number, business number, location and price all come from
                        // the contract map here, while ycJyhtxx takes area and location from each
                        // house entry.
                        responsehtxxEntity.setJzmj(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("jzmj")));//建筑面积
                        responsehtxxEntity.setTnjzmj(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("tnjzmj")));
                        responsehtxxEntity.setHth(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("htbh")));//合同号
                        responsehtxxEntity.setYwh(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("htid")));//业务号
                        responsehtxxEntity.setZl(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("fwzl")));//房屋坐落
                        responsehtxxEntity.setHtje(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("jg")));//合同金额
                        // barq is epoch milliseconds and is formatted as yyyy-MM-dd HH:mm:ss in
                        // the JVM's default time zone. If the value is not a Long, the cast
                        // throws, the message is logged and barq stays unset without stopping the
                        // mapping.
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("barq")))){
                            try {
                                Calendar c = Calendar.getInstance();
                                c.setTimeInMillis((Long)fcjyClfMmhtMap.get("barq"));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                responsehtxxEntity.setBarq(sdf.format(c.getTime()));
                            } catch (Exception e) {
                                LOGGER.error(e.getMessage());
                            }
                        }
                        // fklx is a payment type code; only its dictionary name is stored, in
                        // fkfs.
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("fklx")))){
                            responsehtxxEntity.setFkfs(zdService.getRedisUtilsDictMcByDm("FKFS",CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("fklx"))));
                        }
                        // Each element is cast to Map in changeJyhtQlr, so the list must hold JSON
                        // objects.
                        if(resultShcData.containsKey("fcjyClfMmhtztList")&&resultShcData.get("fcjyClfMmhtztList")!=null){
                            List qlrxx = (List) resultShcData.get("fcjyClfMmhtztList");
                            responsehtxxEntity.setQlrxxList(changeJyhtQlr(qlrxx));
                        }
                        // A missing attachment list becomes an empty list, so callers always get a
                        // non-null htfjList.
                        if(resultShcData.containsKey("urlList")&&resultShcData.get("urlList")!=null){
                            List<HashMap> htfjList = (List<HashMap>) resultShcData.get("urlList");
                            responsehtxxEntity.setHtfjList(htfjList);
                        }else {
                            responsehtxxEntity.setHtfjList(new ArrayList<>());
                        }
                        // This path adds exactly one record, and setting "0000" after it means a
                        // success always comes with htxxList.
                        htxxList.add(responsehtxxEntity);
                        resultMap.put("htxxList",htxxList);
                        code ="0000";
                    }
                }
            }
        }
        resultMap.put("code",code);
        return  resultMap;
    }

    /**
     * Builds one record per house entry, each repeating the contract level fields, payment data
     * and party list. The map gets "code" "0000" and htxxList only when the contract map is
     * non-empty and the house list has at least one entry. Otherwise it is returned empty, with no
     * "code".
     */
    private Map ycJyhtxx(Map resultShcData) {
        Map resultMap = new HashMap();
        if(resultShcData!=null&&resultShcData.containsKey("fcjyClfMmht")&&resultShcData.get("fcjyClfMmht")!=null){
            Map fcjyClfMmhtMap = (Map) resultShcData.get("fcjyClfMmht");
            if(!fcjyClfMmhtMap.isEmpty()){
                List<ResponsehtxxEntity> htxxList = new ArrayList<>();
                if(resultShcData.containsKey("fcjyClfMmhtFwgkList")&&resultShcData.get("fcjyClfMmhtFwgkList")!=null){
                    List<HashMap> fcjyClfMmhtFwgkList = JSON.parseArray(resultShcData.get("fcjyClfMmhtFwgkList").toString(), HashMap.class);
                    if(CollectionUtils.isNotEmpty(fcjyClfMmhtFwgkList)){
                        // Each pass builds a new entity, so no fields carry over between house
                        // entries.
                        fcjyClfMmhtFwgkList.forEach(fcjyClfMmhtFwgkMap->{
                            ResponsehtxxEntity responsehtxxEntity = new ResponsehtxxEntity();
                            String bdcdyh = CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("BDCDYH"));
                            responsehtxxEntity.setBdcdyh(bdcdyh);
                            String qllx = TransformUtil.bdcdyhTransQllx(bdcdyh);
                            if(StringUtils.isNotBlank(qllx)){
                                String qllxmc = zdService.getRedisUtilsDictMcByDm("SQSY", qllx);
                                responsehtxxEntity.setSqsy(qllx);
                                responsehtxxEntity.setSqsymc(qllxmc);
                            }
                            responsehtxxEntity.setFwytMc(CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("GHYT")));//用途
                            responsehtxxEntity.setCqzh(CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("CQZH")));//产权证号
                            // Here the land use type code is read as given and its name is looked
                            // up in SYQLX; a blank code still goes to the dictionary.
                            String tdsyqlx = CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("TDSYQLX"));
                            responsehtxxEntity.setTdsyqlx(tdsyqlx);
                            responsehtxxEntity.setTdsyqlxMc(zdService.getRedisUtilsDictMcByDm("SYQLX", tdsyqlx));
                            // Area and location come from the house entry's JZMJ and DZ, so each
                            // record describes its own unit.
                            responsehtxxEntity.setJzmj(CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("JZMJ")));
                            responsehtxxEntity.setZl(CommonUtil.formatEmptyValue(fcjyClfMmhtFwgkMap.get("DZ")));
                            if(StringUtils.isNotBlank(responsehtxxEntity.getFwytMc())){
                                responsehtxxEntity.setFwyt(zdService.getRedisUtilsDictDmByMc("FWYT",responsehtxxEntity.getFwytMc()));//用途
                            }
                            if(resultShcData!=null&&resultShcData.containsKey("fcjyClfMmhtCjjgfkfs")&&resultShcData.get("fcjyClfMmhtCjjgfkfs")!=null){
                                Map fcjyClfMmhtCjjgfkfs = JSON.parseObject(resultShcData.get("fcjyClfMmhtCjjgfkfs").toString(), HashMap.class);
                                if(fcjyClfMmhtCjjgfkfs!=null){
                                    responsehtxxEntity.setSfk(CommonUtil.formatEmptyValue(fcjyClfMmhtCjjgfkfs.get("yhdksf")));  //是否使用贷款
                                    responsehtxxEntity.setDkje(CommonUtil.formatEmptyValue(fcjyClfMmhtCjjgfkfs.get("dk")));     //贷款金额
                                    responsehtxxEntity.setSfzjjg(CommonUtil.formatEmptyValue(fcjyClfMmhtCjjgfkfs.get("sfzjjg")));//是否资金监管
                                }
                            }
                            // These values come from the contract, so every record from one reply
                            // has the same contract number, business number and price.
                            responsehtxxEntity.setTnjzmj(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("tnjzmj")));
                            responsehtxxEntity.setHth(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("htbh")));//合同号
                            responsehtxxEntity.setYwh(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("htid")));//业务号
                            responsehtxxEntity.setHtje(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("jg")));//合同金额
                            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("barq")))){
                                try {
                                    Calendar c = Calendar.getInstance();
                                    c.setTimeInMillis((Long)fcjyClfMmhtMap.get("barq"));
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    responsehtxxEntity.setBarq(sdf.format(c.getTime()));
                                } catch (Exception e) {
                                    LOGGER.error(e.getMessage());
                                }
                            }
                            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("fklx")))){
                                responsehtxxEntity.setFkfs(zdService.getRedisUtilsDictMcByDm("FKFS",CommonUtil.formatEmptyValue(fcjyClfMmhtMap.get("fklx"))));
                            }
                            if(resultShcData.containsKey("fcjyClfMmhtztList")&&resultShcData.get("fcjyClfMmhtztList")!=null){
                                List qlrxx = (List) resultShcData.get("fcjyClfMmhtztList");
                                // changeJyhtQlr runs once per house entry, so each record gets its
                                // own list built from the same parties.
                                responsehtxxEntity.setQlrxxList(changeJyhtQlr(qlrxx));
                            }
                            if(resultShcData.containsKey("urlList")&&resultShcData.get("urlList")!=null){
                                List<HashMap> htfjList = (List<HashMap>) resultShcData.get("urlList");
                                responsehtxxEntity.setHtfjList(htfjList);
                            }else {
                                responsehtxxEntity.setHtfjList(new ArrayList<>());
                            }
                            // Runs inside the lambda; htxxList is effectively final, so adding to
                            // it from here is allowed.
                            htxxList.add(responsehtxxEntity);
                        });
                            // Set after the loop, so every house entry is already in the list when
                            // the map is returned.
                            resultMap.put("htxxList",htxxList);
                            resultMap.put("code","0000");
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * Converts each party map in order; an empty or null input gives an empty list, never null.
     * Every element must be a Map, or the cast throws.
     */
    public List<ResponseQlrxxEntity> changeJyhtQlr(List qlrxx){
        List<ResponseQlrxxEntity> qlrxxList = new ArrayList<>();
        if(qlrxx!=null&&!qlrxx.isEmpty()){
            for (Object qlr : qlrxx) {
                Map qlrMap = (Map)qlr;
                ResponseQlrxxEntity qlrxxMap = new ResponseQlrxxEntity();
                // The certificate type code and its ZJLX name are set only when zjlb is non-blank,
                // so both stay unset otherwise.
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrMap.get("zjlb")))){
                    String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", qlrMap.get("zjlb").toString());
                    qlrxxMap.setZjlxmc(mc);
                    qlrxxMap.setZjlx(CommonUtil.formatEmptyValue(qlrMap.get("zjlb")));
                }
                qlrxxMap.setQlrmc(CommonUtil.formatEmptyValue(qlrMap.get("ztxm")));
                qlrxxMap.setZjh(CommonUtil.formatEmptyValue(qlrMap.get("zjhm")));
                // ztlb "0" marks the buyer and gives qlrlx "1". Any other value, including "1",
                // blank or missing, gives "2", the seller.
                if(StringUtils.equals(CommonUtil.formatEmptyValue(qlrMap.get("ztlb")),"0")){
                    qlrxxMap.setQlrlx("1");//买方
                }else {
                    qlrxxMap.setQlrlx("2");//卖方
                }
                // Phone, name and ID number go through formatEmptyValue, so a missing field
                // becomes a blank string instead of null.
                qlrxxMap.setQlrlxdh(CommonUtil.formatEmptyValue(qlrMap.get("lxdh")));
                qlrxxList.add(qlrxxMap);
            }
        }
        return qlrxxList;
    }
}
