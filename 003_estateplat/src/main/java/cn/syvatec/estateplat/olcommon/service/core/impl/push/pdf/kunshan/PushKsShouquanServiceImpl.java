/*
 * Builds personal-information query authorization PDFs for one application number and saves each
 * one as an attachment. doWork loads the application models for the push's slbh. From each model
 * whose application type is flagged printable it takes the party list, the application id and the
 * creator's guid. It then loops over one or two party types. For each type, getPdfSqsXml filters
 * and de-duplicates the parties (through deleteSame) and builds one page of template data per
 * party. The print configuration picks the template, PdfPrintService renders the file, and
 * FjxxService records it only when the PDF exists, is non-empty and is readable.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 昆山个人信息查询授权书
 */
@Service
public class PushKsShouquanServiceImpl {
    public static final Logger logger = LoggerFactory.getLogger(PushKsShouquanServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    FjxxService fjxxService;

    @Autowired
    UserService userService;

    @Autowired
    PdfExportService pdfExportService;

    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    private HttpServletResponse response;

    /**
     * Returns null on every path; the real results are the rendered files and the attachment
     * records saved for each party type.
     */
    public Map<String, Object> doWork(Push push) {
        String code = "0000";
        Map<String, Object> resultMap = new HashMap<>();
        String sqid = "";
        String xzqydm = Constants.register_dwdm;
        String createUser = "";
        String slbh = push.getSlbh();
        logger.info("PushKsShouquanServiceImpl开始生成个人信息查询授权书,slbh:{}",slbh);
        List<SqxxModel> sqxxModelList = new ArrayList<>();//申请信息列表
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // A blank slbh skips the lookup and leaves the list empty. In that case no parties are
        // collected and only type 1 is processed, which renders a document with no pages.
        if (StringUtils.isNotBlank(slbh)) {
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }
        List<Qlr> qlrs = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            for (SqxxModel sqxxModel : sqxxModelList) {
               Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
               boolean sfdy = StringUtils.equals("1",sqlx.getSfdy());
                // Each model whose Sqlx has sfdy equal to "1" overwrites qlrs, sqid and
                // createUser, so when several qualify the values come from the last one in list
                // order. If none qualifies, qlrs stays empty and sqid and createUser stay blank.
                if (sfdy) {
                    qlrs = sqxxModel.getQlrList();
                    sqid = sqxxModel.getSqxx().getSqid();
                    // Stores the user's guid rather than the login name held on the application;
                    // createUser stays blank when no user matches.
                    User user = userService.getUserByLoginName(sqxxModel.getSqxx().getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }
                }
            }
        }
        // Type 1 is always generated. Type 2 is added only when the first model's sqlx is one of
        // the four listed codes, so the first model alone decides this for the whole slbh.
        List<String> qlrlxString = new ArrayList<>();
        qlrlxString.add("1");
        //以下申请类型买方卖方都要生成
        if(CollectionUtils.isNotEmpty(sqxxModelList) && StringUtils.equalsAny(sqxxModelList.get(0).getSqxx().getSqlx(),
                "2000420","19","20004060","99904103")){
            qlrlxString.add("2");
        }
        for (String qlrlx : qlrlxString) {
            //生成授权书名称
            String qlrmc = StringUtils.equals(qlrlx,"1") ? "买方" : "卖方";
            String filemc = qlrmc + "个人信息查询授权书";
            // Both passes filter the same party list (from the printable model) by their own type,
            // so each type gets its own PDF.
            officeDataToPrintXml = getPdfSqsXml(qlrs, qlrlx, sqxxModelList);
            Map map = new HashMap<>();
            map.put("xzqydm", xzqydm);
            map.put("pzgjz", "shouquanshu");
            String modelName = "";
            String wjlx = "shouquan";
            // The attachment type follows the party type: "1" gives 1005 and "2" gives 1007, with
            // 1005 as the default.
            String fjlx = "1005";
            if(StringUtils.equals(qlrlx,"1")){
                fjlx = "1005";
            }else if(StringUtils.equals(qlrlx,"2")){
                fjlx = "1007";
            }
            // The print configuration is looked up by region code and the fixed key shouquanshu.
            // When entries exist, the first one supplies the template path and file type;
            // otherwise modelName stays empty and wjlx stays shouquan.
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                logger.info("PushKsShouquanServiceImpl,slbh:{},打印配置信息为:{}", slbh, JSON.toJSONString(gxYyLcdyPzList));
                modelName = gxYyLcdyPzList.get(0).getMbdz();
                wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            }
            // The returned path is treated as the folder holding the output, so the PDF is then
            // located by rebuilding the name from filemc.
            String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);
            logger.info("--------------------保存附件信息-----------------------,slbh:{}",slbh);
            // For type 1 the file looked for is filepath, then a separator, then 买方个人信息查询授权书.pdf.
            File pdfFile = new File(filepath + File.separator + filemc + ".pdf") ;
            if(pdfFile.exists() && pdfFile.length()!=0 && pdfFile.canRead()){
                // Keeps the tail of filepath from its last fileCenter onward; for example,
                // /data/fileCenter/a/b gives fileCenter/a/b.
                String fjdz = StringUtils.substring(filepath, StringUtils.lastIndexOf(filepath, "fileCenter"));
                //保存附件信息
                fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser, filemc + ".pdf", filemc, fjlx, fjdz);
            }else {
                // Returning here skips any party type that has not been processed yet, so a
                // failure on the type 1 file means no type 2 file is produced.
                logger.info("{}保存附件信息失败，目标PDF文件不存在或无内容，path:{}",slbh,filepath + File.separator + filemc + ".pdf");
                return null;
            }
        }
        return null;
    }

    /**
     * @desp 授权书
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<Qlr> qlrs, String qlrlx, List<SqxxModel> sqxxModelList) {

        // The location comes only from the first model and stays empty when there are no models or
        // its zl is blank; every page repeats this value.
        String zl = "";
        if (CollectionUtils.isNotEmpty(sqxxModelList) && StringUtils.isNotBlank(sqxxModelList.get(0).getSqxx().getZl())) {
            zl = sqxxModelList.get(0).getSqxx().getZl();
        }
        // 从原有的qlrs中筛选出指定权利人类型的集合
        List<Qlr> qlrList =  qlrs.stream().filter(qlr -> StringUtils.equals(qlrlx, qlr.getQlrlx())).collect(Collectors.toList());
        //去重
        deleteSame(qlrList);
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<OfficeXmlPage> pages = new ArrayList<>();
        // Produces one page per remaining party. Each page carries only flat data fields and an
        // empty detail list.
        for (Qlr qlr : qlrList) {
            List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
            List<XmlData> dataSourceDataList = new ArrayList<>();
            OfficeXmlPage officeXmlPage = new OfficeXmlPage();
            // The name and the ID number are both decrypted for display.
            String qlrmc = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(),Constants.AES_KEY);
            //申请人证件种类
            dataSourceDataList.add(PdfExportUtils.zzData("qlrsfzjzlmc", "String", CommonUtil.formatEmptyValue(qlr.getQlrsfzjzlMc())));
            //证件号
            dataSourceDataList.add(PdfExportUtils.zzData("qlrzjh", "String", CommonUtil.formatEmptyValue(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY))));
            //申请人名称
            dataSourceDataList.add(PdfExportUtils.zzData("qlrmc", "String", CommonUtil.formatEmptyValue(qlrmc)));
            //坐落
            dataSourceDataList.add(PdfExportUtils.zzData("zl", "String", CommonUtil.formatEmptyValue(zl)));
            //使用当前日期
            Calendar cal = Calendar.getInstance();
            // The date fields use the current date at render time.
            dataSourceDataList.add(PdfExportUtils.zzData("year", "String", String.valueOf(cal.get(Calendar.YEAR))));
            // Calendar.MONTH is zero-based, hence the +1; March is returned as 2 and printed as 3.
            dataSourceDataList.add(PdfExportUtils.zzData("month", "String", String.valueOf(cal.get(Calendar.MONTH) + 1)));
            dataSourceDataList.add(PdfExportUtils.zzData("day", "String", String.valueOf(cal.get(Calendar.DAY_OF_MONTH))));
            officeXmlPage.setDetail(fdcqDzxxPageList);
            officeXmlPage.setData(dataSourceDataList);
            pages.add(officeXmlPage);
        }
        officeDataToPrintXml.setPages(pages);
        return officeDataToPrintXml;
    }

    /**
     * @功能描述 解析权利人信息
     * @param [name, qlrs, hhList, dataSourceDataList]
     * @返回值 void
     */
    private void createQlr(String name, List<Qlr> qlrs, List<String> hhList, List<XmlData> dataSourceDataList) {
        // Turns each party bean into key-value pairs with fastjson, prefixes each key with name,
        // and merges values across parties into a map before adding them to dataSourceDataList.
        if (CollectionUtils.isNotEmpty(qlrs)) {
            //处理结果集合
            Map<String, StringBuffer> map = new HashMap<>();
            for (Qlr qlr : qlrs) {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(qlr);
                logger.info(name + "------------" + JSON.toJSONString(jsonObject));
                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = name + entry.getKey().toString();
                    //判断是否是共有方式，共有方式需要单独处理
                    if (StringUtils.equals(entry.getKey().toString(), "gyfsMc")) {
                        key = "HH_" + key;
                        // For 按份共有 the shares accumulate: a first party with share 50 gives
                        // 按份共有&HH&50, and a next party with 30 makes it 按份共有&HH&50,30. Any other
                        // ownership value replaces the stored entry.
                        if (StringUtils.equals(entry.getValue().toString(), "按份共有")) {
                            //判断如果存在，则叠加
                            if (StringUtils.isNotBlank(map.get(key))) {
                                sb.append(map.get(key)).append("," + qlr.getQlbl());
                            } else {
                                sb.append("按份共有&HH&").append(qlr.getQlbl());
                            }
                            map.put(key, sb);
                        } else {
                            map.put(key, new StringBuffer(entry.getValue().toString()));
                        }
                        //如果是需要换行的字段，则进行换行叠加
                    } else if (hhList.contains(entry.getKey().toString())) {
                        key = "HH_" + key;
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if (entry.getValue() != null) {
                                // Values of fields in hhList are joined with a comma and the &HH&
                                // marker; A followed by B gives A,&HH&B.
                                sb.append(map.get(key)).append(",").append("&HH&").append(entry.getValue());
                            }
                        } else {
                            if (entry.getValue() != null) {
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                        // 处理其他字段
                    } else {
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if (entry.getValue() != null) {
                                // Values of all other fields are joined with a plain comma; A
                                // followed by B gives A,B.
                                sb.append(map.get(key)).append("," + entry.getValue());
                            }
                        } else {
                            if (entry.getValue() != null) {
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                    }

                }
                //循环放入集合
                Iterator<String> it = map.keySet().iterator();
                // The order of the added fields follows HashMap iteration, not the bean's property
                // order.
                while (it.hasNext()) {
                    String key = it.next();
                    dataSourceDataList.add(PdfExportUtils.zzData(key, "String", CommonUtil.formatEmptyValue(
                            map.get(key))));
                }
            }
        }
    }

    /**
     * 根据姓名&&证件号去重
     *
     * @param qlrList
     * @return
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        // Keeps the first party for each key made of the name plus the decrypted ID number and
        // drops later matches through the iterator. This shrinks the list passed in, which is also
        // returned. The name is used as stored, and only the ID number is decrypted.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterator = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterator.hasNext()) {
                Qlr qlr = iterator.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterator.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        // A null or empty list is returned unchanged.
        return qlrList;
    }
}
