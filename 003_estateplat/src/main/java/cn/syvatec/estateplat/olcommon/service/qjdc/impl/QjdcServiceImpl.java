/*
 * Sends an application's cadastral survey data and attachment files to an external platform, and
 * checks uploaded attachment names against configuration. createDjdcToPlatform resolves the
 * applications of an slbh and takes the first one's survey record, applicant unit and attachments.
 * It packs these into an openFlowInfo JSON string and posts it, with the files, to the address
 * that JkglModelService returns for the region. orgaizeFjxx builds the attachment list and fills
 * the caller's fileParams map with the files it finds on disk, using getMultipartFile.
 * createDjdcFileNameCheck compares attachment names per directory against HlwPzPzx configuration
 * items and stops at the first missing name.
 */
package cn.syvatec.estateplat.olcommon.service.qjdc.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.impl.EsignCurrencyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.qjdc.QjdcService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyDjdcdwxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcdwxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.entity.sqxx.GxYyFjxm;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis2.util.IOUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Service
public class QjdcServiceImpl implements QjdcService {

    @Autowired
    SqxxService sqxxService;
    @Autowired
    GxYyDjdcV3DaoImpl gxYyDjdcV3Dao;
    @Autowired
    GxYyDjdcdwxxV3DaoImpl gxYyDjdcdwxxV3Dao;
    @Autowired
    FjService fjService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    EntityMapper entityMapper;

