/*
 * Eleven text fields held as basicWwData in MultiBasicData, all null until set; flags such as sfpl
 * and sfzh are strings, not booleans.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class BasicWwData implements Serializable {

    private String wwywh;
    private String sfpl;
    private String sfzh;
    private String sqjly;
    private String wd;
    private String lchj;
    private String sid;
    private String wwywlxmc;
    private String wwdjlxmc;
    private String yqllx;
    private String yqllxmc;

}
