/*
 * Builds a mortgage registration application PDF for one acceptance number and records it as an
 * attachment. doWork loads the application models for that number and decides whether to make one
 * PDF per model or one PDF for all of them. savePdf then asks getFtlDataBySqxxModels to turn the
 * models into a nested map, renders an .ftl template with it through PdfCreateUtils, and writes
 * the bytes under an upload directory. It then saves or updates the matching Fjxx and Fjxm
 * records. The template reads the map by key, so key names here must match the template; apart
 * from the injected services, each call builds its own state.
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
 * @description：抵押权登记申请书PDF生成
 */
@Service
public class PushTaiZhouPdfSqsDyqdjServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiZhouPdfSqsDyqdjServiceImpl.class);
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
        LOGGER.info("{}:PushTaiZhouPdfSqsDyqdjServiceImpl", slbh);
        // The attachment type code comes from fjxx.fjlxdm.sqs and falls back to 997 when blank. It
        // is used both as the type of new records and as the key for finding existing ones in
        // savePdf.
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sqs");
        if (StringUtils.isBlank(fjlxdm)) {
            fjlxdm = "997";
        }
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        // The first model's application type decides the mode for the whole batch, so the service
        // must return at least one model for the acceptance number.
        String sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
        // For types 100004011 and 100004012 each model gets its own PDF, numbered from 1: three
        // models give 申请书1.pdf, 申请书2.pdf and 申请书3.pdf.
        if (StringUtils.equals("100004011", sqlxdm) || StringUtils.equals("100004012", sqlxdm)) {
            int i = 1;
            for (SqxxModel sqxxModel : sqxxModelList) {
                List<SqxxModel> sqxxModels = new ArrayList<>();
                sqxxModels.add(sqxxModel);
                savePdf(sqxxModels, sqlxdm, fjlxdm, i);
                i++;
            }
        } else {
            // Any other type renders all models into one document, and the number 0 tells savePdf
            // to use the name 申请书.pdf without a suffix.
            savePdf(sqxxModelList, sqlxdm, fjlxdm, 0);
        }
        LOGGER.info("{}:PushTaiZhouPdfSqsZhServiceImpl,结束", slbh);
        // Returns null; the outcome of this job is only the written file and the attachment
        // records.
        return null;
    }

    /**
     * 生成申请书PDF文件并保存附件信息
     */
    private void savePdf(List<SqxxModel> sqxxModelList, String sqlxdm, String fjlxdm, int i) {
        // Template data is built from exactly the models passed in, so in per-model mode the map
        // holds one model's parties and mortgage data. The sqid and createUserid read next come
        // from that list's first model.
        Map root = getFtlDataBySqxxModels(sqxxModelList);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        // The default template is used unless the type is 70004010, which selects the Yg variant;
        // 10004001 and every other code keep the default.
        String ftlName = "tz" + File.separator + "tzsqsDyqdj.ftl";
        if (StringUtils.equals("10004001", sqlxdm)) {
            ftlName = "tz" + File.separator + "tzsqsDyqdj.ftl";
        } else if (StringUtils.equals("70004010", sqlxdm)) {
            ftlName = "tz" + File.separator + "tzsqsDyqdjYg.ftl";
        }
        //首先获取附件信息，用于生成上传附件的路径filePath
        Fjxm fjxm = new Fjxm();
        // A fresh item id is generated here, but it is replaced below by an existing item's id
        // when one is found for the same application and attachment type, so several PDFs end up
        // under one item.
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
        // The number becomes the suffix: i = 2 gives 申请书2 and the stored name 申请书2.pdf, while i ==
        // 0 drops the suffix.
        String filemc = "申请书" + i;
        if (i == 0) {
            filemc = "申请书";
        }
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative path is fileCenterSqxxSqbd/<sqid>/<creator id> with date directories added
        // by FilePathUtil. This relative form is what Fjxx stores, and the absolute directory is
        // built from it next.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // upload.path takes priority; without it, files go under the catalina.home system property
        // plus egov-home/bdc/data. Either way, the same relative filepath is appended.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // Existing attachments of this type for the application decide what is saved later. The
        // first one's item id is reused, and a match on file name marks this document as already
        // recorded.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }
        // The item table is queried directly only when no attachment exists, which covers an item
        // that was created without any files.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
        // Directories are created before writing. The mkdirs result is only logged, so a failure
        // shows up later as an error in the write step.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // The template base path points at the deployed web app's WEB-INF. With whole.test.data
        // set to true, it comes from the classpath root with classes/ removed, so
        // .../WEB-INF/classes/ becomes .../WEB-INF/.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = getClass().getResource("/").getPath().replace("classes/", "");
        }
        try {
            // The PDF is rendered in memory and then handed to PublicUtil.decoderByteFile with the
            // target file <filemc>.pdf and its directory.
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            // A failure is logged, and the Fjxx and Fjxm records below are not saved when the file
            // was not written.
            LOGGER.error("PushTaiZhouPdfSqsDyqdjServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return;
        }
        LOGGER.info("PushTaiZhouPdfSqsDyqdjServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());
        // A new Fjxx row is written only when no attachment with the same name exists. Running the
        // job again for the same application therefore does not add a second record for the same
        // file name.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        // The item counters are updated only when this call added a file to an existing item. The
        // values sent are the local fjxm's clfs and clys plus one, and both were set to 1 above,
        // so the map carries 2 for each.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            HashMap hashMap = new HashMap();
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
    }

    /**
     * 组装申请书模板数据
     */
    public Map getFtlDataBySqxxModels(List<SqxxModel> sqxxModelList) {
        // A Chinese year-month-day pattern is used for the acceptance time and for the dates taken
        // from sqxx. A new SimpleDateFormat is created on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The three placeholder maps ensure the template always finds dyxxYhMap, dyxxGjjMap and
        // wxblMap, even when there is no mortgage data or no extra-variable record.
        Map resultMap = new HashMap(3);
        resultMap.put("dyxxYhMap", new HashMap());
        resultMap.put("dyxxGjjMap", new HashMap());
        resultMap.put("wxblMap", new HashMap());
        //签章数据
        Map qzMap = new HashMap(4);
        //不动产信息
        Map bdcxxMap = new HashMap();
        //申请人信息
        Map sqrxxxxMap = new HashMap();
        //其他信息
        Map qtxxMap = new HashMap();
        // Legal representative and agent details are kept as parallel lists per role. The same
        // index across the four lists describes one person, and each list is joined into a
        // comma-separated string at the end.
        List<String> fddbrhfzrQlr = new ArrayList<>();
        List<String> fddbrhfzrsfzjzlMcQlr = new ArrayList<>();
        List<String> fddbrhfzrzjhQlr = new ArrayList<>();
        List<String> fddbrhfzrdhQlr = new ArrayList<>();
        List<String> dlrmcQlr = new ArrayList<>();
        List<String> dlrsfzjzlMcQlr = new ArrayList<>();
        List<String> dlrdhQlr = new ArrayList<>();
        List<String> dlrzjhQlr = new ArrayList<>();

        List<String> fddbrhfzrYwr = new ArrayList<>();
        List<String> fddbrhfzrsfzjzlMcYwr = new ArrayList<>();
        List<String> fddbrhfzrzjhYwr = new ArrayList<>();
        List<String> fddbrhfzrdhYwr = new ArrayList<>();
        List<String> dlrmcYwr = new ArrayList<>();
        List<String> dlrsfzjzlMcYwr = new ArrayList<>();
        List<String> dlrdhYwr = new ArrayList<>();
        List<String> dlrzjhYwr = new ArrayList<>();

        ArrayList qlrxxList = new ArrayList();//不动产权利人信息
        ArrayList ywrxxList = new ArrayList();//不动产义务人信息
        //所有权利人证件号
        List<String> qlrZjhList = new ArrayList<>();
        //所有义务人证件号
        List<String> ywrZjhList = new ArrayList<>();
        // The acceptance number, application id, creator and application type all come from the
        // first model, so callers must pass a non-empty list.
        qtxxMap.put("slbh", sqxxModelList.get(0).getSlbh());
        resultMap.put("sqid", sqxxModelList.get(0).getSqxx().getSqid());
        resultMap.put("createUserid", sqxxModelList.get(0).getSqxx().getCreateUserid());
        String sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
        //设置其他信息
        qtxxMap.put("sqlxdm", sqlxdm);
        //当前日期的年月日的获取
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, so March yields 3. None of the three values
        // is zero-padded.
        qtxxMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        qtxxMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        qtxxMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        // Stays true until the first model with new parties has produced mortgage data. That first
        // dyxxMap goes to dyxxYhMap, and later ones go to dyxxGjjMap.
        boolean saveYhDyxx = true;
        // Certificate numbers from applications and parties are collected without duplicates, in
        // the order first seen.
        List<String> fczhList = new ArrayList<>();

        Map queryMap = new HashMap();
        queryMap.put("slbh", sqxxModelList.get(0).getSlbh());
        // Extra variables are looked up by acceptance number, and only the first record's dmDa is
        // used.
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryMap);
        if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
            String dmDa = sqxxWxblList.get(0).getDmDa();
            // The application type code is removed from the JSON text before parsing, so keys no
            // longer depend on the type. With register.dwdm 321200 only the code is removed;
            // otherwise the code plus an underscore. For type 70004010, the key 70004010_dyje
            // becomes dyje in the second case and _dyje in the first. String.replace removes every
            // occurrence, values included.
            if (PublicUtil.isJson(dmDa)) {
                if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
                    dmDa = dmDa.replace(sqlxdm, "");
                } else {
                    dmDa = dmDa.replace(sqlxdm + "_", "");
                }
                Map dmDaMap = PublicUtil.getBeanByJsonObj(dmDa, HashMap.class);
                resultMap.put("wxblMap", dmDaMap);
            } else {
                // Content that is not JSON is only logged, and the empty placeholder map stays in
                // place.
                LOGGER.error("wxblMap:{},dmDa：{},", queryMap, dmDa);
            }
        }
        for (SqxxModel sqxxModel : sqxxModelList) {
            // Set when this model adds at least one new holder or obligor with an id number. Only
            // then is mortgage data built for the model.
            boolean sfQuryDyxx = false;
            //申请信息
            Sqxx sqxx = sqxxModel.getSqxx();
            Sqlx sqlx = null;
            if (sqxx != null) {
                // A missing creation date is set to now on the model object itself, so slsj always
                // has a value.
                if (sqxx.getCreateDate() == null) {
                    sqxx.setCreateDate(new Date());
                }
                // slsj, bdczl and bdcdyh are overwritten for each model, so with several models
                // the last model's values reach the template.
                qtxxMap.put("slsj", sdf.format(sqxx.getCreateDate()));
                bdcxxMap.put("bdczl", PdfCreateUtils.zdzfchh(sqxx.getZl(), 35));
                bdcxxMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxx.getBdcdyh(), 35));
                if (StringUtils.isNotBlank(sqxx.getFczh()) && !fczhList.contains(sqxx.getFczh())) {
                    fczhList.add(sqxx.getFczh());
                }
                //判断原证登记类型
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (StringUtils.equals(sqlx.getSfzh(), "0")) {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }
                // The building area starts from sqxx.mj and is overridden below by the house
                // record's area when that is present.
                if (sqxx.getMj() != null) {
                    bdcxxMap.put("fwjzmj", sqxx.getMj());
                }
            }
            //房屋信息
            GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
            if (gxYyFwXx != null) {
                //建筑面积为空时取预测建筑面积
                if (StringUtils.isBlank(gxYyFwXx.getJzmj()) && StringUtils.isNotBlank(gxYyFwXx.getYcjzmj())) {
                    gxYyFwXx.setJzmj(gxYyFwXx.getYcjzmj());
                }
                if (StringUtils.isNotBlank(gxYyFwXx.getJzmj())) {
                    bdcxxMap.put("fwjzmj", gxYyFwXx.getJzmj());
                }
                if (gxYyFwXx.getGlmj() != null) {
                    bdcxxMap.put("glmj", gxYyFwXx.getGlmj());
                }
            }
            //土地信息
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            if (gxYyTdxx != null) {
                if (StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())) {
                    bdcxxMap.put("tdsyqmj", gxYyTdxx.getTdsyqmj());
                }
            }

            //权利人信息
            List<Qlr> qlrList = sqxxModel.getQlrList();
            for (Qlr qlr : qlrList) {
                Map qlrxxMap = new HashMap();
                //证件类型名称的处理
                if (StringUtils.isBlank(qlr.getQlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                    qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                }
                //共有方式名称的处理
                if (StringUtils.isBlank(qlr.getGyfsMc()) && StringUtils.isNotBlank(qlr.getGyfs())) {
                    qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                }
                //权利比例不是分数时添加%
                if (StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("/")) {
                    qlr.setQlbl(qlr.getQlbl() + "%");
                }

                qlrxxMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 15));
                qlrxxMap.put("qlrsfzjzlMc", PdfCreateUtils.zdzfchh(qlr.getQlrsfzjzlMc(), 6));
                qlrxxMap.put("qlrzjh", PdfCreateUtils.zdzfchh(qlr.getQlrzjh(), 18));
                qlrxxMap.put("qlrlxdh", PdfCreateUtils.zdzfchh(qlr.getQlrlxdh(), 11));
                if (StringUtils.isNotBlank(qlr.getFczh()) && !fczhList.contains(qlr.getFczh())) {
                    fczhList.add(qlr.getFczh());
                }
                // qlrlx 1 fills the mortgagee side (qlr lists and dyqr signatures), and 2 fills
                // the mortgagor side (ywr lists and dyr signatures). Any other value contributes
                // only its certificate number.
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    // A person is listed once per id number across all models. A party with a
                    // blank id number is never listed and does not set sfQuryDyxx.
                    if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !qlrZjhList.contains(qlr.getQlrzjh())) {
                        qlrZjhList.add(qlr.getQlrzjh());
                        qlrxxList.add(qlrxxMap);
                        sfQuryDyxx = true;
                    }
                    // Representatives and agents are deduplicated by their own id numbers,
                    // separately from the party, so two holders with the same agent yield one
                    // agent entry.
                    if (StringUtils.isNotBlank(qlr.getFddbrhfzrzjh()) && !fddbrhfzrzjhQlr.contains(qlr.getFddbrhfzrzjh())) {
                        fddbrhfzrQlr.add(qlr.getFddbrhfzr());
                        fddbrhfzrsfzjzlMcQlr.add(qlr.getFddbrhfzrsfzjzlMc());
                        fddbrhfzrzjhQlr.add(qlr.getFddbrhfzrzjh());
                        fddbrhfzrdhQlr.add(qlr.getFddbrhfzrdh());
                    }
                    if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhQlr.contains(qlr.getDlrzjh())) {
                        dlrmcQlr.add(qlr.getDlrmc());
                        dlrsfzjzlMcQlr.add(qlr.getDlrsfzjzlMc());
                        dlrdhQlr.add(qlr.getDlrdh());
                        dlrzjhQlr.add(qlr.getDlrzjh());
                    }

                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !ywrZjhList.contains(qlr.getQlrzjh())) {
                        ywrZjhList.add(qlr.getQlrzjh());
                        ywrxxList.add(qlrxxMap);
                        sfQuryDyxx = true;
                    }
                    if (StringUtils.isNotBlank(qlr.getFddbrhfzrzjh()) && !fddbrhfzrzjhYwr.contains(qlr.getFddbrhfzrzjh())) {
                        fddbrhfzrYwr.add(qlr.getFddbrhfzr());
                        fddbrhfzrsfzjzlMcYwr.add(qlr.getFddbrhfzrsfzjzlMc());
                        fddbrhfzrzjhYwr.add(qlr.getFddbrhfzrzjh());
                        fddbrhfzrdhYwr.add(qlr.getFddbrhfzrdh());
                    }
                    if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhYwr.contains(qlr.getDlrzjh())) {
                        dlrmcYwr.add(qlr.getDlrmc());
                        dlrsfzjzlMcYwr.add(qlr.getDlrsfzjzlMc());
                        dlrdhYwr.add(qlr.getDlrdh());
                        dlrzjhYwr.add(qlr.getDlrzjh());
                    }
                }
            }
            DecimalFormat df = new DecimalFormat("#.000000");
            //抵押登记特殊处理
            if (Boolean.TRUE.equals(sfQuryDyxx)) {
                Map dyxxMap = new HashMap();
                if (sqxx.getBdbzzqse() != null) {
                    // Amounts are converted to units of ten thousand and printed with six
                    // decimals. 1500000 becomes 150.000000, and 5000 becomes .500000, because the
                    // # pattern prints no leading zero.
                    Double bdbzzqse = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000)).doubleValue();
                    dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                }
                if (sqxx.getZwlxqxksrq() != null) {
                    //担保债务期限起始时间格式化
                    dyxxMap.put("zwlxqxksrq", sdf.format(sqxx.getZwlxqxksrq()));
                }
                if (sqxx.getZwlxqxjsrq() != null) {
                    //担保债务期限结束时间格式化
                    dyxxMap.put("zwlxqxjsrq", sdf.format(sqxx.getZwlxqxjsrq()));
                }
                if (StringUtils.isNotBlank(sqxx.getDbfw())) {
                    dyxxMap.put("dbfw", sqxx.getDbfw());
                }
                // dyfs is always put, even when null, and the mortgage-detail records below may
                // replace it.
                dyxxMap.put("dyfs", sqxx.getDyfs());
                // Mortgage-detail records override the sqxx values field by field. When several
                // records exist, the last non-blank value for each field wins.
                List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxModel.getDyxxList();
                if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)) {
                    for (GxYySqxxDyxx gxYySqxxDyxx : gxYySqxxDyxxList) {
                        if (gxYySqxxDyxx.getDyje() != null) {
                            Double bdbzzqse = BigDecimal.valueOf(gxYySqxxDyxx.getDyje().doubleValue()).divide(BigDecimal.valueOf(10000)).doubleValue();
                            dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                        }
                        if (StringUtils.isNotBlank(gxYySqxxDyxx.getDykssj())) {
                            // Text dates are parsed by DateUtils.parse and printed again in the
                            // same year-month-day pattern used for the sqxx dates.
                            String zwlxqxksrq = DateUtils.formatTime(DateUtils.parse(gxYySqxxDyxx.getDykssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                            dyxxMap.put("zwlxqxksrq", zwlxqxksrq);
                        }
                        if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyjssj())) {
                            String zwlxqxjsrq = DateUtils.formatTime(DateUtils.parse(gxYySqxxDyxx.getDyjssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                            dyxxMap.put("zwlxqxjsrq", zwlxqxjsrq);
                        }
                        if (StringUtils.isNotBlank(gxYySqxxDyxx.getDbfw())) {
                            dyxxMap.put("dbfw", gxYySqxxDyxx.getDbfw());
                        }
                        if (StringUtils.isNotBlank(gxYySqxxDyxx.getSfjzdyqjdywzrdm())) {
                            dyxxMap.put("sfjzdyqjdywzrdm", gxYySqxxDyxx.getSfjzdyqjdywzrdm());
                        }
                        if (StringUtils.isNotBlank(gxYySqxxDyxx.getDyfsdm())) {
                            dyxxMap.put("dyfs", gxYySqxxDyxx.getDyfsdm());
                        }
                    }
                }
                // The first model with new parties fills dyxxYhMap, and every later one replaces
                // dyxxGjjMap. With three such models, dyxxGjjMap ends up holding the third model's
                // data.
                if (Boolean.TRUE.equals(saveYhDyxx)) {
                    resultMap.put("dyxxYhMap", dyxxMap);
                    saveYhDyxx = false;
                } else {
                    resultMap.put("dyxxGjjMap", dyxxMap);
                }
            }
        }
        //不动产号
        bdcxxMap.put("fczhList", PdfCreateUtils.zdzfchh(StringUtils.join(fczhList, ","), 35));

        Map qlrxxMap = new HashMap();
        Map ywrxxMap = new HashMap();
        // These are the joined strings for the mortgagor's representatives and agents. Because the
        // lists are parallel, the nth entry of each string belongs to the same person.
        ywrxxMap.put("fddbrhfzrYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrYwr, ","), 5));
        ywrxxMap.put("fddbrhfzrsfzjzlMcYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrsfzjzlMcYwr, ","), 6));
        ywrxxMap.put("fddbrhfzrzjhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrzjhYwr, ","), 18));
        ywrxxMap.put("fddbrhfzrdhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrdhYwr, ","), 11));
        ywrxxMap.put("dlrmcYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrmcYwr, ","), 5));
        ywrxxMap.put("dlrsfzjzlMcYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrsfzjzlMcYwr, ","), 6));
        ywrxxMap.put("dlrdhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrdhYwr, ","), 11));
        ywrxxMap.put("dlrzjhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrzjhYwr, ","), 18));

        // The mortgagee side is built the same way from the Qlr-suffixed lists, with the same
        // numeric arguments per field.
        qlrxxMap.put("fddbrhfzrQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrQlr, ","), 5));
        qlrxxMap.put("fddbrhfzrsfzjzlMcQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrsfzjzlMcQlr, ","), 6));
        qlrxxMap.put("fddbrhfzrzjhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrzjhQlr, ","), 18));
        qlrxxMap.put("fddbrhfzrdhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrdhQlr, ","), 11));
        qlrxxMap.put("dlrmcQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrmcQlr, ","), 5));
        qlrxxMap.put("dlrsfzjzlMcQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrsfzjzlMcQlr, ","), 6));
        qlrxxMap.put("dlrdhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrdhQlr, ","), 11));
        qlrxxMap.put("dlrzjhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrzjhQlr, ","), 18));
        resultMap.put("ywrxxMap", ywrxxMap);
        resultMap.put("qlrxxMap", qlrxxMap);
        //所有权利人证件号
        qzMap.put("dyqrQzList", qlrZjhList);
        //所有义务人证件号
        qzMap.put("dyrQzList", ywrZjhList);
        qzMap.put("dyqrDlrQzList", dlrzjhQlr);
        qzMap.put("dyrDlrQzList", dlrzjhYwr);
        resultMap.put("qzMap", qzMap);
        sqrxxxxMap.put("qlrxxList", qlrxxList);
        sqrxxxxMap.put("ywrxxList", ywrxxList);
        // Row counts for the template are the holder and obligor counts plus 3 each, and their sum
        // plus 6. Two holders and one obligor give 5, 4 and 9.
        qtxxMap.put("qlrxxSize", qlrxxList.size() + 3);
        qtxxMap.put("ywrxxSize", ywrxxList.size() + 3);
        qtxxMap.put("sqrxxSize", qlrxxList.size() + ywrxxList.size() + 6);
        resultMap.put("qtxxMap", qtxxMap);
        resultMap.put("sqrxx", sqrxxxxMap);
        resultMap.put("bdcxx", bdcxxMap);
        LOGGER.info("resultMap:{}", resultMap);
        return resultMap;
    }
}
