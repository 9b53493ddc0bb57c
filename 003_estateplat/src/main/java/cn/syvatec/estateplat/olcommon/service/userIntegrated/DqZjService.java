/*
 * Declares a user check taking a signed string, signature, certificate number and name.
 */
package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

public interface DqZjService {
   Map<String,String> ChexkUser(String signString,String sign,String certNo,String name);
}
