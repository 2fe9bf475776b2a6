/*
 * Maps one table row: Room creates a ListAnswer table keyed by id_reponse_possible, with one
 * nullable Integer column and three String columns. Every field is a boxed type, so each value is
 * null until set, and getters hand back that null unchanged.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ListAnswer {
    @ColumnInfo(name = "id_reponse_possible")
    @PrimaryKey
    private Integer id_reponse_possible;

    /**
     * Same column name as Question's primary key. No ForeignKey is declared, so the database
     * accepts a value with no matching Question row and does nothing to these rows when a Question
     * is deleted.
     */
    @ColumnInfo(name = "id_question")
    private Integer id_question;

    /**
     * The two libelle columns are independent Strings; setting one never fills or changes the
     * other.
     */
    @ColumnInfo(name = "libelle_reponse_possible_mg")
    private String libelle_reponse_possible_mg;

    @ColumnInfo(name = "code_reponse_possible")
    private String code_reponse_possible;

    @ColumnInfo(name = "libelle_reponse_possible_fr")
    private String libelle_reponse_possible_fr;

    public Integer getId_reponse_possible() {
        return id_reponse_possible;
    }

    public void setId_reponse_possible(Integer id_reponse_possible) {
        this.id_reponse_possible = id_reponse_possible;
    }

    public Integer getId_question() {
        return id_question;
    }

    public void setId_question(Integer id_question) {
        this.id_question = id_question;
    }

    public String getLibelle_reponse_possible_mg() {
        return libelle_reponse_possible_mg;
    }

    public void setLibelle_reponse_possible_mg(String libelle_reponse_possible_mg) {
        this.libelle_reponse_possible_mg = libelle_reponse_possible_mg;
    }

    public String getCode_reponse_possible() {
        return code_reponse_possible;
    }

    public void setCode_reponse_possible(String code_reponse_possible) {
        this.code_reponse_possible = code_reponse_possible;
    }

    public String getLibelle_reponse_possible_fr() {
        return libelle_reponse_possible_fr;
    }

    public void setLibelle_reponse_possible_fr(String libelle_reponse_possible_fr) {
        this.libelle_reponse_possible_fr = libelle_reponse_possible_fr;
    }
}
