/*
 * Keeps application attachments as pairs: a Fjxx record persisted through FjService and a file on
 * disk, grouped under a Fjxm item by xmid. A record's disk location is derived by fileOf from the
 * upload root, the record's filepath folder and its fjmc name, so those three values are the only
 * link between a record and its bytes. Uploads arrive as Base64 strings, multipart files, numbered
 * chunks or zip archives and mostly end in store, which writes the file before saving its record.
 * Reads go through bytesOf, read and write, which yield or send nothing instead of throwing when a
 * record or file is absent.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.FjModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmSmModule;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.YzdzqzResponseEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SpwxService;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjxxZxgl;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.model.fj.FjChunk;
import cn.syvatec.estateplat.register.common.model.fj.NewFjModule;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 附件模块: the attachments of the applications, their items (gx_yy_fjxm, through FjService) and files (gx_yy_fjxx
 * rows whose file lies under the setting upload.path, in the folder filepath, under the name fjmc), saved, read,
 * sent to the browser and deleted.
 */
@Service
public class FjModelServiceImpl implements FjModelService {

    private static final Logger logger = LoggerFactory.getLogger(FjModelServiceImpl.class);

    @Autowired
    FjService fjService;

    /**
     * Used to list the applications of a receipt number when deleting or transferring, and to
     * delete those applications.
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Used only to drop the holders of a receipt number in delSqxxAndFjxxBySlbh.
     */
    @Autowired
    QlrService qlrService;

    /**
     * Used only by transAcceptanceFj to pass each file on.
     */
    @Autowired
    ApplyFjModelService applyFjModelService;

    /**
     * Used only by getSpwxFjOutPutStream to find the record that holds the video-inquiry file
     * paths.
     */
    @Autowired
    SpwxService spwxService;

    /** The folder the attachments lie under: upload.path, else the registration data folder under catalina.home. */
    private static String uploadRoot() {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // The setting is read on every call, not cached, so each path here follows whatever
        // AppConfig returns at that moment. A blank setting falls back to catalina.home plus a
        // fixed subfolder.
        return StringUtils.isNotBlank(uploadPath) ? uploadPath : System.getProperty("catalina.home") + "/egov-home/bdc/data";
    }

    /** An attachment's file, as FjServiceImpl places it (a filepath holding the root is taken as whole). */
    private static File fileOf(Fjxx fjxx) {
        String root = uploadRoot();
        // A null filepath becomes empty, which puts the file directly under the root.
        String folder = StringUtils.defaultString(fjxx.getFilepath());
        // A folder that already contains the root string is used as it is: /data/up/fj/a/ with
        // root /data/up gives /data/up/fj/a/<fjmc>. Any other folder is resolved under the root,
        // so fj/a/ gives <root>/fj/a/<fjmc>. The test is contains, not startsWith.
        return folder.contains(root) ? new File(folder, fjxx.getFjmc()) : new File(new File(root, folder), fjxx.getFjmc());
    }

    private static byte[] read(File file) {
        try {
            // Answers null for a null path, a missing file or a folder, and after a logged read
            // error, so callers need only a null check. The whole file is held in memory.
            return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            logger.error("read {}", file, e);
            return null;
        }
    }

    /** The files of the item xmid (none for a blank id). */
    private List<Fjxx> fjxxOf(String xmid) {
        // A blank id skips the query and a null answer becomes an empty list, so callers can
        // iterate without checks.
        List<Fjxx> fjxxList = StringUtils.isBlank(xmid) ? null : fjService.getFjxxByXmid(xmid);
        return fjxxList == null ? new ArrayList<>() : fjxxList;
    }

    private byte[] bytesOf(String fjid) {
        Fjxx fjxx = StringUtils.isBlank(fjid) ? null : fjService.getFjxxByFjid(fjid);
        // Null when the id is blank, no record exists or the record has no fjmc, since fileOf
        // needs that name to locate the file.
        return fjxx == null || StringUtils.isBlank(fjxx.getFjmc()) ? null : read(fileOf(fjxx));
    }

    /** Writes the bytes to the response, as a download under the name where one is given, else inline. */
    private static void write(byte[] bytes, String fileName, HttpServletResponse response) {
        // For missing bytes nothing is written and no header is set, so a missing file gives an
        // empty body with the default status.
        if (bytes == null || response == null) {
            return;
        }
        try {
            if (StringUtils.isNotBlank(fileName)) {
                // URLEncoder encodes for forms, so a space in the name becomes + and non-ASCII
                // characters become UTF-8 percent escapes.
                response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            }
            OutputStream out = response.getOutputStream();
            out.write(bytes);
            // The stream is flushed but not closed, and no content type is set.
            out.flush();
        } catch (IOException e) {
            // Write failures are only logged and the caller is not told.
            logger.error("write {}", fileName, e);
        }
    }

    /** The stream's bytes (a failure is logged and thrown on, unchecked). */
    public static byte[] inputStreamToByteArray(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB steps until read returns -1.
        byte[] buffer = new byte[8192];
        try {
            for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            logger.error("inputStreamToByteArray", e);
            throw new UncheckedIOException(e);
        }
        // The stream is left open on purpose. saveFjxmAndFjxxByUnZip passes a ZipInputStream whose
        // read returns -1 at the end of the current entry, and closing it here would stop the next
        // entry from being read.
        return out.toByteArray();
    }

    /** Keeps the bytes as a file of the attachment item xmid of the application sqid, and its gx_yy_fjxx row. */
    /** The file kept under the item (saved where new), its fjid, xmid and path put into the answer with code 0000. */
    private void keepInItem(Fjxm fjxm, byte[] bytes, String fileName, String createUser, String fjly, Map result) throws IOException {
        // The item is saved only when no row has this xmid, so repeated calls with the same xmid
        // add files to one item. An existing item's fields are not updated.
        if (fjService.getFjxmByXmid(fjxm.getXmid()) == null) {
            fjService.saveFjxm(fjxm);
        }
        Fjxx fjxx = store(bytes, fileName, fjxm.getSqid(), fjxm.getXmid(), createUser, fjly);
        result.put("code", "0000");
        result.put("fjid", fjxx.getFjid());
        result.put("xmid", fjxm.getXmid());
        // filePath is the absolute disk path from fileOf, not the relative folder stored in the
        // record.
        result.put("filePath", fileOf(fjxx).getAbsolutePath());
    }

