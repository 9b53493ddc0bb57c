/*
 * Answer envelope pairing an AcceptanceHeadEntity head with a CqxxData body whose cqxx list keeps
 * each record as an untyped map.
 */
package cn.syvatec.estateplat.register.common.entity.currency.response;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class ResponseCurrencyCqxxEntity implements Serializable {
    private AcceptanceHeadEntity head;
    private CqxxData data;

    /** The answer's property rights (c包产权信息), as the registration system gives them. */
    @Data
    public static class CqxxData implements Serializable {
        /**
         * Values are Object, so callers must cast them, and Map.get on a missing key returns null.
         */
        private List<Map<String, Object>> cqxx;
    }
}
