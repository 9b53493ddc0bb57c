/*
 * Renders a real-estate registration application PDF for a push's slbh and records it as a type
 * "997" attachment. doWork loads the application models and takes the first one. getFtlData turns
 * it into the template data map, using setQlrYwr to split the parties into two row lists and
 * setQmrq to add the signing date. doWork then renders the template, writes the bytes to a
 * date-based directory, and reuses or creates the Fjxm and Fjxx records that point at that
 * relative path. Every path returns null, so callers get no result map.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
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
public class PushQthsqsPdfSqsServiceImpl implements PushCoreService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushQthsqsPdfSqsServiceImpl.class);

    @Autowired
    FjService fjService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    ZdService zdService;


    @Override
    public Map<String,Object> doWork(Push push) {

        String slbh = push.getSlbh();
        HashMap paramMap =new HashMap<>();
        paramMap.put("slbh",slbh);
        paramMap.put("NotTm","true");
        // Only the first model in the result is used; if the list is empty nothing is rendered or
        // saved.
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(paramMap);
        LOGGER.info("PushQthsqsPdfSqsServiceImpl:{}",slbh);
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            SqxxModel sqxxModel = sqxxModelList.get(0);
            // Template path is relative to basePath below, so the template must exist under
            // WEB-INF of the deployed olcommon context.
            String ftlName = "qitaihe"+File.separator+"bdcdjsqs.ftl";
            Map root = getFtlData(sqxxModel);
            String basePath = System.getProperty("catalina.home")+"/webapps"+ AppConfig.getProperty("olcommon")+"/WEB-INF";
            byte[]bytes = PDFExportUtil.createPDF(basePath, ftlName, root);

            // This relative path, not the absolute one, is stored on the Fjxx later. Readers must
            // therefore resolve it against the same upload root chosen below.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqs" + File.separator + sqxxModelList.get(0).getSqxx().getSqid(), "fileCenterSqxxSqs");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            // A blank upload.path falls back to catalina.home plus egov-home/bdc/data, so both
            // writer and readers depend on that property being set consistently.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
            }
            // The mkdirs result is not checked. If the directory cannot be created, the
            // FileOutputStream below throws and the method returns null before any record is
            // touched.
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            File file = null;
            BufferedOutputStream bos = null;
            FileOutputStream fos = null;

            LOGGER.info("PushQthsqsPdfSqsServiceImpl,slbh:{}:{}", slbh, parentPath.getPath());
            try {
                // The file name is fixed, so a rerun that resolves to the same directory
                // overwrites the earlier PDF.
                file = new File(parentPath + "/不动产登记申请书.pdf");
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The buffered stream is closed first so its buffer is flushed into fos before fos
                // itself is closed.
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
            // The first Fjxm found for the sqid with "1" is reused. Only when none exists is a new
            // type "997" item saved, so repeated pushes do not pile up items.
            Fjxm fjxm = new Fjxm();
            List<Fjxm> fjxmList=fjService.getFjxmBySqid(sqxxModelList.get(0).getSqxx().getSqid(),"1");
            if(CollectionUtils.isNotEmpty(fjxmList)){
                fjxm =fjxmList.get(0);
            }else{
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqxxModel.getSqxx().getSqid());
                fjxm.setClfs("1");
                fjxm.setClys("1");
                fjxm.setFjlx("997");
                fjService.saveFjxm(fjxm);
            }
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqxxModelList.get(0).getSqxx().getSqid(),"997");
            // An existing Fjxx of type 997 gets a new create date and today's filepath. Its name
            // is kept.
            if(CollectionUtils.isNotEmpty(fjxxList)){
                Fjxx fjxx=fjxxList.get(0);
                fjxx.setCreateDate(new Date());
                fjxx.setFilepath(filepath);
                fjService.updateFjxxByFjid(fjxx);
            }else{
                // A new Fjxx is linked through xmid to the Fjxm chosen above, whether that one was
                // reused or just created.
                Fjxx fjxx= new Fjxx();
                String fjid =UUIDGenerator.generate();
                fjxx.setFjid(fjid);
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setFjmc("不动产登记申请书.pdf" );
                fjxx.setFilemc("不动产登记申请书.pdf");
                fjxx.setSqid(sqxxModel.getSqxx().getSqid());
                fjxx.setFjlx("997");
                fjxx.setCreateDate(new Date());
                fjxx.setFilepath(filepath);
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx,"");
            }
        }
        return null;
    }

    private Map getFtlData(SqxxModel sqxxModel) {
        Map root = new HashMap();
        Sqxx sqxx = sqxxModel.getSqxx();
        GxYyFwXx fwXx = sqxxModel.getFwXx();
        String sqlx=sqxx.getSqlx();
        String sqlxmc="";
        // Only sqlx "63" gets a type label; every other type renders an empty string.
        if(StringUtils.equals("63",sqlx)){
            sqlxmc="转移登记";
        }
        root.put("sqlxmc",sqlxmc);
        List<Qlr>qlrList = sqxxModel.getQlrList();
        List<Map> qlrMapList = new ArrayList<>();
        List<Map> ywrMapList = new ArrayList<>();
        setQlrYwr(qlrList, qlrMapList, ywrMapList);
        // total counts both lists even when the obligor block is hidden below, so sqrRowCount
        // always reserves rows for obligors.
        int total = qlrMapList.size() + ywrMapList.size();
        int heightTotal=0;
        // For sqlx "15" or "20004037" the obligor section gets display none, and only rights
        // holders count toward the block height.
        if(StringUtils.equals("15",sqlx)||StringUtils.equals("20004037",sqlx)){
            root.put("display", "none");
            heightTotal=qlrMapList.size();
        }else{
            heightTotal=qlrMapList.size() + ywrMapList.size();
            root.put("display", "block");
        }
        // 申请人行数
        int sqrRowCount=total*6+2;
        //申请人高度
        int height,remainder,quotient;
        // Height is ceil(heightTotal/2)*100+20, two parties per 100px band: 3 parties give
        // (1+1)*100+20 = 220px, and 0 parties give 20px.
        remainder=heightTotal%2;
        quotient=heightTotal/2;
        height=(quotient+remainder)*100+20;
        // The value carries its own double quotes, so the template can drop it straight in as a
        // style attribute.
        root.put("height","\"height: "+height+"px\"");
        root.put("sqrRowCount",sqrRowCount);
        root.put("qlrList", qlrMapList);
        root.put("ywrList", ywrMapList);
        root.put("zl", PdfCreateUtils.zdzfchh(sqxx.getZl(),15));
        root.put("bdcdyh", sqxx.getBdcdyh());
        root.put("fwmj", sqxx.getMj());
        // 房屋信息
        root.put("fwytmc", fwXx.getFwytmc());
        root.put("jcnf", fwXx.getJgsj());
        root.put("fwzcs", fwXx.getFwzcs());
        // When ybdcqzh is blank the old certificate number falls back to fczh, shortened by the
        // same call.
        if(StringUtils.isNotBlank(sqxx.getYbdcqzh())){
            root.put("ybdcqzh", PdfCreateUtils.zdzfchh(sqxx.getYbdcqzh(),15));
        }else{
            root.put("ybdcqzh", PdfCreateUtils.zdzfchh(sqxx.getFczh(),15));
        }

        // "hebsqs" selects separate year, month and day keys rather than a single formatted date.
        setQmrq("hebsqs", root);
        return root;
    }


    /**
     * Parties with qlrlx "1" go to qlrMapList and those with "2" to ywrMapList; any other qlrlx is
     * dropped from the PDF. The certificate type code is turned into its name through the "ZJLX"
     * dictionary.
     */
    private void setQlrYwr(List<Qlr> qlrList, List<Map> qlrMapList, List<Map> ywrMapList) {
        qlrList.forEach(qlr -> {
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                List<QlrJtcy> jtcyList = qlr.getQlrJtcies();
                Map qlrMap = new HashMap();
                qlrMap.put("qlrRowspanCount", 2);
                qlrMap.put("qlrmc", qlr.getQlrmc());
                qlrMap.put("qlrsfzjzlmc",zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getQlrsfzjzl()));
                qlrMap.put("qlrzjh", qlr.getQlrzjh());
                qlrMap.put("qlrlxdh", qlr.getQlrlxdh());
                qlrMap.put("dlrmc", qlr.getDlrmc());
                qlrMap.put("dlrdh", qlr.getDlrdh());
                qlrMap.put("dlrsfzjzlMc", qlr.getDlrsfzjzlMc());
                if(CollectionUtils.isNotEmpty(jtcyList)){
                    // 共有人行数
                    qlrMap.put("qlrRowspanCount",jtcyList.size()+1);
                    List<Map> qlrJtcyList = new ArrayList<>();
                    jtcyList.forEach(qlrJtcy ->{
                        Map qlrJtcyMap = new HashMap(2);
                        // A member with jtgx "1" is not listed; only its marital status name is
                        // copied onto the party. If several such members exist, the last one wins.
                        // The return only skips this member inside the lambda.
                        if(StringUtils.equals("1",qlrJtcy.getJtgx())){
                            qlrMap.put("qlrHyzk",qlrJtcy.getJtcyhyztmc());
                            return;
                        }
                        qlrJtcyMap.put("jtgxmc",qlrJtcy.getJtgxmc());
                        qlrJtcyMap.put("jtcymc",qlrJtcy.getJtcymc());
                        qlrJtcyMap.put("jtcyzjh",qlrJtcy.getJtcyzjh());
                        qlrJtcyList.add(qlrJtcyMap);
                    });
                    qlrMap.put("qlrJtcyList",qlrJtcyList);
                }
                qlrMapList.add(qlrMap);
            }
            if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                List<QlrJtcy> jtcyList = qlr.getQlrJtcies();
                Map ywrMap = new HashMap();
                ywrMap.put("ywrRowspanCount", 2);
                ywrMap.put("ywrmc", qlr.getQlrmc());
                ywrMap.put("ywrsfzjzlmc",zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getQlrsfzjzl()));
                ywrMap.put("ywrzjh", qlr.getQlrzjh());
                ywrMap.put("ywrlxdh", qlr.getQlrlxdh());
                ywrMap.put("dlrmc", qlr.getDlrmc());
                ywrMap.put("dlrdh", qlr.getDlrdh());
                ywrMap.put("dlrsfzjzlMc", qlr.getDlrsfzjzlMc());
                // Obligor rows also carry the agent's certificate number, which rights-holder rows
                // lack.
                ywrMap.put("dlrzjh", qlr.getDlrzjh());
                if(CollectionUtils.isNotEmpty(jtcyList)){
                    // 共有人行数
                    ywrMap.put("ywrRowspanCount",jtcyList.size()+1);
                    List<Map> ywrJtcyList = new ArrayList<>();
                    jtcyList.forEach(ywrJtcy ->{
                        Map ywrJtcyMap = new HashMap(2);
                        if(StringUtils.equals("1",ywrJtcy.getJtgx())){
                            ywrMap.put("ywrHyzk",ywrJtcy.getJtcyhyztmc());
                            return;
                        }
                        ywrJtcyMap.put("jtgxmc",ywrJtcy.getJtgxmc());
                        ywrJtcyMap.put("jtcymc",ywrJtcy.getJtcymc());
                        ywrJtcyMap.put("jtcyzjh",ywrJtcy.getJtcyzjh());
                        ywrJtcyList.add(ywrJtcyMap);
                    });
                    ywrMap.put("ywrJtcyList",ywrJtcyList);
                }
                ywrMapList.add(ywrMap);
            }
        });
    }


    /**
     * The formatter is only used on the else branch. With the split keys, month and day are not
     * zero-padded, so the fifth of March gives "3" and "5".
     */
    private void setQmrq(String type, Map root) {
        LocalDateTime localDateTime = LocalDateTime.now();
        DateTimeFormatter dateTimeFormatter =DateTimeFormatter.ofPattern("yyyy年MM月dd日");
        if(StringUtils.equals("hebsqs",type)){
            root.put("qmrqN", String.valueOf(localDateTime.getYear()));
            root.put("qmrqY", String.valueOf(localDateTime.getMonthValue()));
            root.put("qmrqR", String.valueOf(localDateTime.getDayOfMonth()));
        }else{
            root.put("qmrq",localDateTime.format(dateTimeFormatter));
        }
    }
}
