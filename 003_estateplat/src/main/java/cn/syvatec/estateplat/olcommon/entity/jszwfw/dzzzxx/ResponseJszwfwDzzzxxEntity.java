/*
 * Holds a list of auth_codes Strings and a data list, in which every entry carries its own
 * auth_code.
 */
package cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseJszwfwDzzzxxEntity implements Serializable {

    private List<String> auth_codes;
    private List<ResponseJszwfwDzzzxxDataEntity> data;

}
