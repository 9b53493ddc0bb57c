/*
 * Renders one mortgage-contract PDF for each mortgage record of each application found under a
 * push's acceptance number, writes it to disk and registers it as an attachment of type "997". For
 * each application it loads the mortgages by sqid. For each mortgage it gets the template data
 * from PdfBdcdjDyhtService for that application, mortgage and applicant list, renders it through
 * PdfCreateUtils with the tz/bdcdjdyhtTz.ftl template, and writes the bytes under a
 * per-application directory. After a successful write it finds or creates the application's "997"
 * attachment project, then updates the file record whose name matches this contract or inserts a
 * new one.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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

/*
不动产抵押合同PDF生成
 */
@Service
public class PushTaiZhouPdfDyhtServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiZhouPdfDyhtServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjService fjService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;

    @Override
    public Map<String, Object> doWork(Push push) {
        // The acceptance number selects every application to process; when none is found nothing
        // is written and only the closing log line runs.
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushTaiXingPdfSqsDyhtServiceImpl", slbh);
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx:sqxxList) {
                Map dyxxQueryMap = new HashMap();
                dyxxQueryMap.put("sqid", sqxx.getSqid());
                List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxQueryMap);
                if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)) {
                    for (GxYySqxxDyxx gxYySqxxDyxx:gxYySqxxDyxxList) {
                        // Applicants are loaded by sqid, not by mortgage, so every contract of one
                        // application gets the same applicant list, and the query runs again for
                        // each mortgage.
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        Map root = pdfBdcdjDyhtService.bdcdjdyhtTzMap(sqxx, gxYySqxxDyxx, qlrList);
                        String ftlName = "tz" + File.separator + "bdcdjdyhtTz.ftl";
                        // With two or more mortgages each contract is numbered, so none overwrites another.
                        String filemc = gxYySqxxDyxxList.size() > 1 ? "抵押合同" + (gxYySqxxDyxxList.indexOf(gxYySqxxDyxx) + 1) : "抵押合同";
                        // This relative path is what gets stored on the file record; the physical
                        // directory below puts a root directory in front of it.
                        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqxx.getSqid() + File.separator + sqxx.getCreateUser(), "fileCenterSqxxSqbd");
                        // A blank or missing upload.path falls back to egov-home/bdc/data under
                        // the servlet container home; with upload.path "/data" the directory is
                        // "/data" followed by the relative path.
                        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                        File parentPath;
                        if(StringUtils.isNotBlank(uploadPath)){
                            parentPath = new File(uploadPath + File.separator + filepath);
                        }else{
                            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
                        }
                        // basePath is the template root handed to PdfCreateUtils together with the
                        // relative ftl name.
                        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                        // In whole-test-data mode the root comes from the classpath instead, so a
                        // root ending in "WEB-INF/classes/" becomes "WEB-INF/".
                        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                            basePath = this.getClass().getResource("/").getPath().replace("classes/","");
                        }

                        try {
                            byte[] bytes = PdfCreateUtils.createPDF(basePath,ftlName, root,"");
                            // The file is named after filemc, for example 抵押合同2.pdf for the second
                            // of several mortgages, and is written into parentPath.
                            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
                        }catch (Exception e){
                            LOGGER.error("PushTaiZhouPdfDyhtServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root),e);
                            // Skipping here means a contract whose PDF failed gets no attachment
                            // record, while the remaining mortgages are still processed.
                            continue;
                        }
                        LOGGER.info("PushTaiZhouPdfDyhtServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());
                        Fjxm fjxm = null;
                        // Only the first existing project of type 997 is reused, and its xmid is
                        // copied onto the file record below.
                        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqxx.getSqid(),"997");
                        if(CollectionUtils.isNotEmpty(fjxmList)){
                            fjxm = fjxmList.get(0);
                        }else{
                            fjxm = new Fjxm();
                            fjxm.setXmid(PublicUtil.hex32());
                            fjxm.setSqid(sqxx.getSqid());
                            fjxm.setFjlx("997");
                            fjxm.setClfs("1");
                            fjxm.setClys("1");
                        }
                        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqxx.getSqid(),"997");
                        // Keeping only the record named after this contract lets each numbered
                        // contract replace just its own earlier file on a rerun.
                        fjxxList.removeIf(fj -> !StringUtils.equals(fj.getFjmc(), filemc + ".pdf"));
                        // The project is saved only when the query found none, so reruns don't add
                        // another; the check uses the query result rather than fjxm.
                        if (CollectionUtils.isEmpty(fjxmList)){
                            fjService.saveFjxm(fjxm);
                        }
                        Fjxx fjxx = null;
                        // This contract's existing file record is updated in place and keeps its fjid and sqid.
                        // Only a new record gets fjly "5".
                        if (CollectionUtils.isNotEmpty(fjxxList)) {
                            fjxx = fjxxList.get(0);
                            fjxx.setXmid(fjxm.getXmid());
                            fjxx.setCreateDate(new Date());
                            fjxx.setFjlx(fjxm.getFjlx());
                            fjxx.setCreateUser(sqxx.getCreateUser());
                            fjxx.setFjmc(filemc + ".pdf");
                            fjxx.setFilemc(filemc);
                            fjxx.setFilepath(filepath);
                            fjService.updateFjxxByFjid(fjxx);
                        } else {
                            fjxx = new Fjxx();
                            fjxx.setXmid(fjxm.getXmid());
                            fjxx.setSqid(fjxm.getSqid());
                            fjxx.setCreateDate(new Date());
                            fjxx.setFjlx(fjxm.getFjlx());
                            fjxx.setCreateUser(sqxx.getCreateUser());
                            fjxx.setFjmc(filemc + ".pdf");
                            fjxx.setFilemc(filemc);
                            fjxx.setFjid(PublicUtil.hex32());
                            fjxx.setFilepath(filepath);
                            fjxx.setFjly("5");
                            fjService.saveFjxx(fjxx,"");
                        }
                    }

                }
            }
        }
        LOGGER.info("{}:PushTaiZhouPdfDyhtServiceImpl,结束", slbh);
        // The result is always null, so callers get no status from this step.
        return null;
    }

}
