/*
 * Stamps a PDF with a signature through an external web service and, optionally, writes the
 * stamped copy back over a stored attachment. esignFzqzBdcdjjg writes the incoming bytes to a temp
 * file and builds an XML job for the service. The job tells the service where to download that
 * file and where to upload the result; the stamped copy is then read back from an "hz" subfolder.
 * saveFjxxFzqz looks up one stored attachment, reads it, passes it through esignFzqzBdcdjjg, and
 * overwrites the file only when a different array comes back. Signing happens only when the
 * property dsf.qm.lx is "fzqz"; otherwise the input comes back unchanged.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.entity.dzqz.fzqz.ResponseFzqzEntity;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignFzqzService;
import cn.syvatec.estateplat.olcommon.util.CallWebServiceUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsignFzqzServiceImpl implements EsignFzqzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(EsignFzqzServiceImpl.class);

    @Autowired
    FjService fjService;

    /**
     * Returns the stamped bytes on full success; on every other path it returns the very array it
     * was given, so a caller can detect success by reference comparison, as saveFjxxFzqz does.
     */
    @Override
    public byte[] esignFzqzBdcdjjg(byte[] docBase64, String fzqzSignature) {
        //  签章类型配置
        String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
        // Any other value of dsf.qm.lx, including an unset one, skips signing and returns the
        // input as is.
        if (StringUtils.equals("fzqz", dsfQmLx)) {
            //生成文件名称
            String filemc = PublicUtil.hex32();
            // A blank signature means no service call at all, so the input is returned unchanged.
            if (StringUtils.isNoneBlank(new String[]{fzqzSignature})) {
                String getFilePath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                String filepath = "temp" + File.separator + "fzqz";
                String parentPath;
                // Base directory: with upload.path "/data" the temp folder becomes
                // "/data/temp/fzqz"; without it, a fixed tree under catalina.home is used.
                if (StringUtils.isNotBlank(getFilePath)) {
                    parentPath = getFilePath + File.separator + filepath;
                } else {
                    parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath;
                }
                // The input must be on disk before the call, because the service fetches it
                // through the downFjTemp URL built below.
                PublicUtil.decoderByteFile(docBase64, parentPath + File.separator + filemc + ".pdf", parentPath);
                // 签章服务下载待签文件和回传签章文件的地址
                String destFile = "";
                String filePath = "";
                String fzqzUrl = "";
                String olcommonUrl = CommonUtil.formatEmptyValue(AppConfig.getProperty("fzqz.olcommon.url"));
                String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.upload.path"));
                String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                // URL precedence: fzqz.olcommon.url first, then ts.upload.path or
                // check.upload.path with the olcommon property appended, and finally the UrlUtils
                // constant.
                if (StringUtils.isNotBlank(olcommonUrl)) {
                    fzqzUrl = olcommonUrl;
                } else if(StringUtils.isNotBlank(tsUploadPath)) {
                    fzqzUrl = tsUploadPath + AppConfig.getProperty("olcommon");
                } else if(StringUtils.isNotBlank(checkUploadPath)) {
                    fzqzUrl = checkUploadPath + AppConfig.getProperty("olcommon");
                } else {
                    fzqzUrl = UrlUtils.OLCOMMON_URL;
                }
                filePath = fzqzUrl + "/api/v2/applyModel/downFjTemp?file=" + filemc + ".pdf";
                destFile = fzqzUrl + "/rest/v2/wwsq/uploadFzqzFile?file=" + filemc + ".pdf";
                // Values are concatenated into the XML as is, so fzqzSignature must already be a
                // valid XML fragment for the Signatures element of page 1.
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
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("dsf.qm.url"));
                // Calls the ProcessByXML operation in the tempuri.org namespace at the address
                // resolved from dsf.qm.url; a blank result skips all further steps.
                String result = CallWebServiceUtil.fzqz(queryUrl, namespace, "ProcessByXML", xml);
                LOGGER.info("esignFzqzBdcdjjg,queryUrl:{},xml:{},result:{}", queryUrl, xml, result);
                if (StringUtils.isNotBlank(result)) {
                    // Both upper- and lower-case forms of the GB2312 declaration are stripped, so
                    // parseFromXml receives only the root element.
                    result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"GB2312\"?>", "");
                    result = result.replace("<?xml version=\"1.0\" encoding=\"GB2312\"?>", "");
                    ResponseFzqzEntity responseFzqzEntity = null;
                    // A parse failure is only logged; the entity stays null and the original bytes
                    // are returned.
                    try {
                        responseFzqzEntity = XmlUtils.parseFromXml(ResponseFzqzEntity.class, result);
                    } catch (Exception e) {
                        LOGGER.error("esignFzqzBdcdjjg,XMLUtils.parseFromXml:{}", result);
                    }
                    // Success needs job status equal to the literal "正常" and a non-empty item
                    // list; anything less returns the original bytes.
                    if (responseFzqzEntity != null && StringUtils.equals("正常", responseFzqzEntity.getJobstatus())) {
                        if (responseFzqzEntity.getData() != null && responseFzqzEntity.getData().getItemList() != null && CollectionUtils.isNotEmpty(responseFzqzEntity.getData().getItemList().getItem())) {
                            File fileHz = new File(parentPath + File.separator + "hz" + File.separator + filemc + ".pdf");
                            // If the stamped file never arrived under hz, this is only logged and
                            // the unstamped input is returned.
                            if (fileHz.exists()) {
                                docBase64 = PdfAndBase64ConvertUtil.pdfFileToBase64(fileHz);
                            } else {
                                LOGGER.info("esignFzqzBdcdjjg,临时生成的附件不存在：{}", fileHz.getPath());
                            }
                        }
                    }
                }
            }
        }
        return docBase64;
    }

    /**
     * Returns "0000" only when exactly one attachment matches, its file exists and signing yields
     * a new array; every other case returns "20041".
     */
    @Override
    public String saveFjxxFzqz(String slbh, String fjlxdm) {
        String code = "20041";
        List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, fjlxdm);
        // Zero matches or more than one match leaves the code at "20041" without touching any
        // file.
        if (CollectionUtils.isNotEmpty(fjxxList) && fjxxList.size() == 1) {
            Fjxx fjxx = fjxxList.get(0);
            // 附件信息的fjid
            String gxYyFjxxfjid = fjxx.getFjid();
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            StringBuilder stringBuilder;
            // The file path is built as base directory + attachment filepath + fjmc, with the same
            // fallback base as in esignFzqzBdcdjjg.
            if(StringUtils.isNotBlank(uploadPath)){
                stringBuilder = new StringBuilder().append(uploadPath).append(File.separator).append(fjxx.getFilepath()).append(File.separator).append(fjxx.getFjmc());
            } else {
                stringBuilder = new StringBuilder()
                        .append(System.getProperty("catalina.home")).append(File.separator)
                        .append("egov-home").append(File.separator)
                        .append("bdc").append(File.separator)
                        .append("data").append(File.separator)
                        .append(fjxx.getFilepath()).append(File.separator)
                        .append(fjxx.getFjmc());
            }
            String filePath = stringBuilder.toString();
            if (StringUtils.isBlank(filePath)) {
                LOGGER.error(gxYyFjxxfjid + ":saveFjxxFzqz,获取生成附件失败" + filePath);
                return code;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                LOGGER.error(gxYyFjxxfjid + ":saveFjxxFzqz,获取生成附件失败" + filePath);
                return code;
            }
            // 读取附件内容用于添加红章
            byte[] bytes = PdfAndBase64ConvertUtil.pdfFileToBase64(file);
            // The signature XML for this document type comes from the property
            // dsf.qm.baht.signature.
            String fzqzSignature = AppConfig.getProperty("dsf.qm.baht.signature");
            byte[] qzbytes = esignFzqzBdcdjjg(bytes, fzqzSignature);
            // Reference inequality is the success signal, because esignFzqzBdcdjjg returns the
            // same array object whenever it does not sign.
            if (qzbytes != null && qzbytes != bytes) {
                LOGGER.info("{}:保存红章文件:{}", gxYyFjxxfjid, filePath);
                // Overwrites the original attachment in place with the stamped bytes.
                PublicUtil.decoderByteFile(qzbytes, filePath, file.getPath());
                code = "0000";
            }
        }
        return code;
    }
}
