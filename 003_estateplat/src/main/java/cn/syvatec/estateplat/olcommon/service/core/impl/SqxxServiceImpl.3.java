package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class SqxxServiceImpl implements SqxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);

    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    Repo repository;
    @Autowired
    SqxxHqService sqxxHqService;

    @Override
    public List<Map> selectMyPersonalShSqxxListByPage(HashMap map) {
        return sqxxDao.selectMyPersonalShSqxxListByPage(map);
    }

    @Override
    public List<Map> selectBankShSqxxListByPage(HashMap map) {
        return sqxxDao.selectBankShSqxxListByPage(map);
    }

    @Override
    public void updateSqxxRyzdBySqid(Sqxx ry) {
        LOGGER.info("updateSqxxRyzdBySqid，更新申请信息：{}", JSON.toJSONString(ry));
        sqxxDao.updateSqxxRyzdBySqid(ry);
    }

    @Override
    public void updateSqxxUapdateOrgIdBySqid(Sqxx orgSqxx) {
        LOGGER.info("updateSqxxUapdateOrgIdBySqid，更新申请信息：{}", JSON.toJSONString(orgSqxx));
        sqxxDao.updateSqxxUapdateOrgIdBySqid(orgSqxx);
    }

    @Override
    public void updateSqxxDjyyBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxDjyyBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxDjyyBySlbh(sqxx);
    }

    @Override
    public List<Map> selectOrganizeSqTzListByPage(HashMap map) {
        return sqxxDao.selectOrganizeSqTzListByPage(map);
    }

    @Override
    public void saveSqxxBatch(List<Sqxx> sqxxList) {
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(Sqxx sqxx:sqxxList){
                if(sqxx != null && StringUtils.isNotBlank(sqxx.getSqlx())
                        && StringUtils.isBlank(sqxx.getSqdjlx())){
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
            }
        }
        sqxxDao.saveSqxxBatch(sqxxList);
    }

    @Override
    public void updateSqxxBatch(List<Sqxx> sqxxList) {
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(Sqxx sqxx:sqxxList){
                if(sqxx != null && StringUtils.isNotBlank(sqxx.getSqlx())
                        && StringUtils.isBlank(sqxx.getSqdjlx())){
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
                sqxxDao.updateByPrimaryKey(sqxx);
            }
        }
    }

    @Override
    public void saveSqxxKzBatch(List<GxYySqxxKz> sqxxKzList) {
        if(CollectionUtils.isNotEmpty(sqxxKzList)){
            for(GxYySqxxKz sqxxKz:sqxxKzList){
                sqxxDao.insertSelectiveKz(sqxxKz);
            }
        }
    }

    @Override
    public void updateSqxxKzBatch(List<GxYySqxxKz> sqxxKzList) {
        if(CollectionUtils.isNotEmpty(sqxxKzList)){
            for(GxYySqxxKz sqxxKz:sqxxKzList){
                Map sqxxKzMap = (Map)PublicUtil.getBeanByJsonObj(sqxxKz,Map.class);
                sqxxKzMap.remove("sqid");
                if(MapUtils.isNotEmpty(sqxxKzMap)){
                    sqxxDao.updateSelectiveKz(sqxxKz);
                }
            }
        }
    }

    @Override
    public List<Map> selectMyPlShSqxxListByPage(HashMap hashMap) {
        return sqxxDao.selectMyPlShSqxxListByPage(hashMap);
    }

    @Override
    public Sqxx getSqxxByBdcdyh(Map dyzmh) {
        return sqxxDao.getSqxxByBdcdyh(dyzmh);
    }

    @Override
    public Sqxx getSqxxByCqzh(Map map) {
        return sqxxDao.getSqxxByCqzh(map);
    }

    @Override
    public void saveSqxxZjxxBatch(List<SqxxZjxx> sqxxZjxxList) {
        sqxxDao.saveSqxxZjxxBatch(sqxxZjxxList);
    }

    @Override
    public List<Sqxx> querySqxxBySlbh(String slbh) {
        return sqxxDao.querySqxxBySlbh(slbh);
    }

    @Override
    public List<Sqxx> selectSqxxForZhdj(Map map) {
        return sqxxDao.selectSqxxForZhdj(map);
    }

    @Override
    public List<Sqxx> selectSqxxBySdqghid(Map map) {
        return sqxxDao.selectSqxxBySdqghid(map);
    }

    @Override
    public List<Map> selectOrganizeSqTzList(HashMap map) {
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        if (StringUtils.isNotBlank(sqlxPz)) {
            List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
            map.put("notsqlxList", sqlxList);
        }
        return sqxxDao.selectOrganizeSqTzList(map);
    }

    @Override
    public List<Map> queryBankApplyList(HashMap map) {
        return sqxxDao.queryBankApplyList(map);
    }

    @Override
    public List<Map> selectMyPlShSqxxList(HashMap hashMap) {
        return sqxxDao.selectMyPlShSqxxList(hashMap);
    }

    @Override
    public List<Map> selectMyPersonalShSqxxList(HashMap map) {
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null){
            pageable = new PageRequest(0, 10);
        }
        if(StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true",AppConfig.getProperty("wdhyAndFrhy"))){
            Page<Map> pageList = repository.selectPaging("selectMyPersonalSqxxListByPage", map, pageable);
            return pageList.getRows();
        }else {
            Page<Map> pageList = repository.selectPaging("selectMyPersonalShSqxxListByPage", map, pageable);
            return pageList.getRows();
        }
    }

    @Override
    public Page<Map> selectMyPersonalShSqxxListNew(HashMap map) {
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("realName")))) {
                map.put("realName", SM4Util.encryptData_ECB(map.get("realName").toString()));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userZjId")))) {
                map.put("userZjId", SM4Util.encryptData_ECB(map.get("userZjId").toString()));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("userName")))) {
                map.put("userName", SM4Util.encryptData_ECB(map.get("userName").toString()));
            }
        }
        Page<Map> pageList = null;
        if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
            pageList = repository.selectPaging("selectMyPersonalSqxxListByPage", map, pageable);
        } else {
            pageList = repository.selectPaging("selectMyPersonalShSqxxListByPage", map, pageable);
        }
        if (pageList != null && CollectionUtils.isNotEmpty(pageList.getRows())) {
            List<String> slbhList = Lists.newArrayList();
            for (Map m : pageList.getRows()) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("slbh"))) && !StringUtils.equals(Constants.SQXX_HQ_SFRZ_WRZ.toString(), CommonUtil.formatEmptyValue(m.get("sfrz")))) {
                    slbhList.add(CommonUtil.formatEmptyValue(m.get("slbh")));
                }
            }
            if (CollectionUtils.isNotEmpty(slbhList)) {
                Map hqQueryMap = Maps.newHashMap();
                hqQueryMap.put("qlrzjh", CommonUtil.formatEmptyValue(map.get("userZjId")));
                hqQueryMap.put("sfrz", Constants.SQXX_HQ_SFRZ_WRZ);
                hqQueryMap.put("slbhList", slbhList);
                List<Map> hqxxList = sqxxHqService.getApplyHqBySlbh(hqQueryMap);
                if (CollectionUtils.isNotEmpty(hqxxList)) {
                    for (Map hq : hqxxList) {
                        for (Map m : pageList.getRows()) {
                            if (StringUtils.equals(CommonUtil.formatEmptyValue(hq.get("slbh")), CommonUtil.formatEmptyValue(m.get("slbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hq.get("sfrz")))) {
                                m.put("sfrz", hq.get("sfrz"));
                            }
                        }
                    }
                }
            }
        }
        return pageList;
    }

    @Override
    public List<Map> selectBankShSqxxList(HashMap map) {
        if (StringUtils.isNotBlank(Constants.SECRET_KEY) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ywrmc")))){
            map.put("ywrmc",SM4Util.encryptData_ECB(map.get("ywrmc").toString()));
        }
        return sqxxDao.selectBankShSqxxList(map);
    }

    @Override
    public List<Sqxx> getSqxxByMap(HashMap hashMap) {
        return sqxxDao.getSqxxByMap(hashMap);
    }

    @Override
    public List<Sqxx> getSqxxByMapNotTM(HashMap hashMap) {
        return sqxxDao.getSqxxByMapNotTm(hashMap);
    }

    @Override
    public List<Map> getSqxxListByslbh(Map map) {
        return sqxxDao.getSqxxListByslbh(map);
    }

    @Override
    public List<Map> selectOrganizeSqxxList(Map map) {
        return sqxxDao.selectOrganizeSqxxList(map);
    }

    @Override
    public List<Map> selectPersonalSqxxList(HashMap map) {
        return sqxxDao.selectPersonalSqxxList(map);
    }

    @Override
    public void updatSqxxSwzt(Sqxx sqxx) {
        sqxxDao.updatSqxxSwzt(sqxx);
    }

    @Override
    public void updateSqxxQzysxlh(Sqxx sqxx) {
        LOGGER.info("updateSqxxQzysxlh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxQzysxlh(sqxx);
    }

    @Override
    public List<String> getSqrAndQlrPhone(String slbh) {
        return sqxxDao.getSqrAndQlrPhone(slbh);
    }

    @Override
    public List<String> getQlrYwrPhone(String slbh) {
        return sqxxDao.getQlrYwrPhone(slbh);
    }

    @Override
    public void updatSqxxSwzt(String slbh, String swzt) {
        Sqxx sqxx = new Sqxx();
        sqxx.setSlbh(slbh);
        sqxx.setSwzt(swzt);
        LOGGER.info(slbh + ":更新税务状态:" + swzt);
        sqxxDao.updatSqxxSwzt(sqxx);
    }

    @Override
    public List<Sqxx> checkSqxxByMap(Map map) {
        return sqxxDao.checkSqxxByMap(map);
    }

    @Override
    public void updateSqxxMmhth(Sqxx sqxx) {
        LOGGER.info("updateSqxxMmhth，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxMmhthByPrimaryKey(sqxx);
    }

    @Override
    public void updateSqxxEditUserBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxEditUserBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxEditUserBySlbh(sqxx);
    }

    @Override
    public int selectCountByDate() {
        return sqxxDao.selectCountByDate();
    }

    @Override
    public String hfslbh() {
        return "W" + czslbh();
    }

    @Override
    public synchronized String czslbh() {
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String temp = sdf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            maxSlbh = selectMaxSlbh(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("2czslbh,maxSlbh:" + maxSlbh);
        int count = 1;
        if (StringUtils.isNotBlank(maxSlbh)) {
            //如果查询出来的maxslbh不为空，则上一个slbh+1
            count = Integer.parseInt(maxSlbh);
            count++;
        }
        hashMap.put("rq", temp);
        hashMap.put("slbh", count);
        try {
            //插入业务号
            insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        if (count > 999) {
            slbh = temp + String.valueOf(count);
        } else if (count > 99) {
            slbh = temp + "0" + String.valueOf(count);
        } else if (count > 9) {
            slbh = temp + "00" + String.valueOf(count);
        } else {
            slbh = temp + "000" + String.valueOf(count);
        }
        return slbh;
    }

    @Override
    public synchronized String shhtbh() {
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String temp = sdf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            maxSlbh = selectMaxSlbh(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("3shhtbh,maxSlbh:" + maxSlbh);
        int count = 1;
        if (StringUtils.isNotBlank(maxSlbh)) {
            //如果查询出来的maxslbh不为空，则上一个slbh+1
            count = Integer.parseInt(maxSlbh);
            count++;
        }
        hashMap.put("rq", temp);
        hashMap.put("slbh", count);
        try {
            //插入业务号
            insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        if (count > 99999) {
            slbh = temp + String.valueOf(count);
        } else if (count > 9999) {
            slbh = temp + "0" + String.valueOf(count);
        } else if (count > 999) {
            slbh = temp + "00" + String.valueOf(count);
        } else if (count > 99) {
            slbh = temp + "000" + String.valueOf(count);
        } else if (count > 9) {
            slbh = temp + "0000" + String.valueOf(count);
        } else {
            slbh = temp + "00000" + String.valueOf(count);
        }
        return slbh;
    }

    @Override
    public synchronized String hrbslbh() {
        String slbh = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String temp = sdf.format(new Date());
        HashMap hashMap = new HashMap();
        String maxSlbh = null;
        try {
            maxSlbh = selectMaxSlbh(temp);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        LOGGER.info("4hrbslbh,maxSlbh:" + maxSlbh);
        int count = 1;
        if (StringUtils.isNotBlank(maxSlbh)) {
            //如果查询出来的maxslbh不为空，则上一个slbh+1
            count = Integer.parseInt(maxSlbh);
            count++;
        }
        hashMap.put("rq", temp);
        hashMap.put("slbh", count);
        try {
            //插入业务号
            insertSqxxSlbh(hashMap);
        } catch (Exception e) {
            throw new WwException("200238", "");
        }
        if (count > 9999) {
            slbh = temp + String.valueOf(count);
        } else if (count > 999) {
            slbh = temp + "0" + String.valueOf(count);
        } else if (count > 99) {
            slbh = temp + "00" + String.valueOf(count);
        } else if (count > 9) {
            slbh = temp + "000" + String.valueOf(count);
        } else {
            slbh = temp + "0000" + String.valueOf(count);
        }
        return slbh;
    }

    @Override
    public String selectMaxSlbh(String rq) {
        return sqxxDao.selectMaxSlbh(rq);
    }

    @Override
    public void deleteSqxxSlbh(HashMap hashMap) {
        sqxxDao.deleteSqxxSlbh(hashMap);
    }

    @Override
    public void insertSqxxSlbh(HashMap hashMap) {
        sqxxDao.insertSqxxSlbh(hashMap);
    }

    @Override
    public List<Sqxx> getSqxxxListByMap(HashMap hashMap) {
        return sqxxDao.getSqxxxListByMap(hashMap);
    }

    @Override
    public List<Sqxx> getSqxxSlbhBySlzt(List<String> slztList) {
        return sqxxDao.getSqxxSlbhBySlzt(slztList);
    }

    @Override
    public void updateSqxxDyxxBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxDyxxBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxDyxxBySlbh(sqxx);
    }

    @Override
    public List<Map> selectSqxxByYwxtslbhs(List<String> params) {
        List<Map> result = sqxxDao.selectSqxxByYwxtslbhs(params);
        if (CollectionUtils.isNotEmpty(result)) {
            for (Map map : result) {
                String nwslbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
                if (params.contains(nwslbh)) {
                    params.remove(nwslbh);
                }
            }
        } else {
            result = new ArrayList<Map>();
        }
        for (String ywxtslbh : params) {
            Map map = new HashMap();
            map.put("slbh", "0");
            map.put("ywxtslbh", ywxtslbh);
            map.put("sqlx", "");
            map.put("sqlxmc", "");
            result.add(map);
        }
        return result;
    }

    @Override
    public void updateSqxxJfztByYwxtslbh(HashMap updateMap) {
        LOGGER.info("updateSqxxJfztByYwxtslbh，更新申请信息：{}", JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxJfztByYwxtslbh(updateMap);
    }
}
