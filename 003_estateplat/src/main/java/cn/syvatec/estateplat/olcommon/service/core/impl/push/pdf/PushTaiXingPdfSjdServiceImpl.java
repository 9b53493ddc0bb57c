/*
 * Produces a receipt-form PDF for one acceptance number (slbh) and records it as an attachment of
 * type "980". doWork loads the application records for the slbh and builds a template data map.
 * getFtlData starts that map with the attachment counts and the QR-code and barcode image paths.
 * doWork then adds applicant, mortgage and transfer party names, delivery details, the current
 * time and a generated form number. It renders the .ftl template through PdfCreateUtils and writes
 * the file under the upload directory. It then attaches the file to an existing type-980
 * attachment item of the owning sqid, or creates a new item.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.qrcode.BarCodeUtils;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 推送规则：生成收件单附件
 *
 */
@Service
public class PushTaiXingPdfSjdServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiXingPdfSjdServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();

        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);

        if(CollectionUtils.isNotEmpty(sqxxList)){
            String filemc = "收件单";
            //ftl模板
            Map root = getFtlData(slbh);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            // The application type name and the promise period shown on the form come from the
            // first record's sqlx only.
            Sqlx sqlxdm = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            if(null != sqlxdm){
                root.put("sqlxmc",sqlxdm.getMc());
                root.put("promisetime",sqlxdm.getCnqx());
            }
            List<String> qlrmcList = new ArrayList<>();
            // sqid starts as the first record's id. The loop replaces it with the last record
            // whose sqdjlx type has sfdy "1". This sqid owns the attachment saved below; for
            // records A (sfdy "0") and B (sfdy "1") it ends as B's.
            String sqid = sqxxList.get(0).getSqid();
            String createUserid = sqxxList.get(0).getCreateUserid();
            for (Sqxx sqxx : sqxxList) {
                // Always formats the first record's creation date, so every pass writes the same
                // value.
                if(sqxxList.get(0).getCreateDate() != null){
                    root.put("createDate",sdf.format(sqxxList.get(0).getCreateDate()));
                }
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                // Joins the phone numbers of the holders with qlrlx "1" into the record's bz,
                // which reaches the template through sqxxList. Two such holders with phones a and
                // b give "a,b".
                String qlrlxdhList = qlrList.stream().filter(qlr1 -> StringUtils.isNotBlank(qlr1.getQlrlxdh()) && StringUtils.equals("1",qlr1.getQlrlx())).map(Qlr::getQlrlxdh).collect(Collectors.joining(","));
                sqxx.setBz(qlrlxdhList);
                // lxdh ends as the phone of the last qlrlx "1" holder of the last record, even
                // when that phone is blank.
                for (Qlr qlr : qlrList) {
                    if(StringUtils.equals("1",qlr.getQlrlx())){
                        root.put("lxdh",qlr.getQlrlxdh());
                    }
                }
                // For register unit 320583 the location is passed through PdfCreateUtils.zdzfchh
                // with 26; elsewhere it is put as is. Either way the last record's value wins.
                if(StringUtils.equals(Constants.register_dwdm,"320583")){
                    root.put("zl",PdfCreateUtils.zdzfchh(CommonUtil.formatEmptyValue(sqxx.getZl()),26));
                }else{
                    root.put("zl",sqxx.getZl());
                }

                String sqdjlxdm = sqxx.getSqdjlx();
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                // One name per record, so the list size equals the record count and becomes clys
                // of a newly created attachment item.
                qlrmcList.add(sqxx.getQlrmc());
                // 抵押类不取
                if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                    sqid = sqxx.getSqid();
                }
            }
            // 区分抵押与转移申请信息

            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
            LOGGER.info("{},PushTaiXingPdfSjdServiceImpl,sqxxModelList:{}",slbh,JSON.toJSONString(sqxxModelList));
            String zySqid = "";
            String dySqid = "";

            List<SqxxModel> sqxxZyList = new ArrayList<>();
            List<SqxxModel> sqxxDyList = new ArrayList<>();

            // Records with no sqlx are skipped. When the sqlx type has sfzh "0", the sqdjlx type
            // (or sqlx when sqdjlx is blank) decides: sfdy "0" sends the record to the mortgage
            // list, anything else to the transfer list. All other records go to the transfer list.
            // zySqid and dySqid end as the last id added to each list.
            for (SqxxModel sqxxModel : sqxxModelList) {
                if(sqxxModel.getSqxx() == null || StringUtils.isBlank(sqxxModel.getSqxx().getSqlx())){
                    continue;
                }
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqlx());
                if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                    root.put("isZh","isZh");
                    Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxxModel.getSqxx().getSqdjlx()) ? sqxxModel.getSqxx().getSqdjlx() : sqxxModel.getSqxx().getSqlx());
                    if(sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())){
                        dySqid = sqxxModel.getSqxx().getSqid();
                        sqxxDyList.add(sqxxModel);
                        continue;
                    }
                    zySqid = sqxxModel.getSqxx().getSqid();
                    sqxxZyList.add(sqxxModel);
                } else {
                    zySqid = sqxxModel.getSqxx().getSqid();
                    sqxxZyList.add(sqxxModel);
                }
            }

            // 抵押信息
            if(CollectionUtils.isNotEmpty(sqxxDyList) && CollectionUtils.isNotEmpty(sqxxDyList.get(0).getQlrList())){
                List<Qlr> qlrList = sqxxDyList.get(0).getQlrList();
                LOGGER.info("{},PushTaiXingPdfSjdServiceImpl,dyqlrList:{}",slbh,JSON.toJSONString(qlrList));
                String dyqrList = qlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.equals("1",qlr.getQlrlx()))
                        .map(Qlr::getQlrmc).collect(Collectors.joining(","));
                String dyrList = qlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.equals("2",qlr.getQlrlx()))
                        .map(Qlr::getQlrmc).collect(Collectors.joining(","));
                root.put("dyqrmc",dyqrList);
                root.put("dyrmc",dyrList);
            }

            // 转移信息
            if(CollectionUtils.isNotEmpty(sqxxZyList) && CollectionUtils.isNotEmpty(sqxxZyList.get(0).getQlrList())){
                List<Qlr> qlrList = sqxxZyList.get(0).getQlrList();
                LOGGER.info("{},PushTaiXingPdfSjdServiceImpl,dyqlrList:{}",slbh,JSON.toJSONString(qlrList));
                String srrList = qlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.equals("1",qlr.getQlrlx()))
                        .map(Qlr::getQlrmc).collect(Collectors.joining(","));
                String zrrList = qlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.equals("2",qlr.getQlrlx()))
                        .map(Qlr::getQlrmc).collect(Collectors.joining(","));
                root.put("srrmc",srrList);
                root.put("zrrmc",zrrList);
            }

            root.put("sqxxList",sqxxList);
            if(sqxxList.get(0) != null && StringUtils.isNotBlank(sqxxList.get(0).getBdcdyh())){
                root.put("bdcdyh",sqxxList.get(0).getBdcdyh());
            }
            //查询物流信息
            Map zyMap = Maps.newHashMap();
            // zySqid is "" when no transfer model was found, and the lookup still runs with it.
            // Delivery fields are filled only when the first returned row has a collection-method
            // code.
            zyMap.put("slbh", slbh);
            zyMap.put("sqid", zySqid);
            List<SqxxWlxx> zyWlxxList = sqxxWlxxService.querySqxxWlxxByMap(zyMap);
            if(CollectionUtils.isNotEmpty(zyWlxxList) && StringUtils.isNotBlank(zyWlxxList.get(0).getLzfsdm())) {
                root.put("sjrmc", zyWlxxList.get(0).getSjrmc());
                root.put("sjrlxdh", zyWlxxList.get(0).getSjrlxdh());
                root.put("sjrxxdz", zyWlxxList.get(0).getSjrxxdz());
                root.put("lzrmc", zyWlxxList.get(0).getLzrmc());
                root.put("lzrxxdz", zyWlxxList.get(0).getLzxxdz());
                //领证时间
                String lzsj = "3";
                if (StringUtils.isNotBlank(zyWlxxList.get(0).getLzsjdm())) {
                    lzsj = zyWlxxList.get(0).getLzsjdm();
                }
                if (StringUtils.isNotBlank(lzsj)) {
                    lzsj = zdService.getRedisUtilsDictMcByDm("LZSJ", lzsj);   //领证时间
                }
                root.put("lzsj", lzsj);

                // Collection method "4" maps to zyxsdm "2"; any other non-blank method maps to
                // "1".
                if (StringUtils.equals(zyWlxxList.get(0).getLzfsdm(), "4")) {
                    root.put("zyxsdm", "2");
                } else{
                    root.put("zyxsdm", "1");
                }
            }

            // Mortgage delivery data is read only when a mortgage record exists, and it sets only
            // dyxsdm, using the same "4" to "2" rule.
            if(StringUtils.isNotBlank(dySqid)){
                Map dyMap = Maps.newHashMap();
                dyMap.put("slbh", slbh);
                dyMap.put("sqid", dySqid);
                List<SqxxWlxx> dyWlxxList = sqxxWlxxService.querySqxxWlxxByMap(dyMap);
                if(CollectionUtils.isNotEmpty(dyWlxxList) && StringUtils.isNotBlank(dyWlxxList.get(0).getLzfsdm())) {
                    if (StringUtils.equals(dyWlxxList.get(0).getLzfsdm(), "4")) {
                        root.put("dyxsdm", "2");
                    } else{
                        root.put("dyxsdm", "1");
                    }
                }
            }
            //附加区域
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            LOGGER.info("sqxx.sqs.pdf.up.print.area==" + area);
            root.put("area",area);
            // Year, month and day go to the template unpadded. Hour, minute and second are padded
            // to two digits, so 9:05:07 gives "09", "05", "07".
            Calendar cal=Calendar.getInstance();//使用默认时区和语言环境获得一个日历
            String year = String.valueOf(cal.get(Calendar.YEAR));//获取年份
            String month=String.valueOf(cal.get(Calendar.MONTH)+1);//获取月份
            String date=String.valueOf(cal.get(Calendar.DATE));//获取日
            root.put("year",year);
            root.put("month",month);
            root.put("date",date);
            int timeXs = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            int sec = cal.get(Calendar.SECOND);
            if(timeXs <= 9){
                root.put("time", "0" + timeXs);
            }else{
                root.put("time",String.valueOf(timeXs));
            }
            if(min <= 9){
                root.put("min", "0" + min);
            }else{
                root.put("min",String.valueOf(min));
            }
            if(sec <= 9){
                root.put("sec", "0" + sec);
            }else{
                root.put("sec",String.valueOf(sec));
            }

            // Padding is applied after month was put into root, so the template still shows "3"
            // while the form number below uses "03".
            if((cal.get(Calendar.MONTH)+1)<=9){
                month = "0" + month;
            }

            String lsh = "";
            //流水号请求key为sldbh+年+月
            String jkgjz = "hlwcurrency.get.lsh";
            JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm,jkgjz);
            if (jkglModel != null) {
                String queryUrl = jkglModel.getJkdz();
                // The serial-number key is "sldbh" followed by the four-digit year and two-digit
                // month, so the counter is requested per calendar month.
                String requestData = "sldbh" + year + month;
                try {
                    String result = publicModelService.httpClientGet(null,queryUrl + "?key=" + requestData,null,null);
                    JSONObject jsonObject = JSON.parseObject(result);
                    if(jsonObject.getJSONObject("data") != null){
                        Map data = PublicUtil.getBeanByJsonObj(jsonObject.get("data"), Map.class);
                        lsh = CommonUtil.formatEmptyValue(data.get("lsh"));
                        // A shorter value is zero-padded through Integer.parseInt ("42" becomes
                        // "00042"); a longer one keeps its first five characters ("1234567"
                        // becomes "12345"). An empty value makes parseInt throw, which is caught
                        // and logged, leaving lsh blank.
                        if(lsh.length() < 5){
                            lsh = String.format("%05d", Integer.parseInt(lsh));
                        }else{
                            lsh = StringUtils.substring(lsh, 0, 5);
                        }
                    }
                } catch (Exception e) {
                    LOGGER.info("通用包获取流水号失败");
                }
            }
            // Fallback when the interface is missing or gave nothing: nextDouble() in [0,1) times
            // 90000 gives 0 to 89999, and adding 10000 yields a five-digit value from 10000 to
            // 99999.
            if(StringUtils.isBlank(lsh)){
                Random random = new Random();
                int rannum = (int) (random.nextDouble()*(99999-10000 + 1)) + 10000;// 获取5位随机数
                lsh = String.valueOf(rannum);
            }

            // Builds "320583", then the four-digit year, the two-digit month and the
            // five-character serial: a 17-character number when the serial has five characters.
            StringBuffer bjbh = new StringBuffer();
            //编号规则 320583+年月+5位流水号
            bjbh.append("320583");
            bjbh.append(year);
            bjbh.append(month);
            bjbh.append(lsh);
            root.put("bjbh",bjbh.toString());

            // The item gets a fresh id, type "980", clfs "1" and clys equal to the record count.
            // The attachment copies its id, sqid and type, so both point at the same item unless
            // an existing one is found below.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("980");
            fjxm.setClfs("1");
            fjxm.setClys(String.valueOf(qlrmcList.size()));
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUserid);
            fjxx.setFjmc(filemc + ".pdf");

            // Relative path: fileCenterSqxxSqbd/sqid/creator, with date folders added by
            // FilePathUtil. It is stored in the attachment record. The disk location prefixes it
            // with upload.path or, when that is blank, catalina.home/egov-home/bdc/data.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
            }
            boolean sfczSqbd = false;
            boolean sfczFjxm = false;
            // When type-980 attachments already exist for the sqid, the first one's item id is
            // reused. sfczSqbd marks that one is already named "收件单.pdf", which later stops a
            // duplicate record from being saved.
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "980");
            LOGGER.info("PushTaiXingPdfSjdServiceImpl,slbh:{},fjlx:{},fjxxList:{}", slbh, "980", CollectionUtils.isNotEmpty(fjxxList) ? JSONObject.toJSONString(fjxxList) : "emptyList");
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxxList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                        sfczSqbd = true;
                    }
                }
            }
            // Without attachments, an existing type-980 item for the sqid is still reused, so the
            // new attachment joins it instead of creating a second item.
            if (CollectionUtils.isEmpty(fjxxList)) {
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "980");
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    sfczFjxm = true;
                    fjxm.setXmid(fjxmList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                }
            }
            LOGGER.info("PushTaiXingPdfSjdServiceImpl,slbh:{},sfczSqbd:{},sfczFjxm:{}", slbh, sfczSqbd, sfczFjxm);
            // The mkdirs result is only logged; a failure shows up later when the PDF is written.
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }

            // Templates load from the deployed webapp's WEB-INF. With whole.test.data "true" they
            // load from the classpath root with "classes/" removed instead.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = PushYangZhouPdfDySqsServiceImpl.class.getResource("/").getPath().replace("classes/", "");
            }
            // The taixing template is the default; register unit 320583 uses the kunshan one.
            String ftlName = "taixing" + File.separator + "bdcdjsjd.ftl";

            if (StringUtils.equals(Constants.register_dwdm, "320583")) {
                ftlName = "kunshan" + File.separator + "bdcdjsjd.ftl";
            }

            // Generation errors are logged and not rethrown, and no attachment records are written
            // then.
            try {
                byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
                // Writes the rendered bytes to parentPath/收件单.pdf, so a rerun for the same sqid
                // and creator can write to the same file.
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());

            } catch (Exception e) {
                LOGGER.error("PushTaiXingPdfSjdServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
                return null;
            }
            LOGGER.info("PushTaiXingPdfSjdServiceImpl,slbh:{},保存路径:{} ，磁盘实际路径:{}", slbh, parentPath.getPath(), parentPath.getPath() + File.separator + filemc + ".pdf");
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(PublicUtil.hex32());
            fjxx.setFilepath(filepath);

            // 删除二维码临时图片
            String imgSrc = CommonUtil.formatEmptyValue(root.get("imgSrc"));
            if (StringUtils.isNoneBlank(imgSrc)) {
                File tempCodeName = new File(StringUtils.removeStart(imgSrc, "file:///"));
                if (tempCodeName.exists() && !tempCodeName.delete()) {
                    LOGGER.info("临时二维码图片删除失败:imgSrc :{}", imgSrc);
                }
            }

            LOGGER.info("PushTaiXingPdfSjdServiceImpl,slbh:{},fjxx:{} ", slbh, JSONObject.toJSONString(fjxx));
            // The attachment row is saved only when no same-named one exists; the PDF on disk is
            // written either way.
            if (Boolean.FALSE.equals(sfczSqbd)) {
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
                LOGGER.info("PushTaiXingPdfSjdServiceImpl,slbh:{},fjxxsaved:{}", slbh, JSONObject.toJSONString(fjxx));
            }
            // The increments start from this object's own values, not the stored item's. With two
            // records this sends clfs 2 and clys 3. When a same-named attachment exists, neither
            // an update nor an insert happens.
            if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                HashMap hashMap = new HashMap();
                hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
                hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
                LOGGER.info("PushTaiXingPdfSjdServiceImpl,slbh:{},fjxmupdated:{} ", slbh, JSONObject.toJSONString(fjxm));
            } else if (Boolean.FALSE.equals(sfczFjxm)) {
                fjService.saveFjxm(fjxm);
                LOGGER.info("PushTaiXingPdfSjdServiceImpl,slbh:{},fjxmsaved:{} ", slbh, JSONObject.toJSONString(fjxm));
            }
        }
        return null;
    }

    /**
     * Returns the base template map: slbh, one entry per attachment type of the slbh with its file
     * count, the total count as clfsCount, and the QR-code and barcode image paths when slbh is
     * non-blank.
     */
    private Map<String, String> getFtlData(String slbh) {
        Map resultMap = new HashMap<>();
        resultMap.put("slbh",slbh);

        List<Map> fjxxList = new ArrayList<>();
        List<Fjxm> fjxmList = fjService.getFjlxBySlbh(slbh);
        int clfsCount = 0;
        if(CollectionUtils.isNotEmpty(fjxmList)){
            for (Fjxm fjxm : fjxmList) {
                Map<String, String> fjxx = new HashMap<>(2);
                fjxx.put("fjlxdm", fjxm.getFjlx());
                fjxx.put("fjlxmc", fjxm.getFjlxmc());
                fjxx.put("cllx", fjxm.getCllx());
                List<Fjxx> fjxxs = fjService.getFjxxBySlbhAndFjlx(slbh, fjxm.getFjlx());
                // clfs defaults to "0" and becomes the number of attachments of that type.
                // clfsCount sums them, so types with 2 and 0 files give 2.
                fjxx.put("clfs", "0");
                if (CollectionUtils.isNotEmpty(fjxxs)) {
                    clfsCount += fjxxs.size();
                    fjxx.put("clfs", String.valueOf(fjxxs.size()));
                }
                fjxxList.add(fjxx);
            }
        }
        resultMap.put("clfsCount", clfsCount);
        resultMap.put("fjxxList", fjxxList);

        // 二维码
        resultMap.put("imgSrc", "");
        String pathName = "";
        if (StringUtils.isNotBlank(slbh)) {
            pathName = pdfPrintService.getErmUrl(slbh);
            resultMap.put("imgSrc", "file:///" + pathName);

            //生成受理编号条形码
            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            // The barcode is built from slbh, which is passed both as the encoded content and as
            // the text.
            BufferedImage image = BarCodeUtils.getBarCodeWithWords(slbh,slbh,"","",300, 50,300,90);


            // Written to <esign path>/txm/<slbh>.jpg, so the same slbh overwrites its earlier
            // image. On an IOException the trace is printed and imgSrcTxm is left unset.
            String txmlj = filePath +File.separator+"txm"+ File.separator +slbh+".jpg"; //文件
            File parentPath = new File(filePath + File.separator+"txm");
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }

            try {
                //输出流
                ImageIO.write(image, "jpg", new File(txmlj));
                resultMap.put("imgSrcTxm", "file:///" + txmlj);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultMap;
    }
}
