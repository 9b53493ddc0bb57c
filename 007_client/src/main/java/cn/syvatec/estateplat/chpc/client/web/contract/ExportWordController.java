/*
 * Builds printable PDFs of sale contracts and a notice for HTTP download or preview. Each export
 * handler loads the print data for htid from FcjyXjspfMmhtPrintService and flattens its named
 * fields and detail tables into one map. It adds barcode or QR images and extras that depend on
 * the configured dwdm, then passes the map to one of three writer methods. A writer renders a
 * FreeMarker Word XML template into a .doc file under wordTempPath, converts that file with Aspose
 * Words into the response stream, and deletes the file in a finally block. The view handlers build
 * the same kind of map but give it to a page model instead.
 */
package cn.syvatec.estateplat.chpc.client.web.contract;

import cn.syvatec.estateplat.chpc.client.utils.BarcodeUtil;
import cn.syvatec.estateplat.chpc.client.utils.GetQRcode;
import cn.syvatec.estateplat.chpc.client.utils.ImageUtil;
import cn.syvatec.estateplat.chpc.client.utils.PlatformUtil;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFkfs;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FklxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtPrintService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;

import com.aspose.words.Document;
import com.aspose.words.License;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.weaver.ast.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;

import sun.misc.BASE64Encoder;

/**
 * All handlers answer under the mmhtPrintPdf prefix. The export handlers write the PDF straight to
 * the response and return nothing, while the two view handlers return view names.
 */
@Controller
@RequestMapping(value = "mmhtPrintPdf")
public class ExportWordController extends BaseController {

    private static Logger logger = LoggerFactory.getLogger(ExportWordController.class);
    /**
     * Read once when the class loads. It picks the template folder under views/contract/ and turns
     * the dwdm-specific steps on or off. Several branches call dwdm.equals on it, so the property
     * is expected to be set.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");
    // the folder of the Word files made for a print (setting exportWord.tempPath, else the system temp folder)
    private static final String wordTempPath = StringUtils.defaultIfBlank(AppConfig.getProperty("exportWord.tempPath"), System.getProperty("java.io.tmpdir")) + File.separator;
    @Autowired
    private FcjyXjspfMmhtPrintService fcjyXjspfMmhtPrintService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    FreeMarkerConfigurer freeMarkerConfigurer;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FklxService fklxService;
    @Autowired
    PlatformUtil platformUtil;

    public static final String UTF8 = "UTF-8".intern();
    public static final String GBK = "GBK";
    public static final String ISO88591 = "ISO-8859-1";
    public static final Charset CHARSET_UTF8 = Charset.forName(UTF8);
    /**
     * The GBK and ISO-8859-1 charsets serve only the Content-Disposition file name. The name is
     * encoded to GBK bytes and those bytes are re-read as ISO-8859-1, so the header carries the
     * raw GBK bytes at one byte per char.
     */
    public static final Charset CHARSET_GBK = Charset.forName(GBK);
    public static final Charset CHARSET_ISO88591 = Charset.forName(ISO88591);

