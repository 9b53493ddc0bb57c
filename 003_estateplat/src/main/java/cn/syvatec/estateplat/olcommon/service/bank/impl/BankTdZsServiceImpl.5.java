package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.lowagie.text.DocumentException;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.awt.FontMetrics;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

@Service
public class BankTdZsServiceImpl implements BankTdZsService {

    Logger logger = Logger.getLogger(BankTdZsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    public byte[] createPDFWithWatermark(String basePath, String ftlName, Object root, Boolean isTiling, String waterMarkName) {
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_20);
        Writer writer = null;
        ByteArrayOutputStream baos = null;
        ByteArrayOutputStream os = null;
        try {
            cfg.setLocale(Locale.CHINA);
            cfg.setEncoding(Locale.CHINA, "UTF-8");
            cfg.setDirectoryForTemplateLoading(new File(basePath + "/views/print/"));

            Template template = cfg.getTemplate(ftlName);

            template.setEncoding("UTF-8");
            ITextRenderer iTextRenderer = new ITextRenderer();
            ITextFontResolver fontResolver = iTextRenderer.getFontResolver();
            // Identity-H with the bundled SimHei font lets the renderer lay out Chinese text from
            // the template.
            fontResolver.addFont(basePath + "/views/ttf/simhei.ttf","Identity-H",false);

            writer = new StringWriter();
            // 将模版和数据模型合并生成文件
            template.process(root, writer);
            // 流转换为字符串
            String str = writer.toString();
            iTextRenderer.setDocumentFromString(str);
            // Relative image and stylesheet paths in the rendered HTML resolve against basePath.
            iTextRenderer.getSharedContext().setBaseURL("file:///" + basePath);
            iTextRenderer.layout();
            baos = new ByteArrayOutputStream();
            iTextRenderer.createPDF(baos);
            iTextRenderer.finishPDF();
            byte[] bytes = baos.toByteArray();
            os = new ByteArrayOutputStream();
            // The watermark step always tiles the text and adds no background image, whatever
            // isTiling holds. If stamping fails, os may hold no bytes and an empty array is
            // returned instead of null.
            waterMark(bytes,os,false,"",true,true,waterMarkName);
            bytes = os.toByteArray();
            return bytes;
        } catch (IOException e) {
            logger.info(e);
        } catch (DocumentException e) {
            logger.info(e);
        } catch (TemplateException e) {
            logger.info(e);
        }finally {
            try {
                if(baos != null){
                    baos.close();
                }
                if(writer != null){
                    writer.close();
                }
                if(os != null){
                    os.close();
                }
            } catch (IOException e) {
                logger.info(e);
            }

        }
        // Reached only after a caught IO, document or template error, so callers get null rather
        // than an exception.
        return null;
    }

