/*
 * Builds the 限购告知书及承诺书 PDF for one application and records it as an attachment of that
 * application. doWork loads the application by its acceptance number and has getPdfSqsXml assemble
 * the template data. It then reads the print configuration for the region and the key "xggzscns",
 * has the print service render the file, and saves an attachment record when a readable, non-empty
 * PDF results. getPdfSqsXml fills two parts: a flat list of named values (details from the
 * application's SqxxZjxx record, party fields merged by createQlr after deleteSame drops repeats,
 * the date and the location) and a list of signature sub-tables built by createYqZb. The class
 * keeps no state between calls beyond its injected services.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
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

@Service
public class PushKsXggzscnsServiceImpl {

    public static final Logger logger = LoggerFactory.getLogger(PushKsXggzscnsServiceImpl.class);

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
    /**
     * Supplies the lists of signature ID numbers that getPdfSqsXml turns into sub-tables.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    GxYyJzqService gxYyJzqService;
    @Autowired
    private HttpServletResponse response;
    @Autowired
    QlrService qlrService;
    /**
     * Runs the whole generation for push.getSlbh(). When slbh is blank, sqxx stays the empty Sqxx
     * created below, and getPdfSqsXml still runs on that empty object. Both the success and the
     * failure path end by returning null, so the outcome shows only through the saved attachment
     * and the logs.
     */
    public Map<String, Object> doWork(Push push) {

        String code = "0000";
        Map<String, Object> resultMap = new HashMap<>();
        String xzqydm = Constants.register_dwdm;
        //①受理编号
        String slbh = push.getSlbh();
        logger.info("PushKsXggzscnsServiceImpl开始生成限购告知书承诺书,slbh:{}", slbh);
        List<Object> authEntities = new ArrayList<>();
        Sqxx sqxx = new Sqxx();
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (StringUtils.isNotBlank(slbh)) {
            // getSqxxZyBySlbh may give null; in that case no print data is built.
            sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        }
        if (sqxx != null) {
            officeDataToPrintXml = getPdfSqsXml(sqxx);
        }
        //文件名称
        String filemc = "限购告知书及承诺书";
        // The key "xggzscns" selects this document's print configuration within the region given
        // by Constants.register_dwdm.
        Map map = new HashMap();
        map.put("xzqydm", xzqydm);
        map.put("pzgjz", "xggzscns");

        String modelName = "";
        String wjlx = "";
        // This attachment type is used when no configuration row is found; the template address
        // and the file type then stay empty strings.
        String fjlx = "901";
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        // When several configuration rows match, only the first is used.
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            logger.info("PushKsXggzscnsServiceImpl,slbh:{},打印配置信息为:{}", slbh,JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        } 

        // The returned value is treated as the directory that holds the output, and the PDF is
        // expected there under the file name plus ".pdf".
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);

        logger.info("--------------------保存附件信息-----------------------,slbh:{}",slbh);
        File pdfFile = new File(filepath + File.separator + filemc + ".pdf");

        // The attachment is saved only for a file that exists, is non-empty and can be read;
        // otherwise the failure is only logged.
        if (pdfFile.exists() && (pdfFile.length() != 0) && (pdfFile.canRead())) {
            // Keeps the path from the last "fileCenter" onwards, so /data/x/fileCenter/a/b gives
            // fileCenter/a/b and the stored address is relative to that folder.
            String fjdz = StringUtils.substring(filepath, StringUtils.lastIndexOf(filepath, "fileCenter"));
            String sqid = sqxx.getSqid();
            String createUser = "";
            // The creator is stored as the GUID of the user whose login name matches the
            // application's creator; if no user matches, an empty string is stored.
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }
            fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser, filemc + ".pdf",filemc,fjlx, fjdz);
        } else {
            logger.info("{}保存附件信息失败，目标PDF文件不存在或无内容，path:{}",slbh,filepath + File.separator + filemc + ".pdf");
            return null;
        }
        return null;
    }
    
    /**
     * 获取限购告知书及承诺书 主表非调查部分数据
     *
     * @param sqxx
     * @return
     */
    private OfficeDataToPrintXml getPdfSqsXml(Sqxx sqxx) {
        // The result has two parts: setData receives the flat named values and setDetail receives
        // the signature sub-tables, and both are passed on to createDyWork.
        logger.info("打印数据为-----" + JSON.toJSONString(sqxx));
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<FdcqDzxxPage>();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<Qlr> qlrs = new ArrayList<>();
        List<Qlr> ywrs = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList<>();

        String slbh = "";
        boolean fwtcFlag = false;
        if (sqxx != null) {
            slbh = sqxx.getSlbh();
            // These are all parties of the application. Those with qlrlx "1" go to qlrs and those
            // with "2" go to ywrs; any other type is dropped.
            qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            SqxxZjxx sqxxZjxx = sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid());
            if (null != sqxxZjxx) {
                dataSourceDataList.add(PdfExportUtils.zzData("zjmc", "String", sqxxZjxx.getZjmc()));
                // These two ID numbers carry the "签字区_" prefix, which createYqZb also puts on each
                // signature cell.
                dataSourceDataList.add(PdfExportUtils.zzData("zjzjbh", "String", "签字区_" + sqxxZjxx.getZjzjbh()));
                dataSourceDataList.add(PdfExportUtils.zzData("zjdlrzjh", "String", "签字区_" + sqxxZjxx.getZjdlrzjbh()));
                dataSourceDataList.add(PdfExportUtils.zzData("zjdlrlxdh", "String", sqxxZjxx.getZjdlrlxdh()));
            }
            qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
            ywrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
            if (CollectionUtils.isNotEmpty(qlrs)) {
                // Each rights holder adds its own pair of entries, so with several holders the
                // same keys appear more than once in the list. A fwtc other than "0", including
                // null, ticks the first box ("1_0") and also outputs fwtc; "0" ticks the second
                // box ("0_1").
                for (Qlr qlr : qlrs) {
                    if (!StringUtils.equals(qlr.getFwtc(), "0")) {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#fwtc", "String", "1_0"));
                        dataSourceDataList.add(PdfExportUtils.zzData("fwtc", "String", qlr.getFwtc()));
                    } else {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#fwtc", "String", "0_1"));
                    }
                }
            }
        }

        //去除重复权利人
        qlrs = deleteSame(qlrs);
        // Duplicates are removed only here, so the checkbox entries above were also written for
        // repeated holders; the merged fields below see each name and ID number once.
        ywrs = deleteSame(ywrs);

        // hhList stays empty, so createQlr never takes its &HH& branch for ordinary fields; only
        // gyfsMc gets the HH_ prefix.
        List<String> hhList = new ArrayList<>();

        createQlr("qlr", qlrs, hhList, dataSourceDataList);
        createQlr("ywr", ywrs, hhList, dataSourceDataList);

        /**
         * 生成时间
         */
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String createDate = format.format(cal.getTime());
        dataSourceDataList.add(PdfExportUtils.zzData("createDate", "String", createDate));

        // This relies on sqxx being non-null, which doWork ensures before calling.
        dataSourceDataList.add(PdfExportUtils.zzData("zl", "String", sqxx.getZl()));

        // The lists are read from the map with unchecked casts. A missing key yields null, which
        // createYqZb handles like an empty list.
        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
        List<String> qlrZjhList = (List<String>) qzMap.get("qlrZjhList");
        List<String> dlrzjhsQlr = (List<String>) qzMap.get("dlrzjhsQlr");
        List<String> ywrZjhList = (List<String>) qzMap.get("ywrZjhList");
        List<String> dlrzjhsYwr = (List<String>) qzMap.get("dlrzjhsYwr");

        // Each list becomes its own sub-table, identified by the given id string.
        createYqZb(qlrZjhList, "NQ_qlrYq_0_1_FontSize5_Border0_RowHeight800", fdcqDzxxPageList);
        createYqZb(ywrZjhList, "NQ_ywrYq_2_1_FontSize5_Border0_RowHeight800", fdcqDzxxPageList);


        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }
    
    
    /**
     * 生成签字区子表，每行三个证件号
     *
     * @param qlrZjhList
     * @param zbId
     * @param fdcqDzxxPageList
     */
    public void createYqZb(List<String> qlrZjhList, String zbId, List<FdcqDzxxPage> fdcqDzxxPageList) {
        // Groups the ID numbers into rows of up to three cells, named qlrYq_0_33 to qlrYq_2_33 by
        // column. Example with seven numbers: rowNum = 3 and rowNum1 = 1. Rows are closed after
        // the third and sixth numbers, and the seventh is added as a one-cell last row because
        // rowNum2 = 3 equals rowNum and i = 1 equals rowNum1.
        FdcqDzxxPage qlrYqDetail = new FdcqDzxxPage();

        List<FdcqDzxx> qlrYqZb = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrZjhList)) {
            //总行数
            int rowNum = (int) Math.ceil(qlrZjhList.size() / 3.0);
            //最后一行权利人个数
            int rowNum1 = qlrZjhList.size() % 3;
            //当前行数
            int rowNum2 = 1;
            //当前行权力人个数
            int i = 0;
            FdcqDzxx yqItem = new FdcqDzxx();
            List<XmlData> yqZbDataList = new ArrayList<>();
            for (String qlrZjh : qlrZjhList) {
                yqItem.setId("权利人子项");
                // Each cell name uses the column index before it is incremented, so the columns
                // are 0, 1 and 2.
                yqZbDataList.add(PdfExportUtils.zzData("qlrYq_" + i + "_33", "String", CommonUtil.formatEmptyValue("签字区_" + qlrZjh)));
                yqItem.setXmlDataList(yqZbDataList);

                i++;
                if (rowNum > 0) {
                    if (i == 3) {
                        qlrYqZb.add(yqItem);
                        yqItem = new FdcqDzxx();
                        yqZbDataList = new ArrayList<>();
                        rowNum2++;
                        i = 0;
                    } else {
                        // The partial-row check applies only on the last row. Without rowNum2 ==
                        // rowNum, four numbers (rowNum1 = 1) would add the first row as soon as it
                        // held one cell.
                        if (rowNum2 == rowNum) {
                            if (rowNum1 == i) {
                                qlrYqZb.add(yqItem);
                            }
                        }
                    }
                } else {
                    if (qlrZjhList.size() == i) {
                        qlrYqZb.add(yqItem);
                    }
                }
            }
        } else {
            // An empty or null list still yields one row with a single blank cell qlrYq_0_100, so
            // the sub-table is present in every case.
            List<XmlData> yqZbDataList = new ArrayList<>();
            FdcqDzxx yqItem = new FdcqDzxx();
            yqItem.setId("权利人子项");
            yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_100", "String", CommonUtil.formatEmptyValue("")));
            yqItem.setXmlDataList(yqZbDataList);
            qlrYqZb.add(yqItem);
        }
        qlrYqDetail.setId(zbId);
        qlrYqDetail.setRow(qlrYqZb);
        fdcqDzxxPageList.add(qlrYqDetail);
    }

    /**
     * 去除重复权利人
     *
     * @param qlrList
     * @return
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        // Removes, in place through the iterator, each later party whose name plus decrypted ID
        // number equals that of an earlier one. The first occurrence is kept and the same list is
        // returned. A null name joins the key as the text "null", and null or empty input comes
        // back unchanged.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Qlr qlr = iterable.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterable.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    /**
     * 指定字符串的位置添加某个字符串
     *
     * @param hhzfc
     * @param zdwz
     * @return
     */
    private String zdzfcHH(String hhzfc, int zdwz) {
        // Inserts "&HH&" after every zdwz characters of the original text, never at the very end.
        // Each earlier marker adds four characters, hence the (i - 1) * 4 shift. Example:
        // "abcdefg" with 3 gives "abc&HH&def&HH&g", while "abcdef" gives "abc&HH&def" because the
        // loop runs (6 - 1) / 3 = 1 time. A zdwz of 0 on non-blank text throws
        // ArithmeticException.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= ((num - 1) / zdwz); i++) {
                sb.insert(zdwz * i + ((i - 1) * 4), "&HH&");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }


    /**
     * Writes each property of o, as fastjson serialises it, as a string entry named name plus the
     * property name; a null object adds nothing.
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        if (o != null) {

            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);

            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }

    /**
     * 权利人去重合并
     *
     * @param name
     * @param qlrs
     * @param hhList
     * @param dataSourceDataList
     */
    private void createQlr(String name, List<Qlr> qlrs, List<String> hhList, List<XmlData> dataSourceDataList) {
        // Merges all parties of one kind into single entries named name plus property, so with
        // name "qlr" the property qlrmc becomes qlrqlrmc. Plain fields are joined with commas, so
        // holders A and B give "A,B". A blank earlier value leaves no empty slot, so null followed
        // by X gives just X.
        if (CollectionUtils.isNotEmpty(qlrs)) {
            Map<String, StringBuffer> map = new HashMap<>();
            JSONObject jsonObject;
            for (Qlr qlr : qlrs) {
                jsonObject = (JSONObject) JSONObject.toJSON(qlr);
                logger.info(name + "------------" + JSON.toJSONString(jsonObject));


                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    // A fresh buffer is built for each field and then put into the map. When a
                    // later party's value is null, what was merged before is kept.
                    StringBuffer sb = new StringBuffer();
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = name + entry.getKey().toString();
                    // gyfsMc is stored under HH_ plus its key. Shares are collected only while the
                    // value is 按份共有: two such parties with qlbl 0.5 and 0.5 give
                    // "按份共有&HH&0.5,0.5". Any other value replaces what was collected before.
                    if (StringUtils.equals(entry.getKey().toString(), "gyfsMc")) {
                        key = "HH_" + key;
                        if ("按份共有".equals(entry.getValue())) {
                            if (StringUtils.isNotBlank(map.get(key))) {
                                sb.append(map.get(key)).append("," + qlr.getQlbl());

                            } else {
                                sb.append("按份共有&HH&").append(qlr.getQlbl());
                            }
                            map.put(key, sb);
                        } else {
                            map.put(key, new StringBuffer(entry.getValue() == null ? "" : entry.getValue().toString()));
                        }
                        continue;
                    }
                    // Fields listed in hhList go under HH_ plus the key and are joined with &HH&
                    // instead of commas.
                    if (hhList.contains(entry.getKey().toString())) {
                        key = "HH_" + key;
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if (entry.getValue() != null) {
                                sb.append(map.get(key)).append("&HH&").append(entry.getValue());
                            }
                        } else {
                            if (entry.getValue() != null) {
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                        continue;
                    }
                    if (StringUtils.isNotBlank(map.get(key))) {
                        sb.append(map.get(key));
                        if (entry.getValue() != null) {
                            sb.append("," + entry.getValue());
                        }
                    } else {
                        if (entry.getValue() != null) {
                            sb.append(entry.getValue());
                        }

                    }
                    map.put(key, sb);

                }
            }
            // The map is written out once, after every party, so each key carries the value merged
            // over all of them.
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Entries come out in HashMap iteration order, not in property or party order.
                dataSourceDataList.add(PdfExportUtils.zzData(key, "String", CommonUtil.formatEmptyValue(map.get(key))));
            }
        }
    }

}
