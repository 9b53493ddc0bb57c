package com.alnerex.webgis.util;

/**
 * 描述：空间过滤方法信息
 */
public class SptialFilterType {
    //根据包络线进行查询
    public static final short METHOD_ENVP = 0;
    //根据包络线格网生成法进行查询，有利于处理环境要素之间的压盖说明。
    public static final short METHOD_ENVP_BY_GRID = 1;
    //根据条件点与目标要素的包络线相交进行筛选，通过包络线来排除实际不相交的要素。
    public static final short METHOD_CP = 2;
    //根据输入的line字符串构造一条线矢量，计算与其相交的要素
    public static final short METHOD_LCROSS = 3;
    //根据geometry进行相交检测，判断是否属于本方法取决于geometry的类型以及geometry的维度等参数，如不符合相关参数返回空
    //例如要求多边形查询，则必须将geometry构造成一个多边形再用于geometry判别以及dimension参数为2.
    //也可用于系统未提供的检索方法如点包含之类
    public static final short METHOD_COMMON = 4;
    //根据条件，CP方法对要素进行筛选，LCROSS方法进行精细筛选，该方法适合于要素某一侧的结构规划，如公路，河流等。
    //与METHOD_LCROSS_OR_CP相对应。
    public static final short METHOD_CP_OR_LCROSS = 5;
    //根据条件，LCROSS方法对要素进行筛选，CP方法进行精细筛选，该方法适合于对要素进行分割的规划，如公路，河流等。
    //与METHOD_CP_OR_LCROSS相对应。
    public static final short METHOD_LCROSS_OR_CP = 5;
    //根据条件，AI方法对要素进行筛选，ET方法和II方法进行精细筛选，该方法适合于点要素查询。
    //该方法与METHOD_II_OR_ET、METHOD_ET_OR_II和METHOD_ET_OR_AI等价。
    public static final short METHOD_AI_OR_ET = 6;
    //根据条件，ET方法或II方法对要素进行筛选，AI方法进行精细筛选，该方法适用于点要素查询。
    //该方法与METHOD_AI_OR_ET和METHOD_ET_OR_II等价。
    public static final short METHOD_II_OR_ET = 6;
    //根据条件，ET方法或II方法对要素进行筛选，AI方法进行精细筛选，该方法适用于点要素查询。该方法用于对ET方法和II方法获取的要素集合进行精细筛选。
    public static final short METHOD_ET_OR_II = 6;
    //与METHOD_AI_OR_ET等价
    public static final short METHOD_ET_OR_AI = 6;
    //ArcIMS的area intersect相交检测方法，包含和被完全包含的要素
    public static final short METHOD_AI = 7;
    //排除被完全包含部分的AREA_INTERSECT方法
    public static final short METHOD_AI_NO_ET = 8;
    //与METHOD_AI等价
    public static final short METHOD_II = 7;
    //与METHOD_AI_NO_ET等价
    public static final short METHOD_II_NO_ET = 8;
    //根据条件，点相交筛选方法（见PC），ARC方法进行精细筛选，该方法适用于面要素查询。
    public static final short METHOD_PC = 9;
    //根据条件，BOUNDARY相交筛选方法（见SC），ARC方法进行精细筛选，该方法适用于面要素查询。
    public static final short METHOD_SC = 10;
    //根据条件，点包含检测方法(见PIP)筛选，ARC方法进行精细筛选，该方法适用于多边形要素查询。
    public static final short METHOD_PC_NO_ET = 11;
    //根据条件，连线相交检测方法（见SC）筛选，ARC方法进行精细筛选，该方法适用于线要素查询。
    public static final short METHOD_SC_NO_ET = 12;
    //判断要素是否存在，只用于判断要素表关系
    public static final short METHOD_IDENTICAL = 15;
    //包含条件选择目标要素方法
    public static final short METHOD_PIP = 13;
    //根据条件，CP方法对要素进行筛选，包含方法进行精细筛选，该方法适合于要素某一侧的结构规划，如公路，河流等。
    public static final short METHOD_CBM = 16;

    //==============查询的顺序==============
    //1.查询参数表，2.Feature表，3.等价混合方法=>首选参数表所指定的方法，然后再选择FEATURE包含的方法，最后选择等价混合方法。
    public static final short ORDER_ATTRIBUTE_FIRST = 0x0001;
    //1.Feature表，2.查询参数表，3.等价混合方法=>首选Feature表所指定的方法，然后再选择参数表包含的方法，最后选择等价混合方法。
    public static final short ORDER_SPATIAL_FIRST = 0x0002;
    //优化顺序，先用效率高的方法获取候选要素集合，而效率低的方法进行精细筛选。
    public static final short ORDER_OPTIMIZE = 0x0003;
}