    public void waterMark(byte[] inputFile, ByteArrayOutputStream os, Boolean addBgImage, String bgPath, Boolean addWatermark, Boolean isTiling,String waterMarkName) {

        // Null flags count as false.
        addBgImage = addBgImage==null ? false:addBgImage;
        //获取背景图片的地址
        if(addBgImage){
            bgPath = StringUtils.isEmpty(bgPath)?AppConfig.getProperty("pdf.waterMark.bg.image"):bgPath;
        }

        addWatermark = addWatermark==null ? false:addWatermark;
        isTiling = isTiling==null ? false:isTiling;
        //获取水印文字
        if(addWatermark){
            logger.info("是否增加水印:"+bgPath);
            // An empty watermark text falls back to the configured text.
            waterMarkName = StringUtils.isEmpty(waterMarkName)?AppConfig.getProperty("pdf.waterMark.bg.waterMarkName"):waterMarkName;
        }
        try {
            PdfReader reader = new PdfReader(inputFile);
            PdfStamper stamper = new PdfStamper(reader, os);
            BaseFont base = BaseFont.createFont("STSong-Light","UniGB-UCS2-H",true);
            Rectangle pageRect = null;
            PdfGState gs = new PdfGState();
            String transparency = AppConfig.getProperty("pdf.waterMark.bg.transparency");
            // An empty setting gives 30% fill opacity. A non-numeric value throws, and the catch
            // below then leaves os unwritten.
            float fillOpacity = Float.parseFloat(StringUtils.isEmpty(transparency)?"0.3":transparency);
            gs.setFillOpacity(fillOpacity);
            gs.setStrokeOpacity(0.1f);
            // Pages are numbered from 1, so total is the page count plus one and the loop below
            // runs from 1 to the last page inclusive.
            int total = reader.getNumberOfPages() + 1;
            //水印
            JLabel label = new JLabel();
            int textH=0,textW=0;
            if(addWatermark){
                label.setText(waterMarkName);
            }

            FontMetrics metrics = label.getFontMetrics(label.getFont());
            textH = metrics.getHeight();
            textW = metrics.stringWidth(label.getText());
            Image image = null;
            logger.info("输出"+bgPath);
            if(addBgImage && bgPath != null && !"".equals(bgPath)){
                logger.info("输出1"+bgPath);
                image= Image.getInstance(bgPath);
                //设定位置
                image.setAbsolutePosition(0, 0);
            }
            String fontSize = CommonUtil.formatEmptyValue(AppConfig.getProperty("pdf.waterMark.bg.fontSize"));
            for (int i = 1; i < total; i++) {

                pageRect = reader.getPageSizeWithRotation(i);
                // Over content is drawn on top of the existing page content, so the opacity set in
                // gs is what keeps the page text readable.
                PdfContentByte under = stamper.getOverContent(i);
                under.saveState();
                under.setGState(gs);
                under.beginText();
                // An empty setting gives size 10. A non-integer value throws here, inside the page
                // loop.
                under.setFontAndSize(base, StringUtils.isEmpty(fontSize)?10:Integer.valueOf(fontSize));
                if(addBgImage && bgPath != null && !"".equals(bgPath)){
                    logger.info("输出2:"+bgPath+"输出2:"+pageRect.getWidth()+"输出2:"+pageRect.getHeight());
                      // One image instance is rescaled to each page's own size before it is added,
                      // so pages of different sizes are each fully covered.
                      image.scaleAbsolute(pageRect.getWidth(), pageRect.getHeight());
                      under.addImage(image);
                }
                if(addWatermark){//添加水印
                    if(isTiling){//是否平铺
                        int interval=-5;
                        // Rows sit every 3*textH and columns every textW, and each copy is drawn
                        // one text box down and left of the loop point. With textW=60 and textH=16
                        // the first copy sits at (-5,-5), the next columns at x=55 and 115, and
                        // the next row at y=43. Columns run past the right edge by up to one text
                        // width so a rotated copy still reaches the edge.
                        for(int height = interval + textH; height < pageRect.getHeight(); height = height + textH*3){
                               for(int width = interval + textW; width < pageRect.getWidth() + textW; width = width + textW*1){
                                     // The text is rotated 30 degrees counter-clockwise around its
                                     // anchor point.
                                     under.showTextAligned(Element.ALIGN_LEFT, waterMarkName, width - textW, height - textH, 30);
                                   }
                             }
                    }else{//不平铺
                        float pdfH = pageRect.getHeight();
                        float pdfW = pageRect.getWidth();
                        // This centres a box twice the text width. For a 595x842 page with
                        // textW=60 and textH=16, x=(595-120)/2=237.5 and y=(842-16)/2=413.
                        under.showTextAligned(Element.ALIGN_LEFT, waterMarkName, (pdfW-textW*2)/2, (pdfH-textH)/2, 30);
                    }
                }
                under.endText();
            }
            // Closing the stamper writes the stamped PDF into os. The reader is closed only
            // afterwards because the stamper reads from it while writing.
            stamper.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("waterMark:error:{}",e);
        }
    }

