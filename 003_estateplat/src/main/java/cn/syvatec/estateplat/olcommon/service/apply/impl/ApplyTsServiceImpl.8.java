package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDyxxZwrxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxmxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    ZdService zdService;

    @Autowired
    QlrService qlrService;

    @Resource
    private JyJfxxService jyJfxxService;

    @Resource
    private JyDjxxService jyDjxxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    private ApplyModelService applyModelService;

    /**
     * Builds the mortgage block from the application and then lets the first related mortgage
     * record override most fields. Where the application's loan method resolves in the dictionary,
     * that result wins last of all.
     */
    private RequestInitBdcdyxxDyxxDataZhEntity assembleSqxxZhBdcdyxxDyxx(Sqxx sqxx, String tableDz) {
        RequestInitBdcdyxxDyxxDataZhEntity bdcdyxxDyxx = new RequestInitBdcdyxxDyxxDataZhEntity();
        // 附记
        bdcdyxxDyxx.setFj(sqxx.getFj());
        // 担保范围 没有可不填
        if (StringUtils.isNotBlank(sqxx.getDyfw())) {
            bdcdyxxDyxx.setDbfw(sqxx.getDyfw());
        }
        // 被担保债权数额
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
            bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
        }
        // 抵押方式
        bdcdyxxDyxx.setDyfs(sqxx.getDyfs());
        // 债务履行期限
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))) {
            bdcdyxxDyxx.setZwlxksqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(),
                    cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))) {
            bdcdyxxDyxx.setZwlxjsqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(),
                    cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
        }
        bdcdyxxDyxx.setXmid(sqxx.getXmid());
        // 登记类型
        bdcdyxxDyxx.setXlsqdjlx(sqxx.getSqdjlx());
        //抵押证明号
        bdcdyxxDyxx.setBdcqzh(sqxx.getDyzmh());
        // 登记原因
        bdcdyxxDyxx.setDjyy(sqxx.getBz());
        // For 320700 the registration reason sent is the reason name, replacing the remark set
        // just above.
        if (StringUtils.equals("320700", Constants.register_dwdm)) {
            bdcdyxxDyxx.setDjyy(sqxx.getDjyyMc());
        }
        if (sqxx.getDysw() != null) {
            bdcdyxxDyxx.setDysw(CommonUtil.formatEmptyValue(sqxx.getDysw()));
        }
        // 备注
        bdcdyxxDyxx.setBz(sqxx.getBz());
        //评估价值
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getPgjz()))) {
            bdcdyxxDyxx.setPgjz(TransformUtil.yuanTransJe(sqxx.getPgjz()));
        }
        //登记原因代码及名称
        bdcdyxxDyxx.setDjyydm(sqxx.getDjyy());
        bdcdyxxDyxx.setDjyymc(sqxx.getDjyyMc());
        // 不动产价值按万元推送
        boolean bdcjzFlag = StringUtils.equals("320700", Constants.register_dwdm) && (sqxx.getBdcjz() != null) &&
                (StringUtils.equals(sqxx.getSqlx(), "99904043") || StringUtils.equals(sqxx.getSqlx(), "19"));
        if (bdcjzFlag) {
            bdcdyxxDyxx.setBdcjz(TransformUtil.double6ToStr(sqxx.getBdcjz() / 10000.0));
        }
        Map dyxxMap = new HashMap();
        dyxxMap.put("slbh", sqxx.getSlbh());
        dyxxMap.put("sqid", sqxx.getSqid());
        List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
        // Only the first mortgage record is read; any further records are ignored. With no record,
        // none of the overrides below happen, including the 320700 amount rule.
        if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)) {
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDykssj())) {
                bdcdyxxDyxx.setZwlxksqx(gxYySqxxDyxxList.get(0).getDykssj());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyjssj())) {
                bdcdyxxDyxx.setZwlxjsqx(gxYySqxxDyxxList.get(0).getDyjssj());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getQlsx())) {
                bdcdyxxDyxx.setQlsx(gxYySqxxDyxxList.get(0).getQlsx());
            }
            // The record's amount overrides the application's secured amount whatever the mortgage
            // method is.
            if (gxYySqxxDyxxList.get(0).getDyje() != null) {
                bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(gxYySqxxDyxxList.get(0).getDyje()));
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyfsdm())) {
                bdcdyxxDyxx.setDyfs(gxYySqxxDyxxList.get(0).getDyfsdm());
            }
            // 附记
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getFj())) {
                bdcdyxxDyxx.setFj(gxYySqxxDyxxList.get(0).getFj());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getSx())) {
                bdcdyxxDyxx.setSx(gxYySqxxDyxxList.get(0).getSx());
            }
            // 贷款方式
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDkfs())) {
                bdcdyxxDyxx.setDkfs(gxYySqxxDyxxList.get(0).getDkfs());
                // The dictionary lookup here uses the tableDz-prefixed table, while the fallback
                // branch uses the plain DKFS dictionary.
                GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DKFS", gxYySqxxDyxxList.get(0).getDkfs(),"");
                if (gxYyZdDz != null) {
                    bdcdyxxDyxx.setDkfsmc(gxYyZdDz.getMc());
                }
            } else {
                bdcdyxxDyxx.setDkfsmc(zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
                bdcdyxxDyxx.setDkfs(sqxx.getDkfs());
            }
            // 是否禁止抵押期间抵押物转让
            bdcdyxxDyxx.setSfjzdyqjdywzr(gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm());

            // 连云港差异化定制；是否禁止抵押期间抵押物转让
            if(StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.isBlank(gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm())){
                logger.info("连云港是否禁止抵押期间抵押物转让:" +gxYySqxxDyxxList.get(0).getSfczyd());
                bdcdyxxDyxx.setSfjzdyqjdywzr(gxYySqxxDyxxList.get(0).getSfczyd());
            }
            //担保范围
            if (StringUtils.isBlank(bdcdyxxDyxx.getDbfw())) {
                bdcdyxxDyxx.setDbfw(gxYySqxxDyxxList.get(0).getDbfw());
            }
            //被担保债权数额(最高余额) 和  最高债权额
            if (StringUtils.equals("1", sqxx.getDyfs()) && gxYySqxxDyxxList.get(0).getDyje() != null) {
                bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(gxYySqxxDyxxList.get(0).getDyje()));
            }else if (StringUtils.equals("2", sqxx.getDyfs()) && gxYySqxxDyxxList.get(0).getZgzqe() != null) {
                bdcdyxxDyxx.setZgzqe(TransformUtil.yuanTransJe(gxYySqxxDyxxList.get(0).getZgzqe()));
            }
            //连云港对“抵押金额”推送进行判断
            if (StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(sqxx.getSqlx(), "99904043") &&
                    StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                if (StringUtils.equals("1", sqxx.getDyfs())) {
                    bdcdyxxDyxx.setBdbzzqse(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
                    bdcdyxxDyxx.setZgzqe("");
                } else if (StringUtils.equals("2", sqxx.getDyfs())) {
                    bdcdyxxDyxx.setZgzqe(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
                    bdcdyxxDyxx.setBdbzzqse("");
                }
                logger.info("连云港对“抵押金额”推送进行判断:" +TransformUtil.yuanTransJe(sqxx.getBdbzzqse()) );
            }
            // The application's collateral value takes precedence when it is not blank.
            if (StringUtils.isBlank(bdcdyxxDyxx.getDysw())) {
                bdcdyxxDyxx.setDysw(CommonUtil.formatEmptyValue(gxYySqxxDyxxList.get(0).getDysw()));
            }
            //抵押金额类型
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyjelx())) {
                bdcdyxxDyxx.setDyjelxdm(gxYySqxxDyxxList.get(0).getDyjelx());
            }
            if (StringUtils.isNotBlank(gxYySqxxDyxxList.get(0).getDyjelxmc())) {
                bdcdyxxDyxx.setDyjelxmc(gxYySqxxDyxxList.get(0).getDyjelxmc());
            }
        }

        // 贷款方式
        if (StringUtils.isNotBlank(sqxx.getDkfs())) {
            GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "DKFS", sqxx.getDkfs(),"");
            if (gxYyZdDz != null) {
                bdcdyxxDyxx.setDkfsmc(gxYyZdDz.getMc());
                bdcdyxxDyxx.setDkfs(gxYyZdDz.getDm());
            }
        }
        String slbh = sqxx.getSlbh();
        Map map = Maps.newHashMap();
        map.put("slbh", slbh);
        map.put("sqid", sqxx.getSqid());
        // Each fee registration row becomes one fee entry, and its detail items are queried by its
        // sfxxid. This is one query per row.
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
        List<RequestInitSfxxDataEntity> sfxxDataList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                requestInitSfxxDataEntity.setQlrlb(null);
                requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                // 320800 下权利人类别3、6按1推送
                boolean flag = StringUtils.equals("320800", Constants.register_dwdm) && (StringUtils.equals("3",wctJyDjxx.getQlrlb()) || StringUtils.equals("6",wctJyDjxx.getQlrlb()));
                if(flag){
                    requestInitSfxxDataEntity.setQlrlb("1");
                }else{
                    requestInitSfxxDataEntity.setQlrlb(wctJyDjxx.getQlrlb());
                }
                requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                Map jfxxHashMap = new HashMap();
                jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                List<RequestInitSfxxmxDataEntity> requestInitSfxxmxDataEntityList = new ArrayList<>();
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                    requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                    requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                    requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                    requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                    requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                    requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                    requestInitSfxxmxDataEntityList.add(requestInitSfxxmxDataEntity);
                }
                requestInitSfxxDataEntity.setSfxmxx(requestInitSfxxmxDataEntityList);
                sfxxDataList.add(requestInitSfxxDataEntity);
            }
        }
        // Always set, as an empty list when no fee rows exist.
        bdcdyxxDyxx.setSfxx(sfxxDataList);

        List<RequestInitWlxxDataEntity> requestInitWlxxDataEntityList = applyModelService.zhRequestInitWlxxDataEntity(sqxx.getSlbh(),sqxx.getSqid());
        logger.info("抵押物流信息:" + JSON.toJSONString(requestInitWlxxDataEntityList));
        bdcdyxxDyxx.setWlxx(requestInitWlxxDataEntityList);
        bdcdyxxDyxx.setDjsydm(sqxx.getDjsy());
        return bdcdyxxDyxx;
    }

    /**
     * Builds debtor entries from the persons on the application. Only persons with type 4 count.
     * Returns an empty list when there are none.
     */
    private List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> assembleSqxxZhDyxxZwrxx(Sqxx sqxx, String tableDz) {
        List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> dyxxZwrxxDataEntityList = new ArrayList<>();
        //债务人信息
        List<Qlr> zwrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        if (CollectionUtils.isNotEmpty(zwrList)) {
            for (Qlr zwr : zwrList) {
                if (StringUtils.equals("4", zwr.getQlrlx())) {
                    RequestInitBdcdyxxDyxxZwrxxDataZhEntity dyxxZwrxxDataEntity = new RequestInitBdcdyxxDyxxZwrxxDataZhEntity();
                    // Maps the ID type through the tableDz-prefixed dictionary to its sjdm. When
                    // there is no match, the original code is kept.
                    GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", zwr.getQlrsfzjzl(),"");
                    if (gxYyZdDz != null) {
                        // This writes into the fetched person object itself rather than a copy, so
                        // the mapped code is what gets read below.
                        zwr.setQlrsfzjzl(gxYyZdDz.getSjdm());
                    }
                    dyxxZwrxxDataEntity.setZwrmc(zwr.getQlrmc());
                    dyxxZwrxxDataEntity.setZwrsfzjzl(zwr.getQlrsfzjzl());
                    dyxxZwrxxDataEntity.setZwrzjh(zwr.getQlrzjh());
                    dyxxZwrxxDataEntity.setZwrlxdh(zwr.getQlrlxdh());
                    dyxxZwrxxDataEntity.setZwrzldm(zwr.getGxrzldm());
                    dyxxZwrxxDataEntity.setZwrzlmc(zwr.getGxrzlmc());
                    dyxxZwrxxDataEntityList.add(dyxxZwrxxDataEntity);
                }
            }
        }
        return dyxxZwrxxDataEntityList;
    }
}
