/*
 * Room entity of one item of a named list; HomeActivity fills it from the "table_answer" array of
 * the import reply, and AutoCompleteArrayAdapter shows and filters items by libelle.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of table_answer: an item (code, libelle) of the list called name.
 */
@Entity
public class TableAnswerModel {

    /**
     * The import in HomeActivity sets only code, libelle and name, so this stays 0 in the object
     * it inserts.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey
    private int id;

    @ColumnInfo(name = "code")
    private String code;

    @ColumnInfo(name = "libelle")
    private String libelle;

    @ColumnInfo(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
