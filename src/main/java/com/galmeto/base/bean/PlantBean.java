/*
 * Holds a plant log id, an image string and an int deaily_minus value, each read and written
 * through plain accessors with no checks.
 */
package com.galmeto.base.bean;

public class PlantBean {

    private int plant_log_id;
    private String image;
    private int deaily_minus;

    public int getPlant_log_id() {
        return plant_log_id;
    }

    public void setPlant_log_id(int plant_log_id) {
        this.plant_log_id = plant_log_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDeaily_minus() {
        return deaily_minus;
    }

    public void setDeaily_minus(int deaily_minus) {
        this.deaily_minus = deaily_minus;
    }
}
