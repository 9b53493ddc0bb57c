/*
 * Builds the commercial-housing sale contract application PDF for one acceptance number and
 * records it as an attachment. doWork loads the application records for the push's slbh and picks
 * one of them. It fills a field map from that record, its house data, its contract price and its
 * parties. It then renders the PDF in one of two ways: a FreeMarker template when dsf.qm.lx is
 * esignAnswszwfwpt, otherwise an iText form fill, optionally followed by third-party CA
 * signatures. Last, it saves Fjxm/Fjxx rows unless the same creator already has a 998 attachment
 * or a step failed. The static helpers measure strings in display width (chars above 255 count 2)
 * so long addresses and certificate numbers can be split across two form fields.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ItextpdfUtils;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
 * Spring bean implementing PushCoreService; all collaborators are field-injected, and doWork keeps
 * its working state in locals, so calls share no mutable fields.
 */
@Service
public class PushPdfSpfMmhtsqsServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushPdfSpfMmhtsqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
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
    HtxxService htxxService;
    @Autowired
    FjService fjService;
    /**
     * saveSqxxDzqmBySqid returns a prefix; each buyer's signature image is addressed as that
     * prefix plus qlrid plus ".png".
     */
    @Autowired
    GxYyDzqzService dzqzService;
    /**
     * Used only on the esignAnswszwfwpt path, to supply the qzMap that the hefei template reads.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @SuppressWarnings("rawtypes")
    @Override
    public Map<String, Object> doWork(Push push) {
        // slbh names the output file and keys both the application lookup and the signature-map
        // lookup.
        String slbh = push.getSlbh();
        logger.info("调用生成PDF 商品房买卖合同申请书服务实现 {}", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        // With no application records the method does nothing and still returns null.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqid = "";
            String createUser = "";
            // scpdf becomes true only when a record is chosen below, and is reset to false if
            // rendering or signing throws; it gates both PDF creation and the attachment save.
            boolean scpdf = false;
            // datemap holds the text fields, imgmap the image fields for the iText fill, and root
            // the model for the FreeMarker path; ywrxxList queues buyers who get a CA signature
            // instead of a stamped image.
            Map<String, String> datemap = new HashMap();
            List<Map> ywrxxList = new ArrayList();
            Map<String, String> imgmap = new HashMap();
            String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
            Map root = new HashMap();
            // Kept outside the loop because it later decides whether a QR code is generated.
            String badh = "";
            // dyje starts at 0 and is only replaced by a record that carries an amount.
            datemap.put("dyje", "0");
            for (Sqxx sqxx : sqxxList) {
                // A single record is always used. With two records, only the one whose sqlx.sfdy
                // is "1" is used, and a "0" record with a secured amount only sets dyje. With
                // three or more, nothing is chosen, scpdf stays false and no PDF is made.
                boolean zzsjHtxx = false;
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true; //只有一条申请信息时 直接生成附件
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;      //如果是抵押 得拿抵押的合同
                    } else if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy()) && sqxx.getBdbzzqse() != null) {
                        datemap.put("dyje", sqxx.getBdbzzqse().toString());
                    }
                }
                if (zzsjHtxx) {
                    datemap.put("htbh", sqxx.getSlbh());  //合同编号
                    badh = sqxx.getMmhth(); // 备案号
                    datemap.put("badh", badh);
                    datemap.put("spfysxkzbh", ""); //预售许可证号
                    String zl = sqxx.getZl();
                    datemap.put("zl", sqxx.getZl()); //不动产实际坐落
                    // Addresses wider than 40 units are split. Example: 25 Chinese chars are 50
                    // units; getStrJqLength reaches 40 at index 19, so zl.0 gets chars 0..18 and
                    // zl.1 the rest. A null zl measures 0 and takes the else branch.
                    if (40 < getStrZjLength(zl)) {
                        int beginIndex = getStrJqLength(zl, 40);
                        datemap.put("zl.0", zl.substring(0, beginIndex));
                        datemap.put("zl.1", zl.substring(beginIndex));
                        datemap.put("fwzl.0", zl.substring(0, beginIndex));
                        datemap.put("fwzl.1", zl.substring(beginIndex));

                    } else {
                        datemap.put("zl.0", zl);
                        datemap.put("fwzl.0", zl);
                    }
                    //fwjzmj 房屋建筑面积 也作为申请信息面积
                    if (sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())) {
                        datemap.put("fwjzmj", sqxx.getMj().toString());
                    }
                    //fwyt
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        // A use code that is not Chinese text is replaced by its FWYT dictionary
                        // name; the mutated record value is what gets written.
                        if (!PublicUtil.isChinese(sqxx.getYt())) {
                            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }
                        datemap.put("fwyt", sqxx.getYt());
                    }
                    HashMap fwMap = new HashMap();
                    fwMap.put("slbh", sqxx.getSlbh());
                    fwMap.put("sqid", sqxx.getSqid());
                    // House data only fills fields the application left empty (use, area) and adds
                    // room number, floor and inner/shared areas.
                    GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                    if (fwxx != null) {
                        if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                            //fwyt
                            fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                        }
                        //fwsh
                        datemap.put("fwsh", fwxx.getFwfh());
                        datemap.put("fwszc", fwxx.getFwszc());
                        if (StringUtils.isBlank(sqxx.getYt())) {
                            datemap.put("fwyt", fwxx.getFwytmc());
                        }
                        if (sqxx.getMj() == null || StringUtils.isBlank(sqxx.getMj().toString())) {
                            datemap.put("fwjzmj", fwxx.getFwmj());//fwjzmj
                        }
                        datemap.put("fwtnmj", fwxx.getSctnmj());//fwtnmj 房屋建筑物内面积（按房产证记载面积）
                        datemap.put("fwgtmj", fwxx.getScftmj());//fwgtmj 房屋建筑物分摊面积（按房产证记载面积）
                    }
                    GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
                    if (gxYyHtxx != null) {
                        // Unit price from the contract record, formatted by
                        // TransformUtil.double6ToStr.
                        datemap.put("fwcsdj", TransformUtil.double6ToStr(gxYyHtxx.getDj())); // 房屋初始登记时每平方米建筑面积价格
                    }
                    // 房屋成交金额
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                        datemap.put("zgfj", sqxx.getJyjg().toString());//成交金额（小写）
                        // The same price is written in digits (zgfj) and as Chinese currency words
                        // (zgfjdx).
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getJyjg());
                        datemap.put("zgfjdx", NumberToCnUtil.number2CNMontrayUnit(decimalD));//成交金额（大写）
                    }
                    datemap.put("barq", sqxx.getBarq()); //备案日期
                    //房产证号
                    String cqzh = sqxx.getFczh();
                    // Same width split as the address, but at 20 units, into cqzh.0 and cqzh.1.
                    if (20 < getStrZjLength(cqzh)) {
                        int beginIndex = getStrJqLength(cqzh, 20);
                        datemap.put("cqzh.0", cqzh.substring(0, beginIndex));
                        datemap.put("cqzh.1", cqzh.substring(beginIndex));
                    } else {
                        datemap.put("cqzh.0", cqzh);
                    }
                    datemap.put("fczh", sqxx.getFczh());//房产证号
                    scpdf = true;
                    //生成pdf 创建人id
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    //查询权利人 购房人
                    String msr = "";//买卖双方
                    String msrZjh = "";//买卖双方
                    String msrZjzl = "";//买卖双方
                    String msrGyfs = "";//买卖双方
                    StringBuffer qtMsr = new StringBuffer();//其它、买卖双方
                    StringBuffer cmr = new StringBuffer();//出卖人
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        logger.info("监测合肥个人商品房随机不生成1");
                        // Called once per chosen record, before the party loop, so every buyer's
                        // image path shares one prefix.
                        String dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                        int i = 0;
                        // Type "2" parties are sellers and only their names are joined with ";".
                        // Type "1" parties are buyers and feed both signatures and the buyer text
                        // fields.
                        for (Qlr qlr : qlrList) {
                            logger.info("监测合肥个人商品房随机不生成2");
                            //此处会有问题 因为暂时不知道出卖人和购买人谁在前，谁在后  而且出卖人和购买人 可能有多个
                            if (StringUtils.equals("2", qlr.getQlrlx())) {//出卖人
                                //只取名字拼接
                                cmr.append(qlr.getQlrmc()).append(";");
                            } else if (StringUtils.equals("1", qlr.getQlrlx())) {  //权利人 买卖双方 先将第一个 作为买卖双方 其他人 作为增补权益人
                                //名称长度2到6且证件类型不为6、7、8的权利人才走第三方签名
                                boolean sryzYz = false;
                                // A buyer qualifies for third-party signing only with a 2-6
                                // character name and an ID type other than 6, 7 or 8.
                                if (qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6) {
                                    if (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                                            && !StringUtils.equals(qlr.getQlrsfzjzl(), "8")) {
                                        sryzYz = true;
                                    }
                                }
                                // 使用第三方工具生成
                                if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))) {
                                    // With dsf.qm on, qualifying buyers go to ywrxxList for CA
                                    // signing. Everyone else gets a qlrqz.N image; i counts only
                                    // stamped images, so the keys stay contiguous from qlrqz.0.
                                    if (Boolean.TRUE.equals(sryzYz)) {
                                        Map qlrxx = new HashMap();
                                        qlrxx.put("userName", qlr.getQlrmc());
                                        qlrxx.put("idCard", qlr.getQlrzjh());
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                        ywrxxList.add(qlrxx);
                                    } else {
                                        imgmap.put("qlrqz." + i, dzqmUrl + qlr.getQlrid() + ".png");
                                        i++;
                                    }
                                } else {
                                    imgmap.put("qlrqz." + i, dzqmUrl + qlr.getQlrid() + ".png");
                                    i++;
                                }
                                qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                                //证件号解密
                                qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                                // The first buyer becomes the main buyer (msr). Later buyers go to
                                // qtMsr as name, ID type, ID number and share text.
                                if (StringUtils.isBlank(msr)) {
                                    msr = qlr.getQlrmc(); //可以设置共有状况  @TODO
                                    msrZjh = qlr.getQlrzjh();
                                    msrZjzl = qlr.getQlrsfzjzlMc();
                                    msrGyfs = getQlrGyfsZfc(qlr);
                                } else {
                                    // A later buyer flagged zcqrbz "1" takes over as main buyer,
                                    // and the previous main buyer is moved into qtMsr. Example:
                                    // buyers A, B(flag 1) give msr=B and qtMsr holding A.
                                    if (StringUtils.isNotBlank(msr) && StringUtils.equals("1", qlr.getZcqrbz())) {   //增补权益人 显示为其它
                                        qtMsr.append("姓名：").append(msr).append(" ");
                                        qtMsr.append("证件类型：").append(msrZjzl).append(" ");
                                        qtMsr.append("证件号码：").append(msrZjh).append(" ");
                                        qtMsr.append(msrGyfs).append(" ");
                                        if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                                            // On the HTML-template path each entry in qtMsr ends
                                            // with a line break so the template shows one buyer
                                            // per line.
                                            qtMsr.append("<br/>");
                                        }
                                        //本人
                                        msrGyfs = getQlrGyfsZfc(qlr);
                                        msr = qlr.getQlrmc(); //可以设置共有状况  @TODO
                                        msrZjh = qlr.getQlrzjh();
                                        msrZjzl = qlr.getQlrsfzjzlMc();
                                    } else {
                                        qtMsr.append("姓名：").append(qlr.getQlrmc()).append(" ");
                                        qtMsr.append("证件类型：").append(qlr.getQlrsfzjzlMc()).append(" ");
                                        qtMsr.append("证件号码：").append(qlr.getQlrzjh()).append(" ");
                                        qtMsr.append(getQlrGyfsZfc(qlr)).append(" ");
                                        if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                                            qtMsr.append("<br/>");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    logger.info("监测合肥个人商品房随机不生成3");
                    // msrGyfs is built above but not written into datemap.
                    datemap.put("msr", msr);
                    datemap.put("msrZjh", msrZjh);
                    datemap.put("msrZjzl", msrZjzl);
                    datemap.put("qtMsr", qtMsr.toString());
                    datemap.put("cmr", cmr.toString());
                }
            }
            logger.info("监测合肥个人商品房随机不生成4");
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1; e.g. March prints as 3月.
            datemap.put("rq", cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) + "日");
            //生成pdf
            if (scpdf) {
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                // Template directory under the servlet container's webapp WEB-INF, resolved from
                // catalina.home and the olcommon property.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("监测合肥个人商品房随机不生成5");
                // 生成二维码图片地址与名称
                String codeImgPath = "";
                String codeFileName = "";
                // 备案号是否为空，不为空生成二维码图片
                if (StringUtils.isNotBlank(badh)) {
                    // A QR code encoding the record number is made only when that number is
                    // non-blank; otherwise imgSrc is never set.
                    logger.info("监测合肥个人商品房随机不生成6");
                    String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
                    codeImgPath = tomcatPath + "/static/images/";
                    // For unit 340100 with an upload path, the image is written under the upload
                    // path instead of the webapp.
                    if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.isNotBlank(uploadPath)) {
                        codeImgPath = uploadPath + "/static/images/";
                    }
                    // Ensures the container temp directory exists before generateQRCode runs.
                    File tempPath = new File(System.getProperty("catalina.home") + "/temp");
                    if (!tempPath.exists()) {
                        boolean mkdirs = tempPath.mkdirs();
                        logger.debug("mkdirs:{}", mkdirs);
                    }
                    // 生成二维码
                    logger.info("生成二维码图片:{}", codeImgPath);
                    // 200x200 PNG; the returned file name is reused for the image reference and
                    // for deleting the file at the end.
                    codeFileName = PDFExportUtil.generateQRCode(badh, 200, 200, "png", codeImgPath);
                    if (StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")) && StringUtils.isNotBlank(uploadPath)) {
                        imgmap.put("imgSrc", "file:///" + codeImgPath + codeFileName);
                        root.put("imgSrc", "file:///" + codeImgPath + codeFileName);
                    } else {
                        imgmap.put("imgSrc", UrlUtils.PRINTFTL_URL + "/static/images/" + codeFileName);
                        root.put("imgSrc", UrlUtils.PRINTFTL_URL + "/static/images/" + codeFileName);
                    }
                }
                //生成附件 关联业务
                Fjxm fjxm = new Fjxm();
                // Attachment header with type 998 for the chosen application; Fjxx shares its
                // xmid, sqid, type and creator.
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("998");//商品房买卖合同申请书
                fjxm.setClfs("1");
                fjxm.setClys("1");
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                // Relative path fileCenterSqxxSqbd/<sqid>/<creator> with date directories added;
                // this relative form is what gets stored on the Fjxx.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                File parentPath;
                // The physical root is upload.path when set, otherwise a fixed data directory
                // under catalina.home.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // Stays true unless an existing 998 attachment for this sqid has the same creator.
                // The file is still rendered, but the rows are not saved again.
                Boolean sfczSqbd = true;                    //同一用户已保存过该类附件时不再保存
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "998");   //根据sqid和fjlx=998
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {   //是否同一个用户创建
                            sfczSqbd = false;
                        }
                    }
                }
                // Output directory must exist before any PDF bytes are written into it.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                // Default is a fillable PDF form for ItextpdfUtils; only the esign path swaps in
                // an FTL template.
                String ftlName = "spfwsrgbaqrd.pdf";

                // esign path: FreeMarker renders root (datemap, qzMap, slbh, imgSrc) and writes
                // the final file directly, with no unsigned intermediate and no CA step.
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                    ftlName = "hefei" + File.separator + "spfwsrgbaqrd.ftl";
                    root.putAll(datemap);
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    root.put("slbh", slbh);
                    byte[] bytes;
                    // pdf.is.use.waterMark selects a watermarked render; pdf.waterMark.is.image
                    // then picks a background image over a text watermark.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        //水印是否是图片
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "商品房买卖合同" + slbh + ".pdf", parentPath.getPath());
                }
                logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                // iText path: with dsf.qm on, the filled form is written as an unsigned file for
                // the signing step; otherwise straight to the final name.
                if (!StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                    try {
                        if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))) {
                            ItextpdfUtils.pdfout(basePath, ftlName, parentPath.getPath() + File.separator + "商品房买卖合同_未签名" + slbh + ".pdf", datemap, imgmap);
                        } else {
                            ItextpdfUtils.pdfout(basePath, ftlName, parentPath.getPath() + File.separator + "商品房买卖合同" + slbh + ".pdf", datemap, imgmap);
                        }
                    } catch (Exception e) {
                        logger.error("PushPdfSpfMmhtsqsServiceImpl 生成附件异常:datemap:{} imgmap:{} ERROR:{} ", JSON.toJSONString(datemap), JSON.toJSONString(imgmap), e);
                        // A fill failure is logged with both maps and clears scpdf, so no
                        // attachment rows are saved.
                        scpdf = false;
                    }
                }
                logger.info("保存商品房买卖合同附件 保存路径:{} ", parentPath.getPath());
                try {
                    // Runs only for the iText path with dsf.qm on; it reads back the unsigned file
                    // written just above.
                    if (StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                        byte[] bytes = getBytesByFile(parentPath.getPath() + File.separator + "商品房买卖合同_未签名" + slbh + ".pdf");
                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            // Each buyer's signature moves 45 units right before placement: the
                            // first at x=365, the second at 410, all at y=130 with a 40x40 box.
                            Float leftBottomX = 320f;
                            for (Map<String, String> ywrMap : ywrxxList) {
                                leftBottomX += 45;
                                String imagePath = ywrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(
                                        parentPath.getPath(), bytes
                                        , "", imagePath
                                        , leftBottomX, 130f, 40f, 40f, 1,
                                        ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                // A null result keeps the previous bytes, so one failed signature
                                // does not discard earlier ones; each signature is applied to the
                                // output of the last.
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }
                        }

                        // The signed bytes overwrite the final file name; the unsigned file is
                        // left in place.
                        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "商品房买卖合同" + slbh + ".pdf", parentPath.getPath());
                    }
                } catch (Exception e) {
                    logger.error("PushPdfSpfMmhtsqsServiceImpl 签名附件异常:{}", e);
                    scpdf = false;
                }
                // Attachment names use the final file name whichever path produced it.
                fjxx.setFjmc("商品房买卖合同" + slbh + ".pdf");
                fjxx.setFilemc("商品房买卖合同" + slbh);
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFilepath(filepath);

                // The QR image was only needed while rendering, so it is deleted once badh, path
                // and file name are all set; a failed delete is just logged.
                if (StringUtils.isNoneBlank(badh, codeImgPath, codeFileName)) {
                    File tempCodeName = new File(codeImgPath + codeFileName);
                    if (tempCodeName.exists() && !tempCodeName.delete()) {
                        logger.info("临时二维码图片删除失败:codeImgPath :{}codeFileName :{}", codeImgPath, codeFileName);
                    }
                }
                // Rows are saved only when rendering and signing succeeded and this creator has no
                // earlier 998 attachment.
                if (sfczSqbd && scpdf) {
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx, "");
                }
            }
        }
        // Always null; the result is the saved file and attachment rows.
        return null;
    }


    /**
     * 读取文件内容为byte数组
     *
     * @param filePath 文件路径
     */
    public static byte[] getBytesByFile(String filePath) {
        // Reads the file in 1 KB chunks into memory and returns all bytes. On any exception it
        // logs and returns null, and the finally block closes both streams either way.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            byte[] data = bos.toByteArray();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getBytesByFile:{}", e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                bos.close();
            } catch (IOException e) {
                logger.error("getBytesByFile 关流:{} ", e);
            }
        }
        return null;
    }

    /**
     * Share text for a buyer. A qlbl containing "/" or "%" is shown as is, a plain number is shown
     * as a percentage, and a blank qlbl falls back to the GYFS dictionary name of the co-ownership
     * method.
     */
    private String getQlrGyfsZfc(Qlr qlr) {
        String qlrGyfsZfc = "";
        if (qlr != null && StringUtils.isNotBlank(qlr.getQlbl())) {
            if (qlr.getQlbl().contains("/")) {
                qlrGyfsZfc = "共有份额：" + qlr.getQlbl();
            } else if (qlr.getQlbl().contains("%")) {
                qlrGyfsZfc = "共有份额：" + qlr.getQlbl();
            } else {
                try {
                    // The value is treated as a fraction: "0.5" becomes "50.0%". A non-numeric
                    // value is logged and the result stays an empty string.
                    qlrGyfsZfc = "共有份额：" + (Double.parseDouble(qlr.getQlbl()) * 100) + "%";
                } catch (NumberFormatException e) {
                    logger.error("getQlrGyfsZfc:{}", qlr.getQlbl());
                }
            }
        } else if (qlr != null) {
            // Also writes the looked-up name back onto the Qlr.
            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
            qlrGyfsZfc = "共有方式：" + qlr.getGyfsMc();
        }
        return qlrGyfsZfc;
    }


    /**
     * 返回字符串的长度，每个汉字算2个字符
     *
     * @param str
     * @return
     */
    public static int getStrZjLength(String str) {
        // Display width, with chars above 255 counting 2. Null or empty gives 0; "ab中" gives 4.
        if (str == null || str.length() == 0)
            return 0;
        int len = 0;
        for (int i = 0, j = str.length(); i < j; i++) {

            len += str.charAt(i) > 255 ? 2 : 1;
        }
        return len;
    }

    /**
     * 根据字符串长度，取字符串的在原字符串中位置,每个汉字算2个字符
     *
     * @param str
     * @param zjcd
     * @return
     */
    public static int getStrJqLength(String str, int zjcd) {
        // Returns the index of the char at which the running width first reaches zjcd; callers use
        // it as an exclusive substring end. Example with zjcd 40: 45 ASCII chars reach 40 at index
        // 39, so the first part has 39 chars.
        if (str == null || str.length() == 0)
            return 0;
        int len = 0;
        for (int i = 0, j = str.length(); i < j; i++) {

            len += str.charAt(i) > 255 ? 2 : 1;
            // 汉字可能跨过截取长度，此时也在该位置截断
            if (len >= zjcd) {
                // When a 2-unit char steps from 39 to 41, the cut still falls at that char, so it
                // moves to the second part.
                return i;
            }
        }
        // Only reached when the whole string is narrower than zjcd; doWork calls this only after
        // checking the width exceeds the limit.
        return 0;
    }

    /**
     * Cleans text built as comma-led joins. If nothing remains after dropping commas and "null",
     * it returns a single space. Otherwise it drops only the first comma and every "null": ",a,b"
     * becomes "a,b", and ",null" becomes " ".
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        String str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace(",", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst(",", "").replace("null", "");
        }
        return str;
    }
}
