/*
 * Builds a registration agreement PDF for one acceptance number and records it as an attachment.
 * doWork takes the number from the push. getDjydMap collects the template data, mostly from the
 * first matching application record, with some fields replaced per record when an application has
 * several records. saveFjPdf adds signature data from the sibling PDF service, renders the chosen
 * .ftl template to bytes and writes the file under a dated directory. It then saves attachment
 * project and attachment rows only if the creating user has no type-988 attachment for that
 * application yet.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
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

@Service
public class PushPdfDjydServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfDjydServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("调用生成PDF,登记约定服务实现 {}", slbh);
        Map djydMap = getDjydMap(slbh);
        if(djydMap != null){
            saveFjPdf(djydMap, slbh);
        }
        return null;
    }

    /**
     * Expects root from getDjydMap. It reads createUserid, sqid and sqlxdm from it, and adds qzMap
     * to it before rendering, so the caller's map is changed.
     */
    private void saveFjPdf(Map root, String slbh){
        String createUser = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String ftlName = "bozhou"+ File.separator +"bdcDjyd.ftl";
        String sqlxdm = CommonUtil.formatEmptyValue(root.get("sqlxdm"));
        // Type code 641450 selects the alternate template. getDjydMap also adds htywrmc for this
        // same code, so that template can read it.
        if(StringUtils.equals(sqlxdm, "641450")){
            ftlName = "bozhou"+File.separator+"bdcDyygDjyd.ftl";
        }
        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
        root.put("qzMap", qzMap);
        // The project and the attachment share one generated xmid and the sqid, and both use type
        // 988, the same type the duplicate check below searches for.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(UUIDGenerator.generate());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("988");
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUser);
        // The relative path is built from sqid and the creating user, then passed through the
        // date-directory helper. Only this relative path is stored on the attachment, never the
        // absolute one.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        File parentPath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // A non-blank upload.path setting is the root folder. Otherwise the file goes under
        // egov-home/bdc/data in the servlet container's home.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + "/" + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
        }

        // Stays true unless an existing type-988 attachment for this sqid was made by the same
        // user. For example, rows by users A and B with current user B set it to false. The PDF
        // file is still written when false; only the database rows are skipped.
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "988");
        if(fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)){
            for(Fjxx fjxx1 : fjxxList){
                if(StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())){
                    sfczSqbd = false;
                }
            }
        }

        // Missing dated directories must exist before the write; the mkdirs result is only logged.
        if (!parentPath.exists()){
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        // The template base is the classpath root with "classes/" removed, e.g.
        // ".../WEB-INF/classes/" becomes ".../WEB-INF/".
        basePath = PushPdfDjydServiceImpl.class.getResource("/").getPath().replaceAll("classes/","");
        LOGGER.info("ftlName:{}模板路径:{} ", ftlName, basePath);
        try {
            byte[] bytes;
            // Watermark on plus the image flag gives a background image, and watermark on alone
            // gives a text watermark. Any value other than the string true for
            // pdf.is.use.waterMark gives a plain PDF.
            if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                    bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                } else {
                    bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                }
            } else {
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
            }
            // The file name is the agreement title followed by slbh, so generating again for the
            // same number targets the same path.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "登记约定"+slbh+".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("PushPdfDjydServiceImpl,生成附件异常:root:{} ERROR:{} ",JSON.toJSONString(root),e);
            return;
        }
        LOGGER.info("{}:保存登记约定附件,路径:{} ",slbh,parentPath.getPath());
        fjxx.setFjmc("登记约定"+slbh+".pdf");
        fjxx.setFilemc("登记约定"+slbh);
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setFilepath(filepath);
        // The project row is saved before the attachment row that carries its xmid, and fjly is
        // set to 5 only on this path.
        if(sfczSqbd){
            fjService.saveFjxm(fjxm);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
    }


    /**
     * Returns null only for a blank slbh. When no application matches, it returns an empty map,
     * and saveFjPdf still runs with empty values.
     */
    private Map getDjydMap(String slbh) {
        Map djydMap = new HashMap();
        if(StringUtils.isBlank(slbh)){
            return null;
        }
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxList)) {
            // Base fields come from the first record returned, so with several records the
            // service's ordering decides which record supplies them.
            String sqlxdm = sqxxList.get(0).getSqlx();
            djydMap.put("sqlxdm", sqlxdm);
            djydMap.put("sqid", sqxxList.get(0).getSqid());
            djydMap.put("createUserid", sqxxList.get(0).getCreateUserid());
            djydMap.put("zl", sqxxList.get(0).getZl());
            djydMap.put("mmhth",sqxxList.get(0).getMmhth());
            djydMap.put("qlrmc", sqxxList.get(0).getQlrmc());
            djydMap.put("ywrmc", sqxxList.get(0).getYwrmc());
            djydMap.put("fczh", sqxxList.get(0).getFczh());
            if(StringUtils.equals(sqlxdm, "641450")){
                // For type 641450, only the first contract row supplies htywrmc; with no rows the
                // key stays absent.
                List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(slbh);
                if(CollectionUtils.isNotEmpty(gxYyHtxxList)){
                    djydMap.put("htywrmc", gxYyHtxxList.get(0).getHtywrmc());
                }
            }
            // 多条申请时,按各条申请的登记小类分别取权利人与义务人
            if (sqxxList.size() != 1) {
                // The per-record override runs only with more than one record, and only when the
                // first record's type has sfzh equal to 0.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    // Each record is sorted by its own sqdjlx sub-type. Sub-type sfdy 1 overwrites
                    // the main names, sqid and contract number, and sfdy 0 fills dyQlrmc and
                    // dyYwrmc. If several records match the same case, the last one wins, and
                    // records with an unknown sub-type are ignored. Because sqid can be replaced
                    // here, saveFjPdf files the attachment under that record's sqid.
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            djydMap.put("qlrmc", sqxx.getQlrmc());
                            djydMap.put("ywrmc", sqxx.getYwrmc());
                            djydMap.put("sqid",sqxx.getSqid());
                            djydMap.put("mmhth",sqxx.getMmhth());
                        }
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            djydMap.put("dyQlrmc", sqxx.getQlrmc());
                            djydMap.put("dyYwrmc", sqxx.getYwrmc());
                        }
                    }
                }
            }
        }
        return djydMap;
    }




}
