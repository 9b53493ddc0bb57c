/*
 * Renders a mortgage contract PDF for one acceptance number (slbh) from the .ftl template under
 * the xuancheng directory and records it as an attachment. doWork first calls getFtlData, which
 * builds the template model from the mortgage application, its parties and, for some unit codes,
 * signature data. doWork stops early when no application id comes back. Otherwise it writes the
 * PDF beneath a date-stamped directory and saves a new Fjxm/Fjxx pair, unless a type 992
 * attachment by the same creating user already exists for that application. doWork returns null on
 * every path, so callers get nothing from its result.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Spring service registered as one PushCoreService implementation; all collaborators are
 * field-injected, so it only works when obtained from the container.
 */
@Service
public class PushXuanChengPdfDyhtServiceImpl implements PushCoreService {

    public static final Logger LOGGER = LoggerFactory.getLogger(PushXuanChengPdfDyhtServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    RedisUtils redisUtils;

    /**
     * Used only to fetch the signer map added to the model when the unit code is 341600.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Override
    public Map<String, Object> doWork(Push push) {

        String slbh = push.getSlbh();
        LOGGER.info("{}:生成PDF 抵押合同xuancheng\\bdcdjDyht.ftl", slbh);
        String ftlName ="xuancheng"+ File.separator+"bdcdjDyht.ftl";
        // getFtlData returns an empty map when no mortgage application exists; the qzMap lookup
        // below still runs before the sqid check turns that into an early exit.
        Map root = getFtlData(slbh);
        if(StringUtils.equals("341600", Constants.register_dwdm)){
            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            root.put("qzMap",qzMap);
        }

        // A blank sqid means getFtlData found no application, so nothing is rendered, written or
        // saved.
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        if (StringUtils.isBlank(sqid)) {
            LOGGER.info("{}:未查询到抵押申请信息,不生成抵押合同", slbh);
            return null;
        }
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String area = CommonUtil.formatEmptyValue(root.get("area"));

        // One freshly generated id links the attachment project (Fjxm) and the attachment (Fjxx);
        // both carry the application id and type 992.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("992");
        fjxm.setClfs("1");
        fjxm.setClys("1");

        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        // The relative path is fileCenterSqxxSqbd/<sqid>/<creating user> with date directories
        // added; this relative form is what gets stored on the Fjxx, while parentPath prefixes it
        // with the storage root.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        final String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        //生成文件
        File parentPath;
        // upload.path wins when configured; otherwise files go under catalina.home in
        // egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        // sfczSqbd stays true only if no existing type 992 attachment for this application was
        // created by the same user. For example, with existing attachments by users A and B and
        // current user B, it becomes false. It decides whether records are saved, not whether the
        // PDF is written.
        Boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "992");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                    sfczSqbd = false;
                }
            }
        }

        // The mkdirs result is only logged; a failure shows up later when the file is written
        // inside the try block.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        // The template base is the deployed web app's WEB-INF; with whole.test.data set to true it
        // switches to the classpath root with classes/ stripped, i.e. the directory holding the
        // compiled classes folder.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = PushYangZhouPdfDySqsServiceImpl.class.getResource("/").getPath().replace("classes/", "");
        }
        // The name joins the area label, the contract title and slbh, so area X and slbh 123 give
        // X抵押合同123.pdf.
        String filemc = area + "抵押合同"+slbh;
        try {
            // Any failure while rendering or writing is logged with the whole model as JSON, and
            // ends the call before any database record is written.
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root,"");
            PublicUtil.decoderByteFile(bytes,parentPath.getPath() + File.separator + filemc + ".pdf",parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("PushXuanChengPdfDySqsServiceImpl,生成附件异常,root:{} ERROR:{} ",JSON.toJSONString(root), e);
            return null;
        }
        LOGGER.info("抵押合同 保存路径:{} ",parentPath.getPath());
        fjxx.setFjmc(filemc+".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        // When the flag is false the PDF is already on disk but no Fjxm/Fjxx rows are added; fjly
        // is set to 5 only on this saving path.
        if (Boolean.TRUE.equals(sfczSqbd)) {
            fjService.saveFjxm(fjxm);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }

        LOGGER.info("{}:生成PDF 抵押合同xuancheng\\bdcdydjsqs.ftl结束", slbh);
        return null;
    }

    /**
     * 获取渲染参数
     */
    public Map<String, String> getFtlData(String slbh){
        // A raw map lets nested maps and lists sit beside strings; it stays empty when no mortgage
        // application with a non-blank sqid is found.
        Map dyhtDataMap = new HashMap();
        List<Map> qlrxxList= new ArrayList();
        List<Map> ywrxxList= new ArrayList();


        // Grouping is turned off so the amount prints as a plain figure, e.g. 1500000 rather than
        // 1,500,000.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        Sqxx sqxxDy =  sqxxService.getSqxxDyBySlbh(slbh);
        if(sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())){
            dyhtDataMap.put("slbh",slbh);
            dyhtDataMap.put("sqlxdm", sqxxDy.getSqdjlx());
            dyhtDataMap.put("sqid", sqxxDy.getSqid());
            dyhtDataMap.put("createUserid", sqxxDy.getCreateUserid());
            // A configured print area overrides the XZQH dictionary name looked up from the
            // application's region code.
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            if (StringUtils.isBlank(area)) {
                area = zdService.getRedisUtilsDictMcByDm("XZQH", sqxxDy.getQydm());
            }
            dyhtDataMap.put("area",area);

            //事项详细信息
            Map zqxx = new HashMap();
            Map dywxx = new HashMap();
            zqxx.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxxDy.getDyfs()));
            // Each date is formatted only when present; an absent one leaves its key out of zqxx
            // instead of writing an empty value.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxjsrq())) && sqxxDy.getZwlxqxjsrq() !=null){
                zqxx.put("zwlxqxjsrq",DateUtils.formatTime(sqxxDy.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxksrq())) && sqxxDy.getZwlxqxksrq() !=null){
                zqxx.put("zwlxqxksrq",DateUtils.formatTime(sqxxDy.getZwlxqxksrq(),DateUtils.DATE_FORMAT));
            }
            // dywxx gets the amount divided by 10000, so 1500000 becomes 150 before double6ToStr
            // formats it, plus its Chinese monetary wording; zqxx gets the raw 1500000. When the
            // amount is blank only dywxx gets empty strings, and zqxx has no bdbzzqse key.
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getBdbzzqse()))){
                BigDecimal decimalD = BigDecimal.valueOf(sqxxDy.getBdbzzqse());
                dywxx.put("bdbzzqse",TransformUtil.double6ToStr(sqxxDy.getBdbzzqse()/10000));
                zqxx.put("bdbzzqse", numberFormat.format(sqxxDy.getBdbzzqse()));
                dywxx.put("bdbzzqsedx",NumberToCnUtil.number2CNMontrayUnit(decimalD));
            }else {
                dywxx.put("bdbzzqse","");
                dywxx.put("bdbzzqsedx","");
            }
            //单元
            dywxx.put("zl",PdfCreateUtils.zdzfchh(sqxxDy.getZl(),30));
            dywxx.put("bdcdyh",sqxxDy.getBdcdyh());
            dywxx.put("bdcqzh",PdfCreateUtils.zdzfchh(sqxxDy.getFczhList(),30));
            if(sqxxDy.getMj() !=null){
                dywxx.put("mj", String.valueOf(sqxxDy.getMj()));
            }

            if(StringUtils.isNotBlank(sqxxDy.getYt())){
                dyhtDataMap.put("yt",sqxxDy.getYt());
            }
            // 获取权利人信息
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxDy.getSqid());
            // Parties, signatures, contract, collateral and debt maps and the date fields are all
            // added only when at least one party exists; otherwise the model holds just the header
            // fields.
            if(CollectionUtils.isNotEmpty(qlrList)) {
                //灰度DWDM:341822,340221,341800  添加签名
                boolean hlwQz = StringUtils.equals("341822", Constants.register_dwdm) || StringUtils.equals("340221", Constants.register_dwdm)|| StringUtils.equals("341800",Constants.register_dwdm);
                String dzqmUrl = "";
                if (Boolean.TRUE.equals(hlwQz)) {
                    // dzqmUrl serves as a prefix, so each signer's image path becomes dzqmUrl +
                    // qlrid + .png, or empty when no URL came back.
                    dzqmUrl = gxYyDzqzService.saveSqxxDzqmBySqid(sqxxDy.getSqid(), slbh);
                }

                List<String> dyqrmc = new ArrayList<>();
                List<String> dyqrzjzl = new ArrayList<>();
                List<String> dyqrzjh = new ArrayList<>();

                List<String> dyrmc= new ArrayList<>();
                List<String> dyrzjzl= new ArrayList<>();
                List<String> dyrzjh= new ArrayList<>();
                for(Qlr qlr:qlrList){
                    // A party gets a signature entry only if its name is 2 to 6 characters long
                    // and its ID type code is not 6, 7 or 8.
                    boolean sryzYz = qlr.getQlrmc().length()>=2 && qlr.getQlrmc().length()<=6 &&
                                     (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(),"7") && !StringUtils.equals(qlr.getQlrsfzjzl(),"8"));
                    if (Boolean.TRUE.equals(hlwQz) && Boolean.TRUE.equals(sryzYz)) {
                        // 获取签名
                        Map qlrxx = new HashMap();
                        qlrxx.put("userName", qlr.getQlrmc());
                        qlrxx.put("idCard", qlr.getQlrzjh());
                        if (StringUtils.isNotBlank(dzqmUrl)) {
                            qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                        } else {
                            qlrxx.put("imgSrc", "");
                        }
                        // Type 1 signers go to the right-holder list and type 2 to the obligor
                        // list; any other type gets no signature entry.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrxxList.add(qlrxx);
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            ywrxxList.add(qlrxx);
                        }
                    }

                    //抵押权人 权利人
                    if(StringUtils.equals("1",qlr.getQlrlx())){
                        dyqrmc.add(qlr.getQlrmc());
                        dyqrzjzl.add(qlr.getQlrsfzjzlMc());
                        dyqrzjh.add(qlr.getQlrzjh());
                    }else if(StringUtils.equals("2",qlr.getQlrlx())){
                        //抵押人 义务人
                        dyrmc.add(qlr.getQlrmc());
                        dyrzjzl.add(qlr.getQlrsfzjzlMc());
                        dyrzjh.add(qlr.getQlrzjh());
                    }
                }

                Map htxx = new HashMap();
                // Names and ID types are comma-joined; ID numbers are joined with a line break tag
                // so each prints on its own line in the HTML template.
                htxx.put("dyqrmc",StringUtils.join(dyqrmc,","));
                htxx.put("dyqrzjzl", PdfCreateUtils.zdzfchh(StringUtils.join(dyqrzjzl,","),15));
                htxx.put("dyqrzjh",StringUtils.join(dyqrzjh,",<br/>"));

                htxx.put("dyrmc",StringUtils.join(dyrmc,","));
                htxx.put("dyrzjzl",PdfCreateUtils.zdzfchh(StringUtils.join(dyrzjzl,","),15));
                htxx.put("dyrzjh",StringUtils.join(dyrzjh,",<br/>"));

                // The contract date uses the server's current date; Calendar months count from 0,
                // hence the +1 below.
                Calendar cal=Calendar.getInstance();

                dyhtDataMap.put("ywrxx",ywrxxList);
                dyhtDataMap.put("qlrxx",qlrxxList);
                dyhtDataMap.put("htxx",htxx);
                dyhtDataMap.put("dywxx",dywxx);
                dyhtDataMap.put("zqxx",zqxx);
                dyhtDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                dyhtDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                dyhtDataMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
            }
        }
        return dyhtDataMap;

    }

}
