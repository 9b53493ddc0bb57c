/*
 * Holds one answer record's values as Strings. Most come in pairs: a field and a same-named field
 * ending in dm (yt and ytdm, fwjg and fwjgdm). Only zl and xzqydm stand alone. Lombok @Data
 * supplies the accessors.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzLpxxDataEntity implements Serializable {

    private String zl;
    private String yt;
    private String fwxz;
    private String fwjg;
    private String fwlx;
    private String tdqllx;
    private String tdqlxz;
    private String xzqydm;
    private String ytdm;
    private String fwxzdm;
    private String fwjgdm;
    private String fwlxdm;
    private String tdqllxdm;
    private String tdqlxzdm;

}
