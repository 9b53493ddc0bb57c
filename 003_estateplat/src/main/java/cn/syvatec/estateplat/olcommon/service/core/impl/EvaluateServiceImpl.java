/*
 * Stores and reads service evaluations. saveEvaluate looks for an existing evaluation by slbh, or
 * by yybh when slbh is blank, then either inserts or updates. When slbh is present it also pushes
 * a subset of the evaluation's fields through JszwfwService. Most reads return DAO results
 * directly. queryEvaluateByMap also fills display names for four coded rating fields through
 * ZdService dictionary lookups. Item settings for an application type come from GxYySxPzDao.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.EvaluateDao;
import cn.syvatec.estateplat.olcommon.dao.GxYySxPzDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYySxPz;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EvaluateServiceImpl implements EvaluateService {

    Logger logger = Logger.getLogger(EvaluateServiceImpl.class);

    @Autowired
    EvaluateDao evaluateDao;

    @Autowired
    ZdService zdService;

    @Autowired
    GxYySxPzDao gxYySxPzDao;

    @Autowired
    JszwfwService jszwfwService;


    /**
     * @param gxYyEvaluate
     * @Description 保存评价信息，已存在则更新
     */
    @Override
    public String saveEvaluate(GxYyEvaluate gxYyEvaluate) {
        // "0000" means no existing record and "210001" means one was found. The update branch
        // resets the code to "0000", so a normal run returns "0000" after both insert and update.
        String code = "0000";
        HashMap paramMap = new HashMap();
        //slbh不为空则按slbh查询，否则按yybh查询
        if (StringUtils.isNotBlank(gxYyEvaluate.getSlbh())) {
            paramMap.put("slbh", gxYyEvaluate.getSlbh());
            List<GxYyEvaluate> gxYyEvaluateList = evaluateDao.queryEvaluateByMap(paramMap);
            //已存在评价，执行更新
            if (CollectionUtils.isNotEmpty(gxYyEvaluateList)) {
                code = "210001";
            }
        } else {
            // The yybh lookup is reached only when slbh is blank. Its value is placed in the map
            // without any blank check.
            paramMap.put("yybh", gxYyEvaluate.getYybh());
            List<GxYyEvaluate> gxYyEvaluateList = evaluateDao.queryEvaluateByMap(paramMap);
            //已存在评价，执行更新
            if (CollectionUtils.isNotEmpty(gxYyEvaluateList)) {
                code = "210001";
            }
        }
        if (StringUtils.equals("0000", code)) {
            // Only new records get a generated 32-character hex id and a creation date. The update
            // path sends the object without setting either.
            gxYyEvaluate.setId(PublicUtil.hex32());
            gxYyEvaluate.setCreateDate(new Date());
            evaluateDao.saveEvaluate(gxYyEvaluate);
        } else if (StringUtils.equals("210001", code)) {
            // The record found by the earlier query is not passed on. The update works only from
            // the fields already set on gxYyEvaluate.
            evaluateDao.updateEvaluate(gxYyEvaluate);
            code = "0000";
        }
        //有slbh时推送评价信息
        if (StringUtils.isNotBlank(gxYyEvaluate.getSlbh())) {
            Map JszwfwGxYyPjMap = new HashMap();
            JszwfwGxYyPjMap.put("slbh",gxYyEvaluate.getSlbh());
            JszwfwGxYyPjMap.put("sqlxdm",gxYyEvaluate.getSqlxdm());
            JszwfwGxYyPjMap.put("xzqydm",gxYyEvaluate.getXzqydm());
            JszwfwGxYyPjMap.put("qlrmc",gxYyEvaluate.getQlrmc());
            JszwfwGxYyPjMap.put("qlrzjh",gxYyEvaluate.getQlrzjh());
            JszwfwGxYyPjMap.put("qlrlxdh",gxYyEvaluate.getQlrlxdh());
            jszwfwService.sendJszwfwGxYyPj(JszwfwGxYyPjMap);
        }
        return code;
    }

    /**
     * @param gxYyEvaluate
     * @Description 修改评价信息
     */
    @Override
    public void updateEvaluate(GxYyEvaluate gxYyEvaluate) {
        evaluateDao.updateEvaluate(gxYyEvaluate);
    }

    @Override
    public List<GxYyEvaluate> queryEvaluateByMap(HashMap hashMap) {
        List<GxYyEvaluate> resultGxYyEvaluateList = new ArrayList<GxYyEvaluate>();
        List<GxYyEvaluate> gxYyEvaluateList = evaluateDao.queryEvaluateByMap(hashMap);
        // changeGxYyEvaluateDmToMc fills the name fields on the DAO's own objects and returns the
        // same instance. The result list therefore holds the same records, now with names set.
        for (GxYyEvaluate gxYyEvaluate : gxYyEvaluateList) {
            resultGxYyEvaluateList.add(changeGxYyEvaluateDmToMc(gxYyEvaluate));
        }
        return resultGxYyEvaluateList;
    }

    /**
     * @param hashMap
     * @Description 查询出单个评价信息
     */
    @Override
    public GxYyEvaluate queryOneEvaluateByMap(HashMap hashMap) {
        // Unlike queryEvaluateByMap, this single-record read does not translate codes to names, so
        // the name fields keep whatever the DAO loaded.
        GxYyEvaluate gxYyEvaluate = evaluateDao.queryOneEvaluateByMap(hashMap);
        return gxYyEvaluate;
    }

    /**
     * 用于转化字典为名称
     *
     * @param gxYyEvaluate
     * @return
     */
    public GxYyEvaluate changeGxYyEvaluateDmToMc(GxYyEvaluate gxYyEvaluate) {
        // A blank code leaves its name field untouched. Each non-blank code makes its own
        // dictionary lookup, so one record can cost up to four ZdService calls.
        if (StringUtils.isNotBlank(gxYyEvaluate.getMyd())) {
            gxYyEvaluate.setMydmc(zdService.getZdMcByDm("gx_yy_zd_spwxpj_myd", gxYyEvaluate.getMyd()));
        }
        if (StringUtils.isNotBlank(gxYyEvaluate.getJylf())) {
            gxYyEvaluate.setJylfmc(zdService.getZdMcByDm("gx_yy_zd_spwxpj_jylf", gxYyEvaluate.getJylf()));
        }
        if (StringUtils.isNotBlank(gxYyEvaluate.getJysj())) {
            gxYyEvaluate.setJysjmc(zdService.getZdMcByDm("gx_yy_zd_spwxpj_jysj", gxYyEvaluate.getJysj()));
        }
        if (StringUtils.isNotBlank(gxYyEvaluate.getTjd())) {
            gxYyEvaluate.setTjdmc(zdService.getZdMcByDm("gx_yy_zd_spwxpj_tjd", gxYyEvaluate.getTjd()));
        }
        return gxYyEvaluate;
    }

    @Override
    public GxYyEvaluate queryEvaluateByPjId(String pjId) {
        return evaluateDao.queryEvaluateByPjId(pjId);
    }

    @Override
    public GxYySxPz querySxPzBySqlx(String sqlx) {
        return gxYySxPzDao.querySxPzBySqlx(sqlx);
    }
}
