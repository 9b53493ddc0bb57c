/*
 * Finds the attachments of an application that need an electronic signature and uploads each file
 * to an external signing server, returning one map per upload with the server's document id.
 * doWork takes one of two paths, chosen by whether "gxrzldmYz" is present in the request data.
 * With it, signing templates are looked up, narrowed by the application's registration reason, and
 * each template's attachment is located and uploaded by getFjPathFileUpload. Without it,
 * attachment groups are queried for each requested type, getFjxx keeps only certain types, and
 * fileUpload uploads them. Both upload routines post the file and a token to jkglModel's address,
 * and throw WwException "9999" when the reply is not JSON or has a blank "data" field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.qz.AhCaComponentUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.KdxfyqService;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose only state is the injected services; every call works on its own local
 * data.
 */
@Service
public class KdxfyqFileUploadServiceImpl implements KdxfyqService {

    private static final Logger logger = LoggerFactory.getLogger(KdxfyqFileUploadServiceImpl.class);

    @Autowired FjModelService fjModelService;

    @Autowired
    MbpzService mbpzService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxService sqxxService;

    @Override
    public Object doWork(RequestMainEntity requestMainEntity, JkglModel jkglModel) {
        List<Map> result = Lists.newArrayList();
        // data is reused as the query map for fjModelService below, and the loop adds and removes
        // keys on it.
        HashMap data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String gxrzldmYz = CommonUtil.formatEmptyValue(data.get("gxrzldmYz"));
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(data.get("sqlx"));

        if (StringUtils.isNotBlank(gxrzldmYz)) {
            GxYyZdMbpz queryParam = new GxYyZdMbpz();
            // Templates are filtered by the region constant, the flag "1" and the request's sqlx.
            queryParam.setQydm(Constants.register_dwdm);
            queryParam.setSfqzmb("1");
            queryParam.setSqlxdm(sqlxdm);

            List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);

            if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                // The first Sqxx for slbh supplies the registration reason used to narrow the
                // templates; with no Sqxx or a blank reason, all templates are kept.
                List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxes)){
                    String djyydm = sqxxes.get(0).getDjyy();
                    if (StringUtils.isNotBlank(djyydm)){
                        List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz->StringUtils.equals(djyydm,mbpz.getDjyy())).collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)){
                            gxYyZdMbpzs = gxYyZdMbpzList;
                            logger.info("tyYqSqxxSqsPdf,gxYyZdMbpzs:{}",JSON.toJSONString(gxYyZdMbpzs));
                        }else {
                            // This can leave the list empty, in which case nothing is uploaded and
                            // an empty result is returned.
                            gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz->StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                        }
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                    String fjlxdm = gxYyZdMbpz.getFjlxdm();
                    String filemc = "";
                    // For type "999" the lookup is narrowed to the one attachment whose file name
                    // is the fixed prefix plus slbh; an empty filemc means no name filter.
                    if (StringUtils.equals(fjlxdm, "999")){
                        filemc = "询问笔录" +slbh;
                    }
                    // A null map, from no unique attachment or a missing file, skips this template
                    // quietly; an upload failure throws and ends the whole call.
                    Map fileIdMap = getFjPathFileUpload(slbh, fjlxdm, filemc, jkglModel);
                    if (fileIdMap != null){
                        fileIdMap.put("pdfmc",gxYyZdMbpz.getMbmc());
                        fileIdMap.put("fjlx",fjlxdm);
                        result.add(fileIdMap);
                    }
                }
            }

            return result;
        }

        // fjlxdm is read as a JSON array of type codes; each code triggers its own query.
        List<String> fjlxList = PublicUtil.getBeanListByJsonArray(data.get("fjlxdm"),String.class);
        List<FjXmModule> fjXmModuleList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(fjlxList)){
            for (String fjlx : fjlxList){
                // 询问笔录需要当前用户的userGuid
                if (StringUtils.isNotBlank(fjlx) && StringUtils.equals("999",fjlx)){
                    // Only type "999" carries the caller's user guid; the key is removed for other
                    // types because data is shared across iterations and would otherwise keep the
                    // guid set by an earlier "999".
                    data.put("createUserGuid", requestMainEntity.getHead().getUserGuid());
                }else {
                    if (data.containsKey("createUserGuid")){
                        data.remove("createUserGuid");
                    }
                }
                // Overwritten on each pass, so each query sees only the current type.
                data.put("fjlx", fjlx);
                List<FjXmModule> fjXmModule = fjModelService.getFjXmModuleByMap(data);

                if (CollectionUtils.isNotEmpty(fjXmModule)){
                    fjXmModuleList.addAll(fjXmModule);
                }

            }
        }

       logger.info("KdxfyqFileUploadServiceImpl --> fjXmModuleList:" + JSON.toJSONString(fjXmModuleList));

        if (CollectionUtils.isEmpty(fjXmModuleList)) {
            logger.error("未查询到需要签章的文件,requestMainEntity:" + JSON.toJSONString(requestMainEntity));
            throw new WwException("9999", "未查询到需要签章的文件");
        }

        for (FjXmModule fjXmModule : fjXmModuleList) {
            // getFjxx returns null for types other than 997, 998 and 999, so those groups are
            // skipped.
            List<Fj> fjList = getFjxx(fjXmModule);
            if (CollectionUtils.isNotEmpty(fjList)) {
                // fileUpload throws on the first failed file, so no partial result is returned.
                List<Map> docList = fileUpload(fjList, jkglModel, fjXmModule.getFjxm());
                if (CollectionUtils.isNotEmpty(docList)) {
                    result.addAll(docList);
                }
            }
        }

        // Reached when every group was skipped or had no files.
        if (CollectionUtils.isEmpty(result)){
            logger.error("未查询到需要签章的文件,requestMainEntity:" + JSON.toJSONString(requestMainEntity));
            throw new WwException("9999", "未查询到需要签章的文件");
        }

        return result;
    }

    /**
     * 根据受理编号和附件类型提取文件上传到电子签章服务端
     *
     * @param slbh
     * @param fjlx
     * @param filemc
     * @param jkglModel
     */
    public Map getFjPathFileUpload(String slbh, String fjlx,String filemc,JkglModel jkglModel) {
        // Returns null when slbh or fjlx is blank, when the match is not unique, or when the file
        // does not exist; throws when the upload reply is bad.
        Map fileIdMap = null;
        if (StringUtils.isNoneBlank(slbh,fjlx)){
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh,fjlx);
            if (StringUtils.isNotBlank(filemc)){
                fjxxes = fjxxes.stream().filter(fjxx->StringUtils.equals(filemc,fjxx.getFilemc())).collect(Collectors.toList());
            }
            // Exactly one match is required; several matches and no match are both logged and
            // yield null.
            if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() ==1){
                Fjxx fjxx = fjxxes.get(0);
                String gxYyFjxxfjid = fjxx.getFjid();
                // The file root is the "upload.path" property, or else
                // catalina.home/egov-home/bdc/data. Example: upload.path "/data", filepath "a",
                // fjmc "b.pdf" gives "/data/a/b.pdf" on a system whose separator is "/".
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                StringBuilder stringBuilder;
                String filePath;
                if (StringUtils.isNotBlank(uploadPath)) {
                    stringBuilder = new StringBuilder()
                            .append(uploadPath)
                            .append(File.separator)
                            .append(fjxx.getFilepath())
                            .append(File.separator)
                            .append(fjxx.getFjmc());
                } else {
                    stringBuilder = new StringBuilder()
                            .append(System.getProperty("catalina.home"))
                            .append(File.separator)
                            .append("egov-home")
                            .append(File.separator)
                            .append("bdc")
                            .append(File.separator)
                            .append("data")
                            .append(File.separator)
                            .append(fjxx.getFilepath())
                            .append(File.separator)
                            .append(fjxx.getFjmc());
                }
                filePath = stringBuilder.toString();
                if (StringUtils.isBlank(filePath)) {
                    logger.error("getFjPathFileUpload,获取生成附件失败"+filePath);
                    return null;
                }
                File file = new File(filePath);
                // A missing file is logged and returns null rather than throwing, unlike a failed
                // upload.
                if (!file.exists()) {
                    logger.error("获取生成附件失败"+filePath);
                    return null;
                }
                Map<String, Object> params = new HashMap<>();
                // The token goes into the form parameters next to the file, which Hutool posts as
                // a multipart form.
                params.put("Authorization", jkglModel.getJktoken());
                params.put("file", FileUtil.file(filePath));
                // 上传附件到电子签章服务器
                String uploadUrl = jkglModel.getJkdz();
                String returnStr = HttpUtil.post(uploadUrl, params);

                // A non-JSON reply, such as an error page, aborts with WwException.
                if (!PublicUtil.isJson(returnStr)) {
                    logger.error("上传签署文件失败,fj:" + JSON.toJSONString(fjxx));
                    throw new WwException("9999", "上传签署文件失败");
                }
                Map returnMap = PublicUtil.getBeanByJsonObj(returnStr, Map.class);
                // The server's document id is read from the "data" field of the JSON reply.
                String docId = CommonUtil.formatEmptyValue(returnMap.get("data"));
                if (StringUtils.isBlank(docId)) {
                    logger.error("上传签署文件失败,fj:" + JSON.toJSONString(fjxx));
                    throw new WwException("9999", "上传签署文件失败");
                }
                if (StringUtils.isBlank(docId)) {
                    logger.error("上传签署文件失败,fj:" + JSON.toJSONString(fjxx));
                    throw new WwException("9999", "上传签署文件失败");
                }
                // The caller adds pdfmc and fjlx to this map.
                fileIdMap = new HashMap<>();
                fileIdMap.put("docId",docId);
                fileIdMap.put("fjmc",fjxx.getFjmc());
                fileIdMap.put("sqid",fjxx.getSqid());
                fileIdMap.put("fjid", gxYyFjxxfjid);
            } else if (CollectionUtils.isNotEmpty(fjxxes)){
                logger.error("getFjPathFileUpload,待签署文件上传失败,slbh:{}, fjlx:{},fjxxes:{}", slbh,fjlx,JSON.toJSONString(fjxxes));
            } else {
                logger.error("getFjPathFileUpload,待签署文件上传失败,slbh:{}, fjlx:{}", slbh,fjlx);
            }
        }
        return fileIdMap;
    }

    /**
     * Uploads every Fj in order and builds a map for each; the list is complete only if every
     * upload succeeds, since any failure throws.
     */
    private List<Map> fileUpload(List<Fj> fjList, JkglModel jkglModel,Fjxm fjxm) {
        List<Map> result = Lists.newArrayList();
        for (Fj fj : fjList) {
            Map<String, Object> params = new HashMap<>();
            params.put("Authorization", jkglModel.getJktoken());
            // The directory from AhCaComponentUtil.getFilePath is joined to fjmc with no separator
            // added, and the file's existence is not checked before posting.
            String fileUrl = AhCaComponentUtil.getFilePath(fj.getFilePath()) + fj.getFjmc();
            params.put("file", FileUtil.file(fileUrl));
            // 上传附件到电子签章服务器
            String uploadUrl = jkglModel.getJkdz();
            String returnStr = HttpUtil.post(uploadUrl, params);
            if (!PublicUtil.isJson(returnStr)) {
                // base64Str is cleared before the Fj is logged, so the logged JSON leaves out the
                // encoded content.
                fj.setBase64Str("");
                logger.error("上传签署文件失败,fj:" + JSON.toJSONString(fj));
                throw new WwException("9999", "上传签署文件失败");
            }
            Map returnMap = PublicUtil.getBeanByJsonObj(returnStr, Map.class);
            String docId = CommonUtil.formatEmptyValue(returnMap.get("data"));
            if (StringUtils.isBlank(docId)) {
                fj.setBase64Str("");
                logger.error("上传签署文件失败,fj:" + JSON.toJSONString(fj));
                throw new WwException("9999", "上传签署文件失败");
            }
            if (StringUtils.isBlank(docId)) {
                fj.setBase64Str("");
                logger.error("上传签署文件失败,fj:" + JSON.toJSONString(fj));
                throw new WwException("9999", "上传签署文件失败");
            }
            HashMap<String, String> map = Maps.newHashMap();
            map.put("docId",docId);
            // fjlx and sqid come from the group's Fjxm, while fjmc and fjid come from each Fj.
            map.put("fjlx",fjxm.getDm());
            map.put("fjmc",fj.getFjmc());
            map.put("sqid",fjxm.getSqid());
            map.put("fjid", fj.getFjid());
            result.add(map);
        }
        return result;
    }

    /**
     * 获取需要进行签章的文件，仅附件类型为997、998、999时返回
     *
     * @param fjXmModule
     * @return
     */
    private List<Fj> getFjxx(FjXmModule fjXmModule) {
        // Returns null for a null module, a missing Fjxm, a blank type code or an empty file list.
        if (fjXmModule != null &&  fjXmModule.getFjxm() != null && !StringUtils.isBlank(fjXmModule.getFjxm().getDm()) && !CollectionUtils.isEmpty(fjXmModule.getFjList()) ) {
            // Only the codes 997, 998 and 999 pass; the same list instance held by the module is
            // returned.
            if (StringUtils.equals("997", fjXmModule.getFjxm().getDm()) || StringUtils.equals("999", fjXmModule.getFjxm().getDm()) || StringUtils.equals("998", fjXmModule.getFjxm().getDm())) {
                return fjXmModule.getFjList();
            } else {
                return null;
            }
        }
        return null;

    }
}
