/*
 * Carries request and response text through PureSecUtils using a "factor|payload" layout.
 * decodeRequest splits an incoming string on "|" and passes both halves' bytes to
 * PureSecUtils.decodeXml with mode 2, then reads the result as UTF-8. encodeXml runs the reverse
 * path: it encodes the XML with the caller's factor through PureSecUtils.encodeXml and joins the
 * factor and the encoded bytes with "|". The two methods share no state.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.PureSecService;
import cn.syvatec.estateplat.currency.util.PureSecUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PureSecServiceImpl implements PureSecService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public String decodeRequest(String request) {
        String requestXml = "";
        // split takes a regex, so the pipe is escaped. Input with no "|" leaves one element, and
        // requests[1] then throws ArrayIndexOutOfBoundsException.
        String[] requests = request.split("\\|");
        // getBytes() with no argument uses the platform default charset, not UTF-8.
        byte[] factor = requests[0].getBytes();
        byte[] messageIn = requests[1].getBytes();
        byte[] decode = PureSecUtils.decodeXml(2, messageIn, factor);
        logger.error("解密结果为：" + Arrays.toString(decode));
        try {
            // If the UTF-8 conversion fails, the catch only logs, and the method returns the empty
            // string set above.
            requestXml = new String(decode, "UTF-8");
            logger.error("获取xml为：" + requestXml);
        } catch (UnsupportedEncodingException e) {
            logger.error("转换String失败！");
            e.printStackTrace();
        }
        return requestXml;
    }

    @Override
    public String encodeXml(String xml, byte[] factor) {
        logger.error("返回xml为：" + xml);
        String returnXml = "";
        String returnFactor = "";
        byte[] encode = PureSecUtils.encodeXml(xml, 2, factor);
        try {
            // Both byte arrays are read as UTF-8 so they can be joined as text. If that fails, the
            // result is just "|".
            returnFactor = new String(factor, "UTF-8");
            returnXml = new String(encode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("转换String失败！");
            e.printStackTrace();
        }
        logger.error("返回加密结果为：" + returnFactor + "|" + returnXml);
        // The reply keeps the same factor-first, pipe-separated layout that decodeRequest splits.
        return returnFactor + "|" + returnXml;
    }
}
