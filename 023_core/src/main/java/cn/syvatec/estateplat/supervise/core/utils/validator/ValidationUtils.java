/*
 * Static guard helpers throw BizException with ErrorEnum.ILLEGAL_ARGUMENT and the caller's message
 * when a value, any of several strings or a collection is empty. Two boolean checks cover JSON
 * text and URL syntax.
 */
package cn.syvatec.estateplat.supervise.core.utils.validator;

import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.utils.bean.BeanConvertUtil;
import cn.syvatec.estateplat.supervise.core.utils.string.StringUtil;

import com.alibaba.fastjson2.JSON;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 类描述：校验帮助类
 */
public class ValidationUtils {
    /**
     * 功能描述：对象是否为空
     */
    public static void isEmpty(String msg, Object obg) {
        // Only null and the exact empty string fail: a blank string such as " " passes.
        if (obg == null || "".equals(obg)) {
            throw new BizException(ErrorEnum.ILLEGAL_ARGUMENT, msg);
        }
    }

    /**
     * 功能描述：字符串是否含有空值
     */
    public static void isContainEmpty(String msg, String... css) {
        if (StringUtil.isContainEmpty(css)) {
            throw new BizException(ErrorEnum.ILLEGAL_ARGUMENT, msg);
        }
    }


    /**
     * 功能描述：是否为空集合
     */
    public static void isNullOrEmpty(Collection<?> collection, String msg) {
        // Spring's CollectionUtils.isEmpty treats both a null and an empty collection as failing.
        if (CollectionUtils.isEmpty(collection)) {
            throw new BizException(ErrorEnum.ILLEGAL_ARGUMENT, msg);
        }
    }

    /**
     * Blank input is false. Otherwise the text counts as JSON only if fastjson2 parses it as an
     * object, and a parse failure is logged through BeanConvertUtil's logger.
     */
    public static boolean isJson(String jsonString) {
        if (StringUtils.isBlank(jsonString)) {
            return false;
        }
        try {
            JSON.parseObject(jsonString);
            return true;
        } catch (Exception e) {
            BeanConvertUtil.logger.error("字符串不是json串:{}", e.getMessage());
            return false;
        }
    }

    public static boolean isValidUrl(String url) {
        try {
            URL u = new URL(url);
            if (u.getProtocol() == null || u.getProtocol().isEmpty()) {
                return false;
            }
            if (u.getHost() == null || u.getHost().isEmpty()) {
                return false;
            }
            u.toURI();
            return true;
        } catch (MalformedURLException | URISyntaxException e) {
            return false;
        }
    }
}
