package cn.syvatec.estateplat.employment.subject.util;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 公共工具
 */
public class PublicUtil {

    private PublicUtil() {
    }

    /**
     * 把新对象中不为空的属性值写入原对象 (the stored object then holds the submitted values, and its own where
     * nothing was submitted)
     *
     * @param newVo 新对象
     * @param oldVo 原对象
     */
    public static void updateVo(Object newVo, Object oldVo) {
        BeanWrapper source = new BeanWrapperImpl(newVo);
        BeanWrapper target = new BeanWrapperImpl(oldVo);
        for (java.beans.PropertyDescriptor property : source.getPropertyDescriptors()) {
            String name = property.getName();
            if (source.isReadableProperty(name) && target.isWritableProperty(name)) {
                Object value = source.getPropertyValue(name);
                if (value != null) {
                    target.setPropertyValue(name, value);
                }
            }
        }
    }
}
