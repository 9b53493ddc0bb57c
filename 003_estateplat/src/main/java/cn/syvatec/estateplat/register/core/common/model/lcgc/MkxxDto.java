/*
 * Holds a list of Mkxx plus a bz text, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class MkxxDto implements Serializable {

    private List<Mkxx> mkxxList;
    private String bz;

}
