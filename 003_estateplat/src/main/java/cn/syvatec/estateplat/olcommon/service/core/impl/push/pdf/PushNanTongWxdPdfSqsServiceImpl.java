/*
 * Builds a property registration application PDF for one acceptance number (slbh) and saves it as
 * an attachment record. doWork loads the application records and picks one of two templates. It
 * may also sum a land right area. It then calls getFtlData for the template model and adds display
 * flags and a row span. It renders the model with PDFExportUtil into 申请书.pdf under an upload
 * directory, and records the attachment only after the file is written. getFtlData gathers
 * parties, agents, mortgage details, locations, areas and dictionary names from the injected
 * services. The class keeps no state between calls: all data moves through the returned map.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Spring service run through the PushCoreService contract; doWork is its entry point, and
 * getFtlData is public so the template model can also be built on its own.
 */
@Service
public class PushNanTongWxdPdfSqsServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushNanTongWxdPdfSqsServiceImpl.class);

    @Autowired
    FjService fjService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdService zdService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    @Autowired
    FjxxService fjxxService;

    @Autowired
    ApplyModelService applyModelService;

    /**
     * Always returns null; its output is the PDF file and the attachment record, and nothing is
     * done when slbh is blank.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        BigDecimal jyjgBd3 = null;
        LOGGER.info("{}:PushDaqingPdfSqsServiceImpl", slbh);

        if(StringUtils.isNotBlank(slbh)){
            String sqlxdm = "";
            List<Sqxx> sqxxList = new ArrayList<>();
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                // The first record's sqlx code is used for every later choice in this method: the
                // template flags, the multi-signature area and the ybgh setting.
                sqlxdm = sqxxList.get(0).getSqlx();
            }
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
            // Starts from the Waj template and moves to the Haj one if any record qualifies; once
            // switched it never switches back, so one qualifying record among many is enough.
            String ftlName = "nantong/bdcdjsqsWajNt.ftl";
            if (CollectionUtils.isNotEmpty(sqxxList)){
                for (Sqxx sqxx :sqxxList){
                    GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx.getSqid());
                    // A record qualifies when its house info has sfaj equal to "1" or its sqlx
                    // contains the code 99904039 as a substring.
                    boolean flag = (gxYyFwXx != null && StringUtils.equals(gxYyFwXx.getSfaj(),"1"))||(StringUtils.contains(sqxx.getSqlx(), "99904039"));
                    if(flag){
                        ftlName = "nantong/bdcdjsqsHajNt.ftl";
                    }
                }
                //调用土地信息表里面权利面积
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wwsq.nt.show.tdqlmj,sqlx"))&&AppConfig.getProperty("wwsq.nt.show.tdqlmj,sqlx").contains(sqxxList.get(0).getSqlx())){
                    // Starts as an empty GxYyTdxx, so the null check below always passes; the loop
                    // keeps the land info of the last model that has one.
                    GxYyTdxx gxYyTdxx = new GxYyTdxx();
                    if (CollectionUtils.isNotEmpty(sqxxModelList)) {
                        for (SqxxModel sqxxModel : sqxxModelList) {
                            if (null!=sqxxModel.getGxYyTdxx()) {
                                gxYyTdxx = sqxxModel.getGxYyTdxx();
                            }
                        }
                    }
                    if(gxYyTdxx != null){
                        LOGGER.info("土地信息：{}",JSON.toJSONString(gxYyTdxx));
                        BigDecimal jyjgBd1 = null;
                        if(StringUtils.isNotBlank(gxYyTdxx.getFttdmj())) {
                            // Blank area strings count as zero, so a missing fttdmj or dytdmj
                            // never leaves the sum null; a non-blank string that is not a number
                            // makes the BigDecimal constructor throw, and nothing here catches it.
                            jyjgBd1 = new BigDecimal(gxYyTdxx.getFttdmj());
                        } else {
                            jyjgBd1 = new BigDecimal(0);
                        }
                        BigDecimal jyjgBd2 = null;
                        if(StringUtils.isNotBlank(gxYyTdxx.getDytdmj())){
                            jyjgBd2 = new BigDecimal(gxYyTdxx.getDytdmj());
                        }else {
                            jyjgBd2 = new BigDecimal(0);
                        }
                        // For example, fttdmj "12.5" and a blank dytdmj give 12.5 + 0 = 12.5.
                        jyjgBd3 = jyjgBd1.add(jyjgBd2);
                        LOGGER.info("土地权利面积1：{}",JSON.toJSONString(jyjgBd3));
                    }
                }
            }
            Map<String, Object> root = new HashMap<>();
            LOGGER.info("申请类型sqxxList：{}",JSON.toJSONString(sqxxList));
            // These lines and the ones below read sqxxList.get(0), so an slbh with no application
            // records throws IndexOutOfBoundsException here.
            LOGGER.info("申请类型sqlx：{}",JSON.toJSONString(sqxxList.get(0).getSqlx()));
            //获取申请书data
            root = getFtlData(slbh,sqxxList);
            // The test asks whether the sqlx code appears inside the literal list, so it is a
            // substring match and not an exact comparison.
            if(StringUtils.contains("99904079、99904080、20004034、99904039", sqxxList.get(0).getSqlx())){
                root.put("sqswxblxg","true");
            } else {
                root.put("sqswxblxg","false");
            }
            if(StringUtils.contains("99904080、99904039", sqxxList.get(0).getSqlx())){
                root.put("dyqrbqz","true");
            } else {
                root.put("dyqrbqz","false");
            }
            // When the land area setting applies, this overwrites the tdqlmj text built by
            // getFtlData with the summed area; a null sum becomes an empty value.
            if (StringUtils.isNoneBlank(AppConfig.getProperty("wwsq.nt.show.tdqlmj,sqlx"))&&AppConfig.getProperty("wwsq.nt.show.tdqlmj,sqlx").contains(sqxxList.get(0).getSqlx())){
                LOGGER.info("土地权利面积2：{}",JSON.toJSONString(jyjgBd3));
                if (jyjgBd3==null){
                    root.put("tdqlmj","");
                }else {
                    root.put("tdqlmj",JSON.toJSONString(jyjgBd3));
                }
            }
            // The row span for the applicant section depends on the template. Each size is at
            // least 1, so with 2 right holders, 1 obligor and no mortgagees the Waj template gets
            // 8+2+1 = 11 and the Haj template gets 9+2+1+1 = 13.
            if (StringUtils.equals(ftlName,"nantong/bdcdjsqsWajNt.ftl")){
                root.put("sqrqkRowspan",8+Integer.parseInt(String.valueOf(root.get("qlrSize")))+Integer.parseInt(String.valueOf(root.get("ywrSize"))));
            }else {
                root.put("sqrqkRowspan",9+Integer.parseInt(String.valueOf(root.get("qlrSize")))+Integer.parseInt(String.valueOf(root.get("ywrSize")))+Integer.parseInt(String.valueOf(root.get("dyqrSize"))));
            }
            root.put("sqlxdm",sqlxdm);
            //配置中的申请类型不展示ybgh区域
            if(StringUtils.isNotBlank(AppConfig.getProperty("wwsq.yc.ybgh.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("wwsq.yc.ybgh.sqlx"), ",")).contains(sqlxdm)){
                root.put("showYbgh","false");
            }
            // Template root inside the deployed web application, found from the servlet
            // container's catalina.home and the olcommon property.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            // This relative path, built by FilePathUtil from fileCenter and slbh, is used both to
            // place the file on disk and as the location saved in the attachment record.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + slbh, "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath = null;
            // The configured upload.path is the base when set; otherwise a fixed data folder under
            // catalina.home is used.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            if (!parentPath.exists()) {
                // The mkdirs result is only logged; if the folder cannot be created, the write
                // below fails and lands in the catch block.
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            //多人签字
            if("15,20004011,99904071".contains(sqlxdm)){
                root.put("showMultipleSignsArea",AppConfig.getProperty("showMultipleSignsArea"));
            }else{
                root.put("showMultipleSignsArea","false");
            }
            // Failures in PDF creation or writing are logged and swallowed. The attachment record
            // below is saved only when the file was written.
            boolean pdfWritten = false;
            try {
                LOGGER.info("申请数据root：{}",JSON.toJSONString(root));
                LOGGER.info("申请模板ftlName：{}",JSON.toJSONString(ftlName));
                byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName , root);
                // The rendered bytes are written as 申请书.pdf into parentPath; a second run for the
                // same slbh and path writes to the same file name.
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "申请书.pdf", parentPath.getPath());
                pdfWritten = true;
            } catch (Exception e) {
                LOGGER.error("PushRuDongPdfZhSqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root),e);
            }
            if (pdfWritten) {
                // The sqid is looked up again by slbh instead of being taken from the records
                // loaded above.
                String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                //附件信息保存
                fjxxService.saveGxYYFjxmAndFjxx(slbh,sqid,"管理员","申请书.pdf","申请书","32",filepath);
            }
        }
        LOGGER.info("{}:PushDaqingPdfSqsServiceImpl,结束",slbh);
        return null;
    }
    /**
     * Returns a raw map for the template. When no records exist for slbh, only slbh, the date
     * parts and area are set, so keys such as qlrSize are absent. Callers that read those keys
     * need at least one record.
     */
    public Map getFtlData(String slbh,List<Sqxx> sqxxList) {
        Map resultMap = new HashMap();
        if(CollectionUtils.isEmpty(sqxxList)){
            // The list is reloaded only when the caller passes an empty or null one.
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
        }
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqxx sqxx = sqxxList.get(0);

            Sqxx dySqxx = null;
            // With a single record, that record is the main application and there is no mortgage
            // record. With several, the last record whose type has sfdy "0" becomes dySqxx, and
            // the last of the others becomes the main sqxx.
            if (sqxxList.size() > 1) {
                //sqlx里sfdy为0的作为抵押申请信息，其余作为主申请信息
                for (Sqxx sqxx1 : sqxxList) {
                    String sqdjlxdm = sqxx1.getSqdjlx();
                    Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                    if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                        dySqxx = sqxx1;
                    } else {
                        sqxx = sqxx1;
                    }
                }
            }
            resultMap.put("qydm",sqxx.getQydm());
            // The region name and the postal unit name both come from dictionary lookups keyed by
            // the main record's region code.
            resultMap.put("qymc",zdService.getRedisUtilsDictMcByDm("XZQHSQSMC",sqxx.getQydm()));
            resultMap.put("yzdwmc",zdService.getRedisUtilsDictMcByDm("YZDWMC",sqxx.getQydm()));
            resultMap.put("sqfbcz",sqxx.getSffbcz());
            List<String> zlList = new ArrayList<>();
            StringBuffer zl = new StringBuffer();
            StringBuffer tdqlmj = new StringBuffer();
            String jzmj = "";
            String zdmj = "";
            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
            LOGGER.info("sqxxModelList==" + JSON.toJSONString(sqxxModelList));
            // Each model is tried for fwmj first, then jzmj, then the application area mj. A model
            // with none of them leaves jzmj unchanged, so the value comes from the last model that
            // supplies one.
            for (SqxxModel sqxxModel : sqxxModelList) {
                if (sqxxModel.getFwXx() != null && StringUtils.isNotBlank(sqxxModel.getFwXx().getFwmj())) {
                    jzmj = sqxxModel.getFwXx().getFwmj();
                } else if (sqxxModel.getFwXx() != null && StringUtils.isNotBlank(sqxxModel.getFwXx().getJzmj())) {
                    jzmj = sqxxModel.getFwXx().getJzmj();
                } else {
                    if (sqxxModel.getSqxx() != null && sqxxModel.getSqxx().getMj() != null) {
                        jzmj = String.valueOf(sqxxModel.getSqxx().getMj());
                    }
                }
            }
            for (Sqxx sqxxs : sqxxList) {
                // The break fires once four distinct locations are collected. It also stops the
                // land queries, so tdqlmj and zdmj only reflect records read before that point.
                if (zlList.size() > 3) {
                    break;
                }
                // Duplicates are found with indexOf on the joined text, a substring test, so a
                // location already contained in an earlier one is skipped.
                if (StringUtils.isNotBlank(sqxxs.getZl()) && zl.indexOf(sqxxs.getZl()) < 0) {
                    zl.append(sqxxs.getZl());
                    zlList.add(sqxxs.getZl());
                }
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxxs.getSqid());
                // Areas are joined with no separator and checked by substring, so after "50" a
                // later "5" is dropped, and "50" followed by "60" gives "5060".
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj()) && tdqlmj.indexOf(gxYyTdxx.getTdsyqmj()) < 0) {
                    tdqlmj.append(gxYyTdxx.getTdsyqmj());
                }
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getZdmj())) {
                    // zdmj keeps the last non-blank parcel area among the records read.
                    zdmj = gxYyTdxx.getZdmj();
                }
            }
            // "等" is added whenever there are more than 4 records, even if they share one
            // location. For example, 5 records with distinct zl list 4 locations and then "等".
            if (sqxxList.size() > 4) {
                zl.append("等");
                tdqlmj.append("等");
            }

            List<Map> qlrMapList = new ArrayList<>();
            List<Map> ywrMapList = new ArrayList<>();
            List<Map> dyqrMapList = new ArrayList<>();
            String qlrgyfs = "";
            String ywrgyfs = "";
            // Parties are read only for the main record. Type "1" goes to the right holder list
            // and type "2" to the obligor list; other types are ignored.
            List<Qlr> qlrSelectList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if(CollectionUtils.isNotEmpty(qlrSelectList)){
                List<String> qlrDlrxm = new ArrayList<>();
                List<String> qlrDlrzjzl = new ArrayList<>();
                List<String> qlrDlrzjh = new ArrayList<>();
                List<String> qlrDlrlxdh = new ArrayList<>();
                List<String> ywrDlrxm = new ArrayList<>();
                List<String> ywrDlrzjzl = new ArrayList<>();
                List<String> ywrDlrzjh = new ArrayList<>();
                List<String> ywrDlrlxdh = new ArrayList<>();
                for(Qlr qlr : qlrSelectList){
                    Map qlrMap = new HashMap();
                    // The same map object goes into both lists if a type ever matched both
                    // branches, but the two tests are exclusive.
                    qlrMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 8));
                    qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                    qlrMap.put("qlrzjh", qlr.getQlrzjh());
                    qlrMap.put("qlbl", qlr.getQlbl());
                    qlrMap.put("qlrdh", StringUtils.isNotBlank(qlr.getQlrlxdh()) ? qlr.getQlrlxdh() : "");
                    // 权利人
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlrMapList.add(qlrMap);
                        // Agents are kept once per ID number, and the four agent lists are added
                        // to together so their positions stay aligned for joining.
                        if(StringUtils.isNotBlank(qlr.getDlrzjh()) && !qlrDlrzjh.contains(qlr.getDlrzjh())){
                            qlrDlrxm.add(qlr.getDlrmc());
                            qlrDlrzjzl.add(qlr.getDlrsfzjzlMc());
                            qlrDlrzjh.add(qlr.getDlrzjh());
                            qlrDlrlxdh.add(qlr.getDlrdh());
                        }
                        // The co-ownership mode shown is that of the last right holder, and for
                        // obligors that of the last obligor, in query order.
                        qlrgyfs = qlr.getGyfs();
                    }
                    // 义务人
                    if (StringUtils.equals("2", qlr.getQlrlx())) {
                        ywrMapList.add(qlrMap);
                        if(StringUtils.isNotBlank(qlr.getDlrzjh()) && !ywrDlrzjh.contains(qlr.getDlrzjh())){
                            ywrDlrxm.add(qlr.getDlrmc());
                            ywrDlrzjzl.add(qlr.getDlrsfzjzlMc());
                            ywrDlrzjh.add(qlr.getDlrzjh());
                            ywrDlrlxdh.add(qlr.getDlrdh());
                        }
                        ywrgyfs = qlr.getGyfs();
                    }
                }
                Map qlrdlrMap = new HashMap();
                qlrdlrMap.put("qlrDlrxm", StringUtils.join(qlrDlrxm,","));
                // Names are joined with commas only, while ID types, ID numbers and phones also
                // get an HTML line break so each agent sits on its own line in the PDF.
                qlrdlrMap.put("qlrDlrzjzl", StringUtils.join(qlrDlrzjzl,",<br/>"));
                qlrdlrMap.put("qlrDlrzjh", StringUtils.join(qlrDlrzjh,",<br/>"));
                qlrdlrMap.put("qlrDlrlxdh", StringUtils.join(qlrDlrlxdh,",<br/>"));
                resultMap.put("qlrdlrMap", qlrdlrMap);

                Map ywrdlrMap = new HashMap();
                ywrdlrMap.put("ywrDlrxm", StringUtils.join(ywrDlrxm,","));
                ywrdlrMap.put("ywrDlrzjzl", StringUtils.join(ywrDlrzjzl,",<br/>"));
                ywrdlrMap.put("ywrDlrzjh", StringUtils.join(ywrDlrzjh,",<br/>"));
                ywrdlrMap.put("ywrDlrlxdh", StringUtils.join(ywrDlrlxdh,",<br/>"));
                resultMap.put("ywrdlrMap", ywrdlrMap);
            }
            String sfczyd ="无";
            String sfjzdyqjdywzr = "否";
            String dyfs = "";
            // Mortgagee rows come from every model whose type exists and has sfdy other than "1".
            // A type that is not found counts as sfdy and is skipped. This rule differs from the
            // sfdy "0" test used to pick dySqxx above.
            for (SqxxModel sqxxModel : sqxxModelList) {
                List<Qlr> qlrList = sqxxModel.getQlrList();
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                boolean sfdy = sqlx == null || StringUtils.equals("1", sqlx.getSfdy());
                if(!sfdy){
                    for (Qlr qlr : qlrList) {
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            Map qlrMap = new HashMap();
                            qlrMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 8));
                            qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            qlrMap.put("qlrzjh", qlr.getQlrzjh());
                            qlrMap.put("fddbrhfzr", qlr.getFddbrhfzr());
                            qlrMap.put("qlrdh", qlr.getQlrlxdh());
                            dyqrMapList.add(qlrMap);
                        }
                    }
                }
            }
            if(dySqxx != null){
                Map dyxxMap = new HashMap();
                dyxxMap.put("slbh",dySqxx.getSlbh());
                dyxxMap.put("sqid",dySqxx.getSqid());
                List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
                if(CollectionUtils.isNotEmpty(dyxxList)){
                    // Both flags depend on the same code of the first mortgage record: "1" gives 有
                    // and 是, and any other value keeps 无 and 否.
                    if(StringUtils.equals(dyxxList.get(0).getSfjzdyqjdywzrdm(),"1")){
                        sfczyd = "有";
                    }
                    if(StringUtils.equals(dyxxList.get(0).getSfjzdyqjdywzrdm(),"1")){
                        sfjzdyqjdywzr = "是";
                    }
                    if(StringUtils.isNotBlank(dyxxList.get(0).getDyfsdm())){
                        // dyfs is passed on as the raw code, with no dictionary name lookup.
                        dyfs = dyxxList.get(0).getDyfsdm();
                    }
                }
            }
            Map ghxxMap = new HashMap();
            ghxxMap.put("slbh",sqxx.getSlbh());
            String ydhh = "";
            String yshh = "";
            String yqhh = "";
            // Only the first record found for the main slbh is used; each of the three numbers
            // stays empty when blank there.
            List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(ghxxMap);
            if(CollectionUtils.isNotEmpty(gxYySqxxGhxxList)){
                if(StringUtils.isNotBlank(gxYySqxxGhxxList.get(0).getDfhh())){
                    ydhh=gxYySqxxGhxxList.get(0).getDfhh();
                }
                if(StringUtils.isNotBlank(gxYySqxxGhxxList.get(0).getSfhh())){
                    yshh=gxYySqxxGhxxList.get(0).getSfhh();
                }
                if(StringUtils.isNotBlank(gxYySqxxGhxxList.get(0).getQfhh())){
                    yqhh=gxYySqxxGhxxList.get(0).getQfhh();
                }
            }
            String djlx = "";
            // Each of the three dictionaries is searched for an entry whose code equals the main
            // record's sqlx. If several match, the last one's sjmc wins; if none match, the value
            // stays empty.
            List<GxYyZdDz> djlxGxYyZdDzs = zdService.gettGxYyZdDzList("NTYQB:DJLX");
            if(CollectionUtils.isNotEmpty(djlxGxYyZdDzs)){
                for(GxYyZdDz gxYyZdDz:djlxGxYyZdDzs){
                    if(StringUtils.equals(gxYyZdDz.getDm(),sqxx.getSqlx())){
                        djlx = gxYyZdDz.getSjmc();
                    }
                }
            }
            String tdqllx = "";
            List<GxYyZdDz> tdqllxGxYyZdDzs = zdService.gettGxYyZdDzList("NTYQB:TDQLLX");
            if(CollectionUtils.isNotEmpty(tdqllxGxYyZdDzs)){
                for(GxYyZdDz gxYyZdDz:tdqllxGxYyZdDzs){
                    if(StringUtils.equals(gxYyZdDz.getDm(),sqxx.getSqlx())){
                        tdqllx = gxYyZdDz.getSjmc();
                    }
                }
            }
            String fwqllx = "";
            List<GxYyZdDz> fwqllxGxYyZdDzs = zdService.gettGxYyZdDzList("NTYQB:FWQLLX");
            if(CollectionUtils.isNotEmpty(fwqllxGxYyZdDzs)){
                for(GxYyZdDz gxYyZdDz:fwqllxGxYyZdDzs){
                    if(StringUtils.equals(gxYyZdDz.getDm(),sqxx.getSqlx())){
                        fwqllx = gxYyZdDz.getSjmc();
                    }
                }
            }
            resultMap.put("sfczyd",sfczyd);
            resultMap.put("sfjzdyqjdywzr",sfjzdyqjdywzr);
            resultMap.put("dyfs",dyfs);
            resultMap.put("qlrgyfs",qlrgyfs);
            resultMap.put("ywrgyfs",ywrgyfs);
            resultMap.put("qlrMapList",qlrMapList);
            resultMap.put("ywrMapList",ywrMapList);
            resultMap.put("dyqrMapList",dyqrMapList);
            // Sizes never go below 1, so the template and the row span in doWork always reserve at
            // least one row per party group, even when it is empty.
            resultMap.put("qlrSize",qlrMapList.size()>0?qlrMapList.size():1);
            resultMap.put("ywrSize",ywrMapList.size()>0?ywrMapList.size():1);
            resultMap.put("dyqrSize",dyqrMapList.size()>0?dyqrMapList.size():1);
            // A semicolon is added after the joined locations, or after the 等 mark, and the result
            // is passed through zdzfchh with 30.
            resultMap.put("zl",PdfCreateUtils.zdzfchh(StringUtils.join(new String[]{zl.toString(), ";"}), 30));
            resultMap.put("zdmj",zdmj);
            resultMap.put("tdqlmj",StringUtils.join(new String[]{tdqlmj.toString(), ";"}));
            resultMap.put("jzmj",jzmj);
            resultMap.put("ydhh",ydhh);
            resultMap.put("yshh",yshh);
            resultMap.put("yqhh",yqhh);
            resultMap.put("djlx",djlx);
            resultMap.put("tdqllx",tdqllx);
            resultMap.put("fwqllx",fwqllx);
        }
        resultMap.put("slbh",slbh);
        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH counts from zero, so 1 is added; for example, March is read as 2 and
        // shown as 3.
        resultMap.put("month",String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date",String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        // The print area setting is copied as is and may be null when the property is not
        // configured.
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        resultMap.put("area",area);
        LOGGER.info("bdcdjsqsNtMap:{}",JSON.toJSONString(resultMap));
        return resultMap;
    }
}
