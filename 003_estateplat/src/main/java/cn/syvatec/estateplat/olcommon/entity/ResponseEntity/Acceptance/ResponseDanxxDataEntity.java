package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/** The data of an archive answer (档案信息): its registers (登记簿信息). */
@Data
public class ResponseDanxxDataEntity implements Serializable {
    private List<ResponseDjbxxDataEntity> sqxx;
}
