/*
 * Produces a public notice PDF for one application. doWork loads the application models by slbh,
 * replaces the news record keyed by the application id, allocates a sequential notice number,
 * builds template data with getPdfSqsXml, exports the PDF through a configured service and records
 * it as attachment rows, then optionally streams the file to the HTTP response. getPdfSqsXml turns
 * entities into flat XmlData fields through todata and createQlr, removes duplicate parties with
 * deleteSame and wraps the unit number with insertHHSeparators. The notice counter is shared state
 * kept in Redis under a single key and read and written under a class-level lock. getCombinePdf is
 * a standalone helper that joins PDFs in memory.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.utils.UUID;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyCustomNews;
import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCustomNewsService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz.PushBzSqsPdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz.PushBzSqsWxblV2PdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxKzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjxxZxgl;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 通知公告单-变更登记类
 */
@Service
public class PushTaiZhouPdfGgdBgdjServiceImpl {
    public static final Logger logger = LoggerFactory.getLogger(PushBzSqsPdfServiceImpl.class);
    /**
     * LOGGER carries the attachment-saving messages in doWork; logger carries everything else,
     * including the merge failure and the template data dumps.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfScSqsServiceImpl.class);
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    PushBzSqsWxblV2PdfServiceImpl pushBzSqsWxblV2PdfService;
    @Autowired
    PdfExportService pdfExportService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    private GxYySqxxKzService gxYySqxxKzService;
    @Autowired
    UserService userService;
    @Autowired
    FjService fjService;
    /**
     * Holds the last issued notice number under the key "tzggdbh:", which doWork reads, increments
     * and writes back.
     */
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    GxYyCustomNewsService gxYyCustomNewsService;
    /**
     * Appends every page of each input PDF, in list order, to one in-memory document and returns
     * its bytes. Any exception, such as a byte array that is not a readable PDF, is logged and
     * turns the whole result into null rather than a partial merge.
     */
    public static byte[] getCombinePdf(List<byte[]> bytes) {
        //创建合并pdf之后存放的地方
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //创建Document对象
        Document document = new Document();
        try {
            PdfReader reader;
            //复制PdfReader的内容
            PdfCopy copy = new PdfCopy(document, byteArrayOutputStream);
            //打开内存pdf
            document.open();
            //循环读取需要合并的文件的内容，并将其复制到内存pdf
            for (byte[] bs : bytes) {
                //创建PdfReader对象，用来读取pdf文件，加载所有的文件
                reader = new PdfReader(bs);
                //计算源pdf页数
                int pageTotal = reader.getNumberOfPages();
                //循环复制源pdf
                for (int pageNo = 1; pageNo <= pageTotal; pageNo++) {
                    // PdfCopy page numbers are 1-based, so the inner loop runs from 1 through
                    // getNumberOfPages inclusive.
                    document.newPage();
                    PdfImportedPage page = copy.getImportedPage(reader, pageNo);
                    copy.addPage(page);
                }
                // Each reader is closed once its pages are copied, so only one source PDF is open
                // at a time.
                reader.close();
            }
            //关闭document
            document.close();
            //获取合并后的字节流数据
            byte[] pdfs;
            // The bytes are taken only after document.close(), because closing is what flushes the
            // final PDF structure into the stream.
            pdfs = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            copy.close();
            return pdfs;
        } catch (Exception e) {
            logger.error("pdf文件合并失败, 失败原因：" + e.getMessage());
            return null;
        }
    }

