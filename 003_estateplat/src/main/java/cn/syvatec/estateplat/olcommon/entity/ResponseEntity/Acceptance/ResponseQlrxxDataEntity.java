/*
 * Holds a gxrxx list typed by the request-side RequestInitSqxxGxrxxEntity plus eleven String
 * fields, such as htje and mj, all kept as text.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseQlrxxDataEntity implements Serializable {

    private List<RequestInitSqxxGxrxxEntity> gxrxx;
    private String fkfsmc;
    private String barq;
    private String htqdrq;
    private String jyjg;
    private String fcbahth;
    private String fchtbh;
    private String bah;
    private String zl;
    private String htje;
    private String mj;
    private String bdcqzh;

}
