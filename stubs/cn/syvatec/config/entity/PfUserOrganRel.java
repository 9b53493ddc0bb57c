package cn.syvatec.config.entity;

/**
 * Stand-in for the maker's platform configuration entity cn.syvatec.config.entity.PfUserOrganRel: a user's
 * place in an organ (table pf_user_organ_rel).
 */
public class PfUserOrganRel {

    private String udrId;
    private String userId;
    private String organId;

    public String getUdrId() {
        return udrId;
    }

    public void setUdrId(String udrId) {
        this.udrId = udrId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }
}
