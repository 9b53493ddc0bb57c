/*
 * Serializable Lombok bean of a name and four int bounds, firstRow, lastRow, firstCol and lastCol;
 * each bound is zero until set.
 */
package cn.syvatec.estateplat.olcommon.model.excell;

import lombok.Data;
import java.io.Serializable;

@Data
public class HeaderNode implements Serializable {

    private String name;
    private int firstRow;
    private int lastRow;
    private int firstCol;
    private int lastCol;
}
