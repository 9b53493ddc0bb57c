/*
 * Builds the registration application form as a PDF for the acceptance number carried by a Push,
 * and records it as an attachment. doWork loads the application records for that number and picks
 * the one to print. It decrypts that record's parties and fills four maps: application, applicant,
 * property and signature. It also splits the parties who still need to sign into lists by signing
 * channel. Next it renders the .ftl template with a temporary QR code and may stamp client-side CA
 * signatures. It then writes the file under a date-based directory, deletes the QR image and saves
 * the attachment record only if the write succeeded. Two private helpers format the slash-joined
 * party strings and insert <br/> tags at fixed widths.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
 * @Description 不动产登记申请书_非涉税
 */
@Service
public class PushPdfYqBdcdjsqsfssServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqBdcdjsqsfssServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    /**
     * Concrete implementation injected directly; here it only supplies the map placed under the
     * template key qzMap.
     */
    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    @Autowired
    SqxxHqService sqxxHqService;
    /**
     * Supplies the signing-type string for an application type, which doWork splits into a
     * personal part and an enterprise part.
     */
    @Autowired
    EsignTongyongService esignTongyongService;
    /**
     * Used once, after the PDF has been written, to save the attachment record under the same
     * relative path as the file.
     */
    @Autowired
    FjxxService fjxxService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,不动产登记申请书非涉税服务实现 {}", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String grQzlx = "";
            String qyQzlx = "";
            // The value is read as "personal,enterprise" and taken from the first record's type
            // only. For example, "hlw,ahcakhdpdfqz" gives grQzlx "hlw" and qyQzlx "ahcakhdpdfqz".
            // A single value "hlw" sets only the personal type and leaves the enterprise type
            // empty.
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqxxList.get(0).getSqlx());
            if (StringUtils.isNotBlank(grqyQzlx)) {
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                //防止数组越界
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
            }
            // Each selected record overwrites sqid, so with two selected records the attachment is
            // filed under the last one.
            String sqid = "";
            String createUser = "";
            // When blank, the QR image and the PDF fall back to locations under catalina.home.
            // When set, both go under this directory and the template reads the QR image through a
            // file URL.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,upload.path:" + uploadPath);
            // These maps and lists live outside the loop, so a second selected record overwrites
            // the map keys written by the first and appends to the same signer lists.
            Map sqxxMap = new HashMap();//申请信息
            Map sqrxxMap = new HashMap();//申请人信息
            Map bdcxxMap = new HashMap();//不动产信息
            Map qmxxMap = new HashMap();//签名信息
            // The two plain lists collect CA-client signers and are stamped into the PDF after
            // rendering. The Hlw lists are passed to the template as qlrxx and ywrxx.
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            List<Map> qlrxxListHlw = new ArrayList<>();
            List<Map> ywrxxListHlw = new ArrayList<>();
            // Set once any record is selected; if it stays false, no PDF, QR image or attachment
            // is produced.
            boolean scpdf = false;
            for (Sqxx sqxx : sqxxList) {
                boolean zzsjHtxx = false;;
                // Selection rule: a lone record is always used. With two records, each one whose
                // type has sfdy "1" is used, which may be both or neither. With three or more
                // records, none is selected, so no form is generated.
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;;
                    }
                }
                if (zzsjHtxx) {
                    scpdf = true;;
                    // The creator is looked up by login name; if no user is found, sjr is never
                    // put and the form shows no receiver.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        sqxxMap.put("sjr", user.getRealName());
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    // The record's own flags are overwritten with display text: "1" becomes 是, and
                    // anything else, null included, becomes 否. The same applies to sszsbs.
                    if (StringUtils.equals(sqxx.getSffbcz(), "1")) {
                        sqxx.setSffbcz("是");
                    } else {
                        sqxx.setSffbcz("否");
                    }
                    if (StringUtils.equals(sqxx.getSszsbs(), "1")) {
                        sqxx.setSszsbs("集成版");
                    } else {
                        sqxx.setSszsbs("单一版");
                    }
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    // The reason name is looked up by type code plus reason code, and the first
                    // match wins. If nothing matches, djyyMc keeps whatever value the record
                    // already carried.
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    sqxxMap.put("bh", sqxx.getSlbh());
                    sqxxMap.put("sszsbs", sqxx.getSszsbs());
                    sqxxMap.put("sqfbcz", sqxx.getSffbcz());
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                    sqxxMap.put("sqlxdm", sqxx.getSqlx());
                    // Every buffer gets a "/" before each party's value, so parties A and B give
                    // "/A/B". changeStringBufferFxg later drops the leading slash and any "null"
                    // text.
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrGyqk = new StringBuffer();
                    StringBuffer qlrzjlx = new StringBuffer();
                    StringBuffer qlrzjhm = new StringBuffer();
                    StringBuffer qlrlxdh = new StringBuffer();
                    StringBuffer qlrfddbrhfzr = new StringBuffer();
                    StringBuffer qlrdlrmc = new StringBuffer();
                    StringBuffer qlrdlrlxdh = new StringBuffer();
                    StringBuffer qlrdljgmc = new StringBuffer();
                    StringBuffer qlrdlrzjh = new StringBuffer();
                    StringBuffer ywrmc = new StringBuffer();
                    StringBuffer ywrzjlx = new StringBuffer();
                    StringBuffer ywrzjhm = new StringBuffer();
                    StringBuffer ywrlxdh = new StringBuffer();
                    StringBuffer ywrfddbrhfzr = new StringBuffer();
                    StringBuffer ywrdlrmc = new StringBuffer();
                    StringBuffer ywrdlrlxdh = new StringBuffer();
                    StringBuffer ywrdljgmc = new StringBuffer();
                    // Starts with the record's own certificate number; each party's distinct
                    // certificate number is then appended after a "/".
                    StringBuffer ybdcqzsh = new StringBuffer();
                    if(StringUtils.isNotBlank(sqxx.getFczh())){
                        ybdcqzsh.append(sqxx.getFczh());
                    }
                    // With no parties, every buffer stays empty and each form field becomes a
                    // single space.
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        String dzqmUrl = "";
                        // Signature images are prepared only when either signing type is the CA
                        // client or hlw. The returned prefix is then joined with qlrid + ".png" to
                        // give each signer's image path.
                        if (StringUtils.equals(grQzlx, "ahcakhdpdfqz") || StringUtils.equals(grQzlx, "hlw")
                                || StringUtils.equals(qyQzlx, "ahcakhdpdfqz") || StringUtils.equals(qyQzlx, "hlw")) {
                            dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            // A party becomes a signer only if a SqxxHq row exists for its qlrid
                            // and this acceptance number with sfqz "0". Other parties still appear
                            // on the form but in no signer list.
                            Map sqxxhqMap = new HashMap();
                            sqxxhqMap.put("qlrid", qlr.getQlrid());
                            sqxxhqMap.put("slbh", slbh);
                            sqxxhqMap.put("sfqz", "0");
                            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                            Boolean xyqzYz = false;
                            if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                                xyqzYz = true;
                            }
                            // SM4 is used when SECRET_KEY is set, otherwise AES. The two branches
                            // do not decrypt the same fields. From here on qlr holds decrypted
                            // values, which the gxrzldm guess, the signer maps and the form read.
                            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                qlr.setQlrmc(SM4Util.decryptData_ECB(qlr.getQlrmc()));
                                qlr.setQlrzjh(SM4Util.decryptData_ECB(qlr.getQlrzjh()));
                                qlr.setQlrlxdh(SM4Util.decryptData_ECB(qlr.getQlrlxdh()));
                                qlr.setDlrmc(SM4Util.decryptData_ECB(qlr.getDlrmc()));
                                qlr.setDlrdh(SM4Util.decryptData_ECB(qlr.getDlrdh()));
                                qlr.setFddbrhfzr(SM4Util.decryptData_ECB(qlr.getFddbrhfzr()));
                                qlr.setFddbrhfzrdh(SM4Util.decryptData_ECB(qlr.getFddbrhfzrdh()));
                            } else {
                                qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                                qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                                qlr.setFddbrhfzrdh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY));
                                qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                            // When the code is blank, it is guessed from the decrypted name and ID
                            // type. A name of 2 to 6 characters whose ID type is not "6", "7" or
                            // "8" gets "1"; anything else gets "2". For example, a 3-character
                            // name with ID type "1" gets "1", and a 10-character name gets "2".
                            String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                            if (StringUtils.isBlank(gxrzldm)) {
                                LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                                boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "6")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    gxrzldm = "1";
                                } else {
                                    gxrzldm = "2";
                                }
                            }
                            // Code "1" is matched against the personal type and codes "2" to "6"
                            // against the enterprise type, so a party can reach at most one list
                            // per channel. Other codes, and qlrlx values other than "1" or "2",
                            // put the party in no list. The stored gxrzldm is reduced to "1" or
                            // "2" and later sets the stamp size.
                            if (Boolean.TRUE.equals(xyqzYz)) {
                                //使用安徽ca客户端签章
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "2");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "1");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                }
                                //使用互联网签章
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "2");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxListHlw.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxListHlw.add(qlrxx);
                                    }
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "1");
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }
                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxListHlw.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxListHlw.add(qlrxx);
                                    }
                                }
                            }
                            // Duplicates are skipped with a substring test on the whole buffer, so
                            // a number that already appears inside the text is not appended again.
                            if(StringUtils.isNotBlank(qlr.getFczh()) && !ybdcqzsh.toString().contains(qlr.getFczh())){
                                ybdcqzsh.append("/").append(qlr.getFczh());
                            }
                            // The ID type code is turned into its display name through the ZJLX
                            // dictionary.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            // Rows with qlrlx "1" feed the qlr buffers and rows with "2" feed the
                            // ywr buffers. Other values only affect the certificate-number list
                            // above.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrmc.append("/").append(qlr.getQlrmc());
                                String qlbl = "";
                                if (StringUtils.isNotBlank(qlr.getQlbl())) {
                                    // A share without "%" is read as a fraction and scaled, so
                                    // "0.5" becomes "50.0%" while "50%" is kept as is. A
                                    // non-numeric value without "%" throws NumberFormatException,
                                    // and nothing in doWork catches it.
                                    if (!qlr.getQlbl().contains("%")) {
                                        qlbl = Double.parseDouble(qlr.getQlbl()) * 100.0 + "%";
                                    } else {
                                        qlbl = qlr.getQlbl();
                                    }
                                }
                                // Each entry is the name immediately followed by the share, for
                                // example "/A50.0%". A blank share leaves the name alone.
                                qlrGyqk.append("/").append(qlr.getQlrmc()).append(qlbl);
                                qlrzjlx.append("/").append(qlr.getQlrsfzjzlMc());
                                qlrlxdh.append("/").append(qlr.getQlrlxdh());
                                qlrzjhm.append("/").append(qlr.getQlrzjh());
                                qlrfddbrhfzr.append("/").append(qlr.getFddbrhfzr());
                                qlrdlrmc.append("/").append(qlr.getDlrmc());
                                qlrdlrlxdh.append("/").append(qlr.getDlrdh());
                                qlrdljgmc.append("/").append(qlr.getDljgmc());
                                // Only the qlr side collects the agent ID number; the ywr side has
                                // no matching field.
                                qlrdlrzjh.append("/").append(qlr.getDlrzjh());

                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrmc.append("/").append(qlr.getQlrmc());
                                ywrzjlx.append("/").append(qlr.getQlrsfzjzlMc());
                                ywrlxdh.append("/").append(qlr.getQlrlxdh());
                                ywrzjhm.append("/").append(qlr.getQlrzjh());
                                ywrfddbrhfzr.append("/").append(qlr.getFddbrhfzr());
                                ywrdlrmc.append("/").append(qlr.getDlrmc());
                                ywrdlrlxdh.append("/").append(qlr.getDlrdh());
                                ywrdljgmc.append("/").append(qlr.getDljgmc());
                            }
                        }
                    }
                    // The signature block uses commas, so "/A/B" becomes "A,B". An empty result
                    // stays a single space because there is no slash left to replace.
                    qmxxMap.put("qlrmc", changeStringBufferFxg(qlrmc).replace("/", ","));
                    qmxxMap.put("ywrmc", changeStringBufferFxg(ywrmc).replace("/", ","));
                    sqrxxMap.put("qlrmc", changeStringBufferFxg(qlrmc));
                    sqrxxMap.put("qlrGyqk", changeStringBufferFxg(qlrGyqk));
                    sqrxxMap.put("qlrzjlx", changeStringBufferFxg(qlrzjlx));
                    // A <br/> is added after each separator so that long ID numbers wrap in the
                    // table cell; "1/2" becomes "1/<br/>2".
                    sqrxxMap.put("qlrzjhm", changeStringBufferFxg(qlrzjhm).replace("/", "/<br/>"));
                    sqrxxMap.put("qlrfddbrhfzr", changeStringBufferFxg(qlrfddbrhfzr));
                    sqrxxMap.put("qlrlxdh", changeStringBufferFxg(qlrlxdh).replace("/", "/<br/>"));
                    sqrxxMap.put("qlrdlrmc", changeStringBufferFxg(qlrdlrmc));
                    sqrxxMap.put("qlrdlrlxdh", changeStringBufferFxg(qlrdlrlxdh));
                    sqrxxMap.put("qlrdljgmc", changeStringBufferFxg(qlrdljgmc));
                    sqrxxMap.put("qlrdlrzjh", changeStringBufferFxg(qlrdlrzjh));

                    // ywrmc0 keeps the unwrapped text, while ywrmc gets a tag inserted after every
                    // 11 characters.
                    sqrxxMap.put("ywrmc0", changeStringBufferFxg(ywrmc));
                    //义务人名称每11个字符换行
                    sqrxxMap.put("ywrmc", zdzfchh(changeStringBufferFxg(ywrmc),11));
                    sqrxxMap.put("ywrzjlx", changeStringBufferFxg(ywrzjlx));
                    sqrxxMap.put("ywrzjhm", changeStringBufferFxg(ywrzjhm).replace("/", "/<br/>"));
                    sqrxxMap.put("ywrfddbrhfzr", changeStringBufferFxg(ywrfddbrhfzr));
                    sqrxxMap.put("ywrlxdh", changeStringBufferFxg(ywrlxdh).replace("/", "/<br/>"));
                    sqrxxMap.put("ywrdlrmc", changeStringBufferFxg(ywrdlrmc));
                    sqrxxMap.put("ywrdlrlxdh", changeStringBufferFxg(ywrdlrlxdh));
                    sqrxxMap.put("ywrdljgmc", changeStringBufferFxg(ywrdljgmc));

                    bdcxxMap.put("zl", sqxx.getZl());
                    bdcxxMap.put("bdcdyh", sqxx.getBdcdyh());
                    bdcxxMap.put("bdclx", sqxx.getBdclx());
                    // zdmj, tdyt, yhlx and lz are always put as empty strings here.
                    bdcxxMap.put("zdmj", "");
                    bdcxxMap.put("jzmj", sqxx.getMj());
                    //查询房屋用途
                    List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
                    GxYyFwXx fwXx = sqxxModelList.get(0).getFwXx();
                    LOGGER.info(sqxx.getSqid() + "的fwxx==" + JSON.toJSONString(fwXx));
                    // The planned-use name is preferred, and the house-use name is used only when
                    // it is blank.
                    bdcxxMap.put("fwyt", StringUtils.isNotBlank(fwXx.getGhytmc()) ? fwXx.getGhytmc() : fwXx.getFwytmc());
                    bdcxxMap.put("tdyt", "");
                    // For this unit code the raw buffer is stored without wrapping; for any other
                    // unit code, a tag is inserted after every 15 characters.
                    if(StringUtils.equals("230781",Constants.register_dwdm )) {
                        bdcxxMap.put("ybdcqzsh",ybdcqzsh);
                    }else {
                        bdcxxMap.put("ybdcqzsh",zdzfchh(ybdcqzsh.toString(),15));
                    }
                    bdcxxMap.put("yhlx", "");
                    bdcxxMap.put("gzwlx", sqxx.getGzwlx());
                    bdcxxMap.put("lz", "");
                }
            }
            // Runs after the loop and overwrites fwyt, jzmj and bdclx for every land record, so
            // the last land record wins.
            List<GxYyTdxx> tdxxList = tdxxService.queryTdxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(tdxxList)) {
                for(GxYyTdxx tdxx : tdxxList){
                    bdcxxMap.put("fwyt", tdxx.getTdytmc());
                    bdcxxMap.put("jzmj", tdxx.getZdmj());
                    bdcxxMap.put("bdclx", "土地");
                }
            }
            // Everything below depends on a record having been selected in the loop.
            if (scpdf) {
                Map root = new HashMap();
                root.put("qlrxx", qlrxxListHlw);
                root.put("ywrxx", ywrxxListHlw);
                Calendar cal = Calendar.getInstance();
                // The default web root is catalina.home/webapps plus the olcommon property.
                // Setting whole.test.data to "true" switches to the classpath root with "classes/"
                // removed.
                String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    tomcatPath = PushPdfYqBdcdjsqsfssServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                }
                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,tomcatPath:" + tomcatPath);
                String codeImgPath = tomcatPath + "/static/images/";
                if (StringUtils.isNotBlank(uploadPath)) {
                    codeImgPath = uploadPath + "/static/images/";
                }
                File tempPath = new File(System.getProperty("catalina.home") + "/temp");
                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,tempPath:" + System.getProperty("catalina.home") + "/temp");
                if (!tempPath.exists()) {
                    boolean mkdirs = tempPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,codeImgPath:" + codeImgPath);
                // Writes a 200x200 PNG encoding the acceptance number into codeImgPath. The
                // returned name is used both for the template image link and for deleting the file
                // afterwards.
                String codeFileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,codeFileName:" + codeFileName);
                // With uploadPath set, the renderer reads the image straight from disk through a
                // file URL; otherwise it fetches the image from the print service URL.
                if (StringUtils.isNotBlank(uploadPath)) {
                    root.put("imgSrc", "file:///" + codeImgPath + codeFileName);
                    LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,path:" + codeImgPath + codeFileName);
                } else {
                    root.put("imgSrc", UrlUtils.PRINTFTL_URL + "/static/images/" + codeFileName);
                }
                Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
                root.put("qzMap", qzMap);
                root.put("sqxx", sqxxMap);
                // Calendar.MONTH starts at zero, hence the +1: a March run gives 2, which becomes
                // "3".
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                root.put("sqrxx", sqrxxMap);
                root.put("bdcxx", bdcxxMap);
                root.put("qmxx", qmxxMap);
                root.put("dwdm", Constants.register_dwdm);
                // The area name comes from the first record's region code, looked up in the XZQH
                // dictionary.
                String xzqydm = sqxxList.get(0).getQydm();
                String area = zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm);
                root.put("area", area);
                String ftlName = "anhui" + File.separator + "bdcdjsqbFs.ftl";
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                //不动产登记申请表（非涉税）
                fjxm.setFjlx("997");
                // The relative path is built from sqid and fjlx with date directories added. The
                // same string is used for the file location below and for the attachment record.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator
                        + fjxm.getSqid() + File.separator + fjxm.getFjlx(), "fileCenterSqxxSqbd");
                File parentPath;
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/"
                            + filepath);
                }
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                // The template root is the web app's WEB-INF, or the test classpath root when
                // whole.test.data is "true".
                String basePath = System.getProperty("catalina.home") + "/webapps" +
                        AppConfig.getProperty("olcommon") + "/WEB-INF";
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    basePath = PushPdfYqBdcdjsqsfssServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                }
                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,打印数据：" + JSON.toJSONString(root));
                boolean pdfSaved = false;
                try {
                    byte[] bytes;
                    // Three render modes: an image background when both properties are "true", a
                    // text watermark when only the first is "true", and a plain PDF otherwise.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false,"");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    // Only the CA-client channel is stamped here. With hlw alone, the bytes go
                    // straight to the file.
                    if(StringUtils.equals("ahcakhdpdfqz", grQzlx) || StringUtils.equals("ahcakhdpdfqz", qyQzlx)) {
                        if(CollectionUtils.isNotEmpty(qlrxxList)) {
                            // These defaults, page 2 at 380,480, are used when the keyword is not
                            // found or the search throws. When the keyword is found, the loop
                            // keeps the page and coordinates of its last occurrence.
                            Float leftBottomX = 380f;
                            Float leftBottomY = 480f;
                            int pageNum = 2;
                            String keyword = "权利人签章";
                            List<float[]> positions = null;
                            try {
                                //获取关键词的位置
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isNotEmpty(positions)) {
                                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }

                            // Each signer moves 45 units to the right before stamping, so from a
                            // found x of 300 the stamps land at 345, 390 and so on. Code "1"
                            // stamps are 40 by 40 and all others 60 by 60.
                            for (Map<String, String> qlrMap : qlrxxList) {
                                leftBottomX = leftBottomX + 45;
                                String imagePath = qlrMap.get("imgSrc");
                                String rightTopX = "";
                                String gxrzldm = CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                                Float imgWidth;
                                Float imgHeight;
                                if (StringUtils.equals(gxrzldm, "1")) {
                                    imgWidth = 40f;
                                    imgHeight = 40f;
                                } else {
                                    imgWidth = 60f;
                                    imgHeight = 60f;
                                }
                                // Each call signs the current bytes, and its result replaces them,
                                // so later signatures are applied on top of earlier ones. A null
                                // result keeps the previous bytes.
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\不动产登记申请表" + slbh + ".pdf", bytes, rightTopX, imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"),null,null);
                                if (null != bytesQm) {
                                    bytes = bytesQm;
                                }
                            }
                        }

                        if(CollectionUtils.isNotEmpty(ywrxxList)) {
                            // The obligor side starts from its own default x of 140 and searches
                            // for its own keyword. It runs on the bytes already stamped by the qlr
                            // loop.
                            Float leftBottomX = 140f;
                            Float leftBottomY = 480f;
                            int pageNum = 2;
                            String keyword = "义务人签章";
                            List<float[]> positions = null;
                            try {
                                //获取关键词的位置
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isNotEmpty(positions)) {
                                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }

                            for (Map<String, String> ywrMap : ywrxxList) {
                                leftBottomX = leftBottomX + 45;
                                String imagePath = ywrMap.get("imgSrc");
                                String rightTopX = "";
                                String gxrzldm = CommonUtil.formatEmptyValue(ywrMap.get("gxrzldm"));
                                Float imgWidth;
                                Float imgHeight;
                                if (StringUtils.equals(gxrzldm, "1")) {
                                    imgWidth = 40f;
                                    imgHeight = 40f;
                                } else {
                                    imgWidth = 60f;
                                    imgHeight = 60f;
                                }

                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + "\\不动产登记申请表" + slbh + ".pdf", bytes, rightTopX, imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, ywrMap.get("userName"), ywrMap.get("idCard"),null,null);
                                if (null != bytesQm) {
                                    bytes = bytesQm;
                                }
                            }
                        }

                    }
                    LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,不动产登记申请表签章解码开始");
                    // Writes the final bytes to parentPath as 不动产登记申请表 plus the acceptance number
                    // plus ".pdf". An exception from rendering, stamping or this write is caught
                    // below and leaves pdfSaved false.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", parentPath.getPath());
                    LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,不动产登记申请表签章解码结束");
                    pdfSaved = true;
                } catch (Exception e) {
                    LOGGER.error("PushPdfYqBdcdjsqsfssServiceImpl,生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                }
                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
                //删除生成的二维码
                File tempCodeName = new File(codeImgPath + codeFileName);
                if (tempCodeName.exists()) {
                    if (!tempCodeName.delete()) {
                        LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,临时二维码图片删除失败 codeImgPath:{},codeFileName :{}", codeImgPath, codeFileName);
                    }
                }
                String filemc = "不动产登记申请表" + slbh;
                // The attachment record is saved only when the PDF step above succeeded,
                // under the same date-based filepath used for parentPath.
                if (pdfSaved) {
                    fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc, fjxm.getFjlx(), filepath);
                }
            }
        }
        // Callers always receive null.
        return null;
    }

    //信息用/隔开  0/a
    private String changeStringBufferFxg(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        // The blank test ignores slashes and "null" text, so "/null/null" returns a single space.
        // Otherwise the first slash and every "null" are removed, so "/A/null" becomes "A/" and
        // "/A/B" becomes "A/B".
        if (StringUtils.isBlank(str.replace("/", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst("/", "").replace("null", "");
        }
        return str;
    }

    /**
     * 指定字符串插入换行标签<br>
     * 如ABCDEFG，指定每6个字符处换行，结果为ABCDEF&lt;br/&gt;G
     * @param hhzfc  字符串
     * @param zdwz   位置
     * @return 插入换行标签后的字符串
     */
    private  String zdzfchh(String hhzfc, int zdwz) {
        // Null or blank input is returned unchanged, as is any text no longer than zdwz. zdwz must
        // be positive, because a zero divisor in the loop bound throws ArithmeticException. The
        // callers pass 11 and 15.
        if (StringUtils.isNotBlank(hhzfc)) {
            if (hhzfc.length() <= zdwz) {
                return hhzfc;
            } else {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                // The number of tags is (length-1)/zdwz. A 23-character obligor string with zdwz
                // 11 gets two tags, at indexes 11 and 27.
                for (int i = 1; i <= (num - 1) / zdwz; i++) {
                    // Each earlier insert adds the 5 characters of "<br/>", so the i-th tag goes
                    // at zdwz*i + 5*(i-1). For example, 13 characters with zdwz 6 get tags at 6
                    // and 17, giving ABCDEF<br/>GHIJKL<br/>M. When the length is an exact
                    // multiple, such as 12 characters with zdwz 6, no insert lands at the end,
                    // so no trailing <br/> is left.
                    sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
                }
                return sb.toString();
            }

        }
        return hhzfc;
    }
}
