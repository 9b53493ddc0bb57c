/*
 * Serializable Lombok bean with a single string field, hj.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestScddSfmxWxjjxmEntity implements Serializable {

    private String hj;
}
