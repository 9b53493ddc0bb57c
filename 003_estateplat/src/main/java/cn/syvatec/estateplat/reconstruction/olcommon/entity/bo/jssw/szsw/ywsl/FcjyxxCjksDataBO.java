/*
 * The first level under FcjyxxCjksBO: a string xsbz plus fcjycjbdywbw, which holds a
 * FcjyxxCjksXxcjBO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxCjksDataBO implements Serializable {
    private String xsbz;
    private FcjyxxCjksXxcjBO fcjycjbdywbw;
}
