/*
 * Checks an online application, found by its number slbh, against a chain of rules set on its
 * application type (Sqlx) and, if every rule passes, sends it on to one of several push services.
 * transSqxxToDj loads the application's records and runs yzTransSqxx, which calls each check in a
 * fixed order and stops at the first result whose "code" is not "0000". If all checks pass,
 * tsBdcdjSqxx picks a push route from configuration, the stored slzt and the type code. Each check
 * returns a map with "code" and, on failure, "msg". Some checks write a new slzt through
 * sqxxService.examineSqxx even when they fail.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * A Spring bean made of injected collaborators plus three settings read once when the class loads,
 * so these static fields do not see later changes to those properties.
 */
@Service
public class ApplyTsDjServiceImpl implements ApplyTsDjService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyTsDjServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    BankDyTsService bankDyTsService;

    /**
     * When this is "true", tsBdcdjSqxx sends every application to transSqxxToAcceptanceNewV2,
     * without looking at slzt or the type code.
     */
    private static String WETHER_DBDJ = AppConfig.getProperty("wether.dbdj");
    /**
     * A comma-separated list of region codes. An application whose qydm is in this list skips the
     * rejection in yzTransSqxxSfxyysl.
     */
    private static String SFXYYSL_SKIP_QYDM = AppConfig.getProperty("sfxyysl.skip.qydm");
    /**
     * Tested with String.contains against Constants.register_dwdm, so a substring of the property
     * value is enough. For example, a value of "340100,341600" contains "3401".
     */
    private static String SAME_DWDM_ENUM_AH = AppConfig.getProperty("same.dwdm.enum.ah");

    /**
     * The key under which every result map in this class carries its status. "0000" is the only
     * status treated as a pass.
     */
    private static String CODE = "code";

    /**
     * Returns "20021" when slbh is blank and "2002" when no records exist. Otherwise it returns
     * the first failing check's map, or, if every check passes, the map from the chosen push
     * service. A failed validation can still have changed slzt in storage, because some checks
     * write it before failing.
     */
    @Override
    public Map transSqxxToDj(Map dataMap) {
        // 入参
        LOGGER.info("transSqxxToDj,dataMap:{}",JSON.toJSONString(dataMap));
        Map result=new HashMap(2);
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        if(StringUtils.isNotBlank(slbh)){
            List<Sqxx> sqxxList= sqxxService.getSqidsBySlbh(slbh);
            LOGGER.info("transSqxxToDj,sqxxList:{}",JSON.toJSONString(sqxxList));
            if(CollectionUtils.isNotEmpty(sqxxList)){
                result=yzTransSqxx(sqxxList,dataMap);
                if(StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
                    // The push result replaces the validation map, so the caller sees whatever
                    // keys the push service returns. This runs only after yzTransSqxxUpdateTsz has
                    // stored slzt 12.
                    return tsBdcdjSqxx(slbh,sqxxList,dataMap);
                }
            }else{
                result.put(CODE,"2002");
            }
        }else {
            result.put(CODE,"20021");
        }
        return result;
    }

    /**
     * Routing reads qydm, sqlx and slzt only from the first record of the list loaded before
     * validation. So the slzt it tests is the value from before yzTransSqxxUpdateTsz set 12. For
     * example, a record loaded with slzt 8 routes as slzt 8.
     */
    private Map tsBdcdjSqxx(String slbh,List<Sqxx> sqxxList,Map dataMap){
        Map result=new HashMap(2);
        String xzqydm = sqxxList.get(0).getQydm();
        String sqlxdm = sqxxList.get(0).getSqlx();
        String code = "0000";
        String version = StringUtils.EMPTY;
        // The region-specific key is tried first: qydm 341600 reads "acceptance.version.341600". A
        // blank value falls back to the global "acceptance.version".
        if (StringUtils.isNotBlank(xzqydm)) {
            version = AppConfig.getProperty("acceptance.version." + xzqydm);
        }
        if (StringUtils.isAnyBlank(version)) {
            version = AppConfig.getProperty("acceptance.version");
        }
        // Either condition alone skips both the slzt filter and all type-code branching below.
        if (StringUtils.equals("true", WETHER_DBDJ) || StringUtils.equals("320921", Constants.register_dwdm)) {
            LOGGER.info("tsBdcdjSqxx,transSqxxToAcceptanceNewV2:{}",slbh);
            result=applyModelService.transSqxxToAcceptanceNewV2(slbh);
        } else {
            // For any slzt outside 0, 1, 3, 4, 6, 8, 12 and 28, nothing is pushed and the returned map
            // is empty, with no "code" key.
            int slzt = sqxxList.get(0).getSlzt();
            if (slzt == Integer.parseInt("0") || slzt == Integer.parseInt("1")
                    || slzt == Integer.parseInt("12")
                    || slzt == Integer.parseInt("4") || slzt == Integer.parseInt("28")
                    || slzt == Integer.parseInt("8") || slzt == Integer.parseInt("3")
                    || slzt == Integer.parseInt("6")) {
                // The type is read only in the sfdy branch further down, which is reached only
                // when the code matches neither of the two code lists.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
                String[] tysqlxArr = Constants.TYCREATE_SQLX;
                List<String> tysqlxList = Arrays.stream(tysqlxArr).collect(Collectors.toList());
                // && binds tighter than ||, so the qydm 341600 exclusion applies only to 10004026
                // and 40004003. For example, 40004003 with qydm 341600 gives false here unless
                // Constants.TYCREATE_SQLX also holds it, and the code then falls through to the
                // sfdy test.
                boolean flag = StringUtils.equals("80004001", sqlxdm)
                        || StringUtils.equals("80004002", sqlxdm)
                        || StringUtils.equals("80004003", sqlxdm)
                        || StringUtils.equals("641441", sqlxdm)
                        || StringUtils.equals("641442", sqlxdm)
                        || StringUtils.equals("90004019", sqlxdm)
                        || StringUtils.equals("30012001", sqlxdm)
                        || StringUtils.equals("10012001", sqlxdm)
                        || StringUtils.equals("641443", sqlxdm)
                        || (StringUtils.equals("10004026", sqlxdm) || StringUtils.equals("40004003", sqlxdm)) && !StringUtils.equals(xzqydm, "341600")
                        || tysqlxList.contains(sqlxdm);
                // These four codes are tested before flag, so they always go to transSqxxToDj even
                // if a later list also names them.
                if (StringUtils.equals("99904013", sqlxdm)
                        || StringUtils.equals("641452", sqlxdm)
                        || StringUtils.equals("641453", sqlxdm)
                        || StringUtils.equals("641454", sqlxdm)) {
                    result=applyModelService.transSqxxToDj(slbh);
                } else if (flag) {
                    result=applyModelService.transSqxxToAcceptanceNewV2(slbh);
                } else if (StringUtils.equals("0", sqlx.getSfdy())) {
                    // This branch runs only when the type's sfdy is "0". register_dwdm then picks
                    // transSqxxToDj or the bank push. The 641433 exception applies only to
                    // register_dwdm 341523.
                    if (StringUtils.equals(Constants.register_dwdm,"320400")){
                       result=applyModelService.transSqxxToDj(slbh);
                    }else if (StringUtils.equals(Constants.register_dwdm, "341523")
                            && StringUtils.equals("641433", sqlxdm)) {
                        LOGGER.info("预售商品房预告预抵押组合登记");
                        result=applyModelService.transSqxxToDj(slbh);
                    }else{
                        // The default route for sfdy "0": the push goes through bankDyTsService
                        // instead of applyModelService.
                        result=bankDyTsService.pushDyxx(slbh);
                    }
                }else {
                    // Any sfdy other than "0", null included, goes to transSqxxToDj.
                    result=applyModelService.transSqxxToDj(slbh);
                }
            }
        }
        return result;
    }

    /**
     * The order of checks is: appointment, contract number, trade push, unsigned seals, per-record
     * party checks, excluded types, pre-review, slzt, tax, fund supervision, pre-acceptance, and
     * last the slzt 12 update. The chain returns at the first failure, so later checks, and their
     * writes, never run. yzTransSqxxWdckSqlx and yzTransSqxxSfxyys can store slzt 8 and fail. Only
     * a full pass stores 12.
     */
    private Map yzTransSqxx(List<Sqxx> sqxxList,Map dataMap) {
        // sfbt "Y" adds 12 to the slzt values that yzTransSqxxSlzt accepts.
        String sfbt = CommonUtil.formatEmptyValue(dataMap.get("sfbt"));
        String sqlxdm = sqxxList.get(0).getSqlx();
        String slbh = sqxxList.get(0).getSlbh();
        // The type comes from the first record and is used by every check below. Per-record checks
        // under sfzh "0" look up each record's own sub-type instead.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);

        LOGGER.info("yzTransSqxxSfxxyy,:{}",slbh);
        Map result=yzTransSqxxSfxxyy(slbh,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        //选择主申请
        Sqxx zySqxx = getSqxxZyOrDyBySlbh(sqxxList, sqlx, "1");

        LOGGER.info("yzTransSqxxSfyztsht,:{}",slbh);
        result=yzTransSqxxSfyztsht(slbh,zySqxx,sqlx);

        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        LOGGER.info("yzTransSqxxSftsjy,:{}",slbh);
        result=yzTransSqxxSftsjy(slbh,zySqxx,sqlx);

        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxSfxyqz,:{}",slbh);
        result=yzTransSqxxSfxyqz(slbh,zySqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        // For sfzh "0", every record is checked against its own sub-type (sqdjlx). The loop
        // returns on the first record that fails.
        if (StringUtils.equals(sqlx.getSfzh(), "0")) {
            for(Sqxx sqxx:sqxxList){
                Sqlx xlSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                LOGGER.info("yzTransSqxxXl,:{}",slbh);
                result=yzTransSqxxXl(slbh,sqxx,xlSqlx);
                if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
                    return result;
                }
            }
        }
        // For sfzh "1", only the main record is checked, against the parent type. For any other
        // sfzh, neither branch runs and result still holds the passing seal-check map, so the test
        // below lets the flow continue.
        if (StringUtils.equals(sqlx.getSfzh(), "1")) {
            LOGGER.info("yzTransSqxxXl,:{}",slbh);
            result=yzTransSqxxXl(slbh,zySqxx,sqlx);
        }
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxWdckSqlx,:{}",slbh);
        result=yzTransSqxxWdckSqlx(slbh,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxSfxyys,:{}",slbh);
        result = yzTransSqxxSfxyys(slbh, zySqxx, sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        LOGGER.info("yzTransSqxxSlzt,:{}",slbh);
        // Runs after pre-review, so an application that the pre-review check rejects never reaches
        // the slzt list.
        result=yzTransSqxxSlzt(slbh,zySqxx,sfbt);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxSfxyns,:{}",slbh);
        result = yzTransSqxxSfxyns(slbh, zySqxx, sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxSfxyzjjg,:{}",slbh);
        result=yzTransSqxxSfxyzjjg(slbh,zySqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        LOGGER.info("yzTransSqxxSfxyysl,:{}",slbh);
        result=yzTransSqxxSfxyysl(slbh,zySqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxUpdateTsz,:{}",slbh);

        // Reached only when every earlier check passed. It passes examineSqxx a Sqxx carrying only
        // slbh and slzt 12, and always returns "0000".
        result=yzTransSqxxUpdateTsz(slbh);
        return result;
    }
    /**
     * The steps go: rights-holder verification, obligor verification, verification of all parties,
     * then three cloud-signing checks and three agent-signing checks. In each group of three, the
     * flag tests are mutually exclusive, so at most one check per group does any work for a given
     * type. For these signing flags, "0" means required and "1" means not required.
     */
    private Map yzTransSqxxXl(String slbh,Sqxx sqxx,Sqlx sqlx){
        LOGGER.info("yzTransSqxxQlrsfhq,:{}",slbh);
        Map result=yzTransSqxxQlrsfhq(slbh,sqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        LOGGER.info("yzTransSqxxYwrsfhq,:{}",slbh);
        result=yzTransSqxxYwrsfhq(slbh,sqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        // Runs whatever the type flags say. Every party row of this sqid must also match sfrz "0".
        LOGGER.info("yzTransSqxxSqxxhq,:{}",slbh);
        result=yzTransSqxxSqxxhq(slbh,sqxx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        LOGGER.info("yzTransSqxxSqxxYq,:{}",slbh);
        result=yzTransSqxxSqxxYq(slbh,sqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxQlrsfxyyq,:{}",slbh);
        result=yzTransSqxxQlrsfxyyq(slbh,sqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxYwrsfxyyq,:{}",slbh);
        result=yzTransSqxxYwrsfxyyq(slbh,sqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxDlrsfxyyq,:{}",slbh);
        result=yzTransSqxxDlrsfxyyq(slbh,sqxx,sqlx);

        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        LOGGER.info("yzTransSqxxQlrdlrsfxyyq,:{}",slbh);
        result=yzTransSqxxQlrdlrsfxyyq(slbh,sqxx,sqlx);

        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }

        LOGGER.info("yzTransSqxxYwrdlrsfxyyq,:{}",slbh);
        result=yzTransSqxxYwrdlrsfxyyq(slbh,sqxx,sqlx);
        if(!StringUtils.equals("0000",CommonUtil.formatEmptyValue( result.get(CODE)))){
            return result;
        }
        // Reached only after the last check passed, so this is always a "0000" map.
        return result;
    }

    /**
     * Fails when the type requires an appointment and no appointment exists for slbh, or the
     * appointment's yyh is blank. Setting beforePush.cancleValidateAppointment.enable to "true"
     * turns the check off.
     */
    private Map yzTransSqxxSfxxyy(String slbh,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        // 是否需要预约：需要预约的申请必须已选择预约
        String cancleValidateAppointment = AppConfig.getProperty("beforePush.cancleValidateAppointment.enable");
        if (StringUtils.equals("1", sqlx.getSfxyyy())
                && !StringUtils.equals(cancleValidateAppointment, "true")) {
            GxyyYyxx searchYy = yyxxService.getYyxxBySlbh(slbh);
            if (searchYy == null || StringUtils.isBlank(searchYy.getYyh())) {
                LOGGER.info("gx_yy_zd_sqlx表,sfxyyy,是否需要预约配置,1,（0:否，1:是）:{}",slbh);
                code = "9999";
                result.put("msg","申请未选择预约信息，请您预约之后推送");
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * Ignores slbh and chooses from the given list. An empty or null list gives null; otherwise
     * the first record is the default. Only with 2 or 3 records and a type with sfzh "0" does it
     * scan, and the last record whose sub-type sfdy equals sfdy wins. For example, three records
     * whose sub-types have sfdy "0", "1", "1" give the third record. Each scanned record costs one
     * type lookup.
     */
    public Sqxx getSqxxZyOrDyBySlbh(List<Sqxx> sqxxList,Sqlx sqlx,String sfdy){
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqxx sqxxZyOrDy=sqxxList.get(0);
            if(sqxxList.size()==2||sqxxList.size()==3){
                if(sqlx!=null){
                    if (StringUtils.equals("0", sqlx.getSfzh())) {
                        // 取小类申请类型的是否抵押与sfdy一致的申请
                        for(Sqxx sqxx:sqxxList){
                            String sqdjlxdm = sqxx.getSqdjlx();
                            Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                            if (sqlxXl!=null&&StringUtils.equals(sfdy, sqlxXl.getSfdy())) {
                                sqxxZyOrDy=sqxx;
                            }
                        }
                    }
                }
            }
            return sqxxZyOrDy;
        }
        return null;
    }

    /**
     * Fails when the type has sfyztsht "1" and the main record's mmhth is blank.
     */
    private Map yzTransSqxxSfyztsht(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("1", sqlx.getSfyztsht()) && StringUtils.isBlank(sqxx.getMmhth())) {
            LOGGER.info("gx_yy_zd_sqlx表,sfyztsht,是否验证推送合同,配置,1,（0:否，1:是）:{}",slbh);
            code = "9999";
            result.put("msg","申请合同编号为空，请您先核实之后重新操作");
        }
        result.put(CODE,code);
        return result;
    }
    /**
     * Tests the same mmhth field as the previous check, but under the sftsjy flag and with a
     * different message.
     */
    private Map yzTransSqxxSftsjy(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("1", sqlx.getSftsjy()) && StringUtils.isBlank(sqxx.getMmhth())) {
            LOGGER.info("gx_yy_zd_sqlx表,sftsjy,是否推送交易系统(0否，1是),配置,1:{}",slbh);
            code = "9999";
            result.put("msg","申请合同编号为空，请您先推送交易之后重新操作");
        }
        result.put(CODE,code);
        return result;
    }
    /**
     * With sfxyqz "1", any SqxxHq row for the slbh with sfqz "0" fails the check. The query
     * matches on slbh only, so rows for every sqid count.
     */
    private Map yzTransSqxxSfxyqz(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("1", sqlx.getSfxyqz())) {
            // 判断是否有未签章文件
            Map sqxxHqMap = new HashMap(2);
            sqxxHqMap.put("sfqz", "0");
            sqxxHqMap.put("slbh", sqxx.getSlbh());
            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxHqMap);
            //如果有未签章文件
            if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                LOGGER.info("gx_yy_zd_sqlx表,sfxyqz,是否需要签章,配置,1,（0:否，1:是）:{}",slbh);
                code = "9999";
                result.put("msg","流程需要签章，请您先全部签章之后重新操作");
                //附件在线签章
                Map params = Maps.newHashMap();
                // Attachments with qszt "1" are added to the message as "wjmc(qlrmc)" joined by
                // ";". For example, two rows give "A(x);B(y)". When no such attachments exist, the
                // shorter message stays.
                params.put("slbh", slbh);
                params.put("qszt", "1");
                List<Map> fjYqMapList = gxYyFjYqService.selectFjYqByMap(params);
                if (CollectionUtils.isNotEmpty(fjYqMapList)) {
                    List<String> wqswj = new ArrayList<>();
                    for (Map map : fjYqMapList) {
                        String wjmc = CommonUtil.formatEmptyValue(map.get("wjmc"));
                        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                        wqswj.add(wjmc + "(" + qlrmc + ")");
                    }
                    result.put("msg","流程需要签章，请您先全部签章之后重新操作!存在未签署文件:" + StringUtils.join(wqswj, ";"));
                }
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * Counts rights-holder rows (qlrlx "1") for the record, adds sfrz "0" to the same map and
     * counts again. The check fails unless the two counts are equal. For example, 3 rights holders
     * of whom 2 match sfrz "0" gives 2 != 3, so it fails.
     */
    private Map yzTransSqxxQlrsfhq(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("1", sqlx.getQlrsfhq())) {
            //根据申请ID查询申请人信息
            Map sqxxHqMap = new HashMap(4);
            sqxxHqMap.put("slbh", sqxx.getSlbh());
            sqxxHqMap.put("sqid", sqxx.getSqid());
            sqxxHqMap.put("qlrlx", "1");
            //申请人数
            int qlrzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);
            // The filter must be added after the first count. The map is reused, so the second
            // query keeps the slbh, sqid and qlrlx filters and counts a subset.
            sqxxHqMap.put("sfrz", "0");
            //申请人认证通过数
            int qlrrztgzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);

            if (qlrrztgzs != qlrzs) {
                LOGGER.info("gx_yy_zd_sqlx表,qlrsfhq,权利人是否会签,配置,1,（0:否，1:是）:{}",slbh);
                code = "9999";
                result.put("msg","申请需要权利人核验，请您先全部核验之后重新操作");
            }
        }
        result.put(CODE,code);
        return result;
    }
    /**
     * The same two-count comparison as the rights-holder check, but for obligor rows (qlrlx "2")
     * under the ywrsfhq flag.
     */
    private Map yzTransSqxxYwrsfhq(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("1", sqlx.getYwrsfhq())) {
            //根据申请ID查询申请人信息
            Map sqxxHqMap = new HashMap(4);
            sqxxHqMap.put("slbh", sqxx.getSlbh());
            sqxxHqMap.put("sqid", sqxx.getSqid());
            sqxxHqMap.put("qlrlx", "2");
            //申请人数
            int ywrzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);
            sqxxHqMap.put("sfrz", "0");
            //申请人认证通过数
            int ywrrztgzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);

            if (ywrrztgzs != ywrzs) {
                LOGGER.info("gx_yy_zd_sqlx表,ywrsfhq,义务人是否需要会签,配置,1,（0:否，1:是）:{}",slbh);
                code = "9999";
                result.put("msg","申请需要义务人核验，请您先全部核验之后重新操作");
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * There is no type flag and no qlrlx filter here, so every party of this sqid must match sfrz
     * "0". A record with no parties gives 0 == 0 and passes.
     */
    private Map yzTransSqxxSqxxhq(String slbh,Sqxx sqxx){
        Map result=new HashMap(2);
        String code = "0000";
        //增加验证权利人和义务人都会签通过才推送
        Map qlrywrsqxxHqMap = new HashMap(3);
        qlrywrsqxxHqMap.put("slbh", sqxx.getSlbh());
        qlrywrsqxxHqMap.put("sqid", sqxx.getSqid());
        int qlrywrzs = sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
        LOGGER.info("yzTransSqxxSqxxhq,qlrywrsqxxHqMap:{},qlrywrzs:{}", JSON.toJSONString(qlrywrsqxxHqMap), qlrywrzs);
        qlrywrsqxxHqMap.put("sfrz", "0");

        int qlrywrrztgzs = sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
        LOGGER.info("yzTransSqxxSqxxhq,qlrywrrztgzs:{}", qlrywrrztgzs);
        if (qlrywrrztgzs != qlrywrzs) {
            LOGGER.info("权利人AND义务人是否需要会签（0:否，1:是）:{}",slbh);
            code = "9999";
            result.put("msg","申请需要核验，请您先全部核验之后重新操作");
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * 权利人和义务人都需要云签时的校验，含监护人云签校验
     * @param slbh
     * @param sqxx
     * @param sqlx
     * @return
     */
    @Override
    public Map yzTransSqxxSqxxYq(String slbh,Sqxx sqxx,Sqlx sqlx){
        // Compares the count of all party rows for the sqid with the count that has sfqz "1". When
        // these match, one guardian check runs, picked by the pair of guardian flags, and compares
        // the party count with selectApplyJhrHqCount under sfqz "1". Each guardian failure returns
        // at once.
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("0", sqlx.getQlrsfxyyq()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
            Map qlrywrsqxxHqMap = new HashMap(2);
            qlrywrsqxxHqMap.put("slbh", sqxx.getSlbh());
            qlrywrsqxxHqMap.put("sqid", sqxx.getSqid());
            int qlrywrzs = sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
            LOGGER.info("yzTransSqxxSqxxYq,qlrywrsqxxHqMap:{},qlrywrzs:{}", JSON.toJSONString(qlrywrsqxxHqMap),qlrywrzs);
            qlrywrsqxxHqMap.remove("sfrz");
            qlrywrsqxxHqMap.put("sfqz", "1");
            int qlrywrQzzs = sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
            if (qlrywrQzzs != qlrywrzs) {
                LOGGER.info("权利人AND义务人是否需要云签(0:是，1：否):{}",slbh);
                code = "9999";
                result.put("msg","申请需要云签，请您在云签之后重新操作");
                // The code is set here because the early return below skips the final put.
                result.put(CODE,code);
                //附件在线签章
                Map params = Maps.newHashMap();
                params.put("slbh", slbh);
                params.put("qszt", "1");
                List<Map> fjYqMapList = gxYyFjYqService.selectFjYqByMap(params);
                if (CollectionUtils.isNotEmpty(fjYqMapList)) {
                    List<String> wqswj = new ArrayList<>();
                    List<String> qlrmcs = new ArrayList<>();
                    for (Map map : fjYqMapList) {
                        String wjmc = CommonUtil.formatEmptyValue(map.get("wjmc"));
                        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                        // Collects each distinct party name in the order it first appears. For
                        // example, files signed by x, y and x give "x,y" in the register_dwdm
                        // 320600 message.
                        if(!qlrmcs.contains(qlrmc)){
                            qlrmcs.add(qlrmc);
                        }
                        wqswj.add(wjmc + "(" + qlrmc + ")");
                    }
                    result.put("msg","申请需要云签，请您在云签之后重新操作!存在未签署文件:" + StringUtils.join(wqswj, ";"));
                    // For register_dwdm 320600, the message is replaced by the list of names only,
                    // even though the file list was already built.
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        result.put("msg",StringUtils.join(qlrmcs,",") + "未完成签署");
                    }
                }
                return result;
            } else {
                // When both guardian flags are "0", the count of all parties must equal the
                // guardian-signed count from selectApplyJhrHqCount. For example, 2 parties and a
                // guardian count of 1 fails.
                if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) && StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                    Map qlrywrJhrsqxxHqMap = new HashMap(2);
                    qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                    qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                    int qlrywrJhrzs = sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                    qlrywrJhrsqxxHqMap.put("sfqz", "1");
                    int qlrywrJhrQzzs = sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                    if (qlrywrJhrQzzs != qlrywrJhrzs) {
                        LOGGER.info("权利人AND义务人,监护人是否需要云签(0:是，1：否):{}",slbh);
                        code = "9999";
                        result.put("msg","申请需要云签，请您在监护人云签之后重新操作");
                        result.put(CODE,code);
                        return result;
                    }
                }
                // Only the rights-holder guardians are required here, so both counts are limited
                // to qlrlx "1".
                if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) && StringUtils.equals("1", sqlx.getYwrjhrsfxyyq())) {
                    Map qlrywrJhrsqxxHqMap = new HashMap(2);
                    qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                    qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                    qlrywrJhrsqxxHqMap.put("qlrlx", "1");
                    int qlrywrJhrzs = sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                    qlrywrJhrsqxxHqMap.put("sfqz", "1");
                    int qlrywrJhrQzzs = sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                    if (qlrywrJhrQzzs != qlrywrJhrzs) {
                        LOGGER.info("权利人监护人是否需要云签(0:是，1：否):{}",slbh);
                        code = "9999";
                        result.put("msg","申请需要云签，请您在权利人监护人云签之后重新操作");
                        result.put(CODE,code);
                        return result;
                    }
                }
                // Only the obligor guardians are required here, so both counts are limited to
                // qlrlx "2".
                if (StringUtils.equals("1", sqlx.getQlrjhrsfxyyq()) && StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                    Map qlrywrJhrsqxxHqMap = new HashMap(2);
                    qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                    qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                    qlrywrJhrsqxxHqMap.put("qlrlx", "2");
                    int qlrywrJhrzs = sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                    qlrywrJhrsqxxHqMap.put("sfqz", "1");
                    int qlrywrJhrQzzs = sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                    if (qlrywrJhrQzzs != qlrywrJhrzs) {
                        LOGGER.info("义务人监护人是否需要云签(0:是，1：否):{}",slbh);
                        code = "9999";
                        result.put("msg","申请需要云签，请您在义务人监护人云签之后重新操作");
                        result.put(CODE,code);
                        return result;
                    }
                }
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * Runs only when the rights holder must sign and the obligor need not. Every rights-holder row
     * must have sfqz "1". After that passes, only the rights-holder guardian combination is
     * checked. It builds the same attachment message, and the same register_dwdm 320600 name-only
     * message, as the shared signing check.
     */
    @Override
    public Map yzTransSqxxQlrsfxyyq(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        //仅权利人需要云签
        if (StringUtils.equals("0", sqlx.getQlrsfxyyq()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
            Map sqxxHqMap = new HashMap(2);
            sqxxHqMap.put("slbh", sqxx.getSlbh());
            sqxxHqMap.put("sqid", sqxx.getSqid());
            sqxxHqMap.put("qlrlx", "1");
            //申请人数
            int qlrzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);
            // Added after the first count, so the second count is the signed subset of the same
            // rights-holder rows.
            sqxxHqMap.put("sfqz", "1");
            //申请人签署数
            int qlrrztgzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);
            if (qlrrztgzs != qlrzs) {
                LOGGER.info("权利人需要云签验证不通过（0:是，1：否）:{}",slbh);
                code = "9999";
                result.put("msg","申请需要云签，请您在权利人云签之后重新操作");
                // The code is stored before the early return below, which skips the final put.
                result.put(CODE,code);
                //附件在线签章
                Map params = Maps.newHashMap();
                params.put("slbh", slbh);
                params.put("qszt", "1");
                List<Map> fjYqMapList = gxYyFjYqService.selectFjYqByMap(params);
                if (CollectionUtils.isNotEmpty(fjYqMapList)) {
                    List<String> wqswj = new ArrayList<>();
                    List<String> qlrmcs = new ArrayList<>();
                    for (Map map : fjYqMapList) {
                        String wjmc = CommonUtil.formatEmptyValue(map.get("wjmc"));
                        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                        wqswj.add(wjmc + "(" + qlrmc + ")");
                        if(!qlrmcs.contains(qlrmc)){
                            qlrmcs.add(qlrmc);
                        }
                    }
                    result.put("msg","申请需要云签，请您在权利人云签之后重新操作!存在未签署文件:" + StringUtils.join(wqswj, ";"));
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        result.put("msg",StringUtils.join(qlrmcs,",") + "未完成签署");
                    }
                }
                return result;
            } else {
                //权利人监护人验证
                if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) && StringUtils.equals("1", sqlx.getYwrjhrsfxyyq())) {
                    // The denominator counts rights-holder parties. The numerator comes from the
                    // guardian query with sfqz "1", so each rights holder needs a matching signed
                    // guardian row.
                    Map qlrywrJhrsqxxHqMap = new HashMap(2);
                    qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                    qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                    qlrywrJhrsqxxHqMap.put("qlrlx", "1");
                    int qlrywrJhrzs = sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                    qlrywrJhrsqxxHqMap.put("sfqz", "1");
                    int qlrywrJhrQzzs = sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                    if (qlrywrJhrQzzs != qlrywrJhrzs) {
                        LOGGER.info("权利人监护人是否需要云签(0:是，1：否):{}",slbh);
                        code = "9999";
                        result.put("msg","申请需要云签，请您在权利人监护人云签之后重新操作");
                        result.put(CODE,code);
                        return result;
                    }
                }
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * The mirror of the rights-holder check: it runs when only the obligor must sign, counts qlrlx
     * "2" rows, and then checks obligor guardians only when the guardian flags are "1" and "0".
     */
    @Override
    public Map yzTransSqxxYwrsfxyyq(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        //仅义务人需要云签
        if (StringUtils.equals("0", sqlx.getYwrsfxyyq()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
            Map sqxxHqMap = new HashMap(2);
            sqxxHqMap.put("slbh", sqxx.getSlbh());
            sqxxHqMap.put("sqid", sqxx.getSqid());
            sqxxHqMap.put("qlrlx", "2");
            //申请人数
            int ywrzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);
            // Added after the first count, so the second count is the signed subset of the obligor
            // rows.
            sqxxHqMap.put("sfqz", "1");
            //申请人签署数
            int ywrrztgzs = sqxxHqService.selectApplyHqCount(sqxxHqMap);
            if (ywrrztgzs != ywrzs) {
                LOGGER.info("义务人需要云签验证不通过（0:是，1：否）:{}",slbh);
                code = "9999";
                result.put("msg","申请需要云签，请您在义务人云签之后重新操作");
                result.put(CODE,code);
                //附件在线签章
                Map params = Maps.newHashMap();
                params.put("slbh", slbh);
                params.put("qszt", "1");
                List<Map> fjYqMapList = gxYyFjYqService.selectFjYqByMap(params);
                if (CollectionUtils.isNotEmpty(fjYqMapList)) {
                    List<String> wqswj = new ArrayList<>();
                    List<String> qlrmcs = new ArrayList<>();
                    for (Map map : fjYqMapList) {
                        String wjmc = CommonUtil.formatEmptyValue(map.get("wjmc"));
                        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                        wqswj.add(wjmc + "(" + qlrmc + ")");
                        if(!qlrmcs.contains(qlrmc)){
                            qlrmcs.add(qlrmc);
                        }
                    }
                    result.put("msg","申请需要云签，请您在义务人云签之后重新操作!存在未签署文件:" + StringUtils.join(wqswj, ";"));
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        result.put("msg",StringUtils.join(qlrmcs,",") + "未完成签署");
                    }
                }
                return result;
            } else {
                //义务人监护人验证
                if (StringUtils.equals("1", sqlx.getQlrjhrsfxyyq()) && StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                    // The counts are limited to qlrlx "2", comparing obligor parties with signed
                    // guardian rows from the guardian-specific query.
                    Map qlrywrJhrsqxxHqMap = new HashMap(2);
                    qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                    qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                    qlrywrJhrsqxxHqMap.put("qlrlx", "2");
                    int qlrywrJhrzs = sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                    qlrywrJhrsqxxHqMap.put("sfqz", "1");
                    int qlrywrJhrQzzs = sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                    if (qlrywrJhrQzzs != qlrywrJhrzs) {
                        LOGGER.info("义务人监护人是否需要云签(0:是，1：否):{}",slbh);
                        code = "9999";
                        result.put("msg","申请需要云签，请您在义务人监护人云签之后重新操作");
                        result.put(CODE,code);
                        return result;
                    }
                }
            }
        }
        result.put(CODE,code);
        return result;
    }
    /**
     * When both agent flags are "0", the agent count from selectApplyDlrHqCount must equal the
     * count that also has sfqz "1". This check adds no attachment list to the message.
     */
    private Map yzTransSqxxDlrsfxyyq(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("0", sqlx.getQlrdlrsfxyyq()) && StringUtils.equals("0", sqlx.getYwrdlrsfxyyq())) {
            Map qlrywrsqxxHqDlrMap = new HashMap(4);
            qlrywrsqxxHqDlrMap.put("slbh", sqxx.getSlbh());
            qlrywrsqxxHqDlrMap.put("sqid", sqxx.getSqid());
            // Counts across both party kinds, because the map has no qlrlx filter.
            int qlrywrDlrzs = sqxxHqService.selectApplyDlrHqCount(qlrywrsqxxHqDlrMap);
            qlrywrsqxxHqDlrMap.put("sfqz", "1");
            int qlrywrQzzs = sqxxHqService.selectApplyDlrHqCount(qlrywrsqxxHqDlrMap);
            if (qlrywrQzzs != qlrywrDlrzs) {
                LOGGER.info("权利人(义务人)代理人是否需要云签(0:是，1：否):{}",slbh);
                code = "9999";
                result.put("msg","申请需要云签，请您在代理人云签之后重新操作");
            }
        }
        result.put(CODE,code);
        return result;
    }
    /**
     * Runs only when the rights-holder agent must sign and the obligor agent need not. It compares
     * agent counts for qlrlx "1" without and with sfqz "1".
     */
    private Map yzTransSqxxQlrdlrsfxyyq(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("0", sqlx.getQlrdlrsfxyyq()) && StringUtils.equals("1", sqlx.getYwrdlrsfxyyq())) {
            Map sqxxHqMap = new HashMap(4);
            sqxxHqMap.put("slbh", sqxx.getSlbh());
            sqxxHqMap.put("sqid", sqxx.getSqid());
            sqxxHqMap.put("qlrlx", "1");
            int qlrzs = sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
            sqxxHqMap.put("sfqz", "1");
            int qlrrztgzs = sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
            if (qlrrztgzs != qlrzs) {
                LOGGER.info("权利人代理人需要云签验证不通过（0:是，1：否）:{}",slbh);
                code = "9999";
                result.put("msg","申请需要云签，请您在权利人代理人云签之后重新操作");
            }
        }
        result.put(CODE,code);
        return result;
    }
    /**
     * The mirror case for obligor agents: qlrlx "2" counts are compared when only ywrdlrsfxyyq is
     * "0".
     */
    private Map yzTransSqxxYwrdlrsfxyyq(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals("0", sqlx.getYwrdlrsfxyyq()) && StringUtils.equals("1", sqlx.getQlrdlrsfxyyq())) {
            Map sqxxHqMap = new HashMap(4);
            sqxxHqMap.put("slbh", sqxx.getSlbh());
            sqxxHqMap.put("sqid", sqxx.getSqid());
            sqxxHqMap.put("qlrlx", "2");
            int ywrzs = sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
            sqxxHqMap.put("sfqz", "1");
            int ywrrztgzs = sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
            if (ywrrztgzs != ywrzs) {
                LOGGER.info("义务人代理人需要云签验证不通过（0:是，1：否）:{}",slbh);
                code = "9999";
                result.put("msg","申请需要云签，请您在义务人代理人云签之后重新操作");
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * A type whose code appears in wdck.sqlx always fails with "9999", so it is never pushed. A
     * blank setting lets every type pass.
     */
    private Map yzTransSqxxWdckSqlx(String slbh,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        // 配置在wdck.sqlx中的申请类型不推送
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        if (StringUtils.isNotBlank(sqlxPz)) {
            // Items are compared exactly as split, with no trimming. With "641430, 90004011", the
            // second item is " 90004011" and does not match.
            String[] sqlxList = sqlxPz.split(",");
            for (String btsSqlx : sqlxList) {
                if (StringUtils.equals(btsSqlx, sqlx.getDm())) {
                    // For these two codes, slzt 8 is stored before the failure is returned. The
                    // loop stops at the first match.
                    if (StringUtils.equals("641430", sqlx.getDm()) || StringUtils.equals("90004011", sqlx.getDm())) {
                        Sqxx updateSqxx = new Sqxx();
                        updateSqxx.setSlbh(slbh);
                        updateSqxx.setSlzt(Integer.parseInt("8"));
                        sqxxService.examineSqxx(updateSqxx);
                    }
                    LOGGER.info("{}:我的查看申请类型配置:{}", slbh, sqlxPz);
                    code = "9999";
                    result.put("msg","我的查看申请类型不需要推送");
                    break;
                }
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * Decides whether pre-review is required. Then it fails any application whose slzt is not 4,
     * 12 or 3, and may store slzt 8. The setting sqxx.yszdsh set to "true" turns the whole check
     * off.
     */
    private Map yzTransSqxxSfxyys(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        String yszdsh = AppConfig.getProperty("sqxx.yszdsh");
        String bmsfxyys = "";
        // String.valueOf works on the type's ssyhlx whatever its type, and null becomes "null",
        // which matches none of 3, 4, 5. The organisation lookup also needs a non-blank
        // createOrgId.
        boolean flag = (StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(5)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(4)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(3))) && StringUtils.isNotBlank(sqxx.getCreateOrgId());
        if (flag) {
            HashMap hashMap = new HashMap(2);
            hashMap.put("sqlx", sqlx.getDm());
            hashMap.put("orgid", sqxx.getCreateOrgId());
            // Only the first row's SFXYYS is used.
            List<Map> sfxyysList = sqxxService.getSfxyyyBySqlx(hashMap);
            if (CollectionUtils.isNotEmpty(sfxyysList)) {
                Map sfxyyy = sfxyysList.get(0);
                //根据申请类型和人员组织id查询是否需要预审
                if (null != sfxyyy && null != sfxyyy.get("SFXYYS")) {
                    bmsfxyys = sfxyyy.get("SFXYYS").toString();
                }
            }
        }
        boolean sfxyys = false;
        // The organisation value wins when it is set. "1" requires pre-review, and a non-blank
        // value such as "0" turns it off even if the type's sfxyys is "1". The type flag is used
        // only when the organisation value is blank.
        if(!StringUtils.equals("true", yszdsh)){
            //组织机构未配置时取申请类型上的是否需要预审
            if (StringUtils.equals("1", bmsfxyys)) {
                sfxyys = true;
            } else if (StringUtils.isBlank(bmsfxyys) && StringUtils.equals(sqlx.getSfxyys(),"1")) {
                sfxyys = true;
            }
        }

        //申请类型需要预审
        if (Boolean.TRUE.equals(sfxyys) && !StringUtils.equals("true", yszdsh)) {
            // slzt 4, 12 or 3 means pre-review is satisfied and the check passes. Any other slzt
            // fails below.
            if (Integer.parseInt("4") != sqxx.getSlzt()
                    &&Integer.parseInt("12") != sqxx.getSlzt()
                    &&Integer.parseInt("3") != sqxx.getSlzt()) {
                Map sqxxHqMap = new HashMap(2);
                sqxxHqMap.put("sfrz", 1);
                sqxxHqMap.put("slbh", sqxx.getSlbh());
                List<SqxxHq> sqxxHqList =sqxxHqService.selectApplyHqData(sqxxHqMap);
                // && binds tighter than ||, so this is true when neither party needs verification,
                // or when no SqxxHq row for slbh has sfrz 1.
                boolean flag1 = (StringUtils.equals("0", sqlx.getQlrsfhq()) && StringUtils.equals("0", sqlx.getYwrsfhq()) ||
                        CollectionUtils.isEmpty(sqxxHqList));
                // Only the slzt 8 write depends on flag1. The check fails with "9999" either way.
                if (flag1) {
                    //不需要会签时直接更新受理状态
                    Sqxx updateSqxx = new Sqxx();
                    updateSqxx.setSlbh(slbh);
                    updateSqxx.setSlzt(Integer.parseInt("8"));
                    sqxxService.examineSqxx(updateSqxx);
                }
                LOGGER.info("否需要预审,0否，1是:{},slzt:{},", slbh,sqxx.getSlzt());
                code = "9999";
                result.put("msg","请您预审之后重新操作");
            } else {
                code = "0000";
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * slzt must appear in the comma-separated sqxx.ts.slzt.yz list. A blank setting lets every
     * slzt pass.
     */
    private Map yzTransSqxxSlzt(String slbh,Sqxx sqxx,String sfbt){
        Map result=new HashMap(2);
        String code = "0000";
        // 受理状态需在sqxx.ts.slzt.yz配置中
        String sqxxTsSlztYz = AppConfig.getProperty("sqxx.ts.slzt.yz");
        if (StringUtils.isNotBlank(sqxxTsSlztYz)) {
            if (StringUtils.equals(sfbt, "Y")) {
                sqxxTsSlztYz = sqxxTsSlztYz + "," + "12";
            }
            // For example, a setting of "4,8" with sfbt "Y" gives {"4","8","12"}, so slzt 12
            // passes and slzt 3 fails. Items are not trimmed.
            List<String> slztListYz = Arrays.asList(sqxxTsSlztYz.split(","));
            if (!slztListYz.contains(String.valueOf(sqxx.getSlzt()))) {
                LOGGER.info("{}:申请信息推送受理状态验证不满足验证:{}",slbh,sqxx.getSlzt());
                code = "9999";
                result.put("msg","您申请的件，受理状态不满足推送条件");
            }
        }
        result.put(CODE,code);
        return result;
    }

    /**
     * Applies only under the three listed register_dwdm values; everywhere else it passes. The
     * trade-registration rows for slbh decide which rule is used.
     */
    private Map yzTransSqxxSfxyns(String slbh,Sqxx sqxx,Sqlx sqlx) {
        Map result=new HashMap(2);
        String code = "0000";
        String swzt = sqxx.getSwzt();
        if ("321200".equals(Constants.register_dwdm) || "321283".equals(Constants.register_dwdm) || "320583".equals(Constants.register_dwdm)) {
            String jfzt = sqxx.getJfzt();
            Map map = Maps.newHashMap();
            map.put("slbh", sqxx.getSlbh());
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
            //查询申请信息税务状态和缴费状态
            LOGGER.info("{}:yzTransSqxxSfxyns,申请信息税务状态和缴费状态验证,wctJyDjxxList:{}", slbh, JSON.toJSONString(wctJyDjxxList));
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    //缴款方式
                    String jkfs = wctJyDjxx.getJkfs();
                    // A blank payment method counts as "50" for the rule below.
                    if (StringUtils.isBlank(jkfs)) {
                        LOGGER.info("{}:申请信息缴款方式为空。默认50：线上缴费", slbh);
                        jkfs = "50";
                    }
                    // With sfxyns "1", a row fails unless swzt is "0", or swzt is "3" with jkfs
                    // "51", or swzt is "3" with jkfs "50" and jfzt "1". For example, swzt "3" with
                    // a blank jkfs (taken as "50") and jfzt "0" fails. One failing row fails the
                    // check; later rows never reset the code.
                    boolean flag1 = StringUtils.equals("1", sqlx.getSfxyns()) &&
                            (!StringUtils.equals(swzt, "0") && (!StringUtils.equals(swzt, "3") || !StringUtils.equals(jkfs, "51"))
                                    && (!StringUtils.equals(swzt, "3") || (!StringUtils.equals(jkfs, "50") || !StringUtils.equals(jfzt, "1"))));
                    if (flag1) {
                        LOGGER.info("{}:yzTransSqxxSfxyns,申请信息推送税务状态验证不满足验证,swzt:{}, jkfs:{}, jfzt:{}", slbh, swzt, jkfs, jfzt);
                        code = "9999";
                        result.put("msg","您申请的件，税务状态不满足推送条件");
                    }
                }
            } else {
                //sfxyns 是否需要验证税务
                boolean flag1 = StringUtils.equals("1", sqlx.getSfxyns())
                        && !StringUtils.equals(swzt, "0") && !StringUtils.equals(swzt, "3") && !StringUtils.equals(jfzt, "1");
                // With no trade rows, sfxyns "1" fails only when swzt is neither "0" nor "3" and
                // jfzt is not "1". For example, swzt "1" with jfzt "1" passes.
                if (flag1) {
                    LOGGER.info("{}:yzTransSqxxSfxyns,申请信息推送税务状态验证不满足验证,swzt:{}, jfzt:{}", slbh, swzt, jfzt);
                    code = "9999";
                    result.put("msg","您申请的件，税务状态不满足推送条件");
                }
            }
        }
        result.put(CODE,code);
        return result;
    }

    //需要预受理
    private Map yzTransSqxxSfxyysl(String slbh,Sqxx sqxx,Sqlx sqlx){
        Map result=new HashMap(2);
        String code = "0000";
        if (StringUtils.equals(sqlx.getSfxyysl(), "1") && Integer.parseInt("4") != sqxx.getSlzt()) {
            // 配置在sfxyysl.skip.qydm中的区域跳过预受理验证
            if(StringUtils.isNotBlank(SFXYYSL_SKIP_QYDM) &&
                    Arrays.asList(StringUtils.split(SFXYYSL_SKIP_QYDM,",")).contains(sqxx.getQydm())) {
                // A matching region passes at once, and no configuration lookup is made.
                code = "0000";
            }else{
                String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("znsh.sqlxdm");
                LOGGER.info("yzTransSqxxSfxyysl,获取hlw_pz_pzx表znsh.sqlxdm:{}",pzxValue);
                if (StringUtils.isNotBlank(pzxValue)) {
                    boolean sqlxdmYz = applyTsService.yzSqlx(pzxValue,sqlx.getDm());
                    if (sqlxdmYz) {
                    }
                }
                // 安徽单位代码且受理状态为3时允许重新手动推送
                if (StringUtils.isNotBlank(SAME_DWDM_ENUM_AH)
                        && SAME_DWDM_ENUM_AH.contains(Constants.register_dwdm)
                        && Integer.parseInt("3") == sqxx.getSlzt()){
                    // This slzt 3 exception keeps code "0000".
                    LOGGER.info("安徽 登记不通过 重新手动推送:{}", slbh);
                } else {
                    // Every other slzt fails, whatever the znsh.sqlxdm lookup above returned.
                    LOGGER.info("预受理验证不通过（0:否，1：是）:{}",slbh);
                    code = "9999";
                    result.put("msg","您申请的件，不满足预受理推送条件");
                }
            }
        }

        result.put(CODE,code);
        return result;
    }

    /**
     * The final step of the chain. It has no failure path.
     */
    private Map yzTransSqxxUpdateTsz(String slbh){
        Map result=new HashMap(2);
        String code = "0000";
        Sqxx updateSqxx = new Sqxx();
        updateSqxx.setSlbh(slbh);
        // 12 is one of the slzt values that tsBdcdjSqxx accepts when WETHER_DBDJ is not "true".
        updateSqxx.setSlzt(Integer.parseInt("12"));
        sqxxService.examineSqxx(updateSqxx);
        LOGGER.info("yzTransSqxxUpdateTsz,验证通过:{}",slbh);
        code = "0000";
        result.put(CODE,code);
        return result;
    }
    private Map yzTransSqxxSfxyzjjg(String slbh,Sqxx sqxx,Sqlx sqlx) {
        Map result=new HashMap(2);
        String code = "0000";
        //昆山验证资金托管状态
        if ("320583".equals(Constants.register_dwdm)) {
            // Applies only under register_dwdm 320583; everywhere else it passes. Only the first
            // contract row for slbh is checked.
            LOGGER.info("昆山验证资金托管状态:{}", slbh);
            List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                LOGGER.info("昆山验证资金托管状态:getSfzjjg={}", gxYyHtxxList.get(0).getSfzjjg());
                // Fund supervision is queried only when that row's sfzjjg is "1".
                if ("1".equals(gxYyHtxxList.get(0).getSfzjjg())) {
                    String jybh = gxYyHtxxList.get(0).getJybh();
                    // A blank jybh fails with "80229". Any code other than "0000" stops
                    // yzTransSqxx, and transSqxxToDj returns that code.
                    if (StringUtils.isBlank(jybh)) {
                        code = "80229";
                        result.put("msg","推送失败：资金监管核验失败，交易编号为空！");
                        result.put(CODE,code);
                        return result;

                    }
                    // The token is fetched with the key "ksjyxt" on every call. It is not cached
                    // here.
                    String ticket = tokenModelService.getRealestateAccessToken("ksjyxt");
                    HashMap req = new HashMap();
                    req.put("YWBH", jybh);
                    HashMap<String, String> header = new HashMap<>();
                    // The token is sent with the literal prefix "BasicAuth ", not as HTTP Basic
                    // credentials.
                    header.put("Authorization", "BasicAuth " + ticket);
                    String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ks.swxt.zjtgzthq"));
                    // The URL comes from the ks.swxt.zjtgzthq property after placeholder
                    // resolution, and jybh is passed as YWBH.
                    String ret = publicModelService.sendGet(url, req, header);
                    // A reply that is not JSON leaves the code at "0000", so the check passes.
                    if (PublicUtil.isJson(ret)) {
                        HashMap hashMap = JSON.parseObject(ret, HashMap.class);
                        // Only the exact Message "未到账" fails, with "80228". Any other message
                        // passes.
                        if ("未到账".equals(CommonUtil.formatEmptyValue(hashMap.get("Message")))) {
                            code = "80228";
                            result.put("msg","推送失败：请核实，资金监管未到账！");

                        }
                    }
                }
            }
        }
        result.put(CODE,code);
        return result;
    }

}
