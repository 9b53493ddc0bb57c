/*
 * Holds the strings qlrlx, qlrmc and qlrzjh; ResponseSqxxModel keeps a list of these in its qlrs
 * field.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseQlr implements Serializable {

    private String qlrlx;
    private String qlrmc;
    private String qlrzjh;

}