    private Fjxx store(byte[] bytes, String fileName, String sqid, String xmid, String createUser, String fjly) throws IOException {
        // Only the last path segment of the client's name is kept, so dir/sub/a.pdf gives a.pdf. A
        // blank name becomes fj.
        String name = new File(StringUtils.defaultIfBlank(fileName, "fj")).getName();
        Fjxx fjxx = new Fjxx();
        // The fjid also becomes the last folder of filepath, so the same name stored twice under
        // one item lands in two folders whenever hex32 gives two different ids.
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setXmid(xmid);
        fjxx.setSqid(sqid);
        Fjxm fjxm = StringUtils.isBlank(xmid) ? null : fjService.getFjxmByXmid(xmid);
        // The kind is copied from the item. It stays null when xmid is blank or no item row has
        // that xmid, as with the identity-card files of saveIdCard.
        fjxx.setFjlx(fjxm == null ? null : fjxm.getFjlx());
        fjxx.setFjmc(name);
        // filemc drops only the last extension: scan.v2.pdf gives scan.v2, and a name without a
        // dot stays whole.
        fjxx.setFilemc(StringUtils.substringBeforeLast(name, "."));
        // Builds a relative folder; sqid S1, xmid X1 and fjid F1 give fj/S1/X1/F1/, and a blank
        // sqid or xmid becomes temp. Because the folder is relative, fileOf resolves it under the
        // root.
        fjxx.setFilepath("fj/" + StringUtils.defaultIfBlank(sqid, "temp") + "/" + StringUtils.defaultIfBlank(xmid, "temp") + "/" + fjxx.getFjid() + "/");
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(createUser);
        fjxx.setFjly(fjly);
        File file = fileOf(fjxx);
        // writeByteArrayToFile creates any missing folders. The file is written before the row is
        // saved, so a failed write leaves no row, while a failed save leaves a file that no row
        // points to.
        FileUtils.writeByteArrayToFile(file, bytes);
        fjService.saveGxYyFjxx(fjxx);
        return fjxx;
    }

    private static byte[] decode(String base64Str) {
        // Drops a data-URL prefix by keeping only what follows base64, (7 characters past the
        // start of that marker). A bare Base64 string is used whole.
        String data = base64Str.contains("base64,") ? base64Str.substring(base64Str.indexOf("base64,") + 7) : base64Str;
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet.
        // Malformed input throws IllegalArgumentException, which the callers catch.
        return Base64.getMimeDecoder().decode(data);
    }

    /** Saves the items of the modules with their files given as Base64 (fj.base64Str); an item without xmid gets one. */
    private String saveModules(List<FjModule> fjModules, String createUser, List<String> fjids) {
        // A null or empty list saves nothing and answers 0001.
        if (CollectionUtils.isEmpty(fjModules)) {
            return "0001";
        }
        try {
            for (FjModule fjModule : fjModules) {
                // Null modules and modules without items are skipped without changing the result.
                if (fjModule == null || CollectionUtils.isEmpty(fjModule.getFjXmModuleList())) {
                    continue;
                }
                for (FjXmModule fjXmModule : fjModule.getFjXmModuleList()) {
                    // An entry without its Fjxm gets an empty one, so its files still get an item.
                    Fjxm fjxm = fjXmModule.getFjxm() == null ? new Fjxm() : fjXmModule.getFjxm();
                    if (StringUtils.isBlank(fjxm.getSqid())) {
                        // The module's sqid only fills a blank one; an item's own sqid wins.
                        fjxm.setSqid(fjModule.getSqid());
                    }
                    // A blank xmid gets a new id and the item is always saved. A given xmid is
                    // saved only when no row has it yet, and an existing row is left as it is.
                    if (StringUtils.isBlank(fjxm.getXmid())) {
                        fjxm.setXmid(PublicUtil.hex32());
                        fjService.saveFjxm(fjxm);
                    } else if (fjService.getFjxmByXmid(fjxm.getXmid()) == null) {
                        fjService.saveFjxm(fjxm);
                    }
                    // An item without a file list has still been saved above.
                    if (fjXmModule.getFjList() == null) {
                        continue;
                    }
                    for (Fj fj : fjXmModule.getFjList()) {
                        // Only entries with Base64 content are stored and listed in fjids; the
                        // others are skipped.
                        if (fj != null && StringUtils.isNotBlank(fj.getBase64Str())) {
                            // The name comes from fileName, else fjmc. The file's own createUser
                            // overrides the default passed in.
                            Fjxx fjxx = store(decode(fj.getBase64Str()), StringUtils.defaultIfBlank(fj.getFileName(), fj.getFjmc()),
                                    fjxm.getSqid(), fjxm.getXmid(), StringUtils.defaultIfBlank(fj.getCreateUser(), createUser), fj.getFjly());
                            fjids.add(fjxx.getFjid());
                        }
                    }
                }
            }
            return "0000";
        } catch (IOException | IllegalArgumentException e) {
            logger.error("saveModules", e);
            return "0005";
        }
    }

    @Override
    public HashMap saveFj(List<FjModule> fjModules, String createUser) {
        List<String> fjids = new ArrayList<>();
        String code = saveModules(fjModules, createUser, fjids);
        HashMap result = new HashMap();
        // The same code goes under both code and result. On 0005, fjids holds the files stored
        // before the failure.
        result.put("code", code);
        result.put("result", code);
        result.put("fjids", fjids);
        return result;
    }

    /** As saveFj, run apart from the request (the caller's task). */
    public HashMap saveFjSmrx(List<FjModule> fjModules, String createUser) {
        return saveFj(fjModules, createUser);
    }

    @Override
    public HashMap saveApplyOneFjData(FjModule fjModule, String createUser) {
        List<FjModule> modules = new ArrayList<>();
        modules.add(fjModule);
        HashMap result = saveFj(modules, createUser);
        // fjid holds the first stored id only when at least one file was stored; otherwise the key
        // is absent.
        List fjids = (List) result.get("fjids");
        if (CollectionUtils.isNotEmpty(fjids)) {
            result.put("fjid", fjids.get(0));
        }
        return result;
    }

    @Override
    public String sendSlbhToAdmin(HashMap hashMap) {
        throw new UnsupportedOperationException("sendSlbhToAdmin: no caller in the checkout tells what it sends");
    }

    @Override
    public String updateFj(List<FjModule> fjModules, String sqid) {
        // Adds items and files through the same path as saveFj, with no default creator. Nothing
        // already stored is removed or replaced.
        return saveModules(fjModules, null, new ArrayList<>());
    }

