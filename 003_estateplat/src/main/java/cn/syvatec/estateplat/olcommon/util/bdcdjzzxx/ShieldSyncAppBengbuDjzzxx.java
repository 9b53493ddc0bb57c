package cn.syvatec.estateplat.olcommon.util.bdcdjzzxx;

import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import java.io.Serializable;

public class ShieldSyncAppBengbuDjzzxx implements Serializable {

}
