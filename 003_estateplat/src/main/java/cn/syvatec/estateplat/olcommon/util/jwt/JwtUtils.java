package cn.syvatec.estateplat.olcommon.util.jwt;

import cn.syvatec.estateplat.register.common.entity.User;
import java.io.Serializable;

public class JwtUtils implements Serializable {

}