    /** Deletes the attachments the map names: the file fjid, else the item xmid with its files, else all of sqid. */
    @Override
    public String deleteFjByMap(HashMap map) {
        String fjid = CommonUtil.formatEmptyValue(map.get("fjid"));
        String xmid = CommonUtil.formatEmptyValue(map.get("xmid"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        // Only the first non-blank id is used, so with both fjid and sqid given, just that one
        // file goes. In each branch the disk files are deleted before the rows, while the rows can
        // still locate them.
        if (StringUtils.isNotBlank(fjid)) {
            deleteFile(fjService.getFjxxByFjid(fjid));
            fjService.deleteFjxx(fjid);
        } else if (StringUtils.isNotBlank(xmid)) {
            fjxxOf(xmid).forEach(this::deleteFile);
            fjService.deleteFjXm(xmid);
        } else if (StringUtils.isNotBlank(sqid)) {
            HashMap fjxxMap = new HashMap();
            fjxxMap.put("sqid", sqid);
            fjService.getFjxxByMap((Map) fjxxMap).forEach(this::deleteFile);
            fjService.deleteFj(sqid);
        } else {
            // Answers 0001 when none of the three ids is given. Otherwise it answers 0000, even
            // when nothing matched.
            return "0001";
        }
        return "0000";
    }

    private void deleteFile(Fjxx fjxx) {
        // Records without fjmc are skipped, and deleteQuietly ignores a file that is already gone.
        if (fjxx != null && StringUtils.isNotBlank(fjxx.getFjmc())) {
            FileUtils.deleteQuietly(fileOf(fjxx));
        }
    }

    @Override
    public String deleteFjxmFjxxByMap(Map map) {
        // Copied into a HashMap because deleteFjByMap takes that type; the caller's map is not
        // changed.
        return deleteFjByMap(new HashMap(map));
    }

    /** The items of the application (sqid, else the receipt number slbh) with their files, of the kind fjlx where given. */
    @Override
    public List<FjXmModule> getFjXmModuleByMap(Map map) {
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        List<Fjxm> fjxmList = new ArrayList<>();
        // sqid wins over slbh. A blank fjlx is passed to getFjxmBySqid as null, and with neither
        // id the list stays empty.
        if (StringUtils.isNotBlank(sqid)) {
            fjxmList = fjService.getFjxmBySqid(sqid, StringUtils.defaultIfBlank(fjlx, null));
        } else if (StringUtils.isNotBlank(slbh)) {
            fjxmList = StringUtils.isNotBlank(fjlx) ? fjService.getFjxmBySlbhAndFjlx(slbh, fjlx) : fjService.getFjxmBySlbh(slbh);
        }
        // With sfymcx equal to Y, every file of every item is read from disk to fill its Base64
        // content.
        return modules(fjxmList, CommonUtil.formatEmptyValue(map.get("sfymcx")));
    }

    private List<FjXmModule> modules(List<Fjxm> fjxmList, String sfymcx) {
        List<FjXmModule> result = new ArrayList<>();
        // A null list from FjService counts as empty.
        for (Fjxm fjxm : fjxmList == null ? new ArrayList<Fjxm>() : fjxmList) {
            FjXmModule module = new FjXmModule();
            module.setFjxm(fjxm);
            List<Fj> fjList = new ArrayList<>();
            for (Fjxx fjxx : fjxxOf(fjxm.getXmid())) {
                // origin and olcommonUrl are null, so imgurl is the relative path
                // /api/v2/applyModel/showFjPic?fjid=<fjid>.
                fjList.add(getFjByFjxx(fjxx, null, null, sfymcx));
            }
            module.setFjList(fjList);
            result.add(module);
        }
        return result;
    }

    @Override
    public HashMap getFjXmModuleByMapLyg(HashMap<String, String> map) {
        HashMap result = new HashMap();
        // Checked before any query: only both sqid and slbh blank gives 0001. fjlx and sfymcx are
        // read from the same map.
        if (StringUtils.isAllBlank(map.get("sqid"), map.get("slbh"))) {
            result.put("code", "0001");
            return result;
        }
        result.put("code", "0000");
        result.put("data", getFjXmModuleByMap(map));
        return result;
    }

    @Override
    public String getFjPathByFjid(String fjid) {
        Fjxx fjxx = StringUtils.isBlank(fjid) ? null : fjService.getFjxxByFjid(fjid);
        // The absolute path is answered even when the file is not on disk.
        return fjxx == null ? null : fileOf(fjxx).getAbsolutePath();
    }

    @Override
    public void getFjOutPutStream(String fjid, String slbh, String xmid, HttpServletResponse response) {
        // Only fjid chooses the file, and it is sent inline, without a download name.
        write(bytesOf(fjid), null, response);
    }

    /** The files of the application sqid of the kind fjlx, the first one sent (the other systems' view of a file). */
    @Override
    public void SysgetFjOutPutStream(String gyfs, String sqid, String slbh, String fjlx, String userGuid,
                                     HttpServletRequest request, HttpServletResponse response) {
        // sqid wins over slbh; with neither, nothing is sent.
        List<Fjxx> fjxxList = StringUtils.isNotBlank(sqid) ? fjService.getFjxxBySqidAndFjlx(sqid, fjlx)
                : StringUtils.isNotBlank(slbh) ? fjService.getFjxxBySlbhAndFjlx(slbh, fjlx) : new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            // Only the first record in FjService's order is sent.
            write(read(fileOf(fjxxList.get(0))), null, response);
        }
    }

    /** Keeps the file's bytes in the request (attribute "fjBytes") for what follows. */
    @Override
    public void SysGetFj(String fjid, String slbh, String xmid, HttpServletRequest request) {
        // The attribute is set to null when the record or file is missing.
        request.setAttribute("fjBytes", bytesOf(fjid));
    }

    /** Whether the file the map names (fjid) stands: 0000, else 80227 (no file), 0001 (no fjid). */
    @Override
    public String SysGetFj(Map map, String userGuid, HttpServletRequest request) {
        String fjid = CommonUtil.formatEmptyValue(map == null ? null : map.get("fjid"));
        if (StringUtils.isBlank(fjid)) {
            return "0001";
        }
        byte[] bytes = bytesOf(fjid);
        // The attribute is set before the code is chosen, so it is always present, possibly null,
        // for the caller to read.
        request.setAttribute("fjBytes", bytes);
        return bytes == null ? "80227" : "0000";
    }

    @Override
    public void getBmfwFjOutPutStream(String fjid, HttpServletResponse response) {
        write(bytesOf(fjid), null, response);
    }

    /** All the files of the item or application id as one zip. */
    @Override
    public void getBmfwFjAllOutPutStream(String sqid, HttpServletResponse response) {
        // The id is tried first as an item id, and only when that finds nothing is it used as an
        // application id.
        List<Fjxx> fjxxList = new ArrayList<>(fjxxOf(sqid));
        if (fjxxList.isEmpty()) {
            HashMap map = new HashMap();
            map.put("sqid", sqid);
            fjxxList.addAll(fjService.getFjxxByMap((Map) map));
        }
        // The header is set before any file is read, so an id with no files still answers an empty
        // zip named <sqid>.zip.
        response.setHeader("content-disposition", "attachment;filename=" + sqid + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
            for (Fjxx fjxx : fjxxList) {
                byte[] bytes = read(fileOf(fjxx));
                if (bytes != null) {
                    // Entry names carry the fjid, as in F1_a.pdf and F2_a.pdf, so two files of the
                    // same name do not clash. Files missing on disk are skipped.
                    zip.putNextEntry(new ZipEntry(fjxx.getFjid() + "_" + fjxx.getFjmc()));
                    zip.write(bytes);
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            // A failure after writing has begun is only logged, so the client may receive a
            // truncated zip.
            logger.error("getBmfwFjAllOutPutStream {}", sqid, e);
        }
    }

    /** A temporary file: kind "0" a file under upload.path/temp by its name, else an attachment by its id. */
    @Override
    public void getFjTempOutPutStream(String file, String type, String xmid, HttpServletRequest request, HttpServletResponse response) {
        if (StringUtils.isBlank(file)) {
            return;
        }
        // Only the last segment of file is kept and looked up in upload.path/temp.
        File temp = new File(new File(uploadRoot(), "temp"), new File(file).getName());
        // When no such temp file exists, the same string is tried as an attachment id.
        write(temp.isFile() ? read(temp) : bytesOf(file), null, response);
    }

    @Override
    public void getPhoneFjOutPutStream(String fjid, HttpServletResponse response) {
        write(bytesOf(fjid), null, response);
    }

    @Override
    public void getZxglFjOutPutStream(String fjid, HttpServletResponse response) {
        write(bytesOf(fjid), null, response);
    }

    @Override
    public void getPhoneFjOutPutStreamYz(String fjid, HttpServletResponse response) {
        write(bytesOf(fjid), null, response);
    }

    private String nameOf(String fileid) {
        Fjxx fjxx = StringUtils.isBlank(fileid) ? null : fjService.getFjxxByFjid(fileid);
        // Falls back to the id itself as the download name when no record is found.
        return fjxx == null ? fileid : fjxx.getFjmc();
    }

    @Override
    public void downFile(String fileid, HttpServletRequest request, HttpServletResponse response) {
        // Unlike the inline senders, this sets content-disposition to attachment with the record's
        // name.
        write(bytesOf(fileid), nameOf(fileid), response);
    }

    @Override
    public void downFileWjgl(String fileid, HttpServletRequest request, HttpServletResponse response) {
        downFile(fileid, request, response);
    }

    /** A file of the folder path (a zip made for the download) under the name given. */
    @Override
    public void downFileWjglPlNew(String filePath, String fileName, HttpServletRequest request, HttpServletResponse response) {
        downFileOutPutStream(filePath, fileName, request, response);
    }

    @Override
    public byte[] downFileByte(String fileid, HttpServletRequest request, HttpServletResponse response) {
        // Answers the bytes without writing anything to the response; null when the record or file
        // is missing.
        return bytesOf(fileid);
    }

    @Override
    public byte[] downFileByteWjgl(String fileid, HttpServletRequest request, HttpServletResponse response) {
        return bytesOf(fileid);
    }

    @Override
    public void getSpwxSmOutPutStream(String sqid, HttpServletResponse response, HttpServletRequest request) {
        // Sends the first file of the application, with fjlx passed as null.
        SysgetFjOutPutStream(null, sqid, null, null, null, request, response);
    }

    @Override
    public void getSpwxBlOutPutStream(String fjid, HttpServletResponse response, HttpServletRequest request) {
        write(bytesOf(fjid), null, response);
    }

    /** An item needs its application id and its kind (fjlx): 0000, else 0001. */
    @Override
    public String checkFjXmModule(FjXmModule fjxmModule, String taskid) {
        // Only a non-null item with a non-blank fjlx gives 0000.
        return fjxmModule != null && fjxmModule.getFjxm() != null && StringUtils.isNotBlank(fjxmModule.getFjxm().getFjlx()) ? "0000" : "0001";
    }

    @Override
    public String saveFjxm(FjXmModule fjXmModule, String sqid, String code, String createUser, String slbh) {
        // A null item answers 0001 without saving.
        if (fjXmModule == null) {
            return "0001";
        }
        FjModule fjModule = new FjModule();
        fjModule.setSqid(sqid);
        fjModule.setSlbh(slbh);
        List<FjXmModule> list = new ArrayList<>();
        list.add(fjXmModule);
        // Wrapping the item in a one-module list lets saveModules apply its rules: sqid fills a
        // blank item sqid, and a blank xmid gets a new id.
        fjModule.setFjXmModuleList(list);
        List<FjModule> modules = new ArrayList<>();
        modules.add(fjModule);
        return saveModules(modules, createUser, new ArrayList<>());
    }

    /** An identity card's picture (base64Str, fileName) kept as an attachment of the user (userGuid). */
    @Override
    public String saveIdCard(HashMap map, String slbh) {
        String base64Str = CommonUtil.formatEmptyValue(map.get("base64Str"));
        // Without base64Str, nothing is stored and 0001 is answered.
        if (StringUtils.isBlank(base64Str)) {
            return "0001";
        }
        try {
            // No item is created. userGuid goes where store expects sqid, and xmid is sfz plus
            // side, so side 1 gives the folder fj/<userGuid>/sfz1/<fjid>/ with fjly sfz.
            store(decode(base64Str), CommonUtil.formatEmptyValue(map.get("fileName")), CommonUtil.formatEmptyValue(map.get("userGuid")),
                    "sfz" + CommonUtil.formatEmptyValue(map.get("side")), CommonUtil.formatEmptyValue(map.get("createUser")), "sfz");
            return "0000";
        } catch (IOException | IllegalArgumentException e) {
            logger.error("saveIdCard", e);
            // Write and decoding errors answer 0005; other runtime exceptions reach the caller.
            return "0005";
        }
    }

    @Override
    public String checkIdCard(User user, String slbh, String shyj) {
        throw new UnsupportedOperationException("checkIdCard: no caller in the checkout tells what it checks");
    }

    @Override
    public String updateUser(User user, String sqid, String slbh) {
        throw new UnsupportedOperationException("updateUser: no caller in the checkout tells what it changes");
    }

    /**
     * Deletes the applications of the receipt number with their attachments (items and files), holders and parts (the
     * applications themselves as the callers' "申请信息及附件" say; saveApplyInterchangeable saves anew).
     */
    @Override
    public void delSqxxAndFjxxBySlbh(String slbh) {
        // A blank number deletes nothing.
        if (StringUtils.isBlank(slbh)) {
            return;
        }
        // Each application's files are removed from disk before its rows, because fileOf needs the
        // rows to locate them.
        for (Sqxx sqxx : sqxxService.getSqxxSlbh(slbh)) {
            HashMap map = new HashMap();
            map.put("sqid", sqxx.getSqid());
            fjService.getFjxxByMap((Map) map).forEach(this::deleteFile);
            fjService.deleteFj(sqxx.getSqid());
        }
        // Holders and applications go last, after getSqxxSlbh has been used to reach every
        // application's attachments.
        qlrService.deleteQlrBySlbh(slbh);
        sqxxService.deleteSqxxAllBySlbh(slbh);
    }

    @Override
    public String saveSpwxPic(FjXmSmModule fjXmSmModule) {
        return fjXmSmModule == null ? "0001" : "0000";
    }

    /**
     * A video inquiry's file (showSpwxFjPic, the links ApplyModelServiceImpl makes of a declaration): of the declaration
     * sqid, of the kind fileType 1 its declaration (filepath), 2 its record (blfilepath), 3 its letter of attorney
     * (wtsfilepath); a path not absolute lies under the upload folder.
     */
    @Override
    public void getSpwxFjOutPutStream(String sqid, String fileType, HttpServletResponse response) {
        HashMap map = new HashMap();
        map.put("sqid", sqid);
        // A blank sqid skips the query, and only the first matching record is used.
        List<GxYySpwxSm> list = StringUtils.isBlank(sqid) ? new ArrayList<>() : spwxService.getGxYySpwxSmByMap(map);
        GxYySpwxSm sm = list.isEmpty() ? null : list.get(0);
        // Any fileType other than 1, 2 or 3, or no record at all, leaves path null and sends
        // nothing.
        String path = sm == null ? null : "1".equals(fileType) ? sm.getFilepath() : "2".equals(fileType) ? sm.getBlfilepath()
                : "3".equals(fileType) ? sm.getWtsfilepath() : null;
        if (StringUtils.isNotBlank(path)) {
            File file = new File(path);
            // A relative path such as spwx/a.mp4 is read from <root>/spwx/a.mp4; an absolute one
            // is read as it is.
            write(read(file.isAbsolute() ? file : new File(uploadRoot(), path)), null, response);
        }
    }

    /** Sends each file of the applications of the receipt number to the registration system (transDjFj). */
    @Override
    public String transAcceptanceFj(String slbh, String sqid) {
        // A blank number answers 0001 without sending anything.
        if (StringUtils.isBlank(slbh)) {
            return "0001";
        }
        String code = "0000";
        for (Sqxx sqxx : sqxxService.getSqxxSlbh(slbh)) {
            HashMap map = new HashMap();
            map.put("sqid", sqxx.getSqid());
            for (Fjxx fjxx : fjService.getFjxxByMap((Map) map)) {
                String one = applyFjModelService.transDjFj(fjxx.getFjid(), slbh);
                // A failure does not stop the loop; code keeps the last failing answer. Answers
                // 0000, E1, 0000 give E1, a blank failing answer counts as 0005, and no files at
                // all gives 0000.
                if (!StringUtils.equals("0000", one)) {
                    code = StringUtils.defaultIfBlank(one, "0005");
                }
            }
        }
        return code;
    }

    @Override
    public Map getOCRIdCard(String fjid) {
        throw new UnsupportedOperationException("getOCRIdCard: no caller in the checkout; the OCR service is not named");
    }

    /** Writes the Base64 picture to the file path given: 0000, else 0005. */
    @Override
    public String savePic(String path, String base64Str, String code) {
        // Both values are required. The path is used as given, not under the upload root, and
        // missing folders are created.
        if (StringUtils.isAnyBlank(path, base64Str)) {
            return "0001";
        }
        try {
            FileUtils.writeByteArrayToFile(new File(path), decode(base64Str));
            return "0000";
        } catch (IOException | IllegalArgumentException e) {
            logger.error("savePic {}", path, e);
            return "0005";
        }
    }

    /** The pictures, one a page, as a PDF. */
    @Override
    public byte[] images2pdf(File... images) throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (File image : images) {
                // createFromFileByContent picks the image type from the file's bytes, not from its
                // extension.
                PDImageXObject picture = PDImageXObject.createFromFileByContent(image, document);
                // Each page takes the image's pixel size as its size in points, so drawing at 0,0
                // at natural size fills the page exactly. An 800 by 600 image gives an 800 by 600
                // point page.
                PDPage page = new PDPage(new PDRectangle(picture.getWidth(), picture.getHeight()));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(picture, 0, 0);
                }
            }
            // An empty argument list produces a PDF with no pages; a bad image file throws, as the
            // method declares.
            document.save(out);
            return out.toByteArray();
        }
    }

