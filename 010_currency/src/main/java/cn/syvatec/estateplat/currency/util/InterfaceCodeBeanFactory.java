package cn.syvatec.estateplat.currency.util;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

/**
 * Picks, among the beans of one service, the one whose business identifier (getIntetfacaCode) is the code.
 */
public final class InterfaceCodeBeanFactory {

    private InterfaceCodeBeanFactory() {
    }

    /**
     * The bean of the code; null when none has it.
     */
    public static <T extends InterfaceCode> T getBean(Collection<T> beans, String code) {
        if (beans != null) {
            for (T bean : beans) {
                if (StringUtils.equals(bean.getIntetfacaCode(), code)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
