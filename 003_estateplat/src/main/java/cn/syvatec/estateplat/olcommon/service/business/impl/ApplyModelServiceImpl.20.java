package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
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
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    QlrDao qlrDao;
    @Autowired
    GxYyWdxxService wdxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    TaxationService taxationService;

    @Autowired
    GxYySdqxxService gxYySdqxxService;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    @Autowired
    ApplyCheckService applyCheckService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    ApplyJtcyService applyJtcyService;

    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;


    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Override
    public String saveApplyHqData(SqxxModel sqxxModel, UserAndOrganize userAndOrg) {
        String code = "0000";
        String sqlxdm = "";
        log4j.info("saveApplyHqData,userAndOrg:{}", JSON.toJSONString(userAndOrg));
        log4j.info("saveApplyHqData,sqxxModel:{}", JSON.toJSONString(sqxxModel));
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxxModel.getSlbh());
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
            }
            if (!StringUtils.equals(code, "0000")) {
                return code;
            }
            sqlxdm = sqxxList.get(0).getSqlx();
            Sqxx sqxxSlzt = new Sqxx();
            sqxxSlzt.setSlbh(sqxxModel.getSlbh());
            sqxxSlzt.setSlzt(Integer.parseInt("0"));
            sqxxService.examineSqxx(sqxxSlzt);
            sqxxSlzt.setEditDate(new Date());
            sqxxService.updateSqxxEditUserBySlbh(sqxxSlzt);
            if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                ArrayList<String> qlridList = new ArrayList<>();
                for (Qlr qlrGyfs : sqxxModel.getQlrList()) {
                    qlridList.add(qlrGyfs.getQlrid());
                }
                log4j.info("saveApplyHqData,selectQlrByQlridList:{}", code);
                List<String> slbhSqidList = sqxxList.stream().map(Sqxx::getSqid).collect(Collectors.toList());
                if (StringUtils.equals("0000", code)) {
                    for (Qlr qlrGyfs : sqxxModel.getQlrList()) {
                        if (StringUtils.isNotBlank(qlrGyfs.getQlrid())) {
                            Qlr existQlr = qlrService.getQlrByQlrid(qlrGyfs.getQlrid());
                            if (existQlr == null || !slbhSqidList.contains(existQlr.getSqid())) {
                                log4j.info("saveApplyHqData,qlrid不属于该申请:{}", qlrGyfs.getQlrid());
                                continue;
                            }
                            Qlr updateQlr = new Qlr();
                            updateQlr.setQlrid(qlrGyfs.getQlrid());
                            updateQlr.setQlbl(qlrGyfs.getQlbl());
                            updateQlr.setGyfs(qlrGyfs.getGyfs());
                            updateQlr.setUpdateDate(new Date());
                            if (sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateUserid())) {
                                updateQlr.setUpdateUserGuid(sqxxModel.getSqxx().getCreateUserid());
                            } else if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                                updateQlr.setUpdateUserGuid(userAndOrg.getUserGuid());
                            }
                            qlrService.updateQlrGyfsByPrimaryKey(updateQlr);
                            if (StringUtils.isNotBlank(qlrGyfs.getDlrsfzjzl())) {
                                updateQlr.setDlrsfzjzl(qlrGyfs.getDlrsfzjzl());//代理人证件种类
                            }
                            if (StringUtils.isNotBlank(qlrGyfs.getFddbrhfzr())) {
                                updateQlr.setFddbrhfzr(qlrGyfs.getFddbrhfzr());//法定代表人或负责人
                            }
                            if (StringUtils.isNotBlank(qlrGyfs.getFddbrhfzrdh())) {
                                updateQlr.setFddbrhfzrdh(qlrGyfs.getFddbrhfzrdh());
                            }
                            if (StringUtils.isNotBlank(qlrGyfs.getFddbrhfzrzjh())) {
                                updateQlr.setFddbrhfzrzjh(qlrGyfs.getFddbrhfzrzjh());
                            }
                            if (StringUtils.isNotBlank(qlrGyfs.getFddbrhfzrsfzjzl())) {
                                updateQlr.setFddbrhfzrsfzjzl(qlrGyfs.getFddbrhfzrsfzjzl());//法定代表人或负责人证件种类
                            }
                            if (StringUtils.isNotBlank(qlrGyfs.getQlrtxdz())) {
                                updateQlr.setQlrtxdz(qlrGyfs.getQlrtxdz());
                                updateQlr.setQlrtxdzTm(DesensitizedUtils.address(qlrGyfs.getQlrtxdz()));
                            }
                            if (StringUtils.isNotBlank(qlrGyfs.getQlryb())) {
                                updateQlr.setQlryb(qlrGyfs.getQlryb());//邮政编码
                            }
                            updateQlr = (Qlr) DesensitizedUtils.getBeanByJsonObj(updateQlr, Qlr.class, "dataTm");
                            qlrService.updateQlrShByPrimaryKey(updateQlr);
                        } else {
                            if (StringUtils.equals("20004052", sqlxdm)) {
                                if (StringUtils.isNotBlank(qlrGyfs.getSqid()) && !slbhSqidList.contains(qlrGyfs.getSqid())) {
                                    log4j.info("saveApplyHqData,sqid不属于该申请:{}", qlrGyfs.getSqid());
                                    continue;
                                }
                                qlrGyfs.setQlrid(PublicUtil.hex32());
                                qlrGyfs = (Qlr) DesensitizedUtils.getBeanByJsonObj(qlrGyfs, Qlr.class, "dataTm");
                                qlrGyfs.setSfczjtcy("1");
                                qlrDao.saveQlr(qlrGyfs);
                                String sqid = qlrGyfs.getSqid();
                                try {
                                    //更新Sqxx冗余字段
                                    if (StringUtils.isNotBlank(sqid)) {
                                        Sqxx ry = new Sqxx();
                                        Sqxx sqxx = sqxxService.querySqxxBySqid(qlrGyfs.getSqid());
                                        if (sqxx != null) {
                                            ry.setSqid(qlrGyfs.getSqid());
                                            if (StringUtils.equals("1", qlrGyfs.getQlrlx())) {
                                                ry.setQlrmc(sqxx.getQlrmc() + "," + qlrGyfs.getQlrmc());
                                                ry.setQlrzjh(sqxx.getQlrzjh() + "," + qlrGyfs.getQlrzjh());
                                                sqxxService.updateSqxxRyzdBySqid(ry);
                                            } else if (StringUtils.equals("2", qlrGyfs.getQlrlx())) {
                                                ry.setYwrmc(sqxx.getYwrmc() + "," + qlrGyfs.getQlrmc());
                                                ry.setYwrzjh(sqxx.getYwrzjh() + "," + qlrGyfs.getQlrzjh());
                                                sqxxService.updateSqxxRyzdBySqid(ry);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    logger.error("冗余字段插入数据库失败，SQID：" + sqid);
                                }
                                List<SqxxHq> hqList = new ArrayList<>();
                                if (StringUtils.equals("1", qlrGyfs.getSfxyhy())) {
                                    SqxxHq sqxxHq = new SqxxHq();
                                    sqxxHq.setQlrid(qlrGyfs.getQlrid());
                                    sqxxHq.setSlbh(sqxxModel.getSlbh());
                                    sqxxHq.setSmsSendStatus(0);
                                    sqxxHq.setCreateTime(new Date());
                                    sqxxHq.setRzTime(new Date());
                                    sqxxHq.setSfrz(0);
                                    sqxxHq.setSfqz("0");
                                    hqList.add(sqxxHq);
                                } else {
                                    SqxxHq sqxxHq = new SqxxHq();
                                    sqxxHq.setQlrid(qlrGyfs.getQlrid());
                                    sqxxHq.setSlbh(sqxxModel.getSlbh());
                                    sqxxHq.setSmsSendStatus(1);
                                    sqxxHq.setCreateTime(new Date());
                                    sqxxHq.setSfrz(1);
                                    sqxxHq.setSfqz("0");
                                    hqList.add(sqxxHq);
                                }
                                if (CollectionUtils.isNotEmpty(hqList)) {
                                    sqxxHqService.saveSqxxHqBatch(hqList);
                                }
                            }
                        }
                    }

                }
            }

            String dySqid = "";
            String zySqid = "";
            boolean dysqlx = false;
            List<String> wdxxJsrZjhList = new ArrayList<>();
            String wdxxCjrZjh = "";
            Sqlx sqlxDl = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            for (Sqxx sqxx : sqxxList) {
                sqlxdm = sqxx.getSqlx();
                zySqid = sqxx.getSqid();
                Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (sqxxList.size() == 2) {
                    if (sqlxxl != null && StringUtils.equals("0", sqlxxl.getSfdy())) {
                        dysqlx = true;
                        dySqid = sqxx.getSqid();
                    } else {
                        zySqid = sqxx.getSqid();
                    }
                }
                if (!"2".equals(String.valueOf(sqxx.getSlzt()))
                        && StringUtils.equals("0000", code)) {
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isEmpty(sqxxModel.getQlrCqxx())) {
                        sqxxModel.setQlrCqxx(qlrList);
                    }
                    String qlrlx = "";
                    for (Qlr qlr : qlrList) {
                        boolean sfbr = false;
                        if (!sfbr && sqxxModel.getSqxxGxrxx() != null && 2 == userAndOrg.getRole().intValue()
                                && qlr.getQlrzjh().equals(sqxxModel.getSqxxGxrxx().getGxrzjh())) {
                            sfbr = true;
                        }
                        if (!sfbr && sqxxModel.getSqxxGxrxx() != null && 2 != userAndOrg.getRole().intValue()
                                && StringUtils.equals(qlr.getQlrmc(), sqxxModel.getSqxxGxrxx().getGxrmc())
                                && (StringUtils.equals("7", qlr.getQlrsfzjzl()) || qlr.getQlrzjh().equals(sqxxModel.getSqxxGxrxx().getGxrzjh()))) {
                            sfbr = true;
                        }
                        if (!sfbr && sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(qlr.getFddbrhfzr(), sqxxModel.getSqxxGxrxx().getGxrmc())
                                && qlr.getFddbrhfzrzjh().equals(sqxxModel.getSqxxGxrxx().getGxrzjh())) {
                            sfbr = true;
                        }
                        if (!sfbr && userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())
                                && (5 == userAndOrg.getRole().intValue() || 5 == userAndOrg.getBelongRole().intValue())) {
                            GxYyOrganizeDz orgDz = organizeDzService.selectOrganizeDzByOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                            if (orgDz != null) {
                                sfbr = true;
                            }
                        }
                        if (!sfbr && userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())
                                && (5 == userAndOrg.getRole().intValue() || 5 == userAndOrg.getBelongRole().intValue())) {
                            Map orgMap = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                            if (orgMap != null && orgMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))) {
                                sfbr = true;
                            }
                        }

                        log4j.info("1108修改会签认证状态sfbr:{}", JSON.toJSONString(sfbr));
                        if (sfbr) {
                            qlrlx = qlr.getQlrlx();
                            Qlr updateQlr = new Qlr();
                            updateQlr.setQlrid(qlr.getQlrid());
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getFwtc())) {
                                updateQlr.setFwtc(sqxxModel.getSqxxGxrxx().getFwtc());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSbfwtc())) {
                                updateQlr.setSbfwtc(sqxxModel.getSqxxGxrxx().getSbfwtc());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSfbdhj())) {
                                updateQlr.setSfbdhj(sqxxModel.getSqxxGxrxx().getSfbdhj());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getHyzt())) {
                                updateQlr.setHyzt(sqxxModel.getSqxxGxrxx().getHyzt());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSh())) {
                                updateQlr.setSh(sqxxModel.getSqxxGxrxx().getSh());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSkjm())) {
                                updateQlr.setSkjm(sqxxModel.getSqxxGxrxx().getSkjm());
                            } else {
                                updateQlr.setSkjm("0");
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getGxrdlr())) {
                                updateQlr.setDlrmc(sqxxModel.getSqxxGxrxx().getGxrdlr());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getGxrdlrzjh())) {
                                updateQlr.setDlrzjh(sqxxModel.getSqxxGxrxx().getGxrdlrzjh());
                                //有代理人的时候保存个代理人id
                                updateQlr.setDlrid(PublicUtil.hex32());
                            }

                            if(StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getGxrdlrdh())){
                                updateQlr.setDlrdh(sqxxModel.getSqxxGxrxx().getGxrdlrdh());
                            }
                            //代理人证件种类
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getGxrdlrzjzl())) {
                                updateQlr.setDlrsfzjzl(sqxxModel.getSqxxGxrxx().getGxrdlrzjzl());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSfws())) {
                                updateQlr.setSfws(sqxxModel.getSqxxGxrxx().getSfws());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSfzxqs())) {
                                updateQlr.setSfzxqs(sqxxModel.getSqxxGxrxx().getSfzxqs());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSfjs())) {
                                updateQlr.setSfjs(sqxxModel.getSqxxGxrxx().getSfjs());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getDysx())) {
                                updateQlr.setDysx(sqxxModel.getSqxxGxrxx().getDysx());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getGxrlxdh())) {
                                updateQlr.setQlrlxdh(sqxxModel.getSqxxGxrxx().getGxrlxdh());
                            }
                            if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getQsmln())) {
                                updateQlr.setQsmln(sqxxModel.getSqxxGxrxx().getQsmln());
                            }
                            code = validateQlrJtgx(sqxxModel);
                            log4j.info("1108修改会签认证状态code:{}", JSON.toJSONString(code));
                            if (StringUtils.equals("0000", code)) {
                                //修改会签表认证状态  如果该权利人有法定代表人用法定代表人划签 否则用权利人话签
                                SqxxHq sqxxHq = new SqxxHq();
                                sqxxHq.setSfrz(0);
                                if (StringUtils.isNoneBlank(qlr.getFddbrhfzr(), qlr.getFddbrhfzrzjh(), qlr.getFddbrhfzrid())) {
                                    sqxxHq.setFddbrhfzrid(qlr.getFddbrhfzrid());
                                } else {
                                    sqxxHq.setQlrid(qlr.getQlrid());
                                }
                                sqxxHq.setRzTime(new Date());
                                if (sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateUserid())) {
                                    sqxxHq.setQzUserGuid(sqxxModel.getSqxx().getCreateUserid());
                                } else if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                                    sqxxHq.setQzUserGuid(userAndOrg.getUserGuid());
                                }
                                log4j.info("1108修改会签认证状态:{}", JSON.toJSONString(sqxxHq));
                                sqxxHqService.updateSqxxHqSfrz(sqxxHq);

                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    wdxxCjrZjh = qlr.getDlrzjh();
                                    wdxxJsrZjhList.add(qlr.getDlrzjh());
                                } else if (StringUtils.equals("7", qlr.getQlrsfzjzl())) {
                                    wdxxCjrZjh = sqxxModel.getSqxxGxrxx().getGxrdlrzjh();
                                    wdxxJsrZjhList.add(sqxxModel.getSqxxGxrxx().getGxrdlrzjh());
                                } else {
                                    wdxxCjrZjh = qlr.getQlrzjh();
                                    wdxxJsrZjhList.add(qlr.getQlrzjh());
                                }
                                if (StringUtils.isBlank(qlr.getSh()) && sqxxModel.getSqxxGxrxx().getJtcy() != null) {
                                    for (RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity : sqxxModel.getSqxxGxrxx().getJtcy()) {
                                        if (StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtcymc()) || StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtcyzjh()) || StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtgx())) {
                                            QlrJtcy qlrJtcy = new QlrJtcy();
                                            qlrJtcy.setSqid(qlr.getSqid());
                                            qlrJtcy.setQlrid(qlr.getQlrid());
                                            qlrJtcy.setJtcymc(requestInitSqxxGxrJtcyEntity.getJtcymc());
                                            qlrJtcy.setJtcyzjh(requestInitSqxxGxrJtcyEntity.getJtcyzjh());
                                            qlrJtcy.setJtgx(requestInitSqxxGxrJtcyEntity.getJtgx());
                                            qlrJtcy.setJtcyzjzl(requestInitSqxxGxrJtcyEntity.getJtcyzjzl());
                                            qlrJtcy.setGxbs(requestInitSqxxGxrJtcyEntity.getGxbs());
                                            qlrJtcy.setJtcyhyzt(StringUtils.isBlank(requestInitSqxxGxrJtcyEntity.getHyzk()) ? requestInitSqxxGxrJtcyEntity.getJtcyhyzt() : requestInitSqxxGxrJtcyEntity.getHyzk());//优先使用hyzk，为空时取jtcyhyzt
                                            qlrJtcy.setWysbh(requestInitSqxxGxrJtcyEntity.getWysbh());
                                            qlrService.saveQlrJtgx(qlrJtcy);
                                            updateQlr.setSfczjtcy("0");
                                        }
                                    }
                                }
                                updateQlr = (Qlr) DesensitizedUtils.getBeanByJsonObj(updateQlr, Qlr.class, "dataTm");
                                log4j.info("updateQlr:{}", JSON.toJSONString(updateQlr));
                                qlrService.updateQlrShByPrimaryKey(updateQlr);
                                boolean flag = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah"))
                                        && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)
                                        && StringUtils.isNotBlank(updateQlr.getDlrid());
                                log4j.info("flag:{}", flag);
                                //代理人的会签信息
                                if (Boolean.TRUE.equals(flag)) {
                                    if (StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                                        qlr.setDlrsfqz(qlr.getDlrsfqz());
                                    } else if ((StringUtils.equals("1", qlr.getQlrlx())) && StringUtils.equals("0", sqlxxl.getQlrdlrsfxyyq())) {
                                        qlr.setDlrsfqz("0");
                                    } else if ((StringUtils.equals("1", qlr.getQlrlx())) && StringUtils.equals("1", sqlxxl.getQlrdlrsfxyyq())) {
                                        qlr.setDlrsfqz("1");
                                    } else if ((StringUtils.equals("2", qlr.getQlrlx())) && StringUtils.equals("0", sqlxxl.getYwrdlrsfxyyq())) {
                                        qlr.setDlrsfqz("0");
                                    } else if ((StringUtils.equals("2", qlr.getQlrlx())) && StringUtils.equals("1", sqlxxl.getYwrdlrsfxyyq())) {
                                        qlr.setDlrsfqz("1");
                                    }

                                    //配置的申请类型下，有代理人时由本人签字、代理人不签字
                                    if (StringUtils.isBlank(qlr.getSfqz()) || StringUtils.equals(qlr.getSfqz(), "0")) {
                                        if (StringUtils.equals("4", qlr.getQlrlx())) {
                                            boolean dlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.jkr.qz"), sqlxxl.getDm());
                                            if (Boolean.TRUE.equals(dlrYz)) {
                                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                                    qlr.setSfqz("1");
                                                    qlr.setDlrsfqz("0");
                                                } else {
                                                    qlr.setSfqz("0");
                                                }
                                            }

                                        }
                                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                                            boolean qlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.qlr.qz"), sqlxxl.getDm());
                                            if (Boolean.TRUE.equals(qlrYz)) {
                                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                                    qlr.setSfqz("1");
                                                    qlr.setDlrsfqz("0");
                                                } else {
                                                    qlr.setSfqz("0");
                                                }
                                            }
                                        }
                                        if (StringUtils.equals("2", qlr.getQlrlx())) {
                                            boolean ywrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.ywr.qz"), sqlxxl.getDm());
                                            if (Boolean.TRUE.equals(ywrYz)) {
                                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                                    qlr.setSfqz("1");
                                                    qlr.setDlrsfqz("0");
                                                } else {
                                                    qlr.setSfqz("0");
                                                }
                                            }
                                        }
                                    }

                                    SqxxHq sqxxHqDlr = new SqxxHq();
                                    sqxxHqDlr.setSlbh(sqxxModel.getSlbh());
                                    sqxxHqDlr.setDlrid(updateQlr.getDlrid());
                                    sqxxHqDlr.setSfrz(0);
                                    sqxxHqDlr.setCreateTime(new Date());
                                    sqxxHqDlr.setRzTime(new Date());
                                    sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                    // 关联人代理人默认强制签字
                                    if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                                        sqxxHqDlr.setSfqz("1");
                                    }
                                    if (StringUtils.equals("4", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                                        sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                    }
                                    if (StringUtils.equals(sqxxHqDlr.getSfqz(), "1")) {
                                        sqxxHqDlr.setQzTime(new Date());
                                    }
                                    log4j.info("sqxxHqDlr:{}", JSON.toJSONString(sqxxHqDlr));
                                    sqxxHqService.insertSqxxHq(sqxxHqDlr);

                                }
                            }
                        } else {
                            //其他权利人有代理人时通知代理人，否则通知权利人
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                wdxxJsrZjhList.add(qlr.getDlrzjh());
                            } else {
                                wdxxJsrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                    }
                    if (sqlxxl != null && StringUtils.equals("0", sqlxxl.getQlrsfxyqbhy())) {
                        Qlr qlrQllx = new Qlr();
                        qlrQllx.setQlrlx(qlrlx);
                        qlrQllx.setSqid(sqxx.getSqid());
                        List<Qlr> qlrxxLxList = qlrService.selectQlrList(qlrQllx);
                        if (CollectionUtils.isNotEmpty(qlrxxLxList)) {
                            for (Qlr qlr : qlrxxLxList) {
                                //修改会签表认证状态  如果该权利人有法定代表人用法定代表人划签 否则用权利人话签
                                SqxxHq sqxxHq = new SqxxHq();
                                sqxxHq.setSfrz(0);
                                if (StringUtils.isNoneBlank(qlr.getFddbrhfzr(), qlr.getFddbrhfzrzjh(), qlr.getFddbrhfzrid())) {
                                    sqxxHq.setFddbrhfzrid(qlr.getFddbrhfzrid());
                                } else {
                                    sqxxHq.setQlrid(qlr.getQlrid());
                                }
                                sqxxHq.setRzTime(new Date());
                                sqxxHqService.updateSqxxHq(sqxxHq);

                            }
                        }
                    }
                }
                String createQlrid = "";
                if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(sqxxModel.getQlrCqxx())
                        && (CollectionUtils.isNotEmpty(sqxxModel.getFpList()) || CollectionUtils.isNotEmpty(sqxxModel.getSwList()))
                        && userAndOrg != null) {
                    for (Qlr qlr : sqxxModel.getQlrCqxx()) {
                        if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), userAndOrg.getUserZjId())) {
                            createQlrid = qlr.getQlrid();
                            break;
                        }
                    }
                }
                if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(sqxxModel.getFpList())) {

                    for (GxYySqxxFpxx fpxx : sqxxModel.getFpList()) {
                        fpxx.setQlrid(createQlrid);
                        fpxx.setSlbh(sqxx.getSlbh());
                        fpxx.setSqid(sqxx.getSqid());
                        fpxx.setId(PublicUtil.hex32());
                    }
                    gxYySqxxFpxxService.saveGxYySqxxFpxxBatch(sqxxModel.getFpList());
                }

                //保存税务信息
                if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(sqxxModel.getSwList())) {
                    Map<String, String> tMap = new HashMap<>();
                    tMap.put("slbh", sqxx.getSlbh());
                    List<TaxationEntity> tList = taxationService.selectTaxationQlridList(tMap);
                    boolean sfbcswxx = true;
                    if (CollectionUtils.isNotEmpty(tList)) {
                        for (TaxationEntity swxx : tList) {
                            Qlr qlryz = qlrService.getQlrByQlrid(swxx.getQlrid());
                            if (sqxxModel != null && sqxxModel.getSqxxGxrxx() != null && sqxxModel.getSqxxGxrxx().getJtcy() != null) {
                                for (RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity : sqxxModel.getSqxxGxrxx().getJtcy()) {

                                    if (StringUtils.isNotBlank(qlryz.getQlrzjh()) && StringUtils.equals(qlryz.getQlrzjh(), requestInitSqxxGxrJtcyEntity.getJtcyzjh())) {
                                        sfbcswxx = false;
                                    }
                                }
                            }
                            if (sfbcswxx) {
                                Map qlrMap = new HashMap<>();
                                qlrMap.put("qlrid", swxx.getQlrid());
                                qlrMap.put("sftm", "N");
                                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(qlrMap);
                                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                        if (StringUtils.isNotBlank(qlrJtcy.getJtcyzjh()) && sqxxModel != null && sqxxModel.getSqxxGxrxx() != null && StringUtils.equals(qlrJtcy.getJtcyzjh(), sqxxModel.getSqxxGxrxx().getGxrzjh())) {
                                            sfbcswxx = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (sfbcswxx) {
                        for (TaxationEntity t : sqxxModel.getSwList()) {
                            t.setQlrid(createQlrid);
                            t.setSlbh(sqxxModel.getSqxx().getSlbh());
                            t.setSqid(sqxxModel.getSqxx().getSqid());
                            t.setCjsj(new Date());
                            t.setGuid(PublicUtil.hex32());
                            if (userAndOrg != null) {
                                t.setCjrUser(userAndOrg.getUserGuid());
                                t.setCjrOrgid(userAndOrg.getOrgId());
                            }
                        }
                        taxationService.saveTaxationBatch(sqxxModel.getSwList());
                        //更新申请信息税务状态
                        sqxxService.updatSqxxSwzt(sqxxModel.getSqxx().getSlbh(), "3");
                    }
                } else if (StringUtils.equals("0000", code) && !StringUtils.equals("321200", Constants.register_dwdm)
                        && (!StringUtils.equals("321000", Constants.register_dwdm) || !StringUtils.equals("99904029", sqlxdm))
                ) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfxyns())) {
                        sqxxService.updatSqxxSwzt(sqxxModel.getSlbh(), "1");
                    }
                }
                //把申请人的家庭成员同步到当前用户的家庭成员
                if (StringUtils.equals("0000", code) && (StringUtils.equals(sqlxdm, "20004036") || StringUtils.equals(sqlxdm, "20004037"))) {
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        List<Qlr> selectQlrList = qlrList.stream().filter(qlr1 -> qlr1.getQlrzjh().equals(sqxxModel.getSqxxGxrxx().getGxrzjh())).collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(selectQlrList)) {
                            Map<String, Object> hashMapJtgx = new HashMap<>();
                            hashMapJtgx.put("sqid", sqxx.getSqid());
                            hashMapJtgx.put("qlrid", selectQlrList.get(0).getQlrid());
                            hashMapJtgx.put("sftm", "N");
                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapJtgx);
                            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                //清空当前用户家庭成员的批次号并删除历史数据
                                hashMapJtgx.clear();
                                hashMapJtgx.put("userGuid", userAndOrg.getUserGuid());
                                List<GxYyJtcy> gxYyJtcies = applyJtcyService.queryGxYyJtcyByMap(hashMapJtgx);
                                String wysbh = UUIDGenerator.generate18();
                                if (CollectionUtils.isNotEmpty(gxYyJtcies)) {
                                    for (GxYyJtcy gxYyJtcy : gxYyJtcies) {
                                        gxYyJtcy.setPch(null);
                                        applyJtcyService.updateGxYyJtcy(gxYyJtcy);
                                    }
                                    List<String> idList = gxYyJtcies.stream().map(GxYyJtcy::getId).collect(Collectors.toList());
                                    wysbh = gxYyJtcies.get(0).getWysbh();
                                    applyJtcyService.deleteGxYyJtcyHistoryData(wysbh, idList);
                                }
                                String maxPch = applyJtcyService.getPchLatest(wysbh);


                                Map map = new HashMap<>();
                                map.put("userGuid", userAndOrg.getUserGuid());

                                List<GxYyJtcy> jtcyList=applyJtcyService.queryGxYyJtcyByMap(map);
                                if(CollectionUtils.isNotEmpty(jtcyList)){
                                    jtcyList.forEach(jtcy->{
                                        Map param = new HashMap<>();
                                        param.put("id",jtcy.getId());
                                        applyJtcyService.deleteGxYyJtcy(param);
                                    });
                                }

                                //把申请人关联的家庭成员保存到家庭成员表中
                                for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                    GxYyJtcy gxYyJtcy = new GxYyJtcy();
                                    gxYyJtcy.setUserGuid(userAndOrg.getUserGuid());
                                    gxYyJtcy.setWysbh(wysbh);
                                    gxYyJtcy.setPch(Long.valueOf(maxPch));
                                    gxYyJtcy.setJtcymc(qlrJtcy.getJtcymc());
                                    gxYyJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                                    gxYyJtcy.setJtcyhyzt(qlrJtcy.getJtcyhyzt());
                                    gxYyJtcy.setJtgx(qlrJtcy.getJtgx());
                                    gxYyJtcy.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                                    gxYyJtcy.setJtcymcTm(qlrJtcy.getJtcymcTm());
                                    gxYyJtcy.setJtcyzjhTm(qlrJtcy.getJtcyzjhTm());
                                    gxYyJtcy.setUpdateTime(new Date());
                                    applyJtcyService.saveGxYyJtcy(gxYyJtcy);
                                }

                            }
                        }
                    }
                }

            }
            String hqfs = "";
            if (sqxxModel.getSqxx() != null) {
                hqfs = sqxxModel.getSqxx().getHqfs();
            }
            if (StringUtils.isBlank(hqfs)) {
                hqfs = sqxxList.get(0).getHqfs();
            }
            log4j.info("修改会签状态生成pdf:{}", sqxxList.get(0).getSlbh());
            updataHyztPdf(sqxxList.get(0).getSlbh(), sqlxdm, hqfs, sqlxDl.getSfxyns());
            //保存物流信息
            if (CollectionUtils.isNotEmpty(sqxxModel.getWlxxList())) {
                for (SqxxWlxx sqxxWlxx : sqxxModel.getWlxxList()) {
                    sqxxWlxx.setSlbh(sqxxModel.getSlbh());
                    sqxxWlxx.setWlid(PublicUtil.hex32());
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                        String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                        sqxxWlxx.setLzfsmc(lzfsmc);
                    }
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                        String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                        sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
                    }
                }
                sqxxService.deleteSqxxWlxxBySlbh(sqxxModel.getSlbh());
                sqxxWlxxService.saveSqxxWlxxBatch(sqxxModel.getWlxxList());
            }

            if (sqxxModel.getSqxx() != null) {
                Sqxx sqxxUpdate = sqxxModel.getSqxx();
                if (StringUtils.isBlank(sqxxUpdate.getSqid())) {
                    sqxxUpdate.setSqid(dySqid);
                }
                sqxxUpdate.setSlbh(sqxxModel.getSlbh());
                // 修改抵押信息
                sqxxService.updateSqxxDyxxBySlbh(sqxxUpdate);
                // 多条抵押信息分别保存到抵押表
                if (CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())) {
                    for (GxYySqxxDyxx dyxx : sqxxModel.getDyxxList()) {
                        if (StringUtils.isBlank(dyxx.getSlbh())) {
                            dyxx.setSlbh(sqxxUpdate.getSlbh());
                        }
                        if (StringUtils.isBlank(dyxx.getSqid())) {
                            dyxx.setSqid(sqxxUpdate.getSqid());
                        }
                        Map dyxxQueryParams = Maps.newHashMap();
                        dyxxQueryParams.put("slbh", sqxxUpdate.getSlbh());
                        dyxxQueryParams.put("sqid", sqxxUpdate.getSqid());
                        List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxQueryParams);
                        if (CollectionUtils.isNotEmpty(dyxxList)) {
                            logger.info("dyxx的dyjelx" + dyxx.getDyjelx());
                            sqxxDyxxService.updateSqxxDyxx(dyxx);
                        } else {
                            List<GxYySqxxDyxx> dyxxBatch = Lists.newArrayList();
                            dyxx.setDyid(PublicUtil.hex32());
                            dyxxBatch.add(dyxx);
                            // 新增抵押信息
                            sqxxDyxxService.saveSqxxDyxxBatch(dyxxBatch);
                        }
                    }

                }
            }
            if (CollectionUtils.isNotEmpty(sqxxModel.getGhxxList())) {

                String ghxxid = "";
                List<GxYySqxxGhxxGdxx> ghxxGdxxList = new ArrayList<>();

                for (GxYySqxxGhxx gxYySqxxGhxx : sqxxModel.getGhxxList()) {
                    if (StringUtils.isBlank(gxYySqxxGhxx.getSlbh())) {
                        gxYySqxxGhxx.setSlbh(sqxxModel.getSlbh());
                    }
                    if (StringUtils.isBlank(gxYySqxxGhxx.getSqid())) {
                        gxYySqxxGhxx.setSqid(zySqid);
                    }
                    ghxxid = gxYySqxxGhxx.getId();
                    if (StringUtils.isBlank(gxYySqxxGhxx.getId())) {
                        ghxxid = PublicUtil.hex32();
                    }
                    gxYySqxxGhxx.setId(ghxxid);
                    if (gxYySqxxGhxx.getGdxx() != null) {
                        GxYySqxxGhxxGdxx ghxxGdxx = gxYySqxxGhxx.getGdxx();
                        ghxxGdxx.setId(PublicUtil.hex32());
                        ghxxGdxx.setGhxxid(ghxxid);
                        ghxxGdxx.setCreateUser(userAndOrg.getUserGuid());
                        ghxxGdxx.setCreateTime(new Date());
                        ghxxGdxx.setUpdateTime(new Date());
                        String ygdhhhzQlrid = "";
                        String gdhhhzQlrid = "";
                        if (StringUtils.isNotBlank(ghxxGdxx.getGdhhhzSfzjhm()) || StringUtils.isNotBlank(ghxxGdxx.getYgdhhhzSfzjhm())) {
                            // 按证件号码匹配产权人，取其权利人id
                            for (Qlr ghxxGdxxQlr : sqxxModel.getQlrCqxx()) {
                                if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), ghxxGdxx.getYgdhhhzSfzjhm())) {
                                    ygdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                                }
                                if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), ghxxGdxx.getGdhhhzSfzjhm())) {
                                    gdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                                }
                            }
                        }
                        ghxxGdxx.setGdhhhzQlrid(gdhhhzQlrid);
                        ghxxGdxx.setYgdhhhzQlrid(ygdhhhzQlrid);

                        ghxxGdxxList.add(ghxxGdxx);
                    }
                }
                if (CollectionUtils.isNotEmpty(ghxxGdxxList)) {

                    Map queryGdxxMap = new HashMap(1);
                    queryGdxxMap.put("ghxxid", ghxxid);
                    List<GxYySqxxGhxxGdxx> gxYySqxxGhxxGdxxes = gxYySqxxGhxxGdxxService.selectGxYySqxxGhxxGdxxList(queryGdxxMap);
                    if (CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes)) {
                        gxYySqxxGhxxGdxxService.updateGxYySqxxGhxx(ghxxGdxxList);
                    } else {
                        gxYySqxxGhxxGdxxService.saveGxYySqxxGhxxGdxxBatch(ghxxGdxxList);
                    }
                }
                Map queryGhxxMap = new HashMap(2);
                queryGhxxMap.put("slbh", sqxxModel.getSlbh());
                queryGhxxMap.put("sqid", zySqid);
                List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(queryGhxxMap);
                if (CollectionUtils.isNotEmpty(gxYySqxxGhxxList)) {
                    gxYySdqxxService.updateGhxx(sqxxModel.getGhxxList());
                } else {
                    gxYySdqxxService.saveSqxxGhBatch(sqxxModel.getGhxxList());
                }
            }
            if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                String gxrmc = "";
                String bdcdyh = "";
                String sqlxMc = "";
                if (sqxxModel.getSqxxGxrxx() != null && sqxxModel.getSqxxGxrxx().getGxrmc() != null) {
                    gxrmc = sqxxModel.getSqxxGxrxx().getGxrmc();
                }
                if (sqxxList.size() > 0 && sqxxList.get(0).getBdcdyh() != null) {
                    bdcdyh = sqxxList.get(0).getBdcdyh();
                }
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                    sqlxMc = sqlx.getMc();
                }
                String nr = "申请编号为" + sqxxList.get(0).getSlbh() + "的" + sqlxMc + "流程核验通过，不动产单元号：" + bdcdyh;
                wdxxService.insertWdxx("1001", null, wdxxCjrZjh
                        , null, wdxxJsrZjhList, sqxxModel.getSlbh(), "干系人核验结果通知", nr, "1");
            }
            code = saveSfxx(sqxxModel);
        } else {
            code = "2001";
        }
        return code;
    }
}
