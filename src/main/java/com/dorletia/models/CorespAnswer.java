/*
 * Holds one answer row as plain mutable fields, each with a getter and setter. It has no Room
 * annotations and only the default constructor, so every value arrives through the setters. Until
 * set, the int fields read 0 and code_mois reads null.
 */
package com.dorletia.models;

public class CorespAnswer {
    private int id_answer;
    /**
     * Spelled id_jour_calsse here but id_jour_classe in CoresponsabiliteAnswer, so code that
     * copies between the two classes must pair these accessors by hand.
     */
    private int id_jour_calsse;
    private  String code_mois;
    private int valeur_justifie;
    private int valeur_non_justifie;
    /**
     * CoresponsabiliteAnswer has no id_enfant, so copying into one drops this value.
     */
    private int id_enfant;
    private int isexist;

    public int getId_enfant() {
        return id_enfant;
    }

    public void setId_enfant(int id_enfant) {
        this.id_enfant = id_enfant;
    }

    public int getId_answer() {
        return id_answer;
    }

    public void setId_answer(int id_answer) {
        this.id_answer = id_answer;
    }

    public int getId_jour_calsse() {
        return id_jour_calsse;
    }

    public void setId_jour_calsse(int id_jour_calsse) {
        this.id_jour_calsse = id_jour_calsse;
    }

    public String getCode_mois() {
        return code_mois;
    }

    public void setCode_mois(String code_mois) {
        this.code_mois = code_mois;
    }

    public int getValeur_justifie() {
        return valeur_justifie;
    }

    public void setValeur_justifie(int valeur_justifie) {
        this.valeur_justifie = valeur_justifie;
    }

    public int getValeur_non_justifie() {
        return valeur_non_justifie;
    }

    public void setValeur_non_justifie(int valeur_non_justifie) {
        this.valeur_non_justifie = valeur_non_justifie;
    }

    public int getIsexist() {
        return isexist;
    }

    public void setIsexist(int isexist) {
        this.isexist = isexist;
    }

    /**
     * Prints five fields and leaves out id_enfant and isexist, so two objects that print alike can
     * still differ.
     */
    @Override
    public String toString() {
        return "CorespAnswer{" +
                "id_answer=" + id_answer +
                ", id_jour_calsse=" + id_jour_calsse +
                ", code_mois='" + code_mois + '\'' +
                ", valeur_justifie=" + valeur_justifie +
                ", valeur_non_justifie=" + valeur_non_justifie +
                '}';
    }
}
