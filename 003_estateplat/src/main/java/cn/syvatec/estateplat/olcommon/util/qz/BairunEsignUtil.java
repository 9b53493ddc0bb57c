/*
 * Stamps PDF files with an electronic seal at a keyword position and reports the outcome as a
 * string code instead of throwing. Both stamping methods follow the same path: they fetch seal
 * data from the configured seal platform URL, turn the reply into a SealInfo, sign the PDF bytes
 * and write the result to disk. They return "0000" on success, or a failure code of their own when
 * any step inside their try block throws. stampWithKeyWord signs with a configured certificate id,
 * while stampWithKeyWordBox signs with certificate bytes read by readPfx, which needs a current
 * servlet request.
 */
package cn.syvatec.estateplat.olcommon.util.qz;

import cn.biceng.service.IBicengGMSealService;
import cn.biceng.service.IBicengRSASealService;
import cn.biceng.service.IBicengUserService;
import cn.biceng.service.impl.BiengGMSealServiceImpl;
import cn.biceng.service.impl.BiengRSASealServiceImpl;
import cn.biceng.service.impl.BiengUserServiceImpl;
import cn.biceng.util.FileUtil;
import cn.biceng.util.ParmUtil;
import cn.eseals.seal.data.SealInfo;
import org.apache.commons.io.FileUtils;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class BairunEsignUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BairunEsignUtil.class);
    /**
     * Seal and platform settings are read once, when the class loads, so a changed config value
     * only takes effect after a restart.
     */
    private static String sealId = AppConfig.getProperty("bairun.seal.id");
    private static String sealplatUrl = AppConfig.getProperty("bairun.esign.url");
    private static String certId = AppConfig.getProperty("bairun.cert.id");
    private static final String mobile = AppConfig.getProperty("bairun.mobile");
    private static final String password = AppConfig.getProperty("bairun.password");
    private static final String pfxPwd = AppConfig.getProperty("bairun.pfx.password");
    private static final String sealTitle = AppConfig.getProperty("bairun.seal.title");

    /**
     * 关键字盖章
     *
     * @param keyword  关键字
     * @param pdfData  pdf文件byte
     * @param filePath 盖章后文件存放目录
     * @param fileName 文件名称
     * @param control  印章位置控制参数
     * @param cx       印章对象宽
     * @param cy       印章对象高
     */
    public static String stampWithKeyWord(String keyword, byte[] pdfData, String filePath, String fileName, int control, float cx, float cy) {
        // The output directory and any missing parents are created before signing, so byte2File
        // has a folder to write into.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        IBicengUserService userService = new BiengUserServiceImpl();
        IBicengGMSealService gmsealservice = new BiengGMSealServiceImpl();
        // Stays "80100" unless every step in the try completes; any exception is logged and this
        // code is returned.
        String code = "80100";
        try {
            // The seal is looked up by the configured seal id, and an empty title is passed to
            // dealResSeal below.
            String re = userService.getSealByMobile(sealId, sealplatUrl, false, "", "");
            SealInfo info = ParmUtil.dealResSeal(re, "");
            byte[] pdfStampWithKeyWordBox = gmsealservice.pdfStampWithKeyWordBox(info, certId, pdfData, keyword, control, cx, cy);
            FileUtil.byte2File(pdfStampWithKeyWordBox, filePath, fileName);
            code = "0000";
        } catch (Exception e) {
            LOGGER.error("stampWithKeyWord:{}", e);
        }
        return code;
    }

    /**
     * Example: an upload.path of "/data/up" gives "/data/up/temp/bairun"; a blank upload.path puts
     * the folder under catalina.home at egov-home/bdc/data/temp/bairun.
     */
    public static String getBairunEsignFilePath() {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = "temp" + File.separator + "bairun";
        String parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + File.separator + filepath;
        } else {
            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath;
        }
        return parentPath;
    }

    /**
     * 关键字RSA证书盖章
     */
    public static String stampWithKeyWordBox(String filePath, String filename, String keyword, int control, float cx, float cy, UserAndOrganize userAndOrg) {
        // Reads the PDF at filePath/filename; the stamped result is later written back to the same
        // path and replaces the input.
        File pdfFile = new File(filePath + File.separator + filename);
        byte[] pdfData = FileUtil.File2byte(pdfFile);
        IBicengUserService userService = new BiengUserServiceImpl();
        // "0056" is returned when any step in the try throws, including the UncheckedIOException
        // from readPfx.
        String code = "0056";
        try {
            // The seal lookup key joins the organisation name and getOrganizeTyXyDm with "&&", so
            // "A" and "123" give "A&&123".
            String uuid = userAndOrg.getOrganizeName() + "&&" + userAndOrg.getOrganizeTyXyDm();
            String seal = userService.getSealByMobile(uuid, sealplatUrl, false, "", "");
            SealInfo info = ParmUtil.dealResSeal(seal, sealTitle);
            String yhmm = StringUtils.isNotBlank(password) ? password : "USER_PASSWORD_PLACEHOLDER";
            byte[] pfxData = readPfx();
            BiengRSASealServiceImpl impl = new BiengRSASealServiceImpl();
            // The certificate password falls back to a fixed value when bairun.pfx.password is
            // blank.
            String zsmm = StringUtils.isNotBlank(pfxPwd) ? pfxPwd : "PFX_PASSWORD_PLACEHOLDER";
            byte[] pdfFileByte = ((IBicengRSASealService) impl).pdfStampWithKeyWordBox(info, pfxData, zsmm, pdfData, keyword, control, cx, cy);
            FileUtil.byte2File(pdfFileByte, filePath, filename);
            code = "0000";
        } catch (Exception e) {
            LOGGER.info("stampWithKeyWordBox异常：{}" + JSON.toJSONString(e));
        }
        return code;
    }

    private static byte[] readPfx() {
        // Must run on a thread bound to a servlet request, because the certificate is found
        // through the session's servlet context under the web app's "upload" folder, using a fixed
        // .pfx file name.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String path = request.getSession().getServletContext().getRealPath("/") + "upload";
        LOGGER.info("readPfx:path: " + path + File.separator + "示例证书.pfx");
        File file = new File(path + File.separator + "示例证书.pfx");
        try {
            return FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            // A read failure is raised here instead of passing empty certificate data on.
            throw new UncheckedIOException("readPfx: cannot read certificate file " + file.getPath(), e);
        }
    }

}
