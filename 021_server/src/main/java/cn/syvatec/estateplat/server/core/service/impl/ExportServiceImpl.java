/*
 * Builds one certificate PDF for each project that shares the workflow instance of a given
 * project, then uploads each file and removes its temporary folder. ExportPdf gathers print fields
 * from the print mapper, obligor names from the party service and the certificate type from the
 * certificate service. It draws them with iText over full-page template images and a QR image of
 * the certificate number. dealShowTextAligned and splitStr shrink or wrap long names and
 * addresses. sendFileCenter, createDir and deleteDir handle the upload and the temporary folders.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.mapper.BdcZsPrintMapper;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.ExportService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.bank.utils.GetQRcode;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton whose only fields are the injected collaborators, so all per-call data lives
 * in locals and concurrent calls share no state.
 */
@Service
public class ExportServiceImpl implements ExportService {
    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private QllxService qllxService;

    @Autowired
    private BdcQlrService bdcQlrService;

    /**
     * Supplies the project-file and node ids and performs the upload in sendFileCenter.
     */
    @Autowired
    PlatformUtil platformUtil;

    /**
     * getZsPrint returns rows as maps keyed by upper-case column names such as FZRQ, ZSBH and
     * BDCQZH; only the first row is read.
     */
    @Autowired
    private BdcZsPrintMapper bdcZsPrintMapper;

