/*
 * Holds three pairs of org fields, each a plain value beside a Tm-suffixed one. Nothing keeps the
 * pairs in step.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyOrg implements Serializable {

    private String orgFddbr;
    private String orgFddbrTm;
    private String orgFddbrdhTm;
    private String orgFddbrzjhTm;
    private String orgFddbrdh;
    private String orgFddbrzjh;

}
