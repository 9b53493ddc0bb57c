/*
 * Lombok bean holding one string, djzxdturl.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyFwwd implements Serializable {

    private String djzxdturl;

}
