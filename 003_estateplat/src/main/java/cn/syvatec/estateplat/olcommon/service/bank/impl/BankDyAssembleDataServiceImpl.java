/*
 * Builds the push payloads for a bank mortgage application from one Sqxx record: assembleScDyData
 * fills a RequestDyScDyTsCqxxV2Entity and assembleDyZxData fills a RequestDyZxTsCqxxEntity. Both
 * write into the entity the caller passes in and return a status string: "0000" when assembly
 * finished, "200624" when a required appointment department is missing, and "2003" when no parties
 * are stored for the sqid. Many fields depend on comparing register.dwdm and other AppConfig
 * properties with fixed codes, and later branches overwrite values set by earlier ones. Related
 * rows such as parties, fees, land and logistics are read through the injected services, keyed on
 * slbh and sqid.
 */
package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.QlrDlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.WlzsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ZwrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyScDyTsCqxxGltdzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyScDyTsCqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyZxTsCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxmxDataEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyAssembleDataService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlzsxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-request state; every value it writes comes from the Sqxx argument, AppConfig
 * properties or the injected services, and goes into the entity the caller supplies.
 */
@Service
public class BankDyAssembleDataServiceImpl implements BankDyAssembleDataService {
    Logger logger = Logger.getLogger(BankDyAssembleDataServiceImpl.class);
    @Autowired
    QlrService qlrService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    UserService userService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    SqxxWlzsxxService sqxxWlzsxxService;
    /**
     * Fills dyts from sqxx and returns a status code. The steps run in a fixed order because
     * several fields, slr above all, are set and then overwritten: first the edit user name, then
     * the creating organisation or its parent, then the login user for 320400, then dictionary
     * names for 320800, and finally a blank for qydm listed in same.dwdm.enum.lygdj3. The last
     * rule that matches wins. A failure code does not stop assembly, and a later failure replaces
     * an earlier one, so "2003" hides "200624".
     */
    @Override
    public String assembleScDyData(Sqxx sqxx, RequestDyScDyTsCqxxV2Entity dyts){
        // Stays "0000" unless the appointment lookup or the party lookup below fails.
        String code = "0000";
        if(!StringUtils.equals("340100",AppConfig.getProperty("register.dwdm")))
            dyts.setSlr(sqxx.getEditUserName());//待确认
        // True when register.dwdm is 320600, 320900 or 320684, or when same.dwdm.enum is set,
        // contains register.dwdm as a substring and choose.system is dj3.0. Because this is a
        // substring test, an enum of "X,Y" matches register.dwdm "Y" and also any code that is
        // part of one entry.
        boolean ntSlrSlly = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900")|| StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684") || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum"))&&
                StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1&&StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
        // In this branch dyhth is fixed at "1" instead of taking sqxx.getMmhth() as the else
        // branch does.
        if(ntSlrSlly&&!StringUtils.equals("340100",Constants.register_dwdm)){
            dyts.setDyhth("1");
            // slly takes nantong.ts.slly when that property is non-blank. Otherwise it is "6" when
            // sqxxly converts to the string "2", and "3" in every other case.
            if(StringUtils.isNotBlank(AppConfig.getProperty("nantong.ts.slly")))   dyts.setSlly(AppConfig.getProperty("nantong.ts.slly"));
            else if(StringUtils.equals(String.valueOf(sqxx.getSqxxly()),"2")) dyts.setSlly("6");
            else dyts.setSlly("3");
            // The creating organisation's name becomes slr. If the organisation is not found, slr
            // keeps the edit user name set above.
            if(StringUtils.isNotBlank(sqxx.getCreateOrgId())){
                GxYyOrganize org =  organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
                if(null != org ) {
                    dyts.setSlr(org.getOrgName());
                    //用上级机构名称推送
                    boolean flag = (StringUtils.equals(Constants.register_dwdm, "320600") || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                            StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")))&&
                            StringUtils.isNotBlank(org.getParentOrgId());
                    // Same region test as ntSlrSlly, but the fixed-code list is reduced to 320600,
                    // and the organisation must also have a parent id. When the parent lookup
                    // returns nothing or a blank name, the child's name stays.
                    if (flag) {
                        GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org.getParentOrgId());
                        //获取所属机构名称
                        if (null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName()))
                            dyts.setSlr(orgParent.getOrgName());
                    }
                }
            }
        }else {
            // Used whenever the region branch above does not apply.
            dyts.setDyhth(sqxx.getMmhth());
        }
        // 受理人按配置取创建机构或其上级机构名称
        boolean zlSlrYz = StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.dysqxx.slr")) || StringUtils.equals("gx_yy_sqxx.create_org_id", AppConfig.getProperty("wwsq.ts.dysqxx.slr"));
        // wwsq.ts.dysqxx.slr accepts two values. "gx_yy_sqxx.create_org_id" pushes the creating
        // organisation's name. The parent_org_id variant pushes the parent's non-blank name and
        // falls back to the organisation's own name. This runs after the region block, so it
        // overrides it.
        if(zlSlrYz&&StringUtils.isNotBlank(sqxx.getCreateOrgId())){
            GxYyOrganize org =  organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
            if(null != org ) {
                dyts.setSlr(org.getOrgName());
                if (StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.dysqxx.slr"))&&StringUtils.isNotBlank(org.getParentOrgId())){
                    GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org.getParentOrgId());
                    if(null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName())) dyts.setSlr(orgParent.getOrgName());
                }
            }
        }
        // For 320400, slr becomes the real name of the currently logged-in user from
        // loginModelService, and roomid is copied. With no login user, slr keeps its earlier
        // value.
        if (StringUtils.equals("320400", Constants.register_dwdm)) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
            User user = userAndOrg == null ? null : userAndOrg.getUser();
            if(user!=null){
                dyts.setSlr(user.getRealName());//待确认
            }
            dyts.setRoomid(sqxx.getRoomid());
        }
        // sqbmmc always carries the creating organisation's own name, whatever parent-name rule
        // was applied to slr.
        if(StringUtils.isNotBlank(sqxx.getCreateOrgId())){
            GxYyOrganize org =  organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
            if(null != org )
                dyts.setSqbmmc(org.getOrgName());
        }
        // Plain copies of application fields: bjbh takes slbh, and zsxmid takes xmid.
        dyts.setYstsxx(sqxx.getYstsxx());
        dyts.setBjbh(sqxx.getSlbh());
        dyts.setZsly(sqxx.getZsly());
        dyts.setBdcdybh(sqxx.getBdcdybh());
        dyts.setZl(sqxx.getZl());
        dyts.setBdcdyh(sqxx.getBdcdyh());
        dyts.setZsxmid(sqxx.getXmid());
        dyts.setSfzf(sqxx.getSfzf());

        // When wether.dbdj is exactly "true", ysr and yssj come from the last editor and the edit
        // time, formatted as yyyy-MM-dd HH:mm:ss. Any other value, including unset, clears both.
        // The same property decides below whether a missing appointment department counts as an
        // error.
        String db=AppConfig.getProperty("wether.dbdj");
        if(StringUtils.equals(db,"true")){
            dyts.setYsr(sqxx.getEditUserName());//待确认
            dyts.setYssj(DateUtils.getDateFormat(sqxx.getEditDate(), "yyyy-MM-dd HH:mm:ss"));
        }else{
            dyts.setYsr(null);
            dyts.setYssj(null);
        }
        // For 320800, slr and ysr are translated through the OLCOMMON:SLR and OLCOMMON:YSR
        // dictionaries, keyed by creator user id and editor. A missing entry keeps the earlier
        // value. fsr and dbr come from fixed bank.sqxx properties.
        if (StringUtils.equals("320800", Constants.register_dwdm)) {
            if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                //受理人转化
                GxYyZdDz slrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:SLR", sqxx.getCreateUserid() ,"");
                if(slrZdDz != null){
                    dyts.setSlr(slrZdDz.getMc());
                }
            }
            if (StringUtils.isNotBlank(sqxx.getEditUser())) {
                GxYyZdDz ysrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:YSR", sqxx.getEditUser() , "");
                if(ysrZdDz != null){
                    dyts.setYsr(ysrZdDz.getMc());
                }
            }
            dyts.setFsr(AppConfig.getProperty("bank.sqxx.fsr"));
            dyts.setDbr(AppConfig.getProperty("bank.sqxx.dbr"));
        }
        // When qydm appears as a substring of same.dwdm.enum.lygdj3, slr is blanked and ysr is set
        // to the editor name. This runs after the wether.dbdj step, so it sets ysr even where that
        // step cleared it, and it leaves yssj as that step left it.
        String sqxxQydm = sqxx.getQydm();
        String isLygdj3 = AppConfig.getProperty("same.dwdm.enum.lygdj3");
        if(StringUtils.isNotBlank(sqxxQydm) && StringUtils.isNotBlank(isLygdj3)){
            this.logger.info("连云港登记3.0 slr,ysr处理 lygdj3: "+ isLygdj3 + " ,qydm: " + sqxxQydm);
            if(isLygdj3.contains(sqxxQydm)){
                dyts.setSlr("");
                dyts.setYsr(sqxx.getEditUserName());
            }
        }

        // sqrid is the user guid of the creating login name. It stays unset when no user is found
        // or the guid is blank.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())) {
            dyts.setSqrid(user.getUserGuid());
        }
        // sqlx is read once and reused for slly, the appointment check and sfss, and each use
        // guards against null. For 320800, slly is replaced by the type's own slly, even when that
        // is null, overriding the value set above.
        Sqlx sqlx =sqlxService.getSqlxByDm(sqxx.getSqlx());
        if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320800")) {
            dyts.setSlly(sqlx == null ? null : sqlx.getSlly());
        }

        // Only application types with sfxyyy "1" need an appointment record. When the department
        // code is found, yybmbm and the start and end times are filled. With no department code
        // and wether.dbdj not "true", the code becomes "200624", but assembly carries on. Other
        // types get the default from ts.sqxx.mr.yybmbm.
        if(sqlx != null && StringUtils.equals("1",sqlx.getSfxyyy())){
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
            if(djzx!=null&&StringUtils.isNotBlank(djzx.getYybmdm())){
                dyts.setYybmbm(djzx.getYybmdm());
                GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxx.getSlbh());
                if(yyxx!=null&&null!=yyxx.getYysj()) {
                    String yysj = cn.syvatec.estateplat.utils.DateUtils.formatTime(yyxx.getYysj(),
                            cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT);
                    // Blank start or end times default to "00:00", and ":00" seconds are appended,
                    // so qssj "09:30" gives "<yysj date> 09:30:00". The defaults are written into
                    // the yyxx object returned by the service.
                    if(StringUtils.isBlank(yyxx.getQssj())) yyxx.setQssj("00:00");
                    if(StringUtils.isBlank(yyxx.getJssj())) yyxx.setJssj("00:00");
                    dyts.setYykssj(yysj+" "+yyxx.getQssj()+":00");
                    dyts.setYyjssj(yysj+" "+yyxx.getJssj()+":00");
                }
            }else {
                if (!StringUtils.equals(db, "true")) {
                    logger.error("未查询到预约部门代码,预约号为:" + sqxx.getSlbh());
                    code = "200624";
                }
            }
        }else {
            String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
            dyts.setYybmbm(yybmbmMr);
        }
        // The token key property resolves to a table prefix, and djyy is looked up in the
        // "<prefix>DJYY" dictionary to get the code and name sent out. Without a match, the raw
        // djyy is pushed, and its name comes from the first ZdDjyyEntity matching sqlx, djyy and
        // qydm, if there is one.
        String table_dz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.dysqxx.token.key")));
        GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "DJYY", sqxx.getDjyy() ,"");
        if(djyyGxYyZdDz != null){
            dyts.setDjyydm(djyyGxYyZdDz.getSjdm());
            dyts.setDjyymc(djyyGxYyZdDz.getSjmc());
        }else {
            dyts.setDjyydm(sqxx.getDjyy());
            if(StringUtils.isNotBlank(sqxx.getDjyy())) {
                Map param = new HashMap();
                param.put("sqlxdm", sqxx.getSqlx());
                param.put("djyy", sqxx.getDjyy());
                param.put("xzqydm", sqxx.getQydm());
                List<ZdDjyyEntity> zdDjyyEntities = zdService.getDjyy(param);
                if (CollectionUtils.isNotEmpty(zdDjyyEntities))
                    dyts.setDjyymc(zdDjyyEntities.get(0).getMc());
            }
        }
        // sqdjlx starts from the sqlx+djyy mapping. It is replaced by djsqlxdm from the push
        // setting matched on qydm, sqxx.getSqdjlx() and djyy, but only when that setting has a
        // non-blank code.
        dyts.setSqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqlx(), sqxx.getDjyy()));
        Map xtTsszMap = new HashMap<>();
        xtTsszMap.put("xzqydm",sqxx.getQydm());
        xtTsszMap.put("sqlxdm",sqxx.getSqdjlx());
        xtTsszMap.put("djyydm",sqxx.getDjyy());
        logger.info("***assembleScDyData xtTsszMap:"+JSON.toJSONString(xtTsszMap));
        GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
        logger.info("***assembleScDyData gxYyXtTssz:"+JSON.toJSONString(gxYyXtTssz));
        if(gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjsqlxdm())){
            dyts.setSqdjlx(gxYyXtTssz.getDjsqlxdm());
        }
        dyts.setSfss(sqlx == null ? null : sqlx.getSfss());

        // Only the first GxYySqxxDyxx row found by slbh and sqid is used below; any later rows are
        // ignored.
        Map dyxxMap = new HashMap<>();
        dyxxMap.put("slbh",sqxx.getSlbh());
        dyxxMap.put("sqid",sqxx.getSqid());
        List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
        RequestDyxxEntity dyxx = new RequestDyxxEntity() ;
        dyxx.setDyfs(sqxx.getDyfs());
        dyxx.setBdbzzqse(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));  //将元单位转换成万元
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))){
            dyxx.setZwlxksqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(),
                    cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
        }
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))){
            dyxx.setZwlxjsqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(),
                    cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
        }
        // fj starts as bz and is replaced by the first stored dyxx row's fj when a row exists. bz
        // itself is copied only when non-blank.
        dyxx.setFj(sqxx.getBz());
        dyxx.setDyfw(sqxx.getDyfw());
        dyxx.setBdcdjzmh(sqxx.getDyzmh());
        if(StringUtils.isNotBlank(sqxx.getBz())) {
            dyxx.setBz(sqxx.getBz());
        }
        dyxx.setDymj(sqxx.getDymj());
        dyxx.setBdbzzqseqztd(sqxx.getBdbzzqseqztd());
        dyxx.setDywjzqztd(sqxx.getDywjzqztd());
        dyxx.setDywjz(TransformUtil.yuanTransJe(sqxx.getDywjz()));  //将元单位转换成万元
        dyxx.setZwr(sqxx.getZwr());
        dyxx.setDymjqztd(sqxx.getDymjqztd());

        // Same region test as the parent-name rule above (320600, or a dj3.0 same.dwdm.enum
        // match). These regions receive dkfs as its DKFS dictionary name; all others receive the
        // raw code.
        boolean flag = StringUtils.equals(Constants.register_dwdm, "320600")||(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1&&StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
        if(flag){
            dyxx.setDkfs(zdService.getRedisUtilsDictMcByDm("DKFS",sqxx.getDkfs()));
        }else{
            dyxx.setDkfs(sqxx.getDkfs());
        }

        dyxx.setQlsx(String.valueOf(sqxx.getDysw()));// 抵押顺位

        // Values from the first stored dyxx row. sfjzdyqjdywzr prefers sfjzdyqjdywzrdm and falls
        // back to sfczyd when that is blank. The currency code is sent together with its BZ
        // dictionary name.
        if(CollectionUtils.isNotEmpty(dyxxList)){
            dyxx.setFj(dyxxList.get(0).getFj());
            dyxx.setDbfw(dyxxList.get(0).getDbfw());
            dyxx.setDyts(dyxxList.get(0).getDyts());
            String bzMc = zdService.getRedisUtilsDictMcByDm("BZ",dyxxList.get(0).getBiz());
            dyxx.setBzdm(dyxxList.get(0).getBiz());
            dyxx.setBzmc(bzMc);
            if(StringUtils.isNotBlank(dyxxList.get(0).getSfjzdyqjdywzrdm())) {
                dyxx.setSfjzdyqjdywzr(dyxxList.get(0).getSfjzdyqjdywzrdm());
            } else {
                dyxx.setSfjzdyqjdywzr(dyxxList.get(0).getSfczyd());
            }
            dyxx.setSfdyzzzs(dyxxList.get(0).getSfdyzzzs());
            // zgzqe is converted once for the blank check and again for the value. A blank
            // conversion result leaves zgzqe unset, so an empty string is never parsed.
            if(StringUtils.isNotBlank(TransformUtil.yuanTransJe(dyxxList.get(0).getZgzqe()))) {   //最高债权额
                dyxx.setZgzqe(Double.valueOf(TransformUtil.yuanTransJe(dyxxList.get(0).getZgzqe())));  //将元单位转换成万元
            }
            dyxx.setDyjelxdm(dyxxList.get(0).getDyjelx());
            dyxx.setDyjelxmc(dyxxList.get(0).getDyjelxmc());
            // For 320700, the rank comes from the stored dyxx row instead of sqxx.getDysw().
            if(StringUtils.equals(Constants.register_dwdm, "320700")){
                dyxx.setQlsx(String.valueOf(dyxxList.get(0).getDysw()));
            }
        }
        dyts.setDyxx(dyxx);
        // 受理交费信息
        Map djxxMap = Maps.newHashMap();
        djxxMap.put("slbh",sqxx.getSlbh());
        djxxMap.put("sqid",sqxx.getSqid());
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(djxxMap);
        List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<RequestInitSfxxDataEntity>();
        if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                // The remap only applies when register_dwdm is 320800; elsewhere, and for other
                // qlrlb values, the stored qlrlb passes through unchanged.
                boolean isHa = StringUtils.equals("320800", Constants.register_dwdm) &&
                        (StringUtils.equals("3", wctJyDjxx.getQlrlb()) || StringUtils.equals("6", wctJyDjxx.getQlrlb()));
                if(isHa){
                    requestInitSfxxDataEntity.setQlrlb("1");//3和6传定义代码"1"
                }else {
                    requestInitSfxxDataEntity.setQlrlb(wctJyDjxx.getQlrlb());
                }
                requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                Map jfxxHashMap = new HashMap();
                jfxxHashMap.put("sfxxid",wctJyDjxx.getSfxxid());
                List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<RequestInitSfxxmxDataEntity>();
                // Each fee detail carries code, name, note, quantity, unit and unit name, and ysje
                // is sent as yjje.
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList){
                    RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                    requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                    requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                    requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                    requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                    requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                    requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                    sfxxmxList.add(requestInitSfxxmxDataEntity);
                }
                requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                sfxxList.add(requestInitSfxxDataEntity);
            }
        }
        dyts.setSfxx(sfxxList);

        // Parties are split by qlrlx: "1" goes to dyqlr, "2" to qlr and "4" to zwrxx. Other types
        // only add their fczh. An empty party list skips all three setters and sets code "2003".
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        List<DyQlrEntity> dyQlrList = new ArrayList<DyQlrEntity>();//权利人或者抵押权人信息
        List<DyYwrEntity> ywrList = new ArrayList<DyYwrEntity>();
        List<ZwrxxEntity> zwrxxEntityList = new ArrayList<ZwrxxEntity>();
        // cqzh starts with sqxx's fczh and appends, comma-separated, each party fczh not already
        // present. The check is a substring test on the joined text, so sqxx fczh "A1" with party
        // numbers "A2" and "A1" yields "A1,A2".
        StringBuffer fczhList = new StringBuffer();
        fczhList.append(StringUtils.defaultString(sqxx.getFczh()));
        if(CollectionUtils.isNotEmpty(qlrList)){
            boolean zwrExit = false;
            for(Qlr qlr:qlrList){
                String fczh = qlr.getFczh();
                if (StringUtils.isNotBlank(fczh) && !fczhList.toString().contains(fczh)) {
                    fczhList.append(fczhList.length() > 0 ? "," : "").append(qlr.getFczh());
                }
                if(StringUtils.equals("1",qlr.getQlrlx())) {
                    DyQlrEntity dyQlr = new DyQlrEntity();
                    dyQlr.setQlrmc(qlr.getQlrmc());
                    dyQlr.setQlrzjzl(qlr.getQlrsfzjzl());
                    dyQlr.setQlrzjh(qlr.getQlrzjh());
                    dyQlr.setQlrlxdh(qlr.getQlrlxdh());
                    dyQlr.setQlrzldm(qlr.getGxrzldm());
                    dyQlr.setQlrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                    // The agent list comes from splitting the comma-separated agent fields. The
                    // single agent fields set next carry the joined strings unchanged.
                    dyQlr.setQlrdlrList(setQlrdlrList(qlr, sqxx.getSqlx()));
                    dyQlr.setQlrdlrmc(qlr.getDlrmc());
                    if(StringUtils.isNotBlank(qlr.getDlrsfzjzl())){
                        dyQlr.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                    }
                    dyQlr.setQlrdlrzjh(qlr.getDlrzjh());
                    dyQlr.setQlrdlrlxdh(qlr.getDlrdh());
                    dyQlr.setQlrfddbr(qlr.getFddbrhfzr());
                    dyQlr.setQlrfddbrzjzl(qlr.getFddbrhfzrsfzjzl());
                    dyQlr.setQlrfddbrzjzlmc(qlr.getFddbrhfzrsfzjzlMc());
                    dyQlr.setQlrfddbrzjh(qlr.getFddbrhfzrzjh());
                    dyQlr.setQlrtxdz(qlr.getQlrtxdz());
                    dyQlr.setQlryb(qlr.getQlryb());
                    dyQlr.setSfyj(qlr.getSfyj());
                    // A blank sfyj is normalised to null, so the field is sent as null rather than
                    // as an empty string.
                    if (StringUtils.isBlank(dyQlr.getSfyj())){
                        dyQlr.setSfyj(null);
                    }
                    // Every type "1" party is pushed with gyfs code "0" and its fixed name,
                    // whatever gyfs is stored on the record.
                    dyQlr.setGyfsdm("0");
                    dyQlr.setGyfsmc("单独所有");
                    dyQlrList.add(dyQlr);
                } else if(StringUtils.equals("2",qlr.getQlrlx())){//义务人
                    DyYwrEntity ywr = new DyYwrEntity();
                    ywr.setQlrmc(qlr.getQlrmc());
                    ywr.setQlrzjzl(qlr.getQlrsfzjzl());
                    ywr.setQlrzjh(qlr.getQlrzjh());
                    ywr.setQlrlxdh(qlr.getQlrlxdh());
                    ywr.setQlrdlr(qlr.getDlrmc());
                    ywr.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                    ywr.setQlrdlrzjh(qlr.getDlrzjh());
                    ywr.setQlrdlrlxdh(qlr.getDlrdh());
                    ywr.setQlrfddbr(qlr.getFddbrhfzr());
                    ywr.setQlrfddbrzjzl(qlr.getFddbrhfzrsfzjzl());
                    ywr.setQlrfddbrzjh(qlr.getFddbrhfzrzjh());
                    ywr.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                    ywr.setQlrdlrzjh(qlr.getDlrzjh());
                    ywr.setQlrdlrlxdh(qlr.getDlrdh());
                    // gyfs may be stored as a name or as a code. Text containing Chinese is
                    // treated as a name and mapped to its GYFS code; anything else is treated as a
                    // code and mapped to its name.
                    if(StringUtils.isNotBlank(qlr.getGyfs())){
                        if (PublicUtil.isChinese(qlr.getGyfs())) {
                            ywr.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS",qlr.getGyfs()));
                            ywr.setGyfsmc(qlr.getGyfs());
                        }else {
                            ywr.setGyfs(qlr.getGyfs());
                            ywr.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS",qlr.getGyfs()));
                        }
                    }
                    ywr.setQlbl(qlr.getQlbl());
                    // Under dj3.0, a plain number above 1 is treated as a percentage: "50" becomes
                    // "50%". Values such as "0.5", "1/2" and "50%" pass through as stored.
                    if(StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0")&& StringUtils.isNotBlank(qlr.getQlbl())&&!qlr.getQlbl().contains("%")&&!qlr.getQlbl().contains("/")&&Double.parseDouble(qlr.getQlbl())>1) {
                        ywr.setQlbl(qlr.getQlbl() + "%");
                    }

                    ywr.setQlrzldm(qlr.getGxrzldm());
                    ywr.setQlrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                    ywr.setQlrtxdz(qlr.getQlrtxdz());
                    ywr.setQlryb(qlr.getQlryb());
                    ywrList.add(ywr);
                }else if(StringUtils.equals("4",qlr.getQlrlx())) {//债务人，判断是否与申请信息中的债务人一致
                    // zwrExit records whether any type "4" party has exactly sqxx.getZwr() as its
                    // name.
                    if(StringUtils.isNotBlank(sqxx.getZwr()) && StringUtils.equals(sqxx.getZwr(),qlr.getQlrmc())){
                        zwrExit = true;
                    }
                    ZwrxxEntity zwrxxEntity = new ZwrxxEntity();
                    zwrxxEntity.setZwrmc(qlr.getQlrmc());
                    zwrxxEntity.setZwrsfzjzl(qlr.getQlrsfzjzl());
                    zwrxxEntity.setZwrzjh(qlr.getQlrzjh());
                    zwrxxEntity.setZwrlxdh(qlr.getQlrlxdh());
                    zwrxxEntity.setZwrzldm(qlr.getGxrzldm());
                    zwrxxEntity.setZwrzlmc(qlr.getGxrzlmc());
                    zwrxxEntityList.add(zwrxxEntity);
                }
            }
            //判断权利人中是否包含债务人
            logger.info("***assembleScDyData zwrExit:"+zwrExit);
            // When the application names a debtor that no type "4" party matches, that debtor is
            // added as an extra entry carrying only the name. When a party matches, no duplicate
            // is added.
            if(!zwrExit && StringUtils.isNotBlank(sqxx.getZwr())){
                ZwrxxEntity zwrxxEntity = new ZwrxxEntity();
                zwrxxEntity.setZwrmc(sqxx.getZwr());
                zwrxxEntityList.add(zwrxxEntity);
            }
            logger.info("***assembleScDyData zwrxxEntityList:"+JSON.toJSONString(zwrxxEntityList));
            dyts.setZwrxx(zwrxxEntityList);
            dyts.setQlr(ywrList);
            dyts.setDyqlr(dyQlrList);
        }else {
            code="2003";
        }
        // bdcpgjg is set only when pgjz is non-empty after CommonUtil.formatEmptyValue; it is then
        // converted like the other amounts.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getPgjz()))) {
            dyts.setBdcpgjg(TransformUtil.yuanTransJe(sqxx.getPgjz()));   //将元单位转换成万元
        }
        dyts.setCqzh(fczhList.toString());//房产证号
        // cjyz is always "1" in this payload.
        dyts.setCjyz("1");
        //关联土地信息
        List<RequestDyScDyTsCqxxGltdzxxEntity> gltdzxx = new ArrayList<RequestDyScDyTsCqxxGltdzxxEntity>();
        // At most one related land entry is sent, and only when the record has a tdzh or an xmid.
        // Otherwise gltdzxx is an empty list.
        GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
        boolean cztdxx = gxYyTdxx != null && (StringUtils.isNotBlank(gxYyTdxx.getTdzh())||StringUtils.isNotBlank(gxYyTdxx.getXmid()));
        if(cztdxx){
            RequestDyScDyTsCqxxGltdzxxEntity gltdzxxEntity = new RequestDyScDyTsCqxxGltdzxxEntity();
            gltdzxxEntity.setTdzh(gxYyTdxx.getTdzh());
            gltdzxxEntity.setXmid(gxYyTdxx.getXmid());
            gltdzxx.add(gltdzxxEntity);
        }
        dyts.setGltdzxx(gltdzxx);
        List<RequestInitWlxxDataEntity> wlxx = applyModelService.zhRequestInitWlxxDataEntity(sqxx.getSlbh(),sqxx.getSqid());
        dyts.setWlxx(wlxx);
        // xzqdm is cleared first and set to qydm only when ds.sqxx.ts is exactly "true", so any
        // value the caller placed in dyts is not sent otherwise.
        dyts.setXzqdm(null);
        boolean dsSqxxTsYz= StringUtils.equals("true",AppConfig.getProperty("ds.sqxx.ts"));
        if(Boolean.TRUE.equals(dsSqxxTsYz)) {
            dyts.setXzqdm(sqxx.getQydm());
        }
        return code;
    }


    /**
     * 解析权利人实体，填充代理人信息
     * @param qlr 权利人实体
     * @param sqlxdm 申请类型代码
     */
    private List<QlrDlrEntity> setQlrdlrList(Qlr qlr, String sqlxdm) {
        // Splits dlrmc, dlrzjh, dlrdh and wtsx on commas and pairs them by position, producing one
        // QlrDlrEntity per name; a blank dlrmc gives an empty list. When the id or phone list is
        // shorter, later agents lack those values. The index error is caught and logged per field,
        // so dlrmc "A,B" with dlrzjh "X" gives agent B no id and no id type.
        logger.info("setQlrdlrList: "+ JSON.toJSONString(qlr));
        List<QlrDlrEntity> qlrDlrEntities = new ArrayList<QlrDlrEntity>();

        String[] dlrmcStrs = null;
        String[] dlrzjhStrs = null;
        String[] dlrdhStrs = null;
        String[] dlrWtsxStrs = null;

        if(StringUtils.isNotBlank(qlr.getDlrmc())){
            dlrmcStrs = qlr.getDlrmc().split(",");
        }

        if(StringUtils.isNotBlank(qlr.getDlrzjh())){
            dlrzjhStrs = qlr.getDlrzjh().split(",");
        }

        if(StringUtils.isNotBlank(qlr.getDlrdh())){
            dlrdhStrs = qlr.getDlrdh().split(",");
        }

        if(StringUtils.isNotBlank(qlr.getWtsx())){
            dlrWtsxStrs = qlr.getWtsx().split(",");
        }

        // Each field has its own try block, so a missing value in one list does not stop the other
        // fields from being set for the same agent.
        if(dlrmcStrs != null){
            for(int i=0;i<dlrmcStrs.length;i++){
                QlrDlrEntity qlrDlrEntity = new QlrDlrEntity();
                String dlrmc = "";
                String dlrzjh = "";
                String dlrdh = "";
                try {
                    dlrmc = dlrmcStrs[i];
                    qlrDlrEntity.setQlrdlrmc(dlrmc);
                }catch (ArrayIndexOutOfBoundsException e){
                    logger.info("setQlrdlrList:dlrmc越界");
                }
                try {
                    if(dlrzjhStrs!=null && dlrzjhStrs[i]!=null){
                        dlrzjh = dlrzjhStrs[i];
                        qlrDlrEntity.setQlrdlrzjh(dlrzjh);
                        // 15 或 18 位按身份证处理，其余按其他证件
                        if(18 == dlrzjh.trim().length() || 15 == dlrzjh.trim().length()){
                            qlrDlrEntity.setQlrdlrzjzl("1");
                        }else{
                            qlrDlrEntity.setQlrdlrzjzl("7");
                        }
                    }
                    // The ZJLX name lookup runs with a null type when dlrzjhStrs is null. It is
                    // skipped when dlrzjhStrs[i] throws, because the catch jumps past it. A
                    // 17-character id gets type "7".
                    qlrDlrEntity.setQlrdlrzjmc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlrDlrEntity.getQlrdlrzjzl()));
                }catch (ArrayIndexOutOfBoundsException e){
                    logger.info("setQlrdlrList:dlrzjh越界");
                }

                try {
                    if(dlrdhStrs!=null ){
                        dlrdh = dlrdhStrs[i];
                        qlrDlrEntity.setQlrdlrlxdh(dlrdh);
                    }
                }catch (ArrayIndexOutOfBoundsException e){
                    logger.info("setQlrdlrList:dlrdh越界");
                }
                qlrDlrEntities.add(qlrDlrEntity);
            }
        }
        // Matters are matched by position to the agents already built, and wtsx entries beyond the
        // agent count are ignored. Braces are stripped and slashes become commas, so "{1/2}"
        // becomes "1,2".
        if(dlrWtsxStrs != null){
            for(int i=0;i<qlrDlrEntities.size();i++){
                try{
                    String dlrWtsx = dlrWtsxStrs[i];
                    dlrWtsx = dlrWtsx.replace("{","")
                            .replace("}","")
                            .replace("/",",");
                    qlrDlrEntities.get(i).setWtsx(dlrWtsx);
                }catch (ArrayIndexOutOfBoundsException e){
                    logger.info("setQlrdlrList:dlrWtsx越界");
                }
            }
        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("641426", sqlxdm)) {//未填写委托事项时默认给 1
            for(int i=0;i<qlrDlrEntities.size();i++){
                qlrDlrEntities.get(i).setWtsx("1");
            }
        }
        logger.info("setQlrdlrList:qlrDlrEntities: "+ JSON.toJSONString(qlrDlrEntities));
        return qlrDlrEntities;
    }

    /**
     * Fills dyZxts from sqxx and returns the same status codes as assembleScDyData, with these
     * differences. slr is not seeded from the edit user, and dyhth is always empty. The push
     * setting table is not consulted for sqdjlx. A missing appointment department gives "200624"
     * whatever wether.dbdj says. Parties keep only their non-blank fields, and no extra debtor is
     * added from sqxx. wlzsxx is read on every call, even after a failure code.
     */
    @Override
    public String assembleDyZxData(Sqxx sqxx, RequestDyZxTsCqxxEntity dyZxts) {
        String code = "0000";
        // Same ds.sqxx.ts rule as at the end of assembleScDyData, applied first here.
        dyZxts.setXzqdm(null);
        boolean dsSqxxTsYz= StringUtils.equals("true",AppConfig.getProperty("ds.sqxx.ts"));
        if(Boolean.TRUE.equals(dsSqxxTsYz)) {
            dyZxts.setXzqdm(sqxx.getQydm());
        }
        dyZxts.setRoomid(sqxx.getRoomid());
        dyZxts.setDbfw(sqxx.getDyfw());
        dyZxts.setYstsxx(sqxx.getYstsxx());
        dyZxts.setBjbh(sqxx.getSlbh());
        dyZxts.setZmly(sqxx.getZsly());
        dyZxts.setBdcdybh(sqxx.getBdcdybh());
        dyZxts.setBdcdyh(sqxx.getBdcdyh());
        dyZxts.setZl(sqxx.getZl());

        dyZxts.setZmxmid(sqxx.getXmid());
        String db=AppConfig.getProperty("wether.dbdj");
        if(StringUtils.equals(db,"true")){
            dyZxts.setYsr(sqxx.getEditUserName());//待确认
            dyZxts.setYssj(DateUtils.getDateFormat(sqxx.getEditDate(), "yyyy-MM-dd HH:mm:ss"));
        }else{
            dyZxts.setYsr(null);
            dyZxts.setYssj(null);
        }

        // Besides sqrid, this payload also carries the user's real name and zjid; all three are
        // set only when the guid is non-blank.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        this.logger.info("申请人："+ JSON.toJSONString(user));
        if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())) {
            dyZxts.setSqrid(user.getUserGuid());
            dyZxts.setSqrmc(user.getRealName());
            dyZxts.setSqrzjh(user.getUserZjid());
        }
        // Same region test as ntSlrSlly in assembleScDyData, with an explicit null check on
        // register.dwdm. Here it decides only slly and slr.
        boolean ntSlrSlly= (null != AppConfig.getProperty("register.dwdm")
                && (StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320600")|| StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900")|| StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684")||
                (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum"))&&StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1&&StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"))));
        if(ntSlrSlly&&!StringUtils.equals("340100",Constants.register_dwdm)){
            if(StringUtils.isNotBlank(AppConfig.getProperty("nantong.ts.slly"))) dyZxts.setSlly(AppConfig.getProperty("nantong.ts.slly"));
            else if(StringUtils.equals(String.valueOf(sqxx.getSqxxly()),"2")) dyZxts.setSlly("6");
            else dyZxts.setSlly("3");
            if(StringUtils.isNotBlank(sqxx.getCreateOrgId())){
                GxYyOrganize org =  organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
                if(null != org ) {
                    dyZxts.setSlr(org.getOrgName());
                    //用上级机构名称推送
                    boolean flag = (StringUtils.equals(Constants.register_dwdm, "320600")||(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                            StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1&&StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0")))&&
                            StringUtils.isNotBlank(org.getParentOrgId());
                    if (flag) {
                        GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org.getParentOrgId());
                        //获取所属机构名称
                        if (null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName()))
                            dyZxts.setSlr(orgParent.getOrgName());
                    }
                }
            }
        }
        // 受理人按配置取创建机构或其上级机构名称
        boolean zlSlrYz = StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.zxsqxx.slr")) || StringUtils.equals("gx_yy_sqxx.create_org_id", AppConfig.getProperty("wwsq.ts.zxsqxx.slr"));
        // Driven by wwsq.ts.zxsqxx.slr instead of the dysqxx property, with the same two accepted
        // values and the same parent fallback.
        if(zlSlrYz&&StringUtils.isNotBlank(sqxx.getCreateOrgId())){
            GxYyOrganize org =  organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
            if(null != org ){
                dyZxts.setSlr(org.getOrgName());
                if (StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.zxsqxx.slr"))&&StringUtils.isNotBlank(org.getParentOrgId())){
                    GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org.getParentOrgId());
                    if(null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName())) dyZxts.setSlr(orgParent.getOrgName());
                }
            }
        }
        if (StringUtils.equals("320800", Constants.register_dwdm)) {
            if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
                //受理人转化
                GxYyZdDz slrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:SLR", sqxx.getCreateUserid() , "");
                if(slrZdDz != null){
                    dyZxts.setSlr(slrZdDz.getMc());
                }
            }
            if (StringUtils.isNotBlank(sqxx.getEditUser())) {
                GxYyZdDz ysrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:YSR", sqxx.getEditUser() , "");
                if(ysrZdDz != null){
                    dyZxts.setYsr(ysrZdDz.getMc());
                }
            }
            dyZxts.setFsr(AppConfig.getProperty("bank.sqxx.fsr"));
            dyZxts.setDbr(AppConfig.getProperty("bank.sqxx.dbr"));
        }

        if(StringUtils.isNotBlank(sqxx.getCreateOrgId())){
            GxYyOrganize org =  organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
            if(null != org )  dyZxts.setSqbmmc(org.getOrgName());
        }
        // sqlx may be null. For 320800, slly is replaced by the type's slly, which is null when
        // the type is absent.
        Sqlx sqlx =sqlxService.getSqlxByDm(sqxx.getSqlx());
        if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320800")) {
            dyZxts.setSlly(sqlx == null ? null : sqlx.getSlly());
        }
        // Here sqdjlx comes only from the sqlx+djyy mapping.
        dyZxts.setSqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqlx(), sqxx.getDjyy()));
        dyZxts.setSfss(sqlx == null ? null : sqlx.getSfss());
        // Uses the zxsqxx token key. When the dictionary misses, the fallback name lookup uses
        // sqlx.getDm() if the type was found, else the raw sqlx. Unlike assembleScDyData, it
        // passes no qydm.
        String table_dz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.zxsqxx.token.key")));
        GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(table_dz + "DJYY", sqxx.getDjyy() ,"");
        if(djyyGxYyZdDz != null){
            dyZxts.setDjyymc(djyyGxYyZdDz.getSjmc());
            dyZxts.setDjyydm(djyyGxYyZdDz.getSjdm());
        }else {
            dyZxts.setDjyydm(sqxx.getDjyy());
            if(StringUtils.isNotBlank(sqxx.getDjyy())) {
                Map param = new HashMap();
                param.put("sqlxdm", sqlx == null ? sqxx.getSqlx() : sqlx.getDm());
                param.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> zdDjyyEntities = zdService.getDjyy(param);
                if (CollectionUtils.isNotEmpty(zdDjyyEntities))
                    dyZxts.setDjyymc(zdDjyyEntities.get(0).getMc());
            }
        }
        // Same appointment rule as assembleScDyData, except that "200624" is set whenever the
        // department code is missing.
        if(sqlx != null && StringUtils.equals("1",sqlx.getSfxyyy())){
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
            if(djzx!=null&&StringUtils.isNotBlank(djzx.getYybmdm())){
                dyZxts.setYybmbm(djzx.getYybmdm());
                GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxx.getSlbh());
                if(yyxx!=null&&null!=yyxx.getYysj()) {
                    String yysj = cn.syvatec.estateplat.utils.DateUtils.formatTime(yyxx.getYysj(),
                            cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT);
                    if(StringUtils.isBlank(yyxx.getQssj())) yyxx.setQssj("00:00");
                    if(StringUtils.isBlank(yyxx.getJssj())) yyxx.setJssj("00:00");
                    dyZxts.setYykssj(yysj+" "+yyxx.getQssj()+":00");
                    dyZxts.setYyjssj(yysj+" "+yyxx.getJssj()+":00");
                }
            }else {
                logger.error("未查询到预约部门代码,预约号为:" + sqxx.getSlbh());
                code="200624";
            }
        }else {
            String yybmbmMr = AppConfig.getProperty("ts.sqxx.mr.yybmbm");
            dyZxts.setYybmbm(yybmbmMr);
        }
        // dyhth is always pushed as an empty string, and zmh carries dyzmh.
        dyZxts.setDyhth("");
        dyZxts.setZmh(sqxx.getDyzmh());
        dyZxts.setZmly(sqxx.getZsly());
        dyZxts.setBdcdybh(sqxx.getBdcdybh());
        dyZxts.setBjbh(sqxx.getSlbh());

        // For 320600, 320684, 320700 or a dj3.0 same.dwdm.enum match, zxyy is the DJYY dictionary
        // name of djyy, and the djyy code and name resolved above are kept. Otherwise djyydm is
        // reset to the raw djyy, and both zxyy and djyymc take bz, replacing the name resolved
        // from the dictionaries.
        boolean flag = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600")||StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684")||
                StringUtils.equals("320700", Constants.register_dwdm)||(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1&&StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
        if(flag){
            dyZxts.setZxyy(zdService.getRedisUtilsDictMcByDm("DJYY",sqxx.getDjyy()));
        }else {
            dyZxts.setDjyydm(sqxx.getDjyy());
            dyZxts.setZxyy(sqxx.getBz());
            dyZxts.setDjyymc(sqxx.getBz());
        }


        // cqzh is built with the same substring-deduplicated join as in assembleScDyData, but it
        // is set only when parties exist.
        StringBuffer fczhList = new StringBuffer();
        fczhList.append(StringUtils.defaultString(sqxx.getFczh()));
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        if(CollectionUtils.isNotEmpty(qlrList)){
            List<DyQlrEntity> dyQlrList = new ArrayList<DyQlrEntity>();
            List<DyQlrEntity> dyrQlrList = new ArrayList<DyQlrEntity>();
            List<ZwrxxEntity> zwrxxEntityList = new ArrayList<ZwrxxEntity>();
            for(Qlr qlr:qlrList){
                if (StringUtils.isNotBlank(qlr.getFczh()) && !fczhList.toString().contains(qlr.getFczh())) {
                    fczhList.append(fczhList.length() > 0 ? "," : "").append(qlr.getFczh());
                }
                // Each party gets one DyQlrEntity holding only its non-blank fields. qlrzldm and
                // its BMROLE name are filled only when the party has an id number.
                DyQlrEntity dyQlr = new DyQlrEntity();
                if(StringUtils.isNotBlank(qlr.getQlrmc())){
                    dyQlr.setQlrmc(qlr.getQlrmc());
                }
                if(StringUtils.isNotBlank(qlr.getQlrsfzjzl())){
                    dyQlr.setQlrzjzl(qlr.getQlrsfzjzl());
                }
                if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                    dyQlr.setQlrzjh(qlr.getQlrzjh());
                    dyQlr.setQlrzldm(qlr.getGxrzldm());
                    dyQlr.setQlrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                }
                if(StringUtils.isNotBlank(qlr.getQlrlxdh())){
                    dyQlr.setQlrlxdh(qlr.getQlrlxdh());
                }
                if(StringUtils.isNotBlank(qlr.getGyfs())){
                    if (PublicUtil.isChinese(qlr.getGyfs())) {
                        dyQlr.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS",qlr.getGyfs()));
                        dyQlr.setGyfsmc(qlr.getGyfs());
                    }else {
                        dyQlr.setGyfs(qlr.getGyfs());
                        dyQlr.setGyfsmc(zdService.getRedisUtilsDictMcByDm("GYFS",qlr.getGyfs()));
                    }
                }
                if(StringUtils.isNotBlank(qlr.getDlrmc())){
                    dyQlr.setQlrdlrmc(qlr.getDlrmc());
                }
                if(StringUtils.isNotBlank(qlr.getDlrsfzjzl())){
                    dyQlr.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                }
                if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                    dyQlr.setQlrdlrzjh(qlr.getDlrzjh());
                }
                if(StringUtils.isNotBlank(qlr.getDlrdh())){
                    dyQlr.setQlrdlrlxdh(qlr.getDlrdh());
                }
                if(StringUtils.isNotBlank(qlr.getFddbrhfzr())){
                    dyQlr.setQlrfddbr(qlr.getFddbrhfzr());
                }
                // Type "1" parties go to qlr, and type "2" parties go to dyr with qlbl. Type "4"
                // parties go only to zwrxx, and other types reach no list.
                if(StringUtils.equals("1",qlr.getQlrlx())){
                    dyQlrList.add(dyQlr);
                }else if(StringUtils.equals("2",qlr.getQlrlx())){
                    dyQlr.setQlbl(qlr.getQlbl());
                    // Same percentage rule as in assembleScDyData: under dj3.0, "50" becomes
                    // "50%".
                    if(StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0")&& StringUtils.isNotBlank(qlr.getQlbl())&&!qlr.getQlbl().contains("%")&&!qlr.getQlbl().contains("/")&&Double.parseDouble(qlr.getQlbl())>1){
                        dyQlr.setQlbl(qlr.getQlbl()+"%");
                    }
                    dyrQlrList.add(dyQlr);
                } else if(StringUtils.equals("4",qlr.getQlrlx())) {
                    ZwrxxEntity zwrxxEntity = new ZwrxxEntity();
                    zwrxxEntity.setZwrmc(qlr.getQlrmc());
                    zwrxxEntity.setZwrsfzjzl(qlr.getQlrsfzjzl());
                    zwrxxEntity.setZwrzjh(qlr.getQlrzjh());
                    zwrxxEntity.setZwrlxdh(qlr.getQlrlxdh());
                    zwrxxEntity.setZwrzldm(qlr.getGxrzldm());
                    zwrxxEntity.setZwrzlmc(qlr.getGxrzlmc());
                    zwrxxEntityList.add(zwrxxEntity);
                }
            }
            dyZxts.setCqzh(fczhList.toString());
            dyZxts.setDyr(dyrQlrList);
            dyZxts.setQlr(dyQlrList);
            dyZxts.setZwrxx(zwrxxEntityList);
        }else {
            code="2003";
        }
        // Logistics certificate rows are fetched by sqid alone and set as returned by the service.
        Map wlzsxxMap = Maps.newHashMap();
        wlzsxxMap.put("sqid",sqxx.getSqid());
        List<WlzsxxEntity> wlzsxxList = sqxxWlzsxxService.selectSqxxWlzsxx(wlzsxxMap);
        dyZxts.setWlzsxx(wlzsxxList);
        return code;
    }

}
