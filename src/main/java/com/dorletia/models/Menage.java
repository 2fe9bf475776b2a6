/*
 * Maps one table row: Room creates a Menage table keyed by id_menage, and every column is a boxed
 * Integer or a String, so all may be null. Most fields carry both a defaultValue in @ColumnInfo
 * and a null initializer. The initializer only shapes objects built with new; rows read back by
 * Room hold whatever the database holds. SQLite applies a schema default only when an INSERT
 * leaves that column out. An INSERT that names the column and binds null stores null, not the
 * default.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Menage {
    @ColumnInfo(name = "id_menage")
    @PrimaryKey
    private Integer id_menage;

    @ColumnInfo(name = "prenom_chef_de_menage", defaultValue = "")
    private String prenom_chef_de_menage = null;

    /**
     * Unlike the fields around it, nom_chef_de_menage has no defaultValue, as is also true of
     * num_menage. Both are still nullable Strings.
     */
    @ColumnInfo(name = "nom_chef_de_menage")
    private String nom_chef_de_menage;

    /**
     * This field has no initializer, but as an object field it starts null all the same.
     */
    @ColumnInfo(name = "id_fokontany", defaultValue = "")
    private Integer id_fokontany;

    /**
     * rang and total_note are Integer, so an expression such as getRang() + 1 throws
     * NullPointerException for a row where the column is null. Check for null before unboxing.
     */
    @ColumnInfo(name = "rang", defaultValue = "")
    private Integer rang = null;

    @ColumnInfo(name = "num_menage")
    private String num_menage;

    @ColumnInfo(name = "num_recepisse", defaultValue = "")
    private String num_recepisse = null;

    @ColumnInfo(name = "surnom_chef_de_menage", defaultValue = "")
    private String surnom_chef_de_menage = null;

    @ColumnInfo(name = "cin_chef_de_menage", defaultValue = "")
    private String cin_chef_de_menage = null;

    @ColumnInfo(name = "adresse", defaultValue = "")
    private String adresse = null;

    @ColumnInfo(name = "ilot", defaultValue = "")
    private String ilot = null;

    @ColumnInfo(name = "hameau", defaultValue = "")
    private String hameau = null;

    @ColumnInfo(name = "num_site_fid", defaultValue = "")
    private String num_site_fid = null;

    @ColumnInfo(name = "total_note", defaultValue = "")
    private Integer total_note = null;

    /**
     * Kept as a single String; no parsing or format check happens in this class.
     */
    @ColumnInfo(name = "location_gps", defaultValue = "")
    private String location_gps = null;

    public Integer getId_menage() {
        return id_menage;
    }

    public void setId_menage(Integer id_menage) {
        this.id_menage = id_menage;
    }

    public String getPrenom_chef_de_menage() {
        return prenom_chef_de_menage;
    }

    public void setPrenom_chef_de_menage(String prenom_chef_de_menage) {
        this.prenom_chef_de_menage = prenom_chef_de_menage;
    }

    public String getNom_chef_de_menage() {
        return nom_chef_de_menage;
    }

    public void setNom_chef_de_menage(String nom_chef_de_menage) {
        this.nom_chef_de_menage = nom_chef_de_menage;
    }

    public Integer getId_fokontany() {
        return id_fokontany;
    }

    public void setId_fokontany(Integer id_fokontany) {
        this.id_fokontany = id_fokontany;
    }

    public Integer getRang() {
        return rang;
    }

    public void setRang(Integer rang) {
        this.rang = rang;
    }

    public String getNum_menage() {
        return num_menage;
    }

    public void setNum_menage(String num_menage) {
        this.num_menage = num_menage;
    }

    public String getNum_recepisse() {
        return num_recepisse;
    }

    public void setNum_recepisse(String num_recepisse) {
        this.num_recepisse = num_recepisse;
    }

    public String getSurnom_chef_de_menage() {
        return surnom_chef_de_menage;
    }

    public void setSurnom_chef_de_menage(String surnom_chef_de_menage) {
        this.surnom_chef_de_menage = surnom_chef_de_menage;
    }

    public String getCin_chef_de_menage() {
        return cin_chef_de_menage;
    }

    public void setCin_chef_de_menage(String cin_chef_de_menage) {
        this.cin_chef_de_menage = cin_chef_de_menage;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getIlot() {
        return ilot;
    }

    public void setIlot(String ilot) {
        this.ilot = ilot;
    }

    public String getHameau() {
        return hameau;
    }

    public void setHameau(String hameau) {
        this.hameau = hameau;
    }

    public String getNum_site_fid() {
        return num_site_fid;
    }

    public void setNum_site_fid(String num_site_fid) {
        this.num_site_fid = num_site_fid;
    }

    public Integer getTotal_note() {
        return total_note;
    }

    public void setTotal_note(Integer total_note) {
        this.total_note = total_note;
    }

    public String getLocation_gps() {
        return location_gps;
    }

    public void setLocation_gps(String location_gps) {
        this.location_gps = location_gps;
    }
}
