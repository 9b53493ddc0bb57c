/*
 * Fetches tax payment records for a contract number and stores each record's base64 PDF as an
 * attachment of an application. taxationRun drives the flow: assembleData, then sendRequest (a
 * remote POST, or a fixed response in test mode), then analysisData, then saveFj once per record.
 * saveFj writes an Fjxm item, the file on disk and an Fjxx record, linking them through a shared
 * xmid.
 */
package cn.syvatec.estateplat.olcommon.service.taxation.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.taxation.DjThreeTaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.taxation.DjThreeTaxationService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DjThreeTaxationServiceImpl implements DjThreeTaxationService {

    private static final Logger logger = LoggerFactory.getLogger(DjThreeTaxationServiceImpl.class);

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    FjService fjService;

    @Override
    public Object assembleData(Map map) {
        // Only htbh is sent onward; sqid and slbh stay in the caller's map. A missing htbh, or one
        // that is blank after formatEmptyValue, raises WwException "200219".
        if (map.containsKey("htbh") && !StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("htbh")))) {
            Map hMap = new HashMap();
            hMap.put("htbh", map.get("htbh"));
            return hMap;
        } else {
            throw new WwException("200219");
        }
    }

    @Override
    public String sendRequest(Object paramsDto) {
        String result = null;
        // Test mode is on only when the property is exactly "true"; it then returns a fixed reply
        // and makes no network call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\":{\"fcwsxxdata\":[{\"searchValue\":null,\"createBy\":null,\"createTime\":null,\"updateBy\":null,\"updateTime\":null,\"remark\":null,\"params\":{},\"skmxxList\":[],\"dzsphm\":332046200900362103,\"htbh\":\"2020092810122\",\"nsrmc\":\"张三,李四\",\"nsrsbh\":\"110101199001011234,110101199001015678\",\"pzzlDm\":\"000005013\",\"pzzlmc\":null,\"pzxh\":null,\"jehj\":16232.94,\"tpr\":\"临时用户\",\"kprq\":\"2020-09-28\",\"spxxbase64\":\"\",\"wjmc\":\"332046200900362103.pdf\",\"wjlj\":\"C:/LANLEMEX/yyzlupload/13204/20201208/\",\"cxbm\":\"不动产登记部门\",\"lrsj\":\"2020-12-08 10:12:25\",\"xgsj\":null}]},\"code\":1,\"msg\":\"查询房产交易完税信息成功!\"}";

        } else {
            // The URL is resolved through placeholders and trimmed. The body is paramsDto as JSON,
            // for example {"htbh":"..."}.
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.dj3.swxxCx.url"));
            result = publicModelService.httpClientPost(JSON.toJSONString(paramsDto), null, queryUrl.trim(), null, null);
        }
        return result;
    }

    @Override
    public List<DjThreeTaxationEntity> analysisData(String data) {
        List<DjThreeTaxationEntity> taxationList = new ArrayList<>();
        // A null or non-JSON reply raises WwException "200213", the same code as a reply with no
        // data node.
        if (data != null && PublicUtil.isJson(data)) {
            Map map = JSON.parseObject(data, Map.class);
            if (!map.containsKey("data")) {
                logger.info("返回结果没有data节点");
                throw new WwException("200213");
            }
            // Any code other than 1 returns an empty list instead of throwing, so taxationRun
            // saves nothing.
            Integer code = (Integer) map.get("code");
            if (code != 1) {
                logger.info("返回结果code：" + code);
                return taxationList;
            }
            // fastjson parses nested objects as JSONObject, so the cast holds; the records are
            // read from the "fcwsxxdata" array.
            JSONObject dataJsonObject = (JSONObject) map.get("data");
            taxationList = JSON.parseArray(dataJsonObject.getJSONArray("fcwsxxdata").toJSONString(), DjThreeTaxationEntity.class);
        } else {
            throw new WwException("200213");
        }
        return taxationList;
    }


    @Override
    public List<DjThreeTaxationEntity> taxationRun(Map map) {
        String sqid = (String) map.get("sqid");
        String slbh = (String) map.get("slbh");
        //参数组装
        Object paramsDto = assembleData(map);
        //发送请求
        String result = sendRequest(paramsDto);
        //解析结果
        List<DjThreeTaxationEntity> data = analysisData(result);
        if (CollectionUtils.isNotEmpty(data)) {
            // A 1-based counter names the files: with slbh "A1" and two records this gives
            // "A1电子税票1.pdf" and "A1电子税票2.pdf".
            for (int i = 1; i <= data.size(); i++) {
                String base64 = data.get(i - 1).getSpxxbase64();
                String fileName = slbh + "电子税票" + i + ".pdf";
                //Base64 转PDF
                byte[] scecordBytes = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(base64, fileName);
                //保存附件
                saveFj(sqid, scecordBytes, fileName, "154", slbh);
            }
        }
        // The parsed list is returned after all of its attachments have been saved.
        return data;
    }

    private String getFourRandomNum() {
        return String.valueOf(new Random().nextInt(9999));
    }

    @Override
    public void saveFj(String sqid, byte[] scecordBytes, String fileName, String fjlx, String slbh) {
        // The Fjxm item is saved first; its xmid is reused on the Fjxx record below so the two
        // stay linked.
        Fjxm fjxm = new Fjxm();
        String xmid = UUIDGenerator.generate();
        fjxm.setXmid(xmid);
        fjxm.setSqid(sqid);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        fjxm.setFjlx(fjlx);
        fjxm.setCllx("电子件");
        fjService.saveFjxm(fjxm);
        // The relative path includes the current millisecond time and sqid, and it is stored on
        // Fjxx so later reads resolve it against the same root.
        String time = String.valueOf(System.currentTimeMillis());
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + "/" + time + "/" + sqid, "fileCenter");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        File baseDir;
        // The root is upload.path when set, otherwise catalina.home plus /egov-home/bdc/data/.
        if (StringUtils.isNotBlank(uploadPath)) {
            baseDir = new File(uploadPath);
            parentPath = new File(uploadPath + "/" + filepath);
        } else {
            baseDir = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/");
            parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
        }
        File targetFile = new File(parentPath.getPath() + File.separator + fileName);
        // sqid and fileName come from the caller and may contain ".." segments. Both the directory
        // and the file must resolve inside the root; otherwise an IllegalArgumentException is
        // thrown before anything is written.
        if (!isInsideDirectory(baseDir, parentPath) || !isInsideDirectory(baseDir, targetFile)) {
            throw new IllegalArgumentException("附件路径不在上传目录内");
        }
        // The mkdirs result is only logged; a failure here does not stop the write below.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            logger.info("{}:mkdirs:{}", filepath, mkdirs);
        }
        PublicUtil.decoderByteFile(scecordBytes, parentPath.getPath() + File.separator + fileName, parentPath.getPath());
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(xmid);
        fjxx.setSqid(sqid);
        fjxx.setCreateDate(new Date());
        fjxx.setFjmc(fileName);
        fjxx.setFilemc(fileName);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFjlx(fjlx);
        fjxx.setFilepath(filepath);
        fjService.saveFjxx(fjxx, slbh);
    }

    /**
     * Canonical paths resolve ".." and symlinks. The separator-terminated prefix keeps "/data/up"
     * from accepting "/data/upload2/x". An IOException returns false, so the path is rejected.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            logger.error("路径解析失败", e);
            return false;
        }
    }
}
