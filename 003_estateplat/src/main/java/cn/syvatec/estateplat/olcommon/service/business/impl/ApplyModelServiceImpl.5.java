package cn.syvatec.estateplat.olcommon.service.business.impl;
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
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyYiyixxService;
import cn.syvatec.estateplat.olcommon.service.business.GzwxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.flwsxx.FlwsxxService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcdwxxV3DaoImpl;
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
import com.alnerex.common.util.UUIDGenerator;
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
    FjService fjService;
    @Autowired
    FlwsxxService flwsxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    GxYySdqxxService gxYySdqxxService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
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
    @Autowired
    GxYyDjdcdwxxV3DaoImpl gxYyDjdcdwxxV3Dao;
    @Autowired
    GxYyDjdcV3DaoImpl gxYyDjdcV3Dao;
    /**
     * 保存申请信息
     *
     * @param sqxxModel
     * @return code 及 sqid
     */
    @Override
    public HashMap saveSqxx(SqxxModel sqxxModel) {

        logger.info("开始保存申请信息："+sqxxModel.getSlbh());
        // "0000" means success. Each check below runs only while code is still "0000", so the
        // first failing check decides the returned code and the later checks are skipped.
        String code = "0000";

        if (sqxxModel.getCqxx() != null && StringUtils.isNotBlank(sqxxModel.getCqxx().getFczh())) {
            // The value is unescaped twice, so a number that was escaped twice on the way in comes
            // back readable. A blank result leaves the submitted value untouched.
            String fczh = PublicUtil.unescape(PublicUtil.unescape(sqxxModel.getCqxx().getFczh()));
            if (StringUtils.isNotBlank(fczh)) {
                sqxxModel.getCqxx().setFczh(fczh);
            }
        }

        //判断重复提交
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxxModel.getSlbh());
        // Any existing application with the same slbh counts as a repeat submission. It returns
        // "200212" and nothing below is saved.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "200212";
        }

        // The qlr share check is skipped only when Constants.register_dwdm is "320400".
        if ("0000".equals(code) && !StringUtils.equals("320400", Constants.register_dwdm)) {
            code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
        }

        if ("0000".equals(code)) {
            code = checkQlrYwr(sqxxModel);
        }

        //判断申请类型和抵押证明号是否匹配
        if ("0000".equals(code) && sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getDyzmh())) {
            // The djyy dictionary lookup runs only when the application carries both dyzmh and
            // djyy. The dyzmh match below runs whenever dyzmh is present.
            if (StringUtils.isNotBlank(sqxxModel.getSqxx().getDjyy())) {
                String sqlx = sqxxModel.getSqxx().getSqlx();
                String djyy = sqxxModel.getSqxx().getDjyy();
                Map param = new HashMap();
                param.put("sqlxdm", sqlx);
                param.put("djyy", djyy);
                List<ZdDjyyEntity> zdDjyyEntities = zdService.getDjyy(param);
                //回写登记原因到备注
                if(CollectionUtils.isNotEmpty(zdDjyyEntities) && !StringUtils.equals("320700", Constants.register_dwdm) && !StringUtils.equals(Constants.register_dwdm,"321084") &&
                    (!StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) || StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm"))  <= -1)){
                    // The first matching dictionary name is written into bz. This is skipped for
                    // 320700 and 321084, and whenever same.dwdm.enum.yz is set and contains
                    // register.dwdm. That test is a substring check, so a configured "3201" also
                    // matches a register.dwdm of "320100".
                    sqxxModel.getSqxx().setBz(zdDjyyEntities.get(0).getMc());
                }
            }
            Map map = new HashMap();
            map.put("dyzmh", sqxxModel.getSqxx().getDyzmh());
            map.put("bdcdyh", sqxxModel.getSqxx().getBdcdyh());
            map.put("bdcdybh", sqxxModel.getSqxx().getBdcdybh());
            Sqxx sqxxDyzm = sqxxService.getDyzmhBdcdybhBdcdyh(map);
            // Only a result whose num is exactly "0" passes. A null result, a blank num or any
            // other value fails with "200225", except for sqlx 90004013, 90004012 and 90000001,
            // which pass regardless.
            if (sqxxDyzm == null || StringUtils.isBlank(sqxxDyzm.getNum())
                    || !StringUtils.equals("0", sqxxDyzm.getNum())) {
                if (!StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "90004013")
                        && !StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "90004012")
                        && !StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "90000001")) {
                    code = "200225";
                }
            }
        }
        // Every record is written only when all checks passed. On failure only code and sqid are
        // returned.
        if (StringUtils.equals(code, "0000")) {

            //从缓存获取预告信息
            ResponseCqzxxDataEntity responseCqzxxDataEntity = new ResponseCqzxxDataEntity();
            List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<ResponseYgxxDataEntity>();
            Object ygxx = redisUtils.get("YGXX:" + sqxxModel.getSqxx().getDyzmh());
            if (ygxx != null) {
                // With no cached entry the list stays empty, and the ygxx fallbacks below do
                // nothing.
                responseYgxxDataEntityList = JSON.parseArray(ygxx.toString(), ResponseYgxxDataEntity.class);
            }

            if (sqxxModel.getSqxx() != null) {
                // This is kept ahead of every getSqid() read below, because that id is stamped on
                // each child record saved in this call.
                setSqxxId(sqxxModel);
                //法律文书流程，查询不动产单元下的法律文书，保存相应的文书信息
                if (StringUtils.equals("20004029", sqxxModel.getSqxx().getSqlx())) {
                    HashMap param = new HashMap();
                    List<Map> maps = new ArrayList<>();
                    List<Fjxm> list = new ArrayList<>();
                    logger.info("安徽 法律文书流程 保存对应不动产单元号的法律文书:sqxxList" + JSON.toJSONString(sqxxList));
                    param.put("bdcdyh", sqxxModel.getSqxx().getBdcdyh());
                    maps = flwsxxService.selectFlwsxxList(param);
                    logger.info("安徽 法律文书流程 保存对应不动产单元号的法律文书:Map" + JSON.toJSONString(maps));
                    if (CollectionUtils.isNotEmpty(maps)) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("sqid", maps.get(0).get("id"));
                        List<Fjxx> fjxxs = fjService.getFjxxByMap(hashMap);
                        for (Fjxx fjxx : fjxxs) {
                            Fjxm fjxm = new Fjxm();
                            fjxm.setXmid(PublicUtil.hex32());
                            fjxm.setSqid(sqxxModel.getSqxx().getSqid());
                            fjxm.setFjlx("2000402904");
                            fjxm.setClfs("1");
                            fjxm.setClys("1");

                            Fjxx fjxx1 = new Fjxx();
                            fjxx1.setXmid(fjxm.getXmid());
                            fjxx1.setSqid(fjxm.getSqid());
                            fjxx1.setCreateDate(new Date());
                            fjxx1.setFjlx(fjxm.getFjlx());
                            fjxx1.setCreateUser(fjxx.getCreateUser());
                            fjxx1.setFjmc(fjxx.getFjmc());
                            fjxx1.setFilemc(fjxx.getFilemc());
                            fjxx1.setFjid(UUIDGenerator.generate());
                            fjxx1.setFilepath(fjxx.getFilepath());

                            logger.info("安徽 法律文书流程 :fjxx1" + JSON.toJSONString(fjxx1));
                            logger.info("安徽 法律文书流程 :fjxm" + JSON.toJSONString(fjxm));
                            fjService.saveFjxm(fjxm);
                            fjService.saveGxYyFjxx(fjxx1);
                        }
                    }
                }
                // zjxx is stored only when sqid, slbh, createUserid and zjmc are all non-blank.
                // sfczzjxx is then "0", and in every other case it is "1".
                if (sqxxModel.getSqxxZjxx() != null && !StringUtils.isAnyBlank(sqxxModel.getSqxx().getSqid(), sqxxModel.getSqxx().getSlbh(), sqxxModel.getSqxx().getCreateUserid(), sqxxModel.getSqxxZjxx().getZjmc())) {
                    Object zjxxObject = PublicUtil.convertMap(PublicUtil.convertBean(sqxxModel.getSqxxZjxx()),SqxxZjxx.class);
                    SqxxZjxx sqxxZjxx = (SqxxZjxx) PublicUtil.getBeanByJsonObj(zjxxObject, SqxxZjxx.class);
                    // The ownership fields and a fresh id are set on the converted object,
                    // overriding whatever was submitted.
                    sqxxZjxx.setSqid(sqxxModel.getSqxx().getSqid());
                    sqxxZjxx.setSlbh(sqxxModel.getSqxx().getSlbh());
                    sqxxZjxx.setId(PublicUtil.hex32());
                    sqxxZjxx.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
                    sqxxZjxx.setCreateTime(new Date());
                    sqxxZjxx.setUpdateTime(new Date());
                    sqxxService.saveSqxxZjxx(sqxxZjxx);
                    sqxxModel.getSqxx().setSfczzjxx("0");
                } else {
                    sqxxModel.getSqxx().setSfczzjxx("1");
                }
                // cqxx fills zsly, xmid and bdcdyh only where the application left them blank, but
                // a non-blank cqxx mj always replaces mj. A non-numeric mj throws
                // NumberFormatException and fails the whole call.
                if (sqxxModel.getCqxx() != null) {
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
                        sqxxModel.getSqxx().setMj(Double.parseDouble(sqxxModel.getCqxx().getMj()));
                    }
                }
                // When sfdy holds Chinese text it is replaced by the sfdylc value.
                if (PublicUtil.isChinese(sqxxModel.getSqxx().getSfdy())) {
                    sqxxModel.getSqxx().setSfdy(sqxxModel.getSqxx().getSfdylc());
                }
                Object sqxxObject = PublicUtil.convertMap(PublicUtil.convertBean(sqxxModel.getSqxx()),Sqxx.class);
                Sqxx sqxx = (Sqxx) PublicUtil.getBeanByJsonObj(sqxxObject, Sqxx.class);
                sqxx.setSqsnr(sqxxModel.getSqxx().getSqsnr());
                // htxx fills jyjg only when it is null and mmhth only when it is blank. A
                // non-blank htxx fkfs always overrides.
                if (sqxx.getJyjg() == null && sqxxModel.getGxYyHtxx() != null) {
                    sqxx.setJyjg(sqxxModel.getGxYyHtxx().getJyjg());
                }
                if (StringUtils.isBlank(sqxx.getMmhth()) && sqxxModel.getGxYyHtxx() != null
                        && StringUtils.isNotBlank(sqxxModel.getGxYyHtxx().getMmhth())) {
                    sqxx.setMmhth(sqxxModel.getGxYyHtxx().getMmhth());
                }
                if (sqxxModel.getGxYyHtxx() != null && StringUtils.isNotBlank(sqxxModel.getGxYyHtxx().getFkfs())) {
                    sqxx.setFkfs(sqxxModel.getGxYyHtxx().getFkfs());
                }
                //有证书项目id时取产权证信息，否则取预告信息
                if (StringUtils.isNotBlank(sqxx.getZsxmid()) && !StringUtils.equals(Constants.register_dwdm, "320583") && !StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))) {
                    responseCqzxxDataEntity = getWwsqCqzxxByXmid(sqxx.getZsxmid());
                    if (null != responseCqzxxDataEntity && CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                        for (ResponseCqzxxDataDetailEntity cqzxxdatadetail : responseCqzxxDataEntity.getCqxx()) {
                            if (StringUtils.isNotBlank(cqzxxdatadetail.getMj())) {
                                // A non-numeric mj here also throws NumberFormatException.
                                sqxx.setMj(Double.parseDouble(cqzxxdatadetail.getMj()));
                            }
                            if (StringUtils.isNotBlank(cqzxxdatadetail.getGhyt())) {
                                sqxx.setYt(cqzxxdatadetail.getGhyt());
                            }
                            if (StringUtils.isNotBlank(cqzxxdatadetail.getZdqlxz())) {
                                sqxx.setZdzhqlxz(cqzxxdatadetail.getZdqlxz());
                            }
                        }
                    }
                } else {
                    if (CollectionUtils.isNotEmpty(responseYgxxDataEntityList)) {
                        // Only the first ygxx entry of the first cached item is consulted.
                        if (StringUtils.isNoneBlank(responseYgxxDataEntityList.get(0).getYgxx().get(0).getZdqlxz())) {
                            sqxx.setZdzhqlxz(responseYgxxDataEntityList.get(0).getYgxx().get(0).getZdqlxz());
                        }
                    }
                }
                //受理状态不是16、26时置为0
                if (!StringUtils.equals(String.valueOf(sqxx.getSlzt()), "16") && !StringUtils.equals(String.valueOf(sqxx.getSlzt()), "26")) {
                    // String.valueOf on a null slzt gives "null", so a missing status is also
                    // reset to 0. Only 16 and 26 survive.
                    sqxx.setSlzt(Integer.parseInt("0"));
                }
                // This runs after the reset, so sqlx 90004033 always ends with slzt 8, whatever
                // was submitted.
                if (StringUtils.equals("90004033", sqxx.getSqlx())) {
                    sqxx.setSlzt(Integer.parseInt("8"));
                }
                if (StringUtils.equals("340122", AppConfig.getProperty("register.dwdm"))) {
                    sqxx.setFybh(sqxxModel.getSqxx().getFybh());
                }
                // A dyfs or dkfs given as a Chinese name is swapped for its dictionary code before
                // saving.
                if (StringUtils.isNotBlank(sqxx.getDyfs()) && PublicUtil.isChinese(sqxx.getDyfs())) {
                    sqxx.setDyfs(zdService.getRedisUtilsDictDmByMc("DYFS", sqxx.getDyfs()));
                }
                if (StringUtils.isNotBlank(sqxx.getDkfs()) && PublicUtil.isChinese(sqxx.getDkfs())) {
                    sqxx.setDkfs(zdService.getRedisUtilsDictDmByMc("DKFS", sqxx.getDkfs()));
                }
                // The main record is saved before the kz row and all child records that reference
                // its sqid.
                sqxxService.saveSqxx(sqxx);
                // One kz row mirrors the extension fields of sqxx. It is written when any of sqid,
                // gzdjlxdm or djsy is non-blank.
                if (StringUtils.isNotBlank(sqxx.getSqid()) || StringUtils.isNotBlank(sqxx.getGzdjlxdm()) || StringUtils.isNotBlank(sqxx.getDjsy())) {
                    GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                    gxYySqxxKz.setSqid(sqxx.getSqid());
                    gxYySqxxKz.setGzdjlxdm(sqxx.getGzdjlxdm());
                    gxYySqxxKz.setGzzt(sqxx.getGzzt());
                    gxYySqxxKz.setGznr(sqxx.getGznr());
                    gxYySqxxKz.setGzyj(sqxx.getGzyj());
                    gxYySqxxKz.setDjsy(sqxx.getDjsy());
                    gxYySqxxKz.setJkfs(sqxx.getJkfs());
                    gxYySqxxKz.setSqcltjfs(sqxx.getSqcltjfs());
                    gxYySqxxKz.setXmzbh(sqxx.getXmzbh());
                    gxYySqxxKz.setJzjg(sqxx.getJzjg());
                    gxYySqxxKz.setWyzr(sqxx.getWyzr());
                    gxYySqxxKz.setZxzh(sqxx.getZxzh());
                    gxYySqxxKz.setCxmd(sqxx.getCxmd());
                    gxYySqxxKz.setSfwqkf(sqxx.getSfwqkf());
                    gxYySqxxKz.setSjly(sqxx.getSjly());
                    gxYySqxxKz.setSfsftg(sqxx.getSfsftg());
                    gxYySqxxKz.setJffs(sqxx.getJffs());
                    gxYySqxxKz.setGglx(sqxx.getGglx());
                    gxYySqxxKz.setFbdw(sqxx.getFbdw());
                    gxYySqxxKz.setDjzsxsdm(sqxx.getDjzsxsdm());
                    // Only 230600 derives a blank ysdqdm from bdcdyh and sqlx. Elsewhere the value
                    // is copied as is, even if blank.
                    if(StringUtils.isBlank(sqxx.getYsdqdm()) && StringUtils.equals(Constants.register_dwdm,"230600")){
                        gxYySqxxKz.setYsdqdm(GetDqYsdqdm(sqxx.getBdcdyh(), sqxx.getSqlx()));
                    }else{
                        gxYySqxxKz.setYsdqdm(sqxx.getYsdqdm());
                    }
                    gxYySqxxKz.setCqdw(sqxx.getCqdw());
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
                    logger.info("开始获取zd_sqlx:{}", JSON.toJSONString(sqlx));
                    // An unknown sqlx code leaves sfsxythlc unset rather than failing.
                    if (sqlx != null) {
                        gxYySqxxKz.setSfsxythlc(sqlx.getSfsxythlc());
                    }
                    List<GxYySqxxKz> sqxxKzList = new ArrayList<GxYySqxxKz>();
                    sqxxKzList.add(gxYySqxxKz);
                    logger.info("开始保存扩展信息"+JSON.toJSONString(sqxxKzList));
                    sqxxService.saveSqxxKzBatch(sqxxKzList);
                }
            }
            if (sqxxModel.getLdxx() != null) {
                logger.info("开始保存林地信息");
                ldxxService.saveGxYyLdxx(sqxxModel.getLdxx());
            }
            if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                logger.info("开始保存权利人信息1："+sqxxModel.getSlbh());
                addGxYyQlrBySqxxModel(sqxxModel);
                logger.info("开始保存权利人信息2："+sqxxModel.getSlbh());
                qlrService.saveQlr(sqxxModel.getQlrList());
            }
            if (sqxxModel.getFwXx() != null) {
                // For sqlx 10006001 in 340281 or 340225, one fwxx row is inserted per ljz entry.
                // With an empty ljzxx list, no fwxx row is saved at all.
                if("10006001".equals(sqxxModel.getSqxx().getSqlx()) && (StringUtils.equals("340281", AppConfig.getProperty("register.dwdm")) || StringUtils.equals("340225", AppConfig.getProperty("register.dwdm")))){
                    if(sqxxModel.getFwXx().getLjzxx().size()>0){
                        sqxxModel.getFwXx().setSlbh(sqxxModel.getSlbh());
                        sqxxModel.getFwXx().setSqid(sqxxModel.getSqxx().getSqid());
                        for(GxYyLjz gxYyLjz:sqxxModel.getFwXx().getLjzxx()){
                            GxYyFwXx gxYyFwXx = new GxYyFwXx();
                            // Order matters. The shared fwxx values are copied first, then
                            // same-named ljz properties overwrite them, and finally zh and zcs are
                            // mapped onto fwzh and fwzcs.
                            BeanUtils.copyProperties(sqxxModel.getFwXx(),gxYyFwXx);
                            BeanUtils.copyProperties(gxYyLjz,gxYyFwXx);
                            gxYyFwXx.setFwzh(gxYyLjz.getZh());
                            gxYyFwXx.setFwzcs(gxYyLjz.getZcs());
                            fwXxService.insertGxYyFwXx(gxYyFwXx);
                        }
                    }
                }else {
                    sqxxModel.getFwXx().setSlbh(sqxxModel.getSlbh());
                    sqxxModel.getFwXx().setSqid(sqxxModel.getSqxx().getSqid());
                    fwXxService.insertGxYyFwXx(sqxxModel.getFwXx());
                }
            }
            if (sqxxModel.getGxYyTdxx() != null) {
                sqxxModel.getGxYyTdxx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyTdxx().setSqid(sqxxModel.getSqxx().getSqid());
                sqxxModel.getGxYyTdxx().setBdcdyh(sqxxModel.getSqxx().getBdcdyh());
                if (StringUtils.isNotBlank(sqxxModel.getGxYyTdxx().getBdcdyh())) {
                    // zdh is the first 19 characters of bdcdyh. For example, a 28-character bdcdyh
                    // yields its 19-character prefix, and a shorter one is kept whole.
                    sqxxModel.getGxYyTdxx().setZdh(StringUtils.left(sqxxModel.getGxYyTdxx().getBdcdyh(), 19));
                }

                // Certificate data wins over the ygxx cache. This path sets only non-blank values,
                // while the ygxx path below copies zdmj and tdyt even when they are null.
                if (null != responseCqzxxDataEntity && CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                    for (ResponseCqzxxDataDetailEntity cqzxxdatadetail : responseCqzxxDataEntity.getCqxx()) {
                        if (StringUtils.isNotBlank(cqzxxdatadetail.getZdmj())) {
                            sqxxModel.getGxYyTdxx().setZdmj(cqzxxdatadetail.getZdmj());
                        }
                        if (StringUtils.isNotBlank(cqzxxdatadetail.getZdyt())) {
                            sqxxModel.getGxYyTdxx().setTdyt(cqzxxdatadetail.getZdyt());
                        }
                    }
                }else{
                    //查询预告档案
                    if(CollectionUtils.isNotEmpty(responseYgxxDataEntityList)){
                        ResponseYgxxDataEntity responseYgxxDataEntity = responseYgxxDataEntityList.get(0);
                        if(responseYgxxDataEntity != null){
                            List<ResponseYgxxDetailEntity> ygxxList = responseYgxxDataEntity.getYgxx();
                            if(CollectionUtils.isNotEmpty(ygxxList)){
                                ResponseYgxxDetailEntity responseYgxxDetailEntity = ygxxList.get(0);
                                if(responseYgxxDetailEntity != null){
                                    sqxxModel.getGxYyTdxx().setZdmj(responseYgxxDetailEntity.getZdmj());
                                    sqxxModel.getGxYyTdxx().setTdyt(responseYgxxDetailEntity.getZdyt());
                                }
                            }
                        }
                    }
                }
                tdxxService.saveTdxx(sqxxModel.getGxYyTdxx());
            }
            if (sqxxModel.getGxYyGzwxx() != null) {
                sqxxModel.getGxYyGzwxx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyGzwxx().setSqid(sqxxModel.getSqxx().getSqid());
                sqxxModel.getGxYyGzwxx().setBdcdyh(sqxxModel.getSqxx().getBdcdyh());
                gzwxxService.saveGxYyGzwxx(sqxxModel.getGxYyGzwxx());
            }
            if (sqxxModel.getGxYyDiyixx() != null) {
                sqxxModel.getGxYyDiyixx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyDiyixx().setSqid(sqxxModel.getSqxx().getSqid());
                gxYyDiyixxService.saveGxYyDiyixx(sqxxModel.getGxYyDiyixx());
            }
            if (sqxxModel.getGxYyYiyixx() != null) {
                sqxxModel.getGxYyYiyixx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyYiyixx().setSqid(sqxxModel.getSqxx().getSqid());
                gxYyYiyixxService.saveGxYyYiyixx(sqxxModel.getGxYyYiyixx());
            }
            if (sqxxModel.getGxYyHtxx() != null) {
                sqxxModel.getGxYyHtxx().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getGxYyHtxx().setSqid(sqxxModel.getSqxx().getSqid());
                htxxService.saveHtxx(sqxxModel.getGxYyHtxx());
            }
            //获取当前登陆人ID，用于后面qlrid赋值
            String createQlrid = StringUtils.EMPTY;
            // The login user is looked up only when there are qlrs and either fp or sw entries.
            // The first qlr matching both name and zjh is used. With no match, createQlrid stays
            // an empty string and is stored on every fp and sw row.
            if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList()) && (CollectionUtils.isNotEmpty(sqxxModel.getFpList()) || CollectionUtils.isNotEmpty(sqxxModel.getSwList()))) {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                if (userAndOrg != null) {
                    for (Qlr createQlr : sqxxModel.getQlrList()) {
                        if (StringUtils.equals(createQlr.getQlrmc(),userAndOrg.getRealName()) && StringUtils.equals(createQlr.getQlrzjh(),userAndOrg.getUserZjId())){
                            createQlrid = createQlr.getQlrid();
                            break;
                        }
                    }
                }
            }
            //发票
            if (CollectionUtils.isNotEmpty(sqxxModel.getFpList())) {
                for (GxYySqxxFpxx fpxx : sqxxModel.getFpList()) {
                    fpxx.setQlrid(createQlrid);
                    fpxx.setSlbh(sqxxModel.getSlbh());
                    fpxx.setSqid(sqxxModel.getSqxx().getSqid());
                    // Incoming ids are always replaced with fresh ones.
                    fpxx.setId(PublicUtil.hex32());
                }
                gxYySqxxFpxxService.saveGxYySqxxFpxxBatch(sqxxModel.getFpList());
            }
            // False only for the listed dwdm codes, which switches the swzt rule below.
            Boolean yzSqztUpdat = !StringUtils.equals("321200", Constants.register_dwdm)
                                    && !StringUtils.equals("321283", Constants.register_dwdm)
                                    && !StringUtils.equals("320583", Constants.register_dwdm)
                                    && !StringUtils.equals("320700", Constants.register_dwdm)
                                    && !StringUtils.equals("320925", Constants.register_dwdm)
                                    && !StringUtils.equals("320921", Constants.register_dwdm)
                                    && !StringUtils.equals("320922", Constants.register_dwdm)
                                    && !StringUtils.equals("320981", Constants.register_dwdm)
                                    && !StringUtils.equals("320800", Constants.register_dwdm)
                                    && !StringUtils.equals("321000", Constants.register_dwdm)
                                    && !StringUtils.equals("321183", Constants.register_dwdm);
            //税务
            if (CollectionUtils.isNotEmpty(sqxxModel.getSwList())) {
                for (TaxationEntity t : sqxxModel.getSwList()) {
                    t.setQlrid(createQlrid);
                    t.setSlbh(sqxxModel.getSqxx().getSlbh());
                    t.setSqid(sqxxModel.getSqxx().getSqid());
                    t.setCjsj(new Date());
                    t.setGuid(PublicUtil.hex32());
                    UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                    if (userAndOrg != null) {
                        t.setCjrUser(userAndOrg.getUserGuid());
                        t.setCjrOrgid(userAndOrg.getOrgId());
                    }
                }
                taxationService.saveTaxationBatch(sqxxModel.getSwList());
                // Default regions mark swzt "3" whenever sw rows were submitted.
                if(Boolean.TRUE.equals(yzSqztUpdat)){
                    sqxxService.updatSqxxSwzt(sqxxModel.getSqxx().getSlbh(),"3");
                } else {
                    //判断是否涉及缴税，是否已经缴纳
                    String slbh = sqxxModel.getSqxx().getSlbh();
                    Map qlrMap = new HashMap(2);
                    qlrMap.put("slbh",slbh);
                    qlrMap.put("sfjs","1");//缴税
                    // This reads back the qlrs saved earlier in this call by slbh. It relies on
                    // saveQlr having run before this point.
                    List<Qlr> qlrList =  qlrService.selectQlrBySlbh(qlrMap);
                    // For the listed regions, any qlr with sfjs "1" sets swzt "1". Otherwise swzt
                    // becomes "3", unless the submitted slzt is null or 16. The submitted value is
                    // read here, not the reset one on sqxx.
                    if(CollectionUtils.isNotEmpty(qlrList)){
                        sqxxService.updatSqxxSwzt(slbh,"1");
                    }else if(sqxxModel.getSqxx().getSlzt() != null && !StringUtils.equals(String.valueOf(sqxxModel.getSqxx().getSlzt()), "16")) {
                        sqxxService.updatSqxxSwzt(slbh,"3");
                    }
                }
            } else {
                // With no sw rows, swzt is set to "1" only for default regions whose sqlx has
                // sfxyns "1". Otherwise it is left untouched.
                if(Boolean.TRUE.equals(yzSqztUpdat)){
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
                    if(sqlx!=null && StringUtils.equals("1",sqlx.getSfxyns())){
                        sqxxService.updatSqxxSwzt(sqxxModel.getSqxx().getSlbh(),"1");
                    }
                }
            }

            //变更
            if (sqxxModel.getSqxxBg() != null) {
                sqxxModel.getSqxxBg().setSlbh(sqxxModel.getSlbh());
                sqxxModel.getSqxxBg().setSqid(sqxxModel.getSqxx().getSqid());
                gxYySqxxBgService.saveGxYySqxxBg(sqxxModel.getSqxxBg());
            }
            //物流
            if (CollectionUtils.isNotEmpty(sqxxModel.getWlxxList())) {
                for (SqxxWlxx sqxxWlxx : sqxxModel.getWlxxList()) {
                    // Dictionary names are filled in only when the code is present and the name is
                    // blank.
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                        String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS",sqxxWlxx.getLzfsdm());
                        sqxxWlxx.setLzfsmc(lzfsmc);
                    }
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                        String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX",sqxxWlxx.getLzrzjzl());
                        sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
                    }
                    if(StringUtils.isBlank(sqxxWlxx.getSqid())){
                        sqxxWlxx.setSqid(sqxxModel.getSqxx().getSqid());
                    }

                    //判断物流信息是否已经保存了，如果保存就直接更新
                    Map queryMap = new HashMap();
                    queryMap.put("slbh",sqxxModel.getSlbh());
                    queryMap.put("sqid",sqxxModel.getSqxx().getSqid());
                    List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(queryMap);
                    if(CollectionUtils.isNotEmpty(sqxxWlxxList)){
                        sqxxWlxxService.updateSqWlxx(sqxxWlxx);
                    }else{
                        List<SqxxWlxx> wlxxList = new ArrayList<SqxxWlxx>();
                        sqxxWlxx.setSlbh(sqxxModel.getSlbh());
                        sqxxWlxx.setWlid(PublicUtil.hex32());
                        wlxxList.add(sqxxWlxx);
                        sqxxWlxxService.saveSqxxWlxxBatch(wlxxList);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(sqxxModel.getGhxxList())) {
                List<GxYySqxxGhxxGdxx> ghxxGdxxList = new ArrayList<GxYySqxxGhxxGdxx>();
                for (GxYySqxxGhxx gxYySqxxGhxx : sqxxModel.getGhxxList()) {
                    if (StringUtils.isBlank(gxYySqxxGhxx.getSlbh())) {
                        gxYySqxxGhxx.setSlbh(sqxxModel.getSlbh());
                    }
                    if (StringUtils.isBlank(gxYySqxxGhxx.getSqid())) {
                        gxYySqxxGhxx.setSqid(sqxxModel.getSqxx().getSqid());
                    }
                    // A fresh id always replaces any incoming one. gdxx links to ghxx through this
                    // ghxxid.
                    String ghxxid = PublicUtil.hex32();
                    gxYySqxxGhxx.setId(ghxxid);
                    if (gxYySqxxGhxx.getGdxx() != null) {
                        GxYySqxxGhxxGdxx ghxxGdxx = gxYySqxxGhxx.getGdxx();
                        ghxxGdxx.setId(PublicUtil.hex32());
                        ghxxGdxx.setGhxxid(ghxxid);
                        ghxxGdxx.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
                        ghxxGdxx.setCreateTime(new Date());
                        ghxxGdxx.setUpdateTime(new Date());
                        String ygdhhhzQlrid = "";
                        String gdhhhzQlrid = "";
                        // qlrs are matched by qlrzjh. When several match, the last one wins, and
                        // with no match the qlrid stays an empty string.
                        if (StringUtils.isNotBlank(ghxxGdxx.getGdhhhzSfzjhm()) || StringUtils.isNotBlank(ghxxGdxx.getYgdhhhzSfzjhm())) {
                            for (Qlr ghxxGdxxQlr : sqxxModel.getQlrList()) {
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
                // ghxx rows are saved before the gdxx rows that reference their ids.
                gxYySdqxxService.saveSqxxGhBatch(sqxxModel.getGhxxList());
                if (CollectionUtils.isNotEmpty(ghxxGdxxList)) {
                    gxYySqxxGhxxGdxxService.saveGxYySqxxGhxxGdxxBatch(ghxxGdxxList);
                }
            }
            //抵押
            if (sqxxModel.getDyxxList() != null && CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())) {
                List<GxYySqxxDyxx> dyxxList = new ArrayList<GxYySqxxDyxx>();
                for (GxYySqxxDyxx dyxx : sqxxModel.getDyxxList()) {
                    dyxx.setSlbh(sqxxModel.getSlbh());
                    dyxx.setSqid(sqxxModel.getSqxx().getSqid());
                    // dyid is always freshly generated.
                    dyxx.setDyid(PublicUtil.hex32());
                    // Each code is resolved from its dictionary name only when the code is blank
                    // and a name was given.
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
                    //空白的dyts置为null
                    if (StringUtils.isBlank(dyxx.getDyts())){
                        dyxx.setDyts(null);
                    }
                    dyxxList.add(dyxx);
                }
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    sqxxDyxxService.saveSqxxDyxxBatch(dyxxList);
                }
            }
            if(sqxxModel.getGxYySqxxZjjg() != null){
                saveZjjg(sqxxModel);
            }

            //查封
            if(sqxxModel.getCfxx() !=null){
                List<GxYySqxxCfxx> cfxxList = new ArrayList<GxYySqxxCfxx>();
                StringBuffer fysdr = new StringBuffer();
                StringBuffer fysdrlxdh = new StringBuffer();
                StringBuffer jfsdr = new StringBuffer();
                StringBuffer jfsdrlxdh = new StringBuffer();
                // The two values are joined with a comma only when both are non-blank, e.g. "A"
                // and "B" become "A,B". Otherwise the first field is kept as submitted.
                if(StringUtils.isNotBlank(sqxxModel.getCfxx().getFycfsdr()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getFycfsdr2())){
                    fysdr = fysdr.append(sqxxModel.getCfxx().getFycfsdr()).append(",").append(sqxxModel.getCfxx().getFycfsdr2());
                    sqxxModel.getCfxx().setFycfsdr(fysdr.toString());
                }
                if(StringUtils.isNotBlank(sqxxModel.getCfxx().getFysdrlxdh()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getFysdrlxdh2())){
                    fysdrlxdh = fysdrlxdh.append(sqxxModel.getCfxx().getFysdrlxdh()).append(",").append(sqxxModel.getCfxx().getFysdrlxdh2());
                    sqxxModel.getCfxx().setFysdrlxdh(fysdrlxdh.toString());
                }
                if(StringUtils.isNotBlank(sqxxModel.getCfxx().getFyjfsdr()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getFyjfsdr2())){
                    jfsdr = jfsdr.append(sqxxModel.getCfxx().getFyjfsdr()).append(",").append(sqxxModel.getCfxx().getFyjfsdr2());
                    sqxxModel.getCfxx().setFyjfsdr(jfsdr.toString());
                }
                if(StringUtils.isNotBlank(sqxxModel.getCfxx().getFyjfsdrlxdh()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getFyjfsdrlxdh2())){
                    jfsdrlxdh = jfsdrlxdh.append(sqxxModel.getCfxx().getFyjfsdrlxdh()).append(",").append(sqxxModel.getCfxx().getFyjfsdrlxdh2());
                    sqxxModel.getCfxx().setFyjfsdrlxdh(jfsdrlxdh.toString());
                }
                cfxxList.add(sqxxModel.getCfxx());
                sqxxCfxxService.saveCfxxBatch(cfxxList);
            }
            //fsss 默认类型为1，合同fsss默认类型为2
            List<GxYySqxxFsss> gxYySqxxFsssList = new ArrayList<GxYySqxxFsss>();
            if(CollectionUtils.isNotEmpty(sqxxModel.getFsssList())){
                for(GxYySqxxFsss gxYySqxxFsss:sqxxModel.getFsssList()){
                    gxYySqxxFsss.setSlbh(sqxxModel.getSlbh());
                    gxYySqxxFsss.setSqid(sqxxModel.getSqxx().getSqid());
                    gxYySqxxFsss.setId(PublicUtil.hex32());
                    // When fssslx is blank it defaults to "1" here and to "2" for the contract
                    // list below. An explicit fssslx is kept.
                    if(StringUtils.isBlank(gxYySqxxFsss.getFssslx())){
                        gxYySqxxFsss.setFssslx("1");
                    }
                    gxYySqxxFsssList.add(gxYySqxxFsss);
                }
            }
            if(CollectionUtils.isNotEmpty(sqxxModel.getFsssHtList())){
                for(GxYySqxxFsss gxYySqxxFsss:sqxxModel.getFsssHtList()){
                    gxYySqxxFsss.setSlbh(sqxxModel.getSlbh());
                    gxYySqxxFsss.setSqid(sqxxModel.getSqxx().getSqid());
                    gxYySqxxFsss.setId(PublicUtil.hex32());
                    if(StringUtils.isBlank(gxYySqxxFsss.getFssslx())){
                        gxYySqxxFsss.setFssslx("2");
                    }
                    gxYySqxxFsssList.add(gxYySqxxFsss);
                }
            }
            if(CollectionUtils.isNotEmpty(gxYySqxxFsssList)){
                sqxxFsssService.saveSqxxFsssBatch(gxYySqxxFsssList);
            }
            if(sqxxModel.getGxYyJzq() !=null){
                sqxxModel.getGxYyJzq().setSqid(sqxxModel.getSqxx().getSqid());
                sqxxModel.getGxYyJzq().setSlbh(sqxxModel.getSqxx().getSlbh());
                gxYyJzqService.insert(sqxxModel.getGxYyJzq());
            }
            if(sqxxModel.getGxYyDjdc()!=null) {
                gxYyDjdcV3Dao.saveGxYyDjdcDO(sqxxModel.getGxYyDjdc(),sqxxModel.getSqxx().getSqid());
            }
            if(CollectionUtils.isNotEmpty(sqxxModel.getGxYyDjdcdwxxList())) {
                gxYyDjdcdwxxV3Dao.saveGxYyDjdcdwxx(sqxxModel.getGxYyDjdcdwxxList(),sqxxModel.getSqxx().getSqid());
            }
        }
        String sqid = sqxxModel.getSqxx().getSqid();
        // Contract attachments are added only on success, when htfjList is non-null (even if
        // empty) and dwdm is not 320583. Their result code replaces "0000" as the returned code.
        if(StringUtils.equals(code, "0000") && sqxxModel != null && sqxxModel.getHtfjList() != null && !StringUtils.equals("320583", Constants.register_dwdm)){
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            String fjlxdm = AppConfig.getProperty("htfjxx.fjdm");
            if(StringUtils.isBlank(fjlxdm)){
                // When htfjxx.fjdm is not configured, fjlx falls back to "0".
                fjlxdm = "0";
            }
            fjxm.setFjlx(fjlxdm);
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(sqxxModel.getSqxx().getCreateUser());
            code = applyFjModelService.HtfjList(sqxxModel.getHtfjList(),fjxm,fjxx);
        }
        // The caller receives the final code and the sqid, which may be unset when a check failed.
        HashMap resultMap = new HashMap();
        resultMap.put("code", code);
        resultMap.put("sqid", sqid);
        return resultMap;
    }
}
