/*
 * Reads, writes and deletes Qlr rows for a Sqxx through QlrDao. Sensitive columns are kept
 * encrypted in storage, and dictionary codes are turned into display names on the way out. Code
 * that touches those columns branches on Constants.SECRET_KEY: a non-blank key selects SM4 ECB,
 * otherwise AES with Constants.AES_KEY is applied, often to a different set of fields. The main
 * write, saveQlr, walks the Qlr list of one sqid and normalises and encrypts each entry. It then
 * saves the entry's Jtcy, Jhr and role rows, creates SqxxHq records through SqxxHqService, and
 * finally writes comma-joined names and zjh back onto the Sqxx. The list readers reverse the
 * encryption per field, so an encrypt step on write and its decrypt step on read have to stay
 * paired.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxQlrRoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJhr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean with no mutable state of its own, so each call works only on its arguments
 * and the database. All persistence goes through the injected QlrDao. SqxxService, SqxxHqService,
 * SqxxQlrRoleService, UserService, OrganizeService and ZdService supply the related writes and
 * lookups.
 */
@Service
public class QlrServiceImpl implements QlrService {

    /**
     * There are two loggers on the same class. This log4j one is used by the save paths, and the
     * slf4j LOGGER by the read paths that swallow DAO exceptions.
     */
    private static final Logger logger = Logger.getLogger(QlrServiceImpl.class);
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(QlrServiceImpl.class);

    @Autowired
    QlrDao qlrDao;

    @Autowired
    SqxxService sqxxService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxHqService sqxxHqService;

    /**
     * ZdService is used here in two directions, each keyed by a dictionary type such as ZJLX, HYZT
     * or FWTC. getRedisUtilsDictMcByDm fills the *Mc name fields from a code.
     * getRedisUtilsDictDmByMc turns a field holding Chinese text back into a code.
     */
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxQlrRoleService sqxxQlrRoleService;

    @Autowired
    OrganizeService organizeService;

