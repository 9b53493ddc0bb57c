/*
 * Sends encrypted signing packages to a remote signing server and saves what it returns to disk.
 * init must run first: it builds the shared static client from the configured IP and port and
 * creates the output folder. Before that, any call to the client throws NullPointerException.
 * anyWritePDFSign rebuilds its output folder from its own arguments and writes each returned
 * document as a PDF. The two test methods read a fixed local file, call data sign or verify, and
 * write the response body into the folder from the most recent init call.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.org.bjca.anysign.components.bean.message.MessageBodyReference;
import cn.org.bjca.seal.esspdf.client.message.ChannelMessage;
import cn.org.bjca.seal.esspdf.client.tools.AnySignClientTool;
import cn.org.bjca.seal.esspdf.client.utils.ClientUtil;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 远程签名客户端工具
 */
public class AnyWriteClientTool {
    private static final Logger logger = LoggerFactory.getLogger(AnyWriteClientTool.class);
    /**
     * IP and PORT are read once, when the class is loaded, so later configuration changes are not
     * picked up until a restart.
     */
    private static final String IP = AppConfig.getProperty("any.write.client.ip");
    private static final String PORT = AppConfig.getProperty("any.write.client.port");
    /**
     * Stays null until init runs; every signing or verifying method dereferences it directly.
     */
    private static AnySignClientTool anySignClientTool = null;
    /**
     * Only the test methods read this; anyWritePDFSign computes its own folder.
     */
    private static String outPdfsFilePath;

    public static void main(String[] args) throws Exception {

    }


    public static void init(String slbh, String type) throws Exception {
        // Both fields are static, so the most recent init call decides the server for every later
        // call and the folder used by the test methods. A missing or non-numeric port property
        // makes parseInt throw here.
        anySignClientTool = new AnySignClientTool(IP, Integer.parseInt(PORT));
        outPdfsFilePath = buildOutPdfsFilePath(slbh, type);

        File path = new File(outPdfsFilePath);
        if (!path.exists()) {
            path.mkdirs();
        }
    }

    /**
     * Uses upload.path when it is non-blank, otherwise catalina.home plus "/egov-home/bdc/data".
     * If catalina.home is unset, the string "null" starts the path. The result is passed with
     * "qmpdf" to FilePathUtil.addDateDirectoriesToFilePath. For example, upload.path "/data", slbh
     * "A1" and type "fp" give "/data/qmpdf/A1/fp/" before that call.
     */
    private static String buildOutPdfsFilePath(String slbh, String type) {
        String serverPath = null;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if(StringUtils.isNotBlank(uploadPath)){
            serverPath = uploadPath;
        } else {
            serverPath = System.getProperty("catalina.home")+ "/egov-home/bdc/data";
        }
        return FilePathUtil.addDateDirectoriesToFilePath(serverPath + File.separator + "qmpdf" + File.separator + slbh + File.separator + type + File.separator, "qmpdf");
    }

    /**
     * Returns "" when the status is not "200" or when the reference list is empty. Otherwise it
     * returns the path of the last file written; names of earlier documents in the same response
     * are not returned.
     */
    public static String anyWritePDFSign(String slbh,String type,byte[] encDataByte,String zjh) throws Exception {
        ChannelMessage message = anySignClientTool.anyWriteEncPackage(encDataByte);
        logger.info("状态码：" + message.getStatusCode());
        logger.info("状态信息：" + message.getStatusInfo());
        String fileName = "";
        //成功
        if ("200".equals(message.getStatusCode())) {
            // 电子印章签章后生成的数据报文
            List<MessageBodyReference> messageBodyReferenceList = message.getMessageBodyReferenceList();
            // The folder is recomputed from this call's slbh and type, so it can differ from the
            // one init prepared.
            String pdfDir = buildOutPdfsFilePath(slbh, type);
            new File(pdfDir).mkdirs();
            MessageBodyReference messageBodyReference = null;
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            for (int i = 0; i < messageBodyReferenceList.size(); i++) {
                messageBodyReference = messageBodyReferenceList.get(i);
                // The time is taken separately for each document. For example, type "fp" and zjh
                // "123" give "fp_123_<yyyyMMddHHmmss>.pdf" first, then "fp_123_<time>_1.pdf".
                LocalDateTime localDateTime = LocalDateTime.now();
                // The timestamp has one-second resolution, so documents after the first also carry
                // their index to keep names written in the same second apart.
                fileName = pdfDir + type + "_" + zjh + "_" +dateTimeFormatter.format(localDateTime) + (i > 0 ? "_" + i : "") + ".pdf";
                //写入文件
                ClientUtil.writeByteArrayToFile(new File(fileName), messageBodyReference.getFileBty());
            }
        }
        return fileName;
    }


    /**
     * 测试: 调用易写客户端服务, 文本类-数据签名
     *
     * @throws Exception
     */
    public void testAnyWriteDataSign() throws Exception {
        // 读取待签名的数据包
        String pathname = "E://数据签名加密包.txt";
        byte[] encPackage = FileUtils.readFileToByteArray(new File(pathname));

        ChannelMessage message = anySignClientTool.anyWriteDataSign(encPackage);
        System.out.println("状态码：" + message.getStatusCode());
        System.out.println("状态信息：" + message.getStatusInfo());

        //成功
        if ("200".equals(message.getStatusCode())) {
            System.out.println("成功,保存路径:" + outPdfsFilePath);
            //写入文件
            ClientUtil.writeByteArrayToFile(new File(outPdfsFilePath + "testAnyWriteDataSign.txt"), message.getBody());
        }
    }

    /**
     * 测试: 远程验签接口, 文本类-数据验签
     *
     * @throws Exception
     */
    public void testAnyWriteDataVerify() throws Exception {
        // 此处应该与源数据完全一致
        String contents = "5Lmg6L+R5bmz5Li75bit5Zyo5L+E572X5pav6I6r5pav56eR5Zu96ZmF5YWz57O75a2m6Zmi5ZCR5LiW55WM5o+Q5Ye66YeN5aSn5YCh6K6uMTIz";
        // 生成的签名
        String pathname = "E://数据签名加密包.txt";
        byte[] signedPackage = FileUtils.readFileToByteArray(new File(pathname));

        ChannelMessage message = anySignClientTool.anyWriteDataVerify(signedPackage, contents);
        System.out.println("状态码：" + message.getStatusCode());
        System.out.println("状态信息：" + message.getStatusInfo());

        //成功
        if ("200".equals(message.getStatusCode())) {
            System.out.println("成功,保存路径:" + outPdfsFilePath);
            //写入文件
            ClientUtil.writeByteArrayToFile(new File(outPdfsFilePath + "testAnyWriteDataVerify.txt"), message.getBody());
        }
    }

}