    /**
     * Exports the contract named by htid as a PDF. The map is built in a fixed order: named
     * fields, detail tables, TXNR paragraph breaks, fcfht, then the dwdm-specific extras. Only
     * after that is a writer chosen by dwdm. mbid is passed through to the print service, and
     * preview matters only for dwdm 230828.
     */
    @RequestMapping(value = "/getMmhtPrintPdf")
    public void exportWordToPdf(HttpServletResponse response, String htid, String yxs, String mbid, String preview, String sfhq) throws Exception {
        // The template comes from sfhq and yxs. sfhq exactly "true" selects the xjspfHqMmht
        // templates and anything else selects the xjspfMmht ones; yxs "YS" or "XS" then selects
        // the variant. Any other yxs leaves ftl null, and that null is still handed to the writer.
        String ftl = null;
        if (StringUtils.isNotBlank(sfhq) && sfhq.equals("true")) {
            if (StringUtils.equals(yxs, "YS")) {
                ftl = "views/contract/" + dwdm + "/xjspfHqMmhtYsPdf.ftl";
            } else if (StringUtils.equals(yxs, "XS")) {
                ftl = "views/contract/" + dwdm + "/xjspfHqMmhtXsPdf.ftl";
            }
        } else {
            if (StringUtils.equals(yxs, "YS")) {
                ftl = "views/contract/" + dwdm + "/xjspfMmhtYsPdf.ftl";
            } else if (StringUtils.equals(yxs, "XS")) {
                ftl = "views/contract/" + dwdm + "/xjspfMmhtXsPdf.ftl";
            }
        }
        long startTime = System.currentTimeMillis();
        // When the service returns null, the field and table steps are skipped and the map holds
        // only the keys added later, such as fcfht.
        DataToPrintXml dataToPrintXml = fcjyXjspfMmhtPrintService.getMmhtPrintXml(htid, mbid);
        Map<String, Object> dataMap = new HashMap();
        if (dataToPrintXml != null) {
            // Each named field is copied under its own name, and HTBH and BDCDYH also produce
            // image keys. A name that appears twice keeps its last value, because later puts
            // overwrite earlier ones.
            for (int i = 0; i < dataToPrintXml.getData().size(); i++) {
                if (StringUtils.equals(dataToPrintXml.getData().get(i).getName(), "HTBH")) {
                    String htbh = dataToPrintXml.getData().get(i).getValue();
                    if (StringUtils.isNotBlank(htbh)) {
                        // The barcode that BarcodeUtil.generateBarCode128 makes from the HTBH
                        // value goes under image. A blank HTBH stores an empty string instead, so
                        // once HTBH is present the template always finds the image key.
                        dataMap.put("image", BarcodeUtil.generateBarCode128(htbh, "0.8", "30", "25"));
                        //二维码传base64
                        if (dwdm.equals("231083")) {
                            // Only dwdm 231083 adds evmBase64, so templates for any other dwdm
                            // must not rely on that key.
                            dataMap.put("evmBase64", GetQRcode.encoderQRCodeNew(htbh, null));
                        }
                    } else {
                        dataMap.put("image", "");
                    }
                }
                if (StringUtils.equals(dataToPrintXml.getData().get(i).getName(), "BDCDYH")) {
                    String bdcdyh = dataToPrintXml.getData().get(i).getValue();
                    if (StringUtils.isNotBlank(bdcdyh)) {
                        dataMap.put("imageBdcdyh", BarcodeUtil.generateBarCode128(bdcdyh, "0.8", "30", "25"));
                    } else {
                        dataMap.put("imageBdcdyh", "");
                    }
                }
                // The raw value is stored after the image checks, so HTBH and BDCDYH keep their
                // text next to image and imageBdcdyh.
                dataMap.put(dataToPrintXml.getData().get(i).getName(), dataToPrintXml.getData().get(i).getValue());
            }
            // Only the detail tables with ids "123", "fwxxList" and "fwfsssList" are used; they
            // are stored as msrList, fwxxList and fwfsssList, and any other id is ignored. Each
            // table becomes a map from the row index as text to a map of that row's field names
            // and values.
            for (int i = 0; i < dataToPrintXml.getDetail().size(); i++) {
                if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "123")) {
                    // msrList is a LinkedHashMap, so iterating it gives the rows in source order.
                    // The other two tables use HashMap, whose iteration order is not tied to row
                    // order, so a template that needs order there must look rows up by key.
                    Map<String, Map<String, Object>> printMap = new LinkedHashMap<String, Map<String,Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> msrMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            msrMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        // Row keys are the zero-based index as text; for example, three rows give
                        // the keys "0", "1" and "2".
                        printMap.put(String.valueOf(m), msrMap);
                    }
                    dataMap.put("msrList", printMap);
                } else if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "fwxxList")) {
                    Map<String, Map<String, Object>> printMap = new HashMap<String, Map<String, Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> fwxxMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            fwxxMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        // For dwdm 231000, the dj and zj values of each row are replaced by
                        // PublicUtil.digitUppercase of their number; for example, dj "5000"
                        // becomes digitUppercase(5000.0). A put on an existing key only replaces
                        // its value, so changing the map while walking its keySet does not break
                        // the iteration.
                        if (StringUtils.equals(dwdm, "231000")) {
                            //金额转大写
                            for (String key : fwxxMap.keySet()) {
                                if (fwxxMap.get(key) != null) {
                                    String fwxxValue = String.valueOf(fwxxMap.get(key));
                                    if (PublicUtil.isNumeric(fwxxValue)) {
                                        if (StringUtils.equals("dj", key)) {
                                            fwxxMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                        } else if (StringUtils.equals("zj", key)) {
                                            fwxxMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                        }
                                    }
                                }
                            }
                        }
                        printMap.put(String.valueOf(m), fwxxMap);
                    }
                    dataMap.put("fwxxList", printMap);
                } else if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "fwfsssList")) {
                    Map<String, Map<String, Object>> printMap = new HashMap<String, Map<String, Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> fwfsssMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            fwfsssMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        if (StringUtils.equals(dwdm, "231000")) {
                            //金额转大写
                            for (String key : fwfsssMap.keySet()) {
                                // Unlike the fwxx loop, null values are not skipped here:
                                // String.valueOf turns them into the text "null" before the
                                // isNumeric check.
                                String fwxxValue = String.valueOf(fwfsssMap.get(key));
                                if (StringUtils.equals("dj", key) && PublicUtil.isNumeric(fwxxValue)) {
                                    fwfsssMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                } else if (StringUtils.equals("zj", key) && PublicUtil.isNumeric(fwxxValue)) {
                                    fwfsssMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                }
                            }
                        }
                        printMap.put(String.valueOf(m), fwfsssMap);
                    }
                    dataMap.put("fwfsssList", printMap);
                }
            }
        }
        //合同文本回车新增w:p
        Set<String> keys = dataMap.keySet();
        // Every key that contains TXNR gets Word paragraph breaks. Its value must be non-null,
        // because toString is called on it. Replacing the value of an existing key leaves the key
        // set being walked unchanged.
        for (String dataKey : keys) {
            if (StringUtils.contains(dataKey, "TXNR")) {
                // Each CRLF closes the current w:t, w:r and w:p elements and opens a new paragraph
                // and run, so the value must sit inside a w:t of the template. For example,
                // "A\r\nB" becomes "A</w:t>…<w:t>B", which gives two paragraphs. A lone \n is not
                // matched. The replacement text holds no $ or backslash, so replaceAll inserts it
                // literally.
                String newTxrn = dataMap.get(dataKey).toString().replaceAll("\r\n", "</w:t>\n" +
                        "</w:r>\n" +
                        "</w:p>\n" +
                        "\n" +
                        "<w:p wsp:rsidR=\"003444F4\" wsp:rsidRPr=\"003444F4\" wsp:rsidRDefault=\"003444F4\" wsp:rsidP=\"003444F4\">\n" +
                        "<w:pPr>\n" +
                        "<w:rPr>\n" +
                        "<w:rFonts w:hint=\"fareast\"/>\n" +
                        "<w:lang w:fareast=\"ZH-CN\"/>\n" +
                        "</w:rPr>\n" +
                        "</w:pPr>\n" +
                        "<w:r>\n" +
                        "<w:rPr>\n" +
                        "<w:lang w:fareast=\"ZH-CN\"/>\n" +
                        "</w:rPr>\n" +
                        "<w:t>");
                dataMap.put(dataKey, newTxrn);
            }
        }
        // fcfht is always set, to an empty string when the service returns a blank value, so the
        // template can use it without a check.
        String fcfht = fcjyXjspfHService.getFcjyXjspfhFcfhtByHtid(htid);
        if (StringUtils.isNotBlank(fcfht)) {
            dataMap.put("fcfht", fcfht);
        } else {
            dataMap.put("fcfht", "");
        }
        // For dwdm 340221 and 341824, the map is passed through ImageUtil.rotateImg, whose
        // returned map replaces it, and djsqs is added from the contract service.
        if (StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) {
            dataMap = ImageUtil.rotateImg(dataMap);
            dataMap.put("djsqs", fcjyXjspfMmhtService.getDjSqsxxByHtid(htid));
        }
        if (dwdm.equals("231083")) {
            // For dwdm 231083, each FcjyXjspfMmhtFkfs row has its fkfs code replaced in place by
            // the name that fklxService finds for its fklx and that code. The list then goes to
            // the template as fkfslist.
            List<FcjyXjspfMmhtFkfs> fkfslist = fklxService.getFcjyXjspfMmhtFkfsList(htid);
            for (FcjyXjspfMmhtFkfs temp : fkfslist) {
                temp.setFkfs(fklxService.getFkmcByFklxAndDm(temp.getFklx(), temp.getFkfs()));
            }
            dataMap.put("fkfslist", fkfslist);
            // fkfsgs is the row count, and 0 for an empty list.
            dataMap.put("fkfsgs", CollectionUtils.isNotEmpty(fkfslist) ? fkfslist.size() : 0);
        }
        long endTime = System.currentTimeMillis();
        logger.info("程序获取数据运行时间： " + (endTime - startTime) + "ms");
        // A freshly generated id keeps concurrent exports from sharing a temp file, and the writer
        // deletes the file afterwards.
        String fileName = wordTempPath + UUIDGenerator.generate18() + ".doc";
        // 340221 and 341824 use the writer that keeps and uploads the PDF under proid. 230828 uses
        // the writer that can serve the PDF inline. Every other dwdm uses the plain download
        // writer.
        if (dwdm.equals("340221") || StringUtils.equals(dwdm, "341824")) {
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            // proid joins the contract's htid and cjsj as text; for example, htid "H1" and a cjsj
            // that prints as "X" give "H1X". It names the kept and uploaded PDF. The lookup must
            // find a contract here, because its fields are read at once.
            String proid = fcjyXjspfMmht.getHtid() + fcjyXjspfMmht.getCjsj();
            dataMap = ImageUtil.rotateImg(dataMap);
            msWordTplResponseWhMmHt(response, ftl, fileName, dataMap, proid);
        } else if (dwdm.equals("230828")) {
            // For dwdm 230828, the preview flag decides between showing the PDF inline and
            // downloading it.
            msWordTplResponseTyMmHt(response, ftl, fileName, dataMap, preview);
        } else {
            msWordTplResponse(response, ftl, fileName, dataMap);
        }

    }

    /**
     * Builds the same kind of map as exportWordToPdf, but always with the 341824 templates,
     * whatever dwdm is. The HTBH value becomes a QR image from PublicUtil.encoderQRCode instead of
     * a barcode. There is no BDCDYH image, no dj/zj conversion and no fcfht, and the result always
     * goes through the uploading writer.
     */
    @RequestMapping(value = "/getJxMmhtPrintPdf")
    public void getJxMmhtPrintPdf(HttpServletResponse response, String htid, String yxs, String mbid) throws Exception {
        String ftl = null;
        if (StringUtils.equals(yxs, "YS")) {
            ftl = "views/contract/341824/xjspfMmhtYsPdf.ftl";
        } else if (StringUtils.equals(yxs, "XS")) {
            ftl = "views/contract/341824/xjspfMmhtXsPdf.ftl";
        }
        long startTime = System.currentTimeMillis();
        DataToPrintXml dataToPrintXml = fcjyXjspfMmhtPrintService.getMmhtPrintXml(htid, mbid);
        Map<String, Object> dataMap = new HashMap();
        if (dataToPrintXml != null) {
            for (int i = 0; i < dataToPrintXml.getData().size(); i++) {
                if (StringUtils.equals(dataToPrintXml.getData().get(i).getName(), "HTBH")) {
                    String htbh = dataToPrintXml.getData().get(i).getValue();
                    if (StringUtils.isNotBlank(htbh)) {
                        dataMap.put("image", PublicUtil.encoderQRCode(htbh));
                    } else {
                        dataMap.put("image", "");
                    }
                }
                dataMap.put(dataToPrintXml.getData().get(i).getName(), dataToPrintXml.getData().get(i).getValue());
            }
            for (int i = 0; i < dataToPrintXml.getDetail().size(); i++) {
                if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "123")) {
                    Map<String, Map<String, Object>> printMap = new LinkedHashMap<String, Map<String,Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> msrMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            msrMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        printMap.put(String.valueOf(m), msrMap);
                    }
                    dataMap.put("msrList", printMap);
                } else if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "fwxxList")) {
                    Map<String, Map<String, Object>> printMap = new HashMap<String, Map<String, Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> fwxxMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            fwxxMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        printMap.put(String.valueOf(m), fwxxMap);
                    }
                    dataMap.put("fwxxList", printMap);
                } else if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "fwfsssList")) {
                    Map<String, Map<String, Object>> printMap = new HashMap<String, Map<String, Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> fwfsssMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            fwfsssMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        printMap.put(String.valueOf(m), fwfsssMap);
                    }
                    dataMap.put("fwfsssList", printMap);
                }
            }
        }
        //合同文本回车新增w:p
        Set<String> keys = dataMap.keySet();
        for (String dataKey : keys) {
            if (StringUtils.contains(dataKey, "TXNR")) {
                String newTxrn = dataMap.get(dataKey).toString().replaceAll("\r\n", "</w:t>\n" +
                        "</w:r>\n" +
                        "</w:p>\n" +
                        "\n" +
                        "<w:p wsp:rsidR=\"003444F4\" wsp:rsidRPr=\"003444F4\" wsp:rsidRDefault=\"003444F4\" wsp:rsidP=\"003444F4\">\n" +
                        "<w:pPr>\n" +
                        "<w:rPr>\n" +
                        "<w:rFonts w:hint=\"fareast\"/>\n" +
                        "<w:lang w:fareast=\"ZH-CN\"/>\n" +
                        "</w:rPr>\n" +
                        "</w:pPr>\n" +
                        "<w:r>\n" +
                        "<w:rPr>\n" +
                        "<w:lang w:fareast=\"ZH-CN\"/>\n" +
                        "</w:rPr>\n" +
                        "<w:t>");
                dataMap.put(dataKey, newTxrn);
            }
        }
        // rotateImg runs on every request here, after the TXNR step, while in exportWordToPdf it
        // depends on dwdm.
        dataMap = ImageUtil.rotateImg(dataMap);
        long endTime = System.currentTimeMillis();
        logger.info("程序获取数据运行时间： " + (endTime - startTime) + "ms");
        // The temp file name carries a fixed text prefix before the generated id.
        String fileName = wordTempPath + "绩溪县商品房买卖合同" + UUIDGenerator.generate18() + ".doc";
        FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        // The contract must exist for htid, since its fields are read at once to form proid.
        String proid = fcjyXjspfMmht.getHtid() + fcjyXjspfMmht.getCjsj();
        msWordTplResponseWhMmHt(response, ftl, fileName, dataMap, proid);
    }

    /**
     * Serves a page preview. It builds the map as exportWordToPdf does, including the dwdm 231000
     * amount conversion and fcfht, but without evmBase64, rotateImg, djsqs or payment rows, and
     * hands it to the view.
     */
    @RequestMapping(value = "/getMmhtPrintView")
    public String getMmhtPrintView(Model model, String htid, String yxs, String mbid) throws Exception {
        DataToPrintXml dataToPrintXml = fcjyXjspfMmhtPrintService.getMmhtPrintXml(htid, mbid);
        Map<String, Object> dataMap = new HashMap();
        if (dataToPrintXml != null) {
            for (int i = 0; i < dataToPrintXml.getData().size(); i++) {
                if (StringUtils.equals(dataToPrintXml.getData().get(i).getName(), "HTBH")) {
                    String htbh = dataToPrintXml.getData().get(i).getValue();
                    if (StringUtils.isNotBlank(htbh)) {
                        dataMap.put("image", BarcodeUtil.generateBarCode128(htbh, "0.8", "30", "25"));
                    } else {
                        dataMap.put("image", "");
                    }
                }
                if (StringUtils.equals(dataToPrintXml.getData().get(i).getName(), "BDCDYH")) {
                    String bdcdyh = dataToPrintXml.getData().get(i).getValue();
                    if (StringUtils.isNotBlank(bdcdyh)) {
                        dataMap.put("imageBdcdyh", BarcodeUtil.generateBarCode128(bdcdyh, "0.8", "30", "25"));
                    } else {
                        dataMap.put("imageBdcdyh", "");
                    }
                }
                dataMap.put(dataToPrintXml.getData().get(i).getName(), dataToPrintXml.getData().get(i).getValue());
            }
            for (int i = 0; i < dataToPrintXml.getDetail().size(); i++) {
                if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "123")) {
                    Map<String, Map<String, Object>> printMap = new LinkedHashMap<String, Map<String,Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> msrMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            msrMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        printMap.put(String.valueOf(m), msrMap);
                    }
                    dataMap.put("msrList", printMap);
                } else if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "fwxxList")) {
                    Map<String, Map<String, Object>> printMap = new HashMap<String, Map<String, Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> fwxxMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            fwxxMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        if (StringUtils.equals(dwdm, "231000")) {
                            //金额转大写
                            for (String key : fwxxMap.keySet()) {
                                if (fwxxMap.get(key) != null) {
                                    String fwxxValue = String.valueOf(fwxxMap.get(key));
                                    if (PublicUtil.isNumeric(fwxxValue)) {
                                        if (StringUtils.equals("dj", key)) {
                                            fwxxMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                        } else if (StringUtils.equals("zj", key)) {
                                            fwxxMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                        }
                                    }
                                }
                            }
                        }
                        printMap.put(String.valueOf(m), fwxxMap);
                    }
                    dataMap.put("fwxxList", printMap);
                } else if (StringUtils.equals(dataToPrintXml.getDetail().get(i).getId(), "fwfsssList")) {
                    Map<String, Map<String, Object>> printMap = new HashMap<String, Map<String, Object>>();
                    for (int m = 0; m < dataToPrintXml.getDetail().get(i).getRow().size(); m++) {
                        Map<String, Object> fwfsssMap = new HashMap();
                        for (int n = 0; n < dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().size(); n++) {
                            fwfsssMap.put(dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getName(), dataToPrintXml.getDetail().get(i).getRow().get(m).getXmlDataList().get(n).getValue());
                        }
                        if (StringUtils.equals(dwdm, "231000")) {
                            //金额转大写
                            for (String key : fwfsssMap.keySet()) {
                                String fwxxValue = String.valueOf(fwfsssMap.get(key));
                                if (StringUtils.equals("dj", key) && PublicUtil.isNumeric(fwxxValue)) {
                                    fwfsssMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                } else if (StringUtils.equals("zj", key) && PublicUtil.isNumeric(fwxxValue)) {
                                    fwfsssMap.put(key, PublicUtil.digitUppercase(Double.parseDouble(fwxxValue)));
                                }
                            }
                        }
                        printMap.put(String.valueOf(m), fwfsssMap);
                    }
                    dataMap.put("fwfsssList", printMap);
                }
            }
        }
        //合同文本回车新增w:p
        Set<String> keys = dataMap.keySet();
        for (String dataKey : keys) {
            if (StringUtils.contains(dataKey, "TXNR")) {
                String newTxrn = dataMap.get(dataKey).toString().replaceAll("\r\n", "</w:t>\n" +
                        "</w:r>\n" +
                        "</w:p>\n" +
                        "\n" +
                        "<w:p wsp:rsidR=\"003444F4\" wsp:rsidRPr=\"003444F4\" wsp:rsidRDefault=\"003444F4\" wsp:rsidP=\"003444F4\">\n" +
                        "<w:pPr>\n" +
                        "<w:rPr>\n" +
                        "<w:rFonts w:hint=\"fareast\"/>\n" +
                        "<w:lang w:fareast=\"ZH-CN\"/>\n" +
                        "</w:rPr>\n" +
                        "</w:pPr>\n" +
                        "<w:r>\n" +
                        "<w:rPr>\n" +
                        "<w:lang w:fareast=\"ZH-CN\"/>\n" +
                        "</w:rPr>\n" +
                        "<w:t>");
                dataMap.put(dataKey, newTxrn);
            }
        }
        String fcfht = fcjyXjspfHService.getFcjyXjspfhFcfhtByHtid(htid);
        if (StringUtils.isNotBlank(fcfht)) {
            dataMap.put("fcfht", fcfht);
        } else {
            dataMap.put("fcfht", "");
        }
        // The whole map is exposed as one attribute, so the page reaches every entry through
        // dataMap.
        model.addAttribute("dataMap", dataMap);
        return super.getPath("contract/dwdm/1.0/fcjyXjspfMmhtPrint");
    }

    /**
     * Renders ftlName with dataModel into fileName, then streams the converted PDF as a download.
     * The temp file is closed and deleted in finally, whether rendering and conversion succeeded
     * or not, and a failed delete is only logged.
     */
    private void msWordTplResponse(HttpServletResponse response, String ftlName, String fileName, Object dataModel) throws Exception {
        Writer bufferedWriter = null;
        FileOutputStream os = null;
        try {
            long startTime = System.currentTimeMillis();
            File file = new File(fileName);
            os = new FileOutputStream(file);
            // The template is read as UTF-8 and the writer encodes as UTF-8, so non-ASCII text
            // keeps one encoding from template to file.
            Template template = freeMarkerConfigurer.getConfiguration().getTemplate(ftlName, UTF8);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, CHARSET_UTF8));
            template.process(dataModel, bufferedWriter);
            os.flush();
            long endTime = System.currentTimeMillis();
            logger.info("程序生成word运行时间： " + (endTime - startTime) + "ms");
            // docTopdf reads fileName back from disk. It prints and swallows its own errors, so a
            // failed conversion does not make this method throw.
            docTopdf(fileName, response);
        } finally {
            // Closing the BufferedWriter also closes the wrapped FileOutputStream, so the
            // os.close() that follows acts on a stream that is already closed.
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
            os.close();
            File file = new File(fileName);
            // 路径为文件且存在则进行删除
            if (file.exists() && file.isFile()) {
                System.gc();
                if (file.delete()) {
                    logger.info("删除" + fileName + "成功！");
                } else {
                    logger.info("删除" + fileName + "失败！");
                }
            }
        }
    }

    /**
     * Same flow as msWordTplResponse, except that preview exactly "true" serves the PDF inline for
     * display instead of as an attachment.
     */
    private void msWordTplResponseTyMmHt(HttpServletResponse response, String ftlName, String fileName, Object dataModel, String preview) throws Exception {
        Writer bufferedWriter = null;
        FileOutputStream os = null;
        try {
            long startTime = System.currentTimeMillis();
            File file = new File(fileName);
            os = new FileOutputStream(file);
            Template template = freeMarkerConfigurer.getConfiguration().getTemplate(ftlName, UTF8);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, CHARSET_UTF8));
            template.process(dataModel, bufferedWriter);
            os.flush();
            long endTime = System.currentTimeMillis();
            logger.info("程序生成word运行时间： " + (endTime - startTime) + "ms");
            if (StringUtils.equals(preview, "true")) {
                docTopdfInline(fileName, response);
            } else {
                docTopdf(fileName, response);
            }
        } finally {
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
            os.close();
            File file = new File(fileName);
            // 路径为文件且存在则进行删除
            if (file.exists() && file.isFile()) {
                System.gc();
                if (file.delete()) {
                    logger.info("删除" + fileName + "成功！");
                } else {
                    logger.info("删除" + fileName + "失败！");
                }
            }
        }
    }

    /**
     * Same render-then-convert flow, but conversion goes through docToWhpdf, which also keeps and
     * uploads the PDF under proid. The temp .doc is deleted without logging whether the delete
     * worked.
     */
    private void msWordTplResponseWhMmHt(HttpServletResponse response, String ftlName, String fileName, Object dataModel, String proid) throws Exception {
        Writer bufferedWriter = null;
        FileOutputStream os = null;
        String name = "";
        try {
            long startTime = System.currentTimeMillis();
            File file = new File(fileName);
            os = new FileOutputStream(file);
            Template template = freeMarkerConfigurer.getConfiguration().getTemplate(ftlName, UTF8);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, CHARSET_UTF8));
            template.process(dataModel, bufferedWriter);
            os.flush();
            long endTime = System.currentTimeMillis();
            logger.info("程序生成word运行时间： " + (endTime - startTime) + "ms");
            docToWhpdf(fileName, response, proid);
        } finally {
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
            os.close();
            File file = new File(fileName);
            if (file.exists() && file.isFile()) {
                System.gc();
                file.delete();
            }
        }
    }

    /**
     * Copies the fields declared in obj's runtime class, not inherited ones, into a map keyed by
     * the upper-cased field name; for example, field htbh becomes key HTBH. A null field value is
     * stored as a null entry, and a field whose read throws is printed and left out.
     */
    private static Map<String, Object> obj2Map(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        // 获取对象对应类中的所有属性域
        Field[] fields = obj.getClass().getDeclaredFields();
        for (int i = 0, len = fields.length; i < len; i++) {
            String varName = fields[i].getName();
            varName = varName.toUpperCase();
            // 获取原来的访问控制权限
            boolean accessFlag = fields[i].isAccessible();
            // Access is opened so that private fields can be read, and the earlier flag is put
            // back after a successful read.
            fields[i].setAccessible(true);
            try {
                // 获取在对象中属性fields[i]对应的值
                Object object = fields[i].get(obj);
                if (object != null) {
                    map.put(varName, object);
                } else {
                    map.put(varName, null);
                }
                fields[i].setAccessible(accessFlag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return map;
    }

    /**
     * doc转pdf
     *
     * @param inPath
     * @param response
     */
    public static void docTopdf(String inPath, HttpServletResponse response) {
        // Without a loaded license, nothing is written to the response and the method returns
        // quietly. Each call reloads license.xml through getLicense.
        if (!getLicense()) {
            return;
        }
        try {
            long startTime = System.currentTimeMillis();
            OutputStream outputStream = null;
            // reset clears any buffered body and headers. It must run before getOutputStream, so
            // that the PDF headers set next are the ones sent.
            response.reset();
            response.setContentType("application/pdf" + "; charset=" + UTF8);
            // The download name is a new generated id plus .pdf and has nothing to do with the
            // temp .doc name.
            response.setHeader("Content-Disposition", "attachment; filename=" + new String(UUIDGenerator
                    .generate18().getBytes(CHARSET_GBK), CHARSET_ISO88591) + ".pdf");
            outputStream = response.getOutputStream();
            Document doc = new Document(inPath);
            // Aspose loads the Word file from inPath and saves it directly into the response
            // stream. Any exception from these steps is printed and not rethrown.
            doc.save(outputStream, 40);
            outputStream.close();
            long endTime = System.currentTimeMillis();
            logger.info("程序word转pdf运行时间： " + (endTime - startTime) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doc转pdf 仅预览用
     *
     * @param inPath
     * @param response
     */
    public static void docTopdfInline(String inPath, HttpServletResponse response) {
        // Same as docTopdf except for the inline disposition, which lets a browser show the PDF
        // rather than save it.
        if (!getLicense()) {
            return;
        }
        try {
            long startTime = System.currentTimeMillis();
            OutputStream outputStream = null;
            response.reset();
            response.setContentType("application/pdf" + "; charset=" + UTF8);
            response.setHeader("Content-Disposition", "inline; filename=" + new String(UUIDGenerator
                    .generate18().getBytes(CHARSET_GBK), CHARSET_ISO88591) + ".pdf");
            outputStream = response.getOutputStream();
            Document doc = new Document(inPath);
            doc.save(outputStream, 40);
            outputStream.close();
            long endTime = System.currentTimeMillis();
            logger.info("程序word转pdf运行时间： " + (endTime - startTime) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts inPath into the response. The first time a proid is seen, it also keeps a copy at
     * the yqTempFile path and uploads that copy to the platform.
     */
    public void docToWhpdf(String inPath, HttpServletResponse response, String proid) {
        // 未取得授权时仍继续转换
        if (!getLicense()) {
        }
        String fileName = "";
        try {
            long startTime = System.currentTimeMillis();
            OutputStream outputStream = null;
            response.reset();
            response.setContentType("application/pdf" + "; charset=" + UTF8);
            // The same value, the configured yqTempFile prefix plus proid and .pdf, is both the
            // download name in the header and the local path of the kept copy.
            fileName = AppConfig.getProperty("yqTempFile") + proid + ".pdf";
            response.setHeader("Content-Disposition", "attachment; filename=" + fileName);
            outputStream = response.getOutputStream();
            Document doc = new Document(inPath);
            doc.save(outputStream, 40);
            File file = new File(fileName);
            // An existing file counts as already uploaded, so the PDF is saved and uploaded only
            // when no file exists at that path. The upload goes into a folder named 云签买卖合同,
            // created under the project file id that getProjectFileId returns. The kept copy is
            // not deleted here.
            if (!file.exists()) {
                doc.save(fileName, 40);
                Integer parentId = platformUtil.getProjectFileId(proid);
                Integer hstFolderId = platformUtil.createFileFolderByclmc(parentId, "云签买卖合同");
                platformUtil.uploadFileFromPath(fileName, hstFolderId, proid + ".pdf");
            }
            outputStream.close();
            long endTime = System.currentTimeMillis();
            logger.info("程序word转pdf运行时间： " + (endTime - startTime) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when license.xml was read and License.setLicense accepted it without an
     * exception. Any failure, such as a missing file, is printed and gives false. The input stream
     * is closed in finally either way.
     */
    public static boolean getLicense() {
        boolean result = false;
        InputStream is = null;
        try {
            Class test = Test.class;
            // Test.class serves only to reach a class loader. The root resource path it returns is
            // URL-decoded, so escapes such as %20 become real characters before the license path
            // is appended.
            String tempPath = URLDecoder.decode(test.getClassLoader().getResource("").getPath(), "UTF-8");
            is = new FileInputStream(tempPath + "META-INF/conf/client/license.xml");
            License aposeLic = new License();
            aposeLic.setLicense(is);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Fetches newUrl with the given HTTP method and returns the whole response body
     * Base64-encoded. Any IOException, including one from a malformed URL, is printed, and the
     * result is then null instead of an exception.
     */
    public String getRequestResult(String newUrl, String type) throws IOException {
        String base64Str = null;
        InputStream inputStream = null;
        byte[] bt = null;
        try {
            URL url = new URL(newUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(type);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            inputStream = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The body is copied into memory in 1024-byte chunks until read returns -1, so the
            // whole response is held at once before encoding.
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bt = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        BASE64Encoder encoder = new BASE64Encoder();
        // bt stays null only when reading failed, and that is the case that returns null.
        if (bt != null) {
            base64Str = encoder.encode(bt);
        }
        return base64Str;
    }

    /**
     * Produces the notice PDF with the fixed 320700 jktzd template and the plain download writer.
     * preSalePayableSign runs after the data is fetched and before rendering, so it has already
     * run if rendering or conversion fails later.
     */
    @RequestMapping(value = "/printJktzd")
    public void printJktzd(HttpServletResponse response, String htid) throws Exception {
        Map<String, Object> dataMap = fcjyXjspfMmhtPrintService.getMmhtJktzdData(htid);
        fcjyXjspfMmhtService.preSalePayableSign(htid);
        String ftl = "views/contract/320700/jktzd.ftl";
        String fileName = wordTempPath + UUIDGenerator.generate18() + ".doc";
        msWordTplResponse(response, ftl, fileName, dataMap);
    }

    /**
     * Shows the notice page with only the spfwqbaqr entry of the notice data, not the whole map.
     */
    @RequestMapping(value = "/queryJktzd")
    public String queryJktzd(Model model, String htid) throws Exception {
        Map<String, Object> dataMap = fcjyXjspfMmhtPrintService.getMmhtJktzdData(htid);
        model.addAttribute("spfwqbaqr", dataMap.get("spfwqbaqr"));
        return "contract/320700/jktzdyl";
    }
}
