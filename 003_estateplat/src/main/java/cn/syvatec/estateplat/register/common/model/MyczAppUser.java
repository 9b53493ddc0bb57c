/*
 * Holds mobile, real_name and id_number as Strings; Lombok names their getters getReal_name and
 * getId_number.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class MyczAppUser implements Serializable {

    private String mobile;
    private String real_name;
    private String id_number;

}
