/*
 * Holds a String code plus a raw, untyped data list, so its elements are whatever the deserializer
 * builds.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDyxxByParamMainEntity implements Serializable {

    private String code;
    private List data;

}
