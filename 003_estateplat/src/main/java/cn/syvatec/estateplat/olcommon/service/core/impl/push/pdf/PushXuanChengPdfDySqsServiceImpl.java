/*
 * Builds a mortgage registration application PDF for one acceptance number (slbh) and records it
 * as an attachment of the application. doWork calls getFtlData, which turns the mortgage
 * application and its parties into a template model. For unit code 341600, doWork also adds a
 * signature map. It then renders the xuancheng/bdcdydjsqs.ftl template through PdfCreateUtils and
 * writes the bytes under a date-stamped directory. Attachment rows of type 997 are saved only when
 * the same creator has none for this application yet. doWork returns null whether it succeeds or
 * fails, so the outcome shows only in the logs and the saved rows.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.text.NumberFormat;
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

/**
 * 宣城模板实现
 *
 */
@Service
public class PushXuanChengPdfDySqsServiceImpl implements PushCoreService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushXuanChengPdfDySqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjService fjService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    @Autowired
    RedisUtils redisUtils;

    /**
     * Injected as a concrete class and used only to fetch the signature map when the registered
     * unit code is 341600.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    /**
     * Returns null on every path, including when rendering throws, so callers cannot read success
     * from the result.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:生成PDF 不动产抵押登记申请书xuancheng\\bdcdydjsqs.ftl", slbh);
        String ftlName = "xuancheng"+ File.separator+"bdcdydjsqs.ftl";
        // When no mortgage application is found, the model is empty, so sqid, createUserid and
        // area below come from formatEmptyValue applied to null.
        Map root = getFtlData(slbh);
        if(StringUtils.equals("341600",Constants.register_dwdm)){
            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            root.put("qzMap",qzMap);
        }
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String area = CommonUtil.formatEmptyValue(root.get("area"));

        // The project row and the file row share xmid, sqid and type 997, which is how the saved
        // file links back to its project.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxm.setClfs("1");
        fjxm.setClys("1");

        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        // This relative, date-expanded path is what gets stored in the attachment record, while
        // parentPath below is the absolute directory actually written to.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"+File.separator+fjxm.getSqid()+File.separator+fjxx.getCreateUser(),"fileCenterSqxxSqbd");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // The absolute root is upload.path when it is configured, otherwise catalina.home plus
        // egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        //判断这个附件是不是已经传过
        Boolean sfczSqbd = true;
        // Any existing type-997 attachment for this sqid with the same creator clears the flag.
        // The PDF is still regenerated and written, and only the database inserts are skipped.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(),"997");
        if(fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)){
            for (Fjxx fjxx1 : fjxxList) {
                if(StringUtils.equals(fjxx1.getCreateUser(),fjxx.getCreateUser())){
                    sfczSqbd = false;
                }
            }
        }

        // The result of mkdirs is only logged; if the directory cannot be created, the later write
        // is where the failure surfaces, inside the try block.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        // The template root is the deployed web application's WEB-INF, with the olcommon property
        // inserted as the context path.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";

        // In test mode, removing "classes/" turns a classpath root such as .../WEB-INF/classes/
        // into .../WEB-INF/, so the template is resolved the same relative way.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            //测试数据模式下从类路径获取模板位置
            basePath = PushYangZhouPdfDySqsServiceImpl.class.getResource("/").getPath().replace("classes/", "");
        }
        // For example, area A and slbh 123 give the file name A不动产抵押登记申请书123.pdf.
        String filemc = area + "不动产抵押登记申请书" + slbh;
        try {
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            // The rendered bytes, the full target file path and the directory are handed to
            // PublicUtil.decoderByteFile to be stored on disk.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            // Any rendering or write exception logs the whole model as JSON and returns before any
            // attachment row is created.
            LOGGER.error("PushXuanChengPdfDySqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return null;
        }
        LOGGER.info("不动产抵押登记申请书 保存路径:{} ", parentPath.getPath());
        // fjmc carries the .pdf extension while filemc does not, and each call gets a new fjid.
        fjxx.setFjmc(filemc+ ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);

        //如果附件没传过，执行新增
        if(Boolean.TRUE.equals(sfczSqbd)){
            // The project row is saved before the file row that refers to its xmid.
            fjService.saveFjxm(fjxm);
            //附件来源为5
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        LOGGER.info("{}:生成PDF 不动产抵押登记申请书xuancheng\\bdcdydjsqs.ftl结束", slbh);
        return null;
    }

    /**
     * Collects the template model into a raw map holding both strings and lists, despite the
     * declared value type. The map stays empty when no mortgage application is found or its sqid
     * is blank. Optional fields add their keys only when present, so the template has to cope with
     * missing keys.
     */
    public Map<String, String> getFtlData(String slbh) {
        Map dySqsDataMap = new HashMap();
        List<Map> qlrxxList = new ArrayList<>();
        List<Map> ywrxxList = new ArrayList<>();

        // Grouping is turned off so that 1234567.5 is written as 1234567.5 rather than 1,234,567.5
        // in the amount fields.
        NumberFormat NF = NumberFormat.getInstance();
        NF.setGroupingUsed(false);

        Sqxx sqxxDy = sqxxService.getSqxxDyBySlbh(slbh);
        if (sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())) {
                dySqsDataMap.put("slbh", slbh);
                dySqsDataMap.put("sqlxdm", sqxxDy.getSqdjlx());
                dySqsDataMap.put("sqid",sqxxDy.getSqid());
                dySqsDataMap.put("createUserid",sqxxDy.getCreateUserid());
                dySqsDataMap.put("dyfs", sqxxDy.getDyfs());
                // 获取区域
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            if (StringUtils.isBlank(area)) {
                //未配置时取行政区划字典中的名称
                area = zdService.getRedisUtilsDictMcByDm("XZQH", sqxxDy.getQydm());
            }
                // The area is also used by doWork as the prefix of the PDF file name.
                dySqsDataMap.put("area", area);
            //申请事由字典，优先从redis的GX_YY_ZD_TYPE:ZD:SQSY获取
            List<Dict> zdList = null;
            String gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD:SQSY";
            if (redisUtils.hasKey(gxYyZdTypeId)) {
                zdList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
            } else {
                zdList = zdService.getRedisUtilsDictByZdType("SQSY");
            }
            // The reason dictionary reaches the template as a JSON string, not as a list of
            // objects.
            dySqsDataMap.put("sqsyList", JSON.toJSONString(zdList));
            //债务履行期限起止时间
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxjsrq()))&&sqxxDy.getZwlxqxjsrq()!=null){
                // Both debt-term dates are formatted with DateUtils.DATE_FORMAT, and a date that
                // is not set leaves its key out.
                dySqsDataMap.put("zwlxqxjsrq",DateUtils.formatTime(sqxxDy.getZwlxqxjsrq(), DateUtils.DATE_FORMAT));
            }
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxDy.getZwlxqxksrq()))&&sqxxDy.getZwlxqxksrq()!=null){
                dySqsDataMap.put("zwlxqxksrq",DateUtils.formatTime(sqxxDy.getZwlxqxksrq(), DateUtils.DATE_FORMAT));
            }
            if(StringUtils.isNotBlank(sqxxDy.getZl())){
                dySqsDataMap.put("zl",sqxxDy.getZl());
            }
            if(StringUtils.isNotBlank(sqxxDy.getBdcdyh())){
                dySqsDataMap.put("bdcdyh",sqxxDy.getBdcdyh());
            }
            if(sqxxDy.getMj()!=null){
                dySqsDataMap.put("mj",String.valueOf(sqxxDy.getMj()));
            }
            if(StringUtils.isNotBlank(sqxxDy.getYt())){
                dySqsDataMap.put("yt",sqxxDy.getYt());
            }
            if(StringUtils.isNotBlank(String.valueOf(sqxxDy.getBdbzzqse()))&&sqxxDy.getBdbzzqse()!=null){
                // The secured amount and the valuation below go through the grouping-free
                // formatter.
                dySqsDataMap.put("bdbzzqse",NF.format(sqxxDy.getBdbzzqse()));
            }
            if(StringUtils.isNotBlank(String.valueOf(sqxxDy.getSqsymc()))){
                dySqsDataMap.put("sqsymc",sqxxDy.getSqsymc());
            }
            //原不动产权证号/./房产证号
            if (StringUtils.isNotBlank(sqxxDy.getYbdcqzh()) || StringUtils.isNotBlank(sqxxDy.getFczh())) {
                StringBuilder stringBuilder = new StringBuilder();
                //单字段，可能是逗号或|/分隔，替换成<br/>展示
                String ybdcqzh = StringUtils.isNotBlank(sqxxDy.getYbdcqzh()) ? sqxxDy.getYbdcqzh() : sqxxDy.getFczh();
                // Splits on a comma or on the two-character sequence "|/", so "A,B|/C" becomes A,
                // B and C and is rendered as "A<br/>B<br/>C<br/>", with a trailing break. The
                // certificate number is preferred, and the property certificate number is used
                // only when it is blank.
                String[] ybdcqzhArray = ybdcqzh.split(",|\\|/");
                for (String str : ybdcqzhArray) {
                    stringBuilder.append(str).append("<br/>");
                }
                dySqsDataMap.put("ybdcqzh", stringBuilder.toString());
            }
            //评估价值
            if(StringUtils.isNotBlank(String.valueOf(sqxxDy.getPgjz()))&&sqxxDy.getPgjz()!=null){
                dySqsDataMap.put("pgjz", NF.format(sqxxDy.getPgjz()));
            }
            //320700取不动产类型代码的字典名称，其他地区直接写“土地、房屋”
            String bdclx="";
            // For 320700 the type stays empty when bdclx is blank; otherwise the dictionary name
            // is looked up by the type code.
            if (StringUtils.equals("320700", Constants.register_dwdm)) {
                if(StringUtils.isNotBlank(sqxxDy.getBdclx())){
                    bdclx = zdService.getRedisUtilsDictMcByDm("BDCLX",sqxxDy.getBdclxdm());
                }
            }else{
                bdclx="土地、房屋";
            }
            dySqsDataMap.put("bdclx",bdclx);
            dySqsDataMap.put("sqlx",sqxxDy.getSqlx());
            // 权利人
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxDy.getSqid());
            // With no parties, none of the party, signature or contact keys is set.
            if (CollectionUtils.isNotEmpty(qlrList)) {
                //这些地区使用互联网电子签名
                boolean hlwQz = StringUtils.equals("341822",Constants.register_dwdm) || StringUtils.equals("340221",Constants.register_dwdm)
                        || StringUtils.equals("341800",Constants.register_dwdm);
                //保存电子签名
                String dzqmUrl="";
                // Only these three unit codes fetch a signature base URL; elsewhere dzqmUrl stays
                // empty.
                if(Boolean.TRUE.equals(hlwQz)){
                    dzqmUrl = gxYyDzqzService.saveSqxxDzqmBySqid(sqxxDy.getSqid(), slbh);
                }

                List<String> dyqrmc=new ArrayList<>();
                List<String> dyqrzjzl=new ArrayList<>();
                List<String> dyqrzjh=new ArrayList<>();
                List<String> dyqrlxdh=new ArrayList<>();
                List<String> dyrmc=new ArrayList<>();
                List<String> dyrzjzl=new ArrayList<>();
                List<String> dyrzjh=new ArrayList<>();
                List<String> dyrlxdh=new ArrayList<>();
                for (Qlr qlr : qlrList) {
                    //权利人名称的长度为2-6个字符，且证件种类不为6、7、8
                    boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length()<=6
                            && !StringUtils.equals(qlr.getQlrsfzjzl(), "6")
                            && !StringUtils.equals(qlr.getQlrsfzjzl(), "7")
                            && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                    // A signature entry needs both the region flag and the name and ID-type check.
                    // Its image is dzqmUrl plus qlrid plus ".png", so a base of u/ and id 9 give
                    // u/9.png. Type 1 goes to the holder list and type 2 to the obligor list,
                    // while other types get no entry.
                    if(Boolean.TRUE.equals(hlwQz)&& Boolean.TRUE.equals(sryzYz)){
                            Map qlrxx = new HashMap();
                            qlrxx.put("userName", qlr.getQlrmc());
                            qlrxx.put("idCard", qlr.getQlrzjh());
                            if(StringUtils.isNotBlank(dzqmUrl)){
                                qlrxx.put("imgSrc", dzqmUrl+ qlr.getQlrid() + ".png");
                            }else {
                                qlrxx.put("imgSrc","");
                            }
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                //权利人
                                qlrxxList.add(qlrxx);
                            } else if(StringUtils.equals("2", qlr.getQlrlx())) {
                                //义务人
                                ywrxxList.add(qlrxx);
                            }
                    }
                    //抵押权人
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        // Values are collected in party order, so the joined fields below keep the
                        // same order across name, ID type, ID number and phone.
                        dyqrmc.add(qlr.getQlrmc());
                        dyqrzjzl.add(qlr.getQlrsfzjzlMc());
                        dyqrzjh.add(qlr.getQlrzjh());
                        dyqrlxdh.add(qlr.getQlrlxdh());
                        if(StringUtils.isNotBlank(qlr.getFddbrhfzr())){
                            // The representative and agent keys are overwritten by each party of
                            // the same role, so the last party with a non-blank value wins.
                            dySqsDataMap.put("dyqrdbr",qlr.getFddbrhfzr());
                        }
                        if(StringUtils.isNotBlank(qlr.getDlrmc())){
                            dySqsDataMap.put("dyqrdlr",qlr.getDlrmc());
                        }
                        if(StringUtils.isNotBlank(qlr.getDlrdh())){
                            dySqsDataMap.put("dyqrdlrlxdh",qlr.getDlrdh());
                        }
                        //抵押人
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        dyrmc.add(qlr.getQlrmc());
                        dyrzjzl.add(qlr.getQlrsfzjzlMc());
                        dyrzjh.add(qlr.getQlrzjh());
                        dyrlxdh.add(qlr.getQlrlxdh());
                        if(StringUtils.isNotBlank(qlr.getFddbrhfzr())){
                            // The same last-non-blank-wins rule applies on the mortgagor side.
                            dySqsDataMap.put("dyrdbr",qlr.getFddbrhfzr());
                        }
                        if(StringUtils.isNotBlank(qlr.getDlrmc())){
                            dySqsDataMap.put("dyrdlr",qlr.getDlrmc());
                        }
                        if(StringUtils.isNotBlank(qlr.getDlrdh())){
                            dySqsDataMap.put("dyrdlrlxdh",qlr.getDlrdh());
                        }
                    }
                }
                dySqsDataMap.put("ywrxx", ywrxxList);
                dySqsDataMap.put("qlrxx", qlrxxList);
                //多个时用逗号隔开
                dySqsDataMap.put("dyqrmc",StringUtils.join(dyqrmc,","));
                // The joined ID types are passed through PdfCreateUtils.zdzfchh with argument 15,
                // and the joined phone numbers below with 24.
                dySqsDataMap.put("dyqrzjzl",PdfCreateUtils.zdzfchh(StringUtils.join(dyqrzjzl,","),15));
                // ID numbers are joined with ",<br/>" so each one starts a new line, and a then b
                // give "a,<br/>b".
                dySqsDataMap.put("dyqrzjh",StringUtils.join(dyqrzjh,",<br/>"));
                dySqsDataMap.put("dyqrlxdh",PdfCreateUtils.zdzfchh(StringUtils.join(dyqrlxdh,","),24));
                dySqsDataMap.put("dyrmc",StringUtils.join(dyrmc,","));
                dySqsDataMap.put("dyrzjzl",PdfCreateUtils.zdzfchh(StringUtils.join(dyrzjzl,","),15));
                dySqsDataMap.put("dyrzjh",StringUtils.join(dyrzjh,",<br/>"));
                dySqsDataMap.put("dyrlxdh",PdfCreateUtils.zdzfchh(StringUtils.join(dyrlxdh,","),24));

            }
        }
        // The lists are read into the model as soon as they are filled, so every key set above is
        // already present in the returned map.
        return dySqsDataMap;
    }
}
