package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.RequestBjjdDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.RequestBjjdEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    ApplyTsService applyTsService;
    //把申请信息得中文给转化成代码
    public Sqxx changeMcToDm(Sqxx sqxx) {
        if (StringUtils.isNotBlank(sqxx.getDjlx()) && PublicUtil.isChinese(sqxx.getDjlx())) {
            sqxx.setDjlx(zdService.getRedisUtilsDictDmByMc("DJLX", sqxx.getDjlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getSqlx()) && PublicUtil.isChinese(sqxx.getSqlx())) {
            // Unlike the other fields, sqlx is looked up in the gx_yy_zd_sqlx table rather than
            // through the Redis dictionary.
            sqxx.setSqlx(zdService.getZdDmByMc("gx_yy_zd_sqlx", sqxx.getSqlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getQllx()) && PublicUtil.isChinese(sqxx.getQllx())) {
            sqxx.setQllx(zdService.getRedisUtilsDictDmByMc("QLLX", sqxx.getQllx()));
        }
        if (StringUtils.isNotBlank(sqxx.getGyfs()) && PublicUtil.isChinese(sqxx.getGyfs())) {
            sqxx.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS", sqxx.getGyfs()));
        }
        // Only "是" maps to "1"; any other Chinese text maps to "0".
        if (StringUtils.isNotBlank(sqxx.getSffbcz()) && PublicUtil.isChinese(sqxx.getSffbcz())) {
            if (StringUtils.equals(sqxx.getSffbcz(), "是")) {
                sqxx.setSffbcz("1");
            } else {
                sqxx.setSffbcz("0");
            }
        }
        if (StringUtils.isNotBlank(sqxx.getSszsbs()) && PublicUtil.isChinese(sqxx.getSszsbs())) {
            // Only "集成版" maps to "1"; any other Chinese text maps to "0".
            if (StringUtils.equals(sqxx.getSszsbs(), "集成版")) {
                sqxx.setSszsbs("1");
            } else {
                sqxx.setSszsbs("0");
            }
        }
        if (StringUtils.isNotBlank(sqxx.getBdclx()) && PublicUtil.isChinese(sqxx.getBdclx())) {
            sqxx.setBdclx(zdService.getRedisUtilsDictDmByMc("BDCLX", sqxx.getBdclx()));
        }
        if (StringUtils.isNotBlank(sqxx.getMjdw()) && PublicUtil.isChinese(sqxx.getMjdw())) {
            sqxx.setMjdw(zdService.getRedisUtilsDictDmByMc("MJDW", sqxx.getMjdw()));
        }
        if (StringUtils.isNotBlank(sqxx.getYt()) && PublicUtil.isChinese(sqxx.getYt())) {
            // Yt is looked up in the FWYT dictionary.
            sqxx.setYt(zdService.getRedisUtilsDictDmByMc("FWYT", sqxx.getYt()));
        }
        if (StringUtils.isNotBlank(sqxx.getZdzhqlxz()) && PublicUtil.isChinese(sqxx.getZdzhqlxz())) {
            sqxx.setZdzhqlxz(zdService.getRedisUtilsDictDmByMc("ZDZHQLXZ", sqxx.getZdzhqlxz()));
        }
        if (StringUtils.isNotBlank(sqxx.getGzwlx()) && PublicUtil.isChinese(sqxx.getGzwlx())) {
            sqxx.setGzwlx(zdService.getRedisUtilsDictDmByMc("GZWLX", sqxx.getGzwlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getDyfs()) && PublicUtil.isChinese(sqxx.getDyfs())) {
            sqxx.setDyfs(zdService.getRedisUtilsDictDmByMc("DYFS", sqxx.getDyfs()));
        }
        if (StringUtils.isNotBlank(sqxx.getDkfs()) && PublicUtil.isChinese(sqxx.getDkfs())) {
            sqxx.setDkfs(zdService.getRedisUtilsDictDmByMc("DKFS", sqxx.getDkfs()));
        }
        // This check has no Chinese guard, so every non-blank value is rewritten. "是" or "0"
        // becomes "0", and anything else, including "1", becomes "1".
        if (StringUtils.isNotBlank(sqxx.getSfyj())) {
            if(StringUtils.equals(sqxx.getSfyj(),"是") || StringUtils.equals(sqxx.getSfyj(),"0")){
                sqxx.setSfyj("0");
            }else{
                sqxx.setSfyj("1");
            }
        }
        return sqxx;
    }

    @Override
    public List<ResponseBjjdDataEntity> getBjjdFromPublic(List<String> list) {
        List<ResponseBjjdDataEntity> responseBjjdDataEntityList = new ArrayList<>();
        for (String sqslbh : list) {
            // A cache hit is returned as-is. A miss asks the public exchange for this one number
            // and caches what comes back under "bjjd:" keys.
            if (redisUtils.hasKey("bjjd:" + sqslbh)) {
                ResponseBjjdDataEntity responseBjjdDataEntity = (ResponseBjjdDataEntity) PublicUtil.getBeanByJsonObj(redisUtils.get("bjjd:" + sqslbh), ResponseBjjdDataEntity.class);
                responseBjjdDataEntityList.add(responseBjjdDataEntity);
            } else {
                RequestBjjdEntity requestBjjdEntity = new RequestBjjdEntity();
                RequestDaHeadEntity requestDaHeadEntity = (RequestDaHeadEntity) PublicUtil.getBeanByJsonObj(PublicUtil.setPublicRequestHead(), RequestDaHeadEntity.class);
                requestBjjdEntity.setHead(requestDaHeadEntity);
                RequestBjjdDataEntity requestBjjdDataEntity = new RequestBjjdDataEntity();
                List<String> sqslbhList = new ArrayList<>();
                sqslbhList.add(sqslbh);
                requestBjjdDataEntity.setSqslbhList(sqslbhList);
                requestBjjdEntity.setData(requestBjjdDataEntity);
                // qydm ends up as the region code of the last Sqxx for this number. It stays null
                // when there is none, and is then passed on to pick the exchange URL.
                List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqslbh);
                String qydm = null;
                if (sqxxList != null) {
                    for(Sqxx sqxx : sqxxList){
                        qydm = sqxx.getQydm();
                    }
                }
                String url = exchangeModelService.getBankUrl("", qydm, "public.exchange.bjjd", 11);
                String result = publicModelService.getPostData(JSON.toJSONString(requestBjjdEntity), url, String.class, "public.exchange.bjjd", null);
                ResponseBjjdEntity responseBjjdEntity = JSON.parseObject(result, ResponseBjjdEntity.class);
                if (responseBjjdEntity != null && responseBjjdEntity.getHead() != null && responseBjjdEntity.getData() != null) {
                    if (StringUtils.equals("0000", responseBjjdEntity.getHead().getReturncode())) {
                        logger.info("获取public办件节点成功" + result);
                        List<String>  array=new ArrayList();
                        for (ResponseBjjdDataEntity responseBjjdDataEntity : responseBjjdEntity.getData()) {
                            if(StringUtils.isNotBlank(responseBjjdDataEntity.getSqslbh())){
                                HashMap bjjdMap=(HashMap) PublicUtil.getBeanByJsonObj(responseBjjdDataEntity,HashMap.class);
                                // The expiry is Constants.session_expire * 60; for example, 30
                                // gives 1800.
                                redisUtils.set("bjjd:" + responseBjjdDataEntity.getSqslbh(), bjjdMap, Constants.session_expire * 60L);
                                array.add(responseBjjdDataEntity.getSqslbh());
                            }else{
                               // An entry without sqslbh caches null under the requested number,
                               // not under the entry's own key.
                               redisUtils.set("bjjd:" + sqslbh, null, Constants.session_expire * 60L);
                            }
                        }
                        // The recursion only reads back the numbers cached just above, so the
                        // results come out of Redis in the same form as a cache hit.
                        responseBjjdDataEntityList.addAll(getBjjdFromPublic(array));
                    } else {
                        logger.info("获取public办件节点失败，" + result);
                    }
                } else {
                    // A response with no head or data caches null for this number.
                    redisUtils.set("bjjd:" + sqslbh, null, Constants.session_expire * 60L);
                }
            }
        }
        return responseBjjdDataEntityList;
    }


    @Override
    public HashMap countSqxx(HashMap hashMap) {
        HashMap result = new HashMap();
        List<Map> slztList = sqxxService.manageApplyBySlzt(hashMap);
        List<Map> sqlxList = sqxxService.manageApplyBySqlx(hashMap);
        List<Map> auditorList = sqxxService.manageApplyByAuditor(hashMap);
        List<Map> proposerList = sqxxService.manageApplyByProposer(hashMap);
        List<Map> qydmList = sqxxService.manageApplyByQydm(hashMap);
        result.put("受理状态", slztList);
        result.put("申请类型", sqlxList);
        result.put("审核人", auditorList);
        result.put("申请主体", proposerList);
        result.put("区域划分", qydmList);
        return result;

    }

    @Override
    public HashMap applyCountBySqlx(HashMap hashMap) {
        HashMap result = new HashMap(1);
        List<Map> sqlxList = sqxxService.manageApplyBySqlx(hashMap);
        result.put("sqlxList", sqlxList);
        return result;
    }


    @Override
    public Map transSqxxToAcceptance(String slbh, Map hashMap) {
        String code = applyTsService.yzTransSqxxToDj(slbh);
        logger.info("第一次验证完code"+code);
        Map resultMap = new HashMap();
        if (!StringUtils.equals("0000", code)) {
            logger.info("applyTsService.beforeTrans CODE: {}", code);
            resultMap.put("code", "0000");
            return resultMap;
        }
        return transSqxxToDj(slbh);
    }

    @Override
    public Map transSqxxToAcceptance(String slbh) {
        String code = applyTsService.yzTransSqxxToDj(slbh);
        Map resultMap = new HashMap();
        if (!StringUtils.equals("0000", code)) {
            logger.info("applyTsService.beforeTrans CODE: {}", code);
            resultMap.put("code", "0000");
            return resultMap;
        }
        return transSqxxToDj(slbh);
    }
}
