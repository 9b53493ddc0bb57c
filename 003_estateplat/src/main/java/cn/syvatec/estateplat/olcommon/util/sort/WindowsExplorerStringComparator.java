package cn.syvatec.estateplat.olcommon.util.sort;

import java.io.Serializable;

public class WindowsExplorerStringComparator implements Serializable {

}
