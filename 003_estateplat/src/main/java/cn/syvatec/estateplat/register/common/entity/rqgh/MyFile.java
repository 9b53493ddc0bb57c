/*
 * Holds file data with Lombok accessors; bytes is typed Object, so readers must cast it to the
 * form that was stored.
 */
package cn.syvatec.estateplat.register.common.entity.rqgh;

import java.io.Serializable;
import lombok.Data;

@Data
public class MyFile implements Serializable {

    private String clientFile;
    private String serverFile;
    private Object bytes;
    private String position;

}
