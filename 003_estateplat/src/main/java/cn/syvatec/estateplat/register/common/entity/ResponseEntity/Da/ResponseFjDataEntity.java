/*
 * Holds fjlist, a list of ResponseFjxxDetailEntity, and sits inside the list of
 * ResponseFjListEntity.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseFjDataEntity implements Serializable {

    private List<ResponseFjxxDetailEntity> fjlist;

}
