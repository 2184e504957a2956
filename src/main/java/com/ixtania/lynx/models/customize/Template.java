/*
 * Gson model of a template record in which every field, including the id, is held as a String.
 * Each field carries an explicit SerializedName, so renaming a Java field does not change the JSON
 * key it reads. The accessors only get and set values; no checksum is computed or compared here.
 */
package com.ixtania.lynx.models.customize;

import com.google.gson.annotations.SerializedName;

public class Template {
    @SerializedName("templateId")
    private String templateId;
    @SerializedName("templateName")
    private String templateName;
    @SerializedName("created")
    private String created;
    @SerializedName("templateCoverImage")
    private String templateCoverImage;
    @SerializedName("templateImage")
    private String templateImage;
    @SerializedName("templateDescription")
    private String templateDescription;
    @SerializedName("slug")
    private String slug;
    /**
     * The JSON key is class, a reserved word in Java, so the field must use another name, and the
     * annotation is what binds the two.
     */
    @SerializedName("class")
    private String templateClass;
    /**
     * Snake_case key mapped onto a camelCase field; without the annotation, Gson's default naming
     * would leave this field null.
     */
    @SerializedName("fonts_zip_path")
    private String fontsZipPath;
    @SerializedName("checksum")
    private String checksum;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTemplateCoverImage() {
        return templateCoverImage;
    }

    public String getTemplateImage() {
        return templateImage;
    }

    public void setTemplateImage(String templateImage) {
        this.templateImage = templateImage;
    }

    public void setTemplateCoverImage(String templateCoverImage) {
        this.templateCoverImage = templateCoverImage;
    }

    public String getTemplateDescription() {
        return templateDescription;
    }

    public void setTemplateDescription(String templateDescription) {
        this.templateDescription = templateDescription;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTemplateClass() {
        return templateClass;
    }

    public void setTemplateClass(String templateClass) {
        this.templateClass = templateClass;
    }

    public String getFontsZipPath() {
        return fontsZipPath;
    }

    public void setFontsZipPath(String fontsZipPath) {
        this.fontsZipPath = fontsZipPath;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
