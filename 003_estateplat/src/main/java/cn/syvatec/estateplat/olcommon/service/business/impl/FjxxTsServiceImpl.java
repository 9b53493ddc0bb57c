/*
 * Pushes an application's attachment records (Fjxx), identified by a case number slbh, to an
 * external store after choosing the target from AppConfig properties and the region code of the
 * first Sqxx of that slbh. When ftp.server.use is "true" each file is read from local disk and
 * sent by FTP, and its ftpUrl is written back. Otherwise, when the computed transDjFjYz flag
 * holds, files are posted as JSON to a remote storage service by tasks on uploadFileExecutor. In
 * that path each record's wjzxcczt moves from 0 or 3 to 1 while uploading, then to 2 on success or
 * back to 0 on failure. Both public entry points share the two private upload routines.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCurrFtpfjEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.MultipartDto;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestStoragesFolder;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseStoragesFolder;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.StorageDto;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjxxTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.FtpUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.activation.MimetypesFileTypeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class FjxxTsServiceImpl implements FjxxTsService {
    private static final Logger LOGGER = LoggerFactory.getLogger(FjxxTsServiceImpl.class);
    @Autowired
    FjService fjService;
    @Autowired
    SqxxService sqxxService;

    /**
     * Pool that runs one upload task per attachment in saveThirdFjxxGtdy; the calling thread polls
     * the returned futures.
     */
    @Autowired
    @Qualifier("uploadFileExecutor")
    private ThreadPoolTaskExecutor uploadFileExecutor;

    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    JkglModelService jkglModelService;

    @Override
    public void saveThirdFjxx(Fjxx fjxx, String slbh) {
        // Starts true when register.dwdm is one of five listed codes, or when same.dwdm.enum is
        // non-blank, contains register.dwdm as a substring (indexOf, not an exact list match) and
        // choose.system is "dj3.0".
        boolean transDjFjYz =  "320600".equals(AppConfig.getProperty("register.dwdm"))||"340300".equals(AppConfig.getProperty("register.dwdm"))
                ||"320900".equals(AppConfig.getProperty("register.dwdm"))||"320684".equals(AppConfig.getProperty("register.dwdm"))
                ||"320800".equals(AppConfig.getProperty("register.dwdm"))|| (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && (StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1)&&StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        String xzqydm = "";
        // Region-specific overrides: the version is read only from choose.system.<qydm>, with no
        // fallback to the global choose.system, unlike saveThirdFjxxAll.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            xzqydm = sqxxList.get(0).getQydm();
            String version = AppConfig.getProperty("choose.system." + xzqydm);
            LOGGER.info("version1:"+version);
            // "jsdj2.0", or a region code found as a substring of
            // Constants.same_dwdm_enum_ah_fjtsdj2, always disables the storage-service path;
            // "dj3.0" enables it only when the registering unit is 320700.
            if(StringUtils.equals("jsdj2.0",version) || StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2,xzqydm)){
                transDjFjYz = false;
            }
            else if(StringUtils.equals("dj3.0",version) && StringUtils.equals(Constants.register_dwdm,"320700")){
                transDjFjYz =  true;
            }
        }
        // FTP takes precedence: when it is on, the storage-service path is never tried for this
        // attachment.
        if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
            //上传ftp
            saveThirdFjxxFtp(fjxx, slbh);
        } else if (transDjFjYz) {
            // The returned status code is only logged; failures leave the record's wjzxcczt at 0
            // so a later call can retry it.
            String code = saveThirdFjxxGtdy(Lists.newArrayList(fjxx), slbh, xzqydm);
            LOGGER.info("{}:FjxxTsServiceImpl.saveThirdFjxx,国图大云,code:{}", slbh, code);
        }
    }

    @Override
    public void saveThirdFjxxAll(String slbh, List<Sqxx> sqxxList) {
        // A caller-supplied list is used as-is; only a null or empty one triggers a lookup by
        // slbh, and if that also finds nothing no attachment is touched.
        if(CollectionUtils.isEmpty(sqxxList)){
            sqxxList = sqxxService.getSqidsBySlbh(slbh);
        }
        if (CollectionUtils.isEmpty(sqxxList)) {
            return;
        }
        String SQXX_WXBL_PDF_UP = AppConfig.getProperty("sqxx.wxbl.pdf.up");
        String FTP_SERVER_USE = AppConfig.getProperty("ftp.server.use");
        // Runs before the attachment queries below, using the first record's Sqh together with
        // slbh, and only when the property is exactly "true" after trimming.
        if(StringUtils.isNotBlank(SQXX_WXBL_PDF_UP) && StringUtils.equals(SQXX_WXBL_PDF_UP.trim(), "true")){
            fjService.updateFjxmBySqid(sqxxList.get(0).getSqh(), slbh);
            fjService.updateFjxxSqidBySqid(sqxxList.get(0).getSqh(), slbh);
        }
        String xzqydm = sqxxList.get(0).getQydm();
        boolean transDjFjYz =  "320600".equals(AppConfig.getProperty("register.dwdm"))||"340300".equals(AppConfig.getProperty("register.dwdm"))
                ||"320900".equals(AppConfig.getProperty("register.dwdm"))||"320684".equals(AppConfig.getProperty("register.dwdm"))
                ||"320800".equals(AppConfig.getProperty("register.dwdm"))|| (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && (StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1)&&StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
        // Per-region version with a fallback to the global choose.system, so a region without its
        // own setting still gets a decision.
        String version =  AppConfig.getProperty("choose.system."+xzqydm);
        if(StringUtils.isBlank(version))
        {
            version = AppConfig.getProperty("choose.system");
        }
        LOGGER.info("version1:"+version);
        if(StringUtils.equals("jsdj2.0",version) || StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2,xzqydm)){
            transDjFjYz = false;
        }
        else if(StringUtils.equals("dj3.0",version)){
            transDjFjYz =  true;
        }

        if (StringUtils.equals("true", FTP_SERVER_USE)) {
            // Filter map handed to fjService.getFjxxByMap: attachments of every sqid under this
            // slbh, with the literal "isnull" passed under the ftpUrl key.
            Map fjxxMap = new HashMap();
            List<String> sqidList = new ArrayList<String>();
            for(Sqxx sqxx:sqxxList){
                sqidList.add(sqxx.getSqid());
            }
            fjxxMap.put("sqidList", sqidList);
            fjxxMap.put("ftpUrl","isnull");
            LOGGER.info("{}:FjxxTsServiceImpl.saveThirdFjxxAll,ftp.server.use,fjxxMap:{}",slbh,fjxxMap);
            List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                LOGGER.info("{}:FjxxTsServiceImpl.saveThirdFjxxAll,ftp.server.use,fjxxList:{}",slbh,JSON.toJSONString(fjxxList));
                // Uploads run one after another on the calling thread; a failure inside
                // saveThirdFjxxFtp is handled per file.
                for (Fjxx fjxx : fjxxList) {
                    saveThirdFjxxFtp(fjxx, slbh);
                }
            }
        }  else if (transDjFjYz) {
            // Selects attachments by slbh with "isnull" under wjzxDownUrl; saveThirdFjxxGtdy then
            // re-checks each record's own status before uploading it.
            Map fjxxMap = new HashMap();
            fjxxMap.put("slbh", slbh);
            fjxxMap.put("wjzxDownUrl", "isnull");
            LOGGER.info("{}:FjxxTsServiceImpl.saveThirdFjxxAll,国图大云,fjxxMap:{}",slbh,fjxxMap);
            List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
            LOGGER.info("{}:FjxxTsServiceImpl.saveThirdFjxxAll,国图大云,fjxxList.size:{}",slbh,fjxxList.size());
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                LOGGER.info("{}:fFjxxTsServiceImpl.saveThirdFjxxAll,国图大云,fjxxList:{}",slbh,JSON.toJSONString(fjxxList));
                // 整个列表一次性上传
                saveThirdFjxxGtdy(fjxxList, slbh,xzqydm);
            }

        }


    }
    /**
     * Uploads one attachment's local file by FTP and stores the resulting /fileCenter/... path in
     * ftpUrl, saving the record by fjid.
     */
    private void saveThirdFjxxFtp(Fjxx fjxx,String slbh) {
        LOGGER.info("开始上传ftp");
        String sqid = fjxx.getSqid();
        // Random 32-character directory name; kept for unit 320400 and units 230700/230422,
        // replaced by sqid elsewhere.
        String fjuuid = PublicUtil.hex32();
        LOGGER.info("fjuuid:{}" + fjuuid);

        // slbh is the first directory level of the remote path, so it is recovered from the
        // attachment's Sqxx when missing; if it is still blank nothing is uploaded and the record
        // is unchanged.
        if (StringUtils.isBlank(slbh)) {
            Sqxx sqxx = sqxxService.selectByPrimaryKey(sqid);
            if (sqxx != null) {
                slbh = sqxx.getSlbh();
            }
        }
        if (StringUtils.isBlank(slbh)) {
            return;
        }
        // 上传路径
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        LOGGER.info("upload.path" + uploadPath);
        StringBuilder stringBuilder;
        // Local path: with upload.path "/data" and fjmc "x.pdf", filepath "/data/a" is used as-is
        // giving "/data/a/x.pdf", while filepath "a" is prefixed giving "/data/a/x.pdf" too;
        // without upload.path the Tomcat home is the root.
        if (StringUtils.isNotBlank(uploadPath)) {
            LOGGER.info("filePath:{}" + fjxx.getFilepath());
            if (fjxx.getFilepath().contains(uploadPath)) {
                stringBuilder = new StringBuilder().append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
            } else {
                stringBuilder = new StringBuilder().append(uploadPath).append("/").append(fjxx.getFilepath())
                        .append("/").append(fjxx.getFjmc());
            }
        } else {
            stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append("/egov-home/bdc/data/")
                    .append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
        }
        LOGGER.info("originFilePath:{}" + stringBuilder.toString());
        String originFilePath = stringBuilder.toString();
        // Unit 320400 branch; the stored name gets a random prefix, e.g. "482_x.pdf", so repeated
        // uploads of one file do not collide.
        if (StringUtils.equals("320400", Constants.register_dwdm) ) {
            String fjmc = getFourRandomNum() + "_" + fjxx.getFjmc();
            // With tssfcurrencyftp on, the file is sent base64-encoded through
            // fjService.getCurrenyFtpUrl, and ftpUrl changes only when the JSON reply has head and
            // data and data.msg is "success".
            if (AppConfig.getBooleanProperty("tssfcurrencyftp") && StringUtils.isNotBlank(originFilePath)) {
                try {
                    byte[] bytes = fjModelService.image2byte(originFilePath);
                    String bytestr = Base64.getEncoder().encodeToString(bytes);
                    String result = fjService.getCurrenyFtpUrl(slbh, bytestr, fjmc);
                    if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
                        ResponseCurrFtpfjEntity responseCurrFtpfjEntity = JSON.parseObject(result, ResponseCurrFtpfjEntity.class);
                        if (responseCurrFtpfjEntity != null && responseCurrFtpfjEntity.getHead() != null && responseCurrFtpfjEntity.getData() != null) {
                            String msg = responseCurrFtpfjEntity.getData().getMsg();
                            if (StringUtils.equals("success", msg)) {
                                String fturl = responseCurrFtpfjEntity.getData().getFtpUrl();
                                fjxx.setFtpUrl(fturl);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any read, send or parse error is only logged; the record is still saved
                    // below with its previous ftpUrl.
                    LOGGER.error("ftp上传文件失败:path:{}:" + originFilePath, e);
                }
            } else {
                // Plain FTP upload into slbh/fjuuid; here the name goes into ftpUrl without URL
                // encoding.
                FtpUtils.uploadFile(slbh + "/" + fjuuid, fjmc, originFilePath);
                fjxx.setFtpUrl("/fileCenter/" + slbh + "/" + fjuuid + "/" + fjmc);
            }
            // Written in both sub-branches, including after a failed service call.
            fjxxDao.updateFjxxByFjid(fjxx);
        }
        else {
            // 230700、230422 保留随机生成的fjuuid
            if(!StringUtils.equals(Constants.register_dwdm, "230700") && !StringUtils.equals(Constants.register_dwdm, "230422"))
            {
                // All attachments of one application then share the directory slbh/sqid, which
                // lets the name recovery below match an earlier upload.
                fjuuid = sqid;
            }
            String fjmc = getFourRandomNum() + "_" + fjxx.getFjmc();
            LOGGER.info("fjxx.getFtpUrl()=" + fjxx.getFtpUrl());

            // Re-upload reuses the stored file name: ftpUrl "/fileCenter/S1/Q1/12_a+b.pdf" with
            // slbh S1 and directory Q1 yields "12_a b.pdf", so the FTP file is overwritten instead
            // of duplicated.
            if (StringUtils.isNotBlank(fjxx.getFtpUrl())) {
                try {
                    fjmc = URLDecoder.decode(StringUtils.replace(fjxx.getFtpUrl(),
                            "/fileCenter/" + slbh + "/" + fjuuid +"/", ""), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // On a decoding failure fjmc keeps the fresh random name.
                    e.printStackTrace();
                }
            }
            LOGGER.info("saveThirdFjxx.fjmc=" + fjmc);
            FtpUtils.uploadFile(slbh + "/" + fjuuid, fjmc, originFilePath);
            try {
                // The name is URL-encoded in the stored path; the URLDecoder call above reverses
                // exactly this encoding.
                fjxx.setFtpUrl("/fileCenter/" + slbh + "/" + fjuuid + "/" + URLEncoder.encode(fjmc, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LOGGER.error("saveFjxx:" + e);
            }
            fjxxDao.updateFjxxByFjid(fjxx);

        }
    }
    /**
     * Returns 0 to 9998 without zero padding, so the prefix may be one to four digits.
     */
    private String getFourRandomNum() {
        return String.valueOf(new Random().nextInt(9999));
    }

    /**
     * Uploads a batch in parallel and returns "0000" when every task returned a StorageDto with a
     * non-blank id, or when the list is null or empty; otherwise "260002".
     */
    private String saveThirdFjxxGtdy(List<Fjxx> fjxxList, String slbh, String xzqydm) {
        String code = "0000";
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            LOGGER.info("上传国图大云平台文件slbh:{},fjxxList:{}",slbh,JSON.toJSONString(fjxxList));
            List<Future<StorageDto>> futures = Lists.newLinkedList();
            for (Fjxx fjxx : fjxxList) {
                Future<StorageDto> future = uploadFileExecutor.submit(new Callable<StorageDto>() {
                    @Override
                    public StorageDto call() throws Exception {
                        try {
                            // Uploads only records with status "3", or with status "0" and a blank
                            // wjzxId or wjzxDownUrl; any other record makes the task return null,
                            // which the wait loop below counts as a failure.
                            boolean flag = (StringUtils.isAnyBlank(fjxx.getWjzxId(), fjxx.getWjzxDownUrl()) &&
                                    StringUtils.equals("0", fjxx.getWjzxcczt())) || StringUtils.equals("3", fjxx.getWjzxcczt());
                            if (flag) {
                                String fjPath = fjModelService.getFjPathByFjid(fjxx.getFjid());
                                File file = new File(fjPath);
                                if (!file.exists()) {
                                    LOGGER.error("transDjFj文件不存在FJID:{},FJPATH：{}",fjxx.getFjid(),fjPath);
                                    // A missing file returns null without touching wjzxcczt, so
                                    // the record stays eligible.
                                    return null;
                                }
                                byte[] bytes = fjModelService.image2byte(fjPath);
                                // The whole file is embedded as the data field of a JSON body;
                                // clientId is first set to a literal and then overwritten from
                                // configuration.
                                MultipartDto multipartDto = new MultipartDto();
                                multipartDto.setClientId("clientId");
                                multipartDto.setName(fjxx.getFjmc());
                                multipartDto.setOriginalFilename(fjxx.getFjmc());
                                multipartDto.setContentType(getContentType(fjPath));
                                long size = bytes.length;
                                multipartDto.setSize(size);
                                multipartDto.setNodeId(AppConfig.getProperty("wwsq.ts.fjxx.upload.nodeId"));
                                multipartDto.setOwner(AppConfig.getProperty("wwsq.ts.fjxx.upload.owner"));
                                multipartDto.setSpaceCode(AppConfig.getProperty("wwsq.ts.fjxx.upload.spaceCode"));
                                multipartDto.setClientId(AppConfig.getProperty("wwsq.ts.fjxx.upload.clientId"));
                                multipartDto.setData(bytes);

                                // Endpoint and token come from the interface-management record for
                                // the region; without one both stay empty and the POST targets an
                                // empty URL, ending in the failure branch.
                                JkglModel jkglModel= jkglModelService.getJkglModel(xzqydm,"wwsq.ts.fjxx.upload.url");
                                String queryUrl="";
                                String accessToken="";
                                if(jkglModel!=null) {
                                    queryUrl = jkglModel.getJkdz();
                                    accessToken = jkglModel.getJktoken();
                                }
                                // Status 1 is persisted before the POST, so a concurrent run's
                                // eligibility check skips this record while it is in flight.
                                Fjxx wjzxFjxx1 = new Fjxx();
                                wjzxFjxx1.setFjid(fjxx.getFjid());
                                wjzxFjxx1.setWjzxcczt("1");
                                fjService.updateFjxxByFjid(wjzxFjxx1);
                                LOGGER.info("FJID:{},更新附件信息，wjzxcczt=1",fjxx.getFjid());
                                StorageDto storageDto = null;
                                // The token is appended directly to the trimmed endpoint string,
                                // so the configured address must end where the token belongs.
                                String result = publicModelService.httpClientPost(JSON.toJSONString(multipartDto), null, queryUrl.trim() + accessToken, null, null);
                                // A non-JSON reply leaves storageDto null and resets status to 0
                                // so a later run retries.
                                if (PublicUtil.isJson(result)) {
                                    storageDto = JSON.parseObject(result, StorageDto.class);
                                }
                                LOGGER.info("FJID:{},SIZE:{},上传国图大云附件的返回结果：{}", fjxx.getFjid(), size, JSON.toJSONString(storageDto));
                                // Success stores the remote id and download URL and sets status 2,
                                // which excludes the record from later uploads.
                                if (storageDto != null) {
                                    Fjxx wjzxFjxx = new Fjxx();
                                    wjzxFjxx.setFjid(fjxx.getFjid());
                                    wjzxFjxx.setWjzxId(storageDto.getId());
                                    wjzxFjxx.setWjzxDownUrl(storageDto.getDownUrl());
                                    wjzxFjxx.setWjzxcczt("2");
                                    fjService.updateFjxxByFjid(wjzxFjxx);
                                    LOGGER.info("FJID:{},更新附件信息，wjzxcczt=2",fjxx.getFjid());
                                } else {
                                    Fjxx wjzxFjxx2 = new Fjxx();
                                    wjzxFjxx2.setFjid(fjxx.getFjid());
                                    wjzxFjxx2.setWjzxcczt("0");
                                    fjService.updateFjxxByFjid(wjzxFjxx2);
                                    LOGGER.info("FJID:{},更新附件信息，wjzxcczt=0",fjxx.getFjid());
                                }
                                return storageDto;
                            }
                        } catch (Exception e) {
                            // Any exception in the task, including from the status updates, resets
                            // the record to 0; a failure of that reset propagates to Future.get.
                            LOGGER.info("线程执行异常"+ e.getMessage());
                            Fjxx wjzxFjxx3 = new Fjxx();
                            wjzxFjxx3.setFjid(fjxx.getFjid());
                            wjzxFjxx3.setWjzxcczt("0");
                            fjService.updateFjxxByFjid(wjzxFjxx3);
                        }
                        return null;
                    }
                });
                futures.add(future);
            }
            LOGGER.info("上传大云文件对比：{} =====" + "{}", futures.size(), fjxxList.size());
            if (futures.size() == fjxxList.size()) {
                for (Future<StorageDto> call : futures) {
                    try {
                        // Busy-waits on each future in submission order; the first null or
                        // blank-id result returns "260002" at once, while the remaining tasks keep
                        // running in the pool.
                        while (true) {
                            if (call.isDone()) {
                                StorageDto dto = call.get();
                                if (dto == null || StringUtils.isBlank(dto.getId())) {
                                    code = "260002";
                                    return code;
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Interruption or an exception thrown out of the task also ends the whole
                        // batch with "260002".
                        LOGGER.error("uploadFileToDY:", e);
                        code = "260002";
                        return code;
                    }
                }
            } else {
                code = "260002";
            }
        }
        return code;
    }

    /**
     * description 获取contentType
     *
     * @param pathUrl
     * @return contentType
     */
    public String getContentType(String pathUrl) {
        Path path = Paths.get(pathUrl);
        String content_type = null;
        try {
            content_type = Files.probeContentType(path);
        } catch (IOException e) {
            LOGGER.error("Read File ContentType Error");
        }
        if (content_type == null) {
            content_type = new MimetypesFileTypeMap().getContentType(new File(pathUrl));
        }
        return content_type;
    }

    /**
     * Creates a remote folder named after slbh and returns its id, or "" when the service returns
     * nothing; the token is fetched with a configured key and appended to the configured URL.
     */
    public String createStoragesFolder(String slbh) {
        String nodeId = "";
        RequestStoragesFolder requestStoragesFolder = new RequestStoragesFolder();
        requestStoragesFolder.setName(slbh);
        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.fjxx.folder.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.fjxx.folder.token.key")));
        ResponseStoragesFolder responseStoragesFolder = publicModelService.getPostData(JSON.toJSONString(requestStoragesFolder), queryUrl.trim() + accessToken, ResponseStoragesFolder.class, null, null);
        if (responseStoragesFolder != null) {
            nodeId = responseStoragesFolder.getId();
        }
        return nodeId;
    }

    /**
     * 功能描述： 获取base64编码的文件大小
     *
     * @param base64String base64编码字符串
     * @return 文件大小
     */
    public static double base64file_size(String base64String) {
        double doubleEquals;
        int size0 = base64String.length();
        String tail = base64String.substring(size0 - 10);
        int equalIndex = tail.indexOf('=');
        if (equalIndex > 0) {
            size0 = size0 - (10 - equalIndex);
        }
        doubleEquals = size0 - size0 / 8.0 * 2.0;
        return doubleEquals;
    }

    /**
     * Uploads per project: Fjxm rows are found by slbh when present, otherwise by sqid, and each
     * project's attachments with "isnull" under wjzxDownUrl go to saveThirdFjxxGtdy as a separate
     * batch.
     */
    private String saveThirdFjxxAllGtdy(String slbh, String sqid) {
        LOGGER.info("上传国图大云平台文件,slbh:{},sqid:{}",slbh,sqid);
        String code = "0000";
        List<Fjxm> fjxmList;
        List<Sqxx> sqxxList;
        if (StringUtils.isNotBlank(slbh)) {
            fjxmList = fjService.getFjxmBySlbh(slbh);
            sqxxList = sqxxService.getSqidsBySlbh(slbh);
        } else {
            fjxmList = fjService.getFjxmBySqid(sqid, "");
            sqxxList = sqxxService.getSqxxBySqid(sqid);
        }
        // Region code of the first Sqxx, or "" when none exists, which decides the endpoint chosen
        // in saveThirdFjxxGtdy.
        String xzqydm = CollectionUtils.isNotEmpty(sqxxList) ? sqxxList.get(0).getQydm() : "";
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            boolean flag = true;
            for (Fjxm fjxm : fjxmList) {
                Map fjxxMap = new HashMap();
                fjxxMap.put("xmid", fjxm.getXmid());
                fjxxMap.put("wjzxDownUrl", "isnull");
                List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
                //上传国土大云
                saveThirdFjxxGtdy(fjxxList, slbh,xzqydm);
            }
            // The per-project codes are discarded, so the result depends only on flag, which
            // nothing in the loop sets.
            if (flag) {
                code = "0000";
            } else {
                code = "260002";
            }
        }
        LOGGER.info("上传国图大云平台文件结束,slbh:{},code:{}",slbh,code);
        return code;
    }

}
