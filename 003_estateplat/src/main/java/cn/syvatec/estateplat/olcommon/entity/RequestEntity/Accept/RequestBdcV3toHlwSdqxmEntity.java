/*
 * @Data wrapper carrying a list of RequestSdqxmEntity in its data field.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Accept;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestBdcV3toHlwSdqxmEntity implements Serializable {

    private List<RequestSdqxmEntity> data;

}
