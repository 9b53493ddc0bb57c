/*
 * Component mapper with one lookup that takes a zdtzm value and returns a string-to-string map.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import java.util.HashMap;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface BdcTdMapper{

    HashMap<String, String> getFsAndDefaultZdLbByZdTzm(@Param("zdtzm") String zdtzm);
}