    @Override
    public String savePicByUrl(String sqid, String slbh, String idUrl) {
        throw new UnsupportedOperationException("savePicByUrl: no caller in the checkout");
    }

    /** An uploaded file kept under a new item of its kind (newFjModule.fjxm) of the application. */
    @Override
    public Map newSaveFjxmAndFjxx(NewFjModule newFjModule, MultipartFile multipartFile, String createUser) {
        Map result = new HashMap();
        // A missing module or file, or an empty upload, answers 0001.
        if (newFjModule == null || multipartFile == null || multipartFile.isEmpty()) {
            result.put("code", "0001");
            return result;
        }
        try {
            // A missing item is created, and a blank sqid or xmid is filled from the module or
            // with a new id.
            Fjxm fjxm = newFjModule.getFjxm() != null ? newFjModule.getFjxm() : new Fjxm();
            if (StringUtils.isBlank(fjxm.getSqid())) {
                fjxm.setSqid(newFjModule.getSqid());
            }
            if (StringUtils.isBlank(fjxm.getXmid())) {
                fjxm.setXmid(PublicUtil.hex32());
            }
            keepInItem(fjxm, multipartFile.getBytes(), multipartFile.getOriginalFilename(), createUser, null, result);
        } catch (IOException | RuntimeException e) {
            logger.error("newSaveFjxmAndFjxx", e);
            result.put("code", "0005");
        }
        return result;
    }

