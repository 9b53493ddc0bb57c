/*
 * Query contract: raw HashMap parameters in, a list of string-valued rows out.
 */
package cn.syvatec.estateplat.bank.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CfxxCxService {

    List<Map<String, String>> CfxxCx(HashMap paramMap);
}
