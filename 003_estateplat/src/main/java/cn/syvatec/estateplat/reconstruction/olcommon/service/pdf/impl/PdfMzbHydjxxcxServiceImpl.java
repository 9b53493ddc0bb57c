/*
 * Renders a marriage-registration query result into a PDF, stores it under a dated directory, and
 * records it as attachment type 993 unless a same-named attachment already exists for the
 * application. doWork takes the user GUID from the payload and falls back to the logged-in user.
 * It reads "sqid", "name" and "cert_num" through CommonUtil.formatEmptyValue and checks the
 * directory and file path with isWithin before creating them. getDatamap converts the bound entity
 * to a map and shortens three date-time fields to dates. The attachment item and its file record
 * are then saved through fjService.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.PdfCxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatMzbHydjxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
 * @className: PdfMzbHydjxxcxServiceImpl.java
 * 民政部婚姻登记信息查询打印pdf
 * @packageName: cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl
 **/
@Service
public class PdfMzbHydjxxcxServiceImpl implements PdfCxService {

    public static Logger LOGGER = LoggerFactory.getLogger(PdfMzbHydjxxcxServiceImpl.class);

    @Autowired
    LoginModelServiceImpl loginModelService;

    private static final String OLCOMMON = AppConfig.getProperty("olcommon");
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    private static final String SFDYSY = AppConfig.getProperty("pdf.is.use.waterMark");
    private static final String SYSFTP = AppConfig.getProperty("pdf.waterMark.is.image");
    /**
     * Used both to find existing attachments and to save the new item and file records.
     */
    @Autowired
    FjService fjService;

