/*
 * Merges all interview-record attachments (type "999") of one application into a single PDF.
 * doWork resolves sqid from slbh, runs two fjService updates keyed by sqid and slbh, and then
 * lists the attachments. It reads each PDF from disk, combines them and writes the merged file. It
 * then saves one new attachment record, deletes every old record it listed and marks the project
 * row with clfs and clys set to 1. A lone attachment already named 询问笔录<slbh> counts as merged, so
 * a repeated call does nothing. Every path returns null.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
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
public class PushPdfYqWxblHbServiceImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqWxblHbServiceImpl.class);


    @Autowired
    FjService fjService;


    @Autowired
    SqxxService sqxxService;

    public Map<String, Object> doWork(HashMap<String, String> wxblMap) {
        String slbh = wxblMap.get("slbh");
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);

        fjService.updateFjxmBySqid(sqid, slbh);
        fjService.updateFjxxSqidBySqid(sqid, slbh);

        String filemc = "询问笔录" + slbh;
        // 获取所有同步下来的询问笔录并合并(sqxx sqid)
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqid, "999");
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            LOGGER.info("{}:PushPdfYqWxblHbServiceImpl,fjxxList:{}", slbh, JSON.toJSONString(fjxxList));
            //已经合并过则直接返回
            if (fjxxList.size() == 1 ) {
                // The merged state is recognised only by a single record whose filemc equals the
                // merged name. Two or more records are always merged again.
                Fjxx fjxx = fjxxList.get(0);
                if(StringUtils.equals(fjxx.getFilemc(),filemc)){
                    LOGGER.info("{}:PushPdfYqWxblHbServiceImpl,wxblyhb fjxxList:{}", slbh, JSON.toJSONString(fjxxList));
                    return null;
                }
            }
            // The absolute base is upload.path when set, and catalina.home/egov-home/bdc/data
            // otherwise. The stored filepath is relative to this base.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

            String parentPathString;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPathString = uploadPath;
            } else {
                parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
            }
            byte[] resultBytes = null;
            List<byte[]> byteList = new ArrayList<>();
            for (Fjxx fj : fjxxList) {
                String fjmc = fj.getFjmc();
                // The extension is the text after the last dot, so "a.b.PDF" gives "PDF". Only
                // files whose extension is PDF in any case are read.
                String fjlx = fjmc.substring(fjmc.lastIndexOf('.') + 1);
                if (StringUtils.equals(fjlx.toUpperCase(), "PDF")) {
                    try {
                        // The file is read from base/filepath/fjmc. A read failure is logged and
                        // that file is left out of the merge, but its record is still deleted
                        // below.
                        byte[] bytes = Files.readAllBytes(new File(parentPathString + File.separator + fj.getFilepath() + File.separator + fj.getFjmc()).toPath());
                        byteList.add(bytes);
                    } catch (IOException e) {
                        LOGGER.error("Files.readAllBytes:{},读取pdf:{}", fj.getFjid(),e.getMessage());
                    }
                }
            }

            // This path has no date directories. It is saved as the new record's filepath and
            // joined to the same base for writing.
            String filepath = "fileCenterSqxxWxbl" + File.separator + sqid + File.separator + "999";

            File parentPath = new File(parentPathString + File.separator + filepath);

            //判断文件夹是否存在
            if (!parentPath.exists()) {
                //创建文件夹
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            // 合并成pdf
            resultBytes = NewPdfExportUtil.getCombinePdf(byteList);
            //保存附件

            PublicUtil.decoderByteFile(resultBytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
            LOGGER.info("{}:PushPdfYqWxblHbServiceImpl,wxblhbbclj:{}", slbh, parentPath.getPath() + File.separator + filemc + ".pdf");

            Fjxx fjxx = new Fjxx();
            // The merged record reuses the xmid of the first listed attachment, so it stays under
            // the same project. Its fjly is "5" and its creator comes from the userGuid entry.
            fjxx.setXmid(fjxxList.get(0).getXmid());
            fjxx.setSqid(sqid);
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx("999");
            fjxx.setCreateUser(wxblMap.get("userGuid"));
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(PublicUtil.hex32());
            fjxx.setFilepath(filepath);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
            // The old records are deleted only after the merged one is saved. This leaves the
            // merged file as the only type "999" record, which the check near the top then
            // recognises.
            for (Fjxx fj : fjxxList) {
                LOGGER.info("{}:PushPdfYqWxblHbServiceImpl,删除附件信息:{}", slbh, fj.getFjid());

                fjService.deleteFjxx(fj.getFjid());
            }
            //更新成已处理  已上传
            Map hashMap = new HashMap();
            // The update is keyed by the first attachment's xmid, the same project the merged
            // record was saved under.
            hashMap.put("clfs",1);
            hashMap.put("clys",1);
            hashMap.put("xmid",fjxxList.get(0).getXmid());
            fjService.updateFjxmByMap(hashMap);
        }
        return null;
    }
}
