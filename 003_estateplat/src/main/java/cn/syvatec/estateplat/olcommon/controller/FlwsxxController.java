/*
 * Manages legal document records and their attached files. It saves or updates a record, lists
 * records with optional paging, deletes a record with its files, and uploads files as multipart
 * data or as base64 text. Record work goes to FlwsxxService and FlwsxxDao, and attachment work to
 * FjService. Every endpoint answers with a status code, where 0000 means done and 0001 means
 * missing or rejected input. Deletion and base64 upload resolve files under upload.path, or a
 * default folder below catalina.home. isInsideDirectory refuses paths that leave that root, and
 * delFile, deleteFile and deleteDirectory carry out the removal.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.FlwsxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.flwsxx.FlwsxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/api")
public class FlwsxxController {

    @Autowired
    FlwsxxService flwsxxService;

    @Autowired
    FlwsxxDao flwsxxDao;

    @Autowired
    FjService fjService;

    @Autowired
    FjxxService fjxxService;


    public static final Logger LOGGER = LoggerFactory.getLogger(FlwsxxController.class);

    /**
     * 添加或修改法律文书信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/flwsxx/saveOrUpdateFlwsxx")
    @CheckAccessToken
    public ResponseMainEntity saveOrUpdateFlwsxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // The new id is generated before any check but is only used when a record is inserted.
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        HashMap param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (param != null) {
            // Both bdcdyh and pjwh must be non-blank; if either is missing the reply is 0001 and
            // nothing is written.
            if (StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(param.get("bdcdyh")), CommonUtil.formatEmptyValue(param.get("pjwh")))) {
                code = "0001";
            }
            if (StringUtils.equals("0000", code)) {
                // A blank or absent id means insert with the generated id; any other id updates
                // the matching record.
                if (StringUtils.isBlank(CommonUtil.formatEmptyValue(param.get("id")))) {
                    param.put("id", id);
                    flwsxxService.insertFlwsxx(param);
                    code = "0000";
                } else {
                    flwsxxService.updateFlwsxx(param);
                    code = "0000";
                }
            }
        } else {
            code = "0001";
        }
        // The reply body is always an empty map, so the caller gets no id back for a new record.
        return new ResponseMainEntity(code, map);
    }

    /**
     * 查询法律文书信息  (page size 一起使用)
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/flwsxx/selectFlwsxxList")
    @CheckAccessToken
    public ResponseMainEntity selectFlwsxxList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map resultMap = new HashMap();
        List<Map> maps = new ArrayList<>();
        HashMap param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (param != null) {
            // Paging applies only when both page and size keys are present; if only one is sent,
            // the unpaged branch below runs.
            if (param.containsKey("page") && param.containsKey("size")) {
                if (StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(param.get("page")), CommonUtil.formatEmptyValue(param.get("size")))) {
                    code = "0001";
                }
                // Pages are counted from 1, so page 0 is refused with code 0004.
                if (StringUtils.equals("0", CommonUtil.formatEmptyValue(param.get("page")))) {
                    code = "0004";
                }
                if (StringUtils.equals("0000", code)) {
                    // Turns the page number into a row offset: page 3 with size 10 becomes (3 - 1)
                    // * 10 = 20. From here on the page entry holds this offset, and both the count
                    // query and the reply see that value.
                    param.put("page", (Integer.parseInt(CommonUtil.formatEmptyValue(param.get("page"))) - 1) * Integer.parseInt(CommonUtil.formatEmptyValue(param.get("size"))));
                    maps = flwsxxService.selectFlwsxxList(param);
                    resultMap.put("data", maps);
                    // totalNum comes from the DAO with the same parameters, so the caller can work
                    // out how many pages there are.
                    resultMap.put("totalNum", flwsxxDao.selectFlwsxxTotalNum(param));
                    resultMap.put("page", param.get("page"));
                    resultMap.put("size", param.get("size"));
                    code = "0000";
                }
            } else {
                // Without paging keys the whole filtered list is returned, and no totalNum is
                // added.
                maps = flwsxxService.selectFlwsxxList(param);
                resultMap.put("data", maps);
                code = "0000";
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 法律文书信息删除
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/flwsxx/dropFlwsxx")
    @CheckAccessToken
    public ResponseMainEntity dropFlwsxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map resultMap = new HashMap();
        HashMap<String, String> param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (param != null) {
            // A missing or blank id stops the deletion with code 0001.
            if (!param.containsKey("id") || StringUtils.isBlank(param.get("id"))) {
                code = "0001";
            }
            if (StringUtils.equals("0000", code)) {
                // The record is removed first. Its attachments are then found by using the record
                // id as sqid, which is the key that uploadFlwsxxFileNew stores.
                flwsxxService.dropFlwsxx(param);
                //移除文件
                HashMap hashMap = new HashMap<>();
                hashMap.put("sqid", param.get("id"));
                List<Fjxx> fjxxs = fjService.getFjxxByMap(hashMap);
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                String serverPath = null;
                // Uses the same root choice as uploadFlwsxxFileNew, so files written there are
                // found again here.
                if (StringUtils.isNotBlank(uploadPath)) {
                    serverPath = uploadPath;
                } else {
                    serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
                }
                File baseDir = new File(serverPath);
                for (Fjxx fjxx : fjxxs) {
                    // A file is stored at root/filepath/fjmc, or at root/fjmc when no filepath was
                    // saved.
                    String fjPath = StringUtils.isNotBlank(fjxx.getFilepath())
                            ? serverPath + "/" + fjxx.getFilepath() + "/" + fjxx.getFjmc()
                            : serverPath + "/" + fjxx.getFjmc();
                    // Only paths whose canonical form stays under the root are removed; a name
                    // such as ../x is skipped and left on disk.
                    if (isInsideDirectory(baseDir, new File(fjPath))) {
                        delFile(fjPath);
                    }
                }
                // Attachment rows for this id are deleted after the file loop, including those
                // whose files were skipped or could not be deleted.
                fjService.deleteFj(param.get("id"));
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 删除文件或目录
     *
     * @param fileName 要删除的文件或目录的路径
     * @return 删除成功返回true，否则返回false
     */
    public static boolean delFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            LOGGER.debug(fileName + " 文件不存在!");
            return true;
        } else {
            if (file.isFile()) {
                return deleteFile(fileName);
            } else {
                return deleteDirectory(fileName);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param fileName 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String fileName) {
        // Returns true when the path is absent or is not a plain file, and returns false only when
        // File.delete fails.
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                LOGGER.debug("删除文件 " + fileName + " 成功!");
                return true;
            } else {
                LOGGER.debug("删除文件 " + fileName + " 失败!");
                return false;
            }
        } else {
            LOGGER.debug(fileName + " 文件不存在!");
            return true;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param dirName 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dirName) {
        String dirNames = dirName;
        if (!dirNames.endsWith(File.separator)) {
            dirNames = dirNames + File.separator;
        }
        File dirFile = new File(dirNames);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            LOGGER.debug(dirNames + " 目录不存在!");
            return true;
        }
        // Children are removed depth first; the first child that fails stops the loop, and the
        // directory itself is then kept.
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            LOGGER.debug("删除目录失败!");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            LOGGER.debug("删除目录 " + dirName + " 成功!");
            return true;
        } else {
            LOGGER.debug("删除目录 " + dirName + " 失败!");
            return false;
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, so /data/bdc/../etc is judged
     * as /data/etc. The separator added to the base stops a sibling such as /data/bdc2 from
     * matching the base /data/bdc. An IOException while resolving a path counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 文件上传
     *
     * @param file
     * @param id          申请id
     * @param userGuid    用户id
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/flwsxx/uploadFlwsxxFile", method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity uploadFlwsxxFile(@RequestParam("file") MultipartFile file, @RequestParam("id") String id, @RequestParam("userGuid") String userGuid,
                                               HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        // file must be present and both id and userGuid must be non-blank; otherwise nothing is
        // stored.
        if (null == file || StringUtils.isAnyBlank(id, userGuid)) {
            code = "0001";
        }
        if (StringUtils.equals("0000", code)) {
            // For the multipart path, storing the file and its attachment records is left entirely
            // to FlwsxxService.
            flwsxxService.uploadFlwsxxFile(file, id, userGuid);
        }
        // Both outcomes reply with an empty map; only the code differs.
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 文件上传
     */
    @ResponseBody
    @RequestMapping(value = "/v2/flwsxx/uploadFlwsxxFileNew", method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity uploadFlwsxxFileNew(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap<String, String> param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // file is expected as a data URL such as data:application/pdf;base64,<content>, and name
        // as the original file name with its extension.
        String files = param.get("file");
        String id = param.get("id");
        String userGuid = param.get("userGuid");
        String fileName = param.get("name");
        String serverPath = null;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String uuid = PublicUtil.hex32();
        LOGGER.info("/v2/flwsxx/uploadFlwsxxFileNew,uuid:{}, id:{}, userGuid:{}, fileName:{}", uuid, id, userGuid, fileName);
        if (StringUtils.isNotBlank(uploadPath)) {
            serverPath = uploadPath;
        } else {
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }
        // The relative folder is fileCenter/<id>/971, with date folders added by FilePathUtil.
        // This relative path is saved as filepath, which is how dropFlwsxx rebuilds the full path.
        String filePath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + id + File.separator + "971", "fileCenter");
        String fileType = null;
        String fileMc = "";
        if (fileName.contains(".")) {
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        // fileMc is the name without its last extension: report.final.pdf gives report.final, and
        // a name with no dot leaves it empty.
        int dot = fileName.lastIndexOf('.');
        if ((dot > -1) && (dot < (fileName.length()))) {
            fileMc = fileName.substring(0, dot);
        }
        File file = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            // Keeps only the text after ;base64,. Input without that marker makes split return a
            // single element, so the index fails and the reply ends as 0001.
            files = files.split(";base64,")[1];
            // The MIME decoder skips line breaks and any other characters outside the base64
            // alphabet in the content.
            byte[] bytes =  Base64.getMimeDecoder().decode(files);
            File baseDir = new File(serverPath);
            File parentPath = new File(serverPath + File.separator + filePath);
            file = new File(serverPath + File.separator + filePath + "/" + fileName);
            // Both the target folder and the final file must resolve inside the upload root. The
            // early return still runs the finally block, which finds no open streams.
            if (!isInsideDirectory(baseDir, parentPath) || !isInsideDirectory(parentPath, file)) {
                code = "0001";
                return new ResponseMainEntity(code, new HashMap());
            }
            // If the folders cannot be created, opening the stream below throws and the reply
            // becomes 0001.
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            // 构建dto
            Fjxm fjxm = new Fjxm();
            // Fjxm and Fjxx are linked by this new xmid and share the request id as sqid, which is
            // how dropFlwsxx later finds the files.
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(id);
            fjxm.setFjlx("");
            fjxm.setClfs("1");
            fjxm.setClys("1");

            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userGuid);
            // fjmc keeps the full file name with its extension, matching the name the file was
            // written under.
            fjxx.setFjmc(fileName);
            fjxx.setFilemc(fileMc);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filePath);

            fjService.saveFjxm(fjxm);
            fjService.saveFjxx(fjxx, "");
        } catch (Exception e) {
            // Any failure here, from decoding through saving the records, produces code 0001.
            code = "0001";
            e.printStackTrace();
        } finally {
            // Closing bos flushes its buffer into fos and closes fos as well; the later close on
            // fos then has no further effect.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }
}