    /**
     * 获取编号
     * @param substringCode
     */
    private static String getNumb(String substringCode) {
        // Returns the next counter value as a zero-padded string, or an empty string when no
        // branch matches, for example for a blank input, "0000" or a negative number.
        String newNumb = "";
        // Only the literal "0" starts a fresh sequence: "0" becomes 1, formatted as "0001".
        if (StringUtils.isNotBlank(substringCode) && substringCode.length() < 4&&StringUtils.equals("0",substringCode)) {//第一次生成编号
            Integer integer = (Integer.valueOf(substringCode)+1);
            DecimalFormat decimalFormat = new DecimalFormat("0000");
            newNumb= decimalFormat.format(integer);//格式化的结果是:0001
        } else if (StringUtils.isNotBlank(substringCode) && substringCode.length() <= 4 && (Integer.valueOf(substringCode)<9999  && Integer.valueOf(substringCode)>0)) {
            Integer integer = Integer.parseInt(substringCode) + 1;
            //4位以内且未到9999，直接加1并补足4位
            DecimalFormat decimalFormat = new DecimalFormat("0000");
            newNumb = decimalFormat.format(integer);
        } else if(StringUtils.equals(substringCode,"9999")){
            substringCode="00001";
            Integer integer = Integer.valueOf(substringCode);
            DecimalFormat decimalFormat = new DecimalFormat("00000");
            newNumb= decimalFormat.format(integer);//格式化的结果是:00001
        }else if (StringUtils.isNotBlank(substringCode) && substringCode.length() > 4) {
            //超过4位，加1后补足5位
            Integer integer = Integer.parseInt(substringCode) + 1;
            DecimalFormat decimalFormat = new DecimalFormat("00000");
            newNumb = decimalFormat.format(integer);
        }
        return newNumb;
    }

