/*
 * Renders a PDF from the incoming JSON payload with a .ftl template under the web app's WEB-INF,
 * writes it below a storage root, and records it once as a type 105 attachment for the request's
 * sqid. doWork reads sqid and the payload map, then builds a dated folder from sqid and the
 * logged-in user's guid. isInsideDirectory checks that both the folder and the final file stay
 * under the root before the PDF is rendered, written and recorded. The user guid is used both as a
 * path segment and as createUser on the record. Every path through doWork returns null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.PdfCxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfSwzmCxServiceImpl implements PdfCxService{

    public static Logger LOGGER = LoggerFactory.getLogger(PdfSwzmCxServiceImpl.class);

    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * These are read once when the class loads, so changes to the properties take effect only
     * after a restart.
     */
    private final static String OLCOMMON = AppConfig.getProperty("olcommon");
    private final static String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private final static String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    private final static String SFDYSY=AppConfig.getProperty("pdf.is.use.waterMark");//是否打印水印
    private final static String SYSFTP=AppConfig.getProperty("pdf.waterMark.is.image");

    @Autowired
    FjService fjService;
    @Override
    public Map<String, Object> doWork(Object json) {

        // Stays empty when nobody is logged in, so the folder path then gets an empty user
        // segment.
        String createUser = "";
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        if (null != userAndOrganize) {
            createUser = userAndOrganize.getUserGuid();
        }

        JSONObject jsonObject = JSON.parseObject(PublicUtil.getBeanByJsonObj(json, String.class));

        String sqid = jsonObject.get("sqid").toString();
        String ftlName = "jssbdcdjxxgx" + File.separator + "swzm.ftl"; //相关ftl
        // This is the template root passed to PDFExportUtil; ftlName is resolved relative to it.
        String basePath = CATALINA_HOME +File.separator+ "webapps" + File.separator + OLCOMMON + File.separator + "WEB-INF";

        // filepath is relative and is stored on the attachment record, so it must be joined under
        // the same root that is chosen below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + sqid + File.separator + createUser, "fileCenter");
        File parentPath;
        File baseDir;
        // A non-blank upload.path wins; otherwise files go under catalina.home/egov-home/bdc/data.
        if(StringUtils.isNotBlank(UPLOAD_PATH)){
            baseDir = new File(UPLOAD_PATH);
            parentPath= new File(UPLOAD_PATH + File.separator + filepath);
        }else{
            baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator +"bdc"+ File.separator +"data");
            parentPath= new File(CATALINA_HOME + File.separator + "egov-home" + File.separator +"bdc"+ File.separator +"data"+ File.separator + filepath);
        }
        // sqid and the user guid come from input, so a segment such as ".." could resolve outside
        // baseDir; canonical comparison rejects that, and nothing is written or recorded.
        if(!isInsideDirectory(baseDir, parentPath)){
            LOGGER.warn("死亡证明查询保存路径不在存储目录内:{} ",parentPath.getPath());
            return null;
        }
        if(!parentPath.exists()){
            parentPath.mkdirs();
        }

        // The whole payload becomes the template model, with rq added as the current time in the
        // pattern below.
        Map datemap = PublicUtil.getBeanByJsonObj(json, Map.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        datemap.put("rq",sdf.format(new Date()));

        //处理 PDF 图片
        byte[] bytes;
        // Both flags are compared case-sensitively to "true". Both true gives a background image;
        // only the first true gives a fixed text watermark; any other value gives a plain PDF.
        if(StringUtils.equals("true",SFDYSY)){
            if(StringUtils.equals("true",SYSFTP)){
                bytes = PDFExportUtil.createPDFWithBGImage(basePath,ftlName,datemap, AppConfig.getProperty("pdf.waterMark.bg.image.swzmcx"));
            }else{
                bytes = PDFExportUtil.createPDFWithWatermark(basePath,ftlName,datemap, false,"江苏省民政厅");
            }
        }else{
            bytes = PDFExportUtil.createPDF(basePath,ftlName,datemap);
        }
        // A missing qlrmc is concatenated as the text "null", giving "死亡证明查询null".
        String filemc ="死亡证明查询" + datemap.get("qlrmc");
        // qlrmc comes from the payload, so the name could contain separators; the resolved file
        // must still sit below parentPath.
        if(!isInsideDirectory(parentPath, new File(parentPath.getPath()+File.separator+ filemc +".pdf"))){
            LOGGER.warn("死亡证明查询文件名称不合法:{} ",filemc);
            return null;
        }
        PublicUtil.decoderByteFile(bytes,parentPath.getPath()+File.separator+ filemc +".pdf",parentPath.getPath());

        LOGGER.info("死亡证明查询保存路径:{} ",parentPath.getPath());
        //新增申请表的附件材料信息
        Boolean sfczSqbd = true;
        // An existing type 105 attachment with the same filemc stops a second insert.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqid, "105");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            // The loop does not stop at the first match; any matching filemc sets the flag to
            // false.
            for (Fjxx fjxx1:fjxxList){
                if (StringUtils.equals(fjxx1.getFilemc(),filemc)) {
                    sfczSqbd = false;
                }
            }
        }
        if(sfczSqbd){
            // The new Fjxx shares this Fjxm's xmid and sqid and carries the same fjlx, which links
            // the two records.
            Fjxm fjxm=new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("105");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUser);
            fjService.saveFjxm(fjxm);

            fjxx.setFjmc(filemc +".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
        return null;
    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. A trailing separator is
     * added so that a base of /data does not accept /data2/x. A target equal to the base itself
     * also fails. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
