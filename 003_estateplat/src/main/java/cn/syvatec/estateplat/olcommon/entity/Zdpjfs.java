/*
 * Holds the three strings zdpjt, zdpjz and zdpjw, with accessors generated by Lombok.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Zdpjfs implements Serializable {

    private String zdpjt;
    private String zdpjz;
    private String zdpjw;

}
