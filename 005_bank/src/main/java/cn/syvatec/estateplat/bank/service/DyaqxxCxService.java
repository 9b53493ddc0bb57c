/*
 * Query contract: raw Map parameters in, a list of object-valued rows out.
 */
package cn.syvatec.estateplat.bank.service;

import java.util.List;
import java.util.Map;

public interface DyaqxxCxService {

    List<Map<String, Object>> DyaxxCx(Map paramMap);
}
