package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSwxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SfssServiceImpl implements SfssService {
    Logger  logger  =   Logger.getLogger(SfssServiceImpl.class);

    @Autowired
     TokenModelService tokenModelService;
    @Autowired
     PublicModelService publicModelService;

    @Autowired
    SqxxService sqxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    SqlxService sqlxService;

    @Resource
    WctJyDdxxDao ddxxDao;


    /**
     * 缴费状态查询
     * @param map
     * @return
     */
    @Override
    public Map hqjfztForSc(Map map) {
        // The result starts as unpaid. It stays that way, with code 0000, when the application has
        // no orders, because then nothing is queried or updated.
        Map returnMap = Maps.newHashMap();
        returnMap.put("jfzt", "0");
        returnMap.put("jfztmc", "未缴费");
        String code = "0000";
        String result = null;
        //申请编号
        String wwslbh = CommonUtil.formatEmptyValue(map.get("wwslbh"));
        //申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(wwslbh);
        if (CollectionUtils.isEmpty(sqxxList))
            throw new WwException("2002");
        // Only the first application row found for the number is used; every other query in this
        // method is keyed by its ywxtslbh.
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh))
            throw new WwException("0001");
        Map searchDdxxMap =   Maps.newHashMap();
        searchDdxxMap.put("slbh",wwslbh);
        searchDdxxMap.put("ywxtslbh",ywxtslbh);
        // One remote status query is made per order matching both application numbers.
        List<WctJyDdxx>  wctJyDdxxList= ddxxDao.getWctJyDdxxByMap((HashMap) searchDdxxMap);
        if(CollectionUtils.isNotEmpty(wctJyDdxxList)) {
            for(WctJyDdxx wctJyDdxx:wctJyDdxxList) {
                /**测试**/
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    // Test mode skips the remote call and always reports unpaid, so no order is
                    // ever marked paid here.
                    result = "{\"data\": {\"jfzt\": \"0\",\"jfztmc\": \"未缴费\"}}";
                } else {
                    //查询缴费状态地址
                    String queryUrl = AppConfig.getProperty("wwsq.query.getPayStatus.url");
                    String tokenKey = AppConfig.getProperty("wwsq.query.getPayStatus.token.key");
                    /**查询缴费地址**/
                    String jfptJfztcxUrl = AppConfig.getProperty("wwsq.jfpt.jfztcx.url");
                    String jfptJfztcxTokenKey = AppConfig.getProperty("wwsq.jfpt.jfztcx.token.key");
                    Map requestParam = Maps.newHashMap();
                    requestParam.put("ddbh", wctJyDdxx.getDsfddbh());
                    //渠道来源：hlw
                    requestParam.put("qqly", "hlw");
                    // The getPayStatus settings take precedence, and both the URL and the token
                    // key must be non-blank. The jfpt settings are used only when that pair is
                    // incomplete.
                    if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                        queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                        tokenKey = AppConfig.getPlaceholderValue(tokenKey);
                        String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
                        // The access token is concatenated directly onto the trimmed URL, so the
                        // configured URL has to carry everything that comes before the token.
                        result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, queryUrl, null);
                    } else if (StringUtils.isNoneBlank(jfptJfztcxUrl, jfptJfztcxTokenKey)) {
                        jfptJfztcxUrl = AppConfig.getPlaceholderValue(jfptJfztcxUrl);
                        jfptJfztcxTokenKey = AppConfig.getPlaceholderValue(jfptJfztcxTokenKey);
                        String accessToken = tokenModelService.getRealestateAccessToken(jfptJfztcxTokenKey);
                        Map tsdjfxxMap = Maps.newHashMap();
                        tsdjfxxMap.put("billNo", wctJyDdxx.getDsfddbh());
                        result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, jfptJfztcxUrl.trim() + accessToken, jfptJfztcxUrl, null);
                    } else {
                        logger.error("hqjfztForSc wwsq.query.getPayStatus.url或者wwsq.query.getPayStatus.token.key 配置为空");
                    }
                }
                // A non-blank reply must be JSON in one of two shapes, a "data" object or a
                // top-level "sfzt". Anything else throws 200213 and stops the loop, so later
                // orders are not queried.
                if (StringUtils.isNotBlank(result)) {
                    if (!PublicUtil.isJson(result)) {
                        throw new WwException("200213");
                    }
                    Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
                    if(resultMap.containsKey("data")) {
                        // returnMap is replaced by the reply's data object, so the last order that
                        // answers in this shape decides the fields returned. jfzt "1" persists the
                        // order as paid.
                        returnMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("data"), Map.class);
                        if (returnMap.containsKey("jfzt") && StringUtils.equals("1", CommonUtil.formatEmptyValue(returnMap.get("jfzt")))) {
                            wctJyDdxx.setJfzt("1");
                            ddxxDao.updateDdxx(wctJyDdxx);
                        }
                    }else if(resultMap.containsKey("sfzt")){
                        // In this shape, sfzt "2" means paid. The existing returnMap is updated in
                        // place instead of replaced.
                        if (resultMap.containsKey("sfzt") && StringUtils.equals("2", CommonUtil.formatEmptyValue(resultMap.get("sfzt")))) {
                            returnMap.put("jfzt","1");
                            returnMap.put("jfztmc","已缴费");
                            wctJyDdxx.setJfzt("1");
                            ddxxDao.updateDdxx(wctJyDdxx);
                        }
                    } else {
                        throw new WwException("200213");
                    }
                } else {
                    // A blank reply only records code 2001. The loop goes on, and the aggregate
                    // step below still runs.
                    code = "2001";
                }
            }
            Map searchSfssxxMap =   Maps.newHashMap();
            searchSfssxxMap.put("nwslbh",ywxtslbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            Map searchMap =  Maps.newHashMap();
            searchMap.put("jfzt","1");
            searchMap.put("slbh",wwslbh);
            searchMap.put("ywxtslbh",ywxtslbh);
            List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap((HashMap) searchMap);
            // The application's overall status is derived by comparing counts: fee rows for
            // ywxtslbh against paid orders. For example, 3 fee rows and 3 paid orders give "1"
            // (paid), and 3 fee rows with 2 paid orders give "5" (partial). If there are fewer fee
            // rows than paid orders, "0" is written while returnMap keeps its earlier values.
            // Nothing is written when either list is empty.
            if(CollectionUtils.isNotEmpty(wctJySfssxxList)&& CollectionUtils.isNotEmpty(ddxxList)){
                HashMap updateSqxxMap =  Maps.newHashMap();
                updateSqxxMap.put("slbh",wwslbh);
                updateSqxxMap.put("jfzt","0");
                if(wctJySfssxxList.size() ==ddxxList.size() ){
                    updateSqxxMap.put("jfzt","1");
                    returnMap.put("jfzt", "1");
                    returnMap.put("jfztmc", "已缴费");
                }else if(wctJySfssxxList.size()>ddxxList.size()){
                    updateSqxxMap.put("jfzt","5");
                    returnMap.put("jfzt", "5");
                    returnMap.put("jfztmc", "部分缴费");
                }
                sqxxService.updateSqxxJfztBySlbh(updateSqxxMap);
            }
        }
        // Code 2001 is returned if any order's reply was blank, even when other orders succeeded.
        returnMap.put("code", code);
        return returnMap;
    }

    /**
     * 获取缴费明细
     *qlrlx：缴费人面对的
     * @param map
     * @return
     */
    @Override
    public Map hqjfmxForSc(Map map) {
        logger.info("/v2/sfssPayModel/hqjfmxForSc-->hqjfmxForSc-->="+JSON.toJSONString(map));
        // Fee details are refreshed before they are read. Local fee rows for this ywxtslbh and
        // payer category are deleted, then the freshly fetched ones are saved.
        Map returnMap = Maps.newHashMap();
        //申请编号
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        //申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList))
            throw new WwException("2002");
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        if (StringUtils.isBlank(ywxtslbh))
            throw new WwException("0001");
        map.put("ywxtslbh", ywxtslbh);
        // The caller sends qlrlx, but the fetch and the local queries filter on qlrlb, so it is
        // copied under that key.
        map.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlx")));
        /***不动产***/
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList=hqjfmxForScRequestDj(map);
        /***税费对象*/
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        searchSfssxxMap.put("qlrlb", CommonUtil.formatEmptyValue(map.get("qlrlx")));
        List<WctJySfssxx> searchWctJySfssxxList = jyDjxxService.querySfssxxByMap(searchSfssxxMap);
        // The method fails with 2001 only when both the fetched list and the local rows are empty.
        // If only the fetch is empty, the local rows are still deleted, and the result then lists
        // no payers.
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList) || CollectionUtils.isNotEmpty(searchWctJySfssxxList)) {
            //删除缴费信息
            if (CollectionUtils.isNotEmpty(searchWctJySfssxxList)) {
                deleteJfmxForSc(searchWctJySfssxxList);
            }
            //保存数据
            logger.info("舒城保存缴费明细"+JSON.toJSONString( responseSfssxxDataEntityList));
            saveJfmxForSc(responseSfssxxDataEntityList);
        } else {
            throw new WwException("2001");
        }
        //应缴费项集合
        List yjfxxList = new ArrayList<>();
        //登记信息
        Map DjxxMap = Maps.newHashMap();
        Set<String> qlrmcSet = new HashSet<>();
        // Re-read after saving so the response reflects what was just stored.
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        logger.info("舒城保存缴费明细wctJySfssxxList"+JSON.toJSONString(wctJySfssxxList));
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                // One entry per fee row, enriched with its registration fees, applicants, tax
                // assessments and order status.
                Map jfrxxMap = (Map) PublicUtil.getBeanByJsonObj(wctJySfssxx, Map.class);
                HashMap searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                logger.info("舒城保存缴费明细wctJySfxxList"+JSON.toJSONString(wctJySfxxList));
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        sfxx.setJfxxList(sfxxmxList);
                    }
                }
                jfrxxMap.put("djsfxxList", wctJySfxxList);
                Map jfxxmxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                // jfrmc joins the distinct applicant names of this fee row only, while qlrmcSet
                // collects them across all rows. Both are HashSets, so the joined order is not
                // fixed.
                Set<String> qlrmc = new HashSet<>();
                HashMap searchSqrxxMap = Maps.newHashMap();
                searchSqrxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> wctJySqrxxList = wctJySqrxxDao.getWctJySqrxxByMap(searchSqrxxMap);
                logger.info("舒城保存缴费明细wctJySqrxxList"+JSON.toJSONString(wctJySqrxxList));
                if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                    for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                        qlrmcSet.add(wctJySqrxx.getSqrmc());
                        qlrmc.add(wctJySqrxx.getSqrmc());
                    }
                    jfrxxMap.put("jfrmc", StringUtils.join(qlrmc, ","));
                } else {
                    jfrxxMap.put("jfrmc", "");
                }
                jfrxxMap.put("sqrList", wctJySqrxxList);
                HashMap jfrMap = new HashMap();
                jfrMap.put("ywxtslbh", ywxtslbh);
                jfrMap.put("qlrlx", wctJySfssxx.getQlrlb());
                //根据权利人类型筛选核税信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(jfrMap);
                logger.info("舒城保存缴费明细wctJyHsxxList"+JSON.toJSONString(wctJyHsxxList));
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    for (WctJyHsxx hsxx : wctJyHsxxList) {
                        Map hsxxHashMap = new HashMap();
                        hsxxHashMap.put("hsxxid", hsxx.getHsxxid());
                        List<WctJyHsxxmx> wctJyHsxxmxList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                        hsxx.setHsxxmxList(wctJyHsxxmxList);
                    }
                }
                jfrxxMap.put("hsxxList", wctJyHsxxList);
                WctJyDdxx wctJyDdxx = ddxxDao.getDdxxByBh(wctJySfssxx.getXmid());
                logger.info("舒城保存缴费明细wwctJyDdxx"+JSON.toJSONString(wctJyDdxx));
                // The order is looked up by the fee row's xmid. A missing order counts as unpaid.
                jfrxxMap.put("jfzt", "0");
                jfrxxMap.put("jfztmc", "未缴费");
                if(wctJyDdxx!=null&& StringUtils.equals("1",wctJyDdxx.getJfzt())){
                    jfrxxMap.put("jfzt", "1");
                    jfrxxMap.put("jfztmc", "已缴费");
                }
                yjfxxList.add(jfrxxMap);
            }
        }
        DjxxMap.put("slbh", sqxxList.get(0).getSlbh());
        DjxxMap.put("ywxtslbh", sqxxList.get(0).getYwxtslbh());
        DjxxMap.put("sqlx", sqxxList.get(0).getSqlx());
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
        if (sqlx != null) {
            DjxxMap.put("sqlxMc", sqlx.getMc() );
        } else {
            DjxxMap.put("sqlxMc","");
        }
        returnMap.put("jfrxx", yjfxxList);
        returnMap.put("djxx", DjxxMap);
        if (qlrmcSet.size() > 0) {
            returnMap.put("qlrmc", StringUtils.join(qlrmcSet, ","));
        } else {
            returnMap.put("qlrmc","");
        }
        // The overall status comes from the application row read at the start of this method. jfzt
        // "1" maps to paid, "5" to partial, and anything else, including null, to unpaid.
        returnMap.put("jfzt", sqxxList.get(0).getJfzt());
        if (StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
            returnMap.put("jfztmc", "已缴费");
        } else if (StringUtils.equals("5", sqxxList.get(0).getJfzt())) {
            returnMap.put("jfztmc", "部分缴费");
        } else {
            returnMap.put("jfztmc", "未缴费");
        }
        return returnMap;
    }

    /**
     * 税款缴纳
     *
     * @param map
     * @return
     */
    @Override
    public Map skjnForDt(Map map) {
        String code = "0000";
        Map returnMap = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String frontUrl = CommonUtil.formatEmptyValue(map.get("frontUrl"));
        //申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        logger.info("skjnForDt -->sqxxList="+JSON.toJSONString(sqxxList));
        if (CollectionUtils.isEmpty(sqxxList))
            throw new WwException("2002");
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        logger.info("skjnForDt -->ywxtslbh="+ywxtslbh);
        if (StringUtils.isBlank(ywxtslbh))
            throw new WwException("0001");
        map.put("ywxtslbh", ywxtslbh);
        // Only tax assessments from the fetched fee details are considered. If none are present,
        // the method throws 80117.
        List<ResponseBdcSlHsxxDO> responseHsxxDOList = new ArrayList<>();
        //根据权利人类型获取缴费信息
        logger.info("skjnForDt -->map="+JSON.toJSONString(map));
        String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
         map.put("qlrlb", qlrlx);
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = hqjfmxForScRequestDj(map);
        logger.info("skjnForDt -->responseSfssxxDataEntityList="+JSON.toJSONString(responseSfssxxDataEntityList));
        for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
            List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
            if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                    if (responseBdcSwxxDTOS.getBdcSlHsxxDO() != null)
                        responseHsxxDOList.add(responseBdcSwxxDTOS.getBdcSlHsxxDO());
                }
            }
        }
        if (CollectionUtils.isEmpty(responseHsxxDOList)) {
            throw new WwException("80117");
        }
        for (ResponseBdcSlHsxxDO hsxxDO : responseHsxxDOList) {
            // Only assessments with a positive sjyzhj are checked. A non-numeric value makes
            // Double.valueOf throw NumberFormatException out of this method.
            if (StringUtils.isNotBlank(hsxxDO.getSjyzhj()) && Double.valueOf(hsxxDO.getSjyzhj()) > 0) {
                // When the tax office code, taxpayer id and ticket number are all present, they
                // are stored on the local assessment. When any is missing, the method throws
                // 200744 only if register_dwdm is 340521; otherwise the assessment is skipped.
                if (!StringUtils.isAnyBlank(hsxxDO.getSwjgdm(), hsxxDO.getNsrsbh(), hsxxDO.getSphm())) {
                    //更新税务机关代码，纳税人识别号，票号
                    Map updateMap = new HashMap();
                    updateMap.put("swjgdm", hsxxDO.getSwjgdm());
                    updateMap.put("nsrsbh", hsxxDO.getNsrsbh());
                    updateMap.put("sphm", hsxxDO.getSphm());
                    updateMap.put("hsxxid", hsxxDO.getHsxxid());
                    wctJyHsxxService.updateHsxx(updateMap);
                } else if (StringUtils.equals("340521", Constants.register_dwdm)) {
                    //dwdm 当涂
                    throw new WwException("200744");
                }
            }
        }
        String taxinfo =null;
        // Any failure while building the request is printed and swallowed. url and param are put
        // only after the whole string is built, so the map then holds neither and is returned
        // empty.
        try {
            //拼接缴费订单明细
             taxinfo = assembledDtswRequestData(ywxtslbh, qlrlx);
            logger.info("当涂请求银联支付，taxinfo："+taxinfo);
            // The result has the form tqc=<encoded taxinfo>&front_url=<encoded
            // frontUrl>&appTp=<config value>. appTp is appended without URL encoding.
            StringBuilder sb = new StringBuilder("tqc=");
            sb.append(URLEncoder.encode(taxinfo, "UTF-8"));
            sb.append("&front_url=");
            sb.append(URLEncoder.encode(frontUrl, "UTF-8"));
            sb.append("&appTp=");
            sb.append(CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.appTp")));
            //银联支付请求地址
            String url = AppConfig.getProperty("skjn.dt.yl.url");
            //返回参数
            returnMap.put("url", url);
            returnMap.put("param", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnMap;
    }
}
