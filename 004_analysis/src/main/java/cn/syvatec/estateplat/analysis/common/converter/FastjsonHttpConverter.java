/*
 * Overrides the Fastjson converter's body reading so every request body becomes a JSONObject,
 * whatever target class Spring asks for. An I/O failure while reading is logged twice and rethrown
 * wrapped in AppException.
 */
package cn.syvatec.estateplat.analysis.common.converter;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.springframework.http.HttpInputMessage;
import org.springframework.util.FileCopyUtils;

public class FastjsonHttpConverter extends FastJsonHttpMessageConverter {
    public FastjsonHttpConverter() {
     logger.info("json转化调用");
    }


    /**
     * Reads the request body as UTF-8 text and parses it into a JSONObject,
     * regardless of the requested class.
     */
    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) {
        String parms = null;
        try {

            // Copies the entire body into memory and decodes it as UTF-8, ignoring any charset in
            // the request's Content-Type.
            parms = new String(FileCopyUtils.copyToByteArray(inputMessage.getBody()), "UTF-8");

        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        return JSONObject.parseObject(parms);
    }

}
