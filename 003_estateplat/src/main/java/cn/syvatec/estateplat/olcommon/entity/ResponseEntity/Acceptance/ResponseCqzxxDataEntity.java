/*
 * Wraps the cqxx list of detail entries, and @Data equality compares them element by element.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseCqzxxDataEntity implements Serializable {

    private List<ResponseCqzxxDataDetailEntity> cqxx;

}
