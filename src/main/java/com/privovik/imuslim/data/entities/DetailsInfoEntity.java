/*
 * Holds seven profile values with plain getters and setters and no validation or derived fields;
 * each setter stores its argument unchanged, so a null stays null.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

/**
 * A member's detailed profile, part of DetailsEntity.
 */
public class DetailsInfoEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or renaming a field changes it, and instances serialized before the change can no longer be
     * read back.
     */
    private String professional;
    private String education;
    private String compensation;
    /**
     * height is an int while weight is a String, so an unset height reads as 0 rather than null,
     * and callers cannot tell it apart from a stored 0.
     */
    private int height;
    private String weight;
    private String hometown;
    private String marriage;

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCompensation() {
        return compensation;
    }

    public void setCompensation(String compensation) {
        this.compensation = compensation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }
}
