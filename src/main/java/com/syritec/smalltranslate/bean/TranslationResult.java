/*
 * Plain data holder with getters and setters and no logic. DBManager copies every field to and
 * from one table row and stores to in the column to_language.
 */
package com.syritec.smalltranslate.bean;

/**
 * One history row: the language codes, the source and translated text, and whether it is
 * collected (1) or not (0).
 */
public class TranslationResult {
    /**
     * A boxed Long, so a row can exist before it has an id. DBManager then stores a null id, and
     * SQLite assigns one on insert.
     */
    private Long id;
    private String form;
    private String to;
    private String formContent;
    private String toContent;
    /**
     * 1 means collected and 0 means not; ResultAdapter flips between the two.
     */
    private int isCollect;
    private String tts;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFormContent() {
        return formContent;
    }

    public void setFormContent(String formContent) {
        this.formContent = formContent;
    }

    public String getToContent() {
        return toContent;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }
}