    @Override
    public List<DataToPrintXml> getZhdkFr3(Map data) {
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        List<Map> printDataList = new ArrayList<Map>();
        //读取所有申请信息，获取权利人、义务人等
        if(CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh", sqxx.getSlbh());
                tempMap.put("zl", sqxx.getZl());
                tempMap.put("bz1", sqxx.getBz());
                if (StringUtils.isNotBlank(sqxx.getSqlx())) {
                    if (StringUtils.equals(sqxx.getSqlx(), "99904013")) {
                        tempMap.put("qllx", "");
                        tempMap.put("djlx", "");
                    }
                }
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        // Type "1" fills the holder fields and type "2" the obligor fields. If
                        // several people share a type, the last one listed overwrites the earlier
                        // ones in tempMap. Other types are ignored.
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            //权利人
                            tempMap.put("qlrmc", qlr.getQlrmc());
                            tempMap.put("txdz", qlr.getQlrtxdz());
                            tempMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                // Identity numbers and phone numbers are stored encrypted and are
                                // decrypted only when non-blank. Blank values stay absent and
                                // print as "".
                                tempMap.put("zjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            tempMap.put("frmc", qlr.getFddbrhfzr());
                            if (StringUtils.isNotBlank(qlr.getFddbrhfzrdh())) {
                                tempMap.put("frdh", AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("dlrmc", qlr.getDlrmc());
                            if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                tempMap.put("dlrdh", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("dljg", qlr.getDljgmc());

                        } else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            //义务人
                            tempMap.put("ywrmc", qlr.getQlrmc());
                            tempMap.put("ywrtxdz", qlr.getQlrtxdz());
                            tempMap.put("ywrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                tempMap.put("ywrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            tempMap.put("ywrfrmc", qlr.getFddbrhfzr());
                            if (StringUtils.isNotBlank(qlr.getFddbrhfzrdh())) {
                                tempMap.put("ywrfrdh", AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("ywrdlrmc", qlr.getDlrmc());
                            if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                tempMap.put("ywrdlrdh", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("ywrdljg", qlr.getDljgmc());

                            // bz is set only when an obligor exists. Otherwise it is absent and
                            // defaults to "" below.
                            tempMap.put("bz", "");
                        }
                    }
                }
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for(Map result : printDataList){
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();

                // Every field is always emitted in this fixed order as a String. Keys never put
                // into the map, such as qllx and djlx for most application types, come out as "".
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result,"slbh","")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result,"qllx","")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result,"djlx","")));
                dataSourceDataList.add(zzData("qlrmc", "String", MapUtils.getString(result,"qlrmc","")));
                dataSourceDataList.add(zzData("txdz", "String", MapUtils.getString(result,"txdz","")));
                dataSourceDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(result,"qlrzjzl","")));
                dataSourceDataList.add(zzData("zjh", "String", MapUtils.getString(result,"zjh","")));
                dataSourceDataList.add(zzData("frmc", "String", MapUtils.getString(result,"frmc","")));
                dataSourceDataList.add(zzData("frdh", "String", MapUtils.getString(result,"frdh","")));
                dataSourceDataList.add(zzData("dlrmc", "String", MapUtils.getString(result,"dlrmc","")));
                dataSourceDataList.add(zzData("dlrdh", "String", MapUtils.getString(result,"dlrdh","")));
                dataSourceDataList.add(zzData("dljg", "String", MapUtils.getString(result,"dljg","")));

                dataSourceDataList.add(zzData("ywrmc", "String", MapUtils.getString(result,"ywrmc","")));
                dataSourceDataList.add(zzData("ywrtxdz", "String", MapUtils.getString(result,"ywrtxdz","")));
                dataSourceDataList.add(zzData("ywrzjzl", "String", MapUtils.getString(result,"ywrzjzl","")));
                dataSourceDataList.add(zzData("ywrzjh", "String", MapUtils.getString(result,"ywrzjh","")));
                dataSourceDataList.add(zzData("ywrfrmc", "String", MapUtils.getString(result,"ywrfrmc","")));
                dataSourceDataList.add(zzData("ywrfrdh", "String", MapUtils.getString(result,"ywrfrdh","")));
                dataSourceDataList.add(zzData("ywrdlrmc", "String", MapUtils.getString(result,"ywrdlrmc","")));
                dataSourceDataList.add(zzData("ywrdlrdh", "String", MapUtils.getString(result,"ywrdlrdh","")));
                dataSourceDataList.add(zzData("ywrdljg", "String", MapUtils.getString(result,"ywrdljg","")));

                dataSourceDataList.add(zzData("bz", "String", MapUtils.getString(result,"bz","")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result,"zl","")));
                dataSourceDataList.add(zzData("bz1", "String", MapUtils.getString(result,"bz1","")));

                dataToPrintXml.setData(dataSourceDataList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }

        return bdcZsPageModelList;
    }

}
