/*
 * Holds one answer row as plain mutable fields. It has the same fields as CorespAnswer except
 * id_enfant, and no Room annotations or explicit constructor. Its int fields start at 0 and
 * code_mois at null.
 */
package com.dorletia.models;

public class CoresponsabiliteAnswer {

    private int id_answer;
    /**
     * The only field name this class shares with Coresponsabilite_jour_classe; CorespAnswer spells
     * the same field id_jour_calsse.
     */
    private int id_jour_classe;
    private  String code_mois;
    private int valeur_justifie;
    private int valeur_non_justifie;
    /**
     * An int, so an isexist that was never set cannot be told apart from one set to 0.
     */
    private int isexist;

    public int getId_answer() {
        return id_answer;
    }

    public void setId_answer(int id_answer) {
        this.id_answer = id_answer;
    }

    public int getId_jour_classe() {
        return id_jour_classe;
    }

    public void setId_jour_classe(int id_jour_classe) {
        this.id_jour_classe = id_jour_classe;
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
     * Prints every field except isexist.
     */
    @Override
    public String toString() {
        return "CoresponsabiliteAnswer{" +
                "id_answer=" + id_answer +
                ", id_jour_classe=" + id_jour_classe +
                ", code_mois='" + code_mois + '\'' +
                ", valeur_justifie=" + valeur_justifie +
                ", valeur_non_justifie=" + valeur_non_justifie +
                '}';
    }
}
