/*
 * Links counter hardware and the file centre for an application identified by ywid. The session
 * user's row in the UseridMachine table supplies a machine code, sent as sysIp, which tells the
 * external service behind mokeNewUrl which device to drive. That device is used both for ID-card
 * face comparison and for triggering the document camera. A successful comparison writes the
 * returned ID photo and live photo to temporary JPEG files, sends them to the file centre under
 * ywid and then deletes them. uploadFj instead decodes a Base64 payload pushed by the camera and
 * stores it in a "照片" folder beneath the business-number folder.
 */
package cn.syvatec.estateplat.bank.web.evaluation;

import cn.syvatec.estateplat.bank.model.Fjxx;
import cn.syvatec.estateplat.bank.model.UseridMachine;
import cn.syvatec.estateplat.bank.service.server.ExportService;
import cn.syvatec.estateplat.bank.utils.Base64Util;
import cn.syvatec.estateplat.bank.utils.HttpClientUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.web.SessionUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/evaluation")
public class EvaluationController extends BaseController {

    private static Logger logger = LoggerFactory.getLogger(EvaluationController.class);

    /**
     * Mapper bound to the server data source. It is used only to look up the session user's
     * machine code.
     */
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @Autowired
    private ExportService exportService;

    /**
     * File-centre node service. It supplies the WORK_FLOW_STUFF workspace that uploaded photos are
     * filed under.
     */
    @Resource(name = "FileCenterNodeServiceImpl")
    private NodeService fileCenterNodeServiceImpl;
    @Autowired
    private FileService fileService;

