/*
 * Renders the registration application form for the case numbered push.getSlbh() as a PDF file and
 * records it as an attachment. doWork loads the application records for that number, picks the one
 * or two to print, decrypts their parties and folds them into template maps and signer lists. It
 * then renders an .ftl template with a QR code, optionally stamps CA signatures and writes the
 * file under the upload or data root. Attachment rows are saved only when the write succeeded and
 * no type 997 attachment by the same creator exists for the sqid. The helpers
 * changeStringBufferFxg and zdzfchh format the "/"-joined columns and insert "<br/>" breaks for
 * the template.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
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
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * @description： 不动产登记申请书非涉税服务实现
 */
@Service
public class PushPdfBdcdjsqsfssServiceImpl implements PushCoreService {

    private static final Logger logger = LoggerFactory.getLogger(PushPdfBdcdjsqsfssServiceImpl.class);
    /**
     * Spring injects these services; doWork uses them to read applications, parties, dictionaries
     * and house data, to save signature images, to sign the PDF and to store attachments.
     */
    @Autowired
    SqxxService sqxxService;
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
     * Its only effects are the PDF on disk and the attachment rows; exceptions from the loop
     * below, such as a bad share value, leave doWork before any file is written.
     */
    @Override
    public Map<String, Object> doWork(Push push) {

        String slbh = push.getSlbh();
        logger.info("调用生成PDF 不动产登记申请书非涉税服务实现 {}", slbh);
        // An empty list for the number skips all work.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqid = "";
            String createUser = "";
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            logger.info("upload.path:" + uploadPath);
            // These maps and lists outlive the loop: when two records both qualify, the later one
            // overwrites the map entries, while the signers of both stay in qlrxxList and
            // ywrxxList.
            Map sqxxMap = new HashMap();
            Map sqrxxMap = new HashMap();
            Map bdcxxMap = new HashMap();
            Map qmxxMap = new HashMap();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            // scpdf stays false unless a record is selected, so a case with no printable record
            // produces no file and no rows.
            boolean scpdf = false;
            for (Sqxx sqxx : sqxxList) {
                boolean zzsjHtxx = false;
                // Selection rule: a single record is always printed; with two, only those whose
                // Sqlx has sfdy "1" are printed; three or more records print nothing.
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if (zzsjHtxx) {
                    scpdf = true;
                    // The creator's login name is resolved to a user whose guid becomes the
                    // attachment creator and part of the storage path; it stays an empty string
                    // when no user is found.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        sqxxMap.put("sjr", user.getRealName());
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    // The two flags are rewritten in place to display text, so sqxx no longer
                    // holds the codes after this point.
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
                    // The registration reason is looked up by type code and reason code; only the
                    // first match's name is used, and djyyMc keeps its loaded value when nothing
                    // matches.
                    Map queryMap = Maps.newHashMap();
                    queryMap.put("sqlxdm", sqxx.getSqlx());
                    queryMap.put("djyy", sqxx.getDjyy());
                    List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                    if (CollectionUtils.isNotEmpty(djyyList)) {
                        sqxx.setDjyyMc(djyyList.get(0).getMc());
                    }
                    //台帐编号 申请信息
                    sqxxMap.put("bh", sqxx.getSlbh());
                    sqxxMap.put("sszsbs", sqxx.getSszsbs());
                    sqxxMap.put("sqfbcz", sqxx.getSffbcz());
                    sqxxMap.put("djyy", sqxx.getDjyyMc());
                    sqxxMap.put("sqlxdm", sqxx.getSqlx());
                    //权利人专用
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
                    //义务人专用
                    StringBuffer ywrmc = new StringBuffer();
                    StringBuffer ywrzjlx = new StringBuffer();
                    StringBuffer ywrzjhm = new StringBuffer();
                    StringBuffer ywrlxdh = new StringBuffer();
                    StringBuffer ywrfddbrhfzr = new StringBuffer();
                    StringBuffer ywrdlrmc = new StringBuffer();
                    StringBuffer ywrdlrlxdh = new StringBuffer();
                    StringBuffer ywrdljgmc = new StringBuffer();
                    //原不动产权证号
                    StringBuffer ybdcqzsh = new StringBuffer();
                    if (StringUtils.isNotBlank(sqxx.getFczh())) {
                        ybdcqzsh.append(sqxx.getFczh());
                    }
                    // With no parties, every buffer stays empty and each column becomes a single
                    // space.
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        //保存个人签名
                        String dzqmUrl = "";
                        // Outside region code 230781 the signature images for this sqid are saved
                        // first, and the returned prefix is used to build each party's image path;
                        // for 230781 the prefix stays empty.
                        if (!StringUtils.equals("230781", Constants.register_dwdm)) {
                            dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            // With an SM4 key set, name, id number, phone, agent name, agent
                            // phone, legal representative and representative phone are decrypted;
                            // the AES branch instead decrypts id number, phone, representative
                            // phone, agent id and agent phone, and leaves the name as stored.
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
                            //姓名长度2-6位且证件种类不为6、7、8时加入签名信息
                            Boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6")) && (!StringUtils.equals(qlr.getQlrsfzjzl(), "7")) && (!StringUtils.equals(qlr.getQlrsfzjzl(), "8"));
                            // A party passing the check becomes a signer with name, id number and
                            // image path, e.g. prefix P and qlrid abc give "Pabc.png"; the path is
                            // "" when no prefix was returned.
                            if (Boolean.TRUE.equals(sryzYz)) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                if (StringUtils.isNotBlank(dzqmUrl)) {
                                    qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                } else {
                                    qlrxx.put("imgSrc", "");
                                }
                                // Party type 1 goes to the rights-holder signer list and type 2 to
                                // the obligor list; any other type is left out of both.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrxxList.add(qlrxx);
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            //拼接 房产证号
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !ybdcqzsh.toString().contains(qlr.getFczh())) {
                                ybdcqzsh.append("/").append(qlr.getFczh());
                            }
                            // The id type code is turned into its ZJLX dictionary name before it
                            // is appended to the id type columns.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            // Same split by party type as for signers: type 1 fills the
                            // rights-holder buffers, type 2 the obligor buffers, other types
                            // neither.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrmc.append("/").append(qlr.getQlrmc());
                                //qlbl=>甲：100%
                                String qlbl = qlr.getQlbl();
                                // A bare fraction becomes a percentage through decimal arithmetic,
                                // e.g. "0.5" becomes "50.0%" and "1" becomes "100.0%". A value
                                // with "/" is printed as it is. Another non-numeric value without
                                // "%" throws NumberFormatException, which is outside the try below
                                // and ends doWork.
                                if (StringUtils.isNotBlank(qlbl) && !qlbl.contains("%") && !qlbl.contains("/")) {
                                    qlbl = new BigDecimal(qlbl.trim()).movePointRight(2).doubleValue() + "%";
                                }
                                // The share is joined to the name with no separator, e.g. name 甲
                                // with share "0.5" gives "甲50.0%".
                                qlrGyqk.append("/").append(qlr.getQlrmc()).append(qlbl);
                                qlrzjlx.append("/").append(qlr.getQlrsfzjzlMc());
                                qlrlxdh.append("/").append(qlr.getQlrlxdh());
                                qlrzjhm.append("/").append(qlr.getQlrzjh());
                                qlrfddbrhfzr.append("/").append(qlr.getFddbrhfzr());
                                qlrdlrmc.append("/").append(qlr.getDlrmc());
                                qlrdlrlxdh.append("/").append(qlr.getDlrdh());
                                qlrdljgmc.append("/").append(qlr.getDljgmc());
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
                    // The signature block uses commas, e.g. buffer "/张三/李四" becomes "张三,李四".
                    qmxxMap.put("qlrmc", changeStringBufferFxg(qlrmc).replace("/", ","));
                    qmxxMap.put("ywrmc", changeStringBufferFxg(ywrmc).replace("/", ","));
                    sqrxxMap.put("qlrmc", changeStringBufferFxg(qlrmc));
                    sqrxxMap.put("qlrGyqk", changeStringBufferFxg(qlrGyqk));
                    sqrxxMap.put("qlrzjlx", changeStringBufferFxg(qlrzjlx));
                    // Id numbers and phones get a break after each separator, so each party's
                    // value starts on its own line in the template.
                    sqrxxMap.put("qlrzjhm", changeStringBufferFxg(qlrzjhm).replace("/", "/<br/>"));
                    sqrxxMap.put("qlrfddbrhfzr", changeStringBufferFxg(qlrfddbrhfzr));
                    sqrxxMap.put("qlrlxdh", changeStringBufferFxg(qlrlxdh).replace("/", "/<br/>"));
                    //代理人
                    sqrxxMap.put("qlrdlrmc", changeStringBufferFxg(qlrdlrmc));
                    sqrxxMap.put("qlrdlrlxdh", changeStringBufferFxg(qlrdlrlxdh));
                    sqrxxMap.put("qlrdljgmc", changeStringBufferFxg(qlrdljgmc));
                    sqrxxMap.put("qlrdlrzjh", changeStringBufferFxg(qlrdlrzjh));

                    // ywrmc0 keeps the obligor names on one line, while ywrmc is the same text
                    // broken every 11 characters by zdzfchh.
                    sqrxxMap.put("ywrmc0", changeStringBufferFxg(ywrmc));
                    sqrxxMap.put("ywrmc", zdzfchh(changeStringBufferFxg(ywrmc), 11));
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
                    // Parcel area and land use start empty; only the 230781 branch below may fill
                    // parcel area.
                    bdcxxMap.put("zdmj", "");
                    bdcxxMap.put("jzmj", sqxx.getMj());
                    bdcxxMap.put("fwyt", sqxx.getYt());
                    bdcxxMap.put("tdyt", "");
                    // For 230781 the StringBuffer itself goes into the map; elsewhere the text is
                    // wrapped every 15 characters.
                    if (StringUtils.equals("230781", Constants.register_dwdm)) {
                        bdcxxMap.put("ybdcqzsh", ybdcqzsh);
                    } else {
                        bdcxxMap.put("ybdcqzsh", zdzfchh(ybdcqzsh.toString(), 15));
                    }
                    bdcxxMap.put("yhlx", "");
                    bdcxxMap.put("gzwlx", sqxx.getGzwlx());
                    bdcxxMap.put("lz", "");
                    // Region 230781 only: house data for this slbh and sqid overrides use, areas
                    // and right nature, and fee and registration type follow the application type;
                    // without house data the defaults set above remain.
                    if (StringUtils.equals("230781", Constants.register_dwdm)) {
                        bdcxxMap.put("zdqlxzmc", "出让");
                        HashMap fwMap = new HashMap();
                        fwMap.put("slbh", sqxx.getSlbh());
                        fwMap.put("sqid", sqxx.getSqid());
                        GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                        if (fwxx != null) {
                            // A use value that is not Chinese text is treated as a dictionary code
                            // and replaced by its FWYT name, so the comparisons below see names.
                            if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                                fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                            }
                            bdcxxMap.put("zdyt", fwxx.getZdytmc());
                            bdcxxMap.put("fwyt", fwxx.getFwyt());
                            // Replaces the default "出让" whenever house data was found.
                            bdcxxMap.put("zdqlxzmc", zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxx.getZdzhqlxz()));
                            // Parcel and building area from the house data win only when not
                            // blank; otherwise the empty and application values stay.
                            if (StringUtils.isNotBlank(fwxx.getZdmj())) {
                                bdcxxMap.put("zdmj", fwxx.getZdmj());
                            }
                            if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                                bdcxxMap.put("jzmj", fwxx.getJzmj());
                            }
                            if (StringUtils.isNotBlank(fwxx.getGhytmc())) {
                                bdcxxMap.put("ghyt", fwxx.getGhytmc());
                            }
                            // Type 3 gives fee 10; types 20004030 and 63 give 80 for the listed
                            // residential and garage uses and 550 for 商业服务, and leave sfje unset
                            // for any other use; other types set neither field.
                            if (StringUtils.equals("3", sqxx.getSqlx())) {
                                bdcxxMap.put("sfje", "10");
                                bdcxxMap.put("djlx", "其他登记");
                            } else if (StringUtils.equals("20004030", sqxx.getSqlx()) || StringUtils.equals("63", sqxx.getSqlx())) {
                                //转移登记 20004030
                                bdcxxMap.put("djlx", "转移登记");
                                if (StringUtils.equals("住宅", fwxx.getFwyt()) || StringUtils.equals("车库", fwxx.getFwyt()) || StringUtils.equals("车库/车位", fwxx.getFwyt()) || StringUtils.equals("成套住宅", fwxx.getFwyt())) {
                                    bdcxxMap.put("sfje", "80");
                                } else if (StringUtils.equals("商业服务", fwxx.getFwyt())) {
                                    bdcxxMap.put("sfje", "550");
                                }
                            }
                        }
                    }
                }
            }
            if (scpdf) {
                //生成文件
                Map root = new HashMap();
                // With dsf.qm true the template gets empty signer lists and signatures are stamped
                // later through the CA service; otherwise the template receives the lists with
                // their image paths.
                if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))) {
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                } else {
                    root.put("qlrxx", qlrxxList);
                    root.put("ywrxx", ywrxxList);
                }
                //申请书打印时间
                Calendar cal = Calendar.getInstance();
                //tomcat路径
                String tomcatPath = PushPdfBdcdjsqsfssServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                logger.info("tomcatPath:" + tomcatPath);
                // tomcatPath is the classpath root with "classes/" removed, e.g.
                // ".../WEB-INF/classes/" becomes ".../WEB-INF/", so the QR image goes under
                // WEB-INF/static/images by default.
                String codeImgPath = tomcatPath + "/static/images/";
                // Region 340100, or a code found in the same.dwdm.enum.ah setting by substring
                // match, moves the QR image under the upload root, but only when that root is set.
                boolean flag = (StringUtils.equals("340100", Constants.register_dwdm) || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm))) && StringUtils.isNotBlank(uploadPath);
                if (flag) {
                    codeImgPath = uploadPath + "/static/images/";
                }
                // The Tomcat temp directory is created when missing; the mkdirs result is only
                // logged.
                File tempPath = new File(System.getProperty("catalina.home")+"/temp");
                logger.info("tempPath:"+System.getProperty("catalina.home") + "/temp");
                if (!tempPath.exists()) {
                    boolean mkdirs = tempPath.mkdirs();
                    logger.debug("mkdirs:{}" , mkdirs);
                }
                logger.info("codeImgPath:"+codeImgPath);
                // The QR code encodes slbh at 200 by 200 pixels; the returned file name is used
                // both in the template and for deleting the image afterwards.
                String codeFileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
                logger.info("codeFileName:"+codeFileName);
                // In the upload-root case the template reads the image as a local file URL;
                // otherwise it fetches it through the print service base URL.
                if (flag) {
                    root.put("imgSrc", "file:///" + codeImgPath + codeFileName);
                    logger.info("path:"+codeImgPath + codeFileName);
                } else {
                    root.put("imgSrc", UrlUtils.PRINTFTL_URL  + "/static/images/" + codeFileName);
                }
                root.put("sqxx", sqxxMap);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar months start at 0, so 1 is added, e.g. March gives "3".
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                root.put("sqrxx", sqrxxMap);
                root.put("bdcxx", bdcxxMap);
                root.put("qmxx", qmxxMap);
                root.put("dwdm", Constants.register_dwdm);
                String area= AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);
                // Region 230781 uses its own template; every other region uses the default name.
                String ftlName = "bdcdjsqbFs.ftl";

                if (StringUtils.equals("230781", Constants.register_dwdm)) {
                    ftlName = "bdcdjsqs_tl.ftl";
                }

                // Fresh Fjxm and Fjxx objects with new ids are prepared before it is known whether
                // they will be saved.
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("997");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                // The storage path nests sqid and the creator guid under the fileCenterSqxxSqbd
                // folder, with date directories added by FilePathUtil; fjxx keeps this relative
                // path, not parentPath.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                File parentPath;
                // The upload root is used when set, else a data folder under catalina.home.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    //取本地路径
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // A type 997 attachment for this sqid with the same creator marks the form as
                // already saved; the PDF is still rendered and written, but no new rows are
                // inserted.
                boolean sfczSqbd =  true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser() , fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}" , mkdirs);
                }
                // Templates are loaded from WEB-INF of the deployed application, whose context
                // path comes from the olcommon setting.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";

                /**
                 * 是否启用水印，启用则新增判断是否为图片
                 */
                logger.info("ftlName:{}模板路径:{} ",ftlName, basePath);
                logger.info("PushPdfBdcdjsqsfssServiceImpl打印数据："+JSON.toJSONString(root));

                // pdfWritten becomes true only after the file write returns and gates the row
                // saving below.
                boolean pdfWritten = false;
                try {

                    byte[] bytes;
                    //合成的PDF数据文件
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        /**
                         * 是否为图片水印
                         */
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);

                    }
                    // Signing needs dsf.qm true; the signer lists were built regardless, so they
                    // are used here even though the template got empty lists.
                    if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))) {
                        /**
                         * 调用CA电子签名
                         */
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            float leftBottomX;
                            //按地区确定签名起始位置
                            if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                leftBottomX = 140;
                            } else {
                                leftBottomX = 380;
                            }
                            for (Map<String, String> qlrMap : qlrxxList) {
                                //计算偏移量
                                leftBottomX += 45;
                                String imagePath = qlrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath(), bytes, "", imagePath, leftBottomX, 480.0f, 40.0f, 40.f, 2, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                                // Each signature works on the output of the previous one; a null
                                // result keeps the previous bytes and the loop goes on.
                                if(bytesQm!=null){
                                    bytes=bytesQm;
                                }
                            }
                        }
                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            //按地区确定签名起始位置
                            float leftBottomX;
                            if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
                                leftBottomX = 380;
                            } else {
                                leftBottomX = 140;
                            }
                            // Obligors are signed the same way, on bytes that already carry the
                            // rights-holder signatures.
                            for (Map<String, String> ywrMap : ywrxxList) {
                                //计算偏移量
                                leftBottomX += 45;
                                String imagePath = ywrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath()  + File.separator + "不动产登记申请表" +slbh+".pdf", bytes, "", imagePath, leftBottomX, 480.0f, 40.0f, 40.f, 2, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                if(bytesQm!=null){
                                    bytes=bytesQm;
                                }
                            }
                        }
                    }
                    //申请表签章解码
                    logger.info("不动产登记申请表签章解码开始");
                    // The PDF file is written under parentPath here. If any step in this try
                    // throws, the exception is only logged and no attachment records are
                    // created below.
                    PublicUtil.decoderByteFile(bytes,parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", parentPath.getPath());
                    pdfWritten = true;
                    logger.info("不动产登记申请表签章解码结束");
                } catch (Exception e) {
                        logger.error("PushPdfBdcdjsqsfssServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                }
                logger.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
                //删除临时二维码图片
                File tempCodeName=new File(codeImgPath + codeFileName);
                if(tempCodeName.exists()){
                    boolean success=tempCodeName.delete();
                    if(!success){
                        logger.info("临时二维码图片删除失败 codeImgPath:{},codeFileName :{}",codeImgPath,codeFileName);
                    }
                }
                // The attachment names use the fixed title plus slbh, the same name the file was
                // written under.
                fjxx.setFjmc("不动产登记申请表" + slbh + ".pdf");
                fjxx.setFilemc("不动产登记申请表" + slbh);
                fjxx.setFjid(UUIDGenerator.generate());
                //包括年月日目录
                fjxx.setFilepath(filepath);
                //已经生成过不重新生成
                if (sfczSqbd && pdfWritten) {
                    // The project row is saved before the file row, which refers to it through
                    // xmid.
                    fjService.saveFjxm(fjxm);
                    //文件来源
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx, "");
                }

            }
        }
        // Every path that completes returns null.
        return null;
    }

    /**
     * Example: "/张三/李四" gives "张三/李四", while "/null/null" or an empty buffer gives " "; every
     * "null", which append writes for a null value, is removed.
     */
    private String changeStringBufferFxg(StringBuffer stringBuffer) {
        //去掉首个分隔符和null，内容为空时返回空格
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace("/", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst("/", "").replace("null", "");
        }
        return str;
    }

    /**
     * 指定字符长度换行
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Text that is blank, null or at most zdwz characters long is returned unchanged.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            //插入位置需加上之前已插入的<br/>长度
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // (num - 1) / zdwz breaks are inserted, so none follows the last chunk; each
                // earlier "<br/>" shifts later positions by 5, e.g. length 25 with zdwz 11 inserts
                // at 11 and 27, giving lines of 11, 11 and 3 characters.
                sb.insert(i * zdwz + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

}
