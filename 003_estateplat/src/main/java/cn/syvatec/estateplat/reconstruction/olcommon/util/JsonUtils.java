package cn.syvatec.estateplat.reconstruction.olcommon.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import javax.servlet.http.HttpServletResponse;
import org.springframework.util.StreamUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class JsonUtils implements Serializable {

    /** The stream's text (UTF-8); the stream is closed. */
    public static String convertStreamToString(InputStream in) {
        try (InputStream stream = in) {
            return StreamUtils.copyToString(stream, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * An interface's request rebuilt by its template (接口入参过滤结构, e.g. {"slbh":"$.slbh","qlr":{"mc":"$.qlrmc"}}):
     * the template's shape and order, each text value that is a path ($...) replaced by the request's value at that path.
     */
    public static String jsonMappping(String json, String template) {
        Object source = JSON.parse(json);
        return JSON.toJSONString(map(JSON.parse(template, Feature.OrderedField), source), SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }

    private static Object map(Object template, Object source) {
        if (template instanceof JSONObject) {
            JSONObject mapped = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) template).entrySet()) {
                mapped.put(entry.getKey(), map(entry.getValue(), source));
            }
            return mapped;
        }
        if (template instanceof JSONArray) {
            JSONArray mapped = new JSONArray();
            for (Object item : (JSONArray) template) {
                mapped.add(map(item, source));
            }
            return mapped;
        }
        if (template instanceof String && ((String) template).startsWith("$")) {
            return JSONPath.eval(source, (String) template);
        }
        return template;
    }

    /** The object as a bean of the class (by its JSON). */
    public static <T> T getBeanByJsonObj(Object obj, Class<T> clazz) {
        return PublicUtil.getBeanByJsonObj(obj, clazz);
    }

    /** Writes the map as the JSON answer of the current request. */
    public static void out(Map<String, Object> map) {
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(JSON.toJSONString(map, SerializerFeature.WriteMapNullValue));
            response.getWriter().flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