    /**
     * The result code is 0001 when slbh is missing or blank, 80004 when no applications exist for
     * it, and 0024 when no interface address is configured; otherwise it stays 0000. Only the
     * first Sqxx is used for sqlx, survey data, units, attachments and region.
     */
    @Override
    public ResponseMainEntity createDjdcToPlatform(RequestMainEntity requestData) {
        String code = "0000";
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // slbh必传
        if (data.containsKey("slbh") && data.get("slbh") != null && StringUtils.isNotBlank(String.valueOf(data.get("slbh")))) {
            String slbh = String.valueOf(data.get("slbh"));
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Map openFlowInfo = new HashMap<>();
                openFlowInfo.put("sqlx", sqxxList.get(0).getSqlx());
                openFlowInfo.put("slbh", slbh);
                // openFlowInfo参数拆分为 qjdcSqb和qjDcSjd
                Map qjdcSqbMap = new HashMap<>();
                Map qjDcSjdMap = new HashMap<>();
                //地籍调查申请信息
                GxYyDjdcDO gxYyDjdcDO = gxYyDjdcV3Dao.selectGxYyDjdcBySqid(sqxxList.get(0).getSqid());
                if (gxYyDjdcDO != null) {
                    // The survey record is converted to a map through JSON, and its sqid and id
                    // keys are removed. With no record, qjdcSqb is sent as an empty map.
                    qjdcSqbMap = PublicUtil.getBeanByJsonObj(gxYyDjdcDO, Map.class);
                    qjdcSqbMap.remove("sqid");
                    qjdcSqbMap.remove("id");
                }
                // 地籍调查单位信息
                List<GxYyDjdcdwxxDO> gxYyDjdcdwxxDOList = gxYyDjdcdwxxV3Dao.selectGxYyDjdcdwxxBySqid(sqxxList.get(0).getSqid());
                if (CollectionUtils.isNotEmpty(gxYyDjdcdwxxDOList)) {
                    for (GxYyDjdcdwxxDO gxYyDjdcdwxxDO : gxYyDjdcdwxxDOList) {
                        // Only units with sqrlx "1" fill the map; if several match, the last one
                        // overwrites the earlier values. sqrlxdh is always sent as an empty
                        // string.
                        if (StringUtils.equals(gxYyDjdcdwxxDO.getSqrlx(), "1")) {
                            qjDcSjdMap.put("sqr", gxYyDjdcdwxxDO.getDwmc());
                            qjDcSjdMap.put("sqrlxdh", "");
                            //代理人
                            qjDcSjdMap.put("dlr", gxYyDjdcdwxxDO.getDlr());
                            qjDcSjdMap.put("dlrlxdh", gxYyDjdcdwxxDO.getDlrlxfs());
                        }
                    }
                }

                //增加材料文件处理
                Map<String, MultipartFile> fileParams = new HashMap<>();
                // 封装附件信息并收集附件文件
                List<Map> fjxxMapList = orgaizeFjxx(sqxxList.get(0).getSqid(), fileParams);

                openFlowInfo.put("qjdcSqb", qjdcSqbMap);
                openFlowInfo.put("qjDcSjd", qjDcSjdMap);
                // 附件信息列表
                openFlowInfo.put("fjxxList", fjxxMapList);

                // 按接口配置上传附件文件及openFlowInfo参数
                Map<String, String> otherParams = new HashMap<>();
                // openFlowInfo travels as a single JSON string form field alongside the files.
                otherParams.put("openFlowInfo", JSONObject.toJSONString(openFlowInfo));
                JkglModel jkglModel = jkglModelService.getJkglModel(sqxxList.get(0).getQydm(), "wwsq.qjdc.djdccj.url");
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    // The token is appended directly to the address to form the target, so jkdz
                    // "A/" and jktoken "B" give "A/B". code is left at 0000 on this branch.
                    EsignCurrencyServiceImpl.uploadFile(jkglModel.getJkdz() + jkglModel.getJktoken(), fileParams, otherParams, new HashMap<>());
                } else {
                    code = "0024";
                }
            } else {
                code = "80004";
            }
        } else {
            code = "0001";
        }
        responseMainEntity = new ResponseMainEntity(code, null);
        return responseMainEntity;
    }

    // 封装申请的附件信息，并将存在的附件文件放入fileParams
    private List<Map> orgaizeFjxx(String sqid, Map<String, MultipartFile> fileParams) {
        List<Map> fjxxMapList = new ArrayList<>();
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, null);//申请附件
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            for (Fjxm fjxm : fjxmList) {
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());//附件信息
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        Map fjxxMap = new HashMap<>();
                        // Every attachment is listed with its own name and its item's fjlx, even
                        // when its file is not found on disk.
                        fjxxMap.put("fjmc", fjxx.getFjmc());
                        fjxxMap.put("fjmlmc", fjxm.getFjlx());
                        fjxxMapList.add(fjxxMap);

                        // The upload root is read again for each attachment. When it is blank,
                        // files are looked up under catalina.home/egov-home/bdc/data.
                        String uploadPath = CommonUtil.formatEmptyValue((AppConfig.getProperty("upload.path")));
                        StringBuilder stringBuilder;
                        if (StringUtils.isNotBlank(uploadPath)) {
                            // With / as the separator, root /u, filepath a/b and fjmc c.pdf give
                            // /u/a/b/c.pdf.
                            stringBuilder = new StringBuilder(uploadPath)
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
                        String filePath = stringBuilder.toString();
                        File file = new File(filePath);
                        // Files that don't exist are skipped without notice. fileParams is keyed
                        // by file name, so when two attachments share an fjmc, only the later file
                        // is uploaded.
                        if (file.exists()) {
                            // getMultipartFile throws IllegalStateException on a read error, which
                            // ends the whole push.
                            MultipartFile cMultiFile = getMultipartFile(file);
                            fileParams.put(fjxx.getFjmc(), cMultiFile);
                        }
                    }
                }
            }
        }
        return fjxxMapList;
    }

    @Override
    public ResponseMainHeadEntity createDjdcFileNameCheck(String sqid) {
        String code = "0000";
        String msg = "文件校验成功";
        ResponseMainHeadEntity responseMainHeadEntity = new ResponseMainHeadEntity();
        responseMainHeadEntity.setCode(code);
        responseMainHeadEntity.setMsg(msg);
        List<GxYyFjxm> gxYyFjxmList = getFjxmList(sqid);
        if (CollectionUtils.isNotEmpty(gxYyFjxmList)) {
            //预设规则
            List<HlwPzPzx> hlwPzPzxList = hlwPzPzxService.getHlwPzPzxListByPzxlxdm("djdc.check.fileName");
            //如果没有文件校验配置 不校验
            if (CollectionUtils.isEmpty(hlwPzPzxList)) {
                return responseMainHeadEntity;
            }
            // Each config item names a directory in pzxKey, matched against fjlxmc, and the
            // expected file names in pzxValue. Items whose directory has no attachment item are
            // not checked.
            for (HlwPzPzx hlwPzPzx : hlwPzPzxList) {
                //单个文件目录文件校验
                List<String> checkFileName = Arrays.asList(hlwPzPzx.getPzxValue());
                for (GxYyFjxm gxYyFjxm : gxYyFjxmList) {
                    //文件目录一致  文件对应目录的名称
                    if (StringUtils.equals(hlwPzPzx.getPzxKey(), gxYyFjxm.getFjlxmc())) {
                        //校验文件
                        List<Fjxx> fjxxList = fjService.getFjxxByXmid(gxYyFjxm.getXmid());
                        List<String> fjmcList = new ArrayList<>();
                        for (Fjxx fjxx : fjxxList) {
                            fjmcList.add(fjxx.getFjmc());
                        }
                        // Names must match exactly, and the first missing one ends the check with
                        // code 0001. For example, key K and name a.pdf give the message
                        // K目录缺少a.pdf，请上传!.
                        for (String fileName : checkFileName) {
                            //文件缺少 就 返回
                            if (!fjmcList.contains(fileName)) {
                                code = "0001";
                                msg = hlwPzPzx.getPzxKey() + "目录缺少" + fileName + "，请上传!";
                                responseMainHeadEntity.setCode(code);
                                responseMainHeadEntity.setMsg(msg);
                                return responseMainHeadEntity;
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when every configured name was found, so code and msg still
        // hold their initial success values.
        responseMainHeadEntity.setCode(code);
        responseMainHeadEntity.setMsg(msg);
        return responseMainHeadEntity;
    }

    private List<GxYyFjxm> getFjxmList(String sqid) {
        // Selects GxYyFjxm rows with a matching sqid through the generic EntityMapper criteria
        // query.
        Example example = new Example(GxYyFjxm.class);
        example.createCriteria().andEqualTo("sqid", sqid);
        return entityMapper.selectByExample(example);
    }

    /**
     * The file is copied into a form item named "file" that carries the file's own name. On
     * IOException an IllegalStateException is thrown and no item is returned.
     */
    public static MultipartFile getMultipartFile(File file) {
        FileItem item = new DiskFileItemFactory().createItem("file"
                , "multipart/form-data"
                , true
                , file.getName());
        try {
            InputStream input = new FileInputStream(file);
            OutputStream os = item.getOutputStream();
            IOUtils.copy(input, os, true);
        } catch (IOException e) {
            throw new IllegalStateException("读取附件文件失败: " + file.getName(), e);
        }

        return new CommonsMultipartFile(item);
    }
}
