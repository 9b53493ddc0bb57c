package cn.syvatec.estateplat.analysis.model;

/**
 * A query kind of the standard version (bdcBzCxlxList.xml): its id, name, page path and address.
 */
public class BdcCxlxConfig {
    private String id;
    private String name;
    private String path;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
