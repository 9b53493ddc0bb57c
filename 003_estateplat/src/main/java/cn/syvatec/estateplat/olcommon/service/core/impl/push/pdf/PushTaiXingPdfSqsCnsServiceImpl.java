/*
 * Builds one PDF from the merged application-form and commitment-letter template data for a push
 * record, writes it to disk, and records it as an attachment. doWork gets the merged map from
 * getFtlData and picks a template by region code. It builds a new attachment item (fjxm) and file
 * record (fjxx), and reuses the item id of an existing type-997 attachment for the same sqid when
 * one is found. The PDF is rendered before any database write, so a render failure returns null
 * with nothing saved. Records are written only when no file with the same fjmc is already stored.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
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
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 推送材料：申请书、承诺书合并
 * pdf处理
 */
@Service
public class PushTaiXingPdfSqsCnsServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiXingPdfSqsCnsServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyDzqzService dzqzService;
    /**
     * Supplies the application-form map, which getFtlData uses as the base map.
     */
    @Autowired
    PushTaiXingPdfSqsServiceImpl pushTaiXingPdfSqsService;
    /**
     * Supplies the commitment-letter map, whose entries are merged over the application-form map.
     */
    @Autowired
    PushTaiXingPdfCnsServiceImpl pushTaiXingPdfCnsService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushTaiXingPdfSqsCnsServiceImpl",slbh);
        // sqid and createUserid come from the merged template map, not from push, so the template
        // services must supply them.
        Map root=getFtlData(slbh);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String ftlName="taixing"+File.separator+"bdcdjsqscns.ftl";
        // The taixing directory is the default, and only a register_dwdm of "320583" switches to
        // the kunshan directory with the same file name.
        if (StringUtils.equals(Constants.register_dwdm, "320583")) {
            ftlName = "kunshan" + File.separator + "bdcdjsqscns.ftl";
        }
        Fjxm fjxm=new Fjxm();
        // This fresh id is kept only when no existing type-997 file or item is found for this sqid
        // below.
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        fjxm.setFjlx("997");
        Fjxx fjxx=new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc="申请书、承诺书合并";
        fjxx.setFjmc(filemc+".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative path under fileCenterSqxxSqbd is keyed by sqid and creator, with date
        // directories added by FilePathUtil, and the same string is stored on fjxx.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath( "fileCenterSqxxSqbd"+File.separator+fjxm.getSqid()+File.separator+fjxx.getCreateUser(),"fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        String uploadPath=CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // upload.path takes priority, and when it is blank the file goes under
        // catalina.home/egov-home/bdc/data.
        if(StringUtils.isNotBlank(uploadPath)){
            parentPath = new File(uploadPath+File.separator+filepath);
        }else{
            parentPath =new File(System.getProperty("catalina.home")+File.separator+"egov-home/bdc/data/"+filepath);
        }

        boolean sfczSqbd=false;
        boolean sfczFjxm=false;
        // If type-997 files exist, the first file's xmid becomes the item id, and a file named
        // 申请书、承诺书合并.pdf marks this document as already attached.
        List<Fjxx> fjxxList=fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if(CollectionUtils.isNotEmpty(fjxxList)){
            sfczFjxm=true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for(Fjxx fjxx1:fjxxList){
                if(StringUtils.equals(fjxx1.getFjmc(),fjxx.getFjmc())){
                    sfczSqbd=true;
                }
            }
        }
        // With no files, a type-997 item may still exist for the sqid, and its xmid is reused so
        // that no second item is saved.
        if(CollectionUtils.isEmpty(fjxxList)){
            List<Fjxm> fjxmList=fjService.getFjxmBySqid(sqid, "997");
            if(CollectionUtils.isNotEmpty(fjxmList)){
                sfczFjxm=true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // The mkdirs result is only logged at debug level.
        if(!parentPath.exists()){
            boolean mkdirs=parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }

        // Templates are resolved from the deployed webapp's WEB-INF, or from the classpath root
        // with "classes/" stripped when whole.test.data is "true".
        String basePath=System.getProperty("catalina.home")+"/webapps"+AppConfig.getProperty("olcommon")+"/WEB-INF";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
        }

        // qydm carries the region code into the template data.
        root.put("qydm",Constants.register_dwdm);
        LOGGER.info("{}:PushTaiXingPdfSqsCnsServiceImpl打印模板=="+ftlName,slbh);
        LOGGER.info("{}:PushTaiXingPdfSqsCnsServiceImpl打印数据=="+JSON.toJSONString(root),slbh);
        try{
            // An exception from rendering or writing returns null before either save step runs.
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root,"");
            LOGGER.info("{}:PushTaiXingPdfSqsCnsServiceImpl生成pdf成功"+JSON.toJSONString(root),slbh);
            PublicUtil.decoderByteFile(bytes,parentPath.getPath()+File.separator+filemc+".pdf",parentPath.getPath());
        }catch(Exception e){
            LOGGER.error("{}:PushTaiXingPdfSqsCnsServiceImpl,生成附件异常,root:{} ERROR:{} ",slbh ,JSON.toJSONString(root),e);
            return null;
        }
        LOGGER.info("{}:PushTaiXingPdfSqsCnsServiceImpl,保存不动产登记申请表保存路径:{} ",slbh ,parentPath.getPath());

        // When a same-named file is already recorded, the PDF is regenerated at the path but no
        // fjxx is saved and no count changes.
        if(Boolean.FALSE.equals(sfczSqbd)){
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }

        // The stored counts of the existing fjxm are incremented by one.
        if(Boolean.TRUE.equals(sfczFjxm)&&Boolean.FALSE.equals(sfczSqbd)){
            // NumberUtils.toInt reads a blank or non-numeric count as 1, so a stored clfs of "2"
            // becomes 3 and a null becomes 2, and an empty query falls back to the new fjxm with
            // "1".
            List<Fjxm> ycFjxmList=fjService.getFjxmBySqid(sqid, "997");
            Fjxm ycFjxm=CollectionUtils.isNotEmpty(ycFjxmList)?ycFjxmList.get(0):fjxm;
            Map hashMap = new HashMap<>();
            hashMap.put("clfs", NumberUtils.toInt(ycFjxm.getClfs(), 1) + 1);
            hashMap.put("clys", NumberUtils.toInt(ycFjxm.getClys(), 1) + 1);
            hashMap.put("xmid",fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        }else if(Boolean.FALSE.equals(sfczFjxm)){
            // No item existed for this sqid and type, so the new one is inserted with clfs and
            // clys of "1".
            fjService.saveFjxm(fjxm);
        }

        LOGGER.info("{}:PushTaiXingPdfSqsCnsServiceImpl,结束",slbh);
        // The method returns null on success as well as on a render failure.
        return null;
    }

    /**
     * 合并申请书与承诺书的模板数据
     * @param slbh
     * @return
     */
    private Map getFtlData(String slbh){

        Map sqsData = pushTaiXingPdfSqsService.getFtlData(slbh);

        Map cnsData = pushTaiXingPdfCnsService.getFtlData(slbh);

        // putAll lets the commitment-letter values replace the application-form values on any key
        // both maps share.
        sqsData.putAll(cnsData);

        return sqsData;
    }




}
