/*
 * Builds the data for a fill-in PDF application form for one accepted case and saves the rendered
 * PDF as an attachment. doWork loads the SqxxModel list for the push's slbh and passes it to
 * getPdfSqsXml. That method turns applications, parties, house info, contract info and agent
 * details into named XmlData values plus detail tables. doWork then reads the print template
 * config for the region code and the "clfsqs" key, has PdfPrintService render the file, and
 * registers the PDF through FjxxService. The helpers todata, createQlr and createfwxx all append
 * to one shared data list, so the order of their calls sets the order of entries.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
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

@Service
public class PushKsClfsqsServiceImpl {
    /**
     * Shared by all instances; every step of doWork and getPdfSqsXml logs the slbh or the data
     * being printed.
     */
    public static final Logger logger = LoggerFactory.getLogger(PushKsClfsqsServiceImpl.class);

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
    SqxxService sqxxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    GxYyJzqService gxYyJzqService;

    @Autowired
    private HttpServletResponse response;

    /**
     * Entry point for one Push: builds the print data, renders the PDF, then saves the attachment
     * record only if the file on disk is usable. The returned map is null on every path, so
     * callers learn the outcome only from the log and from whether an attachment record exists.
     */
    public Map<String, Object> doWork(Push push) {
        String code = "0000";
        new HashMap<>();

        //行政区域代码
        String xzqydm = Constants.register_dwdm;
        //受理编号
        String slbh = push.getSlbh();
        logger.info("PushKsClfsqsServiceImpl开始生成存量房买卖合同网上签约申请书,slbh:{}",slbh);
        List<SqxxModel> sqxxModelList = new ArrayList();
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // When slbh is blank or no models are found, officeDataToPrintXml stays null and is still
        // passed to createDyWork below.
        if(StringUtils.isNotBlank(slbh)) {
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            officeDataToPrintXml = getPdfSqsXml(sqxxModelList);
        }
        String filemc = "存量房买卖合同网上签约申请书";
        Map map = new HashMap<>();
        map.put("xzqydm", xzqydm);
        map.put("pzgjz", "clfsqs");
        String modelName = "";
        String wjlx = "";
        // Default attachment type, kept when no config row matches; a matching row overwrites it.
        String fjlx = "997";
        // Config is keyed by region code plus the fixed "clfsqs" key, and only the first row is
        // read. With no row, modelName and wjlx stay empty strings.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("PushKsClfsqsServiceImpl,slbh:{},打印配置信息为:{}",slbh,JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        }
        //生成文件路径
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);
        // Reached whether or not rendering produced output; the file check below decides if
        // anything is saved.
        logger.info("--------------------保存附件信息-----------------------,slbh:{}",slbh);
        // The expected file name is filemc plus ".pdf" inside the returned directory, so it must
        // match the filemc passed to createDyWork.
        File pdfFile = new File(filepath + File.separator + filemc + ".pdf");
        // An attachment is recorded only for a file that exists, is readable and is non-empty;
        // otherwise only a log line is written.
        if (pdfFile.exists() && pdfFile.length() != 0 && pdfFile.canRead()) {
            // The stored address keeps the path from its last "fileCenter" segment onward, e.g.
            // "/data/fileCenter/a/b" becomes "fileCenter/a/b".
            String fjdz = StringUtils.substring(filepath, StringUtils.lastIndexOf(filepath, "fileCenter"));
            // Starts with the first model's Sqxx. The loop then replaces it with the last model
            // whose Sqlx has sfdy "1", so with several such models the later one wins.
            Sqxx sqxx = sqxxModelList.get(0).getSqxx();
            String sqid = "";
            if(CollectionUtils.isNotEmpty(sqxxModelList)){
                for (SqxxModel sqxxModel : sqxxModelList) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                    boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                    if(sfdy){
                        sqxx = sqxxModel.getSqxx();
                    }
                }
            }

            String createUser = "";
            // The creator's login name is mapped to a user guid; if no user is found, an empty
            // string is saved as the creator.
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if(user!=null){
                createUser = user.getUserGuid();
            }
            sqid = sqxx.getSqid();
            // The attachment is saved under the case slbh and the sqid of the Sqxx chosen above,
            // with the config's attachment type and the relative address.
            fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid,createUser, filemc + ".pdf", filemc, fjlx, fjdz);
        }else {
            logger.info("{}保存附件信息失败，目标PDF文件不存在或无内容，path:{}",slbh,filepath + File.separator + filemc + ".pdf");
        }
        return null;
    }

    /**
     * Converts the case models into one OfficeDataToPrintXml. It holds a flat list of keyed values
     * for template fields and a list of detail tables (signature areas, qlr rows, ywr rows, house
     * rows). The parties are first sorted by Sqlx.sfdy and de-duplicated, then written both as
     * joined strings and as table rows.
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<SqxxModel> sqxxModelList) {
        logger.info("打印数据为-----" + JSON.toJSONString(sqxxModelList));

        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<Qlr>  qlrs = new ArrayList<>();
        List<Qlr>  ywrs = new ArrayList<>();
        List<Qlr>  dyqrs = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList();
        List<GxYyFwXx> fwxxs = new ArrayList<>();
        List<Sqxx> fwSqxxs = new ArrayList<>();

        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();
        FdcqDzxxPage ywrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> ywrZb = new ArrayList<>();
        FdcqDzxxPage fwxxDetail = new FdcqDzxxPage();
        List<FdcqDzxx> fwxxZb = new ArrayList<>();

        GxYyHtxx gxYyHtxx = new GxYyHtxx();
        // Contract info is looked up by the first model's slbh and only the first record is used.
        // If none exists, an empty GxYyHtxx is kept, so the later getters run on an empty object.
        List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxxModelList.get(0).getSlbh());
        if(CollectionUtils.isNotEmpty(gxYyHtxxList)){
            gxYyHtxx = gxYyHtxxList.get(0);
        }
        String slbh = sqxxModelList.get(0).getSlbh();
        Sqxx sqxx = new Sqxx();
        SqxxZjxx zjxx =new SqxxZjxx();
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            // After this loop, sqxx and qlrList hold the last model's values; those feed the
            // "sqxx" keys, zl and cqzh below. zjxx keeps the last non-null SqxxZjxx found.
            for (SqxxModel sqxxModel : sqxxModelList) {
                sqxx = sqxxModel.getSqxx();
                qlrList = sqxxModel.getQlrList();
                SqxxZjxx sqxxZjxx = sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid());
                if(null != sqxxZjxx){
                    zjxx = sqxxZjxx;
                }
                // A model's house info counts only when both its slbh and sqid match. fwxxs and
                // fwSqxxs are always appended together, so index i pairs a house with its own Sqxx
                // in the loop further down.
                if(sqxxModel.getFwXx() != null && StringUtils.equals(sqxxModel.getFwXx().getSlbh(), slbh)
                        && StringUtils.equals(sqxxModel.getFwXx().getSqid(), sqxxModel.getSqxx().getSqid())){
                    GxYyFwXx fwXx = sqxxModel.getFwXx();
                    fwxxs.add(fwXx);
                    fwSqxxs.add(sqxx);
                    //房屋信息 List<FdcqDzxx> fwxxZb 子表信息
                    FdcqDzxx fwxxItem = new FdcqDzxx();
                    fwxxItem.setId("义务人子项");
                    List<XmlData> fwxxDataList = new ArrayList<>();
                    fwxxDataList.add(PdfExportUtils.zzData("fwxx_0_9.9", "String", CommonUtil.formatEmptyValue(fwXx.getFwzh())));
                    fwxxDataList.add(PdfExportUtils.zzData("fwxx_1_10", "String", CommonUtil.formatEmptyValue(fwXx.getFwfh())));
                    fwxxDataList.add(PdfExportUtils.zzData("fwxx_2_24.9", "String", CommonUtil.formatEmptyValue(fwXx.getJzmj())));
                    fwxxDataList.add(PdfExportUtils.zzData("fwxx_3_25.1", "String", CommonUtil.formatEmptyValue(fwXx.getGhytmc())));
                    fwxxDataList.add(PdfExportUtils.zzData("fwxx_4_30.1", "String", CommonUtil.formatEmptyValue(sqxx.getFczh())));
                    fwxxItem.setXmlDataList(fwxxDataList);
                    fwxxZb.add(fwxxItem);
                }

                // Splits parties by the application's Sqlx. When sfdy is "1", qlrlx "1" goes to
                // qlrs and qlrlx "2" to ywrs. Otherwise qlrlx "2" goes to qlrs and qlrlx "1" to
                // dyqrs, and ywrs gets nothing from that model.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                if(!sfdy){
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                    dyqrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                }else {
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    ywrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                }
            }
        }

        if (CollectionUtils.isNotEmpty(fwxxs)) {
            // Per-house keys carry the index as a suffix, e.g. "fwxxfwzh0" and "fwxxfwzh1" for two
            // houses. The dyqk and jzqqk keys have no suffix, so each house adds another entry
            // under the same key.
            for (int i = 0; i < fwxxs.size(); i++) {
                dataSourceDataList.add(PdfExportUtils.zzData("fwxxfwzh"+i, "String", CommonUtil.formatEmptyValue(fwxxs.get(i).getFwzh())));
                dataSourceDataList.add(PdfExportUtils.zzData("fwxxfwfh"+i, "String", CommonUtil.formatEmptyValue(fwxxs.get(i).getFwfh())));
                dataSourceDataList.add(PdfExportUtils.zzData("fwxxjzmj"+i, "String", CommonUtil.formatEmptyValue(fwxxs.get(i).getJzmj())));
                dataSourceDataList.add(PdfExportUtils.zzData("fwxxGhytMc"+i, "String", CommonUtil.formatEmptyValue(fwxxs.get(i).getGhytmc())));
                dataSourceDataList.add(PdfExportUtils.zzData("fwxxcqzh"+i, "String", CommonUtil.formatEmptyValue(fwSqxxs.get(i).getFczh())));
                // Only a dyqk of exactly "2" gives "2"; any other value, including null, gives
                // "1".
                if(StringUtils.equals(fwxxs.get(i).getDyqk(),"2")){
                    dataSourceDataList.add(PdfExportUtils.zzData("dyqk", "String","2"));
                }else {
                    dataSourceDataList.add(PdfExportUtils.zzData("dyqk", "String","1"));
                }
                GxYyJzq gxYyJzq = gxYyJzqService.queryById(fwSqxxs.get(i).getSqid());
                // The holder name plus the type name is printed only when the house's jzqqk is "2"
                // and a GxYyJzq row exists for that house's sqid; otherwise the fixed no-right
                // text is used.
                if(StringUtils.equals(fwxxs.get(i).getJzqqk(),"2") && gxYyJzq != null){
                    dataSourceDataList.add(PdfExportUtils.zzData("jzqqk", "String",gxYyJzq.getJzr()+gxYyJzq.getJzqclfsMc()));
                }else {
                    dataSourceDataList.add(PdfExportUtils.zzData("jzqqk", "String","未设立居住权"));
                }
            }
        }
        // Checkbox value: "0_1" when sfzjjg is exactly "0", and "1_0" for anything else, including
        // null from an empty contract object.
        if(StringUtils.equals(gxYyHtxx.getSfzjjg(),"0")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzjjg", "String","0_1"));
        }else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzjjg", "String","1_0"));
        }

        dataSourceDataList.add(PdfExportUtils.zzData("yddjrq", "String",gxYyHtxx.getYddjrq()));

        // De-duplication happens before any party string or table row is built, so a party listed
        // by several applications appears once. deleteSame removes from the list in place and
        // returns it.
        qlrs = deleteSame(qlrs);
        ywrs = deleteSame(ywrs);
        // sqxx 申请信息
        todata("sqxx",sqxx,dataSourceDataList);
        // ht 合同信息
        todata("htxx",gxYyHtxx,dataSourceDataList);
        // 权利人
        List<String> hhList = new ArrayList<>();
        // Properties named in hhList are joined with the "&HH&" marker, and other properties with
        // commas, by createQlr and createfwxx.
        hhList.add("dlrmc");
        hhList.add("dlrsfzjzlMc");
        hhList.add("dlrzjh");
        hhList.add("dlrdh");
        hhList.add("qlrmc");
        hhList.add("qlrsfzjzlMc");
        hhList.add("qlrzjh");
        hhList.add("qlrlxdh");
        // Writes every Qlr property under the "qlr" prefix, e.g. "HH_qlrqlrmc" for the names; the
        // same hhList is reused for "ywr" and the house list.
        createQlr("qlr",qlrs,hhList,dataSourceDataList);

        createQlr("ywr",ywrs,hhList,dataSourceDataList);
        createfwxx("fwxx",fwxxs,hhList,dataSourceDataList);

        // Each builder collects one field across all parties for the HH_ name keys below.
        StringBuilder qlrmcs = new StringBuilder();
        StringBuilder qlrdlrmcs = new StringBuilder();

        StringBuilder ywrmcs = new StringBuilder();
        StringBuilder ywrdlrmcs = new StringBuilder();

        // Names and agent names are decrypted with Constants.AES_KEY, and each is followed by
        // "&HH&". Two parties A and B give "A&HH&B&HH&", with a trailing marker.
        for (Qlr qlr : qlrs){
            String qlrmc = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
            String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
            qlrmcs.append(qlrmc).append("&HH&");
            qlrdlrmcs.append(dlrmc).append("&HH&");
        }

        for (Qlr qlr : ywrs){
            String qlrmc = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
            String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
            ywrmcs.append(qlrmc).append("&HH&");
            ywrdlrmcs.append(dlrmc).append("&HH&");
        }

        // These keys hold decrypted names, while the HH_ keys from createQlr hold the stored
        // values as read from the beans.
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrmc", "String", qlrmcs.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrdlrmc", "String", qlrdlrmcs.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrmc", "String", ywrmcs.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrdlrmc", "String",ywrdlrmcs.toString()));

        // Taken from the last non-null SqxxZjxx found in the loop, or from an empty SqxxZjxx when
        // none was found.
        dataSourceDataList.add(PdfExportUtils.zzData("zjdlrzjh", "String",zjxx.getZjdlrzjbh()));
        dataSourceDataList.add(PdfExportUtils.zzData("zjzjbh", "String",zjxx.getZjzjbh()));
        /**
         * 权利人
         * List<FdcqDzxx> qlrZb 子表信息
         */

        if (CollectionUtils.isNotEmpty(qlrs)) {
            // Adds one qlr table row per party, with no header row. Agent fields go to the flat
            // list under fixed keys, so several parties with agents add several entries under the
            // same key.
            for (Qlr qlr : qlrs) {
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("权利人子项");
                List<XmlData> qlrDataList = new ArrayList<>();
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_0_20", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjlx_1_20", "String", CommonUtil.formatEmptyValue(qlr.getQlrsfzjzlMc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjh_2_30", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrDataList.add(PdfExportUtils.zzData("qlrlxdh_3_30", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrDataList);
                qlrZb.add(qlrItem);
                //权利人代理人信息
                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrmc", "String", CommonUtil.formatEmptyValue(qlr.getDlrmc())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrzjh", "String", CommonUtil.formatEmptyValue(qlr.getDlrzjh())));
                    // The signature-area value is "签字区_" followed by the agent's id number, e.g.
                    // "签字区_123" for id "123".
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrYq", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrzjlx", "String", CommonUtil.formatEmptyValue(qlr.getDlrsfzjzlMc())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrdh", "String", CommonUtil.formatEmptyValue(qlr.getDlrdh())));
                }
            }
        }
        // Unlike the qlr table, the ywr table gets a header row first, and only when ywrs is
        // non-empty; otherwise its row list stays empty.
        if(CollectionUtils.isNotEmpty(ywrs)){
            //义务人 List<FdcqDzxx> ywrZb 子表信息
            FdcqDzxx qlrtitle = new FdcqDzxx();
            qlrtitle.setId("义务人表头");
            List<XmlData> qlrtitleList = new ArrayList<>();
            qlrtitleList.add(PdfExportUtils.zzData("qlrmc_0_20", "String", CommonUtil.formatEmptyValue("姓名（名称）")));
            qlrtitleList.add(PdfExportUtils.zzData("qlrzjlx_1_20", "String",CommonUtil.formatEmptyValue("证件类型")));
            qlrtitleList.add(PdfExportUtils.zzData("qlrzjh_2_30", "String", CommonUtil.formatEmptyValue("证件号码")));
            qlrtitleList.add(PdfExportUtils.zzData("qlrlxdh_3_30", "String", CommonUtil.formatEmptyValue("联系电话")));
            qlrtitle.setXmlDataList(qlrtitleList);
            ywrZb.add(qlrtitle);
            for (Qlr qlr : ywrs){
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("义务人子项");
                List<XmlData> qlrDataList = new ArrayList<>();
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_0_20", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjlx_1_20", "String", CommonUtil.formatEmptyValue(qlr.getQlrsfzjzlMc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjh_2_30", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrDataList.add(PdfExportUtils.zzData("qlrlxdh_3_30", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrDataList);
                ywrZb.add(qlrItem);
                //义务人代理人信息
                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrmc", "String", CommonUtil.formatEmptyValue(qlr.getDlrmc())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrzjh", "String", CommonUtil.formatEmptyValue(qlr.getDlrzjh())));
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrYq", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrzjlx", "String", CommonUtil.formatEmptyValue(qlr.getDlrsfzjzlMc())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrdh", "String", CommonUtil.formatEmptyValue(qlr.getDlrdh())));
                }
            }
        }
        if(CollectionUtils.isNotEmpty(fwxxs)){
            // 房屋信息表头
            FdcqDzxx fwxx = new FdcqDzxx();
            fwxx.setId("房屋信息表头");
        }
        // The signing date is the server's current date. Calendar.MONTH counts from zero, so March
        // gives 2 and is written as "3".
        Calendar cal = Calendar.getInstance();
        dataSourceDataList.add(PdfExportUtils.zzData("year", "String", String.valueOf(cal.get(Calendar.YEAR))));
        dataSourceDataList.add(PdfExportUtils.zzData("month", "String", String.valueOf(cal.get(Calendar.MONTH) + 1)));
        dataSourceDataList.add(PdfExportUtils.zzData("day", "String", String.valueOf(cal.get(Calendar.DAY_OF_MONTH))));
        // Both values come from the last Sqxx in the model loop, not from the one doWork picks for
        // the attachment.
        dataSourceDataList.add(PdfExportUtils.zzData("zl", "String", sqxx.getZl()));
        dataSourceDataList.add(PdfExportUtils.zzData("cqzh", "String", sqxx.getFczh()));


        //获取权利人、义务人及其代理人的签字证件号
        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
        // Each agent list is appended into its party list, which changes the lists held in the map
        // from getQzZjhMap. The merged lists drive the two signature tables.
        List<String> qlrZjhList = (List<String>) qzMap.get("qlrZjhList");
        List<String> dlrzjhsQlr = (List<String>) qzMap.get("dlrzjhsQlr");
        qlrZjhList.addAll(dlrzjhsQlr);
        List<String> ywrZjhList = (List<String>) qzMap.get("ywrZjhList");
        List<String> dlrzjhsYwr = (List<String>) qzMap.get("dlrzjhsYwr");
        ywrZjhList.addAll(dlrzjhsYwr);
        // The signature tables are added to fdcqDzxxPageList before the three detail tables, so
        // they come first in the page's detail order.
        pdfPrintService.createYqZb(qlrZjhList, "NQ_qlrYq_11_1_FontSize10_Border0_RowHeight800", fdcqDzxxPageList);
        pdfPrintService.createYqZb(ywrZjhList, "NQ_ywrYq_11_0_FontSize10_Border0_RowHeight800", fdcqDzxxPageList);

        // The table ids are passed to the template as they stand. All three tables are always
        // added, even when their row lists are empty.
        qlrDetail.setId("NQ_qlrxx_5_2_FontSize10_Border10_RowHeight435");
        qlrDetail.setRow(qlrZb);
        fdcqDzxxPageList.add(qlrDetail);

        ywrDetail.setId("NQ_ywrxx_3_2_FontSize10_Border10_RowHeight435");
        ywrDetail.setRow(ywrZb);
        fdcqDzxxPageList.add(ywrDetail);

        fwxxDetail.setId("NQ_fwxx_2_0_FontSize10_Border10_RowHeight200");
        fwxxDetail.setRow(fwxxZb);
        fdcqDzxxPageList.add(fwxxDetail);

        // The page bundles the detail tables and the flat key/value list into the returned object.
        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);

        return officeDataToPrintXml;
    }

    /**
     * Keeps the first party for each stored qlrmc plus decrypted qlrzjh. E.g. [A/1, B/2, A/1]
     * leaves [A/1, B/2]. It removes through the iterator, so the caller's list itself shrinks, and
     * the same list is returned. A null or empty list is returned unchanged.
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterator = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList();
            while (iterator.hasNext()) {
                Qlr qlr = iterator.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)){
                    iterator.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    /**
     * 每隔指定长度的字符插入换行标记&HH&
     */
    private String zdzfcHH(String hhzfc, int zdwz){
        // Inserts the marker after every zdwz characters, with (i-1)*4 skipping the 4-character
        // markers already added. For "abcdefg" and zdwz 3: (7-1)/3 gives 2 inserts, at 3 and at
        // 10, giving "abc&HH&def&HH&g". A string of exactly 6 characters gets one insert and no
        // trailing marker.
        if(StringUtils.isNotBlank(hhzfc) && hhzfc.length()>zdwz){
            StringBuilder sb=new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for(int i=1;i<=(num-1)/zdwz;i++){
                sb.insert(i*zdwz+(i-1)*4, "&HH&");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

    /**
     * Turns each bean property into one entry keyed by the prefix plus the property name, e.g.
     * "sqxx" plus "zl" gives "sqxxzl". Values pass through formatEmptyValue. A null object adds
     * nothing.
     */
    public void todata(String name,Object o,List<XmlData> dataSourceDataList) {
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
     * Merges the same property across all parties into one buffer per key in a shared map. gyfsMc
     * is handled on its own; hhList properties get an "HH_" prefix and "&HH&" joins, and all other
     * properties are joined with commas.
     */
    private void createQlr(String name,List<Qlr> qlrs,List<String> hhList,List<XmlData> dataSourceDataList) {
        if (CollectionUtils.isNotEmpty(qlrs)) {
            Map<String, StringBuffer> map = new HashMap<>();
            for (Qlr qlr: qlrs) {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(qlr);
                logger.info(name + "------------" + JSON.toJSONString(jsonObject));
                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = name + entry.getKey().toString();
                    // For "按份共有", the first party writes "按份共有&HH&" plus its share and each later
                    // party appends "," plus its share, e.g. "按份共有&HH&50%,50%". Any other value
                    // replaces the buffer with that value.
                    if(StringUtils.equals(entry.getKey().toString(),"gyfsMc")){
                        key = "HH_" + key;
                        if(StringUtils.equals(entry.getValue().toString(),"按份共有")){
                            if(StringUtils.isNotBlank(map.get(key))){
                                sb.append(map.get(key)).append("," + qlr.getQlbl());
                            }else {
                                sb.append("按份共有&HH&").append(qlr.getQlbl());
                            }
                            map.put(key,sb);
                        }else {
                            map.put(key,new StringBuffer(entry.getValue().toString()));
                        }
                        continue;
                    }
                    // Two parties named A and B give "HH_qlrqlrmc" = "A&HH&B". A property outside
                    // hhList with values 2 and 2 gives "2,2" under the plain prefixed key.
                    if (hhList.contains(entry.getKey().toString())) {
                        key = "HH_" + key;
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if(entry.getValue()!=null){
                                sb.append(map.get(key)).append("&HH&").append(entry.getValue());
                            }
                        } else {
                            if(entry.getValue()!=null){
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                    }else {
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if(entry.getValue()!=null){
                                sb.append(map.get(key)).append("," + entry.getValue());
                            }
                        } else {
                            if(entry.getValue()!=null){
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                    }
                }
                // This flush runs inside the per-party loop. After each party, every key gathered
                // so far is appended again, so with two parties the list gets the partial values
                // from the first pass followed by the joined values.
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    dataSourceDataList.add(PdfExportUtils.zzData(key, "String",CommonUtil.formatEmptyValue(map.get(key))));
                }
            }
        }
    }

    /**
     * Same merging as createQlr, applied to house objects under the given prefix. gyfsMc gets no
     * share handling here.
     */
    private void createfwxx(String name,List<GxYyFwXx> fwXxxes,List<String> hhList,List<XmlData> dataSourceDataList) {
        if (CollectionUtils.isNotEmpty(fwXxxes)) {
            Map<String, StringBuffer> map = new HashMap<>();
            for (GxYyFwXx qlr: fwXxxes) {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(qlr);
                logger.info(name + "------------" + JSON.toJSONString(jsonObject));
                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = name + entry.getKey().toString();
                    if(StringUtils.equals(entry.getKey().toString(),"gyfsMc")){
                        key = "HH_" + key;
                        // gyfsMc is skipped entirely for houses, so no key is written for it.
                        continue;
                    }
                    if (hhList.contains(entry.getKey().toString())) {
                        key = "HH_" + key;
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if(entry.getValue()!=null){
                                sb.append(map.get(key)).append("&HH&").append(entry.getValue());
                            }
                        } else {
                            if(entry.getValue()!=null){
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                    }else {
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if(entry.getValue()!=null){
                                sb.append(map.get(key)).append("," + entry.getValue());
                            }
                        } else {
                            if(entry.getValue()!=null){
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                    }
                }
                // As in createQlr, the flush sits inside the per-house loop, so each house re-adds
                // every key gathered so far, and later entries carry the longer joined values.
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    dataSourceDataList.add(PdfExportUtils.zzData(key, "String",CommonUtil.formatEmptyValue(map.get(key))));
                }
            }
        }
    }
}
