/*
 * Lombok @Data bean holding one qlrxx list of maps with untyped values.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.util.Map;
import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class RequestZfxxCxDataEntity implements Serializable {
    private List<Map<String, Object>> qlrxx;
}
