/*
 * Passes the CRUD maps straight to FlwsxxDao, and handles a document upload by storing the file
 * and then recording an attachment item and record through FjService. The file is saved under its
 * original name in the configured upload.path, or in egov-home/bdc/data under catalina.home when
 * that is blank. The resolved path must stay inside that directory, and both records use bdcdyh as
 * their sqid.
 */
package cn.syvatec.estateplat.olcommon.service.flwsxx.impl;

import cn.syvatec.estateplat.olcommon.dao.FlwsxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.flwsxx.FlwsxxService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description 法律文书service实现类
 */
@Service
public class FlwsxxServiceImpl implements FlwsxxService {
    @Autowired
    FlwsxxDao flwsxxDao;
    @Autowired
    FjService fjService;

    private static final Logger LOGGER = LoggerFactory.getLogger(FlwsxxServiceImpl.class);

    @Override
    public void insertFlwsxx(HashMap hashMap) {
        flwsxxDao.insertFlwsxx(hashMap);
    }

    @Override
    public void dropFlwsxx(HashMap hashMap) {
        flwsxxDao.dropFlwsxx(hashMap);
    }

    @Override
    public void updateFlwsxx(HashMap hashMap) {
        flwsxxDao.updateFlwsxx(hashMap);
    }

    @Override
    public List<Map> selectFlwsxxList(HashMap<String, String> hashMap) {
        return flwsxxDao.selectFlwsxxList(hashMap);
    }

    @Override
    public void uploadFlwsxxFile(MultipartFile file, String bdcdyh, String userGuid) {
        String serverPath = null;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            serverPath = uploadPath;
        } else {
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }

        String fileName = file.getOriginalFilename();
        //后缀
        String fileType = "";
        String fileMc = "";
        // The name is split at the last dot, so "deed.v2.pdf" gives type "pdf" and name "deed.v2";
        // a name without a dot leaves both empty.
        if (fileName.contains(".")) {
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            fileMc = fileName.substring(0, fileName.lastIndexOf("."));
        }
        try {
            File f = new File(serverPath + "/");
            if (!f.exists()) {
                f.mkdirs();
            }
            File newFile = new File(serverPath + "/" + fileName);
            String basePath = f.getCanonicalPath();
            // Names such as "../x" resolve outside the base directory and are rejected; adding the
            // separator stops a sibling such as "/data2" from passing as a prefix of "/data".
            if (!newFile.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                throw new IllegalArgumentException("文件名不合法:" + fileName);
            }
            // The file is stored before any record is written, so a failed transfer leaves no
            // records behind.
            file.transferTo(newFile);

            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(bdcdyh);
            fjxm.setFjlx("");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userGuid);
            fjxx.setFjmc(fileName);
            fjxx.setFilemc(fileMc);
            fjxx.setFjid(UUIDGenerator.generate());
            // Only the directory is stored as the path; the file itself is found by joining it
            // with fjmc.
            fjxx.setFilepath(serverPath);
            fjService.saveFjxm(fjxm);
            fjService.saveFjxx(fjxx, "");

        } catch (Exception e) {
            LOGGER.error("上传法律文书附件失败:" + fileName, e);
            throw new RuntimeException(e);
        }
    }
}