    @Override
    public Map newSaveFjxmAndFjxxSys(NewFjModule newFjModule, MultipartFile multipartFile, String createUser) {
        // Same behaviour as newSaveFjxmAndFjxx.
        return newSaveFjxmAndFjxx(newFjModule, multipartFile, createUser);
    }

    /** A file of the file management (wjgl) of the user's organization, under the item of the roles given. */
    @Override
    public Map wjglSaveFjxmAndFjxx(UserAndOrganize userAndOrganize, MultipartFile multipartFile, String sqid, String roles) {
        Map result = new HashMap();
        try {
            // Every upload gets a new item whose kind is the roles string, so managed files are
            // grouped by roles through fjlx.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(roles);
            fjService.saveFjxm(fjxm);
            // The creator is null without a user. A null file throws inside the try and answers
            // 0005.
            Fjxx fjxx = store(multipartFile.getBytes(), multipartFile.getOriginalFilename(), sqid, fjxm.getXmid(),
                    userAndOrganize == null ? null : userAndOrganize.getUserName(), "wjgl");
            result.put("code", "0000");
            result.put("fjid", fjxx.getFjid());
        } catch (IOException | RuntimeException e) {
            logger.error("wjglSaveFjxmAndFjxx", e);
            result.put("code", "0005");
        }
        return result;
    }

