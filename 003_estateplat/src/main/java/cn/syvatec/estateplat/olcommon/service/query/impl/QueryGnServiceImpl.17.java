package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseDaxxEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseJtFwtcEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseSqxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    QueryService queryService;
    @Autowired
    JkglModelService jkglModelService;
    @Resource
    private SqxxDao sqxxDao;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    QlrService qlrService;
    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public Map getJtFwtc(List<Map> list,String xzqydm) {
        // A blank region code falls back to Constants.register_dwdm when choosing the interface
        // settings.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        logger.info("***getJtFwtc list：{}",JSONObject.toJSONString(list));
        Map resultMap = new HashMap();
        // An empty list is rejected before any remote call.
        if (CollectionUtils.isEmpty(list)) {
            throw new BusinessException("0001");
        }
        JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,"wwsq.query.daxx.url");
        String queryUrl="";
        String accessToken="";
        String jkzddz ="";
        // Without interface settings, jkzddz stays empty and the dictionary key becomes plain
        // "FWYT".
        if(jkglModel!=null){
            jkzddz=jkglModel.getJkzddz();
            queryUrl=jkglModel.getJkdz();
            accessToken=jkglModel.getJktoken();
        }
        Map paramsMap = new HashMap();
        Map headMap = new HashMap(4);
        headMap.put("orgid", "");
        headMap.put("regionCode", "");
        paramsMap.put("head", headMap);
        List<ResponseDaxxEntity> cqxxList = new ArrayList<>();
        String fwtcSlbh = "";
        boolean isJtfwtc = false;
        // fwtcSlbh and isJtfwtc are read only from the first map, and only here. This must run
        // before the loop removes fwtcSlbh from the maps.
        if (CollectionUtils.isNotEmpty(list)) {
            Map map = list.get(0);
            fwtcSlbh = MapUtils.getString(map,"fwtcSlbh","");
            isJtfwtc = MapUtils.getBooleanValue(map,"isJtfwtc",false);
        }
        // Each map is posted as its own request, and the caller's maps are changed in place. Any
        // response that is not JSON aborts with 0056 before any qlr row is written.
        for (Map map : list) {
            map.remove("fwtcSlbh");
            map.remove("jisJtfwtc");
            paramsMap.put("data", map);
            String result = publicModelService.postByJkglModel(JSON.toJSONString(paramsMap),null,jkglModel);
            if (PublicUtil.isJson(result)) {
                ResponseJtFwtcEntity responseJtFwtcEntity = (ResponseJtFwtcEntity) PublicUtil.getBeanByJsonObj(result, ResponseJtFwtcEntity.class);
                ResponseSqxxEntity responseSqxxEntity = (ResponseSqxxEntity) PublicUtil.getBeanByJsonObj(responseJtFwtcEntity.getData(), ResponseSqxxEntity.class);
                List<ResponseDaxxEntity> sqxxList = responseSqxxEntity.getSqxx();
                for (ResponseDaxxEntity sqxx : sqxxList) {
                    // fwytdm is filled from the dictionary by house-use name under the
                    // jkzddz+"FWYT" key. This has to happen before the filter at 144, which
                    // selects by fwytdm. A name with no dictionary match keeps the fwytdm the
                    // record already had.
                    GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWYT", "", sqxx.getFwytmc());
                    if (fwytGxYyZdDz != null) {
                        sqxx.setFwytdm(fwytGxYyZdDz.getSjdm());
                    }
                }
                cqxxList.addAll(sqxxList);
            } else {
                throw new BusinessException("0056");
            }
        }
        if (CollectionUtils.isNotEmpty(cqxxList)) {
            // The same bdcdyh can come back from more than one request. Only its first record is
            // kept, so both the count and the returned cqxx hold each unit once.
            List<ResponseDaxxEntity> collect = cqxxList.stream()
                    .filter(distinctByKey(responseDaxxEntity -> responseDaxxEntity.getBdcdyh()))
                    .collect(Collectors.toList());
            logger.info("***开始保存房屋套次,按照家庭房屋套数计算 slbh：{} isJtfwtc:{}", fwtcSlbh, isJtfwtc);
            logger.info("***开始保存房屋套次,same.dwdm.enum.ah：{} register.dwdm:{}",AppConfig.getProperty("same.dwdm.enum.ah"),AppConfig.getProperty("register.dwdm"));
            // Household counts are written only when isJtfwtc is set and an slbh was given.
            // register.dwdm must also appear as a substring of same.dwdm.enum.ah.
            if (isJtfwtc && StringUtils.isNotBlank(fwtcSlbh) && StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                    && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.ah"), AppConfig.getProperty("register.dwdm")) > -1) {
                int count = 0;
                logger.info("***开始保存房屋套次,cqxxList：{}",JSONObject.toJSONString(cqxxList));
                if(CollectionUtils.isNotEmpty(cqxxList)) {
                    String fwytPz = AppConfig.getProperty("yfwfdy.fwdm");
                    logger.info("***开始保存房屋套次,fwytPz：{}",fwytPz);
                    List<ResponseDaxxEntity> collecFwyt = new ArrayList<>();
                    if (StringUtils.isNotBlank(fwytPz)) {
                        List<String> fwdmList = Arrays.asList(fwytPz.split(","));
                        if (fwdmList != null && CollectionUtils.isNotEmpty(fwdmList)) {
                            // Only deduplicated records count. Each must have an fwytdm in the
                            // comma-separated yfwfdy.fwdm list and no ygxx. For example, with
                            // "10,11" and records coded 10, 11 and 20, where the 11 record has
                            // ygxx, the count is 1. Entries are not trimmed, so "10, 11" would not
                            // match 11. If the setting is blank, the count stays 0.
                            collecFwyt = collect.stream()
                                    .filter(cqxx -> fwdmList.contains(cqxx.getFwytdm()) && (cqxx.getYgxx() == null ||  !CollectionUtils.isNotEmpty(cqxx.getYgxx())))
                                    .collect(Collectors.toList());

                        }
                    }
                    logger.info("***开始保存房屋套次,collecFwyt：{}",JSONObject.toJSONString(collecFwyt));
                    count = collecFwyt.size();
                }
                Map paramMap = new HashMap();
                paramMap.put("slbh",fwtcSlbh);
                List<Qlr> qlrList=qlrService.selectQlrBySlbh(paramMap);
                logger.info("***开始保存房屋套次 qlrList：{},count:{}",JSONObject.toJSONString(qlrList),count);
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for(Qlr qlr:qlrList){
                        for(Map map:list){
                            String qlrzjh = MapUtils.getString(map,"qlrzjh","");
                            // A qlr is updated when its qlrzjh equals the qlrzjh of any request
                            // map. fwtc becomes the count, and sjfwtc becomes the larger of sbfwtc
                            // and the count. For example, sbfwtc "2" with a count of 1 gives
                            // sjfwtc 2. A blank sbfwtc counts as 0, and any other value must parse
                            // as an integer.
                            if(StringUtils.equals(qlrzjh,qlr.getQlrzjh())){
                                qlr.setFwtc(String.valueOf(count));
                                int sbfwtc =0;
                                if(StringUtils.isNotBlank(qlr.getSbfwtc())){
                                    sbfwtc =Integer.parseInt(qlr.getSbfwtc());

                                }
                                int sjfwtc = sbfwtc > count ? sbfwtc : count;
                                qlr.setSjfwtc(String.valueOf(sjfwtc));
                                qlrService.updateQlrShByPrimaryKey(qlr);
                            }
                        }
                    }
                }
            }
            resultMap.put("count", collect.size());
            resultMap.put("cqxx", collect);
            return resultMap;
        } else if (CollectionUtils.isEmpty(cqxxList)){
            logger.info("***开始保存房屋套次为空,same.dwdm.enum.ah：{} register.dwdm:{}",AppConfig.getProperty("same.dwdm.enum.ah"),AppConfig.getProperty("register.dwdm"));
            // With no records returned, this path does not need isJtfwtc. Matching qlr rows get
            // fwtc 0, and their sjfwtc falls back to sbfwtc or 0.
            if (StringUtils.isNotBlank(fwtcSlbh) && StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                    && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.ah"), AppConfig.getProperty("register.dwdm")) > -1) {
                int count = 0;
                Map paramMap = new HashMap();
                paramMap.put("slbh",fwtcSlbh);
                List<Qlr> qlrList=qlrService.selectQlrBySlbh(paramMap);
                logger.info("***开始保存房屋套次为空 qlrList：{},count:{}",JSONObject.toJSONString(qlrList),count);
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for(Qlr qlr:qlrList){
                        for(Map map:list){
                            String qlrzjh = MapUtils.getString(map,"qlrzjh","");
                            if(StringUtils.equals(qlrzjh,qlr.getQlrzjh())){
                                qlr.setFwtc(String.valueOf(count));
                                int sbfwtc =0;
                                if(StringUtils.isNotBlank(qlr.getSbfwtc())){
                                    sbfwtc =Integer.parseInt(qlr.getSbfwtc());

                                }
                                int sjfwtc = sbfwtc > count ? sbfwtc : count;
                                qlr.setSjfwtc(String.valueOf(sjfwtc));
                                qlrService.updateQlrShByPrimaryKey(qlr);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no records came back, because the other branch returns at 178.
        resultMap.put("count", 0);
        resultMap.put("cqxx", new ArrayList<>());
        return resultMap;
    }

    @Override
    public List<Map> getAhFwtc(Map map) {
        List<Map> resultList = new ArrayList<>();
        resultList = sqxxDao.queryAhFwtc(map);
        return resultList;
    }

    @Override
    public Map saveAhFwtc(List<Map> list) {
        Map resultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            // Existing rows for the slbh and qlrlx of the first item are deleted before the
            // insert, so a save replaces them. All items are expected to share those two values.
            sqxxDao.deleteAhFwtc(CommonUtil.formatEmptyValue(list.get(0).get("slbh")), CommonUtil.formatEmptyValue(list.get(0).get("qlrlx")));
            for (Map m : list) {
                m.put("id", PublicUtil.hex32());
                // The qlr row is touched only when both qlrid and fwtc are present. Every map
                // still gets a new id and is inserted.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("qlrid"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("fwtc")))) {
                    Qlr qlr = new Qlr();
                    qlr.setQlrid(CommonUtil.formatEmptyValue(m.get("qlrid")));
                    qlr.setFwtc(CommonUtil.formatEmptyValue(m.get("fwtc")));
                    qlrService.updateQlrShByPrimaryKey(qlr);
                }
            }
            sqxxDao.saveAhFwtc(list);
        }
        return resultMap;
    }

    @Override
    public Map queryDzpjByPage(HashMap paramMap) {
        Map resultMap = new HashMap();
        String num = "0";
        List<Map> sqxxList = sqxxDao.queryDzpjByPage(paramMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The total is read from the "num" column of the first row of the second query. It
            // runs only when the page has rows, so an empty page reports "0".
            paramMap = PublicUtil.getTotalNum(paramMap);
            List<Map> totalNumList = sqxxDao.queryDzpjByPage(paramMap);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf(totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num"));
            }
        }
        resultMap.put("sqxxList", sqxxList);
        resultMap.put("totalNum", num);
        return resultMap;
    }


    /**
     * Builds a stateful filter that keeps only the first element seen for each key. Each call gets
     * its own map, so separate streams do not share state. A null key makes ConcurrentHashMap
     * throw NullPointerException, so every element needs a non-null key.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor)
    {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    @Override
    public void getFwxxPdfByZlOutPutStream(byte[] pdfByte, HttpServletResponse httpServletResponse) {
        try {
            String formatName="png";
            // The image format defaults to png unless pdf.exchange.format.name is set.
            String pdfToFormatName = AppConfig.getProperty("pdf.exchange.format.name");
            if(StringUtils.isNotBlank(pdfToFormatName)){
                formatName=pdfToFormatName;
            }
            List<byte[]> images = PdfAndPngConvertUtil.pdfToimages(pdfByte);
            OutputStream outputStream = null;
            try {
                outputStream = httpServletResponse.getOutputStream();
            } catch (IOException e) {
                logger.error("getDzzzOutPutStream {}",e);
            }
            // If the response stream cannot be obtained, nothing is written and only a log entry
            // remains.
            if(outputStream!=null){
                PdfAndPngConvertUtil.yZjPic(images, outputStream, formatName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getFwxxPdfByZlOutPutStream:{}",e);
        }
    }

    @Override
    public List<ResponseJytzSpfHtxxFjxxEntity> getJytzSpfHtxxFjxx(String htbh,String xzqydm,String jkgjz) {
        List<ResponseJytzSpfHtxxFjxxEntity> fjxx = new ArrayList<ResponseJytzSpfHtxxFjxxEntity>();
        List<ResponseHtfjListDataEntity> htfjList = queryService.getSpfHtxxFjTz(htbh,xzqydm,jkgjz);
        if(CollectionUtils.isNotEmpty(htfjList)){
            ResponseJytzSpfHtxxFjxxEntity jytzSpfHtxxFjxxEntity = new ResponseJytzSpfHtxxFjxxEntity();
            String mrclmc = AppConfig.getProperty("wwsq.query.bahtxx.fj.mrclmc");
            if(StringUtils.isNotBlank(mrclmc)){
                jytzSpfHtxxFjxxEntity.setClmc(mrclmc);
            }else{
                jytzSpfHtxxFjxxEntity.setClmc("合同附件材料");
            }
            // Every attachment goes into one material entry, and ys and fs both equal the
            // attachment count. An empty attachment list gives an empty result.
            jytzSpfHtxxFjxxEntity.setYs(String.valueOf(htfjList.size()));
            jytzSpfHtxxFjxxEntity.setFs(String.valueOf(htfjList.size()));
            List<ResponseJytzSpfHtxxFjxxDataEntity> clnr = new ArrayList<ResponseJytzSpfHtxxFjxxDataEntity>();
            for (ResponseHtfjListDataEntity htfjListDataEntity : htfjList) {
                ResponseJytzSpfHtxxFjxxDataEntity jytzSpfHtxxFjxxDataEntity = new ResponseJytzSpfHtxxFjxxDataEntity();
                jytzSpfHtxxFjxxDataEntity.setFjurl(htfjListDataEntity.getFjurl());
                jytzSpfHtxxFjxxDataEntity.setFjmc(htfjListDataEntity.getFjmc());
                clnr.add(jytzSpfHtxxFjxxDataEntity);
            }
            jytzSpfHtxxFjxxEntity.setClnr(clnr);
            fjxx.add(jytzSpfHtxxFjxxEntity);
        }
        return fjxx;
    }

    /**
     * 获取家庭房屋套次
     *
     * @param requestFwtc 计算家庭房屋套次的基本param
     * @return ResponseTzJtzfDataEntity fwtc返回结果
     */
    @Override
    public ResponseTzJtzfDataEntity getFwtcAll(List<Map> requestFwtc) {
        String jkgjz = "wwsq.query.fwtc.url";
        String qlrlx = "";
        // qlrlx is taken only from the first member entry.
        if(CollectionUtils.isNotEmpty(requestFwtc) && requestFwtc.get(0).containsKey("qlrlx")){
            qlrlx = CommonUtil.formatEmptyValue(requestFwtc.get(0).get("qlrlx"));
        }
        ResponseTzJtzfDataEntity tzJtzfDataEntity = new ResponseTzJtzfDataEntity();
        Map requestCs = new HashMap(2);
        requestCs.put("jtcyxx", requestFwtc);
        requestCs.put("qlrlx", qlrlx);
        List<ResponseTzJtzfDataEntity> fwtcList = queryThirdService.getResultListMultithread("fwtc", requestCs, jkgjz, null, ResponseTzJtzfDataEntity.class);
        String fzts = "";
        if (CollectionUtils.isEmpty(fwtcList)) {
            // With no replies, fzts is stored as "0", and for qlrlx "1" the dictionary lookup uses
            // 一.
            tzJtzfDataEntity.setFzts("0");
            if(StringUtils.equals(qlrlx, "1")){
                fzts = "一";
            }
        }
        if (CollectionUtils.isNotEmpty(fwtcList)){
            List<ResponseTzJtzfFzfwDataEntity> fzfwlist = new ArrayList<>();
            int total = 0;
            for(ResponseTzJtzfDataEntity  responseTzJtzfDataEntity : fwtcList){
                // Every returned fzts must be an integer string, or parseInt throws.
                int fwtc = Integer.parseInt(responseTzJtzfDataEntity.getFzts());
                total = total + fwtc;
                fzfwlist.addAll(responseTzJtzfDataEntity.getFzfwlist());
            }
            // For qlrlx "1" one extra house is added to the sum. For example, replies of "1" and
            // "2" give 4, which NumberToCnUtil turns into a Chinese numeral for the dictionary
            // match.
            if(StringUtils.equals(qlrlx, "1")){
                total = total + 1;
            }
            tzJtzfDataEntity.setFzts(String.valueOf(total));
            fzts = NumberToCnUtil.convert(String.valueOf(total));
            tzJtzfDataEntity.setFzfwlist(fzfwlist);
        }
        if(PublicUtil.isChinese(fzts)) {
            List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
            if (CollectionUtils.isNotEmpty(dictList)) {
                String fwtcdm = "";
                String fwtcmc = "";
                for (Dict dict : dictList) {
                    // Matching is by substring, and a later matching entry overwrites an earlier
                    // one. An entry naming 其他/其它 is kept as the fallback for when nothing matched.
                    if (dict.getMc().contains(fzts)) {
                        tzJtzfDataEntity.setFwtcdm(dict.getDm());
                        tzJtzfDataEntity.setFwtcmc(dict.getMc());
                    }
                    if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                        fwtcdm = dict.getDm();
                        fwtcmc = dict.getMc();
                    }
                }
                if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                    tzJtzfDataEntity.setFwtcdm(fwtcdm);
                    tzJtzfDataEntity.setFwtcmc(fwtcmc);
                }
            }
        }
        return tzJtzfDataEntity;
    }

}
