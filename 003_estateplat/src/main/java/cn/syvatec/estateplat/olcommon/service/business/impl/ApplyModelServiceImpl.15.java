package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Assembles the application data pushed to the registration system from the stored application,
 * party, land, house and contract records.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private final static Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    OrganizeService organizeService;


    /**
     * Builds one push entity per application, in input order, and an empty list gives an empty
     * result. Many steps later in the loop overwrite fields set earlier according to region code
     * and config, so moving a step changes the output.
     */
    @Override
    @SuppressWarnings("all")
    public List<RequestInitSqxxDataEntity> zhQequestInitSqxxDataEntity(List<Sqxx> sqxxList) {
        List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityArrayList = new ArrayList<>();
        for (Sqxx sqxx : sqxxList) {
            RequestInitSqxxDataEntity requestInitSqxxDataEntity = new RequestInitSqxxDataEntity();
            requestInitSqxxDataEntity.setFwuuid(sqxx.getFwuuid());
            requestInitSqxxDataEntity.setSfxydbfz(sqxx.getSfxydbfz());
            requestInitSqxxDataEntity.setSfsftg(sqxx.getSfsftg());
            Boolean zlSlrYz=false;
            // Only these two config values look up the creating organization for slr. The
            // parent_org_id value also swaps in the parent's name when the parent has one.
            if (StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id",AppConfig.getProperty("wwsq.ts.zysqxx.slr")) || StringUtils.equals("gx_yy_sqxx.create_org_id",AppConfig.getProperty("wwsq.ts.zysqxx.slr"))) {
                zlSlrYz=true;
            }
            //查询区县
            if(Boolean.TRUE.equals(zlSlrYz) && StringUtils.isNotBlank(sqxx.getCreateOrgId())){
                GxYyOrganize org=organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
                if(null!=org){
                    requestInitSqxxDataEntity.setSlr(org.getOrgName());
                    //判断有父级，如果有则用父的名称
                    if (StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id",AppConfig.getProperty("wwsq.ts.zysqxx.slr")) && StringUtils.isNotBlank(org.getParentOrgId())) {
                        GxYyOrganize orgParent=organizeService.selectOrganizeByOrgId(org.getParentOrgId());
                        if(null!=orgParent && StringUtils.isNotBlank(orgParent.getOrgName())){
                            requestInitSqxxDataEntity.setSlr(orgParent.getOrgName());
                        }
                    }
                }
            }
            //受理人为空时默认为申请的创建人
            if (StringUtils.isBlank(requestInitSqxxDataEntity.getSlr()) && StringUtils.equals("320600", Constants.register_dwdm)) {
                requestInitSqxxDataEntity.setSlr(sqxxList.get(0).getCreateUser());
            }
            //按申请来源配置清空受理人
            Boolean sqxxlySlrYz =applyTsService.yzSqlx(AppConfig.getProperty("wwsq.ts.zysqxx.slr.null.sqxxly"),String.valueOf(sqxxList.get(0).getSqxxly()));
            if(Boolean.TRUE.equals(sqxxlySlrYz)){
                requestInitSqxxDataEntity.setSlr("");
            }
            //申请部门名称
            if(StringUtils.isNotBlank(sqxx.getCreateOrgId())){
                GxYyOrganize org=organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
                if(null!=org){
                    requestInitSqxxDataEntity.setSqbmmc(org.getOrgName());
                }
            }
            requestInitSqxxDataEntity.setYwh(sqxx.getSlbh());
            GxYySqxxKz gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqxx.getSqid());
            logger.info("zhQequestInitSqxxDataEntitygxYySqxxKzgxYySqxxKz,1" + JSON.toJSONString(gxYySqxxKz));
            if (gxYySqxxKz != null) {
                requestInitSqxxDataEntity.setSqcltjfs(gxYySqxxKz.getSqcltjfs());
                requestInitSqxxDataEntity.setXmzbh(gxYySqxxKz.getXmzbh());
            }
            requestInitSqxxDataEntity.setYstsxx(sqxx.getYstsxx());
            //哈尔滨市对接
            if (StringUtils.equals("230100", Constants.register_dwdm)) {
                Map queryMap = new HashMap<>();
                queryMap.put("shOrgId", sqxx.getShOrgId());
                List<GxyyDjzx> gxyyDjzxList = zdService.getGxYyDjzxByQyDm((HashMap) queryMap);
                if (CollectionUtils.isNotEmpty(gxyyDjzxList) && null != gxyyDjzxList.get(0) && StringUtils.isNotBlank(gxyyDjzxList.get(0).getDjzxmc())) {
                    requestInitSqxxDataEntity.setYybmbm(gxyyDjzxList.get(0).getDjzxdm());
                }
            } else {
                GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
                if (djzx != null && StringUtils.isNotBlank(djzx.getYybmdm())) {
                    requestInitSqxxDataEntity.setYybmbm(djzx.getYybmdm());
                    GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxx.getSlbh());
                    if (yyxx != null && null != yyxx.getYysj()) {
                        String yysj = DateUtils.formatTime(yyxx.getYysj(), DateUtils.DATE_FORMAT);
                        // A blank start or end time becomes 00:00, so the slot reads as the day
                        // plus 00:00:00. For example, a qssj of 09:30 becomes the day plus
                        // 09:30:00. This also changes the loaded yyxx object.
                        if (StringUtils.isBlank(yyxx.getQssj())) {
                            yyxx.setQssj("00:00");
                        }
                        if (StringUtils.isBlank(yyxx.getJssj())) {
                            yyxx.setJssj("00:00");
                        }
                        requestInitSqxxDataEntity.setYykssj(yysj + " " + yyxx.getQssj() + ":00");
                        requestInitSqxxDataEntity.setYyjssj(yysj + " " + yyxx.getJssj() + ":00");
                    }
                    requestInitSqxxDataEntity.setDwdm(djzx.getQydm());
                } else {
                    //未查询到预约部门时取默认配置或区域代码
                    if (!StringUtils.equals(Constants.register_dwdm, "320400") && !StringUtils.equals(Constants.register_dwdm, "320700")) {
                        String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
                        requestInitSqxxDataEntity.setYybmbm(yybmbmMr);
                    } else {
                        requestInitSqxxDataEntity.setYybmbm(sqxx.getQydm());
                    }
                    logger.error("未查询到预约部门代码,预约号为:" + sqxx.getSlbh());
                }
            }
            requestInitSqxxDataEntity.setFybm(sqxx.getFybh());
            requestInitSqxxDataEntity.setBz(sqxx.getBz());
            // fj takes bz first and is then overwritten by a non-blank fj, so fj wins when both
            // are filled.
            if (StringUtils.isNotBlank(sqxx.getBz())) {
                requestInitSqxxDataEntity.setFj(sqxx.getBz());
            }
            if (StringUtils.isNotBlank(sqxx.getFj())) {
                requestInitSqxxDataEntity.setFj(sqxx.getFj());
            }

            // For sqlx 20004030, answers under key 2000403000 replace fj. Answer a gives 夫妻加名 and
            // any other answer gives 夫妻更名. Rows whose dmDa is not JSON are skipped, and a later
            // row overrides an earlier one.
            if (StringUtils.equals("20004030", sqxx.getSqlx())) {
                Map queryWxblMap = new HashMap<>();
                queryWxblMap.put("slbh", sqxx.getSlbh());
                List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryWxblMap);
                logger.info("sqxxWxblList:" + JSON.toJSONString(sqxxWxblList));
                for (SqxxWxbl wxbl : sqxxWxblList) {
                    String dmDa = wxbl.getDmDa();

                    if (PublicUtil.isJson(dmDa)) {
                        JSONObject object = JSON.parseObject(dmDa);
                        for (Map.Entry map : object.entrySet()) {
                            String dm = CommonUtil.formatEmptyValue(map.getKey());
                            String da = CommonUtil.formatEmptyValue(map.getValue());
                            if (StringUtils.isNotBlank(dm) && StringUtils.equals(dm, "2000403000")) {
                                if (StringUtils.equals(da, "a")) {
                                    requestInitSqxxDataEntity.setFj("夫妻加名");
                                } else {
                                    requestInitSqxxDataEntity.setFj("夫妻更名");
                                }
                            }
                        }
                    }
                }
            }
            //是否提交备注
            if (StringUtils.equals(AppConfig.getProperty("lspz.sfts.bz"), "false")) {
                requestInitSqxxDataEntity.setBz(null);
            }
            logger.error("lspz.sfts.bz:" + AppConfig.getProperty("lspz.sfts.bz"));
            if (StringUtils.equals(sqxx.getSqlx(), "20004047")) {
                List<String> sqxxBz = new ArrayList<>();
                if (StringUtils.isNotBlank(sqxx.getCreateOrgId())) {
                    GxYyOrganize org = organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
                    if (null != org) {
                        sqxxBz.add("法院名称:" + org.getOrgName());
                        sqxxBz.add("证件号:" + org.getOrgTyxydm());
                    }
                }
                if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                    User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
                    if (user != null) {
                        sqxxBz.add("代理人名称:" + user.getRealName());
                        sqxxBz.add("代理人证件号:" + user.getUserZjid());
                        sqxxBz.add("代理人联系电话:" + user.getLxDh()+"。");
                    }
                }
                // The parts are joined with commas and the applicant's own remark follows the
                // final full stop directly. For example: 法院名称:A,证件号:B,代理人名称:C,代理人证件号:D,代理人联系电话:E。
                // followed by the remark.
                requestInitSqxxDataEntity.setBz(
                        StringUtils.join(sqxxBz, ",") + (StringUtils.isNotBlank(sqxx.getBz()) ? sqxx.getBz() : "")
                );
            }

            // table_dz is the prefix of every dictionary type used below, for example table_dz
            // plus TDYT. Each lookup that misses falls back to the locally stored code and name.
            String table_dz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
            //预审人和预审时间
            String db = AppConfig.getProperty("wether.dbdj");
            if (StringUtils.equals(db, "true")) {
                requestInitSqxxDataEntity.setYsr(sqxx.getEditUserName());
                requestInitSqxxDataEntity.setYssj(cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(sqxx.getEditDate(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                requestInitSqxxDataEntity.setYsr(null);
                requestInitSqxxDataEntity.setYssj(null);
            }
            // For 320800 the dictionary names override slr and ysr set above, including an slr
            // cleared by the sqxxly rule, so this block must stay after those steps.
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                logger.info("淮安推送增加受理人和预审人");
                if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                    GxYyZdDz slrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:SLR", sqxx.getCreateUserid(), "");
                    if (slrZdDz != null) {
                        requestInitSqxxDataEntity.setSlr(slrZdDz.getMc());
                    }
                }
                if (StringUtils.isNotBlank(sqxx.getEditUser())) {
                    GxYyZdDz ysrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:YSR", sqxx.getEditUser(), "");
                    if (ysrZdDz != null) {
                        requestInitSqxxDataEntity.setYsr(ysrZdDz.getMc());
                    }
                }
            }
            requestInitSqxxDataEntity.setRoomid(sqxx.getRoomid());
            requestInitSqxxDataEntity.setGhxx(assembleSqxxGhxx(sqxx.getSlbh()));
            requestInitSqxxDataEntity.setXmid(sqxx.getXmid());
            // 340100 sends an empty xmid for sqlx 18.
            if (StringUtils.equals(sqxx.getSqlx(), "18") && StringUtils.equals("340100", Constants.register_dwdm)) {
                requestInitSqxxDataEntity.setXmid("");
            }
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            requestInitSqxxDataEntity.setSfycsfhtfz(sqlx.getSfycjf());
            requestInitSqxxDataEntity.setYwlx(sqlx.getDjtsywlx());
            requestInitSqxxDataEntity.setCjyz(sqlx.getDjsfcjyz());
            requestInitSqxxDataEntity.setZdzf(sqlx.getDjsfzdzf());
            requestInitSqxxDataEntity.setTgjds(sqlx.getDjtgjds());
            requestInitSqxxDataEntity.setSqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqlx(), sqxx.getDjyy()));
            requestInitSqxxDataEntity.setSfss(sqlx.getSfss());
            requestInitSqxxDataEntity.setBdcdybh(sqxx.getBdcdybh());
            requestInitSqxxDataEntity.setZsly(sqxx.getZsly());
            requestInitSqxxDataEntity.setQsmln(sqxx.getQsmln());
            // Contract status is 0 when a contract number exists and 2 otherwise, with an empty
            // number.
            if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                requestInitSqxxDataEntity.setHtbh(sqxx.getMmhth());
                requestInitSqxxDataEntity.setHtzt("0");
            } else {
                requestInitSqxxDataEntity.setHtbh("");
                requestInitSqxxDataEntity.setHtzt("2");
            }
            requestInitSqxxDataEntity.setZl(sqxx.getZl());
            requestInitSqxxDataEntity.setBdcdyh(sqxx.getBdcdyh());
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                requestInitSqxxDataEntity.setMj(String.valueOf(sqxx.getMj()));
            }
            requestInitSqxxDataEntity.setSfdy(sqxx.getSfdy());
            requestInitSqxxDataEntity.setSfcf(sqxx.getSfcf());
            requestInitSqxxDataEntity.setGyfs(sqxx.getGyfs());
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                requestInitSqxxDataEntity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));
            } else {
                requestInitSqxxDataEntity.setJyjg("");
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                requestInitSqxxDataEntity.setDyje(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
            }
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
            if (gxYyTdxx != null) {
                requestInitSqxxDataEntity.setTdzh(gxYyTdxx.getTdzh());
                requestInitSqxxDataEntity.setTdxmid(gxYyTdxx.getXmid());
                GxYyZdDz tdsyqlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "SYQLX", gxYyTdxx.getTdsyqlx(), "");
                if (tdsyqlxGxYyZdDz != null) {
                    requestInitSqxxDataEntity.setTdsyqlx(tdsyqlxGxYyZdDz.getSjdm());
                    requestInitSqxxDataEntity.setTdsyqlxmc(tdsyqlxGxYyZdDz.getSjmc());
                } else {
                    requestInitSqxxDataEntity.setTdsyqlx(gxYyTdxx.getTdsyqlx());
                    requestInitSqxxDataEntity.setTdsyqlxmc(gxYyTdxx.getTdsyqlxMc());
                }
                GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "TDYT", gxYyTdxx.getTdyt(), "");
                if (tdytGxYyZdDz != null) {
                    requestInitSqxxDataEntity.setTdyt(tdytGxYyZdDz.getSjdm());
                    requestInitSqxxDataEntity.setTdytmc(tdytGxYyZdDz.getSjmc());
                } else {
                    requestInitSqxxDataEntity.setTdyt(gxYyTdxx.getTdyt());
                    requestInitSqxxDataEntity.setTdytmc(gxYyTdxx.getTdytmc());
                }
                GxYyZdDz tdytGxYyZdDz2 = zdService.getRedisGxYyZdDzByDmMc(table_dz + "TDYT", gxYyTdxx.getTdyt2(), "");
                if (tdytGxYyZdDz2 != null) {
                    requestInitSqxxDataEntity.setTdyt2(tdytGxYyZdDz2.getSjdm());
                    requestInitSqxxDataEntity.setTdytmc2(tdytGxYyZdDz2.getSjmc());
                } else {
                    requestInitSqxxDataEntity.setTdyt2(gxYyTdxx.getTdyt2());
                    requestInitSqxxDataEntity.setTdytmc2(gxYyTdxx.getTdytmc2());
                }
                //限填3次对应
                GxYyZdDz tdytGxYyZdDz3 = zdService.getRedisGxYyZdDzByDmMc(table_dz + "TDYT", gxYyTdxx.getTdyt3(), "");
                if (tdytGxYyZdDz3 != null) {
                    requestInitSqxxDataEntity.setTdyt3(tdytGxYyZdDz3.getSjdm());
                    requestInitSqxxDataEntity.setTdytmc3(tdytGxYyZdDz3.getSjmc());
                } else {
                    requestInitSqxxDataEntity.setTdyt3(gxYyTdxx.getTdyt3());
                    requestInitSqxxDataEntity.setTdytmc3(gxYyTdxx.getTdytmc3());
                }

                requestInitSqxxDataEntity.setQsrq(gxYyTdxx.getTdsyqssj());
                requestInitSqxxDataEntity.setJsrq(gxYyTdxx.getTdsyjssj());
                //限填3次对应
                requestInitSqxxDataEntity.setQsrq2(gxYyTdxx.getTdsyqssj2());
                requestInitSqxxDataEntity.setJsrq2(gxYyTdxx.getTdsyjssj2());
                //限填3次对应
                requestInitSqxxDataEntity.setQsrq3(gxYyTdxx.getTdsyqssj3());
                requestInitSqxxDataEntity.setJsrq3(gxYyTdxx.getTdsyjssj3());
                requestInitSqxxDataEntity.setZdmj(gxYyTdxx.getZdmj());
            }
            HashMap fwMap = new HashMap<>();
            fwMap.put("slbh", sqxx.getSlbh());
            fwMap.put("sqid", sqxx.getSqid());
            GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
            if (fwxx != null) {
                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "GHYT", fwxx.getGhytdm(), "");
                if (ghytGxYyZdDz != null) {
                    requestInitSqxxDataEntity.setGhyt(ghytGxYyZdDz.getSjdm());
                    requestInitSqxxDataEntity.setGhytmc(ghytGxYyZdDz.getSjmc());
                } else {
                    requestInitSqxxDataEntity.setGhyt(fwxx.getGhytdm());
                    requestInitSqxxDataEntity.setGhytmc(fwxx.getGhytmc());
                }
                GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "FWJG", fwxx.getFwjg(), "");
                if (fwjgGxYyZdDz != null) {
                    requestInitSqxxDataEntity.setFwjg(fwjgGxYyZdDz.getSjdm());
                    requestInitSqxxDataEntity.setFwjgmc(fwjgGxYyZdDz.getSjmc());
                } else {
                    requestInitSqxxDataEntity.setFwjg(fwxx.getFwjg());
                    requestInitSqxxDataEntity.setFwjgmc(fwxx.getFwjgmc());
                }
            }
            //除指定申请类型和配置的地区外，不推送土地权利类型、规划用途和房屋结构
            if (!StringUtils.equals("641445", sqlx.getDm()) && !StringUtils.equals("10004036", sqlx.getDm()) && !(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm))) {
                requestInitSqxxDataEntity.setTdsyqlx(null);
                requestInitSqxxDataEntity.setTdsyqlxmc(null);
                requestInitSqxxDataEntity.setGhyt(null);
                requestInitSqxxDataEntity.setGhytmc(null);
                requestInitSqxxDataEntity.setFwjg(null);
                requestInitSqxxDataEntity.setFwjgmc(null);
            }
            GxYyZdDz fkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "FKFS", sqxx.getFkfs(), "");
            if (fkfsGxYyZdDz != null) {
                requestInitSqxxDataEntity.setFkfs(fkfsGxYyZdDz.getSjmc());
                requestInitSqxxDataEntity.setFkfsdm(fkfsGxYyZdDz.getSjdm());
            }
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "DJYY", sqxx.getDjyy(), "");
            if (djyyGxYyZdDz != null) {
                requestInitSqxxDataEntity.setDjyymc(djyyGxYyZdDz.getSjmc());
                requestInitSqxxDataEntity.setDjyydm(djyyGxYyZdDz.getSjdm());
            } else {
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                    requestInitSqxxDataEntity.setDjyymc(djyyList.get(0).getMc());
                    requestInitSqxxDataEntity.setDjyydm(sqxx.getDjyy());
                }
            }
            // slly defaults to wwsq unless nantong.ts.slly is set. 320800 always uses the value
            // from sqlx instead.
            if (StringUtils.isNotBlank(AppConfig.getProperty("nantong.ts.slly"))) {
                requestInitSqxxDataEntity.setSlly(AppConfig.getProperty("nantong.ts.slly"));
            } else {
                requestInitSqxxDataEntity.setSlly("wwsq");
            }
            if (StringUtils.equals(Constants.register_dwdm, "320800")) {
                requestInitSqxxDataEntity.setSlly(sqlx.getSlly());
            }
            requestInitSqxxDataEntity.setBarq(sqxx.getBarq());
            if (StringUtils.isNotBlank(sqxx.getHtqdrq())) {
                requestInitSqxxDataEntity.setHtqdrq(sqxx.getHtqdrq());
            } else {
                requestInitSqxxDataEntity.setHtqdrq("");
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))) {
                requestInitSqxxDataEntity.setDykssj(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))) {
                requestInitSqxxDataEntity.setDyjssj(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
            }
            requestInitSqxxDataEntity.setBdcdjzmh(sqxx.getDyzmh());
            StringBuilder fczhList = new StringBuilder();
            if (StringUtils.isNotBlank(sqxx.getFczh())) {
                fczhList.append(sqxx.getFczh());
            }
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            StringBuffer gyrxx = new StringBuffer();
            if (CollectionUtils.isNotEmpty(qlrList)) {
                List<RequestInitSqxxGxrxxEntity> gxrxx = new ArrayList<>();
                for (Qlr qlr : qlrList) {
                    // indexOf is a substring test on the whole joined list, so a number already
                    // inside an earlier one is skipped. For example, A1 is not added when A12 is
                    // already there.
                    if (StringUtils.isNotBlank(qlr.getFczh()) && fczhList.indexOf(qlr.getFczh()) < 0) {
                        fczhList.append(",").append(qlr.getFczh());
                    }
                    // Co-owners marked zcqrbz 2 only go into the bz text and are not added to
                    // gxrxx.
                    if (StringUtils.equals("2", qlr.getZcqrbz())) {
                        gyrxx.append(" 共有人姓名:").append(qlr.getQlrmc());
                        gyrxx.append(" 身份证号:").append(qlr.getQlrzjh());
                        gyrxx.append(" 共有人电话:").append(qlr.getQlrlxdh());
                    } else if (StringUtils.equals("15", sqxx.getSqlx()) && StringUtils.equals(qlr.getQlrlx(), "2") && StringUtils.equals("340100", AppConfig.getProperty("register.dwdm"))) {
                        //合肥市申请类型15不推送义务人信息
                    } else {
                        RequestInitSqxxGxrxxEntity gxr = new RequestInitSqxxGxrxxEntity();
                        gxr.setSfzxqs(qlr.getSfzxqs());
                        gxr.setGxrmc(qlr.getQlrmc());
                        gxr.setGxrsfzjzl(qlr.getQlrsfzjzl());
                        gxr.setGxrzjh(qlr.getQlrzjh());
                        gxr.setGxrlxdh(qlr.getQlrlxdh());
                        gxr.setGxrtxdz(qlr.getQlrtxdz());
                        gxr.setGxrzldm(qlr.getGxrzldm());
                        gxr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                        gxr.setGxrdlrList(setGxrdlrList(qlr, sqxx.getSqlx()));
                        // fwtc is the party-type digit followed by the declared value. For
                        // example, a qlr with fwtc 2 gives 02 and a ywr gives 12. With neither
                        // sbfwtc nor fwtc set, the prefix is dropped and fwtc stays unset.
                        StringBuffer fwtcDm = new StringBuffer();
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            gxr.setGxrlx("qlr");
                            fwtcDm.append("0");
                        } else {
                            gxr.setGxrlx("ywr");
                            // The first obligor with a qsmln fills it only when the application
                            // has none.
                            if (StringUtils.isBlank(requestInitSqxxDataEntity.getQsmln()) && StringUtils.isNotBlank(qlr.getQsmln())) {
                                requestInitSqxxDataEntity.setQsmln(qlr.getQsmln());
                            }
                            fwtcDm.append("1");
                        }
                        gxr.setQlbl(qlr.getQlbl());
                        // Only for dj3.0, and only for a plain number above 1, a percent sign is
                        // appended: 50 becomes 50%. Values such as 0.5, 1, 50% or 1/2 are sent
                        // unchanged.
                        if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") && StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("%") && !qlr.getQlbl().contains("/") && Double.parseDouble(qlr.getQlbl()) > 1) {
                            //添加百分号
                            gxr.setQlbl(qlr.getQlbl() + "%");
                        }
                        logger.info("823getSfxyysl:" + sqlx.getSfxyysl());
                        // sbfwtc takes precedence over fwtc when both are filled.
                        if (StringUtils.isNotBlank(qlr.getSbfwtc())) {
                            gxr.setFwtc(fwtcDm.append(qlr.getSbfwtc()).toString());
                        } else if (StringUtils.isNotBlank(qlr.getFwtc())) {
                            gxr.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                        }
                        gxr.setSfbdhj(zdService.getRedisUtilsDictDmByMc("HJLX", qlr.getSfbdhj()));
                        // gyfs may hold a Chinese name or a code. A name is looked up to its code,
                        // and a code to its name.
                        if (StringUtils.isNotBlank(qlr.getGyfs())) {
                            if (PublicUtil.isChinese(qlr.getGyfs())) {
                                gxr.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS", qlr.getGyfs()));
                                gxr.setGyfsmc(qlr.getGyfs());
                            } else {
                                gxr.setGyfs(qlr.getGyfs());
                                gxr.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                            }
                        }
                        gxr.setHyzt(zdService.getRedisUtilsDictDmByMc("HYZT", qlr.getHyzt()));
                        gxr.setSh(qlr.getSh());
                        Map hashMap = new HashMap<>();
                        hashMap.put("sqid", qlr.getSqid());
                        hashMap.put("qlrid", qlr.getQlrid());
                        hashMap.put("sftm", "N");
                        List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                        // An explicit skjm wins. Otherwise it is 1 when a marriage status, an fwtc
                        // or at least one family member exists, and 0 otherwise. Only fwtc is
                        // checked here, not sbfwtc.
                        if (StringUtils.isNotBlank(qlr.getSkjm())) {
                            gxr.setSkjm(qlr.getSkjm());
                        } else if (StringUtils.isNotBlank(qlr.getHyzt()) || StringUtils.isNotBlank(qlr.getFwtc()) || qlrJtcyList.size() >= 1) {
                            gxr.setSkjm("1");
                        } else {
                            gxr.setSkjm("0");
                        }
                        if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                            List<RequestInitSqxxGxrJtcyEntity> jtcyEntityList = new ArrayList<>();
                            for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity = new RequestInitSqxxGxrJtcyEntity();
                                requestInitSqxxGxrJtcyEntity.setJtcymc(qlrJtcy.getJtcymc());
                                // Family member ID numbers are stored encrypted and are decrypted
                                // with the shared key before sending.
                                requestInitSqxxGxrJtcyEntity.setJtcyzjh(AESEncrypterUtil.DecryptNull(qlrJtcy.getJtcyzjh(), Constants.AES_KEY));
                                if (StringUtils.isNotBlank(qlrJtcy.getJtcyzjzl())) {
                                    requestInitSqxxGxrJtcyEntity.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                                } else {
                                    // A blank document type defaults to 1.
                                    requestInitSqxxGxrJtcyEntity.setJtcyzjzl("1");
                                }
                                requestInitSqxxGxrJtcyEntity.setGxbs(qlrJtcy.getGxbs());
                                requestInitSqxxGxrJtcyEntity.setJtgx(qlrJtcy.getJtgx());
                                requestInitSqxxGxrJtcyEntity.setHyzk(qlrJtcy.getJtcyhyzt());
                                requestInitSqxxGxrJtcyEntity.setHyzkmc(zdService.getRedisUtilsDictMcByDm("HYZT", qlrJtcy.getJtcyhyzt()));
                                requestInitSqxxGxrJtcyEntity.setWysbh(qlrJtcy.getWysbh());
                                jtcyEntityList.add(requestInitSqxxGxrJtcyEntity);
                            }
                            gxr.setJtcy(jtcyEntityList);
                        }
                        gxrxx.add(gxr);
                        // For sqlx 3 in 320600 every pushed party is followed by a second entry, a
                        // JSON round trip of gxr whose gxrlx is set to ywr.
                        if (StringUtils.equals("3", sqlx.getDm()) && CollectionUtils.isNotEmpty(gxrxx) && StringUtils.equals("320600", Constants.register_dwdm)) {
                            RequestInitSqxxGxrxxEntity gxrYwr = (RequestInitSqxxGxrxxEntity) PublicUtil.getBeanByJsonObj(PublicUtil.getBeanByJsonObj(gxr, Object.class), RequestInitSqxxGxrxxEntity.class);
                            gxrYwr.setGxrlx("ywr");
                            gxrxx.add(gxrYwr);
                        }
                    }
                    // Runs for every party, including co-owners, so an obligor's marriage status
                    // reaches bz in sqlx 20004006.
                    if (StringUtils.equals("20004006", sqlx.getDm()) && StringUtils.equals("2", qlr.getQlrlx())) {
                        gyrxx.append(" 婚姻状态：").append(qlr.getFfhyztmc());
                    }


                }
                logger.info("zhQequestInitSqxxDataEntity,gxrxx：{}", JSON.toJSONString(gxrxx));
                requestInitSqxxDataEntity.setGxrxx(gxrxx);
            }
            // The existing remark comes first and the collected co-owner text follows it, for
            // example: remark 共有人姓名:X 身份证号:Y 共有人电话:Z.
            if (StringUtils.isNotBlank(requestInitSqxxDataEntity.getBz())) {
                gyrxx.insert(0, requestInitSqxxDataEntity.getBz());
            }
            // After this line bz is never null: when no remark, co-owner text or marriage note was
            // collected it becomes an empty string, even if lspz.sfts.bz cleared it to null
            // earlier.
            requestInitSqxxDataEntity.setBz(gyrxx.toString());

            // Only 340100 sends the merged certificate list. All other regions send the
            // application's own fczh.
            if (StringUtils.equals("340100", AppConfig.getProperty("register.dwdm"))) {
                requestInitSqxxDataEntity.setFczh(fczhList.toString());
            } else {
                requestInitSqxxDataEntity.setFczh(sqxx.getFczh());
            }

            List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());

            // Only the first contract for this slbh is used. Each amount is converted only when
            // present.
            if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                if (gxYyHtxx.getBhzzsje() != null) {
                    requestInitSqxxDataEntity.setBhzzsje(TransformUtil.yuanTransJe(gxYyHtxx.getBhzzsje()));
                }
                if (gxYyHtxx.getZzsje() != null) {
                    requestInitSqxxDataEntity.setZzsje(TransformUtil.yuanTransJe(gxYyHtxx.getZzsje()));
                }
                if (gxYyHtxx.getHzzsje() != null) {
                    requestInitSqxxDataEntity.setHzzsje(TransformUtil.yuanTransJe(gxYyHtxx.getHzzsje()));
                }
                if (StringUtils.isNotBlank(gxYyHtxx.getSfjfjfz())) {
                    requestInitSqxxDataEntity.setSfjfjfz(gxYyHtxx.getSfjfjfz());
                }
                if (StringUtils.isNotBlank(gxYyHtxx.getJfjfzbz())) {
                    requestInitSqxxDataEntity.setJfjfzbz(gxYyHtxx.getJfjfzbz());
                }
            }
            //非不动产证
            requestInitSqxxDataEntity.setSffbcz(sqxx.getSffbcz());
            // xzqdm is null unless ds.sqxx.ts is true.
            requestInitSqxxDataEntity.setXzqdm(null);
            //是否推送行政区代码
            Boolean dsSqxxTsYz = StringUtils.equals("true", AppConfig.getProperty("ds.sqxx.ts"));
            if (Boolean.TRUE.equals(dsSqxxTsYz)) {
                requestInitSqxxDataEntity.setXzqdm(sqxx.getQydm());
            }

            //区县管理代码为空时取区域代码
            if (StringUtils.isNotBlank(sqxx.getQjgldm())) {
                requestInitSqxxDataEntity.setQjgldm(sqxx.getQjgldm());
            } else {
                requestInitSqxxDataEntity.setQjgldm(sqxx.getQydm());
            }
            SqxxZjxx sqxxZjxx = sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid());
            if (sqxxZjxx != null) {
                String gzcxx = sqxxZjxx.getZjmc()
                        + (StringUtils.isNotBlank(sqxxZjxx.getZjzjbh()) ? "," + sqxxZjxx.getZjzjbh() : "")
                        + (StringUtils.isNotBlank(sqxxZjxx.getZjdlrmc()) ? "," + sqxxZjxx.getZjdlrmc() : "")
                        + (StringUtils.isNotBlank(sqxxZjxx.getZjdlrzjbh()) ? "," + sqxxZjxx.getZjdlrzjbh() : "")
                        + (StringUtils.isNotBlank(sqxxZjxx.getZjdlrlxdh()) ? "," + sqxxZjxx.getZjdlrlxdh() : "");
                // The intermediary line is added on its own line after everything else in bz. It
                // starts with zjmc followed by each non-blank field, comma separated, for example:
                // name,number,agent.
                if (StringUtils.isNotBlank(requestInitSqxxDataEntity.getBz())) {
                    requestInitSqxxDataEntity.setBz(requestInitSqxxDataEntity.getBz() + "\n" + gzcxx);
                } else {
                    requestInitSqxxDataEntity.setBz(gzcxx);
                }
            }
            requestInitSqxxDataEntityArrayList.add(requestInitSqxxDataEntity);
        }
        logger.info("zhQequestInitSqxxDataEntity,完成");
        return requestInitSqxxDataEntityArrayList;
    }

}
