package cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq;

import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqZjhServiceImpl;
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
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Push handler that fills the "mmht.docx" sale-contract template from an application's records,
 * saves the Word file under the application's attachment folder, and registers it as an attachment
 * of type "998".
 */
@Service
public class PushWordYqMmhtServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushWordYqMmhtServiceImpl.class);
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

    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("调用生成PushWordYqMmhtServiceImpl买卖合同申请书服务实现 {}", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // Stays empty unless a record qualifies. It is only read after scpdf is set, so it
            // then holds the qualifying record's sqid.
            String sqid = "";
            String createUser = sqxxList.get(0).getCreateUserid();
            String sqlxdm = sqxxList.get(0).getSqlx();
            if (push.getSqlx() != null) {
                sqlxdm = push.getSqlx().getDm();
            }
            // One map is shared by all records. If more than one record qualifies, the later one
            // overwrites the earlier values.
            Map htxx = new HashMap();
            List<String> jfList = new ArrayList<>();
            List<String> yfList = new ArrayList<>();
            List<String> fwzlList = new ArrayList<>();
            List<String> jzmjList = new ArrayList<>();
            boolean scpdf = false;
            for (Sqxx sqxx : sqxxList) {
                boolean zzsjHtxx = false;
                // A single record is always used. With exactly two, only the one whose Sqlx has
                // sfdy "1" is used. With three or more, none is, and no file is produced.
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if (zzsjHtxx) {
                    GxyyDjzx gxyyDjzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
                    if (gxyyDjzx != null && StringUtils.isNotBlank(gxyyDjzx.getDjzxmc())) {
                        htxx.put("qddz", gxyyDjzx.getDjzxmc());
                    } else {
                        htxx.put("qddz", "");
                        LOGGER.error("未查询到预约部门代码,预约号为:{}", sqxx.getSlbh());
                    }
                    scpdf = true;
                    sqid = sqxx.getSqid();
                    if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getSfdy())) {
                        // Codes and their labels are both accepted. "0" becomes 抵押 and "1" becomes
                        // 无抵押. Any other value is passed through unchanged.
                        if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")) {
                            sqxx.setSfdy("抵押");
                        } else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")) {
                            sqxx.setSfdy("无抵押");
                        }
                    }
                    // Starts from the application's own certificate number. A blank number gives
                    // an empty builder, and commas only go between numbers, e.g. "A1,B2".
                    StringBuilder qszsh = new StringBuilder(StringUtils.defaultString(sqxx.getFczh()));
                    if (StringUtils.isBlank(sqxx.getFczh())) {
                        qszsh = new StringBuilder("");
                    }

                    List<String> ywrmc = new ArrayList<>();
                    List<String> ywrZjh = new ArrayList<>();
                    List<String> ywrZjzl = new ArrayList<>();
                    List<String> ywrLxdh = new ArrayList<>();

                    List<String> qlrmc = new ArrayList<>();
                    List<String> qlrZjh = new ArrayList<>();
                    List<String> qlrZjzl = new ArrayList<>();
                    List<String> qlrLxdh = new ArrayList<>();
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            // A number that is already listed as a whole entry is skipped.
                            if (StringUtils.isNotBlank(qlr.getFczh()) && ("," + qszsh + ",").indexOf("," + qlr.getFczh() + ",") < 0) {
                                if (qszsh.length() > 0) {
                                    qszsh.append(",");
                                }
                                qszsh.append(qlr.getFczh());
                            }
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));

                            // Type "2" fills the 甲方 (jf) fields and type "1" the 乙方 (yf) fields.
                            // Parties of any other type are left out of the contract.
                            if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrmc.add(qlr.getQlrmc());
                                ywrZjh.add(qlr.getQlrzjh());
                                ywrZjzl.add(qlr.getQlrsfzjzlMc());
                                ywrLxdh.add(qlr.getQlrlxdh());
                            } else if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrmc.add(qlr.getQlrmc());
                                qlrZjh.add(qlr.getQlrzjh());
                                qlrZjzl.add(qlr.getQlrsfzjzlMc());
                                qlrLxdh.add(qlr.getQlrlxdh());
                            }
                        }
                    }

                    htxx.put("ywrmc", StringUtils.join(ywrmc, ","));
                    // ID numbers and phones are joined with a line break so each party gets its
                    // own line. Names and ID types stay comma-separated.
                    htxx.put("ywrZjh", StringUtils.join(ywrZjh, ",<br/>"));
                    htxx.put("ywrZjzl", StringUtils.join(ywrZjzl, ","));
                    htxx.put("ywrLxdh", StringUtils.join(ywrLxdh, ",<br/>"));

                    htxx.put("qlrmc", StringUtils.join(qlrmc, ","));
                    htxx.put("qlrZjh", StringUtils.join(qlrZjh, ",<br/>"));
                    htxx.put("qlrZjzl", StringUtils.join(qlrZjzl, ","));
                    htxx.put("qlrLxdh", StringUtils.join(qlrLxdh, ",<br/>"));

                    // The area and usage on the application take precedence. The house record only
                    // fills them when they are empty.
                    if (sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())) {
                        htxx.put("fwjzmj", sqxx.getMj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        htxx.put("fwyt", sqxx.getYt());
                    }

                    htxx.put("bdcdyh", sqxx.getBdcdyh());

                    GxYyTdxx tdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                    if (tdxx != null) {
                        htxx.put("tdyt", tdxx.getTdyt());
                    }

                    HashMap fwMap = new HashMap();
                    fwMap.put("slbh", sqxx.getSlbh());
                    fwMap.put("sqid", sqxx.getSqid());
                    GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                    if (fwxx != null) {
                        // Only coded usages are translated through the FWYT dictionary. A value
                        // already in Chinese is kept as is.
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

                    // Only for this register unit code. The control characters \u0001 and \u0002
                    // act as underline start and end markers and are swapped for tags after
                    // wrapping.
                    if (StringUtils.equals("341802", Constants.register_dwdm)) {
                        String fwzlHtml = MapUtils.getString(htxx, "fwzl", "");
                        String fwjzmjHtml = MapUtils.getString(htxx, "fwjzmj", "");
                        String qszshHtml = MapUtils.getString(htxx, "qszsh", "");
                        String tdytHtml = MapUtils.getString(htxx, "tdyt", "");
                        String fwytHtml = MapUtils.getString(htxx, "fwyt", "");
                        String htmlContent = "  1、甲方出售位于\u0001" + fwzlHtml + "\u0002给乙方，建筑面积为\u0001" + fwjzmjHtml + "\u0002平方米，不动产证号（房地产权证、国有土地使用证）为\u0001" + qszshHtml + "\u0002，用途（地/房）\u0001" + tdytHtml + "/" + fwytHtml + "\u0002。";
                        // The double space after the wrap call is stripped, which also removes the
                        // two leading spaces of the sentence.
                        htmlContent = PdfCreateUtils.zdzfchh(htmlContent, 43).replace("  ", "");
                        htmlContent = htmlContent.replace("\u0001", "<u>");
                        htmlContent = htmlContent.replace("\u0002", "</u>");
                        htxx.put("htmlContent", htmlContent);
                    }
                    htxx.put("htjyjg", sqxx.getJyjg());
                    if (sqxx.getJyjg() != null) {
                        // Goes through double before the amount is spelled out in Chinese
                        // capitals. A null price gives an empty string, not an error.
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getJyjg().doubleValue());
                        htxx.put("htjyjgdx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    } else {
                        htxx.put("htjyjgdx", "");
                    }
                    htxx.put("fkfs", sqxx.getFkfsMc());
                    htxx.put("dyzt", sqxx.getSfdy());

                }
            }


            OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
            // The template is only filled and saved when a record qualified in the loop above.
            if (scpdf == true) {
                LOGGER.info("htxx:{}", JSON.toJSONString(htxx));
                OfficeXmlPage officeXmlPage = new OfficeXmlPage();
                List<XmlData> dataSourceDataList = new ArrayList<>();

                // Every value passes through formatEmptyValue, so fields that were never put into
                // htxx reach the template in the same form as empty ones.
                dataSourceDataList.add(pushWordYqSaveService.zzData("jfmc", "String", CommonUtil.formatEmptyValue(htxx.get("ywrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("jfzjlx", "String", CommonUtil.formatEmptyValue(htxx.get("ywrZjzl"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("jfzjhm", "String", CommonUtil.formatEmptyValue(htxx.get("ywrZjh"))));

                dataSourceDataList.add(pushWordYqSaveService.zzData("yfmc", "String", CommonUtil.formatEmptyValue(htxx.get("qlrmc"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("yfzjlx", "String", CommonUtil.formatEmptyValue(htxx.get("qlrZjzl"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("yfzjhm", "String", CommonUtil.formatEmptyValue(htxx.get("qlrZjh"))));

                dataSourceDataList.add(pushWordYqSaveService.zzData("qddd", "String", CommonUtil.formatEmptyValue(htxx.get("qddz"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("zl", "String", CommonUtil.formatEmptyValue(htxx.get("fwzl"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("ghyt", "String", CommonUtil.formatEmptyValue(htxx.get("fwyt"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("fwjg", "String", CommonUtil.formatEmptyValue(htxx.get("fwjg"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("jzmj", "String", CommonUtil.formatEmptyValue(htxx.get("fwjzmj"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("bdcqzh", "String", CommonUtil.formatEmptyValue(htxx.get("qszsh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("bdcdyh", "String", CommonUtil.formatEmptyValue(htxx.get("bdcdyh"))));

                dataSourceDataList.add(pushWordYqSaveService.zzData("dxje", "String", CommonUtil.formatEmptyValue(htxx.get("htjyjgdx"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("xxje", "String", CommonUtil.formatEmptyValue(htxx.get("htjyjg"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("fkfs", "String", CommonUtil.formatEmptyValue(htxx.get("fkfs"))));
                //电话
                dataSourceDataList.add(pushWordYqSaveService.zzData("jfdh", "String", CommonUtil.formatEmptyValue(htxx.get("ywrLxdh"))));
                dataSourceDataList.add(pushWordYqSaveService.zzData("yfdh", "String", CommonUtil.formatEmptyValue(htxx.get("qlrLxdh"))));
                //日期，这边固定成当前日期得了
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String nowDate = sdf.format(new Date());
                dataSourceDataList.add(pushWordYqSaveService.zzData("jfrq", "String", nowDate));
                dataSourceDataList.add(pushWordYqSaveService.zzData("yfrq", "String", nowDate));
                officeXmlPage.setData(dataSourceDataList);
                officeDataToPrintXml.setPage(officeXmlPage);

                String filemc = "买卖合同" + slbh;
                Map wordMap = new HashMap();
                wordMap.put("slbh", slbh);
                // "998" is the attachment type of the contract. The same code is used when saving
                // and when looking up existing attachments below, and all of these must stay in
                // step.
                wordMap.put("fjlxdm", "998");
                wordMap.put("ftlName", "mmht.docx");
                wordMap.put("fileName", filemc);
                Map wordExportMap = pushWordYqSaveService.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);

                String queryUrl = AppConfig.getProperty("wjxz.url");
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                // The relative path is kept as-is in fjxx.filepath. Only the absolute parent below
                // depends on configuration.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser, "fileCenterSqxxSqbd");

                File parentPath;
                // Without upload.path, the file goes under Tomcat's catalina.home in
                // egov-home/bdc/data.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + File.separator + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
                }
                //路径目录不存在创建目录
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                wordExportMap.put("filePath", parentPath.getPath());
                wordExportMap.put("fjmc", filemc + ".docx");
                String code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, "wjxz.url", slbh);
                // "0000" is the only success code. For any other code nothing is recorded in the
                // database.
                if (StringUtils.equals(code, "0000")) {
                    Fjxm fjxm = new Fjxm();
                    fjxm.setXmid(PublicUtil.hex32());
                    fjxm.setSqid(sqid);
                    fjxm.setFjlx("998");
                    // Both counters start at "1" for a new item.
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(createUser);
                    LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,保存存量房买卖合同附件 保存路径:{} ", parentPath.getPath());
                    fjxx.setFjmc(filemc + ".docx");
                    fjxx.setFilemc(filemc);
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);
                    List<Fjxm> fjxmList;
                    boolean sfczSqbd = false;
                    boolean sfczFjxm = false;
                    // An existing type-998 attachment of this application fixes the item id, so
                    // the new file joins that item instead of creating a second one.
                    List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "998");
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        sfczFjxm = true;
                        fjxm.setXmid(fjxxList.get(0).getXmid());
                        fjxx.setXmid(fjxm.getXmid());
                        for (Fjxx fjxx1 : fjxxList) {
                            //存在相同买卖合同附件判断
                            if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                                sfczSqbd = true;
                            }
                        }
                    }
                    // Without existing attachments, an existing empty item of this type is reused
                    // before a new one is created.
                    if (CollectionUtils.isEmpty(fjxxList)) {
                        fjxmList = fjService.getFjxmBySqid(sqid, "998");
                        if (CollectionUtils.isNotEmpty(fjxmList)) {
                            sfczFjxm = true;
                            fjxm.setXmid(fjxmList.get(0).getXmid());
                            fjxx.setXmid(fjxm.getXmid());
                        }
                    }
                    //不存在才保存附件信息
                    if (Boolean.FALSE.equals(sfczSqbd)) {
                        fjService.saveFjxx(fjxx, "");
                    }
                    if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                        HashMap hashMap = new HashMap();
                        // The counts come from the new fjxm whose fields were set to "1" above, so
                        // the update always writes 2 and 2, whatever the stored counts were.
                        hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
                        hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
                        hashMap.put("xmid", fjxm.getXmid());
                        fjService.updateFjxmByMap(hashMap);
                    } else if (Boolean.FALSE.equals(sfczFjxm)) {
                        fjService.saveFjxm(fjxm);
                    }
                } else {
                    LOGGER.error("PushPdfYqBdcdjsqsssServiceImpl,保存存量房买卖合同附件 保存路径:{} ", parentPath.getPath());

                }
            }
        }
        return null;
    }
}