    /**
     * 身份证读卡器人证对比
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/httpFaceValidate", method = RequestMethod.GET)
    public HashMap httpFaceValidate(@RequestParam(value = "ywid", required = false) String ywid, HttpServletRequest request, @RequestParam(value = "userid", required = false) String userid) {
        //默认返回false
        String result = "false";
        //返回message
        String msg = "";
        //返回试图Json
        String res = "";
        HashMap map = new HashMap<>();
        //返回证件号码
        String zjhm = "";
        //返回申请人名称
        String name = "";
        //设备编号
        String sysIp = "";
        // When ywid is blank, no service is called, and the response carries result "false" with
        // empty msg, zjhm and name.
        if (StringUtils.isNoneBlank(ywid)) {
            // The userid request parameter is replaced by the current session user, so the device
            // is chosen from the session, not from the caller.
            userid = SessionUtil.getCurrentUserId();
            logger.error("userid:" + userid);
            if (StringUtils.isNotBlank(userid)) {
                Example example = new Example(UseridMachine.class);
                example.createCriteria().andEqualTo("userid", userid);
                List<UseridMachine> useridMachineList = serverEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(useridMachineList)) {
                    // Only the first matching row's machine code is used. With no row, sysIp stays
                    // empty and is still sent in the URL.
                    sysIp = useridMachineList.get(0).getJqbm();
                }

            }
            //访问墨客接口域名
            String url = AppConfig.getProperty("mokeNewUrl") + "?t=FaceValidateWithIdCard&ServiceId=" + ywid + "&timeout=60&sysIp=" + sysIp;
            try {
                logger.error("人证对比接口请求Url：" + url);
                res = HttpClientUtil.doGet(url, null);
                logger.error("人证对比接口返回：" + res);
            } catch (Exception e) {
                logger.error("人证对比接口调用异常", e);
                msg = "人证对比接口调用异常";
            }
            //解析返回json串
            JSONObject objStr = JSONObject.parseObject(res);
            if (null != objStr && objStr.containsKey("data")) {
                String data = objStr.getString("data");
                if (StringUtils.isNoneBlank(data)) {
                    JSONObject resStr = JSONObject.parseObject(data);
                    if (null != resStr && resStr.containsKey("result")) {
                        // result is overwritten with the service's own value. Anything other than
                        // "1" is passed back unchanged and skips all photo handling.
                        result = resStr.getString("result");
                    }
                    if (StringUtils.equals("1", result)) {
                        name = resStr.getString("name");
                        zjhm = resStr.getString("idNo");
                        String photoBase64 = resStr.getString("photoBase64");
                        String cameraPhotoBase64 = resStr.getString("cameraPhotoBase64");
                        if (StringUtils.isNotBlank(photoBase64)) {
                            // Each photo is written under C:/TEMP/, which is created if absent,
                            // with a file name built from the holder name and ywid. The live photo
                            // appends a trailing 1 so the two files differ: name "N" and ywid "7"
                            // give 身份证头像照片N7.jpg and 现场照片N71.jpg.
                            String path = "C:/TEMP/";
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            path = path + "身份证头像照片" + name + ywid + ".jpg";
                            // The name comes from the external reply, so the built path must still
                            // resolve inside C:/TEMP/ before anything is written. Otherwise that
                            // photo is skipped without any message.
                            if (isInDirectory(file, path)) {
                                PublicUtil.generateImage(photoBase64, path);
                                // The file-centre copy is named without ywid, and the local
                                // temporary file is removed right after sending.
                                exportService.sendFileCenter(path, ywid, "身份证头像照片" + name + ".jpg", "申请人照片");
                                exportService.deleteDir(new File(path));
                            }
                        }
                        if (StringUtils.isNotBlank(cameraPhotoBase64)) {
                            String path = "C:/TEMP/";
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            path = path + "现场照片" + name + ywid + "1.jpg";
                            if (isInDirectory(file, path)) {
                                PublicUtil.generateImage(cameraPhotoBase64, path);
                                exportService.sendFileCenter(path, ywid, "现场照片" + name + ".jpg", "申请人照片");
                                exportService.deleteDir(new File(path));
                            }
                        }

                    }
                }
            }
            // A message from the service replaces any exception text set earlier.
            if (null != objStr && objStr.containsKey("message")) {
                msg = objStr.getString("message");
            }
        }
        map.put("result", result);
        map.put("msg", msg);
        map.put("zjhm", zjhm);
        map.put("name", name);
        return map;
    }

    /**
     * Compares canonical paths so that ".." segments and links are resolved before the prefix
     * test. Appending the separator stops a sibling such as C:/TEMPX from matching C:/TEMP. Any
     * I/O error counts as outside the directory.
     */
    private static boolean isInDirectory(File dir, String path) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 触发高拍仪
     */
    @ResponseBody
    @RequestMapping(value = "/sendHighPhoto", method = RequestMethod.GET)
    public void sendHighPhoto(String userid, String ywid) {
        //访问墨客接口域名
        String url = AppConfig.getProperty("mokeNewUrl") + "/sendHighPhoto";
        // Posts the application id and the session user's machine code. The reply is only logged,
        // and any exception is printed and swallowed, so the caller gets no sign of success or
        // failure.
        try {
            userid = SessionUtil.getCurrentUserId();
            logger.error("userid:" + userid);
            Map<String, String> paramMap = Maps.newHashMap();
            paramMap.put("id", ywid);
            String sysIp = "";
            if (StringUtils.isNotBlank(userid)) {
                Example example = new Example(UseridMachine.class);
                example.createCriteria().andEqualTo("userid", userid);
                List<UseridMachine> useridMachineList = serverEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(useridMachineList)) {
                    sysIp = useridMachineList.get(0).getJqbm();
                }

            }
            // sysIp is sent empty when the user has no registered machine.
            paramMap.put("sysIp", sysIp);
            logger.error("触发高拍仪接口返回：" + JSON.toJSONString(paramMap));
            String result = HttpClientUtil.sendPostRequest(url, paramMap);
            logger.error("触发高拍仪接口返回：" + result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 高拍仪上传附件接口
     *
     * @param fjxx
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/uploadFj", method = RequestMethod.POST)
    public Map uploadFj(@RequestBody Fjxx fjxx) {
        Map map = new HashMap();
        logger.error("高拍仪上传附件的接口接收：" + JSON.toJSONString(fjxx));
        // A non-blank ywh is required. Folder creation under the WORK_FLOW_STUFF space happens
        // before the try block, so an error there propagates instead of returning info "false".
        if (fjxx != null && StringUtils.isNotBlank(fjxx.getYwh())) {
            Space space = fileCenterNodeServiceImpl.getWorkSpace("WORK_FLOW_STUFF");
            //创建业务号文件夹
            Integer proNodeId = exportService.createFileFolderByclmc(space.getId(), fjxx.getYwh());
            //创建照片文件夹
            Integer nodeId = exportService.createFileFolderByclmc(proNodeId, "照片");
            try {
                // Only decoding and uploading are guarded. A bad Base64 payload or a failed upload
                // returns info "false" with the attachment-error message.
                byte[] fjxxnr = Base64Util.decodeBase64StrToByte(fjxx.getWjnr());
                // The stored name is wjmc followed directly by wjlx, so a type of ".jpg" and a
                // name of "scan" give "scan.jpg".
                fileService.uploadFile(new ByteArrayInputStream(fjxxnr), nodeId, fjxx.getWjmc() + fjxx.getWjlx());
                map.put("info", "success");
                map.put("msg", "上传成功");
            } catch (Exception e) {
                logger.error("上传附件异常/uploadFj", e);
                map.put("info", "false");
                map.put("msg", "上传失败，附件异常");
            }
        } else {
            map.put("info", "false");
            map.put("msg", "必填参数为空！");
        }
        return map;
    }


}
