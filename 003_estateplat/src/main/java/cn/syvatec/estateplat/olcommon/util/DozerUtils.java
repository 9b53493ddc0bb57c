/*
 * Maps an object to a new instance of another class with Dozer, either with the shared mapper from
 * Singleton or with mappers built from XML files under conf/dozer/. The single-file XML method is
 * the building block: the list method calls it once per element, and failures are logged and
 * rethrown as WwException code 0008. The overload taking a list of file names builds one mapper
 * from several files and returns null when none is given. main and the two nested classes show
 * field mapping by annotation.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;
import com.github.dozermapper.core.DozerBeanMapperBuilder;
import com.github.dozermapper.core.Mapper;
import com.github.dozermapper.core.Mapping;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DozerUtils {
    public static final Logger LOGGER = LoggerFactory.getLogger(DozerUtils.class);
    Singleton singleton = Singleton.getInstance();

    /**
     * CopyClassAToClassB
     * @param a a
     * @param classB classB
     * @return classB的实例
     */
    public <T> T CopyClassAToClassB(Object a, Class<T> classB) {
        // Uses the mapper held by Singleton, so no XML mapping files are loaded here; fields map
        // by matching names and Dozer annotations.
        Mapper mapper = Singleton.getDozerMapper();
        return mapper.map(a, classB);
    }

    /**
     * CopyClassAToClassBByXml 方法一：通过xml文件映射
     * @param a a
     * @param classB classB
     * @param xmlNameList xmlNameList
     * @return classB的实例，xmlNameList为空时返回null
     */
    public <T> T CopyClassAToClassBByXml(Object a, Class<T> classB,List<String> xmlNameList) {
        // CollectionUtils.isNotEmpty is false for both null and empty lists, so either case
        // returns null without mapping.
        if (CollectionUtils.isNotEmpty(xmlNameList)){
            StringBuffer stringBuffer=new StringBuffer();
            for (String xmlName : xmlNameList) {
                stringBuffer.append(",");
                stringBuffer.append("conf/dozer/"+xmlName);
            }
            // Names are joined as ",conf/dozer/a.xml,conf/dozer/b.xml", the first comma is
            // removed and the rest is split into separate paths. A new mapper is built on every call.
            Mapper mapper = DozerBeanMapperBuilder.create()
                    .withMappingFiles(stringBuffer.toString().replaceFirst(",", "").split(","))
                    .build();
            return mapper.map(a, classB);
        }else {
            return null;
        }

    }

    /**
     * CopyClassAToClassBByXml 方法一：通过xml文件映射
     * @param a a
     * @param classB classB
     * @param xmlName xmlName
     * @return classB的实例
     */
    public <T> T CopyClassAToClassBByXml(Object a, Class<T> classB,String xmlName) {
        try {
            // A new mapper is built from the file on each call; any failure, including a missing
            // file, is logged with the source serialized as JSON and rethrown as WwException 0008.
            Mapper mapper = DozerBeanMapperBuilder.create()
                    .withMappingFiles("conf/dozer/"+xmlName)
                    .build();
            return mapper.map(a, classB);
        }catch (Exception e){
            LOGGER.error("xmlName：{},Object:{},getMessage:{},ERROR:{}",xmlName, JSON.toJSONString(a),e.getMessage(),e);
            throw new WwException("0008");
        }
    }

    /**
     * CopyClassAToClassBListByXml 方法一：通过xml文件映射
     * @param aList aList
     * @param classB classB
     * @return classB的实例列表
     */
    public <T> List<T> CopyClassAToClassBListByXml(Collection aList, Class<T> classB,String xmlName) {
        // Elements are mapped one at a time with the single-file method; if any fails, the list
        // built so far is dropped and WwException 0008 is thrown. A null aList also fails inside
        // the try and ends the same way.
        List<T> bList = Lists.newArrayList();
        try {
            for (Object a : aList) {
                T t = CopyClassAToClassBByXml(a,classB,xmlName);
                bList.add(t);
            }
            return bList;
        }catch (Exception e){
            LOGGER.error("xmlName：{},Object:{},getMessage:{},ERROR:{}",xmlName, aList,e.getMessage(),e);
            throw new WwException("0008");
        }
    }

    /**
     * 方法二：通过注解映射
     * @param args
     */
    public static void main(String[] args) {
        // buildDefault loads no XML, so the mapping here comes only from the annotation on DemoA.
        Mapper demoM = DozerBeanMapperBuilder.buildDefault();
        DemoA demoA = new DemoA();
        demoA.setStudentName("张三");
        demoA.setAge(12);

        DemoB bdemo = demoM.map(demoA,DemoB.class);
    }

    /**
     * Lombok generates the getters and setters that Dozer reads and writes.
     */
    @Getter
    @Setter
    static class DemoA{
        @Mapping("name")
        private String studentName;
        private Integer age;

        @Override
        public String toString() {
            return "DemoA{studentName='" + studentName + '\'' + ", age=" + age + '}';
        }
    }

    @Getter
    @Setter
    static class DemoB{
        private String name;
        private Integer age;

        @Override
        public String toString() {
            return "DemoB{name='" + name + '\'' + ", age=" + age + '}';
        }
    }
}
