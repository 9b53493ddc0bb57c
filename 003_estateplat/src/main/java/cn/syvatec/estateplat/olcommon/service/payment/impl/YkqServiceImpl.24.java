package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);

    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Override
    public ResponseMainEntity queryYkqJkxx(RequestMainEntity requestMainEntity) {
        ResponseMainEntity responseMainEntity = null;
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "ykq.queryYkqJkxx.url");
        String url = "";
        if (jkglModel != null) {
            url = jkglModel.getJkdz();
        }
        // If the configured address already contains "?token=", only the token value is appended.
        // Otherwise the parameter name is added as well.
        if(!url.contains("?token=")){
            url+="?token="+getYkqToken();
        }
        else{
            url+=getYkqToken();
        }
        String result = "";

        // In whole-test-data mode a canned success reply replaces the remote call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\":{\"jkxxid\":\"2234234234\",\"yjje\":123344,\"bdcdyh\":\"321222034008GB00006F00100037\",\"zzh\":\"123123\",\"jkrdhhm\":\"13800000000\",\"jkrzjhm\":\"320000199001010000\",\"zzhkhhmc\":\"中国银行\",\"jkrxm\":\"张三\",\"zzhmc\":\"测试子账号\"},\"head\":{\"access_token\":\"\",\"code\":\"\",\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"sign\":\"\",\"statusCode\":\"0000\"}}";
        } else {
            if (StringUtils.isBlank(url)) {
                responseMainEntity = new ResponseMainEntity("0024", new HashMap());
            } else {
                String jsonData = JSON.toJSONString(requestMainEntity);
                result = publicModelService.httpClientPost(jsonData, null, url, null, null);
            }
        }
        // Any non-JSON result, including an empty one, becomes response code "0005".
        if (PublicUtil.isJson(result)) {
            responseMainEntity = (ResponseMainEntity) PublicUtil.getBeanByJsonObj(result, ResponseMainEntity.class);
        } else {
            responseMainEntity = new ResponseMainEntity("0005", null);
        }
        return responseMainEntity;
    }
    /**
     * Removes the fee data of an application in dependency order. Payment records are deleted
     * first, then orders, then registration entries, then applicants.
     */
    private void deleteYkqSfxx(String slbh,String sqid,String qlrmc){
        //订单信息 删除
        Example ddexample = new Example(WctJyDdxx.class);
        ddexample.createCriteria().andEqualTo("sqid",sqid);
        List<WctJyDdxx> ddxxList = entityMapper.selectByExample(ddexample);
        if(CollectionUtils.isNotEmpty(ddxxList)){
            // Payment records are found through each order's jfxxid, so they must be deleted
            // before the orders that reference them.
            for (WctJyDdxx wctJyDdxx : ddxxList) {
                if(StringUtils.isNotBlank(wctJyDdxx.getJfxxid())){
                    //交费信息 删除
                    entityMapper.deleteByPrimaryKey(WctJyJfxx.class,wctJyDdxx.getJfxxid());
                }
            }

            // Deletes every order of the application in one statement, using the same criteria as
            // the lookup.
            entityMapper.deleteByExample(ddexample);
        }

        //查询收费信息，删除其对应的登记信息
        Map sfssxxMap = Maps.newHashMap();
        sfssxxMap.put("nwslbh",slbh);
        // The owner name is passed under the key sqrmcList for the DAO query.
        sfssxxMap.put("sqrmcList",qlrmc);
        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
        if(CollectionUtils.isNotEmpty(sfssxxList)){
            for (WctJySfssxx wctJySfssxx : sfssxxList) {
                //缴费登记信息
                Example djxxexample = new Example(WctJyDjxx.class);
                // Registration entries are tied to a fee record by sfssxxid, not by the
                // application, so each matching fee record is cleared separately.
                djxxexample.createCriteria().andEqualTo("sfssxxid",wctJySfssxx.getSfssxxid());
                entityMapper.deleteByExample(djxxexample);
            }
        }

        //申请人信息 删除
        Example sqrexample = new Example(WctJySqrxx.class);
        sqrexample.createCriteria().andEqualTo("sqid",sqid);
        List<WctJySqrxx> sqrList = entityMapper.selectByExample(sqrexample);
        if(CollectionUtils.isNotEmpty(sqrList)){
            entityMapper.deleteByExample(sqrexample);
        }
    }

    public String glYkqjfxx(List<Map> glxxList){
        logger.info("glYkqjfxx-->glxxList="+JSON.toJSONString(glxxList));
        String code = "0000";
        // A null or empty list returns "0000" without contacting the service.
        if(CollectionUtils.isNotEmpty(glxxList)){
            // Every entry is checked before anything is sent. One blank field in any entry rejects
            // the whole batch with "0001".
            for (Map dataMap : glxxList) {
                String slbh = MapUtils.getString(dataMap, "slbh", "");
                String sqid = MapUtils.getString(dataMap, "sqid", "");
                String glslbh = MapUtils.getString(dataMap, "glslbh", "");
                String glsqid = MapUtils.getString(dataMap, "glsqid", "");
                String glddbh = MapUtils.getString(dataMap, "glddbh", "");
                String glqlrmc = MapUtils.getString(dataMap, "glqlrmc", "");
                if (StringUtils.isAnyBlank(slbh, sqid, glslbh, glsqid, glddbh, glqlrmc)) {
                    logger.error("glYkqjfxx code:0001");
                    return "0001";
                }
            }
            // The placeholder in the configured URL is resolved first, then the token is appended
            // as a query parameter.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.glzfjfxx.url"));
            url+="?token=";
            String accessToken = getYkqToken();

            Map params = Maps.newHashMap();
            Map data = Maps.newHashMap();
            data.put("glxxList",glxxList);
            params.put("data",data);
            params.put("head",Maps.newHashMap());
            Map result = publicModelService.getPostData(JSON.toJSONString(params), url+accessToken, Map.class, null, null);
            // A missing reply, or one without both head and data, is raised as error "2001". A
            // non-"0000" code is only logged and returned.
            if (result != null && result.containsKey("head") && result.containsKey("data")) {
                Map head = (Map) PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
                if (head.containsKey("returncode") || head.containsKey("statusCode")) {
                    // A non-blank returncode takes precedence over statusCode.
                    code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
                }else {
                    logger.error("关联电子发票失败 result:"+ JSONObject.toJSONString(result));
                }
                if (!StringUtils.equals("0000", code)) {
                    logger.error("关联电子发票失败 result:"+ JSONObject.toJSONString(result));
                }
            } else {
                throw new WwException("2001", "");
            }
        }
        return code;
    }

    /**
     * 向电子税务查询缴费与缴税用于更新缴费信息
     */
    @Override
    public Map cxsfzt(Map dataMap) {
        Map returnMap = Maps.newHashMap();

        String code = "0000";

        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        CommonUtil.formatEmptyValue(dataMap.get("qlrlx"));
        //申请信息
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        // "200211" means no main application was found for slbh. The method then returns empty
        // status codes without calling out.
        if (zySqxx  == null || StringUtils.isBlank(zySqxx.getSqid())) {
            code = "200211";
        }

        String sqxxSwzt = "";
        String sqxxJfzt = "";

        if (zySqxx != null && StringUtils.isNotBlank(zySqxx.getSqid())) {
            JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.cxsfzt.url");
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                Map paramMap = Maps.newHashMap();
                Map headMap = Maps.newHashMap();
                headMap.put("regionCode", "");
                headMap.put("orgid", "");
                String pzxKey = "ykq.swcsdm";
                String swcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, swcsdm);
                headMap.put("csdm", swcsdm);
                Map data = Maps.newHashMap();

                String pzxKeyczcsdm = "ykq.czcsdm";
                String czcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyczcsdm);
                LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKeyczcsdm, czcsdm);
                data.put("ddbh", "");
                data.put("slbh", slbh);
                data.put("qlrlb", "");
                data.put("jfrxm", "");
                data.put("czcj", czcsdm);
                String zlfclfbz = "";
                //申请类型
                Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
                // zlfclfbz comes from the JSSW:JYHTLX dictionary entry for the type's jyhtlx. It
                // stays empty if any lookup step finds nothing.
                if (sqlx != null) {
                    if (StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                        GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX", sqlx.getJyhtlx(), null);
                        if (jyhtlxGxYyZdDz != null) {
                            zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                        }
                    }
                }
                data.put("zlfclfbz", zlfclfbz);
                String zsswjgDm = "";
                HashMap<Object, Object> map = new HashMap<>();
                map.put("slbh", zySqxx.getSlbh());
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                // Only the first tax record supplies the tax authority code. When there is none,
                // sjgsdq is sent empty.
                if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
                    TaxationEntity taxationEntity = taxationEntityList.get(0);
                    if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                        zsswjgDm = taxationEntity.getZsswjgDm();
                    }
                }
                data.put("sjgsdq", zsswjgDm);
                // The contract number falls back to slbh so that htbh is never blank in the
                // request.
                if (StringUtils.isBlank(zySqxx.getMmhth())) {
                    zySqxx.setMmhth(zySqxx.getSlbh());
                }
                data.put("htbh", zySqxx.getMmhth());
                // The editor takes precedence over the creator as lrrdm.
                if (StringUtils.isNotBlank(zySqxx.getEditUser())) {
                    data.put("lrrdm", zySqxx.getEditUser());
                } else {
                    data.put("lrrdm", zySqxx.getCreateUser());
                }
                //获取订单信息
                HashMap queryParam = new HashMap<>();
                queryParam.put("slbh", slbh);
                queryParam.put("ddzt", "1");
                List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryParam);
                // Query one order at a time when paid orders exist. Otherwise send one request by
                // slbh alone, with ddbh and qlrlb left empty.
                if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                    for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                        // The same data and paramMap objects are reused for every order, so only
                        // qlrlb and ddbh change between requests.
                        data.put("qlrlb", wctJyDdxx.getQlrlb());
                        data.put("ddbh", wctJyDdxx.getDdbh());
                        paramMap.put("data", data);
                        paramMap.put("head", headMap);
                        String result = "";
                        // With whole.test.data set to "true", a fixed reply is used and no HTTP
                        // call is made.
                        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":[{\"ddbh\":\"111\",\"slbh\":\"21\",\"qlrlb\":\"1\",\"sfjf\":\"1\",\"sfjs\":\"1\"}]}";
                        } else {
                            // The token is appended directly to the configured address, so jkdz
                            // must already end where the token belongs.
                            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "ykq.cxsfzt.url", null);
                        }
                        if (PublicUtil.isJson(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // A reply with no head, no data, or a statusCode other than 0000
                            // leaves every status untouched for this order. Processing moves on to
                            // the next order.
                            if (jsonObject.get("head") == null || !StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || jsonObject.get("data") == null) {
                            } else {
                                List<Map> cxsfztList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Map.class);

                                if (CollectionUtils.isNotEmpty(cxsfztList)) {
                                    for (Map map1 : cxsfztList) {
                                        Map updateGxYySqxxMap = new HashMap<>(4);
                                        updateGxYySqxxMap.put("slbh", slbh);
                                        String jfzt = CommonUtil.formatEmptyValue(map1.get("sfjf"));
                                        String swzt = CommonUtil.formatEmptyValue(map1.get("sfjs"));
                                        // Tax flag sfjs maps 0 to "4", 1 to "" and 2 to "3". Any
                                        // other value is stored as received.
                                        if (StringUtils.equals("0", swzt)) {
                                            swzt = "4";
                                        } else if (StringUtils.equals("1", swzt)) {
                                            swzt = "";
                                        } else if (StringUtils.equals("2", swzt)) {
                                            swzt = "3";
                                        }
                                        updateGxYySqxxMap.put("swzt", swzt);
                                        sqxxService.updateGxYySqxxSwztJfztBySlbh(updateGxYySqxxMap);
                                        // When the reply lists several entries, the last one
                                        // decides the returned swztdm.
                                        sqxxSwzt = swzt;
                                        //更新订单状态
                                        HashMap ddxxUpdateMap = new HashMap<>();
                                        ddxxUpdateMap.put("ddbh", wctJyDdxx.getDdbh());
                                        // Fee flag sfjf maps 0 to "0", 1 to "5" and 2 to "1". Any
                                        // other value is stored as received. Here it goes to the
                                        // order, not the application.
                                        if (StringUtils.equals("0", jfzt)) {
                                            jfzt = "0";
                                        } else if (StringUtils.equals("1", jfzt)) {
                                            jfzt = "5";
                                        } else if (StringUtils.equals("2", jfzt)) {
                                            jfzt = "1";
                                        }
                                        ddxxUpdateMap.put("jfzt", jfzt);
                                        jyDdxxService.updateDdjeByMap(ddxxUpdateMap);
                                    }

                                }
                            }

                        }
                    }
                    HashMap ddxxMap = new HashMap<>();
                    ddxxMap.put("slbh", slbh);
                    ddxxMap.put("ddzt", "1");
                    List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口,ddxxList:" + JSON.toJSONString(ddxxList));
                    // After the per-order loop, reload the paid orders (ddzt 1) and derive the
                    // application's fee status from how many have jfzt "1". None gives "0", all
                    // give "1", and some give "5". For example, with 3 orders of which 2 are "1",
                    // the status is "5". This reads the jfzt values just written above, so it must
                    // stay after that loop.
                    int i = 0;
                    // An empty reload writes no fee status to the application, and jfztdm is
                    // returned as "".
                    if (CollectionUtils.isNotEmpty(ddxxList)) {

                        for (WctJyDdxx wctJyDdxx : ddxxList) {
                            if (StringUtils.equals(wctJyDdxx.getJfzt(), "1")) {
                                i++;
                            }
                        }
                        if (0 == i) {
                            HashMap updatMap = new HashMap<>();
                            updatMap.put("slbh", slbh);
                            updatMap.put("jfzt", "0");
                            sqxxJfzt = "0";
                            sqxxService.updateSqxxJfztBySlbh(updatMap);
                        }
                        if (ddxxList.size() == i) {
                            HashMap updatMap = new HashMap<>();
                            updatMap.put("slbh", slbh);
                            updatMap.put("jfzt", "1");
                            sqxxJfzt = "1";
                            sqxxService.updateSqxxJfztBySlbh(updatMap);
                        }
                        if (ddxxList.size() > i && i > 0) {
                            HashMap updatMap = new HashMap<>();
                            updatMap.put("slbh", slbh);
                            updatMap.put("jfzt", "5");
                            sqxxJfzt = "5";
                            sqxxService.updateSqxxJfztBySlbh(updatMap);
                        }
                    }
                } else {
                    paramMap.put("data", data);
                    paramMap.put("head", headMap);
                    String result = "";
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":[{\"ddbh\":\"111\",\"slbh\":\"21\",\"qlrlb\":\"1\",\"sfjf\":\"1\",\"sfjs\":\"1\"}]}";
                    } else {
                        result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, jkglModel.getJkdz()+jkglModel.getJktoken(), "ykq.cxsfzt.url", null);
                    }
                    if (PublicUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject.get("head") == null || !StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || jsonObject.get("data") == null) {
                        } else {
                            List<Map> cxsfztList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), Map.class);

                            if (CollectionUtils.isNotEmpty(cxsfztList)) {
                                for (Map map1 : cxsfztList) {
                                    Map updateGxYySqxxMap = new HashMap<>(4);
                                    updateGxYySqxxMap.put("slbh", slbh);
                                    String jfzt = CommonUtil.formatEmptyValue(map1.get("sfjf"));
                                    String swzt = CommonUtil.formatEmptyValue(map1.get("sfjs"));
                                    // Same sfjs and sfjf mappings as the per-order branch. With no
                                    // paid orders, both statuses are written straight onto the
                                    // application by slbh.
                                    if (StringUtils.equals("0", swzt)) {
                                        swzt = "4";
                                    } else if (StringUtils.equals("1", swzt)) {
                                        swzt = "";
                                    } else if (StringUtils.equals("2", swzt)) {
                                        swzt = "3";
                                    }
                                    if (StringUtils.equals("0", jfzt)) {
                                        jfzt = "0";
                                    } else if (StringUtils.equals("1", jfzt)) {
                                        jfzt = "5";
                                    } else if (StringUtils.equals("2", jfzt)) {
                                        jfzt = "1";
                                    }

                                    updateGxYySqxxMap.put("swzt", swzt);
                                    updateGxYySqxxMap.put("jfzt", jfzt);
                                    sqxxService.updateGxYySqxxSwztJfztBySlbh(updateGxYySqxxMap);
                                    sqxxSwzt = swzt;
                                    // Each entry overwrites the previous one, so the returned
                                    // codes reflect the last entry.
                                    sqxxJfzt = jfzt;
                                }

                            }
                        }

                    }
                }
            }
        }
        returnMap.put("code", code);
        returnMap.put("swztdm", sqxxSwzt);
        returnMap.put("jfztdm", sqxxJfzt);
        return returnMap;
    }
}
