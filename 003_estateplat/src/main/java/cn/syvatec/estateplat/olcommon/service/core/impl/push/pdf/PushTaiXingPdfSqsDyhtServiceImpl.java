/*
 * Produces one PDF that joins application-form data with mortgage-contract data for a push record,
 * adds a barcode of slbh, and registers the PDF as an attachment. getFtlData merges the two data
 * maps. doWork then chooses the template, file name and attachment type by region code: "320583"
 * gives the kunshan template, type 108 and the name 抵押合同, and any other code gives taixing, 997
 * and the combined name. It moves the target sqid to an application whose type has sfdy other than
 * "1", and it reuses an existing item for that sqid. Database writes happen only after the output
 * file is confirmed to exist, hold content and be readable.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjDyhtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.qrcode.BarCodeUtils;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 推送材料：申请书、抵押合同
 * pdf处理
 */
@Service
public class PushTaiXingPdfSqsDyhtServiceImpl implements PushCoreService {


    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiXingPdfSqsDyhtServiceImpl.class);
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
     * Supplies the mortgage-contract map, whose entries overwrite same-named application-form
     * entries.
     */
    @Autowired
    PdfBdcdjDyhtService pdfBdcdjDyhtService;
    /**
     * Loads the application models for slbh, which doWork uses to pick the target sqid and
     * getFtlData only logs.
     */
    @Autowired
    ApplyModelService applyModelService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushTaiXingPdfSqsDyhtServiceImpl",slbh);
        Map root=getFtlData(slbh);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String ftlName="taixing"+File.separator+"bdcdjsqsdyht.ftl";
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            ftlName = "kunshan" + File.separator + "bdcdjsqsdyht.ftl";
        }
        // Each application whose type has sfdy other than "1" replaces sqid, so the last such
        // model in list order wins. For example, models [A with sfdy "1", B with sfdy "0"] attach
        // the file to B's sqid. If every model has sfdy "1", the sqid from the data map stays.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        for (SqxxModel sqxxModel : sqxxModelsList) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
            boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
            if (!sfdy) {
                sqid = sqxxModel.getSqxx().getSqid();
            }
        }
        Fjxm fjxm=new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        // The same region check sets the type here, fjlx and filemc below, and these must agree so
        // that lookups and saves use one type.
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            fjxm.setFjlx("108");
        }else{
            fjxm.setFjlx("997");
        }
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx=new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc="申请书、抵押合同合并";
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            filemc = "抵押合同";
        }
        fjxx.setFjmc(filemc+".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative path is built from the chosen sqid and the creator, with date directories
        // added, and is stored on fjxx.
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
        String fjlx = "997";
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            fjlx = "108";
        }
        // The lookup uses the same sqid and fjlx as the new record, takes the first file's xmid as
        // the item id, and treats a file with the same fjmc as already attached.
        List<Fjxx> fjxxList=fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlx);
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
        // With no files, an existing item of the same type for this sqid still supplies the xmid,
        // which prevents a second item.
        if(CollectionUtils.isEmpty(fjxxList)){
            List<Fjxm> fjxmList=fjService.getFjxmBySqid(sqid, fjlx);
            if(CollectionUtils.isNotEmpty(fjxmList)){
                sfczFjxm=true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
         if(!parentPath.exists()){
            boolean mkdirs=parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }
        // Templates come from the deployed webapp's WEB-INF, or from the classpath root with
        // "classes/" stripped when whole.test.data is "true".
        String basePath=System.getProperty("catalina.home")+"/webapps"+AppConfig.getProperty("olcommon")+"/WEB-INF";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            basePath= this.getClass().getResource("/").getPath().replace("classes/", "");
        }
        //添加打印区域
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        LOGGER.info("sqxx.sqs.pdf.up.print.area=="+area);
        // The print-area property is passed to the template unchanged under the key area.
        root.put("area",area);
        LOGGER.info("PushTaiXingPdfSqsDyhtServiceImpl打印模板=="+ftlName);
        LOGGER.info("PushTaiXingPdfSqsDyhtServiceImpl打印数据=="+JSON.toJSONString(root));
        String filePath = BairunEsignUtil.getBairunEsignFilePath();

        BufferedImage image = BarCodeUtils.getBarCodeWithWords(slbh, slbh, "", "", 300, 50, 300, 90);
        String txmlj = filePath + File.separator + "txm" + File.separator + slbh + ".jpg";
        File txmPath = new File(filePath + File.separator + "txm");
        if (!txmPath.exists()) {
            boolean mkdirs = txmPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        try {
            // A failed image write is only printed, so imgSrcTxm stays unset and rendering still
            // goes ahead.
            ImageIO.write(image, "jpg", new File(txmlj));
            root.put("imgSrcTxm", "file:///" + txmlj);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // root must hold a sqxxMap entry, because a missing one makes the next put fail with a
        // NullPointerException, and sqlxmc is rewritten through PublicUtil.zdzfchh with 12.
        Map sqxxMap = MapUtils.getMap(root, "sqxxMap");
        sqxxMap.put("sqlxmc", PublicUtil.zdzfchh(MapUtils.getString(sqxxMap, "sqlxmc"), 12));
        root.put("sqxxMap",sqxxMap);
        try{
            // A render exception is only logged here, and the file check below decides whether
            // doWork stops.
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root,"");
            PublicUtil.decoderByteFile(bytes,parentPath.getPath()+File.separator+filemc+".pdf",parentPath.getPath());
        }catch(Exception e){
            LOGGER.error("{}PushTaiXingPdfSqsDyhtServiceImpl,生成附件异常,root:{} ERROR:{} ",slbh,JSON.toJSONString(root),e);
        }
        LOGGER.info("PushTaiXingPdfSqsDyhtServiceImpl,保存不动产登记申请表保存路径:{} ",parentPath.getPath() );

        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        // The target PDF must exist, be non-empty and be readable, otherwise doWork returns null
        // before any record is saved.
        if (!(pdfFile.exists() && pdfFile.length() != 0 && pdfFile.canRead()) ) {
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
            return null;
        }

        // When a same-named file is already recorded, only the PDF on disk is regenerated.
        if(Boolean.FALSE.equals(sfczSqbd)){
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }

        // The counts come from the stored item with the same xmid, each incremented by one.
        if(Boolean.TRUE.equals(sfczFjxm)&&Boolean.FALSE.equals(sfczSqbd)){
            // The new fjxm, with counts "1", is the fallback when no stored item has this xmid
            // with both counts non-blank. For example, a stored clfs of "3" and clys of "5" become
            // 4 and 6. Integer.parseInt throws on a non-numeric stored count.
            Fjxm dbFjxm = fjxm;
            List<Fjxm> dbFjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            if (CollectionUtils.isNotEmpty(dbFjxmList)) {
                for (Fjxm fjxm1 : dbFjxmList) {
                    if (StringUtils.equals(fjxm1.getXmid(), fjxm.getXmid()) && StringUtils.isNoneBlank(fjxm1.getClfs(), fjxm1.getClys())) {
                        dbFjxm = fjxm1;
                    }
                }
            }
            Map hashMap = new HashMap<>();
            hashMap.put("clfs", Integer.parseInt(dbFjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(dbFjxm.getClys())+ 1);
            hashMap.put("xmid",fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        }else if(Boolean.FALSE.equals(sfczFjxm)){
            // No item existed for this sqid and fjlx, so the new one is inserted with clfs and
            // clys of "1".
            fjService.saveFjxm(fjxm);
        }

        LOGGER.info("{}:PushTaiXingPdfSqsDyhtServiceImpl,结束",slbh);
        return null;
    }

    /**
     * 思路: 1、先调用PushTaiXingPdfSqsServiceImpl的申请书数据
     *      2、再调用pdfBdcDjDyhtService抵押合同
     * @param slbh
     * @return
     */
    private Map getFtlData(String slbh){
        // These models are loaded here only to be logged as JSON.
        List<SqxxModel> sqxxModelsList = applyModelService.getSqxxModelBySlbh(slbh);
        LOGGER.info("获取的申请信息为==="+ JSON.toJSONString(sqxxModelsList));


        Map dySqsDataMap = pushTaiXingPdfSqsService.getFtlData(slbh);

        // null is passed as the second argument, and putAll then lets the mortgage-contract values
        // win on any shared key.
        Map dyhtDataMap = pdfBdcdjDyhtService.bdcdjdyhtTxMap(slbh, null);

        dySqsDataMap.putAll(dyhtDataMap);

        return dySqsDataMap;
    }




}
