/*
 * doWork loads the main application for the push's slbh, fills a template model with it and its
 * holders, renders the PDF and writes it under the upload folder. The file is written on every
 * call, but the Fjxm and Fjxx rows are added only when no attachment of type FJLX was created by
 * the application's creator. A missing application or sqid ends the work with code 0001 before
 * anything is written.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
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

/**
 * 不动产登记补充协议 (补充协议): the PDF of the push's application (its main application, holders, unit and place) from the class path's
 * template pdf/bcxy.ftl, saved as the application's attachment of type FJLX under the upload folder (upload.path), as the
 * other push PDFs (PushPdfCqzxsqsServiceImpl); once per creating user.
 */
@Service
public class PushPdfBcxyServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfBcxyServiceImpl.class);
    /**
     * This type is used both to look up existing attachments and to label new ones, so the
     * duplicate check sees only records of this type.
     */
    private static final String FJLX = "996";

    @Autowired
    private SqxxService sqxxService;
    @Autowired
    private QlrService qlrService;
    @Autowired
    private FjService fjService;

    @Override
    public Map<String, Object> doWork(Push push) {
        Map<String, Object> result = new HashMap<>();
        // A null push gives a null sqxx, so the later push.getSlbh() calls are reached only with a
        // non-null push.
        Sqxx sqxx = push == null ? null : sqxxService.getSqxxZyBySlbh(push.getSlbh());
        if (sqxx == null || StringUtils.isBlank(sqxx.getSqid())) {
            result.put("code", "0001");
            return result;
        }
        Map<String, Object> root = new HashMap<>();
        root.put("slbh", push.getSlbh());
        root.put("sqxx", sqxx);
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        root.put("qlrList", qlrList);
        String filemc = "不动产登记补充协议" + push.getSlbh();
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqxx.getSqid()
                + File.separator + sqxx.getCreateUserid(), "fileCenterSqxxSqbd");
        // When upload.path is blank, the JVM's temporary directory is used instead, so the file
        // still has a place to be written.
        String uploadPath = StringUtils.defaultIfBlank(AppConfig.getProperty("upload.path"), System.getProperty("java.io.tmpdir"));
        File parentPath = new File(uploadPath + File.separator + filepath);
        // A failed mkdirs is only logged; the write below still runs and the method still returns
        // 0000.
        if (!parentPath.exists() && !parentPath.mkdirs()) {
            LOGGER.info("mkdirs failed:{}", parentPath);
        }
        byte[] bytes = PdfCreateUtils.createPDF(null, "pdf/bcxy.ftl", root, "");
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqxx.getSqid(), FJLX);
        // For example, an existing FJLX attachment whose createUser equals the application's
        // createUserid makes saved true and skips both inserts. An empty or null list always leads
        // to the inserts.
        boolean saved = CollectionUtils.isNotEmpty(fjxxList)
                && fjxxList.stream().anyMatch(fj -> StringUtils.equals(fj.getCreateUser(), sqxx.getCreateUserid()));
        if (!saved) {
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqxx.getSqid());
            fjxm.setFjlx(FJLX);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjService.saveFjxm(fjxm);
            Fjxx fjxx = new Fjxx();
            fjxx.setFjid(PublicUtil.hex32());
            // The Fjxx refers to the new Fjxm through xmid and shares its sqid and fjlx, which
            // ties the file to the item just saved.
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(sqxx.getSqid());
            fjxx.setFjlx(FJLX);
            fjxx.setCreateDate(new Date());
            fjxx.setCreateUser(sqxx.getCreateUserid());
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            // The stored filepath is relative to the upload root, matching the folder built above.
            fjxx.setFilepath(filepath);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, StringUtils.EMPTY);
        }
        LOGGER.info("{}:不动产登记补充协议 保存路径:{}", push.getSlbh(), parentPath.getPath());
        result.put("code", "0000");
        return result;
    }
}
