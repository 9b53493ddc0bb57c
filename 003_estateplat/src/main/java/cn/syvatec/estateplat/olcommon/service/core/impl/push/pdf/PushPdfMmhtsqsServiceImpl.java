/*
 * Builds the PDF for one push from the applications found under its slbh, then files it as an
 * attachment. doWork loads the Sqxx rows and picks which rows to use: the only row, or, when there
 * are two, each row whose Sqlx has sfdy "1". It merges their party, house, land and price data
 * into one htxx map and two signature lists. If any row was picked, it wraps these in a root map
 * and picks a template and file name from Constants.register_dwdm and sqlxdm. It renders and may
 * stamp the PDF, writes it under a relative filepath, and saves a type "998" Fjxm/Fjxx pair unless
 * one by the same creator exists.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushPdfMmhtsqsServiceImpl implements PushCoreService {
    private static final Logger logger= LoggerFactory.getLogger(PushPdfMmhtsqsServiceImpl.class);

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
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    private ApplyTsService applyTsService;
    /**
     * Used here only for getQzZjhMap(slbh), whose result goes into root as qzMap when dsf.qm.lx is
     * "esign" or "esignAnswszwfwpt".
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    /**
     * Works through side effects only: it writes the PDF file and may save attachment records, and
     * it returns null on every path, including after a rendering failure and when no Sqxx row
     * exists for the slbh.
     */
    @Override
    public  Map<String, Object> doWork(Push push) {
        String slbh=push.getSlbh();
        logger.info("调用生成PDF 买卖合同申请书服务实现 {}",slbh);
        // sqid and createUser are overwritten by each selected row, so the last selected row wins;
        // createUser stays empty when no User matches the row's creator login name.
        String sqid="";
        String createUser="";
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        // An empty result skips all work, so no file or record is produced.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The first row's type is the default, but a Sqlx carried on the push takes priority;
            // sqlxdm then drives the signature URL check, the template, the qzMap handling and the
            // file name.
            String sqlxdm=sqxxList.get(0).getSqlx();
            if(push.getSqlx()!=null){
                sqlxdm=push.getSqlx().getDm();
            }
            // htxx and both signature lists live outside the row loop, so when two rows are
            // selected the second overwrites the first row's keys and appends to the same lists.
            Map htxx = new HashMap();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            boolean scpdf = false;
            for (Sqxx sqxx : sqxxList) {
                boolean zzsjHtxx = false;
                //单条申请直接取；两条时只取申请类型sfdy为1的那条
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if(zzsjHtxx) {
                    // A missing office name does not stop generation; qddz is just left empty and
                    // an error is logged.
                    GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
                    if(djzx !=null && StringUtils.isNotBlank(djzx.getDjzxmc())){
                            htxx.put("qddz", djzx.getDjzxmc());
                    }else {
                        htxx.put("qddz", "");
                        logger.error("未查询到预约部门代码,预约号为:{}",sqxx.getSlbh());
                    }
                    scpdf = true;
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                    sqid = sqxx.getSqid();
                    if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                        // fkfsMc is only refreshed from the FKFS dictionary when fkfs is
                        // non-blank; otherwise htxx gets whatever fkfsMc the row already held.
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    //抵押状态代码转为文字，0为抵押，1为无抵押
                    if(StringUtils.isNotBlank(sqxx.getSfdy())){
                        // Both the codes and their text forms are accepted, so the result is the
                        // same whether sfdy arrives as "0"/"1" or already as text; any other value
                        // passes to dyzt unchanged.
                        if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")){
                            sqxx.setSfdy("抵押");
                        }else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")){
                            sqxx.setSfdy("无抵押");
                        }
                    }
                    StringBuilder qszsh = new StringBuilder();
                    if (StringUtils.isNotBlank(sqxx.getFczh())) {
                        qszsh.append(sqxx.getFczh());
                    }

                    // Every value is appended with a leading comma, e.g. two obligors "A" and "B"
                    // give ",A,B", which changeStringBufferFh later turns into "A,B".
                    StringBuffer ywrmc = new StringBuffer();
                    StringBuffer ywrZjh = new StringBuffer();
                    StringBuffer ywrZjzl = new StringBuffer();
                    StringBuffer ywrLxdh = new StringBuffer();

                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrZjh = new StringBuffer();
                    StringBuffer qlrZjzl = new StringBuffer();
                    StringBuffer qlrLxdh = new StringBuffer();
                    // This result only matters when dsf.qm.lx is "esign": it then decides whether
                    // a signature image URL is fetched below.
                    boolean sfYcdzqmUrl=applyTsService.yzSqlx(AppConfig.getProperty("eqb.yc.dzqmUrl.sqlx"), sqlxdm);
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        String dzqmUrl = "";
                        // flag is true only when register_dwdm is none of the five listed values
                        // and dsf.qm.lx is either not "esign", or is "esign" with sfYcdzqmUrl
                        // false. For the five listed values dzqmUrl therefore stays empty, which
                        // is what lets the placeholder branches below apply.
                        boolean flag = !StringUtils.equals("341802",Constants.register_dwdm) && !StringUtils.equals("340521",Constants.register_dwdm)
                         && !StringUtils.equals("340522",Constants.register_dwdm)
                         && !StringUtils.equals("340523",Constants.register_dwdm)
                         && !StringUtils.equals("341600",Constants.register_dwdm)
                        && (StringUtils.equals("esign", AppConfig.getProperty("dsf.qm.lx")) && !sfYcdzqmUrl || !StringUtils.equals("esign", AppConfig.getProperty("dsf.qm.lx")));
                        if (flag) {
                            dzqmUrl = dzqzService.saveSqxxDzqmBySqid(sqxx.getSqid(),slbh);
                        }
                        for (Qlr qlr : qlrList) {
                            //名称长度2到6且证件种类不为6、7、8时才加入签字列表
                            Boolean sryzYz = (qlr.getQlrmc().length() >= 2) && (qlr.getQlrmc().length() <= 6)&& !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                            if(Boolean.TRUE.equals(sryzYz)) {
                                Map qlrxx = new HashMap();
                                qlrxx.put("userName", qlr.getQlrmc());
                                qlrxx.put("idCard", qlr.getQlrzjh());
                                // With a URL such as "u/" and qlrid "9" the image becomes
                                // "u/9.png"; otherwise three of the listed register_dwdm values
                                // get a name-based text, one gets an id-number-based text, and all
                                // others get an empty string.
                                if (StringUtils.isNotBlank(dzqmUrl)) {
                                    qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                } else if (StringUtils.equals("340521",Constants.register_dwdm) || StringUtils.equals("340522",Constants.register_dwdm) || StringUtils.equals("340523",Constants.register_dwdm)) {
                                    qlrxx.put("imgSrc", qlr.getQlrmc() + "签字区");
                                } else if (StringUtils.equals("341802",Constants.register_dwdm)) {
                                    qlrxx.put("imgSrc", "签字区_" + qlr.getQlrzjh());
                                }else {
                                    qlrxx.put("imgSrc", "");
                                }
                                // Only qlrlx "1" and "2" are kept: "1" goes to qlrxxList and "2"
                                // to ywrxxList; other types are dropped here and also from the
                                // joined name fields below.
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrxxList.add(qlrxx);
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            // The first certificate number comes from the application, and party
                            // numbers are appended only if not already in the list, e.g.
                            // "A" then party "B" gives "A,B".
                            if (StringUtils.isNotBlank(qlr.getFczh()) && ("," + qszsh + ",").indexOf("," + qlr.getFczh() + ",") < 0) {
                                if (qszsh.length() > 0) {
                                    qszsh.append(",");
                                }
                                qszsh.append(qlr.getFczh());
                            }
                            // The id type name is looked up in the ZJLX dictionary before it is
                            // appended, so the joined zjzl fields hold names, not codes.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrZjh.append(",").append(qlr.getQlrzjh());
                                ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                ywrLxdh.append(",").append(qlr.getQlrlxdh());
                            } else if (StringUtils.equals("1", qlr.getQlrlx())){
                                qlrmc.append(",").append(qlr.getQlrmc());
                                qlrZjh.append(",").append(qlr.getQlrzjh());
                                qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                qlrLxdh.append(",").append(qlr.getQlrlxdh());
                            }
                        }
                    }
                    // Id numbers keep their commas and gain a line break, e.g. "a,b" becomes
                    // "a,<br/>b", while phone numbers lose the commas entirely and become
                    // "a<br/>b".
                    htxx.put("ywrmc", changeStringBufferFh(ywrmc));
                    htxx.put("ywrZjh", changeStringBufferFh(ywrZjh).replace(",", ",<br/>"));
                    htxx.put("ywrZjzl", changeStringBufferFh(ywrZjzl));
                    htxx.put("ywrLxdh", changeStringBufferFh(ywrLxdh).replace(",", "<br/>"));

                    htxx.put("qlrmc", changeStringBufferFh(qlrmc));
                    htxx.put("qlrZjh", changeStringBufferFh(qlrZjh).replace(",", ",<br/>"));
                    htxx.put("qlrZjzl", changeStringBufferFh(qlrZjzl));
                    htxx.put("qlrLxdh", changeStringBufferFh(qlrLxdh).replace(",", "<br/>"));

                    // The application's area and use take priority; the house record's values are
                    // only used further down when these are missing.
                    if (sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())) {
                        htxx.put("fwjzmj", sqxx.getMj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        htxx.put("fwyt", sqxx.getYt());
                    }
                    htxx.put("bdcdyh",sqxx.getBdcdyh());
                    // tdyt is only set when a land record exists; otherwise the key is absent from
                    // htxx.
                    GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                    if (gxYyTdxx != null) {
                        htxx.put("tdyt",gxYyTdxx.getTdyt());
                    }
                    HashMap fwMap = new HashMap();
                    fwMap.put("slbh",sqxx.getSlbh());
                    fwMap.put("sqid",sqxx.getSqid());
                    GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                    if (fwxx != null) {
                        //房屋用途需从字典中取
                        if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                            fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                        }
                        htxx.put("fwjg", fwxx.getFwjgmc());
                        htxx.put("fwsh", fwxx.getFwzh());
                        htxx.put("fwszc", fwxx.getFwszc());
                        if (StringUtils.isBlank(sqxx.getYt())) {
                            htxx.put("fwyt", fwxx.getFwyt());
                        }
                        if (sqxx.getMj() == null || StringUtils.isBlank(sqxx.getMj().toString())) {
                            htxx.put("fwjzmj", fwxx.getFwmj());
                        }
                    }

                    htxx.put("htbh", sqxx.getMmhth());
                    htxx.put("slbh", sqxx.getSlbh());
                    htxx.put("qszsh", qszsh.toString());
                    htxx.put("fwzl", sqxx.getZl());

                    if(StringUtils.equals("341802",Constants.register_dwdm)){
                        //用占位符占位下划线标签，换行处理后再替换
                        String fwzlHtml=MapUtils.getString(htxx,"fwzl","");
                        String fwjzmjHtml=MapUtils.getString(htxx,"fwjzmj","");
                        String qszshHtml=MapUtils.getString(htxx,"qszsh","");
                        String tdytHtml=MapUtils.getString(htxx,"tdyt","");
                        String fwytHtml=MapUtils.getString(htxx,"fwyt","");
                        // Absent htxx keys become empty strings through the MapUtils default, so
                        // the sentence still renders with empty underlined spans; land use and
                        // house use share one span joined by "/".
                        String htmlContent = "  1、甲方出售位于"+"\uE000"+fwzlHtml+"\uE001"+"给乙方，建筑面积为"+"\uE000"+fwjzmjHtml+"\uE001"+"平方米，不动产证号（房地产权证、国有土地使用证）为"+"\uE000"+qszshHtml+"\uE001"+"，用途（地/房）"+"\uE000"+tdytHtml+"/"+fwytHtml+"\uE001"+"。";
                        //按43个字符换行
                        htmlContent = PdfCreateUtils.zdzfchh(htmlContent, 43).replace("  ","");
                        //最后替换所有的占位符为<u></u>
                        htmlContent=htmlContent.replace("\uE000","<u>");
                        htmlContent=htmlContent.replace("\uE001","</u>");
                        htxx.put("htmlContent", htmlContent);
                    }

                    htxx.put("htjyjg", sqxx.getJyjg());
                    //金额大写
                    if (sqxx.getJyjg() !=null) {
                        // The price passes through doubleValue before NumberToCnUtil formats it; a
                        // null price yields an empty htjyjgdx rather than no key.
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getJyjg().doubleValue());
                        htxx.put("htjyjgdx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    }else{
                        htxx.put("htjyjgdx", "");
                    }
                    //付款方式转换
                    htxx.put("fkfs", sqxx.getFkfsMc());
                    htxx.put("dyzt", sqxx.getSfdy());
                }
            }
            // Reached only when at least one row was selected; otherwise doWork returns without
            // writing anything.
            if (scpdf) {
                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();

                //341600或开启第三方签名时不展示签字框
                if (StringUtils.equals("341600",Constants.register_dwdm) || StringUtils.equals("true",AppConfig.getProperty("dsf.qm"))) {
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                } else {
                    root.put("ywrxx", ywrxxList);
                    root.put("qlrxx", qlrxxList);
                }
                root.put("htxx", htxx);
                root.put("sqlxdm", sqlxdm);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar months start at 0, so 1 is added; all three date fields come from the
                // server clock at generation time.
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area.clf");
                root.put("area", area);
                String ftlName = "sqxxClfmmht.ftl";
                if (StringUtils.equals("341600",Constants.register_dwdm)) {
                    ftlName = "sqxxClfmmht-bz.ftl";
                }
                String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                // This mode also empties the root signature lists, overriding the earlier choice,
                // and it is excluded from the stamping step below.
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                    //签字框列表置空
                    root.put("qlrxx", new ArrayList<>());
                    root.put("ywrxx", new ArrayList<>());
                }
                if (StringUtils.equals("esign", dsfQmLx)) {
                    Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                    root.put("qzMap", qzMap);
                }
                // Checked after the "-bz" choice, so for these two register_dwdm values with
                // sqlxdm "10" the "-gr" template wins; the two checks cannot both match.
                if (StringUtils.equalsAny(Constants.register_dwdm,"341802","341824") && StringUtils.equals("10", sqlxdm)) {
                    ftlName = "sqxxClfmmht-gr.ftl";
                }
                logger.info("地区：{},模板名称：{}", area, ftlName);
                String filemc = "存量房买卖合同" + slbh;
                //商品房(预售)确认单
                if (StringUtils.equals("641436", sqlxdm)) {
                    filemc = "商品房买卖合同(预售)确认单" + slbh;
                }
                //商品房买卖合同信息确认单
                if (StringUtils.equals("641426", sqlxdm)) {
                    filemc = "商品房买卖合同信息确认单" + slbh;
                }
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                // Type "998" is also the type searched in the duplicate check below, so both must
                // change together.
                fjxm.setFjlx("998");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                // This relative path, built from sqid and the creator's user guid, is what gets
                // stored on fjxx; parentPath prefixes it with upload.path or a default under
                // catalina.home.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                File parentPath;
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                // A match on creator for an existing "998" attachment only suppresses the records;
                // the PDF is still rendered and written.
                Boolean sfczSqbd = true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "998");
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx1 : fjxxList) {
                        if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                            sfczSqbd = false;
                        }
                    }
                }
                if (!parentPath.exists()) {
                    // The mkdirs result is only logged; a failure surfaces later as an exception
                    // from the write and returns null.
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }
                //ftl文件地址
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
                try {
                    byte[] bytes;
                    // Three modes: watermark image, watermark text, or a plain PDF, chosen by two
                    // configuration flags.
                    if (StringUtils.equals("true",AppConfig.getProperty("pdf.is.use.waterMark"))){
                        //使用水印图片
                        if (StringUtils.equals("true",AppConfig.getProperty("pdf.waterMark.is.image"))){
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                            //使用水印文字
                        }else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                        //不使用水印
                    }else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    //第三方签名：按签字列表依次在PDF上签章
                    if((!StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) && StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))){
                        if(CollectionUtils.isNotEmpty(qlrxxList)){
                            Float leftBottomX=330f;
                            for(Map<String,String> qlrMap:qlrxxList){
                                leftBottomX=leftBottomX+45f;
                                String imagePath=qlrMap.get("imgSrc");
                                byte[] bytesQm=ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + filemc + ".pdf",bytes,"",imagePath, leftBottomX, 320f, 40f,40f,1,qlrMap.get("userName"),qlrMap.get("idCard"),null,null);
                                if(bytesQm!=null){
                                    bytes=bytesQm;
                                }
                            }
                        }
                        if(CollectionUtils.isNotEmpty(ywrxxList)){
                            Float leftBottomX=100f;
                            for(Map<String,String> ywrMap:ywrxxList){
                                leftBottomX=leftBottomX+45f;
                                String imagePath=ywrMap.get("imgSrc");
                                byte[] bytesQm=ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + filemc + ".pdf",bytes,"",imagePath ,leftBottomX, 320f, 40f,40f,1,ywrMap.get("userName"),ywrMap.get("idCard"),null,null);
                                if(bytesQm!=null){
                                    bytes=bytesQm;
                                }
                            }
                        }
                    }
                    // The final, possibly stamped bytes are handed to PublicUtil.decoderByteFile
                    // together with the full target path and its folder.
                    PublicUtil.decoderByteFile(bytes,parentPath.getPath() + File.separator + filemc + ".pdf",parentPath.getPath());
                } catch (Exception e){
                    // Errors here are logged together with the full template data, and no
                    // attachment records are saved.
                    logger.error("PushPdfMmhtsqsServiceImpl 生成附件异常:root:{} ERROR:{} ",JSON.toJSONString(root),e);
                    return null;
                }
                logger.info("保存存量房买卖合同附件 保存路径:{} ", parentPath.getPath());
                // fjmc carries the ".pdf" extension while filemc does not; each run gets a fresh
                // fjid.
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc);
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);
                // fjxm is saved before fjxx, which carries its xmid and sqid, and fjly "5" is set
                // only on this path.
                if (sfczSqbd) {
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx, "");
                }
            }
        }
        return null;
    }

    /**
     * Drops the leading comma and strips every "null" text, e.g. ",A,null" gives "A,". If nothing
     * but commas and "null" remains, e.g. ",null,null", it returns a single space instead.
     */
    private String changeStringBufferFh(StringBuffer stringBuffer){
        String str=stringBuffer.toString();
        if(StringUtils.isBlank(str.replace(",","").replace("null",""))){
            str=" ";
        }else {
            str = str.replaceFirst(",", "").replace("null", "");
        }
        return str;
    }
}
