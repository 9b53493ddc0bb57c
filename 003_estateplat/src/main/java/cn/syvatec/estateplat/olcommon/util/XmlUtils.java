/*
 * Turns message beans into XML and back by reflection: toXml walks fields through appendFields and
 * append, recursing into nested beans and maps; parseFromXml reads with dom4j and rebuilds the
 * bean through fill, value and simple. Both directions rely on fields and isSimple.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF.ResquestSealAutoPdfZf;
import cn.syvatec.estateplat.olcommon.entity.dzqz.fzqz.ResponseFzqzEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseRwzttsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseList;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouseList;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * The tax system's XML messages (root TAXBIZML): each field of a message is the element of its name in capitals, a
 * list's items repeat that element, a nested message's fields are its children. An answer's element may also bear the
 * field's own name (Suzhou's tax system answers <body><suc>, <msg>).
 */
public class XmlUtils implements Serializable {

    private static final String ROOT = "TAXBIZML";

    /** The message as XML, without declaration. */
    public static String toXml(Object message) {
        Element root = DocumentHelper.createDocument().addElement(ROOT);
        if (message != null) {
            appendFields(root, message);
        }
        return root.asXML();
    }

    /** The message of the XML (its declaration, in whichever case, left aside); null for blank or unreadable XML. */
    public static <T> T parseFromXml(Class<T> type, String xml) {
        if (StringUtils.isBlank(xml)) {
            return null;
        }
        // A declaration in capitals such as <?XML ...?> is not one the parser accepts, so any
        // declaration is stripped as text before reading.
        String body = xml.trim().replaceFirst("^(?i)<\\?xml[^>]*\\?>", "");
        try {
            SAXReader reader = new SAXReader();
            // With this feature any DOCTYPE makes reading fail, so no DTD or external entity is
            // loaded.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new java.io.StringReader(body));
            return fill(type, document.getRootElement());
        } catch (Exception e) {
            // Parse and reflection errors alike, including a missing no-argument constructor,
            // leave as IllegalArgumentException naming the target type.
            throw new IllegalArgumentException("XML of " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    private static void appendFields(Element parent, Object bean) {
        for (Field field : fields(bean.getClass())) {
            Object value;
            try {
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // A collection gives one element per item under the field's name and an empty one
            // gives none; a null field is left out. A field list with two items writes two <LIST>
            // elements.
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    append(parent, field.getName().toUpperCase(), item);
                }
            } else if (value != null) {
                append(parent, field.getName().toUpperCase(), value);
            }
        }
    }

    private static void append(Element parent, String name, Object value) {
        Element element = parent.addElement(name);
        // Map keys become child elements in upper case; a null item from a collection is written
        // as an empty element.
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((key, item) -> append(element, String.valueOf(key).toUpperCase(), item));
        } else if (isSimple(value == null ? String.class : value.getClass())) {
            element.setText(value == null ? "" : String.valueOf(value));
        } else {
            appendFields(element, value);
        }
    }

    private static <T> T fill(Class<T> type, Element element) throws ReflectiveOperationException {
        T bean = type.getDeclaredConstructor().newInstance();
        List<String> taken = new ArrayList<>();
        for (Field field : fields(type)) {
            String name = field.getName().toUpperCase();
            // Only direct children count; the capitalised name is tried first, then the field's
            // own name, as with Suzhou's <suc>.
            List<Element> children = element.elements(name).isEmpty() ? element.elements(field.getName()) : element.elements(name);
            // taken stops two fields whose names differ only in case, such as suc and SUC, from
            // both filling from the same elements; the first listed by fields wins.
            if (children.isEmpty() || taken.contains(name)) {
                continue;
            }
            if (Collection.class.isAssignableFrom(field.getType())) {
                Class<?> itemType = itemType(field);
                // An untyped collection gives way to a same-named typed one: for list (raw List)
                // and LIST (List<Item>), list is skipped and LIST gets Item beans.
                if (itemType == Object.class && fields(type).stream().anyMatch(other -> other != field
                        && other.getName().toUpperCase().equals(name) && itemType(other) != Object.class)) {
                    continue;
                }
                List<Object> items = new ArrayList<>();
                for (Element child : children) {
                    items.add(value(itemType, child));
                }
                // The field gets an ArrayList, so it must be declared as a List or Collection; a
                // Set field fails here.
                field.set(bean, items);
            } else {
                field.set(bean, value(field.getType(), children.get(0)));
            }
            taken.add(name);
        }
        return bean;
    }

    private static Object value(Class<?> type, Element element) throws ReflectiveOperationException {
        // Untyped items and Map fields become a leaf's trimmed text or a LinkedHashMap under
        // lower-cased child names: <ITEM><A>1</A><B>2</B></ITEM> gives {a=1, b=2}; a repeated
        // child name keeps the last.
        if (type == Object.class || Map.class.isAssignableFrom(type)) {
            if (element.elements().isEmpty()) {
                return element.getTextTrim();
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Element child : element.elements()) {
                map.put(child.getName().toLowerCase(), value(Object.class, child));
            }
            return map;
        }
        return isSimple(type) ? simple(type, element.getTextTrim()) : fill(type, element);
    }

    private static Object simple(Class<?> type, String text) throws ReflectiveOperationException {
        if (type == String.class) {
            return text;
        }
        // Empty text gives a primitive's default (0, false) read from a fresh one-slot array, and
        // null for any other class.
        if (text.isEmpty()) {
            return type.isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0) : null;
        }
        if (type == char.class || type == Character.class) {
            return text.charAt(0);
        }
        // Other types use their wrapper's String constructor: int "12" becomes Integer("12"),
        // Boolean is true only for "true" in any case, and unparsable text throws.
        Class<?> boxed = type.isPrimitive() ? java.lang.invoke.MethodType.methodType(type).wrap().returnType() : type;
        return boxed.getConstructor(String.class).newInstance(text);
    }

    private static Class<?> itemType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            // Only a plain-class first type argument counts; List<?>, raw lists and List<Map<...>>
            // yield Object, so their items are read as text or maps.
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (item instanceof Class) {
                return (Class<?>) item;
            }
        }
        return Object.class;
    }

    private static boolean isSimple(Class<?> type) {
        return type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come before superclass ones; within a class the order is what
        // getDeclaredFields returns, which the JDK does not promise to be declaration order, and
        // toXml writes elements in that order.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields (such as an inner class's this$0) are skipped;
                // setAccessible lets private fields be read and set.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The first element of that name in the text, with its tags ("<NAME ...>...</NAME>"); empty when there is none. */
    public static String getElementString(String xml, String name) {
        if (xml == null) {
            return "";
        }
        // A text search, not parsing: "<NAME>" first, then "<NAME " for a tag with attributes; a
        // self-closing tag is not found.
        int start = xml.indexOf("<" + name + ">");
        if (start < 0) {
            start = xml.indexOf("<" + name + " ");
        }
        int end = xml.indexOf("</" + name + ">", Math.max(start, 0));
        if (start < 0 || end < 0) {
            return "";
        }
        // The + 3 covers "</" and ">": for "<a><B>t</B></a>" and B, start 3 and end 7 give
        // "<B>t</B>"; with nested same-named elements the first closing tag ends the match.
        return xml.substring(start, end + name.length() + 3);
    }
}
