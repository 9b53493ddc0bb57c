package cn.syvatec.estateplat.register.common.entity.dj3;

import java.io.Serializable;

public class SqxxTsjlEntity implements Serializable {

}
