package cn.syvatec.estateplat.etl.utils;

import org.dozer.DozerBeanMapper;
import org.springframework.stereotype.Service;

/**
 * Copies one bean onto another through Dozer.
 */
@Service
public class DozerUtil {

    private final DozerBeanMapper mapper = new DozerBeanMapper();

    /**
     * Sets each property of target that source has under the same name to source's value, converted to
     * the target's type (a date from its text and back, a number from its text).
     */
    public void beanDateConvert(Object source, Object target) {
        mapper.map(source, target);
    }
}
