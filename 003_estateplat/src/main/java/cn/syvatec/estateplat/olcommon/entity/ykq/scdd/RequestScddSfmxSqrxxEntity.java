/*
 * Serializable Lombok bean pairing two strings, sqrmc and zjh, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestScddSfmxSqrxxEntity implements Serializable {

    private String sqrmc;
    private String zjh;
}
