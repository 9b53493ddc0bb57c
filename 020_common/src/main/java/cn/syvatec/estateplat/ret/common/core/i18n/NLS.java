package cn.syvatec.estateplat.ret.common.core.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 国际化消息: texts from the class path's messages*.properties bundle; null when a code has no text.
 */
public final class NLS {

    private static final String BUNDLE = "messages";

    private NLS() {
    }

    public static String get(String code, Object... args) {
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE, LocaleContextHolder.getLocale()).getString(code);
        } catch (MissingResourceException e) {
            return null;
        }
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
