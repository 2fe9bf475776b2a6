package com.dorletia.models;

/**
 * An item of a list screen: its id, the label shown, its status (colour) and its order.
 */
public class ListViewHolder {

    private int id;

    private String label;

    private int status;

    private int ordre;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }
}
