package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseDyxxEntity implements Serializable {

    private List<ResponseDyDataEntity> data;

}
