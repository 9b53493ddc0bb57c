/*
 * Validator contract: validate turns a HashMap of parameters into a result map, and getCode and
 * getDescription give strings that describe each implementation.
 */
package cn.syvatec.estateplat.server.core.service;

import java.util.HashMap;
import java.util.Map;

public interface GxYhQlrValidateService {
    Map<String,Object> validate(HashMap param);

    String getCode();
    String getDescription();
}
