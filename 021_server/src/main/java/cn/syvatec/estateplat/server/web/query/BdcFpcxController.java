/*
 * Serves a query page, a paged JSON search and an XML export over the records returned by the
 * getFpxxByPage statement, all through the shared Repo by statement name. index loads the
 * charge-type options, and the paging endpoint builds a filter map from non-blank arguments.
 * exportXML names the download and delegates to getResultXML, which runs the list query unpaged
 * and then one detail query per record. parseQueryValue turns raw column values into text or null,
 * so empty columns become empty XML elements.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.web.main.BaseController;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 发票信息
 */
@Controller
@RequestMapping("/fpcx")
public class BdcFpcxController extends BaseController {
    @Autowired
    private Repo repository;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        // The options query takes no filters, so an empty map is passed; its rows reach the view
        // as sflxList.
        Map param = Maps.newHashMap();
        List<Map> sflxList = repository.selectList("getSflx", param);
        model.addAttribute("sflxList",sflxList);
        return "query/fpcx";
    }

    @ResponseBody
    @RequestMapping(value = "/getFpxxByPagesJson")
    public Object getBdcdyPagesJson(Pageable pageable, String beginDate, String endDate, String sflx, String fpbh) {

        // Only non-blank arguments become keys, so a blank or absent filter leaves its key out of
        // the map rather than passing an empty value.
        Map<String, String> param = Maps.newHashMap();
        if (StringUtils.isNotBlank(beginDate))
            param.put("beginDate", beginDate);
        if (StringUtils.isNotBlank(endDate))
            param.put("endDate", endDate);
        if(StringUtils.isNotBlank(sflx))
            param.put("sflx",sflx);
        // Whitespace inside the number is removed as well, so ' FP 01 ' is searched as 'FP01'.
        if(StringUtils.isNotBlank(fpbh))
            param.put("fpbh",StringUtils.deleteWhitespace(fpbh));

        // Paging and sorting come from the bound Pageable, and the page object is returned as the
        // JSON body.
        return repository.selectPaging("getFpxxByPage", param, pageable);
    }

    /**
     * 导出xml
     * @param beginDate(开始时间),endDate(结束时间),sflx(收费类型)
     */
    @RequestMapping(value = "/exportXML")
    public ResponseEntity<byte[]> exportXML(String beginDate, String endDate, String sflx) throws Exception {
        // The download name is beginDate when it is given, otherwise the current date formatted by
        // CalendarUtil, with '.xml' appended.
        StringBuffer name = new StringBuffer();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_XML);
        if(StringUtils.isNotBlank(beginDate))
            name.append(beginDate);
        else
            name.append(CalendarUtil.formatDateToString(Calendar.getInstance().getTime()));
        name.append(".xml");
        // Spring writes this as form-data with name 'attachment' plus the filename. The name's GBK
        // bytes are re-read as ISO-8859-1 so each byte passes through the header unchanged for
        // clients that decode it as GBK.
        headers.setContentDispositionFormData("attachment", new String(name.toString().getBytes("GBK"), "iso8859-1"));

        // The body is the XML bytes built by getResultXML, sent with status 200 and the XML
        // content type set above.
        return new ResponseEntity(getResultXML(beginDate,endDate,sflx), headers, HttpStatus.OK);
    }

    /**
     * Builds the export: ROOT holds FLAG and MESSAGE, both left empty, then DATA with one RECORD
     * per row. Each RECORD holds a MAIN block of header fields and a DETAILS block of line items.
     */
    private byte[] getResultXML(String beginDate, String endDate,String sflx) throws Exception {
        Map<String,String> param= Maps.newHashMap();
        // Unlike the paging endpoint, all three keys are set here even when null or blank, and the
        // same statement runs without paging, so every matching row is exported.
        param.put("beginDate", beginDate);
        param.put("endDate", endDate);
        param.put("sflx", sflx);
        List<Map> sfxxList= repository.selectList("getFpxxByPage",param);
        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding("GB2312");
        //生成root标签
        Element rootElement = DocumentHelper.createElement("ROOT");
        // subElement ends up as DATA and collects the records; subElementSub is reused for each
        // leaf element in turn.
        Element subElement,subElementSub;
        subElement=DocumentHelper.createElement("FLAG");
        rootElement.add(subElement);
        subElement=DocumentHelper.createElement("MESSAGE");
        rootElement.add(subElement);
        // DATA is attached to ROOT only after the loop fills it, which keeps it after FLAG and
        // MESSAGE; with no rows it stays empty.
        subElement=DocumentHelper.createElement("DATA");

        if(CollectionUtils.isNotEmpty(sfxxList)) {
            String elementText;
            for (Map bdcSfxx : sfxxList){
                Element recordElement=DocumentHelper.createElement("RECORD");
                Element mainElement=DocumentHelper.createElement("MAIN");
                // DTBZ and XYM always carry '0', and DTDWDM, WDID, ZHDM, CZY, CZYM, SM and ZPH are
                // always empty, so every MAIN has the same children in the same order.
                subElementSub=DocumentHelper.createElement("DTBZ");
                subElementSub.addText("0");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("DTDWDM");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("JKSBH");
                // Each filled field reads a column, passes it through parseQueryValue and adds
                // text only when it is non-blank, so a missing value gives an empty element
                // instead of a dropped one. The pairs are SFXXID to JKSBH, SJRQ to SKRQ, JKR to
                // FKR, JKRKHYH to FKKHH, JKRZH to FKZH, SKRMC to SKR, SKRYH to SKKHH, SKRZH to
                // SKZH and HJ to HJJE.
                elementText=parseQueryValue(bdcSfxx.get("SFXXID"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("WDID");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("SKRQ");
                elementText=parseQueryValue(bdcSfxx.get("SJRQ"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("FKR");
                elementText=parseQueryValue(bdcSfxx.get("JKR"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("FKKHH");
                elementText=parseQueryValue(bdcSfxx.get("JKRKHYH"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("FKZH");
                elementText=parseQueryValue(bdcSfxx.get("JKRZH"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("ZHDM");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("SKR");
                elementText=parseQueryValue(bdcSfxx.get("SKRMC"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("SKKHH");
                elementText=parseQueryValue(bdcSfxx.get("SKRYH"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("SKZH");
                elementText=parseQueryValue(bdcSfxx.get("SKRZH"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("CZY");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("CZYM");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("SM");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("ZPH");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("XYM");
                subElementSub.addText("0");
                mainElement.add(subElementSub);
                subElementSub=DocumentHelper.createElement("HJJE");
                elementText=parseQueryValue(bdcSfxx.get("HJ"));
                if(StringUtils.isNotBlank(elementText))
                    subElementSub.addText(elementText);
                mainElement.add(subElementSub);
                recordElement.add(mainElement);
                Element detailsElement=DocumentHelper.createElement("DETAILS");
                Map sfxmParam=Maps.newHashMap();
                // Line items are fetched by this record's SFXXID rendered as text, so each record
                // issues one extra query.
                sfxmParam.put("sfxxid",String.valueOf(bdcSfxx.get("SFXXID")));
                List<Map> sfxmList=repository.selectList("getSfxmBySfxxId",sfxmParam);
                if(CollectionUtils.isNotEmpty(sfxmList)) {
                    for (Map bdcSfxm : sfxmList) {
                        Element detailElement=DocumentHelper.createElement("DETAIL");
                        // Each DETAIL copies MXID, XMDM, XMMC, SL, JLDW, SFBZ and JE under the
                        // same element names, with the same null-to-empty rule as MAIN.
                        subElementSub=DocumentHelper.createElement("MXID");
                        elementText=parseQueryValue(bdcSfxm.get("MXID"));
                        if(StringUtils.isNotBlank(elementText))
                            subElementSub.addText(elementText);
                        detailElement.add(subElementSub);
                        subElementSub=DocumentHelper.createElement("XMDM");
                        elementText=parseQueryValue(bdcSfxm.get("XMDM"));
                        if(StringUtils.isNotBlank(elementText))
                            subElementSub.addText(elementText);
                        detailElement.add(subElementSub);
                        subElementSub=DocumentHelper.createElement("XMMC");
                        elementText=parseQueryValue(bdcSfxm.get("XMMC"));
                        if(StringUtils.isNotBlank(elementText))
                            subElementSub.addText(elementText);
                        detailElement.add(subElementSub);
                        subElementSub=DocumentHelper.createElement("SL");
                        elementText=parseQueryValue(bdcSfxm.get("SL"));
                        if(StringUtils.isNotBlank(elementText))
                            subElementSub.addText(elementText);
                        detailElement.add(subElementSub);
                        subElementSub=DocumentHelper.createElement("JLDW");
                        elementText=parseQueryValue(bdcSfxm.get("JLDW"));
                        if(StringUtils.isNotBlank(elementText))
                            subElementSub.addText(elementText);
                        detailElement.add(subElementSub);
                        subElementSub=DocumentHelper.createElement("SFBZ");
                        elementText=parseQueryValue(bdcSfxm.get("SFBZ"));
                        if(StringUtils.isNotBlank(elementText))
                            subElementSub.addText(elementText);
                        detailElement.add(subElementSub);
                        subElementSub=DocumentHelper.createElement("JE");
                        elementText=parseQueryValue(bdcSfxm.get("JE"));
                        if(StringUtils.isNotBlank(elementText))
                            subElementSub.addText(elementText);
                        detailElement.add(subElementSub);
                        detailsElement.add(detailElement);
                    }
                }
                // DETAILS is added even when no line items came back, leaving it empty.
                recordElement.add(detailsElement);
                subElement.add(recordElement);

            }
        }
        rootElement.add(subElement);
        document.add(rootElement);
        // The serialised text is encoded to GBK bytes for the response body.
        return document.asXML().getBytes("GBK");
    }

    /**
     * Returns null for null input, blank text or the literal text 'null', otherwise
     * String.valueOf(object); for example, Integer 120 gives '120' and '  ' gives null.
     */
    private String parseQueryValue(Object object) {
        if (object == null)
            return  null;
        else if(StringUtils.isBlank(String.valueOf(object)))
            return null;
        else if("null".equals(String.valueOf(object)))
            return null;
        else
            return String.valueOf(object);
    }
}
