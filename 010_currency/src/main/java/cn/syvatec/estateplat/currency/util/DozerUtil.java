/*
 * Spring service around the injected "dozerMapper" bean; at startup it runs one throwaway mapping
 * so mapping setup errors surface early, then copies properties between beans on request.
 */
package cn.syvatec.estateplat.currency.util;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.dozer.DozerBeanMapper;
import org.springframework.stereotype.Service;

/**
 * 对象转换工具
 */
@Service
public class DozerUtil {
    @Resource(name = "dozerMapper")
    private DozerBeanMapper dozerMapper;

    /**
     * dozer映射文件检查
     */
    @PostConstruct
    private void checkDozerXml() {
        dozerMapper.map(new Object(), new Object());
    }

    public void beanDateConvert(Object source, Object destination) {
        dozerMapper.map(source, destination);
    }
}
