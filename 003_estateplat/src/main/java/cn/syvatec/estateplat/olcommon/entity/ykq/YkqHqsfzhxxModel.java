/*
 * Holds seven Strings with Lombok accessors: zsdwdm, as in YkqHqzsdwxxModel, plus skrzhlx, skrqc
 * and four more.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqHqsfzhxxModel implements Serializable {

    private String zsdwdm;
    private String skrzhlx;
    private String skrqc;
    private String pjskrzh;
    private String zsskrzh;
    private String skrkhh;
    private String skrkhhhh;
}
