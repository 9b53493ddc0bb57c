package cn.syvatec.estateplat.olcommon.entity.Public.sfd;

import java.io.Serializable;

public class SfdSfxx implements Serializable {

}
