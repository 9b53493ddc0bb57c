/*
 * Builds a PDF of one marriage-registration record from a request payload and stores it as an
 * attachment of the application named by "sqid". doWork binds the payload to
 * ResponseTzJtcyPoxxDataEntity and also reads it as a JSON object. It then builds a dated
 * directory for the application and the logged-in user and checks it against the storage root with
 * isWithin. getDatemap turns the entity into the template model, and the configuration flags
 * choose plain, text-watermarked or background-image rendering. The bytes are then written to disk
 * and the file is registered through fjxxService.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.PdfCxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className: PdfHydjxxcxServiceImpl.java
 * 婚姻登记信息查询pdf打印实现
 * @packageName: cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl
 **/
@Service
public class PdfHydjxxcxServiceImpl implements PdfCxService {

    public static Logger LOGGER = LoggerFactory.getLogger(PdfHydjxxcxServiceImpl.class);

    /**
     * Supplies the logged-in user, whose GUID becomes a directory segment and the recorded creator
     * of the attachment.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    /**
     * These values are read once when the class loads: OLCOMMON and CATALINA_HOME locate the
     * templates, UPLOAD_PATH is the output root, and SFDYSY and SYSFTP turn on marking only when
     * they are exactly "true".
     */
    private static final String OLCOMMON = AppConfig.getProperty("olcommon");
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    private static final String SFDYSY = AppConfig.getProperty("pdf.is.use.waterMark");
    private static final String SYSFTP = AppConfig.getProperty("pdf.waterMark.is.image");
    @Autowired
    FjService fjService;
    @Autowired
    FjxxService fjxxService;
    /**
     * Renders, writes and registers the PDF in that order, and returns null, so callers receive no
     * map.
     */
    @Override
    public Map<String, Object> doWork(Object json) {
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        // Stays empty when nobody is logged in, leaving the user segment of the directory path
        // empty.
        String createUser = "";
        if(null != userAndOrganize){
            createUser = userAndOrganize.getUserGuid();
        }
        //使用对象中的属性值去解析pdf模板
        ResponseTzJtcyPoxxDataEntity jtcyPoxx = PublicUtil.getBeanByJsonObj(json,ResponseTzJtcyPoxxDataEntity.class);
        // The payload is parsed a second time only to read "sqid"; a missing key makes toString
        // throw NullPointerException.
        JSONObject jsonObject = JSON.parseObject(PublicUtil.getBeanByJsonObj(json,
                String.class));
        String sqid = jsonObject.get("sqid").toString();
        // Resolved relative to basePath, the webapp's WEB-INF folder.
        String ftlName = "jssbdcdjxxgx" + File.separator + "civil.ftl";
        String basePath = CATALINA_HOME + File.separator + "webapps" + File.separator + OLCOMMON + File.separator + "WEB-INF";
        //通过申请id 以及创建人账号生成文件夹
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser, "fileCenterSqxxSqbd");
        File parentPath;
        File baseDir;
        // A blank upload.path falls back to egov-home/bdc/data under the container home; baseDir
        // and parentPath must share one root so the check below compares like with like.
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            baseDir = new File(UPLOAD_PATH);
            parentPath = new File(UPLOAD_PATH + File.separator + filepath);
        } else {
            baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
            parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        // A "sqid" or user segment that canonicalises outside the root, for example "..", is
        // rejected before any directory is created.
        if (!isWithin(baseDir, parentPath)) {
            throw new IllegalArgumentException("invalid file path: " + filepath);
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        Map datemap = getDatemap(jtcyPoxx);
        byte[] bytes;
        // With marking on, SYSFTP "true" draws a background image named by its own property, and
        // otherwise a fixed text watermark is used; any other SFDYSY value gives an unmarked PDF.
        if (StringUtils.equals("true", SFDYSY)) {
            if (StringUtils.equals("true",SYSFTP)){
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, datemap, AppConfig.getProperty("pdf.waterMark.bg.image.hydjxxcx"));
            }else{
                bytes = PDFExportUtil.createPDFWithWatermark(basePath,ftlName, datemap,false,"江苏省民政厅");
            }
        } else {
            bytes = PDFExportUtil.createPDF(basePath, ftlName, datemap);
        }
        //附件文件名称
        String filemc = "婚姻登记信息查询" + jtcyPoxx.getNAME() + jtcyPoxx.getCERT_NUM();
        // Runs after rendering because the name is payload text; a separator followed by ".."
        // would leave parentPath and is refused before anything is written.
        if (!isWithin(parentPath, new File(parentPath.getPath() + File.separator + filemc + ".pdf"))) {
            throw new IllegalArgumentException("invalid file name: " + filemc);
        }
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        LOGGER.info("婚姻登记信息查询保存路径:{} ", parentPath.getPath());
        // Records attachment type 993, passing "sqid" as both of the first two arguments and the
        // relative filepath rather than the absolute path.
        fjxxService.saveGxYYFjxmAndFjxx(sqid, sqid, createUser, filemc+".pdf", filemc, "993", filepath);

        return null;
    }

    /**
     * @param jtcyPoxx type
     * return 生成所需的map
     **/
    public Map<String, Object> getDatemap(ResponseTzJtcyPoxxDataEntity jtcyPoxx) {
        // Builds the template model from the entity plus a generation timestamp stored under "rq".
        Map datemap = new HashMap(10);
        Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        String date = sdf.format(new Date());
        datemap.put("rq", date);
        datemap.put("hydjywlx", jtcyPoxx.getOP_TYPE_MC()); //婚姻登记业务类型
        datemap.put("djjgmc", jtcyPoxx.getDEPT_NAME()); //登记机构名称
        datemap.put("djsj", jtcyPoxx.getOP_DATE()); //登记时间
        datemap.put("hzzh", jtcyPoxx.getCERT_NO()); //婚姻证号
        // When SEX equals "1", the spouse fills the nanf (male) keys and the record's own person
        // fills the nvf keys; any other value, including null, swaps them.
        if(StringUtils.equals("1",jtcyPoxx.getSEX())){
            //男方
            datemap.put("nanfxm", jtcyPoxx.getSPOUSE_NAME()); //男方姓名
            datemap.put("nanfzjh", jtcyPoxx.getSPOUSE_CERT_NUM()); //男方身份证号
            datemap.put("nvfxm", jtcyPoxx.getNAME());
            datemap.put("nvfzjh", jtcyPoxx.getCERT_NUM());
        }else {
            datemap.put("nanfxm", jtcyPoxx.getNAME()); //男方姓名
            datemap.put("nanfzjh", jtcyPoxx.getCERT_NUM()); //男方身份证号
            datemap.put("nvfxm", jtcyPoxx.getSPOUSE_NAME());
            datemap.put("nvfzjh", jtcyPoxx.getSPOUSE_CERT_NUM());
        }
        datemap.put("czhkszd", jtcyPoxx.getREG_DETAIL()); //常住户口所在地
        return datemap;
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links, and requires the target to
     * start with base plus a separator. So "/data2/x" is not inside "/data", base itself does not
     * count as inside, and an IOException counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
