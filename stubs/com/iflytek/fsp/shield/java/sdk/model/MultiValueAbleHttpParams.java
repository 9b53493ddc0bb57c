package com.iflytek.fsp.shield.java.sdk.model;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for the iFlytek shield API gateway SDK (com.iflytek.fsp.shield), which no open registry serves: a request's
 * form or multipart parameters, each name with its values.
 */
public class MultiValueAbleHttpParams<T> extends LinkedHashMap<String, List<T>> {
}
