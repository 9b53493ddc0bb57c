/*
 * Finds fields that carry a given annotation by reflection, on an object's own class and at most
 * its direct superclass. getAnnotationsName finds a JPA @Id field and looks up the public
 * no-argument getter built from its name; getAnnotationFieldName returns one matching field name
 * from the own class only; getAnnotationField collects every match from both classes. Which match
 * counts as first follows getDeclaredFields order, which Java leaves unspecified.
 */
package cn.syvatec.estateplat.ret.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Id;

import org.apache.commons.lang3.StringUtils;

public class AnnotationsUtils {
    /**
     * 获取指定注解名称的Method对象
     *
     * @param vo
     * @return java.lang.reflect.Method 指定注解名称的Method对象
     */
    public static Method getAnnotationsName(Object vo) {
        Method method = null;
        String name = null;
        // getClass never returns null, so a null vo fails here with NullPointerException.
        Class<?> entity = vo.getClass();
        if (entity != null) {
            Field[] fields = entity.getDeclaredFields();
            for (Field f : fields) {
                if (f.isAnnotationPresent(Id.class)) {
                    name = f.getName();
                    break;
                }
            }
            // The superclass is searched only if the class itself declares no @Id field.
            if (StringUtils.isEmpty(name)) {
                if (entity.getSuperclass() != null) {
                    Field[] fieldsSuper = entity.getSuperclass().getDeclaredFields();
                    for (Field f : fieldsSuper) {
                        if (f.isAnnotationPresent(Id.class)) {
                            name = f.getName();
                            break;
                        }
                    }
                }
            }

        }
        try {
            if (StringUtils.isNoneBlank(name)) {
                // Upper-cases the first letter and prefixes get: id becomes getId, userName
                // becomes getUserName.
                name = "get" + StringUtils.substring(name, 0, 1).toUpperCase() + StringUtils.substring(name, 1, name.length());
                method = entity.getMethod(name);
            }
        } catch (NoSuchMethodException e) {
            // A missing public getter is only printed, so the method then returns null, as it also
            // does when no @Id field exists.
            e.printStackTrace();
        }
        return method;
    }

    public static String getAnnotationFieldName(Object obj, Class annotationClass) {
        String name = "";
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            if (f.isAnnotationPresent(annotationClass)) {
                name = f.getName();
                break;
            }
        }
        return name;
    }

    public static List<Field> getAnnotationField(Object obj, Class annotationClass) {
        List<Field> annotationfieldsfieldList = new ArrayList<Field>();
        // Own fields come before superclass fields, so a name declared in both yields two entries.
        List<Field> fieldList = new ArrayList<Field>();
        Field[] fields = obj.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                fieldList.add(field);
            }
        }
        if (obj.getClass().getSuperclass() != null) {
            fields = obj.getClass().getSuperclass().getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    fieldList.add(field);
                }
            }
        }
        if (fieldList != null && fieldList.size() > 0) {
            for (Field f : fieldList) {
                if (f.isAnnotationPresent(annotationClass)) {
                    annotationfieldsfieldList.add(f);
                }
            }
        }
        return annotationfieldsfieldList;
    }
}
