package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.DzfpFjxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.taizhou.Dzfpxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJySqrxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import sun.misc.BASE64Decoder;

@Service
public class YkqServiceImpl implements YkqService {
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    Repo repository;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Resource
    private WctJyDdxxDao ddxxDao;
    @Autowired
    FjService fjService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    WctJySqrxxService wctJySqrxxService;

    /**
     * Fetches electronic invoices for an acceptance number and stores each one as a PDF attachment
     * under the electronic-invoice attachment type. It throws 200211 when the number has no
     * applications or no fee records.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createDzfpToFj(Map paramsMap) {
        String slbh = MapUtils.getString(paramsMap, "slbh", "");
        String qlrmcList = MapUtils.getString(paramsMap, "qlrmcList", "");
        String qlrlx = MapUtils.getString(paramsMap, "qlrlx", "");
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211", "");
        }
        Map sfssxxMap = Maps.newHashMap();
        sfssxxMap.put("nwslbh", slbh);
        sfssxxMap.put("qlrlx", qlrlx);
        sfssxxMap.put("sqrmcList", qlrmcList);
        logger.info("createDzfpToFj-->sfssxxMap=" + JSON.toJSONString(sfssxxMap));
        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
        logger.info("createDzfpToFj-->sfssxxList=" + JSON.toJSONString(sfssxxList));
        if (CollectionUtils.isEmpty(sfssxxList)) {
            throw new WwException("200211", "");
        }
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.dzfpmx.url")) + "?token=";
        String accessToken = getYkqToken();
        Map params = Maps.newHashMap();
        Map data = Maps.newHashMap();
        String ddbh = "";
        String sqid = "";
        Map sqrParams = Maps.newHashMap();
        // Only the first fee record that yields a non-blank sqid is used, because later records
        // are skipped once sqid is set. Within that record's applicant list, the last non-blank
        // sqid wins.
        for (WctJySfssxx wctJySfssxx : sfssxxList) {
            if (StringUtils.isBlank(sqid)) {
                sqrParams.put("sfssxxid", wctJySfssxx.getSfssxxid());
                List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParams);
                if (CollectionUtils.isNotEmpty(sqrList)) {
                    for (WctJySqrxx wctJySqrxx : sqrList) {
                        sqid = StringUtils.isNotBlank(wctJySqrxx.getSqid()) ? wctJySqrxx.getSqid() : sqid;
                    }
                }
            }
        }
        if (StringUtils.isBlank(sqid)) {
            throw new WwException("80113","获取缴款人申请id失败");
        }
        Map ddxxParams = Maps.newHashMap();
        ddxxParams.put("sqid",sqid);
        List<WctJyDdxx> ddxxList = ddxxDao.getWctJyDdxxByMap(ddxxParams);
        // When the payer's application has no order, the request goes out without ddbh. ddbh then
        // stays blank for any invoice that carries none of its own.
        if(CollectionUtils.isNotEmpty(ddxxList)){
            ddbh  = ddxxList.get(0).getDdbh();
            data.put("ddbh", ddbh);
        }
        data.put("wwslbh", slbh);
        params.put("data", data);
        params.put("head", Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params), url + accessToken, Map.class, null, null);
        if (result != null && result.containsKey("head") && result.containsKey("data")) {
            Map head = (Map) PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
            String code;
            // returncode takes priority and statusCode is only the fallback. A head carrying
            // neither is treated as failure 80211.
            if (head.containsKey("returncode") || head.containsKey("statusCode")) {
                code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode"))) ? CommonUtil.formatEmptyValue(head.get("returncode")) : CommonUtil.formatEmptyValue(head.get("statusCode"));
            } else {
                throw new WwException("80211");
            }
            // Only "0000" counts as success. 80211 and 80216 are passed through unchanged, and
            // every other code is reported as 80211.
            if (!StringUtils.equals("0000", code)) {
                if (StringUtils.equals(code, "80211") || StringUtils.equals(code,"80216")) {
                    throw new WwException(code);
                } else {
                    throw new WwException("80211");
                }
            }
            Dzfpxx dzfpxx = (Dzfpxx) PublicUtil.getBeanByJsonObj(result.get("data"), Dzfpxx.class);
            logger.info("createDzfpToFj-->dzfpxx=" + JSON.toJSONString(dzfpxx));
            String fjlx = "202007262";
            Fjxm fjxm = new Fjxm();
            // The attachment item belongs to the last application whose sqdjlx ends with "01", not
            // to the payer's application. The payer's sqid is kept only when no application
            // matches.
            for (Sqxx sqxx : sqxxList) {
                String sqdjlx = sqxx.getSqdjlx();
                if (StringUtils.isNotBlank(sqdjlx) && sqdjlx.endsWith("01")) {
                    sqid = sqxx.getSqid();
                }
            }
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            logger.info("createDzfpToFj-->fjxmList=" + JSON.toJSONString(fjxmList));
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                fjxm = fjxmList.get(0);
                HashMap hashMap = new HashMap();
                int yclfs = 0;
                // A blank clfs counts as 0, so "2" becomes 3 and blank becomes 1. A non-numeric
                // clfs throws NumberFormatException, which rolls the transaction back.
                if (StringUtils.isNotBlank(fjxm.getClfs())) {
                    yclfs = Integer.parseInt(fjxm.getClfs());
                }
                hashMap.put("clfs", yclfs + 1);
                hashMap.put("clys", "1");
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
            } else {
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx(fjlx);
                fjxm.setClfs("1");
                fjxm.setClys("1");
                fjService.saveFjxm(fjxm);
            }
            logger.info("createDzfpToFj-->fjxm=" + JSON.toJSONString(fjxm));
            List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
            List<DzfpFjxx> dzfpxxList = dzfpxx.getFjxxList();
            // An invoice is skipped when an attachment with the same filemc (its order number)
            // already exists under the item. This keeps a repeated call from adding the same PDF
            // twice.
            for(DzfpFjxx dzfpFjxx:dzfpxxList){
                String dzfpDdbh = StringUtils.isNotBlank(dzfpFjxx.getDdbh())?dzfpFjxx.getDdbh():ddbh;
                boolean iscontinue = true;
                for(Fjxx exfjxx:fjxxList){
                    if(StringUtils.equals(exfjxx.getFilemc(),dzfpDdbh)){
                        iscontinue = false;
                    }
                }
                if(iscontinue){
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(CommonUtil.formatEmptyValue(paramsMap.get("userGuid")));
                    fjxx.setFjmc(dzfpDdbh+".pdf");
                    fjxx.setFilemc(dzfpDdbh);
                    fjxx.setFjid(PublicUtil.hex32());
                    // The same time and xmid go into both the stored filepath and the upload map.
                    // They must stay identical, or the record points at a different directory than
                    // the file.
                    String time = String.valueOf(System.currentTimeMillis());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + fjxm.getXmid(),  "fileCenter");
                    fjxx.setFilepath(filepath);
                    logger.info("createDzfpToFj-->fjxx=" + JSON.toJSONString(fjxx));
                    Map map = new HashMap();
                    map.put("time", time);
                    map.put("xmid", fjxm.getXmid());
                    map.put("name",dzfpDdbh+".pdf");
                    BASE64Decoder decode = new BASE64Decoder();
                    try{
                        map.put("PdfOutputStream", decode.decodeBuffer(dzfpFjxx.getFjnr()));
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                    // The file is uploaded before the record is saved, so a failed upload leaves
                    // no attachment row pointing at a missing file.
                    uploadFile(map);
                    logger.info("createDzfpToFj-->map=" + JSON.toJSONString(map));
                    fjService.saveFjxx(fjxx,"");
                }
            }
        } else {
            // A missing response, or one without both head and data, is reported as 2001.
            throw new WwException("2001", "");
        }
    }

    @Override
    public Map queryGljfqk(HashMap<String, String> map) {
        Map resultMap = new HashMap();
        resultMap.put("dzfpList", new ArrayList());
        resultMap.put("totalNum", 0);
        // Without paging parameters, the query returns the first page of 10 rows.
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        Page<Map> dzfpList = repository.selectPaging("selectGljfqkListByPage", map, pageable);
        resultMap.put("dzfpList", dzfpList.getRows());
        resultMap.put("totalNum", dzfpList.getRecords());

        return resultMap;
    }

    /**
     * Moves the fee, order, payment and payer records of each linked entry onto the application of
     * slbh that has the same sqdjlx. Returns "0001" without changing anything when slbh is blank
     * or gljfList is empty; otherwise it returns glYkqjfxx's code.
     */
    @Override
    public String glJfxxTz(HashMap<String, String> map) {
        List<Map> glxxList = new ArrayList<Map>();
        String currSlbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Map> gljfList = (List<Map>) MapUtils.getObject(map, "gljfList", new ArrayList());
        String code = "0001";
        if (!StringUtils.isBlank(currSlbh) && !CollectionUtils.isEmpty(gljfList)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(currSlbh);
            if (CollectionUtils.isEmpty(sqxxList)) {
                throw new WwException("2002");
            }
            // Deletion runs for every entry before any relinking starts. This way, records moved
            // in the second pass are never reached by a later entry's delete.
            for (Map gljfMap : gljfList) {
                String sqdjlx = MapUtils.getString(gljfMap, "sqdjlx", "");
                String qlrmc = MapUtils.getString(gljfMap, "qlrmc", "");
                for (Sqxx sqxx : sqxxList) {
                    if (StringUtils.equals(sqxx.getSqdjlx(), sqdjlx)) {
                        deleteYkqSfxx(currSlbh, sqxx.getSqid(), qlrmc);
                    }
                }
            }
            for (Map gljfMap : gljfList) {
                String slbh = MapUtils.getString(gljfMap, "slbh", "");
                String sqid = MapUtils.getString(gljfMap, "sqid", "");
                String sqdjlx = MapUtils.getString(gljfMap, "sqdjlx", "");
                String ddbh = MapUtils.getString(gljfMap, "ddbh", "");
                String qlrmc = MapUtils.getString(gljfMap, "qlrmc", "");
                // An entry whose sqdjlx matches no application of slbh is ignored.
                for (Sqxx sqxx : sqxxList) {
                    String currSqid = sqxx.getSqid();
                    if (StringUtils.equals(sqxx.getSqdjlx(), sqdjlx)) {
                        String sfssxxid = "";
                        Map sfssxxMap = Maps.newHashMap();
                        sfssxxMap.put("nwslbh", currSlbh);
                        sfssxxMap.put("sqrmcList", qlrmc);
                        List<WctJySfssxx> sfssxxList = wctJySfssxxDao.querySfssxxByMap(sfssxxMap);
                        // If several fee records match, the last one's id is kept.
                        if (CollectionUtils.isNotEmpty(sfssxxList)) {
                            for (WctJySfssxx wctJySfssxx : sfssxxList) {
                                sfssxxid = wctJySfssxx.getSfssxxid();
                            }
                        }
                        // When the current acceptance number has no fee record for this payer, the
                        // linked number's records are renamed to it. sfssxxid stays blank in that
                        // case, so the payer records below keep their own sfssxxid.
                        if (StringUtils.isBlank(sfssxxid)) {
                            Map searchSfssxxMap = Maps.newHashMap();
                            searchSfssxxMap.put("nwslbh", slbh);
                            searchSfssxxMap.put("sqrmcList", qlrmc);
                            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                                    wctJySfssxx.setNwslbh(currSlbh);
                                    entityMapper.saveOrUpdate(wctJySfssxx, wctJySfssxx.getSfssxxid());
                                }
                            }
                        }
                        // The order keeps its number but is moved to the current application and
                        // acceptance number. Its payment record, if any, follows it to the current
                        // acceptance number.
                        WctJyDdxx wtJyDdxx = jyDdxxService.getWctJyDdxxByDdbh(ddbh);
                        if (wtJyDdxx != null) {
                            wtJyDdxx.setDdbh(ddbh);
                            wtJyDdxx.setSqid(currSqid);
                            wtJyDdxx.setSlbh(currSlbh);
                            entityMapper.saveOrUpdate(wtJyDdxx, ddbh);
                            if (StringUtils.isNotBlank(wtJyDdxx.getJfxxid())) {
                                WctJyJfxx wctJyJfxx = (WctJyJfxx) entityMapper.selectByPrimaryKey(WctJyJfxx.class, wtJyDdxx.getJfxxid());
                                wctJyJfxx.setSlbh(currSlbh);
                                entityMapper.saveOrUpdate(wctJyJfxx, wtJyDdxx.getJfxxid());
                            }
                        }
                        Map jfrMap = new HashMap();
                        // Payer records are looked up by the linked entry's sqid and reassigned to
                        // the current application.
                        jfrMap.put("sqid", sqid);
                        List<WctJySqrxx> wctJySqrxxList = wctJySqrxxService.getWctJySqrxxByMap(jfrMap);
                        if (CollectionUtils.isNotEmpty(wctJySqrxxList)) {
                            for (WctJySqrxx wctJySqrxx : wctJySqrxxList) {
                                wctJySqrxx.setSqid(currSqid);
                                if (StringUtils.isNotBlank(sfssxxid)) {
                                    wctJySqrxx.setSfssxxid(sfssxxid);
                                }
                                entityMapper.saveOrUpdate(wctJySqrxx, wctJySqrxx.getSqrid());
                            }
                        }
                        // One link entry is recorded per matching application, pairing the current
                        // slbh and sqid with the linked slbh, sqid, order number and payer name.
                        Map glxxMap = new HashMap();
                        glxxMap.put("slbh", sqxx.getSlbh());
                        glxxMap.put("sqid", sqxx.getSqid());
                        glxxMap.put("glslbh", slbh);
                        glxxMap.put("glsqid", sqid);
                        glxxMap.put("glddbh", ddbh);
                        glxxMap.put("glqlrmc", qlrmc);
                        glxxList.add(glxxMap);
                    }
                }
            }
            code = this.glYkqjfxx(glxxList);
        }
        return code;
    }
}
