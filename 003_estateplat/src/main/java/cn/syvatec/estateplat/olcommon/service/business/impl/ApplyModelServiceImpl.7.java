package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SpwxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxZjjgService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SpwxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    SpwxService spwxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    GxYySqxxZjjgService gxYySqxxZjjgService;

    /**
     * Both the creator and the updater are taken from the application's creator. This requires
     * sqxx and the zjjg entity to be non-null.
     */
    private void saveZjjg(SqxxModel sqxxModel){
        GxYySqxxZjjg gxYySqxxZjjg = sqxxModel.getGxYySqxxZjjg();
        gxYySqxxZjjg.setSqid(sqxxModel.getSqxx().getSqid());
        gxYySqxxZjjg.setSlbh(sqxxModel.getSlbh());
        gxYySqxxZjjg.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
        gxYySqxxZjjg.setUpdateUser(sqxxModel.getSqxx().getCreateUserid());
        gxYySqxxZjjgService.saveGxYySqxxZjjg(gxYySqxxZjjg);
    }

    /**
     * Same field setup as saveZjjg, but the record is updated.
     */
    private void updateZjjg(SqxxModel sqxxModel){
        GxYySqxxZjjg gxYySqxxZjjg = sqxxModel.getGxYySqxxZjjg();
        gxYySqxxZjjg.setSqid(sqxxModel.getSqxx().getSqid());
        gxYySqxxZjjg.setSlbh(sqxxModel.getSlbh());
        gxYySqxxZjjg.setCreateUser(sqxxModel.getSqxx().getCreateUserid());
        gxYySqxxZjjg.setUpdateUser(sqxxModel.getSqxx().getCreateUserid());
        gxYySqxxZjjgService.updateGxYySqxxZjjg(gxYySqxxZjjg);
    }

    /**
     * 描述：个税信息批量保存
     */
    @Override
    public HashMap saveSwSqxx(SqxxModel sqxxModel) {
        if(CollectionUtils.isNotEmpty(sqxxModel.getSwList())) {
            for(TaxationEntity t : sqxxModel.getSwList()){
                t.setSlbh(sqxxModel.getSlbh());
                t.setCjsj(new Date());
                t.setGuid(PublicUtil.hex32());
                //创建人、创建人orgid
                UserAndOrganize userAndOrg=loginModelService.getLoginUserInfo();
                if(userAndOrg!=null) {
                    t.setCjrUser(userAndOrg.getUserGuid());
                    t.setCjrOrgid(userAndOrg.getOrgId());
                }
            }
            //批量插入
            taxationService.saveTaxationBatch(sqxxModel.getSwList());
        }
        // Only slbh is returned. This method has no validation code.
        HashMap resultMap = new HashMap();
        resultMap.put("slbh", sqxxModel.getSlbh());
        return resultMap;
    }

    /**
     * 描述：保存不动产(商品房)申请信息
     * @param sqxxModel
     */
    @Override
    public HashMap saveSpwxSqxx(SqxxModel sqxxModel){
        String code = checkeSpwxSqxxModel(sqxxModel);
        // Nothing is saved unless every check passes. The code is returned either way so the
        // caller can tell which check failed.
        if(StringUtils.equals(code,"0000")){
            //1. 保存申请信息
            //1.1 保存申请信息
            if (sqxxModel.getSqxx() != null) {
                //处理申请信息ID
                setSqxxId(sqxxModel);
                //处理保存内容与数据库字段保持一致
                Object object = PublicUtil.convertMap(PublicUtil.convertBean(sqxxModel.getSqxx()), Sqxx.class);
                Sqxx sqxx = (Sqxx) PublicUtil.getBeanByJsonObj(object, Sqxx.class);
                // Applications saved through this path are always marked "spwx".
                sqxx.setSqxxlx("spwx");
                sqxxService.saveSqxx(sqxx);
            }
            //1.2 保存权利人信息
            if(CollectionUtils.isNotEmpty(sqxxModel.getQlrList())){
                //通过SqxxModel增加gxYyQlr
                addGxYyQlrBySqxxModel(sqxxModel);
                qlrService.saveQlr(sqxxModel.getQlrList());
            }
        }
        //获取申请ID
        String sqid = sqxxModel.getSqxx() != null ? sqxxModel.getSqxx().getSqid() : null;
        HashMap resultMap = new HashMap();
        resultMap.put("code", code);
        resultMap.put("sqid", sqid);
        return  resultMap;
    }

    /**
     * 描述：保存商品房受理信息
     *
     * @param gxYySpwxSm
     */
    @Override
    public HashMap saveSpwxSm(GxYySpwxSm gxYySpwxSm){
        String code = checkeSpwxSmModel(gxYySpwxSm);
        if(StringUtils.equals(code,"0000")){
            //1. 按受理编号查询已有受理信息
            HashMap hashMap = new HashMap();
            hashMap.put("slbh", gxYySpwxSm.getSlbh());
            List<GxYySpwxSm> gxYySpwxSmList = spwxService.getGxYySpwxSmByMap(hashMap);
            // A new record is inserted only when records with this slbh already exist and no sqid
            // was given. Every other case goes to the update by primary key.
            if(CollectionUtils.isNotEmpty(gxYySpwxSmList) && StringUtils.isBlank(gxYySpwxSm.getSqid())){
                //已有同一受理编号的受理信息且无申请ID时，新增一条
                gxYySpwxSm.setSmid(PublicUtil.hex32());
                // The new smid is reused as the sqid.
                gxYySpwxSm.setSqid(gxYySpwxSm.getSmid());
                spwxService.saveSpwxSm(gxYySpwxSm);
            }else {
                //否则按主键更新
                spwxService.updateSpwxSmByPrimaryKey(gxYySpwxSm);
            }
        }
        // The smid is returned under the key "sqid".
        String smid = gxYySpwxSm.getSmid();
        HashMap resultMap = new HashMap();
        resultMap.put("code", code);
        resultMap.put("sqid", smid);
        return  resultMap;
    }

    /**
     *@Description: 保存商品房报文信息，spwxModel中的sqxx为gxYySpwxSm的json形式
     */
    @Override
    public HashMap saveApplySpwxData(SpwxModel spwxModel) {
        GxYySpwxSm gxYySpwxSm = (GxYySpwxSm) PublicUtil.getBeanByJsonObj(spwxModel.getSqxx(), GxYySpwxSm.class);
        String code = checkeSpwxSmModel(gxYySpwxSm);
        if(StringUtils.equals(code,"0000")){
            //1. 先检查该受理编号有没有受理信息, 有则更新、无则保存
            HashMap hashMap = new HashMap();
            hashMap.put("slbh", gxYySpwxSm.getSlbh());
            List<GxYySpwxSm> gxYySpwxSmList = spwxService.getGxYySpwxSmByMap(hashMap);
            // No record for this slbh and no sqid given means a new record is inserted. Its fresh
            // smid also serves as its sqid.
            if(gxYySpwxSmList.size() == 0 && StringUtils.isBlank(gxYySpwxSm.getSqid())){
                //无受理信息，新增
                gxYySpwxSm.setSmid(PublicUtil.hex32());
                gxYySpwxSm.setSqid(gxYySpwxSm.getSmid());
                spwxService.saveSpwxSm(gxYySpwxSm);
            }else {
                if(StringUtils.isBlank(gxYySpwxSm.getSqid())){
                    // With no sqid given, the existing record's smid is adopted as the sqid, since
                    // smid and sqid hold the same value.
                    gxYySpwxSm.setSqid(gxYySpwxSmList.get(0).getSmid());
                }
                //已存在该受理编号对应的商品房信息,更新之
                spwxService.updateSpwxSmByPrimaryKey(gxYySpwxSm);

                //先删除原先申请人信息
                qlrService.deleteQlrBySqid(gxYySpwxSm.getSqid());
            }
        }
        // This save runs whatever the validation code is. Sqid and a new qlrid are assigned only
        // when a sqid is known, otherwise the list is saved as supplied.
        if (CollectionUtils.isNotEmpty(spwxModel.getQlrList())) {
            if(StringUtils.isNotBlank(gxYySpwxSm.getSqid())){
                for (Qlr qlr : spwxModel.getQlrList()) {
                    qlr.setSqid(gxYySpwxSm.getSqid());
                    qlr.setQlrid(PublicUtil.hex32());
                }
            }
            qlrService.saveQlr(spwxModel.getQlrList());
        }

        //获取申请ID
        String sqid = gxYySpwxSm.getSqid();
        HashMap resultMap = new HashMap();
        resultMap.put("code", code);
        resultMap.put("sqid", sqid);
        return  resultMap;
    }

    @Override
    public List<GxYySpwxSm> getGxYySpwxSmByMap(Map hashMap) {
        return spwxService.getGxYySpwxSmByMap(hashMap);
    }

    /**
     * Returns "0000" when valid, otherwise an error code. The order is sqid uniqueness, slbh, smr,
     * sfzjhm, sqlx, spwxyy.
     */
    public String checkeSpwxSmModel(GxYySpwxSm gxYySpwxSm){
        String code = "0000";
        if (StringUtils.isNotBlank(gxYySpwxSm.getSqid())) {
            HashMap hashMap = new HashMap();
            hashMap.put("sqid", gxYySpwxSm.getSqid());
            List<GxYySpwxSm> gxYySpwxSmList = spwxService.getGxYySpwxSmByMap(hashMap);
            // A given sqid must match exactly one stored record. Zero matches and several matches
            // both yield 230001.
            if(gxYySpwxSmList.size() != 1){
                code="230001";
            }
        }
        // This assignment is unconditional, so a blank slbh replaces any earlier code with 20021.
        // The checks after it run only while the code is still "0000", so the first of them to
        // fail decides the result.
        if(StringUtils.isBlank(gxYySpwxSm.getSlbh())){
            code="20021";
        }
        if(StringUtils.equals(code,"0000")) {
            if (StringUtils.isBlank(gxYySpwxSm.getSmr())) {
                code = "230002";
            }
        }
        if(StringUtils.equals(code,"0000")) {
            if (StringUtils.isBlank(gxYySpwxSm.getSfzjhm())) {
                code = "1006";
            }
        }
        if(StringUtils.equals(code,"0000")) {
            if (StringUtils.isBlank(gxYySpwxSm.getSqlx())) {
                code = "230003";
            }
        }
        if(StringUtils.equals(code,"0000")) {
            if (StringUtils.isBlank(gxYySpwxSm.getSpwxyy())) {
                code = "230004";
            }
        }
        return code;
    }

    /**
     * Returns "0000" when valid, otherwise the code of the first failed check. Slbh is checked
     * first, then sqxx presence, applicants, slbh uniqueness, creator and required fields.
     */
    public String checkeSpwxSqxxModel(SqxxModel sqxxModel){
        String code = "0000";
        if(StringUtils.isBlank(sqxxModel.getSlbh())){
            code="20021";
        }
        if(StringUtils.equals(code,"0000")) {
            if (sqxxModel.getSqxx() != null) {
                if (CollectionUtils.isEmpty(sqxxModel.getQlrList())) {
                    code = "2003";
                }
                //2.1 检查申请人/权利人参数
                if (StringUtils.equals(code, "0000")) {
                    code = checkQlr(sqxxModel.getQlrList());
                }
                //判断参数受理编号是否重复
                if (StringUtils.equals(code, "0000")) {
                    // Any existing application with the same slbh is rejected as a duplicate with
                    // 200212.
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxxModel.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)){
                        code = "200212";
                    }
                }
                //2.2 检查创建人
                if (StringUtils.equals(code, "0000")) {
                    code = checkCreateUser(sqxxModel.getSqxx().getCreateUser());
                }
                //2.3 检查申请信息
                if(StringUtils.equals(code,"0000")){
                    code = checkRequiredSqxx(sqxxModel.getSqxx());
                }
            } else {
                code = "2002";
            }
        }
        return code;
    }

    /**
     * 描述：检查申请必要的参数
     *
     * @param sqxx
     */
    public String checkRequiredSqxx(Sqxx sqxx) {
        // Each failing check overwrites the code, so the last failure wins. With both slbh and
        // sqlx blank the result is 20022.
        String code = "0000";
        if (StringUtils.isBlank(sqxx.getSlbh())) {
            code = "20021";
        }
        if (StringUtils.isBlank(sqxx.getSqlx())) {
            code = "20022";
        }
        // Zl is required only when the flag is exactly "Y". Fczh below follows the same rule.
        if (StringUtils.isNotBlank(sqxx.getZlRequired()) && "Y".equals(sqxx.getZlRequired())){
            if (StringUtils.isBlank(sqxx.getZl())) {
                code = "20027";
            }
        }
        if (StringUtils.isNotBlank(sqxx.getFczhRequired()) && "Y".equals(sqxx.getFczhRequired())){
            if (StringUtils.isBlank(sqxx.getFczh())) {
                code = "20030";
            }
        }
        return code;
    }

    /**
     * 描述：将申请信息的代码类数据转换为中文信息
     *
     */
    public Sqxx changeSqxxDmToMc(Sqxx sqxx) {
        //转换申请信息的代码类字段
        //申请登记类型
        if (StringUtils.isNotBlank(sqxx.getSqdjlx())) {
            sqxx.setSqdjlx(sqxx.getSqdjlx());
            sqxx.setSqdjlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx", sqxx.getSqdjlx()));
        }
        //申请类型
        if (StringUtils.isNotBlank(sqxx.getSqlx())) {
            sqxx.setSqlx(sqxx.getSqlx());
            sqxx.setSqlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx", sqxx.getSqlx()));
        }
        //权利类型
        if (StringUtils.isNotBlank(sqxx.getQllx())) {
            // Several code fields, such as qllx, gyfs, mjdw and yt, are overwritten in place with
            // their display names. Running this method twice on the same object would look names
            // up as codes.
            sqxx.setQllx(zdService.getRedisUtilsDictMcByDm("QLLX", sqxx.getQllx()));
        }
        //申请事由
        if (StringUtils.isNotBlank(sqxx.getSqsy())) {
            sqxx.setSqsymc(zdService.getRedisUtilsDictMcByDm("SQSY", sqxx.getSqsy()));
        }
        // 共有方式dm
        if (StringUtils.isNotBlank(sqxx.getGyfs())) {
            sqxx.setGyfs(zdService.getRedisUtilsDictMcByDm("GYFS", sqxx.getGyfs()));
        }
        // Anything other than "1", including null, becomes "否". Sszsbs below works the same way.
        if (StringUtils.equals(sqxx.getSffbcz(), "1")){
            sqxx.setSffbcz("是");
        }
        else {
            sqxx.setSffbcz("否");
        }
        if (StringUtils.equals(sqxx.getSszsbs(), "1")){
            sqxx.setSszsbs("集成版");
        }
        else {
            sqxx.setSszsbs("单一版");
        }
        //区域名称
        if (StringUtils.isNotBlank(sqxx.getQydm())) {
            sqxx.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
        }
        //不动产类型
        if (StringUtils.isNotBlank(sqxx.getBdclx())) {
            // The raw code is kept in bdclxdm before bdclx is replaced. When no dictionary entry
            // matches, bdclx keeps the code.
            sqxx.setBdclxdm(sqxx.getBdclx());
            GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ2:BDCLX", sqxx.getBdclx(), "");
            sqxx.setBdclx(null != zdDz ? zdDz.getMc() : sqxx.getBdclx());
        }
        //面积单位
        if (StringUtils.isNotBlank(sqxx.getMjdw())) {
            sqxx.setMjdw(zdService.getRedisUtilsDictMcByDm("MJDW", sqxx.getMjdw()));
        }
        //房屋用途dm
        if (StringUtils.isNotBlank(sqxx.getYt())) {
            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
        }
        //宗地宗海权利性质
        if (StringUtils.isNotBlank(sqxx.getZdzhqlxz())) {
            sqxx.setZdzhqlxz(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxx.getZdzhqlxz()));
        }
        //构筑物类型
        if (StringUtils.isNotBlank(sqxx.getGzwlx())) {
            sqxx.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX", sqxx.getGzwlx()));
        }
        //抵押方式
        if (StringUtils.isNotBlank(sqxx.getDyfs())) {
            // The code is kept in dyfsdm before dyfs is replaced by its name.
            sqxx.setDyfsdm(sqxx.getDyfs());
            sqxx.setDyfs(zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
        }
        //贷款方式
        if (StringUtils.isNotBlank(sqxx.getDkfs())) {
            sqxx.setDkfs(zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
        }
        //是否抵押 0 是，1 否

        if (StringUtils.isNotBlank(sqxx.getSfdy())) {
            // Both the code and an already translated value are accepted here. Any other value is
            // left unchanged.
            if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")) {
                sqxx.setSfdy("是");
            } else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")) {
                sqxx.setSfdy("否");
            }
        }

        if (StringUtils.isNotBlank(sqxx.getDyyhdm())) {
            sqxx.setDyyhmc(zdService.getZdMcByDm("gx_yy_zd_bank", sqxx.getDyyhdm()));
        }
        //编辑人
        if (StringUtils.isNotBlank(sqxx.getEditUser())) {
        User user = userService.getUserByOption(sqxx.getEditUser());
        if (user != null) {
            sqxx.setEditUserName(user.getRealName());
        }
        }
        //创建人
        User user = userService.getUserByOption(sqxx.getCreateUser());
        if (user != null) {
            if(StringUtils.isNotBlank(user.getRealName())) {
                sqxx.setCreateUserName(user.getRealName());
            }else{
                sqxx.setCreateUserName(user.getJgName());
            }
        }
        //创建人部门
        if (StringUtils.isNotBlank(sqxx.getCreateOrgId())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
            if (null != org) {
                sqxx.setCjbmmc(org.getOrgName());
            }
        }
        //预约时间
        if (StringUtils.isNotBlank(sqxx.getYysj())) {
            // When booking data exists, the stored yysj is replaced by the booked time followed by
            // the time-slot description.
            Map jjyysjMap = apointModelService.getJyyysj(sqxx.getSlbh());
            if (jjyysjMap != null) {
                sqxx.setYysj(jjyysjMap.get("YYSJ").toString() + jjyysjMap.get("YYSDMS"));
            }
        }
        //sfyj 0 是，其他 否
        if (StringUtils.isNotBlank(sqxx.getSfyj())) {
            // Only "0" means "是". Any other non-blank value becomes "否".
            if (StringUtils.equals(sqxx.getSfyj(), "0")) {
                sqxx.setSfyj("是");
            }else {
                sqxx.setSfyj("否");
            }
        }
        //FKFS 字典名称
        if (StringUtils.isNotBlank(sqxx.getFkfs())) {
            sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
        }
        //受理状态
        if (StringUtils.isNotBlank(String.valueOf(sqxx.getSlzt()))) {
            sqxx.setSlztMc(zdService.getRedisUtilsDictMcByDm("SLZT",String.valueOf(sqxx.getSlzt())));
        }
        //登记原因名称，先按申请类型查，查不到再按申请登记类型查
        if (StringUtils.isNotBlank(sqxx.getDjyy()) && StringUtils.isBlank(sqxx.getDjyyMc())) {
            HashMap hashMap = new HashMap();
            hashMap.put("sqlxdm", sqxx.getSqlx());
            hashMap.put("djyy", sqxx.getDjyy());
            List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(hashMap);
            if (CollectionUtils.isNotEmpty(zdDjyyEntityList)) {
                sqxx.setDjyyMc(zdDjyyEntityList.get(0).getMc());
            } else {
                HashMap sqdjlxMap = new HashMap();
                sqdjlxMap.put("sqlxdm", sqxx.getSqdjlx());
                sqdjlxMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> zdDjyyEntitySqdjlxList = zdService.getDjyy(sqdjlxMap);
                if (CollectionUtils.isNotEmpty(zdDjyyEntitySqdjlxList)) {
                    sqxx.setDjyyMc(zdDjyyEntitySqdjlxList.get(0).getMc());
                }
            }
        }
        //是否需要预约
        if (StringUtils.isNotBlank(sqxx.getSqlx())) {
            // The sfxyys flag is copied from the application type's definition.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            if (sqlx != null) {
                sqxx.setSfxyys(sqlx.getSfxyys());
            }
        }
        //交费状态
        if (StringUtils.isBlank(sqxx.getJfzt()) ) {
            // A blank fee status defaults to "0" and gets its name. A status that is already
            // present gets no name here.
            sqxx.setJfzt("0");
            if(StringUtils.isNotBlank(sqxx.getJfzt())){
                sqxx.setJfztMc(zdService.getRedisUtilsDictMcByDm("JFZT",String.valueOf(sqxx.getJfzt())));
            }
        }
        //ZGZQQDSS 字典名称
        if (StringUtils.isNotBlank(sqxx.getZgzqqdss())) {
            sqxx.setZgzqqdss(sqxx.getZgzqqdss());
            sqxx.setZgzqqdssmc(zdService.getRedisUtilsDictMcByDm("ZGZQQDSS",String.valueOf(sqxx.getZgzqqdss())));
        }
        //SFCD 字典名称
        if(StringUtils.isNotBlank(sqxx.getSfcd())){
            sqxx.setSfcdmc(zdService.getRedisUtilsDictMcByDm("SFCD",sqxx.getSfcd()));
        }
        //ZYJJFS 字典名称
        if(StringUtils.isNotBlank(sqxx.getZyjjfs())){
            sqxx.setZyjjfsmc(zdService.getRedisUtilsDictMcByDm("ZYJJFS",sqxx.getZyjjfs()));
        }
        //DYDKLB 字典名称
        if(StringUtils.isNotBlank(sqxx.getDydklb())){
            sqxx.setDydklbmc(zdService.getRedisUtilsDictMcByDm("DYDKLB",sqxx.getDydklb()));
        }
        //宗地宗海权利性质
        if(StringUtils.isNotBlank(sqxx.getZdzhqlxz())){
            sqxx.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ",sqxx.getZdzhqlxz()));
        }

        //权利设定方式
        if(StringUtils.isNotBlank(sqxx.getQlsdfs())){
            sqxx.setQlsdfsmc(zdService.getRedisUtilsDictMcByDm("QLSDFS", sqxx.getQlsdfs()));
        }
        //按申请类型查询zlxdm的名称，查不到时改用申请登记类型
        if(StringUtils.isNotBlank(sqxx.getZlxdm())){
            Map<String, String> map = new HashMap<String, String>();
            map.put("sqlx",sqxx.getSqlx());
            map.put("zdm",sqxx.getZlxdm());
            map.put("xzqydm", Constants.register_dwdm);
            Map<String, String> sqlxZlx = sqlxService.getSqlxZlx(map);
            // An empty result counts as not found, just like null. The retry uses sqdjlx with the
            // same zdm and region.
            if(null == sqlxZlx || sqlxZlx.isEmpty()){
                map.put("sqlx",sqxx.getSqdjlx());
                sqlxZlx = sqlxService.getSqlxZlx(map);
            }
            if(null != sqlxZlx){
                sqxx.setZlxmc(sqlxZlx.get("zdmmc"));
            }
        }
        return sqxx;
    }

}
