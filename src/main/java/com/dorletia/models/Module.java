/*
 * Maps one table row: Room creates a Module table keyed by the Integer id_module_question, with
 * two String labels and an Integer ordre_module. No field is primitive, so every column accepts
 * null.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Module {
    /**
     * Question.id_module_question carries the same column name, but no ForeignKey ties them. A
     * Question may therefore hold a value that has no Module row.
     */
    @ColumnInfo(name = "id_module_question")
    @PrimaryKey
    private Integer id_module_question;

    @ColumnInfo(name = "libelle_module_mg")
    private String libelle_module_mg;

    @ColumnInfo(name = "libelle_module_fr")
    private String libelle_module_fr;

    /**
     * Rows have no guaranteed order unless a query sorts on this column. Assigning a null
     * ordre_module to an int throws NullPointerException.
     */
    @ColumnInfo(name = "ordre_module")
    private Integer ordre_module;

    public Integer getId_module_question() {
        return id_module_question;
    }

    public void setId_module_question(Integer id_module_question) {
        this.id_module_question = id_module_question;
    }

    public String getLibelle_module_mg() {
        return libelle_module_mg;
    }

    public void setLibelle_module_mg(String libelle_module_mg) {
        this.libelle_module_mg = libelle_module_mg;
    }

    public String getLibelle_module_fr() {
        return libelle_module_fr;
    }

    public void setLibelle_module_fr(String libelle_module_fr) {
        this.libelle_module_fr = libelle_module_fr;
    }

    public Integer getOrdre_module() {
        return ordre_module;
    }

    public void setOrdre_module(Integer ordre_module) {
        this.ordre_module = ordre_module;
    }
}
