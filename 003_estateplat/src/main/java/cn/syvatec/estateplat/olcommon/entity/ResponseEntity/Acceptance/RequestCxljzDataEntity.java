package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

/** The logical buildings' query criteria (the keys QueryController's cxljz documents for ywcs). */
@Data
public class RequestCxljzDataEntity implements Serializable {

    private String zldz;
    private String dh;
    private String lszd;
    private String zdqlr;
    private String ssxm;
    private String chcgbh;
}