    @Override
    public List<Qlr> selectQlrList(Qlr queryQlr) {

        // The rows come back from the DAO and are enriched in place with the parsed sqsnr map, the
        // dictionary names and the decrypted fields. A null or empty result is returned unchanged.
        List<Qlr> qlrList = qlrDao.selectQlrList(queryQlr);
        if(CollectionUtils.isNotEmpty(qlrList)){
            for(Qlr qlr:qlrList){
                //申请书内容，该字段为json格式
                if (qlr.getSqsnr() != null && PublicUtil.isJson(qlr.getSqsnr())) {
                    qlr.setSqsnrMap(PublicUtil.getBeanByJsonObj(qlr.getSqsnr(), HashMap.class));
                } else {
                    qlr.setSqsnrMap(new HashMap());
                }
                // Each name lookup uses the value currently in the field. Unlike getQlrListBySqid
                // and selectQlrBySqid, this method does not convert Chinese fwtc or hyzt text to
                // codes first.
                qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getDlrsfzjzl()));
                qlr.setFddbrhfzrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getFddbrhfzrsfzjzl()));
                qlr.setFwtcMc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getFwtc()));
                qlr.setSfbdhjMc(zdService.getRedisUtilsDictMcByDm("HJLX", qlr.getSfbdhj()));
                qlr.setHyztMc(zdService.getRedisUtilsDictMcByDm("HYZT", qlr.getHyzt()));
                qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                qlr.setGjmc(zdService.getRedisUtilsDictMcByDm("GJ", qlr.getGjdm()));
                qlr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                qlr.setGmfzxqsbzmc(zdService.getRedisUtilsDictMcByDm("GMFZXQSBZ", qlr.getGmfzxqsbz()));
                // Key rule: a non-blank SECRET_KEY selects SM4 ECB for three fields. Otherwise AES
                // with AES_KEY is used, and that branch also decrypts qlrEmail.
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                    qlr.setDlrdh(SM4Util.decryptData_ECB(qlr.getDlrdh()));
                    qlr.setDlrzjh(SM4Util.decryptData_ECB(qlr.getDlrzjh()));
                }else {
                    qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(),Constants.AES_KEY));
                    qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(),Constants.AES_KEY));
                    qlr.setQlrEmail(AESEncrypterUtil.DecryptNull(qlr.getQlrEmail(),Constants.AES_KEY));
                }
            }
        }

        return qlrList;
    }

    @Override
    public List<Qlr> getQlrListBySqid(String sqid) {
        List<Qlr> qlrList = null;
        // WHOLE_TM_DATA picks the query. One option is the TmData query, whose contact and zjh
        // columns are decrypted here. The other is the Tm query, whose masked display columns are
        // back-filled from the raw ones.
        if (Constants.WHOLE_TM_DATA) {
            qlrList = qlrDao.selectQlrBySqidTmData(sqid);
            //申请人联系电话；申请人证件号
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        // Decryption is layered. SM4 or AES runs first according to SECRET_KEY.
                        // Then, if the cryptEnable property is true, CryptUtils.decrypt runs on
                        // the output of that first step.
                        qlr.setQlrlxdh(SM4Util.decryptData_ECB(qlr.getQlrlxdh()));
                        qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                    } else {
                        qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(),Constants.AES_KEY));
                        qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    }
                    if(AppConfig.getBooleanProperty("cryptEnable")){
                        qlr.setQlrlxdh(CryptUtils.decrypt(qlr.getQlrlxdh()));
                        qlr.setQlrzjh(CryptUtils.decrypt(qlr.getQlrzjh()));
                    }
                }
            }
        } else {
            // On the Tm path, a blank qlrmcTm, qlrzjhTm or qlrlxdhTm is filled from its raw field.
            // A display field therefore stays blank only when the raw field is blank too.
            qlrList = qlrDao.selectQlrBySqidTm(sqid);
            for (Qlr qlr : qlrList) {
                if(StringUtils.isBlank(qlr.getQlrmcTm())){
                    qlr.setQlrmcTm(qlr.getQlrmc());
                }
                if(StringUtils.isBlank(qlr.getQlrzjhTm())){
                    qlr.setQlrzjhTm(qlr.getQlrzjh());
                }
                if(StringUtils.isBlank(qlr.getQlrlxdhTm())){
                    qlr.setQlrlxdhTm(qlr.getQlrlxdh());
                }

            }
        }
        // Both query results share this enrichment: the sqsnr map, the dictionary names, the three
        // house-count fields with their Chinese-to-code handling, and decryption of the NotTm
        // copies.
        if (qlrList != null) {
            for (Qlr qlr : qlrList) {
                //申请书内容，该字段为json格式
                if (qlr.getSqsnr() != null && PublicUtil.isJson(qlr.getSqsnr())) {
                    qlr.setSqsnrMap(PublicUtil.getBeanByJsonObj(qlr.getSqsnr(), HashMap.class));
                } else {
                    qlr.setSqsnrMap(new HashMap());
                }
                qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getDlrsfzjzl()));
                qlr.setFddbrhfzrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getFddbrhfzrsfzjzl()));
                //房屋套次为中文时转为代码，否则按代码取名称
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    if (PublicUtil.isChinese(qlr.getFwtc())) {
                        qlr.setFwtcMc(qlr.getFwtc());
                        qlr.setFwtc(zdService.getRedisUtilsDictDmByMc("FWTC", qlr.getFwtc()));
                    } else {
                        if (Integer.parseInt(qlr.getFwtc()) > 2) {
                            qlr.setFwtcMc("其他套");
                        } else {
                            qlr.setFwtcMc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getFwtc()));
                        }
                    }
                }
                qlr.setSfbdhjMc(zdService.getRedisUtilsDictMcByDm("HJLX", qlr.getSfbdhj()));
                qlr.setHyztMc(zdService.getRedisUtilsDictMcByDm("HYZT", qlr.getHyzt()));
                qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                qlr.setGjmc(zdService.getRedisUtilsDictMcByDm("GJ", qlr.getGjdm()));
                qlr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                qlr.setGmfzxqsbzmc(zdService.getRedisUtilsDictMcByDm("GMFZXQSBZ", qlr.getGmfzxqsbz()));
                // Only the NotTm copies of name, zjh and the dlr fields are decrypted here.
                // qlrEmail is decrypted only in the AES branch.
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    qlr.setQlrmcNotTm(SM4Util.decryptData_ECB(qlr.getQlrmcNotTm()));
                    qlr.setQlrzjhNotTm(SM4Util.decryptData_ECB(qlr.getQlrzjhNotTm()));
                    qlr.setDlrdhNotTm(SM4Util.decryptData_ECB(qlr.getDlrdhNotTm()));
                    qlr.setDlrzjhNotTm(SM4Util.decryptData_ECB(qlr.getDlrzjhNotTm()));
                }else {
                    qlr.setQlrmcNotTm(AESEncrypterUtil.DecryptNull(qlr.getQlrmcNotTm(),Constants.AES_KEY));
                    qlr.setQlrzjhNotTm(AESEncrypterUtil.DecryptNull(qlr.getQlrzjhNotTm(),Constants.AES_KEY));
                    qlr.setDlrdhNotTm(AESEncrypterUtil.DecryptNull(qlr.getDlrdhNotTm(),Constants.AES_KEY));
                    qlr.setDlrzjhNotTm(AESEncrypterUtil.DecryptNull(qlr.getDlrzjhNotTm(),Constants.AES_KEY));
                    qlr.setQlrEmail(AESEncrypterUtil.DecryptNull(qlr.getQlrEmail(),Constants.AES_KEY));
                }
                // sjfwtc and sbfwtc follow the same three-way rule as fwtc, writing their names
                // into sjfwtcmc and sbfwtcmc.
                if (StringUtils.isNotBlank(qlr.getSjfwtc())) {
                    if (PublicUtil.isChinese(qlr.getSjfwtc())) {
                        qlr.setSjfwtcmc(qlr.getSjfwtc());
                        qlr.setSjfwtc(zdService.getRedisUtilsDictDmByMc("FWTC", qlr.getSjfwtc()));
                    } else {
                        if (Integer.parseInt(qlr.getSjfwtc()) > 2) {
                            qlr.setSjfwtcmc("其他套");
                        } else {
                            qlr.setSjfwtcmc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getSjfwtc()));
                        }
                    }
                }
                if (StringUtils.isNotBlank(qlr.getSbfwtc())) {
                    if (PublicUtil.isChinese(qlr.getSbfwtc())) {
                        qlr.setSbfwtcmc(qlr.getSbfwtc());
                        qlr.setSbfwtc(zdService.getRedisUtilsDictDmByMc("FWTC", qlr.getSbfwtc()));
                    } else {
                        if (Integer.parseInt(qlr.getSbfwtc()) > 2) {
                            qlr.setSbfwtcmc("其他套");
                        } else {
                            qlr.setSbfwtcmc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getSbfwtc()));
                        }
                    }
                }
            }
        }

        return qlrList;
    }

    @Override
    public void saveQlr(List<Qlr> qlrList) {
        // Null or empty input does nothing. The sqid of the first entry is the only one used for
        // the redundant Sqxx update and the error logs, so every entry is expected to share it.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            // Four buffers collect comma-prefixed names and zjh values, for qlrlx '1' entries and
            // qlrlx '2' entries separately. Each buffer gains a leading comma that replaceFirst
            // strips at the end.
            StringBuffer qlrmcBuffer = new StringBuffer();
            StringBuffer ywrmcBuffer = new StringBuffer();
            StringBuffer qlrzjhBuffer = new StringBuffer();
            StringBuffer ywrzjhBuffer = new StringBuffer();
            String sqid = qlrList.get(0).getSqid();
            // Separate counters give qlrlx '1' and qlrlx '2' their own sxh sequences, starting at
            // '1' because of the pre-increment. For qlrlx values 1, 2, 1 the entries get sxh '1',
            // '1', '2'. Any other qlrlx gets no sxh here.
            Integer qlrsxh = 0;
            Integer ywrsxh = 0;
            // Role rows and Jhr rows are gathered across the whole list and written in batches
            // after the loop. Jtcy rows and SqxxHq records are written inside the loop, one at a
            // time.
            List<GxYySqxxQlrRole> qlrRole = new ArrayList<GxYySqxxQlrRole>();
            List<QlrJhr> qlrJhrList=new ArrayList<QlrJhr>();
            logger.info("开始保存权利人信息qlrJhrList："+JSON.toJSONString(qlrJhrList));
            for (Qlr qlr : qlrList) {
                logger.info("开始保存权利人信息13："+qlr.getSqid());
                // These buffer values are appended before the trim and upper-casing further down,
                // so the redundant Sqxx fields carry qlrmc and qlrzjh as received. Under SM4 both
                // are encrypted; under AES only the zjh is encrypted and the name goes in as plain
                // text.
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlr.setSxh(++qlrsxh + "");
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        qlrmcBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                        qlrzjhBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                    }else {
                        qlrmcBuffer.append(",").append(qlr.getQlrmc());
                        qlrzjhBuffer.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    }
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    qlr.setSxh(++ywrsxh + "");
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        ywrmcBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc())) ;
                        ywrzjhBuffer.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                    }else {
                        ywrmcBuffer.append(",").append(qlr.getQlrmc());
                        ywrzjhBuffer.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    }
                }
                // sfczjtcy starts at '1' and flips to '0' once any Jtcy is saved. With two
                // members, one lacking a name, one row is saved and the flag ends as '0'. If no
                // member is complete, it stays '1'.
                qlr.setSfczjtcy("1");
                if(qlr.getQlrJtcies() != null){
                    for(QlrJtcy qlrJtcy : qlr.getQlrJtcies()){
                        // A member missing either its name or its zjh is skipped silently. A blank
                        // qlrid or sqid is inherited from the Qlr, and a blank jtcyzjzl defaults
                        // to '1'. saveQlrJtgx then masks, encrypts and inserts each member on its
                        // own.
                        if(!StringUtils.isAnyBlank(qlrJtcy.getJtcymc(), qlrJtcy.getJtcyzjh())){
                            if(StringUtils.isBlank(qlrJtcy.getQlrid())){
                                qlrJtcy.setQlrid(qlr.getQlrid());
                            }
                            if(StringUtils.isBlank(qlrJtcy.getSqid())){
                                qlrJtcy.setSqid(qlr.getSqid());
                            }
                            if(StringUtils.isBlank(qlrJtcy.getJtcyzjzl())){
                                qlrJtcy.setJtcyzjzl("1");
                            }
                            qlrJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                            saveQlrJtgx(qlrJtcy);
                            qlr.setSfczjtcy("0");
                        }
                    }
                }
                // Each Jhr gets a new jhrid only when its own is blank, while qlrid and sqid are
                // always overwritten from the parent Qlr. The object returned by the masking step
                // is the one queued for the batch insert.
                if (CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                    for(QlrJhr qlrJhr : qlr.getJhrList()){
                        if(StringUtils.isBlank(qlrJhr.getJhrid())){
                            qlrJhr.setJhrid(PublicUtil.hex32());
                        }
                        qlrJhr.setQlrid(qlr.getQlrid());
                        qlrJhr.setSqid(qlr.getSqid());
                        qlrJhr = DesensitizedUtils.getBeanByJsonObj(qlrJhr, QlrJhr.class, "dataTm");
                        qlrJhrList.add(qlrJhr);
                        // 经办人是否签字标识为0时，同步写入会签信息
                        if (StringUtils.equals("0", qlr.getJhrsfqz())) {
                            SqxxHq sqxxHqJhr = new SqxxHq();
                            sqxxHqJhr.setQlrid(qlr.getQlrid());
                            sqxxHqJhr.setSlbh(qlr.getSlbh());
                            sqxxHqJhr.setSmsSendStatus(1);
                            sqxxHqJhr.setCreateTime(new Date());
                            sqxxHqJhr.setRzTime(new Date());
                            sqxxHqJhr.setJhrid(qlrJhr.getJhrid());
                            sqxxHqJhr.setSfrz(0);
                            sqxxHqJhr.setSfqz("0");
                            sqxxHqService.insertSqxxHq(sqxxHqJhr);
                        }
                    }

                }
                // Chinese zjzl and hyzt values are converted to dictionary codes before storage,
                // so the readers can map them back to names with the code-to-name lookup.
                if (StringUtils.isNotBlank(qlr.getQlrsfzjzl()) && PublicUtil.isChinese(qlr.getQlrsfzjzl())) {
                    logger.info("判断是中文" + qlr.getQlrsfzjzl());
                    qlr.setQlrsfzjzl(zdService.getRedisUtilsDictDmByMc("ZJLX", qlr.getQlrsfzjzl()));
                }
                if (StringUtils.isNotBlank(qlr.getHyzt()) && PublicUtil.isChinese(qlr.getHyzt())) {
                    qlr.setHyzt(zdService.getRedisUtilsDictDmByMc("HYZT", qlr.getHyzt()));
                }
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    qlr.setFwtc(qlr.getFwtc());
                }
                // Defaulting rule for a blank zjzl: a trimmed zjh of 18 or 15 characters sets '1',
                // and any other length sets '7'. A zjzl that was already supplied is kept whatever
                // the length. For example, a blank zjzl with a 16-character zjh becomes '7'. The
                // stored zjh is then trimmed and upper-cased.
                if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                    boolean flag = StringUtils.isBlank(qlr.getQlrsfzjzl());
                    flag = flag && (18 == qlr.getQlrzjh().trim().length() || 15 == qlr.getQlrzjh().trim().length());
                    if (flag) {
                        qlr.setQlrsfzjzl("1");
                    } else {
                        if (StringUtils.isBlank(qlr.getQlrsfzjzl())) {
                            qlr.setQlrsfzjzl("7");
                        }
                    }
                    qlr.setQlrzjh(qlr.getQlrzjh().trim().toUpperCase());
                }
                if (StringUtils.isNotBlank(qlr.getQlrmc())) {
                    qlr.setQlrmc(qlr.getQlrmc().trim());
                }
                // The same defaulting rule applies to dlrsfzjzl. The length test uses the trimmed
                // dlrzjh, while the stored dlrzjh is upper-cased only.
                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    boolean flag = StringUtils.isBlank(qlr.getDlrsfzjzl());
                    flag = flag && (18 == qlr.getDlrzjh().trim().length() || 15 == qlr.getDlrzjh().trim().length());
                    if (flag) {
                        qlr.setDlrsfzjzl("1");
                    } else {
                        if (StringUtils.isBlank(qlr.getDlrsfzjzl())) {
                            qlr.setDlrsfzjzl("7");
                        }
                    }
                    qlr.setDlrzjh(qlr.getDlrzjh().toUpperCase());
                }
                // From here on, qlr refers to the object returned by the masking step, so all
                // later setters and the inserted row use that object.
                qlr = DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                // Under SM4, ten name, zjh and phone fields are encrypted before the insert. Under
                // AES none of them are encrypted in this method.
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    qlr.setQlrmc(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                    qlr.setQlrzjh(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                    qlr.setQlrlxdh(SM4Util.encryptData_ECB(qlr.getQlrlxdh()));
                    qlr.setDlrmc(SM4Util.encryptData_ECB(qlr.getDlrmc()));
                    qlr.setDlrdh(SM4Util.encryptData_ECB(qlr.getDlrdh()));
                    qlr.setDlrzjh(SM4Util.encryptData_ECB(qlr.getDlrzjh()));
                    qlr.setFddbrhfzr(SM4Util.encryptData_ECB(qlr.getFddbrhfzr()));
                    qlr.setFddbrhfzrdh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrdh()));
                    qlr.setFddbrhfzrzjh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrzjh()));
                    qlr.setDljgmc(SM4Util.encryptData_ECB(qlr.getDljgmc()));
                }
                // qlrEmail is AES-encrypted with AES_KEY under both key settings.
                qlr.setQlrEmail(AESEncrypterUtil.EncryptNull(qlr.getQlrEmail(),Constants.AES_KEY));
                logger.info("开始保存权利人信息3："+qlr.getSqid());
                // When the dsf.qm.lx property equals 'ahca', both sfqz and dlrsfqz are forced to
                // '1' before the SqxxHq records below copy them.
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                if(StringUtils.equals("ahca",dsfQmLx)){
                    qlr.setSfqz("1");
                    qlr.setDlrsfqz("1");
                }
                // A dlr SqxxHq record is created only when both dlrmc and dlrzjh are non-blank. A
                // fresh dlrid always replaces any incoming one.
                if(StringUtils.isNoneBlank(qlr.getDlrmc(),qlr.getDlrzjh())){
                    qlr.setDlrid(PublicUtil.hex32());
                    SqxxHq sqxxHqDlr = new SqxxHq();
                    sqxxHqDlr.setSlbh(qlr.getSlbh());
                    sqxxHqDlr.setDlrid(qlr.getDlrid());
                    sqxxHqDlr.setSfrz(0);
                    sqxxHqDlr.setCreateTime(new Date());
                    sqxxHqDlr.setRzTime(new Date());
                    sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                    // sfqz rule for the dlr record: start from dlrsfqz; any qlrlx other than '1'
                    // or '2' forces '1'; qlrlx '4' with a non-blank dlrsfqz restores dlrsfqz. So
                    // qlrlx '4' with a blank dlrsfqz ends as '1', qlrlx '4' with '0' ends as '0',
                    // and qlrlx '1' keeps dlrsfqz as given.
                    if(!StringUtils.equals("1", qlr.getQlrlx())&&!StringUtils.equals("2", qlr.getQlrlx())){
                        sqxxHqDlr.setSfqz("1");
                    }
                    if(StringUtils.equals("4", qlr.getQlrlx())&&StringUtils.isNotBlank(qlr.getDlrsfqz())){
                        sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                    }

                    // qzTime is stamped only when the final sfqz is '1'.
                    if(StringUtils.equals(sqxxHqDlr.getSfqz(), "1")){
                        sqxxHqDlr.setQzTime(new Date());
                    }
                    sqxxHqService.insertSqxxHq(sqxxHqDlr);
                }
                logger.info("开始保存权利人信息3.5："+JSON.toJSONString(qlr));
                // The Qlr row is inserted after its Jtcy rows and its dlr SqxxHq record. It goes
                // in before its own SqxxHq record and before the batched Jhr and role rows.
                qlrDao.saveQlr(qlr);
                //保存会签信息
                SqxxHq sqxxHq = new SqxxHq();
                sqxxHq.setSlbh(qlr.getSlbh());
                sqxxHq.setQlrid(qlr.getQlrid());
                // The user linked to this SqxxHq is found by the fddbrhfzr zjh when both the
                // fddbrhfzr name and zjh are present, and by qlrzjh otherwise. When no user
                // matches, userGuid stays null.
                if (StringUtils.isNoneBlank(qlr.getFddbrhfzr(),qlr.getFddbrhfzrzjh())) {
                    sqxxHq.setFddbrhfzrid(qlr.getFddbrhfzrid());
                    String zjh = "";
                    // The lookup key has to be in stored form. Under SM4 the field was already
                    // encrypted above, so it is passed as is. Under AES it is still plain on the
                    // Qlr, so it is AES-encrypted here for the query only.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        zjh = qlr.getFddbrhfzrzjh();
                    }else {
                        zjh = AESEncrypterUtil.EncryptNull(qlr.getFddbrhfzrzjh(),Constants.AES_KEY);
                    }
                    User user = userService.getUserByLoginNameOrZjh(null,zjh );
                    sqxxHq.setUserGuid(user == null ? null : user.getUserGuid());
                } else {
                    String zjh = "";
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        zjh = qlr.getQlrzjh();
                    }else {
                        zjh = AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(),Constants.AES_KEY);
                    }
                    User user = userService.getUserByLoginNameOrZjh(null, zjh);
                    sqxxHq.setUserGuid(user == null ? null : user.getUserGuid());
                }

                // createTime is set on every Qlr's record; rzTime and qzTime are set only in the
                // cases below.
                sqxxHq.setCreateTime(new Date());
                //是否会签认证为0时记录认证时间，否则置为1
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlr.getSfhqrz())) && 0 == qlr.getSfhqrz()) {
                    sqxxHq.setRzTime(new Date());
                } else {
                    qlr.setSfhqrz(1);
                }
                //是否签章
                sqxxHq.setSfqz(qlr.getSfqz());
                if (StringUtils.equals(qlr.getSfqz(), "1")) {
                    sqxxHq.setQzTime(new Date());
                }
                // Worked cases: qlrlx '4' with a non-blank sfqz keeps it. Any other qlrlx besides
                // '1' and '2' gets sfrz 0 and sfqz '1', with both rzTime and qzTime stamped. For
                // example, qlrlx '3' with sfhqrz 1 ends with sfrz 0 and sfqz '1'. qlrlx '1' and
                // '2' keep the values set above.
                if(StringUtils.equals("4", qlr.getQlrlx())&&StringUtils.isNotBlank(qlr.getSfqz())){
                    sqxxHq.setSfqz(qlr.getSfqz());
                }else {
                    if(!StringUtils.equals("1", qlr.getQlrlx())&&!StringUtils.equals("2", qlr.getQlrlx())){
                        qlr.setSfhqrz(0);
                        sqxxHq.setRzTime(new Date());
                        sqxxHq.setSfqz("1");
                        sqxxHq.setQzTime(new Date());
                    }
                }
                sqxxHq.setSfrz(qlr.getSfhqrz());
                //指定单位代码下，代理机构直接视为已认证
                if (StringUtils.equals("4", qlr.getQlrlx()) && StringUtils.equalsAny(Constants.register_dwdm, "320583")) {
                    sqxxHq.setRzTime(new Date());
                    sqxxHq.setSfrz(Constants.SQXX_HQ_SFRZ_YRZ);
                }
                logger.info("保存会签信息 sqxxHq："+JSON.toJSONString(sqxxHq));
                sqxxHqService.insertSqxxHq(sqxxHq);

                logger.info("开始保存权利人信息4："+qlr.getSqid());
                // Every role row gets this Qlr's qlrid and a new qlrRoleRelId, so any incoming
                // relation id is replaced.
                if (CollectionUtils.isNotEmpty(qlr.getQlrRole())) {
                    for (GxYySqxxQlrRole gxYySqxxQlrRole : qlr.getQlrRole()) {
                        gxYySqxxQlrRole.setQlrid(qlr.getQlrid());
                        gxYySqxxQlrRole.setQlrRoleRelId(PublicUtil.hex32());
                        qlrRole.add(gxYySqxxQlrRole);
                    }
                }
            }
            // The Jhr rows of all Qlr entries are saved in one batch call, after every Qlr row and
            // its SqxxHq records are in place.
            if (CollectionUtils.isNotEmpty(qlrJhrList)) {
               saveGxYyQlrJhrBatch(qlrJhrList);
            }
            if (CollectionUtils.isNotEmpty(qlrRole)) {
                // A failed role batch is logged with the sqid and the roles as JSON, then rethrown
                // as RuntimeException. The redundant Sqxx update below is therefore not attempted.
                try {
                    sqxxQlrRoleService.saveSqxxQlrRoleBatch(qlrRole);
                }catch (Exception e){
                    logger.error("保存申请权利人角色信息失败，SQID：{}"+sqid+"qlrRole:{}"+JSON.toJSONString(qlrRole)+e);
                    throw new RuntimeException(e);
                }
            }
            //冗余字段保存
            try{
                // Example: two qlrlx '1' entries named A and B give qlrmcBuffer ',A,B', and
                // replaceFirst removes only the leading comma to store 'A,B'. With no matching
                // entries the field is set from an empty buffer. Since the pattern is a literal
                // comma, the regex form of replaceFirst acts as a plain first-occurrence replace.
                Sqxx ry = new Sqxx();
                ry.setSqid(sqid);
                ry.setQlrmc(qlrmcBuffer.toString().replaceFirst(",",""));
                ry.setQlrzjh(qlrzjhBuffer.toString().replaceFirst(",",""));
                ry.setYwrmc(ywrmcBuffer.toString().replaceFirst(",",""));
                ry.setYwrzjh(ywrzjhBuffer.toString().replaceFirst(",",""));
                sqxxService.updateSqxxRyzdBySqid(ry);
            }catch(Exception e){
                // Any failure here is logged and rethrown as RuntimeException. This method itself
                // does not undo rows already written earlier in the call.
                logger.error("冗余字段插入数据库失败，SQID：" + sqid, e);
                throw new RuntimeException(e);
            }
        }

    }

    @Override
    public void saveSingleQlr(Qlr qlr) {
        logger.info("0227测试：" + qlr.getSqid());
        logger.info("0227SECRET_KEY：" + StringUtils.isNotBlank(Constants.SECRET_KEY));
        logger.info("0227AES_KEY：" + StringUtils.isNotBlank(Constants.AES_KEY));
        // The masked Tm copies of name, phone and zjh are taken from the plain values first,
        // because the lines after them overwrite those fields with ciphertext. SM4 covers ten
        // fields. The AES branch encrypts five, leaving qlrmc, dlrmc, fddbrhfzr, fddbrhfzrzjh and
        // dljgmc as given.
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            qlr.setQlrmcTm(DesensitizedUtils.chineseName(qlr.getQlrmc()));
            qlr.setQlrlxdhTm(DesensitizedUtils.mobilePhone(qlr.getQlrlxdh()));
            qlr.setQlrzjhTm(DesensitizedUtils.idCardNum(qlr.getQlrzjh()));
            qlr.setQlrmc(SM4Util.encryptData_ECB(qlr.getQlrmc()));
            qlr.setQlrzjh(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
            qlr.setQlrlxdh(SM4Util.encryptData_ECB(qlr.getQlrlxdh()));
            qlr.setDlrmc(SM4Util.encryptData_ECB(qlr.getDlrmc()));
            qlr.setDlrdh(SM4Util.encryptData_ECB(qlr.getDlrdh()));
            qlr.setDlrzjh(SM4Util.encryptData_ECB(qlr.getDlrzjh()));
            qlr.setFddbrhfzr(SM4Util.encryptData_ECB(qlr.getFddbrhfzr()));
            qlr.setFddbrhfzrdh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrdh()));
            qlr.setFddbrhfzrzjh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrzjh()));
            qlr.setDljgmc(SM4Util.encryptData_ECB(qlr.getDljgmc()));
        }else {
            qlr.setQlrmcTm(DesensitizedUtils.chineseName(qlr.getQlrmc()));
            qlr.setQlrlxdhTm(DesensitizedUtils.mobilePhone(qlr.getQlrlxdh()));
            qlr.setQlrzjhTm(DesensitizedUtils.idCardNum(qlr.getQlrzjh()));
            qlr.setQlrzjh(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
            qlr.setQlrlxdh(AESEncrypterUtil.EncryptNull(qlr.getQlrlxdh(),Constants.AES_KEY));
            qlr.setFddbrhfzrdh(AESEncrypterUtil.EncryptNull(qlr.getFddbrhfzrdh(),Constants.AES_KEY));
            qlr.setDlrzjh(AESEncrypterUtil.EncryptNull(qlr.getDlrzjh(),Constants.AES_KEY));
            qlr.setDlrdh(AESEncrypterUtil.EncryptNull(qlr.getDlrdh(),Constants.AES_KEY));
            logger.info("0227AES_KEY进来了：" + JSON.toJSONString(qlr));
        }
        // Inserts only this row. There is none of saveQlr's sxh numbering, zjzl defaulting, Jtcy,
        // Jhr, role or SqxxHq handling.
        qlrDao.saveQlr(qlr);
    }

    @Override
    public Qlr getQlrByQlrid(String qlrid) {
        // Returns the row as stored, with no decryption or dictionary names, unlike the list
        // readers.
        Qlr qlr = qlrDao.selectByPrimaryKey(qlrid);
        return qlr;
    }

    @Override
    public void updateQlr(Qlr qlr) {
        // Only the SM4 setting encrypts before the update; under AES the fields are written as
        // given. The Qlr has to hold plain values, since calling this twice on the same object
        // would encrypt already encrypted fields.
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            qlr.setQlrmc(SM4Util.encryptData_ECB(qlr.getQlrmc()));
            qlr.setQlrzjh(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
            qlr.setQlrlxdh(SM4Util.encryptData_ECB(qlr.getQlrlxdh()));
            qlr.setDlrmc(SM4Util.encryptData_ECB(qlr.getDlrmc()));
            qlr.setDlrdh(SM4Util.encryptData_ECB(qlr.getDlrdh()));
            qlr.setDlrzjh(SM4Util.encryptData_ECB(qlr.getDlrzjh()));
            qlr.setFddbrhfzr(SM4Util.encryptData_ECB(qlr.getFddbrhfzr()));
            qlr.setFddbrhfzrdh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrdh()));
            qlr.setFddbrhfzrzjh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrzjh()));
            qlr.setDljgmc(SM4Util.encryptData_ECB(qlr.getDljgmc()));
        }
        qlrDao.updateByPrimaryKey(qlr);
    }

    @Override
    public void deleteQlrByQlrid(String qlrid) {
        qlrDao.deleteByPrimaryKey(qlrid);
    }

    @Override
    public void deleteQlrBySqid(String sqid) {
        // Removes only Qlr rows for the sqid. deleteQlrBySlbh also removes the Jtcy rows.
        qlrDao.deleteBySqid(sqid);
    }

    @Override
    public void deleteYwrBySqid(String sqid, String qlrlx) {
        qlrDao.deleteYwrBySqid(sqid,qlrlx);
    }

    @Override
    public void deleteQlrBySlbh(String slbh){
        // Finds every Sqxx for the slbh, then, for each one with a non-blank sqid, removes its Qlr
        // rows and then its Jtcy rows. Jhr, role and SqxxHq rows are left in place.
        HashMap mapSqxx = new HashMap();
        mapSqxx.put("slbh",slbh);
        List<ResponseSqxx> sqxxList = sqxxService.getSqxxByslbhLyg(mapSqxx);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (ResponseSqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getSqid())) {
                    qlrDao.deleteBySqid(sqxx.getSqid());
                    qlrDao.deleteJtcyBySqid(sqxx.getSqid());
                }
            }
        }
    }

    @Override
    public List<Qlr> selectQlrBySqidTm(String sqid) {
        // Returns the masked query result without the fallbacks, names or decryption that
        // getQlrListBySqid adds.
        return qlrDao.selectQlrBySqidTm(sqid);
    }

    @Override
    public List<Qlr> selectQlrBySqid(String sqid) {
        List<Qlr> qlrList = null;
        // A DAO exception is logged with the sqid and swallowed, so the method returns null
        // instead of throwing. An empty result is returned as is.
        try {
            qlrList = qlrDao.selectQlrBySqid(sqid);
        } catch (Exception e) {
            LOGGER.error("selectQlrBySqid,数据库异常:ERROR {} 参数：{}", e.getMessage(), sqid);
        }
        if (qlrList != null && CollectionUtils.isNotEmpty(qlrList)) {
            for (Qlr qlr : qlrList) {
                //申请书内容，该字段为json格式
                if (qlr.getSqsnr() != null && PublicUtil.isJson(qlr.getSqsnr())) {
                    qlr.setSqsnrMap(PublicUtil.getBeanByJsonObj(qlr.getSqsnr(), HashMap.class));
                } else {
                    qlr.setSqsnrMap(new HashMap());
                }
                // sfbdhj and hyzt given as Chinese text are turned into codes first, so hyztMc and
                // sfbdhjMc below are looked up from the converted codes.
                if (StringUtils.isNotBlank(qlr.getSfbdhj()) && PublicUtil.isChinese(qlr.getSfbdhj())) {
                    qlr.setSfbdhj(zdService.getRedisUtilsDictDmByMc("HJLX", qlr.getSfbdhj()));
                }
                if (StringUtils.isNotBlank(qlr.getHyzt()) && PublicUtil.isChinese(qlr.getHyzt())) {
                    qlr.setHyzt(zdService.getRedisUtilsDictDmByMc("HYZT", qlr.getHyzt()));
                }
                qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getDlrsfzjzl()));
                qlr.setFddbrhfzrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getFddbrhfzrsfzjzl()));
                qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                qlr.setHyztMc(zdService.getRedisUtilsDictMcByDm("HYZT", qlr.getHyzt()));
                qlr.setFfhyztmc(zdService.getRedisUtilsDictMcByDm("HYZT", qlr.getFfhyzt()));
                //房屋套次为中文时转为代码，否则按代码取名称
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    if (PublicUtil.isChinese(qlr.getFwtc())) {
                        qlr.setFwtcMc(qlr.getFwtc());
                        qlr.setFwtc(zdService.getRedisUtilsDictDmByMc("FWTC", qlr.getFwtc()));
                    } else {
                        if (Integer.parseInt(qlr.getFwtc()) > 2) {
                            qlr.setFwtcMc("其他套");
                        } else {
                            qlr.setFwtcMc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getFwtc()));
                        }
                    }
                }
                if (StringUtils.isNotBlank(qlr.getSjfwtc())) {
                    if (PublicUtil.isChinese(qlr.getSjfwtc())) {
                        qlr.setSjfwtcmc(qlr.getSjfwtc());
                        qlr.setSjfwtc(zdService.getRedisUtilsDictDmByMc("FWTC", qlr.getSjfwtc()));
                    } else {
                        if (Integer.parseInt(qlr.getSjfwtc()) > 2) {
                            qlr.setSjfwtcmc("其他套");
                        } else {
                            qlr.setSjfwtcmc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getSjfwtc()));
                        }
                    }
                }
                if (StringUtils.isNotBlank(qlr.getSbfwtc())) {
                    if (PublicUtil.isChinese(qlr.getSbfwtc())) {
                        qlr.setSbfwtcmc(qlr.getSbfwtc());
                        qlr.setSbfwtc(zdService.getRedisUtilsDictDmByMc("FWTC", qlr.getSbfwtc()));
                    } else {
                        if (Integer.parseInt(qlr.getSbfwtc()) > 2) {
                            qlr.setSbfwtcmc("其他套");
                        } else {
                            qlr.setSbfwtcmc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getSbfwtc()));
                        }
                    }
                }
                qlr.setSfbdhjMc(zdService.getRedisUtilsDictMcByDm("HJLX", qlr.getSfbdhj()));
                qlr.setGjmc(zdService.getRedisUtilsDictMcByDm("GJ", qlr.getGjdm()));
                qlr.setGxrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                qlr.setGmfzxqsbzmc(zdService.getRedisUtilsDictMcByDm("GMFZXQSBZ", qlr.getGmfzxqsbz()));
                // parentOrgIdName is set only when OrganizeService finds the organisation and its
                // name is non-blank; otherwise it stays as queried.
                if(StringUtils.isNotBlank(qlr.getParentOrgId())){
                    GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(qlr.getParentOrgId());
                    if(gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgName())){
                        qlr.setParentOrgIdName(gxYyOrganize.getOrgName());
                    }
                }
                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getDlrsfzjzl()));
                // SM4 reverses the same ten fields that saveQlr and updateQlr encrypt. The AES
                // branch decrypts ten fields, including qlrEmail but not qlrmc.
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    qlr.setQlrmc(SM4Util.decryptData_ECB(qlr.getQlrmc()));
                    qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                    qlr.setQlrlxdh(SM4Util.decryptData_ECB(qlr.getQlrlxdh()));
                    qlr.setDlrmc(SM4Util.decryptData_ECB(qlr.getDlrmc()));
                    qlr.setDlrdh(SM4Util.decryptData_ECB(qlr.getDlrdh()));
                    qlr.setDlrzjh(SM4Util.decryptData_ECB(qlr.getDlrzjh()));
                    qlr.setFddbrhfzr(SM4Util.decryptData_ECB(qlr.getFddbrhfzr()));
                    qlr.setFddbrhfzrdh(SM4Util.decryptData_ECB(qlr.getFddbrhfzrdh()));
                    qlr.setFddbrhfzrzjh(SM4Util.decryptData_ECB(qlr.getFddbrhfzrzjh()));
                    qlr.setDljgmc(SM4Util.decryptData_ECB(qlr.getDljgmc()));
                }else {
                    qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(),Constants.AES_KEY));
                    qlr.setFddbrhfzrzjh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrzjh(),Constants.AES_KEY));
                    qlr.setFddbrhfzrdh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(),Constants.AES_KEY));
                    qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(),Constants.AES_KEY));
                    qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(),Constants.AES_KEY));
                    qlr.setQlrEmail(AESEncrypterUtil.DecryptNull(qlr.getQlrEmail(),Constants.AES_KEY));
                    qlr.setDlrmc(AESEncrypterUtil.DecryptNull(qlr.getDlrmc(),Constants.AES_KEY));
                    qlr.setFddbrhfzr(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzr(),Constants.AES_KEY));
                    qlr.setDljgmc(AESEncrypterUtil.DecryptNull(qlr.getDljgmc(),Constants.AES_KEY));
                }
            }
        }
        return qlrList;
    }

    @Override
    public void saveQlrJtgx(QlrJtcy qlrJtcy) {
        // Masking runs before encryption. Under SM4 the zjh and the name are then encrypted; under
        // AES both are stored as given.
        qlrJtcy = DesensitizedUtils.getBeanByJsonObj(qlrJtcy, QlrJtcy.class, "dataTm");
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            qlrJtcy.setJtcyzjh(SM4Util.encryptData_ECB(qlrJtcy.getJtcyzjh()));
            qlrJtcy.setJtcymc(SM4Util.encryptData_ECB(qlrJtcy.getJtcymc()));
        }
        //家庭成员房屋套次转代码
        qlrJtcy.setJtcyfwtc(zdService.getRedisUtilsDictDmByMc("FWTC", qlrJtcy.getJtcyfwtc()));
        // The insert follows the fwtc conversion above. That conversion is applied to every member
        // without the isChinese check the read paths use.
        qlrDao.saveQlrJtgx(qlrJtcy);
    }

    @Override
    public void saveGxYyQlrJhrBatch(List<QlrJhr> qlrJhrList) {
        // Batch insert of the list as given. No ids, masking or encryption are added here, which
        // is why saveQlr prepares each QlrJhr before calling it.
        qlrDao.saveGxYyQlrJhrBatch(qlrJhrList);
    }

    @Override
    public List<QlrJhr> selectGxYyQlrJhr(Map map) {
        // Jhr name, zjh and phone are always decrypted with AES_KEY, whatever SECRET_KEY holds,
        // and jhrsfzjzl is mapped to its ZJLX name.
        List<QlrJhr> qlrJhrList=qlrDao.selectGxYyQlrJhr(map);
        if(CollectionUtils.isNotEmpty(qlrJhrList)){
            for(QlrJhr qlrJhr:qlrJhrList){
                qlrJhr.setJhrmc(AESEncrypterUtil.DecryptNull(qlrJhr.getJhrmc(), Constants.AES_KEY));
                qlrJhr.setJhrzjh(AESEncrypterUtil.DecryptNull(qlrJhr.getJhrzjh(), Constants.AES_KEY));
                qlrJhr.setJhrdh(AESEncrypterUtil.DecryptNull(qlrJhr.getJhrdh(), Constants.AES_KEY));
                qlrJhr.setJhrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlrJhr.getJhrsfzjzl()));
            }
        }
        return qlrJhrList;
    }

    @Override
    public void updateQlrShByPrimaryKey(Qlr qlr) {
        qlrDao.updateQlrShByPrimaryKey(qlr);
    }

    @Override
    public void updateQlrGyfsByPrimaryKey(Qlr qlr) {
        qlrDao.updateQlrGyfsByPrimaryKey(qlr);
    }

    @Override
    public List<QlrJtcy> selectQlrJtgx(Map map) {
        // An sftm of 'N' selects the plain query with decryption. Any other value, or no sftm at
        // all, selects the masked query; for example, 'Y' goes to selectQlrJtgxTm.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sftm"))) && StringUtils.equals("N", map.get("sftm").toString())) {
            List<QlrJtcy> qlrJtcyList = qlrDao.selectQlrJtgx(map);
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy qlrJtcy : qlrJtcyList) {
                    // SM4 decrypts both the zjh and the name; the AES branch decrypts the zjh
                    // only.
                    if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        qlrJtcy.setJtcyzjh(SM4Util.decryptData_ECB(qlrJtcy.getJtcyzjh()));
                        qlrJtcy.setJtcymc(SM4Util.decryptData_ECB(qlrJtcy.getJtcymc()));
                    }else {
                        qlrJtcy.setJtcyzjh(AESEncrypterUtil.DecryptNull(qlrJtcy.getJtcyzjh(),Constants.AES_KEY));
                    }
                    qlrJtcy.setJtcyzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlrJtcy.getJtcyzjzl()));
                    //家庭关系为中文时直接作为名称
                    if (PublicUtil.isChinese(qlrJtcy.getJtgx())) {
                        qlrJtcy.setJtgxmc(qlrJtcy.getJtgx());
                    } else {
                        qlrJtcy.setJtgxmc(zdService.getRedisUtilsDictMcByDm("JTGX", qlrJtcy.getJtgx()));
                    }
                    qlrJtcy.setJtcyhyztmc(zdService.getRedisUtilsDictMcByDm("HYZT", qlrJtcy.getJtcyhyzt()));
                }
            }
            return qlrJtcyList;
        } else {
            List<QlrJtcy> qlrJtcyList = null;
            try {
                // On the masked path, a DAO exception is logged with the map and swallowed,
                // returning null. Here jtgx is always looked up as a code, with no isChinese
                // check.
                qlrJtcyList = qlrDao.selectQlrJtgxTm(map);
            } catch (Exception e) {
                LOGGER.error("selectQlrJtgx,数据库异常:ERROR {} 参数：{}", e.getMessage(), map);
            }
            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                for (QlrJtcy qlrJtcy : qlrJtcyList) {
                    qlrJtcy.setJtcyzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlrJtcy.getJtcyzjzl()));
                    qlrJtcy.setJtgxmc(zdService.getRedisUtilsDictMcByDm("JTGX", qlrJtcy.getJtgx()));
                    qlrJtcy.setJtcyhyztmc(zdService.getRedisUtilsDictMcByDm("HYZT", qlrJtcy.getJtcyhyzt()));
                }
            }
            return qlrJtcyList;
        }
    }

    @Override
    public void saveQlrBatch(List<Qlr> qlrList){
        // Passes the list straight to the DAO. There is no normalisation, masking or encryption,
        // unlike saveQlr.
        qlrDao.saveQlrBatch(qlrList);
    }

    @Override
    public void saveQlrJtcyBatch(List<QlrJtcy> qlrJtcies){
        qlrDao.saveQlrJtcyBatch(qlrJtcies);
    }
    @Override
    public List<Qlr> selectQlrBySlbhGroupByQlrZjh(String slbh){
        // Decrypts zjh and phone fields according to the key rule; only the AES branch also
        // decrypts fddbrhfzrzjh.
        List<Qlr> qlrList = qlrDao.selectQlrBySlbhGroupByQlrZjh(slbh);
        if(CollectionUtils.isNotEmpty(qlrList)){
            for(Qlr qlr : qlrList) {
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    qlr.setDlrzjh(SM4Util.decryptData_ECB(qlr.getDlrzjh()));
                    qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                    qlr.setQlrlxdh(SM4Util.decryptData_ECB(qlr.getQlrlxdh()));
                    qlr.setDlrdh(SM4Util.decryptData_ECB(qlr.getDlrdh()));
                    qlr.setFddbrhfzrdh(SM4Util.decryptData_ECB(qlr.getFddbrhfzrdh()));
                }else {
                    qlr.setFddbrhfzrzjh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrzjh(),Constants.AES_KEY));
                    qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(),Constants.AES_KEY));
                    qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(),Constants.AES_KEY));
                    qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(),Constants.AES_KEY));
                    qlr.setFddbrhfzrdh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(),Constants.AES_KEY));
                }
            }
        }
        return qlrList;
    }

    @Override
    public List<Qlr> selectQlrBySlbh(Map map){
        // Decrypts the same four fields, dlrzjh, qlrzjh, qlrlxdh and dlrdh, under either key
        // setting.
        List<Qlr> qlrList = qlrDao.selectQlrBySlbh(map);
        if(CollectionUtils.isNotEmpty(qlrList)){
            for(Qlr qlr : qlrList){
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    qlr.setDlrzjh(SM4Util.decryptData_ECB(qlr.getDlrzjh()));
                    qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                    qlr.setQlrlxdh(SM4Util.decryptData_ECB(qlr.getQlrlxdh()));
                    qlr.setDlrdh(SM4Util.decryptData_ECB(qlr.getDlrdh()));
                }else {
                    qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(),Constants.AES_KEY));
                    qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(),Constants.AES_KEY));
                    qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(),Constants.AES_KEY));
                }
            }
        }
        return qlrList;
    }

    @Override
    public Integer groupByQlrByQlrlx(List<Qlr> qlrList){
        // Counts only the entries with qlrlx '1'. For qlrlx values 1, 2, 1 it returns 2, and null
        // or empty input returns 0.
        Integer qlrcount = 0;
        List<Qlr> qlrs = new ArrayList<Qlr>();
        if(CollectionUtils.isNotEmpty(qlrList)){
            for(Qlr qlr : qlrList){
                if(StringUtils.equals("1",qlr.getQlrlx())){
                    qlrs.add(qlr);
                }
            }
            qlrcount = qlrs.size();
        }
        return qlrcount;
    }

    @Override
    public void updateQlrDlrxx(Qlr qlr) {
        qlrDao.updateQlrDlrxx(qlr);
    }

    @Override
    public List<Qlr> getQlrListBySqidNotTm(String sqid) {
        // Adds dictionary names only. No field is decrypted, so the values come back exactly as
        // the DAO returns them.
        List<Qlr> qlrList = qlrDao.getQlrListBySqidNotTm(sqid);
        if(qlrList!=null){
            for(Qlr qlr : qlrList){
                qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getQlrsfzjzl()));
                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getDlrsfzjzl()));
                qlr.setFddbrhfzrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getFddbrhfzrsfzjzl()));
                qlr.setFwtcMc(zdService.getRedisUtilsDictMcByDm("FWTC", qlr.getFwtc()));
                qlr.setSfbdhjMc(zdService.getRedisUtilsDictMcByDm("HJLX", qlr.getSfbdhj()));
                qlr.setHyztMc(zdService.getRedisUtilsDictMcByDm("HYZT", qlr.getHyzt()));
                qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                qlr.setGjmc(zdService.getRedisUtilsDictMcByDm("GJ", qlr.getGjdm()));
                qlr.setGmfzxqsbzmc(zdService.getRedisUtilsDictMcByDm("GMFZXQSBZ", qlr.getGmfzxqsbz()));
            }
        }
        return qlrList;
    }

    @Override
    public int selectQlrByQlridList(List<String> qlridList) {
        // Returns the DAO's int result directly.
        return qlrDao.selectQlrByQlridList(qlridList);
    }

    @Override
    public List<Qlr> selectQlrxxBySqidTs(String sqid) {
        return qlrDao.selectQlrxxBySqidTs(sqid);
    }

    @Override
    public List<ResponseQlr> queryQlrBySqid(String sqid) {

        // Only qlrzjh is decrypted, and a null DAO result is returned as null.
        List<ResponseQlr> qlrList = qlrDao.queryQlrBySqid(sqid);
        if(qlrList !=null){
            for(ResponseQlr qlr : qlrList){
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                }else {
                    qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                }
            }
        }
        return qlrList;
    }

    @Override
    public List<Qlr> selectQlrBySqidAndLx(String sqid, String qlrlx) {
        return qlrDao.selectQlrBySqidAndLx(sqid, qlrlx);
    }

    @Override
    public void removeQlrJtcyByQlrId(String qlrid) {
        qlrDao.removeQlrJtcyByQlrId(qlrid);
    }

    @Override
    public void removeQlrJhrByQlrId(String qlrid) {
        qlrDao.removeQlrJhrByQlrId(qlrid);
    }

    @Override
    public List<Map> getSqxxHqQzQlrListBySlbh(String slbh) {
        // This and the Hq lookups that follow return the DAO's raw maps, with no decryption or
        // dictionary names.
        return qlrDao.getSqxxHqQzQlrListBySlbh(slbh);
    }

    @Override
    public List<Map> getAllSqxxHqQzQlrListBySlbh(String slbh) {
        return qlrDao.getAllSqxxHqQzQlrListBySlbh(slbh);
    }

    @Override
    public List<Map> getSqxxHqQzQlrDlr(String slbh) {
        return qlrDao.getSqxxHqQzQlrDlr(slbh);
    }

    @Override
    public List<Map> getSqxxHqQzQlrJhr(String slbh) {
        return qlrDao.getSqxxHqQzQlrJhr(slbh);
    }

    @Override
    public List<Map> getSqxxHqQzQlrListBySqid(String sqid) {
        return qlrDao.getSqxxHqQzQlrListBySqid(sqid);
    }

    @Override
    public List<Map> getSqxxQzQlrListBySqid(Map map){
        return qlrDao.getSqxxQzQlrListBySqid(map);
    }
    @Override
    public List<Map> getQlrGyfsBySlbh(String slbh){
        return qlrDao.getQlrGyfsBySlbh(slbh);
    }

    @Override
    public int updateQlrSfjbgfzg(Qlr qlr) {
        // Returns the DAO's update count unchanged, as does updateQlrmc below.
        return qlrDao.updateQlrSfjbgfzgByPrimaryKey(qlr);
    }

    @Override
    public int updateQlrmc(String sqid, String qlrmc) {
        return qlrDao.updateQlrmc(sqid, qlrmc);
    }

    @Override
    public String updateQlrAndJtcyxx(Qlr qlr) {
        // Result codes: '0000' when the Qlr exists and was updated, '2003' when its qlrid is not
        // found, and '0001' when qlr is null or its qlrid or sqid is blank.
        String code = "0000";
        if (qlr != null && !StringUtils.isAnyBlank(qlr.getQlrid(), qlr.getSqid())) {
            // The stored row is read only to confirm that it exists; the update itself uses the
            // incoming qlr.
            Qlr qlrResult = qlrDao.selectByPrimaryKey(qlr.getQlrid());
            if (qlrResult != null && !StringUtils.isBlank(qlrResult.getQlrid())) {
                // sfczjtcy is '0' when any Jtcy is supplied and '1' otherwise. Here every supplied
                // member counts and is saved, with no name or zjh check.
                if(CollectionUtils.isNotEmpty(qlr.getQlrJtcies())){
                    qlr.setSfczjtcy("0");
                }else {
                    qlr.setSfczjtcy("1");
                }
                //更新权利人
                qlrDao.updateQlrShByPrimaryKey(qlr);
                //先删除家庭关系信息然后重新添加
                qlrDao.removeQlrJtcyByQlrId(qlr.getQlrid());
                // The old Jtcy rows were removed just above, so an empty list clears all members.
                // Each new member gets this qlrid and sqid, plus a default zjzl of '1' when blank,
                // before saveQlrJtgx masks and encrypts it.
                if(CollectionUtils.isNotEmpty(qlr.getQlrJtcies())){
                    for(QlrJtcy jtcy : qlr.getQlrJtcies()){
                        jtcy.setQlrid(qlr.getQlrid());
                        jtcy.setSqid(qlr.getSqid());
                        if(StringUtils.isBlank(jtcy.getJtcyzjzl())){
                            jtcy.setJtcyzjzl("1");
                        }
                        saveQlrJtgx(jtcy);
                    }
                }
                return code;
            } else {
                code = "2003";
                return code;
            }
        }
        code = "0001";
        return code;
    }

}
