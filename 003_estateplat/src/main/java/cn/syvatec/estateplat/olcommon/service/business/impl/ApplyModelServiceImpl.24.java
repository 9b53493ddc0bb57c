package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    BankDyTsService dyTsService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    Repo repository;

    @Autowired
    PushLifeService pushLifeService;


    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Override
    public String matchQlrUser(HashMap hashMap) {
        String code = "20036";
        String qlrid = CommonUtil.formatEmptyValue(hashMap.get("qlrid"));
        String userId = CommonUtil.formatEmptyValue(hashMap.get("userId"));
        if (StringUtils.isNotBlank(qlrid) && StringUtils.isNotBlank(userId)) {
            Qlr qlr = qlrService.getQlrByQlrid(qlrid);
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            if (qlr != null && userAndOrganize != null && userAndOrganize.getRole() != null) {
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy")) &&
                        StringUtils.isNotBlank(qlr.getFddbrhfzr()) && StringUtils.isNotBlank(qlr.getFddbrhfzrzjh())) {
                    //个人用户登录信息为法定代表人/合伙负责人信息
                    if (userAndOrganize.getRole() == 2 && StringUtils.equals(qlr.getFddbrhfzr(), userAndOrganize.getRealName()) && StringUtils.equals(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrzjh(), Constants.AES_KEY), userAndOrganize.getUserZjId())) {
                        code = "0000";
                    }
                } else if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx")) && StringUtils.isNotBlank(qlr.getDlrmc()) && StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    //代理人
                    if (userAndOrganize.getRole() == 2 && StringUtils.equals(qlr.getDlrmc(), userAndOrganize.getRealName()) && StringUtils.equals(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY), userAndOrganize.getUserZjId())) {
                        code = "0000";
                    }
                } else if (StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                    if (userAndOrganize.getRole() == 2) {
                        //个人用户匹配姓名和身份证号码
                        String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(userAndOrganize.getRealName()))
                                && StringUtils.isNoneBlank(userAndOrganize.getUserZjId(), qlrzjh)
                                && StringUtils.equals(userAndOrganize.getRealName().trim(), qlr.getQlrmc().trim())
                                && StringUtils.equals(userAndOrganize.getUserZjId().toUpperCase().trim(), qlrzjh.toUpperCase().trim())) {
                            code = "0000";
                        }
                    } else {
                        //单位用户匹配单位名称或机构对照
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(userAndOrganize.getRealName()))) {
                            if (StringUtils.equals(userAndOrganize.getOrganizeName(), qlr.getQlrmc())) {
                                code = "0000";
                            } else {
                                GxYyOrganizeDz organizeDz = organizeDzService.selectOrganizeDzByOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                if (organizeDz != null) {
                                    code = "0000";
                                } else {
                                    Map orgMap = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                    if (orgMap != null && orgMap.containsKey("parentOrgId") && orgMap.containsKey("orgId")
                                            && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgMap.get("parentOrgId")))) {
                                        code = "0000";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return code;
    }

    /**
     * 判断申请信息，权利人、义务人 虚拟核验数据表
     * sfqz 是否签字
     * sfrz 是否认证
     *
     * @param sqxxModel
     */
    @Override
    public String updateSqxxHqAndCheckSfhq(SqxxModel sqxxModel) {
        String code = "0000";
        boolean isOrg = false;
        try {
            logger.info("updateSqxxHqAndCheckSfhq,sqxxModel" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class));
            // 获取当前登录人员
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            logger.info("updateSqxxHqAndCheckSfhq,userAndOrganize" + PublicUtil.getBeanByJsonObj(userAndOrganize, Object.class));
            String loginUserName = "";
            String loginUserZjid = "";
            if (userAndOrganize != null) {
                if (2 == userAndOrganize.getRole()) {
                    loginUserName = userAndOrganize.getRealName();
                    loginUserZjid = userAndOrganize.getUserZjId();
                } else {
                    isOrg = true;
                    loginUserName = userAndOrganize.getOrganizeName();
                    loginUserZjid = userAndOrganize.getOrganizeTyXyDm();
                }
            } else {
                code = "1010";// 未查询到登录人员信息
            }
            logger.info("updateSqxxHqAndCheckSfhq,code" + code);

            // 查询申请信息下权利人信息
            // 判断是否需要更新虚拟核验表

            Sqlx sqlx = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxxModel.getSqxx().getSqdjlx()) ? sqxxModel.getSqxx().getSqdjlx() : sqxxModel.getSqxx().getSqlx());
            logger.info("updateSqxxHqAndCheckSfhq,sqlx" + PublicUtil.getBeanByJsonObj(sqlx, Object.class));
            SqxxHq sqxxHq = new SqxxHq();
            sqxxHq.setSlbh(sqxxModel.getSlbh());
            sqxxHq.setSfrz(0);
            sqxxHq.setRzTime(new Date());
            if (!CollectionUtils.isEmpty(sqxxModel.getQlrList())) {
                for (Qlr qlr : sqxxModel.getQlrList()) {
                    sqxxHq.setQlrid(qlr.getQlrid());
                    sqxxHq.setSfqz(qlr.getSfqz());
                    sqxxHq.setFddbrhfzrid(qlr.getFddbrhfzrid());
                    //是否新增核验信息 默认为 true，sfxyhy 为 0 时为 false
                    boolean sfxyhyYz = true;
                    if (StringUtils.isNotBlank(qlr.getSfxyhy()) && StringUtils.equals("0", qlr.getSfxyhy())) {
                        sfxyhyYz = false;
                    }
                    //权利人是否需要虚拟核验
                    if (StringUtils.isNotBlank(qlr.getSfxyhy()) && StringUtils.equals("1", qlr.getSfxyhy())) {
                        sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                        logger.info("updateSqxxHqAndCheckSfhqAAAAA" + JSON.toJSONString(sqxxHq));
                    } else if (sfxyhyYz && StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfhq())) {
                        //qlrlx 1 权利人 2 义务人
                        //qlrsfhq、ywrsfhq 为 0 时不需要核验
                        sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                        logger.info("updateSqxxHqAndCheckSfhqBBBBB" + JSON.toJSONString(sqxxHq));

                    } else if (sfxyhyYz && StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfhq())) {
                        sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                        logger.info("updateSqxxHqAndCheckSfhqCCCCCC" + JSON.toJSONString(sqxxHq));

                    } else if (StringUtils.equals(Constants.register_dwdm, "320800") ||
                            StringUtils.equals(Constants.register_dwdm, "320700")
                            || StringUtils.equals(Constants.register_dwdm, "320400")
                            || StringUtils.equals(Constants.register_dwdm, "321283")
                    ) {
                        if (sfxyhyYz && StringUtils.equals("4", qlr.getQlrlx())) {
                            //  这些地区无需核验权利人类型为 4 的人员
                            sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                            logger.info("updateSqxxHqAndCheckSfhqDDDDD" + JSON.toJSONString(sqxxHq));

                        } else {
                            logger.info("updateSqxxHqAndCheckSfhqEEEEE" + JSON.toJSONString(sqxxHq));
                            //权利人与登录人员信息一致，不需要核验
                            if (StringUtils.equals(qlr.getQlrzjh(), loginUserZjid)) {
                                sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                            } else {
                                //判断登录人员是个人  还是 单位
                                //单位
                                if (isOrg) {
                                    // 判断机构对照中是否有与权利人名称对应的机构
                                    GxYyOrganizeDz org1 = organizeDzService.selectOrganizeDzByOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                    if (org1 != null) {
                                        sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                                    } else {
                                        Map orgMap = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                        if (orgMap != null && orgMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))) {
                                            sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                                        }
                                    }
                                } else {
                                    //个人  去除签字和认证信息
                                    SqxxHq sqxxHq1 = new SqxxHq();
                                    sqxxHq1.setQlrid(qlr.getQlrid());
                                    sqxxHq1.setFddbrhfzrid(qlr.getFddbrhfzrid());
                                    sqxxHqService.updateSqxxHqSfrz(sqxxHq1);
                                }
                            }
                        }


                    } else {
                        logger.info("updateSqxxHqAndCheckSfhqEEEEE" + JSON.toJSONString(sqxxHq));
                        //权利人与登录人员信息一致，不需要核验
                        if (StringUtils.equals(qlr.getQlrzjh(), loginUserZjid)) {
                            sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                        } else {
                            //判断登录人员是个人  还是 单位
                            //单位
                            if (isOrg) {
                                // 判断机构对照中是否有与权利人名称对应的机构
                                GxYyOrganizeDz org1 = organizeDzService.selectOrganizeDzByOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                if (org1 != null) {
                                    sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                                } else {
                                    Map orgMap = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                    if (orgMap != null && orgMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))) {
                                        sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                                    }
                                }
                            } else {
                                //个人  去除签字和认证信息
                                SqxxHq sqxxHq1 = new SqxxHq();
                                sqxxHq1.setQlrid(qlr.getQlrid());
                                sqxxHq1.setFddbrhfzrid(qlr.getFddbrhfzrid());
                                sqxxHqService.updateSqxxHqSfrz(sqxxHq1);
                            }
                        }
                    }
                }
            }
            // 更新后再次获取sfhq数据
            Map sqxxHqMap = new HashMap<>();
            sqxxHqMap.put("sfrz", 1);
            sqxxHqMap.put("slbh", sqxxModel.getSlbh());
            List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
            logger.info("updateSqxxHqAndCheckSfhqFFFFF" + JSON.toJSONString(sqxxHqList));

        } catch (Exception e) {
            logger.info("updateSqxxHqAndCheckSfhq,code12:" + code);
            logger.info(e.getMessage());
            //新增申请信息更新核验信息异常
            code = "0005";
        }
        logger.info("updateSqxxHqAndCheckSfhq,code13:" + code);
        return code;
    }

    /**
     * 判断权利人和义务人是否都交验完成，若全部已校验,系统将转收件
     *
     * @param slbh
     * @return
     */
    @Override
    public String checkHqStatusAndTransToAcceptance(String slbh) {
        String code = "0000";
        //是否推送
        Boolean isTs = false;
        //义务人全部核验或者无需核验
        Boolean isYwrHq = true;
        //权利人全部核验或者无需核验
        Boolean isQlrHq = true;
        //是否更新义务人sfhq状态
        Boolean isYwrNeedUpdateHqStatus = false;
        //是否更新权利人sfhq状态
        Boolean isQlrHqNeedUpdateHqStatus = false;
        //查询核验信息
        Map map = new HashMap<>();
        map.put("slbh", slbh);
        List<Map> mapList = sqxxHqService.getApplyHqBySlbh(map);
        //循环判断该申请所有的权利人和义务人是否都已经核验成功
        if (CollectionUtils.isNotEmpty(mapList)) {
            for (Map m : mapList) {
                if (m != null && StringUtils.equals("1", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("1", CommonUtil.formatEmptyValue(m.get("sfrz")))) {
                    isQlrHq = false;
                } else if (m != null && StringUtils.equals("2", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("1", CommonUtil.formatEmptyValue(m.get("sfrz")))) {
                    isYwrHq = false;
                }
                if (m != null && StringUtils.equals("1", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("0", CommonUtil.formatEmptyValue(m.get("sfxyhy")))) {
                    isQlrHq = true;
                } else if (m != null && StringUtils.equals("2", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("0", CommonUtil.formatEmptyValue(m.get("sfxyhy")))) {
                    isYwrHq = true;
                }

            }
        }
        //根据申请类型判断是否权利人义务人不需要核验
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        Sqlx sqlx = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            code = sqlx == null ? "20043" : code;
        }
        if (StringUtils.equals("0000", code)) {
            //根据申请类型判断义务人和权利人是否需要核验
            if (!isYwrHq && sqlx != null && StringUtils.equals("0", sqlx.getYwrsfhq())) {
                isYwrHq = true;
                isYwrNeedUpdateHqStatus = true;
            }
            if (!isQlrHq && sqlx != null && StringUtils.equals("0", sqlx.getQlrsfhq())) {
                isQlrHq = true;
                isQlrHqNeedUpdateHqStatus = true;
            }
        }

        if (isYwrHq && isQlrHq) {
            //满足推送条件
            isTs = true;
        }
        if (isYwrNeedUpdateHqStatus || isQlrHqNeedUpdateHqStatus) {
            Boolean finalIsYwrNeedUpdateHqStatus = isYwrNeedUpdateHqStatus;
            Boolean finalIsQlrHqNeedUpdateHqStatus = isQlrHqNeedUpdateHqStatus;
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                    1, 1, 10, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(1),
                    //队列已满时丢弃队列中最早的任务
                    new ThreadPoolExecutor.DiscardOldestPolicy());

            threadPoolExecutor.execute(
                    () -> {
                        try {
                            for (Map m : mapList) {
                                SqxxHq hq = new SqxxHq();
                                hq.setQlrid(CommonUtil.formatEmptyValue(m.get("qlrid")));
                                hq.setSlbh(slbh);
                                /** 更新核验表的状态字段*/
                                hq.setSfrz(0);
                                if (StringUtils.equals("1", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && finalIsQlrHqNeedUpdateHqStatus) {
                                    sqxxHqService.updateSqxxHq(hq);
                                } else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && finalIsYwrNeedUpdateHqStatus) {
                                    sqxxHqService.updateSqxxHq(hq);
                                }
                            }
                            if (finalIsYwrNeedUpdateHqStatus) {
                                sqxxHqService.getApplyHqBySlbh(map);
                            }
                        } catch (Exception e) {
                            return;
                        } finally {
                            threadPoolExecutor.shutdown();
                        }
                    }

            );
        }
        //以上核验状态更新为异步执行
        /**
         * 单位代码 340100 下申请类型 15 不在此处推送
         */
        boolean yzTs = true;
        if (sqlx != null) {
            yzTs = !StringUtils.equals(Constants.register_dwdm, "340100") || !StringUtils.equals("15", sqlx.getDm());
        }

        if (StringUtils.equals("0000", code) && isTs && Boolean.TRUE.equals(yzTs) && sqlx != null) {
            String version = AppConfig.getProperty("acceptance.version");
            String xzqydm = "";
            if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                xzqydm = sqxxList.get(0).getQydm();
            }
            if (StringUtils.isNotBlank(xzqydm)) {
                version = AppConfig.getProperty("acceptance.version." + xzqydm);
            }
            if (StringUtils.isAnyBlank(version)) {
                version = AppConfig.getProperty("acceptance.version");
            }
            try {
                if (StringUtils.equals("V4", version.toUpperCase())) {
                    log4j.info("调V4创建接口:slbh{},version:{}", slbh, version);
                    if (!StringUtils.equals("20004009", sqlx.getDm()) && !StringUtils.equals("90004026", sqlx.getDm())
                            && !StringUtils.equals("641439", sqlx.getDm())
                            && !StringUtils.equals("20004025", sqlx.getDm())
                            && !StringUtils.equals("641440", sqlx.getDm())
                            && !StringUtils.equals("15", sqlx.getDm())) {

                        Map<String, Object> resultMap = pushLifeService.pushSqxx(slbh);
                        if (resultMap != null && resultMap.containsKey("code")) {
                            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                        }
                    }
                } else {
                    if (StringUtils.equals("99904013", sqlx.getDm()) || StringUtils.equals("641452", sqlx.getDm()) ||
                            StringUtils.equals("641453", sqlx.getDm()) ||
                            StringUtils.equals("641454", sqlx.getDm()) ) {
                        //指定申请类型直接发起受理
                        Map result = transSqxxToAcceptance(slbh);
                        if (result != null && result.containsKey("code")) {
                            code = CommonUtil.formatEmptyValue(result.get("code"));
                        }
                    } else {
                        /** 根据申请类型判断是否为抵押*/
                        if (StringUtils.equals("0", sqlx.getSfdy())) {
                            //关联抵押
                            Map result = dyTsService.pushDyxx(slbh);
                            code = CommonUtil.formatEmptyValue(result.get("code"));
                        } else {
                            //推送申请信息,发起受理
                            Map ret = transSqxxToAcceptance(slbh);
                            code = CommonUtil.formatEmptyValue(ret.get("code"));
                        }
                    }
                }
            } catch (Exception e) {
                code = "200215";
                logger.error("推送失败,受理编号：" + slbh);
                logger.error("推送失败" + e.getMessage());
            }
        }
        return code;
    }

    /**
     * @param map
     * @description 分页查询个人申请事项列表
     */
    @Override
    public Map selectPersonalSqxxList(HashMap map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        Page<Map> list = repository.selectPaging("selectPersonalSqxxListByPage", map, pageable);
        resultMap.put("sqxxList", list.getRows());
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }


}