    /**
     * Precondition: slbh must match at least one application, because the first SqxxModel is read
     * without a size check. Each path that returns does so with null; the PDF itself reaches the
     * caller only through the response stream.
     */
    public Map<String,Object> doWork(Push push, HttpServletResponse response){
        String code = "0000";
        Map<String,Object> returnMap = new HashMap<>();
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        String sqlx = "";
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml= null;
        if(StringUtils.isNotBlank(slbh)){
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }
        Map wordMap = new HashMap();//转word参数
        Map<String, String> wordExportMap = new HashMap<String, String>();//导出参数
        String filemc = slbh+"公告单";
        wordMap.put("slbh", slbh);//受理编号
        wordMap.put("fjlx", "sqs");//附件类型
        wordMap.put("fileName", filemc);//附件名称
        wordMap.put("xzqydm", xzqydm);
        // The creating user's login name is resolved to a user guid, which then becomes the author
        // of the news record and the owner of the attachment rows. It stays empty when no user
        // matches.
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user!=null){
            createUser = user.getUserGuid();
        }
        String zl = null;
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            zl = sqxxModelList.get(0).getSqxx().getZl();
        }
        sqid = sqxx.getSqid();
         //稿件数据组装
        GxYyCustomNews gxYyCustomNews=new GxYyCustomNews();
        // Deleting by the application id before saving makes reruns replace the news record
        // instead of adding a second one with the same id.
        gxYyCustomNews.setId(sqid);
        gxYyCustomNewsService.deleteNewsHtml(gxYyCustomNews);
        gxYyCustomNews.setAuthor(createUser);
        gxYyCustomNews.setContent(" ");
        gxYyCustomNews.setTitle("不动产权证书遗失声明("+zl+")");
        gxYyCustomNews.setCreateDate(new java.util.Date());
        gxYyCustomNews.setNewsType("400");
        gxYyCustomNews.setType("0");
        gxYyCustomNews.setStatus("0");
        gxYyCustomNewsService.saveNewsHtml(gxYyCustomNews);
        // 附件信息
        String fjlx="20230117";
        GxYyFjxxZxgl fjxxZxgl = new GxYyFjxxZxgl();
        fjxxZxgl.setId(UUID.hex32());
        fjxxZxgl.setCreateAt(new Date());
        fjxxZxgl.setUserId(createUser);
        fjxxZxgl.setMcHz(".pdf");
        fjxxZxgl.setMc(filemc+".pdf");
        fjxxZxgl.setBz("20230117");
        fjxxZxgl.setNewsId(sqid);
        Map  map1 = new HashMap<>();
        map1.put("bz", fjlx);
        map1.put("page", 0);
        map1.put("size", 1);
        // 生成不重复号码
        Calendar cal = Calendar.getInstance();
        String year=String.valueOf(cal.get(Calendar.YEAR));
        // The class lock makes the read, increment and write of the counter one step for threads
        // in this JVM, so two concurrent calls can't both read the same last number.
        synchronized (PushTaiZhouPdfGgdBgdjServiceImpl.class) {
        if(redisUtils.hasKey("tzggdbh:")){
            String bh = (String)redisUtils.get("tzggdbh:");
            // The first four characters of the stored number are dropped and the current year is
            // prepended again. If the stored value ends in 0012, the new number is the current
            // year followed by 0013, whatever year prefix was stored.
            bh = bh.substring(4);
            fjxxZxgl.setFjbh(year+getNumb(bh));
            redisUtils.set("tzggdbh:",fjxxZxgl.getFjbh());
        } else{
            // When Redis has no key, the counter resumes from the first record returned for this
            // bz with page 0 and size 1, and falls back to getNumb("0"), giving the year plus
            // 0001, when none exists. The result is written to Redis in either case.
            List<GxYyFjxxZxgl> lists = fjService.selectGxYyFjxxZxglByMap(map1);
            if(CollectionUtils.isNotEmpty(lists)){
                fjxxZxgl.setFjbh(year+ getNumb(lists.get(0).getFjbh().substring(4)));
                redisUtils.set("tzggdbh:",fjxxZxgl.getFjbh());
            }else{
                fjxxZxgl.setFjbh(year+ getNumb("0"));
                redisUtils.set("tzggdbh:",fjxxZxgl.getFjbh());
            }
        }
        }
        // The template data is built only when the model list is not empty; otherwise null is
        // handed to the export helper.
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            sqlx = sqxxModelList.get(0).getSqxx().getSqlx();
            officeDataToPrintXml = getPdfSqsXml(sqxxModelList,fjxxZxgl.getFjbh());
        }
        // saveOfficeDataToPrintXml turns the word parameters and template data into the export
        // parameter map, which already holds a default modelName.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        Map map = new HashMap();
        map.put("xzqydm",xzqydm);
        map.put("pzgjz","tzggd");
        String modelName = "";
        // The template address comes from the print configuration found by region code and the key
        // "tzggd". When none is found, the default modelName from the export map stays in effect.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            logger.info("打印配置信息为--------"+JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
        }
        String jkgjz = "print.pdfExport.url";
        String queryUrl = "";
        // The export service URL comes from interface configuration; an empty string is passed
        // when it is missing or blank.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            queryUrl = jkglModel.getJkdz();
        }
        if (StringUtils.isNotBlank(modelName)) {
            wordExportMap.put("modelName", modelName);
        }else{
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        wordExportMap.put("fjmc", filemc+".pdf");
        code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, null);
        OutputStream outputStream = null;
        // The stored attachment path is whatever "fjdz" holds in the export map after downWjxx
        // returns.
        fjxxZxgl.setDiscPath(wordExportMap.get("fjdz"));
        fjService.saveGxYyFjxxZxgl(fjxxZxgl);//保存fjzl档案附件管理
         if(user!=null){
            createUser = user.getUserGuid();
         }
        //保存附件
        Fjxm fjxm = null;
        // The attachment item for this application and fjlx is reused when one exists, so repeated
        // exports keep one item.
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid,fjlx);
        if(CollectionUtils.isNotEmpty(fjxmList)){
            fjxm = fjxmList.get(0);
            LOGGER.info("fjxm已存在："+JSON.toJSONString(fjxm));
        }else {
            fjxm = new Fjxm();
            String xmid = UUID.hex32();
            fjxm.setXmid(xmid);
            fjxm.setSqid(sqid);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjxm.setCllx("原件");
            fjxm.setFjlx("20230117");
            fjService.saveFjxm(fjxm);
        }
        //保存附件信息
        List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
        Fjxx fjxx = null;
        if(CollectionUtils.isNotEmpty(fjxxes)){
            LOGGER.info("fjxx已存在："+JSON.toJSONString(fjxxes));
            fjxx = fjxxes.get(0);
            fjxx.setFjmc(filemc+".pdf");
            fjxx.setFilemc(filemc+".pdf");
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.updateFjxxByFjid(fjxx);
        }else {
            fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(sqid);
            fjxx.setCreateDate(new Date());
            fjxx.setCreateUser(createUser);
            fjxx.setFjmc(filemc+".pdf");
            fjxx.setFilemc(filemc+".pdf");
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFjlx(fjlx);
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx,"");
        }

        // Streaming happens only when a response is given. The file is expected at filePath from
        // the export map plus the notice file name.
        if (response != null) {
            File pdfFile = null;
            try {
                outputStream = response.getOutputStream();
                pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
                // An absent, empty or unreadable file ends the call with null before any header is
                // written.
                if (pdfFile.exists() && pdfFile.length() != 0 && pdfFile.canRead()) {
                    String fileName = filemc;
                    // The file name is URL-encoded as UTF-8 so non-ASCII characters survive in the
                    // Content-Disposition header. The later content type setting overrides the
                    // octet-stream one.
                    String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
                    response.setContentType("application/octet-stream");
                    response.setCharacterEncoding("UTF-8");
                    response.setContentType("application/pdf");
                    response.setHeader("Content-Disposition", "attachment;filename=" + file);

                    LOGGER.info("PushZjgDyDjGrSqsPdfServiceImpl--------附件保存成功"+JSON.toJSONString(fjxm)+JSON.toJSONString(fjxx));
                    FileUtils.copyFile(pdfFile, outputStream);
                } else {
                    logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                    return null;
                }
            } catch (Exception e) {
                // Stream errors are logged and not rethrown, so the call still returns null and
                // the attachment rows saved above remain.
                logger.error("系统导出PDF报错：" + e);
            } finally {
                // The output stream is closed on every path, including the early return inside the
                // try.
                IOUtils.closeQuietly(outputStream);
            }
        }
        return null;
    }

    /**
     * Converts the object to a fastjson JSONObject and adds one string field per property, named
     * by the prefix followed by the property name. For example, the zl of sqxx becomes "sqxxzl". A
     * null object adds nothing.
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        if(o != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }
    /**
     * Each pass of the model loop overwrites sqxx, fwxx, tdxx and the mortgage details, so the
     * flat fields added after the loop come from the last model. Party lists and the registration
     * reason text accumulate across all models.
     */
    private OfficeDataToPrintXml getPdfSqsXml( List<SqxxModel> sqxxModelList,String bh) {
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        logger.info("打印数据为-----"+JSON.toJSONString(sqxxModelList));
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        Sqxx sqxx = new Sqxx();
        GxYyFwXx fwxx = new GxYyFwXx();
        GxYyTdxx tdxx = new GxYyTdxx();
        List<Qlr> qlrList = new ArrayList<>();
        List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
        GxYyHtxx htxx = new GxYyHtxx();
        GxYyDiyixx gxYyDiyixx = new GxYyDiyixx();
        StringBuffer zwlxjssj = new StringBuffer();
        StringBuilder djsys = new StringBuilder();
        List<Qlr> qlrs = new ArrayList<>();
        List<Qlr> ywrs = new ArrayList<>();
        List<Qlr> dyqrs = new ArrayList<>();
        //是否禁止抵押期间抵押物转让
        String sfjzdyqjdywzr="";
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
             for (SqxxModel sqxxModel : sqxxModelList) {
                sqxx = sqxxModel.getSqxx();
                fwxx = sqxxModel.getFwXx();
                tdxx = sqxxModel.getGxYyTdxx();
                gxYyDiyixx = sqxxModel.getGxYyDiyixx();
                 //抵押信息
                if (CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())) {
                    // The mortgage list is replaced only when the current model has one, so a
                    // model without mortgage details reuses the previous model's list.
                    dyxxList = sqxxModel.getDyxxList();
                }
                qlrList = sqxxModel.getQlrList();
                //根据动态复选框规则重新构造动态复选框字符串
                String djsy = sqxx.getDjsy();
                // The reason checkbox is encoded as selected values, an underscore, then the
                // remaining options.
                String qllxs = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15";
                StringBuilder sbdjsy = new StringBuilder(qllxs);
                //先判断djsy是一个单选项还是多个复选项
                if(StringUtils.isNotBlank(djsy)&&!djsy.contains("/")){//(单选)(只有一个动态复选框)
                    //判断位置,如果是第一个，下划线占位
                    if(qllxs.indexOf(djsy)==0){
                        // For djsy "1", the comma after it is replaced, giving "1_2,3,...,15".
                        sbdjsy.replace(1,2,"_");
                        djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                    }else if(qllxs.indexOf(djsy)==qllxs.length()-1){
                        // 最后一位下划线占位
                        sbdjsy.replace(qllxs.length()-1,(qllxs.length()),"_");
                        djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                    }else{
                        // For djsy "3", the item ",3," is removed from the comma-wrapped list and
                        // the outer commas are stripped, giving "3_1,2,4,...,15". A value not in
                        // the list, such as "20", leaves the list whole: "20_1,2,...,15".
                        String temp = StringUtils.strip((","+qllxs+",").replace(","+djsy+",",","),",");// 把已选的项剔除掉
                        //下划线拼接后面的值
                        djsys.append(djsy).append("_").append(temp);
                    }
                }else if(StringUtils.isNotBlank(djsy)&&djsy.contains("/")){//(多选)
                }else{//(都不选)
                    // With no reason chosen, the string starts with the underscore: "_1,2,...,15".
                    // A multi-choice djsy containing "/" appends nothing.
                    qllxs = '_'+qllxs;
                    sbdjsy = new StringBuilder(qllxs);
                    djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                }
                logger.info("申请书登记是由djsys:"+djsys);
                // djsys lives outside the loop, so with several models the same field is added
                // once per model, each time with the text collected so far.
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qllx", "String", djsys.toString()));
                if (CollectionUtils.isNotEmpty(dyxxList)) {
                    for (GxYySqxxDyxx dyxx : dyxxList) {
                        //dyxx中涉及到债权起始时间和截至时间
                        String dykssj = dyxx.getDykssj();
                        String dyjssj = dyxx.getDyjssj();
                        if(StringUtils.isNotBlank(dykssj)&&StringUtils.isNotBlank(dyjssj)){
                            zwlxjssj = zwlxjssj.append(dykssj).append("至").append(dyjssj);
                        }
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxzjjzwdyfw", "String", CommonUtil.formatEmptyValue(dyxx.getZjjzwdyfw())));
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxdbfw", "String", CommonUtil.formatEmptyValue(dyxx.getDbfw())));
                        // Only the last mortgage entry's value decides the transfer-restriction
                        // checkbox built after the loop.
                        sfjzdyqjdywzr = dyxx.getSfjzdyqjdywzrmc();
                    }

                }
                // The application type looked up by sqdjlx decides below whether the parties are
                // split as right holder and obligor, or as right holder and mortgagee.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                String ybdcqzh = sqxx.getFczhList();
                String tdzh = sqxx.getTdzh();
                if (StringUtils.isNotBlank(tdzh)) {
                    tdzh = "2、土地证号：" + tdzh;
                } else {
                    tdzh = "";
                }
                //证号之间以&HH&换行
                if (StringUtils.isNotBlank(ybdcqzh)) {
                    ybdcqzh = "1、不动产权证号：" + ybdcqzh;
                } else {
                    ybdcqzh = "1、不动产权证号：";
                }
                StringBuffer sbzsh = new StringBuffer();
                sbzsh.append(ybdcqzh).append("&HH&").append(tdzh);
                // &HH& marks a line break for the template, so the certificate number and the land
                // certificate number print on separate lines. The certificate line is kept with
                // its label even when the number is blank.
                dataSourceDataList.add(PdfExportUtils.zzData("HH_zsh", "String", CommonUtil.formatEmptyValue(sbzsh)));
                //优先带房产证号
                if (StringUtils.isNotBlank(sqxx.getFczhList())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ybdcqzh", "String", sqxx.getFczhList()));
                } else {
                    dataSourceDataList.add(PdfExportUtils.zzData("ybdcqzh", "String", sqxx.getTdzh()));
                }
                //1.文号
                dataSourceDataList.add(PdfExportUtils.zzData("bh", "String", bh));
                //发布单位取字典名称
                GxYySqxxKz gxYySqxxKz = gxYySqxxKzService.queryGxYySqxxKzBySqid(sqxx.getSqid());
                // Precondition: an extension record must exist for the application id, because its
                // fbdw code is read directly and translated through the FBDW dictionary.
                String fbdwmc = zdService.getRedisUtilsDictMcByDm("FBDW",gxYySqxxKz.getFbdw());
                dataSourceDataList.add(PdfExportUtils.zzData("fbdw", "String", CommonUtil.formatEmptyValue(fbdwmc)));
                //公告时间
                Calendar cal = Calendar.getInstance();
                dataSourceDataList.add(PdfExportUtils.zzData("year", "String", String.valueOf(cal.get(Calendar.YEAR))));
                // Calendar months are zero-based, so one is added to print 1 to 12.
                dataSourceDataList.add(PdfExportUtils.zzData("month", "String", String.valueOf(cal.get(Calendar.MONTH)+1)));
                dataSourceDataList.add(PdfExportUtils.zzData("day", "String", String.valueOf(cal.get(Calendar.DATE))));
                boolean sfdy = false;
                // A blank sfdy counts as "1", the same as an explicit "1".
                if (StringUtils.equals("1", sqlx.getSfdy())||StringUtils.isBlank(sqlx.getSfdy())) {
                    sfdy = true;
                }
                if (!sfdy) {
                    // In this split, qlrlx "2" fills the right holders and qlrlx "1" fills the
                    // mortgagees, and amount and term fields are added.
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                    dyqrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        // The amount is divided by 10000 to 6 decimals, rounding down, and
                        // trailing zeros are removed. For example, 1234567 becomes "123.4567" and
                        // 50000 becomes "5".
                        String bdbzqse = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000), 6, RoundingMode.DOWN).stripTrailingZeros().toPlainString();//金额除以10000换算为万元
                        dataSourceDataList.add(PdfExportUtils.zzData("sqxxBdbzzqse", "String", CommonUtil.formatEmptyValue(bdbzqse)));
                    }
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq())) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT)).append("至").append(DateUtils.formatTime(sqxx.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
                        dataSourceDataList.add(PdfExportUtils.zzData("qxxzwlxqx", "String", CommonUtil.formatEmptyValue(sb)));
                    }
                } else {
                    // In the other case, qlrlx "1" fills the right holders and qlrlx "2" fills the
                    // obligors.
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    ywrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                }
            }
        }
        //去掉重复的qlr
        qlrs= deleteSame(qlrs);
        ywrs= deleteSame(ywrs);
        dyqrs= deleteSame(dyqrs);
        // Fields named here are joined with &HH& line breaks and their keys get the HH_ prefix
        // inside createQlr.
        List<String> hhList = new ArrayList<>();
        hhList.add("qlrsfzjzlMc");
        hhList.add("qlrzjh");
        hhList.add("gyfsMc");
        hhList.add("fddbrhfzr");
        hhList.add("fddbrhfzrzjh");
        hhList.add("dlrmc");
        hhList.add("dlrzjh");
        hhList.add("dljgmc");
        createQlr("qlr", qlrs, hhList,dataSourceDataList);
        createQlr("ywr", ywrs,hhList, dataSourceDataList);
        createQlr("dyqr", dyqrs,hhList, dataSourceDataList);
        todata("sqxx", sqxx, dataSourceDataList);
        todata("fwxx", fwxx, dataSourceDataList);
        todata("tdxx", tdxx, dataSourceDataList);
        todata("diyixx", gxYyDiyixx, dataSourceDataList);
        // Unit numbers longer than 16 characters are broken into 16-character lines.
        String bdcdyh = insertHHSeparators(sqxx.getBdcdyh(),16);
        dataSourceDataList.add(PdfExportUtils.zzData("HH_bdcdyh", "String", bdcdyh));
        //CHECKBOX#
        //1.sszsbs:0_1,1_0
        if(StringUtils.equals(sqxx.getSszsbs(),"0")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String","0_1"));
        }else if(StringUtils.equals(sqxx.getSszsbs(),"1")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String","1_0"));
        }else{
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String","_0,1"));
        }
        //2.sffbcz:0_1,1_0
        if(StringUtils.equals(sqxx.getSffbcz(),"0")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String","0_1"));
        }else if(StringUtils.equals(sqxx.getSffbcz(),"1")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String","1_0"));
        }else{
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String","_0,1"));
        }
        //3.sfjzdyqjdywzr:是1_0,否0_1
        if(StringUtils.equals(sfjzdyqjdywzr,"是")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String","1_0"));
        }else if(StringUtils.equals(sfjzdyqjdywzr,"否")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String","0_1"));
        }else{
            // Values other than "是" and "否" leave both choices unselected.
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String","_1,0"));
        }

        //权利人子表
        FdcqDzxxPage qlrYqDetail = new FdcqDzxxPage();
        FdcqDzxxPage qlrYqDetail2 = new FdcqDzxxPage();
        List<FdcqDzxx> qlrYqZb= new ArrayList<>();
        List<FdcqDzxx> qlrYqZb2=new ArrayList<>();
        // The signature areas use the last model's party list, deduplicated here regardless of
        // party type.
        qlrList = deleteSame(qlrList);
        FdcqDzxx qlrYqItem = new FdcqDzxx();
        qlrYqItem.setId("权利人子项");
        List<XmlData> qlrYqDataList = new ArrayList<>();
        int i = 0;
        if(CollectionUtils.isNotEmpty(qlrList)){
            for(Qlr qlr: qlrList){
                // One row gathers signature fields qlr_0, qlr_1 and so on for all parties. The
                // second detail built below gives each party its own row with the field qlr_0.
                qlrYqDataList.add(PdfExportUtils.zzData("qlr_"+i, "String", CommonUtil.formatEmptyValue("签字区_"+qlr.getQlrzjh())));
                List<XmlData> qlrYqDataList2 = new ArrayList<>();
                qlrYqDataList2.add(PdfExportUtils.zzData("qlr_0", "String", CommonUtil.formatEmptyValue("签字区_"+qlr.getQlrzjh())));
                FdcqDzxx qlrYqItem2 = new FdcqDzxx();
                qlrYqItem2.setId("权利人子项");
                qlrYqItem2.setXmlDataList(qlrYqDataList2);
                qlrYqZb2.add(qlrYqItem2);
                i++;
            }
        }
        qlrYqItem.setXmlDataList(qlrYqDataList);
        qlrYqZb.add(qlrYqItem);
        // These ids are template region identifiers and are passed through as given; each detail
        // matches its region in the template by this id.
        qlrYqDetail.setId("NQ_QLRYQ_10_1_FontSize10_Border0_RowHeight1000");
        qlrYqDetail.setRow(qlrYqZb);
        fdcqDzxxPageList.add(qlrYqDetail);
        // 格式：NQ_QLRYQ2_3_1_FontSize10_Border0_RowHeight1000
        qlrYqDetail2.setId("NQ_QLRYQ2_3_1_FontSize10_Border0_RowHeight1000");
        qlrYqDetail2.setRow(qlrYqZb2);
        fdcqDzxxPageList.add(qlrYqDetail2);

        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    //去重
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        if(CollectionUtils.isNotEmpty(qlrList)){
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Qlr qlr=iterable.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc()+qlrzjh;
                if(qlrMcZjhYz.contains(qlrMcZjh)){
                    iterable.remove();
                }else{
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    /**
     * Inserts &HH& after every zdwz characters of the original text, never at its end. A blank
     * string or one no longer than zdwz is returned as is.
     */
    private String insertHHSeparators(String hhzfc,int zdwz) {
        //字符串长度超过zdwz时，每隔zdwz位拼接&HH&
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {

            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // (num - 1) / zdwz counts the breaks needed without a trailing one. For length 40 and
            // width 16 that is 2; for length 32 it is 1.
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // i 是插入的次数，(i - 1) * 4 是已插入内容带来的偏移量
                sb.insert((i * zdwz + 4 * (i - 1)), "&HH&");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
    //共有人处理
    private void createQlr(String name, List<Qlr> qlrs,List<String> hhList, List<XmlData> dataSourceDataList) {
         if (CollectionUtils.isNotEmpty(qlrs)) {
            //---------需要特殊处理的字段----------
            //name,qlzjzl,zjh,gyfs(共有方式单独字段,汉化名称读字典),dlr开头的(字典)，qlbl,权利人(性别,电话)
            //---------组合名称处理------------------------------
            Map<String, StringBuffer> map = new HashMap<>();
            for (Qlr qlr : qlrs) {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(qlr);
                logger.info(name + "------------" + JSON.toJSONString(jsonObject));
                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = name + entry.getKey().toString();
                    if (StringUtils.equals(entry.getKey().toString(), "gyfsMc")) {//gyfs共有方式，key前加HH_
                        key = "HH_" + key;
                        // Shared ownership by share prints "按份共有", a line break, then each party's
                        // share joined by commas, e.g. "按份共有&HH&50%,50%". Any other ownership
                        // value replaces the previous party's value.
                        if (StringUtils.equals(entry.getValue().toString(), "按份共有")) {//如果是按份共有再把qlbl拼接上
                            if (StringUtils.isNotBlank(map.get(key))) {//如果不是第一个人就拼接上
                                sb.append(map.get(key)).append("," + qlr.getQlbl());//权利比例之间以逗号分开
                            } else {
                                sb.append("按份共有&HH&").append(qlr.getQlbl());
                            }
                            map.put(key, sb);
                        } else {
                            map.put(key, new StringBuffer(entry.getValue().toString()));
                        }
                    } else if (hhList.contains(entry.getKey().toString())) {
                        //HH_拼接key
                        key = "HH_" + key;
                        if (StringUtils.isNotBlank(map.get(key))) {//如果不是第一个人就拼接上
                            sb.append(map.get(key)).append("&HH&").append(entry.getValue());//需要加hh
                        } else {
                            sb.append(entry.getValue());
                        }
                        map.put(key, sb);
                    } else if (StringUtils.equals(entry.getKey().toString(), "qlrmc")) {
                        if (StringUtils.isNotBlank(map.get(key))) {//如果不是第一个人就拼接上
                            // Names are joined with "、", so two parties A and B give "A、B".
                            sb.append(map.get(key)).append("、").append(entry.getValue());//以、分开
                        } else {
                            sb.append(entry.getValue());
                        }
                        map.put(key, sb);
                    } else {
                        // Remaining properties are joined with commas, and null values are
                        // skipped. If the first party's value is null, the next party's value
                        // starts the field.
                        if (StringUtils.isNotBlank(map.get(key))) {//如果不是第一个人就拼接上
                            sb.append(map.get(key));
                            if (entry.getValue() != null) {
                                sb.append("," + entry.getValue());//以逗号分开
                            }
                        } else {
                            if (entry.getValue() != null) {
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                    }
                }
            }
            // Fields are added in HashMap key order, which is unspecified; the template finds them
            // by name, not by position.
            Iterator<String> it = map.keySet().iterator();//遍历map中的内容
            while (it.hasNext()) {
                String key = it.next();
                dataSourceDataList.add(PdfExportUtils.zzData(key, "String", CommonUtil.formatEmptyValue(map.get(key))));
            }
        }
    }

}