    @Override
    public Map<String, Object> doWork(Object json) {
        ResponseSgatMzbHydjxxDataEntity hydjxx = PublicUtil.getBeanByJsonObj(json,
                ResponseSgatMzbHydjxxDataEntity.class);
        JSONObject jsonObject = JSON.parseObject(PublicUtil.getBeanByJsonObj(json, String.class));
        //创建人员先去取前台页面传递过来的用户账号信息，若不存在从当前登录信息中取
        String userGuid = CommonUtil.formatEmptyValue(jsonObject.get("userGuid"));
        if (StringUtils.isBlank(userGuid)) {
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            if (null != userAndOrganize) {
                userGuid = userAndOrganize.getUserGuid();
            }
        }
        // These are taken from the raw payload, not the bound entity, and "cert_num" names the
        // file, so equal certificate numbers give equal file names.
        String sqid = CommonUtil.formatEmptyValue(jsonObject.get("sqid"));
        String name = CommonUtil.formatEmptyValue(jsonObject.get("name"));
        String cert_num = CommonUtil.formatEmptyValue(jsonObject.get("cert_num"));
        String ftlName = "jssbdcdjxxgx" + File.separator + "civilMarriageQuery.ftl";
        String basePath = CATALINA_HOME + File.separator + "webapps" + File.separator + OLCOMMON + File.separator + "WEB-INF";
        // The user GUID may come from the payload, so it is one of the segments the containment
        // check below must catch.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + userGuid, "fileCenterSqxxSqbd");
        File parentPath;
        File baseDir;
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            baseDir = new File(UPLOAD_PATH);
            parentPath = new File(UPLOAD_PATH + File.separator + filepath);
        } else {
            baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
            parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        if (!isWithin(baseDir, parentPath)) {
            throw new IllegalArgumentException("invalid file path: " + filepath);
        }
        // The file path is validated before the directory exists, because "cert_num" is raw
        // payload text.
        if (!isWithin(parentPath, new File(parentPath.getPath() + File.separator + "婚姻登记信息查询" + cert_num + ".pdf"))) {
            throw new IllegalArgumentException("invalid file name: " + cert_num);
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        Map datamap = getDatamap(hydjxx);
        // These overwrite any same-named keys that getDatamap copied from the entity.
        datamap.put("name", name);
        datamap.put("cert_num", cert_num);
        byte[] bytes;
        if (StringUtils.equals("true", SFDYSY)) {
            if (StringUtils.equals("true", SYSFTP)) {
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, datamap, AppConfig.getProperty("pdf.waterMark.bg.image.mzbhydjxxcx"));
            } else {
                // Unlike the other query services, the watermark text comes from a property here,
                // so a missing property is passed on as is.
                bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, datamap, false, AppConfig.getProperty("pdf.waterMark.bg.mzbhydjxxcx"));
            }
        } else {
            bytes = PDFExportUtil.createPDF(basePath, ftlName, datamap);
        }
        String filemc = "婚姻登记信息查询" + cert_num;
        // The file is always written, even when the duplicate check below decides to save no
        // record.
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        LOGGER.info("婚姻登记信息查询保存路径:{} ", parentPath.getPath());
        // Cleared when any type-993 attachment of this "sqid" already has the same filemc.
        // Repeating a query for one certificate number therefore adds no second record, though the
        // loop does not stop at the first match.
        Boolean sfczSqbd = true;
        // 处理重复材料--同一附件类型下同名附件不重复保存
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqid, "993");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFilemc(), filemc)) {
                    sfczSqbd = false;
                }
            }
        }
        if(sfczSqbd){
            // A fresh item with its own UUID groups the file; the file record shares its xmid,
            // "sqid" and type, and clfs and clys are fixed at "1".
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("993");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userGuid);
            // The item is saved before the file record that refers to it through xmid.
            fjService.saveFjxm(fjxm);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(UUIDGenerator.generate());
            // The relative dated path is stored, not the absolute location on disk.
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
        return null;
    }

    /**
     * @param hydjxxDataEntity type
     *                         return 返回pdf模板所需要的map
     **/
    public Map<String, Object> getDatamap(ResponseSgatMzbHydjxxDataEntity hydjxxDataEntity) {
        // This empty map is replaced on the next line, so the result holds every entity property
        // under its own key.
        Map datamap = new HashMap();
        //转成map数据提供pdf解析
        datamap = PublicUtil.getBeanByJsonObj(hydjxxDataEntity, Map.class);
        //处理日期
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Each date is parsed with the full date-time pattern and rewritten as a bare date under
        // the same key. A value without a time part throws ParseException, is logged, and keeps
        // its converted original.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A blank value is skipped and left as the conversion produced it.
        if (StringUtils.isNotBlank(hydjxxDataEntity.getBirth_woman())) {
            Date ts = null;
            try {
                ts = sdf.parse(hydjxxDataEntity.getBirth_woman());
                String birth_woman = formatter.format(ts);
                datamap.put("birth_woman", birth_woman);
            } catch (ParseException e) {
                LOGGER.error("Date转换异常:{}", hydjxxDataEntity.getBirth_woman());
            }
        }
        //处理日期
        if (StringUtils.isNotBlank(hydjxxDataEntity.getBirth_man())) {
            Date ts = null;
            try {
                ts = sdf.parse(hydjxxDataEntity.getBirth_man());
                String birth_man = formatter.format(ts);
                datamap.put("birth_man", birth_man);
            } catch (ParseException e) {
                LOGGER.error("Date转换异常:{}", hydjxxDataEntity.getBirth_man());
            }
        }
        //处理日期
        if (StringUtils.isNotBlank(hydjxxDataEntity.getOp_date())) {
            Date ts = null;
            try {
                ts = sdf.parse(hydjxxDataEntity.getOp_date());
                String op_date = formatter.format(ts);
                datamap.put("op_date", op_date);
            } catch (ParseException e) {
                LOGGER.error("Date转换异常:{}", hydjxxDataEntity.getOp_date());
            }
        }
        return datamap;
    }

    /**
     * Canonical-path prefix test with a trailing separator, so a sibling such as "/data2" fails
     * against "/data"; any IOException counts as outside.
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
