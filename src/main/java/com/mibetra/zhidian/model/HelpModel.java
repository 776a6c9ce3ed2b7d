/*
 * Serializable holder for one help entry, with an id, a title, content text and a hotspot flag.
 * Serializable lets it travel in an Intent or Bundle. It has plain getters and setters and no
 * checks.
 */
package com.mibetra.zhidian.model;

import java.io.Serializable;

public class HelpModel implements Serializable {
    private String fqaId;
    private String fqaTitle;
    private String fqaContent;
    private boolean hotspot;


    public String getFqaId() {
        return fqaId;
    }

    public void setFqaId(String fqaId) {
        this.fqaId = fqaId;
    }

    public String getFqaTitle() {
        return fqaTitle;
    }

    public void setFqaTitle(String fqaTitle) {
        this.fqaTitle = fqaTitle;
    }

    public String getFqaContent() {
        return fqaContent;
    }

    public void setFqaContent(String fqaContent) {
        this.fqaContent = fqaContent;
    }

    public boolean isHotspot() {
        return hotspot;
    }

    public void setHotspot(boolean hotspot) {
        this.hotspot = hotspot;
    }
}
