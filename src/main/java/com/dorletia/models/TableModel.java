/*
 * Maps one table row: Room creates a TableModel table keyed by the String ecole, with five more
 * String columns. The fields are public, so callers can change them directly as well as through
 * the setters.
 */
package com.dorletia.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableModel {
    @PrimaryKey
    @NonNull
    public String ecole;

    /**
     * incomplet, complet, inexistant, synchronise and enquete are all Strings, so any numeric use
     * needs parsing. Integer.parseInt on a null value throws NumberFormatException.
     */
    @ColumnInfo(name = "incomplet")
    public String incomplet;

    @ColumnInfo(name = "complet")
    public String complet;

    @ColumnInfo(name = "inexistant")
    public String inexistant;

    @ColumnInfo(name = "synchronise")
    public String synchronise;

    @ColumnInfo(name = "enquete")
    public String enquete;

    public String getEcole() {
        return ecole;
    }

    public void setEcole(String ecole) {
        this.ecole = ecole;
    }

    public String getIncomplet() {
        return incomplet;
    }

    public void setIncomplet(String incomplet) {
        this.incomplet = incomplet;
    }

    public String getComplet() {
        return complet;
    }

    public void setComplet(String complet) {
        this.complet = complet;
    }

    public String getInexistant() {
        return inexistant;
    }

    public void setInexistant(String inexistant) {
        this.inexistant = inexistant;
    }

    public String getSynchronise() {
        return synchronise;
    }

    public void setSynchronise(String synchronise) {
        this.synchronise = synchronise;
    }

    public String getEnquete() {
        return enquete;
    }

    public void setEnquete(String enquete) {
        this.enquete = enquete;
    }
}
