/*
 * Guard methods that throw WwException with the PARAMETER_IS_EMPTY code and the caller's message
 * when input is missing, and otherwise return normally, so callers run them before using the
 * values.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.util.validation;

import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums.ConditionCodeEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.util.string.StringUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import org.springframework.lang.Nullable;

import java.util.Collection;

import org.springframework.util.CollectionUtils;

public class ValidationUtils {

    public static void isEmpty(String msg,@Nullable Object obj) {
        // Only null or the exact empty string fail; whitespace-only strings and other empty
        // objects pass.
        if (obj == null || "".equals(obj)) {
            throw new WwException(ConditionCodeEnum.PARAMETER_IS_EMPTY.getCode(),msg);
        }
    }

    public static void isContainEmpty(String msg,String... strs) {
        if (StringUtil.isContainEmpty(strs)) {
            throw new WwException(ConditionCodeEnum.PARAMETER_IS_EMPTY.getCode(),msg);
        }
    }

    /**
     * 验证容器是否为空，为空时抛出异常
     */
    public static void isNullOrEmpty(@Nullable Collection<?> collection,String msg){
        // Null and empty collections both fail.
        if (CollectionUtils.isEmpty(collection)){
            throw new WwException(ConditionCodeEnum.PARAMETER_IS_EMPTY.getCode(),msg);
        }
    }
}
