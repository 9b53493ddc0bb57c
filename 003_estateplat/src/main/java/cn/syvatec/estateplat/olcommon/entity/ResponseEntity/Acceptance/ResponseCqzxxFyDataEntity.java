/*
 * Holds one list, cqxx, of ResponseCqzxxFyDataDetailEntity records; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseCqzxxFyDataEntity implements Serializable {

    private List<ResponseCqzxxFyDataDetailEntity> cqxx;

}
