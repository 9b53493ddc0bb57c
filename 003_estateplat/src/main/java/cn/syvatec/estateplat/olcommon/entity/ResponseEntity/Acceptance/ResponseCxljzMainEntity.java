package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/** A page of logical buildings as the registration system answers it. */
@Data
public class ResponseCxljzMainEntity implements Serializable {

    private Integer page;
    private Integer size;
    private Integer totalPages;
    private Long totalElements;
    private List<ResponseCxljzDataEntity> content;
}
