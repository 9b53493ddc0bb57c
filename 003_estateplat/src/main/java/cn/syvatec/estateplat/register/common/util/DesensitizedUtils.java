package cn.syvatec.estateplat.register.common.util;

import cn.syvatec.estateplat.register.common.annotation.Desensitized;
import cn.syvatec.estateplat.register.common.entity.desensitize.SensitiveTypeEnum;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Masks personal data for display: names keep their first character, certificate numbers their first three
 * and last four, mobile numbers their first three and last four, fixed numbers their last four, addresses
 * their first six characters.
 */
public class DesensitizedUtils {

    /** Masks the marked fields in the copy itself. */
    public static final String ITSELF = "itself";

    private DesensitizedUtils() {
    }

    /** 张三丰 -> 张**; blank stays as given. */
    public static String chineseName(String fullName) {
        if (StringUtils.isBlank(fullName)) {
            return fullName;
        }
        return StringUtils.rightPad(StringUtils.left(fullName, 1), StringUtils.length(fullName), "*");
    }

    /** 320102199001011234 -> 320***********1234; blank stays as given. */
    public static String idCardNum(String id) {
        if (StringUtils.isBlank(id) || id.length() <= 7) {
            return id;
        }
        return StringUtils.left(id, 3) + StringUtils.repeat('*', id.length() - 7) + StringUtils.right(id, 4);
    }

    /** The birth date of an 18-digit number masked: 320102********1234; other numbers as {@link #idCardNum}. */
    public static String idCardNumByBirthday(String id) {
        if (StringUtils.isBlank(id) || id.length() != 18) {
            return idCardNum(id);
        }
        return id.substring(0, 6) + "********" + id.substring(14);
    }

    /** 13812345678 -> 138****5678; blank stays as given. */
    public static String mobilePhone(String num) {
        if (StringUtils.isBlank(num) || num.length() <= 7) {
            return num;
        }
        return StringUtils.left(num, 3) + StringUtils.repeat('*', num.length() - 7) + StringUtils.right(num, 4);
    }

    /** 05231234567 -> *******4567; blank stays as given. */
    public static String fixedPhone(String num) {
        if (StringUtils.isBlank(num) || num.length() <= 4) {
            return num;
        }
        return StringUtils.leftPad(StringUtils.right(num, 4), num.length(), "*");
    }

    /** 泰州市海陵区人民路1号 -> 泰州市海陵区*****; blank stays as given. */
    public static String address(String address) {
        if (StringUtils.isBlank(address) || address.length() <= 6) {
            return address;
        }
        return StringUtils.rightPad(StringUtils.left(address, 6), address.length(), "*");
    }

    /** The value masked as its kind asks. */
    public static String desensitize(SensitiveTypeEnum type, String value) {
        switch (type) {
            case CHINESE_NAME:
                return chineseName(value);
            case ID_CARD:
                return idCardNum(value);
            case MOBILE_PHONE:
                return mobilePhone(value);
            case FIXED_PHONE:
                return fixedPhone(value);
            case ADDRESS:
                return address(value);
            default:
                return value;
        }
    }

    /**
     * A copy of the bean (through JSON) whose {@link Desensitized} fields are masked: in the field itself
     * ({@link #ITSELF}), or else in its sibling field named with "Tm" (e.g. qlrmc into qlrmcTm) where the class
     * has one.
     */
    public static <T> T getBeanByJsonObj(Object obj, Class<T> clazz, String mode) {
        T copy = PublicUtil.getBeanByJsonObj(obj, clazz);
        if (copy == null) {
            return null;
        }
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Desensitized mark = field.getAnnotation(Desensitized.class);
                if (mark == null || field.getType() != String.class) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    String masked = desensitize(mark.type(), (String) field.get(copy));
                    Field target = ITSELF.equals(mode) ? field : sibling(c, field.getName() + "Tm");
                    if (target != null) {
                        target.setAccessible(true);
                        target.set(copy, masked);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return copy;
    }

    /** {@link #getBeanByJsonObj(Object, Class, String)} for each bean of the list; null stays null. */
    public static <T> List<T> getBeanListByJsonArray(List<?> list, Class<T> clazz, String mode) {
        if (list == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (Object o : list) {
            result.add(getBeanByJsonObj(o, clazz, mode));
        }
        return result;
    }

    private static Field sibling(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            return f.getType() == String.class ? f : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
