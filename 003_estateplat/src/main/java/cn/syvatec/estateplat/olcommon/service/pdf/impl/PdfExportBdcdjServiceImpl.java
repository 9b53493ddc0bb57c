/*
 * Enriches a registration attachment response from a configured query service. For each attachment
 * model with both a URL and a name, it parses a numeric file id from the URL, builds an internet
 * file name with view and download URLs, and gives each attachment group a check code. The
 * collected models are downloaded in parallel on the upload executor, each into a folder named by
 * its id under getFjUploadPath. When no download reports a blank result, non-PDF folders are
 * merged into one PDF each, and every file is then sent to a third-party signing web service, also
 * in parallel.
 */
package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx.ResponseBdcFjxxByFczxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx.ResponseBdcFjxxByFczxxFjxxData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx.ResponseBdcFjxxByFczxxFjxxFjData;
import cn.syvatec.estateplat.olcommon.entity.dzqz.fzqz.ResponseFzqzEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportBdcdjService;
import cn.syvatec.estateplat.olcommon.util.CallWebServiceUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class PdfExportBdcdjServiceImpl implements PdfExportBdcdjService {

    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportBdcdjServiceImpl.class);
    /**
     * Used only for the HTTP GET to the attachment query service in getBdcFjxxByFczxxEntity.
     */
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    FjModelService fjModelService;

    /**
     * Runs both the download tasks and the signing tasks; each batch is submitted in full before
     * its results are collected.
     */
    @Autowired
    @Qualifier("uploadFileExecutor")
    private ThreadPoolTaskExecutor uploadFileExecutor;

    /**
     * Returns the parsed response, or null when none could be read. The download and signing chain
     * runs only when the response has at least one attachment group; the map is handed unchanged
     * to the query.
     */
    @Override
    public ResponseBdcFjxxByFczxxEntity getBdcFjxxByFczxx(Map fczxxCxMap) {
        ResponseBdcFjxxByFczxxEntity bdcFjxxByFczxxEntity = getBdcFjxxByFczxxEntity(fczxxCxMap);
        if (bdcFjxxByFczxxEntity != null && CollectionUtils.isNotEmpty(bdcFjxxByFczxxEntity.getFjxx())) {
            bdcFjxxByFczxxEntity = changeBdcFjxxByFczxxEntity(bdcFjxxByFczxxEntity);
        }
        return bdcFjxxByFczxxEntity;
    }

    /**
     * Mutates the models in place and returns the same entity. The null and empty check repeats
     * the caller's, so the method also holds up if called directly.
     */
    private ResponseBdcFjxxByFczxxEntity changeBdcFjxxByFczxxEntity(ResponseBdcFjxxByFczxxEntity bdcFjxxByFczxxEntity) {
        if (bdcFjxxByFczxxEntity != null && CollectionUtils.isNotEmpty(bdcFjxxByFczxxEntity.getFjxx())) {
            // Read once per call and shared by every model's view and download URL.
            String hlwOlcommonUrl = getHlwOlcommonUrl();
            //文件中心返回的附件地址
            List<ResponseBdcFjxxByFczxxFjxxFjData> fileCenterUrlList = new ArrayList<>();
            // Every group, including one with no models, has its check code set from
            // PublicUtil.hex32() at the end of its iteration.
            for (ResponseBdcFjxxByFczxxFjxxData fjxxData : bdcFjxxByFczxxEntity.getFjxx()) {
                if (CollectionUtils.isNotEmpty(fjxxData.getFjxxModels())) {
                    for (ResponseBdcFjxxByFczxxFjxxFjData fj : fjxxData.getFjxxModels()) {
                        // isNoneBlank needs both url and name to be non-blank. Models failing this
                        // get no fid, names or URLs, and are neither downloaded, converted nor
                        // signed.
                        if (StringUtils.isNoneBlank(fj.getUrl(), fj.getFjmc())) {
                            //从地址中解析文件中心fid
                            Integer integer = null;
                            if (StringUtils.isNotBlank(fj.getUrl())) {
                                // A URL without a query string is not parsed, so integer stays
                                // null and the internet name below starts with the text null_.
                                if (fj.getUrl().indexOf('?') != -1) {
                                    String fidUrl = fj.getUrl();
                                    // The fid is the text after the first '=' and before any
                                    // second '='. For example, ".../get.do?fid=2134524" gives
                                    // 2134524. A URL with '?' but no '=', or with a non-numeric
                                    // value such as "fid=1&x=2", leaves the fid unset.
                                    try {
                                        integer = Integer.valueOf(fidUrl.split("=")[1]);
                                        // fjid is set here on a successful parse;
                                        // images2pdfFileCenter later builds each model's folder
                                        // path from it.
                                        fj.setFjid(String.valueOf(integer));
                                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                        LOGGER.error("changeBdcFjxxByFczxxEntity,附件地址解析失败:{}", fidUrl);
                                    }
                                }
                            }
                            // The trimmed name is stored back on the model, so the download,
                            // conversion and signing steps all use it.
                            fj.setFjmc(fj.getFjmc().trim());
                            String fjmc = fj.getFjmc();
                            // A name without a '.' is used whole.
                            String filemc = fjmc.lastIndexOf('.') != -1 ? fjmc.substring(0, fjmc.lastIndexOf('.')) : fjmc;
                            if (PublicUtil.isChinese(filemc)) {
                                //中文名称做两次转义
                                filemc = PublicUtil.escape(PublicUtil.escape(filemc));
                            }
                            //互联网附件名称
                            fj.setHlwfjmc(integer + "_" + "fileCenter_" + filemc + ".pdf");
                            //线上浏览地址
                            String hlwurl = hlwOlcommonUrl + "/api/v2/applyModel/showFjFzqzTemp?file=" + fj.getHlwfjmc();
                            // Worked example: fid 2134524 and name 10001.PDF give hlwfjmc
                            // 2134524_fileCenter_10001.pdf. The view URL is then base +
                            // /api/v2/applyModel/showFjFzqzTemp?file=2134524_fileCenter_10001.pdf.
                            // The original extension is dropped and .pdf appended in every case.
                            fj.setHlwurl(hlwurl);
                            //文件下载地址
                            String hlwdownurl = hlwOlcommonUrl + "/api/v2/applyModel/downFjFzqzTemp?file=" + fj.getHlwfjmc();
                            fj.setHlwdownurl(hlwdownurl);
                            // The list holds the same model objects, so later steps see the fjid
                            // and hlwfjmc set above.
                            fileCenterUrlList.add(fj);
                        }
                    }
                    // Only models with both a url and a name are queued, inside the loop above.
                }
                //产生查验代码
                fjxxData.setCldm(PublicUtil.hex32());
            }
            // Downloading comes first because the conversion reads the files it puts in each fid
            // folder.
            String code = saveFileCenter(fileCenterUrlList);
            // saveFileCenter also returns 0000 for an empty list, in which case both steps below
            // loop over nothing.
            if (StringUtils.equals(code, "0000")) {
                //图片转化成pdf
                images2pdfFileCenter(fileCenterUrlList);
                //调用第三方签章平台
                dsfQzFileCenter(fileCenterUrlList);
            }
        }
        return bdcFjxxByFczxxEntity;
    }

    /**
     * For each non-PDF attachment, merges every file in its fid folder into one PDF named after
     * the attachment's base name, and skips the work if that PDF already exists. The extension
     * test ignores case, so a.PDF and a.pdf are both left alone; a name with no dot is compared
     * whole. A failure for one attachment is logged, and the loop moves on to the next.
     */
    private String images2pdfFileCenter(List<ResponseBdcFjxxByFczxxFjxxFjData> fileCenterUrlList) {
        if (CollectionUtils.isNotEmpty(fileCenterUrlList)) {
            for (ResponseBdcFjxxByFczxxFjxxFjData fj : fileCenterUrlList) {
                String fjmc = fj.getFjmc();
                String fjlx = fjmc.substring(fjmc.lastIndexOf('.') + 1);
                if (!StringUtils.equals(fjlx.toUpperCase(), "PDF")) {
                    // Example: fjid 2134524 and name scan.jpg give the folder <upload>/2134524 and
                    // the target file <upload>/2134524/scan.pdf.
                    String fjUploadPath = getFjUploadPath() + File.separator + fj.getFjid();
                    String filemc = fjmc.lastIndexOf('.') != -1 ? fjmc.substring(0, fjmc.lastIndexOf('.')) : fjmc;
                    File fileYz = new File(fjUploadPath + File.separator + filemc + ".pdf");
                    // The canonical-path check keeps a name containing .. or separators from
                    // placing the PDF outside the fid folder; such attachments are logged and
                    // skipped.
                    if (!isInsideFolder(new File(fjUploadPath), fileYz)) {
                        LOGGER.error("images2pdfFileCenter,文件路径不在上传目录内:{}", fjmc);
                        continue;
                    }
                    if (!(fileYz.exists())) {
                        File parentPath = new File(fjUploadPath);
                        // Takes every file in the folder; imagesZhPdf skips thumbnails left by an
                        // earlier run by their name. listFiles returns null when the folder is
                        // missing, and the resulting exception is caught below.
                        File[] files = parentPath.listFiles();
                        try {
                            byte[] pdf = imagesZhPdf(files);
                            // The PDF is written under the same name that the existence check
                            // above tests, so a later call finds it and skips the conversion.
                            PublicUtil.decoderByteFile(pdf, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
                        } catch (Exception e) {
                            LOGGER.error("fjUploadPath:{},图片转化换成pdf:{}", fjUploadPath, e.getMessage());
                        }
                    } else {
                        LOGGER.info("images2pdfFileCenter,文件存在:{}", fileYz.getPath());
                    }
                }
            }
        }

        return "";
    }

    /**
     * True only when the target's canonical path starts with the folder's canonical path plus a
     * separator. For folder /upload/12, both /upload/12 itself and the sibling /upload/12x/a are
     * rejected. An IOException while resolving either path counts as outside.
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String base = folder.getCanonicalPath();
            String path = target.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds one A4 page for each input file whose name lacks the thumbnail prefix, in array
     * order, and returns the saved document as bytes. Each image is first scaled by Thumbnailator
     * to fit within 590 by 841 pixels, keeping its aspect ratio, and written beside the source
     * under the prefixed name. That scaled copy is drawn at the page's lower-left corner at its
     * own pixel size, which fits inside an A4 page of roughly 595 by 842 points. An empty array
     * yields a document with no pages.
     */
    private static byte[] imagesZhPdf(File... images) throws Exception {
        PDDocument document = new PDDocument();
        Thumbnails.Builder<File> fileThumbnails;
        for (final File image : images) {
            if (!image.getName().contains("缩略图_")) {
                String outFilepath = image.getParent() + File.separator + "缩略图_" + image.getName();
                fileThumbnails = Thumbnails.of(image);
                fileThumbnails.size(590, 841).toFile(outFilepath);
                //创建A4 页面
				PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                // createFromFileByContent picks the image format from the file's bytes rather than
                // its extension.
                PDImageXObject pdImageXObject = PDImageXObject.createFromFileByContent(new File(outFilepath), document);
                //建立页面内容流
                PDPageContentStream contentStream = new PDPageContentStream(document, page);
                contentStream.drawImage(pdImageXObject, 0, 0);
				// The content stream must be closed before the document is saved, or the page's
				// drawing is incomplete.
				contentStream.close();
            }
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        document.save(output);
        document.close();
        return output.toByteArray();
    }


    /**
     * Returns <upload.path>/temp/fzqz/wjzx when upload.path is set, and otherwise
     * <catalina.home>/egov-home/bdc/data/temp/fzqz/wjzx, using the platform separator. Each
     * attachment gets its own subfolder, named by its file id, beneath this path.
     */
    @Override
    public String getFjUploadPath() {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = "temp" + File.separator + "fzqz" + File.separator + "wjzx";
        String parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + File.separator + filepath;
        } else {
            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath;
        }
        return parentPath;
    }

    /**
     * Submits one download task per model, then waits for them in submission order. Returns 0000
     * when every task returns a non-blank path, and 260002 otherwise. A blank result marks failure
     * but waiting goes on with the next future; an exception from get marks failure and stops
     * waiting, while the remaining tasks keep running on the executor. An empty list returns 0000.
     */
    private String saveFileCenter(List<ResponseBdcFjxxByFczxxFjxxFjData> fileCenterUrlList) {
        boolean flag = true;
        if (CollectionUtils.isNotEmpty(fileCenterUrlList)) {
            final String parentPath = getFjUploadPath();
            List<Future<String>> futures = Lists.newLinkedList();
            for (final ResponseBdcFjxxByFczxxFjxxFjData fjxx : fileCenterUrlList) {
                Future<String> future = uploadFileExecutor.submit(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        String saveHlwPath = "";
                        try {
                            Integer integer = null;
                            if (StringUtils.isNotBlank(fjxx.getUrl())) {
                                if (fjxx.getUrl().indexOf('?') != -1) {
                                    String fidUrl = fjxx.getUrl();
                                    // Same fid parsing as above, but only NumberFormatException is
                                    // caught below. A URL with '?' and no '=' throws out of the
                                    // task, and get later reports that as an exception.
                                    integer = Integer.valueOf(fidUrl.split("=")[1]);
                                }
                            }
                            // A URL without '?' leaves integer null, so the task returns blank and
                            // the batch fails.
                            if (integer != null) {
                                com.alnerex.fileCenter.model.impl.File file = new com.alnerex.fileCenter.model.impl.File();
                                file.setId(integer);
                                //判断是否存在
                                File fileYz = new File(parentPath + File.separator + integer + File.separator + fjxx.getFjmc());
                                // A name that would resolve outside the fid folder returns blank,
                                // which fails the batch.
                                if (!isInsideFolder(new File(parentPath + File.separator + integer), fileYz)) {
                                    LOGGER.error("saveFileCenter,文件路径不在上传目录内:{}", fjxx.getFjmc());
                                    return saveHlwPath;
                                }
                                // An existing file is reused without a new download, and its path
                                // counts as success.
                                if (!(fileYz.exists())) {
                                    File fileWjyYz = new File(parentPath + File.separator + integer);
                                    if (!(fileWjyYz.exists())) {
                                        // The fid folder must exist before the download, because
                                        // the finished temporary file is moved into it.
                                        fileWjyYz.mkdirs();
                                    }
                                    saveHlwPath = downloadFile(parentPath + File.separator + integer + File.separator + fjxx.getFjmc(), fjxx.getUrl());
                                } else {
                                    saveHlwPath = fileYz.getPath();
                                }
                            }
                        } catch (NumberFormatException e) {
                            LOGGER.error("saveFileCenter,线程执行异常:{}", e.getMessage());
                        }
                        return saveHlwPath;
                    }
                });
                futures.add(future);
            }

            // Each model adds exactly one future above, so the sizes match when this point is
            // reached.
            if (futures.size() == fileCenterUrlList.size()) {
                for (Future<String> call : futures) {
                    try {
                        // isDone is polled repeatedly, with no pause, until the task finishes; get
                        // then returns without blocking.
                        while (true) {
                            if (call.isDone()) {
                                String dto = call.get();
                                //有一个返回为空即为失败
                                if (StringUtils.isBlank(dto)) {
                                    flag = false;
                                    break;
                                }
                                break;
                            }
                            //wait,直到线程返回
                        }
                    } catch (Exception e) {
                        LOGGER.error("saveFileCenter,Future:", e);
                        flag = false;
                        break;
                    }
                }
            } else {
                flag = false;
            }
        }
        String code;
        if (Boolean.TRUE.equals(flag)) {
            code = "0000";
        } else {
            code = "260002";
        }
        return code;
    }


    /**
     * parentPath is the full target file path, and it is returned on success. Any IOException,
     * from connecting, reading, writing or moving, is logged and gives a blank result.
     */
    private String downloadFile(String parentPath, String downloadUrl) {
        // Only links the start and success log lines of one download.
        String id = PublicUtil.hex32();
        InputStream is = null;
        FileOutputStream os = null;
        File tmpFile = null;
        try {
            LOGGER.info("{}:downloadFile,文件下载地址：{}", id, downloadUrl);
            URL url = new URL(downloadUrl);
            URLConnection con = url.openConnection();
            is = con.getInputStream();
            byte[] bs = new byte[1024];
            //读取到的数据长度
            int len;
            //输出的文件流保存到本地文件
            File downFile = new File(parentPath);
            // Written to a temporary file in the upload folder and moved to the target name only
            // once complete, so an unfinished download never appears under the target name.
            tmpFile = File.createTempFile("down_", ".tmp", downFile.getParentFile().getParentFile());
            // For a target of <upload>/2134524/10001.PDF, the temporary file is created two levels
            // up, in <upload>.
            os = new FileOutputStream(tmpFile);
            //开始读取
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
            // Closed before the move so every byte is written out; closing it again in finally has
            // no further effect.
            os.close();
            // REPLACE_EXISTING lets a new download overwrite a file already at the target.
            Files.move(tmpFile.toPath(), downFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            LOGGER.info("{}:downloadFile,文件下载成功！地址：{}", id, downloadUrl);
        } catch (IOException e) {
            LOGGER.error("downloadFile,文件下载失败", e);
            return "";
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    LOGGER.error("downloadFile,os文件流关闭失败");
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOGGER.error("downloadFile,is文件流关闭失败");
                }
            }
            // After a successful move the temporary file no longer exists, so this deletes only
            // what a failed download left behind.
            if (null != tmpFile && tmpFile.exists()) {
                tmpFile.delete();
            }
        }
        return parentPath;
    }


    /**
     * Runs only when dsf.qm.lx equals fzqz and dsf.qm.wjzx.signature is set. It then sends one
     * ProcessByXML request per model to the service at dsf.qm.url, in parallel on the upload
     * executor. Each request asks the service to read the file from the downFjTemp URL, apply the
     * configured signatures on page 1, and deliver the result to the uploadFzqzFile URL; both URLs
     * are keyed by hlwfjmc. Returns 0000 when skipped, when the list is empty, or when every task
     * succeeds, and 260002 otherwise.
     */
    private String dsfQzFileCenter(List<ResponseBdcFjxxByFczxxFjxxFjData> fileCenterUrlList) {
        boolean flag = true;
        //调用第三方签章平台
        if (StringUtils.equals("fzqz", AppConfig.getProperty("dsf.qm.lx"))) {
            String fzqzSignature = AppConfig.getProperty("dsf.qm.wjzx.signature");
            if (CollectionUtils.isNotEmpty(fileCenterUrlList) && StringUtils.isNoneBlank(fzqzSignature)) {
                List<Future<String>> futures = Lists.newLinkedList();
                for (final ResponseBdcFjxxByFczxxFjxxFjData fjxx : fileCenterUrlList) {
                    Future<String> future = uploadFileExecutor.submit(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            String saveHlwQzCode = "";
                            try {
                                String destFile = "";
                                String filePath = "";
                                // This base follows getFzqzOlcommonUrl's fallback order, which
                                // differs from the base used for hlwurl.
                                String fzqzUrl = getFzqzOlcommonUrl();
                                filePath = fzqzUrl + "/api/v2/applyModel/downFjTemp?file=" + fjxx.getHlwfjmc();
                                destFile = fzqzUrl + "/rest/v2/wwsq/uploadFzqzFile?file=" + fjxx.getHlwfjmc();
                                String xml = "<FileProcessor>\n" +
                                        "    <ProcessParam Type=\"0\" IsExtractTxt=\"0\" IsOCR=\"0\" Priority=\"5\" IsArchive=\"0\" IsKeepFileName=\"1\"></ProcessParam>\n" +
                                        "    <SrcFiles>\n" +
                                        "        <FilePath>" + filePath + "</FilePath>\n" +
                                        "    </SrcFiles>\n" +
                                        "    <ADVProcess DoADVProcess=\"1\">\n" +
                                        "        <ProcessPage PageNum=\"1\">\n" +
                                        "            <Signatures>" + fzqzSignature + "</Signatures>\n" +
                                        "        </ProcessPage>\n" +
                                        "    </ADVProcess>\n" +
                                        "    <DestFiles>\n" +
                                        "        <DestType>0</DestType>\n" +
                                        "        <DestFile>" + destFile + "</DestFile>\n" +
                                        "    </DestFiles>\n" +
                                        "</FileProcessor>";
                                String namespace = "http://tempuri.org/";
                                // The configured URL is passed through
                                // AppConfig.getPlaceholderValue before the call.
                                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("dsf.qm.url"));
                                String result = CallWebServiceUtil.fzqz(queryUrl, namespace, "ProcessByXML", xml);
                                LOGGER.info("dsfQzFileCenter,queryUrl:{},xml:{},result:{}", queryUrl, xml, result);
                                if (StringUtils.isNotBlank(result)) {
                                    // Both the upper- and lower-case forms of the GB2312 XML
                                    // declaration are removed before parsing.
                                    result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"GB2312\"?>", "");
                                    result = result.replace("<?xml version=\"1.0\" encoding=\"GB2312\"?>", "");
                                    ResponseFzqzEntity responseFzqzEntity = null;
                                    try {
                                        // A parse failure is logged and leaves the entity null, so
                                        // the task returns blank.
                                        responseFzqzEntity = XmlUtils.parseFromXml(ResponseFzqzEntity.class, result);
                                    } catch (Exception e) {
                                        LOGGER.error("dsfQzFileCenter,XMLUtils.parseFromXml:{}", result);
                                    }
                                    // Success needs the job status 正常 and a non-empty item list;
                                    // anything else keeps the blank result and fails the batch.
                                    if (responseFzqzEntity != null && StringUtils.equals("正常", responseFzqzEntity.getJobstatus()) && responseFzqzEntity.getData() != null && responseFzqzEntity.getData().getItemList() != null && CollectionUtils.isNotEmpty(responseFzqzEntity.getData().getItemList().getItem())) {
                                        saveHlwQzCode = "0000";
                                    }
                                }
                            } catch (NumberFormatException e) {
                                LOGGER.error("dsfQzFileCenter,线程执行异常:{}", e.getMessage());
                            }
                            return saveHlwQzCode;
                        }
                    });
                    futures.add(future);
                }

                // Waiting works as in saveFileCenter: a blank result marks failure and moves on,
                // and an exception from get marks failure and stops waiting.
                if (futures.size() == fileCenterUrlList.size()) {
                    for (Future<String> call : futures) {
                        try {
                            while (true) {
                                if (call.isDone()) {
                                    String dto = call.get();
                                    //有一个返回为空即为失败
                                    if (StringUtils.isBlank(dto)) {
                                        flag = false;
                                        break;
                                    }
                                    break;
                                }
                                //wait,直到线程返回
                            }
                        } catch (Exception e) {
                            LOGGER.error("dsfQzFileCenter,Future:", e);
                            flag = false;
                            break;
                        }
                    }
                } else {
                    flag = false;
                }
            }

        }

        String code;
        if (Boolean.TRUE.equals(flag)) {
            code = "0000";
        } else {
            code = "260002";
        }
        return code;
    }




    /**
     * 获取电子签章地址路径
     */
    private String getFzqzOlcommonUrl() {
        // Takes the first non-blank of fzqz.olcommon.url, then ts.upload.path plus olcommon, then
        // check.upload.path plus olcommon, and otherwise falls back to UrlUtils.OLCOMMON_URL.
        String fzqzUrl = "";
        String olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("fzqz.olcommon.url"));
        String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
        if (StringUtils.isNotBlank(olcommonUrl)) {
            fzqzUrl = olcommonUrl;
        } else if (StringUtils.isNotBlank(tsUploadPath)) {
            fzqzUrl = tsUploadPath + AppConfig.getProperty("olcommon");
        } else if (StringUtils.isNotBlank(checkUploadPath)) {
            fzqzUrl = checkUploadPath + AppConfig.getProperty("olcommon");
        } else {
            fzqzUrl = UrlUtils.OLCOMMON_URL;
        }
        return fzqzUrl;
    }

    /**
     * 获取互联网地址路径
     */

    private String getHlwOlcommonUrl() {
        // Only check.upload.path is consulted here. When fzqz.olcommon.url or ts.upload.path is
        // set, the view and download URLs can therefore use a different base from the signing
        // requests.
        String hlwUrl = "";
        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
        if (StringUtils.isNotBlank(checkUploadPath)) {
            hlwUrl = checkUploadPath + AppConfig.getProperty("olcommon");
        } else {
            hlwUrl = UrlUtils.OLCOMMON_URL;
        }
        return hlwUrl;
    }


    /**
     * When whole.test.data is true, no request is made and a fixed sample response is parsed
     * instead; otherwise the query URL is called with the map through httpGet. A blank query URL
     * only logs an error. The entity stays null unless PublicUtil.isJson accepts the result.
     */
    private ResponseBdcFjxxByFczxxEntity getBdcFjxxByFczxxEntity(Map<String, String> requestFczxx) {
        ResponseBdcFjxxByFczxxEntity bdcFjxxByFczxxEntity = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.bdcfjxx.url");
        if (StringUtils.isNoneBlank(queryUrl)) {
            String wholeTestData = AppConfig.getProperty("whole.test.data");
            //调用接口
            if (!StringUtils.equals("true", wholeTestData)) {
                result = publicModelService.httpGet(queryUrl.trim(), null, requestFczxx);
            }
            //测试数据
            if (StringUtils.equals("true", wholeTestData)) {
                LOGGER.info("jsonStr:{},url:{}", JSON.toJSONString(requestFczxx), queryUrl.trim());
                // The sample has eleven groups, each with one model whose name ends in PDF or pdf
                // and whose URL carries a fid. images2pdfFileCenter therefore skips every one of
                // them.
                result = "{\"CQZH\":\"某(2000)示例市不动产权第0000001号\",\"FJXX\":[{\"clmc\":\"不动产登记申请表\",\"fjxxModels\":[{\"fjmc\":\"10001.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134524\"}]},{\"clmc\":\"不动产权证\",\"fjxxModels\":[{\"fjmc\":\"10010.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134534\"}]},{\"clmc\":\"电子证照\",\"fjxxModels\":[{\"fjmc\":\"某(2000)示例市不动产权第0000001号.pdf\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=58073069\"}]},{\"clmc\":\"房产交易与产权管理告知单\",\"fjxxModels\":[{\"fjmc\":\"10004.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134528\"}]},{\"clmc\":\"户口本\",\"fjxxModels\":[{\"fjmc\":\"10008.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134532\"}]},{\"clmc\":\"结婚证、婚姻状况声明书\",\"fjxxModels\":[{\"fjmc\":\"10007.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134531\"}]},{\"clmc\":\"买卖契约\",\"fjxxModels\":[{\"fjmc\":\"10003.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134527\"}]},{\"clmc\":\"契税发票\",\"fjxxModels\":[{\"fjmc\":\"10002.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134525\"}]},{\"clmc\":\"申请人身份证明\",\"fjxxModels\":[{\"fjmc\":\"10006.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134530\"}]},{\"clmc\":\"询问及风险告知单\",\"fjxxModels\":[{\"fjmc\":\"10005.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134529\"}]},{\"clmc\":\"宗地图、房产分户图\",\"fjxxModels\":[{\"fjmc\":\"10009.PDF\",\"url\":\"http://203.0.113.10/fileCenter/file/get.do?fid=2134533\"}]}],\"QLID\":\"TESTQLID00000001\",\"ZL\":\"示例区示例路1号示例花园1号楼1单元101室\"}";
            }

        } else {
            LOGGER.error("getNjGtDjCqxxList wwsq.query.cqzxx.qlr.url或者wwsq.query.cqzxx.qlr.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            // fastjson maps the response fields onto the entity and its nested group and model
            // types.
            bdcFjxxByFczxxEntity = JSON.parseObject(result, ResponseBdcFjxxByFczxxEntity.class);
        }
        return bdcFjxxByFczxxEntity;
    }
}
