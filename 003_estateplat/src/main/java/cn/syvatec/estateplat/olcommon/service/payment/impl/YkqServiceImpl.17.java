package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.DzfpFjxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.Dzfpxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ConstantsUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds payment vouchers and electronic invoice data for online applications from the fee records
 * and the payment platform.
 */
@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);

    Logger logger= Logger.getLogger(YkqServiceImpl.class) ;

    @Autowired
    SqxxService sqxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Resource
    private WctJyDdxxDao ddxxDao;
    @Autowired
    RedisUtils redisUtils;
    /**
     * This bean is optional. It is dereferenced only on the swxt.dzfpmx.url path of dzfpmxAll.
     */
    @Autowired(required = false)
    SwxtServiceImpl swxtService;

    /**
     * 支付凭证
     *
     * @param dataMap
     * @return
     */
    @Override
    public Map querySfxxCommon(Map dataMap) {
        Map returnMap = Maps.newHashMap();
        Map returnData = Maps.newHashMap();
        List<WctJyJfxx> qlrSfxxmxList = new ArrayList<WctJyJfxx>();//权利人缴费信息List
        List<WctJyJfxx> ywrSfxxmxList = new ArrayList<WctJyJfxx>();//义务人缴费信息List
        List<WctJyJfxx> dyqrSfxxmxList = new ArrayList<WctJyJfxx>();//抵押权人缴费信息
        Double qlrHj = 0d;
        Double ywrHj = 0d;
        Double dyqrHj = 0d;
        String qlrJfzt = "0";       //权利人缴费状态
        String qlrJfztmc = "未缴费"; //权利人缴费状态名称
        String ywrJfzt = "0";       //义务人缴费状态
        String ywrJfztmc = "未缴费"; //义务人缴费状态名称
        String dyqrJfzt = "0";       //抵押权人缴费状态
        String dyqrJfztmc = "未缴费"; //抵押权人缴费状态名称
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", slbh);
        // No fee record for slbh yields code 0000, zero totals and status 0 for every category.
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                String qlrlb = wctJySfssxx.getQlrlb(); //权利人类别
                Map searchSfxxMap = Maps.newHashMap();
                searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        Map searchSfxxmxMap = Maps.newHashMap();
                        searchSfxxmxMap.put("sfxxid",sfxx.getSfxxid());
                        searchSfxxmxMap.put("slbh",sfxx.getSlbh()); // 项目受理编号
                        List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                        // Each detail row inherits sfjzjf from its parent record, so the list
                        // alone shows whether it is a combined payment.
                        sfxxmxList.forEach(wctJyJfxx -> {
                            wctJyJfxx.setSfjzjf(sfxx.getSfjzjf());
                        });
                        // qlrlb 1, 2 and 3 map to the three payer groups. Records of any other
                        // category are ignored.
                        if (StringUtils.equals("1", qlrlb)) {
                            // The status of a category comes from the last record of that category
                            // with a non-blank jfzt. Records with no fee rows never change it.
                            if(StringUtils.isNotBlank(wctJySfssxx.getJfzt())){
                                qlrJfzt = wctJySfssxx.getJfzt();
                                qlrJfztmc = ConstantsUtil.getJfztMc(qlrJfzt);
                            }
                            // Totals add hj across all records of the category. Jkfs and jkfsmc
                            // are overwritten, so the last record's values are returned.
                            qlrHj += sfxx.getHj();
                            qlrSfxxmxList.addAll(sfxxmxList);
                            returnData.put("qlrJkfs", sfxx.getJkfs());
                            returnData.put("qlrJkfsmc", sfxx.getJkfsmc());
                        } else if (StringUtils.equals("2", qlrlb)) {
                            if(StringUtils.isNotBlank(wctJySfssxx.getJfzt())){
                                ywrJfzt = wctJySfssxx.getJfzt();
                                ywrJfztmc = ConstantsUtil.getJfztMc(ywrJfzt);
                            }
                            ywrHj += sfxx.getHj();
                            ywrSfxxmxList.addAll(sfxxmxList);
                            returnData.put("ywrJkfs", sfxx.getJkfs());
                            returnData.put("ywrJkfsmc", sfxx.getJkfsmc());
                        } else if (StringUtils.equals("3", qlrlb)) {
                            if(StringUtils.isNotBlank(wctJySfssxx.getJfzt())){
                                dyqrJfzt = wctJySfssxx.getJfzt();
                                dyqrJfztmc = ConstantsUtil.getJfztMc(dyqrJfzt);
                            }
                            dyqrHj += sfxx.getHj();
                            dyqrSfxxmxList.addAll(sfxxmxList);
                            returnData.put("dyqrJkfs", sfxx.getJkfs());
                            returnData.put("dyqrJkfsmc", sfxx.getJkfsmc());
                        }
                    }
                }
            }
        }
        returnData.put("qlrSfxxmxList", qlrSfxxmxList);
        returnData.put("ywrSfxxmxList", ywrSfxxmxList);
        returnData.put("dyqrSfxxmxList", dyqrSfxxmxList);
        returnData.put("qlrHj", qlrHj);
        returnData.put("ywrHj", ywrHj);
        returnData.put("dyqrHj", dyqrHj);
        returnData.put("qlrJfzt", qlrJfzt);
        returnData.put("qlrJfztmc", qlrJfztmc);
        returnData.put("ywrJfzt", ywrJfzt);
        returnData.put("ywrJfztmc", ywrJfztmc);
        returnData.put("dyqrJfzt", dyqrJfzt);
        returnData.put("dyqrJfztmc", dyqrJfztmc);
        returnMap.put("code", code);
        returnMap.put("data", returnData);
        return returnMap;
    }

    /**
     * 支付完成后查询电子发票图片
     *
     * @param dataMap
     * @return
     */
    @Override
    public Map dzfpmx(Map dataMap) {
        logger.info("dzfpmx-->dataMap="+JSON.toJSONString(dataMap));
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        String qlrlx = CommonUtil.formatEmptyValue(dataMap.get("qlrlx")); //权利人类别
        String fplx = CommonUtil.formatEmptyValue(dataMap.get("fplx"));  //发票类型，img：展示发票图片
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            // The application must exist before any invoice lookup. The same error code is used
            // when no fee record matches.
            throw new WwException("200211", "");
        }
        dataMap.put("nwslbh", slbh);

        // 判断是否缴费
        HashMap sfssxxMap = Maps.newHashMap();
        sfssxxMap.put("qlrlx",qlrlx);
        sfssxxMap.put("nwslbh",slbh);
        sfssxxMap.put("sqrmcList",CommonUtil.formatEmptyValue(dataMap.get("qlrmcList")));
        logger.info("dzfpmx-->sfssxxMap="+JSON.toJSONString(sfssxxMap));
        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
        logger.info("dzfpmx-->sfssxxList="+JSON.toJSONString(sfssxxList));
        if (CollectionUtils.isEmpty(sfssxxList)) {
            throw new WwException("200211", "");
        }
        // Only the first matching record's jfzt is checked. It must be "1", meaning paid, before
        // the invoice is requested.
        if (!StringUtils.equals("1", sfssxxList.get(0).getJfzt())) {
            throw new WwException("80113", "");
        }

        // The token travels as a query parameter, and it is fetched anew on each call.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.dzfpmx.url")) + "?token=";
        String token = getYkqToken();
        String accessToken = token;
        Map params=Maps.newHashMap();
        Map data=Maps.newHashMap();
        String sqid="";
        HashMap sqrParams=Maps.newHashMap();
        // The sqr list is queried only until a non-blank sqid has been found. Within one list, the
        // last non-blank sqid wins.
        for(WctJySfssxx wctJySfssxx:sfssxxList){
            if (StringUtils.isBlank(sqid)){
                sqrParams.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParams);
                if (CollectionUtils.isNotEmpty(sqrList)) {
                    for (WctJySqrxx wctJySqrxx : sqrList) {
                        sqid=StringUtils.isNotBlank(wctJySqrxx.getSqid())?wctJySqrxx.getSqid():sqid;
                    }
                }
            }
        }
        if (StringUtils.isBlank(sqid)) {
            throw new WwException("80113", "获取缴费人申请id失败");
        }
        HashMap<Object, Object> ddxxParams = Maps.newHashMap();
        ddxxParams.put("sqid",sqid);
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
        // This sets the default ddbh to the first order. When no order exists for the sqid, no
        // ddbh is sent at all.
        if (CollectionUtils.isNotEmpty(ddxxList)){
            data.put("ddbh",ddxxList.get(0).getDdbh());
        }

        if (CollectionUtils.isNotEmpty(ddxxList)){
            LOGGER.info("sqid:{},ddxxList:{}",sqid,JSON.toJSONString(ddxxList));
            /**
             *  指定行政区需区分缴费人类别：
             *  根据前端传过来的qlrlx与订单的权利人类别对比，取缴费状态为 1(已缴费) 的订单号传给云平台
             */
            boolean xzqyYzJfzt = StringUtils.equals("321283",Constants.register_dwdm) || StringUtils.equals("321200",Constants.register_dwdm);
            // Only in these two region codes is the order chosen by payer category. Among orders
            // whose qlrlb equals the requested qlrlx and whose jfzt is 1, the last one in the list
            // wins. If none match, the first order is kept. Other regions always send the first
            // order's ddbh.
            if (Boolean.TRUE.equals(xzqyYzJfzt)){
                String ddbh ="";
                for (WctJyDdxx wctJyDdxx : ddxxList){
                    if (StringUtils.equals(qlrlx,wctJyDdxx.getQlrlb()) && StringUtils.equals("1",wctJyDdxx.getJfzt())){
                        ddbh = wctJyDdxx.getDdbh();
                    }
                }
                //未匹配上 则取第一个下标
                if (StringUtils.isBlank(ddbh)){
                    data.put("ddbh",ddxxList.get(0).getDdbh());
                }
                //如果匹配上 则取订单号
                if (StringUtils.isNotBlank(ddbh)){
                    data.put("ddbh",ddbh);
                }
            }
        }

        data.put("wwslbh", slbh);

        //获取返回结果后转换为json,获取里面的base64文件
        params.put("data",data);
        params.put("head",Maps.newHashMap());
        // A null response, or one lacking head or data, is rejected. The first case gives 2001 and
        // the second 80211.
        Map result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        if (result != null && result.containsKey("head") && result.containsKey("data")) {
            Map head = (Map) PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
            // The status may arrive as returncode or statusCode, and returncode takes precedence
            // when non-blank. Of the failures, only 80211 and 80216 are passed through as they
            // are. Every other code, and a head lacking both keys, becomes 80211.
            if (head.containsKey("returncode") || head.containsKey("statusCode")) {
                code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
                if (!StringUtils.equals("0000", code)) {
                    if(StringUtils.equals(code,"80211")||StringUtils.equals(code,"80216")){
                        throw new WwException(code);
                    }else {
                        throw new WwException("80211");
                    }
                }
                Dzfpxx dzfpxx = (Dzfpxx) PublicUtil.getBeanByJsonObj(result.get("data"), Dzfpxx.class);
                if (dzfpxx != null && StringUtils.equals(fplx, "img")) {
                    List<DzfpFjxx> fjxxList = dzfpxx.getFjxxList();
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        for (DzfpFjxx dzfpFjxx : fjxxList) {
                            String fjlx = dzfpFjxx.getFjlx();
                            // Only attachments with content and a blank or "pdf" fjlx are
                            // converted. Everything else is returned as received. This happens
                            // only when fplx is "img".
                            boolean fjlxpd = StringUtils.isNotBlank(dzfpFjxx.getFjnr()) && (StringUtils.isBlank(fjlx) || StringUtils.equals(fjlx, "pdf"));
                            //pdf文件转为png图片，缺少base64前缀时补上
                            if (fjlxpd) {
                                String pngBase64 = PdfAndPngConvertUtil.pdfToPic(dzfpFjxx.getFjnr(), "png");
                                // The conversion result may or may not carry a data URI prefix.
                                // The prefix is added only when ";base64" is absent, so the front
                                // end always gets a usable data URI.
                                if(!pngBase64.contains(";base64")){
                                    dzfpFjxx.setFjnr("data:image/png;base64," + pngBase64);
                                }else{
                                    dzfpFjxx.setFjnr(pngBase64);
                                }
                            }
                        }
                    }
                }
                returnMap.put("code", code);
                returnMap.put("dzfpxx", dzfpxx);
            } else {
                throw new WwException("80211");
            }
        } else {
            throw new WwException("2001", "");
        }
        return returnMap;
    }

    /**
     * 查询所有电子发票的图片和信息
     *
     * @param dataMap
     * @return
     */
    @Override
    public Map dzfpmxAll(Map dataMap) {
        Map returnMap = Maps.newHashMap();
        Dzfpxx dzfpxx = new Dzfpxx();
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));// slbh为网厅slbh
        String olcommonUrl = CommonUtil.formatEmptyValue(dataMap.get("olcommonUrl"));
        String origin = CommonUtil.formatEmptyValue(dataMap.get("origin"));//origin 1：移动门户 其他：pc门户
        List<Fjxx> fjxxList = new ArrayList<>();

        // If a swxt.dzfpmx.url interface with both address and jksxlmc is configured for this
        // unit, invoices come from the tax-system service selected by jksxlmc. In that case the
        // ykq branch below is skipped entirely, and dzpjph and kjrq are not returned.
        JkglModel dzfpmxJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.dzfpmx.url");
        if (dzfpmxJkglModel != null && StringUtils.isNotBlank(dzfpmxJkglModel.getJkdz())&& StringUtils.isNotBlank(dzfpmxJkglModel.getJksxlmc())) {
            SwxtService swxtServiceMap = swxtService.getSwxtService(dzfpmxJkglModel.getJksxlmc());
            fjxxList = swxtServiceMap.getDzfp(dataMap,dzfpmxJkglModel);
        }else{
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (CollectionUtils.isEmpty(sqxxList)) {
                // A missing application only sets code 200211. The method still finishes and
                // returns an empty fjxxList instead of throwing.
                code = "200211";
            }
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.dzfpmx.url");
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    Map paramMap = Maps.newHashMap();
                    Map headMap = Maps.newHashMap();
                    headMap.put("regionCode", "");
                    headMap.put("orgid", "");

                    Map data = Maps.newHashMap();
                    data.put("wwslbh", slbh);
                    paramMap.put("data", data);
                    paramMap.put("head", headMap);

                    String result = "";
                    // With whole.test.data set to "true", a fixed response with empty invoice
                    // fields is used, so no request reaches the platform.
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"dzpjph\":\"\",\"kjrq\":\"\",\"fjxx\":[{\"fjmc\":\"\",\"fjdx\":\"\",\"fjnr\":\"\",\"fjlx\":\"\"}]}}";
                    } else {
                        // The token is appended directly to the address, so jkdz must already end
                        // with whatever query prefix the token needs.
                        result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "ykq.dzfpmx.url", null);
                    }


                    if (PublicUtil.isJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // Only statusCode is examined here, and anything but 0000 yields an empty
                        // result with code 0000. In dzfpmx, by contrast, a failure status throws.
                        if (jsonObject.get("head") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                            if (jsonObject.get("data") != null && jsonObject.getJSONObject("data") != null) {
                                Object dataObject = jsonObject.getJSONObject("data");
                                dzfpxx = (Dzfpxx) JSON.parseObject(dataObject.toString(), Dzfpxx.class);
                                if (dzfpxx != null && CollectionUtils.isNotEmpty(dzfpxx.getFjxxList())) {
                                    Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
                                    // Attachments are stored only when the main application for
                                    // slbh has a sqid. Otherwise fjxxList stays empty even though
                                    // the invoice data was received.
                                    if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
                                        fjxxList = saveYkqfjxx(dzfpxx.getFjxxList(), sqxxZy.getSqid(), "YKQ:","976");
                                    }
                                }
                                if (dzfpxx != null) {
                                    returnMap.put("dzpjph", dzfpxx.getDzpjph());
                                    returnMap.put("kjrq", dzfpxx.getKjrq());
                                }
                            }
                        }

                    }
                }
            }
        }
        List<Map> fjxxMap = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx : fjxxList) {
                Map map = new HashMap(3);
                map.put("fjid", fjxx.getFjid());
                map.put("fjlx",fjxx.getFjlx());
                String fjmc = fjxx.getFjmc();
                map.put("fjmc",fjmc);
                try {
                    //取文件扩展名
                    map.put("wjkzm",String.valueOf(fjmc).substring(fjmc.lastIndexOf(".")+1));
                } catch (Exception e) {
                    LOGGER.error("获取文件扩展名错误：{}",fjmc);
                }
                map.put("filemc",fjxx.getFilemc());
                String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                String fjurl = "";
                String referer = "";
                String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");
                // Origin 1 is the mobile portal and gets the phone preview endpoint. Every other
                // value gets the PC endpoint.
                if(StringUtils.equals(origin,"1")){
                    referer = "/api/v2/applyModel/showPhoneFjPic?fjid="+fjxx.getFjid();
                }else{
                    referer = "/api/v2/applyModel/showFjPic?fjid="+fjxx.getFjid();
                }
                //判断是否传olcommonUrl以及配置是否为true 为true才使用传的olcommonUrl
                if(StringUtils.isNotBlank(olcommonUrl)&& StringUtils.equals(checkFjQequest,"true")){
                    fjurl = olcommonUrl+AppConfig.getProperty("olcommon")+referer;
                }else if(StringUtils.isNotBlank(checkUploadPath)){
                    fjurl = checkUploadPath+AppConfig.getProperty("olcommon")+referer;
                }else {
                    fjurl = UrlUtils.OLCOMMON_URL+referer;
                }
                map.put("fjurl",fjurl);
                fjxxMap.add(map);
            }
        }
        if(CollectionUtils.isNotEmpty(fjxxMap)){
            // The list is cached under a random key for later batch download. The key is created
            // only when there is at least one attachment. The expiry passed is session_expire *
            // 60, so 30 gives 1800. The long literal keeps the product in long arithmetic.
            String downLoadKey = PublicUtil.hex32();
            redisUtils.set("batchDownload:" + downLoadKey, JSON.toJSONString(fjxxMap),Constants.session_expire * 60L);
            returnMap.put("downLoadKey",downLoadKey);
        }
        returnMap.put("code", code);
        returnMap.put("fjxxList", fjxxMap);
        return returnMap;
    }

}
