package cn.syvatec.estateplat.register.core.common.service;

import cn.syvatec.estateplat.register.core.common.model.lcgc.LcgcDto;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks, among the beans of one service interface, those whose business code ({@link InterfaceCode#getIntetfacaCode})
 * is the one asked for, and runs a module's services (the flow's module services call it with their beans).
 */
public final class InterfaceCodeBeanFactory {

    /** The code of the service used where no bean has the code asked for. */
    public static final String DEFAULT_CODE = "default";

    private InterfaceCodeBeanFactory() {
    }

    /** The beans whose code is the given one (none when the code is blank or no bean has it). */
    public static <T> List<T> getBeans(List<T> beans, String code) {
        List<T> found = new ArrayList<>();
        if (beans != null && code != null) {
            for (T bean : beans) {
                if (bean instanceof InterfaceCode && code.equals(((InterfaceCode) bean).getIntetfacaCode())) {
                    found.add(bean);
                }
            }
        }
        return found;
    }

    /** The first bean whose code is the given one, else null. */
    public static <T> T getBean(List<T> beans, String code) {
        List<T> found = getBeans(beans, code);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Runs the current module's services ({@code lcgcDto.getMkxx().getMkfwList()}): for each, the bean of the type
     * whose code is the service's key ({@code jkgjz}; the bean calls its address {@code jkdz}), else the default one, is called with the flow and the
     * service. Answers the last bean that ran (null when none ran).
     */
    public static <T> T modularDoWork(List<? extends T> beans, Class<T> type, LcgcDto lcgcDto) {
        if (lcgcDto == null || lcgcDto.getMkxx() == null || lcgcDto.getMkxx().getMkfwList() == null) {
            return null;
        }
        Method work = null;
        for (Method method : type.getMethods()) {
            if (method.getParameterCount() == 2 && method.getParameterTypes()[0] == LcgcDto.class
                    && method.getParameterTypes()[1] == MkfwDto.class) {
                work = method;
            }
        }
        T ran = null;
        for (MkfwDto mkfwDto : lcgcDto.getMkxx().getMkfwList()) {
            Object bean = getBean(beans, mkfwDto.getJkgjz());
            if (bean == null) {
                bean = getBean(beans, DEFAULT_CODE);
            }
            if (bean == null || work == null) {
                continue;
            }
            try {
                work.invoke(bean, lcgcDto, mkfwDto);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            }
            ran = type.cast(bean);
        }
        return ran;
    }
}
