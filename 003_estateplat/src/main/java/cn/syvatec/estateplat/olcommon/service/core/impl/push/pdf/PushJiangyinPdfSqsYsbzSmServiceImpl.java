/*
 * Produces a PDF statement for one application, identified by its slbh, and records it as an
 * attachment of that application. doWork first calls getPdfSqsXml, which takes the first
 * applicant's name and ID number, the certificate number, today's date and a seal image path and
 * puts them into a one-page data set. doWork then reads the print configuration keyed by the
 * region code and "ysbzzm", renders the file through pdfPrintService, and saves an attachment
 * record that holds the file's relative path. getPdfSqsXml reads the same configuration again, so
 * both methods depend on that one row.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @className: PushJiangyinPdfSqsYsbzSmServiceImpl
 */
@Service

public class PushJiangyinPdfSqsYsbzSmServiceImpl {

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    FjxxService fjxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PdfExportService pdfExportService;
    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    UserService userService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    private HttpServletResponse response;

    public final static Logger logger = LoggerFactory.getLogger(PushJiangyinPdfSqsYsbzSmServiceImpl.class);


    /**
     * Only the slbh of the push is read, and the method returns null in every path, so callers
     * learn nothing from its return value.
     */
    public Map<String,Object> doWork(Push push){
        String slbh = push.getSlbh();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        String xzqydm = Constants.register_dwdm;
        logger.info("{}:江阴市江阴遗失补正声明开始生成",slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        String filemc = "江阴遗失补正声明";
        // getPdfSqsXml loads the application models again on its own and does not reuse sqxxList.
        officeDataToPrintXml = getPdfSqsXml(slbh);

        // The lookup key is the register region code plus the fixed key "ysbzzm", which is the
        // same query that getPdfSqsXml runs for the seal image.
        Map map = new HashMap<>();
        map.put("xzqydm",xzqydm);
        map.put("pzgjz","ysbzzm");
        String modelName = "";
        String wjlx = "";
        String fjlx = "";
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        /*根据配置的流程环节key获取当前流程环节pdf打印配置信息*/
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            logger.info("{},打印配置信息为{}",slbh, JSON.toJSONString(gxYyLcdyPzList));
            // Only the first configuration row is used; when no row matches, modelName, wjlx and
            // fjlx stay empty strings and are still passed to createDyWork and the attachment
            // save.
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        }
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);

        OutputStream outputStream = null;
        File pdfFile = null;
        // The stored path is the part after the first "data" plus separator, so
        // "/srv/data/2024/a.pdf" gives "2024/a.pdf" on Unix; if that marker is absent,
        // StringUtils.substringAfter returns an empty string.
        String fjdz = StringUtils.substringAfter( filepath , "data"+ File.separator);
        logger.info("--------------------保存附件信息-----------------------");
        // This assumes at least one model exists for slbh; an empty list makes get(0) throw
        // IndexOutOfBoundsException before any attachment is saved.
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        // The application's creator login name is mapped to a user GUID; when no user is found,
        // createUser remains an empty string.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if (user != null) {
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();
        // The attachment's file name is the display name with ".pdf" appended, and its path is the
        // relative fjdz derived above.
        fjxxService.saveGxYYFjxmAndFjxx(slbh,sqid,createUser,filemc+".pdf",filemc,fjlx,fjdz);
        return null;
    }

    /**
     * Each template field is built as an XmlData through PdfExportUtils.zzData from a field name,
     * the type "String" and a value, and the whole list becomes the data of a single page.
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        // Only the first applicant of the first model is printed, and empty model or applicant
        // lists throw at get(0).
        String qlrmc = sqxxList.get(0).getQlrList().get(0).getQlrmc();
        String qlrzjh = sqxxList.get(0).getQlrList().get(0).getQlrzjh();
        String cqzh = sqxxList.get(0).getSqxx().getFczh();
        dataSourceDataList.add(PdfExportUtils.zzData("qlrmc", "String", qlrmc));
        // The ID number is stored with a fixed label prefixed to it, not as the bare number.
        dataSourceDataList.add(PdfExportUtils.zzData("qlrzjh", "String", "签字区_" + qlrzjh));
        dataSourceDataList.add(PdfExportUtils.zzData("cqzh", "String", cqzh));

        // The printed date is the moment of generation, not any date stored on the application,
        // formatted as a Chinese year-month-day string.
        Date createDate = new Date();
        String timestamp = DateUtils.getDateFormat(createDate,"yyyy年MM月dd日");
        dataSourceDataList.add(PdfExportUtils.zzData("date","String",timestamp));

        String qzImgSrc="";
        Map map = new HashMap<>();
        map.put("xzqydm",Constants.register_dwdm);
        map.put("pzgjz","ysbzzm");
        // The seal image path comes from yztpdz of the first configuration row and is empty when
        // no row matches.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            qzImgSrc =gxYyLcdyPzList.get(0).getYztpdz();
        }
        dataSourceDataList.add(PdfExportUtils.zzData("qzPicPath", "String", qzImgSrc));
        // A constant keyword is sent next to the image path so the renderer receives both values
        // together.
        dataSourceDataList.add(PdfExportUtils.zzData("qzKeyWords", "String", "qzimgsrc"));

        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return  officeDataToPrintXml;
    }
}
