/*
 * Holds a name and value pair of Strings; RequestHead keeps a list of these in expand.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestExpand implements Serializable {

    private String name;
    private String value;

}