    @Override
    public Map bmfwSaveFjxmAndFjxx(Map map) {
        Map result = saveBase64(map, "bmfw");
        // a news item's (newsId) file is also one of its attachments (gx_yy_fjxx_zxgl, under the file's id),
        // which selectBmfwCzFj lists, deleteBmfwCzFj drops and showFjStream shows; kept only as a file, none listed
        String newsId = CommonUtil.formatEmptyValue(map == null ? null : map.get("newsId"));
        // The news link is written only after the file was stored, and its id is the new fjid.
        if (StringUtils.isNotBlank(newsId) && "0000".equals(result.get("code"))) {
            String name = CommonUtil.formatEmptyValue(map.get("fileName"));
            GxYyFjxxZxgl zxgl = new GxYyFjxxZxgl();
            zxgl.setId(CommonUtil.formatEmptyValue(result.get("fjid")));
            zxgl.setNewsId(newsId);
            zxgl.setMc(name);
            // The extension keeps its dot: a.docx gives .docx, and a name without a dot gives an
            // empty string.
            zxgl.setMcHz(name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            zxgl.setUserId(CommonUtil.formatEmptyValue(map.get("createUser")));
            zxgl.setCreateAt(new Date());
            fjService.saveGxYyFjxxZxgl(zxgl);
        }
        return result;
    }

    @Override
    public Map saveCzSfz(Map map) {
        return saveBase64(map, "sfz");
    }

    @Override
    public Map wjglSaveFjxmAndFjxxNew(Map map) {
        // kept as wjglSaveFjxmAndFjxx keeps a managed file: under the caller's uuid, for its roles (jsid),
        // by its user; saved without them, the file management's lists (by roles) never found it
        Map request = new HashMap(map);
        request.put("sqid", map.get("uuid"));
        request.put("fjlx", map.get("jsid"));
        // Only a UserAndOrganize under user sets the creator; otherwise any createUser already in
        // the map stays.
        if (map.get("user") instanceof UserAndOrganize) {
            request.put("createUser", ((UserAndOrganize) map.get("user")).getUserName());
        }
        return saveBase64(request, "wjgl");
    }

    /** A file given as Base64 (base64Str, fileName) under the item xmid (new where not given) of the application sqid. */
    private Map saveBase64(Map map, String fjly) {
        Map result = new HashMap();
        // A null map or a blank base64Str answers 0001 before anything is stored.
        String base64Str = CommonUtil.formatEmptyValue(map == null ? null : map.get("base64Str"));
        if (StringUtils.isBlank(base64Str)) {
            result.put("code", "0001");
            return result;
        }
        try {
            // A new id is computed on every call but used only when xmid is blank.
            String xmid = StringUtils.defaultIfBlank(CommonUtil.formatEmptyValue(map.get("xmid")), PublicUtil.hex32());
            String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
            // The item is created only when missing; an existing item keeps its own sqid and fjlx.
            if (fjService.getFjxmByXmid(xmid) == null) {
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(xmid);
                fjxm.setSqid(sqid);
                fjxm.setFjlx(CommonUtil.formatEmptyValue(map.get("fjlx")));
                fjService.saveFjxm(fjxm);
            }
            Fjxx fjxx = store(decode(base64Str), CommonUtil.formatEmptyValue(map.get("fileName")), sqid, xmid,
                    CommonUtil.formatEmptyValue(map.get("createUser")), fjly);
            result.put("code", "0000");
            result.put("fjid", fjxx.getFjid());
            result.put("xmid", xmid);
        } catch (IOException | RuntimeException e) {
            logger.error("saveBase64", e);
            result.put("code", "0005");
        }
        return result;
    }

    @Override
    public Map wjglUpdateFjxmAndFjxx(UserAndOrganize userAndOrganize, MultipartFile multipartFile, String sqid, String roles,
                                     String fjid, String wjglId) {
        // the new file keeps the managed file's id (wjglId) and its emptied item goes; kept under
        // a new id, downloadPlNew/selectByWjglId by the file's id found nothing after an update
        Fjxx old = StringUtils.isBlank(fjid) ? null : fjService.getFjxxByFjid(fjid);
        // The old record was read before this upload so its file can still be located afterwards.
        // The new file goes under wjglId, else sqid, in a new item whose kind is roles.
        Map saved = wjglSaveFjxmAndFjxx(userAndOrganize, multipartFile, StringUtils.defaultIfBlank(wjglId, sqid), roles);
        // On a failed upload, the old file and row stay untouched.
        if (!"0000".equals(saved.get("code"))) {
            return saved;
        }
        if (StringUtils.isNotBlank(fjid)) {
            deleteFile(old);
            fjService.deleteFjxx(fjid);
        }
        // The old item goes only when the file just deleted was its last one; items that still
        // hold files stay.
        if (old != null && StringUtils.isNotBlank(old.getXmid()) && fjxxOf(old.getXmid()).isEmpty()) {
            fjService.deleteOnlyFjXm(old.getXmid());
        }
        return saved;
    }

    /** Deletes the file fjid (and its file), and the item xmid when no file is left under it. */
    @Override
    public Map deleteFjxxAndFile(String xmid, String fjid, String filePath) {
        Map result = new HashMap();
        // The file is handled first, then the item, so a file given together with its own last
        // item removes both.
        if (StringUtils.isNotBlank(fjid)) {
            deleteFile(fjService.getFjxxByFjid(fjid));
            fjService.deleteFjxx(fjid);
        }
        if (StringUtils.isNotBlank(xmid) && fjxxOf(xmid).isEmpty()) {
            fjService.deleteOnlyFjXm(xmid);
        }
        // Answers 0001 only when both ids are blank; otherwise 0000, whether or not anything
        // matched.
        result.put("code", StringUtils.isAllBlank(xmid, fjid) ? "0001" : "0000");
        return result;
    }

    @Override
    public String getBytesByFjid(String fjid) {
        byte[] bytes = bytesOf(fjid);
        // Plain Base64 without line breaks; null when the record or file is missing.
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }

    @Override
    public byte[] image2byte(String path) {
        // The path is read as given, not under the upload root.
        return StringUtils.isBlank(path) ? null : read(new File(path));
    }

    /** The chunks of an upload (a folder named by its fjid under upload.path/chunk) joined into its file. */
    @Override
    public Map mergeChunks(Map map) {
        // the chunks are those fpupload keeps under upload.path/fileMd5 (named by their number), joined
        // into the file of the item data.fjxm (saved where new), kept as newSaveFjxmAndFjxx keeps an uploaded file
        Map result = new HashMap();
        String fileMd5 = CommonUtil.formatEmptyValue(map.get("fileMd5"));
        // data is JSON for a NewFjModule and must carry fj, whose name, creator and origin the
        // joined file takes.
        NewFjModule module = JSON.parseObject(CommonUtil.formatEmptyValue(map.get("data")), NewFjModule.class);
        // Only the last segment of fileMd5 names the folder under the root.
        File chunkDir = StringUtils.isBlank(fileMd5) ? null : new File(uploadRoot(), new File(fileMd5).getName());
        if (module == null || module.getFj() == null || chunkDir == null || !chunkDir.isDirectory()) {
            result.put("code", "0001");
            return result;
        }
        // The joined file sits beside the chunk folder as <fileMd5>.joined. It is removed in
        // finally on every path, since store keeps its own copy.
        File joined = new File(uploadRoot(), chunkDir.getName() + ".joined");
        try {
            // combine deletes the chunk folder only after a complete copy; a failure keeps the
            // chunks and answers 0005.
            if (!combine(chunkDir, joined)) {
                result.put("code", "0005");
                return result;
            }
            Fjxm fjxm = module.getFjxm() != null ? module.getFjxm() : new Fjxm();
            fjxm.setSqid(StringUtils.defaultIfBlank(fjxm.getSqid(), module.getSqid()));
            fjxm.setXmid(StringUtils.defaultIfBlank(fjxm.getXmid(), PublicUtil.hex32()));
            // The joined bytes are read into memory and written again by store into the attachment
            // folder.
            keepInItem(fjxm, Files.readAllBytes(joined.toPath()), module.getFj().getFileName(), module.getFj().getCreateUser(),
                    module.getFj().getFjly(), result);
        } catch (IOException | RuntimeException e) {
            logger.error("mergeChunks", e);
            result.put("code", "0005");
        } finally {
            FileUtils.deleteQuietly(joined);
        }
        return result;
    }

    private static boolean combine(File chunkDir, File target) {
        // An unreadable or empty folder answers false and nothing is written. The chunks are then
        // ordered by number, so 2 comes before 10 where name order would not, and a name that is
        // not a number goes last.
        File[] chunks = chunkDir.listFiles();
        if (chunks == null || chunks.length == 0) {
            return false;
        }
        // a chunk's number is its file name
        java.util.Arrays.sort(chunks, java.util.Comparator.comparingInt(
                chunk -> org.apache.commons.lang3.math.NumberUtils.toInt(chunk.getName(), Integer.MAX_VALUE)));
        try {
            // Missing parent folders are created, and an existing target is overwritten.
            target.getParentFile().mkdirs();
            try (OutputStream out = Files.newOutputStream(target.toPath())) {
                for (File chunk : chunks) {
                    Files.copy(chunk.toPath(), out);
                }
            }
            // The chunk folder is deleted only after every chunk was copied, so a failed copy can
            // be retried with the chunks intact.
            FileUtils.deleteQuietly(chunkDir);
            return true;
        } catch (IOException e) {
            logger.error("combine {}", target, e);
            return false;
        }
    }

    @Override
    public List<Map> queryFjYqxxList(HashMap map) {
        return fjService.queryFjYqxxList(map);
    }

    @Override
    public List<Map> queryFjYqFromFjxxList(HashMap map) {
        return fjService.queryFjYqFromFjxxList(map);
    }

    /** The items of the application or organization id of the kind fjlx (with the earlier ones where isSfyq). */
    @Override
    public List<FjXmModule> getFjXmModuleBySqid(boolean isSfyq, String sqid, String fjlx, String slbh, String xmid, String sfymcx) {
        // sqid wins over slbh, and isSfyq reaches only the sqid query. With neither id the list is
        // empty.
        List<Fjxm> fjxmList = StringUtils.isNotBlank(sqid) ? fjService.getFjxmBySqid(sqid, fjlx, isSfyq)
                : StringUtils.isNotBlank(slbh) ? fjService.getFjxmBySlbhAndFjlx(slbh, fjlx) : new ArrayList<>();
        return modules(fjxmList, sfymcx);
    }

    /** A file of the folder path under the name given, sent as a download. */
    @Override
    public void downFileOutPutStream(String filePath, String fileName, HttpServletRequest request, HttpServletResponse response) {
        // A blank path or name gives no bytes and nothing is sent; otherwise the download carries
        // fileName.
        write(downFileOutPutStreamByte(filePath, fileName, request, response), fileName, response);
    }

    @Override
    public byte[] downFileOutPutStreamByte(String filePath, String fileName, HttpServletRequest request, HttpServletResponse response) {
        if (StringUtils.isAnyBlank(filePath, fileName)) {
            return null;
        }
        File file = new File(filePath);
        // filePath may name the file itself, or a folder in which the last segment of fileName is
        // looked up.
        return read(file.isFile() ? file : new File(file, new File(fileName).getName()));
    }

    @Override
    public YzdzqzResponseEntity yzzyqz(byte[] idCardByte, String sqid, String ryid) {
        throw new UnsupportedOperationException("yzzyqz: no caller in the checkout; the signature server is not named");
    }

    /** Changes the application id (sqid) of the items and files of the receipt number (slbh): answers the new id. */
    @Override
    public String updateFjxmandfjxx(Map map) {
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // Both values are required; null means nothing was changed.
        if (StringUtils.isAnyBlank(sqid, slbh)) {
            return null;
        }
        // Items are updated before files, both through FjService with the same two values.
        fjService.updateFjxmBySqid(sqid, slbh);
        fjService.updateFjxxSqidBySqid(sqid, slbh);
        return sqid;
    }

    @Override
    public Fj getFjByFjxx(Fjxx fjxx, String origin, String olcommonUrl, String sfymcx) {
        // needImage is true only for exactly Y, case-sensitive, so y or yes does not load the
        // content.
        return getFjByFjxx(fjxx, origin, olcommonUrl, sfymcx, StringUtils.equals("Y", sfymcx));
    }

    /** A file as the pages show it: its names, the address of its picture, its content as Base64 where asked. */
    @Override
    public Fj getFjByFjxx(Fjxx fjxx, String origin, String olcommonUrl, String sfymcx, boolean needImage) {
        Fj fj = new Fj();
        fj.setFjid(fjxx.getFjid());
        fj.setFjmc(fjxx.getFjmc());
        // fjmc and fileName carry the same name.
        fj.setFileName(fjxx.getFjmc());
        fj.setFilePath(fjxx.getFilepath());
        fj.setCreateUser(fjxx.getCreateUser());
        fj.setFjly(fjxx.getFjly());
        // imgurl is built even when the file is missing, and a null base is treated as empty.
        fj.setImgurl(StringUtils.defaultString(olcommonUrl) + "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid());
        if (needImage) {
            byte[] bytes = read(fileOf(fjxx));
            // A file missing on disk leaves base64Str null rather than failing.
            fj.setBase64Str(bytes == null ? null : Base64.getEncoder().encodeToString(bytes));
        }
        return fj;
    }

    /** The water, power and gas company's file (its name fjmc, under the item xmid) as Base64. */
    @Override
    public String getSdqFjOutPutStream(String xmid, String ywxtslbh, String fjmc) {
        // Both xmid and fjmc are required.
        if (StringUtils.isAnyBlank(xmid, fjmc)) {
            return null;
        }
        for (Fjxx fjxx : fjxxOf(xmid)) {
            // The name matches either the full name or the name without its extension, so report
            // matches report.pdf. The first match wins, and if its file is missing it gives null
            // without trying other matches.
            if (StringUtils.equalsAny(fjmc, fjxx.getFjmc(), fjxx.getFilemc())) {
                byte[] bytes = read(fileOf(fjxx));
                return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
            }
        }
        return null;
    }

    /**
     * The Word (.docx) file of the news item id as HTML (each paragraph a p element): {code, html}; 0001 where the item
     * holds no such file.
     */
    @Override
    public Map transWord(String id) {
        Map result = new HashMap();
        // 0001 stays when the item holds no readable .docx.
        result.put("code", "0001");
        for (Fjxx fjxx : fjxxOf(id)) {
            // Only names ending in .docx, in any letter case, are read; missing files are skipped.
            byte[] bytes = StringUtils.endsWithIgnoreCase(fjxx.getFjmc(), ".docx") ? read(fileOf(fjxx)) : null;
            if (bytes == null) {
                continue;
            }
            try (org.apache.poi.xwpf.usermodel.XWPFDocument document =
                         new org.apache.poi.xwpf.usermodel.XWPFDocument(new java.io.ByteArrayInputStream(bytes))) {
                StringBuilder html = new StringBuilder();
                for (org.apache.poi.xwpf.usermodel.XWPFParagraph paragraph : document.getParagraphs()) {
                    // Only body paragraphs are taken, and each is escaped so that < in the text
                    // becomes &lt;. Tables, images and formatting are not carried over.
                    html.append("<p>").append(org.springframework.web.util.HtmlUtils.htmlEscape(paragraph.getText())).append("</p>");
                }
                result.put("code", "0000");
                result.put("fjid", fjxx.getFjid());
                result.put("html", html.toString());
                return result;
            } catch (IOException | RuntimeException e) {
                logger.error("transWord {}", fjxx.getFjid(), e);
                result.put("code", "0005");
            }
        }
        return result;
    }

    /** A chunk of an upload (fjChunk) kept, and the file made once all have come. */
    @Override
    public Map newSaveFjxmAndFjxxFp(NewFjModule newFjModule, MultipartFile file, String createUser) {
        FjChunk fjChunk = newFjModule.getFjChunk();
        // The fjid names the chunk folder; a missing fj gives an empty id and 0001.
        String fjid = newFjModule.getFj() == null ? "" : CommonUtil.formatEmptyValue(newFjModule.getFj().getFjid());
        Map result = new HashMap();
        // Only the chunk is written here; joining is left to combineFpFile.
        if (fjChunk == null || StringUtils.isBlank(fjid) || !saveFpFile(file, fjChunk, fjid)) {
            result.put("code", "0001");
            return result;
        }
        result.put("code", "0000");
        result.put("fjid", fjid);
        return result;
    }

    @Override
    public Boolean isZip(String fileName, String fileType) {
        // Either test suffices: a.ZIP by name, or a type containing zip.
        return StringUtils.endsWithIgnoreCase(fileName, ".zip") || StringUtils.containsIgnoreCase(fileType, "zip");
    }

    /** A zip of the application's files (fjModule: the module's JSON with sqid/slbh), each entry kept as a file. */
    @Override
    public Boolean uploadByZip(MultipartFile newFile, String fjModule, String chunk, String chunks) {
        NewFjModule module = StringUtils.isBlank(fjModule) ? null : JSON.parseObject(fjModule, NewFjModule.class);
        if (module == null || newFile == null) {
            return false;
        }
        try {
            // The upload is copied to upload.path/temp under a new name so it can be read as a
            // file and deleted afterwards.
            File zip = new File(new File(uploadRoot(), "temp"), PublicUtil.hex32() + ".zip");
            FileUtils.writeByteArrayToFile(zip, newFile.getBytes());
            Map saved = saveFjxmAndFjxxByUnZip(module, zip, module.getSlbh());
            // Deleted after unpacking; an IO error before this point skips the delete.
            FileUtils.deleteQuietly(zip);
            return StringUtils.equals("0000", CommonUtil.formatEmptyValue(saved.get("code")));
        } catch (IOException e) {
            logger.error("uploadByZip", e);
            return false;
        }
    }

    @Override
    public Boolean saveFpFile(MultipartFile file, FjChunk fjChunk, String fjid) {
        try {
            // Chunks of one file share upload.path/chunk/<fjid>, the folder that combineFpFile
            // later joins.
            File chunkDir = new File(new File(uploadRoot(), "chunk"), new File(fjid).getName());
            // The chunk file is named by its index, so a resent chunk overwrites the earlier copy
            // and combine can order the chunks by number.
            FileUtils.writeByteArrayToFile(new File(chunkDir, String.valueOf(fjChunk.getChunkIndex())), file.getBytes());
            return true;
        } catch (IOException | RuntimeException e) {
            logger.error("saveFpFile", e);
            return false;
        }
    }

    @Override
    public Boolean combineFpFile(String fileName, FjChunk fjChunk, String fjid) {
        Fjxx fjxx = fjService.getFjxxByFjid(fjid);
        // The record must already exist, since its path is the target; the chunks are joined
        // straight into that file.
        return fjxx != null && combine(new File(new File(uploadRoot(), "chunk"), new File(fjid).getName()), fileOf(fjxx));
    }

    @Override
    public Boolean uploadUnZipFile(String sqid, String slbh, NewFjModule newFjModule) {
        // The zip must already lie in upload.path/temp under the last segment of fj's fileName. A
        // missing fj or name points at the temp folder itself, which is not a file, so the answer
        // is false.
        File zip = new File(new File(uploadRoot(), "temp"), newFjModule.getFj() == null ? "" : new File(StringUtils.defaultString(newFjModule.getFj().getFileName())).getName());
        return zip.isFile() && StringUtils.equals("0000", CommonUtil.formatEmptyValue(saveFjxmAndFjxxByUnZip(newFjModule, zip, slbh).get("code")));
    }

    /** Each entry of the zip kept as a file of one new item of the module's application. */
    @Override
    public Map saveFjxmAndFjxxByUnZip(NewFjModule newFjModule, File descFile, String slbh) {
        Map result = new HashMap();
        // One item serves every entry of the zip; a blank sqid or xmid is filled from the module
        // or with a new id.
        Fjxm fjxm = newFjModule.getFjxm() != null ? newFjModule.getFjxm() : new Fjxm();
        fjxm.setSqid(StringUtils.defaultIfBlank(fjxm.getSqid(), newFjModule.getSqid()));
        fjxm.setXmid(StringUtils.defaultIfBlank(fjxm.getXmid(), PublicUtil.hex32()));
        List<String> fjids = new ArrayList<>();
        // Entry names are read as UTF-8, so a zip whose names use another encoding fails and
        // answers 0005.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(descFile.toPath()), StandardCharsets.UTF_8)) {
            // The item is saved inside the try, after the zip has opened, so a missing zip file
            // creates no item.
            if (fjService.getFjxmByXmid(fjxm.getXmid()) == null) {
                fjService.saveFjxm(fjxm);
            }
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.isDirectory()) {
                    // store keeps only the last segment of an entry name, so a/b.pdf is stored as
                    // b.pdf; folder entries are skipped.
                    fjids.add(store(inputStreamToByteArray(zip), entry.getName(), fjxm.getSqid(), fjxm.getXmid(), null, "zip").getFjid());
                }
            }
            result.put("code", "0000");
        } catch (IOException | RuntimeException e) {
            logger.error("saveFjxmAndFjxxByUnZip", e);
            result.put("code", "0005");
        }
        // fjids is returned on failure too, listing the entries stored before it.
        result.put("fjids", fjids);
        return result;
    }

    /** A zip with one empty folder a holder (its id), into which the user puts his files. */
    @Override
    public void generateZipTemplate(String qlrids, HttpServletResponse response) {
        try {
            response.setHeader("content-disposition", "attachment;filename=template.zip");
            try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
                // Ids are split on commas, trimmed, and blank ones skipped, so q1, ,q2 gives the
                // folders q1/ and q2/. A null list gives an empty zip.
                for (String qlrid : StringUtils.defaultString(qlrids).split(",")) {
                    if (StringUtils.isNotBlank(qlrid)) {
                        zip.putNextEntry(new ZipEntry(qlrid.trim() + "/"));
                        zip.closeEntry();
                    }
                }
            }
        } catch (IOException e) {
            // A failure after the header was set is only logged.
            logger.error("generateZipTemplate", e);
        }
    }
}
