/*
 * Lombok envelope pairing a DzzzHeadEntity head with a list of ResponseDzzzxxDataEntity items in
 * data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDzzzxxEntity implements Serializable {

    private DzzzHeadEntity head;
    private List<ResponseDzzzxxDataEntity> data;

}
