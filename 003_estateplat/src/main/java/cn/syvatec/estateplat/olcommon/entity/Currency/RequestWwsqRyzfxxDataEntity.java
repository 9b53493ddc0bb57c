/*
 * Lombok bean of the sfjqcx string plus ryxx, a list of untyped maps.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.util.Map;
import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class RequestWwsqRyzfxxDataEntity implements Serializable {
    private String sfjqcx;
    /**
     * Each map is an untyped record, so its keys and value types are whatever the serializer put
     * there.
     */
    private List<Map<String, Object>> ryxx;
}
