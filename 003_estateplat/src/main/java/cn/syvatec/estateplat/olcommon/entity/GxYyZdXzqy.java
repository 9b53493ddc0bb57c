/*
 * @Data record of four strings, dm, dj, parentDm and mc, with generated field-wise equality.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZdXzqy implements Serializable {

    private String dm;
    private String dj;
    private String parentDm;
    private String mc;

}
