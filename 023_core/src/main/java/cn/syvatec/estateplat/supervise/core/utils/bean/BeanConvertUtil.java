/*
 * Copies lists of beans into new instances of a target class, matching properties by name through
 * Spring's BeanUtils.
 */
package cn.syvatec.estateplat.supervise.core.utils.bean;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * 对象属性复制工具类
 */
public class BeanConvertUtil {

    public static final Logger logger = LoggerFactory.getLogger(BeanConvertUtil.class);

    /**
     * 复制列表，每个元素按同名属性复制为目标类的新实例
     */
    public static <T> List<T> copyList(List<?> source, Class<T> targetClass) {
        List<T> target = new ArrayList<>();
        // A null source gives an empty, modifiable list rather than null.
        if (source == null) {
            return target;
        }
        for (Object item : source) {
            // targetClass needs a usable no-argument constructor; target properties with no
            // matching readable source property keep their defaults.
            T targetItem = BeanUtils.instantiateClass(targetClass);
            BeanUtils.copyProperties(item, targetItem);
            target.add(targetItem);
        }
        return target;
    }
}
