/*
 * Holds one field name and the regular expression given for it.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

import java.io.Serializable;
import lombok.Data;

@Data
public class Btxyzxx implements Serializable {

    private String fieldname;
    private String regex;

}
