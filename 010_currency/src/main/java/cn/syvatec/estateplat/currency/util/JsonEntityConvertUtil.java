/*
 * Turns an object into an ordered map whose keys come from JAXB annotations, read by reflection
 * over the class's own declared fields. Fields whose type name ends in "List" become a list of
 * nested maps, built recursively. The key is the XmlRootElement name of the list's first element.
 * Other fields are written under the XmlAttribute name found on their public getter. Date-adapter
 * values are formatted as text, and a field named "js" may be written under "JS". An exception on
 * one field is logged and that field is skipped, so a partial map is still returned.
 */
package cn.syvatec.estateplat.currency.util;

import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.utils.DateUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 实体转json工具
 */
@Service
public class JsonEntityConvertUtil {
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 实体转化成 json
     *
     * @param object 实体对象
     * @return json
     */
    public Map<String, Object> entityToJson(Object object) {
        // Keys keep the order in which fields are visited; a null object yields an empty map.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (object != null) {
            Class userCla = object.getClass();
            // Only fields of the runtime class itself are visited, not inherited ones.
            Field[] fs = userCla.getDeclaredFields();
            if (fs != null && fs.length > 0) {
                for (Field f : fs) {
                    f.setAccessible(true);
                    try {
                        // Matches on the type's toString, so "interface java.util.List" and "class
                        // java.util.ArrayList" both qualify; Set and other collections do not.
                        if(StringUtils.endsWith(f.getType().toString(),"List")){
                            List<Object> resultList = new ArrayList<Object>();
                            List<Object> objList = (List<Object>) f.get(object);
                            if(CollectionUtils.isNotEmpty(objList)){
                                // The first element alone decides the key for the whole list. A
                                // null or empty list, or one without a named root element, adds no
                                // entry.
                                XmlRootElement  xmlRootElement = objList.get(0).getClass().getAnnotation(XmlRootElement.class);
                                if(xmlRootElement!=null && StringUtils.isNotBlank(xmlRootElement.name())){
                                    for(Object obj:objList){
                                        resultList.add(entityToJson(obj));
                                    }
                                    map.put(xmlRootElement.name(),resultList);
                                }
                            }
                        }else{
                            String name = f.getName();
                            // For example, field "fwzl" gives "getFwzl". If no such public getter
                            // exists, getMethod throws, the field is skipped, and the "js" branch
                            // is also never reached.
                            name = "get" + StringUtils.substring(name, 0, 1).toUpperCase() + StringUtils.substring(name, 1, StringUtils.length(name));
                            Method method = userCla.getMethod(name);
                            XmlAttribute xmlAttribute = method.getAnnotation(XmlAttribute.class);
                            if(method!=null && xmlAttribute!=null && StringUtils.isNotBlank(xmlAttribute.name())){
                                // The value is read from the field directly, not through the
                                // getter.
                                Object value = f.get(object);
                                if(method.isAnnotationPresent(XmlJavaTypeAdapter.class)){
                                    XmlJavaTypeAdapter xmlJavaTypeAdapter = method.getAnnotation(XmlJavaTypeAdapter.class);
                                    if(xmlJavaTypeAdapter!=null && xmlJavaTypeAdapter.value()!=null){
                                        // The adapter class must have an accessible no-arg
                                        // constructor, or the exception skips the field.
                                        XmlAdapter xmlAdapter = xmlJavaTypeAdapter.value().newInstance();
                                        // Date adapters are not called; the field is formatted
                                        // with DateUtils.DATETIME_FORMAT instead, and null stays
                                        // null.
                                        if(xmlAdapter instanceof  XmlDateAdapter){
                                            if(f.get(object)==null){
                                                value = null;
                                            }else{
                                                value = DateUtils.DATETIME_FORMAT.format(f.get(object));
                                            }
                                        }else{
                                            value = xmlAdapter.marshal(f.get(object));
                                        }
                                    }
                                }
                                map.put(xmlAttribute.name(),value);
                            }else if(StringUtils.equals(f.getName(),"js")){
                                map.put("JS",f.get(object));
                            }
                        }
                    } catch (Exception e) {
                        logger.error("",e);
                    }
                }
            }
        }
        return map;
    }
}
