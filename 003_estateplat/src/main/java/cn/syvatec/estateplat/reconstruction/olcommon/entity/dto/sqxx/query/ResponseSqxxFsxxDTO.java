/*
 * Sixteen fields as eight pairs, each followed by a partner ending in mc; fkfsdm drops its dm in
 * fkfsmc.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxFsxxDTO implements Serializable {

    private String fkfsdm;
    private String fkfsmc;
    private String fwlx;
    private String fwlxmc;
    private String ghyt;
    private String ghytmc;
    private String zdyt;
    private String zdytmc;
    private String zdsyqlx;
    private String zdsyqlxmc;
    private String fwjg;
    private String fwjgmc;
    private String fwxz;
    private String fwxzmc;
    private String fssszl;
    /**
     * Typed Object, so it can hold any value; serializing the DTO throws NotSerializableException
     * if that value is not Serializable.
     */
    private Object fssszlmc;

}
