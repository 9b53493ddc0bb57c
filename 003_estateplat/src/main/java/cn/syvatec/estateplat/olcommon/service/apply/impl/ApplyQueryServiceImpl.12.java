package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService{

    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    UserService userService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    SqlxService sqlxService;

    private GxYyHtxx changeHtxxData(GxYyHtxx gxYyHtxx,ResponseDwHtxxDataEntity responseDwHtxxDataEntity) {
        if(null == gxYyHtxx){
            gxYyHtxx = new GxYyHtxx();
        }
        if(StringUtils.isBlank(gxYyHtxx.getHtbh())){
            gxYyHtxx.setHtbh(responseDwHtxxDataEntity.getBah());
        }
        if(null == gxYyHtxx.getJyjg()){
            String jyjg = responseDwHtxxDataEntity.getHtje();
            if (StringUtils.isNotBlank(jyjg)){
                gxYyHtxx.setJyjg(Double.valueOf(jyjg));
            }
        }
        if(StringUtils.isBlank(gxYyHtxx.getBarq())){
            gxYyHtxx.setBarq(responseDwHtxxDataEntity.getBarq());
        }
        if(null == gxYyHtxx.getHtqdrq()){
            String htqdrq = responseDwHtxxDataEntity.getBarq();
            if(StringUtils.isBlank(htqdrq)){
                gxYyHtxx.setHtqdrq(new Date());
            }else {
                SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                Date date = null;
                try {
                    date = sdf.parse(htqdrq);
                } catch (ParseException e) {
                    log4j.error("日期转化失败",e);
                }
                gxYyHtxx.setHtqdrq(date);
            }
        }
        return gxYyHtxx;
    }

    private GxYyFwXx changeData(GxYyFwXx fwxx,ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity) {
        if(null == fwxx){
            fwxx = new GxYyFwXx();
        }
        log4j.info("fwxx------------------------------------>"+JSON.toJSONString(fwxx));
        if(StringUtils.isBlank(fwxx.getXzqhdm())){
            fwxx.setXzqhdm(responseCqzxxDataDetailEntity.getBdcdyh().substring(0,6));
        }
        if(StringUtils.isBlank(fwxx.getJznf())){
            fwxx.setJznf(responseCqzxxDataDetailEntity.getJznf());
        }
        if(StringUtils.isBlank(fwxx.getFwfh())){
            fwxx.setFwfh(responseCqzxxDataDetailEntity.getFjh());
        }
        if(StringUtils.isBlank(fwxx.getFwzh())){
            fwxx.setFwzh(responseCqzxxDataDetailEntity.getZrzh());
        }
        if(StringUtils.isBlank(fwxx.getFwyt())){
            fwxx.setFwyt(responseCqzxxDataDetailEntity.getGhyt());
        }
        if(StringUtils.isBlank(fwxx.getFwxz())){
            fwxx.setFwxz(responseCqzxxDataDetailEntity.getFwxz());
        }
        if(StringUtils.isBlank(fwxx.getFwjg())){
            fwxx.setFwjg(responseCqzxxDataDetailEntity.getFwjg());
        }
        if(StringUtils.isBlank(fwxx.getJzmj())){
            fwxx.setJzmj(responseCqzxxDataDetailEntity.getMj());
        }
        if(StringUtils.isBlank(fwxx.getFwszc())){
            fwxx.setFwszc(responseCqzxxDataDetailEntity.getSzc());
        }
        if(StringUtils.isBlank(fwxx.getSctnmj())){
            fwxx.setSctnmj(responseCqzxxDataDetailEntity.getMj());
        }
        if(StringUtils.isBlank(fwxx.getFwzcs())){
            fwxx.setFwzcs(responseCqzxxDataDetailEntity.getZcs());
        }
        fwxx.setDjsj(responseCqzxxDataDetailEntity.getDjsj());
        return fwxx;
    }

    @Override
    public Sqxx changeSqxxDmToMc(Sqxx sqxx) {
        if(StringUtils.isNotBlank(sqxx.getSqdjlx())){
            sqxx.setSqdjlx(sqxx.getSqdjlx());
            sqxx.setSqdjlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx",sqxx.getSqdjlx()));
        }
        if(StringUtils.isNotBlank(sqxx.getSqlx())){
            sqxx.setSqlx(sqxx.getSqlx());
            sqxx.setSqlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx",sqxx.getSqlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getQydm())) {
            sqxx.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
        }
        if (StringUtils.isNotBlank(sqxx.getQllx())) {
            sqxx.setQllx(zdService.getRedisUtilsDictMcByDm("QLLX", sqxx.getQllx()));
        }
        if (StringUtils.isNotBlank(sqxx.getGyfs())) {
            sqxx.setGyfs(zdService.getRedisUtilsDictMcByDm("GYFS", sqxx.getGyfs()));
        }
        if(StringUtils.equals(sqxx.getSffbcz(),"1")){
            sqxx.setSffbcz("是");
        }else {
            sqxx.setSffbcz("否");
        }
        if(StringUtils.equals(sqxx.getSszsbs(),"1")){
            sqxx.setSszsbs("集成版");
        }else {
            sqxx.setSszsbs("单一版");
        }
        if (StringUtils.isNotBlank(sqxx.getBdclx())) {
            sqxx.setBdclxdm(sqxx.getBdclx());
            String tableDz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
            GxYyZdDz bdclxDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz+"BDCLX",
                    sqxx.getBdclx(), "");
            if (null!=bdclxDz) {
                sqxx.setBdclx(bdclxDz.getMc());
            }else {
                sqxx.setBdclx(zdService.getRedisUtilsDictMcByDm("BDCLX", sqxx.getBdclx()));
            }
        }
        if (StringUtils.isNotBlank(sqxx.getMjdw())) {
            sqxx.setMjdw(zdService.getRedisUtilsDictMcByDm("MJDW", sqxx.getMjdw()));
        }
        if (StringUtils.isNotBlank(sqxx.getYt())) {
            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
        }
        if(StringUtils.isNotBlank(sqxx.getZdzhqlxz())){
            sqxx.setZdzhqlxz(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ",sqxx.getZdzhqlxz()));
            sqxx.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ",sqxx.getZdzhqlxz()));
        }
        if(StringUtils.isNotBlank(sqxx.getGzwlx())){
            sqxx.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX",sqxx.getGzwlx()));
        }
        if(StringUtils.isNotBlank(sqxx.getDyfs())){
            sqxx.setDyfsdm(sqxx.getDyfs());
            sqxx.setDyfs(zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
        }
        if(StringUtils.isNotBlank(sqxx.getDkfs())){
            sqxx.setDkfs(zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
        }
        if(StringUtils.isNotBlank(sqxx.getSfdy())){
            if(StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")){
                sqxx.setSfdy("是");
            }else if(StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")){
                sqxx.setSfdy("否");
            }
        }
        if(StringUtils.isNotBlank(sqxx.getDyyhdm())){
            sqxx.setDyyhmc(zdService.getZdMcByDm("gx_yy_zd_bank",sqxx.getDyyhdm()));
        }
        User user;
        if(StringUtils.isNotBlank(sqxx.getEditUser())){
            user = userService.getUserByOption(sqxx.getEditUser());
            if(user != null){
                sqxx.setEditUserName(user.getRealName());
            }
        }
        user = userService.getUserByOption(sqxx.getCreateUser());
        if(user != null){
            if(StringUtils.isNotBlank(user.getRealName())){
                sqxx.setCreateUserName(user.getRealName());
            }else{
                sqxx.setCreateUserName(user.getJgName());
            }
            if(StringUtils.equalsAny(Constants.register_dwdm,new CharSequence[]{"210700","210381"}) ){
                if (StringUtils.isNoneBlank(sqxx.getEditUserName())){
                    // 修改人姓名脱敏：除最后一个字符外替换为*
                    for(int i=0;i<sqxx.getEditUserName().length()-1;i++){
                        sqxx.setEditUserName(sqxx.getEditUserName().replace(sqxx.getEditUserName().charAt(i),'*'));
                    }
                }
            }
        }

        if(StringUtils.isNotBlank(sqxx.getYysj())){
            Map jjyysjMap = apointModelService.getJyyysj(sqxx.getSlbh());
            if(jjyysjMap != null){
                sqxx.setYysj(jjyysjMap.get("YYSJ").toString() +  jjyysjMap.get("YYSDMS"));
            }
        }
        if(StringUtils.isNotBlank(sqxx.getSfyj())){
            if(StringUtils.equals(sqxx.getSfyj(), "0")){
                sqxx.setSfyj("是");
            }else{
                sqxx.setSfyj("否");
            }
        }
        if(StringUtils.isNotBlank(sqxx.getFkfs())){
            sqxx.setFkfs(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
        }
        if(StringUtils.isNotBlank(String.valueOf(sqxx.getSlzt()))){
            sqxx.setSlztMc(zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxx.getSlzt())));
        }
        if(StringUtils.isNotBlank(sqxx.getDjyy()) && StringUtils.isBlank(sqxx.getDjyyMc())){
            HashMap hashMap = new HashMap();
            hashMap.put("sqlxdm",sqxx.getSqlx());
            hashMap.put("djyy",sqxx.getDjyy());
            List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(hashMap);
            if(CollectionUtils.isNotEmpty(zdDjyyEntityList)){
                sqxx.setDjyyMc(zdDjyyEntityList.get(0).getMc());
            }else{
                HashMap sqdjlxMap = new HashMap();
                sqdjlxMap.put("sqlxdm",sqxx.getSqdjlx());
                sqdjlxMap.put("djyy",sqxx.getDjyy());
                List<ZdDjyyEntity> zdDjyyEntitySqdjlxList = zdService.getDjyy(sqdjlxMap);
                if(CollectionUtils.isNotEmpty(zdDjyyEntitySqdjlxList)){
                    sqxx.setDjyyMc(zdDjyyEntitySqdjlxList.get(0).getMc());
                }
            }
        }
        if(StringUtils.isNotBlank(sqxx.getSqlx())){
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            if(sqlx != null){
                sqxx.setSfxyys(sqlx.getSfxyys());
            }
        }
        if(StringUtils.isBlank(sqxx.getJfzt())){
            sqxx.setJfzt("0");
            if (StringUtils.isNotBlank(sqxx.getJfzt())) {
                sqxx.setJfztMc(zdService.getRedisUtilsDictMcByDm("JFZT", String.valueOf(sqxx.getJfzt())));
            }
        }
        if (StringUtils.isNotBlank(sqxx.getZgzqqdss())) {
            sqxx.setZgzqqdssmc(zdService.getRedisUtilsDictMcByDm("ZGZQQDSS", sqxx.getZgzqqdss()));
        }
        if (sqxx.getDysw()!=null) {
            String dyswmc = zdService.getRedisUtilsDictMcByDm("DYSW", String.valueOf(sqxx.getDysw()));
            sqxx.setDyswmc(dyswmc);
        }
        return sqxx;
    }

    @Override
    public HashMap getCkSqxxQx(UserAndOrganize userAndOrganize, HashMap map) {
        String code = "0000";
        if (userAndOrganize!=null && StringUtils.isNotBlank(userAndOrganize.getUserGuid()) && userAndOrganize.getRole() != 1) {
            // 如果用户是部分人 则查询当前用户是否包含申请人或被委托人
            if (userAndOrganize.getRole() == 2) {
                if (StringUtils.isBlank(userAndOrganize.getRealName()) || StringUtils.isBlank(userAndOrganize.getUserZjId())) {
                    code = "1001";
                } else {
                    String userZjId;
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                    } else {
                        userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                    }
                    map.put("dlrqlrzjh", userZjId);
                    if(map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))){
                        HashMap check = new HashMap();
                        check.put("slbh", map.get("slbh"));
                        check.put("qlrzjh", userZjId);
                        check.put("getHis", MapUtils.getBoolean(map, "getHis", false));
                        if(StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true",AppConfig.getProperty("wdhyAndFrhy"))){
                            check.put("fddbrhfzrzjh", userZjId);
                        }
                        List<Sqxx> sqxx = sqxxService.getSqxxHfByUserGuidAndSlbh(check);
                        if (CollectionUtils.isNotEmpty(sqxx)) {
                            if(map.containsKey("needhy") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("needhy")))){
                                // TODO 需要申请人再次登录时，需要改为当前登录人
                                map.put("qlrzjh",userZjId);
                            }
                            code = "0000";
                        } else {
                            code = "2333";
                        }
                    }else {
                        map.put("qlrzjh",userZjId);
                        code = "0000";
                    }
                }
                // 如果当前登录用户是银行反担保单位 查询当前银行名下所有管辖中心相关的申请信息
            } else if (userAndOrganize.getRole() == 5 || 5 == userAndOrganize.getBelongRole()) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                } else {
                    if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        if(StringUtils.equals(userAndOrganize.getOrgId(),CommonUtil.formatEmptyValue(map.get("orgId")))){
                            map.put("bankOrgId", userAndOrganize.getOrgId());
                            code = "0000";
                        }else {
                            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                            if(organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrganize.getOrgId(),organize.getParentOrgId())){
                                map.put("bankOrgId", organize.getOrgId());
                                code = "0000";
                            }else {
                                code = "0035";
                            }
                        }
                    } else if(map.containsKey("lyg") && StringUtils.equals("true",CommonUtil.formatEmptyValue(map.get("lyg")))){
                        map.put("orgId", userAndOrganize.getOrgId());
                        code = "0000";
                    }else{
                        code = "0000";
                    }
                }
            } else if (userAndOrganize.getRole() == 3) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                }
            } else if (userAndOrganize.getRole() == 6) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                }
            } else if (userAndOrganize.getBelongRole() == 4) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                }
            } else if (userAndOrganize.getBelongRole() == 10) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                }
            }
        }
        map.put("code", code);
        return map;
    }

}
