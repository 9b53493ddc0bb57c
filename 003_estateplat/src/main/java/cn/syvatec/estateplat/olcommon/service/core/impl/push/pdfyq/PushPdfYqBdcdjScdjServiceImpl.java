/*
 * Builds the first-registration application PDF for one acceptance number (slbh), optionally
 * stamps CA signatures onto it, writes the file and registers it as an attachment. doWork loads
 * every Sqxx for the slbh and walks each record's Qlr rows. From them it builds comma-joined text
 * fields and two pairs of signer lists, and it merges house data into a property map. After the
 * loop it fills the root map for the .ftl template and renders it with PDFExportUtil, choosing
 * plain, image-background or watermark output from configuration. When a signature type is the CA
 * type, each collected CA signer is stamped in turn, and each result feeds the next stamp.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushPdfYqBdcdjScdjServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqBdcdjScdjServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    FjxxService  fjxxService;
    @Override
    public Map<String, Object> doWork(Push push) {
        String grQzlx="";
        String qyQzlx="";
        String slbh=push.getSlbh();
        LOGGER.info("PushPdfYqBdcdjScdjServiceImpl,调用生成PDF 不动产登记首次登记 bdcdjScdjSqb.ftl {}",slbh);
        List<Sqxx> sqxxList=sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)){
            // The signature-type string for the first record's sqlx has the form "a,b". The first
            // part goes to grQzlx and the optional second part to qyQzlx, so "hlw,ahcakhdpdfqz"
            // gives grQzlx "hlw" and qyQzlx "ahcakhdpdfqz". A blank value leaves both empty, so no
            // signer is collected and no stamping happens.
            String grqyQzlx=esignTongyongService.getDsfQmLxGrQy(sqxxList.get(0).getSqlx());
            if (StringUtils.isNotBlank(grqyQzlx)){
                String [] grqyQzlxSplit=grqyQzlx.split(",");
                grQzlx=grqyQzlxSplit[0];
                if (grqyQzlxSplit.length>1){
                    qyQzlx=grqyQzlxSplit[1];
                }
            }
            //申请ID
            String sqid="";
            String createUser="";
            //申请信息
            Map sqxxMap=new HashMap();
            //申请人信息
            Map sqrxxMap=new HashMap();
            //不动产信息
            Map bdcxxMap=new HashMap();
            //坐落
            String zl="";
            //不动产单元号
            String bdcdyh="";
            //房号
            String fjh="";
            //签名
            List<Map> qlrxxList =new ArrayList<>();
            // qlrxxList and ywrxxList collect signers for the CA stamping step that runs after
            // rendering. The two Hlw lists are the ones handed to the template as qlrxx and ywrxx.
            List<Map> ywrxxList =new ArrayList<>();
            List<Map> qlrxxListHlw =new ArrayList<>();
            List<Map> ywrxxListHlw =new ArrayList<>();
            boolean scpdf=false;
            // ts carries the number of records under this slbh into the template.
            bdcxxMap.put("ts",sqxxList.size());
            // sqid, zl, bdcdyh, fjh, sqxxMap and sqrxxMap are overwritten on each pass, so with
            // several records the template sees the last record's values. The signer lists instead
            // accumulate across all records. bdcxxMap keys are replaced only when a later record
            // supplies a value.
            for (Sqxx sqxx:sqxxList){
                scpdf=true;
                sqid=sqxx.getSqid();
                createUser=sqxx.getCreateUserid();
                Map queryMap= Maps.newHashMap();
                queryMap.put("sqlxdm",sqxx.getSqlx());
                queryMap.put("djyy",sqxx.getDjyy());
                // Looks up the registration-reason name by sqlx and djyy code. When nothing
                // matches, djyyMc keeps whatever the record already carried.
                List<ZdDjyyEntity> djyyList= zdService.getDjyy(queryMap);
                if(CollectionUtils.isNotEmpty(djyyList)){
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                }
                sqxxMap.put("bh",sqxx.getSlbh());
                sqxxMap.put("djyy",sqxx.getDjyyMc());

                //权利人
                StringBuffer qlrmc = new StringBuffer();
                StringBuffer qlrzjlx = new StringBuffer();
                StringBuffer qlrlxdh = new StringBuffer();
                StringBuffer qlrzjhm = new StringBuffer();
                StringBuffer qlrgyfs= new StringBuffer();
                StringBuffer qlrgyfe = new StringBuffer();
                StringBuffer qlrdlrmc = new StringBuffer();
                StringBuffer qlrdlrlxdh = new StringBuffer();
                StringBuffer qlrdlrsfzjzl = new StringBuffer();
                StringBuffer qlrdlrzjhm= new StringBuffer();
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    //查询电子签名
                    String dzqmUrl="";
                    // The signature-image base URL is fetched only when one of the two types is
                    // "ahcakhdpdfqz" or "hlw". Otherwise dzqmUrl stays empty, and every signer
                    // gets an empty imgSrc.
                    if (StringUtils.equals(grQzlx, "ahcakhdpdfqz")||StringUtils.equals(grQzlx, "hlw")||StringUtils.equals(qyQzlx, "ahcakhdpdfqz")||StringUtils.equals(qyQzlx, "hlw")){
                        dzqmUrl=dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(),slbh);
                    }
                    for (Qlr qlr : qlrList) {
                        //承诺书
                        Map sqxxhqMap = new HashMap();
                        sqxxhqMap.put("qlrid", qlr.getQlrid());
                        sqxxhqMap.put("slbh", slbh);
                        sqxxhqMap.put("sfqz", "0");
                        // A SqxxHq row with sfqz "0" for this qlrid and slbh marks the person as
                        // having signed the commitment. Only such persons enter a signer list, but
                        // their text fields are joined regardless.
                        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                        Boolean xyqzYz=false;
                        //有签署承诺书
                        if (CollectionUtils.isNotEmpty(sqxxHqList)){
                            xyqzYz=true;
                        }
                        String gxrzldm= CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                        //为空的时候补充数据
                        if (StringUtils.isBlank(gxrzldm)) {
                            // Fallback when gxrzldm is blank. A name of 2 to 6 characters whose
                            // certificate type is not "6", "7" or "8" gets "1"; anything else gets
                            // "2". For example, a three-character name with type "1" becomes "1",
                            // and a twelve-character name becomes "2". qlrmc must be non-null here
                            // because length() is called on it.
                            LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}",qlr.getQlrid(),qlr.getQlrmc());
                            //名字长度在2-6之间且证件种类不为6、7、8时按个人处理
                            boolean sryzYz = qlr.getQlrmc().length()>=2&&qlr.getQlrmc().length()<=6&&
                                    !StringUtils.equals(qlr.getQlrsfzjzl(),"6")&&
                                    !StringUtils.equals(qlr.getQlrsfzjzl(),"7")&&
                                    !StringUtils.equals(qlr.getQlrsfzjzl(),"8");
                            //认证
                            if (Boolean.TRUE.equals(sryzYz)){
                                gxrzldm="1";
                            }else{
                                gxrzldm="2";
                            }
                        }
                        // The CA lists and the hlw lists are tested independently, so a person can
                        // land in both when both tests match. In each test, codes "2" to "6" need
                        // the second type and code "1" needs the first; a code that matches
                        // neither, such as "2" with a non-CA second type, adds nothing. The
                        // entry's gxrzldm is written as "1" or "2".
                        if (Boolean.TRUE.equals(xyqzYz)){
                            //安徽CA 并且电子签名为手机 才参与签名
                            if (StringUtils.equalsAny(gxrzldm,"2","3","4","5","6")&&StringUtils.equals(qyQzlx,"ahcakhdpdfqz")){
                                Map qlrxx=new HashMap();
                                qlrxx.put("userName",qlr.getQlrmc());
                                qlrxx.put("idCard",qlr.getQlrzjh());
                                qlrxx.put("gxrzldm","2");
                                if (StringUtils.isNotBlank(dzqmUrl)){
                                    // imgSrc is the base URL followed by the qlrid and ".png".
                                    qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                                }else{
                                    qlrxx.put("imgSrc","");
                                }
                                // qlrlx "1" goes to the qlr list and "2" to the ywr list; any
                                // other value is dropped.
                                if (StringUtils.equals("1",qlr.getQlrlx())){
                                    qlrxxList.add(qlrxx);
                                }else if (StringUtils.equals("2",qlr.getQlrlx())){
                                    ywrxxList.add(qlrxx);
                                }
                            }else if (StringUtils.equals(gxrzldm,"1")&&StringUtils.equals(grQzlx, "ahcakhdpdfqz")){
                                Map qlrxx=new HashMap();
                                qlrxx.put("userName",qlr.getQlrmc());
                                qlrxx.put("idCard",qlr.getQlrzjh());
                                qlrxx.put("gxrzldm","1");
                                if (StringUtils.isNotBlank(dzqmUrl)){
                                    qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                                }else{
                                    qlrxx.put("imgSrc","");
                                }
                                if (StringUtils.equals("1",qlr.getQlrlx())){
                                    qlrxxList.add(qlrxx);
                                }else if (StringUtils.equals("2",qlr.getQlrlx())){
                                    ywrxxList.add(qlrxx);
                                }
                            }
                            //hlw 签名信息，写入模板数据
                            if (StringUtils.equalsAny(gxrzldm,"2","3","4","5","6")&&StringUtils.equals(qyQzlx,"hlw")){
                                Map qlrxx=new HashMap();
                                qlrxx.put("userName",qlr.getQlrmc());
                                qlrxx.put("idCard",qlr.getQlrzjh());
                                qlrxx.put("gxrzldm","2");
                                if (StringUtils.isNotBlank(dzqmUrl)){
                                    qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                                }else{
                                    qlrxx.put("imgSrc","");
                                }
                                if (StringUtils.equals("1",qlr.getQlrlx())){
                                    qlrxxListHlw.add(qlrxx);
                                }else if (StringUtils.equals("2",qlr.getQlrlx())){
                                    ywrxxListHlw.add(qlrxx);
                                }
                            }else if (StringUtils.equals(gxrzldm,"1")&&StringUtils.equals(grQzlx, "hlw")){
                                Map qlrxx=new HashMap();
                                qlrxx.put("userName",qlr.getQlrmc());
                                qlrxx.put("idCard",qlr.getQlrzjh());
                                qlrxx.put("gxrzldm","1");
                                if (StringUtils.isNotBlank(dzqmUrl)){
                                    qlrxx.put("imgSrc",dzqmUrl+qlr.getQlrid()+".png");
                                }else{
                                    qlrxx.put("imgSrc","");
                                }
                                if (StringUtils.equals("1",qlr.getQlrlx())){
                                    qlrxxListHlw.add(qlrxx);
                                }else if (StringUtils.equals("2",qlr.getQlrlx())){
                                    ywrxxListHlw.add(qlrxx);
                                }
                            }
                        }
                        // Only qlrlx "1" rows feed the text fields. Each value is prefixed with a
                        // comma, so every buffer starts with ",", which changeStringBufferFh
                        // strips. Names over 10 characters are wrapped with <br/> by zdzfchh.
                        if (StringUtils.equals("1",qlr.getQlrlx())){
                            qlrmc.append(",").append(zdzfchh(qlr.getQlrmc(),10));
                            qlrzjlx.append(",").append(qlr.getQlrsfzjzlMc());
                            qlrlxdh.append(",").append(qlr.getQlrlxdh());
                            qlrzjhm.append(",").append(qlr.getQlrzjh());
                            qlrgyfs.append(",").append(qlr.getGyfsMc());
                            qlrgyfe.append(",").append(qlr.getQlbl());
                            qlrdlrmc.append(",").append(qlr.getDlrmc());
                            qlrdlrlxdh.append(",").append(qlr.getDlrdh());
                            qlrdlrsfzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                            qlrdlrzjhm.append(",").append(qlr.getDlrzjh());
                        }
                    }
                }
                sqrxxMap.put("qlrmc", changeStringBufferFh(qlrmc));
                sqrxxMap.put("qlrzjlx", changeStringBufferFh(qlrzjlx));
                sqrxxMap.put("qlrlxdh", changeStringBufferFh(qlrlxdh));
                // ID numbers also get a break after each comma so that each starts a new line; for
                // example, "A,B" becomes "A,<br/>B".
                sqrxxMap.put("qlrzjhm", changeStringBufferFh(qlrzjhm).replace(",",",<br/>"));
                sqrxxMap.put("qlrgyfs", changeStringBufferFh(qlrgyfs));
                sqrxxMap.put("qlrgyfe", changeStringBufferFh(qlrgyfe));
                sqrxxMap.put("qlrdlrmc", changeStringBufferFh(qlrdlrmc));
                sqrxxMap.put("qlrdlrlxdh", changeStringBufferFh(qlrdlrlxdh));
                sqrxxMap.put("qlrdlrsfzjzl", changeStringBufferFh(qlrdlrsfzjzl));
                sqrxxMap.put("qlrdlrzjhm", changeStringBufferFh(qlrdlrzjhm));
                zl=sqxx.getZl();
                bdcdyh=sqxx.getBdcdyh();
                // The record's area is only a first value; a non-blank house jzmj found below
                // replaces it.
                if(sqxx.getMj()!=null && StringUtils.isNotBlank(sqxx.getMj().toString())){
                    bdcxxMap.put("jzmj",sqxx.getMj());
                }
                if (StringUtils.isNotBlank(sqxx.getYt())){
                    // A yt value that is not Chinese is treated as a code and replaced by its FWYT
                    // dictionary name; Chinese text is kept as is.
                    if(!PublicUtil.isChinese(sqxx.getYt())){
                        sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT",sqxx.getYt()));
                    }
                    bdcxxMap.put("ghyt",sqxx.getYt());
                }
                HashMap fwMap = new HashMap();
                fwMap.put("slbh", sqxx.getSlbh());
                fwMap.put("sqid", sqxx.getSqid());
                // House data is found by slbh plus sqid. Its jzmj, ghytmc, zdmj and jgsj overwrite
                // bdcxxMap only when non-blank, while fjh is taken even when it is blank.
                GxYyFwXx  fwxx =fwXxService.selectFwXxByParam(fwMap);
                if(fwxx!=null){
                    if(StringUtils.isNotBlank(fwxx.getFwyt())&&!PublicUtil.isChinese(fwxx.getFwyt())){
                        fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT",fwxx.getFwyt()));
                    }
                    if(StringUtils.isNotBlank(fwxx.getJzmj())){
                        bdcxxMap.put("jzmj",fwxx.getJzmj());
                    }
                    if(StringUtils.isNotBlank(fwxx.getGhytmc())){
                        bdcxxMap.put("ghyt",fwxx.getGhytmc());
                    }
                    if(StringUtils.isNotBlank(fwxx.getZdmj())){
                        bdcxxMap.put("zdmj",fwxx.getZdmj());
                    }
                    fjh=fwxx.getFwfh();
                    if(StringUtils.isNotBlank(fwxx.getJgsj())){
                        bdcxxMap.put("jgsj",fwxx.getJgsj());
                    }
                }
            }
            // scpdf is set whenever the loop body runs, so any non-empty record list leads to
            // rendering.
            if (scpdf){
                // With two or more records, the area is recomputed from every house row under the
                // slbh rather than taken from the last record.
                if (sqxxList.size()>=2){
                    HashMap fwMap = new HashMap();
                    fwMap.put("slbh", slbh);
                    List<GxYyFwXx>  gxYyFwXxList =fwXxService.selectFwxxList(fwMap);
                    if(CollectionUtils.isNotEmpty(gxYyFwXxList)){
                        // Blank areas are skipped, and the total is formatted to two decimals; for
                        // example, "80.5" and "60" give "140.50". A non-numeric jzmj makes new
                        // BigDecimal throw, and since this runs before the try block, the
                        // exception leaves doWork.
                        BigDecimal  jzmj= BigDecimal.valueOf(0);
                        for(GxYyFwXx fwxx:gxYyFwXxList){
                            if(StringUtils.isNotBlank(fwxx.getJzmj())){
                                BigDecimal jzmjItem=new BigDecimal(fwxx.getJzmj());
                                jzmj=jzmj.add(jzmjItem);
                            }
                        }
                        DecimalFormat format=new DecimalFormat("0.00");
                        bdcxxMap.put("jzmj",format.format(jzmj));
                    }
                    bdcxxMap.put("zl",zl+"等");
                }
                // The final zl, bdcdyh and fjh come from the last record. With two or more records
                // each gets the suffix "等", so zl "X" becomes "X等".
                bdcxxMap.put("zl",zl);
                if (sqxxList.size()>=2){
                    bdcxxMap.put("zl",zl+"等");
                }
                bdcxxMap.put("bdcdyh",bdcdyh);
                if (sqxxList.size()>=2){
                    bdcxxMap.put("bdcdyh",bdcdyh+"等");
                }
                bdcxxMap.put("fjh",fjh);
                if (sqxxList.size()>=2){
                    bdcxxMap.put("fjh",fjh+"等");
                }
                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();
                //行政区域代码
                String xzqydm=sqxxList.get(0).getQydm();
                String area=zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm);
                root.put("area",area);
                root.put("sqxx", sqxxMap);
                root.put("sqrxx", sqrxxMap);
                root.put("bdcxx", bdcxxMap);
                // The template receives the hlw signer lists. The CA lists are used only for
                // stamping after rendering.
                root.put("qlrxx", qlrxxListHlw);
                root.put("ywrxx", ywrxxListHlw);
                Map qzMap= pushPdfYqZjhService.getQzZjhMap(slbh);
                root.put("qzMap", qzMap);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar.MONTH counts from zero, hence the +1, so January gives "1". Month and
                // day are not zero-padded.
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));
                // The template path is relative to basePath and uses the platform separator.
                String ftlName="anhui"+ File.separator+"bdcdjsqbScdj.ftl";
                Fjxm fjxm=new Fjxm();
                // The new attachment record gets a random id, the sqid of the last processed
                // record and type "997". The type is also part of the storage path built next.
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("997");
                //生成附件根路径
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"+ File.separator + fjxm.getSqid() + File.separator + fjxm.getFjlx(), "fileCenterSqxxSqbd");
                // The storage root is upload.path when it is configured, otherwise a data folder
                // under catalina.home. Missing directories are created, and the mkdirs result is
                // only logged.
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath = null;
                if (StringUtils.isNotBlank(uploadPath)){
                    parentPath=new File( uploadPath+ File.separator+filepath);
                }else {
                    parentPath=new File(System.getProperty("catalina.home")+"/egov-home/bdc/data/"+filepath);
                }
                if (!parentPath.exists()) {
                    //创建多级目录
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}",mkdirs);
                }
                // Templates are read from the WEB-INF folder of the webapp named by the olcommon
                // property. When whole.test.data is "true", the classpath root with "classes/"
                // removed is used instead.
                String basePath=System.getProperty("catalina.home") +"/webapps"+ AppConfig.getProperty("olcommon")+"/WEB-INF";
                if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                    /*只有本地开发测试使用*/
                    basePath=PushPdfYqBdcdjScdjServiceImpl.class.getResource("/").getPath().replaceAll("classes/","");
                }
                LOGGER.info("PushPdfYqBdcdjScdjServiceImpl,ftlName:{}模板路径:{} ",ftlName,basePath);
                LOGGER.info("PushPdfYqBdcdjScdjServiceImpl,打印数据："+ JSON.toJSONString(root));
                try {
                    byte[] bytes=null;
                    // When pdf.is.use.waterMark is "true", pdf.waterMark.is.image chooses between
                    // a background image and a text watermark with empty text; otherwise a plain
                    // render is made.
                    if (StringUtils.equals("true",AppConfig.getProperty("pdf.is.use.waterMark"))){
                        if (StringUtils.equals("true",AppConfig.getProperty("pdf.waterMark.is.image"))){
                            bytes = PDFExportUtil.createPDFWithBGImage( basePath,  ftlName,  root, null);
                        }else{
                            bytes = PDFExportUtil.createPDFWithWatermark( basePath,  ftlName,  root,false, "");
                        }
                    }else{
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    // Stamping runs only when either type is the CA type and at least one CA
                    // signer was collected; hlw-only setups keep the rendered PDF unchanged.
                    if (StringUtils.equals("ahcakhdpdfqz",grQzlx)||StringUtils.equals("ahcakhdpdfqz",qyQzlx)){
                        if(CollectionUtils.isNotEmpty(qlrxxList)){
                            // Page 2 at (380, 480) is the fallback used when the keyword is not
                            // found or the search throws IOException. When the keyword occurs
                            // several times, the loop keeps the last match's page and coordinates.
                            Float  leftBottomX = 380f;
                            Float  leftBottomY = 480f;
                            int pageNum=2;
                            String keyword = "权利人（签章）";
                            List<float[]> positions=null;
                            try {
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isNotEmpty(positions)){
                                LOGGER.info("PushPdfYqBdcdjsqsfssServiceImpl,positions:{}",JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }
                            // x advances by 45 before each stamp, so signers sit in a row to the
                            // right of the anchor. With an anchor x of 300, the first stamp goes
                            // at 345 and the second at 390, while y and the page stay fixed.
                            for (Map<String,String> qlrMap:qlrxxList ) {
                                leftBottomX=leftBottomX+45;
                                String imagePath=qlrMap.get("imgSrc");
                                String gxrzldm= CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                                // The stamp is 40x40 for code "1" and 60x60 for every other code.
                                Float imgWidth =40f;
                                Float imgHeight =40f;
                                if (StringUtils.equals(gxrzldm,"1")){
                                    imgWidth =40f;
                                    imgHeight =40f;
                                }else{
                                    imgWidth =60f;
                                    imgHeight =60f;
                                }
                                // Each call signs the current bytes. A non-null result replaces
                                // them, so later signatures are added on top of earlier ones; a
                                // null result keeps the previous bytes without that signature.
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath()+"\\不动产登记申请表"+slbh+".pdf", bytes, "", imagePath
                                        , leftBottomX,  leftBottomY,  imgWidth, imgHeight, pageNum,qlrMap.get("userName"),qlrMap.get("idCard"),null,null);
                                if (bytesQm!=null){
                                    bytes=bytesQm;
                                }
                            }
                        }
                    }
                    // Any exception from building, signing or writing is logged, and no
                    // attachment record is saved for it.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath()  + File.separator + "合肥市不动产首次登记申请表"+ slbh+".pdf", parentPath.getPath());
                } catch (Exception e) {
                    LOGGER.error("PushPdfYqBdcdjScdjServiceImpl,生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    return null;
                }
                LOGGER.info("PushPdfYqBdcdjScdjServiceImpl,保存合肥市不动产首次登记申请表 保存路径:{} ", parentPath.getPath());
                // Reached only when rendering, stamping and writing raised no exception. The
                // attachment is saved with the same file name, the last sqid, uploader "管理员" and
                // the relative filepath.
                String filemc ="合肥市不动产首次登记申请表"+ slbh;
                fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc+".pdf", filemc, fjxm.getFjlx(), filepath);

            }
        }
        return null;
    }

    /**
     * Turns a comma-prefixed joined buffer into display text. It returns a single space when only
     * commas and "null" remain, so ",null,null" gives " ". Otherwise it drops the first comma and
     * removes every "null", so ",张三,null" gives "张三,".
     */
    private String changeStringBufferFh(StringBuffer stringBuffer){
        String str=stringBuffer.toString();
        if(StringUtils.isBlank(str.replace(",","").replace("null",""))){
            str=" ";
        }else{
            str=str.replaceFirst(",","").replace("null","");
        }
        return str;
    }

    /**
     * Inserts <br/> after every zdwz characters of the original text, but only for strings longer
     * than zdwz. Null, blank and short strings come back unchanged.
     */
    private String zdzfchh(String hhzfc,int zdwz){
        if(StringUtils.isNotBlank(hhzfc)&&hhzfc.length()>zdwz){
            // (num-1)/zdwz breaks are inserted, so there is never a trailing one. With zdwz 10, a
            // 25-character name becomes 10 characters, <br/>, 10 characters, <br/>, 5 characters,
            // and a 20-character name gets a single break after the tenth character.
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // 这里计算共需要换行几次
            for(int i = 1;i<=((num-1)/zdwz);i++){
                // 插入的<br/>也是字符串的一部分，所以每次插入的索引要加上之前已插入的长度
                sb.insert(zdwz*i+(i-1)*5, "<br/>");
            }
            hhzfc=sb.toString();
        }
        return hhzfc;
    }
}
