/*
 * The fourth level under FcjyxxCjksBO; its only field, fyjyxxGridlb, holds the FcjyxxCjksGridlbBO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxCjksGridBO implements Serializable {
    private FcjyxxCjksGridlbBO fyjyxxGridlb;
}
