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
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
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
import org.apache.commons.collections.MapUtils;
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
    public Map queryWechatApplyList(RequestMainEntity requestData, Map map) {
        String code = "0000";
        // 获取登录用户
        UserAndOrganize userAndOrganize = getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        // MapUtils returns the default false for a missing key or a null map, so this read comes
        // before the null check on map.
        boolean getHis = MapUtils.getBooleanValue(map, "getHis", false);
        HashMap resultMap = new HashMap();
        // A missing head role sets "0034", but a matching role branch below can still overwrite it
        // with "0000".
        if (requestData.getHead().getRole() == null) {
            code = "0034";
        }
        //登录用户不为空
        if (map != null && userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserGuid())) {
            map.put("origin", requestData.getHead().getOrigin());
            // 公众 钱盒子 个人
            if (userAndOrganize.getRole() == 1) {
                User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
                if (user != null) {
                    map.put("qydm", user.getQydm());
                    code = "0000";
                }
            } else if (userAndOrganize.getRole() == 2) {
                // The personal role needs both a real name and an ID number, otherwise the code is
                // "1001" and no query runs.
                if (!StringUtils.isBlank(userAndOrganize.getRealName()) && !StringUtils.isBlank(userAndOrganize.getUserZjId())) {
                    String userZjId ;
                    // The ID number is encrypted before it is used as a filter: SM4 when
                    // SECRET_KEY is set, AES otherwise. When cryptEnable is on, CryptUtils
                    // replaces either result and works on the plain ID.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                    } else {
                        userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                    }
                    if(AppConfig.getBooleanProperty("cryptEnable")) {
                        userZjId = CryptUtils.encrypt(userAndOrganize.getUserZjId());
                    }
                    map.put("dlrqlrzjh", userZjId);
                    // 根据申请编号判断证件号是否该查看该申请
                    if (map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
                        HashMap check = new HashMap();
                        check.put("slbh", map.get("slbh"));
                        check.put("qlrzjh", userZjId);
                        check.put("getHis", MapUtils.getBoolean(map,"getHis",false));
                        //开启配置时同时按法定代表人或负责人证件号查询申请
                        if (org.apache.commons.lang3.StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && org.apache.commons.lang3.StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                            check.put("fddbrhfzrzjh",  userZjId);
                        }
                        List<Sqxx> sqxx = sqxxService.getSqxxHfByUserGuidAndSlbh(check);
                        //根据申请编号判断证件号正确
                        if (CollectionUtils.isNotEmpty(sqxx)) {
                            if (map.containsKey("needhy") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("needhy")))) {
                                map.put("qlrzjh", userZjId);
                            }
                            code = "0000";
                        } else {
                            code = "2333";
                        }
                    } else {
                        map.put("qlrzjh", userZjId);
                        code = "0000";
                    }
                } else {
                    code = "1001";
                }
            } else if ((userAndOrganize.getRole() == 5) || ((5 == userAndOrganize.getBelongRole()))) {//银行账号角色
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    // A bank user may query its own organization, or a child organization whose
                    // parent is the logged-in one; any other orgId gives "0035". bankOrgId carries
                    // the organization actually queried.
                    if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        if (StringUtils.equals(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(map.get("orgId")))) {
                            map.put("bankOrgId", userAndOrganize.getOrgId());//传递当前登录的银行id
                            code = "0000";
                        } else {
                            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                            if (organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrganize.getOrgId(), organize.getParentOrgId())) {
                                map.put("bankOrgId", organize.getOrgId());//传递当前登录的银行id
                                code = "0000";
                            } else {
                                code = "0035";
                            }
                        }
                    } else {
                        // Without an orgId, the list is restricted to the bank's own organization
                        // only when lyg is "true".
                        if (map.containsKey("lyg") && StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg")))) {
                            map.put("orgId", userAndOrganize.getOrgId());
                        }
                        code = "0000";
                    }
                } else {
                    code = "0044";
                }
            } else if (userAndOrganize.getRole() == 3) {//登记员账号
                // A registrar's list is always limited to the registrar's own organization; a
                // missing organization gives "0044".
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            } else if (userAndOrganize.getRole() == 6) {//多点服务员账号
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    boolean flag = org.apache.commons.lang3.StringUtils.equalsAny(Constants.register_dwdm, "341802", "340100", "230100", "230600") ||
                            org.apache.commons.lang3.StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm) ||
                            org.apache.commons.lang3.StringUtils.contains(Constants.same_dwdm_enum_hh, Constants.register_dwdm);
                    //部分地区按当前多点服务员所在组织过滤申请
                    if (flag) {
                        map.put("dwOrgId", userAndOrganize.getOrgId());
                    } else {
                        map.put("orgId", userAndOrganize.getOrgId());
                    }
                    code = "0000";
                } else {
                    code = "0044";
                }

            } else if (userAndOrganize.getBelongRole() == 4) {//集成组
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                } else {
                    //当slbh没有的时候才判断orgId
                    if (null == map.get("slbh") || StringUtils.isBlank(map.get("slbh").toString())) {
                        map.put("orgId", userAndOrganize.getOrgId());
                    }
                    code = "0000";
                }
            } else if (userAndOrganize.getBelongRole() == 10) {//发证员
                if (!StringUtils.isBlank(userAndOrganize.getOrgId()) && !StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                } else {
                    code = "0044";
                }
            }
        }
        // The application list is queried only for "0000". Any other code returns a map holding
        // just the code.
        if (StringUtils.equals("0000", code)) {
            logger.info("queryApplyList,sqxxList:{}" + JSON.toJSONString(map));
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2((HashMap) map));

            if (org.apache.commons.lang3.StringUtils.equals("230100", Constants.register_dwdm) && CollectionUtils.isNotEmpty(sqxxModelList)) {
                Map queryMap = new HashMap();

                // queryMap is reused, and its shOrgId entry is overwritten on each pass. Only the
                // first registration centre found is copied onto the application.
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(sqxxModel!=null && sqxxModel.getSqxx()!=null && StringUtils.isNotBlank(sqxxModel.getSqxx().getShOrgId())) {
                        queryMap.put("shOrgId", sqxxModel.getSqxx().getShOrgId());
                        List<GxyyDjzx> gxyyDjzxList = zdService.getGxYyDjzxByQyDm((HashMap) queryMap);

                        if (CollectionUtils.isNotEmpty(gxyyDjzxList) && null != gxyyDjzxList.get(0) && StringUtils.isNotBlank(gxyyDjzxList.get(0).getDjzxmc())) {
                            sqxxModel.getSqxx().setDjzx(gxyyDjzxList.get(0).getDjzxdm());
                            sqxxModel.getSqxx().setDjzxmc(gxyyDjzxList.get(0).getDjzxmc());
                        }
                    }
                }
            }
            // 对申请列表中的编辑人姓名进行脱敏
            if (org.apache.commons.lang3.StringUtils.equalsAny(Constants.register_dwdm, "210700", "210381") && CollectionUtils.isNotEmpty(sqxxModelList) &&
                    !(map.containsKey("NotTm") && StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("NotTm"))))) {
                // Every character except the last is replaced with '*'. For example, "王小明" becomes
                // "**明". replace() hits every occurrence of a character, so a repeated character
                // is masked wherever it appears. Setting NotTm = "true" turns masking off.
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getEditUserName())){
                        String editUserName = sqxxModel.getSqxx().getEditUserName();
                        for (int i = 0;i<editUserName.length()-1;i++){
                            sqxxModel.getSqxx().setEditUserName(sqxxModel.getSqxx().getEditUserName().replace(editUserName.charAt(i),'*'));
                        }
                    }
                }
            }
            if (StringUtils.equals("321200", Constants.register_dwdm)) {
                sqxxModelList.forEach(sqxxModel -> {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getFczh())) {
                        sqxxModel.getSqxx().setFczhList(sqxxModel.getSqxx().getFczh());
                    }
                });
            }
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getSqlx())) {
                        String sqlx = sqxxModel.getSqxx().getSqlx();
                        // For sqlx "641441", the stored CFWJ code is replaced by its dictionary
                        // name, so cfwj holds a name after this step.
                        if (StringUtils.equals("641441", sqlx) && Objects.nonNull(sqxxModel.getCfxx()) && StringUtils.isNotBlank(sqxxModel.getCfxx().getCfwj())) {
                            String cfwjmc = zdService.getRedisUtilsDictMcByDm("CFWJ", sqxxModel.getCfxx().getCfwj());
                            sqxxModel.getCfxx().setCfwj(cfwjmc);
                        }
                    }
                }
            }
            //关联申请的抵押信息
            if (StringUtils.equals("152201", Constants.register_dwdm)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (sqxxModel.getSqxx() != null) {
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh", sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid", sqxxModel.getSqxx().getSqid());
                        querySqxxFsssMap.put("getHis", getHis);
                        List<GxYySqxxDyxx> lists = gxYySqxxDyxxDao.querySqxxDyxxByMap(querySqxxFsssMap);
                        sqxxModel.setDyxxList(lists);
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(sqxxModelList)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (sqxxModel.getSqxx() != null) {
                        //事项申请附属设施相关数据
                        Map querySqxxFsssMap = new HashMap<>();
                        querySqxxFsssMap.put("slbh", sqxxModel.getSqxx().getSlbh());
                        querySqxxFsssMap.put("sqid", sqxxModel.getSqxx().getSqid());
                        querySqxxFsssMap.put("getHis", getHis);
                        List<GxYySqxxFsss> gxYySqxxFsssList = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
                        if (CollectionUtils.isEmpty(gxYySqxxFsssList)) {
                            gxYySqxxFsssList = new ArrayList<>();
                        }
                        //随宗房屋明细信息
                        List<GxYySqxxFsss> fsssList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("1", fsss.getFssslx())).collect(Collectors.toList());
                        //过户附属设施信息
                        List<GxYySqxxFsss> fsssHtList = gxYySqxxFsssList.stream().filter(fsss -> StringUtils.equals("2", fsss.getFssslx())).collect(Collectors.toList());

                        sqxxModel.setFsssList(fsssList);
                        sqxxModel.setFsssHtList(fsssHtList);
                        // When no registration type is found for sqlx, djlx and djlxmc are set to
                        // empty strings rather than left unset.
                        String djlxmc = "";
                        String djlxdm = "";
                        Dict djlxDict = zdService.getDjlxBySqlx(sqxxModel.getSqxx().getSqlx());
                        if (djlxDict != null) {
                            djlxdm = djlxDict.getDm();
                            djlxmc = djlxDict.getMc();
                        }
                        sqxxModel.getSqxx().setDjlx(djlxdm);
                        sqxxModel.getSqxx().setDjlxmc(djlxmc);
                        String sfxsyy = "0";
                        String sqlx = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSqlx());
                        Sqlx sqlxEntity = sqlxService.getSqlxByDm(sqlx);
                        Sqlx sqdjlxEntity = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                        sqxxModel.getSqxx().setSfydy(sqdjlxEntity.getSfydy());
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("slbh",CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlbh()));
                        List<HashMap> yyxxList = apointModelService.queryYyxxByslbh(hashMap);
                        // isYy is "1" as soon as any appointment, in any state, exists for the
                        // slbh.
                        String isYy = "0";
                        if(CollectionUtils.isNotEmpty(yyxxList)){
                            isYy = "1";
                        }

                        // This flag is true only when the application type requires an appointment
                        // (sfxyyy "1") and no appointment has been made for this slbh.
                        boolean apointSqlxSfxyyy = (sqlxEntity != null && StringUtils.equals(sqlxEntity.getSfxyyy(), "1") && StringUtils.equals(isYy,"0"));
                        boolean apointAllSqlx = org.apache.commons.lang3.StringUtils.isNoneBlank(AppConfig.getProperty("apoint.all.sqlx")) && org.apache.commons.lang3.StringUtils.equals("true", AppConfig.getProperty("apoint.all.sqlx"));
                        // When appointments exist, any active unexpired one (yyzt "0", sfgq "否")
                        // or any cancelled one (yyzt "2") turns apointAllSqlx off; the rest are
                        // counted as used. With apoint.all.sqlx.sycs = 2 and three used
                        // appointments, 2 < 3 also turns it off.
                        if(apointAllSqlx && !StringUtils.equals(CommonUtil.formatEmptyValue(isYy),"0")){
                            if(CollectionUtils.isEmpty(yyxxList)){
                                sfxsyy = "1";
                            }else{
                                //统计实际已使用的预约次数
                                int sjsycs = 0;
                                for(HashMap<String,String> yyxx:yyxxList){
                                    if(StringUtils.equals("0",yyxx.get("yyzt"))&&StringUtils.equals("否",yyxx.get("sfgq"))){
                                        //有效且未过期的预约不再处理
                                        apointAllSqlx = false;
                                        continue;
                                    }
                                    if(StringUtils.equals("2",yyxx.get("yyzt"))){
                                        // 被取消或删除的预约次数不再计算
                                        apointAllSqlx = false;
                                        continue;
                                    }
                                    sjsycs++;
                                }
                                String pzSycs = AppConfig.getProperty("apoint.all.sqlx.sycs");
                                // apoint.all.sqlx.sycs must be a plain integer when set, since
                                // Integer.parseInt throws NumberFormatException on anything else.
                                if(org.apache.commons.lang3.StringUtils.isNotBlank(pzSycs) && Integer.parseInt(pzSycs)<sjsycs){
                                    apointAllSqlx = false;
                                }
                            }
                        }
                        // Either flag allows the appointment entry. apoint.show.slzt then limits
                        // it to the listed slzt values; when that setting is blank, any status
                        // qualifies.
                        if(apointAllSqlx || apointSqlxSfxyyy){
                            String apointShowSlzts = AppConfig.getProperty("apoint.show.slzt");
                            if(org.apache.commons.lang3.StringUtils.isNotBlank(apointShowSlzts)){
                                String slzt = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSlzt());
                                // The split does not trim, so "1,2" matches status "2" but "1, 2"
                                // does not.
                                String[] slzts = apointShowSlzts.split(",");
                                List<String> asList = Arrays.asList(slzts);
                                if(asList.contains(slzt)){
                                    sfxsyy = "1";
                                }
                            }else{
                                sfxsyy = "1";
                            }
                        }
                        sqxxModel.getSqxx().setSfxsyy(sfxsyy);
                    }
                }
            }
            String sqlxdm = "";
            String totalNum = "0";
            if (sqxxModelList != null && !sqxxModelList.isEmpty()) {
                // sqlxdm is taken from the first application only, and it decides below whether
                // the full list is returned.
                sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
                if (map.containsKey("isTz") && StringUtils.equals("0", CommonUtil.formatEmptyValue(map.get("isTz")))) {
                    map = PublicUtil.getTotalNum((HashMap) map);
                    List<Sqxx> sqxxList = sqxxService.getSqxxByMap((HashMap) map);
                    if (CollectionUtils.isNotEmpty(sqxxModelList) && CollectionUtils.isNotEmpty(sqxxList) && (sqxxList.get(0).getNum() != null)) {
                        totalNum = (sqxxList.get(0).getNum());
                    }
                }
                if (StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))) {
                    logger.info("queryWechatApplyList,is.need.query.sw:{}");
                    HashMap<String, Object> tMap = new HashMap();
                    // The tax lookup uses only the first application's slbh. When nothing is
                    // stored and a contract number exists, taxationRun is tried with the login
                    // user's details.
                    tMap.put("slbh", sqxxModelList.get(0).getSlbh());
                    tMap.put("getHis",getHis);
                    List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                    if (CollectionUtils.isEmpty(taxationList) && StringUtils.isNotBlank(sqxxModelList.get(0).getSqxx().getMmhth())) {
                        tMap.put("cjrUser", userAndOrganize.getRealName());
                        tMap.put("cjrOrgid", userAndOrganize.getOrgId());
                        tMap.put("guid", userAndOrganize.getUserGuid());
                        tMap.put("htbh", sqxxModelList.get(0).getSqxx().getMmhth());
                        // A failure here is only logged, and the list stays as the empty result
                        // from the query above.
                        try {
                            taxationList = djTwoTaxationService.taxationRun(tMap);
                        } catch (Exception e) {
                            logger.info("税务信息获取失败");
                        }
                    }
                    if (CollectionUtils.isNotEmpty(taxationList)) {
                        // The same tax list is attached to every application except those marked
                        // as mortgaged ("是").
                        for (SqxxModel model : sqxxModelList) {
                            //比较是否抵押
                            if (StringUtils.equals("是", model.getSqxx().getSfdy())) {
                                continue;
                            }
                            model.setSwList(taxationList);
                        }
                    }
                }
            }
            // 领证人或指定申请类型返回全部数据
            if (StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg"))) || StringUtils.equals("99904061", sqlxdm)) {
                resultMap.put("totalNum", totalNum);
                resultMap.put("sqxxModelList", sqxxModelList);
            } else {
                // 除列出的角色外，其它角色只返回第一条数据
                if (requestData.getHead().getRole() != null && requestData.getHead().getRole() != 2 &&
                        (userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 5) {
                    if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 3) {
                        if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 1) {
                            if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 4) {
                                if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 15) {
                                    if ((userAndOrganize.getBelongRole() == null ? requestData.getHead().getRole() : userAndOrganize.getBelongRole()) != 19) {
                                        // Roles other than 2, 5, 3, 1, 4, 15 and 19 receive at
                                        // most the first application, with totalNum "1". Every
                                        // other case returns the whole list, with totalNum set to
                                        // its size.
                                        if (sqxxModelList.size() > 1) {
                                            resultMap.put("totalNum", "1");
                                            List<SqxxModel> zj = new ArrayList<>();
                                            zj.add(sqxxModelList.get(0));
                                            resultMap.put("sqxxModelList", zj);
                                        } else {
                                            resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                            resultMap.put("sqxxModelList", sqxxModelList);
                                        }
                                    } else {
                                        resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                        resultMap.put("sqxxModelList", sqxxModelList);
                                    }
                                } else {
                                    resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                    resultMap.put("sqxxModelList", sqxxModelList);
                                }
                            } else {
                                resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                                resultMap.put("sqxxModelList", sqxxModelList);
                            }
                        } else {
                            resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                            resultMap.put("sqxxModelList", sqxxModelList);
                        }
                    } else {
                        resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                        resultMap.put("sqxxModelList", sqxxModelList);
                    }
                } else {
                    resultMap.put("totalNum", String.valueOf(sqxxModelList.size()));
                    resultMap.put("sqxxModelList", sqxxModelList);
                }
            }
        }
        // The code is always returned, whether or not the list was queried.
        resultMap.put("code", code);
        return resultMap;
    }

}
