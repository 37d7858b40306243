/*
 * A Serializable holder for the image, verse, source and reference strings, passed to the share
 * screen as an intent extra. Fields stay null until they are set.
 */
package com.selravel.home.model;

import java.io.Serializable;

public class ShareContentBean implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 133196043419003943L;

    private String img;
    private String verse;
    private String source;
    private String reference;

    public String getImg() {
        return img;
    }

    public String getReference() {
        return reference;
    }

    public String getSource() {
        return source;
    }

    public String getVerse() {
        return verse;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }
}
