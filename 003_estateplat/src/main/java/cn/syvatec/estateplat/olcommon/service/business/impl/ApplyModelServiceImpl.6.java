package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.dao.GxYySdqxxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLjz;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyYiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GzwxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds and saves the online application records that hang off one acceptance number (slbh).
 * Updates are driven by the SqxxModel sent in. Each block below writes only the parts the model
 * actually carries.
 */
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
    RedisUtils redisUtils;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    LdxxService ldxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    GxYySdqxxService gxYySdqxxService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYySdqxxDao gxYySdqxxDao;
    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    GxYyJzqService gxYyJzqService;
    @Autowired
    GzwxxService gzwxxService;
    @Autowired
    GxYyDiyixxService gxYyDiyixxService;
    @Autowired
    GxYyYiyixxService gxYyYiyixxService;

    @Override
    public HashMap updateSqxxV2(SqxxModel sqxxModel) {
        logger.info("开始更新申请信息：" + sqxxModel.getSlbh());
        String code = "0000";
        if (sqxxModel.getCqxx() != null && StringUtils.isNotBlank(sqxxModel.getCqxx().getFczh())) {
            // Unescaped twice, so a value escaped twice on the way in comes back as plain text. A
            // blank result keeps the original fczh.
            String fczh = PublicUtil.unescape(PublicUtil.unescape(sqxxModel.getCqxx().getFczh()));
            if (StringUtils.isNotBlank(fczh)) {
                sqxxModel.getCqxx().setFczh(fczh);
            }
        }
        // Read before any write, so this holds the applications that already existed under this
        // slbh. The owner deletion further down relies on that snapshot.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxxModel.getSlbh());
        // The share check is skipped when Constants.register_dwdm is "320400".
        if ("0000".equals(code) && !StringUtils.equals("320400", Constants.register_dwdm)) {
            code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
        }
        //验证业务人是否有操作权限
        if ("0000".equals(code)) {
            code = checkQlrYwr(sqxxModel);
        }
        // The duplicate-certificate check and the remark fill run only when a dyzmh is given.
        if ("0000".equals(code) && sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getDyzmh())) {
            //登记原因在字典中存在时，将其名称写入备注
            if (StringUtils.isNotBlank(sqxxModel.getSqxx().getDjyy())) {
                String sqlx = sqxxModel.getSqxx().getSqlx();
                String djyy = sqxxModel.getSqxx().getDjyy();
                Map param = new HashMap();
                param.put("sqlxdm", sqlx);
                param.put("djyy", djyy);
                // Only the first dictionary match is used for the remark. No match, or one of the
                // excluded unit codes, leaves bz untouched.
                List<ZdDjyyEntity> zdDjyyEntities = zdService.getDjyy(param);
                if (CollectionUtils.isNotEmpty(zdDjyyEntities)
                    && !StringUtils.equals("320700", Constants.register_dwdm)
                    && !StringUtils.equals(Constants.register_dwdm, "321084")
                    && !(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) > -1)) {
                    sqxxModel.getSqxx().setBz(zdDjyyEntities.get(0).getMc());
                }
            }
            Map map = new HashMap();
            map.put("dyzmh", sqxxModel.getSqxx().getDyzmh());
            map.put("bdcdyh", sqxxModel.getSqxx().getBdcdyh());
            map.put("bdcdybh", sqxxModel.getSqxx().getBdcdybh());
            map.put("isupdate", "true");
            map.put("slbh", sqxxModel.getSqxx().getSlbh());
            Sqxx sqxxDyzm = sqxxService.getDyzmhBdcdybhBdcdyh(map);
            logger.info("查询申请信息是否存在：" + JSON.toJSONString(sqxxDyzm));
            // Passes only when the lookup returns a row whose num is exactly "0". A null row, a
            // blank num or any other count gives 200225. The three listed sqlx codes bypass the
            // check.
            if (!(null != sqxxDyzm && StringUtils.isNotBlank(sqxxDyzm.getNum()) && StringUtils.equals("0", sqxxDyzm.getNum())) && !StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "90004013") && !StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "90004012") && !StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "90000001")) {
                code = "200225";
            }
        }

        if (StringUtils.equals(code, "0000")) {

            ResponseCqzxxDataEntity responseCqzxxDataEntity = new ResponseCqzxxDataEntity();
            List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
            // Cached forecast data keyed by the dyzmh. When nothing is cached the list stays
            // empty, and both forecast fallbacks below then do nothing.
            Object ygxx = redisUtils.get("YGXX:" + sqxxModel.getSqxx().getDyzmh());
            if(ygxx != null){
                responseYgxxDataEntityList = JSON.parseArray(ygxx.toString(), ResponseYgxxDataEntity.class);
            }
            //申请信息
            if (sqxxModel.getSqxx() != null) {
                // Must run before anything below reads the sqid.
                setSqxxId(sqxxModel);
                //增加证件信息
                if (sqxxModel.getSqxxZjxx() != null && !StringUtils.isAnyBlank(sqxxModel.getSqxx().getSqid(), sqxxModel.getSqxx().getSlbh(), sqxxModel.getSqxx().getCreateUserid(), sqxxModel.getSqxxZjxx().getZjmc())) {
                    Object object = PublicUtil.convertMap(PublicUtil.convertBean(sqxxModel.getSqxxZjxx()), SqxxZjxx.class);
                    SqxxZjxx sqxxZjxx = (SqxxZjxx) PublicUtil.getBeanByJsonObj(object, SqxxZjxx.class);
                    sqxxZjxx.setSqid(sqxxModel.getSqxx().getSqid());
                    sqxxZjxx.setSlbh(sqxxModel.getSqxx().getSlbh());
                    sqxxZjxx.setId(PublicUtil.hex32());
                    sqxxZjxx.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
                    sqxxZjxx.setCreateTime(new Date());
                    sqxxZjxx.setUpdateTime(new Date());
                    sqxxService.updateSqxxZjxx(sqxxZjxx);
                    sqxxModel.getSqxx().setSfczzjxx("0");
                } else {
                    // 是否存在证件信息-无
                    sqxxModel.getSqxx().setSfczzjxx("1");
                }
                //用产权信息补全申请信息
                if (sqxxModel.getCqxx() != null) {
                    // Property data only fills zsly, xmid and bdcdyh when they are blank. mj,
                    // however, overwrites whenever the property carries one.
                    if (StringUtils.isBlank(sqxxModel.getSqxx().getZsly())) {
                        sqxxModel.getSqxx().setZsly(sqxxModel.getCqxx().getZsly());
                    }
                    if (StringUtils.isBlank(sqxxModel.getSqxx().getXmid())) {
                        sqxxModel.getSqxx().setXmid(sqxxModel.getCqxx().getXmid());
                    }
                    if (StringUtils.isBlank(sqxxModel.getSqxx().getBdcdyh())) {
                        sqxxModel.getSqxx().setBdcdyh(sqxxModel.getCqxx().getBdcdyh());
                    }
                    if (StringUtils.isNotBlank(sqxxModel.getCqxx().getMj())) {
                        // A non-numeric mj throws NumberFormatException here and aborts the whole
                        // update.
                        sqxxModel.getSqxx().setMj(Double.parseDouble(sqxxModel.getCqxx().getMj()));
                    }
                }
                Object object = PublicUtil.convertMap(PublicUtil.convertBean(sqxxModel.getSqxx()), Sqxx.class);
                Sqxx sqxx = (Sqxx) PublicUtil.getBeanByJsonObj(object, Sqxx.class);
                // sqsnr is set again from the model after the conversion.
                sqxx.setSqsnr(sqxxModel.getSqxx().getSqsnr());
                //交易价格、买卖合同号、付款方式从合同信息补全
                if (sqxx.getJyjg() == null && sqxxModel.getGxYyHtxx() != null) {
                    // jyjg and mmhth come from the contract only when missing. fkfs below
                    // overrides whenever the contract has one.
                    sqxx.setJyjg(sqxxModel.getGxYyHtxx().getJyjg());
                }
                if (StringUtils.isBlank(sqxx.getMmhth()) && sqxxModel.getGxYyHtxx() != null && StringUtils.isNotBlank(sqxxModel.getGxYyHtxx().getMmhth())) {
                    sqxx.setMmhth(sqxxModel.getGxYyHtxx().getMmhth());
                }
                if (sqxxModel.getGxYyHtxx() != null && StringUtils.isNotBlank(sqxxModel.getGxYyHtxx().getFkfs())) {
                    sqxx.setFkfs(sqxxModel.getGxYyHtxx().getFkfs());
                }
                // With a zsxmid, the certificate record overrides mj, yt and zdzhqlxz. Every entry
                // is applied in turn, so the last non-blank value wins.
                if (StringUtils.isNotBlank(sqxx.getZsxmid())) {
                    //查询存证详情
                    responseCqzxxDataEntity = getWwsqCqzxxByXmid(sqxx.getZsxmid());
                    //存在存证信息 则用存证信息表的数据覆盖
                    if (null != responseCqzxxDataEntity && CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                        for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                            if (StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getMj())) {
                                sqxx.setMj(Double.parseDouble(responseCqzxxDataDetailEntity.getMj()));
                            }
                            if (StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhyt())) {
                                sqxx.setYt(responseCqzxxDataDetailEntity.getGhyt());
                            }
                            if (StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdqlxz())) {
                                sqxx.setZdzhqlxz(responseCqzxxDataDetailEntity.getZdqlxz());
                            }
                        }
                    }
                } else {
                    //存在预告信息 宗地取得性质
                    if (CollectionUtils.isNotEmpty(responseYgxxDataEntityList)
                        && StringUtils.isNoneBlank(responseYgxxDataEntityList.get(0).getYgxx().get(0).getZdqlxz())) {
                        // Without a zsxmid, only the first detail of the first cached forecast
                        // record is consulted.
                        sqxx.setZdzhqlxz(responseYgxxDataEntityList.get(0).getYgxx().get(0).getZdqlxz());
                    }
                }

                // Any status other than 16 or 26 is reset to 0. A null slzt becomes "null" through
                // String.valueOf, so it is reset too.
                if (!StringUtils.equals(String.valueOf(sqxx.getSlzt()), "16") && !StringUtils.equals(String.valueOf(sqxx.getSlzt()), "26")) {
                    sqxx.setSlzt(Integer.parseInt("0"));
                }
                // This unit test reads the register.dwdm property, not Constants.register_dwdm.
                if (StringUtils.equals("340122", AppConfig.getProperty("register.dwdm"))) {
                    sqxx.setFybh(sqxxModel.getSqxx().getFybh());
                }
                //抵押方式、贷款方式--中文转码值
                if (StringUtils.isNotBlank(sqxx.getDyfs()) && PublicUtil.isChinese(sqxx.getDyfs())) {
                    sqxx.setDyfs(zdService.getRedisUtilsDictDmByMc("DYFS", sqxx.getDyfs()));
                }
                if (StringUtils.isNotBlank(sqxx.getDkfs()) && PublicUtil.isChinese(sqxx.getDkfs())) {
                    sqxx.setDkfs(zdService.getRedisUtilsDictDmByMc("DKFS", sqxx.getDkfs()));
                }

                //缴税状态置空
                sqxx.setSwzt("");
                sqxxService.updateSqxx(sqxx);
                // The extension row is written when any of sqid, gzdjlxdm or djsy is present.
                if (StringUtils.isNotBlank(sqxx.getSqid()) || StringUtils.isNotBlank(sqxx.getGzdjlxdm()) || StringUtils.isNotBlank(sqxx.getDjsy())) {
                    //工作流业务信息灌入
                    GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                    gxYySqxxKz.setSqid(sqxx.getSqid());
                    gxYySqxxKz.setGzdjlxdm(sqxx.getGzdjlxdm());
                    gxYySqxxKz.setGzzt(sqxx.getGzzt());
                    gxYySqxxKz.setGznr(sqxx.getGznr());
                    gxYySqxxKz.setGzyj(sqxx.getGzyj());
                    gxYySqxxKz.setDjsy(sqxx.getDjsy());
                    gxYySqxxKz.setSqcltjfs(sqxx.getSqcltjfs());
                    gxYySqxxKz.setXmzbh(sqxx.getXmzbh());
                    gxYySqxxKz.setJzjg(sqxx.getJzjg());
                    gxYySqxxKz.setWyzr(sqxx.getWyzr());
                    gxYySqxxKz.setXmzbh(sqxx.getXmzbh());
                    gxYySqxxKz.setCxmd(sqxx.getCxmd());

                    //SFSXYTHLC取自申请类型字典
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    logger.info("开始获取zd_sqlx:{}", JSON.toJSONString(sqlx));
                    // With no matching sqlx dictionary row, sfsxythlc is left unset.
                    if (sqlx != null) {
                        gxYySqxxKz.setSfsxythlc(sqlx.getSfsxythlc());
                    }

                    List<GxYySqxxKz> sqxxKzList = new ArrayList<>();
                    sqxxKzList.add(gxYySqxxKz);
                    logger.info("开始更新扩展信息" + JSON.toJSONString(sqxxKzList));
                    sqxxService.updateSqxxKzBatch(sqxxKzList);
                }
            }
            //林地信息
            if (sqxxModel.getLdxx() != null) {
                logger.info("开始更新林地信息");
                ldxxService.updateGxYyLdxx(sqxxModel.getLdxx());
            }
            //权利人信息
            if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                // Owners are replaced, not merged. Each application in the earlier snapshot loses
                // its owners, and the slbh-wide delete repeats once per application. An empty
                // snapshot deletes nothing.
                for (Sqxx sqxx : sqxxList) {
                    qlrService.deleteQlrBySqid(sqxx.getSqid());
                    sqxxService.deleteSqxxHqBySlbh(sqxxModel.getSlbh());
                }
                logger.info("开始更新权利人信息1：" + sqxxModel.getSlbh());
                addGxYyQlrBySqxxModel(sqxxModel);
                logger.info("开始更新权利人信息2：" + sqxxModel.getSlbh());
                qlrService.saveQlr(sqxxModel.getQlrList());
            }
            //房屋信息
            if (sqxxModel.getFwXx() != null) {
                if ("10006001".equals(sqxxModel.getSqxx().getSqlx()) && (StringUtils.equals("340281", AppConfig.getProperty("register.dwdm")) || StringUtils.equals("340225", AppConfig.getProperty("register.dwdm")))) {
                    // For sqlx 10006001 in these two units, one house row is written per building
                    // entry. An empty building list writes nothing.
                    if (sqxxModel.getFwXx().getLjzxx().size() > 0) {
                        sqxxModel.getFwXx().setSlbh(sqxxModel.getSlbh());
                        sqxxModel.getFwXx().setSqid(sqxxModel.getSqxx().getSqid());
                        for (GxYyLjz gxYyLjz : sqxxModel.getFwXx().getLjzxx()) {
                            GxYyFwXx gxYyFwXx = new GxYyFwXx();
                            // The house data is copied first and the building second. Same-named
                            // building properties therefore overwrite, and Spring's copyProperties
                            // copies nulls too.
                            BeanUtils.copyProperties(sqxxModel.getFwXx(), gxYyFwXx);
                            BeanUtils.copyProperties(gxYyLjz, gxYyFwXx);
                            gxYyFwXx.setFwzh(gxYyLjz.getZh());
                            gxYyFwXx.setFwzcs(gxYyLjz.getZcs());
                            fwXxService.updatetGxYyFwXx(gxYyFwXx);
                        }
                    }
                } else {
                    sqxxModel.getFwXx().setSlbh(sqxxModel.getSlbh());
                    sqxxModel.getFwXx().setSqid(sqxxModel.getSqxx().getSqid());
                    fwXxService.updatetGxYyFwXx(sqxxModel.getFwXx());
                }
            }
            //土地信息
            if (sqxxModel.getGxYyTdxx() != null) {
                sqxxModel.getGxYyTdxx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyTdxx().setSqid(sqxxModel.getSqxx().getSqid());
                sqxxModel.getGxYyTdxx().setBdcdyh(sqxxModel.getSqxx().getBdcdyh());
                if (StringUtils.isNotBlank(sqxxModel.getGxYyTdxx().getBdcdyh())) {
                    // zdh is the first 19 characters of bdcdyh. For example, a 28-character bdcdyh
                    // yields its leading 19. A shorter value is kept whole.
                    sqxxModel.getGxYyTdxx().setZdh(StringUtils.left(sqxxModel.getGxYyTdxx().getBdcdyh(), 19));
                }
                //存在存证信息 则用存证信息表的数据覆盖
                if (null != responseCqzxxDataEntity && CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                    for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                        if (StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdmj())) {
                            sqxxModel.getGxYyTdxx().setZdmj(responseCqzxxDataDetailEntity.getZdmj());
                        }
                        if (StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdyt())) {
                            sqxxModel.getGxYyTdxx().setTdyt(responseCqzxxDataDetailEntity.getZdyt());
                        }
                    }
                } else {
                    //存在预告信息 没有存证信息
                    if (CollectionUtils.isNotEmpty(responseYgxxDataEntityList)) {
                        ResponseYgxxDataEntity responseYgxxDataEntity = responseYgxxDataEntityList.get(0);
                       if (responseYgxxDataEntity != null) {
                           List<ResponseYgxxDetailEntity> ygxxList = responseYgxxDataEntity.getYgxx();
                           if (CollectionUtils.isNotEmpty(ygxxList)) {
                               ResponseYgxxDetailEntity responseYgxxDetailEntity = ygxxList.get(0);
                               if (responseYgxxDetailEntity != null) {
                                   sqxxModel.getGxYyTdxx().setZdmj(responseYgxxDetailEntity.getZdmj());
                                   sqxxModel.getGxYyTdxx().setTdyt(responseYgxxDetailEntity.getZdyt());
                               }
                           }
                       }
                    }
                }
                tdxxService.updateTdxx(sqxxModel.getGxYyTdxx());
            }
            //构筑物信息
            if (sqxxModel.getGxYyGzwxx() != null) {
                sqxxModel.getGxYyGzwxx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyGzwxx().setSqid(sqxxModel.getSqxx().getSqid());
                sqxxModel.getGxYyGzwxx().setBdcdyh(sqxxModel.getSqxx().getBdcdyh());
                gzwxxService.updateGxYyGzwxx(sqxxModel.getGxYyGzwxx());
            }
            if (sqxxModel.getGxYyDiyixx() != null) {
                sqxxModel.getGxYyDiyixx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyDiyixx().setSqid(sqxxModel.getSqxx().getSqid());
                gxYyDiyixxService.updateGxYyDiyixx(sqxxModel.getGxYyDiyixx());
            }
            if (sqxxModel.getGxYyYiyixx() != null) {
                sqxxModel.getGxYyYiyixx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyYiyixx().setSqid(sqxxModel.getSqxx().getSqid());
                gxYyYiyixxService.updateGxYyYiyixx(sqxxModel.getGxYyYiyixx());
            }
            //合同信息
            if (sqxxModel.getGxYyHtxx() != null) {
                sqxxModel.getGxYyHtxx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyHtxx().setSqid(sqxxModel.getSqxx().getSqid());
                htxxService.updateHtxx(sqxxModel.getGxYyHtxx());
            }
            //登录用户在权利人中时，分摊纳税与核税数据关联其权利人id
            String createQlrid = "";
            if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList()) && (CollectionUtils.isNotEmpty(sqxxModel.getFpList()) || CollectionUtils.isNotEmpty(sqxxModel.getSwList()))) {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                if (userAndOrg != null) {
                    //分别去匹配登录用户是否在权利人中
                    for (Qlr createQlr : sqxxModel.getQlrList()) {
                        if (StringUtils.equals(createQlr.getQlrmc(), userAndOrg.getRealName())
                            && StringUtils.equals(createQlr.getQlrzjh(), userAndOrg.getUserZjId())) {
                            createQlrid = createQlr.getQlrid();
                            break;
                        }
                    }
                }
            }
            //分摊纳税结果
            if (CollectionUtils.isNotEmpty(sqxxModel.getFpList())) {
                // The previous allocation rows for this slbh are deleted before the batch insert.
                // Every row gets a new id each time.
                sqxxDao.deleteSqxxFpxxBySlbh(sqxxModel.getSlbh());
                for (GxYySqxxFpxx fpxx : sqxxModel.getFpList()) {
                    fpxx.setQlrid(createQlrid);
                    fpxx.setSlbh(sqxxModel.getSlbh());
                    fpxx.setSqid(sqxxModel.getSqxx().getSqid());
                    fpxx.setId(PublicUtil.hex32());
                }
                gxYySqxxFpxxService.saveGxYySqxxFpxxBatch(sqxxModel.getFpList());
            }
            //核税信息
            if (CollectionUtils.isNotEmpty(sqxxModel.getSwList())) {
                // Tax rows are prepared first, then the old rows for this slbh are deleted and the
                // new ones saved.
                for (TaxationEntity t : sqxxModel.getSwList()) {
                    t.setQlrid(createQlrid);
                    t.setSlbh(sqxxModel.getSqxx().getSlbh());
                    t.setSqid(sqxxModel.getSqxx().getSqid());
                    t.setCjsj(new Date());
                    t.setGuid(PublicUtil.hex32());
                    // The login user is fetched again for every row.
                    UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                    if (userAndOrg != null) {
                        t.setCjrUser(userAndOrg.getUserGuid());
                        t.setCjrOrgid(userAndOrg.getOrgId());
                    }
                }
                sqxxDao.deleteSqxxSwBySlbh(sqxxModel.getSlbh());
                taxationService.saveTaxationBatch(sqxxModel.getSwList());
                //有核税数据时缴税状态置为3，以下单位代码除外
                if (!StringUtils.equals("321200", Constants.register_dwdm) && !StringUtils.equals("321283", Constants.register_dwdm) && !StringUtils.equals("321000", Constants.register_dwdm)) {
                    sqxxService.updatSqxxSwzt(sqxxModel.getSqxx().getSlbh(), "3");
                }
            } else {
                if (!StringUtils.equals("321200", Constants.register_dwdm) && !StringUtils.equals("321283", Constants.register_dwdm) && !StringUtils.equals("321000", Constants.register_dwdm)) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
                    //未传核税数据且申请类型需要纳税时，缴税状态置为1
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfxyns())) {
                        sqxxService.updatSqxxSwzt(sqxxModel.getSqxx().getSlbh(), "1");
                    }
                }
            }

            //保存物流信息
            if (CollectionUtils.isNotEmpty(sqxxModel.getWlxxList())) {
                // Existence is checked per application (slbh plus sqid), not per entry. With
                // several entries and no prior row, the first is inserted and the later ones go
                // through the update path.
                for (SqxxWlxx sqxxWlxx : sqxxModel.getWlxxList()) {
                    //更新领证方式名称
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                        String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                        sqxxWlxx.setLzfsmc(lzfsmc);
                    }
                    //更新证件类型名称
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                        String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                        sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
                    }
                    if (StringUtils.isBlank(sqxxWlxx.getSqid())) {
                        sqxxWlxx.setSqid(sqxxModel.getSqxx().getSqid());
                    }
                    Map queryMap = new HashMap();
                    queryMap.put("slbh", sqxxModel.getSlbh());
                    queryMap.put("sqid", sqxxModel.getSqxx().getSqid());
                    List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(queryMap);
                    if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                        sqxxWlxxService.updateSqWlxx(sqxxWlxx);
                    } else {
                        List<SqxxWlxx> wlxxList = new ArrayList<>();
                        sqxxWlxx.setSlbh(sqxxModel.getSlbh());
                        sqxxWlxx.setWlid(PublicUtil.hex32());
                        wlxxList.add(sqxxWlxx);
                        sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
                    }
                }
            }
            // Planning rows for this slbh are replaced. Each gets a new id that links its gdxx
            // child.
            if (CollectionUtils.isNotEmpty(sqxxModel.getGhxxList())) {
                gxYySdqxxService.deleteGhxxBySlbh(sqxxModel.getSlbh());
                List<GxYySqxxGhxxGdxx> ghxxGdxxList = new ArrayList<>();
                for (GxYySqxxGhxx gxYySqxxGhxx : sqxxModel.getGhxxList()) {
                    if (StringUtils.isBlank(gxYySqxxGhxx.getSlbh())) {
                        gxYySqxxGhxx.setSlbh(sqxxModel.getSlbh());
                    }
                    if (StringUtils.isBlank(gxYySqxxGhxx.getSqid())) {
                        gxYySqxxGhxx.setSqid(sqxxModel.getSqxx().getSqid());
                    }
                    String ghxxid = PublicUtil.hex32();
                    gxYySqxxGhxx.setId(ghxxid);
                    if(gxYySqxxGhxx.getGdxx() !=null){
                        GxYySqxxGhxxGdxx ghxxGdxx=gxYySqxxGhxx.getGdxx();
                        ghxxGdxx.setId(PublicUtil.hex32());
                        ghxxGdxx.setGhxxid(ghxxid);
                        ghxxGdxx.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
                        ghxxGdxx.setCreateTime(new Date());
                        ghxxGdxx.setUpdateTime(new Date());
                        String ygdhhhzQlrid="";
                        String gdhhhzQlrid="";
                        // Owner ids are matched by ID number only. When several owners match, the
                        // last one wins. No match stores an empty string.
                        if (StringUtils.isNotBlank(ghxxGdxx.getGdhhhzSfzjhm()) || StringUtils.isNotBlank(ghxxGdxx.getYgdhhhzSfzjhm())) {
                            for(Qlr ghxxGdxxQlr: sqxxModel.getQlrList()){
                                if(StringUtils.equals(ghxxGdxxQlr.getQlrzjh(),ghxxGdxx.getYgdhhhzSfzjhm())){
                                    ygdhhhzQlrid=ghxxGdxxQlr.getQlrid();
                                }
                                if(StringUtils.equals(ghxxGdxxQlr.getQlrzjh(),ghxxGdxx.getGdhhhzSfzjhm())){
                                    gdhhhzQlrid=ghxxGdxxQlr.getQlrid();
                                }
                            }
                        }
                        ghxxGdxx.setGdhhhzQlrid(gdhhhzQlrid);
                        ghxxGdxx.setYgdhhhzQlrid(ygdhhhzQlrid);
                        ghxxGdxxList.add(ghxxGdxx);
                    }
                }
                gxYySdqxxService.saveSqxxGhBatch(sqxxModel.getGhxxList());
                // Old gdxx rows are deleted only when at least one new gdxx is present. Otherwise
                // the existing ones are kept.
                if(CollectionUtils.isNotEmpty(ghxxGdxxList)){
                    gxYySdqxxDao.deleteGxYySqxxGhxxGdxxBySlbh(sqxxModel.getSlbh());
                    gxYySqxxGhxxGdxxService.saveGxYySqxxGhxxGdxxBatch(ghxxGdxxList);
                }
            }
            //抵押信息
            if(sqxxModel.getDyxxList() != null && CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())){
                List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
                // Mortgage rows for this slbh are replaced. Each name is translated to a code only
                // when the code itself is blank.
                sqxxDao.deleteSqxxDyxxBySlbh(sqxxModel.getSlbh());
                for(GxYySqxxDyxx dyxx : sqxxModel.getDyxxList()){
                    dyxx.setSlbh(sqxxModel.getSlbh());
                    dyxx.setSqid(sqxxModel.getSqxx().getSqid());
                    dyxx.setDyid(PublicUtil.hex32());
                    //更新转码值
                    if (StringUtils.isBlank(dyxx.getDyfsdm()) && StringUtils.isNotBlank(dyxx.getDyfsmc())) {
                        String dyfsDm = zdService.getRedisUtilsDictDmByMc("DYFS", dyxx.getDyfsmc());
                        dyxx.setDyfsdm(dyfsDm);
                    }
                    if (StringUtils.isBlank(dyxx.getDkfs()) && StringUtils.isNotBlank(dyxx.getDkfsmc())) {
                        String dkfsDm = zdService.getRedisUtilsDictDmByMc("DKFS", dyxx.getDkfsmc());
                        dyxx.setDkfs(dkfsDm);
                    }
                    if (StringUtils.isBlank(dyxx.getJkyt()) && StringUtils.isNotBlank(dyxx.getJkytmc())) {
                        String jkytDm = zdService.getRedisUtilsDictDmByMc("JKYT", dyxx.getJkytmc());
                        dyxx.setJkyt(jkytDm);
                    }
                    if (StringUtils.isBlank(dyxx.getDyjelx()) && StringUtils.isNotBlank(dyxx.getDyjelxmc())) {
                        String dyjelxDm = zdService.getRedisUtilsDictDmByMc("DYJELX", dyxx.getDyjelxmc());
                        dyxx.setDyjelx(dyjelxDm);
                    }

                    // A blank dyts is stored as null rather than as an empty or blank string.
                    if(StringUtils.isBlank(dyxx.getDyts())){
                        dyxx.setDyts(null);
                    }
                    dyxxList.add(dyxx);
                }
                if(CollectionUtils.isNotEmpty(dyxxList)){
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
            }
            if (sqxxModel.getGxYySqxxZjjg() != null) {
                updateZjjg(sqxxModel);
            }
            //查封信息
            if (sqxxModel.getCfxx() != null) {
                List<GxYySqxxCfxx> cfxxList = new ArrayList<>();
                cfxxList.add(sqxxModel.getCfxx());
                sqxxCfxxService.updateCfxxBatch(cfxxList);
            }
            //fsssList未填类型时默认为1，fsssHtList默认为2
            List<GxYySqxxFsss> gxYySqxxFsssList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxModel.getFsssList())) {
                for (GxYySqxxFsss gxYySqxxFsss : sqxxModel.getFsssList()) {
                    gxYySqxxFsss.setSlbh(sqxxModel.getSlbh());
                    gxYySqxxFsss.setSqid(sqxxModel.getSqxx().getSqid());
                    gxYySqxxFsss.setId(PublicUtil.hex32());
                    if(StringUtils.isBlank(gxYySqxxFsss.getFssslx())){
                        gxYySqxxFsss.setFssslx("1");
                    }
                    gxYySqxxFsssList.add(gxYySqxxFsss);
                }
            }
            if (CollectionUtils.isNotEmpty(sqxxModel.getFsssHtList())) {
                for (GxYySqxxFsss gxYySqxxFsss : sqxxModel.getFsssHtList()) {
                    gxYySqxxFsss.setSlbh(sqxxModel.getSlbh());
                    gxYySqxxFsss.setSqid(sqxxModel.getSqxx().getSqid());
                    gxYySqxxFsss.setId(PublicUtil.hex32());
                    if(StringUtils.isBlank(gxYySqxxFsss.getFssslx())){
                        gxYySqxxFsss.setFssslx("2");
                    }
                    gxYySqxxFsssList.add(gxYySqxxFsss);
                }
            }
            // Old rows are deleted only when the merged list has entries, so sending neither list
            // keeps the existing ones.
            if (CollectionUtils.isNotEmpty(gxYySqxxFsssList)) {
                sqxxDao.deleteSqxxFsxxBySlbh(sqxxModel.getSlbh());
                sqxxFsssService.saveSqxxFsssBatch(gxYySqxxFsssList);
            }
            if (sqxxModel.getGxYyJzq() != null) {
                sqxxModel.getGxYyJzq().setSqid(sqxxModel.getSqxx().getSqid());
                gxYyJzqService.update(sqxxModel.getGxYyJzq());
            }
        }
        // Read outside the success branch so the sqid is returned even when a check failed.
        String sqid = sqxxModel.getSqxx().getSqid();
        if (StringUtils.equals(code, "0000") && sqxxModel != null
            && sqxxModel.getHtfjList() != null) {
            //合同附件信息处理
            if (!StringUtils.equals("320583", Constants.register_dwdm)) {
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
                // A missing htfjxx.fjdm property falls back to type "0".
                if (StringUtils.isBlank(fjlxdm)) {
                    fjlxdm = "0";
                }
                fjxm.setFjlx(fjlxdm);
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());

                // This uses getCreateUser, while the other records in this method take
                // getCreateUserid.
                fjxx.setCreateUser(sqxxModel.getSqxx().getCreateUser());
                code = applyFjModelService.HtfjList(sqxxModel.getHtfjList(), fjxm, fjxx);
            }
        }
        HashMap resultMap = new HashMap();
        resultMap.put("code", code);
        resultMap.put("sqid", sqid);
        return resultMap;
    }

}
