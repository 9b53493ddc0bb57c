/*
 * Renders the application form PDF for one acceptance number during a push and records it as an
 * attachment. doWork loads the application models and has getFtlDataBySqxxModels flatten them into
 * a nested template map. That map holds property details, applicant tables, mortgage details,
 * per-role ID lists and table row counts. doWork then picks a template from the application type
 * code, renders and writes the PDF, and inserts or updates the attachment item and file records.
 * The type code read back from that map drives both the template choice and the row counts, so the
 * code lists in both methods must change together.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 推送申请表生成pdf
 */
@Service
public class PushTaiZhouPdfSqsZhServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiZhouPdfSqsZhServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjService fjService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxWxblService sqxxWxblService;


    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushTaiZhouPdfSqsZhServiceImpl", slbh);
        //生成申请书pdf材料
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sqs");
        if(StringUtils.isBlank(fjlxdm)){
            fjlxdm = "997";
        }
        // getFtlDataBySqxxModels reads element 0 of this list without a check, so an acceptance
        // number with no models throws here instead of producing a PDF.
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        Map root = getFtlDataBySqxxModels(sqxxModelList);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String sqlxdm = CommonUtil.formatEmptyValue(root.get("sqlxdm"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        // Default template; the chain below replaces it by type code. 99904003 and 70004004 use
        // the Yg template, the codes in the equalsAny list (15 among them) use tzsqsZy, and the
        // six other 999040xx codes use tzsqsZhZyDy. The first match wins, so the repeated 20004004
        // and 20004007 entries change nothing.
        String ftlName = "tz" + File.separator + "tzsqsZh.ftl";
        if(StringUtils.equals("99904003",sqlxdm)){
            ftlName = "tz" + File.separator + "tzsqsZhYg.ftl";
        }else if(StringUtils.equalsAny(sqlxdm,"641439","20004025","641440","20004002","20004004","20004007","20004009","90004026","15","20004004","20004007")){
            ftlName = "tz" + File.separator + "tzsqsZy.ftl";
        }else if(StringUtils.equals("99904027",sqlxdm)|| StringUtils.equals("99904015",sqlxdm)||StringUtils.equals("99904022",sqlxdm)||StringUtils.equals("99904021",sqlxdm)||StringUtils.equals("99904023",sqlxdm)||StringUtils.equals("99904076",sqlxdm)){
            ftlName = "tz" + File.separator + "tzsqsZhZyDy.ftl";
        }else if(StringUtils.equals("70004004",sqlxdm)){
            ftlName = "tz" + File.separator + "tzsqsZhYg.ftl";
        }

        // New item and file records start with fresh ids from PublicUtil.hex32 and counts of 1;
        // the item id is swapped below for an existing one when this application already has an
        // item of this type.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlxdm);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc = "申请书";
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // Relative storage path built from the application id and creator id; the same relative
        // path is stored on the file record and resolved against an absolute root just below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser() + File.separator, "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);

        File parentPath;
        // When upload.path is blank the file goes under the servlet container's home directory
        // instead.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // Reuse the item id of the first existing file of this type, so the new file joins that
        // item. sfczSqbd becomes true when any existing file is already named 申请书.pdf, which later
        // stops another file record from being saved.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            //判断已有附件 是否有 申请表
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }

        // The item table is checked directly only when no files exist, which covers an item that
        // has no files yet.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // The result of mkdirs is only logged, not checked.
        if(!parentPath.exists()){
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        // Templates are resolved under the web application's WEB-INF directory, with the context
        // path taken from the olcommon property.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        LOGGER.error("PushTaiZhouPdfSqsZhServiceImpl,生成附件模板:{} ", ftlName);
        LOGGER.error("PushTaiZhouPdfSqsZhServiceImpl,生成附件数据:{}", com.alibaba.fastjson.JSON.toJSONString(root));
        // A failed render or write is logged and no attachment records are saved.
        try{
            // The PDF is rendered and written even when sfczSqbd is true; in that case no new file
            // record is saved for it.
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        }catch(Exception e){
            LOGGER.error("PushTaiZhouPdfSqsZhServiceImpl,生成附件异常,root:{} ERROR:{} ", com.alibaba.fastjson.JSON.toJSONString(root), e);
            return null;
        }
        LOGGER.info("PushTaiZhouPdfSqsZhServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());

        // Save the file record only when no file named 申请书.pdf exists for this application and
        // type, so a repeated push adds no second record.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        // Existing item without the form: raise its counts. The values come from the new fjxm
        // object, whose clfs and clys were set to 1 above, so the update sends 2 for both. No item
        // at all: insert the new one with counts of 1. When both the item and the form already
        // exist, nothing is written.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
        LOGGER.info("{}:PushTaiZhouPdfSqsZhServiceImpl,结束", slbh);
        return null;
    }

    /**
     * Builds the template data map. Precondition: the list is non-empty, since acceptance number,
     * application id, creator and type code all come from element 0. Property fields are
     * overwritten by each model in turn, so the last model wins for them, while applicant rows
     * accumulate across all models. Sqxx and Qlr objects inside the models are changed in place:
     * the create date is defaulted, dictionary names are filled in and % is appended to shares.
     */
    public Map getFtlDataBySqxxModels(List<SqxxModel> sqxxModelList) {
        // One formatter serves the acceptance time and the Sqxx debt period dates, so all render
        // in the same year-month-day pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Map resultMap = new HashMap(3);
        // The three sub-maps start empty so the template finds these keys even when there is no
        // mortgage or supplement data.
        resultMap.put("dyxxYhMap", new HashMap<String, String>());
        resultMap.put("dyxxGjjMap", new HashMap<String, String>());
        resultMap.put("wxblMap", new HashMap<String, String>());
        Map bdcxxMap = new HashMap();
        Map sqrxxxxMap = new HashMap();
        Map qtxxMap = new HashMap();
        Map qzMap = new HashMap(6);

        // ID-number lists per role. The three agent ID lists double as dedup sets, so each agent
        // appears once per role, in first-seen order, and they stay index-aligned with the
        // matching name, phone and ID-type lists.
        List<String> qlrZjhList = new ArrayList<>();
        List<String> ywrZjhList = new ArrayList<>();
        List<String> dyqrZjhList = new ArrayList<>();
        List<String> dlrzjhsQlr = new ArrayList<>();
        List<String> dlrzjhsYwr = new ArrayList<>();
        List<String> dlrzjhsDyqr = new ArrayList<>();
        List<String> ywrMc = new ArrayList<>();
        List<String> ywrZjzl = new ArrayList<>();
        List<String> ywrZjh = new ArrayList<>();
        List<String> ywrFddbr = new ArrayList<>();
        List<String> ywrDlrmc = new ArrayList<>();
        List<String> ywrDlrlxdh = new ArrayList<>();
        List<String> ywrDlrsfzjzl = new ArrayList<>();
        List<String> qlrDlrmc = new ArrayList<>();
        List<String> qlrDlrlxdh = new ArrayList<>();
        List<String> qlrDlrsfzjzl = new ArrayList<>();
        List<String> dyqrDlrmc = new ArrayList<>();
        List<String> dyqrDlrlxdh = new ArrayList<>();
        List<String> dyqrDlrsfzjzl = new ArrayList<>();
        List<Object> qlrxxList = new ArrayList<>();
        List<Object> ywrxxList = new ArrayList<>();
        List<Object> dyqrxxList = new ArrayList<>();

        qtxxMap.put("slbh", sqxxModelList.get(0).getSlbh());
        resultMap.put("sqid", sqxxModelList.get(0).getSqxx().getSqid());
        resultMap.put("createUserid", sqxxModelList.get(0).getSqxx().getCreateUserid());
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; these fields hold the current date, not
        // the application date.
        qtxxMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        qtxxMap.put("month", String.valueOf(cal.get(Calendar.MONTH)+1));
        qtxxMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
        String sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
        qtxxMap.put("sqlxdm", sqlxdm);
        resultMap.put("sqlxdm", sqlxdm);

        Map queryMap = new HashMap();
        queryMap.put("slbh", sqxxModelList.get(0).getSlbh());
        // Only the first supplement record is read. Its text has every occurrence of the type code
        // plus underscore removed, values included, before parsing, so with type 99904003 a key
        // 99904003_xx becomes xx. Non-JSON content is only logged, and wxblMap stays the empty map
        // set above.
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryMap);
        if(CollectionUtils.isNotEmpty(sqxxWxblList)){
            String dmDa = sqxxWxblList.get(0).getDmDa();
            if(PublicUtil.isJson(dmDa)){
                dmDa = dmDa.replace(sqlxdm+"_", "");
                Map dmDaMap = PublicUtil.getBeanByJsonObj(dmDa, HashMap.class);
                resultMap.put("wxblMap", dmDaMap);
            }else{
                LOGGER.error("wxblMap:{},dmDa：{},", queryMap, dmDa);
            }
        }


        // Only the first model that yields new mortgagees fills dyxxYhMap; every later one writes
        // dyxxGjjMap, so with three such models the third replaces the second's map.
        boolean saveYhDyxx = true;
        for (SqxxModel sqxxModel : sqxxModelList) {
            boolean sfQuryDyxx = false;
            Sqxx sqxx = sqxxModel.getSqxx();
            Sqlx sqlx = null;
            if (sqxx != null) {
                // A missing create date is set to now on the Sqxx object itself before it is
                // formatted.
                if(sqxx.getCreateDate() == null){
                    sqxx.setCreateDate(new Date());
                }
                qtxxMap.put("slsj", sdf.format(sqxx.getCreateDate()));
                bdcxxMap.put("bdczl", PdfCreateUtils.zdzfchh(sqxx.getZl(), 35));
                bdcxxMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxx.getBdcdyh(), 35));
                // When the type's sfzh flag is 0 the type is fetched again by sqdjlx, and that
                // record's sfdy flag picks the branch below: 1 fills the rightholder and obligor
                // tables, 0 fills the mortgagees.
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if(StringUtils.equals(sqlx.getSfzh(),"0")){
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }
                // Area precedence: sqxx.mj, then the house jzmj, which falls back to ycjzmj when
                // blank; a later model's value replaces an earlier one.
                if(sqxx.getMj() != null){
                    bdcxxMap.put("fwjzmj", sqxx.getMj());
                }
            }
            GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
            if (gxYyFwXx != null) {
                if(StringUtils.isBlank(gxYyFwXx.getJzmj()) && StringUtils.isNotBlank(gxYyFwXx.getYcjzmj())){
                    gxYyFwXx.setJzmj(gxYyFwXx.getYcjzmj());
                }

                if(StringUtils.isNotBlank(gxYyFwXx.getJzmj())){
                    bdcxxMap.put("fwjzmj", gxYyFwXx.getJzmj());
                }
                if(gxYyFwXx.getGlmj() != null){
                    bdcxxMap.put("glmj", gxYyFwXx.getGlmj());
                }
            }
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())) {
                bdcxxMap.put("tdsyqmj", gxYyTdxx.getTdsyqmj());
            }
            if(sqlx != null && StringUtils.equals("1",sqlx.getSfdy())){
                // The application id is overwritten by each model on this path, so doWork files
                // the PDF under the last such application.
                resultMap.put("sqid", sqxx.getSqid());
                List<Qlr> qlrList = sqxxModel.getQlrList();
                // qlrlx 1 rows are rightholders and 2 rows obligors; other values are skipped.
                // Rightholders aren't deduplicated, so the same person in two models gives two
                // rows and two ID entries.
                for (Qlr qlr : qlrList) {
                    if(StringUtils.isBlank(qlr.getQlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getQlrsfzjzl())){
                        qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                    }
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        //权利人信息数据
                        Map qlrxxMap = new HashMap();
                        if (StringUtils.isBlank(qlr.getGyfsMc()) && StringUtils.isNotBlank(qlr.getGyfs())) {
                            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                        }
                        // Shares print as percentages unless written as a fraction: 50 becomes
                        // 50%, while 1/2 is left as is.
                        if (StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("/")) {
                            qlr.setQlbl(qlr.getQlbl() + "%");
                        }
                        qlrZjhList.add(qlr.getQlrzjh());
                        // Each value passes through PdfCreateUtils.zdzfchh with a per-column
                        // number; the rightholder name uses 5 here, the obligor name at the same
                        // key uses 10.
                        qlrxxMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 5));
                        qlrxxMap.put("qlrsfzjzlMc", PdfCreateUtils.zdzfchh(qlr.getQlrsfzjzlMc(), 6));
                        qlrxxMap.put("qlrzjh", PdfCreateUtils.zdzfchh(qlr.getQlrzjh(), 18));
                        qlrxxMap.put("gyfsMc", PdfCreateUtils.zdzfchh(qlr.getGyfsMc(), 4));
                        qlrxxMap.put("qlbl", PdfCreateUtils.zdzfchh(qlr.getQlbl(), 10));
                        qlrxxMap.put("qlrlxdh", PdfCreateUtils.zdzfchh(qlr.getQlrlxdh(), 11));
                        qlrxxList.add(qlrxxMap);

                        //权利人代理人表格
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh())) {
                            dlrzjhsQlr.add(qlr.getDlrzjh());
                            qlrDlrmc.add(qlr.getDlrmc());
                            qlrDlrlxdh.add(qlr.getDlrdh());
                            if(StringUtils.isBlank(qlr.getDlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getDlrsfzjzl())){
                                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getDlrsfzjzl()));
                            }
                            qlrDlrsfzjzl.add(qlr.getDlrsfzjzlMc());
                        }
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        //义务人信息数据
                        if (StringUtils.isBlank(qlr.getGyfsMc()) && StringUtils.isNotBlank(qlr.getGyfs())) {
                            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                        }
                        if (StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("/")) {
                            qlr.setQlbl(qlr.getQlbl() + "%");
                        }

                        Map ywrxxMap = new HashMap();
                        ywrxxMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 10));
                        ywrxxMap.put("qlrsfzjzlMc", PdfCreateUtils.zdzfchh(qlr.getQlrsfzjzlMc(), 6));
                        ywrxxMap.put("qlrzjh", PdfCreateUtils.zdzfchh(qlr.getQlrzjh(), 18));
                        ywrxxMap.put("qlrlxdh", PdfCreateUtils.zdzfchh(qlr.getQlrlxdh(), 11));
                        ywrxxMap.put("gyfsMc", PdfCreateUtils.zdzfchh(qlr.getGyfsMc(), 4));
                        ywrxxMap.put("qlbl", PdfCreateUtils.zdzfchh(qlr.getQlbl(), 10));
                        ywrxxList.add(ywrxxMap);
                        ywrZjhList.add(qlr.getQlrzjh());
                        ywrMc.add(qlr.getQlrmc());
                        ywrZjzl.add(qlr.getQlrsfzjzlMc());
                        ywrZjh.add(qlr.getQlrzjh());
                        ywrFddbr.add(qlr.getFddbrhfzr());

                        //义务人代理人表格
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh())) {
                            dlrzjhsYwr.add(qlr.getDlrzjh());
                            ywrDlrmc.add(qlr.getDlrmc());
                            ywrDlrlxdh.add(qlr.getDlrdh());
                            if(StringUtils.isBlank(qlr.getDlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getDlrsfzjzl())){
                                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getDlrsfzjzl()));
                            }
                            ywrDlrsfzjzl.add(qlr.getDlrsfzjzlMc());
                        }
                    }
                }
                // The contract number comes from whichever sfdy=1 model is processed last.
                qtxxMap.put("mmhth", sqxx.getMmhth());
            }
            //抵押权人
            if(sqlx != null && StringUtils.equals("0",sqlx.getSfdy())){
                List<Qlr> qlrList = sqxxModel.getQlrList();
                for (Qlr qlr : qlrList) {
                    // Mortgagees need a non-blank ID number and are deduplicated by it across all
                    // models. A model whose mortgagees were all seen before leaves sfQuryDyxx
                    // false and so contributes no mortgage details.
                    if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyqrZjhList.contains(qlr.getQlrzjh())) {
                        dyqrZjhList.add(qlr.getQlrzjh());
                        Map qlrxxMap = new HashMap();
                        if(StringUtils.isBlank(qlr.getQlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getQlrsfzjzl())){
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                        }
                        // The seven listed type codes get a name width of 10; every other type
                        // gets 30.
                        if(StringUtils.equals("99904003",sqlxdm)||StringUtils.equals("99904027",sqlxdm)|| StringUtils.equals("99904015",sqlxdm)||StringUtils.equals("99904022",sqlxdm)||StringUtils.equals("99904021",sqlxdm)||StringUtils.equals("99904023",sqlxdm)||StringUtils.equals("99904076",sqlxdm)){
                            qlrxxMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 10));
                        }else{
                            qlrxxMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 30));
                        }
                        qlrxxMap.put("qlrsfzjzlMc", PdfCreateUtils.zdzfchh(qlr.getQlrsfzjzlMc(), 6));
                        qlrxxMap.put("qlrzjh", PdfCreateUtils.zdzfchh(qlr.getQlrzjh(), 18));
                        qlrxxMap.put("fddbrhfzr", PdfCreateUtils.zdzfchh(qlr.getFddbrhfzr(), 4));
                        qlrxxMap.put("dlrmc", PdfCreateUtils.zdzfchh(qlr.getDlrmc(), 10));
                        qlrxxMap.put("dlrdh", PdfCreateUtils.zdzfchh(qlr.getDlrdh(), 12));
                        dyqrxxList.add(qlrxxMap);
                        sfQuryDyxx = true;

                        //抵押权人的代理人表格
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsDyqr.contains(qlr.getDlrzjh())) {
                            dlrzjhsDyqr.add(qlr.getDlrzjh());
                            dyqrDlrmc.add(qlr.getDlrmc());
                            dyqrDlrlxdh.add(qlr.getDlrdh());
                            if(StringUtils.isBlank(qlr.getDlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getDlrsfzjzl())){
                                qlr.setDlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getDlrsfzjzl()));
                            }
                            dyqrDlrsfzjzl.add(qlr.getDlrsfzjzlMc());
                        }
                    }
                }
                //抵押信息
                if(Boolean.TRUE.equals(sfQuryDyxx)){
                    DecimalFormat df = new DecimalFormat("0.000000");
                    Map dyxxMap = new HashMap();
                    if (sqxx.getBdbzzqse() != null) {
                        // The amount is shown in units of 10,000 with six decimals, so 1234567
                        // becomes "123.456700". The pattern keeps a leading zero, so amounts
                        // under 10,000 show it: 5000 becomes "0.500000".
                        Double bdbzzqse = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000L)).doubleValue();
                        dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                    }
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxxMap.put("zwlxqxksrq", sdf.format(sqxx.getZwlxqxksrq()));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxxMap.put("zwlxqxjsrq", sdf.format(sqxx.getZwlxqxjsrq()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getDbfw())) {
                        dyxxMap.put("dbfw", sqxx.getDbfw());
                    }
                    // dyfs is always put, possibly as null, unlike the other keys, which are set
                    // only when present.
                    dyxxMap.put("dyfs", sqxx.getDyfs());
                    List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxModel.getDyxxList();
                    if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)){
                        for (GxYySqxxDyxx gxYySqxxDyxx : gxYySqxxDyxxList) {
                            //申请被担保债权最高额
                            if (gxYySqxxDyxx.getDyje() != null) {
                                // Same conversion to units of 10,000 as above, replacing the
                                // amount from Sqxx.
                                Double bdbzzqse = BigDecimal.valueOf(gxYySqxxDyxx.getDyje().doubleValue()).divide(BigDecimal.valueOf(10000L)).doubleValue();
                                dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                            }
                            //债务期限
                            if(StringUtils.isNotBlank(gxYySqxxDyxx.getDykssj())){
                                // Text dates are parsed and reformatted into the same
                                // year-month-day pattern that sdf uses.
                                String zwlxqxksrq = DateUtils.formatTime(DateUtils.parse(gxYySqxxDyxx.getDykssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                                dyxxMap.put("zwlxqxksrq", zwlxqxksrq);
                            }
                            if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyjssj())){
                                String zwlxqxjsrq = DateUtils.formatTime(DateUtils.parse(gxYySqxxDyxx.getDyjssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                                dyxxMap.put("zwlxqxjsrq", zwlxqxjsrq);
                            }
                            //担保范围
                            if(StringUtils.isNotBlank(gxYySqxxDyxx.getDbfw())){
                                dyxxMap.put("dbfw", gxYySqxxDyxx.getDbfw());
                            }
                            if(StringUtils.isNotBlank(gxYySqxxDyxx.getSfjzdyqjdywzrdm())){
                                dyxxMap.put("sfjzdyqjdywzrdm", gxYySqxxDyxx.getSfjzdyqjdywzrdm());
                            }
                            //抵押方式
                            if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())){
                                dyxxMap.put("dyfs", gxYySqxxDyxx.getDyfsdm());
                            }
                        }
                    }

                    //第一份抵押信息放入dyxxYhMap，其余放入dyxxGjjMap
                    if(Boolean.TRUE.equals(saveYhDyxx)){
                        resultMap.put("dyxxYhMap", dyxxMap);
                        saveYhDyxx = false;
                    }else{
                        resultMap.put("dyxxGjjMap", dyxxMap);
                    }
                }

            }
        }

        // qzMap holds the raw ID numbers per role and per agent, without the width processing
        // applied to table cells.
        qzMap.put("qlrZjhList", qlrZjhList);
        qzMap.put("ywrZjhList", ywrZjhList);
        qzMap.put("dyqrZjhList", dyqrZjhList);
        qzMap.put("dlrzjhsQlr", dlrzjhsQlr);
        qzMap.put("dlrzjhsYwr", dlrzjhsYwr);
        qzMap.put("dlrzjhsDyqr", dlrzjhsDyqr);
        resultMap.put("qzMap", qzMap);

        //义务人的代理人信息
        sqrxxxxMap.put("ywrDlrmc", StringUtils.join(ywrDlrmc, ",<br/>"));
        sqrxxxxMap.put("ywrDlrlxdh", StringUtils.join(ywrDlrlxdh, ",<br/>"));
        sqrxxxxMap.put("ywrDlrsfzjzl", StringUtils.join(ywrDlrsfzjzl, ",<br/>"));
        sqrxxxxMap.put("ywrDlrzjh", StringUtils.join(dlrzjhsYwr, ",<br/>"));

        //权利人的代理人信息
        sqrxxxxMap.put("qlrDlrmc", StringUtils.join(qlrDlrmc, ",<br/>"));
        sqrxxxxMap.put("qlrDlrlxdh", StringUtils.join(qlrDlrlxdh, ",<br/>"));
        sqrxxxxMap.put("qlrDlrsfzjzl", StringUtils.join(qlrDlrsfzjzl, ",<br/>"));
        sqrxxxxMap.put("qlrDlrzjh", StringUtils.join(dlrzjhsQlr, ",<br/>"));

        //抵押权人的代理人信息
        sqrxxxxMap.put("dyqrDlrmc", StringUtils.join(dyqrDlrmc, ",<br/>"));
        sqrxxxxMap.put("dyqrDlrlxdh", StringUtils.join(dyqrDlrlxdh, ",<br/>"));
        sqrxxxxMap.put("dyqrDlrsfzjzl", StringUtils.join(dyqrDlrsfzjzl, ",<br/>"));
        sqrxxxxMap.put("dyqrDlrzjh", StringUtils.join(dlrzjhsDyqr, ",<br/>"));

        //义务人信息
        Map ywrxxMap = new HashMap();
        // Names, ID types and legal representatives are joined with plain commas before the width
        // call, while ID numbers and agent phones are split with line breaks.
        ywrxxMap.put("ywrMc", PdfCreateUtils.zdzfchh(StringUtils.join(ywrMc, ","), 35));
        ywrxxMap.put("ywrZjzl", PdfCreateUtils.zdzfchh(StringUtils.join(ywrZjzl, ","), 8));
        ywrxxMap.put("ywrZjh", StringUtils.join(ywrZjh, ",<br/>"));
        ywrxxMap.put("ywrFddbr", PdfCreateUtils.zdzfchh(StringUtils.join(ywrFddbr, ","), 8));
        ywrxxMap.put("ywrDlrmc", PdfCreateUtils.zdzfchh(StringUtils.join(ywrDlrmc, ","), 4));
        ywrxxMap.put("ywrDlrlxdh", StringUtils.join(ywrDlrlxdh, ",<br/>"));
        sqrxxxxMap.put("ywrxx", ywrxxMap);
        sqrxxxxMap.put("dyqrxxList", dyqrxxList);
        sqrxxxxMap.put("qlrxxList", qlrxxList);
        sqrxxxxMap.put("ywrxxList", ywrxxList);


        //模板表格行数
        qtxxMap.put("qlrxxSize", qlrxxList.size()+1);
        qtxxMap.put("sqrxxSize", qlrxxList.size() + dyqrxxList.size() * 3 + 5);

        // Below 5 rightholders the table is padded to 7 rows, as if 5 were present. With exactly
        // 5, qlr+2 = 7 and qlr+ywr+dyqr+6 = ywr+dyqr+11, the same as the else branch, so the sizes
        // meet at 5 and grow by one per rightholder above it.
        if(StringUtils.equals("99904003", sqlxdm)|| StringUtils.equals("70004004", sqlxdm)){
            qtxxMap.put("ywrxxSize",ywrxxList.size()+2);
            qtxxMap.put("dyqrxxSize",dyqrxxList.size()+2);
            if(qlrxxList.size() >= 5){
                qtxxMap.put("qlrxxSize", qlrxxList.size()+2);
                qtxxMap.put("sqrxxSize", qlrxxList.size() + ywrxxList.size()+ dyqrxxList.size()+6);
            }else{
                qtxxMap.put("qlrxxSize", 7);
                qtxxMap.put("sqrxxSize", ywrxxList.size()+dyqrxxList.size()+11);
            }
        }else if(StringUtils.equals("99904027",sqlxdm)|| StringUtils.equals("99904015",sqlxdm)||StringUtils.equals("99904022",sqlxdm)||StringUtils.equals("99904021",sqlxdm)||StringUtils.equals("99904023",sqlxdm)||StringUtils.equals("99904076",sqlxdm)){
            qtxxMap.put("ywrxxSize", ywrxxList.size()+2);
            qtxxMap.put("dyqrxxSize", dyqrxxList.size()+2);
            // The rightholder and obligor tables are each sized from their own count, with a
            // minimum of 6 rows. This replaces the ywrxxSize set just above: 4 obligors give
            // 6, 5 give 7.
            int ywrxxSize = 6;
            if(ywrxxList.size() >= 4){
                ywrxxSize = ywrxxList.size()+2;
            }
            int qlrxxSize = 6;
            if(qlrxxList.size() >= 4){
                qlrxxSize = qlrxxList.size()+2;
            }
            qtxxMap.put("qlrxxSize", qlrxxSize);
            qtxxMap.put("ywrxxSize", ywrxxSize);
            qtxxMap.put("sqrxxSize", qlrxxSize +ywrxxSize+ dyqrxxList.size()+2);
        }else if(StringUtils.equals("641439", sqlxdm)||StringUtils.equals("20004025", sqlxdm)|| StringUtils.equals("641440", sqlxdm)||StringUtils.equals("20004002", sqlxdm)||StringUtils.equals("20004004", sqlxdm)||StringUtils.equals("20004007", sqlxdm)||StringUtils.equals("20004009", sqlxdm)||StringUtils.equals("90004026", sqlxdm)){
            int ywrxxSize = 7;
            if(qlrxxList.size() >= 4){
                ywrxxSize = qlrxxList.size()+3;
            }
            int qlrxxSize = 7;
            if(qlrxxList.size() >= 4){
                qlrxxSize = qlrxxList.size()+3;
            }
            qtxxMap.put("sqrxxSize", qlrxxSize +ywrxxSize);
        }
        // doWork reads sqid, createUserid and sqlxdm from this map; the other top-level keys
        // (qtxx, sqrxx, bdcxx, qzMap and the three sub-maps) are passed to the template.
        resultMap.put("qtxx", qtxxMap);
        resultMap.put("sqrxx", sqrxxxxMap);
        resultMap.put("bdcxx", bdcxxMap);
        LOGGER.info("resultMap:{}", resultMap);
        return resultMap;
    }

}
