/*
 * Pairs url and name with a byte array.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk;

import java.io.Serializable;
import lombok.Data;

@Data
public class FsjkFpDownDto implements Serializable {

    private String url;
    /**
     * Lombok's equals and hashCode treat this array by content, and the getter and setter pass the
     * array itself, not a copy.
     */
    private byte[] bytes;
    private String name;

}
