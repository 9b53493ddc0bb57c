/*
 * Lombok bean holding one string, resourceId.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyMenuResource implements Serializable {

    private String resourceId;

}
