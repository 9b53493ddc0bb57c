package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    FjService fjService;
    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;


    @Override
    public void saveBdcJfpz(List<Map> resultDataList) {
        if(CollectionUtils.isNotEmpty(resultDataList)){
            // Only the first entry supplies nwslbh, while the whole list feeds the print data. An
            // empty list or blank slbh makes this a no-op.
            Map result = resultDataList.get(0);
            String slbh = MapUtils.getString(result, "nwslbh", "");
            if(StringUtils.isNotBlank(slbh)){
                List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    // When several applications share the slbh, the first one supplies sqid and
                    // the creating user for the path and records.
                    String sqid = sqxxList.get(0).getSqid();
                    String createUser = sqxxList.get(0).getCreateUserid();
                    OfficeDataToPrintXml xmlData = bdcJfpzOfficeDataToPrintXml(resultDataList, sqxxList, slbh);
                    LOGGER.info("***saveBdcJfpz xmlData:{}", JSON.toJSONString(xmlData));
                    // The document name carries the slbh, and the stored file name adds ".pdf".
                    String filemc = "不动产登记一窗受理税费缴纳凭证"+slbh;
                    Map map = new HashMap();
                    map.put("slbh", slbh);
                    map.put("fjlxdm", "1001");
                    map.put("ftlName", "ycsftzd.docx");
                    map.put("fileName", filemc);
                    Map wordExportMap = pushWordYqSaveService.saveOfficeDataToPrintXml(map, xmlData);
                    String queryUrl = AppConfig.getProperty("wjxz.url");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"+ File.separator+sqid+File.separator+createUser,"fileCenterSqxxSqbd");
                    File parentPath = null;
                    // When upload.path is blank, files go under catalina.home/egov-home/bdc/data.
                    if(StringUtils.isNotBlank(uploadPath)){
                        parentPath = new File(uploadPath+ File.separator+filepath);
                    }else{
                        parentPath = new File(System.getProperty("catalina.home")+File.separator+"egov-home"+File.separator+"bdc"+File.separator+"data"+File.separator+filepath);
                    }
                    // The mkdirs result is only logged. The download is attempted even if the
                    // directory could not be created.
                    if(!parentPath.exists()){
                        boolean mkdirs = parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}", mkdirs);
                    }
                    wordExportMap.put("filePath", parentPath.getPath());
                    wordExportMap.put("fjmc", filemc+".pdf");
                    // Attachment records are written only when the download returns "0000". Any
                    // other code just logs the target directory.
                    String code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, "wjxz.url", slbh);
                    if(StringUtils.equals(code, "0000")){
                        Fjxm fjxm = new Fjxm();
                        fjxm.setXmid(PublicUtil.hex32());
                        fjxm.setSqid(sqid);
                        fjxm.setFjlx("1001");
                        fjxm.setClfs("1");
                        fjxm.setClys("1");
                        Fjxx fjxx = new Fjxx();
                        fjxx.setXmid(fjxm.getXmid());
                        fjxx.setSqid(fjxm.getSqid());
                        fjxx.setCreateDate(new Date());
                        fjxx.setFjlx(fjxm.getFjlx());
                        fjxx.setCreateUser(createUser);
                        LOGGER.info("saveBdcJfpz,保存不动产登记一窗受理税费缴纳凭证 保存路径成功:{} ", parentPath.getPath());
                        fjxx.setFjmc(filemc+".pdf");
                        fjxx.setFilemc(filemc);
                        fjxx.setFjid(PublicUtil.hex32());
                        // Only the relative path is stored. The root is either upload.path or the
                        // catalina.home fallback, so records stay valid only while that root is
                        // unchanged.
                        fjxx.setFilepath(filepath);
                        Boolean sfczSqbd = false;
                        Boolean sfczFjxm = false;
                        // Any earlier attachments of type 1001 for this sqid are deleted, but
                        // their xmid is kept, so the new file replaces them under the same
                        // attachment item.
                        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1001");
                        if(CollectionUtils.isNotEmpty(fjxxList)){
                            sfczFjxm = true;
                            fjxm.setXmid(fjxxList.get(0).getXmid());
                            fjxx.setXmid(fjxm.getXmid());
                            LOGGER.info("saveBdcJfpz,fjxxList:{}"+ JSON.toJSONString(fjxxList));
                            for(Fjxx fj:fjxxList){
                                LOGGER.info("saveBdcJfpz,删除附件信息:{}", fj.getFjid());
                                fjService.deleteFjxx(fj.getFjid());
                            }
                        }
                        // With no earlier attachment, an existing 1001 item for the sqid is reused
                        // instead of creating a duplicate.
                        if(CollectionUtils.isEmpty(fjxxList)){
                            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "1001");
                            if(CollectionUtils.isNotEmpty(fjxmList)){
                                sfczFjxm = true;
                                fjxm.setXmid(fjxmList.get(0).getXmid());
                                fjxx.setXmid(fjxm.getXmid());
                            }
                        }
                        LOGGER.info("saveBdcJfpz,sfczSqbd:{}", sfczSqbd);
                        // sfczSqbd is never set to true in this method, so the attachment record
                        // is always saved once the download succeeds.
                        if(Boolean.FALSE.equals(sfczSqbd)){
                            LOGGER.info("saveBdcJfpz,sfczSqbd123:{}", JSON.toJSONString(fjxx));
                            fjService.saveFjxx(fjxx, "");
                        }
                        // An existing item is updated and a new one is inserted. getClfs() and
                        // getClys() are still the "1" set above, so the update writes 2 for both.
                        if(Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)){
                            HashMap hashMap = new HashMap();
                            hashMap.put("clfs",Integer.parseInt(fjxm.getClfs())+1);
                            hashMap.put("clys",Integer.parseInt(fjxm.getClys())+1);
                            hashMap.put("xmid",fjxm.getXmid());
                            fjService.updateFjxmByMap(hashMap);
                        }else if(Boolean.FALSE.equals(sfczFjxm)){
                            fjService.saveFjxm(fjxm);
                        }
                    }else{
                        LOGGER.error("saveBdcJfpz,保存不动产登记一窗受理税费缴纳凭证 保存路径失败:{} ", parentPath.getPath());
                    }
                }
            }
        }
    }


}