    /**
     * Loads the project for proid, then handles every project of its workflow instance in turn, so
     * proid itself is processed as one of them. Per project: collect fields, skip if no PDF path
     * was set, draw the proof or certificate layout, upload, delete the temp folder. iText
     * exceptions are printed and the drawing continues.
     */
    @Override
    public void ExportPdf(String proid) {
        //生成证书PDF,初始化参数
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        // An unknown proid ends the call with nothing produced.
        if(null != bdcXm ) {
            //同一业务下所用的权利
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            // An empty workflow list also produces nothing.
            if(CollectionUtils.isNotEmpty(bdcXmList)) {
                //每个项目分别生成一份PDF
                for(BdcXm xm: bdcXmList) {
                    //初始化参数
                    String zstype = "", fzrq = "", year = "", month = "", day = "", bh = "", nf = "", sqsjc = "", szsxqc = "", zhlsh = "", bdcqzh = "", qlr = "", zl = "", bdcdyh = "", qlqtzk = "", fj = "", gyqk = "", qllx = "", qlxz = "", yt = "", mj = "", syqx = "", fileName = "", imageName = "", temp = "", path = "", imgPath = "";
                    // Accumulates obligor names; stays "" when there are none, so the proof layout
                    // then prints nothing in that slot.
                    String ywr = "";
                    //不动产义务人
                    List<BdcQlr> ywrList = bdcQlrService.queryBdcYwrByProid(xm.getProid());
                    // Only the first certificate's type is used to choose the layout, even if the
                    // project has several.
                    List<BdcZs> list  = bdcZsService.getPlZsByProid(xm.getProid());
                    // The mapper takes a parameter map; "proid" is the only key set.
                    HashMap map = new HashMap();
                    map.put("proid",xm.getProid());
                    List<HashMap> hashMapList = bdcZsPrintMapper.getZsPrint(map);
                    // With no certificate or a blank type, zstype stays "" and the certificate
                    // layout (else branch) is used.
                    if(CollectionUtils.isNotEmpty(list)) {
                        //证书打印,不同的证书类型打印不一样数据
                        if(StringUtils.isNotBlank(list.get(0).getZstype())) {
                            zstype = list.get(0).getZstype();
                        }
                    }
                    // Joins non-empty names with single spaces, e.g. names A, then empty, then B
                    // give "A B"; empty names are skipped, so no double spaces.
                    if(CollectionUtils.isNotEmpty(ywrList))
                        for(BdcQlr bdcYwr : ywrList) {
                            if(StringUtils.isNotEmpty(bdcYwr.getQlrmc())){
                                if(StringUtils.isBlank(ywr))
                                    ywr = bdcYwr.getQlrmc();
                                else
                                    ywr = ywr.concat(" ").concat(bdcYwr.getQlrmc());
                            }
                        }
                    // Every print field comes from the first row only. With no rows, path stays ""
                    // and the project is skipped below.
                    if(CollectionUtils.isNotEmpty(hashMapList)) {
                        // The issue date comes from FZRQ; when it is null, the registration time
                        // of the project's right record is used, and when both are missing fzrq
                        // stays "".
                        if(hashMapList.get(0).get("FZRQ") != null){
                            fzrq = CalendarUtil.sdf_China.format(hashMapList.get(0).get("FZRQ"));
                        }else {
                            QllxVo qllxVo = qllxService.queryQllxVo(xm);
                            if(qllxVo!=null&&qllxVo.getDjsj()!=null){
                                fzrq = CalendarUtil.sdf_China.format(qllxVo.getDjsj());
                            }
                        }

                        //没有发证日期时年月日留空
                        if(StringUtils.length(fzrq) >= 10) {
                            // The fixed offsets take characters 0–3 as year, 5–6 as month and 8–9
                            // as day, so the sdf_China pattern must put them there. Shorter
                            // strings leave all three blank.
                            year = fzrq.substring(0, 4);
                            month = fzrq.substring(5, 7);
                            day = fzrq.substring(8, 10);
                        }
                        // The certificate serial number, printed near the bottom of the date page.
                        if(hashMapList.get(0).get("ZSBH") != null) {
                            bh = hashMapList.get(0).get("ZSBH").toString();
                        }
                        // The PDF path and QR image path are set only here, so a project without
                        // BDCQZH is skipped below and gets no PDF.
                        if(hashMapList.get(0).get("BDCQZH") != null) {
                            //根据不动产权证号生成二维码图片
                            bdcqzh = hashMapList.get(0).get("BDCQZH").toString();
                            fileName = bdcqzh + ".pdf";
                            // The folder is <java.io.tmpdir>/TEMP/<random UUID>/, with a trailing
                            // slash so file names can be appended directly.
                            temp = new File(new File(System.getProperty("java.io.tmpdir"), "TEMP"), UUID.randomUUID().toString()).getPath() + "/";
                            // Each project, in each call, gets a folder of its own, which deleteDir
                            // removes after the upload.
                            createDir(temp);
                            // e.g. certificate number N gives <temp>N.pdf for the PDF and
                            // <temp>N.jpg for the QR image, both inside the same folder.
                            path = temp + fileName;
                            imageName = bdcqzh + ".jpg";
                            imgPath = temp + imageName;
                            // The QR image is later read back from imgPath in both layouts, so it
                            // must be written here first.
                            GetQRcode.encoderQRCode(bdcqzh, imgPath, null);
                        }
                        // Each remaining column is copied only when non-null; otherwise its ""
                        // default stays, so showTextAligned and split always get a non-null
                        // string.
                        if(hashMapList.get(0).get("NF") != null) {
                            nf = hashMapList.get(0).get("NF").toString();

                        }
                        if(hashMapList.get(0).get("SQSJC") != null) {
                            sqsjc = hashMapList.get(0).get("SQSJC").toString();

                        }
                        if(hashMapList.get(0).get("SZSXQC") != null) {
                            szsxqc = hashMapList.get(0).get("SZSXQC").toString();

                        }
                        if(hashMapList.get(0).get("ZHLSH") != null) {
                            zhlsh = hashMapList.get(0).get("ZHLSH").toString();

                        }
                        if(hashMapList.get(0).get("QLR") != null) {
                            qlr = hashMapList.get(0).get("QLR").toString();

                        }
                        if(hashMapList.get(0).get("ZL") != null) {
                            zl = hashMapList.get(0).get("ZL").toString();

                        }
                        if(hashMapList.get(0).get("BDCDYH") != null) {
                            bdcdyh = hashMapList.get(0).get("BDCDYH").toString();

                        }
                        if(hashMapList.get(0).get("GYQK") != null) {
                            gyqk = hashMapList.get(0).get("GYQK").toString();

                        }
                        if(hashMapList.get(0).get("QLLX") != null) {
                            qllx = hashMapList.get(0).get("QLLX").toString();

                        }
                        if(hashMapList.get(0).get("QLXZ") != null) {
                            qlxz = hashMapList.get(0).get("QLXZ").toString();

                        }
                        if(hashMapList.get(0).get("YT") != null) {
                            yt = hashMapList.get(0).get("YT").toString();

                        }
                        if(hashMapList.get(0).get("MJ") != null) {
                            mj = hashMapList.get(0).get("MJ").toString();

                        }
                        if(hashMapList.get(0).get("SYQX") != null) {
                            syqx = hashMapList.get(0).get("SYQX").toString();

                        }
                        if(hashMapList.get(0).get("QLQTZK") != null) {
                            qlqtzk = hashMapList.get(0).get("QLQTZK").toString();

                        }
                        if(hashMapList.get(0).get("FJ") != null) {
                            fj = hashMapList.get(0).get("FJ").toString();
                        }
                    }
                    // path is set only in the BDCQZH branch, so projects with no print rows are
                    // skipped here as well.
                    if(StringUtils.isBlank(path)) {
                        continue;
                    }
                    // Exactly this type gets the two-page landscape proof layout; any other value,
                    // including "", gets the four-page certificate layout.
                    if(zstype.equals("不动产证明")) {
                        //设置页面大小
                        Rectangle pageSize = new Rectangle(993f, 703f);

                        // Page size is in PDF points, 993 by 703, with the origin at the
                        // bottom-left corner, which all coordinates below use.
                        Document document = new Document(pageSize);

                        //建立一个书写器与document对应
                        PdfWriter writer = null;
                        try {
                            // The writer streams the document to path; the file is complete only
                            // after document.close below.
                            writer = PdfWriter.getInstance(document, new FileOutputStream(path));
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        //打开文档,将要写入内容
                        document.open();
                        //取一个模板图片
                        Image image1 = null;
                        try {
                            // Template images and the font are resolved under
                            // AppConfig.getEgovHome() plus conf/server/img/.
                            image1 = Image.getInstance(AppConfig.getEgovHome() + "conf/server/img/证明1.JPG");
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Placing at 0,0 and scaling to the page size makes the template an exact
                        // full-page background.
                        image1.setAbsolutePosition(0, 0);
                        //设置图片充满全页
                        image1.scaleAbsolute(993f, 703f);
                        //插入模板
                        try {
                            // Page 1 holds only this template; everything else is drawn on page 2
                            // after newPage.
                            document.add(image1);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        //换页
                        document.newPage();
                        //直接内容
                        PdfContentByte cb = writer.getDirectContent();
                        //加载楷体字体
                        BaseFont bf =  null;
                        try {
                            // Identity-H lets the TrueType font render any Chinese character by
                            // glyph id, which the Chinese field values need.
                            bf = BaseFont.createFont(AppConfig.getEgovHome() + "conf/server/img/simkai.ttf", "Identity-H", false);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //输出文字
                        cb.beginText();
                        // Arguments of showTextAligned are alignment (0 is left), text, x, y and
                        // rotation in degrees. Text on the direct content layer lies above images
                        // added by document.add, so the template added later does not hide it.
                        cb.setFontAndSize(bf, 14);
                        cb.showTextAligned(0, year, 290, 209, 0);
                        cb.showTextAligned(0, month, 346, 209, 0);
                        cb.showTextAligned(0, day, 390, 209, 0);
                        cb.showTextAligned(0, bh, 253, 98, 0);
                        cb.showTextAligned(0, sqsjc, 536, 598, 0);
                        cb.showTextAligned(0, nf, 578, 598, 0);
                        cb.showTextAligned(0, szsxqc, 650, 598, 0);
                        cb.showTextAligned(0, zhlsh, 833, 598, 0);
                        cb.showTextAligned(0, qllx, 663, 550, 0);
                        cb.showTextAligned(0, bdcdyh, 663, 383, 0);
                        // Coordinates here are three times the page values and divided by div=3
                        // inside, e.g. x 1990 gives 663 and y 1525 gives 508. Lengths 17/20/25
                        // choose font size and wrap width.
                        dealShowTextAligned(cb,bf,0,qlr,1990,1525,0,3,55,17,20,25);
                        dealShowTextAligned(cb,bf,0,ywr,1990,1400,0,3,55,17,20,25);
                        dealShowTextAligned(cb,bf,0,zl,1990,1270,0,3,55,17,20,25);
                        // Remaining notes are drawn in 10 point, and the size set by
                        // dealShowTextAligned is replaced.
                        cb.setFontAndSize(bf,10);
                        // Each newline-separated line is drawn in 35-character chunks, each row 20
                        // points lower. Row 0 is at 1020/3 = 340, row 1 at 960/3 = 320. num runs
                        // across all lines, so wrapped chunks and new lines share one sequence.
                        String strarr[] = qlqtzk.split("\n");
                        int num = 0;
                        for (int i = 0; i < strarr.length; i++) {
                            String temps = "";
                            // An 80-character line becomes chunks of 35, 35 and 10 on three rows.
                            // Cutting by char count can split a surrogate pair, since substring
                            // works on UTF-16 units.
                            while (strarr[i].length() > 35) {
                                temps = strarr[i].substring(0, 35);
                                strarr[i] = strarr[i].substring(35, strarr[i].length());
                                cb.showTextAligned(0, temps, 663, (1020 - num * 60)/3, 0);
                                num++;
                            }
                            cb.showTextAligned(0, strarr[i], 663, (1020 - num * 60)/3, 0);
                            num++;
                        }
                        // The attachment text restarts the row count at 0 and uses the same
                        // 35-character wrap, starting at 580/3 = 193 and then 173.
                        strarr = fj.split("\n");
                        num = 0;
                        for (int i = 0; i < strarr.length; i++) {
                            String temps = "";
                            while (strarr[i].length() > 35) {
                                temps = strarr[i].substring(0, 35);
                                strarr[i] = strarr[i].substring(35, strarr[i].length());
                                cb.showTextAligned(0, temps, 663, (580 - num * 60)/3, 0);
                                num++;
                            }
                            cb.showTextAligned(0, strarr[i], 663, (580 - num * 60)/3, 0);
                            num++;
                        }
                        // Text mode must end before another image is added to the document.
                        cb.endText();
                        //取一个模板图片
                        Image image2 = null;
                        try {
                            // Page 2 background, added to the same page the text was drawn on.
                            image2 = Image.getInstance(AppConfig.getEgovHome() + "conf/server/img/证明2.JPG");
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        image2.setAbsolutePosition(0, 0);
                        //设置图片充满全页
                        image2.scaleAbsolute(993f, 703f);
                        //插入模板
                        try {
                            document.add(image2);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        //插入二维码
                        Image QRCode = null;
                        try {
                            QRCode = Image.getInstance(imgPath);
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The QR code is placed at 100,533 in points and drawn 66 by 66, after
                        // being scaled.
                        QRCode.setAbsolutePosition(100, 533);
                        QRCode.scaleAbsolute(66, 66);
                        try {
                            document.add(QRCode);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        //关闭文档
                        document.close();
                        // Closing the document finishes the PDF file, so the upload after this
                        // line reads a complete file.
                        writer.close();
                        // Every project's file is uploaded under the project file of the proid
                        // passed in, not under xm's. The file name is used as the node name, and
                        // the result is ignored.
                        sendFileCenter(path,proid,fileName);
                        // The folder, the PDF and the QR image are deleted whether or not the
                        // upload succeeded.
                        deleteDir(new File(temp));
                    } else {
                        //设置页面大小
                        Rectangle pageSize = new Rectangle(1106f, 796f);

                        //创建document
                        Document document = new Document(pageSize);

                        //建立一个书写器与document对应
                        PdfWriter writer = null;
                        try {
                            // Certificate layout, 1106 by 796 points: page 1 is template 1 only,
                            // page 2 has the date, serial and QR, page 3 has the right details and
                            // page 4 is template 4 only.
                            writer = PdfWriter.getInstance(document, new FileOutputStream(path));
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        //打开文档,将要写入内容
                        document.open();

                        //取一个模板图片
                        Image image1 = null;
                        try {
                            image1 = Image.getInstance(AppConfig.getEgovHome() + "conf/server/img/证书1.JPG");
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Same full-page placement as in the proof layout, scaled to the larger
                        // certificate page.
                        image1.setAbsolutePosition(0, 0);
                        //设置图片充满全页
                        image1.scaleAbsolute(1106f, 796f);
                        //插入模板
                        try {
                            document.add(image1);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        //换页
                        document.newPage();

                        //直接内容
                        PdfContentByte cb1 = writer.getDirectContent();
                        //加载楷体字体
                        BaseFont bf1 = null;
                        try {
                            bf1 = BaseFont.createFont(AppConfig.getEgovHome() + "conf/server/img/simkai.ttf", "Identity-H", false);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //输出文字——证书
                        cb1.beginText();
                        cb1.setFontAndSize(bf1, 15);
                        // Drawn after the first newPage, so the date and serial appear on page 2
                        // at 15 point.
                        cb1.showTextAligned(0, year, 846, 251, 0);
                        cb1.showTextAligned(0, month, 910, 251, 0);
                        cb1.showTextAligned(0, day, 958, 251, 0);
                        cb1.showTextAligned(0, bh, 825, 106, 0);
                        cb1.endText();
                        //取一个模板图片
                        Image image2 = null;
                        try {
                            image2 = Image.getInstance(AppConfig.getEgovHome() + "conf/server/img/证书2.JPG");
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        image2.setAbsolutePosition(0, 0);
                        //设置图片充满全页
                        image2.scaleAbsolute(1106f, 796f);
                        //插入模板
                        try {
                            document.add(image2);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        //插入二维码
                        Image QRCode = null;
                        try {
                            // Same QR image as in the proof layout, placed at 933,616 on page 2.
                            QRCode = Image.getInstance(imgPath);
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        QRCode.setAbsolutePosition(933, 616);
                        QRCode.scaleAbsolute(66f, 66f);
                        try {
                            document.add(QRCode);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        //换页
                        document.newPage();
                        //直接内容
                        PdfContentByte cb2 = writer.getDirectContent();
                        //加载楷体字体
                        BaseFont bf2 = null;
                        try {
                            // The font is loaded again per page, though the same file is used for
                            // every page.
                            bf2 = BaseFont.createFont(AppConfig.getEgovHome() + "conf/server/img/simkai.ttf", "Identity-H", false);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //输出文字
                        cb2.beginText();
                        cb2.setFontAndSize(bf2, 15);
                        // These fields go on page 3. Single-line values are drawn as is, with no
                        // wrap, so long owner or usage text can run past the template boxes.
                        cb2.showTextAligned(0, sqsjc, 70, 735, 0);
                        cb2.showTextAligned(0, nf, 128, 735, 0);
                        cb2.showTextAligned(0, szsxqc, 213, 735, 0);
                        cb2.showTextAligned(0, zhlsh, 403, 735, 0);
                        cb2.showTextAligned(0, qlr, 146, 688, 0);
                        cb2.showTextAligned(0, gyqk, 146, 642, 0);
                        cb2.showTextAligned(0, bdcdyh, 146, 551, 0);
                        cb2.showTextAligned(0, qllx, 146, 508, 0);
                        cb2.showTextAligned(0, qlxz, 146, 461, 0);
                        cb2.showTextAligned(0, yt, 146, 416, 0);
                        cb2.showTextAligned(0, mj, 146, 371, 0);
                        cb2.showTextAligned(0, syqx, 146, 325, 0);
                        //调用 此方法 有排版和打印逻辑  并指定打印长度
                        dealShowTextAligned(cb2,bf2,0,zl,440,1790,0,3,55,25,30,34);
                        // Only zl goes through dealShowTextAligned, with x 440/3 = 146 and y
                        // 1790/3 = 596. Its lengths 25/30/34 differ from the proof layout's, then
                        // 13 point applies to the notes.
                        cb2.setFontAndSize(bf2, 13);
                        // Notes rows step 80/3 points: row 0 at 845/3 = 281, row 1 at 765/3 = 255,
                        // with the same 35-character chunking as the proof.
                        String strarr[] = qlqtzk.split("\n");
                        int num = 0;
                        for (int i = 0; i < strarr.length; i++) {
                            String temps = "";
                            while (strarr[i].length() > 35) {
                                temps = strarr[i].substring(0, 35);
                                strarr[i] = strarr[i].substring(35, strarr[i].length());
                                cb2.showTextAligned(0, temps, 146, (845 - num * 80)/3, 0);
                                num++;
                            }
                            cb2.showTextAligned(0, strarr[i], 146, (845 - num * 80)/3, 0);
                            num++;
                        }

                        // Attachment rows start in the right column at x 623, row 0 at 2070/3 =
                        // 690 and row 1 at 1990/3 = 663.
                        strarr = fj.split("\n");
                        num = 0;
                        for (int i = 0; i < strarr.length; i++) {
                            String temps = "";
                            while (strarr[i].length() > 35) {
                                temps = strarr[i].substring(0, 35);
                                strarr[i] = strarr[i].substring(35, strarr[i].length());
                                cb2.showTextAligned(0, temps, 623, (2070 - num * 80)/3, 0);
                                num++;
                            }
                            cb2.showTextAligned(0, strarr[i], 623, (2070 - num * 80)/3, 0);
                            num++;
                        }
                        cb2.endText();
                        //取一个模板图片
                        Image image3 = null;
                        try {
                            // Page 3 background, behind the detail text drawn above.
                            image3 = Image.getInstance(AppConfig.getEgovHome() + "conf/server/img/证书3.JPG");
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        image3.setAbsolutePosition(0, 0);
                        //设置图片充满全页
                        image3.scaleAbsolute(1106f, 796f);
                        //插入模板
                        try {
                            document.add(image3);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        //换页
                        document.newPage();

                        //取一个模板图片
                        Image image4 = null;
                        try {
                            // Page 4 gets only its template and no drawn text.
                            image4 = Image.getInstance(AppConfig.getEgovHome() + "conf/server/img/证书4.JPG");
                        } catch (BadElementException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        image4.setAbsolutePosition(0, 0);
                        //设置图片充满全页
                        image4.scaleAbsolute(1106f, 796f);
                        //插入模板
                        try {
                            document.add(image4);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }

                        //关闭文档
                        document.close();
                        // The certificate PDF is finished here, then uploaded and cleaned up as in
                        // the proof branch.
                        writer.close();
                        sendFileCenter(path,proid,fileName);
                        deleteDir(new File(temp));
                    }

                }
            }
        }
    }
    //自动换行系列方法
    private void dealShowTextAligned(PdfContentByte cb,BaseFont bf,int alignLeft,String textContent,int x,int y,int z,int div,int shift,int sLen,int mLen,int lLen){
        // Draws one field, shrinking or wrapping it by length. Coordinates are divided by div, and
        // shift raises the first wrapped row. sLen, mLen and lLen are the length limits for 14, 12
        // and 10 point, and lLen is also the wrap width.
        String strArr[] = splitStr(textContent,sLen,lLen);
        // A null or empty text gives null from splitStr, so nothing is drawn and the font is not
        // changed.
        if(null!=strArr){
            // One piece: 14 point up to sLen, 12 up to mLen, 10 up to lLen. With 17/20/25, a
            // 20-character name is drawn at 12 and a 23-character one at 10.
            int fontSize = 14;
            if(strArr.length==1){
                if(StringUtils.length(textContent)>sLen&&StringUtils.length(textContent)<=mLen){
                    fontSize = 12;
                }
                if(StringUtils.length(textContent)>mLen&&StringUtils.length(textContent)<=lLen){
                    fontSize = 10;
                }
            }else{
                // Any text longer than lLen is wrapped and always drawn at 10 point.
                fontSize = 10;
            }
            cb.setFontAndSize(bf,fontSize);
            if(strArr.length==1){
                // The single line is drawn whole at x/div, y/div with no offset.
                cb.showTextAligned(alignLeft, textContent,  x/div, y/div, z);
            }else if(strArr.length>1){
                // Rows start at (y+shift)/div and step down 60/div, e.g. y 1270, shift 55, div 3
                // gives 441, then 421, then 401 for the address.
                int num = 0;
                for (int i = 0; i < strArr.length; i++) {
                    String temps = "";
                    // Pieces are at most lLen long, and the calls shown pass 25 or 34, so this
                    // 35-character re-split never runs for them.
                    while (strArr[i].length() > 35) {
                        temps = strArr[i].substring(0, 35);
                        strArr[i] = strArr[i].substring(35, strArr[i].length());
                        cb.showTextAligned(alignLeft, temps, x/div, (y+shift- num * 60)/div, z);
                        num++;
                    }
                    cb.showTextAligned(alignLeft, strArr[i], x/div, (y+shift - num * 60)/div, z);
                    num++;
                }

            }
        }
    }
    /**
     * <p>
     * <strong>(分割字符串长度)</strong>
     * </p>
     * <Detail>
     * 
     * @param splitStr
     *            指定字符
     * @param len
     *            不分割的最大长度
     * @param lenTemp
     *            超长时每段的长度
     * @return 分割后的数组，字符串为空时返回null
     *         </Detail>
     * 
     */
    private String[] splitStr(String splitStr, int len, int lenTemp) {
        // Cuts a string into pieces of lenTemp chars when it is longer than len, else returns it
        // as a single piece; null or empty input returns null.
        List<String> resultList = new ArrayList<String>();
        if (StringUtils.isNotEmpty(splitStr)) {
            int length = StringUtils.length(splitStr);
            // When len is not positive or lenTemp is not larger than len, len becomes the full
            // length, so no split happens.
            if (len <= 0 || lenTemp <= len) {
                len = length;
            }
            // e.g. len 17, lenTemp 25, a 40-character string: 40 > 17, so it is cut into pieces of
            // 25 and 15.
            if (length > len) {
                //超长时按lenTemp分段
                len = lenTemp;
                // sum is the ceiling of length/len: 40/25 = 1, remainder 15, so sum is 2.
                int sum = length / len;
                int i = 0;
                int j = length % len;
                if (j > 0) {
                    sum = sum + 1;
                }
                for (i = 0; i < sum; i++) {
                    if (i < sum) {
                        // StringUtils.substring clamps an end past the string length, so the last
                        // piece is just the remainder.
                        String str = StringUtils.substring(splitStr, i * len, (i + 1) * len);
                        resultList.add(str);
                    }
                }
            } else {
                // Strings no longer than len stay whole.
                resultList.add(splitStr);
            }
            //转换为字符串数组
            if (CollectionUtils.isNotEmpty(resultList)) {
                int size = resultList.size();
                String[] resultArr = resultList.toArray(new String[size]);
                if (null != resultArr) {
                    return resultArr;
                }
            }
        }
        // Only reached for null or empty input, because every non-empty string adds at least one
        // piece.
        return null;
    }

    /**
     * 上传电子证照到文件中心
     *
     * @param path
     * @param proid
     * @param nodeName
     * @return
     */
    private boolean sendFileCenter(String path, String proid, String nodeName) {
        // Returns false without uploading when path or proid is blank; otherwise returns the
        // upload result.
        boolean bol = false;
        if (StringUtils.isNotBlank(path) && StringUtils.isNotBlank(proid)) {
            // Finds the project's file id, then the node named "不动产电子证照" under it, and uploads the
            // file at path there under nodeName.
            Integer project_fileId = platformUtil.getProjectFileId(proid);
            Integer nodeId = platformUtil.getNodeId(project_fileId, "不动产电子证照");
            bol = platformUtil.uploadFileFromPath(path, nodeId, nodeName);
        }
        return bol;
    }

    /**
     * Creates the folder with any missing parents. Returns false when it already exists or cannot
     * be created; ExportPdf ignores the result, so a failed creation shows up only when the PDF is
     * opened.
     */
    public boolean createDir(String destDirName) {
        File dir = new File(destDirName);
        // A folder that already exists is left as is and reported as false, though it is still
        // usable.
        if (dir.exists()) {//判断目录是否存在
            return false;
        }
        if (!destDirName.endsWith(File.separator)) {//结尾是否以分隔符结束
            destDirName = destDirName + File.separator;
        }
        // mkdirs creates every missing parent level, such as the TEMP folder on the first call.
        if (dir.mkdirs()) {//创建目标目录
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes a file, or a folder depth-first, returning true only if everything was removed.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            // Children are deleted before the folder itself, since File.delete removes only empty
            // folders.
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                // The first failed child stops the walk, leaving the rest and the folder in place,
                // and false is returned.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }


}
