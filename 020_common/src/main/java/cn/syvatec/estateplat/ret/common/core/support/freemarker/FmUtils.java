package cn.syvatec.estateplat.ret.common.core.support.freemarker;

import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.utility.DeepUnwrap;

import java.util.Map;

import org.springframework.web.util.HtmlUtils;

/**
 * Utilities for FreeMarker directives: reads a directive's parameters as plain Java values and writes
 * them as HTML attributes.
 */
public final class FmUtils {

    private FmUtils() {
    }

    /**
     * The parameter unwrapped to a plain value (String, Boolean, Number, List, Map), or null when absent.
     */
    public static Object getParam(Map params, String name) {
        return unwrap(name, params.get(name));
    }

    public static String getString(Map params, String name, String defaultValue) {
        Object value = getParam(params, name);
        return value == null ? defaultValue : value.toString();
    }

    /**
     * Appends {@code name="value"} (the value unwrapped and HTML-escaped), preceded by a space.
     */
    public static void appendUE(StringBuilder sb, String name, Object value) {
        Object plain = unwrap(name, value);
        sb.append(' ').append(name).append("=\"")
                .append(plain == null ? "" : HtmlUtils.htmlEscape(plain.toString())).append('"');
    }

    private static Object unwrap(String name, Object value) {
        if (value instanceof TemplateModel) {
            try {
                return DeepUnwrap.unwrap((TemplateModel) value);
            } catch (TemplateModelException e) {
                throw new IllegalArgumentException("Bad directive parameter " + name, e);
            }
        }
        return value;
    }
}
