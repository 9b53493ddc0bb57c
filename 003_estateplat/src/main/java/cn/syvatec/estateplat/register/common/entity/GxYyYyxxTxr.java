/*
 * A serializable Lombok bean of eight strings, in which each ...Tm field is separate from its
 * plain twin and must be set on its own.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyYyxxTxr implements Serializable {

    private String yyh;
    private String txrzjh;
    private String id;
    private String txrmc;
    private String txrlxdh;
    private String txrmcTm;
    private String txrzjhTm;
    private String txrlxdhTm;

}
