/*
 * Wraps the single string zhlc; RequestInitSqxxAppDataEntity holds one as its dyxx field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestInitSqxxAppDyxxEntity implements Serializable {

    private String zhlc;

}
