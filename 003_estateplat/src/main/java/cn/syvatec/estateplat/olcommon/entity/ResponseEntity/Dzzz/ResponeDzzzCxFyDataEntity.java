package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/** The page of a certificate query's answer (ResponeDzzzCxFyEntity.data): its certificates in cxnr. */
@Data
public class ResponeDzzzCxFyDataEntity implements Serializable {

    private String total;
    private String records;
    private String page;
    private String pageSize;
    private String itemSize;
    private List<DzzxxCxFyEntity> cxnr;
}
