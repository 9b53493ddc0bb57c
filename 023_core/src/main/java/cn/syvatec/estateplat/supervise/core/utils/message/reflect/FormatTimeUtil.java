/*
 * Rewrites selected String fields of a message object in place by reflection. getKey collects the
 * names of the object's own declared fields that carry any of eleven marker annotations.
 * dealMethods then matches public getters to those names and applies a rule chosen by the field
 * name: a fresh id, a replaced district code, a filled unit number, or an area-code prefix on
 * business numbers. The object is changed directly and nothing is returned. An error on one field
 * is logged, and the remaining fields are still processed.
 */
package cn.syvatec.estateplat.supervise.core.utils.message.reflect;

import cn.syvatec.estateplat.supervise.core.utils.string.UUIDGenerator;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatTimeUtil {

    private static final Logger logger = LoggerFactory.getLogger(FormatTimeUtil.class);
    /**
     * desc 逐个遍历对象对application级别的注解修改
     * @param o
     * @param areaCode
     * @param exchangeQxdm
     * @param bdcdyh
     * @param ywh
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws ParseException
     */
    public static void changeObjectFormate(Object o, String areaCode, String exchangeQxdm, String bdcdyh, String ywh,String fileName) throws InvocationTargetException, IllegalAccessException, ParseException {
        // Hands every argument unchanged to getKey, so o must not be null.
        getKey(o,areaCode, exchangeQxdm, bdcdyh, ywh,fileName);
    }

    /**
     * desc 遍历正常注解
     * @param o
     * @param areaCode
     * @param exchangeQxdm
     * @param bdcdyh1
     * @param ywh1
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws ParseException
     */
    public static void getKey(Object o, String areaCode, String exchangeQxdm, String bdcdyh1, String ywh1,String fileName) throws InvocationTargetException, IllegalAccessException, ParseException {
        List<String> params = new ArrayList<>();
        // getDeclaredFields sees only the fields declared on the object's own class, not those
        // inherited from a superclass.
        Class c = o.getClass();
        Field[] field = c.getDeclaredFields();
        for (Field f : field) {
            id id = f.getAnnotation(id.class);
            ywh ywhTemp = f.getAnnotation(ywh.class);
            qxdm qxdm= f.getAnnotation(qxdm.class);
            bdcdyh bdcdyh = f.getAnnotation(bdcdyh.class);
            ssywh ssywhTemp = f.getAnnotation(ssywh.class);
            zxywh zxywhTemp = f.getAnnotation(zxywh.class);
            zxdyywh zxdyywhTemp = f.getAnnotation(zxdyywh.class);
            zxyyywh zxyyywhTemp = f.getAnnotation(zxyyywh.class);
            jfywh jfywhTemp = f.getAnnotation(jfywh.class);
            zxygywh zxygywhTemp = f.getAnnotation(zxygywh.class);
            bwmc bwmc = f.getAnnotation(cn.syvatec.estateplat.supervise.core.utils.message.reflect.bwmc.class);
            // A field carrying two of these annotations is added twice; that is harmless because
            // dealMethods only checks whether a name is in the list.
            if (id != null) {
                params.add(f.getName());
            }
            if (null != ywhTemp) {
                params.add(f.getName());
            }
            if (null != qxdm) {
                params.add(f.getName());
            }
            if (null != bdcdyh) {
                params.add(f.getName());
            }
            if (null != ssywhTemp) {
                params.add(f.getName());
            }
            if (null != zxywhTemp) {
                params.add(f.getName());
            }
            if (null != zxdyywhTemp) {
                params.add(f.getName());
            }
            if (null != zxyyywhTemp) {
                params.add(f.getName());
            }
            if (null != jfywhTemp) {
                params.add(f.getName());
            }
            if (null != zxygywhTemp) {
                params.add(f.getName());
            }
            if (null != bwmc) {
                params.add(f.getName());
            }
        }
        // An annotation only admits a field name. The rule applied later depends on the name
        // alone, so a field marked @ywh but given another name gets no rewrite.
        dealMethods(o, params,  areaCode, exchangeQxdm, bdcdyh1, ywh1,fileName);
    }


    /**
     * desc 按注解字段改写对象属性值
     * @param source
     * @param params
     * @param areaCode
     * @param exchangeQxdm
     * @param bdcdyh
     * @param ywh
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public static void dealMethods(Object source, List<String> params,String areaCode, String exchangeQxdm, String bdcdyh, String ywh,String fileName) throws InvocationTargetException, IllegalAccessException {
        //获得对象的所有方法
        Method[] sourceMethods = source.getClass().getMethods();
        Class clazz = source.getClass();
        // getMethods returns public methods, including inherited ones such as getClass, whose name
        // "class" never appears in params.
        for (int i = 0; i < sourceMethods.length; i++) {
            String nameStr = sourceMethods[i].getName();
            if (nameStr.startsWith("get")) {
                // The whole suffix is lowercased, so getBdcdyh gives bdcdyh. A field named in
                // mixed case, such as ywhId, yields ywhid and never matches.
                String proName = nameStr.substring(3).toLowerCase();
                if (params.contains(proName)) {
                    try {
                        // The getter and the field are looked up on the runtime class itself, so
                        // both must be declared there; a missing one throws and is caught below.
                        Method me = clazz.getDeclaredMethod("get"+upperCase(proName));
                        Field field = clazz.getDeclaredField(proName);
                        field.setAccessible(true);

                        if (StringUtils.equals("id", proName)) {
                            // Any id field gets a new value from UUIDGenerator.generate18 on every
                            // call, whatever it held before.
                            field.set(source, UUIDGenerator.generate18());
                        }
                        // The district code is replaced only when both the supplied code and the
                        // current value are non-blank; a blank field stays blank.
                        if (StringUtils.equals("qxdm", proName) && StringUtils.isNotBlank(exchangeQxdm)) {
                            String proValue = (String) me.invoke(source);
                            if(StringUtils.isNotBlank(proValue)){
                                field.set(source, exchangeQxdm);
                            }
                        }
                        if (StringUtils.equals("bdcdyh", proName)) {
                            String proValue = (String) me.invoke(source);
                            // The unit number is filled in only when blank, so an existing value
                            // is kept.
                            if(StringUtils.isBlank(proValue)){
                                field.set(source, bdcdyh);
                            }
                        }
                        // Without an area code, the business numbers and bwmc are left as they
                        // are.
                        if (StringUtils.isNotBlank(areaCode)){
                            if (StringUtils.equals("ywh", proName)) {
                                String proValue = (String) me.invoke(source);
                                if (StringUtils.isNotBlank(proValue)) {
                                    // Example: areaCode 3201 and a current ywh of 123 give
                                    // 3201_123; a blank ywh takes the supplied ywh argument with
                                    // no prefix.
                                    String ywhStr = areaCode + "_" + proValue;
                                    field.set(source, ywhStr);
                                } else {
                                    field.set(source, ywh);
                                }
                            }
                            // These fields are prefixed only when non-blank, and a blank one is
                            // left blank. bwmc is listed here but is overwritten just below.
                            if (StringUtils.equals("ssywh", proName) || StringUtils.equals("zxywh", proName)
                                    || StringUtils.equals("zxyyywh", proName) || StringUtils.equals("zxdyywh", proName)
                                    || StringUtils.equals("zxygywh", proName) || StringUtils.equals("jfywh", proName) || StringUtils.equals("bwmc", proName) ) {
                                String proValue = (String) me.invoke(source);
                                if (StringUtils.isNotBlank(proValue)) {
                                    String ywhStr = areaCode + "_" + proValue;
                                    field.set(source, ywhStr);
                                }
                            }
                            if (StringUtils.equals("bwmc", proName)) {
                                // This runs after the prefix step, so when areaCode is set and no
                                // exception occurs, bwmc ends up equal to fileName. For example,
                                // fileName a.xml gives a.xml, not 3201_a.xml.
                                field.set(source, fileName);
                            }
                        }
                    } catch (Exception e) {
                        // Catches reflection failures and the ClassCastException from a non-String
                        // field. Only the message is logged, and the loop moves on to the next
                        // method.
                        logger.error("dealMethods Exception:{}", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Capitalizes the first letter, e.g. bdcdyh becomes Bdcdyh. An empty string would throw, but
     * proName is never empty here because it must equal a field name.
     */
    public static String upperCase(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
}
