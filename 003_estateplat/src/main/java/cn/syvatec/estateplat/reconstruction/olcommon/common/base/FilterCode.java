/*
 * Holds a shared list of markup tag fragments, filled once in a static block when the class loads.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

import java.util.ArrayList;
import java.util.List;

public class FilterCode {

    /**
     * Static and mutable, so all users of the class see one instance and any change to it.
     */
    public static final List<String> FILTER_INFO = new ArrayList<>();
    static{
        FILTER_INFO.add("</html>");
        FILTER_INFO.add("<head>");
        FILTER_INFO.add("<title>");
        FILTER_INFO.add("<span>");
        FILTER_INFO.add("</div>");
        FILTER_INFO.add("<script>");
        FILTER_INFO.add("</p>");
        FILTER_INFO.add("</font>");
        FILTER_INFO.add("<w:");
    }

}
