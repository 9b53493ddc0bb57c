/*
 * Holds proid, xldjsqlx and a list of RequestFjxxDataDetailEntity entries; the list starts null,
 * not empty.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestFjxxDataEntity implements Serializable {

    private String proid;
    private List<RequestFjxxDataDetailEntity> fjxx;
    private String xldjsqlx;

}
