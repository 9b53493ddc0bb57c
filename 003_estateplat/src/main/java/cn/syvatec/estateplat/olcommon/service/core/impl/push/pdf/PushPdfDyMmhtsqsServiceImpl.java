/*
 * Builds the mortgage sale contract application PDF for one acceptance number and stores it as an
 * attachment of type "992". doWork loads the application records for that number and folds the
 * chosen records' location, unit number, certificate number, party names, ID numbers and ID types
 * into buffers and maps. It then renders the bdcdjDyMmht.ftl template through PDFExportUtil.
 * Depending on configuration, the obligors' signature images are stamped onto the PDF through the
 * CA service. The file is written under the upload path and recorded with FjService unless the
 * same creator already has a "992" attachment for that application. doWork returns null on every
 * path, including failure.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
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
 * 生成抵押买卖合同申请书PDF并保存为附件
 */
@Service
public class PushPdfDyMmhtsqsServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushPdfDyMmhtsqsServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    /**
     * Applies each obligor's signature image to the generated PDF bytes when third-party signing
     * is on.
     */
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    UserService userService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdService zdService;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjService fjService;

    /**
     * Supplies the directory prefix for signature images; each image path is that prefix plus the
     * party id and ".png".
     */
    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * Used only for getQzZjhMap, whose result is passed to the template when dsf.qm.lx is
     * "esignAnswszwfwpt".
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;


    @Override
    public Map<String,Object> doWork(Push push) {
        String slbh = push.getSlbh();
        logger.info("调用生成PDF 抵押买卖合同申请书 {}",slbh);
        // A null or empty list skips all work, and the method returns null without writing
        // anything.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        if(CollectionUtils.isNotEmpty(sqxxList)) {
            String sqid = "";
            String createUser = "";
            // The first record's application type decides, for the whole batch, the signature
            // branch and the "100004002" exclusion; later records' types are not consulted for
            // these.
            String sqlxdm = sqxxList.get(0).getSqlx();
            Map htxx = new HashMap();
            Map dywxx = new HashMap();
            Map zqxx = new HashMap();
            StringBuffer ywrmc = new StringBuffer();  //义务人
            StringBuffer ywrZjh = new StringBuffer();  //证件号
            StringBuffer ywrZjzl = new StringBuffer();  //证件种类
            StringBuffer qlrmc = new StringBuffer();  //权利人
            StringBuffer qlrZjh = new StringBuffer();  //证件号
            StringBuffer qlrZjzl = new StringBuffer();  //证件种类

            StringBuffer bdczl = new StringBuffer();  //坐落
            StringBuffer bdcdyh = new StringBuffer();  //不动产单元号
            StringBuffer bdcqzh = new StringBuffer();  //不动产权证号

            List<Map> qlrxxList = new ArrayList<Map>();  //抵押权人信息（用于签名）
            List<Map> ywrxxList = new ArrayList<Map>();  //债务人信息（用于签名）

            // No statement sets this back to false, so once a record qualifies every later record
            // is processed too, and the PDF is built if any record qualified.
            boolean scpdf = false;  // 是否生成pdf

            for (Sqxx sqxx : sqxxList) {
                // A single record always qualifies. With several records, a record qualifies when
                // its type is unknown or its sfzh is not "0". When sfzh is "0", it qualifies only
                // if the type looked up from sqdjlx (or from sqlx when sqdjlx is blank) has sfdy
                // "0".
                if(sqxxList.size() == 1){
                    scpdf = true;
                }else {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
                        if(sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())){ //非抵押的申请类型才生成
                            scpdf = true;
                        }
                    }else{
                        scpdf = true;
                    }
                }
                if(scpdf) {
                    // dyhth is overwritten for each qualifying record, so the last one's contract
                    // number wins; a blank number becomes "".
                    if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                        htxx.put("dyhth", sqxx.getMmhth());
                    } else {
                        htxx.put("dyhth", "");
                    }
                    // createUser and sqid are likewise taken from the last qualifying record; they
                    // name the attachment, its storage folder and the duplicate check.
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    //添加附件信息需要使用
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }

                    sqid = sqxx.getSqid();
                    // The first record fills the buffer, the second appends "等" once, and later
                    // records change nothing. Example: locations "A", "B", "C" give "A等". A null
                    // first value is appended by StringBuffer as the text "null".
                    if (StringUtils.isNotBlank(bdcqzh.toString()) && !bdcqzh.toString().contains("等")) {
                        bdcqzh.append("等");
                    } else if (StringUtils.isBlank(bdcqzh.toString())) {
                        bdcqzh.append(sqxx.getFczh());
                    }

                    if (StringUtils.isNotBlank(bdczl.toString()) && !bdczl.toString().contains("等")) {
                        bdczl.append("等");
                    } else if (StringUtils.isBlank(bdczl.toString())) {
                        bdczl.append(sqxx.getZl());
                    }

                    if (StringUtils.isNotBlank(bdcdyh.toString()) && !bdcdyh.toString().contains("等")) {
                        bdcdyh.append("等");
                    } else if (StringUtils.isBlank(bdcdyh.toString())) {
                        bdcdyh.append(sqxx.getBdcdyh());
                    }
                    //合肥部分申请类型获取电子签名图片地址
                    String dzqmUrl = "";
                    // Signature image paths are fetched only when Constants.register_dwdm is
                    // "340100" and the first record's type is one of the four codes; otherwise
                    // dzqmUrl stays "" and ywrxxList stays empty.
                    if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, "16", "99904006", "99904007", "99904016")) {
                        dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(), slbh);
                    }
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            //姓名长度在2到6之间且证件种类不是6、7、8时才签名
                            Boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")&& !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils.equalsAny(sqlxdm, "16", "99904006", "99904007", "99904016")) {
                                if(Boolean.TRUE.equals(sryzYz)) {
                                    Map qlrxx = new HashMap();  //签名人信息
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    // 只取义务人信息进行盖章
                                    if(StringUtils.equals("2", qlr.getQlrlx())){

                                        ywrxxList.add(qlrxx);

                                    }
                                }
                            }
                            // A party's certificate number is added after a comma only while the
                            // buffer has no "等" and does not already contain that number. Example:
                            // a record with fczh "X" and a party holding "Y" yields "X,Y".
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !bdcqzh.toString().contains(qlr.getFczh()) && !bdcqzh.toString().contains("等")) {
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            // The dictionary name looked up here is what fills the ID-type column.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getQlrsfzjzl()));
                            if (StringUtils.equals("2", qlr.getQlrlx())) { //义务人
                                // A party is skipped when its ID number already appears as a
                                // substring of the collected numbers, so the same person on
                                // several records is listed once. Each entry is prefixed with ",",
                                // and changeStringBufferFh later drops the first comma.
                                if (StringUtils.isBlank(ywrZjh.toString()) || !ywrZjh.toString().contains(qlr.getQlrzjh())) {
                                    ywrmc.append(",").append(qlr.getQlrmc());
                                    ywrZjh.append(",").append(qlr.getQlrzjh());
                                    ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                }
                            } else if (StringUtils.equals("1", qlr.getQlrlx())) { //权利人
                                if (StringUtils.isBlank(qlrZjh.toString()) || !qlrZjh.toString().contains(qlr.getQlrzjh())) {
                                    qlrmc.append(",").append(qlr.getQlrmc());
                                    qlrZjh.append(",").append(qlr.getQlrzjh());
                                    qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                }

                            }
                        }
                    }

                    // dymj and the amounts are overwritten for each record, so the values shown
                    // come from the last qualifying record.
                    dywxx.put("dymj",sqxx .getMj());
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        // The amount is shown in units of ten thousand and also as a Chinese
                        // capital amount of the full value. Example: 1500000 reaches double6ToStr
                        // as 150.0, while number2CNMontrayUnit receives 1500000.
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse());
                        dywxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                        dywxx.put("bdbzqsedx", NumberToCnUtil.number2CNMontrayUnit(decimalD));

                    }else {
                        dywxx.put("bdbzqse", "");
                        dywxx.put("bdbzqsedx", "");
                    }
                    zqxx.put("dkfs",sqxx.getDkfs());
                    zqxx.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS",sqxx .getDyfs()));
                    // The raw dkfs put above is replaced by its DYDKFS dictionary name whenever it
                    // is not blank.
                    if(StringUtils.isNoneBlank(sqxx.getDkfs())){
                        zqxx.put("dkfs", zdService.getRedisUtilsDictMcByDm("DYDKFS",sqxx.getDkfs()));
                        if(StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")) && StringUtils.equals(sqxx.getSqlx(), "99904006")){
                            logger.info("=== 开发商代办商品房转移及抵押（合肥）=== 贷款方式：{}", sqxx.getDkfs());
                            zqxx.put("dkfs", zdService.getRedisUtilsDictMcByDm("DYDKFS",sqxx.getDyfs()));
                        }
                    }
                    // A missing date leaves its key absent from zqxx rather than set to an empty
                    // value.
                    if(sqxx.getZwlxqxksrq()!=null) {
                        zqxx.put("zwlxqxksrq", DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT));
                    }
                    if(sqxx.getZwlxqxjsrq()!=null) {
                        zqxx.put("zwlxqxjsrq", DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
                    }

                }

            }
            if(scpdf){
                dywxx.put("bdczl",bdczl.toString());
                dywxx.put("bdcdyh",bdcdyh.toString());
                // Certificate numbers break every 50 characters, names every 30 and ID types every
                // 10. ID numbers instead break after each comma, so each number sits on its own
                // line.
                dywxx.put("bdcqzh",insertLineBreaks(bdcqzh.toString(), 50));
                htxx.put("ywrmc",insertLineBreaks(changeStringBufferFh(ywrmc), 30));
                htxx.put("ywrZjh",changeStringBufferFh(ywrZjh).replace(",",",<br/>"));
                htxx.put("ywrZjzl",insertLineBreaks(changeStringBufferFh(ywrZjzl), 10));
                htxx.put("qlrmc",insertLineBreaks(changeStringBufferFh(qlrmc), 30));
                htxx.put("qlrZjh",changeStringBufferFh(qlrZjh).replace(",",",<br/>"));
                htxx.put("qlrZjzl",insertLineBreaks(changeStringBufferFh(qlrZjzl), 10));
                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();
                // When dsf.qm is "true" and the type is not "100004002", the template gets empty
                // signature lists, and the images are applied afterwards by the CA service inside
                // the try block.
                if(StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "100004002")){  //如果有要求债务人进行电子签名的话，在签名之后修改
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                }else {
                    root.put("ywrxx", ywrxxList);
                    root.put("qlrxx", qlrxxList);
                }
                //使用省政务服务平台签章时传入签章信息，不在pdf中放签名图片
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                // This check runs after the branch above and overrides it: the template gets qzMap
                // and no signature images, and the later CA stamping is skipped as well.
                if(StringUtils.equals("esignAnswszwfwpt",dsfQmLx)){
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                }
                root.put("htxx", htxx);
                root.put("dywxx",dywxx);
                root.put("zqxx",zqxx);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar.MONTH counts from 0, so 1 is added.
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date",String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
                root.put("area", area);
                String ftlName = "bdcdjDyMmht.ftl";
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                // Type "992" is also the key of the duplicate-attachment query below.
                fjxm.setFjlx("992");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                // The folder is keyed by application id and creator guid; createUser stays "" if
                // no user matched the login name.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath ;
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    //如果没配置存储路径则存在tomcat的egov-home/bdc/data目录下
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // If any existing "992" attachment of this application has the same creator, the
                // PDF file is still written, but no new Fjxm or Fjxx is saved.
                Boolean sfczSqbd = true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "992");
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }
                // The mkdirs result is only logged; a failed create surfaces when the file is
                // written inside the try.
                if (!parentPath.exists()) {
                    // 创建文件根目录
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                // The template is loaded from the deployed webapp's WEB-INF, located through
                // catalina.home and the olcommon property.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                try {

                    byte[] bytes ;
                    // pdf.is.use.waterMark selects a watermarked render, and
                    // pdf.waterMark.is.image then chooses a background image over a text
                    // watermark; otherwise a plain PDF is made.
                    if(StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))){  //pdf表格水印
                        //图片水印
                        if(StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))){
                           bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root,null);
                        }else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root,false,"");
                        }
                    }else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    // 如果有需要进行电子签名的数据
                    if(StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && !StringUtils.equals(sqlxdm, "100004002") && !StringUtils.equals("esignAnswszwfwpt",dsfQmLx)){
                        if(CollectionUtils.isNotEmpty(ywrxxList)){
                            // Each obligor is stamped 45 units right of the previous one at a
                            // fixed height and a size of 40 by 40. The first stamp sits at x 300
                            // and the second at 345, both at y 290.
                            Float leftBottomX = 255f;
                            Float leftBottomY = 290f;
                            for (Map<String,String> ywrMap : ywrxxList) {
                                leftBottomX = leftBottomX+45f;
                                String imagePath = ywrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + "抵押买卖合同" + sqid + ".pdf",bytes,"", imagePath, leftBottomX, leftBottomY, 40f, 40f, 1, ywrMap.get("userName"), ywrMap.get("idCard"),null,null);
                                // A null result keeps the previous bytes, so a failed stamp drops
                                // only that one signature.
                                if(bytesQm != null){
                                    bytes = bytesQm;
                                }
                            }
                        }
                    }

                    // The file name matches the one passed to the signing calls and the fjmc saved
                    // below.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "抵押买卖合同" + sqid + ".pdf", parentPath.getPath());

                } catch (Exception e) {
                    // A failure here is logged, and no attachment record is saved.
                    logger.error("PushPdfDyMmhtsqsServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    return null;
                }
                logger.info("保存存抵押买卖合同附件 保存路径:{} ", parentPath.getPath());
                // Metadata is filled only after a successful write; filepath is stored relative,
                // without the upload root.
                fjxx.setFjmc("抵押买卖合同" + sqid + ".pdf");
                fjxx.setFilemc("抵押买卖合同" + sqid);
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);

                if (sfczSqbd) {
                    // Fjxm is saved before Fjxx, which carries the same xmid.
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx, "");
                }
            }
        }
        return null;
    }

    /**
     * Turns a ",a,b" buffer into "a,b" by dropping the first comma and every "null". A buffer
     * holding only commas and "null", such as ",null", becomes a single space, so the template
     * cell is not empty.
     */
    private String changeStringBufferFh(StringBuffer stringBuffer){
        String str = stringBuffer.toString();
        if(StringUtils.isBlank(str.replace(",","").replace("null",""))){
            str = " ";
        }else {
            str = str.replaceFirst(",", "").replace("null","");
        }
        return str;
    }

    /**
     * 超过指定长度的字符串按该长度插入换行符
     * @param hhzfc
     * @param zdwz
     * @return
     */
    private String insertLineBreaks(String hhzfc, int zdwz){
        // Blank input, and strings of at most zdwz characters, come back unchanged.
        if(StringUtils.isNotBlank(hhzfc)) {
            if (hhzfc.length() > zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                // Example with zdwz 10 and 25 characters: (25 - 1) / 10 gives 2 breaks, inserted
                // at offsets 10 and 25. These fall after original characters 10 and 20.
                for (int i = 1; i <= (num - 1) / zdwz; i++) {
                    // The offset adds 5 for each "<br/>" already inserted, so breaks fall every
                    // zdwz original characters. Example: 60 characters with zdwz 30 puts "<br/>"
                    // after character 30 only, none at the very end.
                    sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
                }
                hhzfc = sb.toString();
            }
        }
        return hhzfc;
    }

}
