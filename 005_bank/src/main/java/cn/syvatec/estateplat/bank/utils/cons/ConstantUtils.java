/*
 * Builds code-to-description maps by reflection over constant classes and their @Details
 * annotations, and offers two small string-comparison helpers.
 */
package cn.syvatec.estateplat.bank.utils.cons;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ConstantUtils {

    /**
     * 描述信息默认key
     */
    public static final String DEFAULT = "DEFAULT";

    /**
     * 初始化常量类的代码描述列表：内部类以类名为key，本类属性以DEFAULT为key
     *
     * @param clazz 类
     */
    public static Map<String, Map<String, String>> initDmMcMap(Class clazz) {
        // Only public fields count, and only those with @Details, a non-blank name and a non-null
        // value; value.toString() is the key, so two fields with the same value keep the later
        // name. Each public member class is made with newInstance() and so needs an accessible
        // no-argument constructor. Any exception is printed and the partial map is returned,
        // possibly without a DEFAULT entry.
        Map<String, Map<String, String>> keyValMap = new LinkedHashMap<String, Map<String, String>>();
        try {
            //内部类的key-value
            for (Class cls : clazz.getClasses()) {
                Map<String, String> map = new LinkedHashMap<String, String>();
                Object o = cls.newInstance();
                for (Field fd : cls.getFields()) {
                    Details cd = fd.getAnnotation(Details.class);
                    Object fdVal = fd.get(o);
                    if (cd != null && fdVal != null && StringUtils.isNotBlank(cd.name())) {
                        map.put(fdVal.toString(), cd.name());
                    }
                }
                keyValMap.put(cls.getSimpleName(), map);
            }
            //本类中的属性key-value
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (Field field : clazz.getFields()) {
                Details cd = field.getAnnotation(Details.class);
                // The instance only serves as the argument to get(); for static fields its value
                // is ignored.
                Object o = clazz.newInstance();
                Object fdVal = field.get(o);
                if (cd != null && fdVal != null && StringUtils.isNotBlank(cd.name())) {
                    map.put(fdVal.toString(), cd.name());
                }
            }
            keyValMap.put(DEFAULT, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyValMap;
    }

    /**
     * 判断value是true
     *
     * @param value
     * @return
     */
    public static boolean equalsTrue(Object value) {
        // Matches only the exact text "true": Boolean.TRUE and "true" pass, while "TRUE" and "
        // true" do not.
        return value != null && "true".equals(value.toString());
    }

    /**
     * 判断value是otherValue的任意一个
     *
     * @param value
     * @param otherValues
     * @return
     */
    public static boolean equalsAny(String value, String... otherValues) {
        // A null array or no values gives false; a null value matches a null entry, since
        // StringUtils.equals treats two nulls as equal.
        if (otherValues == null) {
            return false;
        }
        for (String otherValue : otherValues) {
            if (StringUtils.equals(value, otherValue)) {
                return true;
            }
        }
        return false;
    }
}
