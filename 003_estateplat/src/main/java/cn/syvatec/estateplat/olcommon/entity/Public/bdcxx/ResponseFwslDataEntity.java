/*
 * @Data wrapper around one list of ResponseFwslDataXxEntity, which stays null until it is set.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.bdcxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseFwslDataEntity implements Serializable {

    private List<ResponseFwslDataXxEntity> list;

}
