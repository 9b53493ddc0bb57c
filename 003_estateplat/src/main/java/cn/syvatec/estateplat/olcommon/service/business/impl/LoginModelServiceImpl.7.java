package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYySqxxDyxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.service.taxation.impl.DjTwoTaxationServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DesensitizedEncryptionUtil;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginModelServiceImpl implements LoginModelService {
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);
    @Autowired
    UserService userService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    DjTwoTaxationServiceImpl djTwoTaxationService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    GxYySqxxDyxxDao gxYySqxxDyxxDao;

    @Override
    public Map queryWechatApplyListV3(RequestMainEntity requestMainEntity, Map param) {
        HashMap resultMap = new HashMap();
        String code = "0000";
        UserAndOrganize userAndOrganize = getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (requestMainEntity.getHead().getRole()==null) {
            code = "0034";
        }
        if (param!=null &&userAndOrganize!=null && StringUtils.isNotBlank(userAndOrganize.getUserGuid())) {
            param.put("origin", requestMainEntity.getHead().getOrigin());
            if(userAndOrganize.getRole()==1){
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                if(user!=null){
                    param.put("qydm", user.getQydm());
                    code = "0000";
                }else{
                    code = "1001";
                }
            }else if(userAndOrganize.getRole()==2){
                if (!StringUtils.isBlank(userAndOrganize.getRealName()) && !StringUtils.isBlank(userAndOrganize.getUserZjId())) {
                    String userZjId = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.encryptData_ECB(userAndOrganize.getUserZjId()) :AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                    param.put("dlrqlrzjh",userZjId);
                    //传入受理编号时，校验该受理编号是否属于当前用户证件号
                    if(param.containsKey("slbh")&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("slbh")))){
                        HashMap check = new HashMap();
                        check.put("slbh",param.get("slbh"));
                        check.put("qlrzjh",userZjId);
                        //配置wdhyAndFrhy=true时，同时按法定代表人或负责人证件号匹配
                        if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                            check.put("fddbrhfzrzjh",userZjId);
                        }
                        List<Sqxx> sqxx = sqxxService.getSqxxHfByUserGuidAndSlbh(check);
                        if (CollectionUtils.isNotEmpty(sqxx)) {
                            if(param.containsKey("needhy")&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("needhy")))){
                                param.put("qlrzjh", userZjId);
                            }
                            code = "0000";
                        }else{
                            code = "2333";
                        }
                    }else {
                        param.put("qlrzjh", userZjId);
                        code = "0000";
                    }
                } else {
                    code = "1001";
                }
            }else if(userAndOrganize.getRole()==5 || 5==userAndOrganize.getBelongRole()){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    if(param.containsKey("orgId")&&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("orgId")))){
                        if(StringUtils.equals(userAndOrganize.getOrgId(),CommonUtil.formatEmptyValue(param.get("orgId")))){
                            param.put("bankOrgId", userAndOrganize.getOrgId());
                            code = "0000";
                        }else{
                            GxYyOrganize organize=organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(param.get("orgId")));
                            if(organize!=null&&StringUtils.isNotBlank(organize.getParentOrgId())&&StringUtils.equals(userAndOrganize.getOrgId(),organize.getParentOrgId())){
                                param.put("bankOrgId", organize.getOrgId());
                                code = "0000";
                            }else{
                               code = "0035";
                            }

                        }
                    }else{
                        if(param.containsKey("lyg")&&StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("lyg")))){
                            param.put("orgId", userAndOrganize.getOrgId());
                        }
                        code = "0000";
                    }

                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getRole()==3){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    param.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getRole()==6){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    //部分地区按dwOrgId过滤，其余按orgId过滤
                    Boolean flag = (StringUtils.equals(Constants.register_dwdm, "341802")||StringUtils.equals(Constants.register_dwdm, "340100")||StringUtils.equals("230100",Constants.register_dwdm))
                            || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) &&
                            AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm));
                    if(flag){
                        param.put("dwOrgId", userAndOrganize.getOrgId());
                    }else{
                        param.put("orgId", userAndOrganize.getOrgId());
                    }
                    code = "0000";
                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getBelongRole()==4){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    //传入受理编号时不按orgId过滤
                    if(null ==param.get("slbh") || StringUtils.isBlank(param.get("slbh").toString())){
                        param.put("orgId",userAndOrganize.getOrgId());
                    }
                    code = "0000";
                } else {
                    code = "0044";
                }
            }else if(userAndOrganize.getBelongRole()==10){
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    param.put("orgId",userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            }
        } else if (StringUtils.equals("0000", code)) {
            code = "0034";
        }
        if(StringUtils.equals("0000", code)){
            logger.info("queryApplyList,sqxxList:{}"+ JSON.toJSONString(param));
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2((HashMap) param));
            //根据审核机构补充登记中心信息
            if(StringUtils.equals("230100",Constants.register_dwdm) && CollectionUtils.isNotEmpty(sqxxModelList)){
                Map map = new HashMap();
                for (SqxxModel sqxxModel:sqxxModelList){
                    if(sqxxModel != null && sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getShOrgId())){
                        map.put("shOrgId",sqxxModel.getSqxx().getShOrgId());
                        List<GxyyDjzx> gxyyDjzxList = zdService.getGxYyDjzxByQyDm((HashMap) map);
                        if(CollectionUtils.isNotEmpty(gxyyDjzxList) && null != gxyyDjzxList.get(0) && StringUtils.isNotBlank(gxyyDjzxList.get(0).getDjzxmc())){
                            sqxxModel.getSqxx().setDjzx(gxyyDjzxList.get(0).getDjzxdm());
                            sqxxModel.getSqxx().setDjzxmc(gxyyDjzxList.get(0).getDjzxmc());
                        }
                    }
                }
            }
            if(StringUtils.equalsAny(Constants.register_dwdm, "210700", "210381") && CollectionUtils.isNotEmpty(sqxxModelList) && (!param.containsKey("NotTm") || !StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("NotTm"))))){
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getEditUserName())){
                        String editUserName = sqxxModel.getSqxx().getEditUserName();
                        for (int i = 0; i < editUserName.length() - 1; i++) {
                            sqxxModel.getSqxx().setEditUserName(sqxxModel.getSqxx().getEditUserName().replace(editUserName.charAt(i), '*'));
                        }
                    }
                }
            }
            //房产证号转为列表
            if (StringUtils.equals( "321200",Constants.register_dwdm)) {
                sqxxModelList.forEach(sqxxModel -> {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getFczh())) {
                        sqxxModel.getSqxx().setFczhList(sqxxModel.getSqxx().getFczh());
                    }
                });

            }
            if (StringUtils.equals( "320800",Constants.register_dwdm)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getSqlx())) {
                        String sqlx = sqxxModel.getSqxx().getSqlx();
                        //申请类型为641441时将查封文件代码替换为名称
                        if(StringUtils.equals("641441",sqlx) && Objects.nonNull(sqxxModel.getCfxx()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getCfwj())){
                            String cfwjmc = zdService.getRedisUtilsDictMcByDm("CFWJ", sqxxModel.getCfxx().getCfwj());
                            sqxxModel.getCfxx().setCfwj(cfwjmc);
                        }
                    }
                }
            }
            //查询抵押信息
            if (StringUtils.equals( "152201",Constants.register_dwdm)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(sqxxModel.getSqxx()!=null){
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh",sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid",sqxxModel.getSqxx().getSqid());
                        List<GxYySqxxDyxx> lists = gxYySqxxDyxxDao.querySqxxDyxxByMap(querySqxxFsssMap);
                        sqxxModel.setDyxxList(lists);
                    }
                }
            }

            //查询附属设施信息、登记类型及是否显示预约
            if(CollectionUtils.isNotEmpty(sqxxModelList)){
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(sqxxModel.getSqxx()!=null){
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh",sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid",sqxxModel.getSqxx().getSqid());
                        List<GxYySqxxFsss> gxYySqxxFsssList = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
                        if(CollectionUtils.isEmpty(gxYySqxxFsssList)){
                            gxYySqxxFsssList=new ArrayList<>();
                        }
                        List<GxYySqxxFsss> fsssList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("1", fsss.getFssslx())).collect(Collectors.toList());
                        List<GxYySqxxFsss> fsssHtList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("2",fsss.getFssslx())).collect(Collectors.toList());
                        sqxxModel.setFsssList(fsssList);
                        sqxxModel.setFsssHtList(fsssHtList);
                        String djlxmc="";
                        String djlxdm="";
                        Dict djlxDict=zdService.getDjlxBySqlx(sqxxModel.getSqxx().getSqlx());
                        if(djlxDict!=null){
                            djlxdm=djlxDict.getDm();
                            djlxmc=djlxDict.getMc();
                        }
                        sqxxModel.getSqxx().setDjlx(djlxdm);
                        sqxxModel.getSqxx().setDjlxmc(djlxmc);
                        String sfxsyy="0";
                        String sqlx = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSqlx());
                        Sqlx sqlxEntity=sqlxService.getSqlxByDm(sqlx);
                        HashMap<String,String> hashMap=new HashMap<>();
                        hashMap.put("slbh",CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlbh()));
                        List<HashMap> yyxxList=apointModelService.queryYyxxByslbh(hashMap);
                        String isYy="0";
                        if(CollectionUtils.isNotEmpty(yyxxList)){
                            isYy="1";
                        }
                        Boolean apointSqlxSfxyyy=(sqlxEntity!=null&&StringUtils.equals(sqlxEntity.getSfxyyy(),"1"))&&StringUtils.equals(isYy,"0");
                        Boolean apointAllSqlx=StringUtils.isNoneBlank(AppConfig.getProperty("apoint.all.sqlx"))
                                && StringUtils.equals("true", AppConfig.getProperty("apoint.all.sqlx"));
                        //配置apoint.all.sqlx=true且已有预约时，统计已使用次数，存在未过期或状态为2的预约则不再显示预约
                        if(apointAllSqlx&&!StringUtils.equals(CommonUtil.formatEmptyValue(isYy),"0")){
                            if(CollectionUtils.isEmpty(yyxxList)){
                                sfxsyy="1";
                            }else {
                                int sjsycs=0;
                                for (HashMap<String,String> yyxx:yyxxList){
                                    if(StringUtils.equals("0", yyxx.get("yyzt"))&&StringUtils.equals("否",yyxx.get("sfgq"))){
                                        apointAllSqlx=false;
                                    }else if(StringUtils.equals("2", yyxx.get("yyzt"))){
                                        apointAllSqlx=false;
                                    }else {
                                        sjsycs++;
                                    }

                                }
                                String pzSycs=AppConfig.getProperty("apoint.all.sqlx.sycs");
                                if(StringUtils.isNotBlank(pzSycs)){
                                    if(Integer.parseInt(pzSycs)<sjsycs){
                                        apointAllSqlx = false;
                                    }
                                }
                            }
                        }
                        if(apointAllSqlx || apointSqlxSfxyyy){
                            String apointShowSlzts=AppConfig.getProperty("apoint.show.slzt");
                            if(StringUtils.isNotBlank(apointShowSlzts)){
                                String slzt=CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlzt());
                                String[] slzts=apointShowSlzts.split(",");
                                if(Arrays.asList(slzts).contains(slzt)){
                                    sfxsyy="1";
                                }
                            }else {
                                sfxsyy="1";
                            }
                        }
                        sqxxModel.getSqxx().setSfxsyy(sfxsyy);
                    }
                }
            }
            String sqlxdm = "";
            String totalNum = "0";
            if (sqxxModelList != null && sqxxModelList.size() >= 1) {
                sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
                if (param.containsKey("isTz") && StringUtils.equals("0", CommonUtil.formatEmptyValue(param.get("isTz")))) {
                    param = PublicUtil.getTotalNum((HashMap) param);
                    List<Sqxx> sqxxList  = sqxxService.getSqxxByMap((HashMap) param);
                    if (CollectionUtils.isNotEmpty(sqxxModelList) && CollectionUtils.isNotEmpty(sqxxList) && sqxxList.get(0).getNum() != null) {
                        totalNum = sqxxList.get(0).getNum();
                    }
                }
                //查询当前收件的税务信息并返回
                if (StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))) {
                    //确认是否有税务信息
                    logger.info("queryWechatApplyList,is.need.query.sw:{}");
                    HashMap<String, String> tMap = new HashMap<>();
                    tMap.put("slbh", sqxxModelList.get(0).getSlbh());
                    List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                    if(CollectionUtils.isEmpty(taxationList) && StringUtils.isNotBlank(sqxxModelList.get(0).getSqxx().getMmhth())){
                        tMap.put("cjrUser",userAndOrganize.getRealName());
                        tMap.put("cjrOrgid", userAndOrganize.getOrgId());
                        tMap.put("guid",userAndOrganize.getUserGuid());
                        tMap.put("htbh",sqxxModelList.get(0).getSqxx().getMmhth());
                        try {
                            taxationList=djTwoTaxationService.taxationRun(tMap);
                        }catch(Exception e){
                            logger.info("税务信息获取失败");
                        }
                    }
                    if (CollectionUtils.isNotEmpty(taxationList)) {
                        for (SqxxModel model : sqxxModelList) {
                            if (!StringUtils.equals("是", model.getSqxx().getSfdy())) {
                                model.setSwList(taxationList);
                            }
                        }
                    }
                }
            }
            if (sqxxModelList != null && Constants.WHOLE_TM_DATA) {
                sqxxModelList = DesensitizedEncryptionUtil.FormatSqxxModelList(sqxxModelList);
            }
            if(StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("lyg"))) || StringUtils.equals("99904061",sqlxdm)){
                resultMap.put("totalNum",totalNum);
                resultMap.put("sqxxModelList",sqxxModelList);
            }else{
                if (requestMainEntity.getHead().getRole() != null &&requestMainEntity.getHead().getRole() != 2 &&
                        (userAndOrganize.getBelongRole() == null? requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 5 && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 3 &&
                        (userAndOrganize.getBelongRole() == null? requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 1 && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 4
                        && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 15 && (userAndOrganize.getBelongRole() == null?requestMainEntity.getHead().getRole():userAndOrganize.getBelongRole()) != 19 && sqxxModelList.size() > 1) {
                    resultMap.put("totalNum","1");
                    List<SqxxModel> zj = new ArrayList<SqxxModel>();
                    zj.add(sqxxModelList.get(0));
                    resultMap.put("sqxxModelList",zj);
                } else {
                    resultMap.put("totalNum",String.valueOf(sqxxModelList.size()));
                    resultMap.put("sqxxModelList",sqxxModelList);
                }
            }
        }
        resultMap.put("code",code);

        return resultMap;
    }

}
