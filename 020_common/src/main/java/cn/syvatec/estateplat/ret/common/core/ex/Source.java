/*
 * Value holder implementing Sourceable: five final fields, set once in the constructor and
 * returned unchanged by the interface getters.
 */
package cn.syvatec.estateplat.ret.common.core.ex;

import java.util.List;

/**
 * 异常数据源: the source lines an exception points at, as a SourceExtractor extracts them.
 */
public class Source implements Sourceable {

    private final String title;

    private final String description;

    private final String file;

    private final List<String> lines;

    private final int lineNumber;

    /**
     * lines is kept as the list passed in, so the caller can still change its contents afterwards;
     * no argument is checked for null.
     */
    public Source(String title, String description, String file, List<String> lines, int lineNumber) {
        this.title = title;
        this.description = description;
        this.file = file;
        this.lines = lines;
        this.lineNumber = lineNumber;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public List<String> getLines() {
        return lines;
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }
}
