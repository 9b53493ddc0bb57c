package cn.syvatec.estateplat.ret.common.core.i18n;

import java.util.Locale;

/**
 * 消息获取服务
 *
 */
public interface MessageProvider {

    /**
     * 获取消息
     *
     * @param code 消息代码
     * @return 消息文本
     */
    String getMessage(String code);

    /**
     * 获取消息
     *
     * @param code 消息代码
     * @return 消息文本
     */
    String getMessage(String code, Object[] params);


    String getMessage(String code, Object[] params, String defaultMessage);

    String getMessage(String code, Object[] params, String defaultMessage, Locale locale);

}
