/*
 * Maps one table row: @Entity makes Room create a table named Enfant with one column per field,
 * and Room reads and writes rows through these getters and setters. Every field except nom is a
 * primitive int, so those columns are NOT NULL in the generated schema and an unset value is
 * stored as 0. The id_menage column has the same name as Menage's primary key. No ForeignKey is
 * declared, so the database never checks that a matching Menage row exists.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Enfant {
    @PrimaryKey
    private int id;

    @ColumnInfo(name = "id_menage")
    private int id_menage;

    /**
     * The only nullable column in this entity; it stays null until setNom is called.
     */
    @ColumnInfo(name = "nom")
    private String nom;

    /**
     * Question and User hold id_questionnaire as Integer. Passing a null from them into
     * setId_questionnaire throws NullPointerException on unboxing.
     */
    @ColumnInfo(name = "id_questionnaire")
    private int id_questionnaire;

    @ColumnInfo(name = "id_reponse")
    private int id_reponse;

    @ColumnInfo(name = "id_coresponsabilite")
    private int id_coresponsabilite;

    @ColumnInfo(name = "id_registre_activite")
    private int id_registre_activite;

    @ColumnInfo(name = "num_iteration")
    private int num_iteration;

    @ColumnInfo(name = "id_ecole")
    private int id_ecole;

    @ColumnInfo(name = "id_classe")
    private int id_classe;

    @ColumnInfo(name = "status")
    private int status;


    @ColumnInfo(name = "id_niveau")
    private int id_niveau;

    @ColumnInfo(name = "isexist")
    private int isexist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getId_menage() {
        return id_menage;
    }

    public void setId_menage(int id_menage) {
        this.id_menage = id_menage;
    }

    public int getId_questionnaire() {
        return id_questionnaire;
    }

    public void setId_questionnaire(int id_questionnaire) {
        this.id_questionnaire = id_questionnaire;
    }

    public int getId_reponse() {
        return id_reponse;
    }

    public void setId_reponse(int id_reponse) {
        this.id_reponse = id_reponse;
    }

    public int getId_coresponsabilite() {
        return id_coresponsabilite;
    }

    public void setId_coresponsabilite(int id_coresponsabilite) {
        this.id_coresponsabilite = id_coresponsabilite;
    }

    public int getId_registre_activite() {
        return id_registre_activite;
    }

    public void setId_registre_activite(int id_registre_activite) {
        this.id_registre_activite = id_registre_activite;
    }

    public int getNum_iteration() {
        return num_iteration;
    }

    public void setNum_iteration(int num_iteration) {
        this.num_iteration = num_iteration;
    }

    public int getId_ecole() {
        return id_ecole;
    }

    public void setId_ecole(int id_ecole) {
        this.id_ecole = id_ecole;
    }

    public int getId_niveau() {
        return id_niveau;
    }

    public void setId_niveau(int id_niveau) {
        this.id_niveau = id_niveau;
    }

    public int getId_classe() {
        return id_classe;
    }

    public void setId_classe(int id_classe) {
        this.id_classe = id_classe;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsexist() {
        return isexist;
    }

    public void setIsexist(int isexist) {
        this.isexist = isexist;
    }

    /**
     * Puts each field on its own line through the embedded \n. isexist is not printed.
     */
    @Override
    public String toString() {
        return "Enfant{" +
                "id=" + id +
                "\n, nom='" + nom + '\'' +
                "\n, id_menage=" + id_menage +
                "\n, id_questionnaire=" + id_questionnaire +
                "\n, id_reponse=" + id_reponse +
                "\n, id_coresponsabilite=" + id_coresponsabilite +
                "\n, id_registre_activite=" + id_registre_activite +
                "\n, num_iteration=" + num_iteration +
                "\n, id_ecole=" + id_ecole +
                "\n, id_niveau=" + id_niveau +
                "\n, id_classe=" + id_classe +
                "\n, status=" + status +
                "\n}";
    }
}
