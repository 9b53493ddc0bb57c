/*
 * Signs a document through the HashSignOperator SDK: it passes in the document bytes, a JSON seal
 * description and a seal count, and returns the signed bytes. The SDK address and gateway
 * credentials are read once from AppConfig when the class loads. Whether passId is set decides
 * which SDK constructor is used.
 */
package cn.syvatec.estateplat.olcommon.util;

import com.gomain.seal.service.Impl.HashSignOperator;
import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JnaSdkSign {

    private static final Logger LOGGER = LoggerFactory.getLogger(JnaSdkSign.class);

    private static final String passToken = AppConfig.getProperty("passToken");
    private static final String passId = AppConfig.getProperty("passId");
    private static final String sdkUrl = AppConfig.getProperty("sdkUrl");

    public static byte[] loadSignPic(int docType ,byte[] inputFile,String sealsJson,int sealsTotal,String userId){

        LOGGER.info("***userId:"+ userId);
        LOGGER.info("***sealsJson:"+ sealsJson);
        LOGGER.info("***docType:"+ docType);
        LOGGER.info("***sealsTotal:"+ sealsTotal);
        LOGGER.info("***"+"inputFile:"+ inputFile);
        HashSignOperator haSafe = null;

        // A blank passId selects the constructor without gateway token and id; otherwise both
        // passToken and passId are passed. A construction failure is only logged, so haSafe may
        // stay null.
        if (StringUtils.isBlank(passId)) {
            try {
                haSafe = new HashSignOperator(sdkUrl, "");
            } catch (Exception e)
            {
                LOGGER.error("JnaSDKSign 无网关初始化失败", e);
            }
        }else {
            try {
                haSafe = new HashSignOperator(sdkUrl, passToken,passId, "");
            } catch (Exception e) {
                LOGGER.error("JnaSDKSign 带网关初始化失败", e);
            }
        }
        LOGGER.error("JnaSDKSign 初始化加载成功 haSafe:{}", haSafe);

        // batchHashSign is called statically, so it runs whether or not construction succeeded. If
        // it throws, the exception is logged and the unsigned input bytes are returned unchanged.
        try {
            inputFile = HashSignOperator.batchHashSign(docType, inputFile, sealsTotal, sealsJson);
        }catch (Exception e){
            LOGGER.error("JnaSDKSign 签章失败", e);
        }

        LOGGER.info("***"+"inputFile1:"+ inputFile);
        return inputFile;
    }

}
