package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestXzqlMainEntity implements Serializable {

    private String bdcdyh;

    private String xzqydm;
    private String bdcdybh;
    private String cqzh;
}
