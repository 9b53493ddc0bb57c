/*
 * Writes text content to a dated directory under the upload root and records attachments through
 * FjService. saveFjxxToFile builds a relative path from the type and id, resolves it to an
 * absolute directory and creates it, then writes the content to "<id>.txt" and maps success to a
 * result code. saveGxYYFjxmAndFjxx reuses the item id of existing attachments or items for the
 * same sqid and type, then updates that item or inserts a new one. It inserts the attachment
 * record only when no attachment with the same name already exists.
 */
package cn.syvatec.estateplat.olcommon.service.fjxx.impl;

import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description：附件信息service实现类
 */
@Service
public class FjxxServiceImpl implements FjxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FjxxServiceImpl.class);

    /**
     * Read once at class load; when it equals "true", getSaveFjxxpath ignores upload.path and
     * writes under the classpath root instead.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Autowired
    FjService fjService;

    @Override
    public String saveFjxxToFile(String content, String wjlx, String wjid) {
        // Failure code, returned when the write fails or the content is blank; it becomes "0000"
        // only when saveAsFileWriter returns true.
        String code = "20041";
        if (StringUtils.isBlank(wjid)) {
            // A blank id is replaced by a generated one, so the directory segment and the file
            // name built from it are never blank.
            wjid = PublicUtil.hex32();
        }
        String filepath = getFilePath(wjlx, wjid);
        String filePath = getSaveFjxxpath(filepath);
        // The id is used twice, once as a directory segment and once as the "<id>.txt" file name
        // inside the resolved directory.
        boolean bcwjYz = saveAsFileWriter(content, filePath + File.separator + wjid + ".txt");
        if (Boolean.TRUE.equals(bcwjYz)) {
            code = "0000";
        }
        return code;
    }

    /**
     * @param filePath
     * @return java.lang.String
     * @description 获取文件存放目录地址
     */
    private static String getSaveFjxxpath(String filePath) {

        // A non-blank upload.path wins; otherwise the root is egov-home/bdc/data under the
        // catalina.home system property.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String fjPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            fjPath = uploadPath + File.separator + filePath;
        } else {
            fjPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath;
        }

        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            // Test mode takes the classpath root and strips "classes/", so the data directory sits
            // beside the classes directory.
            fjPath = LogAspect.class.getResource("/").getPath().replaceAll("classes/", "") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filePath;
        }

        File file = new File(fjPath);
        // 如果文件目录不存在
        if (!file.exists() && !file.isDirectory()) {// 判断是否存在目录
            // The mkdirs result is only logged; if creation fails, the write in saveAsFileWriter
            // hits an IOException and the caller gets "20041".
            boolean mkdirs = file.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        return fjPath;

    }

    /**
     * @description 附件相对地址
     */
    private static String getFilePath(String wjlx, String wjid) {
        String date = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        // Before FilePathUtil adjusts it, type "a" and id "b" give fileCenter/rest/a/b/ followed
        // by the eight-digit yyyyMMdd segment for today.
        return FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "rest" + File.separator + wjlx + File.separator + wjid + File.separator + date, "fileCenter");
    }

    /**
     * @param content
     * @param filePath
     * @return boolean
     * @description 内容保存到文件
     */
    private static boolean saveAsFileWriter(String content, String filePath) {
        // Blank or whitespace-only content counts as a failure, and no file is created.
        if (StringUtils.isAnyBlank(filePath, content)) {
            return false;
        }
        FileWriter fwriter = null;
        try {
            // An existing file at the same path is overwritten, and the text is encoded in the
            // platform default charset.
            fwriter = new FileWriter(filePath);
            fwriter.write(content);
        } catch (IOException ex) {
            LOGGER.info("FjxxServiceImpl,saveAsFileWriter:{}", ex);
            return false;
        } finally {
            // Flush and close each have their own try, so a flush failure still closes the writer;
            // both failures are only logged and the method still returns true.
            if (fwriter != null) {
                try {
                    fwriter.flush();
                } catch (IOException ex) {
                    LOGGER.info("FjxxServiceImpl,saveAsFileWriter:flush:{}", ex);
                }
                try {
                    fwriter.close();
                } catch (IOException ex) {
                    LOGGER.info("FjxxServiceImpl,saveAsFileWriter:close:{}", ex);
                }
            }
        }
        return true;
    }

    @Override
    public void saveGxYYFjxmAndFjxx(String id, String sqid, String createUserid, String fjmc, String filemc, String fjlxdm, String filePath) {
        // The new item starts with a fresh id and both counts set to "1"; the id may be swapped
        // below for an existing item's id.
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
        fjxx.setFjmc(fjmc);
        fjxx.setFilemc(filemc);
        fjxx.setFjly("5");
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filePath);
        //判断附件是否存在根据申请BDCID，和文件名称
        Boolean sfczSqbd = false;
        //判断附件信息是否已存在
        Boolean sfczFjxm = false;
        // When attachments already exist for this sqid and type, the first one's xmid is adopted
        // so the new attachment joins that item.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        LOGGER.info(":{},saveGxYYFjxmAndFjxx,fjxx:{},fjxxList:{}", id, com.alibaba.fastjson.JSON.toJSONString(fjxx), com.alibaba.fastjson.JSON.toJSONString(fjxxList));
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                // A duplicate is detected by attachment name alone, and a duplicate stops both the
                // item update and the attachment insert.
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }
        if (CollectionUtils.isEmpty(fjxxList)) {
            // Only when no attachments exist is an empty item with the same sqid and type looked
            // up and reused.
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            LOGGER.info(":{},saveGxYYFjxmAndFjxx,fjxx:{},fjxmList:{}", id, com.alibaba.fastjson.JSON.toJSONString(fjxx), com.alibaba.fastjson.JSON.toJSONString(fjxmList));
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
        LOGGER.info(":{},saveGxYYFjxmAndFjxx,FJXM:{},FJXX:{}", id, com.alibaba.fastjson.JSON.toJSONString(fjxm), com.alibaba.fastjson.JSON.toJSONString(fjxx));
        //判断附件信息，如果附件信息存在且附件不存在
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            HashMap hashMap = new HashMap(3);
            // The counts are parsed from this method's own fjxm, whose clfs and clys are always
            // "1", so the map sends 2 and 2.
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjService.saveFjxx(fjxx, "");
        }
    }
}
