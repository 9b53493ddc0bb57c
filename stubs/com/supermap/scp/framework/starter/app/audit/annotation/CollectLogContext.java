package com.supermap.scp.framework.starter.app.audit.annotation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SuperMap SCP framework's audit log context (not on Maven Central): the tags
 * collected for the audit record of the current request.
 */
public class CollectLogContext {

    private final Map<String, String> tags = new LinkedHashMap<>();

    public void addTag(String key, String value) {
        tags.put(key, value);
    }
}
