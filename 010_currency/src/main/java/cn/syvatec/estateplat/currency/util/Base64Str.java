/*
 * Converts between binary content and Base64 text using Apache Commons Codec. The two getImageStr
 * overloads encode a stream or a byte array into a UTF-8 Base64 string, and generateImage decodes
 * such a string and writes the bytes to a file. Failures are logged through SLF4J and not thrown,
 * so callers get null or false instead of an exception.
 */
package cn.syvatec.estateplat.currency.util;

import cn.syvatec.estateplat.utils.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Base64Str {
    private static Logger logger = LoggerFactory.getLogger(Base64Str.class);

    /**
     * Reads the whole stream into memory before encoding, so memory use grows with the stream
     * size; the finally block closes a non-null stream whether or not reading succeeded, and null
     * comes back after an IOException.
     */
    public static String getImageStr(InputStream in) {
        try {
            // 缓冲区至少1字节，避免 available() 为 0 时 read 一直返回 0
            byte[] data = new byte[Math.max(in.available(), 1024)];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(data)) != -1) {
                logger.info(new String(data, 0, n, "utf-8"));
                bos.write(data, 0, n);
            }
            Base64 base64 = new Base64();
            return new String(base64.encode(bos.toByteArray()), Charsets.CHARSET_UTF8);
        }  catch (IOException e) {
            logger.error("error:", e);
        }finally {
            try {
                if (in != null) {
                    in.close();
                }
            }catch (IOException e){
                logger.error("error:",e);
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty string, for a null or empty array, and also when encoding throws.
     */
    public static String getImageStr(byte[] byt) {
       try{
           Base64 base64 = new Base64();
           if ( byt != null && byt.length > 0 ) {
               return new String(base64.encode(byt), Charsets.CHARSET_UTF8);
           }
           return null;
       }catch(Exception e){
           logger.error("error:",e);
           return null;
       }

    }

    /**
     * Returns false for a blank string or when decoding or writing fails, and true only after the
     * bytes are written and flushed; an existing file at imgFilePath is overwritten.
     */
    public static boolean generateImage(String imgStr, String imgFilePath) {
        Boolean boo = true;
        if (StringUtils.isNotBlank(imgStr)) {
            Base64 base64 = new Base64();
            OutputStream out = null;
            try {
                // Base64解码
                byte[] b = imgStr.getBytes(Charsets.CHARSET_UTF8);
                b = base64.decode(b);
                out = new FileOutputStream(imgFilePath);
                out.write(b);
                out.flush();
            } catch (Exception e) {
                logger.error("errorMsg:", e);
                boo = false;
            }finally {
                // Closing here releases the file even when the write failed; a close error is only
                // logged and leaves the returned flag unchanged.
                if(out != null){
                    try{
                        out.close();
                    }catch (IOException e){
                        logger.error("error:",e);
                    }
                }
            }

        }else{
            boo = false;
        }
        return boo;
    }
}
