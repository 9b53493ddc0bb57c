/*
 * Builds a PDF report of an enterprise's basic registration details from a JSON payload and
 * records it as an attachment of an application. doWork reads the enterprise entity and the sqid
 * from the same payload. It derives a dated folder under the upload root and checks that the
 * folder and the file resolve inside that root. It then renders qyjbxxcx.ftl with data from
 * getDatemap, which rewrites the entity in place: millisecond timestamps become dates and long
 * values get <br/> breaks from zdzfchh. After the file is written, an Fjxm and Fjxx pair of type
 * 991 is saved unless one with the same creator already exists for the sqid.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.PdfCxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseScjgzjQyjbxxcxDataEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
public class PdfQyjbxxcxServiceImpl implements PdfCxService {
    public static Logger LOGGER = LoggerFactory.getLogger(PdfQyjbxxcxServiceImpl.class);

    /**
     * Web application folder name; together with catalina.home it forms the WEB-INF path handed to
     * PDFExportUtil along with the template name.
     */
    private static final String OLCOMMON = AppConfig.getProperty("olcommon");

    /**
     * Upload root; when it is blank, files go under catalina.home/egov-home/bdc/data instead.
     */
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");

    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    //设置时间格式
    private static SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Only the exact string "true" enables watermarking; SYSFTP then chooses a background image
     * over a text watermark.
     */
    private static final String SFDYSY = AppConfig.getProperty("pdf.is.use.waterMark");

    private static final String SYSFTP = AppConfig.getProperty("pdf.waterMark.is.image");

    @Autowired
    FjService fjService;

    @Override
    public Map<String, Object> doWork(Object json) {
        ResponseScjgzjQyjbxxcxDataEntity qyjbxx = PublicUtil.getBeanByJsonObj(json, ResponseScjgzjQyjbxxcxDataEntity.class);
        // The raw enterprise name serves as creator, folder segment and file name. It is read
        // here, before getDatemap inserts <br/> tags into the same field, so none of these contain
        // tags.
        String createUser = qyjbxx.getEntname();
        //sqid
        JSONObject jsonObject = JSON.parseObject(PublicUtil.getBeanByJsonObj(json, String.class));
        // sqid is required: a payload without it fails here with a NullPointerException.
        String   sqid = jsonObject.get("sqid").toString();
        String ftlName = "qyjbxxcx.ftl";
        String basePath = CATALINA_HOME + File.separator + "webapps" + File.separator + OLCOMMON + File.separator + "WEB-INF";
        // This relative path is later stored in Fjxx.filepath, so it must stay relative to
        // whichever root is chosen below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser, "fileCenterSqxxSqbd");
        String fjmcWhz = "企业基本信息查询"+qyjbxx.getEntname();
        File parentPath;
        File baseDir;
        //判断文件路径是否存在
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            baseDir = new File(UPLOAD_PATH);
            parentPath = new File(UPLOAD_PATH + File.separator + filepath);
        } else {
            baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
            parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        File pdfFile = new File(parentPath.getPath() + File.separator + fjmcWhz + ".pdf");
        // Both the folder and the file are resolved to canonical form, so a sqid or name
        // containing ".." or a separator cannot place the file outside baseDir; such input throws
        // instead.
        if (!isInsideDir(baseDir, parentPath) || !isInsideDir(baseDir, pdfFile)) {
            throw new IllegalArgumentException("文件路径无效");
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        //根据ftl生成pdf
        Map root = getDatemap(qyjbxx);
        byte[] bytes;
        // Three rendering modes: a background image, a text watermark showing the enterprise name,
        // or no watermark.
        if(StringUtils.equals("true",SFDYSY)){
            //判断是否使用图片水印
            if(StringUtils.equals("true",SYSFTP)){
                //是
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root,AppConfig.getProperty("pdf.waterMark.bg.image.qyjbxxcx"));
            }else{
                //否
                bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false,createUser);
            }
        }else{
            bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
        }
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + fjmcWhz + ".pdf", parentPath.getPath());
        LOGGER.info("企业基本信息查询保存路径:{} ", parentPath.getPath());

        //保存附件信息
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(UUIDGenerator.generate());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("991");
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUser);

        // The record is saved only if no type "991" attachment for this sqid has the same
        // createUser.
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "991");
        if(fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)){
            for (Fjxx fjxx1: fjxxList){
                if(StringUtils.equals(fjxx1.getCreateUser(),fjxx.getCreateUser())){
                    sfczSqbd = false;
                }
            }
        }
        if(sfczSqbd){
            // The Fjxm is saved only together with its Fjxx, so a repeated request leaves neither
            // behind.
            fjService.saveFjxm(fjxm);
            fjxx.setFjmc(fjmcWhz + ".pdf");
            fjxx.setFilemc(fjmcWhz);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
        // Returns null; the result is the written file and the saved records.
        return null;
    }

    /**
     * Returns true only when target lies strictly below base. The added trailing separator stops
     * "/data2" from matching base "/data", and a target equal to base fails. A failed canonical
     * lookup counts as outside, which makes doWork throw.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Mutates the passed entity, then copies it into a HashMap for the template and adds "rq", the
     * current time in Chinese date format.
     */
    public Map<String, Object> getDatemap(ResponseScjgzjQyjbxxcxDataEntity qyjbxx){
        //转换时间
        qyjbxx.setApprdate(stampToDate(qyjbxx.getApprdate()));
        // Dates are converted before wrapping. A date with a four-digit year is 10 characters,
        // below the limit of 12, so the date fields are not broken.
        qyjbxx.setEstdate(stampToDate(qyjbxx.getEstdate()));
        qyjbxx.setOpfrom(stampToDate(qyjbxx.getOpfrom()));
        qyjbxx.setOpto(stampToDate(qyjbxx.getOpto()));
        qyjbxx.setDom(zdzfchh(qyjbxx.getDom(),12));
        qyjbxx.setEntname(zdzfchh(qyjbxx.getEntname(),12));
        // Identifier fields (regno, sExtNodenum, uniscid) break at 20 characters; the text fields
        // break at 12.
        qyjbxx.setRegno(zdzfchh(qyjbxx.getRegno(),20));
        qyjbxx.setEstdate(zdzfchh(qyjbxx.getEstdate(),12));
        qyjbxx.setName(zdzfchh(qyjbxx.getName(),12));
        qyjbxx.setOpfrom(zdzfchh(qyjbxx.getOpfrom(),12));
        qyjbxx.setOpscope(zdzfchh(qyjbxx.getOpscope(),12));
        qyjbxx.setOpto(zdzfchh(qyjbxx.getOpto(),12));
        qyjbxx.setRegcap(zdzfchh(qyjbxx.getRegcap(),12));
        qyjbxx.setsExtNodenum(zdzfchh(qyjbxx.getsExtNodenum(),20));
        qyjbxx.setUniscid(zdzfchh(qyjbxx.getUniscid(),20));
        qyjbxx.setRegcapcurCn(zdzfchh(qyjbxx.getRegcapcurCn(),12));
        qyjbxx.setEnttypeCn(zdzfchh(qyjbxx.getEnttypeCn(),12));
        qyjbxx.setRegorgCn(zdzfchh(qyjbxx.getRegorgCn(),12));
        qyjbxx.setRegstateCn(zdzfchh(qyjbxx.getRegstateCn(),12));
        Map datemap = PublicUtil.getBeanByJsonObj(qyjbxx,HashMap.class);
        //当前日期
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        String date = sdf.format(new Date());
        datemap.put("rq",date);

        return datemap;

    }
    /***
     * 时间戳转化为日期字符串
     *
     * @param s
     * @return
     */
    public static String stampToDate(String s) {
        // Blank input returns null, which zdzfchh then passes through unchanged.
        if (StringUtils.isBlank(s)) {
            return null;
        }
        // s must be epoch milliseconds written as digits; any other text throws
        // NumberFormatException. Example: "0" formats as 1970-01-01 when the default time zone is
        // UTC.
        long lt = new Long(s);
        Date date = new Date(lt);
        return ((SimpleDateFormat) DF.clone()).format(date);
    }
    /**
     * 字符串按固定长度换行
     *
     * @param hhzfc 字符串
     * @param zdwz 每行字符数
     * @return
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        //如果存在且大于限制的字符长度则使用<br/>
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            // Each earlier insert shifts the text by 5, the length of "<br/>", hence the (i - 1) *
            // 5. Example with 12 per line and 25 characters: breaks go in at 12 and 29, giving 12
            // + 12 + 1. When the length is an exact multiple, no break is added at the end, so
            // 24 characters give 12 + 12.
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
