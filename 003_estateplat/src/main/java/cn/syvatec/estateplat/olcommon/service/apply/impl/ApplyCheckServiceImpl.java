/*
 * Checks online real-estate registration applications before they are saved, changed, recalled,
 * deleted or given attachments. Most methods read a request map, model or status value and return
 * a string result code: "0000" when the check passes, "0001" when required input is blank, and a
 * specific code otherwise. They draw on configuration from AppConfig, dictionaries from ZdService,
 * application records from SqxxDao and the services, tax records, and face-recognition results
 * cached in Redis. Face verification itself is a two-call sequence: wntqRlrz starts it and returns
 * a certifyId, which getWntqRlrz then uses to fetch the verdict. Some checks run only when
 * Constants.register_dwdm or register.dwdm equals a specific code.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.model.RlsbjgEntity;
import cn.syvatec.estateplat.register.common.model.fj.NewFjModule;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.cloudauth.model.v20190307.DescribeFaceVerifyRequest;
import com.aliyuncs.cloudauth.model.v20190307.DescribeFaceVerifyResponse;
import com.aliyuncs.cloudauth.model.v20190307.InitFaceVerifyRequest;
import com.aliyuncs.cloudauth.model.v20190307.InitFaceVerifyResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyCheckServiceImpl implements ApplyCheckService{
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    UserService userService;
    /**
     * This is the service's own interface, injected into itself; checkNewUploadFj calls
     * checkSupplyFj through this reference rather than through this.
     */
    @Autowired
    ApplyCheckService applyCheckService;
    @Autowired
    TaxationService  taxationService;
    /**
     * Holds the cached face-recognition results that getRlsbSbjg reads under keys of the form
     * rlsbjg:slbh:qlrzjh.
     */
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    WctJyDdxxDao wctJyDdxxDao;
    @Resource
    private LoginModelServiceImpl loginModelService;
    private static final Logger logger = LoggerFactory.getLogger(ApplyCheckServiceImpl.class);
    /**
     * Checks whether a certificate number may be used for the given application type. It returns
     * "0001" when sqlx or cqzh is blank and "230003" when the type is unknown. It returns "0000"
     * when the type needs no check or no existing application uses the number. It returns "200301"
     * when any existing application with that number has a status outside the allowed list.
     */
    @Override
    public String checkCqzh(Map map) {
        String code = null;
        String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String cqzh = CommonUtil.formatEmptyValue(map.get("cqzh"));
        if (StringUtils.isNoneBlank(new CharSequence[]{sqlx,cqzh})) {
            Sqlx sqlxEntity = sqlxService.getSqlxByDm(sqlx);
            if (sqlxEntity != null) {
                String cqzhyz = sqlxEntity.getSfcqzhyz();
                //判断当前申请类型是否需要验证产权证号
                if (StringUtils.equals("1", cqzhyz)) {//需要验证
                    // Finds the existing applications that already reference this certificate
                    // number; an empty result lets the number through.
                    List<Sqxx> sqxxList = sqxxDao.checkSqxxByCqzh(cqzh);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        List<String> slztListYz = new ArrayList<>();
                        slztListYz.add("6");
                        // The configured comma-separated list, such as "6,7", replaces the
                        // built-in list {"6"} completely instead of adding to it.
                        String slztYzs = AppConfig.getProperty("hlwcf.fczh.validate.not.slzt");
                        if (StringUtils.isNotBlank(slztYzs)) {
                            slztListYz = Arrays.asList(slztYzs.split(","));
                        }
                        boolean flag = true;
                        //申请信息的受理状态均在允许列表内才通过
                        for (Sqxx sqxx : sqxxList) {
                            int slzt = sqxx.getSlzt();
                            // The int status is compared as text, so a record with slzt 7 passes
                            // only if "7" is in the list; one record outside the list is enough to
                            // reject.
                            if (!slztListYz.contains(String.valueOf(slzt))) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            code = "0000";
                        } else {
                            code = "200301";
                        }
                    } else {
                        code = "0000";
                    }
                } else {
                    //不需要验证直接返回
                    code = "0000";
                }
            } else {
                code = "230003";
            }

        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Checks a mortgage certificate number for an application type, delegating the lookup to
     * SqxxService.getSqxxByDyzmhOrUpdate. It passes only when the returned record's num field is
     * the text "0". A null record, or any other num, gives "200225".
     */
    @Override
    public String checkDyzmh(Map map) {
        String code = null;
        String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String dyzmh = CommonUtil.formatEmptyValue(map.get("dyzmh"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNoneBlank(slbh)) {
            // This writes into the caller's map, so a present slbh switches the following lookup
            // into its update form before the query runs.
            map.put("isupdate", "1");
        }
        if (StringUtils.isNoneBlank(new CharSequence[]{sqlx,dyzmh})) {
            Sqxx sqxxDyzm = sqxxService.getSqxxByDyzmhOrUpdate(map);
            if (sqxxDyzm != null && !StringUtils.isBlank(sqxxDyzm.getNum()) && StringUtils.equals("0",sqxxDyzm.getNum())) {
                code = "0000";
            } else {
                code = "200225";
            }
        } else {
            code = "0001";
        }
        return  code;
    }

    /**
     * Accepts a status code only if the SLZT dictionary, read through the Redis-backed dictionary
     * lookup, has a name for it. Otherwise it returns "250003", or "0001" for a blank code.
     */
    @Override
    public String checkSlzt(String slzt) {
        String code = null;
        if (StringUtils.isNotBlank(slzt)) {
            String mc = zdService.getRedisUtilsDictMcByDm("SLZT",slzt);
            if (StringUtils.isNotBlank(mc)) {
                code = "0000";
            } else {
                code = "250003";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Allows a document top-up only when slzt is listed in the apply.fj.supply.slzt configuration.
     * It returns "0024" when that property is blank and "200231" when the status is not listed.
     * checkRecall and checkDelete follow the same pattern with their own property and code.
     */
    @Override
    public String checkSupplyFj(String slzt) {
        String code = null;
        if (StringUtils.isNotBlank(slzt)) {
            String slztStr = AppConfig.getProperty("apply.fj.supply.slzt");
            if (StringUtils.isNotBlank(slztStr)) {
                // For example, the property "3,5" becomes the list ["3","5"], and
                // PublicUtil.compareString decides whether slzt matches it.
                List slztList = Arrays.asList(slztStr.split(","));
                Boolean result = PublicUtil.compareString(slzt, slztList);
                if (result) {
                    code = "0000";
                } else {
                    code = "200231";
                }
            } else {
                code = "0024";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Same pattern as checkSupplyFj, driven by apply.recall.slzt; an unlisted status gives
     * "200228".
     */
    @Override
    public String checkRecall(String slzt) {
        String code = null;
        if (StringUtils.isNotBlank(slzt)) {
            String slztStr = AppConfig.getProperty("apply.recall.slzt");
            if (StringUtils.isNotBlank(slztStr)) {
                List slztList = Arrays.asList(slztStr.split(","));
                Boolean result = PublicUtil.compareString(slzt, slztList);
                if (result) {
                    code = "0000";
                } else {
                    code = "200228";
                }
            } else {
                code = "0024";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Same pattern as checkSupplyFj, driven by apply.delete.slzt; an unlisted status gives
     * "200229".
     */
    @Override
    public String checkDelete(String slzt) {
        String code = null;
        if (StringUtils.isNotBlank(slzt)) {
            String slztStr = AppConfig.getProperty("apply.delete.slzt");
            if (StringUtils.isNotBlank(slztStr)) {
                List slztList = Arrays.asList(slztStr.split(","));
                Boolean result = PublicUtil.compareString(slzt, slztList);
                if (result) {
                    code = "0000";
                } else {
                    code = "200229";
                }
            } else {
                code = "0024";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Validates the share ratios of rights holders (qlrlx "1") and obligors (qlrlx "2") in the
     * caller's party list, editing that list in place. Decimal shares are summed per side with
     * addDouble, and fraction shares such as "1/2" are summed with fsjf. Each side must total 0, 1
     * or 100 as a decimal, and its fraction total must be blank or "1". A failure on the
     * rights-holder side gives "20037" and one on the obligor side gives "20038". A null model or
     * an empty list passes at once.
     */
    @Override
    public String checkacceptanceinitWwsqxxQlrQlbl(SqxxModel sqxxModel) {
        String code = "0000";
        if (sqxxModel == null || CollectionUtils.isEmpty(sqxxModel.getQlrList())) {
            return code;
        }
        Double qlrbl = 0.0;
        Double ywrbl = 0.0;
        String qlrFsqlbl = "";
        String ywrFsqlbl = "";
        if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
            for (Qlr qlrQlbl : sqxxModel.getQlrList()) {
                // Only parties whose gyfs is "2" keep a share; every other party's qlbl is cleared
                // here, so it takes no part in the sums below.
                if (!StringUtils.equals(qlrQlbl.getGyfs(), "2")) {
                    qlrQlbl.setQlbl("");
                }
                // The text types "qlr" and "ywr" are rewritten to "1" and "2" in the caller's
                // objects, so the branches below and the rewrite after the loop see the numeric
                // form.
                if (StringUtils.isNotBlank(qlrQlbl.getQlrlx()) && StringUtils.equals("qlr",qlrQlbl.getQlrlx())) {
                    qlrQlbl.setQlrlx("1");
                } else if (StringUtils.isNotBlank(qlrQlbl.getQlrlx()) && StringUtils.equals("ywr",qlrQlbl.getQlrlx())) {
                    qlrQlbl.setQlrlx("2");
                }
                // A share containing "/" goes to the fraction total. The first one is kept as
                // entered and not reduced, and each later one is combined with it through fsjf.
                if (StringUtils.equals("1",qlrQlbl.getQlrlx()) && StringUtils.isNotBlank(qlrQlbl.getQlbl())) {
                    if (qlrQlbl.getQlbl().contains("/")) {
                        if (StringUtils.isNotBlank(qlrFsqlbl)) {
                            qlrFsqlbl = fsjf(qlrFsqlbl, qlrQlbl.getQlbl());
                        } else {
                            qlrFsqlbl = qlrQlbl.getQlbl();
                        }
                    }else{
                        // The share is checked with its "%" removed, and text that
                        // PublicUtil.isChinese flags stops the whole check with "20037". Any other
                        // non-numeric text reaches Double.parseDouble and throws
                        // NumberFormatException.
                        if(PublicUtil.isChinese(qlrQlbl.getQlbl().replaceAll("%",""))){
                            return "20037";
                        }
                        // Both the ASCII and the full-width percent signs are removed, so "60%"
                        // adds 60.0 to qlrbl.
                        qlrbl = addDouble(qlrbl,Double.parseDouble(qlrQlbl.getQlbl().replaceAll("%","").replaceAll("\uff05", "")));
                    }
                } else if (StringUtils.equals("2",qlrQlbl.getQlrlx()) && StringUtils.isNotBlank(qlrQlbl.getQlbl())) {
                    if (qlrQlbl.getQlbl().contains("/")) {
                        if (StringUtils.isNotBlank(ywrFsqlbl)) {
                            ywrFsqlbl = fsjf(ywrFsqlbl, qlrQlbl.getQlbl());
                        } else {
                            ywrFsqlbl = qlrQlbl.getQlbl();
                        }
                    }else{
                        if(PublicUtil.isChinese(qlrQlbl.getQlbl().replaceAll("%",""))){
                            return "20038";
                        }
                        // The full-width percent sign is stripped as well as the ASCII one.
                        ywrbl = addDouble(ywrbl,Double.parseDouble(qlrQlbl.getQlbl().replaceAll("%", "").replaceAll("\uff05", "")));
                    }
                } else if(StringUtils.isNotBlank(qlrQlbl.getQlbl())){
                    if(qlrQlbl.getQlbl().contains("/")){
                        if (StringUtils.isNotBlank(qlrFsqlbl)) {
                            qlrFsqlbl = fsjf(qlrFsqlbl, qlrQlbl.getQlbl());
                        } else {
                            qlrFsqlbl = qlrQlbl.getQlbl();
                        }
                    }
                }
            }
        }
        // Formatting is applied only to a side whose decimal shares add up to exactly 100, and
        // only to that side's parties that still hold a share.
        if (qlrbl == 100.0 || ywrbl == 100.0) {
            for (int i = 0; i < sqxxModel.getQlrList().size(); i++) {
                if (qlrbl == 100.0 && StringUtils.equals("1", sqxxModel.getQlrList().get(i).getQlrlx()) && StringUtils.isNotBlank(sqxxModel.getQlrList().get(i).getQlbl())) {
                    // Here a share with neither "%" nor "/" is turned into a fraction of one, so
                    // "60" becomes "0.6"; shares already written as "60%" stay unchanged.
                    if(Constants.register_dwdm.equals("320800")){
                        if (!sqxxModel.getQlrList().get(i).getQlbl().contains("%") && !sqxxModel.getQlrList().get(i).getQlbl().contains("/")) {
                            sqxxModel.getQlrList().get(i).setQlbl(Double.parseDouble(sqxxModel.getQlrList().get(i).getQlbl()) / 100.0 + "");
                        }
                    }else if(Constants.register_dwdm.equals("340100")){
                        if (!sqxxModel.getQlrList().get(i).getQlbl().contains("%")) {
                            sqxxModel.getQlrList().get(i).setQlbl(sqxxModel.getQlrList().get(i).getQlbl() + "%");
                        }
                    }else{
                        if (!sqxxModel.getQlrList().get(i).getQlbl().contains("%")) {
                            sqxxModel.getQlrList().get(i).setQlbl(sqxxModel.getQlrList().get(i).getQlbl());
                        }
                    }
                } else if(ywrbl == 100.0 && StringUtils.equals("2", sqxxModel.getQlrList().get(i).getQlrlx()) && StringUtils.isNotBlank(sqxxModel.getQlrList().get(i).getQlbl())){
                    if(Constants.register_dwdm.equals("320800")){
                        if (!sqxxModel.getQlrList().get(i).getQlbl().contains("%") && !sqxxModel.getQlrList().get(i).getQlbl().contains("/")) {
                            sqxxModel.getQlrList().get(i).setQlbl(Double.parseDouble(sqxxModel.getQlrList().get(i).getQlbl()) / 100.0 + "");
                        }
                    }else if(Constants.register_dwdm.equals("340100")){
                        if (!sqxxModel.getQlrList().get(i).getQlbl().contains("%")) {
                            sqxxModel.getQlrList().get(i).setQlbl(sqxxModel.getQlrList().get(i).getQlbl() + "%");
                        }
                    }else{
                        if (!sqxxModel.getQlrList().get(i).getQlbl().contains("%")) {
                            sqxxModel.getQlrList().get(i).setQlbl(sqxxModel.getQlrList().get(i).getQlbl());
                        }
                    }
                }
            }
        }
        // Two examples: "0.5" and "0.5" sum to 1.0 and pass, while "1/3" and "1/2" combine to
        // "5/6" and fail. A side that contributed no shares stays at 0.0 with a blank fraction and
        // passes.
        boolean flag = (qlrbl == 0.0 ||qlrbl == 100.0 || qlrbl == 1) &&
                (ywrbl == 0.0 || ywrbl == 100.0 || ywrbl == 1) &&
                (StringUtils.isBlank(qlrFsqlbl) || StringUtils.equals(qlrFsqlbl,"1")) &&
                (StringUtils.isBlank(ywrFsqlbl) || StringUtils.equals(ywrFsqlbl,"1"));
        // When several conditions fail, the first in this order decides the code: the
        // rights-holder decimal sum, then the obligor decimal sum, then the rights-holder
        // fraction, then the obligor fraction.
        if (flag) {
            code = "0000";
        } else if (qlrbl != 0.0 && qlrbl != 100.0 &&qlrbl != 1) {
            code = "20037";
        } else if (ywrbl != 0.0 && ywrbl != 100.0 &&ywrbl != 1){
            code = "20038";
        } else if (StringUtils.isNotBlank(qlrFsqlbl) && !StringUtils.equals(qlrFsqlbl, "1")) {
            code = "20037";
        } else if (StringUtils.isNotBlank(ywrFsqlbl) && !StringUtils.equals(ywrFsqlbl, "1")) {
            code = "20038";
        }
        return code;
    }

    /**
     * Adds two fractions given as "numerator/denominator" text. It returns "1" when the reduced
     * denominator is 1, otherwise "n/d". Both arguments must contain "/" with integer parts, or
     * split and parseInt will throw.
     */
    public String fsjf(String s1,String s2) {
        //分数1分子分母
        String[] parts1 = s1.split("/");
        //分数2分子分母
        String[] parts2 = s2.split("/");
        //先计算最小公倍数
        int fenmu = minCommonMultiple(Integer.parseInt(parts1[1]), Integer.parseInt(parts2[1]));
        // For example, "1/3" plus "1/2": the lcm of 3 and 2 is 6, so fenzi = 6/3*1 + 6/2*1 = 5,
        // and the result is "5/6". For "1/2" plus "1/2": fenmu is 2 and fenzi is 2.
        int fenzi = fenmu / Integer.parseInt(parts1[1]) * Integer.parseInt(parts1[0]) + fenmu / Integer.parseInt(parts2[1]) * Integer.parseInt(parts2[0]);
        //计算结果的约数
        int yueshu = maxCommonDivisor(fenmu, fenzi);
        // The fraction is reduced by the gcd, so "2/2" becomes "1/1", which the check below turns
        // into "1".
        if(yueshu != 0) {
            fenzi = fenzi / yueshu;
            fenmu = fenmu / yueshu;
        }
        if (fenmu == 1) {
            return "1";
        } else {
            return fenzi + "/" + fenmu;
        }
    }

    /**
     * 辗转相除法计算最大公约数
     *
     * @param m 整数m 。
     * @param n 整数n 。
     * @return 最大公约数 。
     */
    public static int maxCommonDivisor(int m, int n) {
        if (m < n) {/*保证m>n,若m<n,则进行数据交换*/
            int temp = m;
            m = n;
            n = temp;
        }
        // Recursion carries on with (n, m % n) until the remainder is zero; for example (12,18) is
        // swapped to (18,12), then becomes (12,6), and returns 6. After the swap n must be
        // non-zero, because m % 0 throws ArithmeticException.
        if (m % n == 0) {/*若余数为0,返回的最大公约数,否则辗转相除*/
            return n;
        } else {
            return maxCommonDivisor(n, m % n);
        }
    }

    /**
     * The two doubles go through BigDecimal.valueOf, which uses their decimal string form, so 0.1
     * + 0.2 gives exactly 0.3. This lets the share sums match the exact 1 and 100 tests.
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }
    /**
     * 最小公倍数公式
     *
     * @param m 整数m 。
     * @param n 整数n 。
     * @return int 。
     */
    public static int minCommonMultiple(int m, int n) {
        // For example, (4,6) gives 24 / 2 = 12. The product m * n is computed in int before
        // dividing, so the result is exact only while that product fits in an int.
        return m * n / maxCommonDivisor(m, n);

    }

    /**
     * Decides whether archive-query access for an acceptance number is still valid, returning a
     * map with isGq ("0" or "1") and a message. It first looks for a verification record with sfrz
     * 1 for the slbh. If one exists, it returns isGq "1" straight away.
     */
    @Override
    public Map checkDasqBySlbh(Map map) {
        Map result = new HashMap<>();
        Map sqxxHqMap = new HashMap<>();
        sqxxHqMap.put("sfrz", 1);
        sqxxHqMap.put("slbh",map.get("slbh"));
        List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
        if (sqxxHqList == null || sqxxHqList.size() == 0) {
            // With no verification record, the result defaults to isGq "1" and is overridden only
            // by the application query below.
            Map resultMap = applyQueryService.selectSqlxSqxxList(map);
            //1代表过期
            result.put("isGq","1");
            result.put("msg","不存在申请信息");
            if (resultMap != null && resultMap.containsKey("sqxxList")) {
                if(resultMap.get("sqxxList") != null){
                    List<Map> sqxxList = (List<Map>) resultMap.get("sqxxList");
                    // Only a result with exactly one application is examined; an isGq of "0" on
                    // that row means still within the authorised period, and any other value means
                    // expired.
                    if (sqxxList != null && !sqxxList.isEmpty() && sqxxList.size() == 1) {
                        String isGq = CommonUtil.formatEmptyValue(sqxxList.get(0).get("isGq")) ;
                        if (StringUtils.isNotBlank(isGq) && StringUtils.equals(isGq, "0")) {
                            result.put("isGq", "0");
                            result.put("msg","已过授权,可以查看");
                        } else {
                            result.put("isGq", "1");
                            result.put("msg","已过授权有效期请重新申请");
                        }
                    }
                }
            }
        }else{
            result.put("isGq","1");
            result.put("msg","未核验");
        }
        return result;
    }

    /**
     * Checks that the given name and ID number belong to a registered user. It returns "0000" when
     * the stored real name equals qlrmc exactly, and "1010" when no user is found or the name
     * differs. A name without an ID number gives "2003"; a blank name gives "1006" whatever the ID
     * number is.
     */
    @Override
    public String checkSzczYhxx(Map map){
        String code = null;
        String name = CommonUtil.formatEmptyValue(map.get("qlrmc"));
        String zjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
        if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(zjh)){
            String zjh1 = "";
            // The ID number is stored encrypted, so it is encrypted the same way before the
            // lookup: SM4 in ECB mode when Constants.SECRET_KEY is set, otherwise AES with
            // Constants.AES_KEY.
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                zjh1 = SM4Util.encryptData_ECB(map.get("qlrzjh").toString());
            }else{
                zjh1 = AESEncrypterUtil.EncryptNull(map.get("qlrzjh").toString(), Constants.AES_KEY);
            }
            User check = userService.getUserByZjh(zjh1);
            if(check!=null&&StringUtils.isNoneBlank(check.getUserGuid())){
                // The comparison is exact and case-sensitive, so a name that differs only in
                // spacing fails with "1010".
                if(StringUtils.equals(check.getRealName(),map.get("qlrmc").toString())){
                    code = "0000";
                }else{
                    code = "1010";
                }
            }else{
                code = "1010";
            }
        }else if(StringUtils.isNotBlank(name)){
            code = "2003";
        }else{
            code = "1006";
        }
        return code;
    }

    /**
     * 上传附件消息验证
     *
     * @param newFjModule 附件信息
     * @param checkSupplyfj 是否验证附件补齐补交状态
     * @return 验证结果代码
     */
    @Override
    public String checkNewUploadFj(NewFjModule newFjModule,Boolean checkSupplyfj) {
        String code = "0000";
        // This requires both slbh and sqid, the file object and the attachment item, so the checks
        // below can dereference them without null tests.
        if(newFjModule == null || !StringUtils.isNoneBlank(new CharSequence[]{newFjModule.getSlbh(),newFjModule.getSqid()})
                || newFjModule.getFj() == null || null == newFjModule.getFjxm()){
            return "0001";
        }
        //验证申请信息
        String yzSqxx = AppConfig.getProperty("upload.fj.yz.sqxx");
        // The applications are always loaded, even when the existence check is switched off,
        // because the top-up check at the end reuses this list.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(newFjModule.getSlbh());
        if(StringUtils.equals(yzSqxx,"true")){
            if (CollectionUtils.isEmpty(sqxxList)) {
                return "200211";
            }
        }
        //验证必输项
        if(StringUtils.isBlank(newFjModule.getFj().getFileName())
         ){
           return "2005";
        }
        // The attachment type, submission method and page count must all be present, otherwise the
        // method returns "2004".
        if(StringUtils.isAnyBlank(new CharSequence[]{newFjModule.getFjxm().getFjlx(),newFjModule.getFjxm().getClfs(),newFjModule.getFjxm().getClys()})){
            return "2004";
        }
        //验证附件类型
        String yzzdfj = AppConfig.getProperty("upload.fj.yz.zdfj");
        // A missing upload.fj.yz.zdfj setting defaults to checking the attachment type, except
        // where register.dwdm is one of the two listed codes.
        if(StringUtils.isBlank(yzzdfj)){
            //无配置项时默认验证附件，部分地区默认不验证
            yzzdfj ="true";
            if(StringUtils.equals("320900",AppConfig.getProperty("register.dwdm"))||
                    StringUtils.equals("320800",AppConfig.getProperty("register.dwdm"))){
                yzzdfj = "false";
            }
        }
        if(StringUtils.equals(yzzdfj,"false")){
            code = "0000";
        }else{
            // A setting other than "true" or "false" skips the dictionary check. With "true", a
            // type that has no name in the gx_yy_zd_fj dictionary is rejected with "20101".
            if(StringUtils.equals(yzzdfj,"true")){
                String mc =zdService.getZdMcByDm("gx_yy_zd_fj",newFjModule.getFjxm().getFjlx());
                if(StringUtils.isBlank(mc)){
                    return "20101";
                }
            }
        }

        //验证附件补齐补交状态
        if(null != checkSupplyfj&&checkSupplyfj){
            if(CollectionUtils.isNotEmpty(sqxxList)) {
                // Only the first application's status is checked, and only when checkSupplyfj is
                // true and applications exist; any result other than "0000" becomes "200231".
                String shzt = applyCheckService.checkSupplyFj(String.valueOf(sqxxList.get(0).getSlzt()));
                if(!StringUtils.equals("0000", shzt)) {
                    return "200231";
                }
            }
        }
        return code;
    }

    /**
     * 报文验证不动产单元号是否核税
     * @param bdcXmCheckInitParam 验证参数
     * @return 验证结果
     */
    @Override
    public Map checkBdcdyhSfhs(BdcXmCheckInitParam bdcXmCheckInitParam) {
        Map<String,Object> map = new HashMap<>();
        String code = "0000";
        String msg = null;
        //记录验证失败的不动产单元号信息
        Map yzMap = new HashMap<>();
        // A missing parameter, inner map or "maps" entry throws AppException instead of returning
        // a code.
        if(bdcXmCheckInitParam==null || bdcXmCheckInitParam.getMap()==null || null==bdcXmCheckInitParam.getMap().get("maps")){
            throw new AppException("验证不动产单元号是否核税，不存在不动产单元号");
        }
        Map checkMap = (Map)bdcXmCheckInitParam.getMap().get("maps");
        if (checkMap != null) {
            // bdcdyhList is converted from its JSON form into a list of maps; entries with a blank
            // or missing bdcdyh are skipped.
            List<Map> bdcdyhList = (List<Map>) PublicUtil.getBeanByJsonObj(checkMap.get("bdcdyhList"), List.class);
            // The same map is reused as the query parameters for every unit: this status list
            // stays fixed, and bdcdyh is overwritten on each pass.
            List slzt = new ArrayList();
            slzt.add("6");
            slzt.add("5");
            slzt.add("11");
            slzt.add("3");
            slzt.add("16");
            slzt.add("7");
            map.put("slzt",slzt);
            for (int i = 0; i < bdcdyhList.size(); i++) {
                if(null==bdcdyhList.get(i).get("bdcdyh") || StringUtils.isBlank(bdcdyhList.get(i).get("bdcdyh").toString())){
                    continue;
                }
                map.put("bdcdyh", bdcdyhList.get(i).get("bdcdyh").toString());
                logger.info("map====================>"+ JSON.toJSONString(map));
                List<Sqxx> sqxxList = sqxxDao.checkSqxxByMap(map);
                logger.info("sqxxList=====>"+JSON.toJSONString(sqxxList));
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (Sqxx sqxx : sqxxList) {
                        Boolean flag = false;
                        HashMap hashMap = new HashMap();
                        hashMap.put("slbh", sqxx.getSlbh());
                        // The tax records are looked up by each matching application's acceptance
                        // number, not by the unit number.
                        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(hashMap);
                        logger.info("taxationEntityList==========>"+JSON.toJSONString(taxationEntityList));
                        if (CollectionUtils.isNotEmpty(taxationEntityList)) {
                            //验证税务是否核税
                            for (TaxationEntity taxationEntity : taxationEntityList) {
                                // A tax status of "2", "3" or "4" counts as taxed. Each match
                                // overwrites the message in yzMap, so only the last taxed unit
                                // found is reported.
                                if (StringUtils.isNotBlank(taxationEntity.getSwzt()) && (StringUtils.equals(taxationEntity.getSwzt(), "2") || StringUtils.equals(taxationEntity.getSwzt(), "4")|| StringUtils.equals(taxationEntity.getSwzt(), "3"))) {
                                    logger.info("=====================================>>>>>");
                                    flag = true;
                                    yzMap.put("code", "20046");
                                    yzMap.put("msg",sqxx.getBdcdyh()+"该不动产单元号已核税");
                                }
                            }
                        }
                    }
                } else {
                    code = "0000";
                }
            }
        }
        // The returned map always has one key, bdcdyhList, holding yzMap; when no unit has been
        // taxed that map is empty.
        Map bdcdyhList = new HashMap();
        bdcdyhList.put("bdcdyhList",yzMap);
        map.put("code",code);
        map.put("msg",msg);
        return bdcdyhList;
    }

    /**
     * Checks that the required parties passed face recognition for the application. The check runs
     * only when Constants.register_dwdm is "320700". The application type's qlrsfrzbd and
     * ywrsfrzbd flags say which side must be verified. Results come from getRlsbSbjg, keyed by
     * each party's slbh and qlrzjh.
     */
    @Override
    public String validateRlsbjg(SqxxModel sqxxModel) {
        //非该地区直接通过
        if(!StringUtils.equals("320700",Constants.register_dwdm)){
            return "0000";
        }
        // A null model, a missing application, an empty party list or a blank application type
        // returns "0001" before the type lookup.
        if(sqxxModel==null || sqxxModel.getSqxx()==null || CollectionUtils.isEmpty(sqxxModel.getQlrList()) || StringUtils.isBlank(sqxxModel.getSqxx().getSqlx())){
            return "0001";
        }
        //获取申请类型是否验证人脸识别
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
        // An application type code with no matching Sqlx record gives "200227".
        if(sqlx==null){
            return "200227";
        }
        boolean qlrsfrzbd = false;
        boolean ywrsfrzbd = false;
        // Only the value "1" switches the requirement on; a null or any other value leaves that
        // side unchecked.
        if(StringUtils.equals("1", sqlx.getQlrsfrzbd())){
            qlrsfrzbd = true;
        }
        if(StringUtils.equals("1",sqlx.getYwrsfrzbd())){
            ywrsfrzbd = true;
        }
        //权利人和义务人都无需人脸识别时直接通过
        if(!qlrsfrzbd&&!ywrsfrzbd){
            return "0000";
        }
        //核验人脸识别结果是否存在且识别通过
        String sbjg = "";
        // qlrlx "1" and "3" follow qlrsfrzbd; all other types follow ywrsfrzbd. sbjg is not reset
        // per person, so a person whose side needs no check leaves the previous result in place.
        // The loop stops at the first checked person whose result is other than "1".
        for (Qlr qlr : sqxxModel.getQlrList()) {
            if(StringUtils.equals("1",qlr.getQlrlx()) || StringUtils.equals("3",qlr.getQlrlx())){
                //权利人、收件人
                if(qlrsfrzbd){
                    sbjg = this.getRlsbSbjg(qlr.getSlbh(),qlr.getQlrzjh());
                }
            }else{
                //义务人
                if(ywrsfrzbd){
                    sbjg = this.getRlsbSbjg(qlr.getSlbh(),qlr.getQlrzjh());
                }
            }
            if(StringUtils.isNotBlank(sbjg) && !StringUtils.equals("1",sbjg)){
                break;
            }
        }
        // The check passes only if the last result kept is "1". If no party on a side that needs
        // checking is in the list, sbjg stays empty and the method returns "110002".
        if(StringUtils.equals("1",sbjg)){
            return "0000";
        }else{
            return "110002";
        }
    }

    /**
     * Starts a face verification through the cloud identity SDK and returns code "0000" with
     * certifyId and certifyUrl when the response code is "200". Otherwise it returns code
     * "110002". The caller must provide MetaInfo, name, zjid and returnUrl; a missing key causes a
     * NullPointerException when toString is called on it.
     */
    @Override
    public  HashMap wntqRlrz(HashMap hashMap){
        HashMap resultMap = new HashMap();
        String AccessKeyID = AppConfig.getProperty("wntq.AccessKeyID");
        String AccessKeySecret = AppConfig.getProperty("wntq.AccessKeySecret");
        String SceneId = AppConfig.getProperty("wntq.ASceneId");
        // The access key pair and scene id come from configuration, and the region is fixed; a
        // blank or non-numeric wntq.ASceneId makes Long.valueOf throw.
        DefaultProfile profile = DefaultProfile.getProfile("cn-hangzhou", AccessKeyID, AccessKeySecret);
        IAcsClient client = new DefaultAcsClient(profile);
        InitFaceVerifyRequest request = new InitFaceVerifyRequest();
        request.setMetaInfo(hashMap.get("MetaInfo").toString());	//必填
        request.setCertName(hashMap.get("name").toString());
        request.setCertNo(hashMap.get("zjid").toString());
        request.setCertType("IDENTITY_CARD");
        request.setSceneId(Long.valueOf(SceneId));
        // Each call gets a fresh generated outer order number, so repeated calls start separate
        // verifications.
        request.setOuterOrderNo(UUIDGenerator.generate());	//请求流水号
        request.setProductCode("ID_PRO");
        request.setReturnUrl(hashMap.get("returnUrl").toString());
        InitFaceVerifyResponse response = null;
        try {
            // A ClientException is only logged; response stays null, which leads to the "110002"
            // branch.
            response = client.getAcsResponse(request);
        } catch (ClientException e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        if (response != null) {
            logger.info("response.getCode()===="+response.getCode());
            logger.info("response.getMessage()===="+response.getMessage());
            logger.info("response.getRequestId()===="+response.getRequestId());
            logger.info("response.getResultObject().getCertifyId()===="+response.getResultObject().getCertifyId());
            logger.info("response.getResultObject().getCertifyUrl()===="+response.getResultObject().getCertifyUrl());
        }
        if(response != null && "200".equals(response.getCode())){
            resultMap.put("code","0000");
            resultMap.put("certifyId",response.getResultObject().getCertifyId());
            resultMap.put("certifyUrl",response.getResultObject().getCertifyUrl());
        }else {
            resultMap.put("code","110002");
        }
        return  resultMap;
    }
    /**
     * Fetches the verdict for a certifyId returned earlier by wntqRlrz. It returns code "0000"
     * only when the response code is "200" and Passed is "T". Otherwise, including when the SDK
     * call fails, it returns "110002".
     */
    @Override
    public  HashMap getWntqRlrz(HashMap hashMap) {
        HashMap resultMap = new HashMap();
        String AccessKeyID = AppConfig.getProperty("wntq.AccessKeyID");
        String AccessKeySecret = AppConfig.getProperty("wntq.AccessKeySecret");
        String SceneId = AppConfig.getProperty("wntq.ASceneId");
        DefaultProfile profile = DefaultProfile.getProfile("cn-hangzhou", AccessKeyID, AccessKeySecret);
        DescribeFaceVerifyRequest request2 = new DescribeFaceVerifyRequest();
        request2.setCertifyId(hashMap.get("certifyId").toString());
        request2.setSceneId(Long.valueOf(SceneId));
        IAcsClient client = new DefaultAcsClient(profile);
        DescribeFaceVerifyResponse response2 = null;
        try {
            response2 = client.getAcsResponse(request2);
        } catch (ClientException e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        if (response2 != null) {
            logger.info("response2.getCode()==="+response2.getCode());
            logger.info("response2.getMessage()==="+response2.getMessage());
            logger.info("response2.getRequestId()==="+response2.getRequestId());
            logger.info("response2.getResultObject().getPassed()==="+response2.getResultObject().getPassed()); //T或者F
            logger.info("response2.getResultObject().getSubCode()==="+response2.getResultObject().getSubCode());
            logger.info("response2.getResultObject().getMaterialInfo()==="+response2.getResultObject().getMaterialInfo());
            logger.info("response2.getResultObject().getIdentityInfo()==="+response2.getResultObject().getIdentityInfo());
        }
        // Any Passed value other than "T", such as "F", fails the check.
        if(response2 != null && "200".equals(response2.getCode()) && "T".equals(response2.getResultObject().getPassed())){
            resultMap.put("code","0000");
        }else {
            resultMap.put("code","110002");
        }
        return  resultMap;
    }

    /**
     * Checks face recognition for archive queries only when is.need.daxx.rlsb is "true"; otherwise
     * it returns "0000". ywh is used as the acceptance number in the cache key. A blank ywh or
     * qlrzjh gives "0001", and a cached result other than "1" gives "110002".
     */
    @Override
    public String validateRlsbjgForDacx(HashMap<String, String> hashMap) {
        //未配置需要人脸识别或配置不为true时直接通过
        if(StringUtils.equals("true",AppConfig.getProperty("is.need.daxx.rlsb"))){
            String ywh = hashMap.get("ywh");
            String qlrzjh = hashMap.get("qlrzjh");
            if(StringUtils.isAnyBlank(new CharSequence[]{ywh,qlrzjh})){
                return "0001";
            }
            String sbjg = this.getRlsbSbjg(ywh,qlrzjh);
            if(StringUtils.equals("1",sbjg)){
                return "0000";
            }else{
                return "110002";
            }
        }
        return "0000";
    }

    /**
     * Checks that no application other than those with status 6 already uses a contract number or
     * a certificate number. A non-blank contract number takes precedence, and the certificate
     * number is then ignored. A clash gives "200303" for a contract number and "200301" for a
     * certificate number. When both numbers are blank, the check passes.
     */
    @Override
    public String checkSqxxByHthOrBdcqzh(String hth,String cqzh) {
        if(StringUtils.isNotBlank(hth)){
            Map paramMap = new HashMap();
            paramMap.put("mmhth",hth);
            List<Sqxx> sqxxList = sqxxDao.checkSqxxByMap(paramMap);
            boolean flag = validSlztCh(sqxxList);
            if(flag){
                return "0000";
            }
            return "200303";
        }else if(StringUtils.isNotBlank(cqzh)){
            List<Sqxx> sqxxList = sqxxDao.checkSqxxByCqzh(cqzh);
            boolean flag = validSlztCh(sqxxList);
            if(flag){
                return "0000";
            }
            return "200301";
        }
        return "0000";
    }
    /**
     * Returns true when the list is empty or every record has status 6; the first record with any
     * other status makes it false.
     */
    private boolean validSlztCh(List<Sqxx> sqxxList) {
        boolean flag = true;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                int slzt = sqxx.getSlzt();
                if (slzt == Integer.parseInt("6")) {
                    continue;
                }
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns "1" only when a cached face-recognition entry exists for this acceptance number and
     * ID number, can be converted into an RlsbjgEntity, and has sbjg equal to 1. A missing key, a
     * null value or a failed conversion each give "0".
     */
    private String getRlsbSbjg(String slbh,String qlrzjh){
        //从缓存读取人脸识别结果，核验是否存在且识别结果为是
        StringBuilder key = new StringBuilder();
        // For example, slbh "A1" and qlrzjh "X" give the key "rlsbjg:A1:X", so a result is tied to
        // one person on one application.
        key.append("rlsbjg:").append(slbh).append(":").append(qlrzjh);
        if(!redisUtils.hasKey(key.toString())){
            return "0";
        }
        Object rlsb = redisUtils.get(key.toString());
        if(rlsb==null){
            return "0";
        }
        RlsbjgEntity rlsbjgEntity = PublicUtil.getBeanByJsonObj(rlsb, RlsbjgEntity.class);
        if(rlsbjgEntity==null){
            return "0";
        }
        if(1 == rlsbjgEntity.getSbjg().intValue()){
            return "1";
        }
        return "0";
    }

    /**
     * Rejects an application with "200746" when Constants.register_dwdm is "321000" and an order
     * exists for its slbh with jfzt "1". Every other region, and an application with no such
     * order, gets "0000".
     */
    @Override
    public String checkJfzt(Sqxx sqxx) {
        String code = "0000";
        if(StringUtils.equals("321000", Constants.register_dwdm)){
            HashMap params = Maps.newHashMap();
            params.put("slbh", sqxx.getSlbh());
            params.put("jfzt", "1");
            List<WctJyDdxx> ddxxList = wctJyDdxxDao.getWctJyDdxxByMap(params);
            if(CollectionUtils.isNotEmpty(ddxxList)) {
                //该申请已存在已缴费的订单
                code = "200746";
            }
        }
       return code;
    }
}
