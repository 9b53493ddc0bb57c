/*
 * Serializable Lombok bean of four strings: tmnl_No, ref_No, mrchCd and ddbh.
 */
package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class HfJfPos implements Serializable {

    private String tmnl_No;
    private String ref_No;
    private String mrchCd;
    private String ddbh;
}
