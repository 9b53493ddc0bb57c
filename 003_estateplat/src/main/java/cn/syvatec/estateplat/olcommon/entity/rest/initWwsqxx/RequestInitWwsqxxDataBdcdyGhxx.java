/*
 * Holds eleven Strings as the single ghxx object of RequestInitWwsqxxDataBdcdyCqxx. There is no
 * validation or default value, so each field stays null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyGhxx implements Serializable {

    private String shui;
    private String dian;
    private String qi;
    private String gd;
    private String wl;
    private String yskkh;
    private String ydkkh;
    private String yrqkh;
    private String ygdkh;
    private String nq;
    private String ynqkh;

}
