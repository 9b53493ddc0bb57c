/*
 * Handles appointment bookings: saving, querying, exporting and checking them, mostly by passing
 * calls to ApointDao. Personal fields are encrypted with SM4 when Constants.SECRET_KEY is
 * non-blank and with AES otherwise. The same key choice is used before writes and before lookups
 * by id number, and getGxyyYyxxByMap decrypts rows on the way out. saveGxyyYyxx and updateGxyyYyxx
 * write booking rows through the AOP intercept service, not the DAO. exportExcel fills a
 * unit-specific xlsx template and streams it to the current HTTP response. getyyxxpd decides
 * whether a person may take a queue number right now.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwwd;
import cn.syvatec.estateplat.olcommon.service.business.FwwdModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.intercept.GxYyYyxxAopInterceptService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl.YyxxCheckManagerImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyJkgl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert.GxYyYyxxConvert;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYySqlxDjzxRel;
import cn.syvatec.estateplat.register.common.entity.GxYyYyxxTxr;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.GxyyYysdRel;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Yyxx.RequestYyxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class YyxxServiceImpl implements YyxxService {
    /**
     * Log4j logger for the template-missing, empty-row, getWebAppPath, getyyxxpd and
     * interface-config messages; the slf4j logger below carries the messages with {} placeholders.
     */
    Logger logger = Logger.getLogger(YyxxServiceImpl.class);

     private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(YyxxServiceImpl.class);
    @Autowired
    ApointDao apointDao;
    @Autowired
    ZdService zdService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    UserService userService;
    /**
     * Booking inserts and updates made by saveGxyyYyxx and updateGxyyYyxx go through this service
     * instead of ApointDao.
     */
    @Autowired
    GxYyYyxxAopInterceptService gxYyYyxxAOPInterceptService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglService jkglService;

    @Autowired
    private FwwdModelService fwwdModelService;

    /**
     * checkYyxxAnyOne turns the booking into a check BO with gxYyYyxxConvert and passes it to this
     * manager.
     */
    @Autowired
    YyxxCheckManagerImpl yyxxCheckManager;

    @Autowired
    GxYyYyxxConvert gxYyYyxxConvert;

    /**
     * Returns "200622" when djzxdm is blank, or when djzxdm and yysddm are both set but no slot
     * row exists. Returns "200621" when djsx exceeds the slot's yyrs. Otherwise it encrypts, saves
     * and returns "0000". With djzxdm set and yysddm blank, the slot check is skipped. The
     * argument is changed in place, so callers see encrypted fields afterwards.
     */
    @Override
    public String saveGxyyYyxx(GxyyYyxx gxyyYyxx) {
        String djzxdm = gxyyYyxx.getDjzxdm();
        String yysddm = gxyyYyxx.getYysddm();
        String code = "200622";
        log4j.info("保存预约信息，saveGxyyYyxx：{},{}",gxyyYyxx.getYyh(),gxyyYyxx.getSlbh());
        if (StringUtils.isNotBlank(djzxdm) && StringUtils.isNotBlank(yysddm)) {
            Map queryMap = new HashMap();
            queryMap.put("djzxdm", djzxdm);
            queryMap.put("yysddm", yysddm);
            // Looks up the centre/time-slot relation. Only the first row's yyrs is read, so
            // several rows for one pair are not added up.
            List<GxyyYysdRel> gxyyYysdRelList = apointDao.getApointPersonByMap(queryMap);
            if (gxyyYysdRelList.size() > 0) {
                int yyzrs = gxyyYysdRelList.get(0).getYyrs();
                // djsx must parse as an int, or NumberFormatException escapes. Example: yyrs 3 and
                // djsx "4" gives 4 > 3, so the code is "200621" and nothing is saved; djsx "3"
                // passes.
                if (Integer.parseInt(gxyyYyxx.getDjsx()) > yyzrs){
                    code = "200621";
                }else {
                    // Encryption runs before the update-or-insert choice, so either write stores
                    // ciphertext. SM4 covers six fields. The AES branch below covers four, leaving
                    // yyrmc and wtrmc as given.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        gxyyYyxx.setYyrmc(SM4Util.encryptData_ECB(gxyyYyxx.getYyrmc()));
                        gxyyYyxx.setLxdh(SM4Util.encryptData_ECB(gxyyYyxx.getLxdh()));
                        gxyyYyxx.setYyrzjh(SM4Util.encryptData_ECB(gxyyYyxx.getYyrzjh()));
                        gxyyYyxx.setWtrmc(SM4Util.encryptData_ECB(gxyyYyxx.getWtrmc()));
                        gxyyYyxx.setWtrlxdh(SM4Util.encryptData_ECB(gxyyYyxx.getWtrlxdh()));
                        gxyyYyxx.setWtrsfzjhm(SM4Util.encryptData_ECB(gxyyYyxx.getWtrsfzjhm()));
                    }else {
                        //AES加密
                        gxyyYyxx.setLxdh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getLxdh(), AppConfig.getProperty("AES_KEY")));//联系电话
                        gxyyYyxx.setYyrzjh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getYyrzjh(), AppConfig.getProperty("AES_KEY")));//证件号
                        gxyyYyxx.setWtrlxdh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getWtrlxdh(), AppConfig.getProperty("AES_KEY")));//委托人联系电话
                        gxyyYyxx.setWtrsfzjhm(AESEncrypterUtil.EncryptNull(gxyyYyxx.getWtrsfzjhm(), AppConfig.getProperty("AES_KEY")));//委托人身份证件号码
                    }
                    // 按照预约号判读是否存在，优先处理修改的逻辑
                    GxyyYyxx searchYy = getGxyyYyxxByYyh(gxyyYyxx.getYyh());
                    // An existing row with the same yyh turns the save into an update stamped with
                    // czsj. No per-holder rows are added in that case.
                    if(searchYy != null){
                        gxyyYyxx.setCzsj(new Date(System.currentTimeMillis()));
                        gxYyYyxxAOPInterceptService.updateGxyyYyxx(gxyyYyxx);
                    }else {
                        //根据受理编号，若是配置的申请类型，则把多个权利人均保存到预约信息里
                        String sqlxYyxx = AppConfig.getProperty("yyxx.qlrAndWtr.sqlx");
                        // yyxx.qlrAndWtr.sqlx holds comma-separated application-type codes. The
                        // booking is inserted once as given when this list is blank, when slbh is
                        // blank, or when the application's sqlx is not in the list.
                        if (StringUtils.isNotBlank(sqlxYyxx)) {
                            if (StringUtils.isNotBlank(gxyyYyxx.getSlbh())) {
                                // Only the first Sqxx returned for the slbh is used, both for its
                                // sqlx here and for its sqid later.
                                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(gxyyYyxx.getSlbh());
                                boolean flag = false;
                                if(CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getSqlx())){
                                        String sqlx = sqxxList.get(0).getSqlx();
                                        // Codes are compared exactly after splitting on commas. A
                                        // space after a comma becomes part of the next code, and
                                        // that code then fails to match.
                                        List<String> sqlxList = Arrays.asList(sqlxYyxx.split(","));
                                        for(String btsSqlx: sqlxList){
                                            if(StringUtils.equals(btsSqlx,sqlx)){
                                                flag = true;
                                                break;
                                            }
                                        }
                                }
                                // For a matching type, one row is added for the delegate (wtr)
                                // when both name and id number are present. Then one row is added
                                // per holder (Qlr) of the application.
                                if (flag) {
                                    if (StringUtils.isNoneBlank(gxyyYyxx.getWtrmc(), gxyyYyxx.getWtrsfzjhm())) {
                                        // wtr refers to the same object as gxyyYyxx, so these
                                        // setters rewrite the incoming booking. The delegate's
                                        // name and id become the booker's, and yyh stays the
                                        // original number.
                                        GxyyYyxx wtr = gxyyYyxx;
                                        wtr.setYyh(gxyyYyxx.getYyh());
                                        wtr.setYyrmc(gxyyYyxx.getWtrmc());
                                        //根据身份证号码，获取用户guid信息
                                        User user = userService.getUserByZjh(gxyyYyxx.getWtrsfzjhm());
                                        // yyrbs gets the matching user's guid, or an empty string
                                        // when no user or guid is found, so it is never null on
                                        // this row.
                                        if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                                            wtr.setYyrbs(user.getUserGuid());
                                        }else {
                                            wtr.setYyrbs("");
                                        }
                                        wtr.setYyrzjh(gxyyYyxx.getWtrsfzjhm());
                                        wtr.setYyrmcTm(gxyyYyxx.getWtrmcTm());
                                        wtr.setYyrzjhTm(gxyyYyxx.getWtrsfzjhmTm());
                                        gxYyYyxxAOPInterceptService.insertGxYyxx(wtr);
                                    }
                                    //根据受理编号，查权利人信息，设置预约编号和联系方式，预约人名称，预约人证件号码
                                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxList.get(0).getSqid());
                                    if (CollectionUtils.isNotEmpty(qlrList)) {
                                        int i = 1;
                                        //当前登记也预置为数字
                                        BigDecimal num = new BigDecimal(gxyyYyxx.getYyh());
                                        for (Qlr qlr : qlrList) {
                                            GxyyYyxx gxr = gxyyYyxx;
                                            BigDecimal bigDecimal = BigDecimal.valueOf(i);
                                            // The i-th holder gets yyh = base + i. Example: base
                                            // 50100 with two holders inserts 50101 and 50102,
                                            // while the delegate row above kept 50100.
                                            gxr.setYyh(num.add(bigDecimal).toString());
                                            gxr.setYyrmc(qlr.getQlrmc());
                                            gxr.setYyrzjh(qlr.getQlrzjh());
                                            gxr.setLxdh(qlr.getQlrlxdh());
                                            // The holder's name, id number and phone copied above
                                            // are then encrypted with the same key choice as the
                                            // booking fields. Under AES the name stays as copied.
                                            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                                gxyyYyxx.setYyrmc(SM4Util.encryptData_ECB(gxyyYyxx.getYyrmc()));
                                                gxyyYyxx.setLxdh(SM4Util.encryptData_ECB(gxyyYyxx.getLxdh()));
                                                gxyyYyxx.setYyrzjh(SM4Util.encryptData_ECB(gxyyYyxx.getYyrzjh()));
                                            } else {
                                                //AES加密
                                                gxyyYyxx.setLxdh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getLxdh(), AppConfig.getProperty("AES_KEY")));//联系电话
                                                gxyyYyxx.setYyrzjh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getYyrzjh(), AppConfig.getProperty("AES_KEY")));//证件号
                                            }
                                            //根据身份证号码，获取用户guid信息
                                            User user = userService.getUserByZjh(gxyyYyxx.getYyrzjh());
                                            // yyrbs is filled as for the delegate row: the user's
                                            // guid, or an empty string.
                                            if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                                                gxyyYyxx.setYyrbs(user.getUserGuid());
                                            }else {
                                                gxyyYyxx.setYyrbs("");
                                            }
                                            // Masked display values come straight from the Qlr and
                                            // are not encrypted.
                                            gxr.setYyrmcTm(qlr.getQlrmcTm());
                                            gxr.setYyrzjhTm(qlr.getQlrzjhTm());
                                            gxYyYyxxAOPInterceptService.insertGxYyxx(gxr);
                                            i += 1;
                                        }
                                    }
                                } else {
                                    gxYyYyxxAOPInterceptService.insertGxYyxx(gxyyYyxx);
                                }
                            } else {
                                gxYyYyxxAOPInterceptService.insertGxYyxx(gxyyYyxx);
                            }
                        } else {
                            gxYyYyxxAOPInterceptService.insertGxYyxx(gxyyYyxx);
                        }
                    }
                    // Reached after any update or insert on this path. That includes a matching
                    // type with no delegate and an empty holder list, where nothing at all was
                    // written.
                    code = "0000";
                }
            }
        } else if (StringUtils.isNotBlank(djzxdm)) {
            //现场预约时的存储逻辑
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                // Reached when djzxdm is set but yysddm is blank. This on-site path skips the slot
                // capacity check and goes straight to encryption; the SM4 branch covers six
                // fields.
                gxyyYyxx.setWtrsfzjhm(SM4Util.encryptData_ECB(gxyyYyxx.getWtrsfzjhm()));
                gxyyYyxx.setYyrmc(SM4Util.encryptData_ECB(gxyyYyxx.getYyrmc()));
                gxyyYyxx.setLxdh(SM4Util.encryptData_ECB(gxyyYyxx.getLxdh()));
                gxyyYyxx.setYyrzjh(SM4Util.encryptData_ECB(gxyyYyxx.getYyrzjh()));
                gxyyYyxx.setWtrmc(SM4Util.encryptData_ECB(gxyyYyxx.getWtrmc()));
                gxyyYyxx.setWtrlxdh(SM4Util.encryptData_ECB(gxyyYyxx.getWtrlxdh()));
            }else {
                // The AES branch covers four fields here too; names stay as given.
                gxyyYyxx.setWtrsfzjhm(AESEncrypterUtil.EncryptNull(gxyyYyxx.getWtrsfzjhm(), AppConfig.getProperty("AES_KEY")));//委托人证件号码
                gxyyYyxx.setLxdh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getLxdh(), AppConfig.getProperty("AES_KEY")));//联系电话
                gxyyYyxx.setYyrzjh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getYyrzjh(), AppConfig.getProperty("AES_KEY")));//证件号
                gxyyYyxx.setWtrlxdh(AESEncrypterUtil.EncryptNull(gxyyYyxx.getWtrlxdh(), AppConfig.getProperty("AES_KEY")));//委托人联系电话
            }

            // Same update-or-insert split as the slot path: an existing yyh means an update with a
            // fresh czsj.
            GxyyYyxx searchYy = getGxyyYyxxByYyh(gxyyYyxx.getYyh());
            if(searchYy != null){
                gxyyYyxx.setCzsj(new Date(System.currentTimeMillis()));
                gxYyYyxxAOPInterceptService.updateGxyyYyxx(gxyyYyxx);
            }else {
                //根据受理编号，若是配置的申请类型，则把多个权利人均保存到预约信息里
                String sqlxYyxx = AppConfig.getProperty("yyxx.qlrAndWtr.sqlx");
                if (StringUtils.isNotBlank(sqlxYyxx)) {
                    if (StringUtils.isNotBlank(gxyyYyxx.getSlbh())) {
                        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(gxyyYyxx.getSlbh());
                        boolean flag = false;
                        if(CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getSqlx())){
                            String sqlx = sqxxList.get(0).getSqlx();
                            List<String> sqlxList = Arrays.asList(sqlxYyxx.split(","));
                            for(String btsSqlx: sqlxList){
                                if(StringUtils.equals(btsSqlx,sqlx)){
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        if (flag) {
                            if (StringUtils.isNoneBlank(gxyyYyxx.getWtrmc(), gxyyYyxx.getWtrsfzjhm())) {
                                // Unlike the slot path, this delegate row gets no yyrbs lookup, so
                                // yyrbs keeps whatever the caller set.
                                GxyyYyxx wtr = gxyyYyxx;
                                wtr.setYyh(gxyyYyxx.getYyh());
                                wtr.setYyrmc(gxyyYyxx.getWtrmc());
                                wtr.setYyrzjh(gxyyYyxx.getWtrsfzjhm());
                                wtr.setYyrmcTm(gxyyYyxx.getWtrmcTm());
                                wtr.setYyrzjhTm(gxyyYyxx.getWtrsfzjhmTm());
                                gxYyYyxxAOPInterceptService.insertGxYyxx(wtr);
                            }
                            //根据受理编号，查权利人信息，设置预约编号和联系方式，预约人名称，预约人证件号码
                            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxList.get(0).getSqid());
                            if (CollectionUtils.isNotEmpty(qlrList)) {
                                int i = 1;
                                //当前登记也预置为数字
                                BigDecimal num = new BigDecimal(gxyyYyxx.getYyh());
                                for (Qlr qlr : qlrList) {
                                    GxyyYyxx gxr = gxyyYyxx;
                                    BigDecimal bigDecimal = BigDecimal.valueOf(i);
                                    gxr.setYyh(num.add(bigDecimal).toString());
                                    // Holder values are encrypted inline from the Qlr: SM4 for
                                    // name and id when the key is set, otherwise a plain name and
                                    // an AES-encrypted id. lxdh is not copied from the holder
                                    // here, so each holder row keeps the booking's already
                                    // encrypted lxdh.
                                    gxr.setYyrmc(StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.encryptData_ECB(qlr.getQlrmc()) : qlr.getQlrmc());
                                    gxr.setYyrzjh(StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.encryptData_ECB(qlr.getQlrzjh()) : AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), AppConfig.getProperty("AES_KEY")));
                                    gxr.setYyrmcTm(qlr.getQlrmcTm());
                                    gxr.setYyrzjhTm(qlr.getQlrzjhTm());
                                    gxYyYyxxAOPInterceptService.insertGxYyxx(gxr);
                                    i += 1;
                                }
                            }
                        } else {
                            gxYyYyxxAOPInterceptService.insertGxYyxx(gxyyYyxx);
                        }
                    } else {
                        gxYyYyxxAOPInterceptService.insertGxYyxx(gxyyYyxx);
                    }
                } else {
                    gxYyYyxxAOPInterceptService.insertGxYyxx(gxyyYyxx);
                }
            }
            // This branch always ends with "0000", since the on-site path has no capacity check
            // that could fail.
            code = "0000";
        }
        return code;
    }

    @Override
    public int getYyzrs(Map<String, Object> paramMap) {
        return apointDao.getYyzrs(paramMap);
    }

    @Override
    public GxyyYyxx getGxyyYyxxByYyh(String yyh) {
        // Single lookup by yyh. saveGxyyYyxx uses a non-null result to choose update over insert.
        return apointDao.getByYybh(yyh);
    }

    @Override
    public void updateGxyyYyxx(GxyyYyxx gxyyYyxx) {
        // No encryption is applied here, unlike saveGxyyYyxx; fields are written as passed.
        gxYyYyxxAOPInterceptService.updateGxyyYyxx(gxyyYyxx);
    }

    @Override
    public List<GxyyYyxx> getGxyyYyxxByMap(HashMap hashMap) {
        // Rows are decrypted in place after the query: six fields with SM4 when the key is set,
        // otherwise four with AES using Constants.AES_KEY. Query values compared with stored
        // columns, such as yyrzjh in getyyxxpd, must be encrypted by the caller first.
        List<GxyyYyxx> gxyyYyxxList =  apointDao.getGxyyYyxxByMap(hashMap);
        if (CollectionUtils.isNotEmpty(gxyyYyxxList)){
            for (GxyyYyxx gxyyYyxx:gxyyYyxxList){
                //配置了SM4密钥时进行SM4解密，否则AES解密
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    gxyyYyxx.setWtrsfzjhm(SM4Util.decryptData_ECB(gxyyYyxx.getWtrsfzjhm()));
                    gxyyYyxx.setYyrmc(SM4Util.decryptData_ECB(gxyyYyxx.getYyrmc()));
                    gxyyYyxx.setLxdh(SM4Util.decryptData_ECB(gxyyYyxx.getLxdh()));
                    gxyyYyxx.setYyrzjh(SM4Util.decryptData_ECB(gxyyYyxx.getYyrzjh()));
                    gxyyYyxx.setWtrmc(SM4Util.decryptData_ECB(gxyyYyxx.getWtrmc()));
                    gxyyYyxx.setWtrlxdh(SM4Util.decryptData_ECB(gxyyYyxx.getWtrlxdh()));
                }else {
                    gxyyYyxx.setWtrsfzjhm(AESEncrypterUtil.DecryptNull(gxyyYyxx.getWtrsfzjhm(), Constants.AES_KEY));
                    gxyyYyxx.setLxdh(AESEncrypterUtil.DecryptNull(gxyyYyxx.getLxdh(), Constants.AES_KEY));
                    gxyyYyxx.setYyrzjh(AESEncrypterUtil.DecryptNull(gxyyYyxx.getYyrzjh(), Constants.AES_KEY));
                    gxyyYyxx.setWtrlxdh(AESEncrypterUtil.DecryptNull(gxyyYyxx.getWtrlxdh(), Constants.AES_KEY));
                }
            }
        }
        return gxyyYyxxList;
    }

    @Override
    public GxyyYyxx lastCancelGxyyYyxx(String yyrzjh){
        GxyyYyxx gxyyYyxx = null;
        // Returns null without querying when yyrzjh is blank; otherwise whatever getLateQxsj
        // yields for that id number.
        if (StringUtils.isNotBlank(yyrzjh)) {
            HashMap hashMap = new HashMap();
            hashMap.put("yyrzjh",yyrzjh);
            gxyyYyxx = apointDao.getLateQxsj(hashMap);
        }
        return gxyyYyxx;
    }

    @Override
    public GxyyJjr getGxyyJjr(String jjr) {
        return apointDao.checkJjr(jjr);
    }

    @Override
    public List<HashMap> queryYyxxByPage(HashMap hashMap) {
        return apointDao.queryYyxxByPage(hashMap);
    }

    @Override
    public RequestYyxxDataEntity getYyxxEntityByYyh(String yyh) {
        RequestYyxxDataEntity yyxxDataEntity = apointDao.getYyxxEntityByYyh(yyh);
        return yyxxDataEntity;
    }

    @Override
    public List<HashMap> queryYyByDjzx(HashMap hashMap) {
        return apointDao.queryYyByDjzx(hashMap);
    }

    @Override
    public List<HashMap> queryYyByDjlx(HashMap hashMap) {
        return apointDao.queryYyByDjlx(hashMap);
    }

    @Override
    public List<HashMap> queryYyByYyzt(HashMap hashMap) {
        return apointDao.queryYyByYyzt(hashMap);
    }

    @Override
    public List<HashMap> queryYyByYysd(HashMap hashMap) {
        return apointDao.queryYyByYysd(hashMap);
    }

    @Override
    public List<GxyyYysdRel> getApointPersonByMap(Map map) {
        return apointDao.getApointPersonByMap(map);
    }

    @Override
    public int getYyxxNumByMap(Map queryMap) {
        return apointDao.getYyxxNumByMap(queryMap);
    }

    @Override
    public GxyyDjzx getYyxxYyBmBySlbh(String slbh) {
        try{
            // Any exception from the query is logged with the slbh and turned into null, so
            // callers cannot tell a failure from a missing row.
            return apointDao.getYyxxYyBmBySlbh(slbh);
        }catch (Exception e){
            log4j.error("getYyxxYyBmBySlbh,数据库异常:ERROR {} 参数：{}",e.getMessage(),slbh);
            return null;
        }
    }

    @Override
    public GxyyYyxx getYyxxBySlbh(String slbh) {
        return apointDao.getYyxxBySlbh(slbh);
    }

    @Override
    public void exportExcel(List<HashMap> yyxxList) {
        File fDir = new File(File.separator);
        log4j.info(" 导出预约信息excel exportExcel fDir :{}",fDir.getPath());
        // Templates are read from catalina.home/webapps/<olcommon property>/model/. This needs a
        // servlet-container layout with that system property set.
        String modelPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon") + File.separator + "model" + File.separator;
        // The template is chosen by Constants.register_dwdm. A unit listed in same_dwdm_enum_hh
        // gets the txr template, and the list is reversed in place, changing the caller's order.
        // Units 230100 and 220100 have their own templates; any other unit gets the default.
        if (StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm)) {
            modelPath = modelPath + "exportApointTxr.xlsx";
            Collections.reverse(yyxxList);
        } else if (StringUtils.equals(Constants.register_dwdm, "230100")) {
            modelPath = modelPath + "exportApointHerbin.xlsx";
        } else if (StringUtils.equals("220100", Constants.register_dwdm)) {
            modelPath = modelPath + "exportApointCc.xlsx";
        } else {
            modelPath = modelPath + "exportApoint.xlsx";
        }
        log4j.info(" 导出预约信息excel exportExcel modelPath :{}",modelPath);
        File file = new File(modelPath);

        // When the template file is missing or the list is empty, nothing is written to the
        // response and only an error is logged.
        if (file.exists() && CollectionUtils.isNotEmpty(yyxxList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                //写入数据，index表示第几条数据，数据从第三行开始写入
                for (int index = 1; index <= yyxxList.size(); index++) {
                    //创建一行
                    sheet.createRow(index + 1);
                    XSSFRow row1 = sheet.getRow(index + 1);
                    setApointExcelRow(index, row1, yyxxList.get(index - 1));
                }
                //下载保存
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                // The response comes from the current request context, so this only works on a
                // request thread. The file name is the current time in DateUtils.DATETIME_FORMAT
                // plus .xlsx.
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                //设置响应的类型格式为EXCEL
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");//名称
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    //输出数据
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    log4j.error(" 导出预约信息excel exportExcel modelPath :{} ERROR:{}",modelPath,e);
                    // Failures while writing the response become AppException 2001, which the
                    // outer catch rethrows. Other failures, such as reading the template, are only
                    // logged.
                    throw new AppException(e, 2001, new Object[0]);
                }
            } catch (AppException e) {
                throw e;
            } catch (Exception e) {
                log4j.error(" 导出预约信息excel exportExcel modelPath :{} ERROR:{}",modelPath,e);
            } finally {
                // All three closes share one try, so a failure closing one stream skips the closes
                // after it.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (wb != null) {
                        wb.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    log4j.error(" 导出预约信息excel exportExcel modelPath :{} ERROR:{}",modelPath,e);
                }
            }
        }else {
            logger.error("模板不存在或没有数据");
        }
    }

    public void setApointExcelRow(int index, XSSFRow row, Map yyxx) {
        GxyyYyxx gxyyYyxx = PublicUtil.getBeanByJsonObj(yyxx, GxyyYyxx.class);
        // The row is skipped with a log when the map cannot become a GxyyYyxx, the row is null, or
        // index is not positive.
        if (row != null && gxyyYyxx != null && index > 0) {
            String yybh = gxyyYyxx.getYyh();//预约编号
            Sqlx sqlx = sqlxService.getSqlxByDm(gxyyYyxx.getSqlxdm());
            String djlx = null;
            // djlx prefers the stored djlxmc. It falls back to the name of the application type
            // looked up by sqlxdm, or null when none is found.
            if (StringUtils.isBlank(gxyyYyxx.getDjlxmc())) {
                djlx = (sqlx != null) ? sqlx.getMc() : null;
            } else {
                djlx = gxyyYyxx.getDjlxmc();
            }
            //登记类型名称
            String djlxmc = "";
            // djlxmc is the dictionary name for djlxdm, or an empty string when the code is blank
            // or has no entry.
            if (StringUtils.isNotBlank(gxyyYyxx.getDjlxdm())) {
                Map djlxMap= Maps.newHashMap();
                djlxMap.put("dm",gxyyYyxx.getDjlxdm());
                List<Dict> djlxDict = zdService.getDjlx(djlxMap);
                if (CollectionUtils.isNotEmpty(djlxDict)) {
                    djlxmc = djlxDict.get(0).getMc();
                }

            }


            GxyyDjzx djzx = zdService.getGxYyDjzx(gxyyYyxx.getDjzxdm(), null);
            String djzxmc = (djzx == null) ? null : djzx.getDjzxmc();//登记中心名称
            String lxdh = gxyyYyxx.getLxdh();//联系电话
            String yyrmc = gxyyYyxx.getYyrmc();//预约人名称
            String yyrzjh = gxyyYyxx.getYyrzjh();//预约人证件号码
            String yysj = gxyyYyxx.getYysdms();//预约时间
            String zl = gxyyYyxx.getZl();//坐落
            String djsx = gxyyYyxx.getDjsx();//登记顺序

            String ywh = gxyyYyxx.getYwxtslbh();


            XSSFCell cell = null;
            // The default layout has 12 columns, with column 11 left empty. When the map has a
            // non-blank txrmc, three columns for that person's name, id and phone are added,
            // giving 15.
            String[] cellArray = {String.valueOf(index), yybh, djlxmc, zl, djlx, djzxmc, yyrmc, yyrzjh, yysj, djsx, lxdh, null};
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(yyxx.get("txrmc")))) {
                String txrmc = CommonUtil.formatEmptyValue(yyxx.get("txrmc"));
                String txrzjh = CommonUtil.formatEmptyValue(yyxx.get("txrzjh"));
                String txrlxdh = CommonUtil.formatEmptyValue(yyxx.get("txrlxdh"));
                cellArray = new String[]{String.valueOf(index), yybh, djlxmc, zl, djlx, djzxmc, yyrmc, yyrzjh, yysj, djsx, lxdh, null, txrmc, txrzjh, txrlxdh};
            }

            //单位代码230100的excel导出需要不同的预约信息
            if (StringUtils.equals(Constants.register_dwdm, "230100")) {
                // Unit 230100 replaces any layout above with 11 columns in another order, booker
                // first and yybh near the end. This check runs after the txr one, so txr columns
                // are dropped for this unit.
                cellArray = new String[]{String.valueOf(index), yyrmc, yyrzjh, yysj, lxdh, zl, djlx, djzxmc, djsx, yybh, null};
            }
            //单位代码220100的excel导出需要不同的预约信息
            if (StringUtils.equals("220100", Constants.register_dwdm)) {
                // Unit 220100 keeps the default order and adds ywh (ywxtslbh) as column 12, also
                // dropping any txr columns.
                cellArray = new String[]{String.valueOf(index), yybh, djlxmc, zl, djlx, djzxmc, yyrmc, yyrzjh, yysj, djsx, lxdh, null ,ywh};
            }

            // Each cell is created and written as text, with CommonUtil.formatEmptyValue applied
            // to every value, including the null placeholders.
            for (int i = 0; i < cellArray.length; i++) {
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }

        } else {
            logger.info("row或预约信息为空");
        }
    }

    /**
     * 获取WebApp路径的辅助方法
     */
    public String getWebAppPath() {
        // 通过getClass().getClassLoader().getResource().getPath()方法来获取到WEB-INF/classes的绝对路径
        String webAppPath = "";
        // Spring Boot has no WEB-INF: the folder that holds the templates model/*.xlsx is the one taken then
        java.net.URL modelFolder = this.getClass().getClassLoader().getResource("model");
        // Takes the parent directory of the classpath "model" resource. When that resource is
        // absent, classPath is empty and so is the result.
        String classPath = modelFolder == null ? "" : new File(modelFolder.getPath()).getParent();

        // 现在classPath的值类似于 "/path/to/webapp/WEB-INF/classes/"
        // 截去 "/WEB-INF/" 及之后的部分来得到WebApp的路径
        int indexWebInf = classPath.indexOf("/WEB-INF/");
        // Example: classPath "/srv/app/WEB-INF/classes" is cut to "/srv/app". When AppConfig's
        // register.dwdm is 230100 the leading slash is kept; other units get "srv/app". Without
        // /WEB-INF/ in the path, the parent folder is returned unchanged.
        if (indexWebInf > -1) {
            webAppPath = classPath.substring(0, indexWebInf);
            String dwdm = AppConfig.getProperty("register.dwdm");
            logger.error("getWebAppPath :"+dwdm);
            if (StringUtils.equals(dwdm, "230100")) {
                if (!webAppPath.startsWith("/")) {
                    webAppPath = "/" + webAppPath;
                }
            } else {
                if (webAppPath.startsWith("/")) {
                    webAppPath = webAppPath.substring(1);
                }
            }
        } else {
            webAppPath = classPath;
        }

        return webAppPath;
    }

    @Override
    public List<HashMap> queryYyByfDjlx(HashMap hashMap) {
        return apointDao.queryYyByfDjlx(hashMap);
    }

    @Override
    public List<GxYySqlxDjzxRel> getSqlxDjzxRelByMap (Map map) {
        return apointDao.getSqlxDjzxRelByMap(map);
    }

    @Override
    public void updateGxyyYyxxBySlbh(GxyyYyxx gxyyYyxx) {
        // Writes straight to ApointDao, bypassing the intercept service used by updateGxyyYyxx.
        apointDao.updateGxyyYyxxBySlbh(gxyyYyxx);
    }

    @Override
    public List<GxyyYyxx> getYyxxByLxdh(HashMap map) {
        return apointDao.getYyxxByLxdh(map);
    }

    @Override
    public List<GxyyYyxx> getYyxxByLxdhAndYysj(HashMap map) {
        return apointDao.getYyxxByLxdhAndYysj(map);
    }

    /**
     * 保存预约信息－添加取号人
     * @param yyxxTxr
     */
    @Override
    public String saveGxyyYyxxTxr(GxYyYyxxTxr yyxxTxr){
        // Stays the result unless both yyh and id are non-blank.
        String code = "2334"; //保存参数不完整
        // Masked display values must be derived before the lines below replace the phone and id
        // with ciphertext; otherwise the ciphertext would be masked. The name is masked but not
        // encrypted.
        yyxxTxr.setTxrmcTm(DesensitizedUtils.chineseName(yyxxTxr.getTxrmc()));
        yyxxTxr.setTxrlxdhTm(DesensitizedUtils.mobilePhone(yyxxTxr.getTxrlxdh()));
        yyxxTxr.setTxrzjhTm(DesensitizedUtils.idCardNum(yyxxTxr.getTxrzjh()));
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
            yyxxTxr.setTxrlxdh(SM4Util.encryptData_ECB(yyxxTxr.getTxrlxdh()));
            yyxxTxr.setTxrzjh(SM4Util.encryptData_ECB(yyxxTxr.getTxrzjh()));
        }else {
            //AES加密
            yyxxTxr.setTxrlxdh(AESEncrypterUtil.EncryptNull(yyxxTxr.getTxrlxdh(), Constants.AES_KEY));
            yyxxTxr.setTxrzjh(AESEncrypterUtil.EncryptNull(yyxxTxr.getTxrzjh(), Constants.AES_KEY));
        }
        // The object's phone and id are already encrypted at this point, even when this check
        // fails and nothing is inserted.
        if(StringUtils.isNoneBlank(yyxxTxr.getYyh(),yyxxTxr.getId())){
            apointDao.insertGxYyYyxxTxr(yyxxTxr);
            code = "0000";
        }
        return code;
    }

    @Override
    public List<GxYyYyxxTxr> getGxYyYyxxTxr(Map paramMap) {
        return apointDao.getGxYyYyxxTxr(paramMap);
    }

    @Override
    public GxyyYysd getGxyyYysdByYysddm(String yysddm) {
        return apointDao.getByYysddm(yysddm);
    }

    /***
     * 当前时间是否符合取号的条件
     * @param map sfzh：身份证号，fzxdm:取号地点代码，cxsj:当前时间
     * @return
     *
     */
    @Override
    public HashMap getyyxxpd(HashMap<String,String> map) {
        //预约信息查询条件
        HashMap<String,String> hashMap = new HashMap();
        //返回结果
        HashMap<String,String> retmap = new HashMap<String,String>();
        String yyrzjh ;
        // The id number is encrypted with the same key choice used at save time, so the query can
        // match the stored yyrzjh. Under AES this uses Encrypt rather than EncryptNull.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
           yyrzjh = SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("sfzh")));
        }else {
            yyrzjh = AESEncrypterUtil.Encrypt(CommonUtil.formatEmptyValue(map.get("sfzh")), Constants.AES_KEY);
        }
        //预约人证件号
        hashMap.put("yyrzjh",yyrzjh);
        // cxsj is read as a date-time string. Its first ten characters select the booking day, and
        // characters 10 to 15 are parsed as HH:mm below. A null cxsj throws NullPointerException
        // before the lookup.
        String cxsj =map.get("cxsj");
        //预约日期
        hashMap.put("yysj",cxsj.substring(0,10));
        //根据日期和身份证号查询预约信息
        List<GxyyYyxx> gxyyYyxxByMap = getGxyyYyxxByMap(hashMap);
        // Result codes in tsxxdm: 1 no booking, 2 wrong centre, 3 too early, 4 expired, 5 may take
        // a number, 6 cancelled, 7 any other status.
        if(CollectionUtils.isEmpty(gxyyYyxxByMap)){
            //判断是否有预约信息，没有返回数据1
            retmap.put("tsxx","您未预约，请先进行预约！");
            retmap.put("tsxxdm","1");
            retmap.put("sqlxdm","");
            retmap.put("yybh","");
            return retmap;
        }else{
            // Only the first booking found for the day is checked; rows come back decrypted from
            // getGxyyYyxxByMap.
            GxyyYyxx gxyyYyxx = gxyyYyxxByMap.get(0);
            String djzxdm=gxyyYyxx.getDjzxdm();
            //判断预约的登记中心和取号地点是否一致
            if(!StringUtils.equals(djzxdm,map.get("fzxdm"))){
                //预约的登记中心和取号地点不一致，返回数据2
                retmap.put("tsxx","您预约的地点（"+gxyyYyxx.getDjzxmc()+"）与取号地点不符，请核实！");
                retmap.put("tsxxdm","2");
                retmap.put("sqlxdm",gxyyYyxx.getSqlxdm());
                retmap.put("yybh",gxyyYyxx.getYyh());
                return retmap;
            }
            //信息都有则进行时间判断
            //开始时间按配置的分钟数提前，判断时间

            DateFormat df = new SimpleDateFormat("HH:mm");
            // Times are parsed as HH:mm only, so every comparison is on time of day; the day is
            // already fixed by the query.
            Date dt1 = null;
            try {
                dt1 = df.parse(gxyyYyxx.getQssj());
                // herjhj.yyqfzs is the number of minutes before qssj from which a number may be
                // taken. A missing or non-numeric value lands in the catch below.
                int jhj_tqsj = Integer.parseInt(AppConfig.getProperty("herjhj.yyqfzs"));
                // Example: qssj 09:00, jssj 10:00 and 30 minutes give a window of 08:30 to 10:00
                // inclusive. 08:30 and 08:45 yield code 5, 08:10 yields 3, and 10:15 yields 4.
                long dt11 = dt1.getTime()-jhj_tqsj*60*1000;
                Date dt2 = df.parse(gxyyYyxx.getJssj());
                // Only yyzt "0" goes through the time window. "1" means cancelled, and any other
                // value is treated as already used.
                if (StringUtils.equals("0",gxyyYyxx.getYyzt())){
                    //开始时间减提前时间小于当前时间，并且当前时间小于结束时间,可以取号
                    if(df.parse(cxsj.substring(10,16)).getTime() >= dt11 && (df.parse(cxsj.substring(10,16)).getTime()) <= dt2.getTime()){
                        //返回数据5可以取号
                        retmap.put("tsxx","true");
                        retmap.put("tsxxdm","5");
                        retmap.put("sqlxdm",gxyyYyxx.getSqlxdm());
                        retmap.put("yybh",gxyyYyxx.getYyh());
                        return retmap;
                    }else if(df.parse(cxsj.substring(10,16)).getTime()<= dt11){//预约时间未到，返回数据3
                        retmap.put("tsxx","您预约的时间（"+gxyyYyxx.getQssj()+"-"+gxyyYyxx.getJssj()+"）未到，请稍后叫号！");
                        retmap.put("tsxxdm","3");
                        retmap.put("sqlxdm",gxyyYyxx.getSqlxdm());
                        retmap.put("yybh",gxyyYyxx.getYyh());
                        return retmap;
                    }else{//预约时间过期，返回数据4
                        retmap.put("tsxx","您的预约（"+gxyyYyxx.getQssj()+"-"+gxyyYyxx.getJssj()+"）已过期，请重新预约!");
                        retmap.put("tsxxdm","4");
                        retmap.put("sqlxdm",gxyyYyxx.getSqlxdm());
                        retmap.put("yybh",gxyyYyxx.getYyh());
                        return retmap;
                    }
                }else if(StringUtils.equals("1",gxyyYyxx.getYyzt())){
                    //取消预约，返回数据6
                    retmap.put("tsxx","您已取消预约，请重新预约!");
                    retmap.put("tsxxdm","6");
                    retmap.put("sqlxdm",gxyyYyxx.getSqlxdm());
                    retmap.put("yybh",gxyyYyxx.getYyh());
                    return retmap;
                }else {//预约已兑现，返回数据7
                    retmap.put("tsxx","您已兑现预约，请重新预约!");
                    retmap.put("tsxxdm","7");
                    retmap.put("sqlxdm",gxyyYyxx.getSqlxdm());
                    retmap.put("yybh",gxyyYyxx.getYyh());
                    return retmap;
                }
            } catch (Exception e) {
                // Parse or configuration errors are only logged. The method then returns the empty
                // map with no tsxxdm.
                logger.error(e.getMessage());
            }

        }
        return retmap;
    }

    @Override
    public List<Map> queryJhjxxCc() {
        List<Map> dataList = new ArrayList<>();
        List<String> resultList = new ArrayList<>();
        // When whole.test.data equals "true", the built-in JSON string below is used and no
        // interface is called.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String result = "{\"head\":{\"returncode\":\"0000\"},\"data\":[{\"bsdt\":\"大经路办事大厅\",\"bslxList\":[{\"bslx\":\"存量、新房抵押注销(缮证)\",\"dhrs\":\"10\",\"yjdhsj\":\"10分钟\"},{\"bslx\":\"初始综合(业务受理)\",\"dhrs\":\"10\",\"yjdhsj\":\"10分钟\"}]},{\"bsdt\":\"景阳办事大厅\",\"bslxList\":[{\"bslx\":\"首次登记窗口(业务受理)\",\"dhrs\":\"10\",\"yjdhsj\":\"10分钟\"},{\"bslx\":\"涉企业务窗口(缮证)\",\"dhrs\":\"10\",\"yjdhsj\":\"10分钟\"}]}]}";
            resultList.add(result);
        } else {
            // Otherwise each interface configured under hlw.cc.jhj.url is POSTed to. A call that
            // throws IOException or returns non-JSON is skipped, and null is returned when no
            // interface is configured.
            List<GxYyJkgl> gxYyJkglList = jkglService.queryAllJkglxxByJkgjz("hlw.cc.jhj.url");
            if (CollectionUtils.isNotEmpty(gxYyJkglList)) {
                for (GxYyJkgl gxYyJkgl : gxYyJkglList) {
                    try {
                        String result = getJhjxx(gxYyJkgl);

                        if (PublicUtil.isJson(result)) {
                            resultList.add(result);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                logger.info("获取接口地址失败：未配置接口地址");
                return null;
            }
        }

        if (CollectionUtils.isNotEmpty(resultList)) {
            for (String result : resultList) {
                if (PublicUtil.isJson(result)) {
                    Map map = JSONObject.parseObject(result, Map.class);
                    // Every entry of a response's data array is kept. Entries with a non-blank
                    // bsdt also get djzxdturl from the first service point whose zxmc matches, or
                    // an empty string. The cast assumes data is a JSON array.
                    if (map.containsKey("data") && map.get("data") != null) {
                        List<Map> datas = (List<Map>) map.get("data");
                        if (CollectionUtils.isNotEmpty(datas)) {
                            for (Map data : datas) {
                                if (data.containsKey("bsdt") && StringUtils.isNotBlank((CharSequence)data.get("bsdt"))) {
                                    HashMap queryDh = new HashMap();
                                    queryDh.put("zxmc", data.get("bsdt"));
                                    List<GxYyFwwd> gxYyFwwdList = fwwdModelService.queryFwwdByPage(queryDh);
                                    if (CollectionUtils.isNotEmpty(gxYyFwwdList)) {
                                        data.put("djzxdturl", gxYyFwwdList.get(0).getDjzxdturl());
                                    } else {
                                        data.put("djzxdturl", "");
                                    }
                                }
                                dataList.add(data);
                            }
                        }
                    }
                }
            }
        }

        return dataList;
    }

    private String getJhjxx(GxYyJkgl gxYyJkgl) throws IOException {
        // POSTs with only the trimmed jkdz address; the other arguments are null.
        String result = publicModelService.httpClientPost(null, null, gxYyJkgl.getJkdz().trim(), null, null);
        return result;
    }

    @Override
    public HashMap checkYyxxAnyOne(GxyyYyxx gxyyYyxx) {
        String msg = "";
        HashMap resultMap = new HashMap();
        YyxxCheckParamsBO checkParams = gxYyYyxxConvert.gxYyYyxx2YyxxCheckParamsBO(gxyyYyxx);
        YyxxCheckResultBO checkResult = yyxxCheckManager.check(checkParams);
        // Any result code other than "0000" is raised as WwException with the manager's code and
        // message. A null result passes with an empty msg.
        if (checkResult != null && !StringUtils.equals(checkResult.getCode(), "0000")) {
            throw new WwException(checkResult.getCode(), checkResult.getMsg());
        }
        if (checkResult != null) {
            msg = CommonUtil.formatEmptyValue(checkResult.getMsg());
        }
        resultMap.put("msg", msg);
        return resultMap;
    }
}
